/*
 * Shows a dialog listing input sources so the user can pick the one used at boot. show() inflates
 * and binds the list layout, builds the dialog with confirm and cancel buttons, then loads the
 * rows from the presenter and attaches the adapter. Each row is a map whose "selected" flag drives
 * the highlight and whose "id" holds a source number. A row click leaves exactly one row selected
 * and stores its map, which confirm hands to the presenter; cancel only dismisses.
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
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.advancedsetting.presenter.AdvancedPresenter;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.view.adapter.SourceInputAdapter;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;

import java.util.List;
import java.util.Map;

public class BootDefaultSourceSetDialog extends BaseDialog {
    private static final String TAG = "SourceInputDialog";

    @Nullable
    @BindView(R.id.rv_source_input)
    RecyclerView rvSourceInput;

    private Context mContext;
    private List<Map<String,Object>> sourceInputData;
    /**
     * Set from the content provider when the list is set up and from each clicked row's "id"; the
     * confirm handler reads it for its log line.
     */
    private int bootSourceIndex = -1;
    private AdvancedPresenter presenter;
    private Builder builder;
    private Unbinder unbinder;
    private View rootView;
    /**
     * Map of the row that confirm sends to the presenter, taken from the list itself, so it is the
     * same map whose "selected" flag the adapter shows.
     */
    private Map<String,Object> defaultBootSourceMap;



    public BootDefaultSourceSetDialog(Context context, AdvancedPresenter presenter){
        super(context);
        builder = new Builder(context);
        this.mContext = context;
        this.presenter = presenter;
    }
    @Override
    public void show() {
        rootView = getLayoutInflater().inflate(R.layout.dialog_source_input_list, null);
        unbinder = ButterKnife.bind(this,rootView);
        builder.setContentView(rootView)
                .setTitle(R.string.advanced_change_source)
                .setPositiveButton(R.string.common_button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LogUtils.d(TAG, "bootSourceIndex: " + bootSourceIndex);
                        // Sends the chosen row's whole map rather than bootSourceIndex.
                        presenter.setDefaultSourceInputHaikang(defaultBootSourceMap);
                    }
                })
                .setNegativeButton(R.string.common_button_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();


        // Data must be loaded first, because initAdapter wraps sourceInputData and scans it for
        // the preselected row.
        initData();
        initAdapter();

    }

    /**
     * 初始化源列表数据
     */
    private void initData(){
        sourceInputData = presenter.initSourceInputData_haikang();
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter(){
        SourceInputAdapter adapter = new SourceInputAdapter(sourceInputData);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on the child view with id rl_language_item change the selection.
                if (view.getId() == R.id.rl_language_item) {
                    // Rewrites every row's flag so exactly one is true, e.g. clicking position 2
                    // of four rows leaves false, false, true, false.
                    for (int i = 0; i < sourceInputData.size(); i++) {
                        if (i == position){
                            sourceInputData.get(i).put("selected",true);
                        }else {

                            sourceInputData.get(i).put("selected",false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    defaultBootSourceMap = sourceInputData.get(position);
                    bootSourceIndex = (int)sourceInputData.get(position).get("id");
                }
            }
        });
        ((SimpleItemAnimator) rvSourceInput.getItemAnimator()).setSupportsChangeAnimations(false);
        rvSourceInput.setLayoutManager(new LinearLayoutManager(mContext));
        rvSourceInput.setAdapter(adapter);
        // This value only feeds the log; which row starts highlighted comes from the rows' own
        // "selected" flags.
        bootSourceIndex = ContentProviderImpl.getCurBootSourceFromContentProvider(mContext);
        LogUtils.d(TAG,"[source]: init boot source = " + bootSourceIndex);

        // Scrolls to and remembers each flagged row, so if several are flagged the last wins and
        // if none is defaultBootSourceMap keeps its earlier value.
        for (int i = 0; i < sourceInputData.size(); i++) {
            if ((boolean)sourceInputData.get(i).get("selected")){
                rvSourceInput.scrollToPosition(i);
                defaultBootSourceMap = sourceInputData.get(i);
            }
        }

    }
}
