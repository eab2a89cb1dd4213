package com.quanorix.ems.standin;

import com.quanorix.nativeapi.framework.NativeCommandHandler;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the customer-care support-request server (suppreq.example/supportrequest/), which
 * SupportRequestTask posts to. A request is a multipart form ("*****" boundary) holding the support
 * XML part and an optional zip attachment. The stand-in keeps the XML part of each request it
 * receives, readable through {@link #requests()}, and answers HTTP 200, which SupportRequestTask
 * takes as sent; a post without the XML part is answered 400. {@link StandInServers} hands it
 * each exchange. Customer care answers a password reset request (a subject holding "code:") with
 * the key for the code it holds, from the engine stand-in's scheme, as an agent's reply would be;
 * a caller on the customer line who reads out a code gets its key the same way
 * ({@link #call(String)}). The replies are readable through {@link #replies()}.
 */
public final class SupportStandIn {
    private static final String XML_PART = "name=\"SupportRequestXML\"";
    private static final String DELIMITER = "\r\n--*****";
    private static final Pattern RESET_CODE = Pattern.compile("NAME=\"SUBJECT\" VALUE=\"[^\"]*code:([^\"]*)\"");

    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> replies = Collections.synchronizedList(new ArrayList<>());

    /**
     * Answers a post to /supportrequest/ and returns true; returns false for any other path.
     */
    public boolean handle(HttpExchange exchange, byte[] body) throws IOException {
        if (!exchange.getRequestURI().getPath().startsWith("/supportrequest/")) {
            return false;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf(XML_PART);
        int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
        if (start < 0) {
            exchange.sendResponseHeaders(400, -1);
        } else {
            int end = text.indexOf(DELIMITER, start + 4);
            String xml = text.substring(start + 4, end < 0 ? text.length() : end);
            requests.add(new String(xml.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            Matcher reset = RESET_CODE.matcher(xml);
            if (reset.find()) {
                call(reset.group(1));
            }
            exchange.sendResponseHeaders(200, -1);
        }
        exchange.close();
        return true;
    }

    /**
     * Customer care's answer to a caller who reads out a password reset code: the key for it.
     */
    public String call(String code) {
        String key = NativeCommandHandler.resetKey(code);
        replies.add(key);
        return key;
    }

    /**
     * The keys customer care has given, oldest first.
     */
    public List<String> replies() {
        synchronized (replies) {
            return new ArrayList<>(replies);
        }
    }

    /**
     * The support XML of each request received, oldest first.
     */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }
}
