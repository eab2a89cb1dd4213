/*
 * Provides the two selectable scan levels, 1 basic and 2 default, from a lazily built static list
 * shared by all callers. toString gives each level's localized name for display.
 */
package unnamed;

import com.quanorix.ems.R;
import java.util.LinkedList;

public class ScanLevels {
    public static class ScanLevel {
        private int id;
        private int nameId;

        public ScanLevel(int id, int nameId) {
            this.id = id;
            this.nameId = nameId;
        }

        public int getId() {
            return id;
        }

        public int getNameId() {
            return nameId;
        }

        @Override
        public String toString() {
            return ResourceText.getString(nameId);
        }
    }

    private static LinkedList<ScanLevel> levels;

    public static LinkedList<ScanLevel> getLevels() {
        if (levels == null) {
            levels = new LinkedList<ScanLevel>();
            levels.add(new ScanLevel(1, R.string.scan_level_basic));
            levels.add(new ScanLevel(2, R.string.scan_level_default));
        }
        return levels;
    }

    /**
     * Returns the matching entry from the shared list. Any unknown id, for example 5, yields a new
     * level 2 object with the default name rather than the listed instance.
     */
    public static ScanLevel findLevel(int levelId) {
        ScanLevel scanLevel = null;
        LinkedList<ScanLevel> levels = getLevels();
        for (ScanLevel level : levels) {
            if (level.getId() == levelId) {
                scanLevel = level;
                break;
            }
        }
        if (scanLevel == null) {
            scanLevel = new ScanLevel(2, R.string.scan_level_default);
        }
        return scanLevel;
    }
}
