/*
 * Stand-in for the WeChat SDK's obfuscated IWXAPI (com.d.a.b.g.a): a(req) = sendReq,
 * a() = the supported API level.
 */
package com.d.a.b.g;

public interface a_2 {

    boolean a(com.d.a.b.f.a_2 req);

    int a();
}
