package unnamed;

import com.quanorix.ems.R;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class BlockedNumberToast extends NavigationHelper {

    /**
     * Shows a long, vertically centered toast: the blocked-number text, a space, then the number.
     * Toast needs a thread with a Looper.
     */
    public static void startAppSettings(String number) {
        Context context = AppContext.getContext();
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.blockedNumberToast, null);

        TextView textInfo = (TextView)layout.findViewById(R.id.toastText);

        textInfo.setText(ResourceText.getString(R.string.blockedNumberToastText) + " " + number);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
