package kmsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Stand-in for a key-management server, which cannot be had here. It listens on 127.0.0.1 and
 * answers GET ?id=NAME with 200 and {"secret":"VALUE"}, VALUE being NAME's value in the keys
 * given at start, and 404 for a name it lacks.
 * Run: java -cp target/classes kmsserver.KmsServer PORT KEYS.properties
 */
public class KmsServer {

    public static HttpServer start(int port, Properties keys) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String secret = query != null && query.startsWith("id=") ? keys.getProperty(query.substring(3)) : null;
            byte[] body = secret == null ? new byte[0]
                    : new JSONObject().put("secret", secret).toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(secret == null ? 404 : 200, secret == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Properties keys = new Properties();
        try (FileReader reader = new FileReader(args[1])) {
            keys.load(reader);
        }
        start(Integer.parseInt(args[0]), keys);
    }
}
