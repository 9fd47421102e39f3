/*
 * Renders rows from plain maps, showing the "name" entry as text and using the "selected" entry
 * for the radio state. Each map must hold a String under "name" and a non-null Boolean under
 * "selected"; a missing "selected" entry fails when it is unboxed.
 */
package com.talrarex.systemsetting.common.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrarex.systemsetting.R;

import java.util.List;
import java.util.Map;

public class SourceInputAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    private static final String TAG = SourceInputAdapter.class.getSimpleName();
    public SourceInputAdapter(@Nullable List<Map<String, Object>> data) {
        super(R.layout.default_source_input_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Map<String, Object> item) {
        helper.setText(R.id.tv_source_input_name, (String) item.get("name"));
        if ((Boolean) item.get("selected")) {
            helper.getView(R.id.iv_radio_source_input).setSelected(true);
        } else {
            helper.getView(R.id.iv_radio_source_input).setSelected(false);
        }
        // Clicks on this view id are reported through the base adapter's child-click listener.
        helper.addOnClickListener(R.id.rl_language_item);
    }
}
