// Stand-in for the SDK's backend (a server that can't be had here): a small working replacement, JDK only.
// It serves what its data folder holds and stores the events posted to it:
//   GET /config        -> <data>/config.json   (the SDK's config, SdkState)
//   GET /selfads       -> <data>/selfads.json  (the self-ad list, AdDataProvider)
//   GET /images/<path> -> <data>/images/<path>
//   POST /event        -> appended as one line to <data>/events.log
// Anything else, or a file the folder doesn't hold, answers 404.
package com.draretro.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class BackendServer implements HttpHandler {
    private final File dataDir;
    private HttpServer server;

    public BackendServer(File dataDir) {
        this.dataDir = dataDir;
    }

    // port 0: any free port
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public File eventLog() {
        return new File(dataDir, "events.log");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if ("POST".equals(exchange.getRequestMethod()) && "/event".equals(path)) {
                byte[] body = exchange.getRequestBody().readAllBytes();
                synchronized (this) {
                    OutputStream out = new FileOutputStream(eventLog(), true);
                    out.write(body);
                    out.write('\n');
                    out.close();
                }
                reply(exchange, 200, "{\"result\":0}".getBytes("UTF-8"));
                return;
            }
            File file = null;
            if ("/config".equals(path)) {
                file = new File(dataDir, "config.json");
            } else if ("/selfads".equals(path)) {
                file = new File(dataDir, "selfads.json");
            } else if (path.startsWith("/images/") && !path.contains("..")) {
                file = new File(dataDir, path.substring(1));
            }
            if (file == null || !file.isFile()) {
                reply(exchange, 404, new byte[0]);
            } else {
                reply(exchange, 200, Files.readAllBytes(file.toPath()));
            }
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer(new File(args.length > 0 ? args[0] : "stubs/data"));
        int port = backend.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("backend on http://127.0.0.1:" + port);
    }
}
