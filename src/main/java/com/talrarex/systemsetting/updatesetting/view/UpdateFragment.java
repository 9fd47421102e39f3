/*
 * Runs the firmware update page, where one button moves the user through checking, downloading,
 * pausing, verifying and installing an update. A click reads the shared button state, may redraw
 * the views at once, and hands the work to UpdatePresenter. The results come back as sticky
 * MainEvent posts on the main thread; each handled code redraws the views and usually sets the
 * next button state. That state is a static field, so every instance shares it, and initView
 * resets it to 1. Event registration has to follow view binding and ends in onDestroyView.
 */
package com.talrarex.systemsetting.updatesetting.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.eventbus.MainEvent;
import com.talrarex.systemsetting.common.utils.CommonUtil;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.utils.ToastUtil;
import com.talrarex.systemsetting.common.view.fragment.PagFragment;
import com.talrarex.systemsetting.common.view.weight.customdialog.LocalOrDownloadUpdateDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.LocalOrRequestUpdateDialog;
import com.talrarex.systemsetting.updatesetting.presenter.UpdatePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 固件更新页面
 */
public class UpdateFragment extends PagFragment implements IUpdateView {

    /**
     * Tag for the debug lines logged by the event handler and the malformed JSON branch.
     */
    private static final String TAG = "UpdateFragment";

    /**
     * ButterKnife fills these views in initView. Until then they are null, so no event may be
     * handled before binding, which is why registration comes after it.
     */
    @BindView(R.id.bt_update)
    Button btUpdate;
    @BindView(R.id.tv_updateDescribe)
    TextView tvUpdateDescribe;
    @BindView(R.id.pb_updateProgress)
    ProgressBar pbUpdateProgress;
    @BindView(R.id.pb_checkUpdate)
    ProgressBar pbCheckUpdate;
    @BindView(R.id.tv_modelName)
    TextView tvModelName;
    @BindView(R.id.tv_buildTime)
    TextView tvBuildTime;

    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView, so it is non-null
     * only between those two calls.
     */
    private Unbinder unbinder;

    /**
     * Created in initView with this fragment as its view. onViewClicked and updateDownloadButton
     * check it for null because they can run before initView.
     */
    private UpdatePresenter mUpdatePresenter;

    //按钮状态：1检查 2更新 3下载中 4已暂停 5停止 6安装
    private static int CURRENT_UPDATE_BUTTON_STATE = 1;

    //弹窗
    private LocalOrRequestUpdateDialog mLocalOrRequestUpdateDialog;
    /**
     * Built lazily on the first EVENT_UPDATE_LOCAL_OR_DOWNLOAD and then reused, so it keeps the
     * Context that getContext() returned at that first call.
     */
    private LocalOrDownloadUpdateDialog mLocalOrDownloadUpdateDialog;
    /**
     * Starts false, so the visibility-gated toasts stay silent until setUserVisibleHint or
     * onResume reports the page as visible.
     */
    private boolean isVisibleToUser=false;

    /**
     * Hands titleId to the base class helper setArguments together with the new instance, and
     * returns it typed as the base PagFragment.
     */
    public static PagFragment getFragment(int titleId) {
        UpdateFragment updateFragment = new UpdateFragment();
        setArguments(updateFragment, titleId);
        return updateFragment;
    }

    /**
     * Only passes through to the base class. The page needs no work at attach time.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Only passes through. Binding and registration happen per view in onCreateView, not per
     * fragment instance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // manager adds the view itself. The steps after this must stay in order: initView binds
        // the fields before initData registers with EventBus, because a sticky event is delivered
        // during register and its handler writes to those fields.
        View view = inflater.inflate(R.layout.fragment_checkupdate_item, container, false);

        //设置标题
        setTitle(view);
        //初始化
        initView(view);
        //初始化数据
        initData();
        return view;
    }

    /**
     * Creates the presenter, binds the views and draws the idle layout, then asks the presenter
     * for a first upgrade request with false as its flag.
     */
    private void initView(View view) {
        mUpdatePresenter = new UpdatePresenter(this);

        // 绑定view
        unbinder = ButterKnife.bind(this, view);

        // 初始化View
        CURRENT_UPDATE_BUTTON_STATE = 1;
        // INVISIBLE keeps the description's space in the layout, while GONE drops the download bar
        // entirely until an event shows it.
        tvUpdateDescribe.setVisibility(View.INVISIBLE);
        pbUpdateProgress.setVisibility(View.GONE);

        btUpdate.setVisibility(View.VISIBLE);
        btUpdate.setText(getString(R.string.update_check));
        pbCheckUpdate.setVisibility(View.GONE);
        // This runs before initData registers, so a reply the presenter posts in the meantime
        // reaches this page only if it is posted sticky. The subscriber accepts sticky events and
        // gets the latest one when it registers.
        mUpdatePresenter.requestFirmwareUpgrade(false);
    }

