/*
 * Stand-in for the maker's native engine library (the JNI bridge
 * com.quanorix.nativeapi.framework.NativeCommandHandler and the engine behind it), which cannot be had.
 * It answers the numbered commands the app sends, in the field layout its callers read back.
 * Scans report a file holding the standard EICAR test string as infected and other files clean.
 * URL checks answer from the URL's host and a short host list read from a text file: the path in
 * the system property "nativeapi.urlhosts", else "urlhosts.txt" in the working directory given to
 * command 1; each line is "host category" with category phishing, malware or scam.
 * A module update (1300) fetches the update URL it is given, redirected to the app's SERVER_ADDRESS
 * setting when that is set; without it only a loopback host is called, others answer -1 (no server).
 * Password reset by code, by a scheme of the stand-in's own (not the maker's): command 101 answers
 * the code for the name and platform type it is sent, the platform type's digit followed by eight
 * digits, the first four bytes of SHA-256("code:" + type + ":" + name) as an unsigned number modulo
 * 10^8; the engine keeps the codes it has issued. The key for a code (resetKey, which customer care
 * gives) is the first five bytes of SHA-256("key:" + code) as ten upper-case hex digits. Command 102
 * takes a typed key (case and surrounding spaces aside) as right when it is the key of a code the
 * engine has issued, and then answers response 0 with that code's platform type, else response 1;
 * the device id sent with it is not part of the scheme (the engine issued its codes on this device).
 * Licence, unlock-input decoding and upload commands refuse; unknown commands answer ERROR_UNKNOWN.
 */
package com.quanorix.nativeapi.framework;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.ComponentRegistry;
import unnamed.NativeParams;
import unnamed.NativeResult;
import unnamed.RequestDataBuilder;
import unnamed.ResponseData;
import unnamed.Settings3;
import unnamed.SettingKeys;
import unnamed.SettingsManager;

public final class NativeCommandHandler {
    public static final int OK = 0;
    public static final int ERROR_FAILED = -1;
    public static final int ERROR_UNKNOWN = -2;
    public static final int ERROR_PARAMETER = -13;

    private static final byte[] EICAR = ("X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*")
            .getBytes(StandardCharsets.US_ASCII);
    private static final String EICAR_NAME = "Teststring: Eicar test file";

    private static final Map<Integer, Object> objects = new HashMap<>();
    private static int nextHandle = 1;
    private static String workingPath = ".";
    private static final Map<Integer, Integer> options = new HashMap<>();
    private static final Map<String, Integer> issuedCodes = new HashMap<>();

    private NativeCommandHandler() {
    }

    public static int executeCommand(int command, RequestDataBuilder input, ResponseData output) {
        RequestDataBuilder out = new RequestDataBuilder();
        int result = dispatch(command, new ResponseData(input.build()), out);
        output.setCommandId(command);
        output.setData(out.build());
        return result;
    }

    public static int execute(int command, RequestDataBuilder input, ResponseData output) {
        return executeCommand(command, input, output);
    }

    public static NativeResult executeCommand(int command, NativeParams input) {
        NativeResult output = new NativeResult();
        executeCommand(command, input, output);
        return output;
    }

    public static ResponseData sendCommand(int command, RequestDataBuilder input) {
        ResponseData output = new ResponseData();
        executeCommand(command, input, output);
        return output;
    }

    public static boolean readCommand(int command, ResponseData output) {
        return executeCommand(command, new RequestDataBuilder(), output) == OK;
    }

    public static void runCommand(int command) {
        sendCommand(command, new RequestDataBuilder());
    }

    public static boolean queryFlag(int command) {
        ResponseData output = new ResponseData();
        return executeCommand(command, new RequestDataBuilder(), output) == OK && output.getBoolean(1, false);
    }

    private static synchronized int newHandle(Object object) {
        int handle = nextHandle++;
        objects.put(handle, object);
        return handle;
    }

    private static synchronized Object get(int handle) {
        return objects.get(handle);
    }

