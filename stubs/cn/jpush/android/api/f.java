/*
 * Stand-in for the JPush SDK's obfuscated alias/tags callback (cn.jpush.android.api.f): told the
 * result code (0 = done) with the alias and tags that were set.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface f {
    void gotResult(int code, String alias, Set<String> tags);
}
