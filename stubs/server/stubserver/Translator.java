// Stand-in for the app's translation page (FriendInfo.translateUrl). It translates nothing: it
// answers a page holding <div class="t0"> + "[" + target language + "] " + the request's text + </div>,
// the shape httpHandler.get cuts its result from.
package stubserver;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;

final class Translator {
    private Translator() {}

    static void answer(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String text = param(query, "q"), to = param(query, "tl");
        String page = "<html><head><meta charset=\"utf-8\"></head><body><!-- stand-in: translates nothing -->"
                + "<div class=\"t0\">" + escape("[" + to + "] " + text) + "</div></body></html>";
        WebServer.reply(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String param(String query, String name) {
        if (query == null) return "";
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0 || !pair.substring(0, eq).equals(name)) continue;
            String raw = pair.substring(eq + 1);
            try {
                return URLDecoder.decode(raw, "UTF-8");
            } catch (Exception e) {
                return raw.replace('+', ' ');
            }
        }
        return "";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
