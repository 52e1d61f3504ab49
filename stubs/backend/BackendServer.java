/*
 * Stand-in for the app's backend server, which can't be had here. It serves every URL of
 * com.example.reader.common.Global on the port of Global.Host (system property "reader.backend",
 * default http://localhost:8765/): the JSON endpoints Api/*.php (answered by Api from the state
 * seeded from /backend/data.json), the reader's HTML page of a book (Api/reader/index.php and
 * Api/Sreading_pdf.php) and placeholder media under files/, images/, media/, sound/ and avatar/
 * (uploaded avatars as uploaded; media/*.apk is the file that system property "reader.apk" names,
 * if set). Start it with `java backend.BackendServer`, or in-process
 * with BackendServer.ensureStarted().
 */
package backend;

import com.example.reader.common.Global;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static HttpServer server;
    /** While set, each request is dropped unanswered, as by an unreachable server; requests counts every one. */
    public static volatile boolean offline;
    public static final java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();
    private static byte[] png, wav;

    /** Starts the server once per JVM; a no-op when a server (of another class loader, say) holds the port. */
    public static synchronized void ensureStarted() {
        if (server != null) return;
        try {
            final HttpServer s = create();
            // The dispatcher thread inherits the daemon flag, so the server never keeps a test JVM alive.
            Thread starter = new Thread(new Runnable() {
                public void run() {
                    s.start();
                }
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (BindException e) {
            // The port is taken: a server already answers there.
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    public static void main(String[] args) throws IOException {
        create().start();
        System.out.println("Backend stand-in serving " + Global.Host);
    }

    private static HttpServer create() throws IOException {
        URI uri = URI.create(Global.Host);
        String host = uri.getHost();
        InetAddress address = host.equals("localhost") ? InetAddress.getByName("127.0.0.1") : InetAddress.getByName(host);
        HttpServer s = HttpServer.create(new InetSocketAddress(address, uri.getPort() < 0 ? 80 : uri.getPort()), 0);
        JsonObject data;
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        final Api api = new Api(data, Global.Host);
        final String base = uri.getPath().isEmpty() ? "/" : uri.getPath();
        s.createContext(base, exchange -> {
            requests.incrementAndGet();
            try {
                if (offline) return;
                serve(exchange, api, exchange.getRequestURI().getPath().substring(base.length()));
            } catch (RuntimeException e) {
                send(exchange, "application/json; charset=utf-8", GSON.toJson(Api.fail()).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        return s;
    }

    private static void serve(HttpExchange x, Api api, String path) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(x.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(x.getRequestBody()), file = null;
        String type = x.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            file = multipart(body, type, params);
        } else {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        if (path.equals("Api/reader/index.php") || path.equals("Api/Sreading_pdf.php")) {
            String page = api.readerPage(params.get("id"));
            if (page == null) {
                x.sendResponseHeaders(404, -1);
            } else {
                send(x, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        if (path.startsWith("Api/") && path.endsWith(".php")) {
            JsonObject answer = api.handle(path.substring(4, path.length() - 4), params, file);
            send(x, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String media = path.replaceFirst("^(files|images|media|sound|avatar)/", "");
        String ext = media.substring(media.lastIndexOf('.') + 1).toLowerCase();
        if (media.equals(path)) {
            x.sendResponseHeaders(404, -1);
        } else if (api.uploads.containsKey(media)) {
            send(x, "image/png", api.uploads.get(media));
        } else if (ext.matches("mp3|wav|aac|m4a|amr|ogg")) {
            send(x, "audio/wav", wav());
        } else if (ext.matches("mp4|3gp|flv|avi|mkv|mov|m3u8|apk")) {
            String apk = System.getProperty("reader.apk"); // a build of the app, offered as the update
            send(x, ext.equals("apk") ? "application/vnd.android.package-archive" : "video/mp4", ext.equals("apk") && apk != null
                    ? java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(apk)) : "placeholder media".getBytes(StandardCharsets.US_ASCII));
        } else {
            send(x, "image/png", png());
        }
    }

    private static void parse(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Puts the form fields into params and returns the uploaded file's bytes (null if none). */
    private static byte[] multipart(byte[] body, String type, Map<String, String> params) {
        String boundary = type.replaceFirst(".*boundary=\"?([^\";]*).*", "$1");
        byte[] file = null;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) continue;
            String content = part.substring(split + 4);
            byte[] bytes = content.substring(0, content.endsWith("\r\n") ? content.length() - 2 : content.length())
                    .getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                file = bytes;
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static void send(HttpExchange x, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(200, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** A plain 64×64 PNG in one colour. */
    private static synchronized byte[] png() throws IOException {
        if (png == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, new Color(0x9EC5E8).getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    /** Half a second of silence: 8 kHz, 8-bit mono PCM WAV. */
    private static synchronized byte[] wav() {
        if (wav == null) {
            int n = 4000;
            ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                    .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                    .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
            while (b.hasRemaining()) b.put((byte) 128);
            wav = b.array();
        }
        return wav;
    }
}
