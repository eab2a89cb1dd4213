package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Page for selecting an activation type
 */
@AnalyticsName(value = "ActivationTypes")
public class ActivationTypesPage extends BasePage implements WizardPage {

    protected LicenseState licenseState;
    private List<ActivationItem> activationItems;
    private ActivationSummary summary;
    private PurchaseOptionsPage purchaseScreen = new PurchaseOptionsPage();
    /**
     * createPresenter runs during construction, before a subclass's own fields are set, so an
     * override must not rely on them.
     */
    protected ActivationTypesPresenter presenter = createPresenter();

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public void setWizardController(WizardController wizardController) {
        super.setWizardController(wizardController);
        purchaseScreen.setWizardController(wizardController);
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        purchaseScreen.getPresenter().attachTo(getController().getContainer());
        purchaseScreen.attachPage(pageFrame);
        activationItems = loadActivationItems();
        presenter.setItems(activationItems);
        // Must be set before groupActivationItems, because its license filter reads licenseState.
        licenseState = (LicenseState) EventDispatcher.send(ActivationSettings.licenseState).getValue();
        super.attachPage(pageFrame);

        setHeaderTitle(R.string.activation_your_license);

        presenter.setGroups(groupActivationItems());
        presenter.setClickListener(this);
        presenter.setActionListener(this);

        // consumeRestoreFlag reads summary, so summary must be loaded first.
        summary = ServiceLocator2.get(ActivationItemRepository.class).getSummary();

        consumeRestoreFlag();
        updateStatus();
    }

    /**
     * Fills banner and texts from the summary and starts its default item. The extra button
     * appears only when it exists, is visible and matches the license state.
     */
    protected void consumeRestoreFlag() {
        presenter.setBanner(summary.getBanner());
        presenter.setText(R.id.top_info_text, summary.getTopInfoText());
        presenter.setText(R.id.top_info_product_name, summary.getProductName());
        presenter.setText(R.id.bottom_info_text, summary.getBottomInfoText());
        startActivationItem(summary.getDefaultItem());

        if (summary.getButtonItem() != null
                && isItemVisible(summary.getButtonItem())
                && isItemForLicense(summary.getButtonItem())) {
            presenter.showActivationButton(summary.getButtonItem().getTitle(), summary.getButtonItem().getDescription());
        }
    }

    private void updateStatus() {
        Severity pageStatus = Severity.NORMAL;
        // Only EXPIRED and NO_LICENSE change the status. EXPIRED also adds a renew action to the
        // toolbar.
        switch (licenseState) {
            case EXPIRED:
                pageStatus = Severity.SECURITY_RISK;
                getPageFragment().getToolbar().showActions(Collections.singletonList(ActionButtons.renewLicense), true);
                break;
            case NO_LICENSE:
                pageStatus = Severity.ATTENTION_REQUIRED;
                break;
        }
        setPageStatus(pageStatus);
    }

    @Override
    public BaseContentFragment getController() {
        return presenter;
    }

    protected ActivationTypesPresenter createPresenter() {
        return new ActivationTypesPresenter();
    }

    @Override
    public void onItemClick(int senderId) {
        // Item ids are checked first, so a fixed view id reaches the later branches only when no
        // item has that id.
        ActivationItem selectedItem = presenter.getItemById(senderId);
        if (selectedItem != null) {
            startActivationItem(selectedItem);
        } else if (senderId == R.id.username_password_converter) {
            EventDispatcher.send(SettingKey.historyKey);
        } else if (senderId == R.id.activation_button) {
            startActivationItem(summary.getButtonItem());
        } else {
            super.onItemClick(senderId);
        }
    }

    protected void startActivationItem(ActivationItem item) {
        navigate(new ActivationCommand(item));
    }

    /**
     * Drops items in the INVISIBLE group and items whose availability answer is not TRUE.
     */
    private List<ActivationItem> loadActivationItems() {
        List<ActivationItem> list = new LinkedList<>();
        for (ActivationItem item : ServiceLocator2.get(ActivationItemRepository.class).getAll()) {
            if (item.getGroup() != ActivationGroup.INVISIBLE && isItemVisible(item)) {
                list.add(item);
            }
        }

        return list;
    }

    /**
     * Keeps only items matching the current license. Group order follows the HashMap, and within a
     * group the load order is kept.
     */
    private Map<ActivationGroup, List<ActivationItem>> groupActivationItems() {
        Map<ActivationGroup, List<ActivationItem>> result = new HashMap<>();

        for (ActivationItem descriptor : activationItems) {
            if (!isItemForLicense(descriptor)) {
                continue;
            }
            if (!result.containsKey(descriptor.getGroup())) {
                result.put(descriptor.getGroup(), new ArrayList<ActivationItem>());
            }
            result.get(descriptor.getGroup()).add(descriptor);
        }

        return result;
    }

    private boolean isItemVisible(ActivationItem item) {
        // An item without an availability key is always visible. Otherwise only a TRUE answer
        // counts.
        return item.getAvailabilityKey() == null
                || Boolean.TRUE.equals(EventDispatcher.send(item.getAvailabilityKey(), ActivationSource.availabilityQuery)
                                                      .getValue());
    }

    private boolean isItemForLicense(ActivationItem descriptor) {
        // An item with no license states, or a null current state, matches every license.
        return descriptor.getLicenseStates().isEmpty() || licenseState == null
                || descriptor.getLicenseStates().contains(licenseState);
    }

    @Override
    public void onAction(int action) {
        if (action == ActionButtons.renewLicense.getCode()) {
            EventDispatcher.send(HandlerCommands.renewLicense);
        } else {
            super.onAction(action);
        }
    }

    @Override
    protected void cleanUp() {
        // The base cleanup runs before the embedded page is destroyed.
        super.cleanUp();
        purchaseScreen.destroy();
    }
}
