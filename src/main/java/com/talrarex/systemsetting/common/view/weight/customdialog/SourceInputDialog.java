/*
 * Lists input sources in a confirm/cancel dialog and lets one be chosen as the boot source. The
 * rows come from the presenter as maps carrying at least a Boolean "selected" and an int "id".
 * Tapping a row marks it as the single selected row and records its id. Confirm passes that id to
 * presenter.setDefaultSourceInput.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.advancedsetting.presenter.AdvancedPresenter;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.view.adapter.SourceInputAdapter;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;

import java.util.List;
import java.util.Map;

public class SourceInputDialog extends BaseDialog {

    private static final String TAG = "SourceInputDialog";
    /**
     * Optional binding, so a layout without this id leaves the field null.
     */
    @Nullable @BindView(R.id.rv_source_input) RecyclerView rvSourceInput;

    private List<Map<String, Object>> sourceInputData;
    private Builder builder;
    private Context mContext;
    private AdvancedPresenter presenter;
    private View rootView;

    /**
     * Holds -1 until initAdapter loads the current boot source from the content provider. After
     * that it holds the id of the last tapped row.
     */
    private int bootSourceIndex = -1;

    public SourceInputDialog(Context context, AdvancedPresenter advancedPresenter) {
        super(context);
        builder = new Builder(context);
        mContext = context;
        presenter = advancedPresenter;
    }

    public void show() {
        rootView = getLayoutInflater().inflate(R.layout.dialog_source_input_list, null);
        ButterKnife.bind(this, rootView);
        builder.setContentView(rootView).
                setTitle(R.string.advanced_change_source).
                setPositiveButton(R.string.common_button_confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LogUtils.d(TAG, "bootSourceIndex: " + bootSourceIndex);
                        presenter.setDefaultSourceInput(bootSourceIndex);
                    }
                }).
                setNegativeButton(R.string.common_button_cancle, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).
                create();
        // initData must run first because initAdapter builds the adapter from sourceInputData.
        initData();
        initAdapter();
    }

    private void initAdapter() {
        SourceInputAdapter sourceInputAdapter = new SourceInputAdapter(sourceInputData);
        sourceInputAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.rl_language_item:
                        // Marks only the tapped position as selected and clears every other row,
                        // so the list behaves as a single choice.
                        for (int i = 0; i < sourceInputData.size(); i++) {
                            if (i == position) {
                                sourceInputData.get(i).put("selected", true);
                            } else {
                                sourceInputData.get(i).put("selected", false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Stores the row's "id" value, not its position. The value must be an
                        // Integer for this cast to succeed.
                        bootSourceIndex = ((int) sourceInputData.get(position).get("id")) ;
                        break;
                }
            }
        });

        // Turning off change animations keeps rows from cross-fading on each notifyDataSetChanged.
        // The cast requires the default SimpleItemAnimator-based animator.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rvSourceInput.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        rvSourceInput.setLayoutManager(new LinearLayoutManager(mContext));
        rvSourceInput.setAdapter(sourceInputAdapter);
        // Starts from the boot source the content provider reports. This is read separately from
        // the "selected" flags the presenter put in the rows.
        bootSourceIndex = ContentProviderImpl.getCurBootSourceFromContentProvider(mContext);
        LogUtils.d(TAG, "[source]: init boot source = " + bootSourceIndex);
        for (int i = 0; i < sourceInputData.size(); i++) {
            // Each row must carry a Boolean under "selected". If several rows are flagged, the
            // scroll ends at the last of them.
            if ((Boolean)sourceInputData.get(i).get("selected"))
                rvSourceInput.scrollToPosition(i);
        }
    }

    private void initData() {
        sourceInputData = presenter.initSourceInputData();
    }
}
