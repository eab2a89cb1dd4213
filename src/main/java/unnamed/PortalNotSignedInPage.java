/*
 * Screen shown when no portal account is signed in, offering create-account and sign-in buttons.
 * Both buttons use the fragment itself as their click listener, so their clicks go through its
 * click handling by view id.
 */
package unnamed;

import android.view.View;

import com.quanorix.ems.R;

public class PortalNotSignedInPage extends BaseContentFragment {
  public PortalNotSignedInPage() {
    setContentLayoutId(R.layout.portal_not_signed_in_page);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void bindViews(final View view) {
    super.bindViews(view);

    final View createAccountButton = view.findViewById(R.id.create_account_button);
    createAccountButton.setOnClickListener(this);

    final View signInButton = view.findViewById(R.id.sign_in_button);
    signInButton.setOnClickListener(this);
  }
}
