// Stand-in for the picture upload server that the app's Qiniu SDK (com.qiniu:qiniu-android-sdk,
// FixedZone.zone0) posts to: the SDK's form upload (a multipart POST of key, token, crc32 and the
// file to "/"), checked against the upload tokens this server hands out in dynamic-config
// (access key : HMAC-SHA1 sign : URL-safe base64 put policy with scope and deadline). It keeps each
// file under its key, in memory, answers {"hash", "key"} as the upload server does, and serves the
// kept files back under /img/<key>. stubs/hosts points the zone's upload host names here.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class Uploads {

    /** The bucket the tokens grant, and the secret half of the access key that signs them. */
    private static final String BUCKET = "community-images";
    private static final String SECRET = "backend-stand-in-upload-secret";
    /** How long a token lasts, in seconds. */
    private static final long LIFETIME = 3600;

    private static final Map<String, byte[]> files = new HashMap<>();

    static synchronized void clear() {
        files.clear();
    }

    /** A token for one user's uploads into the bucket, valid for LIFETIME. */
    static String token(long userId) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET);
        policy.addProperty("deadline", BackendServer.db.now() + LIFETIME);
        policy.addProperty("endUser", String.valueOf(userId));
        String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return BackendServer.db.config.s("qnImageToken") + ":" + sign(encoded) + ":" + encoded;
    }

    /** The kept file under that key, or the placeholder picture for keys never uploaded. */
    static synchronized byte[] image(String key) {
        byte[] file = files.get(key);
        return file == null ? Store.placeholderPng() : file;
    }

    /** Answers a form upload (a multipart POST); false when the request is none. */
    static boolean handle(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (!"POST".equals(ex.getRequestMethod()) || type == null || !type.startsWith("multipart/form-data")) {
            return false;
        }
        int status = 200;
        JsonObject answer = new JsonObject();
        try {
            Map<String, byte[]> parts = parts(BackendServer.readAll(ex.getRequestBody()), type.substring(type.indexOf("boundary=") + 9));
            String key = put(parts);
            answer.addProperty("hash", etag(parts.get("file")));
            answer.addProperty("key", key);
        } catch (UploadError e) {
            status = e.status;
            answer.addProperty("error", e.getMessage());
        }
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        BackendServer.send(ex, status, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /** Checks the token, the key's scope and the file's crc32, then keeps the file; answers its key. */
    private static synchronized String put(Map<String, byte[]> parts) {
        byte[] file = parts.get("file");
        if (file == null) {
            throw new UploadError(400, "file is not specified in multipart");
        }
        String[] token = text(parts, "token").split(":");
        if (token.length != 3 || !token[0].equals(BackendServer.db.config.s("qnImageToken")) || !sign(token[2]).equals(token[1])) {
            throw new UploadError(401, "bad token");
        }
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < BackendServer.db.now()) {
            throw new UploadError(401, "expired token");
        }
        String key = text(parts, "key");
        String scope = policy.get("scope").getAsString();
        if (key.isEmpty() || !(scope.equals(BUCKET) || scope.equals(BUCKET + ":" + key))) {
            throw new UploadError(403, "key doesn't match with scope");
        }
        if (parts.containsKey("crc32")) {
            CRC32 crc = new CRC32();
            crc.update(file);
            if (!String.valueOf(crc.getValue()).equals(text(parts, "crc32"))) {
                throw new UploadError(406, "crc32 not match");
            }
        }
        byte[] have = files.get(key);
        if (have != null && !Arrays.equals(have, file)) {
            throw new UploadError(614, "file exists");
        }
        files.put(key, file);
        return key;
    }

    /** The named parts of a multipart body: name to content. */
    private static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        byte[] delimiter = ("\r\n--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (at >= 0) {
            int headStart = at + delimiter.length;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delimiter, headEnd + 2);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int name = head.indexOf("name=\"");
            if (name >= 0) {
                parts.put(head.substring(name + 6, head.indexOf('"', name + 6)), Arrays.copyOfRange(body, headEnd + 4, next));
            }
            at = next + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            int j = 0;
            while (j < what.length && data[i + j] == what[j]) {
                j++;
            }
            if (j == what.length) {
                return i;
            }
        }
        return -1;
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] value = parts.get(name);
        return value == null ? "" : new String(value, StandardCharsets.UTF_8).trim();
    }

    /** The upload server's hash: 0x16 and the SHA-1 of a file of one 4 MiB block, else 0x96 and the SHA-1 of the blocks' SHA-1s. */
    private static String etag(byte[] file) {
        try {
            int block = 4 << 20;
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            if (file.length <= block) {
                return base64(concat((byte) 0x16, sha1.digest(file)));
            }
            ByteArrayOutputStream sums = new ByteArrayOutputStream();
            for (int from = 0; from < file.length; from += block) {
                sums.write(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(file, from, Math.min(file.length, from + block))));
            }
            return base64(concat((byte) 0x96, sha1.digest(sums.toByteArray())));
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte first, byte[] rest) {
        byte[] out = new byte[rest.length + 1];
        out[0] = first;
        System.arraycopy(rest, 0, out, 1, rest.length);
        return out;
    }

    private static String sign(String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return base64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    /** An upload the server refuses: the HTTP status and the error text it answers. */
    @SuppressWarnings("serial")
    private static class UploadError extends RuntimeException {
        final int status;

        UploadError(int status, String error) {
            super(error);
            this.status = status;
        }
    }
}
