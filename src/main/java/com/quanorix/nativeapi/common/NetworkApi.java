/*
 * Runs HTTP requests for native code. register sends this class's name to the native side, which
 * then calls handleNativeCommand with a command number and a serialized request and gets back a
 * serialized reply. Open connections live in a static map, shared by all calls, keyed by integer
 * handles. The open command returns a handle in field 50, and the write, read, length, type,
 * address and close commands look the connection up by that field. Each reply carries a result
 * code in field 6: 0 for success, 1 for a thrown exception or a failed step, and -11 for an
 * unknown command.
 */
package com.quanorix.nativeapi.common;

import com.quanorix.commontools.common.proguard.KeepName;
import com.quanorix.commontools.common.proguard.NotShrinkable;
import com.quanorix.nativeapi.framework.NativeCommandHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;

import unnamed.HttpDownloader;
import unnamed.Logger;
import unnamed.LogZones;
import unnamed.RequestDataBuilder;
import unnamed.ResponseData;
import unnamed.StringUtils;

@KeepName
@NotShrinkable
public class NetworkApi {
    /**
     * Entries are added by createConnection and removed only by closeConnection.
     */
    private static HashMap<Integer, HttpDownloader> connections = new HashMap<>();

    /**
     * The counter is pre-incremented, so the first handle is 1. Handle 0 is never issued, which
     * means a missing field 50 (read as 0) never matches a connection.
     */
    private static int handleCounter = 0;

    @SuppressWarnings("PMD.MethodReturnsInternalArray")
    @KeepName
    @NotShrinkable
    public static byte[] handleNativeCommand(int command, byte[] data) {
        ResponseData input = new ResponseData(data);
        RequestDataBuilder output = new RequestDataBuilder();

        // field 6 of the output carries the result code
        try {
            if (100 == command) {
                openConnection(input, output);
            } else if (101 == command) {
                writeRequestBody(input, output);
            } else if (102 == command) {
                readResponse(input, output);
            } else if (103 == command) {
                closeConnection(input, output);
            } else if (104 == command) {
                getContentLength2(input, output);
            } else if (105 == command) {
                getContentType2(input, output);
            } else if (106 == command) {
                getServerAddress(input, output);
            } else {
                output.addInt(6, -11);
                Logger.log(LogZones.FLAG_ERROR, NetworkApi.class, "${841}", command);
            }
        } catch (Throwable ignored) {
            output.addInt(6, 1);
        }
        return output.build();
    }

    private static int nextHandle() {
        // Handles keep counting up and are not reused after a close.
        return ++handleCounter;
    }

    private static int createConnection(HttpDownloader.Builder connectionBuilder) {
        HttpDownloader connection = connectionBuilder.build();
        int handle = nextHandle();
        connections.put(handle, connection);

        return handle;
    }

    private static HttpDownloader getConnection(int connectionHandle) {
        HttpDownloader connection = connections.get(connectionHandle);
        // Throwing here ends the command through the catch in handleNativeCommand, which gives
        // result 1.
        if (connection == null) {
            throw new IllegalArgumentException("connection handle not found");
        }

        return connection;
    }

    private static HttpURLConnection getHttpConnection(
            ResponseData input
    ) {
        HttpURLConnection connection = null;
        int connectionHandle = input.getInt(50, 0);

        HttpDownloader connectionWrapper = getConnection(connectionHandle);

        if (connectionWrapper != null) {
            connection = connectionWrapper.getConnection();
        }

        return connection;
    }

    private static void openConnection(ResponseData input,
                                       RequestDataBuilder output
    )
            throws IOException {
        // A port of 0 leaves the port out of the URL, so the scheme's default port applies.
        String targetHost = input.getString(21, "");
        Long targetPort = input.getLong(22, 0L);
        String targetPath = input.getString(23, "");
        boolean ssl = input.getBoolean(26, false);
        String additional = "";

        int method = input.getInt(10, 0);

        // method 0 passes the query in the URL
        if (method == 0) {
            // Example: a query of "a=1&b=2" makes additional "?a=1&b=2". For any other method
            // value the query field is ignored.
            String queryString = input.getString(41, "");
            if (!StringUtils.isBlank(queryString)) {
                additional = '?' + queryString;
            }
        }

        String url = buildUrl(targetHost, targetPort, targetPath, ssl, additional);
        HttpDownloader.Builder connectionBuilder =
                new HttpDownloader.Builder()
                        .setUrl(url)
                        .setMode(method == 0
                                ? 2
                                : 6)
                        .setTimeout(input.getInt(52, 30000));

        // The handle is registered and written to the reply before connecting, so it is returned
        // even if a later step throws.
        int connectionHandle = createConnection(connectionBuilder);
        output.addInt(50, connectionHandle);

        HttpDownloader connection = getConnection(connectionHandle);

        boolean nextStep = true;

        String userName = input.getString(30, null);
        String password = input.getString(31, null);
        // Authentication runs only when both the user name and the password are nonblank. The
        // request settings are applied before it and again before connecting.
        if (!StringUtils.isBlank(userName) && !StringUtils.isBlank(password)) {
            configureRequest(input, method, connectionBuilder);
            nextStep = connection.authenticate(userName, password);
        }

        if (nextStep) {
            configureRequest(input, method, connectionBuilder);

            byte[] postData = input.getBytes2(40);

            // An empty body uploads nothing.
            if (postData.length > 0) {
                connection.uploadBytes(postData);
            }

            connection.connect();

            // Result 0 here means only that connect returned. The response is read later through
            // command 102.
            output.addInt(6, 0);
        } else {
            output.addInt(6, 1);
        }
    }

