package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A named section of an ECP message in a namespace: properties, commands and resources.
 */
public class EcpContainer extends PropertyBase {
    private final String name;
    private final String namespace;
    private final List<NativeCommand> commands = new ArrayList<>();
    private final List<EcpResource> resources = new ArrayList<>();

    public EcpContainer(String name, String namespace) {
        this.name = name;
        this.namespace = namespace;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public EcpContainer add(Property property) {
        addProperty(property);
        return this;
    }

    public EcpContainer addProperty(String key, String value) {
        addProperty(new XmlElement(key, value));
        return this;
    }

    public EcpContainer addCommand(NativeCommand command) {
        commands.add(command);
        return this;
    }

    public NativeCommand newCommand(String commandName) {
        NativeCommand command = new NativeCommand(commandName, "1.0");
        addCommand(command);
        return command;
    }

    public EcpContainer addResource(EcpResource resource) {
        resources.add(resource);
        return this;
    }

    public List<NativeCommand> getCommands() {
        return commands;
    }

    public List<EcpResource> getResources() {
        return resources;
    }

    /**
     * @return the first command of that name, or {@link NativeCommand#EMPTY}.
     */
    public NativeCommand findCommand(String commandName) {
        for (NativeCommand command : commands) {
            if (command.getName().equals(commandName)) {
                return command;
            }
        }
        return NativeCommand.EMPTY;
    }

    void release() {
        for (NativeCommand command : commands) {
            command.close();
        }
    }

    public String toXml() {
        StringBuilder builder = new StringBuilder();
        builder.append("<container name=\"").append(EcpMessage.escape(name)).append("\" namespace=\"")
                .append(EcpMessage.escape(namespace)).append("\">\n");
        for (Property property : getChildren()) {
            builder.append(property.toXml());
        }
        for (NativeCommand command : commands) {
            builder.append(command.toXml());
        }
        for (EcpResource resource : resources) {
            builder.append(resource.toXml());
        }
        builder.append("</container>\n");
        return builder.toString();
    }
}
