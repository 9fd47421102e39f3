/*
 * Drives the advanced-settings page. onCreateView inflates a layout chosen by PlatformManager,
 * binds its optional views, and runs initData. initData fills each row from shared preferences,
 * the content provider, system settings and the middleware AIDL interface, then attaches the
 * switch and seek-bar listeners. Most sections collapse: each container's expanded top padding is
 * kept as maxPaddingTopN, and the collapsed value, minus its measured height, is taken once after
 * layout; clicks animate between the two while an isExtendN flag and an arrow rotation track the
 * state. Changes go to AdvancedPresenter or to dialogs given the presenter, and results return
 * through the IAdvancedView update methods. MainEvents posted on EventBus deliver time ticks,
 * wallpaper picks, server choices, loading state and volume changes.
 */
package com.talrarex.systemsetting.advancedsetting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.advancedsetting.presenter.AdvancedPresenter;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.bean.HomeScreenAppBean;
import com.talrarex.systemsetting.common.bean.LanguageBean;
import com.talrarex.systemsetting.common.eventbus.MainEvent;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.common.receiver.TimeTickReceiver;
import com.talrarex.systemsetting.common.receiver.VolumeChangedReceiver;
import com.talrarex.systemsetting.common.utils.ClickUtil;
import com.talrarex.systemsetting.common.utils.CommonUtil;
import com.talrarex.systemsetting.common.utils.ComparatorUtil;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.utils.SPUtil;
import com.talrarex.systemsetting.common.utils.ThreadUtil;
import com.talrarex.systemsetting.common.utils.TimeUtil;
import com.talrarex.systemsetting.common.utils.ToastUtil;
import com.talrarex.systemsetting.common.view.anim.PaddingTopAnim;
import com.talrarex.systemsetting.common.view.fragment.PagFragment;
import com.talrarex.systemsetting.common.view.weight.customdialog.BootDefaultSourceSetDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.CustomServerDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.DateFormatDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.DesktopWallpaperDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.HDMIOutDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.InputMethodDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.LanguageDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.LoadingDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.NoticeDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.RepeatSetDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.SetDateDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.SetHomeScreenAppDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.SetStandbyTimeDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.SetTimeDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.SourceInputDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.SystemSleepDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.TimeFormatDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.TimeZoneDialog;
import com.talrarex.systemsetting.locksetting.view.LockFragment;
import com.talrarex.systemsetting.uiinterface.PlatformManager;
import com.talrarex.systemsetting.updatesetting.model.UpdateModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdvancedFragment extends PagFragment implements IAdvancedView  {

    /**
     * Log tag passed to every LogUtils call in this class.
     */
    private final static String TAG = "AdvancedFragment";
    @Nullable
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView, so the bound fields
     * are only valid between those two calls.
     */
    Unbinder unbinder;
    @Nullable
    @BindView(R.id.tv_date_and_time_auto)
    TextView tvDateAndTimeAuto;
    @Nullable
    @BindView(R.id.sb_date_and_time_auto)
    SwitchButton sbDateAndTimeAuto;
    @Nullable
    @BindView(R.id.tv_time_on)
    TextView tvTimeOn;
    @Nullable
    @BindView(R.id.sb_switch_timing_on)
    SwitchButton sbSwitchTimingOn;
    @Nullable
    @BindView(R.id.tv_timeon_repeat)
    TextView tvTimeonRepeat;
    @Nullable
    @BindView(R.id.tv_time_off)
    TextView tvTimeOff;
    @Nullable
    @BindView(R.id.sb_switch_timing_off)
    SwitchButton sbSwitchTimingOff;
    @Nullable
    @BindView(R.id.tv_timeoff_repeat)
    TextView tvTimeoffRepeat;
    @Nullable
    @BindView(R.id.iv_time_on)
    ImageView ivTimeOn;
    @Nullable
    @BindView(R.id.iv_timeon_repeat)
    ImageView ivTimeonRepeat;
    @Nullable
    @BindView(R.id.iv_time_off)
    ImageView ivTimeOff;
    @Nullable
    @BindView(R.id.iv_timeoff_repeat)
    ImageView ivTimeoffRepeat;
    @Nullable
    @BindView(R.id.svAdvanced)
    ScrollView svAdvanced;
    @Nullable
    @BindView(R.id.ll_wallpapers)
    LinearLayout llWallpapers;
    @Nullable
    @BindView(R.id.ll_container_date_time)
    LinearLayout llContainerDateTime;
    @BindView(R.id.ll_write_mode)
    LinearLayout llWriteMode;
    @Nullable
    @BindView(R.id.tv_write_mode)
    TextView tvDescribeWriteMode;
    @Nullable
    @BindView(R.id.iv_single_image)
    ImageView ivSingleImage;
    @Nullable
    @BindView(R.id.iv_multiple_img)
    ImageView ivMultiImage;
    @Nullable
    @BindView(R.id.ll_single_touch)
    LinearLayout llSingleTouch;
    @Nullable
    @BindView(R.id.ll_multi_touch)
    LinearLayout llMultiTouch;
    @Nullable
    @BindView(R.id.ivArrowHomeScreen)
    ImageView ivArrowHomeScreen;
    @Nullable
    @BindView(R.id.ll_home_screen)
    LinearLayout llHomeScreen;
    @Nullable
    @BindView(R.id.ll_container_home_screen)
    LinearLayout llContainerHomeScreen;
    @Nullable
    @BindView(R.id.ivHomeScreenIcon1)
    ImageView ivHomeScreenIcon1;
    @Nullable
    @BindView(R.id.tvHomeScreenApp1)
    TextView tvHomeScreenApp1;
    @Nullable
    @BindView(R.id.ivHomeScreenIcon2)
    ImageView ivHomeScreenIcon2;
    @Nullable
    @BindView(R.id.tvHomeScreenApp2)
    TextView tvHomeScreenApp2;
    @Nullable
    @BindView(R.id.ivHomeScreenIcon3)
    ImageView ivHomeScreenIcon3;
    @Nullable
    @BindView(R.id.tvHomeScreenApp3)
    TextView tvHomeScreenApp3;
    @Nullable
    @BindView(R.id.ll_launcher)
    LinearLayout llLauncher;
    @Nullable
    @BindView(R.id.ll_container_launcher)
    LinearLayout llContainerLauncher;
    @Nullable
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @Nullable
    @BindView(R.id.tv_describe_date)
    TextView tvDescribeDate;
    @Nullable
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @Nullable
    @BindView(R.id.tv_describe_time)
    TextView tvDescribeTime;
    @Nullable
    @BindView(R.id.tv_date_format)
    TextView tvDateFormat;
    @Nullable
    @BindView(R.id.ll_date_format)
    LinearLayout llDateFormat;
    @Nullable
    @BindView(R.id.tv_time_format)
    TextView tvTimeFormat;
    @Nullable
    @BindView(R.id.ll_time_format)
    LinearLayout llTimeFormat;
    @Nullable
    @BindView(R.id.ll_date_and_time_auto)
    LinearLayout llDateAndTimeAuto;
    @Nullable
    @BindView(R.id.ll_date_and_time)
    LinearLayout llDateAndTime;
    @Nullable
    @BindView(R.id.ll_container_language_input)
    LinearLayout llContainerLanguageInput;
    @Nullable
    @BindView(R.id.ll_language_input)
    LinearLayout llLanguageInput;
    @Nullable
    @BindView(R.id.ivLauncherIcon1)
    ImageView ivLauncherIcon1;
    @Nullable
    @BindView(R.id.ivLauncherIcon2)
    ImageView ivLauncherIcon2;
    @Nullable
    @BindView(R.id.ivLauncherIcon3)
    ImageView ivLauncherIcon3;
    /**
     * Fourth launcher option. Its view id carries a different number than the field; the code ties
     * it to navi index 7 in both the startup parsing and the click handler.
     */
    @Nullable
    @BindView(R.id.ivLauncherIcon5)
    ImageView ivLauncherIcon4;
    /**
     * Fifth launcher option, tied to navi index 8 by the startup parsing and the click handler,
     * whatever its view id says.
     */
    @Nullable
    @BindView(R.id.ivLauncherIcon6)
    ImageView ivLauncherIcon5;
    /**
     * Sixth launcher option, tied to navi index 9 by the startup parsing and the click handler.
     */
    @Nullable
    @BindView(R.id.ivIvNaviIcon6)
    ImageView ivLauncherIcon6;
    @Nullable
    @BindView(R.id.ll_change_source)
    LinearLayout llChangeSource;
    @Nullable
    @BindView(R.id.ll_container_change_source)
    LinearLayout llContainerChangeSource;
    @Nullable
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @Nullable
    @BindView(R.id.iv_input)
    ImageView ivInput;
    @Nullable
    @BindView(R.id.ll_ota_server)
    LinearLayout llOtaServer;
    @Nullable
    @BindView(R.id.tv_describe_ota_server)
    TextView tvDescribeOtaServer;
    @Nullable
    @BindView(R.id.ll_default_source)
    LinearLayout llDefaultSource;
    @Nullable
    @BindView(R.id.ll_change_source_auto)
    LinearLayout llChangeSourceAuto;
    @Nullable
    @BindView(R.id.ll_container_ota_server)
    LinearLayout llContainerOtaServer;
    @Nullable
    @BindView(R.id.iv_default_source)
    ImageView ivDefaultSource;
    @Nullable
    @BindView(R.id.iv_change_source_auto)
    ImageView ivChangeSourceAuto;
    @Nullable
    @BindView(R.id.ll_ota_server_auto)
    LinearLayout llOtaServerAuto;
    @Nullable
    @BindView(R.id.ll_ota_server_america)
    LinearLayout llOtaServerAmerica;
    @Nullable
    @BindView(R.id.ll_ota_server_china)
    LinearLayout llOtaServerChina;
    @Nullable
    @BindView(R.id.ll_ota_server_custom)
    LinearLayout llOtaServerCustom;
    @Nullable
    @BindView(R.id.ll_ota_server_germany)
    LinearLayout llOtaServerGermany;
    @Nullable
    @BindView(R.id.ll_timezone)
    LinearLayout llTimezone;
    @Nullable
    @BindView(R.id.iv_timezone)
    ImageView ivTimezone;
    @Nullable
    @BindView(R.id.tv_timezone)
    TextView tvTimezone;
    @Nullable
    @BindView(R.id.tv_describe_timezone)
    TextView tvDescribeTimezone;
    @Nullable
    @BindView(R.id.tv_timezone_auto)
    TextView tvTimezoneAuto;
    @Nullable
    @BindView(R.id.iv_switch_timezone_auto)
    ImageView ivSwitchTimezoneAuto;
    @Nullable
    @BindView(R.id.ll_display)
    LinearLayout llDisplay;
    @Nullable
    @BindView(R.id.tv_describe_hdmi_out)
    TextView tvDescribeHdmiOut;
    @Nullable
    @BindView(R.id.ll_container_display)
    LinearLayout llContainerDisplay;
    @Nullable
    @BindView(R.id.ll_hdmi_out)
    LinearLayout llHdmiOut;
    @Nullable
    @BindView(R.id.ll_language)
    LinearLayout llLanguage;
    @Nullable
    @BindView(R.id.iv_language)
    ImageView ivLanguage;
    @Nullable
    @BindView(R.id.tv_describe_language)
    TextView tvDescribeLanguage;
    @Nullable
    @BindView(R.id.tv_title_time)
    TextView tvTitleTime;
    @Nullable
    @BindView(R.id.tv_title_date)
    TextView tvTitleDate;
    @Nullable
    @BindView(R.id.tv_describe_date_and_time)
    TextView tvDescribeDateAndTime;
    @Nullable
    @BindView(R.id.tv_title_date_and_time)
    TextView tvTitleDateAndTime;
    @Nullable
    @BindView(R.id.tv_title_language_input)
    TextView tvTitleLanguageInput;
    @Nullable
    @BindView(R.id.tv_title_language)
    TextView tvTitleLanguage;
    @Nullable
    @BindView(R.id.tv_title_input)
    TextView tvTitleInput;
    @Nullable
    @BindView(R.id.tv_default_source_describe_haikang)
    TextView tvDefaultSourceDescribeHaikang;
    @Nullable
    @BindView(R.id.tv_describe_input)
    TextView tvDescribeInput;
    @Nullable
    @BindView(R.id.ll_timing)
    LinearLayout llTiming;
    @Nullable
    @BindView(R.id.tv_title_timing)
    TextView tvTitleTiming;
    @Nullable
    @BindView(R.id.tv_describe_timing)
    TextView tvDescribeTiming;
    @Nullable
    @BindView(R.id.tv_timing_off)
    TextView tvTimingOff;
    @Nullable
    @BindView(R.id.ll_container_timing)
    LinearLayout llContainerTiming;
    @Nullable
    @BindView(R.id.ll_timing_on)
    LinearLayout llTimingOn;
    @Nullable
    @BindView(R.id.tv_title_timing_on)
    TextView tvTitleTimingOn;
    @Nullable
    @BindView(R.id.ll_time_on)
    LinearLayout llTimeOn;
    @Nullable
    @BindView(R.id.tv_describe_timeon)
    TextView tvDescribeTimeon;
    @Nullable
    @BindView(R.id.ll_timeon_repeat)
    LinearLayout llTimeonRepeat;
    @Nullable
    @BindView(R.id.tv_describe_timeon_repeat)
    TextView tvDescribeTimeonRepeat;
    @Nullable
    @BindView(R.id.ll_timing_off)
    LinearLayout llTimingOff;
    @Nullable
    @BindView(R.id.ll_time_off)
    LinearLayout llTimeOff;
    @Nullable
    @BindView(R.id.tv_describe_timeoff)
    TextView tvDescribeTimeoff;
    @Nullable
    @BindView(R.id.ll_timeoff_repeat)
    LinearLayout llTimeoffRepeat;
    @Nullable
    @BindView(R.id.tv_describe_timeoff_repeat)
    TextView tvDescribeTimeoffRepeat;
    @Nullable
    @BindView(R.id.tv_title_wallpaper)
    TextView tvTitleWallpaper;
    @Nullable
    @BindView(R.id.tv_describe_wallpaper)
    TextView tvDescribeWallpaper;
    @Nullable
    @BindView(R.id.ll_bright_and_volume)
    LinearLayout llBrightAndVolume;
    @Nullable
    @BindView(R.id.ll_container_bright_and_volume)
    LinearLayout llContainerBrightAndVolume;
    @Nullable
    @BindView(R.id.ll_bright)
    LinearLayout llBright;
    @Nullable
    @BindView(R.id.ll_container_bright)
    LinearLayout llContainerBright;
    @Nullable
    @BindView(R.id.ll_bright_auto)
    LinearLayout llBrightAuto;
    @Nullable
    @BindView(R.id.tv_describe_bright)
    TextView tvDescribeBright;
    @Nullable
    @BindView(R.id.iv_arrow_bright)
    ImageView ivArrowBright;
    @Nullable
    @BindView(R.id.sb_bright_auto)
    SeekBar sbBrightAuto;
    @Nullable
    @BindView(R.id.ll_bright_manual)
    LinearLayout llBrightManual;
    @Nullable
    @BindView(R.id.sb_bright_manual)
    SeekBar sbBrightManual;
    @Nullable
    @BindView(R.id.ll_volume)
    LinearLayout llVolume;
    @Nullable
    @BindView(R.id.sb_volume)
    SeekBar sbVolume;
    @Nullable
    @BindView(R.id.iv_arrow_date)
    ImageView ivArrowDate;
    @Nullable
    @BindView(R.id.iv_arrow_time)
    ImageView ivArrowTime;
    @Nullable
    @BindView(R.id.iv_arrow_date_and_time)
    ImageView ivArrowDateAndTime;
    @Nullable
    @BindView(R.id.iv_arrow_language_input)
    ImageView ivArrowLanguageInput;
    @Nullable
    @BindView(R.id.ivArrowLauncher)
    ImageView ivArrowLauncher;
    @Nullable
    @BindView(R.id.iv_arrow_source)
    ImageView ivArrowSource;

    @Nullable
    @BindView(R.id.iv_arrow_timing)
    ImageView ivArrowTiming;

    @Nullable
    @BindView(R.id.iv_arrow_display)
    ImageView ivArrowDisplay;

    @Nullable
    @BindView(R.id.iv_arrow_write_mode)
    ImageView ivArrowWriteMode;

    @Nullable
    @BindView(R.id.iv_arrow_wallpaper)
    ImageView ivArrowWallpaper;
    @Nullable
    @BindView(R.id.iv_arrow_bright_and_volume)
    ImageView ivArrowBrightAndVolume;
    @Nullable
    @BindView(R.id.iv_arrow_bright_auto)
    ImageView ivArrowBrightAuto;
    @Nullable
    @BindView(R.id.iv_arrow_ota_server)
    ImageView ivArrowOtaServer;
    @Nullable
    @BindView(R.id.iv_radio_ota_auto)
    ImageView ivRadioOtaAuto;
    @Nullable
    @BindView(R.id.iv_radio_ota_custom)
    ImageView ivRadioOtaCustom;
    @Nullable
    @BindView(R.id.iv_radio_ota_germany)
    ImageView ivRadioOtaGermany;
    @Nullable
    @BindView(R.id.iv_radio_ota_china)
    ImageView ivRadioOtaChina;
    @Nullable
    @BindView(R.id.v_language_input_line)
    View vLanguageInputLine;
    @Nullable
    @BindView(R.id.v_date_and_time)
    View vDateAndTime;
    @Nullable
    @BindView(R.id.v_change_source)
    View vChangeSource;
    @Nullable
    @BindView(R.id.v_volume_line)
    View vVolumeLine;
    @Nullable
    @BindView(R.id.v_laucher_option1)
    View vLaucherOption1;
    @Nullable
    @BindView(R.id.v_laucher_option2)
    View vLaucherOption2;
    @Nullable
    @BindView(R.id.v_laucher_option3)
    View vLaucherOption3;
    @Nullable
    @BindView(R.id.v_laucher_option4)
    View vLaucherOption4;
    @Nullable
    @BindView(R.id.v_laucher_option5)
    View vLaucherOption5;
    @Nullable
    @BindView(R.id.v_laucher_option6)
    View vLaucherOption6;
    @Nullable
    @BindView(R.id.v_bright_and_volume_line)
    View vBrightAndVolumeLine;
    @Nullable
    @BindView(R.id.v_launcher)
    View vLauncher;

    @Nullable
    @BindView(R.id.v_container_home_screen)
    View vContainerHomeScreen;

    @Nullable
    @BindView(R.id.v_date_line)
    View vDateLine;

    @Nullable
    @BindView(R.id.v_home_screen_option2)
    View vHomeScreenOption2;

    @Nullable
    @BindView(R.id.v_home_screen_option3)
    View vHomeScreenOption3;

    @Nullable
    @BindView(R.id.v_home_line)
    View vHomeLine;

    @Nullable
    @BindView(R.id.v_change_source_auto)
    View vChangeSourceAuto;
    @Nullable
    @BindView(R.id.v_ota_server_line)
    View vOtaServerLine;
    @Nullable
    @BindView(R.id.v_display_line)
    View vDisplayLine;
    @Nullable
    @BindView(R.id.v_system_sleep)
    View vSystemSleep;
    @Nullable
    @BindView(R.id.v_power_saving_mode)
    View vPowerSavingMode;
    @Nullable
    @BindView(R.id.ll_container_power_saving_mode)
    LinearLayout llContainerPowerSavingMode;
    @Nullable
    @BindView(R.id.ll_container_draw_mode)
    LinearLayout llContainerDrawMode;

    @Nullable
    @BindView(R.id.ll_power_saving_mode_enable)
    LinearLayout llPowerSavingModeEnable;
    @Nullable
    @BindView(R.id.ll_power_saving_mode_disable)
    LinearLayout llPowerSavingModeDisable;
    @Nullable
    @BindView(R.id.ll_power_saving_mode)
    LinearLayout llPowerSavingMode;
    @Nullable
    @BindView(R.id.iv_arrow_power_saving_mode)
    ImageView ivArrowPowerSavingMode;
    @Nullable
    @BindView(R.id.iv_power_saving_mode_disable)
    ImageView ivPowerSavingModeDisable;
    @Nullable
    @BindView(R.id.iv_power_saving_mode_enable)
    ImageView ivPowerSavingModeEnable;
    @Nullable
    @BindView(R.id.tv_describe_power_saving_mode)
    TextView tvDescribePowerSavingMode;
    @Nullable
    @BindView(R.id.iv_arrow_systemsleep)
    ImageView ivArrowSystemsleep;
    @Nullable
    @BindView(R.id.ll_systemsleep)
    LinearLayout llSystemsleep;
    @Nullable
    @BindView(R.id.tv_describe_systemsleep)
    TextView tvDescribeSystemsleep;
    @Nullable
    @BindView(R.id.tv_title_systemsleep)
    TextView tvTitleSystemsleep;
    @Nullable
    @BindView(R.id.sbSystemStandby)
    SwitchButton sbSystemStandby;
    @Nullable
    @BindView(R.id.llSystemStandby)
    LinearLayout llSystemStandby;
    @Nullable
    @BindView(R.id.llSystemStandbyContainer)
    LinearLayout llSystemStandbyContainer;
    @Nullable
    @BindView(R.id.ivSystemStandby30Min)
    ImageView ivSystemStandby30Min;
    @Nullable
    @BindView(R.id.ivSystemStandby45Min)
    ImageView ivSystemStandby45Min;
    @Nullable
    @BindView(R.id.ivSystemStandby60Min)
    ImageView ivSystemStandby60Min;
    @Nullable
    @BindView(R.id.ivSystemStandby90Min)
    ImageView ivSystemStandby90Min;
    @Nullable
    @BindView(R.id.ivSystemStandbyCustomize)
    ImageView ivSystemStandbyCustomize;
    @Nullable
    @BindView(R.id.tvSystemStandbyTitle)
    TextView tvSystemStandbyTitle;
    @Nullable
    @BindView(R.id.tvSystemStandbyDesc)
    TextView tvSystemStandbyDesc;

    /**
     * Expanded state of the collapsible sections, all starting collapsed: 1 date and time, 2
     * language and input, 3 timing, 5 launcher, 6 home screen, 7 OTA server, 8 brightness and
     * volume, 9 brightness, 10 change source, 11 power saving, 12 draw mode. Each click handler
     * flips its flag after choosing the animation direction, and onDestroyView clears them all
     * because a rebuilt view starts collapsed again.
     */
    private boolean isExtend1 = false;
    private boolean isExtend2 = false;
    private boolean isExtend3 = false;
    private boolean isExtend4 = false;
    private boolean isExtend5 = false;
    private boolean isExtend6 = false;
    private boolean isExtend7 = false;
    private boolean isExtend8 = false;
    private boolean isExtend9 = false;
    private boolean isExtend10 = false;
    private boolean isExtend11 = false;
    private boolean isExtend12 = false;
    /**
     * Gate for the wallpaper picker. selectWallpaper opens the picker only while this is true and
     * clears it first, so a second EVENT_SELECT_WALLPAPER cannot stack another picker;
     * onActivityResult sets it back to true. Because it starts false, nothing opens until it has
     * been set true by onActivityResult or by other code.
     */
    public static boolean isStartFileManager = false;
    private AdvancedPresenter presenter;
    /**
     * Padding bounds per collapsible container, numbered as the isExtend flags (13 is the standby
     * container). max is the top padding read before layout, min is minus the measured height read
     * after the first layout. For a container 240 px tall with top padding 0, max is 0 and min is
     * -240, so collapsing slides its content up out of view.
     */
    private int minPaddingTop1, maxPaddingTop1, minPaddingTop2, maxPaddingTop2, minPaddingTop3, maxPaddingTop3, minPaddingTop4, maxPaddingTop4,
            minPaddingTop5, maxPaddingTop5, minPaddingTop6, maxPaddingTop6, minPaddingTop7, maxPaddingTop7, minPaddingTop8, maxPaddingTop8, minPaddingTop9,
            maxPaddingTop9, minPaddingTop10, maxPaddingTop10, minPaddingTop11, maxPaddingTop11, minPaddingTop12, maxPaddingTop12, maxPaddingTop13, minPaddingTop13;
    /**
     * Power-saving state, read in initData from the same standby property as isSystemStandbyEnable
     * and used to select the matching radio row.
     */
    private boolean isPowerModeEnable;
    /**
     * Mirrors the standby switch. The switch listener returns early when the new value equals this
     * flag, and only isOpenSystemStandbySetTimeView changes it, after the presenter reports
     * success; a failed request leaves it unchanged.
     */
    private boolean isSystemStandbyEnable;
    private List<InputMethodInfo> inputMethodInfos = new ArrayList<>();
    /**
     * These switch states are static, so every instance shares them. initSP reloads them from
     * preferences before the switches are synced, which overrides these initializers. Each
     * listener compares isChecked against its flag so a programmatic setChecked that matches the
     * flag is ignored.
     */
    private static boolean isTimingPowerOn = true;
    public static boolean isTimingPowerOff = true;
    private static boolean isAutoTime = true;
    private static final boolean isAutoTimeZone = false;
    private TimeTickReceiver timeTickReceiver ;
    private DesktopWallpaperDialog desktopWallpaperDialog;
    /**
     * Current backlight level. It keeps 65 until the middleware read in initData succeeds; after
     * that the manual bar, the auto-brightness updates and the manual-mode reset keep it current,
     * and it seeds the auto bar when auto mode is chosen.
     */
    private int brightValue = 65;
    private AudioManager mAudioManager;
    private int volumeValue = -1;
    private VolumeChangedReceiver volumeChangedReceiver;

    /**
     * Factory for the pager: PagFragment.setArguments stores the page position on the new
     * fragment's arguments.
     */
    public static PagFragment getFragment(int position) {
        AdvancedFragment fragment = new AdvancedFragment();
        PagFragment.setArguments(fragment, position);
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
        // The layout comes from the platform's content-view implementation, so which rows exist
        // depends on the device. initView must run before initData because initData reads the
        // bound fields.
        View view = PlatformManager.getInstance().getContentViewImpl().getAdvancedFragmentView(container);
        setTitle(view);
        initView(view);
        initData();
        // Registered last because the subscriber is sticky: EventBus delivers the latest sticky
        // MainEvent as soon as it registers, and the handler needs the presenter and views that
        // initData has just set up.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Order matters here: the presenter comes first since listeners and later steps call it,
     * initSP must load the switch flags before the switches are synced, and every listener is
     * attached before its view is seeded with the stored state.
     */
    private void initData() {

        presenter=new AdvancedPresenter(this);
        initSP();
        timeTickReceiver=new TimeTickReceiver();
        timeTickReceiver.registerTimeTickReceiver(SettingsApplication.mContext,timeTickReceiver);

        volumeChangedReceiver = new VolumeChangedReceiver();
        volumeChangedReceiver.registerVolumeChangedReceiver(SettingsApplication.mContext, volumeChangedReceiver);

        // Stored sleep choice is an index: 0 to 3 show the 15, 30, 45 and 60 descriptions and 4
        // shows "always". Any other index leaves the row text as the layout set it. The default
        // index comes from PlatformManager.
        int sleepTime = (int) SPUtil.get(SettingsApplication.mContext, "systemSleep", PlatformManager.getInstance().getDefaultSystemSleepIndex());
        switch (sleepTime) {
            case 0:
                tvDescribeSystemsleep.setText(getResources().getString(R.string.advanced_system_sleep_15_des));
                break;
            case 1:
                tvDescribeSystemsleep.setText(getResources().getString(R.string.advanced_system_sleep_30_des));
                break;
            case 2:
                tvDescribeSystemsleep.setText(getResources().getString(R.string.advanced_system_sleep_45_des));
                break;
            case 3:
                tvDescribeSystemsleep.setText(getResources().getString(R.string.advanced_system_sleep_60_des));
                break;
            case 4:
                tvDescribeSystemsleep.setText(getResources().getString(R.string.advanced_system_sleep_always));
                break;
        }

        // Finds the current language's display name in two passes. Pass one matches the default
        // locale's language code; for Chinese it also requires the country code, since several
        // entries share "zh" and differ only by country, so a default of zh with country TW picks
        // only the TW entry. If nothing matches, pass two falls back to the product locale
        // property.
        if (tvDescribeLanguage != null) {
            ArrayList<LanguageBean> languageBeans = presenter.initLanguageData();
            boolean isLanguageDisplay = false;
            for (LanguageBean languageBean : languageBeans) {
                if (languageBean.getLanguageLocale().getLanguage().equals(Locale.getDefault().getLanguage())) {
                    if (Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage())) {
                        if (languageBean.getCountryCode().equals(Locale.getDefault().getCountry())) {
                            tvDescribeLanguage.setText(languageBean.getLanguageName());
                            isLanguageDisplay = true;
                            break;
                        }
                    } else {
                        tvDescribeLanguage.setText(languageBean.getLanguageName());
                        isLanguageDisplay = true;
                        break;
                    }
                }
            }

            if (!isLanguageDisplay) {
                for (LanguageBean bean : languageBeans) {
                    try {
                        // Reads the product locale property through the middleware, using "en-US"
                        // when the interface is missing. Only "en-US" is shortened to "en"; any
                        // other value is compared whole against each entry's language code. A
                        // RemoteException skips that entry and the loop moves on.
                        String language = SettingsApplication.iMiddleWareAidlInterface != null ? SettingsApplication.iMiddleWareAidlInterface.getSystemValue("ro.product.locale", "en-US") : "en-US";
                        language = language.equals("en-US") ? "en" : language;
                        if (language.equals(bean.getLanguageLocale().getLanguage())) {
                            if (Locale.CHINESE.getLanguage().equals(bean.getLanguageLocale().getLanguage())) {
                                if (bean.getCountryCode().equals(Locale.getDefault().getCountry())) {
                                    tvDescribeLanguage.setText(bean.getLanguageName());
                                    break;
                                }
                            } else {
                                tvDescribeLanguage.setText(bean.getLanguageName());
                                break;
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        // Syncs the stored input method with the system default: when the Settings.Secure default
        // differs from the stored id, the stored value is overwritten. The label shown is the
        // installed method whose id matches the default, else the first installed method; the text
        // is empty when no methods are installed or no default is set.
        String inputmethod = (String) SPUtil.get(SettingsApplication.mContext, "inputmethodIndex", PlatformManager.getInstance().getDefaultInputMethod());
        InputMethodManager localInputMethodManager = (InputMethodManager) SettingsApplication.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodInfos = localInputMethodManager.getInputMethodList();
        String defaultInput = Settings.Secure.getString(SettingsApplication.mContext.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        if (inputMethodInfos != null && inputMethodInfos.size() > 0) {
            if (defaultInput != null && !defaultInput.equals("")) {
                if (!inputmethod.equals(defaultInput)) {
                    SPUtil.put(SettingsApplication.mContext, "inputmethodIndex", defaultInput);
                }
                boolean isInputMethodDisplay = false;
                for (int j = 0; j < inputMethodInfos.size(); j++) {
                    InputMethodInfo inputMethodinfo = inputMethodInfos.get(j);
                    if (inputMethodinfo.getId().equals(defaultInput)) {
                        tvDescribeInput.setText(inputMethodinfo.loadLabel(SettingsApplication.mContext.getPackageManager()).toString());
                        isInputMethodDisplay = true;
                        break;
                    }
                }
                if (!isInputMethodDisplay) {
                    tvDescribeInput.setText(inputMethodInfos.get(0).loadLabel(SettingsApplication.mContext.getPackageManager()).toString());
                }
            } else
                tvDescribeInput.setText("");
        } else
            tvDescribeInput.setText("");

        // Power-on time is stored as "hour:minute" and each part is zero-padded to two digits, so
        // a stored "7:5" is shown as "07:05". The value must contain a colon, since both split
        // parts are read.
        String timeOn= (String) SPUtil.get(SettingsApplication.mContext,"powerOnTime","00:00");
        int repeatOnIndex= (int) SPUtil.get(SettingsApplication.mContext,"powerOnRepeatIndex",0);
        String repeatOnIndexes= (String) SPUtil.get(SettingsApplication.mContext,"powerOnRepeatIndexes","");
        String[] s1=timeOn.split(":");
        String hour = s1[0];
        String minute = s1[1];
        if (hour.length()==1){
            hour="0"+hour;
        }
        if (minute.length()==1){
            minute="0"+minute;
        }
        if (tvDescribeTimeon!=null){
            tvDescribeTimeon.setText(hour+":"+minute);
            setRepeatText(SettingsApplication.mContext,tvDescribeTimeonRepeat,repeatOnIndex,repeatOnIndexes);
        }
        // Same parsing and padding as the power-on time, applied to the stored power-off time and
        // its repeat setting.
        String timeOff= (String) SPUtil.get(SettingsApplication.mContext,"powerOffTime","00:00");
        int repeatOffIndex= (int) SPUtil.get(SettingsApplication.mContext,"powerOffRepeatIndex",0);
        String repeatOffIndexes= (String) SPUtil.get(SettingsApplication.mContext,"powerOffRepeatIndexes","");
        String[] s2=timeOff.split(":");
        String hour1 = s2[0];
        String minute1 = s2[1];
        if (hour1.length()==1){
            hour1="0"+hour1;
        }
        if (minute1.length()==1){
            minute1="0"+minute1;
        }
        if (tvDescribeTimeoff!=null){
            tvDescribeTimeoff.setText(hour1+":"+minute1);
            setRepeatText(SettingsApplication.mContext,tvDescribeTimeoffRepeat,repeatOffIndex,repeatOffIndexes);
        }

        // Auto-time switch. The early return makes setChecked calls that match isAutoTime no-ops,
        // so only a real change runs the body: it dims or restores the manual date/time rows,
        // flips the flag, starts or stops automatic time in the presenter, and writes both
        // Settings.Global.AUTO_TIME (1 or 0) and the preference.
        sbDateAndTimeAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                if (isChecked==isAutoTime){
                    return;
                }
                setDateAndTimeAutoContentEnable(isChecked);
                isAutoTime=!isAutoTime;
                if (isAutoTime){
                    presenter.setDateAuto();
                }else {
                    presenter.stopDateAuto();
                }
                Settings.Global.putInt(SettingsApplication.mContext.getContentResolver(), Settings.Global.AUTO_TIME, isAutoTime ? 1 : 0);
                SPUtil.put(SettingsApplication.mContext,"isAutoTime",isAutoTime);
                }
        });
        // Syncs the switch to the loaded flag. The listener sees isChecked equal to isAutoTime and
        // returns, so the presenter call and the row colours are applied directly below instead.
        sbDateAndTimeAuto.setChecked(isAutoTime);
        if (isAutoTime){
            presenter.setDateAuto();
        }else {
            presenter.stopDateAuto();
        }
        setDateAndTimeAutoContentEnable(isAutoTime);
        setDateAndTimeBySystem();
        // The timezone-auto switch is always shown closed and its texts are drawn in
        // default_white; the click handler for it resets the same state.
        ivSwitchTimezoneAuto.setImageResource(R.mipmap.switch_close_large);
        tvTimezone.setTextColor(getResources().getColor(R.color.default_white));
        tvDescribeTimezone.setTextColor(getResources().getColor(R.color.default_white));

        presenter.initTimezone();

        // Power-on timing switch, with the same guard-then-toggle pattern as auto time; it changes
        // row colours, tells the presenter to enable or disable power-on timing, and saves the
        // flag.
        if (sbSwitchTimingOn!=null){
            sbSwitchTimingOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked==isTimingPowerOn){
                        return;
                    }
                    setTimeOnContentEnable(isChecked);
                    isTimingPowerOn=!isTimingPowerOn;
                    if (isTimingPowerOn){
                        presenter.setPowerOnEnable();
                    }else {
                        presenter.setPowerOnUnable();
                    }
                    SPUtil.put(SettingsApplication.mContext,"isTimeingPowerOn",isTimingPowerOn);
                }
            });
            sbSwitchTimingOn.setChecked(isTimingPowerOn);
            setTimeOnContentEnable(isTimingPowerOn);
        }
        // Power-off timing switch, same pattern as power-on; enabling also calls
        // startBackgroundService before the presenter.
        if (sbSwitchTimingOff!=null){
            sbSwitchTimingOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked==isTimingPowerOff){
                        return;
                    }
                    setTimeOffContentEnable(isChecked);
                    isTimingPowerOff=!isTimingPowerOff;
                    if (isTimingPowerOff){
                        startBackgroundService();
                        presenter.setPowerOffEnable();
                    }else {
                        presenter.setPowerOffUnable();
                    }
                    SPUtil.put(SettingsApplication.mContext,"isTimeingPowerOff",isTimingPowerOff);
                }
            });
            sbSwitchTimingOff.setChecked(isTimingPowerOff);
            setTimeOffContentEnable(isTimingPowerOff);
        }
        if (llChangeSource != null) {
            // Change-source mode preference: 0 marks the default-source row, any other value marks
            // the auto row.
            refreshSourceSelected((int) SPUtil.get(SettingsApplication.mContext, "changeSourceMode", 0));
        }
        // Collapses the container once it has been measured. The expanded padding is read now;
        // after the first layout pass the listener removes itself, so it runs once, then sets the
        // top padding to minus the measured height, which hides the content above the row. Waiting
        // for layout is needed because the measured height is 0 before it.
        if (llContainerDateTime != null) {
            maxPaddingTop1 = llContainerDateTime.getPaddingTop();
            llContainerDateTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llContainerDateTime.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    minPaddingTop1 = llContainerDateTime.getMeasuredHeight() * -1;
                    llContainerDateTime.setPadding(llContainerDateTime.getPaddingLeft(), minPaddingTop1, llContainerDateTime.getPaddingRight(), llContainerDateTime.getPaddingBottom());
                }
            });
        }
        // Same one-shot collapse for the language and input container.
        if (llContainerLanguageInput != null) {
            maxPaddingTop2 = llContainerLanguageInput.getPaddingTop();
            llContainerLanguageInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llContainerLanguageInput.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    minPaddingTop2 = llContainerLanguageInput.getMeasuredHeight() * -1;
                    llContainerLanguageInput.setPadding(llContainerLanguageInput.getPaddingLeft(), minPaddingTop2, llContainerLanguageInput.getPaddingRight(), llContainerLanguageInput.getPaddingBottom());
                }
            });
        }
        // Same one-shot collapse for the timing container.
        if (llContainerTiming != null) {
            maxPaddingTop3 = llContainerTiming.getPaddingTop();
            llContainerTiming.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llContainerTiming.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    minPaddingTop3 = llContainerTiming.getMeasuredHeight() * -1;
                    llContainerTiming.setPadding(llContainerTiming.getPaddingLeft(), minPaddingTop3, llContainerTiming.getPaddingRight(), llContainerTiming.getPaddingBottom());
                }
            });
        }
        // Same one-shot collapse for the display container.
        if (llContainerDisplay != null) {
            maxPaddingTop4 = llContainerDisplay.getPaddingTop();
            llContainerDisplay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    llContainerDisplay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    minPaddingTop4 = llContainerDisplay.getMeasuredHeight() * -1;
                    llContainerDisplay.setPadding(llContainerDisplay.getPaddingLeft(), minPaddingTop4, llContainerDisplay.getPaddingRight(), llContainerDisplay.getPaddingBottom());
                }
            });
        }

        // Same one-shot collapse for the launcher container; in TV-only mode the container is
        // already GONE and stays hidden.
        if (llContainerLauncher != null) {
            maxPaddingTop5 = llContainerLauncher.getPaddingTop();
            llContainerLauncher.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llContainerLauncher.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    minPaddingTop5 = llContainerLauncher.getMeasuredHeight() * -1;
                    llContainerLauncher.setPadding(llContainerLauncher.getPaddingLeft(), minPaddingTop5, llContainerLauncher.getPaddingRight(), llContainerLauncher.getPaddingBottom());
                }
            });
        }

        // Same one-shot collapse for the home-screen container.
        if (llContainerHomeScreen != null) {
            maxPaddingTop6 = llContainerHomeScreen.getPaddingTop();
            llContainerHomeScreen.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llContainerHomeScreen.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    minPaddingTop6 = llContainerHomeScreen.getMeasuredHeight() * -1;
                    llContainerHomeScreen.setPadding(llContainerHomeScreen.getPaddingLeft(), minPaddingTop6, llContainerHomeScreen.getPaddingRight(), llContainerHomeScreen.getPaddingBottom());
                }
            });
        }

        // Same one-shot collapse for the OTA server container.
        if (llContainerOtaServer != null) {
            maxPaddingTop7 = llContainerOtaServer.getPaddingTop();
            llContainerOtaServer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llContainerOtaServer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    minPaddingTop7 = llContainerOtaServer.getMeasuredHeight() * -1;
                    llContainerOtaServer.setPadding(llContainerOtaServer.getPaddingLeft(), minPaddingTop7, llContainerOtaServer.getPaddingRight(), llContainerOtaServer.getPaddingBottom());
                }
            });
        }

        // Same one-shot collapse for the brightness and volume container.
        if (llContainerBrightAndVolume != null) {
            maxPaddingTop8 = llContainerBrightAndVolume.getPaddingTop();
            llContainerBrightAndVolume.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llContainerBrightAndVolume.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    minPaddingTop8 = llContainerBrightAndVolume.getMeasuredHeight() * -1;
                    llContainerBrightAndVolume.setPadding(llContainerBrightAndVolume.getPaddingLeft(), minPaddingTop8, llContainerBrightAndVolume.getPaddingRight(), llContainerBrightAndVolume.getPaddingBottom());
                }
            });
        }

        // Same one-shot collapse for the brightness container nested inside brightness and volume.
        if (llContainerBright != null) {
            maxPaddingTop9 = llContainerBright.getPaddingTop();
            llContainerBright.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llContainerBright.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    minPaddingTop9 = llContainerBright.getMeasuredHeight() * -1;
                    llContainerBright.setPadding(llContainerBright.getPaddingLeft(), minPaddingTop9, llContainerBright.getPaddingRight(), llContainerBright.getPaddingBottom());
                }
            });
        }
        // Same one-shot collapse for the change-source container.
        if (llContainerChangeSource != null) {
            maxPaddingTop10 = llContainerChangeSource.getPaddingTop();
            llContainerChangeSource.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llContainerChangeSource.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    minPaddingTop10 = llContainerChangeSource.getMeasuredHeight() * -1;
                    llContainerChangeSource.setPadding(llContainerChangeSource.getPaddingLeft(), minPaddingTop10, llContainerChangeSource.getPaddingRight(), llContainerChangeSource.getPaddingBottom());
                }
            });
        }

        // Same one-shot collapse for the power-saving container.
        if (llContainerPowerSavingMode != null) {
            maxPaddingTop11 = llContainerPowerSavingMode.getPaddingTop();
            llContainerPowerSavingMode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llContainerPowerSavingMode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    minPaddingTop11 = llContainerPowerSavingMode.getMeasuredHeight() * -1;
                    llContainerPowerSavingMode.setPadding(llContainerPowerSavingMode.getPaddingLeft(), minPaddingTop11, llContainerPowerSavingMode.getPaddingRight(), llContainerPowerSavingMode.getPaddingBottom());
                }
            });
        }

        // Shows whichever draw mode the presenter reports: true is multi-touch, false is
        // single-touch.
        if (presenter.getWriteMode()){
            updateWriteModeUI(true);
        }else {
            updateWriteModeUI(false);
        }

        // Same one-shot collapse for the draw-mode container.
        if (llContainerDrawMode != null) {
            maxPaddingTop12 = llContainerDrawMode.getPaddingTop();
            llContainerDrawMode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llContainerDrawMode.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    minPaddingTop12 = llContainerDrawMode.getMeasuredHeight() * -1;
                    llContainerDrawMode.setPadding(llContainerDrawMode.getPaddingLeft(), minPaddingTop12, llContainerDrawMode.getPaddingRight(), llContainerDrawMode.getPaddingBottom());
                }
            });
        }

        // The standby switch reflects the middleware standby property, where only the exact text
        // "true" counts as enabled. The listener forwards real changes to the presenter but leaves
        // isSystemStandbyEnable alone; updateStandbyState applies the result. If the middleware is
        // missing, the flag stays false.
        if (sbSystemStandby != null && SettingsApplication.iMiddleWareAidlInterface != null) {
            try {
                String standbyEnable = SettingsApplication.iMiddleWareAidlInterface.getSystemValue("persist.str.standby.enable", "true");
                if ("true".equals(standbyEnable)) {
                    isSystemStandbyEnable = true;
                } else {
                    isSystemStandbyEnable = false;
                }
                sbSystemStandby.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                        if (isChecked == isSystemStandbyEnable) {
                            return;
                        }
                        presenter.setSystemStandbyEnable(isChecked);
                    }
                });
                sbSystemStandby.setChecked(isSystemStandbyEnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same measurement as the other containers, but it collapses only when standby is
        // disabled, so an enabled standby keeps its time options visible. The current selection is
        // then marked from the stored customize flag and the platform's standby time.
        if (llSystemStandbyContainer != null) {
            maxPaddingTop13 = llSystemStandbyContainer.getPaddingTop();
            llSystemStandbyContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llSystemStandbyContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    minPaddingTop13 = llSystemStandbyContainer.getMeasuredHeight() * -1;
                    if (!isSystemStandbyEnable) {
                        llSystemStandbyContainer.setPadding(llSystemStandbyContainer.getPaddingLeft(), minPaddingTop13, llSystemStandbyContainer.getPaddingRight(), llSystemStandbyContainer.getPaddingBottom());
                    }
                }
            });
            boolean isSystemStandbyCustomize = (boolean) SPUtil.get(SettingsApplication.mContext, "isSystemStandbyCustomize", false);
            updateStandbySelect(isSystemStandbyCustomize, PlatformManager.getInstance().getSystemStandbyTime());
        }

        // Hidden navigation apps are stored as tokens joined by "_". Each token is tested with
        // contains for 3, 4, 6, 7, 8 and 9 in that order, and the first digit it contains selects
        // one launcher option. A stored "3_7" selects options 1 and 4 and leaves the rest
        // unselected.
        String naviAppsIndex = ContentProviderImpl.getNaviHideAppsIndex(SettingsApplication.mContext).trim();
        boolean laucher3IsSel = false,
                launcher4IsSel = false,
                laucher6IsSel = false,
                laucher7IsSel = false,
                launcher8IsSel = false,
                launcher9IsSel = false;
        if (naviAppsIndex != null && !naviAppsIndex.isEmpty()) {
            String[] navis = naviAppsIndex.split("_");
            for (String index : navis) {
                if (index.contains("3")) {
                    laucher3IsSel = true;
                } else if (index.contains("4")) {
                    launcher4IsSel = true;
                } else if (index.contains("6")) {
                    laucher6IsSel = true;
                } else if (index.contains("7")) {
                    laucher7IsSel = true;
                } else if (index.contains("8")) {
                    launcher8IsSel = true;
                } else if (index.contains("9")) {
                    launcher9IsSel = true;
                }
            }
        }
        if (ivLauncherIcon1 != null) {
            ivLauncherIcon1.setSelected(laucher3IsSel);
        }
        if (ivLauncherIcon2 != null) {
            ivLauncherIcon2.setSelected(launcher4IsSel);
        }
        if (ivLauncherIcon3 != null) {
            ivLauncherIcon3.setSelected(laucher6IsSel);
        }
        if (ivLauncherIcon4 != null) {
            ivLauncherIcon4.setSelected(laucher7IsSel);
        }
        if (ivLauncherIcon5 != null) {
            ivLauncherIcon5.setSelected(launcher8IsSel);
        }
        if (ivLauncherIcon6 != null) {
            ivLauncherIcon6.setSelected(launcher9IsSel);
        }

        // Home-screen slots are package names joined by "_", with the position giving the slot.
        // Each name is looked up among the known apps and only positions 0 to 2 update a label; a
        // package not in the known list leaves its slot's text as it was.
        String homeScreenApps = ContentProviderImpl.getHomeScreenApps(SettingsApplication.mContext).trim();
        // An empty store is filled with the default app list, and the slots below show it.
        if (homeScreenApps.isEmpty()) {
            String defaultHomeScreenApps = CommonUtil.getDefaultHomeScreenApps();
            ContentProviderImpl.setHomeScreenApps(SettingsApplication.mContext, defaultHomeScreenApps);
            homeScreenApps = defaultHomeScreenApps;
        } else {
            LogUtils.d(TAG, "homeScreenApps: " + homeScreenApps);
        }
        String[] split = homeScreenApps.split("_");
        ArrayList<HomeScreenAppBean> allHomeAppInfos = CommonUtil.getHomeScreenApps();
        for (int i = 0; i < split.length; i++) {
            for (HomeScreenAppBean homeScreenAppBean : allHomeAppInfos) {
                if (split[i].equals(homeScreenAppBean.getPackageName())) {
                    if (i == 0 && ivHomeScreenIcon1 != null) {
                        tvHomeScreenApp1.setText(homeScreenAppBean.getAppName());
                    }
                    if (i == 1 && ivHomeScreenIcon2 != null) {
                        tvHomeScreenApp2.setText(homeScreenAppBean.getAppName());
                    }
                    if (i == 2 && ivHomeScreenIcon3 != null) {
                        tvHomeScreenApp3.setText(homeScreenAppBean.getAppName());
                    }
                }
            }
        }
        // Formats and the OTA mode come from the content provider; passing true as isSuccess
        // reuses the same update methods the presenter calls after a change.
        updateDateFormatText(true, ContentProviderImpl.getDateFormat(SettingsApplication.mContext));
        updateTimeFormatText(true, ContentProviderImpl.getTimeFormat(SettingsApplication.mContext));
        refreshOTAServerSelectUI(ContentProviderImpl.getOTAServerGetMode(SettingsApplication.mContext));
        // Backlight is read from the middleware; if the interface is missing or the call fails,
        // brightValue keeps its default of 65.
        try {
            if (SettingsApplication.iMiddleWareAidlInterface != null) {
                brightValue = SettingsApplication.iMiddleWareAidlInterface.getBacklight();
            }else {
                LogUtils.e(TAG,"SettingsApplication.iMiddleWareAidlInterface is null: getBacklight failed.");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The listener is attached after the first setProgress, so seeding the bar does not write
        // back. It does not check fromUser, so later programmatic setProgress calls, such as the
        // manual-mode reset, also reach setBacklight; brightValue changes only when the middleware
        // is present.
        if (sbBrightManual != null) {
            sbBrightManual.setProgress(brightValue);
            sbBrightManual.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    try {
                        if (SettingsApplication.iMiddleWareAidlInterface != null) {
                            SettingsApplication.iMiddleWareAidlInterface.setBacklight(progress);
                            brightValue = progress;
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
        if (sbBrightAuto != null) {
            sbBrightAuto.setProgress(brightValue);
        }
        // Auto brightness counts as on only when the provider returns exactly "true"; the UI mode
        // and the presenter are set together so they agree.
        String backlightAuto = ContentProviderImpl.getAutoLightEnableFromContentProvider(SettingsApplication.mContext);
        if ("true".equals(backlightAuto)) {
            refreshBrightSelect(0);
            presenter.setBrightAuto(true);
        } else {
            refreshBrightSelect(1);
            presenter.setBrightAuto(false);
        }

        // Volume is read from the middleware but written through AudioManager on STREAM_MUSIC.
        // Writes happen only when fromUser is true, so the setProgress calls made on start and on
        // EVENT_VOLUME_CHANGED never feed back into a new volume change.
        mAudioManager = (AudioManager) SettingsApplication.mContext.getSystemService(Context.AUDIO_SERVICE);
        if (sbVolume != null) {
            int volume = 0;
            if (SettingsApplication.iMiddleWareAidlInterface != null) {
                try {
                    volume = SettingsApplication.iMiddleWareAidlInterface.getStreamVolume();
                    LogUtils.d(TAG,"getStreamVolume ---> volume == "+volume);
                    sbVolume.setProgress(volume);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                        LogUtils.d(TAG,"setStreamVolume: volume == "+progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        // The middleware reports the HDMI output as text holding an index, which is parsed and
        // shown through updateHdmiOutText; a null or empty value leaves the row as laid out.
        try {
            if (tvDescribeHdmiOut != null && SettingsApplication.iMiddleWareAidlInterface != null && SettingsApplication.iMiddleWareAidlInterface.getHdmiOut() != null && !SettingsApplication.iMiddleWareAidlInterface.getHdmiOut().isEmpty()) {
                    updateHdmiOutText(true, Integer.parseInt(SettingsApplication.iMiddleWareAidlInterface.getHdmiOut()));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Power saving is shown from the same standby property used by the standby switch, so both
        // rows agree on start.
        if (tvDescribePowerSavingMode != null && SettingsApplication.iMiddleWareAidlInterface != null) {
            try {
                String standbyEnable = SettingsApplication.iMiddleWareAidlInterface.getSystemValue("persist.str.standby.enable", "true");
                if ("true".equals(standbyEnable)) {
                    isPowerModeEnable = true;
                } else {
                    isPowerModeEnable = false;
                }
                updatePowerSavingModeEnable(true, isPowerModeEnable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Shows the platform's name for the boot source stored in the content provider.
        if (tvDefaultSourceDescribeHaikang != null) {
            LogUtils.d(TAG, "boot source is : " + ContentProviderImpl.getCurBootSourceFromContentProvider(SettingsApplication.mContext));
            tvDefaultSourceDescribeHaikang.setText(PlatformManager.getInstance().getSourceName(ContentProviderImpl.getCurBootSourceFromContentProvider(SettingsApplication.mContext)));
        }
    }

    /**
     * Only one of the two draw-mode icons is selected at a time; nothing happens if any of the
     * three views is missing from the layout.
     */
    private void updateWriteModeUI(boolean isMulti) {
        if (tvDescribeWriteMode == null || ivSingleImage == null || ivMultiImage == null) {
            return;
        }
        if (isMulti) {
            tvDescribeWriteMode.setText(R.string.multiple_draw_mode);
            ivSingleImage.setSelected(false);
            ivMultiImage.setSelected(true);
        } else {
            tvDescribeWriteMode.setText(R.string.single_draw_mode);
            ivSingleImage.setSelected(true);
            ivMultiImage.setSelected(false);
        }
    }

    /**
     * Auto time makes the manual date and time rows inactive, so they get line_white when auto is
     * on and default_white when it is off. The timing rows use the same two colours the other way
     * round, since there enabled means active.
     */
    private void setDateAndTimeAutoContentEnable(boolean isEnable) {
        if (isEnable){
            tvTitleDate.setTextColor(getResources().getColor(R.color.line_white));
            tvTitleTime.setTextColor(getResources().getColor(R.color.line_white));
            tvDescribeDate.setTextColor(getResources().getColor(R.color.line_white));
            tvDescribeTime.setTextColor(getResources().getColor(R.color.line_white));
        }else {
            tvTitleDate.setTextColor(getResources().getColor(R.color.default_white));
            tvTitleTime.setTextColor(getResources().getColor(R.color.default_white));
            tvDescribeDate.setTextColor(getResources().getColor(R.color.default_white));
            tvDescribeTime.setTextColor(getResources().getColor(R.color.default_white));
        }
    }

    /**
     * Power-on rows use default_white when enabled and line_white when disabled; all four views
     * must exist in the layout.
     */
    private void setTimeOnContentEnable(boolean isEnable) {
        if (isEnable){
            tvTimeOn.setTextColor(getResources().getColor(R.color.default_white));
            tvTimeonRepeat.setTextColor(getResources().getColor(R.color.default_white));
            tvDescribeTimeon.setTextColor(getResources().getColor(R.color.default_white));
            tvDescribeTimeonRepeat.setTextColor(getResources().getColor(R.color.default_white));
        }else {
            tvTimeOn.setTextColor(getResources().getColor(R.color.line_white));
            tvTimeonRepeat.setTextColor(getResources().getColor(R.color.line_white));
            tvDescribeTimeon.setTextColor(getResources().getColor(R.color.line_white));
            tvDescribeTimeonRepeat.setTextColor(getResources().getColor(R.color.line_white));
        }
    }

    /**
     * Power-off rows use the same colour rule as the power-on rows.
     */
    private void setTimeOffContentEnable(boolean isEnable) {
        if (isEnable){
            tvTimeOff.setTextColor(getResources().getColor(R.color.default_white));
            tvTimeoffRepeat.setTextColor(getResources().getColor(R.color.default_white));
            tvDescribeTimeoff.setTextColor(getResources().getColor(R.color.default_white));
            tvDescribeTimeoffRepeat.setTextColor(getResources().getColor(R.color.default_white));
        }else {
            tvTimeOff.setTextColor(getResources().getColor(R.color.line_white));
            tvTimeoffRepeat.setTextColor(getResources().getColor(R.color.line_white));
            tvDescribeTimeoff.setTextColor(getResources().getColor(R.color.line_white));
            tvDescribeTimeoffRepeat.setTextColor(getResources().getColor(R.color.line_white));
        }
    }

    /**
     * TimeUtil returns year, month, day, hour and minute as strings. A leading zero is dropped
     * from month and day, so "03" becomes "3" while "12" stays. In 12-hour mode hour 0 is shown as
     * 12 and the AM or PM label comes from Calendar; in 24-hour mode the hour string is shown as
     * returned.
     */
    private void setDateAndTimeBySystem(){
        String[] currentTime = TimeUtil.getCurrentTime();

        String year=currentTime[0];
        String month=currentTime[1];
        String day=currentTime[2];
        String hour=currentTime[3];
        String minute=currentTime[4];
        if((""+month.charAt(0)).equals("0")){
            month=""+month.charAt(1);
        }
        if((""+day.charAt(0)).equals("0")){
            day=""+day.charAt(1);
        }
        tvDescribeDate.setText(year + "-" + month + "-" + day);
        int hourTime = Integer.parseInt(hour);

        if (ContentProviderImpl.getTimeFormat(SettingsApplication.mContext) == 12) {

            String dateType = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM ?
                                SettingsApplication.mContext.getResources().getString(R.string.advanced_time_am)
                                : SettingsApplication.mContext.getResources().getString(R.string.advanced_time_pm);
            if (hourTime==0){
                hourTime=12;
            }
            tvDescribeTime.setText(hourTime + ":" + minute+" "+dateType);
        } else {
            tvDescribeTime.setText(hour + ":" + minute);
        }
    }

    /**
     * Repeat index 0 is once, 1 weekdays, 2 every day and 3 a custom day list built from
     * repeatIndexes; any other index leaves the text unchanged.
     */
    private void setRepeatText(Context context, TextView view, int repeatIndex, String repeatIndexes) {
        switch (repeatIndex) {
            case 0:
                view.setText(context.getResources().getString(R.string.advanced_repeat_once));
                break;
            case 1:
                view.setText(context.getResources().getString(R.string.advanced_repeat_weekday));
                break;
            case 2:
                view.setText(context.getResources().getString(R.string.advanced_repeat_everyday));
                break;
            case 3:
                view.setText(appendRepeatText(context,repeatIndexes));
                break;
        }
    }

    /**
     * Each character of repeatIndexes is one day digit, 0 Sunday through 6 Saturday. The digits
     * are sorted with ComparatorUtil and their names joined with single spaces, so "13" gives the
     * Monday and Wednesday names in that comparator's order. An empty string gives "". A digit 7
     * to 9 adds no name but still gets a separator, and a non-digit makes parseInt throw.
     */
    public static String appendRepeatText(Context context, String repeatIndexes) {
        StringBuffer sb = new StringBuffer("");
        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i < repeatIndexes.length(); i++) {
            integers.add(Integer.parseInt("" + repeatIndexes.charAt(i)));
        }
        Collections.sort(integers,new ComparatorUtil());
        for (int i = 0; i < integers.size(); i++) {
            switch (integers.get(i)) {
                case 0:
                    sb.append(context.getResources().getString(R.string.advanced_repeat_sunday));
                    break;
                case 1:
                    sb.append(context.getResources().getString(R.string.advanced_repeat_monday));
                    break;
                case 2:
                    sb.append(context.getResources().getString(R.string.advanced_repeat_tuesday));
                    break;
                case 3:
                    sb.append(context.getResources().getString(R.string.advanced_repeat_wednesday));
                    break;
                case 4:
                    sb.append(context.getResources().getString(R.string.advanced_repeat_thursday));
                    break;
                case 5:
                    sb.append(context.getResources().getString(R.string.advanced_repeat_friday));
                    break;
                case 6:
                    sb.append(context.getResources().getString(R.string.advanced_repeat_saturday));
                    break;
            }
            if (i != integers.size() - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Stored defaults: auto time on, power-on and power-off timing off. These replace the static
     * initializers and must be loaded before initData syncs the switches.
     */
    private void initSP() {
        isAutoTime= (boolean) SPUtil.get(SettingsApplication.mContext,"isAutoTime",true);
        isTimingPowerOn= (boolean) SPUtil.get(SettingsApplication.mContext,"isTimeingPowerOn",false);
        isTimingPowerOff= (boolean) SPUtil.get(SettingsApplication.mContext,"isTimeingPowerOff",false);
    }

    /**
     * Binding comes first since every later step uses the fields. TV-only mode hides the
     * wallpaper, launcher, home-screen, date and time, format, and language and input rows
     * together with their separators. The HDMI and write-mode rows are then shown or hidden by
     * platform capability whatever the mode.
     */
    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        if (PlatformManager.getInstance().isOnlyTvMode()){
            if (llWallpapers!=null){
                llWallpapers.setVisibility(View.GONE);
            }
            if (llLauncher!=null){
                llLauncher.setVisibility(View.GONE);
            }
            if (llContainerLauncher!=null){
                llContainerLauncher.setVisibility(View.GONE);
            }
            if (llHomeScreen!=null){
                llHomeScreen.setVisibility(View.GONE);
            }
            if (llContainerHomeScreen!=null){
                llContainerHomeScreen.setVisibility(View.GONE);
            }
            if (llDateFormat!=null){
                llDateFormat.setVisibility(View.GONE);
            }
            if (llTimeFormat!=null){
                llTimeFormat.setVisibility(View.GONE);
            }
            if (llDateAndTime!=null){
                llDateAndTime.setVisibility(View.GONE);
            }
            if (llContainerDateTime!=null){
                llContainerDateTime.setVisibility(View.GONE);
            }
            if (llLanguageInput!=null){
                llLanguageInput.setVisibility(View.GONE);
            }
            if (llContainerLanguageInput!=null){
                llContainerLanguageInput.setVisibility(View.GONE);
            }
            if (vSystemSleep!=null){
                vSystemSleep.setVisibility(View.GONE);
            }
            if (vDateAndTime!=null){
                vDateAndTime.setVisibility(View.GONE);
            }
            if (vLauncher!=null){
                vLauncher.setVisibility(View.GONE);
            }
            if (vLaucherOption1!=null){
                vLaucherOption1.setVisibility(View.GONE);
            }
            if (vLaucherOption2!=null){
                vLaucherOption2.setVisibility(View.GONE);
            }
            if (vLaucherOption3!=null){
                vLaucherOption3.setVisibility(View.GONE);
            }
            if (vLaucherOption4!=null){
                vLaucherOption4.setVisibility(View.GONE);
            }
            if (vLaucherOption5!=null){
                vLaucherOption5.setVisibility(View.GONE);
            }
            if (vLaucherOption6!=null){
                vLaucherOption6.setVisibility(View.GONE);
            }
            if (vContainerHomeScreen!=null){
                vContainerHomeScreen.setVisibility(View.GONE);
            }
            if (vHomeScreenOption2!=null){
                vHomeScreenOption2.setVisibility(View.GONE);
            }
            if (vHomeScreenOption3!=null){
                vHomeScreenOption3.setVisibility(View.GONE);
            }
            }
        if (llHdmiOut != null) {
            if (PlatformManager.getInstance().getHdmiOutVisible()) {
                llHdmiOut.setVisibility(View.VISIBLE);
            } else {
                llHdmiOut.setVisibility(View.GONE);
            }
        }
        if (llWriteMode != null) {
            if (PlatformManager.getInstance().hasWriteMode()) {
                llWriteMode.setVisibility(View.VISIBLE);
            } else {
                llWriteMode.setVisibility(View.GONE);
            }
        }
    }

    /**
     * setAction replaces the action passed to the constructor, so the intent goes out as
     * ACTION_PICK for JPEG images with an extra added. Request code 3 is the one onActivityResult
     * checks before handling the chosen file as a wallpaper.
     */
    private void selectWallpaper() {
        if (isStartFileManager) {
            isStartFileManager=false;
            Intent intent=new Intent("android.intent.action.XBHSS_SELECT_WP");
            intent.setAction(Intent.ACTION_PICK);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/jpeg");
            intent.putExtra("XBHFM","XBHSS_SELECT_WP");
            startActivityForResult(intent,3);
        }
    }

    /**
     * Re-arms the picker gate whatever the result. A chosen file passes only with a jpg, png or
     * bmp extension and a non-zero length; File.length also returns 0 for a missing file. An
     * accepted file is handed to the wallpaper dialog at once, while a background thread checks
     * its size.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        isStartFileManager = true;
        if (resultCode == Activity.RESULT_OK && data != null){
            final String path = LockFragment.getPath(SettingsApplication.mContext, data.getData());
            String type="";
            // The extension is the text after the last dot, in lower case, so "IMG.JPG" gives
            // "jpg". With no file or no dot, type stays "" and also fails the jpg/png/bmp check below.
            int index = path == null ? -1 : path.lastIndexOf(".");
            if (index > -1) {
                type = path.substring(index + 1).toLowerCase();
            }

            if (!"jpg".equals(type)&&!"png".equals(type)&&!"bmp".equals(type)){
                ToastUtil.showToast(SettingsApplication.mContext, R.string.common_select_failed_error_type,false);
            }else {
                File file=new File(path);
                if (file.length()==0){
                    ToastUtil.showToast(SettingsApplication.mContext, R.string.advanced_wallpaper_file_exception,false);
                }else {
                    ToastUtil.showToast(SettingsApplication.mContext, R.string.common_select_success,false);
                    if (requestCode==3){
                        // The size check runs off the main thread and decodes only the bounds; any
                        // image other than 1920 by 1080 shows a notice on the main thread. If the
                        // file can't be decoded, BitmapFactory reports -1 for both sizes, which
                        // also shows the notice. The wallpaper is set in either case.
                        ThreadUtil.runOnSingleThread(new Runnable() {
                            @Override
                            public void run() {
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                opts.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(path, opts);
                                if (opts.outWidth != 1920 || opts.outHeight != 1080) {
                                    ThreadUtil.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new NoticeDialog(getContext()).show();
                                        }
                                    });
                                }
                            }
                        });
                        // The dialog exists only if the wallpapers row was opened while this
                        // fragment is alive; otherwise the path is not applied.
                        if (desktopWallpaperDialog != null) {
                            desktopWallpaperDialog.setUserWallpaper(path);
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sticky subscription on the main thread. Apart from the OTA server event, which is removed on
     * receipt, sticky events stay in the bus and are delivered again when a new view registers, so
     * these cases must be safe to repeat.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainEvent event) {
        switch (event.getEvent()) {
            // system time changed
            case MainEvent.EVENT_TIME_TICK:
                setDateAndTimeBySystem();
                break;
            // pick a wallpaper file
            case MainEvent.EVENT_SELECT_WALLPAPER:
                selectWallpaper();
                break;

            // OTA server selected
            case MainEvent.EVENT_GET_SERVER_ADDRESS:
                // Taken once: replayed to the next page, it would override a server chosen since.
                EventBus.getDefault().removeStickyEvent(event);
                // The event's parameter is the server text, passed to the presenter to pick the
                // server to use.
                presenter.getBestServer((String) event.getParam());
                break;
            // loading dialog start / end
            case MainEvent.EVENT_SHOW_LOADING:
                LoadingDialog.show(getContext(),false,null);
                break;
            case MainEvent.EVENT_DISMISS_LOADING:
                LoadingDialog.close();
                break;
            // volume changed
            case MainEvent.EVENT_VOLUME_CHANGED:
            // On a volume change the bar is refreshed from the middleware; the bar's listener
            // ignores non-user changes, so this does not set the volume again. The bar is left
            // untouched when the middleware is missing.
            if (sbVolume != null) {
                int volume = 0;
                if (mAudioManager == null) {
                    mAudioManager = (AudioManager) SettingsApplication.mContext.getSystemService(Context.AUDIO_SERVICE);
                }
                if (SettingsApplication.iMiddleWareAidlInterface != null) {
                    try {
                        volume = SettingsApplication.iMiddleWareAidlInterface.getStreamVolume();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    sbVolume.setProgress(volume);
                    LogUtils.d(TAG, "update volume progress: volume == " + volume);
                }
            }
            break;

        }
    }


    /**
     * Stops the presenter's periodic brightness refresh while the page is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(null != presenter){
            presenter.stopRefreshBrightUI();
        }
    }

    /**
     * The bus is unregistered and the receivers removed before the views are unbound, so no event
     * or tick reaches a released view. The flags are cleared because the next view is built
     * collapsed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (timeTickReceiver!=null){
            timeTickReceiver.unregisterTimeTickReceiver(SettingsApplication.mContext,timeTickReceiver);
        }
        if (volumeChangedReceiver != null) {
            volumeChangedReceiver.unregisterVolumeChangedReceiver(SettingsApplication.mContext, volumeChangedReceiver);
        }
        unbinder.unbind();
        isExtend1 = false;
        isExtend2 = false;
        isExtend3 = false;
        isExtend4 = false;
        isExtend5 = false;
        isExtend6 = false;
        isExtend7 = false;
        isExtend8 = false;
        isExtend9 = false;
        isExtend10 = false;
        isExtend11 = false;
        isExtend12 = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 壁纸更新结果
     *
     * @param isSuccess 是否更新成功
     */
    @Override
    public void updateWallper(boolean isSuccess) {
        // Closes the loading dialog before reporting, so it goes away on both success and failure.
        LoadingDialog.close();
        if (isSuccess) {
            ToastUtil.showToast(SettingsApplication.mContext, R.string.advanced_wallpaper_success, false);
        }else {
            ToastUtil.showToast(SettingsApplication.mContext, R.string.advanced_wallpaper_failed, false);
        }
    }

    @Override
    public void notifyServerSetResult(boolean isSuccess) {
    }

    /**
     * 系统休眠更新结果
     */
    @Override
    public void updateSleepTime(int sleepTime) {
        // Result code: 0 means the change failed and only a toast is shown, -1 means sleep is
        // never triggered, and any other value is minutes, so 30 reads as the no-operation text,
        // then " 30 ", then the after text.
        if (sleepTime==0) {
            ToastUtil.showToast(SettingsApplication.mContext, R.string.common_set_failed, false);
        }else if (sleepTime==-1){
            tvDescribeSystemsleep.setText(getResources().getString(R.string.advanced_system_sleep_always));
        }else {
            tvDescribeSystemsleep.setText(getResources().getString(R.string.advanced_system_sleep_no_operation) + " " + sleepTime + " " + getResources().getString(R.string.advanced_system_sleep_after));
        }
    }

    /**
     * 日期更新结果
     */
    @Override
    public void updateDate(boolean isSuccess, int year, int month, int day) {
        // Shows the new date without zero padding, matching setDateAndTimeBySystem, so day 7 of
        // month 3 shows as month 3, day 7.
        if (isSuccess) {
            tvDescribeDate.setText(year+"-"+month+"-"+day);
            ToastUtil.showToast(SettingsApplication.mContext, R.string.advanced_date_success, false);
        }else {
            ToastUtil.showToast(SettingsApplication.mContext, R.string.advanced_date_failed, false);
        }
    }

    /**
     * 时间更新结果
     */
    @Override
    public void updateTime(int key, boolean isSuccess, int hour, int minute) {
        // Key 101 is power-on and 102 power-off, the keys passed to SetTimeDialog; both are
        // zero-padded, so hour 7 and minute 5 show "07:05". Key 100, used for the system time
        // dialog, succeeds without changing any text here.
        if (isSuccess) {
            switch (key){
                case 101:
                    tvDescribeTimeon.setText(String.format("%02d:%02d", hour, minute));
                    break;
                case 102:
                    tvDescribeTimeoff.setText(String.format("%02d:%02d", hour, minute));
                    break;
                default:
                    break;
            }
        }else {
            ToastUtil.showToast(SettingsApplication.mContext, R.string.common_set_failed, false);
        }
    }

    /**
     * 时区更新结果
     *
     * @param region 可空
     * @param city   可空
     */
    @Override
    public void updateTimeZone(String region, String city) {
        // A null region or city counts as failure. On success the clock text is redrawn, since a
        // new zone shifts the local time.
        if (region != null&&city!=null) {
            tvDescribeTimezone.setText(region + " " + city);
            setDateAndTimeBySystem();
        }else {
            ToastUtil.showToast(SettingsApplication.mContext, R.string.advanced_zimezone_set_failed, false);
        }
    }

    /**
     * 语言更新结果
     *
     * @param isSuccess  是否更新成功
     */
    @Override
    public void updateLanguage(boolean isSuccess, LanguageBean languageBean) {
        // Only success updates the label; a failure leaves the old language name and shows no
        // message.
        if (isSuccess) {
            if (tvDescribeLanguage != null) {
                tvDescribeLanguage.setText(languageBean.getLanguageName());
            }
        }
    }

    /**
     * 输入法更新结果
     *
     * @param isSuccess       是否更新成功
     * @param inputMethodName 可空
     */
    @Override
    public void updateInput(boolean isSuccess, String inputMethodName) {
        // Success shows the method name with a success toast; failure keeps the old name.
        if (isSuccess){
            tvDescribeInput.setText(inputMethodName);
            ToastUtil.showToast(SettingsApplication.mContext, R.string.advanced_inputmethod_set_success, false);
        }else {
            ToastUtil.showToast(SettingsApplication.mContext, R.string.advanced_inputmethod_set_failed, false);
        }
    }

    /**
     * 重复时间更新结果
     *
     * @param type       103 开机, 104 关机
     * @param isSuccess   是否更新成功
     * @param repeatText  可空
     */
    @Override
    public void updateRepeatText(int type, boolean isSuccess, String repeatText) {
        // Type 103 is power-on and 104 power-off, the keys RepeatSetDialog is opened with; any
        // other type shows the success toast without changing text.
        if (isSuccess){
            switch (type){
                case 103:
                    tvDescribeTimeonRepeat.setText(repeatText);
                    break;
                case 104:
                    tvDescribeTimeoffRepeat.setText(repeatText);
                    break;
            }
            ToastUtil.showToast(SettingsApplication.mContext, R.string.common_set_success, false);
        }else {
            ToastUtil.showToast(SettingsApplication.mContext, R.string.common_set_failed, false);
        }
    }

    /**
     * 主页应用更新结果
     */
    @Override
    public void updateHomeScreenApp(boolean isSuccess, int replacePosition, HomeScreenAppBean homeScreenAppBean) {
        // Positions 0 to 2 are the three home-screen slots, the same index passed to
        // SetHomeScreenAppDialog; other positions are only logged.
        LogUtils.d(TAG, "replacePosition: " + replacePosition);
        LogUtils.d(TAG, "homeScreenAppBean.getAppName(): " + homeScreenAppBean.getAppName());

        if (replacePosition == 0) {
            if (ivHomeScreenIcon1 != null) {
                tvHomeScreenApp1.setText(homeScreenAppBean.getAppName());
            }
        } else if (replacePosition == 1) {
            if (ivHomeScreenIcon2 != null) {
                tvHomeScreenApp2.setText(homeScreenAppBean.getAppName());
            }
        } else if (replacePosition == 2) {
            if (ivHomeScreenIcon3 != null) {
                tvHomeScreenApp3.setText(homeScreenAppBean.getAppName());
            }
        } else {
            LogUtils.e(TAG, "updateHomeScreenApp: replacePosition is " + replacePosition);
        }
    }

    /**
     * 日期格式更新结果
     */
    @Override
    public void updateDateFormatText(boolean isSuccess, int style) {
        // Style 0 and 1 pick the first two format strings and any other style shows the third;
        // nothing is drawn when the view is missing or isSuccess is false.
        if (isSuccess) {
            if (tvDateFormat != null) {
                if (style == 0) {
                    tvDateFormat.setText(SettingsApplication.mContext.getResources().getString(R.string.advanced_date_format_style1));
                } else if(style == 1){
                    tvDateFormat.setText(SettingsApplication.mContext.getResources().getString(R.string.advanced_date_format_style2));
                } else {
                    tvDateFormat.setText(SettingsApplication.mContext.getResources().getString(R.string.advanced_date_format_style3));
                }
            } else {
                LogUtils.e(TAG, "tvDateFormat is null");
            }
        } else {
            LogUtils.e(TAG, "updateDateFormatText exception!");
        }
    }

    /**
     * 时间格式更新结果
     */
    @Override
    public void updateTimeFormatText(boolean isSuccess, int style) {
        // Style 12 means the 12-hour format and any other value the 24-hour format; the clock is
        // redrawn so the new format shows at once.
        if (isSuccess) {
            if (tvTimeFormat != null) {
                if (style == 12) {
                    tvTimeFormat.setText(SettingsApplication.mContext.getResources().getString(R.string.advanced_time_format_style1));
                }else {
                    tvTimeFormat.setText(SettingsApplication.mContext.getResources().getString(R.string.advanced_time_format_style2));
                }
                setDateAndTimeBySystem();
            } else {
                LogUtils.e(TAG, "tvTimeFormat is null");
            }
        } else {
            LogUtils.e(TAG, "updateTimeFormatText exception!");
        }
    }

    /**
     * Marks the custom server row, index 4 in refreshOTAServerSelectUI, whatever isCheck holds.
     */
    @Override
    public void updateCustomServerButton(boolean isCheck) {
        refreshOTAServerSelectUI(4);
    }

    /**
     * In auto mode the bar moves only while it is on screen, but brightValue is always updated, so
     * later switching to auto starts the bar at the latest level. Manual mode only changes the
     * label.
     */
    @Override
    public void updateBrightSeekbar(boolean isBrightAuto, int autoBrightValue) {
        if (isBrightAuto){
            if (sbBrightAuto != null&&sbBrightAuto.isShown()) {
                sbBrightAuto.setProgress(autoBrightValue);
            }
            if (tvDescribeBright != null) {
                tvDescribeBright.setText(SettingsApplication.mContext.getString(R.string.advanced_auto));
            }
            brightValue = autoBrightValue;
        }else {
            if (tvDescribeBright != null) {
                tvDescribeBright.setText(SettingsApplication.mContext.getString(R.string.advanced_manual));
            }
        }
    }

    /**
     * Position 0 shows 480p, 1 and any value other than 0 or 2 show 1080p, and 2 shows 4K.
     */
    @Override
    public void updateHdmiOutText(boolean isSuccess, int selectPosition) {
        if (isSuccess){
            if (tvDescribeHdmiOut!=null) {
                if (selectPosition == 0) {
                    tvDescribeHdmiOut.setText(SettingsApplication.mContext.getResources().getString(R.string.advanced_hdmi_480p));
                } else if (selectPosition == 1) {
                    tvDescribeHdmiOut.setText(SettingsApplication.mContext.getResources().getString(R.string.advanced_hdmi_1080p));
                } else if (selectPosition == 2) {
                    tvDescribeHdmiOut.setText(SettingsApplication.mContext.getResources().getString(R.string.advanced_hdmi_4k));
                } else {
                    tvDescribeHdmiOut.setText(SettingsApplication.mContext.getResources().getString(R.string.advanced_hdmi_1080p));
                }
            }
        }else {
            ToastUtil.showToast(SettingsApplication.mContext,"HDMI setup failed",true);
        }
    }

    /**
     * Only applies when the change-source row is in the layout.
     */
    @Override
    public void refreshSourceInputSelected(int changeSourceMode) {
        if (llChangeSource != null) {
            refreshSourceSelected(changeSourceMode);
        }
    }

    /**
     * Clears both radio icons, then selects the one matching isEnable with its description;
     * nothing happens if either icon is missing.
     */
    @Override
    public void updatePowerSavingModeEnable(boolean isSuccess, boolean isEnable) {
        if (isSuccess) {
            if (ivPowerSavingModeDisable == null || ivPowerSavingModeEnable == null) {
                return;
            }
            ivPowerSavingModeDisable.setSelected(false);
            ivPowerSavingModeEnable.setSelected(false);
            if (isEnable) {
                ivPowerSavingModeEnable.setSelected(true);
                tvDescribePowerSavingMode.setText(SettingsApplication.mContext.getString(R.string.advanced_power_saving_mode_enable));
            } else {
                ivPowerSavingModeDisable.setSelected(true);
                tvDescribePowerSavingMode.setText(SettingsApplication.mContext.getString(R.string.advanced_power_saving_mode_disable));
            }
        } else {
            LogUtils.e(TAG, "update power saving mode failed.");
        }
    }

    /**
     * Shows the boot source name chosen in the boot-source dialog, when that row exists.
     */
    @Override
    public void refreshDefaultBootSourceText(String sourceName) {
        if (tvDefaultSourceDescribeHaikang != null) {
            tvDefaultSourceDescribeHaikang.setText(sourceName);
        }
    }

    /**
     * Only a successful change opens or closes the time options, which also updates the
     * switch-state flag; a failure leaves both as they were.
     */
    @Override
    public void updateStandbyState(boolean isEnable, boolean isSuccess) {
        if (isSuccess) {
            isOpenSystemStandbySetTimeView(isEnable);
        }
    }

    /**
     * A custom time selects only the custom row. Otherwise 30, 45, 60 or 90 selects the matching
     * row and any other minute count selects none. The description always shows the minute count,
     * so 45 reads as the sleep text, " 45 ", then the minute and standby texts.
     */
    @Override
    public void updateStandbySelect(boolean isCustomize, int standbyTime) {
        if (ivSystemStandby30Min != null && ivSystemStandby45Min != null && ivSystemStandby60Min != null
                && ivSystemStandby90Min != null && ivSystemStandbyCustomize != null && tvSystemStandbyDesc != null) {
            ivSystemStandby30Min.setSelected(false);
            ivSystemStandby45Min.setSelected(false);
            ivSystemStandby60Min.setSelected(false);
            ivSystemStandby90Min.setSelected(false);
            ivSystemStandbyCustomize.setSelected(false);
            if (isCustomize) {
                ivSystemStandbyCustomize.setSelected(true);
            } else if (standbyTime == 30) {
                ivSystemStandby30Min.setSelected(true);
            } else if (standbyTime == 45) {
                ivSystemStandby45Min.setSelected(true);
            } else if (standbyTime == 60) {
                ivSystemStandby60Min.setSelected(true);
            } else if (standbyTime == 90) {
                ivSystemStandby90Min.setSelected(true);
            }
            tvSystemStandbyDesc.setText(SettingsApplication.mContext.getText(R.string.advanced_sleep) + " " + standbyTime + " "
                    + SettingsApplication.mContext.getText(R.string.advanced_minute)
                    + SettingsApplication.mContext.getText(R.string.advanced_enter_standby));
        }
    }

    @OnClick({R.id.ll_wallpapers, R.id.ll_systemsleep, R.id.ll_date_and_time, R.id.ll_date_and_time_auto, R.id.ll_date, R.id.ll_time,
            R.id.ll_timezone_auto, R.id.ll_timezone, R.id.ll_language_input, R.id.ll_language, R.id.ll_input, R.id.ll_timing,
            R.id.ll_timing_on, R.id.ll_time_on, R.id.ll_timeon_repeat, R.id.ll_timing_off, R.id.ll_time_off, R.id.ll_timeoff_repeat,
            R.id.sb_date_and_time_auto, R.id.iv_switch_timezone_auto, R.id.sb_switch_timing_on, R.id.sb_switch_timing_off, R.id.ll_launcher,
            R.id.ll_home_screen, R.id.ll_date_format, R.id.ll_time_format, R.id.ll_hdmi_out, R.id.ll_display,
            R.id.ll_laucher_option1, R.id.ll_laucher_option2, R.id.ll_laucher_option3, R.id.ll_laucher_option4,
            R.id.ll_laucher_option5, R.id.ll_laucher_option6, R.id.ll_container_launcher,
            R.id.ll_home_screen_option1, R.id.ll_home_screen_option2, R.id.ll_home_screen_option3,
            R.id.ll_ota_server, R.id.ll_ota_server_auto, R.id.ll_ota_server_america, R.id.ll_ota_server_china,
            R.id.ll_ota_server_germany, R.id.ll_ota_server_custom, R.id.ll_bright_and_volume, R.id.ll_bright, R.id.ll_bright_auto,
            R.id.ll_bright_manual, R.id.ll_change_source, R.id.ll_default_source, R.id.ll_change_source_auto,
            R.id.ll_power_saving_mode, R.id.ll_power_saving_mode_disable, R.id.ll_power_saving_mode_enable, R.id.ll_write_mode,
            R.id.ll_single_touch, R.id.ll_multi_touch, R.id.ll_default_source_haikang, R.id.llSystemStandby,
            R.id.llSystemStandby30Min, R.id.llSystemStandby45Min, R.id.llSystemStandby60Min, R.id.llSystemStandby90Min,
            R.id.llSystemStandbyCustomize})
    @Optional
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wallpapers:
                desktopWallpaperDialog = new DesktopWallpaperDialog(getContext(), presenter);
                desktopWallpaperDialog.show();
                break;
            case R.id.ll_hdmi_out:
                new HDMIOutDialog(getContext(),presenter).show();
                break;
            case R.id.ll_bright_and_volume:
                // A repeat click that ClickUtil treats as too fast is dropped, so a second tap
                // cannot flip the flag while the 200 ms animation still runs.
                if (ClickUtil.isFastDoubleClick(200)){
                    return;
                }
                // Collapse: the container fades to alpha 0 over 200 ms and is then made INVISIBLE,
                // while PaddingTopAnim.startDelay(200, 200) moves the padding from max to min.
                // Expand only animates the padding from min to max. The separator below follows
                // the section's state.
                if (isExtend8) {
                    new PaddingTopAnim(llContainerBrightAndVolume, maxPaddingTop8, minPaddingTop8).startDelay(200, 200);
                    llContainerBrightAndVolume.animate().alpha(0).setDuration(200).setStartDelay(0).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (llContainerBrightAndVolume != null) {
                                llContainerBrightAndVolume.setVisibility(View.INVISIBLE);
                            }
                            if (vOtaServerLine != null) {
                                vOtaServerLine.setVisibility(View.GONE);
                            }
                        }
                    }).start();
                }else {
                    new PaddingTopAnim(llContainerBrightAndVolume, minPaddingTop8, maxPaddingTop8).start(200);
                    if (vOtaServerLine != null) {
                        vOtaServerLine.setVisibility(View.VISIBLE);
                    }
                }
                isExtend8 = !isExtend8;
                // The arrow points sideways at 0 degrees and turns 90 degrees when the section is
                // open; the flag was flipped first, so it reflects the new state.
                ivArrowBrightAndVolume.animate().rotation(isExtend8 ? 90 : 0).setDuration(200).start();
                break;
            case R.id.ll_bright:
                if (ClickUtil.isFastDoubleClick(200)){
                    return;
                }
                // Same collapse and expand pattern for the nested brightness container, with the
                // volume separator following it.
                if (isExtend9) {
                    new PaddingTopAnim(llContainerBright, maxPaddingTop9, minPaddingTop9).startDelay(200, 200);
                    llContainerBright.animate().alpha(0).setDuration(200).setStartDelay(0).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            llContainerBright.setVisibility(View.INVISIBLE);
                            if (vVolumeLine != null) {
                                vVolumeLine.setVisibility(View.GONE);
                            }
                        }
                    }).start();
                } else {
                    new PaddingTopAnim(llContainerBright, minPaddingTop9, maxPaddingTop9).start(200);
                    if (vVolumeLine != null) {
                        vVolumeLine.setVisibility(View.VISIBLE);
                    }
                }
                isExtend9 = !isExtend9;
                ivArrowBright.animate().rotation(isExtend9 ? 90 : 0).setDuration(200).start();
                break;
            // The auto bar starts at the last known brightness; refreshBrightSelect then shows it
            // read-only and the presenter takes over.
            case R.id.ll_bright_auto:
                if (sbBrightAuto != null) {
                    sbBrightAuto.setProgress(brightValue);
                }
                refreshBrightSelect(0);
                presenter.setBrightAuto(true);
                break;
            // Choosing manual resets the backlight to the platform default from the middleware
            // property, 65 if the property is unset, and moves the manual bar there. That
            // setProgress also triggers the bar's listener, which sends the same value again.
            case R.id.ll_bright_manual:
                if (sbBrightManual != null) {
                    try {
                        if (SettingsApplication.iMiddleWareAidlInterface != null) {
                            brightValue = Integer.parseInt(SettingsApplication.iMiddleWareAidlInterface.getSystemValue("ro.default.backlight", "65"));
                            LogUtils.d(TAG,"default backlight is  " + brightValue);
                            sbBrightManual.setProgress(brightValue);
                            SettingsApplication.iMiddleWareAidlInterface.setBacklight(brightValue);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                refreshBrightSelect(1);
                presenter.setBrightAuto(false);
                break;
            case R.id.ll_change_source:
                if (ClickUtil.isFastDoubleClick(200)){
                    return;
                }
                // Same collapse and expand pattern for the change-source container; it sits near
                // the bottom, so opening it scrolls down.
                if (isExtend10) {
                    new PaddingTopAnim(llContainerChangeSource, maxPaddingTop10, minPaddingTop10).startDelay(200, 200);
                    llContainerChangeSource.animate().alpha(0).setDuration(200).setStartDelay(0).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            llContainerChangeSource.setVisibility(View.INVISIBLE);
                            if (vChangeSourceAuto != null) {
                                vChangeSourceAuto.setVisibility(View.GONE);
                            }
                        }
                    }).start();
                } else {
                    new PaddingTopAnim(llContainerChangeSource, minPaddingTop10, maxPaddingTop10).start(200);
                    if (vChangeSourceAuto != null) {
                        vChangeSourceAuto.setVisibility(View.VISIBLE);
                    }
                    // 刷新完界面后重新跳回底部
                    scrollToBottom();
                }
                isExtend10 = !isExtend10;
                ivArrowSource.animate().rotation(isExtend10 ? 90 : 0).setDuration(200).start();
                break;
            // Selects automatic source change in the presenter, the UI and the stored mode 1,
            // which initData reads back.
            case R.id.ll_change_source_auto:
                presenter.setChangeSourceAuto();
                refreshSourceSelected(1);
                SPUtil.put(SettingsApplication.mContext, "changeSourceMode", 1);
                break;
            // The source dialog opens only when the change-source row exists in this layout.
            case R.id.ll_default_source:
                if (llChangeSource != null) {
                    new SourceInputDialog(getContext(), presenter).show();
                }
                break;
            // Flips the switch instead of the state, so the switch listener does the actual work.
            case R.id.ll_date_and_time_auto:
                if (isAutoTime) {
                    sbDateAndTimeAuto.setChecked(false);
                } else {
                    sbDateAndTimeAuto.setChecked(true);
                }
                break;
            // Switch clicks do nothing here because the switch listeners handle them.
            case R.id.sb_switch_timing_on:
                break;
            case R.id.sb_switch_timing_off:
                break;
            case R.id.ll_date_and_time:
                if (ClickUtil.isFastDoubleClick(200)){
                    return;
                }
                // Same collapse and expand pattern for the date and time container, with the
                // language separator following it.
                if (isExtend1) {
                    new PaddingTopAnim(llContainerDateTime, maxPaddingTop1, minPaddingTop1).startDelay(200, 200);
                    llContainerDateTime.animate().alpha(0).setDuration(200).setStartDelay(0).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            llContainerDateTime.setVisibility(View.INVISIBLE);
                            if (vLanguageInputLine != null) {
                                vLanguageInputLine.setVisibility(View.GONE);
                            }
                        }
                    }).start();
                } else {
                    new PaddingTopAnim(llContainerDateTime, minPaddingTop1, maxPaddingTop1).start(200);
                    if (vLanguageInputLine != null) {
                        vLanguageInputLine.setVisibility(View.VISIBLE);
                    }
                }
                isExtend1 = !isExtend1;
                ivArrowDateAndTime.animate().rotation(isExtend1 ? 90 : 0).setDuration(200).start();
                break;
            // Opens the boot-source dialog; its choice comes back through
            // refreshDefaultBootSourceText.
            case R.id.ll_default_source_haikang:
                if (presenter != null) {
                    new BootDefaultSourceSetDialog(getContext(), presenter).show();
                }
                break;
            case R.id.ll_timing:
                if (ClickUtil.isFastDoubleClick(200)){
                    return;
                }
                // Same collapse and expand pattern for the timing container, which has no
                // separator to update.
                if (isExtend3) {
                    new PaddingTopAnim(llContainerTiming, maxPaddingTop3, minPaddingTop3).startDelay(200, 200);
                    llContainerTiming.animate().alpha(0).setDuration(200).setStartDelay(0).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (llContainerTiming != null) {
                                llContainerTiming.setVisibility(View.INVISIBLE);
                            }
                        }
                    }).start();
                } else {
                    new PaddingTopAnim(llContainerTiming, minPaddingTop3, maxPaddingTop3).start(200);
                }
                isExtend3 = !isExtend3;
                ivArrowTiming.animate().rotation(isExtend3 ? 90 : 0).setDuration(200).start();
                 break;
            case R.id.ll_language_input:
                if (ClickUtil.isFastDoubleClick(200)){
                    return;
                }
                // Same collapse and expand pattern for the language and input container; two
                // separators follow it.
                if (isExtend2) {
                    new PaddingTopAnim(llContainerLanguageInput, maxPaddingTop2, minPaddingTop2).startDelay(200, 200);
                    llContainerLanguageInput.animate().alpha(0).setDuration(200).setStartDelay(0).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            llContainerLanguageInput.setVisibility(View.INVISIBLE);
                            if (vBrightAndVolumeLine != null) {
                                vBrightAndVolumeLine.setVisibility(View.GONE);
                            }
                            if (vChangeSource != null) {
                                vChangeSource.setVisibility(View.GONE);
                            }
                        }
                    }).start();
                } else {
                    new PaddingTopAnim(llContainerLanguageInput, minPaddingTop2, maxPaddingTop2).start(200);
                    if (vBrightAndVolumeLine != null) {
                        vBrightAndVolumeLine.setVisibility(View.VISIBLE);
                    }
                    if (vChangeSource != null) {
                        vChangeSource.setVisibility(View.VISIBLE);
                    }
                }
                isExtend2 = !isExtend2;
                ivArrowLanguageInput.animate().rotation(isExtend2 ? 90 : 0).setDuration(200).start();
                break;
            // The date dialog opens only when automatic time is off.
            case R.id.ll_date:
                if (!isAutoTime) {
                    new SetDateDialog(getContext(),presenter).show();
                }
                break;
            // Key 100 marks the system time, distinguishing it from the power-on 101 and power-off
            // 102 dialogs.
            case R.id.ll_time:
                if (!isAutoTime) {
                    new SetTimeDialog(getContext(),presenter, 100).show();
                }
                break;
            case R.id.ll_date_format:
                new DateFormatDialog(getContext(), presenter).show();
                break;
            case R.id.ll_time_format:
                new TimeFormatDialog(getContext(), presenter).show();
                break;
            // Tapping the row flips the power-on switch; the listener applies the change.
            case R.id.ll_timing_on:
                if (isTimingPowerOn){
                    sbSwitchTimingOn.setChecked(false);
                }else {
                    sbSwitchTimingOn.setChecked(true);
                }

                break;
            // Tapping the row flips the power-off switch; the listener applies the change.
            case R.id.ll_timing_off:
                if (isTimingPowerOff){
                    sbSwitchTimingOff.setChecked(false);
                }else {
                    sbSwitchTimingOff.setChecked(true);
                }
                break;
            // The time and repeat dialogs open only while their timing switch is on. The keys 101
            // to 104 come back in updateTime and updateRepeatText.
            case R.id.ll_time_on:
                if (isTimingPowerOn) {
                    new SetTimeDialog(getContext(),presenter, 101).show();
                }
                break;
            case R.id.ll_time_off:
                if (isTimingPowerOff) {
                    new SetTimeDialog(getContext(),presenter, 102).show();
                }
                break;
            case R.id.ll_timeon_repeat:
                if (isTimingPowerOn) {
                    new RepeatSetDialog(getContext(), presenter, 103).show();
                }
                break;
            case R.id.ll_timeoff_repeat:
                if (isTimingPowerOff) {
                    new RepeatSetDialog(getContext(), presenter, 104).show();
                }
                break;
            case R.id.ll_language:
                new LanguageDialog(getContext(), presenter).show();
                break;
            case R.id.ll_input:
                new InputMethodDialog(getContext(), presenter).show();
                break;
            // Tapping the timezone-auto switch only restores the closed switch image and the
            // default text colour.
            case R.id.iv_switch_timezone_auto:
                    ivSwitchTimezoneAuto.setImageResource(R.mipmap.switch_close_large);
                    tvTimezone.setTextColor(getResources().getColor(R.color.default_white));
                    tvDescribeTimezone.setTextColor(getResources().getColor(R.color.default_white));

                break;
            case R.id.ll_timezone:
                    new TimeZoneDialog(getContext(), presenter).show();
                break;
            case R.id.ll_ota_server:
                if (ClickUtil.isFastDoubleClick(200)){
                    return;
                }
                // Same collapse and expand pattern for the OTA server container; opening it
                // scrolls to the bottom.
                if (isExtend7) {
                    new PaddingTopAnim(llContainerOtaServer, maxPaddingTop7, minPaddingTop7).startDelay(200, 200);
                    llContainerOtaServer.animate().alpha(0).setDuration(200).setStartDelay(0).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (llContainerOtaServer != null) {
                                llContainerOtaServer.setVisibility(View.INVISIBLE);
                            }
                            if (vPowerSavingMode != null) {
                                vPowerSavingMode.setVisibility(View.GONE);
                            }
                        }
                    }).start();
                } else {
                    new PaddingTopAnim(llContainerOtaServer, minPaddingTop7, maxPaddingTop7).start(200);
                    if (vPowerSavingMode != null) {
                        vPowerSavingMode.setVisibility(View.VISIBLE);
                    }
                    // 刷新完界面后重新跳回底部
                    scrollToBottom();
                }
                isExtend7 = !isExtend7;
                ivArrowOtaServer.animate().rotation(isExtend7 ? 90 : 0).setDuration(200).start();
                break;
            // Marks auto first, asks the OTA service for its list, then switches the presenter to
            // automatic selection. A RemoteException from the list call skips the presenter call,
            // though the UI already shows auto.
            case R.id.ll_ota_server_auto:
                refreshOTAServerSelectUI(0);
                try {
                    if (UpdateModel.otaServer != null) {
                        UpdateModel.otaServer.getOTAServerList();
                    } else {
                        LogUtils.e(TAG, "updateModel otaServer is null");
                    }
                    presenter.setOTAServerAuto();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                break;
            // UI indices 1 to 3 map to fixed server indices 0 to 2, so the America row is UI 1 and
            // server 0.
            case R.id.ll_ota_server_america:
                refreshOTAServerSelectUI(1);
                presenter.setFixedOTAServer(0);
                break;
            case R.id.ll_ota_server_china:
                refreshOTAServerSelectUI(2);
                presenter.setFixedOTAServer(1);
                break;
            case R.id.ll_ota_server_germany:
                refreshOTAServerSelectUI(3);
                presenter.setFixedOTAServer(2);
                break;
            // The custom dialog sets the server; its selection comes back through
            // updateCustomServerButton.
            case R.id.ll_ota_server_custom:
                new CustomServerDialog(getContext(), presenter).show();
                break;
            // The draw-mode options open only when the presenter says the whiteboard is not
            // running in the background; otherwise a long toast explains why.
            case R.id.ll_write_mode:
                if (ClickUtil.isFastDoubleClick(200)){
                    return;
                }
                if (presenter.isWhiteBoardInBackground(getActivity())) {
                    Toast.makeText(SettingsApplication.mContext, R.string.write_mode_tip, Toast.LENGTH_LONG).show();
                }else {
                    isOpenDrawModeView();
                }
                break;
            // The presenter is updated before the icons, so the UI shows the requested mode
            // straight away.
            case R.id.ll_multi_touch:
                if (ClickUtil.isFastDoubleClick(200)){
                    return;
                }
                presenter.setWriteMode(true);
                updateWriteModeUI(true);
                break;
            case R.id.ll_single_touch:
                if (ClickUtil.isFastDoubleClick(200)){
                    return;
                }
                presenter.setWriteMode(false);
                updateWriteModeUI(false);
                break;
            case R.id.ll_home_screen:
                if (ClickUtil.isFastDoubleClick(200)){
                    return;
                }
                // Same collapse and expand pattern for the home-screen container, with the date
                // separator following it.
                if (isExtend6) {
                    new PaddingTopAnim(llContainerHomeScreen, maxPaddingTop6, minPaddingTop6).startDelay(200, 200);
                    llContainerHomeScreen.animate().alpha(0).setDuration(200).setStartDelay(0).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            llContainerHomeScreen.setVisibility(View.INVISIBLE);
                            if (vDateLine != null) {
                                vDateLine.setVisibility(View.GONE);
                            }
                        }
                    }).start();
                } else {
                    new PaddingTopAnim(llContainerHomeScreen, minPaddingTop6, maxPaddingTop6).start(200);
                    if (vDateLine != null) {
                        vDateLine.setVisibility(View.VISIBLE);
                    }
                }
                isExtend6 = !isExtend6;
                ivArrowHomeScreen.animate().rotation(isExtend6 ? 90 : 0).setDuration(200).start();
                break;
            // The index passed to the dialog is the slot that updateHomeScreenApp later refreshes.
            case R.id.ll_home_screen_option1:
                new SetHomeScreenAppDialog(getContext(), presenter,0).show();
                break;
            case R.id.ll_home_screen_option2:
                new SetHomeScreenAppDialog(getContext(), presenter,1).show();
                break;
            case R.id.ll_home_screen_option3:
                new SetHomeScreenAppDialog(getContext(), presenter,2).show();
                break;
            case R.id.ll_launcher:
                if (ClickUtil.isFastDoubleClick(200)){
                    return;
                }
                // Same collapse and expand pattern for the launcher container, with the home
                // separator following it.
                if (isExtend5) {
                    new PaddingTopAnim(llContainerLauncher, maxPaddingTop5, minPaddingTop5).startDelay(200, 200);
                    llContainerLauncher.animate().alpha(0).setDuration(200).setStartDelay(0).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            llContainerLauncher.setVisibility(View.INVISIBLE);
                            if (vHomeLine != null) {
                                vHomeLine.setVisibility(View.GONE);
                            }
                        }
                    }).start();
                } else {
                    new PaddingTopAnim(llContainerLauncher, minPaddingTop5, maxPaddingTop5).start(200);
                    if (vHomeLine != null) {
                        vHomeLine.setVisibility(View.VISIBLE);
                    }
                }
                isExtend5 = !isExtend5;
                ivArrowLauncher.animate().rotation(isExtend5 ? 90 : 0).setDuration(200).start();
                break;
            // Each launcher option toggles its icon and tells the presenter to add or drop its
            // navi index. The indices 3, 4, 6, 7, 8 and 9 match the digits initData reads back
            // from the stored list.
            case R.id.ll_laucher_option1:
                if (ivLauncherIcon1.isSelected()) {
                    ivLauncherIcon1.setSelected(false);
                    presenter.setNaviApps(SettingsApplication.mContext, 3, false);
                } else {
                    ivLauncherIcon1.setSelected(true);
                    presenter.setNaviApps(SettingsApplication.mContext, 3, true);
                }
                break;
            case R.id.ll_laucher_option2:
                if (ivLauncherIcon2.isSelected()) {
                    ivLauncherIcon2.setSelected(false);
                    presenter.setNaviApps(SettingsApplication.mContext, 4, false);
                } else {
                    ivLauncherIcon2.setSelected(true);
                    presenter.setNaviApps(SettingsApplication.mContext, 4, true);
                }
                break;
            case R.id.ll_laucher_option3:
                if (ivLauncherIcon3.isSelected()) {
                    ivLauncherIcon3.setSelected(false);
                    presenter.setNaviApps(SettingsApplication.mContext, 6, false);
                } else {
                    ivLauncherIcon3.setSelected(true);
                    presenter.setNaviApps(SettingsApplication.mContext, 6, true);
                }
                break;
            case R.id.ll_laucher_option4:
                if (ivLauncherIcon4.isSelected()) {
                    ivLauncherIcon4.setSelected(false);
                    presenter.setNaviApps(SettingsApplication.mContext, 7, false);
                } else {
                    ivLauncherIcon4.setSelected(true);
                    presenter.setNaviApps(SettingsApplication.mContext, 7, true);
                }
                break;
            case R.id.ll_laucher_option5:
                if (ivLauncherIcon5.isSelected()) {
                    ivLauncherIcon5.setSelected(false);
                    presenter.setNaviApps(SettingsApplication.mContext, 8, false);
                } else {
                    ivLauncherIcon5.setSelected(true);
                    presenter.setNaviApps(SettingsApplication.mContext, 8, true);
                }
                break;
            case R.id.ll_laucher_option6:
                if (ivLauncherIcon6.isSelected()) {
                    ivLauncherIcon6.setSelected(false);
                    presenter.setNaviApps(SettingsApplication.mContext, 9, false);
                } else {
                    ivLauncherIcon6.setSelected(true);
                    presenter.setNaviApps(SettingsApplication.mContext, 9, true);
                }
                break;
            // Flips the switch to the opposite of the confirmed state; the listener sends the
            // request and updateStandbyState applies the result.
            case R.id.llSystemStandby:
                if (ClickUtil.isFastDoubleClick(200)){
                    return;
                }
                sbSystemStandby.setChecked(!isSystemStandbyEnable);
                break;
            // Fixed times pass false for customize, so updateStandbySelect marks the minute row
            // rather than the custom row.
            case R.id.llSystemStandby30Min:
                if (presenter != null) {
                    presenter.setSystemStandbyTime(false, 30);
                }
                break;
            case R.id.llSystemStandby45Min:
                if (presenter != null) {
                    presenter.setSystemStandbyTime(false, 45);
                }
                break;
            case R.id.llSystemStandby60Min:
                if (presenter != null) {
                    presenter.setSystemStandbyTime(false, 60);
                }
                break;
            case R.id.llSystemStandby90Min:
                if (presenter != null) {
                    presenter.setSystemStandbyTime(false, 90);
                }
                break;
            case R.id.llSystemStandbyCustomize:
                if (presenter != null) {
                    new SetStandbyTimeDialog(getContext(), presenter).show();
                }
                break;
            // The sleep dialog reports back through updateSleepTime.
            case R.id.ll_systemsleep:
                new SystemSleepDialog(getContext(), presenter).show();
                break;

            // The presenter's result comes back through updatePowerSavingModeEnable, which moves
            // the radio selection.
            case R.id.ll_power_saving_mode_enable:
                if(presenter != null){
                    presenter.setPowerSavingModeEnable(true);
                }
                break;

            case R.id.ll_power_saving_mode_disable:
                if(presenter != null){
                    presenter.setPowerSavingModeEnable(false);
                }
                break;

            case R.id.ll_power_saving_mode:
                if (ClickUtil.isFastDoubleClick(200)){
                    return;
                }
                // Same collapse and expand pattern for the power-saving container; opening it
                // scrolls to the bottom.
                if (isExtend11) {
                    new PaddingTopAnim(llContainerPowerSavingMode, maxPaddingTop11, minPaddingTop11).startDelay(200, 200);
                    llContainerPowerSavingMode.animate().alpha(0).setDuration(200).setStartDelay(0).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            llContainerPowerSavingMode.setVisibility(View.INVISIBLE);
                        }
                    }).start();
                } else {
                    new PaddingTopAnim(llContainerPowerSavingMode, minPaddingTop11, maxPaddingTop11).start(200);
                    scrollToBottom();
                }
                isExtend11 = !isExtend11;
                ivArrowPowerSavingMode.animate().rotation(isExtend11 ? 90 : 0).setDuration(200).start();
                break;
        }
    }

    private void startBackgroundService() {
    }

    /**
     * Opens or closes the standby time options with the same padding and fade animations as the
     * sections, and is the only place isSystemStandbyEnable changes after startup.
     */
    private void isOpenSystemStandbySetTimeView(boolean isOpen) {
        if (isOpen) {
            new PaddingTopAnim(llSystemStandbyContainer, minPaddingTop13, maxPaddingTop13).start(200);
            scrollToBottom();
            isSystemStandbyEnable = true;
        } else {
            new PaddingTopAnim(llSystemStandbyContainer, maxPaddingTop13, minPaddingTop13).startDelay(200, 200);
            llSystemStandbyContainer.animate().alpha(0).setDuration(200).setStartDelay(0).withEndAction(new Runnable() {
                @Override
                public void run() {
                    llSystemStandbyContainer.setVisibility(View.INVISIBLE);
                }
            }).start();
            isSystemStandbyEnable = false;
        }
    }

    /**
     * Toggles the draw-mode options with the same collapse and expand pattern, flipping isExtend12
     * after choosing the direction; the arrow is rotated only if it exists.
     */
    private void isOpenDrawModeView() {
        if (isExtend12) {
            new PaddingTopAnim(llContainerDrawMode, maxPaddingTop12, minPaddingTop12).startDelay(200, 200);
            llContainerDrawMode.animate().alpha(0).setDuration(200).setStartDelay(0).withEndAction(new Runnable() {
                @Override
                public void run() {
                    llContainerDrawMode.setVisibility(View.INVISIBLE);
                }
            }).start();
        } else {
            new PaddingTopAnim(llContainerDrawMode, minPaddingTop12, maxPaddingTop12).start(200);
        }
        isExtend12 = !isExtend12;
        if (ivArrowWriteMode != null) {
            ivArrowWriteMode.animate().rotation(isExtend12 ? 90 : 0).setDuration(200).start();
        }
    }

    private void setStandbyUiEnable(boolean isEnable) {
    }

    /**
     * 0 selects the default source and any other value selects auto, so a stored 2 would also show
     * auto.
     */
    private void refreshSourceSelected(int selectType) {
        if (ivDefaultSource != null && ivChangeSourceAuto != null) {
            ivDefaultSource.setSelected(false);
            ivChangeSourceAuto.setSelected(false);
            if (selectType == 0) {
                ivDefaultSource.setSelected(true);
            } else {
                ivChangeSourceAuto.setSelected(true);
            }
        }
    }

    /**
     * 0 shows the auto bar disabled, since the system drives it, and 1 shows the manual bar
     * enabled. Both selections are cleared first, so any other value leaves neither row selected.
     */
    private void refreshBrightSelect(int selectType) {
        if (llBrightAuto != null && llBrightManual != null) {
            llBrightAuto.setSelected(false);
            llBrightManual.setSelected(false);
            if (selectType == 0 && sbBrightAuto != null) {
                sbBrightManual.setVisibility(View.GONE);
                sbBrightAuto.setVisibility(View.VISIBLE);
                llBrightAuto.setSelected(true);
                sbBrightAuto.setEnabled(false);
            }
            if (selectType == 1 && sbBrightManual != null) {
                sbBrightAuto.setVisibility(View.GONE);
                sbBrightManual.setVisibility(View.VISIBLE);
                llBrightManual.setSelected(true);
                sbBrightManual.setEnabled(true);
            }
        }
    }

    /**
     * 0 is auto, 1 to 3 the fixed servers and 4 custom; any other value clears every row.
     */
    private void refreshOTAServerSelectUI(int selectType) {
        if (llOtaServerAuto != null && llOtaServerAmerica != null && llOtaServerChina != null && llOtaServerGermany != null && llOtaServerCustom != null) {
            llOtaServerAuto.setSelected(false);
            llOtaServerAmerica.setSelected(false);
            llOtaServerChina.setSelected(false);
            llOtaServerGermany.setSelected(false);
            llOtaServerCustom.setSelected(false);
            if (selectType == 0) {
                llOtaServerAuto.setSelected(true);
            } else if (selectType == 1) {
                llOtaServerAmerica.setSelected(true);
            } else if (selectType == 2) {
                llOtaServerChina.setSelected(true);
            } else if (selectType == 3) {
                llOtaServerGermany.setSelected(true);
            } else if (selectType == 4) {
                llOtaServerCustom.setSelected(true);
            }
        }
    }

    /**
     * Waits 500 ms, longer than the 200 ms padding animation, so the scroll reaches the bottom of
     * the fully expanded content.
     */
    private void scrollToBottom() {
        if (svAdvanced == null) {
            return;
        }
        svAdvanced.postDelayed(new Runnable() {
            @Override
            public void run() {
                svAdvanced.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 500);
    }


    /**
     * 高级部分的数据恢复
     */
    public static void dataRecovery(final IAdvancedRecoveryListener listener){
        // Runs AdvancedPresenter.dataRecovery on an IO thread and reports on the main thread. The
        // source emits true after the call returns, so the listener gets true on completion and
        // false only when the call throws.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                AdvancedPresenter.dataRecovery();
                subscriber.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean){
                            listener.onRecovery(true);
                        }else {
                            listener.onRecovery(false);
                        }

                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        listener.onRecovery(false);
                    }
                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * Same pattern as dataRecovery for resetting the HDMI output: AdvancedPresenter.resetHdmi runs
     * on an IO thread, and the listener gets true on the main thread when it returns, false if it
     * throws.
     */
    public static void resetHdmiOut(final IResetHdmiOutListener listener) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                AdvancedPresenter.resetHdmi();
                subscriber.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            listener.onReset(true);
                        } else {
                            listener.onReset(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        listener.onReset(false);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

}
