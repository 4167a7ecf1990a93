// Stand-in for the game's gift server, which can't be had here: gifts kept in memory.
// Run it with `java stubs/server/giftserver/GiftServer.java PORT`; the tests start it in-process.
//   POST  /creategift               {giftname, giftto, giftfrom, appid, gifttype} -> {"success":"true"}
//   GET   /sendgift/{appid}/{userid} the gifts to that user and app not yet taken, as "payload"
//   PATCH /giftpatch/{giftid}        takes the gift; an unknown or taken id answers {"success":"false"}
package giftserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps gifts as field maps in one list, and all requests go through a single synchronized handler
 * on a loopback-only server. A creategift body is scanned by regex for quoted-string or integer
 * fields, not parsed as JSON, and gets id list size plus one. Sendgift writes the five string keys
 * quoted and gifttype unquoted. Giftpatch succeeds only when it adds the taken mark.
 */
public class GiftServer {
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(-?\\d+))");
    private static final String[] KEYS = {"appid", "giftfrom", "giftid", "giftname", "giftto"};
    private final List<Map<String, String>> gifts = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        GiftServer gifts = new GiftServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", gifts::handle);
        server.start();
        return server;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String method = exchange.getRequestMethod();
        String answer = "{\"success\":\"false\"}";
        int status = 200;
        if (method.equals("POST") && path.length == 2 && path[1].equals("creategift")) {
            Map<String, String> gift = new LinkedHashMap<>();
            Matcher m = FIELD.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) {
                gift.put(m.group(1), m.group(2) != null ? m.group(2).replaceAll("\\\\(.)", "$1") : m.group(3));
            }
            gift.put("giftid", String.valueOf(gifts.size() + 1));
            gifts.add(gift);
            answer = "{\"success\":\"true\"}";
        } else if (method.equals("GET") && path.length == 4 && path[1].equals("sendgift")) {
            StringBuilder payload = new StringBuilder();
            for (Map<String, String> gift : gifts) {
                if (!gift.containsKey("taken") && path[2].equals(gift.get("appid")) && path[3].equals(gift.get("giftto"))) {
                    payload.append(payload.length() == 0 ? "{" : ",{");
                    for (String key : KEYS) {
                        payload.append(quote(key)).append(':').append(quote(gift.get(key))).append(',');
                    }
                    payload.append("\"gifttype\":").append(gift.get("gifttype")).append('}');
                }
            }
            answer = "{\"success\":\"true\",\"payload\":[" + payload + "]}";
        } else if (method.equals("PATCH") && path.length == 3 && path[1].equals("giftpatch")) {
            for (Map<String, String> gift : gifts) {
                if (gift.get("giftid").equals(path[2]) && gift.put("taken", "true") == null) {
                    answer = "{\"success\":\"true\"}";
                }
            }
        } else {
            status = 404;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String value) {
        return value == null ? "null" : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
