// Stand-in for the picture upload server that the app's Qiniu SDK (com.qiniu:qiniu-android-sdk,
// FixedZone.zone0) posts to: the SDK's form upload (a multipart POST of key, token, crc32 and the
// file to "/") and, for files above the put threshold, its chunked upload (mkblk, bput, mkfile),
// checked against the upload tokens this server hands out in dynamic-config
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
    /** The blocks of chunked uploads under way, by their ctx. */
    private static final Map<String, byte[]> blocks = new HashMap<>();

    static synchronized void clear() {
        files.clear();
        blocks.clear();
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

    /**
     * Answers a form upload (a multipart POST) or a chunked upload's call (mkblk, bput, mkfile, with
     * the token in "Authorization: UpToken ..."); false when the request is none of them.
     */
    static boolean handle(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String[] path = ex.getRequestURI().getPath().split("/");
        boolean form = type != null && type.startsWith("multipart/form-data");
        boolean chunk = path.length > 2 && Arrays.asList("mkblk", "bput", "mkfile").contains(path[1]);
        if (!"POST".equals(ex.getRequestMethod()) || !form && !chunk) {
            return false;
        }
        int status = 200;
        JsonObject answer = new JsonObject();
        try {
            byte[] body = BackendServer.readAll(ex.getRequestBody());
            if (form) {
                Map<String, byte[]> parts = parts(body, type.substring(type.indexOf("boundary=") + 9));
                byte[] file = parts.get("file");
                if (file == null) {
                    throw new UploadError(400, "file is not specified in multipart");
                }
                if (parts.containsKey("crc32") && !text(parts, "crc32").equals(crc32(file))) {
                    throw new UploadError(406, "crc32 not match");
                }
                put(text(parts, "token"), text(parts, "key"), file, answer);
            } else {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                chunk(path, auth == null ? "" : auth.replaceFirst("^UpToken ", ""), body, answer);
            }
        } catch (UploadError e) {
            status = e.status;
            answer = new JsonObject();
            answer.addProperty("error", e.getMessage());
        }
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        BackendServer.send(ex, status, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /**
     * A chunked upload's call: mkblk/<size> starts a block with its first chunk, bput/<ctx>/<offset>
     * adds the next chunk at the block's end, each answering the block's ctx and the chunk's crc32;
     * mkfile/<size>/key/<base64 key> joins the blocks whose ctxs the body lists into the file.
     */
    private static synchronized void chunk(String[] path, String token, byte[] body, JsonObject answer) {
        policy(token);
        String ctx;
        if (path[1].equals("mkfile")) {
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (String block : new String(body, StandardCharsets.UTF_8).split(",")) {
                byte[] data = blocks.remove(block.trim());
                if (data == null) {
                    throw new UploadError(701, "invalid ctx");
                }
                file.write(data, 0, data.length);
            }
            int at = Arrays.asList(path).indexOf("key");
            String key = at < 0 || at + 1 >= path.length ? "" : new String(Base64.getUrlDecoder().decode(path[at + 1]), StandardCharsets.UTF_8);
            if (file.size() != Long.parseLong(path[2])) {
                throw new UploadError(400, "file size does not match");
            }
            put(token, key, file.toByteArray(), answer);
            return;
        } else if (path[1].equals("mkblk")) {
            ctx = Long.toHexString(BackendServer.db.random.nextLong());
            blocks.put(ctx, body);
        } else {
            ctx = path[2];
            byte[] block = blocks.get(ctx);
            if (block == null || path.length < 4 || Long.parseLong(path[3]) != block.length) {
                throw new UploadError(701, "invalid ctx or offset");
            }
            byte[] longer = Arrays.copyOf(block, block.length + body.length);
            System.arraycopy(body, 0, longer, block.length, body.length);
            blocks.put(ctx, longer);
        }
        answer.addProperty("ctx", ctx);
        answer.addProperty("checksum", "");
        answer.addProperty("crc32", Long.parseLong(crc32(body)));
        answer.addProperty("offset", blocks.get(ctx).length);
        answer.addProperty("host", "");
    }

    /** The put policy of a token this server signed and whose deadline has not passed. */
    private static JsonObject policy(String token) {
        String[] parts = token.split(":");
        if (parts.length != 3 || !parts[0].equals(BackendServer.db.config.s("qnImageToken")) || !sign(parts[2]).equals(parts[1])) {
            throw new UploadError(401, "bad token");
        }
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < BackendServer.db.now()) {
            throw new UploadError(401, "expired token");
        }
        return policy;
    }

    /** Checks the token and the key's scope, then keeps the file under its key; answers its hash and key. */
    private static synchronized void put(String token, String key, byte[] file, JsonObject answer) {
        String scope = policy(token).get("scope").getAsString();
        if (key.isEmpty() || !(scope.equals(BUCKET) || scope.equals(BUCKET + ":" + key))) {
            throw new UploadError(403, "key doesn't match with scope");
        }
        byte[] have = files.get(key);
        if (have != null && !Arrays.equals(have, file)) {
            throw new UploadError(614, "file exists");
        }
        files.put(key, file);
        answer.addProperty("hash", etag(file));
        answer.addProperty("key", key);
    }

    private static String crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return String.valueOf(crc.getValue());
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
