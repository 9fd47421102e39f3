/*
 * Shows a language picker whose entries come from the presenter. show inflates and binds the
 * layout and builds the dialog. Next, initData loads the list when it is empty and records the
 * preselected language, and initAdapter fills the recycler view and scrolls to the selection.
 * Tapping a row moves the selection. Save dismisses the dialog and passes the selected language to
 * the presenter, or only logs an error when no language is known.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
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
import com.talrarex.systemsetting.common.bean.LanguageBean;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.view.adapter.LanguageSetAdapter;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;

import java.util.ArrayList;

public class LanguageDialog extends BaseDialog {
    private Context mContext;
    private Builder builder;
    private static final String TAG = "LanguageDialog";
    private View rootView;
    /**
     * Holds the binding made in show; each show binds a new layout and replaces it.
     */
    private Unbinder unbinder;
    @BindView(R.id.rv_language_list)
    RecyclerView rvLanguageList;

    /**
     * 语言列表数组
     */
    private ArrayList<LanguageBean> languageBeanArrayList;
    private AdvancedPresenter presenter;
    /**
     * The language Save applies: set by initData to the preselected entry and by each row tap.
     */
    private LanguageBean languageBean;

    public LanguageDialog(Context mContext, AdvancedPresenter presenter) {
        super(mContext);
        this.builder = new Builder(mContext);
        this.mContext = mContext;
        this.presenter = presenter;
    }

    public LanguageDialog(Context context, int themeResID, AdvancedPresenter presenter) {
        super(context, themeResID);
        this.builder = new Builder(context);
        this.mContext = context;
        this.presenter = presenter;
    }

    @Override
    public void show() {
        rootView =
                getLayoutInflater().inflate(R.layout.dialog_set_language, null);
        unbinder = ButterKnife.bind(this, rootView);
        builder.setContentView(rootView)
                .setTitle(R.string.advanced_set_language)
                .setPositiveButton(R.string.common_button_save, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Null when the list had no selected entry and no row was tapped; the
                        // dialog is already dismissed either way.
                        if (languageBean == null) {
                            LogUtils.e(TAG, "languageBean is null,set language failed");
                            return;
                        }
                        presenter.setLanguage(languageBean);

                    }
                })
                .setNegativeButton(R.string.common_button_cancle, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // initData must run first, because initAdapter reads the list it loads.
        initData();
        initAdapter();
    }

    private void initAdapter() {
        // With a null or empty list no adapter is set and the list stays blank.
        if (languageBeanArrayList != null && languageBeanArrayList.size() > 0) {
            final LanguageSetAdapter languageSetAdapter = new LanguageSetAdapter(languageBeanArrayList);
            languageSetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only taps on the row container change the selection; taps on other child
                    // views are ignored.
                    if (view.getId() == R.id.rl_language_item) {
                        // Marks only the tapped position selected; tapping position 1 of 3 leaves
                        // rows 0 and 2 unselected.
                        for (int i = 0; i < languageBeanArrayList.size(); i++) {
                            if (i == position) {
                                languageBeanArrayList.get(i).setSelected(true);
                                languageBean = languageBeanArrayList.get(position);
                            } else {
                                languageBeanArrayList.get(i).setSelected(false);
                            }
                        }
                        languageSetAdapter.notifyDataSetChanged();
                    }
                }
            });
            ((SimpleItemAnimator) rvLanguageList.getItemAnimator())
                    .setSupportsChangeAnimations(false);
            // Change animations are turned off just above, so the refresh after a tap redraws the
            // rows without the change cross-fade.
            rvLanguageList.setLayoutManager(new LinearLayoutManager(mContext));
            rvLanguageList.setAdapter(languageSetAdapter);
            // If more than one entry is selected, the list ends up scrolled to the last one, just
            // as initData keeps the last one.
            for (int i = 0; i < languageBeanArrayList.size(); i++) {
                if (languageBeanArrayList.get(i).isSelected()) {
                    rvLanguageList.scrollToPosition(i);
                }
            }
        }
    }

    private void initData() {
        // Fetched from the presenter only once per dialog instance; later shows reuse the list
        // with the selection flags left by earlier taps.
        if (languageBeanArrayList == null || languageBeanArrayList.size() <= 0) {
            languageBeanArrayList = presenter.initLanguageData();
        }
        for (int i = 0; i < languageBeanArrayList.size(); i++) {
            if (languageBeanArrayList.get(i).isSelected()) {
                languageBean=languageBeanArrayList.get(i);
            }
        }
    }
}
