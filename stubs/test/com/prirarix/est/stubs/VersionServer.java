package com.prirarix.est.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the app's version server (GET /api/v1/version/android/{versionCode}, answering a
 * BaseResponse with a VersionUpdateEntity). It listens on the loopback address and answers from a
 * data file (stubs/version-server.json, read on every request): the newest release there, with
 * hasNew when its build is above the asking version code, and isForce only for a newer release
 * marked forced. A version code that is not a number gets ret -1. The app reaches it when
 * EstHostSetting points the version host at {@link #address()}.
 */
public class VersionServer implements AutoCloseable {

    private static final String PATH = "/api/v1/version/android/";

    private final HttpServer server;
    private final File data;
    private final AtomicInteger answered = new AtomicInteger();

    public VersionServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::version);
        server.start();
    }

    /** "http://127.0.0.1:port", the address to point the version host name at. */
    public String address() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** How many requests have been answered. */
    public int answered() {
        return answered.get();
    }

    private void version(HttpExchange exchange) throws IOException {
        try {
            answer(exchange);
        } finally {
            answered.incrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String code = exchange.getRequestURI().getPath().substring(PATH.length());
        long asking;
        try {
            asking = Long.parseLong(code);
        } catch (NumberFormatException e) {
            LogUploadServer.answer(exchange, 200, "{\"ret\":-1,\"msg\":\"bad version code\"}");
            return;
        }
        Gson gson = new Gson();
        JsonObject release = gson.fromJson(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        boolean hasNew = release.get("build").getAsLong() > asking;
        release.addProperty("hasNew", hasNew);
        release.addProperty("isForce", hasNew && release.has("isForce") && release.get("isForce").getAsBoolean());
        JsonObject response = new JsonObject();
        response.addProperty("ret", 0);
        response.add("data", release);
        LogUploadServer.answer(exchange, 200, gson.toJson(response));
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
