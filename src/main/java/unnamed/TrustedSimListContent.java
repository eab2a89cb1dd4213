/*
 * List content for trusted SIMs: a DataListView using the antitheft_list_sim_item row layout,
 * which shows each SIM's name and IMSI. An add button sends its clicks to this fragment's click
 * listener, which TrustedSimListPage sets to itself.
 */
package unnamed;

import android.view.View;

import com.quanorix.ems.R;

public class TrustedSimListContent extends BaseContentFragment implements ListAdapterKit.ItemListCallback<TrustedSim> {

  private BaseListView<TrustedSim> simList;

  public TrustedSimListContent() {
    setContentLayoutId(R.layout.antitheft_page_trusted_sim_list);
  }

  @Override
  public void bindViews(View view) {
    super.bindViews(view);

    simList = new DataListView<TrustedSim>(R.layout.antitheft_list_sim_item, this);
    simList.bindViews(view.findViewById(R.id.list_layout));
    simList.setAnimated(true);

    View addSimBtn = view.findViewById(R.id.add_trusted_sim);
    addSimBtn.setOnClickListener(this);
  }

  @Override
  public void bindEntity(TrustedSim item, View view, ListAdapterKit.SwipeDirection dir) {
    ViewUtils.setText2(view, R.id.sim_name, item.getName());
    ViewUtils.setText2(view, R.id.sim_imsi, item.getImsi());

    RtlMirror.mirrorView(view);
  }

  public BaseListView<TrustedSim> getSimList() {
    return simList;
  }

}