    private static int dispatch(int command, ResponseData in, RequestDataBuilder out) {
        switch (command) {
            case 1: // init: working path, debug log path
                workingPath = in.getString(1, ".");
                return OK;
            case 100: // unlock input decoding: the maker's licence data
                return ERROR_FAILED;
            case 101: { // password-reset code: name 2, platform type 3 -> code 4
                int platformType = in.getInt(3, 0);
                String code = resetCode(in.getString(2, ""), platformType);
                synchronized (issuedCodes) {
                    issuedCodes.put(code, platformType);
                }
                out.addString(4, code);
                return OK;
            }
            case 102: // password reset: typed key 4 -> response 5 (0: right key), platform type 3
                return checkResetKey(in.getString(4, ""), out);
            case 130: // activated flag: no licence is held
                out.addBoolean(1, false);
                return OK;
            case 131: // read licence file: the licence cannot be verified here
                return ERROR_FAILED;
            case 200: { // create ECP command: name 2, version 3 -> handle 0
                String[] command200 = {in.getString(2, ""), in.getString(3, "")};
                out.addInt(0, newHandle(command200));
                return OK;
            }
            case 201: // nested error response handle of a command: none
                out.addInt(1, 0);
                return get(in.getInt(0, 0)) instanceof String[] ? OK : ERROR_PARAMETER;
            case 202:
            case 203: {
                Object object = get(in.getInt(0, 0));
                if (!(object instanceof String[])) {
                    return ERROR_PARAMETER;
                }
                out.addString(command - 200, ((String[]) object)[command - 202]);
                return OK;
            }
            case 650: // credentials
            case 700: // environment
            case 1202: // flush statistics
            case 1204: // enable statistics
            case 1500: // network callbacks registration
            case 1501: // proxy
                return OK;
            case 1002: // module version (current / previous)
            case 1003:
                out.addInt(1, 1).addInt(2, 1).addInt(3, 0).addString(4, "stand-in").addInt(5, 0);
                return OK;
            case 1101: // web filter init
                out.addInt(18, newHandle("network-monitor")).addInt(19, newHandle("content-filter"));
                return OK;
            case 1102: case 1103: case 1104: case 1105: case 1106: case 1107: case 1108: case 1109:
            case 1111: case 1112:
                return OK;
            case 1110: // next monitored URL: no traffic passes through the stand-in
                return ERROR_FAILED;
            case 1201: // last error
                out.addBoolean(1, true);
                return OK;
            case 1203: // statistics and file upload: nothing is sent
            case 1206:
                out.addBoolean(1, false);
                return OK;
            case 1207: // device info query: no server
                return ERROR_FAILED;
            case 1300: { // module update
                if (isBlank(in.getString(1, null)) || isBlank(in.getString(3, null))) {
                    return ERROR_PARAMETER;
                }
                out.addInt(7, update(in.getString(1, null), in.getString(3, null)));
                return OK;
            }
            case 1400: // URL check
                out.addInt(5, checkUrl(in.getString(1, "")));
                return OK;
            case 1600:
                out.addInt(4, quarantine(in.getString(1, null), in.getString(2, null), in.getString(3, "")) ? 0 : 1);
                return OK;
            case 1601:
                out.addInt(4, restore(in.getString(2, null), in.getString(1, null)) ? 0 : 1);
                return OK;
            case 1602:
                return readHeader(in.getString(2, null), out);
            case 1700:
                out.addInt(1, newHandle(new Scan()));
                return OK;
            case 1701: case 1702: case 1703: case 1704: case 1705: case 1706: case 1707: case 1708:
                return scanCommand(command, in, out);
            case 1709:
                options.put(in.getInt(13, 0), 1);
                return OK;
            case 1710:
                return OK;
            default:
                return ERROR_UNKNOWN;
        }
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    // ---- password reset by code (the scheme at the top of the file) ----

    private static String resetCode(String name, int platformType) {
        byte[] hash = sha256("code:" + platformType + ":" + name);
        long number = ((hash[0] & 0xFFL) << 24 | (hash[1] & 0xFF) << 16 | (hash[2] & 0xFF) << 8 | (hash[3] & 0xFF)) % 100000000L;
        return platformType + String.format(Locale.ROOT, "%08d", number);
    }

    /**
     * The key that unlocks a password reset for code.
     */
    public static String resetKey(String code) {
        byte[] hash = sha256("key:" + code);
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            key.append(String.format(Locale.ROOT, "%02X", hash[i] & 0xFF));
        }
        return key.toString();
    }

