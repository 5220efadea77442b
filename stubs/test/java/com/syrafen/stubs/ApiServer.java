// Stand-in for the app's HTTP server (the backend behind ApiService): a small working server on 127.0.0.1
// built on OkHttp's MockWebServer with a Dispatcher. It keeps its own data (users, tag groups, datasets with
// versions, loaded from server-data.json), issues login tokens, stores uploaded files per dataset version, and
// answers with the JSON envelope {"code","message","data"} (code 200 = success). App-level failures come with
// HTTP 200 and a failure code in the envelope; an unknown path comes with HTTP 404 and a 404 envelope.
package com.syrafen.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Each request goes through handle, which logs its method, path and token header in tokenUses,
 * then picks a route by the joined string of method and path; any IOException or RuntimeException
 * from a route becomes a 400 envelope. Login decodes the url-encoded form body, matches userName
 * and pwd against the loaded users and maps a fresh random UUID to that user in tokens. Both
 * upload routes read the multipart body by its boundary, take the named part that carries a
 * filename as the file and every other part as a text field, and check the id field against the
 * versions of all datasets. They store the file under a name prefixed by a counter shared by both
 * routes, so the third stored upload of a.jpg is named 3_a.jpg. uploads(), tokenUses() and
 * issuedTokens() give tests copies of this shared state.
 */
public class ApiServer {

    // ---- data model (server-data.json) ----
    static class User { String userName; String pwd; }
    public static class Tag { public String code, name, des, type, remark; }
    public static class TagGroup { public String name; public List<Tag> tags; }
    public static class Version { public String id, version; }
    public static class Dataset { public String id, name; public List<Version> versions; }
    static class Data { List<User> users; List<TagGroup> tagGroups; List<Dataset> datasets; }

    /** One stored upload. endpoint is "img" (upload/img) or "dataset" (dataset/upload); tags is null for "img". */
    public static class Upload {
        public final String endpoint, fileName, storedName, versionId, tags;
        public final byte[] bytes;

        Upload(String endpoint, String fileName, String storedName, byte[] bytes, String versionId, String tags) {
            this.endpoint = endpoint; this.fileName = fileName; this.storedName = storedName;
            this.bytes = bytes; this.versionId = versionId; this.tags = tags;
        }
    }

    /** The "token" header (null when absent) of one request. */
    public static class TokenUse {
        public final String method, path, token;

        TokenUse(String method, String path, String token) {
            this.method = method; this.path = path; this.token = token;
        }

        @Override
        public String toString() { return method + " " + path + " token=" + token; }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Data data;
    private final Map<String, String> tokens = new ConcurrentHashMap<>(); // token -> userName
    private final List<Upload> uploads = Collections.synchronizedList(new ArrayList<>());
    private final List<TokenUse> tokenUses = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger fileSeq = new AtomicInteger();
    private MockWebServer server;

    public ApiServer() {
        try (Reader r = new InputStreamReader(
                ApiServer.class.getResourceAsStream("/server-data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(r, Data.class);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("cannot read server-data.json", e);
        }
    }

    /** Starts on 127.0.0.1 and returns the base URL, ending in "/". */
    public synchronized String start() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return baseUrl();
    }

    public synchronized String baseUrl() {
        return server.url("/").newBuilder().host("127.0.0.1").build().toString();
    }

    public synchronized void shutdown() throws IOException {
        if (server != null) server.shutdown();
        server = null;
    }

    public List<Upload> uploads() {
        synchronized (uploads) { return new ArrayList<>(uploads); }
    }

    public List<TokenUse> tokenUses() {
        synchronized (tokenUses) { return new ArrayList<>(tokenUses); }
    }

    /** Tokens issued by login so far, token -> user name. */
    public Map<String, String> issuedTokens() {
        return new HashMap<>(tokens);
    }

    // ---- request handling ----

    private MockResponse handle(RecordedRequest req) {
        String path = req.getRequestUrl().encodedPath();
        String method = req.getMethod();
        tokenUses.add(new TokenUse(method, path, req.getHeader("token")));
        try {
            switch (method + " " + path) {
                case "POST /api/app/login": return login(req);
                case "GET /api/app/tags/list": return envelope(200, "ok", data.tagGroups);
                case "GET /api/app/dataset/version/list": return envelope(200, "ok", data.datasets);
                case "POST /api/app/data/upload/img": return upload(req, "img", "file", "dataSetVersionId", null);
                case "POST /api/app/dataset/upload": return upload(req, "dataset", "files", "dataSetId", "tags");
                default:
                    return envelope(404, "no such path: " + method + " " + path, null).setResponseCode(404);
            }
        } catch (IOException | RuntimeException e) {
            return envelope(400, "bad request: " + e, null);
        }
    }

    private MockResponse login(RecordedRequest req) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = req.getBody().readUtf8();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        String userName = form.get("userName");
        String pwd = form.get("pwd");
        for (User u : data.users) {
            if (u.userName.equals(userName) && u.pwd.equals(pwd)) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, u.userName);
                return envelope(200, "ok", token);
            }
        }
        return envelope(401, "wrong user name or password", null);
    }

    private MockResponse upload(RecordedRequest req, String endpoint, String filePart, String idPart, String tagsPart)
            throws IOException {
        MediaType type = MediaType.parse(String.valueOf(req.getHeader("Content-Type")));
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null || !"multipart".equals(type.type())) {
            return envelope(400, "multipart body expected", null);
        }
        Map<String, String> fields = new HashMap<>();
        String fileName = null;
        byte[] bytes = null;
        Buffer body = req.getBody();
        try (MultipartReader reader = new MultipartReader(body, boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                Matcher n = NAME.matcher(disposition);
                String name = n.find() ? n.group(1) : "";
                byte[] content = part.body().readByteArray();
                Matcher f = FILENAME.matcher(disposition);
                if (name.equals(filePart) && f.find()) {
                    fileName = f.group(1);
                    bytes = content;
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
        }
        if (bytes == null) return envelope(400, "missing file part \"" + filePart + "\"", null);
        String versionId = fields.get(idPart);
        if (versionId == null || findVersion(versionId) == null) {
            return envelope(404, "no such dataset version: " + versionId, null);
        }
        String tags = tagsPart == null ? null : fields.getOrDefault(tagsPart, "");
        String storedName = fileSeq.incrementAndGet() + "_" + fileName;
        uploads.add(new Upload(endpoint, fileName, storedName, bytes, versionId, tags));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("fileName", storedName);
        out.put(idPart, versionId);
        return envelope(200, "ok", out);
    }

    private Version findVersion(String id) {
        for (Dataset d : data.datasets)
            for (Version v : d.versions)
                if (v.id.equals(id)) return v;
        return null;
    }

    private MockResponse envelope(int code, String message, Object payload) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("message", message);
        env.put("data", payload);
        return new MockResponse()
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(env));
    }
}
