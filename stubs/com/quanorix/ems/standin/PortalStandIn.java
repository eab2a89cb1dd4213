package com.quanorix.ems.standin;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Stand-in for the Anti-Theft web portal's ECP server: create-account, the association of a device
 * with an account and its dissociation, update-seat-data, get-on-demand-actions and their results,
 * the snapshot, event and status reports and upload-configuration-audit. It keeps what it is sent:
 * the accounts created, the devices (seats) associated with them, the actions an owner queues for
 * an account ({@link #queueAction}) until a device of it reports their result, and every request the
 * devices send ({@link #received}). An association is accepted only for a stored e-mail and password. It grants no licence and answers
 * no licence command: {@link #handle} leaves those to the licence stand-in.
 */
public final class PortalStandIn {
    /** ECP error code for a wrong e-mail or password. */
    public static final String INVALID_CREDENTIALS = "20512005";
    private static final List<String> PORTAL_COMMANDS = Arrays.asList("create-account", "update-seat-data",
            "get-on-demand-actions", "update-on-demand-actions-state", "upload-configuration-audit", "report-event",
            "report-status", "send-gps-snapshot", "send-webcam-snapshot", "send-network-snapshot-interface");

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> seats = new HashMap<>();
    private final Map<String, List<String[]>> actions = new HashMap<>();
    private final List<String[]> requests = new ArrayList<>();
    private long lastSeqnum;

    /**
     * Answers the exchange when it is a portal request: a command of the portal, or an association
     * or dissociation with account credentials.
     *
     * @return true when it answered, false when the request is not the portal's
     */
    public boolean handle(HttpExchange exchange, byte[] body) throws IOException {
        Element command;
        String seatId;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            Document document = builder.parse(new ByteArrayInputStream(body));
            command = (Element) document.getElementsByTagName("command").item(0);
            seatId = text(document.getDocumentElement(), "seatid");
        } catch (Exception e) {
            return false;
        }
        String name = command == null ? "" : command.getAttribute("name");
        boolean withAccount = !text(command, "uname").isEmpty() && ("association".equals(name) || "dissociation".equals(name));
        if (!PORTAL_COMMANDS.contains(name) && !withAccount) {
            return false;
        }
        String answer;
        synchronized (this) {
            requests.add(new String[] {name, new String(body, StandardCharsets.UTF_8)});
            answer = answer(name, command, seatId);
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ecp>\n" + answer + "</ecp>\n").getBytes(StandardCharsets.UTF_8);
        VersionCheckServerStandIn.answer(exchange, "text/xml; charset=utf-8", bytes);
        return true;
    }

    private String answer(String name, Element command, String seatId) {
        String email = text(command, "uname");
        String password = text(command, "passwd");
        String account = seats.get(seatId);
        StringBuilder result = new StringBuilder();
        if ("create-account".equals(name)) {
            if (passwords.containsKey(email)) {
                return error(INVALID_CREDENTIALS, "an account of this e-mail exists");
            }
            createAccount(email, password);
        } else if ("association".equals(name)) {
            if (!password.equals(passwords.get(email))) {
                return error(INVALID_CREDENTIALS, "wrong e-mail or password");
            }
            String seat = "seat-" + (seats.size() + 1);
            seats.put(seat, email);
            String type = text(command, "credtype").endsWith("ANTITHEFT") ? "ASSOC_ANTITHEFT" : "ASSOC_AUTHENTICATED";
            result.append("<seatid>").append(seat).append("</seatid><seatname>").append(seat).append("</seatname><uname>")
                    .append(email).append("</uname><assoctype>").append(type).append("</assoctype>");
        } else if ("dissociation".equals(name)) {
            if (account == null || !account.equals(email) || !password.equals(passwords.get(email))) {
                return error(INVALID_CREDENTIALS, "wrong e-mail or password");
            }
            seats.remove(seatId);
        } else if ("get-on-demand-actions".equals(name)) {
            long after = Long.parseLong(text(command, "seqnum").isEmpty() ? "0" : text(command, "seqnum"));
            for (String[] action : actions.getOrDefault(account, new ArrayList<>())) {
                if (Long.parseLong(action[0]) > after) {
                    result.append("<action params=\"").append(action[2]).append("\" value=\"").append(action[3])
                            .append("\"><type>").append(action[1]).append("</type><seqnum>").append(action[0]).append("</seqnum></action>");
                }
            }
        } else if (account == null && !"upload-configuration-audit".equals(name)) {
            return error("20504002", "the device is not associated");
        } else if ("update-on-demand-actions-state".equals(name)) {
            actions.getOrDefault(account, new ArrayList<>()).removeIf(action -> action[0].equals(text(command, "seqnum")));
        }
        return "<container name=\"response\" namespace=\"" + ((Element) command.getParentNode()).getAttribute("namespace")
                + "\">\n<command name=\"" + name + "\" version=\"" + command.getAttribute("version") + "\">" + result
                + "</command>\n</container>\n";
    }

    private static String error(String code, String message) {
        return "<error code=\"" + code + "\" message=\"" + message + "\"/>\n";
    }

    /** The text of the first element of that name under parent ("" when there is none). */
    private static String text(Element parent, String name) {
        NodeList nodes = parent == null ? null : parent.getElementsByTagName(name);
        Node node = nodes == null ? null : nodes.item(0);
        return node == null ? "" : node.getTextContent().trim();
    }

    /**
     * The owner queues an action for the devices of the account with the e-mail, as the portal's
     * page does: its type (for example "lock"), its parameters and its value.
     *
     * @return the action's sequence number
     */
    public synchronized long queueAction(String email, String type, String params, String value) {
        actions.computeIfAbsent(email, key -> new ArrayList<>()).add(new String[] {String.valueOf(++lastSeqnum), type, params, value});
        return lastSeqnum;
    }

    /** The owner creates an account on the portal's own page. */
    public synchronized void createAccount(String email, String password) {
        passwords.put(email, password);
    }

    /** Whether a device is associated with the account of the e-mail now. */
    public synchronized boolean isAssociated(String email) {
        return seats.containsValue(email);
    }

    /** The bodies of the requests of that command that the stand-in answered, in order. */
    public synchronized List<String> received(String command) {
        List<String> bodies = new ArrayList<>();
        for (String[] request : requests) {
            if (request[0].equals(command)) {
                bodies.add(request[1]);
            }
        }
        return bodies;
    }
}
