/*
 * Host content whose layout has a container into which one other content at a time is placed; a
 * held status fragment is bound to the same root views.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


public class ContentHostFragment extends BaseContentFragment {

    private ViewGroup contentContainer;

    private SecurityStatusFragment contentHolder = new SecurityStatusFragment();

    public ContentHostFragment() {
        setContentLayoutId(R.layout.content_host);
    }

    public SecurityStatusFragment getContent() {
        return contentHolder;
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        contentHolder.bindViews(rootView);
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
    }

    public void showContent(BaseContentFragment content) {
        // Old views are removed first so the container holds only the new content; bindViews must
        // have run, or the container is still null.
        contentContainer.removeAllViews();
        content.createView(LayoutInflater.from(contentContainer.getContext()), contentContainer, null);
    }

}
