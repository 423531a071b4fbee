package app.common.base.consent;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the consent server: answers GET /consent with the consent JSON built from its
 * settings, the privacy-policy address and whether the user is in the EEA.
 * Run: java -cp target/classes app.common.base.consent.ConsentServer [port] [privacy-policy url] [eea]
 */
public class ConsentServer {

    public static HttpServer start(int port, String privacyPolicyUrl, boolean eea) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/consent", exchange -> {
            byte[] body = ("{\"data\":{\"account\":{\"url_pp\":\"" + privacyPolicyUrl.replace("\"", "\\\"")
                    + "\",\"is_eea\":" + eea + "}}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String url = args.length > 1 ? args[1] : "http://localhost:" + port + "/privacy-policy.html";
        boolean eea = args.length > 2 && Boolean.parseBoolean(args[2]);
        start(port, url, eea);
        System.out.println("Consent server on http://localhost:" + port + "/consent");
    }
}
