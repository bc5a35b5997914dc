// Replacement for the app's push server, which can't be had: it keeps each token POSTed to it as
// the form field "token" and answers 1, or 0 when the token is missing or empty.
package appserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RegistrationServer {
    public final List<String> tokens = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public RegistrationServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String token = null;
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : body.split("&")) {
                if (field.startsWith("token=")) {
                    token = URLDecoder.decode(field.substring(6), StandardCharsets.UTF_8);
                }
            }
            String answer = "0";
            if (token != null && !token.isEmpty()) {
                tokens.add(token);
                answer = "1";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Listens on localhost at the port given, 8765 (R.string.serverUrl) by default. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new RegistrationServer(port);
        System.out.println("Registration server on http://localhost:" + port + "/");
    }
}
