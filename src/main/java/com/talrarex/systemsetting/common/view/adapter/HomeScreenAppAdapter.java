/*
 * Binds each HomeScreenAppBean to a dialog row that shows its icon and name, and marks the row's
 * selection indicator from the bean's selected flag. Clicks on the row container are registered
 * with the base adapter's child-click mechanism, so the host handles them rather than the adapter.
 */
package com.talrarex.systemsetting.common.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.bean.HomeScreenAppBean;

import java.util.List;

/**
 * 默认拥有应用列表adapter
 */
public class HomeScreenAppAdapter extends BaseQuickAdapter<HomeScreenAppBean,BaseViewHolder> {
    public HomeScreenAppAdapter(@Nullable List<HomeScreenAppBean> data) {
        super(R.layout.dialog_home_screen_app_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeScreenAppBean item) {
        helper.setImageDrawable(R.id.ivAppIcon, item.getAppIcon());
        helper.setText(R.id.tvAppName,item.getAppName());
        // Both branches set the state explicitly because row views are recycled, so a false flag
        // must clear a selection left by an earlier item.
        if (item.isSelected()) {
            helper.getView(R.id.ivAppSelect).setSelected(true);
        } else {
            helper.getView(R.id.ivAppSelect).setSelected(false);
        }
        helper.addOnClickListener(R.id.rlAppContainer);
    }
}
