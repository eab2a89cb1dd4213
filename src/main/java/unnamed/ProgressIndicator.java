/*
 * Shows a row of step markers for a progress value inside the given layout. The marker list is
 * created on first use, rebuilt whenever the step count changes, and then re-marked for the
 * current step, mirrored for right-to-left languages.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;

import unnamed.ListAdapterKit.SwipeDirection;
import unnamed.ListAdapterKit.ItemListCallback;

public class ProgressIndicator extends BaseController
{
    private View progressView;

    private DataListView<Integer> progressCounter;

    public ProgressIndicator(View progressLayout)
    {
        progressView = progressLayout;
    }

    public void setProgress(int currentWeight, int maxWeight)
    {
        // The list is created lazily, so it binds to progressView only when progress is first
        // shown.
        if(progressCounter == null)
        {
            progressCounter = createProgressList();
        }

        // getPosition is used as the number of markers currently held; the list is rebuilt only
        // when maxWeight differs from it.
        int currentMaxWeight = progressCounter.getPosition();
        if(maxWeight != currentMaxWeight)
        {
            rebuildItems(maxWeight);
        }

        markStep(currentWeight);

        progressView.setVisibility(View.VISIBLE);
    }

    public void hide()
    {
        progressView.setVisibility(View.GONE);
    }

    private DataListView<Integer> createProgressList()
    {
        DataListView<Integer> progress = new DataListView<Integer>(R.layout.progressStepItem, new ItemListCallback<Integer>() {
            @Override
            public void bindEntity(Integer item, View view, SwipeDirection direction) {
                // Clears the row's click listener so that progress markers do not react to taps.
                view.setOnClickListener(null);
            }
        });
        progress.setRowLayoutId(R.layout.progressStepRow);
        progress.bindViews(progressView);
        progress.setVisible(true);

        return progress;
    }

    private void rebuildItems(int count)
    {
        progressCounter.clearItems();
        // Adds one marker per step, holding values 0 to count-1.
        for(int i = 0; i < count; ++i)
        {
            progressCounter.addItem(i);
        }
    }

    private void markStep(int currentStep)
    {
        int stepsCount = progressCounter.getPosition();
        boolean isRtlLanguage = RtlMirror.isRtl();

        for(int i = 1; i <= stepsCount; ++i)
        {
            boolean markItem;
            if(isRtlLanguage)
            {
                // In right-to-left mode the step position is counted from the other end. With 5
                // steps and currentStep 2, the marked i is 5-2+1 = 4.
                markItem = i == (stepsCount - currentStep) + 1;
            }
            else
            {
                markItem = i == currentStep;
            }

            // Steps are numbered from 1 here, while the list is indexed from 0.
            int progressItemIndex = i - 1;
            if(markItem)
            {
                progressCounter.removeItem(progressItemIndex);
            }
            else
            {
                progressCounter.selectItem(progressItemIndex);
            }
        }
    }
}
