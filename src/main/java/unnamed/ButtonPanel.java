/*
 * Content fragment whose layout holds a LinearLayout of buttons. bindViews captures that
 * container, and each addButton call inflates one panel button into it.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ButtonPanel extends BaseContentFragment
{
    private LinearLayout container;

    public ButtonPanel()
    {
        setContentLayoutId(R.layout.button_panel);
    }
    
    @Override
    public void bindViews(View view)
    {
        super.bindViews(view);        
        
        container = (LinearLayout)view.findViewById(R.id.button_container);        
    }
    
    /**
     * Needs bindViews to have run first, because container is null until then. The text resource
     * id doubles as the view id, so adding the same label twice gives two views with equal ids.
     */
    public void addButton(int textId, View.OnClickListener onClickListener)
    {
        Button inflated = (Button)LayoutInflater.from(getRootView2().getContext()).inflate(R.layout.panel_button, container, false);
        inflated.setText(textId);
        inflated.setOnClickListener(onClickListener);
        inflated.setId(textId);        
        // Passing the current child count as the index appends the button at the end.
        container.addView(inflated, container.getChildCount());
    }
    

}
