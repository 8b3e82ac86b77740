package com.prirarix.est.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the log server that the settings screen's "upload log" sends the zipped log folder
 * to (POST multipart, field "file", on /api/v1/log/upload). It listens on the loopback address,
 * stores each uploaded file in a folder and answers {"ret":0}; a request without a file part gets
 * 400. The app reaches it when EstHostSetting points the log host at {@link #address()}.
 */
public class LogUploadServer implements AutoCloseable {

    private final HttpServer server;
    private final File folder;
    private final List<File> received = Collections.synchronizedList(new ArrayList<>());

    public LogUploadServer(File folder) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/log/upload", this::upload);
        server.start();
    }

    /** "http://127.0.0.1:port", the address to point the log host name at. */
    public String address() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public List<File> received() {
        return new ArrayList<>(received);
    }

    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        byte[] file = "POST".equals(exchange.getRequestMethod()) && type != null && type.contains("boundary=")
                ? filePart(body, type.substring(type.indexOf("boundary=") + 9)) : null;
        if (file == null) {
            answer(exchange, 400, "{\"ret\":-1,\"msg\":\"no file\"}");
            return;
        }
        File saved = new File(folder, "upload-" + received.size() + ".zip");
        Files.write(saved.toPath(), file);
        received.add(saved);
        answer(exchange, 200, "{\"ret\":0,\"msg\":\"ok\"}");
    }

    /** The content of the part named "file", or null. */
    private static byte[] filePart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, start + delimiter.length());
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            if (text.substring(start, headersEnd).contains("name=\"file\"")) {
                return text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            }
            start = next + 2;
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
