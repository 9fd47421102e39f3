/*
 * Lets the user pick one of three date display styles by tapping rows, showing the choice through
 * the selected state of three icons. show() inflates and binds the layout, builds the dialog, then
 * highlights the style read from the content provider. dateFormatStyleIndex holds the current
 * choice: loaded from the provider, overwritten by each row click, and passed to the presenter on
 * confirm.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.advancedsetting.presenter.AdvancedPresenter;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;

/**
 * description：高级设置-日期显示-弹框
 */
public class DateFormatDialog extends BaseDialog {

    @BindView(R.id.ivStyle1)
    ImageView ivStyle1;
    @BindView(R.id.rlStyle1)
    RelativeLayout rlStyle1;
    @BindView(R.id.ivStyle2)
    ImageView ivStyle2;
    @BindView(R.id.rlStyle2)
    RelativeLayout rlStyle2;
    @BindView(R.id.ivStyle3)
    ImageView ivStyle3;
    @BindView(R.id.rlStyle3)
    RelativeLayout rlStyle3;

    private Context context;
    private View rootView;
    private Builder builder;

    /**
     * 0, 1 or 2 after a click; before any click, whatever the provider returned.
     */
    private int dateFormatStyleIndex = 0;

    private AdvancedPresenter presenter;

    public DateFormatDialog(Context context, AdvancedPresenter presenter){
        super(context);
        this.context = context;
        builder = new Builder(context);
        this.presenter = presenter;
    }
    @Override
    public void show() {
        rootView = getLayoutInflater().inflate(R.layout.dialog_date_format, null);
        ButterKnife.bind(this,rootView);

        builder.setContentView(rootView)
                .setTitle(R.string.advanced_date_format)
                .setPositiveButton(R.string.common_button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.setDateFormat(dateFormatStyleIndex);
                    }
                })
                .setNegativeButton(R.string.common_button_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        // Also stores the provider value in dateFormatStyleIndex, so confirming without a click
        // saves that value back unchanged.
        setSelected(getDefaultDateFormatStyleIndex());
    }


    private int getDefaultDateFormatStyleIndex(){
        dateFormatStyleIndex = ContentProviderImpl.getDateFormat(context);
        return dateFormatStyleIndex;
    }


    /**
     * Clears all three icons first so only one stays selected; any index other than 0 or 1, e.g. 2
     * or 5, highlights the third.
     */
    private void setSelected(int index){
        ivStyle1.setSelected(false);
        ivStyle2.setSelected(false);
        ivStyle3.setSelected(false);
        if (index == 0){
            ivStyle1.setSelected(true);
        }else if (index == 1){
            ivStyle2.setSelected(true);
        }else {
            ivStyle3.setSelected(true);
        }
    }



    /**
     * Each row click updates both the highlight and the stored index; the default branch runs only
     * for a view id outside these three.
     */
    @OnClick({R.id.rlStyle1, R.id.rlStyle2, R.id.rlStyle3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlStyle1:
                setSelected(0);
                dateFormatStyleIndex = 0;
                break;
            case R.id.rlStyle2:
                setSelected(1);
                dateFormatStyleIndex = 1;
                break;
            case R.id.rlStyle3:
                setSelected(2);
                dateFormatStyleIndex = 2;
                break;
            default:
                setSelected(0);
                dateFormatStyleIndex = 0;
                break;
        }
    }
}
