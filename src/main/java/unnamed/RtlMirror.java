package unnamed;

import com.quanorix.ems.R;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;


/**
 * Mirrors bitmaps, text and view trees for RTL languages. Each public method checks isRtl itself
 * and leaves its input unchanged when it is false.
 */
public class RtlMirror {

    /**
     * Returns true if currently set language is RTL.
     *
     * @return True if current language is RTL, false otherwise
     */
    public static boolean isRtl() {
        return FileLister.exists(R.bool.rtlLanguage);
    }

    /**
     * Returns Bitmap object loaded from given resource ID. If current language is RTL, it's mirrored.
     *
     * @param resId Resource ID of bitmap
     * @return Bitmap
     */
    public static Bitmap loadMirroredBitmap(int resId) {
        Bitmap result = null;

        // Non-positive IDs return null without decoding. A null result from decodeResource is
        // passed through unmirrored.
        if (resId > 0) {
            result = BitmapFactory.decodeResource(AppContext.getInstance().getResources(), resId);

            if (result != null && isRtl()) {
                Matrix matrix = new Matrix();
                // preScale(-1, 1) flips horizontally. createBitmap shifts the transformed pixels
                // back into bounds, so no translate is needed. true enables filtering.
                matrix.preScale(-1.0f, 1.0f);
                result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
            }
        }

        return result;
    }

    /**
     * Returns the same string after adding RTL mark if language is RTL, otherwise returning same string.
     *
     * @param text String to handle
     * @return String with RTL mark prefixed or same string if not in RTL mode
     */
    public static CharSequence prefixRtlMark(CharSequence text) {
        // U+200F is the right-to-left mark, so bidi layout treats the text as RTL even when it
        // starts with neutral or LTR characters. Concatenation turns the input into a plain
        // String, so spans are lost in RTL mode.
        return isRtl() ? "\u200F" + text : text;
    }

    /**
     * Mirrors given view and all it's children, if current language is RTL.
     *
     * @param v View to mirror
     */
    public static void mirrorView(View v) {
        if (isRtl()) {
            if (v != null) {
                // Passing true keeps the root's own layout params. The root's content and all
                // descendants, including their params, are mirrored.
                mirrorViewTree(v, true);
            } else {
                Logger.log(LogZones.FLAG_ERROR, RtlMirror.class, new Object[]{"${624}"});
            }
        }
    }

    /*** Tree recursion ***/

    protected static void mirrorViewTree(View v, boolean skipLayoutParams) {
        // Content is mirrored before children. A horizontal LinearLayout is reversed first, then
        // its children are visited in the new order.
        if (!skipLayoutParams) {
            mirrorParams(v);
        }

        mirrorViewContent(v);
        if (v instanceof ViewGroup) {
            mirrorChildren((ViewGroup) v);
        }
    }

    /**
     * Iterates over children and recursively continue to mirror children
     *
     * @param layout Layout to iterate over
     */
    private static void mirrorChildren(ViewGroup layout) {
        // The count is read once. Mirroring a child does not add or remove views from this layout.
        int childViews = layout.getChildCount();
        for (int index = 0; index < childViews; ++index) {
            mirrorViewTree(layout.getChildAt(index), false);
        }
    }

    /*** Mirror modifiers ***/

    /**
     * Changes layout params if they are not already mirrored
     *
     * @param view View to change layout params for
     */
    private static void mirrorParams(View view) {
        // The tag makes this idempotent, so a second mirrorView on the same tree does not swap
        // params back.
        Object paramsSet = view.getTag(R.id.rtlParamsMirroredTag);
        if (paramsSet == null) {
            mirrorLayoutParams(view);

            // Mark to avoid re-setting
            view.setTag(R.id.rtlParamsMirroredTag, true);
        }
    }


    /**
     * Changes content of for example TextViews to be RTL-oriented (behaviour is slightly different than mirrorParams())
     *
     * @param view View to mirror content of
     */
    private static void mirrorViewContent(View view) {
        // This tag is separate from the params tag, so a view mirrored earlier as a root still
        // gets its params mirrored later when it is reached as a child.
        Object paramsSet = view.getTag(R.id.rtlContentMirroredTag);
        if (paramsSet == null) {
            mirrorViewType(view);

            // Mark to avoid re-setting
            view.setTag(R.id.rtlContentMirroredTag, true);
        }
    }

