/*
 * Wizard controller whose layout is a DefaultWizardFragment.
 */
package unnamed;

public class SimpleWizardActivity extends WizardController2 {

    @Override
    protected WizardLayoutFragment createLayout() {
        return new DefaultWizardFragment();
    }

}
