package com.quanorix.ems.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the licence and registration server: the ECP server that answers the association,
 * activation and license-file requests, and the registration address (rscap). It listens on the
 * loopback address only and refuses every request: ECP requests get the protocol's error answer
 * (an invalid license key), registration uploads get HTTP 403. Point the app's ECP server setting
 * (and the registration server setting) at {@link #getAddress()} to use it.
 */
public final class LicenseServerStandIn implements Closeable {
    /** The ECP error code the stand-in answers with: the license key is not valid. */
    public static final String REFUSED_ERROR_CODE = "20515001";

    private final HttpServer server;

    private LicenseServerStandIn(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts the server on a free loopback port.
     */
    public static LicenseServerStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", LicenseServerStandIn::refuse);
        server.start();
        return new LicenseServerStandIn(server);
    }

    /**
     * Answers a request, whose body is not looked at (StandInServers has read it): every request is refused.
     */
    static void refuse(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().contains("rscap")) {
            exchange.sendResponseHeaders(403, -1);
        } else {
            byte[] answer = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ecp>\n<error code=\"" + REFUSED_ERROR_CODE
                    + "\" message=\"activation refused\"/>\n</ecp>\n").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream response = exchange.getResponseBody()) {
                response.write(answer);
            }
        }
        exchange.close();
    }

    /**
     * The server's address, "http://127.0.0.1:port".
     */
    public String getAddress() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * Runs the stand-in until the process is stopped, printing its address.
     */
    public static void main(String[] args) throws IOException {
        System.out.println(start().getAddress());
    }
}
