package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A file sent with an ECP message; commands refer to it by its index.
 */
public class EcpResource {
    public enum Kind {
        MULTIPART
    }

    private final Kind kind;
    private final int index;
    private final String name;
    private final String path;

    public EcpResource(Kind kind, int index, String name, String path) {
        this.kind = kind;
        this.index = index;
        this.name = name;
        this.path = path;
    }

    public Kind getKind() {
        return kind;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /**
     * The file's bytes go Base64 encoded; a file that cannot be read goes empty.
     */
    public String toXml() {
        String data = "";
        try {
            data = java.util.Base64.getEncoder().encodeToString(Files.readAllBytes(new File(path).toPath()));
        } catch (IOException e) {
            Logger.log(LogZones.FLAG_ERROR, EcpResource.class, e);
        }
        return "<resource kind=\"" + kind + "\" id=\"" + index + "\" name=\"" + EcpMessage.escape(name) + "\">" + data + "</resource>\n";
    }
}
