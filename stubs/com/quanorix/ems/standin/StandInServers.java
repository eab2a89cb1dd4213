package com.quanorix.ems.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for every server the app calls, at one loopback address: the app's SERVER_ADDRESS
 * setting replaces the scheme, host and port of each server address, so one address must answer
 * them all. Each request goes by its path (and, for ECP requests, its content) to the stand-in
 * that serves it: the version check and its package download ({@link VersionCheckServerStandIn}),
 * the virus-database update download that the engine stand-in fetches (a path under /mobile/,
 * answered with a small placeholder file), the customer-care support requests ({@link SupportStandIn}),
 * the web portal's ECP requests ({@link PortalStandIn}), and everything else to the licence and registration
 * server ({@link LicenseServerStandIn}), which refuses every request.
 */
public final class StandInServers implements Closeable {
    private final HttpServer server;
    private final VersionCheckServerStandIn versions;
    private final SupportStandIn support = new SupportStandIn();
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final PortalStandIn portal = new PortalStandIn();

    private StandInServers(HttpServer server) {
        this.server = server;
        this.versions = VersionCheckServerStandIn.at(getAddress(), null);
    }

    /**
     * Starts the servers on a free loopback port.
     */
    public static StandInServers start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        StandInServers standIns = new StandInServers(server);
        server.createContext("/", standIns::handle);
        server.start();
        return standIns;
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream body = exchange.getRequestBody()) {
            byte[] chunk = new byte[8192];
            int read;
            while ((read = body.read(chunk)) > 0) {
                bytes.write(chunk, 0, read);
            }
        }
        String path = exchange.getRequestURI().getPath();
        received.add(path + "\n" + new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        if (support.handle(exchange, bytes.toByteArray()) || portal.handle(exchange, bytes.toByteArray())
                || versions.handle(exchange, new String(bytes.toByteArray(), StandardCharsets.UTF_8))) {
            return;
        }
        if (path.startsWith("/mobile/")) {
            VersionCheckServerStandIn.answer(exchange, "application/octet-stream",
                    ("stand-in detection update " + path + "\n").getBytes(StandardCharsets.UTF_8));
            return;
        }
        LicenseServerStandIn.refuse(exchange);
    }

    /**
     * Each request received, oldest first: its path, a line break and its body.
     */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /**
     * The support-request stand-in.
     */
    public SupportStandIn support() {
        return support;
    }

    /**
     * The web portal stand-in.
     */
    public PortalStandIn portal() {
        return portal;
    }

    /**
     * The address that SERVER_ADDRESS points at, "http://127.0.0.1:port".
     */
    public String getAddress() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * Runs the stand-ins until the process is stopped, printing their address.
     */
    public static void main(String[] args) throws IOException {
        System.out.println(start().getAddress());
    }
}
