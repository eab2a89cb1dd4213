/*
 * Holds queued event commands in arrival order for CommandDispatcher, which takes them one at a
 * time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * basic queue for events.
 */
class EventQueue {
    
    private List<Command> events = new ArrayList<>();

    public void enqueue(Command event) {
      events.add(event);
    }
    
    public boolean isEmpty() {
        return events.isEmpty();
    }

    /**
     * Takes from the front, so events leave in the order they were added; returns null on an empty
     * queue.
     */
    public Command dequeue() {
       Command result = null;
       if (events.size() > 0) {
          result = events.remove(0);
       }
       return result;
    }
    
    /**
     * Codes are compared by identity and data by equals, with two nulls equal, so the event moves
     * to the back: [A(x), B, A(x)] becomes [B, A(x)].
     */
    public void postUnique(Command event) {
        removeDuplicates(event);
        enqueue(event);
    }

    private void removeDuplicates(Command event) {
        for (Iterator<Command> it = events.iterator(); it.hasNext();) {
            Command queuedEvent = it.next();
            if (queuedEvent.getCode() == event.getCode() &&
                    ((queuedEvent.getData() == null && event.getData() == null) ||
                    (queuedEvent.getData() != null && queuedEvent.getData().equals(event.getData())))) {
                it.remove();
            }
        }
    }
}
