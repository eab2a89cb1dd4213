package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Takes a snapshot of account groups and contact numbers and groups. It publishes only once no
 * newer change is reported.
 */
public class ContactsSyncTask extends WaitableTask<Long> implements TopTaskListener {
    @Override
    public void start() {
        try {
            long lastSyncTime;
            SyncResult syncResult;
            // Repeat while a newer change time is reported than the start of this sync
            do {
                // The time is taken before reading. A change reported with a later time then
                // forces a fresh read, and only the last SyncResult is published.
                lastSyncTime = ComponentRegistry.getComponent(Clock.class).getCurrentTime();
                syncResult = new SyncResult();
                NumberMatcher contactsService = Components.getComponent(NumberMatcher.class);
                syncResult.contacts = contactsService.getAccountGroups();
                Map<Integer, Set<String>> contactNumbers = contactsService.getAllNumbers();
                Map<Integer, Set<Integer>> contactGroups = contactsService.getContactsInGroups();
                syncResult.contactData.load(contactNumbers, contactGroups);
                publishProgress(1, null);
            }
            while (waitForResult() > lastSyncTime);
            publishResult(syncResult);
        }
        catch (PermissionException e) {
            fail();
        }
    }

    /**
     * Answers the interim message: the time of the latest contact change, which makes the sync
     * read again when it is newer than the start of the reading.
     */
    public void setSinceTime(Long time) {
        setResult(time);
    }

    public static class SyncResult {

        ContactNumberCache contactData = new ContactNumberCache();
        List<AccountGroup> contacts = new ArrayList<AccountGroup>();

        public List<AccountGroup> getContacts() {
            return contacts;
        }

        public ContactNumberCache getContactData() {
            return contactData;
        }
    }
}
