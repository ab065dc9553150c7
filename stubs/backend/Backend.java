package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * A small working replacement of the app's backend (the server behind net/ApiService), for running
 * and testing here. It answers every tourApp/ request of ApiService on the JDK's HTTP server at
 * 127.0.0.1 with Gson, from state held in memory and seeded from /backend/seed.json. The SMS and
 * e-mails a real server would send are printed to stdout and kept. It also serves the app's web
 * pages (/page/...), generated solid-colour images (/img/N.png) and uploaded files (/upload/...).
 */
public final class Backend {

    private static Backend running;

    private final Store store;
    private final Api api;
    private final HttpServer server;
    private final ExecutorService pool;

    private Backend(int port) throws IOException {
        store = new Store("http://127.0.0.1:" + port);
        api = new Api(store);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-" + port);
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    /** Starts the backend on 127.0.0.1:port with fresh seed state; does nothing if it already runs. */
    public static synchronized void start(int port) {
        if (running != null) {
            return;
        }
        try {
            Backend b = new Backend(port);
            // The server's dispatcher thread inherits the daemon flag of the thread that starts it.
            Thread starter = new Thread(b.server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            running = b;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend cannot listen on 127.0.0.1:" + port, e);
        }
    }

    /** Stops the backend and drops its state. */
    public static synchronized void stop() {
        if (running == null) {
            return;
        }
        running.server.stop(0);
        running.pool.shutdownNow();
        running = null;
    }

    /** The last SMS code sent to this phone (any type), or null. */
    public static synchronized String lastSmsCode(String phone) {
        if (running == null) {
            return null;
        }
        synchronized (running.store) {
            return running.store.lastSms.get(phone);
        }
    }

    /** The last e-mail sent, or null. */
    public static synchronized Store.Mail lastMail() {
        if (running == null) {
            return null;
        }
        synchronized (running.store) {
            List<Store.Mail> mails = running.store.mails;
            return mails.isEmpty() ? null : mails.get(mails.size() - 1);
        }
    }

    /** The feedback received, as "userid|text", oldest first. */
    public static synchronized List<String> feedback() {
        if (running == null) {
            return new ArrayList<>();
        }
        synchronized (running.store) {
            return new ArrayList<>(running.store.feedback);
        }
    }

    /** The push registration this device reported, as "userid|pushid", or null. */
    public static synchronized String pushRegistration(String deviceId) {
        if (running == null) {
            return null;
        }
        synchronized (running.store) {
            return running.store.pushes.get(deviceId);
        }
    }

    /** The review step that has no app call: approves a user's guide application (authentication 4). */
    public static synchronized void approveGuide(String userid) {
        if (running != null) {
            synchronized (running.store) {
                running.api.approveGuide(userid);
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("backend listening on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/tourApp/")) {
                Map<String, String> params = query(ex.getRequestURI().getRawQuery());
                List<Store.Upload> files = new ArrayList<>();
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.toLowerCase().startsWith("multipart/")) {
                    multipart(body, type, params, files);
                }
                JsonObject answer;
                synchronized (store) {
                    answer = api.call(path.substring("/tourApp/".length()), params, files);
                }
                if (answer != null) {
                    send(ex, 200, "application/json; charset=utf-8",
                            answer.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else if (path.matches("/img/\\d+\\.png")) {
                int n = Integer.parseInt(path.substring(5, path.length() - 4));
                if (n >= 1 && n <= COLOURS.length) {
                    send(ex, 200, "image/png", png(COLOURS[n - 1]));
                    return;
                }
            } else if (path.startsWith("/upload/")) {
                Store.Upload file;
                synchronized (store) {
                    file = store.uploads.get(path.substring(8));
                }
                if (file != null) {
                    send(ex, 200, file.type, file.data);
                    return;
                }
            } else if (path.startsWith("/page/")) {
                String html;
                synchronized (store) {
                    html = api.page(path.substring(6), query(ex.getRequestURI().getRawQuery()));
                }
                if (html != null) {
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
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

    /**
     * Reads a multipart body: text parts become parameters, other parts files; a part that is itself
     * multipart (with a boundary) is read the same way.
     */
    private static void multipart(byte[] body, String contentType, Map<String, String> params, List<Store.Upload> files) {
        String boundary = param(contentType, "boundary");
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd >= 0 && headersEnd < next) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                int end = next >= 2 && body[next - 2] == '\r' ? next - 2 : next;
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(end, headersEnd + 4));
                String disposition = header(headers, "content-disposition");
                String type = header(headers, "content-type");
                String name = disposition == null ? null : param(disposition, "name");
                String filename = disposition == null ? null : param(disposition, "filename");
                if (type != null && type.toLowerCase().startsWith("multipart/") && param(type, "boundary") != null) {
                    multipart(content, type, params, files);
                } else if (filename != null || (type != null && !type.toLowerCase().startsWith("text/"))) {
                    Store.Upload file = new Store.Upload();
                    file.name = filename != null ? filename : name;
                    file.type = type;
                    file.data = content;
                    files.add(file);
                } else if (name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String header(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static String param(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase().startsWith(name + "=")) {
                String v = p.substring(name.length() + 1).trim();
                return v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The colours of the served images /img/1.png ... /img/12.png. */
    static final int[] COLOURS = {0x4A90C2, 0x6BAF5E, 0xD98C3F, 0x9B6BBF, 0x3FA7A0, 0xC9534F,
            0x7F8C8D, 0xE0B33A, 0x2E6F95, 0xA0522D, 0x5D8AA8, 0x8FBC8F};

    /** A 480x320 PNG of one colour. */
    static byte[] png(int rgb) {
        int w = 480;
        int h = 320;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + w * 3];
                for (int x = 0; x < w; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < h; y++) {
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }
}
