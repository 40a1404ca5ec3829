// Stand-in: the stub web server that replaces the app's real web server on FriendInfo.host9
// (avatars, gift pictures and sounds, uploaded files). It serves the placeholder files kept in
// stubs/server/data/web and hands the translator address to Translator.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

final class WebServer {
    private WebServer() {}

    static HttpServer start(InetSocketAddress addr, final File root, final String translatorPath) throws IOException {
        HttpServer server = HttpServer.create(addr, 0);
        final ExecutorService pool = Executors.newCachedThreadPool(ChatServer.daemon("stubserver-web"));
        server.setExecutor(pool);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                try {
                    // FriendInfo.linktheAvatar asks for "//av/small_avatar/small...", which a URI reads as an authority
                    String path = ex.getRequestURI().toString().split("\\?", 2)[0].replaceAll("/{2,}", "/");
                    if (path.equals(translatorPath)) {
                        Translator.answer(ex);
                        return;
                    }
                    File file = file(root, path);
                    if (file == null || !file.isFile()) {
                        reply(ex, 404, "text/plain", "not found".getBytes("US-ASCII"));
                    } else {
                        reply(ex, 200, type(file.getName()), Files.readAllBytes(file.toPath()));
                    }
                } finally {
                    ex.close();
                }
            }
        });
        server.start();
        return server;
    }

    static void stop(HttpServer server) {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
    }

    /** The placeholder file a request path names, or null. */
    static File file(File root, String path) {
        String[][] routes = {
                {"/av/small_avatar/small", "avatars", ""},
                {"/av/avatar/", "avatars", ""},
                {"/img/", "gifts", ".png"},
                {"/gifts_android/mp3/", "gifts", ".mp3"},
                {"/up1/upload/", "upload", ""}};
        for (String[] r : routes) {
            if (!path.startsWith(r[0])) continue;
            String name = path.substring(r[0].length());
            if (name.isEmpty() || name.contains("/") || name.contains("..") || !name.endsWith(r[2])) return null;
            return new File(new File(root, r[1]), name);
        }
        return null;
    }

    static String type(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".mp3")) return "audio/mpeg";
        if (name.endsWith(".txt")) return "text/plain";
        return "application/octet-stream";
    }

    static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
