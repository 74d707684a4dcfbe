// Stand-in for the calendar's image host (media.example), which cannot be had here. It serves the
// twelve month pictures in calander/ (plain placeholders, one coloured shape a month) under
// /app/calander/hindi/NN.png on 127.0.0.1, port 80 as in the app's URLs; the JVM is pointed at it
// with -Djdk.net.hosts.file=stubs/hosts, which maps media.example to 127.0.0.1.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ImageHost {
    static final String PREFIX = "/app/calander/hindi/";

    public static void start(final File folder, int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> serve(exchange, folder));
        http.start();
    }

    private static void serve(HttpExchange exchange, File folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
        File image = new File(folder, name);
        if (!name.matches("\\d\\d\\.png") || !image.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(image.toPath());
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
