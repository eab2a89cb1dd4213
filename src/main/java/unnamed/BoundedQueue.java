/*
 * Holds up to capacity items, evicting from the opposite end when full: pushFront drops the last
 * item and pushBack the first, so the pushed item always stays.
 */
package unnamed;

import java.util.LinkedList;

public class BoundedQueue<T> {
    private final int capacity;
    private final LinkedList<T> items;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
        this.items = new LinkedList<T>();
    }

    public void pushFront(T elem) {
        // With capacity zero this removes from an empty list and throws.
        if (items.size() >= capacity) {
            items.removeLast();
        }
        items.addFirst(elem);
    }

    public void pushBack(T elem) {
        if (items.size() >= capacity) {
            items.removeFirst();
        }
        items.add(elem);
    }

    public int size() {
        return items.size();
    }

    public T getItem(int index) {
        return items.get(index);
    }

    public void clear() {
        items.clear();
    }
}