    /**
     * Registers for update events and fills the two system-information labels.
     */
    private void initData() {

        // 订阅
        EventBus.getDefault().register(this);

        //系统信息
        try {
            // Both values come through the static AIDL interface on the application class. A
            // RemoteException is only printed, and both labels keep whatever text the layout gave
            // them.
            tvModelName.setText(SettingsApplication.iMiddleWareAidlInterface.getCurrentModeName());
            tvBuildTime.setText(SettingsApplication.iMiddleWareAidlInterface.getCurrentBuildTime());
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This flag gates the network-error toasts in showExceptionToast. onPause clears it;
        // setUserVisibleHint and onResume set it again.
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the hint again because onPause cleared the flag; a page that comes back to the
        // foreground while still selected can raise network toasts again.
        isVisibleToUser = getUserVisibleHint();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the flag so that network-error events handled while paused raise no toasts.
        isVisibleToUser = false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields to null, and unregistering right after stops further
        // events from reaching them. Both run on the main thread and events are delivered there,
        // so no event can land between the two calls. Each onCreateView registers once and each
        // onDestroyView unregisters once. EventBus rejects a second register of the same
        // subscriber.
        unbinder.unbind();
        // 注销事件
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only passes through. All cleanup is tied to the view in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only passes through to the base class.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Acts on the shared state. Cases 3 and 4 switch the state right away: a click while
     * downloading (3) shows the continue label, sets 4 and pauses, and the next click sets 3 again
     * and resumes. Cases 1, 2, 5 and 6 leave the state alone and wait for the event that follows
     * to set it. Any other value does nothing.
     */
    @OnClick(R.id.bt_update)
    public void onViewClicked() {
        // Null only before initView has run, in which case the click is ignored.
        if (mUpdatePresenter == null) return;
        switch (CURRENT_UPDATE_BUTTON_STATE) {
            // The button is hidden while the check runs so it can't be clicked a second time, and
            // only the check spinner shows until a result event redraws the page.
            case 1://检查更新
                btUpdate.setVisibility(View.INVISIBLE);
                tvUpdateDescribe.setVisibility(View.INVISIBLE);
                pbCheckUpdate.setVisibility(View.VISIBLE);
                pbUpdateProgress.setVisibility(View.INVISIBLE);
                mUpdatePresenter.checkLocalOrRequestUpdate();
                break;
            case 2://立即更新
                // Changes neither the state nor the layout here; the button keeps its label until
                // an event or updateDownloadButton redraws the page.
                mUpdatePresenter.checkLocalOrStartDownload();
                break;
            case 3://暂停下载
                // The new state is set before the presenter call, so a later EVENT_DOWNLOAD_PAUSE
                // arrives to the same state 4 and only redraws the same layout.
                CURRENT_UPDATE_BUTTON_STATE = 4;
                btUpdate.setVisibility(View.VISIBLE);
                btUpdate.setText(getString(R.string.update_continue));
                tvUpdateDescribe.setVisibility(View.INVISIBLE);
                pbCheckUpdate.setVisibility(View.GONE);
                pbUpdateProgress.setVisibility(View.VISIBLE);
                // The bar stays visible at its current value, so the user can see how far the
                // paused download got.
                mUpdatePresenter.pauseDownload();
                break;
            case 4: //继续下载
                // Mirror of the pause case: the state returns to 3 and the label to pause before
                // the presenter resumes.
                CURRENT_UPDATE_BUTTON_STATE = 3;
                btUpdate.setVisibility(View.VISIBLE);
                btUpdate.setText(getString(R.string.update_pause));
                tvUpdateDescribe.setVisibility(View.INVISIBLE);
                pbCheckUpdate.setVisibility(View.GONE);
                pbUpdateProgress.setVisibility(View.VISIBLE);
                mUpdatePresenter.resumeDownload();
                break;
            case 5: //停止下载
                // The state stays 5 here. The shown code leaves it unchanged until an event such
                // as EVENT_DOWNLOAD_STOP sets it back to 1.
                btUpdate.setVisibility(View.VISIBLE);
                btUpdate.setText(getString(R.string.update_check));
                tvUpdateDescribe.setVisibility(View.INVISIBLE);
                pbCheckUpdate.setVisibility(View.GONE);
                pbUpdateProgress.setVisibility(View.INVISIBLE);
                mUpdatePresenter.stopDownload();
                break;

            case 6: //应用更新
                // Hides the button so the install can't be started twice. The bar is set to 100
                // without any change to its visibility.
                btUpdate.setVisibility(View.INVISIBLE);
                tvUpdateDescribe.setVisibility(View.VISIBLE);
                tvUpdateDescribe.setText(getString(R.string.update_checking));
                pbCheckUpdate.setVisibility(View.VISIBLE);
                pbUpdateProgress.setProgress(100);

                // The state stays 6, but the hidden button can't be clicked again until an event
                // redraws it.
                mUpdatePresenter.startCheck();
                break;

            default:
                break;
        }
    }

    /**
     * 订阅信息
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainEvent event) {
        // Runs on the main thread, so views can be changed directly. Codes not listed leave
        // everything unchanged. The param is cast without a type check. Codes that read it need a
        // String, or an Integer for EVENT_DOWNLOAD_PROGRESS, and a null param throws.
        if (event == null) return;
        // The integer event code picks the case below, and the same value is logged on every
        // event.
        int state = event.getEvent();
        Log.d(TAG, "onEventMainThread: " + state);
        switch (state) {
            // The device is current: back to the check state with the system-is-newest text.
            case MainEvent.EVENT_IS_NEWEST:
                CURRENT_UPDATE_BUTTON_STATE = 1;
                btUpdate.setVisibility(View.VISIBLE);
                btUpdate.setText(getString(R.string.update_check));
                tvUpdateDescribe.setVisibility(View.VISIBLE);
                tvUpdateDescribe.setText(getString(R.string.system_is_newesversion));
                pbCheckUpdate.setVisibility(View.GONE);
                pbUpdateProgress.setVisibility(View.GONE);
                break;
            // Same layout as EVENT_IS_NEWEST with the other newest-version text, is_newesversion.
            case MainEvent.EVENT_HAS_NEWVERSION_BUT_IGNORE:
                CURRENT_UPDATE_BUTTON_STATE = 1;
                btUpdate.setVisibility(View.VISIBLE);
                btUpdate.setText(getString(R.string.update_check));
                tvUpdateDescribe.setVisibility(View.VISIBLE);
                tvUpdateDescribe.setText(getString(R.string.is_newesversion));
                pbCheckUpdate.setVisibility(View.GONE);
                pbUpdateProgress.setVisibility(View.GONE);
                break;
            // State 6 relabels the button as reboot, so the next click runs startCheck.
            case MainEvent.EVENT_DOWNLOAD_COMPLETE:
                CURRENT_UPDATE_BUTTON_STATE = 6;
                btUpdate.setVisibility(View.VISIBLE);
                btUpdate.setText(getString(R.string.update_reboot));
                tvUpdateDescribe.setVisibility(View.VISIBLE);
                tvUpdateDescribe.setText(getString(R.string.update_download_complete));
                pbCheckUpdate.setVisibility(View.GONE);
                pbUpdateProgress.setVisibility(View.VISIBLE);
                pbUpdateProgress.setProgress(100);
                break;

            case MainEvent.EVENT_DOWNLOAD_FAILED:
                // Cast with no type check. A message holding several names takes the first branch
                // below, but can still raise several toasts further down.
                String downloadException = (String) event.getParam();
                // The first matching branch wins. This one ends in the same layout as
                // EVENT_DOWNLOAD_COMPLETE: state 6 with full progress, so the next click goes to
                // startCheck.
                if (downloadException.contains("Http416NotRangeException")) {
                    CURRENT_UPDATE_BUTTON_STATE = 6;
                    btUpdate.setVisibility(View.VISIBLE);
                    btUpdate.setText(getString(R.string.update_reboot));
                    tvUpdateDescribe.setVisibility(View.VISIBLE);
                    tvUpdateDescribe.setText(getString(R.string.update_download_complete));
                    pbCheckUpdate.setVisibility(View.GONE);
                    pbUpdateProgress.setVisibility(View.VISIBLE);
                    pbUpdateProgress.setProgress(100);
                } else if (downloadException.contains("SocketConnectException")) {
                    // The socket branch and the fallback draw the same layout: state 4 with the
                    // continue label, so the next click calls resumeDownload.
                    CURRENT_UPDATE_BUTTON_STATE = 4;
                    btUpdate.setVisibility(View.VISIBLE);
                    btUpdate.setText(getString(R.string.update_continue));
                    tvUpdateDescribe.setVisibility(View.INVISIBLE);
                    pbUpdateProgress.setVisibility(View.VISIBLE);
                    pbCheckUpdate.setVisibility(View.GONE);
                } else {
                    CURRENT_UPDATE_BUTTON_STATE = 4;
                    btUpdate.setVisibility(View.VISIBLE);
                    btUpdate.setText(getString(R.string.update_continue));
                    tvUpdateDescribe.setVisibility(View.INVISIBLE);
                    pbUpdateProgress.setVisibility(View.VISIBLE);
                    pbCheckUpdate.setVisibility(View.GONE);
                }
                // Runs for every branch. For example, a message holding only
                // Http416NotRangeException draws the finished layout, and showExceptionToast
                // matches nothing that shows a toast.
                showExceptionToast(downloadException);
                break;

            case MainEvent.EVENT_DOWNLOAD_PROGRESS:
                CURRENT_UPDATE_BUTTON_STATE = 3;
                btUpdate.setVisibility(View.VISIBLE);
                btUpdate.setText(getString(R.string.update_pause));
                tvUpdateDescribe.setVisibility(View.INVISIBLE);
                pbCheckUpdate.setVisibility(View.GONE);
                pbUpdateProgress.setVisibility(View.VISIBLE);
                // The Object param is unboxed to int. A value of 42 draws the bar at 42, and the
                // update notice flag is set true again on every progress event.
                pbUpdateProgress.setProgress((int) event.getParam());
                CommonUtil.isShowUpdateNotice(true);
                break;
            case MainEvent.EVENT_DOWNLOAD_PAUSE:
                // Same layout that a failed download without a 416 error draws, so the next click
                // resumes.
                CURRENT_UPDATE_BUTTON_STATE = 4;
                btUpdate.setVisibility(View.VISIBLE);
                btUpdate.setText(getString(R.string.update_continue));
                tvUpdateDescribe.setVisibility(View.INVISIBLE);
                pbUpdateProgress.setVisibility(View.VISIBLE);
                pbCheckUpdate.setVisibility(View.GONE);
                break;
            case MainEvent.EVENT_DOWNLOAD_RESUME:
                // Sets the pause state and label but leaves the bar as it is, so it keeps the
                // visibility it had.
                CURRENT_UPDATE_BUTTON_STATE = 3;
                btUpdate.setVisibility(View.VISIBLE);
                btUpdate.setText(getString(R.string.update_pause));
                tvUpdateDescribe.setVisibility(View.INVISIBLE);
                pbCheckUpdate.setVisibility(View.GONE);
                break;
            case MainEvent.EVENT_CHECK_SUCCESS:
                // The state is not changed, so a check that started from state 6 stays at 6 behind
                // the hidden button. startUpdate is called from inside this handler, right after
                // the page shows the rebooting text.
                btUpdate.setVisibility(View.INVISIBLE);
                tvUpdateDescribe.setVisibility(View.VISIBLE);
                tvUpdateDescribe.setText(getString(R.string.update_rebooting));
                pbCheckUpdate.setVisibility(View.GONE);
                pbUpdateProgress.setVisibility(View.VISIBLE);
                pbUpdateProgress.setProgress(100);
                mUpdatePresenter.startUpdate();
                break;


            case MainEvent.EVENT_CHECK_FAILED:
                // Unlike the download failure, this one goes back to the check state and then
                // passes the message on for toasts.
                CURRENT_UPDATE_BUTTON_STATE = 1;
                btUpdate.setVisibility(View.VISIBLE);
                btUpdate.setText(getString(R.string.update_check));
                tvUpdateDescribe.setVisibility(View.VISIBLE);
                tvUpdateDescribe.setText(getString(R.string.update_checked_fialed));
                pbCheckUpdate.setVisibility(View.GONE);
                pbUpdateProgress.setVisibility(View.GONE);
                showExceptionToast((String) event.getParam());
                break;
            case MainEvent.EVENT_UPDATE_FINISHED:
                CURRENT_UPDATE_BUTTON_STATE = 1;
                btUpdate.setVisibility(View.VISIBLE);
                btUpdate.setText(getString(R.string.update_check));
                tvUpdateDescribe.setVisibility(View.VISIBLE);
                tvUpdateDescribe.setText(getString(R.string.is_newesversion));
                pbCheckUpdate.setVisibility(View.GONE);
                pbUpdateProgress.setVisibility(View.GONE);
                break;
            case MainEvent.EVENT_PARSE_FAILED:
                CURRENT_UPDATE_BUTTON_STATE = 1;
                // The state is set to 1 before branching, so every branch ends with the check
                // label, and the branches differ only in the description and bar. For example, "no
                // new component" or "mac invalid" shows is_newesversion, while "no new firmware"
                // and the hostname case show system_is_newesversion.
                String requestCheckUpdateException = (String) event.getParam();
                if(requestCheckUpdateException.contains("server connect failed")){
                    btUpdate.setVisibility(View.VISIBLE);
                    btUpdate.setText(getString(R.string.update_check));
                    tvUpdateDescribe.setVisibility(View.INVISIBLE);
                    pbCheckUpdate.setVisibility(View.GONE);
                    pbUpdateProgress.setVisibility(View.INVISIBLE);
                }else if(requestCheckUpdateException.contains("SocketTimeoutException")){
                    btUpdate.setVisibility(View.VISIBLE);
                    btUpdate.setText(getString(R.string.update_check));
                    tvUpdateDescribe.setVisibility(View.INVISIBLE);
                    pbCheckUpdate.setVisibility(View.GONE);
                    pbUpdateProgress.setVisibility(View.INVISIBLE);
                }else if(requestCheckUpdateException.contains("MalformedJsonException")){
                    // This branch alone leaves the download bar's visibility untouched.
                    LogUtils.d(TAG,"json file has exception!");
                    btUpdate.setVisibility(View.VISIBLE);
                    btUpdate.setText(getString(R.string.update_check));
                    tvUpdateDescribe.setVisibility(View.INVISIBLE);
                    pbCheckUpdate.setVisibility(View.GONE);
                }else if (requestCheckUpdateException.contains("no new firmware")) {
                    btUpdate.setVisibility(View.VISIBLE);
                    btUpdate.setText(getString(R.string.update_check));
                    tvUpdateDescribe.setVisibility(View.VISIBLE);
                    tvUpdateDescribe.setText(getString(R.string.system_is_newesversion));
                    pbCheckUpdate.setVisibility(View.GONE);
                    pbUpdateProgress.setVisibility(View.GONE);
                }else if(requestCheckUpdateException.contains("no new component")||
                        requestCheckUpdateException.contains("mac invalid")){
                    btUpdate.setVisibility(View.VISIBLE);
                    btUpdate.setText(getString(R.string.update_check));
                    tvUpdateDescribe.setVisibility(View.VISIBLE);
                    tvUpdateDescribe.setText(getString(R.string.is_newesversion));
                    pbCheckUpdate.setVisibility(View.GONE);
                    pbUpdateProgress.setVisibility(View.GONE);
                }else if (requestCheckUpdateException.contains("bad request or invalid hostname")) {
                    btUpdate.setVisibility(View.VISIBLE);
                    btUpdate.setText(getString(R.string.update_check));
                    tvUpdateDescribe.setVisibility(View.VISIBLE);
                    tvUpdateDescribe.setText(getString(R.string.system_is_newesversion));
                    pbCheckUpdate.setVisibility(View.GONE);
                    pbUpdateProgress.setVisibility(View.GONE);
                }else{
                    btUpdate.setVisibility(View.VISIBLE);
                    btUpdate.setText(getString(R.string.update_check));
                    tvUpdateDescribe.setVisibility(View.INVISIBLE);
                    pbCheckUpdate.setVisibility(View.GONE);
                    pbUpdateProgress.setVisibility(View.GONE);
                }
                // Every branch clears the update notice flag and passes the message on to
                // showExceptionToast.
                CommonUtil.isShowUpdateNotice(false);
                showExceptionToast(requestCheckUpdateException);
                break;
            case MainEvent.EVENT_UPDATE_BUTTON_STATUS_CHANGED:
                // Only the state changes, with no redraw, so the next click takes the pause branch
                // whatever label the button shows.
                CURRENT_UPDATE_BUTTON_STATE = 3;
                break;
            case MainEvent.EVENT_HAS_NEWVERSION:
                // State 2 makes the next click call checkLocalOrStartDownload, and the notice flag
                // is set true.
                CURRENT_UPDATE_BUTTON_STATE = 2;
                btUpdate.setVisibility(View.VISIBLE);
                btUpdate.setText(getString(R.string.update_immediately));
                tvUpdateDescribe.setVisibility(View.VISIBLE);
                tvUpdateDescribe.setText(getString(R.string.system_has_newesversion));
                pbCheckUpdate.setVisibility(View.GONE);
                pbUpdateProgress.setVisibility(View.GONE);
                CommonUtil.isShowUpdateNotice(true);
                break;
            case MainEvent.EVENT_VERFIY_SUCCESSED:
                //重启开始安装
                btUpdate.setVisibility(View.INVISIBLE);
                tvUpdateDescribe.setVisibility(View.VISIBLE);
                tvUpdateDescribe.setText(getString(R.string.update_rebooting));
                pbCheckUpdate.setVisibility(View.GONE);
                pbUpdateProgress.setVisibility(View.VISIBLE);
                pbUpdateProgress.setProgress(100);
                break;
            case MainEvent.EVENT_VERFIY_PROGRESS:
                // GONE, unlike the INVISIBLE used for the other hidden states, removes the
                // button's space while verifying.
                btUpdate.setVisibility(View.GONE);
                tvUpdateDescribe.setVisibility(View.VISIBLE);
                // The param is joined into the text through string concatenation, so any object
                // works. A param of 37 shows the checking text, three spaces and 37%, and a null
                // param prints null instead of throwing.
                tvUpdateDescribe.setText(getString(R.string.update_checking) + "   " + event.getParam() + "%");
                pbCheckUpdate.setVisibility(View.GONE);
                pbUpdateProgress.setVisibility(View.GONE);
                break;

            case MainEvent.EVENT_DOWNLOAD_NO_SPACE:
                CURRENT_UPDATE_BUTTON_STATE = 1;
                btUpdate.setVisibility(View.VISIBLE);
                btUpdate.setText(getString(R.string.update_check));
                tvUpdateDescribe.setVisibility(View.INVISIBLE);
                pbCheckUpdate.setVisibility(View.GONE);
                pbUpdateProgress.setVisibility(View.GONE);
                // Passes the literal "no space", so the space toast shows whether or not the page
                // is visible.
                showExceptionToast("no space");
                break;

            case MainEvent.EVENT_VERFIY_FAIL:
                CURRENT_UPDATE_BUTTON_STATE = 1;
                btUpdate.setVisibility(View.VISIBLE);
                btUpdate.setText(getString(R.string.update_check));
                tvUpdateDescribe.setVisibility(View.VISIBLE);
                tvUpdateDescribe.setText(getString(R.string.update_checked_fialed));
                pbCheckUpdate.setVisibility(View.GONE);
                pbUpdateProgress.setVisibility(View.GONE);
                break;

            case MainEvent.EVENT_LOCAL_UPDATE_FAILED:
                CURRENT_UPDATE_BUTTON_STATE = 1;
                btUpdate.setVisibility(View.VISIBLE);
                btUpdate.setText(getString(R.string.update_check));
                tvUpdateDescribe.setVisibility(View.INVISIBLE);
                pbCheckUpdate.setVisibility(View.GONE);
                pbUpdateProgress.setVisibility(View.INVISIBLE);

                // Shows the no-local-file toast directly, with no check of isVisibleToUser.
                ToastUtil.showToast(SettingsApplication.mContext, R.string.update_no_local_file, true);
                break;

            case MainEvent.EVENT_UPDATE_LOCAL_OR_REQUEST:
                // Built once and reused with the presenter it was first given.
                if(mLocalOrRequestUpdateDialog==null){
                    mLocalOrRequestUpdateDialog = new LocalOrRequestUpdateDialog(getContext(),mUpdatePresenter);
                }
                //拦截所有按键
                mLocalOrRequestUpdateDialog.setOnKeyCodeListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true consumes every key, so the back key does not cancel the
                        // dialog through its key handling. The listener is set again on each
                        // event, replacing the earlier one.
                        return true;
                    }
                });
                // Shown on each EVENT_UPDATE_LOCAL_OR_REQUEST, reusing the same dialog instance.
                mLocalOrRequestUpdateDialog.show();
                break;


            case MainEvent.EVENT_UPDATE_LOCAL_OR_DOWNLOAD:
                // Built once per fragment instance and reused, like the dialog for
                // EVENT_UPDATE_LOCAL_OR_REQUEST.
                if(mLocalOrDownloadUpdateDialog==null){
                    // Built with the context and presenter of the moment it is first created.
                    mLocalOrDownloadUpdateDialog = new LocalOrDownloadUpdateDialog(getContext(),mUpdatePresenter);
                }
                //拦截所有按键
                mLocalOrDownloadUpdateDialog.setOnKeyCodeListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Consumes every key, as for EVENT_UPDATE_LOCAL_OR_REQUEST.
                        return true;
                    }
                });
                // Shown on each event, reusing the same instance.
                mLocalOrDownloadUpdateDialog.show();
                break;
            case MainEvent.EVENT_UPDATE_FAILED:
                // Back to the check state with no description text and no toast.
                CURRENT_UPDATE_BUTTON_STATE = 1;
                btUpdate.setVisibility(View.VISIBLE);
                btUpdate.setText(getString(R.string.update_check));
                tvUpdateDescribe.setVisibility(View.INVISIBLE);
                pbCheckUpdate.setVisibility(View.GONE);
                pbUpdateProgress.setVisibility(View.GONE);
                break;
            case MainEvent.EVENT_IGNORE_NEWVERSION:
                // Same idle layout as a failed update, but this one also clears the update notice
                // flag.
                CURRENT_UPDATE_BUTTON_STATE = 1;
                btUpdate.setVisibility(View.VISIBLE);
                btUpdate.setText(getString(R.string.update_check));
                tvUpdateDescribe.setVisibility(View.INVISIBLE);
                pbCheckUpdate.setVisibility(View.GONE);
                pbUpdateProgress.setVisibility(View.GONE);
                CommonUtil.isShowUpdateNotice(false);
                break;
            case MainEvent.EVENT_DOWNLOAD_STOP:
                // Leaves the bar INVISIBLE rather than GONE, so the layout keeps its space.
                CURRENT_UPDATE_BUTTON_STATE = 1;
                btUpdate.setVisibility(View.VISIBLE);
                btUpdate.setText(getString(R.string.update_check));
                tvUpdateDescribe.setVisibility(View.INVISIBLE);
                pbCheckUpdate.setVisibility(View.GONE);
                pbUpdateProgress.setVisibility(View.INVISIBLE);
                break;
            case MainEvent.EVENT_CANCEL_UPDATE_LOCAL:
                // Same layout as a stopped download, for a local update the user cancelled.
                CURRENT_UPDATE_BUTTON_STATE = 1;
                btUpdate.setVisibility(View.VISIBLE);
                btUpdate.setText(getString(R.string.update_check));
                tvUpdateDescribe.setVisibility(View.INVISIBLE);
                pbCheckUpdate.setVisibility(View.GONE);
                pbUpdateProgress.setVisibility(View.INVISIBLE);
                break;
        }
    }


    /**
     * 弹出异常提示
     *
     * @param requestCheckUpdateException
     */
    private void showExceptionToast(String requestCheckUpdateException) {
        // These checks are independent ifs, not else-if, so one message can raise several toasts.
        // "java.net.ConnectException" matches its own check and the later "ConnectException"
        // check, which shows the same network error. "SocketConnectException" also matches that
        // later check. Network toasts appear
        // only while isVisibleToUser is true; the timeout, checksum and space toasts always
        // appear. A null message throws.
        if (requestCheckUpdateException.contains("SocketTimeoutException")&&this.isVisibleToUser) {
            // The timeout toast here depends on visibility, while the HttpTimeException check
            // below shows the same message either way.
            ToastUtil.showToast(SettingsApplication.mContext, R.string.update_socket_timeout, true);
        }
        if (requestCheckUpdateException.contains("SocketConnectException")&&this.isVisibleToUser) {
            ToastUtil.showToast(SettingsApplication.mContext, R.string.update_network_exception, true);
        }
        // Shown even while the page is hidden or paused.
        if (requestCheckUpdateException.contains("HttpTimeException")) {
            ToastUtil.showToast(SettingsApplication.mContext, R.string.update_socket_timeout, true);
        }
        // The checks with empty bodies match without showing anything, so a message that holds
        // only these names raises no toast.
        if (requestCheckUpdateException.contains("UrlEmptyException")) {

        }
        if (requestCheckUpdateException.contains("DownloadFileEmptyException")) {

        }
        if (requestCheckUpdateException.contains("DownloadRepeatException")) {

        }
        if (requestCheckUpdateException.contains("WriteErrorException")) {

        }
        if (requestCheckUpdateException.contains("DownloadBeanEmptyException")) {

        }
        if (requestCheckUpdateException.contains("DownloadBusyException")) {

        }
        // Gated on visibility, and it shows the same disconnected-server text as "server connect
        // failed".
        if (requestCheckUpdateException.contains("Http404NotFoundException")&&this.isVisibleToUser) {
            ToastUtil.showToast(SettingsApplication.mContext, R.string.update_disconnected_server, true);
        }
        // Matches the case that the download failure handler draws as finished, and shows no toast
        // for it.
        if (requestCheckUpdateException.contains("Http416NotRangeException")) {

        }
        // Shows the checksum failure whether or not the page is visible.
        if (requestCheckUpdateException.contains("MD5 does not match!")) {
            ToastUtil.showToast(SettingsApplication.mContext, R.string.update_checked_fialed, true);
        }
        if(requestCheckUpdateException.contains("MalformedJsonException")){

        }

        //检测到数据容量不够
        if (requestCheckUpdateException.contains("no space")) {
            // Reached through the literal that EVENT_DOWNLOAD_NO_SPACE passes, or any message
            // containing it, and never gated on visibility.
            ToastUtil.showToast(SettingsApplication.mContext, R.string.update_not_enough_space, true);
        }
        if (requestCheckUpdateException.contains("java.net.ConnectException")&&this.isVisibleToUser) {
            ToastUtil.showToast(SettingsApplication.mContext, R.string.update_network_exception, true);
        }

        //连接服务器失败
        if (requestCheckUpdateException.contains("server connect failed")&&this.isVisibleToUser) {
            // Gated on visibility. The parse failure case reaches it after drawing its plain check
            // layout.
            ToastUtil.showToast(SettingsApplication.mContext, R.string.update_disconnected_server, true);
        }

        //接口错误
        if (requestCheckUpdateException.contains("bad request or invalid hostname")) {

        }

        //未知Host异常
        if (requestCheckUpdateException.contains("UnknownHostException")&&this.isVisibleToUser) {
            // Shown only while isVisibleToUser is true.
            ToastUtil.showToast(SettingsApplication.mContext, R.string.update_exception_unknown_host, true);
        }

        //连接异常
        if (requestCheckUpdateException.contains("ConnectException")&&this.isVisibleToUser) {
            // This check also matches "SocketConnectException" and "java.net.ConnectException",
            // repeating the network error already shown above for the same message.
            ToastUtil.showToast(SettingsApplication.mContext, R.string.update_network_exception, true);
        }


    }

    /**
     * 更新按钮为下载中状态并开始下载
     */
    @Override
    public void updateDownloadButton() {
        // Draws the downloading layout and sets state 3 before asking the presenter to start, so a
        // click in between already takes the pause branch. Without a presenter, only the view and
        // state change.
        btUpdate.setVisibility(View.VISIBLE);
        btUpdate.setText(getString(R.string.update_pause));
        tvUpdateDescribe.setVisibility(View.INVISIBLE);
        pbUpdateProgress.setVisibility(View.VISIBLE);
        pbCheckUpdate.setVisibility(View.GONE);
        CURRENT_UPDATE_BUTTON_STATE = 3;
        if (mUpdatePresenter != null) {
            mUpdatePresenter.startDownload();
        }
    }
}
