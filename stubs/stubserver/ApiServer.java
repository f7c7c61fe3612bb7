/*
 * Stands in for the app's backend, the API service at http://api.service.example/client/ that
 * can't be had here. It listens on 127.0.0.1 only, reads each request as the app sends it
 * (POST /client/<endpoint>.do?version=..&ts=.., the body AES-encrypted JSON in Base64, the caller
 * named by the "sign" header, the city in use by the "citycode" header) and answers the envelope
 * {code,msg,response} with HTTP 200. The
 * work itself is done by Backend on data loaded from seed.json and kept in memory.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {
    private static final byte[] AES_IV = "1234567ab2345678".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] DES_IV = {1, 2, 3, 4, 5, 6, 7, 8};

    private final HttpServer http;
    private final ExecutorService pool;
    private final byte[] aesKey;
    private final byte[] desKey;
    private final Backend backend;

    private ApiServer(HttpServer http, ExecutorService pool, byte[] aesKey, byte[] desKey) {
        this.http = http;
        this.pool = pool;
        this.aesKey = aesKey;
        this.desKey = desKey;
        this.backend = new Backend("http://127.0.0.1:" + http.getAddress().getPort());
    }

    /**
     * Starts the server on 127.0.0.1. port 0 takes any free port. aesKey is the body key the app
     * is given through "student.api.key" (16, 24 or 32 bytes); desKey is the app's DES key of the
     * sign header (DesEncryptor.key, 8 bytes).
     */
    public static ApiServer start(int port, String aesKey, String desKey) throws IOException {
        byte[] aes = aesKey.getBytes(StandardCharsets.UTF_8);
        if (aes.length != 16 && aes.length != 24 && aes.length != 32) {
            throw new IllegalArgumentException("AES key must be 16, 24 or 32 bytes, not " + aes.length);
        }
        byte[] des = desKey.getBytes(StandardCharsets.UTF_8);
        if (des.length < 8) {
            throw new IllegalArgumentException("DES key must be at least 8 bytes");
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, new DaemonThreads());
        ApiServer server = new ApiServer(http, pool, aes, des);
        http.createContext("/", new Dispatcher(server));
        http.setExecutor(pool);
        http.start();
        return server;
    }

    /** The API base the app is pointed at, e.g. http://127.0.0.1:PORT/client/ */
    public String baseUrl() {
        return backend.origin + "/client/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- what a test may read or do to the server's state ----

    /** The last SMS code issued to this phone (there is no SMS), or null. */
    public String lastCheckCode(String phone) {
        return backend.lastCheckCode(phone);
    }

    /** Lets the codes issued to this phone run out, as their ten minutes would. */
    public void expireCheckCodes(String phone) {
        backend.expireCheckCodes(phone);
    }

    /** The training-voucher balance of the student with this phone, or -1 if there is none. */
    public int balance(String phone) {
        return backend.balance(phone);
    }

    /** Ids (rltId) of the orders of the student with this phone, newest first. */
    public List<Long> orderIds(String phone) {
        return backend.orderIds(phone);
    }

    /** The status of an order (1 unpaid, 2 booked, 3 signed in, 4 absent, 5 to evaluate, 6 evaluated, 8 cancelled, 10 appeal), or -1. */
    public int orderStatus(long rltId) {
        return backend.orderStatus(rltId);
    }

    /** The sign-in token last made for an order's QR code (doStudentSaveScanCode), or null. */
    public String signToken(long rltId) {
        return backend.signToken(rltId);
    }

    /** A coach's overall star, the average of the evaluations. */
    public int coachStar(long cid) {
        return backend.coachStar(cid);
    }

    /** A school's overall star, the average of the school evaluations. */
    public int schoolStar(long schoolId) {
        return backend.schoolStar(schoolId);
    }

    /**
     * Publishes the find tab's links as of this version of seed.json's link changes, holding the
     * later changes back until a later call (all are published at start).
     */
    public void publishLinks(long version) {
        backend.publishLinks(version);
    }

    /** Makes this the last version of the Android student app the server offers (statusCd 0 optional, 1 forced). */
    public void publishVersion(String version, int statusCd) {
        backend.publishVersion(version, statusCd);
    }

    /** The last feedback stored by doUserOpinion (userId, message, systemType, version, appType, sid), or null. */
    public Map<String, Object> latestFeedback() {
        return backend.latestFeedback();
    }

    /** How many personal messages of the student with this phone are unread. */
    public int unreadMessages(String phone) {
        return backend.unreadMessages(phone);
    }

    /** The coach the student with this phone is bound to, 0 for none. */
    public long boundCoach(String phone) {
        return backend.boundCoach(phone);
    }

    /** The statusCd of the student with this phone (3 certified), or -1 if there is none. */
    public int studentStatus(String phone) {
        return backend.studentStatus(phone);
    }

    /** The school the student with this phone belongs to, 0 for none. */
    public long studentSchool(String phone) {
        return backend.studentSchool(phone);
    }

    /** The newest evaluation of a school as stored (generalStar, star1..star4, evalNote, isAnonymous, evalUserId...), or null. */
    public Map<String, Object> latestSchoolEvaluation(long schoolId) {
        return backend.latestSchoolEvaluation(schoolId);
    }

    /** The school office's decision on the student with this phone: statusCd 1 pending, 2 rejected, 3 approved, 4 banned. */
    public void setStudentStatus(String phone, int statusCd) {
        backend.setStudentStatus(phone, statusCd);
    }

    /** The head image (JPEG bytes) the student with this phone last uploaded, or null. */
    public byte[] headImage(String phone) {
        return backend.headImage(phone);
    }

    /** The ID photo (JPEG bytes) the student with this phone sent with the certification, or null. */
    public byte[] idImage(String phone) {
        return backend.idImage(phone);
    }

    /** Ends the student's login on the server, as a login elsewhere would: the next call that needs it answers -3. */
    public void expireLogin(String phone) {
        backend.expireLogin(phone);
    }

    // ---- transport ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        if (path.startsWith("/client/") && path.endsWith(".do")) {
            String endpoint = path.substring("/client/".length(), path.length() - ".do".length());
            Backend.Reply reply = api(endpoint, readAll(ex.getRequestBody()), ex.getRequestHeaders().getFirst("sign"), query.get("ts"),
                    ex.getRequestHeaders().getFirst("citycode"));
            JSONObject envelope = new JSONObject(true);
            envelope.put("code", reply.code);
            envelope.put("msg", reply.msg);
            envelope.put("response", reply.response);
            envelope.put("systemDate", Backend.formatDateTime(backend.now()));
            send(ex, 200, "application/json;charset=utf-8",
                    JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect));
        } else if (path.startsWith("/pages/") && path.endsWith(".html")) {
            page(ex, path.substring("/pages/".length(), path.length() - ".html".length()));
        } else if (path.equals("/qx_client/goHelp.wp")) {
            page(ex, query.get("c"));
        } else {
            send(ex, 404, "text/plain;charset=utf-8", "not found");
        }
    }

    private Backend.Reply api(String endpoint, String body, String sign, String ts, String city) {
        JSONObject request;
        try {
            request = decryptBody(body);
        } catch (Exception e) {
            return new Backend.Reply(-1, "请求数据无法解密", null);
        }
        long sid = 0;
        String md5 = null;
        boolean signed = sign != null && sign.trim().length() > 0;
        if (signed) {
            String des;
            if (sign.endsWith("null")) {
                des = sign.substring(0, sign.length() - 4);
            } else if (sign.length() > 32) {
                des = sign.substring(0, sign.length() - 32);
                md5 = sign.substring(sign.length() - 32);
            } else {
                des = "";
            }
            try {
                String plain = desDecrypt(des);
                sid = Long.parseLong(plain.substring(0, plain.length() - 3));
            } catch (Exception e) {
                sid = 0;
            }
        }
        return backend.call(endpoint, request, signed, sid, md5, ts, city == null ? "" : city.trim());
    }

    /** The body as the app makes it: Base64 (with line breaks) of AES/CBC/PKCS5Padding over UTF-8 JSON. */
    JSONObject decryptBody(String body) throws Exception {
        // A form decoder on the way would have turned '+' into ' '; line breaks are Base64's own.
        String b64 = body.replace(' ', '+').replaceAll("\\s+", "");
        if (b64.isEmpty()) {
            throw new IllegalArgumentException("empty body");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(AES_IV));
        String json = new String(cipher.doFinal(Base64.getDecoder().decode(b64)), StandardCharsets.UTF_8);
        JSONObject request = JSON.parseObject(json);
        return request == null ? new JSONObject() : request;
    }

    private String desDecrypt(String hex) throws Exception {
        byte[] raw = new byte[hex.length() / 2];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(desKey, 0, 8, "DES"), new IvParameterSpec(DES_IV));
        return new String(cipher.doFinal(raw), StandardCharsets.UTF_8);
    }

    private void page(HttpExchange ex, String code) throws IOException {
        String html = code == null ? null : backend.page(code);
        if (html == null) {
            send(ex, 404, "text/plain;charset=utf-8", "not found");
        } else {
            send(ex, 200, "text/html;charset=utf-8", html);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String readAll(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static final class Dispatcher implements HttpHandler {
        private final ApiServer server;

        Dispatcher(ApiServer server) {
            this.server = server;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                server.serve(ex);
            } catch (RuntimeException e) {
                e.printStackTrace();
                JSONObject envelope = new JSONObject(true);
                envelope.put("code", -1);
                envelope.put("msg", "服务器内部错误");
                send(ex, 200, "application/json;charset=utf-8", envelope.toJSONString());
            } finally {
                ex.close();
            }
        }
    }

    private static final class DaemonThreads implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "stub-api-server");
            t.setDaemon(true);
            return t;
        }
    }
}
