/*
 * Shows a non-scrolling list of feature benefit tiles under a month slider and a monthly-report
 * checkbox. bindViews must run first: it creates the list and checkbox and keeps the root view
 * that setMonthCount later uses to build the slider. setMonthCount builds one slider page per
 * month, with page 0 the oldest and the last page the current month. Selecting a page reports that
 * month's start time to the MonthChangedListener. setBenefits fills the list on its first call and
 * afterwards updates the items one by one, and bindEntity renders each item's icon, texts, status,
 * premium tag and detail rows.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorix.ems.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Zobrazuje zoznam prínosov jednotlivých funkcií aplikácie.
 *
 */
public class BenefitsPage extends BaseContentFragment implements ListAdapterKit.ItemListCallback<BenefitsPageItem> {

    /**
     * Main list adapter; it is created in bindViews, so setBenefits and addItemChangedListener
     * need bindViews to have run.
     */
    private ListAdapterKit<BenefitsPageItem> benefitsList;
    private CheckBox monthlyReportCheckbox;
    /**
     * Set by the first setBenefits call; after that, new data goes item by item to setCurrentItem
     * instead of replacing the whole list.
     */
    private boolean benefitsLoaded;
    /**
     * While this is null, page changes in the slider are neither reported nor re-enable editing of
     * the list.
     */
    private MonthChangedListener monthChangedListener;
    private SliderFragment monthSlider;
    private View rootView;
    /**
     * Number of slider pages set by setMonthCount; getMonthCalendar uses it to turn a page index
     * into a month offset from the current month.
     */
    private int monthCount;

    public BenefitsPage() {
        setContentLayoutId(R.layout.benefits_page);
    }

    /**
     * {@inheritDoc}
     *
     * @param rootView {@inheritDoc}
     */
    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        // This fragment is the row binder, so every row of the main list is filled by bindEntity
        // below.
        benefitsList = new DataListView<BenefitsPageItem>(R.layout.benefits_list_item, this);
        benefitsList.setScrollable(false);
        benefitsList.setEditable(true);

