/*
 * Builds PageButton objects and collects buttons into lists. When no code is given, it derives a
 * default code from the label or icon id. The overloads differ only by arity, so create(int, int)
 * means icon and label, while create(int, int, int) means code, icon and label.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A factory for page buttons.
 */
public class PageButtons {

    private PageButtons() {
    }

    public static PageButton create(int iconId) {
        // The label id is 0, so the code falls back to the icon id: create(5) gives code 5.
        return create(iconId, 0, AccessRight.EVERYONE);
    }

    public static PageButton create(int iconId, int labelId) {
        return create(iconId, labelId, AccessRight.EVERYONE);
    }

    public static PageButton create(int code, int iconId, int labelId) {
        return create(code, iconId, labelId, AccessRight.EVERYONE);
    }

    public static PageButton create(int iconId, int labelId, AccessRight accessRight) {
        int code = computeCode(labelId, iconId);
        return new PageButton(code, iconId, labelId, accessRight);
    }

    public static PageButton create(int code, int iconId, int labelId, AccessRight accessRight) {
        return new PageButton(code, iconId, labelId, accessRight);
    }

    public static List<PageButton> listOf(PageButton... buttons) {
        return addAll(null, buttons);
    }

    public static List<PageButton> addAll(List<PageButton> list, PageButton... buttons) {
        // With a null list and no buttons, the result is null, so listOf() returns null rather
        // than an empty list.
        if (list == null && buttons.length > 0) {
            list = new ArrayList<PageButton>(buttons.length);
        }

        for (PageButton button : buttons) {
            list.add(button);
        }
        return list;
    }

    public static List<PageButton> addAll(List<PageButton> list, List<PageButton> buttonList) {
        // Appends into the given list and returns it; the result stays null when the list is null
        // and buttonList is null or empty.
        if (list == null && buttonList != null && buttonList.size() > 0) {
            list = new ArrayList<PageButton>(buttonList.size());
        }

        if (buttonList != null) {
            for (PageButton button : buttonList) {
                list.add(button);
            }
        }
        return list;
    }

    /**
     * Computes default button code based on ids. Text has priority over image
     *
     * @param string text id
     * @param icon   image id
     * @return default code
     */
    private static int computeCode(int string, int icon) {
        // If both ids are zero, the code stays -1 after an error is logged; for example, create(0,
        // 0) yields code -1.
        int result = -1;
        if (string != 0) {
            result = string;
        } else if (icon != 0) {
            result = icon;
        } else {
            Logger.log(LogZones.FLAG_ERROR, PageButtons.class, "${571}");
        }
        return result;
    }
}
