/*
 * Appends parameters, in insertion order, to the parsed url, or passes null when it cannot parse.
 */
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.HttpUrl;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for okhttputils' GET builder: the url and its query parameters.
 */
public class GetBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public RequestCall build() {
        HttpUrl parsed = HttpUrl.parse(url);
        HttpUrl.Builder builder = parsed == null ? null : parsed.newBuilder();
        if (builder != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return new RequestCall(builder == null ? null : builder.build(), url);
    }
}