        benefitsList.bindViews(rootView.findViewById(R.id.benefits_list));
        monthlyReportCheckbox = (CheckBox) rootView.findViewById(R.id.monthly_report_notification_enabled);
        monthlyReportCheckbox.setOnClickListener(this);
        RtlMirror.mirrorView(rootView);
        // Kept for setMonthCount, which looks up the slider root in this view, so setMonthCount
        // must come after bindViews.
        this.rootView = rootView;
    }

    /**
     * Each call builds a new adapter and a new SliderFragment with monthCount pages. For example,
     * with 3 months, pages 0, 1 and 2 show two months ago, last month and the current month.
     */
    public void setMonthCount(int monthCount) {
        this.monthCount = monthCount;
        SlidePagerAdapter<SlidePagerAdapter.PremiumFeature> monthAdapter = new SlidePagerAdapter<SlidePagerAdapter.PremiumFeature>();
        monthAdapter.setPages(createMonthItems());
        monthAdapter.setDataBinder(new ListAdapterKit.ItemListCallback<SlidePagerAdapter.PremiumFeature>() {
            @Override
            public void bindEntity(SlidePagerAdapter.PremiumFeature newItem, View rootView, ListAdapterKit.SwipeDirection reason) {
                // The page id equals the index given in createMonthItems, so a header maps to its
                // month the same way a selected position does.
                final Calendar cal = getMonthCalendar(newItem.getPageId());
                final String monthNameString = DateFormatter.getMonthName(cal.get(Calendar.MONTH));
                final int year = cal.get(Calendar.YEAR);
                TextView monthName = (TextView) rootView.findViewById(R.id.benefits_header);
                monthName.setText(ResourceText.getFormattedText(R.string.benefits_month_with_year, monthNameString,
                        year));
            }
        });

        monthSlider = new SliderFragment();
        monthSlider.setBackgroundColor(ResourceText.getColor2(R.color.benefits_for_users_background));
        monthSlider.bindViews(rootView.findViewById(R.id.slider_root));
        monthSlider.setAdapter(monthAdapter);
        monthSlider.setPageListener(new SliderFragment.MonthSelectListener() {

            @Override
            public void onPageSelected(int position) {
                // Turns editing back on, which setBenefits switched off, before the listener asks
                // for the new month's data.
                if (monthChangedListener != null) {
                    benefitsList.setEditable(true);
                    Calendar cal = getMonthCalendar(position);
                    monthChangedListener.onMonthChanged(cal.getTimeInMillis());
                }
            }
        });
    }

    private List<SlidePagerAdapter.PremiumFeature> createMonthItems() {
        List<SlidePagerAdapter.PremiumFeature> monthIds = new ArrayList<SlidePagerAdapter.PremiumFeature>();
        // One page per month, each with an id equal to its index; a monthCount of zero or less
        // gives no pages.
        for (int monthId = 0; monthId < monthCount; monthId++) {
            monthIds.add(new SlidePagerAdapter.PremiumFeature(R.layout.benefits_month_layout, monthId));
        }
        return monthIds;
    }

    private Calendar getMonthCalendar(int position) {
        final Calendar cal = currentMonthCalendar();
        // Moves back by the distance from the last page. With monthCount 3, position 0 gives
        // -(3-1-0) = -2, two months before the current one; position 2 gives 0, the current month.
        cal.add(Calendar.MONTH, -(monthCount - 1 - position));
        return cal;
    }

    @NonNull
    private Calendar currentMonthCalendar() {
        Calendar calendar = Calendar.getInstance();
        // Starting from the start of the month makes every derived Calendar, and the time passed
        // to onMonthChanged, a month start.
        calendar.setTimeInMillis(DateUtils2.startOfMonth(System.currentTimeMillis()));
        return calendar;
    }

    /**
     * Metóda vypĺňa obsahom jedno item vo zozname.
     *
     * @param data        položka, z ktorej vytvoríme obsah nového elementu.
     * @param rootView    koreňovy view.
     * @param bindReason  dôvod splnenia view.
     */
    @Override
    public void bindEntity(BenefitsPageItem data, View rootView, ListAdapterKit.SwipeDirection bindReason) {
        ImageView icon = (ImageView) rootView.findViewById(R.id.icon);
        icon.setImageResource(data.getIcon());
        TextView header = (TextView) rootView.findViewById(R.id.header);
        header.setText(data.getHeader());
        TextView description = (TextView) rootView.findViewById(R.id.description);
        description.setText(data.getDescription());
        ImageView statusView = (ImageView) rootView.findViewById(R.id.feature_status);
        ImageView statusIconView = (ImageView) rootView.findViewById(R.id.feature_status_icon);

        // The status background and icon start as normal. An inactive feature switches to the
        // disabled background and icon.
        int statusId = R.drawable.tile_status_background_normal;
        statusIconView.setImageResource(R.drawable.tile_status_icon_normal);
        if (!data.isFeatureActive()) {
            statusIconView.setImageResource(R.drawable.tile_status_icon_disabled);
            statusId = R.drawable.tile_status_background_disabled;
        }

        // A premium-only feature on a non-premium license shows the premium tag instead of both
        // status images.
        if (data.isRequiredPremium() && !LicenseUtils2.isPremium()) {
            rootView.findViewById(R.id.premium_tag).setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
            statusIconView.setVisibility(View.GONE);
        }

        // Detail rows get their own non-scrolling nested list. Without details, the detail
        // container is hidden, so the row shows only the header block.
        if (!data.getBenefitUIItems().isEmpty()) {
            DataListView<BenefitsPageItem.BenefitUIItem> benefitsItemList = new DataListView<BenefitsPageItem.BenefitUIItem>(
                    R.layout.benefits_detail_list_item, new ListAdapterKit.ItemListCallback<BenefitsPageItem.BenefitUIItem>() {
                @Override
                public void bindEntity(BenefitsPageItem.BenefitUIItem newItem, View rootView, ListAdapterKit.SwipeDirection reason) {
                    final TextView header = (TextView) rootView.findViewById(R.id.detail_header);
                    header.setText(newItem.getName());
                    final TextView description = (TextView) rootView.findViewById(R.id.value);
                    // The raw value goes through StringUtils.toDisplayText before it is shown.
                    description.setText(StringUtils.toDisplayText(newItem.getValue()));
                }
            }
            );
            final View itemList = rootView.findViewById(R.id.benefit_item_detail_list);
            itemList.setVisibility(View.VISIBLE);
            benefitsItemList.bindViews(itemList);
            benefitsItemList.setRowLayoutId(R.layout.divider_empty);
            benefitsItemList.setItems(data.getBenefitUIItems());
            benefitsItemList.setScrollable(false);
        } else {
            rootView.findViewById(R.id.benefit_item_detail_list).setVisibility(View.GONE);
        }

        // Set after the inactive check above has chosen the normal or disabled background, and
        // loaded mirrored for right-to-left layouts.
        statusView.setImageBitmap(RtlMirror.loadMirroredBitmap(statusId));

        // Mirroring runs last, after every child view of the row has its content.
        RtlMirror.mirrorView(rootView);
    }

    /**
     * Metóda nastavuje dáta zoznamu.
     * @param benefitsFeatures zoznam dát.
     */
    public void setBenefits(List<BenefitsPageItem> benefitsFeatures) {
        // Editing stays off while the data is applied; onPageSelected turns it back on at the next
        // month change.
        benefitsList.setEditable(false);
        // The first call replaces the list contents. Later calls hand each item to setCurrentItem
        // instead of resetting the list.
        if (benefitsLoaded) {
            for (BenefitsPageItem benefitsFeatureUI : benefitsFeatures) {
                benefitsList.setCurrentItem(benefitsFeatureUI);
            }
        } else {
            benefitsList.setItems(benefitsFeatures);
            benefitsLoaded = true;
        }
    }

    /**
     * Metóda pridavá per item listener.
     * @param itemChangedListener per item listener.
     */
    public void addItemChangedListener(ListAdapterKit.ItemChangedListener<BenefitsPageItem> itemChangedListener) {
        benefitsList.setOnItemAddedListener(itemChangedListener);
    }

    /**
     * @return ci je zapnute mesacne oznamenie v statuse.
     */
    public boolean isMonthlyReportEnabled() {
        return monthlyReportCheckbox.isChecked();
    }

    public void setMonthChangedListener(MonthChangedListener monthChangedListener) {
        this.monthChangedListener = monthChangedListener;
    }

    /**
     * Metóda vyberá mesiac v panage.
     * @param previousMonth true = minuly mesiac.
     */
    public void selectMonth(boolean previousMonth) {
        // The last page is the current month. previousMonth steps back one page only when there is
        // more than one page; with monthCount 1 the index stays 0.
        int index = monthCount - 1;
        if (previousMonth && index > 0) {
            index--;
        }
        monthSlider.selectPage(index);
    }

    /**
     * Metóda nastavuje stav zaškrtávacieho poľa mesačného upozornenia.
     *
     * @param newValue hodnota.
     */
    public void setMonthlyReportEnabled(boolean newValue) {
        monthlyReportCheckbox.setChecked(newValue);
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // The slider is created in setMonthCount, so this release needs setMonthCount to have been
        // called.
        monthSlider.release();
    }

    /**
     * Rozhranie pre posluchača pre zmenu mesiaca.
     */
    public interface MonthChangedListener {

        /**
         * Metóda bude volaná zakaždým keď bude zmenený mesiac.
         * @param timeStart  začiatok mesiaca
         */
        void onMonthChanged(long timeStart);
    }
}
