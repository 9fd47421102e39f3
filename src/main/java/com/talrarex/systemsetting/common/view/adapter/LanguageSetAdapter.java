/*
 * Shows each LanguageBean's name with a radio indicator set from the bean's selected flag. The row
 * container is registered for child clicks, so the host decides which language becomes selected.
 */
package com.talrarex.systemsetting.common.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.bean.LanguageBean;

import java.util.List;

/**
 * 系统语言list
 */
public class LanguageSetAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {

    private static final String TAG = LanguageSetAdapter.class.getSimpleName();
    public LanguageSetAdapter(@Nullable List<LanguageBean> data) {
        super(R.layout.language_set_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LanguageBean item) {
        helper.setText(R.id.tv_language_name, item.getLanguageName());
        // Both states are set explicitly because recycled rows would otherwise keep a previous
        // item's selection.
        if (item.isSelected()) {
            helper.getView(R.id.iv_radio_language).setSelected(true);
        } else {
            helper.getView(R.id.iv_radio_language).setSelected(false);
        }
        helper.addOnClickListener(R.id.rl_language_item);
    }

}
