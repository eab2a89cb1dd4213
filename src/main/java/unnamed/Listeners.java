/*
 * Holds a single callback interface that takes no arguments and returns nothing.
 */
package unnamed;

public class Listeners {

    public interface Listener {

        void onEvent();
    }
}