    /**
     * Mirrors content of given view according to it's class
     *
     * @param view View to mirror
     */
    private static void mirrorViewType(View view) {
        // These checks are not exclusive, so a view may match more than one branch.
        if (view instanceof TextView) {
            mirrorTextView((TextView) view);
        }

        if (view instanceof ImageView) {
            if (view.getId() == R.id.rtlRotatedImage) {
                // Sets an absolute angle of 90, replacing any existing rotation.
                setRotationAngle(view, 90f);
            }
        }

        if (view instanceof LinearLayout) {
            LinearLayout linear = (LinearLayout) view;

            // Only horizontal layouts are reversed. Vertical order has no left or right.
            if (linear.getOrientation() == LinearLayout.HORIZONTAL) {
                reverseChildren(linear);
            }
        }
    }

    private static void setRotationAngle(View view, float angle) {
        view.setRotation(angle);
    }

    /**
     * Changes order of children of given layout by moving them all to buffer, removing them and then adding them
     * in reverse order
     *
     * @param layout LinearLayout to reverse view order of
     */
    private static void reverseChildren(LinearLayout layout) {
        // Children are buffered first because removeAllViews empties the layout being read, then
        // they are added back last to first.
        LinkedList<View> allChildren = new LinkedList<View>();
        int childs = layout.getChildCount();
        for (int index = 0; index < childs; ++index) {
            allChildren.add(layout.getChildAt(index));
        }

        // Remove and add again in reverse order
        layout.removeAllViews();
        for (int index = allChildren.size() - 1; index >= 0; --index) {
            layout.addView(allChildren.get(index));
        }
    }

    /**
     * Simple TextView mirroring includes swapping gravity left and right and mirroring with rotation property
     *
     * @param view TextView to set mirrored gravity
     */
    private static void mirrorTextView(TextView view) {
        int gravity = view.getGravity();

        // Swap gravity flag
        gravity = mirrorGravity(gravity);

        // The rotation is then negated: 0 stays 0 and 90 becomes -90.
        view.setGravity(gravity);

        // Mirror the text
        view.setRotation(-view.getRotation());
    }

    /**
     * Layout params mirrorer swaps rules that are of type Left for Right and vice-versa
     *
     * @param view View to mirror layout params for
     */
    private static void mirrorLayoutParams(View view) {
        // Branches are not exclusive. RelativeLayout, FrameLayout and LinearLayout params are all
        // MarginLayoutParams, so their margins are swapped too. Finally setLayoutParams re-applies
        // the edited object.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            // swapRules edits this array in place. Each pair is swapped both ways, so whichever
            // side was set moves to the other.
            int[] rules = ((RelativeLayout.LayoutParams) params).getRules();

            // Swap all left and right alignment rules
            swapRules(rules, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_RIGHT);
            swapRules(rules, RelativeLayout.LEFT_OF, RelativeLayout.RIGHT_OF);
            swapRules(rules, RelativeLayout.ALIGN_LEFT, RelativeLayout.ALIGN_RIGHT);
        }

        // Mirror gravity
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
            layoutParams.gravity = mirrorGravity(layoutParams.gravity);
        }

        // Mirror gravity
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            layoutParams.gravity = mirrorGravity(layoutParams.gravity);
        }

        // Swap margins
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            int leftmargin = marginParams.leftMargin;
            marginParams.leftMargin = marginParams.rightMargin;
            marginParams.rightMargin = leftmargin;
        }

        // Replace rules in given layout params object
        view.setLayoutParams(params);
    }

    private static int mirrorGravity(int gravity) {
        // Flag 2 is checked first. If both 2 and 4 are set, only 2 is replaced, which leaves 4.
        if (Flags.hasFlag(gravity, 2)) {
            gravity = swapGravityFlag(gravity, 2, 4);
        } else if (Flags.hasFlag(gravity, 4)) {
            gravity = swapGravityFlag(gravity, 4, 2);
        }

        return gravity;
    }

    /**
     * Swaps gravity value by removing one flag and adding another one
     *
     * @param property Number with gravity information
     * @param remove   Flag to remove
     * @param add      Flag to add
     * @return Number with new gravity flag
     */
    private static int swapGravityFlag(int property, int remove, int add) {
        // Example: property 3, remove 2, add 4 gives (3 & ~2) | 4 = 1 | 4 = 5.
        return (property & ~remove) | add;
    }


    /**
     * Swaps relative layout rules in given array
     *
     * @param rules         Alignment rules array
     * @param left          Left rule flag
     * @param rightRuleFlag Right rule flag
     */
    private static void swapRules(int[] rules, int left, int rightRuleFlag) {
        // Example: ALIGN_PARENT_LEFT set and ALIGN_PARENT_RIGHT 0 become LEFT 0 and RIGHT set.
        // Anchor view IDs move the same way.
        int leftRuleValue = rules[rightRuleFlag];
        rules[rightRuleFlag] = rules[left];
        rules[left] = leftRuleValue;
    }

}
