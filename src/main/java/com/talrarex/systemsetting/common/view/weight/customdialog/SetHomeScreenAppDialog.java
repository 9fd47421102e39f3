/*
 * Shows a six-column grid of home screen apps, lets the user select one, and on confirm asks the
 * presenter to put it at the slot given by replacePosition. show() inflates and binds the layout,
 * builds the dialog with confirm and cancel buttons, then loads the app list and attaches the
 * adapter, so the list is loaded before the adapter is created. The click listener keeps the
 * selection single by marking only the tapped item. It also stores that item in selectAppBean,
 * which the confirm button reads.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.advancedsetting.presenter.AdvancedPresenter;
import com.talrarex.systemsetting.common.bean.HomeScreenAppBean;
import com.talrarex.systemsetting.common.utils.CommonUtil;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.view.adapter.HomeScreenAppAdapter;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;

import java.util.ArrayList;

public class SetHomeScreenAppDialog extends BaseDialog {
    private static final String TAG = "SetHomeScreenAppDialog";
    private Context mContext;
    private AdvancedPresenter presenter;

    private BaseDialog.Builder builder;
    private View rootView;
    private ArrayList<HomeScreenAppBean> appBeanArrayList;
    /**
     * Null until an item is tapped, so confirming without a tap only logs.
     */
    private HomeScreenAppBean selectAppBean;

    @BindView(R.id.rvHomeScreenAppList)
    RecyclerView rvHomeScreenAppList;
    /**
     * Slot index passed unchanged to setHomeScreenApp.
     */
    private int replacePosition;

    public SetHomeScreenAppDialog(Context context, AdvancedPresenter presenter, int replacePosition) {
        super(context);
        this.builder = new BaseDialog.Builder(context);
        this.mContext = context;
        this.presenter = presenter;
        this.replacePosition = replacePosition;
    }

    @Override
    public void show() {
        rootView = getLayoutInflater().inflate(R.layout.dialog_home_screen_app_list, null);
        ButterKnife.bind(this, rootView);
        builder.setContentView(rootView)
                .setButtonSpace(150)
                .setTitle(R.string.advanced_home_screen_apps)
                .setPositiveButton(R.string.common_button_confirm, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (selectAppBean == null) {
                            LogUtils.d(TAG, "selectAppBean is null");
                        } else {
                            presenter.setHomeScreenApp(replacePosition, selectAppBean);
                        }
                    }
                }).setNegativeButton(R.string.common_button_cancle, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create();
        initData();
        initAdapter();
    }

    private void initData() {
        // Takes the first of the lists returned by CommonUtil; the same list object goes to the
        // adapter, so the setSelected calls below change what the adapter draws.
        appBeanArrayList = CommonUtil.getShownOrHideHomeScreenApps().get(0);

    }

    private void initAdapter() {
        HomeScreenAppAdapter homeScreenAppAdapter = new HomeScreenAppAdapter(appBeanArrayList);
        homeScreenAppAdapter.setOnItemChildClickListener(new BaseQuickAdapter
                .OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the item's rlAppContainer child count; taps on other child views of
                // the item are ignored here.
                if (view.getId() == R.id.rlAppContainer) {
                    // Walks every item so that exactly one ends up selected; for example, tapping
                    // position 2 clears an earlier selection at position 0.
                    for (int i = 0; i < appBeanArrayList.size(); i++) {
                        if (i == position) {
                            LogUtils.d(TAG, "onItemChildClick: " + position);
                            appBeanArrayList.get(i).setSelected(true);
                        } else {
                            appBeanArrayList.get(i).setSelected(false);
                        }
                    }

                    // Redraws all items because the previous selection could be anywhere in the
                    // list.
                    adapter.notifyDataSetChanged();
                    selectAppBean = appBeanArrayList.get(position);
                }
            }
        });

        ((SimpleItemAnimator) rvHomeScreenAppList.getItemAnimator()).setSupportsChangeAnimations
                (false);
        //为布局管理器设置空间适配器
        // The grid has six columns. spanCount is the column count.
        rvHomeScreenAppList.setLayoutManager(new MyGridLayoutManager(mContext, 6));
        rvHomeScreenAppList.getLayoutManager();
        rvHomeScreenAppList.setAdapter(homeScreenAppAdapter);
    }

    // Grid layout manager that swallows IndexOutOfBoundsException thrown while laying out children
    private class MyGridLayoutManager extends GridLayoutManager {
        public MyGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override 
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView
                .State state) { 
            // On IndexOutOfBoundsException, the layout pass stops where it failed and the trace is
            // printed instead of the exception reaching RecyclerView's caller, so that pass may
            // leave the grid partly laid out.
            try { 
                super.onLayoutChildren(recycler, state); 
            } catch (IndexOutOfBoundsException e) { 
                e.printStackTrace(); 
            }

        }
    }
}
