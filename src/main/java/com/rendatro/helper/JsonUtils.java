/*
 * Thin fastjson wrapper: a parse failure of an object or a list becomes ApiException with code
 * 400001 instead of fastjson's own exception.
 */
package com.rendatro.helper;

import com.alibaba.fastjson.JSON;
import com.rendatro.exception.ApiException;

import java.util.List;

public class JsonUtils {
    public static <T> T parseObject(String text, Class<T> clazz) throws ApiException {
        T entity = null;
        try {
            entity = JSON.parseObject(text, clazz);
        } catch (Exception e) {
            throw new ApiException("400001", "json 格式不正确");
        }

        return entity;
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> List<T> parseList(String text, Class<T> clazz) throws ApiException {
        List<T> entityList = null;
        try {
            // For well-formed text the UTF-8 round trip gives equal text; a null text throws
            // inside the try and so also becomes ApiException.
            entityList = JSON.parseArray(new String(text.getBytes("UTF-8"), "UTF-8"), clazz);
        } catch (Exception e) {
            throw new ApiException("400001", "json 格式不正确");
        }

        return entityList;
    }
}
