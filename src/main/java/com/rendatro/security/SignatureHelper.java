/*
 * Builds a request signature: nonce, token, optional extra string and timestamp are sorted,
 * concatenated and MD5-hashed into uppercase hex; a blank nonce or token, or a hashing failure,
 * gives null.
 */
package com.rendatro.security;

import com.rendatro.helper.DataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SignatureHelper {

    public static String sign(String extraStr, String nonceStr, String timestamp,
                       String token) {
        String rst = null;
        if (DataUtils.isBlank(nonceStr) || DataUtils.isBlank(token))
            return rst;
        List<String> list = new ArrayList<String>();
        list.add(nonceStr);
        list.add(token);
        if(!DataUtils.isBlank(extraStr)){
            list.add(extraStr);
        }
        list.add(timestamp);
        // Sorting makes the result independent of argument order: nonce "b", token "a" and
        // timestamp "1" join as "1ab".
        Collections.sort(list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
        }
        try {
            rst = Md5Hasher.md5(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        list.clear();
        return rst;
    }
}
