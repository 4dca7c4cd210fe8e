// Part of the replacement server for the app's backend and the classroom servers, which can't be had (see ReplacementServer).
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** One parsed request to the replacement server. */
public final class Request {
    public final String method;
    /** Host and port of the absolute request URI (a proxied call to a fixed address), or null for a direct call. */
    public final String host;
    public final int port;
    public final String path;
    public final Map<String, String> query;
    /** Fields of a form-encoded or multipart body. */
    public final Map<String, String> form = new LinkedHashMap<>();
    /** File parts of a multipart body: field name + "/" + index → bytes; names in fileNames. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    public final byte[] body;

    Request(String method, String host, int port, String path, Map<String, String> query, byte[] body) {
        this.method = method;
        this.host = host;
        this.port = port;
        this.path = path;
        this.query = query;
        this.body = body;
    }

    /** A parameter from the query or the form body, or "" when absent. */
    public String param(String name) {
        String v = form.get(name);
        if (v == null) v = query.get(name);
        return v == null ? "" : v;
    }

    public String bodyText() {
        return new String(body, java.nio.charset.StandardCharsets.UTF_8);
    }
}
