package unnamed;

import java.util.LinkedList;

/**
 * Holds the age and count that LogMerger reads, and receives its merged list. Results stay null
 * until setResults is called.
 */
public class HistoryRequest {
    private int age;
    private int maxItems;
    private EventKey replyEvent;
    private LinkedList<HistoryItem2> results;

    public HistoryRequest(int age, int maxItems, EventKey replyEvent) {
        this.age = age;
        this.maxItems = maxItems;
        this.replyEvent = replyEvent;
    }

    public int getAge() {
        return age;
    }

    public int getMaxItems() {
        return maxItems;
    }

    public EventKey getReplyEvent() {
        return replyEvent;
    }

    public LinkedList<HistoryItem2> getResults() {
        return results;
    }

    public void setResults(LinkedList<HistoryItem2> result) {
        this.results = result;
    }
}
