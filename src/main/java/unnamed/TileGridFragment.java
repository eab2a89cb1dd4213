/*
 * Lays tiles out in rows inside a container view. bindViews must run first. Each addTile call
 * inflates a tile, sets its id and puts it in the current row, starting a new row every
 * columnCount tiles. It uses a single row when the column count is not positive or the container
 * is a HorizontalScrollView. finishLayout pads the last row with empty tiles and, for a
 * right-to-left scroll container outside restricted mode, scrolls to the right edge; tileCount
 * counts the empty tiles too.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** Helper fragment for adding tiles to grid view. Each new tile is added into first empty position. */
public class TileGridFragment extends BaseController implements ViewBinder {
    private View rootView = null;
    private ViewGroup tileContainer;
    private boolean hasExistingTiles;
    private ViewGroup currentRow = null;
    private int tileCount = 0;
    private int columnCount = FileLister.getInteger(R.integer.tileColumnCount);
    private View overlayView;
    private boolean enabled = true;

    @Override
    public void bindViews(View view) {
        rootView = view;
        tileContainer = (ViewGroup) view.findViewById(R.id.tileContainer);
        // Records whether the layout already held children, which changes where new rows are
        // inserted.
        hasExistingTiles = tileContainer.getChildCount() != 0;
        overlayView = view.findViewById(R.id.tileOverlay);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    public boolean hasHeader() {
        return getRootView().findViewById(R.id.statusContent) != null;
    }

    public View addTile(int aTileViewId) {
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());

        if (columnCount > 0 && !(tileContainer instanceof HorizontalScrollView)){
            boolean addToNewRow = tileCount % columnCount == 0;

            if (addToNewRow) {
                currentRow = (LinearLayout) inflater.inflate(R.layout.tileRow, tileContainer, false);

                if (hasExistingTiles) {
                    // Rows go in at index tileCount / columnCount + 1, leaving index 0 ahead of
                    // them: with columnCount 3, rows start at tile counts 0, 3 and 6 and land at
                    // indices 1, 2 and 3.
                    tileContainer.addView(currentRow, tileCount / columnCount + 1);
                } else {
                    tileContainer.addView(currentRow);
                }
            }
        } else if (currentRow == null) {
            currentRow = (LinearLayout) inflater.inflate(R.layout.tileRow, tileContainer, false);
            tileContainer.addView(currentRow);
        }

        View tileView = inflater.inflate(R.layout.tile, currentRow, false);
        if (RtlMirror.isRtl()) {
            // In RTL each tile is inserted at the front, so the first tile ends up at the right
            // end of its row.
            currentRow.addView(tileView, 0);
        } else {
            currentRow.addView(tileView);
        }

        tileCount++;

        tileView.setId(aTileViewId);

        return tileView;
    }

    public void finishLayout() {
        // Adds the empty tiles needed to fill the last row. For example, with columnCount 2 and tileCount
        // 5 it adds 1 tile, which completes the last row.
        int missingEmptytiles = columnCount > 0 ? (columnCount - tileCount % columnCount) % columnCount : 0;

        for (int i = 0; i < missingEmptytiles; i++) {
            addEmptyTile();
        }

        // Only for RTL outside restricted mode, the scroll container is moved to its right edge
        // 100 ms later.
        if(!ActivationCache.isRestricted() && RtlMirror.isRtl() && tileContainer instanceof HorizontalScrollView){
            final HorizontalScrollView scroll = (HorizontalScrollView) tileContainer;
            scroll.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scroll.fullScroll(View.FOCUS_RIGHT);
                }
            }, 100);
        }
    }

    /**
     * Also counts empty filler tiles once finishLayout has run.
     */
    public boolean hasOddTileCount() {
        return tileCount % 2 != 0;
    }

    private void addEmptyTile() {
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        View tileView = inflater.inflate(R.layout.emptyTile, currentRow, false);

        if (RtlMirror.isRtl()) {
            currentRow.addView(tileView, 0);
        } else {
            currentRow.addView(tileView);
        }

        tileCount++;
    }

    public void setEnabled(boolean aEnabled) {
        enabled = aEnabled;
        // A background resource of 0 clears the overlay's background; the overlay is clickable
        // only while the grid is disabled.
        overlayView.setBackgroundResource(enabled ? 0 : R.drawable.tileGridDisabledOverlay);
        overlayView.setClickable(!enabled);
    }

    public void clearTiles(){
        // Removes every child of the container, including those present at bind time.
        tileContainer.removeAllViews();
    }
}
