/*
 * Declares the MESSAGE command, taking a raw Pair argument and returning NoData.
 */
package unnamed;

import android.util.Pair;

public class MessageCommands extends EventTypes {
    public interface MessageCommandKeys extends Keys {
        String MESSAGE = "${997}";
    }


    public static final CommandCode<Pair, NoData> MESSAGE = newCommand("${997}", Pair.class);

}
