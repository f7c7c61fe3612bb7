/*
 * Stand-in for okhttputils' post-string builder: collects the text body, address, tag and headers
 * of one POST and builds the OkHttp request from them.
 */
package com.energy.http;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.Map;

public class PostStringBuilder {

    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");

    private String content;
    private String url;
    private Object tag;
    private Map<String, String> headers;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostStringBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public RequestCall build() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(TEXT, content));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return new RequestCall(builder.build());
    }
}
