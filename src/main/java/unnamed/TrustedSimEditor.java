/*
 * Form for one trusted SIM with required name and IMSI fields, plus a confirmation dialog that the
 * owning page shows before removing the SIM in use. Both fields share one text watcher that reruns
 * validate. bindSim fills the fields and fillSim copies them back. The click listener given to the
 * editor is also passed to the dialog, so its buttons reach the same handler.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorix.ems.R;

public class TrustedSimEditor extends OverlayScreen {

  private final ConfirmDialogFragment deleteCommands;

  private final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
    @Override
    public void onTextChanged() {
      validate();
    }
  };

  private EditText nameField;
  private EditText imsiField;
  private View editorView;
  private TextView imsiLabel;

  public TrustedSimEditor() {
    deleteCommands = new ConfirmDialogFragment();

    setContentLayoutId(R.layout.antitheft_page_trusted_sim_edit);
    // Editing trusted SIMs requires ADMIN access.
    setRequiredAccess(AccessRight.ADMIN);
  }

  @Override
  public void bindViews(View view) {
    super.bindViews(view);
    editorView = view;

    imsiLabel = (TextView) view.findViewById(R.id.imsi_knowledge_label);
    nameField = (EditText) view.findViewById(R.id.sim_name);
    imsiField = (EditText) view.findViewById(R.id.sim_imsi);

    nameField.addTextChangedListener(textWatcher);
    imsiField.addTextChangedListener(textWatcher);

    EditTextStatus.watchRequiredField(nameField);
    EditTextStatus.watchRequiredField(imsiField);

    // The dialog's buttons are toolbarButton4 and toolbarButton17; TrustedSimPage treats
    // toolbarButton17 as the confirmed removal.
    deleteCommands.setContent(R.string.antitheft_delete_selected_sim, R.string.antitheft_remove_current_sim_from_trusted_confirmation,
        ToolbarButtons.toolbarButton4, ToolbarButtons.toolbarButton17);
    imsiLabel.setText(RtlMirror.prefixRtlMark(ResourceText.getString(R.string.antitheft_trusted_sim_note)));
  }

  @Override
  public void setClickListener(BaseController.ClickListener clickListener) {
    // Without this, the dialog's confirm button would not reach TrustedSimPage.onItemClick.
    deleteCommands.setClickListener(clickListener);
    super.setClickListener(clickListener);
  }

  public void bindSim(TrustedSim sim) {
    if (sim != null) {
      // Restored field text takes precedence over the SIM's stored values, but validation still
      // runs.
      if (!isRestored()) {
        nameField.setText(sim.getName());
        imsiField.setText(sim.getImsi());
      }

      validate();
    }

    // Runs even when sim is null. It focuses the name field, selects its text and shows the
    // keyboard, but only if no focus has been set yet.
    if (!isFocusSet()) {
      focusNameField();
    }
  }

  private void focusNameField() {
    nameField.requestFocus();
    nameField.selectAll();
    ViewUtils2.showKeyboard((View) nameField);
  }

  public void fillSim(TrustedSim entity) {
    entity.setName(nameField.getText().toString());
    entity.setImsi(imsiField.getText().toString());
  }

  @Override
  public void validate() {
    // Both trimmed fields must be non-empty; for example, name "Work" with IMSI " " is invalid.
    setInputValid(nameField.getText().toString().trim().length() > 0 && imsiField.getText().toString().trim().length() > 0);
  }

  public void findOverlayView() {
    deleteCommands.showInParent(editorView);
  }

  @Override
  protected void onRelease() {
    if (deleteCommands != null) {
      deleteCommands.release();
    }
    super.onRelease();
  }
}
