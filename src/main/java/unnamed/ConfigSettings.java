/*
 * Declares typed command codes through the inherited factory methods, each taking its key string
 * from the ConfigKeys constant of the same name; the factory chosen decides which side of a code
 * carries NoData.
 */
package unnamed;

import java.util.List;
import java.util.Set;

/**
 * Each CommandCode ties a key string to argument and result types, and NoData marks a missing
 * argument or result.
 */
public class ConfigSettings extends EventTypes {

    /**
     * Type parameters read as argument then result: withResult leaves the argument NoData,
     * withArgument leaves the result NoData, and withoutData (used by NESTED_KEY) sets both.
     */
    public final static CommandCode<NoData, List> LIST_VALUE_KEY = withResult(ConfigKeys.LIST_VALUE_KEY, List.class);
    public final static CommandCode<Integer, List> INT_LIST_KEY = withArgumentAndResult(ConfigKeys.INT_LIST_KEY, Integer.class, List.class);
    public final static CommandCode<NoData, Boolean> FLAG_KEY = withResult(ConfigKeys.FLAG_KEY, Boolean.class);
    public final static CommandCode<Integer, NoData> INT_KEY = withArgument(ConfigKeys.INT_KEY, Integer.class);
    public final static CommandCode<String, NoData> STRING_KEY = withArgument(ConfigKeys.STRING_KEY, String.class);
    public final static CommandCode<Boolean, NoData> BOOLEAN_KEY = withArgument(ConfigKeys.BOOLEAN_KEY, Boolean.class);
    public final static CommandCode<Boolean, NoData> BOOLEAN_KEY_2 = withArgument(ConfigKeys.BOOLEAN_KEY_2, Boolean.class);
    public final static CommandCode<NoData, Boolean> FLAG_KEY_2 = withResult(ConfigKeys.FLAG_KEY_2, Boolean.class);
    /**
     * List and Set are raw types here, so the code gives callers no element type and they must
     * cast the contents.
     */
    public final static CommandCode<NoData, Set> SET_KEY = withResult(ConfigKeys.SET_KEY, Set.class);
    public final static CommandCode<NoData, NoData> NESTED_KEY = withoutData(ConfigKeys.NESTED_KEY);

    /**
     * Extends EventKeys.EventNames, so the names declared there can also be reached through
     * ConfigKeys.
     */
    public interface ConfigKeys extends EventKeys.EventNames {
        String LIST_VALUE_KEY = "${929}";
        String FLAG_KEY = "${930}";
        String INT_KEY = "${931}";
        String STRING_KEY = "${932}";
        String BOOLEAN_KEY = "${933}";
        String BOOLEAN_KEY_2 = "${934}";
        String INT_LIST_KEY = "${935}";
        String FLAG_KEY_2 = "${936}";
        String SET_KEY = "${937}";
        String NESTED_KEY = "${938}";
    }
}
