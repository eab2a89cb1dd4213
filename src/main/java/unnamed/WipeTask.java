package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Environment;
import android.provider.ContactsContract;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Wipes the owner's data from a stolen device: deletes the contacts, the accounts (unless a factory
 * reset follows) and the files on the external storage drives, reports message 1 when the data is
 * deleted, and then, when asked, overwrites the free space of the drives so deleted files cannot
 * be recovered. Its result tells WipeModule whether the wipe finished (2) or was cancelled to
 * restart (the WIPE_STATE setting then, 3): message 1 reaches WipeModule through the main thread,
 * so the setting may not read 2 yet when the task ends.
 */
public class WipeTask extends WorkerTask {

    public static final int MSG_DATA_DELETED = 1;

    private static final int BLOCK_SIZE = 64 * 1024;

    private final List<String> drives = new ArrayList<>();
    private boolean deleteFiles = true;
    private boolean rewriteStorageAfterWipe;
    private boolean skipAccountsDeletion;

    public WipeTask() {
        File external = Environment.getExternalStorageDirectory();
        if (external != null) {
            drives.add(external.getAbsolutePath());
        }
    }

    public void setDeleteFiles(boolean deleteFiles) {
        this.deleteFiles = deleteFiles;
    }

    public void setRewriteStorageAfterWipe(boolean rewriteStorageAfterWipe) {
        this.rewriteStorageAfterWipe = rewriteStorageAfterWipe;
    }

    public void setSkipAccountsDeletion(boolean skipAccountsDeletion) {
        this.skipAccountsDeletion = skipAccountsDeletion;
    }

    public synchronized void addDrive(String path) {
        if (!drives.contains(path)) {
            drives.add(path);
        }
    }

    public synchronized void removeDrive(String path) {
        drives.remove(path);
    }

    private synchronized List<String> getDrives() {
        return new ArrayList<>(drives);
    }

    @Override
    public void start() {
        if (deleteFiles) {
            deleteContacts();
            if (!skipAccountsDeletion) {
                deleteAccounts();
            }
            for (String drive : getDrives()) {
                if (isCancelled()) {
                    break;
                }
                deleteContent(new File(drive));
            }
            if (!isCancelled()) {
                sendResult(MSG_DATA_DELETED, null);
            }
        }
        if (rewriteStorageAfterWipe) {
            for (String drive : getDrives()) {
                if (isCancelled()) {
                    break;
                }
                overwriteFreeSpace(new File(drive));
            }
        }
        setInput(isCancelled() ? Settings3.getValue(AntitheftSettings.WIPE_STATE) : Integer.valueOf(2));
    }

    private void deleteContacts() {
        try {
            AppContext.getContext().getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, null, null);
        } catch (RuntimeException e) {
            Logger.log(LogZones.FLAG_ERROR, WipeTask.class, e);
        }
    }

    private void deleteAccounts() {
        try {
            AccountManager accountManager = AccountManager.get(AppContext.getContext());
            for (Account account : accountManager.getAccounts()) {
                accountManager.removeAccount(account, null, null, null);
            }
        } catch (RuntimeException e) {
            Logger.log(LogZones.FLAG_ERROR, WipeTask.class, e);
        }
    }

    /**
     * Deletes everything below the directory, keeping the directory itself.
     */
    private void deleteContent(File directory) {
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (isCancelled()) {
                return;
            }
            if (child.isDirectory()) {
                deleteContent(child);
            }
            child.delete();
        }
    }

    /**
     * Fills the free space of the drive with zeros, then deletes the filler file.
     */
    private void overwriteFreeSpace(File drive) {
        File filler = new File(drive, ".wipe_" + System.currentTimeMillis());
        byte[] block = new byte[BLOCK_SIZE];
        try (FileOutputStream out = new FileOutputStream(filler)) {
            while (!isCancelled() && drive.getUsableSpace() > BLOCK_SIZE) {
                out.write(block);
            }
        } catch (IOException e) {
            // the drive is full or gone
        } finally {
            filler.delete();
        }
    }
}
