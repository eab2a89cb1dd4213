/*
 * Callback from the password unlock page: the unlock button delivers the typed password, and the
 * forgot link calls onForgotPassword.
 */
package unnamed;

public interface UnlockListener {
    public void onForgotPassword();
    public void onPasswordEntered(String password);
}
