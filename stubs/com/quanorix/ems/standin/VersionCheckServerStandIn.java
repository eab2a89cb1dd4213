package com.quanorix.ems.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's version-check server (updates.example/versioncheckxml) and for the
 * download of the update package it names. It listens on the loopback address only. A version
 * check names the released version: the one given to start, or else the version the app sent with
 * its last part raised by one ("3.0.12" gives "3.0.13"); a request without a readable version
 * gets an answer without one. The download link serves a small placeholder package. Point the
 * app's SERVER_ADDRESS setting at {@link #getAddress()} to use it.
 */
public final class VersionCheckServerStandIn implements Closeable {
    private static final Pattern SENT_VERSION = Pattern.compile("NAME=\"Version\"\\s+VALUE=\"([^\"]*)\"");

    private final HttpServer server;
    private final String releasedVersion;
    private final String address;

    private VersionCheckServerStandIn(HttpServer server, String releasedVersion, String address) {
        this.server = server;
        this.releasedVersion = releasedVersion;
        this.address = address;
    }

    /**
     * The same answers from a server that another part runs at address ({@link StandInServers}).
     */
    static VersionCheckServerStandIn at(String address, String releasedVersion) {
        return new VersionCheckServerStandIn(null, releasedVersion, address);
    }

    /**
     * Starts the server on a free loopback port; every check gets a version newer than the one sent.
     */
    public static VersionCheckServerStandIn start() throws IOException {
        return start(null);
    }

    /**
     * Starts the server on a free loopback port; every check gets releasedVersion (null: newer than
     * the one sent).
     */
    public static VersionCheckServerStandIn start(String releasedVersion) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        VersionCheckServerStandIn standIn = new VersionCheckServerStandIn(server, releasedVersion, null);
        server.createContext("/", standIn::handle);
        server.start();
        return standIn;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String request;
        try (InputStream body = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int read;
            while ((read = body.read(chunk)) > 0) {
                bytes.write(chunk, 0, read);
            }
            request = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
        if (!handle(exchange, request)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    /**
     * Answers a version check or a package download; false, with nothing sent, for other requests.
     */
    boolean handle(HttpExchange exchange, String request) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/download/")) {
            answer(exchange, "application/vnd.android.package-archive", packageBytes(path.substring("/download/".length())));
        } else if (path.endsWith("versioncheckxml")) {
            answer(exchange, "text/xml; charset=utf-8", versionAnswer(request).getBytes(StandardCharsets.UTF_8));
        } else {
            return false;
        }
        return true;
    }

    private String versionAnswer(String request) {
        Matcher matcher = SENT_VERSION.matcher(request);
        String released = releasedVersion != null ? releasedVersion : matcher.find() ? nextVersion(matcher.group(1)) : null;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<VERSIONSERVICE>\n<SECTION ID=\"1000103\">\n<VERSIONRESPONSE>\n");
        if (released != null) {
            String name = "EMPC1A-" + released + ".apk";
            xml.append("<NODE NAME=\"Version\" VALUE=\"").append(released).append("\" TYPE=\"STRING\" />\n");
            xml.append("<NODE NAME=\"DwnlLink\" VALUE=\"").append(getAddress()).append("/download/").append(name).append("\" TYPE=\"STRING\" />\n");
            xml.append("<NODE NAME=\"Size\" VALUE=\"").append(packageBytes(name).length).append("\" TYPE=\"DWORD\" />\n");
        }
        return xml.append("</VERSIONRESPONSE>\n</SECTION>\n</VERSIONSERVICE>\n").toString();
    }

    /**
     * "3.0.12" gives "3.0.13"; a version whose last part is not a number gives null.
     */
    static String nextVersion(String version) {
        int dot = version.lastIndexOf('.');
        try {
            return version.substring(0, dot + 1) + (Integer.parseInt(version.substring(dot + 1)) + 1);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static byte[] packageBytes(String name) {
        return ("stand-in update package " + name + "\n").getBytes(StandardCharsets.UTF_8);
    }

    static void answer(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream response = exchange.getResponseBody()) {
            response.write(body);
        }
        exchange.close();
    }

    /**
     * The server's address, "http://127.0.0.1:port".
     */
    public String getAddress() {
        if (server == null) {
            return address;
        }
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * Runs the stand-in until the process is stopped, printing its address.
     */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? args[0] : null).getAddress());
    }
}
