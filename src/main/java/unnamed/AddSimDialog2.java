package unnamed;

import android.view.View;
import android.widget.EditText;

import com.quanorix.ems.R;

/**
 * Card dialog holding a SIM name and IMSI pair. Both fields are found in bindViews, so every
 * setter and updateTitle must run after it.
 */
public class AddSimDialog2 extends CardScreen {
	private EditText imsiField;
	private EditText simNameField;

	public AddSimDialog2() {
		setContentLayoutId(R.layout.antitheft_dialog_add_current_sim);
	}

	@Override
	public void bindViews(View root) {
		super.bindViews(root);
		imsiField = (EditText) root.findViewById(R.id.sim_imsi);

		simNameField = (EditText) root.findViewById(R.id.sim_name);
		simNameField.clearFocus();
	}

	/**
	 * Builds a new TrustedSim from the current text of both fields. An empty field gives an empty
	 * string, never null.
	 */
	public TrustedSim updateTitle() {
		TrustedSim sim = new TrustedSim();
		sim.setSimName(simNameField.getText().toString());
		sim.setImsi(imsiField.getText().toString());
		return sim;
	}

	public void setSimName(String title) {
		simNameField.setText(title);
	}

	public void setImsi(String imsi) {
		imsiField.setText(imsi);
	}

	public void setImsiEnabled(boolean enabled) {
		ViewUtils.setReadOnly(imsiField, !enabled);
	}
}
