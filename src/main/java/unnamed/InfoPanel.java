/*
 * Content fragment for the main debug screen: a vertical button list plus several text views whose
 * contents callers set from outside. bindViews resolves all views from the info_panel layout.
 * Every setter and addButton writes through those references, so they must run after binding.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InfoPanel extends BaseContentFragment
{
    /**
     * Null until bindViews runs.
     */
    private LinearLayout buttonContainer;
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;
    private TextView fourthText;
    private TextView fifthText;
    private TextView sixthText;
    
    public InfoPanel()
    {
        setContentLayoutId(R.layout.info_panel);
    }
    
    public void setSecondText(String stat)
    {
        secondText.setText(stat);
    }

    public void setFirstText(String stat)
    {        
        firstText.setText(stat);        
    }
    
    public void setThirdText(String stat)
    {
        thirdText.setText(stat);
    }
    
    public void setFourthText(String stat)
    {
        fourthText.setText(stat);
    }
    
    public void setFifthText(String stat)
    {
        fifthText.setText(stat);
    }
    
    /**
     * After the superclass binding, looks up the container and each text view by id in the given
     * root view.
     */
    @Override
    public void bindViews(View view)
    {
        super.bindViews(view);               
        
        buttonContainer = (LinearLayout)view.findViewById(R.id.button_container);
        
        firstText = (TextView)view.findViewById(R.id.first_text);
        secondText = (TextView)view.findViewById(R.id.second_text);
        thirdText = (TextView)view.findViewById(R.id.third_text);
        fourthText = (TextView)view.findViewById(R.id.fourth_text);        
        fifthText = (TextView)view.findViewById(R.id.fifth_text);
        sixthText = (TextView)view.findViewById(R.id.sixth_text);
        
    }
    
    public void addButton(int textId, View.OnClickListener clickListener)
    {
        // Appends at the end, with no tag.
        addButtonAt(textId, buttonContainer.getChildCount(), clickListener, null);
    }
    
    /**
     * index goes straight to LinearLayout.addView, so it must lie between 0 and the current child
     * count. Unlike ButtonPanel, the button keeps its inflated id and carries the tag instead.
     */
    private void addButtonAt(int textId, int index, View.OnClickListener clickListener, Object tag)
    {
        // Inflated with attachToRoot false, so the container's layout params apply but the view is
        // added only by the explicit addView below.
        Button inflated = (Button)LayoutInflater.from(getRootView2().getContext()).inflate(R.layout.panel_button, buttonContainer, false);
        inflated.setText(textId);
        inflated.setOnClickListener(clickListener);        
        inflated.setTag(tag);
        
        buttonContainer.addView(inflated, index);
    }

    
}
