/*
 * Lets the user pick a 12- or 24-hour clock. show() inflates and binds the layout, builds the
 * dialog through the builder, reads the current format from the content provider and highlights
 * it. A row click updates both the highlight and timeFormatStyle. Confirm passes timeFormatStyle
 * to the presenter, so confirming without a click sends the current format again.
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

public class TimeFormatDialog extends BaseDialog {
    @BindView(R.id.ivTimeFormat12)
    ImageView ivTimeFormat12;
    @BindView(R.id.rlTimeFormat12)
    RelativeLayout rlTimeFormat12;
    @BindView(R.id.ivTimeFormat24)
    ImageView ivTimeFormat24;
    @BindView(R.id.rlTimeFormat24)
    RelativeLayout rlTimeFormat24;
    private Builder builder;
    private Context context;
    private View rootView;
    /**
     * The format sent on confirm. It is 12 or 24 after a click; before any click it holds whatever
     * getDefaultTimeFormatStyle read in show().
     */
    private int timeFormatStyle = 0;
    private AdvancedPresenter presenter;

    public TimeFormatDialog(Context context, AdvancedPresenter presenter) {
        super(context);
        this.context = context;
        builder = new Builder(context);
        this.presenter = presenter;
    }

    @Override
    public void show() {
        rootView = this.getLayoutInflater().inflate(R.layout.dialog_time_format, null);
        // Binds the four view fields to the new rootView and wires both rows to onViewClicked.
        ButterKnife.bind(this, rootView);
        builder.setContentView(rootView)
                .setTitle(R.string.advanced_time_format)
                .setPositiveButton(R.string.common_button_confirm, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.setTimeFormat(timeFormatStyle);
                    }
                })
                .setNegativeButton(R.string.common_button_cancle, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // Example: if the provider returns 24, the 24-hour row is highlighted and confirming sends
        // 24.
        setSelected(getDefaultTimeFormatStyle());
    }

    /**
     * Besides returning the provider's value, this also stores it in timeFormatStyle, which is
     * what makes confirming without a click work.
     */
    private int getDefaultTimeFormatStyle() {
        timeFormatStyle = ContentProviderImpl.getTimeFormat(context);
        return timeFormatStyle;
    }

    private void setSelected(int style) {
        // Both icons are cleared first so that exactly one stays selected. Any style other than 12
        // selects the 24-hour icon.
        ivTimeFormat12.setSelected(false);
        ivTimeFormat24.setSelected(false);
        if (style == 12) {
            ivTimeFormat12.setSelected(true);
        } else {
            ivTimeFormat24.setSelected(true);
        }
    }

    @OnClick({R.id.rlTimeFormat12, R.id.rlTimeFormat24})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlTimeFormat12:
                setSelected(12);
                timeFormatStyle = 12;
                break;
            case R.id.rlTimeFormat24:
                setSelected(24);
                timeFormatStyle = 24;
                break;
            // The bindings attach this handler to the two rows only, so they never reach this
            // branch. Any other caller gets the 12-hour choice.
            default:
                setSelected(12);
                timeFormatStyle = 12;
                break;
        }
    }
}
