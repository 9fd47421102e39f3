/*
 * Hosts the recovery page and acts as the view for RecoveryPresenter. onCreateView inflates the
 * layout, builds a fresh presenter, attaches itself and asks the presenter for initView and
 * initListener, which call straight back into this class. A row click goes from onClick to the
 * presenter and back to the matching click method here, which opens a start dialog; the recov*
 * methods open progress dialogs. Only the latest start dialog and the latest progress dialog are
 * kept in fields, and the previous one is dismissed through its builder before a new one replaces
 * it.
 */
package com.talrarex.systemsetting.recoverysetting.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.view.fragment.PagFragment;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.RecoveryProgressDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.RecoveryStartDialog;
import com.talrarex.systemsetting.recoverysetting.presenter.RecoveryPresenter;

/**
 * Recovery page. Two rows each open a RecoveryStartDialog tagged RECOVERY_MODE_ALL or
 * RECOVERY_MODE_INITIAL, and the progress dialogs reuse the same modes.
 */
public class RecoveryFragment extends PagFragment implements IRecoveryView, View.OnClickListener {
    private static final String TAG = "RecoveryFragment";
    private RecoveryPresenter recoveryPresenter;
    private RecyclerView rv_setting;
    private LinearLayout recov_all_root;
    private LinearLayout recov_initial_root;
    private RecoveryStartDialog recoveryStartDialog;
    private RecoveryProgressDialog recoveryProgressDialog;

    /**
     * Static factory; the title id is handed to PagFragment's setArguments helper before the
     * fragment is returned.
     */
    public static PagFragment getFragment(int titleId) {
        RecoveryFragment fragment = new RecoveryFragment();
        setArguments(fragment, titleId);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recovery_settings, container, false);
        setTitle(view);
        recoveryPresenter = new RecoveryPresenter(getActivity());
        // setView must come before initView and initListener, because the presenter forwards those
        // only while a view is attached.
        recoveryPresenter.setView(this);
        recoveryPresenter.initView(view);
        recoveryPresenter.initListener();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recoveryPresenter != null) {
            recoveryPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recoveryPresenter != null) {
            recoveryPresenter.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches this fragment from the presenter when the view hierarchy goes away, so a
        // pending restoreFactory job does nothing. If the view is recreated, onCreateView builds a
        // new presenter.
        if (recoveryPresenter != null) {
            recoveryPresenter.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void initView(View view) {

        // A null view leaves both row fields null, and initListener would then throw a
        // NullPointerException.
        if (view != null) {
            recov_all_root = (LinearLayout) view.findViewById(R.id.recov_all_root);
            recov_initial_root = (LinearLayout) view.findViewById(R.id.recov_initial_root);
        }
    }

    @Override
    public void initListener() {
        // Requires initView to have found both rows; their clicks arrive in onClick below.
        recov_all_root.setOnClickListener(this);
        recov_initial_root.setOnClickListener(this);
    }

    @Override
    public void clickRecovAllRoot() {
        // Closes the previous start dialog, whichever mode it had, before the field is
        // overwritten.
        if(recoveryStartDialog!=null) {
            setDismiss(recoveryStartDialog.getBuilder());
        }
        // RECOVERY_MODE_ALL tags the recov_all_root path; recovAlling passes the same mode to the
        // progress dialog.
        recoveryStartDialog  = new RecoveryStartDialog(getContext(),recoveryPresenter, RecoveryStartDialog.RECOVERY_MODE_ALL);
        recoveryStartDialog.show();
    }

    @Override
    public void clickRecovInitialRoot() {
        if(recoveryStartDialog!=null) {
            setDismiss(recoveryStartDialog.getBuilder());
        }
        // RECOVERY_MODE_INITIAL tags the recov_initial_root path, matching recovInitialing.
        recoveryStartDialog = new RecoveryStartDialog(getContext(),recoveryPresenter, RecoveryStartDialog.RECOVERY_MODE_INITIAL);
        recoveryStartDialog.show();
    }

    @Override
    public void recovAlling() {
        // Dismissal happens twice: first through the builder, then directly if the dialog still
        // reports showing, after which the field is cleared before the new dialog is assigned.
        if(recoveryProgressDialog!=null) {
            setDismiss(recoveryProgressDialog.getBuilder());
        }
        if (recoveryProgressDialog != null && recoveryProgressDialog.isShowing()) {
            recoveryProgressDialog.dismiss();
            recoveryProgressDialog = null;
        }
        recoveryProgressDialog = new RecoveryProgressDialog(getContext(),recoveryPresenter, RecoveryProgressDialog.RECOVERY_MODE_ALL);
        recoveryProgressDialog.show();
    }

    @Override
    public void recovInitialing() {
        // Only the builder dismissal is done here; there is no isShowing check as in recovAlling.
        if(recoveryProgressDialog!=null) {
            setDismiss(recoveryProgressDialog.getBuilder());
        }

        recoveryProgressDialog = new RecoveryProgressDialog(getContext(),recoveryPresenter, RecoveryProgressDialog.RECOVERY_MODE_INITIAL);
        recoveryProgressDialog.show();
    }

    private void setDismiss(BaseDialog.Builder builder) {
        // A dialog may have no builder, in which case nothing is dismissed.
        if(builder!=null) {
            builder.dismiss();
        }
    }
    @Override
    public Context context() {
        // Fragment.getActivity() returns null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        // Clicks before the presenter exists are ignored, and ids other than the two rows match no
        // case.
        if (recoveryPresenter != null) {
            switch (v.getId()) {
                case R.id.recov_all_root:
                    recoveryPresenter.clickRecovAllRoot();
                    break;
                case R.id.recov_initial_root:
                    recoveryPresenter.clickRecovInitialRoot();
                    break;
            }
        }

    }
}