    private static void configureRequest(
            ResponseData input,
            int method,
            HttpDownloader.Builder connection
    ) {
        // Only method 1 becomes POST, and every other value, including unknown ones, becomes GET.
        connection.setMethod(
                1 == method ? "POST" : "GET");

        String contentType = input.getString(42, "");
        if (!StringUtils.isBlank(contentType)) {
            connection.setHeader("Content-Type", contentType);
        }

        String httpHeadersString = input.getString(51, "");
        if (!StringUtils.isBlank(httpHeadersString)) {
            // The header block is split on CRLF, and lines without a colon or starting with one
            // are skipped. Example: "Accept: text/html" gives the name "Accept" and the value "
            // text/html", keeping the leading space.
            String[] httpHeaders = httpHeadersString.split("\\r\\n");
            for (String line : httpHeaders) {
                int propertyNameEndIndex = line.indexOf(":");

                if (propertyNameEndIndex > 0) {
                    connection.setHeader(
                            line.substring(0, propertyNameEndIndex),
                            line.substring(propertyNameEndIndex + 1));
                }
            }
        }
    }

    private static String buildUrl(String targetHost,
                                   Long targetPort,
                                   String targetPath,
                                   boolean ssl,
                                   String additional) {
        StringBuilder urlBuilder = new StringBuilder();

        if (ssl) {
            urlBuilder.append("https://");
        } else {
            urlBuilder.append("http://");
        }

        urlBuilder.append(targetHost);

        if (targetPort != 0L) {
            urlBuilder.append(':').append(targetPort);
        }

        if (!StringUtils.isBlank(targetPath) || !StringUtils.isBlank(additional)) {
            if (!targetPath.startsWith("/")) {
                urlBuilder.append('/');
            }
            urlBuilder.append(targetPath).append(additional);
        }

        return urlBuilder.toString();
    }

    private static void writeRequestBody(ResponseData input,
                                         RequestDataBuilder output) throws IOException {
        HttpURLConnection connection = getHttpConnection(input);

        // Writes straight to the underlying connection's output stream, found through the handle
        // in field 50.
        connection.getOutputStream().write(input.getBytes2(40));

        output.addInt(6, 0);
    }

    private static void readResponse(ResponseData input,
                                     RequestDataBuilder output) throws IOException {
        HttpURLConnection connection = getHttpConnection(input);
        int readBytesCount;
        int result = 0;
        // The buffer size comes from field 61 and defaults to 1. The whole buffer goes into field
        // 60 whatever was read, so the caller must rely on the count in field 61, which is -1 at
        // end of stream.
        byte[] buffer = new byte[input.getInt(61, 1)];

        try {
            readBytesCount = connection.getInputStream().read(buffer);
            output.addBytes(60, buffer);
            output.addInt(61, readBytesCount);
        } catch (IOException readException) {
            // A non-200 status is returned in field 54 with result 0. For example, a 404 gives
            // 54=404 and 6=0, while a read failure on a 200 response gives result 1.
            if (HttpURLConnection.HTTP_OK != connection.getResponseCode()) {
                output.addInt(54, connection.getResponseCode());
            } else {
                result = 1;
            }
        }

        output.addInt(6, result);
    }


    private static void closeConnection(ResponseData input,
                                        RequestDataBuilder output) {
        // An unknown handle throws before the remove, so the reply gets result 1 and the map is
        // unchanged.
        getConnection(input.getInt(50, 0)).disconnect2();
        connections.remove(input.getInt(50, 0));
        output.addInt(6, 0);
    }

    private static void getContentLength2(ResponseData input,
                                          RequestDataBuilder output) {
        HttpURLConnection connection = getHttpConnection(input);
        // HttpURLConnection reports -1 when the length is not known.
        output.addInt(61, connection.getContentLength());
        output.addInt(6, 0);
    }

    private static void getContentType2(ResponseData input,
                                        RequestDataBuilder output) {
        HttpURLConnection connection = getHttpConnection(input);
        output.addString(62, connection.getContentType());
        output.addInt(6, 0);
    }

    private static void getServerAddress(ResponseData input,
                                         RequestDataBuilder output) throws UnknownHostException {
        HttpURLConnection connection = getHttpConnection(input);

        // When this is false, fields 70 to 72 are left out.
        output.addBoolean(73, connection != null);

        if (connection != null) {
            URL url = connection.getURL();
            // Resolves the host name, which can block, and an UnknownHostException ends with
            // result 1. URL.getPort gives -1 for a URL built without a port.
            InetAddress address = InetAddress.getByName(url.getHost());
            output.addString(70, address.getHostAddress());
            output.addInt(71, url.getPort());
            // 1 for IPv4, 2 otherwise
            output.addInt(72, address instanceof Inet4Address ?
                    1 : 2);
        }

        output.addInt(6, 0);
    }


    public static void register() {
        RequestDataBuilder inputParams = new RequestDataBuilder();
        // The class name goes in slash form, "com/quanorix/nativeapi/common/NetworkApi", which is the
        // form JNI uses for class lookups.
        inputParams.addString(5, NetworkApi.class.getName().replace('.', '/'));

        // A nonzero result is only logged, and since this method returns void the caller cannot
        // see the failure.
        int result = NativeCommandHandler.executeCommand(1500, inputParams,
                new ResponseData());

        if (result != 0) {
            Logger.log(LogZones.FLAG_ERROR, NetworkApi.class, "${840}", result);
        }
    }
}