    private static int checkResetKey(String key, RequestDataBuilder out) {
        synchronized (issuedCodes) {
            for (Map.Entry<String, Integer> code : issuedCodes.entrySet()) {
                if (resetKey(code.getKey()).equalsIgnoreCase(key.trim())) {
                    out.addInt(5, 0).addInt(3, code.getValue());
                    return OK;
                }
            }
        }
        out.addInt(5, 1);
        return OK;
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- module update: fetch the update URL (the SERVER_ADDRESS setting replaces its scheme,
    // host and port, as the app's own downloads do); only loopback hosts are called otherwise ----

    private static int update(String host, String userAgent) {
        try {
            URL url = new URL(host.contains("://") ? host : "http://" + host);
            String server = serverSetting();
            if (!isBlank(server)) {
                url = new URL(server.replaceAll("/+$", "") + url.getFile());
            } else if (!url.getHost().equalsIgnoreCase("localhost") && !url.getHost().startsWith("127.")
                    && !url.getHost().equals("[::1]")) {
                return -1; // no update server is reachable from here
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("User-Agent", userAgent);
            try (InputStream stream = connection.getInputStream()) {
                while (stream.read(new byte[8192]) > 0) {
                    // the fetched file is read to its end
                }
            } finally {
                connection.disconnect();
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    private static String serverSetting() {
        try {
            return ComponentRegistry.get(SettingsManager.class) == null ? null
                    : Settings3.getValue(SettingKeys.SERVER_ADDRESS);
        } catch (RuntimeException e) {
            return null; // the app's settings are not up (engine used without the app)
        }
    }

    // ---- URL check ----

    private static int checkUrl(String url) {
        String host = url;
        int index = host.indexOf("://");
        if (index != -1) {
            host = host.substring(index + 3);
        }
        for (char end : new char[]{'/', '?', '#', ':'}) {
            index = host.indexOf(end);
            if (index != -1) {
                host = host.substring(0, index);
            }
        }
        host = host.toLowerCase(Locale.ROOT);
        String path = System.getProperty("nativeapi.urlhosts");
        File file = path != null ? new File(path) : new File(workingPath, "urlhosts.txt");
        if (!file.isFile()) {
            return 0;
        }
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length < 2 || parts[0].startsWith("#")) {
                    continue;
                }
                String listed = parts[0].toLowerCase(Locale.ROOT);
                if (host.equals(listed) || host.endsWith("." + listed)) {
                    switch (parts[1].toLowerCase(Locale.ROOT)) {
                        case "phishing": return 2;
                        case "malware": return 3;
                        case "scam": return 5;
                        default: return 0;
                    }
                }
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    // ---- quarantine: a .qua file holds "path\nthreat\n" and then the file's bytes ----

    private static boolean quarantine(String directory, String filePath, String threat) {
        if (directory == null || filePath == null) {
            return false;
        }
        File source = new File(filePath);
        File dir = new File(directory);
        if (!source.isFile() || (!dir.isDirectory() && !dir.mkdirs())) {
            return false;
        }
        File target = new File(dir, source.getName() + "_" + System.currentTimeMillis() + ".qua");
        try (OutputStream stream = new FileOutputStream(target)) {
            stream.write((filePath + "\n" + threat + "\n").getBytes(StandardCharsets.UTF_8));
            stream.write(Files.readAllBytes(source.toPath()));
        } catch (IOException e) {
            target.delete();
            return false;
        }
        return source.delete();
    }

    private static String[] header(byte[] data) {
        int first = indexOf(data, (byte) '\n', 0);
        int second = first < 0 ? -1 : indexOf(data, (byte) '\n', first + 1);
        if (second < 0) {
            return null;
        }
        return new String[]{new String(data, 0, first, StandardCharsets.UTF_8),
                new String(data, first + 1, second - first - 1, StandardCharsets.UTF_8), String.valueOf(second + 1)};
    }

    private static int indexOf(byte[] data, byte value, int from) {
        for (int i = from; i < data.length; i++) {
            if (data[i] == value) {
                return i;
            }
        }
        return -1;
    }

    private static boolean restore(String quaFile, String directory) {
        try {
            byte[] data = Files.readAllBytes(new File(quaFile).toPath());
            String[] header = header(data);
            if (header == null) {
                return false;
            }
            File original = new File(header[0]);
            File target = isBlank(directory) ? original : new File(directory, original.getName());
            if (target.exists()) {
                // the engine writes over no file: the restore fails and the caller tells why
                return false;
            }
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            int offset = Integer.parseInt(header[2]);
            try (OutputStream stream = new FileOutputStream(target)) {
                stream.write(data, offset, data.length - offset);
            }
            return new File(quaFile).delete();
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    // header key 5: six ints, 0-1 unused, 2-3 original size low/high word, 4-5 quarantine time
    // in seconds low/high word (the .qua file is written once, when the file is quarantined)
    private static int readHeader(String quaFile, RequestDataBuilder out) {
        try {
            File file = new File(quaFile);
            byte[] data = Files.readAllBytes(file.toPath());
            String[] header = header(data);
            if (header == null) {
                out.addInt(4, 1);
            } else {
                long size = data.length - Integer.parseInt(header[2]);
                long time = file.lastModified() / 1000;
                out.addInt(4, 0).addString(2, header[0]).addString(3, header[1]).addIntArray(5,
                        new int[]{0, 0, (int) size, (int) (size >>> 32), (int) time, (int) (time >>> 32)});
            }
            return OK;
        } catch (IOException | RuntimeException e) {
            return ERROR_FAILED;
        }
    }

    // ---- scanner ----

    private static final class Scan {
        final Deque<String[]> threats = new ArrayDeque<>();
        int total;
        int files;
        int objects;
        int infected;
        String current = "";
        boolean running;
        boolean paused;
        boolean closed;
    }

    private static int scanCommand(int command, ResponseData in, RequestDataBuilder out) {
        Object object = get(in.getInt(1, 0));
        if (!(object instanceof Scan)) {
            return ERROR_PARAMETER;
        }
        Scan scan = (Scan) object;
        switch (command) {
            case 1701:
                synchronized (scan) {
                    scan.closed = true;
                    scan.notifyAll();
                }
                synchronized (NativeCommandHandler.class) {
                    objects.remove(in.getInt(1, 0));
                }
                return OK;
            case 1702:
            case 1703:
                synchronized (scan) {
                    scan.paused = command == 1702;
                    scan.notifyAll();
                }
                return OK;
            case 1704:
                return scan.running ? ERROR_FAILED : OK;
            case 1705:
                scanPaths(scan, new String[]{in.getString(13, "")});
                return OK;
            case 1706:
                scanPaths(scan, in.getStringArray(4));
                return OK;
            case 1707:
                synchronized (scan) {
                    int progress = scan.running ? (scan.total == 0 ? 0 : scan.files * 100 / scan.total) : 100;
                    out.addInt(5, progress).addInt(6, scan.files).addInt(7, scan.objects)
                            .addInt(8, scan.infected).addString(9, scan.current);
                }
                return OK;
            default: // 1708 next threat
                synchronized (scan) {
                    String[] threat = scan.threats.poll();
                    if (threat == null) {
                        return ERROR_FAILED;
                    }
                    out.addString(10, threat[0]).addString(11, threat[1]).addInt(12, 0);
                }
                return OK;
        }
    }

    private static void scanPaths(Scan scan, String[] paths) {
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            collect(new File(path), files);
        }
        synchronized (scan) {
            scan.running = true;
            scan.total += files.size();
        }
        try {
            for (File file : files) {
                synchronized (scan) {
                    while (scan.paused && !scan.closed) {
                        try {
                            scan.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                    if (scan.closed) {
                        return;
                    }
                    scan.current = file.getPath();
                }
                int objectsScanned = 1;
                boolean infected = false;
                try {
                    byte[] data = Files.readAllBytes(file.toPath());
                    infected = contains(data);
                    if (!infected && data.length > 4 && data[0] == 'P' && data[1] == 'K') {
                        int[] archive = scanArchive(file);
                        objectsScanned += archive[0];
                        infected = archive[1] != 0;
                    }
                } catch (IOException | OutOfMemoryError e) {
                    // unreadable files count as scanned and clean
                }
                synchronized (scan) {
                    scan.files++;
                    scan.objects += objectsScanned;
                    if (infected) {
                        scan.infected++;
                        scan.threats.add(new String[]{file.getPath(), EICAR_NAME});
                    }
                }
            }
        } finally {
            synchronized (scan) {
                scan.running = false;
            }
        }
    }

    private static void collect(File file, List<File> files) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    collect(child, files);
                }
            }
        } else if (file.isFile()) {
            files.add(file);
        }
    }

    private static int[] scanArchive(File file) {
        int entries = 0;
        try (ZipFile zip = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> all = zip.entries();
            while (all.hasMoreElements()) {
                ZipEntry entry = all.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                entries++;
                try (InputStream stream = zip.getInputStream(entry)) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    int read;
                    while ((read = stream.read(chunk)) > 0) {
                        buffer.write(chunk, 0, read);
                    }
                    if (contains(buffer.toByteArray())) {
                        return new int[]{entries, 1};
                    }
                }
            }
        } catch (IOException e) {
            // not a readable archive
        }
        return new int[]{entries, 0};
    }

    private static boolean contains(byte[] data) {
        outer:
        for (int i = 0; i + EICAR.length <= data.length; i++) {
            for (int j = 0; j < EICAR.length; j++) {
                if (data[i + j] != EICAR[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
