/*
 * Connects an AdvancedFragment to the views of its inflated layout, and later disconnects it. The
 * constructor looks each view up under the given root and writes it into a field of the fragment.
 * For clickable rows it also attaches a debouncing listener that forwards each click to the
 * fragment's single onViewClicked method, so the fragment must tell clicks apart by the view it
 * receives. Each view that gets a listener is also kept in a field of this binder, because unbind
 * needs it to remove that listener again. unbind clears the fragment's fields and those listeners,
 * and it can succeed only once per binder.
 */
package com.talrarex.systemsetting.advancedsetting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.talrarex.systemsetting.R;

/**
 * Holds the fragment being bound plus one field per view that received a click listener, so unbind
 * can reach those views later without searching the layout again. Implementing Unbinder lets the
 * owner keep this object as a plain Unbinder and call unbind when its views go away.
 */
public class AdvancedFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is non-null from the constructor until the first
   * unbind, and unbind treats a null value here as proof that it already ran.
   */
  private AdvancedFragment target;

  /**
   * Each of these View fields keeps one view that got a click listener in the constructor, or
   * stays null when the layout lacks that view; unbind checks for null before detaching. Views
   * bound without a listener are not kept here at all, only in the fragment's own fields.
   */
  private View view2131231104;

  private View view2131231090;

  private View view2131231051;

  private View view2131231223;

  private View view2131231052;

  private View view2131231050;

  private View view2131231091;

  private View view2131230989;

  private View view2131231097;

  private View view2131231064;

  private View view2131231063;

  private View view2131231062;

  private View view2131231100;

  private View view2131231227;

  private View view2131231102;

  private View view2131231094;

  private View view2131231096;

  private View view2131231226;

  private View view2131231101;

  private View view2131231093;

  private View view2131231095;

  private View view2131231056;

  private View view2131231071;

  private View view2131231058;

  private View view2131231053;

  private View view2131231092;

  private View view2131231057;

  /**
   * Filled through a required lookup, so once construction has finished this field is non-null;
   * that is why unbind detaches it without a null check.
   */
  private View view2131231105;

  private View view2131231044;

  private View view2131231080;

  private View view2131231082;

  private View view2131231081;

  private View view2131231083;

  private View view2131231085;

  private View view2131231084;

  private View view2131231029;

  private View view2131231028;

  private View view2131231030;

  private View view2131231031;

  private View view2131231033;

  private View view2131231054;

  private View view2131231034;

  private View view2131231086;

  private View view2131231087;

  private View view2131231088;

  private View view2131231089;

  private View view2131231079;

  private View view2131231016;

  /**
   * From here on, the fields hold clickable views that have no matching field in the fragment. The
   * fragment meets them only as the argument of onViewClicked, and this binder is the only place
   * that keeps them for unbinding.
   */
  private View view2131231098;

  private View view2131231065;

  private View view2131231066;

  private View view2131231067;

  private View view2131231068;

  private View view2131231069;

  private View view2131231070;

  private View view2131231059;

  private View view2131231060;

  private View view2131231061;

  private View view2131231055;

  private View view2131231017;

  private View view2131231018;

  private View view2131231019;

  private View view2131231020;

  private View view2131231022;

  /**
   * Binds everything in one pass over source. Display-only views get an optional lookup; clickable
   * views get a lookup, a typed cast and a listener; one view uses a required lookup. A view
   * missing from source leaves the matching fragment field null, except ll_write_mode, whose
   * absence makes this constructor throw. Marked for the UI thread because it reads views and sets
   * listeners on them.
   */
  @UiThread
  public AdvancedFragment_ViewBinding(final AdvancedFragment target, View source) {
    // Stored for unbind. The listeners below do not read this field; they capture the final target
    // parameter, so their hold on the fragment ends only when unbind removes them from the views.
    this.target = target;

    // One scratch variable is reused by every clickable block. Each block reads it right after
    // assigning it, so the steps inside a block must stay in order, but the blocks do not depend
    // on one another.
    View view;
    // findOptionalViewAsType returns null instead of throwing when the id is absent, so a layout
    // may omit these labels and icons, and the fragment must null-check them before use. The
    // quoted string only names the field in the error raised when the view exists but has another
    // type.
    target.titleTv = Utils.findOptionalViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tvTitleWallpaper = Utils.findOptionalViewAsType(source, R.id.tv_title_wallpaper, "field 'tvTitleWallpaper'", TextView.class);
    target.tvDescribeWallpaper = Utils.findOptionalViewAsType(source, R.id.tv_describe_wallpaper, "field 'tvDescribeWallpaper'", TextView.class);
    target.ivArrowWallpaper = Utils.findOptionalViewAsType(source, R.id.iv_arrow_wallpaper, "field 'ivArrowWallpaper'", ImageView.class);
    // Clickable rows first use plain findViewById so that the raw View can be cast into the
    // fragment's typed field and also kept in this binder for unbinding. castView throws if the
    // view exists but is not a LinearLayout.
    view = source.findViewById(R.id.ll_wallpapers);
    target.llWallpapers = Utils.castView(view, R.id.ll_wallpapers, "field 'llWallpapers'", LinearLayout.class);
    // Skips the listener when the layout has no such row; the fragment field then stays null, and
    // the matching null check in unbind skips this view too.
    if (view != null) {
      // Kept so unbind can remove the listener again. Without this reference the listener, which
      // holds the fragment, would stay on the view.
      view2131231104 = view;
      // DebouncingOnClickListener filters clicks that arrive in quick succession before passing
      // one to doClick, so a double tap on a row does not run onViewClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener in this constructor calls the same fragment method with the clicked
          // view, so the fragment has to branch on that view to know which row was tapped.
          target.onViewClicked(p0);
        }
      });
    }
    // Sleep row, built the same way as the wallpaper row above: three optional display views, then
    // one clickable LinearLayout under a null check.
    target.tvTitleSystemsleep = Utils.findOptionalViewAsType(source, R.id.tv_title_systemsleep, "field 'tvTitleSystemsleep'", TextView.class);
    target.tvDescribeSystemsleep = Utils.findOptionalViewAsType(source, R.id.tv_describe_systemsleep, "field 'tvDescribeSystemsleep'", TextView.class);
    target.ivArrowSystemsleep = Utils.findOptionalViewAsType(source, R.id.iv_arrow_systemsleep, "field 'ivArrowSystemsleep'", ImageView.class);
    view = source.findViewById(R.id.ll_systemsleep);
    target.llSystemsleep = Utils.castView(view, R.id.ll_systemsleep, "field 'llSystemsleep'", LinearLayout.class);
    if (view != null) {
      view2131231090 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Date-and-time header row; its labels are optional, and its container gets the forwarding
    // listener.
    target.tvTitleDateAndTime = Utils.findOptionalViewAsType(source, R.id.tv_title_date_and_time, "field 'tvTitleDateAndTime'", TextView.class);
    target.tvDescribeDateAndTime = Utils.findOptionalViewAsType(source, R.id.tv_describe_date_and_time, "field 'tvDescribeDateAndTime'", TextView.class);
    target.ivArrowDateAndTime = Utils.findOptionalViewAsType(source, R.id.iv_arrow_date_and_time, "field 'ivArrowDateAndTime'", ImageView.class);
    view = source.findViewById(R.id.ll_date_and_time);
    target.llDateAndTime = Utils.castView(view, R.id.ll_date_and_time, "field 'llDateAndTime'", LinearLayout.class);
    if (view != null) {
      view2131231051 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // The auto toggle is bound twice over: the switch and the row around it each get their own
    // listener, so a tap on either reaches onViewClicked, with the view argument telling the two
    // apart.
    target.tvDateAndTimeAuto = Utils.findOptionalViewAsType(source, R.id.tv_date_and_time_auto, "field 'tvDateAndTimeAuto'", TextView.class);
    // castView here expects a SwitchButton, so the layout must use that widget class for this id
    // or construction throws.
    view = source.findViewById(R.id.sb_date_and_time_auto);
    target.sbDateAndTimeAuto = Utils.castView(view, R.id.sb_date_and_time_auto, "field 'sbDateAndTimeAuto'", SwitchButton.class);
    if (view != null) {
      view2131231223 = view;
      // Only a click listener is attached to the switch; this binder sets no checked-change
      // listener on it.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Row that surrounds the auto switch, given its own listener. The fragment receives either
    // this row or the switch, depending on where the tap lands.
    view = source.findViewById(R.id.ll_date_and_time_auto);
    target.llDateAndTimeAuto = Utils.castView(view, R.id.ll_date_and_time_auto, "field 'llDateAndTimeAuto'", LinearLayout.class);
    if (view != null) {
      view2131231052 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Date row. Its title label tvTitleDate is looked up further down with the other late labels;
    // the place of a lookup in the sequence does not matter because each one is independent.
    target.tvDescribeDate = Utils.findOptionalViewAsType(source, R.id.tv_describe_date, "field 'tvDescribeDate'", TextView.class);
    target.ivArrowDate = Utils.findOptionalViewAsType(source, R.id.iv_arrow_date, "field 'ivArrowDate'", ImageView.class);
    view = source.findViewById(R.id.ll_date);
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    if (view != null) {
      view2131231050 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Time row: title, describe label and arrow, then the clickable container.
    target.tvTitleTime = Utils.findOptionalViewAsType(source, R.id.tv_title_time, "field 'tvTitleTime'", TextView.class);
    target.tvDescribeTime = Utils.findOptionalViewAsType(source, R.id.tv_describe_time, "field 'tvDescribeTime'", TextView.class);
    target.ivArrowTime = Utils.findOptionalViewAsType(source, R.id.iv_arrow_time, "field 'ivArrowTime'", ImageView.class);
    view = source.findViewById(R.id.ll_time);
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    if (view != null) {
      view2131231091 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // The timezone-auto control is cast to ImageView rather than SwitchButton, and it still
    // receives a click listener. The row around it, ll_timezone_auto, is bound near the end with
    // no fragment field.
    target.tvTimezoneAuto = Utils.findOptionalViewAsType(source, R.id.tv_timezone_auto, "field 'tvTimezoneAuto'", TextView.class);
    view = source.findViewById(R.id.iv_switch_timezone_auto);
    target.ivSwitchTimezoneAuto = Utils.castView(view, R.id.iv_switch_timezone_auto, "field 'ivSwitchTimezoneAuto'", ImageView.class);
    if (view != null) {
      view2131230989 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Timezone row; its describe label tvDescribeTimezone is bound further down among the late
    // labels.
    target.tvTimezone = Utils.findOptionalViewAsType(source, R.id.tv_timezone, "field 'tvTimezone'", TextView.class);
    target.ivTimezone = Utils.findOptionalViewAsType(source, R.id.iv_timezone, "field 'ivTimezone'", ImageView.class);
    view = source.findViewById(R.id.ll_timezone);
    target.llTimezone = Utils.castView(view, R.id.ll_timezone, "field 'llTimezone'", LinearLayout.class);
    if (view != null) {
      view2131231097 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Containers such as this one are bound only as fields. They get no listener, so a tap on the
    // container itself is not routed to the fragment.
    target.llContainerDateTime = Utils.findOptionalViewAsType(source, R.id.ll_container_date_time, "field 'llContainerDateTime'", LinearLayout.class);
    // Language-and-input header row, followed by separate language and input rows; each of the
    // three is clickable on its own.
    target.tvTitleLanguageInput = Utils.findOptionalViewAsType(source, R.id.tv_title_language_input, "field 'tvTitleLanguageInput'", TextView.class);
    target.ivArrowLanguageInput = Utils.findOptionalViewAsType(source, R.id.iv_arrow_language_input, "field 'ivArrowLanguageInput'", ImageView.class);
    view = source.findViewById(R.id.ll_language_input);
    target.llLanguageInput = Utils.castView(view, R.id.ll_language_input, "field 'llLanguageInput'", LinearLayout.class);
    if (view != null) {
      view2131231064 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.tvTitleLanguage = Utils.findOptionalViewAsType(source, R.id.tv_title_language, "field 'tvTitleLanguage'", TextView.class);
    target.tvDescribeLanguage = Utils.findOptionalViewAsType(source, R.id.tv_describe_language, "field 'tvDescribeLanguage'", TextView.class);
    target.ivLanguage = Utils.findOptionalViewAsType(source, R.id.iv_language, "field 'ivLanguage'", ImageView.class);
    view = source.findViewById(R.id.ll_language);
    target.llLanguage = Utils.castView(view, R.id.ll_language, "field 'llLanguage'", LinearLayout.class);
    if (view != null) {
      view2131231063 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.tvTitleInput = Utils.findOptionalViewAsType(source, R.id.tv_title_input, "field 'tvTitleInput'", TextView.class);
    target.tvDescribeInput = Utils.findOptionalViewAsType(source, R.id.tv_describe_input, "field 'tvDescribeInput'", TextView.class);
    target.ivInput = Utils.findOptionalViewAsType(source, R.id.iv_input, "field 'ivInput'", ImageView.class);
    view = source.findViewById(R.id.ll_input);
    target.llInput = Utils.castView(view, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    if (view != null) {
      view2131231062 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Container for the language and input rows; bound as a field only.
    target.llContainerLanguageInput = Utils.findOptionalViewAsType(source, R.id.ll_container_language_input, "field 'llContainerLanguageInput'", LinearLayout.class);
    // Timing section: a header row, then on and off parts that each have a switch, a switch row, a
    // time row and a repeat row, all routed to onViewClicked.
    target.tvTitleTiming = Utils.findOptionalViewAsType(source, R.id.tv_title_timing, "field 'tvTitleTiming'", TextView.class);
    target.tvDescribeTiming = Utils.findOptionalViewAsType(source, R.id.tv_describe_timing, "field 'tvDescribeTiming'", TextView.class);
    target.ivArrowTiming = Utils.findOptionalViewAsType(source, R.id.iv_arrow_timing, "field 'ivArrowTiming'", ImageView.class);
    view = source.findViewById(R.id.ll_timing);
    target.llTiming = Utils.castView(view, R.id.ll_timing, "field 'llTiming'", LinearLayout.class);
    if (view != null) {
      view2131231100 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.tvTitleTimingOn = Utils.findOptionalViewAsType(source, R.id.tv_title_timing_on, "field 'tvTitleTimingOn'", TextView.class);
    // Timing-on switch, handled like the date auto switch: a SwitchButton cast plus its own click
    // listener, next to a separate listener on its row.
    view = source.findViewById(R.id.sb_switch_timing_on);
    target.sbSwitchTimingOn = Utils.castView(view, R.id.sb_switch_timing_on, "field 'sbSwitchTimingOn'", SwitchButton.class);
    if (view != null) {
      view2131231227 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Row around the timing-on switch; a tap here arrives as this row, not as the switch.
    view = source.findViewById(R.id.ll_timing_on);
    target.llTimingOn = Utils.castView(view, R.id.ll_timing_on, "field 'llTimingOn'", LinearLayout.class);
    if (view != null) {
      view2131231102 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Time-on value row; its describe label tvDescribeTimeon is bound later among the late labels.
    target.tvTimeOn = Utils.findOptionalViewAsType(source, R.id.tv_time_on, "field 'tvTimeOn'", TextView.class);
    target.ivTimeOn = Utils.findOptionalViewAsType(source, R.id.iv_time_on, "field 'ivTimeOn'", ImageView.class);
    view = source.findViewById(R.id.ll_time_on);
    target.llTimeOn = Utils.castView(view, R.id.ll_time_on, "field 'llTimeOn'", LinearLayout.class);
    if (view != null) {
      view2131231094 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Repeat row for the on time. Only its icon is bound here; the text label tvTimeonRepeat comes
    // later.
    target.ivTimeonRepeat = Utils.findOptionalViewAsType(source, R.id.iv_timeon_repeat, "field 'ivTimeonRepeat'", ImageView.class);
    view = source.findViewById(R.id.ll_timeon_repeat);
    target.llTimeonRepeat = Utils.castView(view, R.id.ll_timeon_repeat, "field 'llTimeonRepeat'", LinearLayout.class);
    if (view != null) {
      view2131231096 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Timing-off switch and row, mirroring the timing-on pair: both the SwitchButton and its row
    // get listeners.
    target.tvTimingOff = Utils.findOptionalViewAsType(source, R.id.tv_timing_off, "field 'tvTimingOff'", TextView.class);
    view = source.findViewById(R.id.sb_switch_timing_off);
    target.sbSwitchTimingOff = Utils.castView(view, R.id.sb_switch_timing_off, "field 'sbSwitchTimingOff'", SwitchButton.class);
    if (view != null) {
      view2131231226 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_timing_off);
    target.llTimingOff = Utils.castView(view, R.id.ll_timing_off, "field 'llTimingOff'", LinearLayout.class);
    if (view != null) {
      view2131231101 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Off-time row. Its text label tvTimeOff is bound among the late lookups, while the icon is
    // bound here.
    target.ivTimeOff = Utils.findOptionalViewAsType(source, R.id.iv_time_off, "field 'ivTimeOff'", ImageView.class);
    view = source.findViewById(R.id.ll_time_off);
    target.llTimeOff = Utils.castView(view, R.id.ll_time_off, "field 'llTimeOff'", LinearLayout.class);
    if (view != null) {
      view2131231093 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Off repeat row, with both its label and icon bound just before the clickable container.
    target.tvTimeoffRepeat = Utils.findOptionalViewAsType(source, R.id.tv_timeoff_repeat, "field 'tvTimeoffRepeat'", TextView.class);
    target.ivTimeoffRepeat = Utils.findOptionalViewAsType(source, R.id.iv_timeoff_repeat, "field 'ivTimeoffRepeat'", ImageView.class);
    view = source.findViewById(R.id.ll_timeoff_repeat);
    target.llTimeoffRepeat = Utils.castView(view, R.id.ll_timeoff_repeat, "field 'llTimeoffRepeat'", LinearLayout.class);
    if (view != null) {
      view2131231095 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Late labels: independent optional lookups with no listeners. Their position in the sequence
    // has no effect on the result, so they can be moved without changing behavior.
    target.llContainerTiming = Utils.findOptionalViewAsType(source, R.id.ll_container_timing, "field 'llContainerTiming'", LinearLayout.class);
    target.tvDescribeTimeon = Utils.findOptionalViewAsType(source, R.id.tv_describe_timeon, "field 'tvDescribeTimeon'", TextView.class);
    target.tvDescribeTimeonRepeat = Utils.findOptionalViewAsType(source, R.id.tv_describe_timeon_repeat, "field 'tvDescribeTimeonRepeat'", TextView.class);
    target.tvDescribeTimeoff = Utils.findOptionalViewAsType(source, R.id.tv_describe_timeoff, "field 'tvDescribeTimeoff'", TextView.class);
    target.tvDescribeTimeoffRepeat = Utils.findOptionalViewAsType(source, R.id.tv_describe_timeoff_repeat, "field 'tvDescribeTimeoffRepeat'", TextView.class);
    target.tvTitleDate = Utils.findOptionalViewAsType(source, R.id.tv_title_date, "field 'tvTitleDate'", TextView.class);
    target.tvDescribeTimezone = Utils.findOptionalViewAsType(source, R.id.tv_describe_timezone, "field 'tvDescribeTimezone'", TextView.class);
    target.tvTimeonRepeat = Utils.findOptionalViewAsType(source, R.id.tv_timeon_repeat, "field 'tvTimeonRepeat'", TextView.class);
    target.tvTimeOff = Utils.findOptionalViewAsType(source, R.id.tv_time_off, "field 'tvTimeOff'", TextView.class);
    // ScrollView for the screen, bound as a field only; this binder attaches no scroll or click
    // handling to it.
    target.svAdvanced = Utils.findOptionalViewAsType(source, R.id.svAdvanced, "field 'svAdvanced'", ScrollView.class);
    // Display section rows start here: display, launcher, home screen, date format, time format,
    // HDMI out and write mode, each routed to onViewClicked.
    view = source.findViewById(R.id.ll_display);
    target.llDisplay = Utils.castView(view, R.id.ll_display, "field 'llDisplay'", LinearLayout.class);
    if (view != null) {
      view2131231056 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.ivArrowDisplay = Utils.findOptionalViewAsType(source, R.id.iv_arrow_display, "field 'ivArrowDisplay'", ImageView.class);
    // Launcher row. Its arrow icon is bound just above it and its icons further down.
    view = source.findViewById(R.id.ll_launcher);
    target.llLauncher = Utils.castView(view, R.id.ll_launcher, "field 'llLauncher'", LinearLayout.class);
    if (view != null) {
      view2131231071 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_home_screen);
    target.llHomeScreen = Utils.castView(view, R.id.ll_home_screen, "field 'llHomeScreen'", LinearLayout.class);
    if (view != null) {
      view2131231058 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Date-format row; the label tvDateFormat that follows it is an optional display view.
    view = source.findViewById(R.id.ll_date_format);
    target.llDateFormat = Utils.castView(view, R.id.ll_date_format, "field 'llDateFormat'", LinearLayout.class);
    if (view != null) {
      view2131231053 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.tvDateFormat = Utils.findOptionalViewAsType(source, R.id.tv_date_format, "field 'tvDateFormat'", TextView.class);
    // Time-format row, followed by its optional text label tvTimeFormat.
    view = source.findViewById(R.id.ll_time_format);
    target.llTimeFormat = Utils.castView(view, R.id.ll_time_format, "field 'llTimeFormat'", LinearLayout.class);
    if (view != null) {
      view2131231092 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.tvTimeFormat = Utils.findOptionalViewAsType(source, R.id.tv_time_format, "field 'tvTimeFormat'", TextView.class);
    // HDMI output row with its describe label; the row is clickable only when the layout contains
    // it.
    target.tvDescribeHdmiOut = Utils.findOptionalViewAsType(source, R.id.tv_describe_hdmi_out, "field 'tvDescribeHdmiOut'", TextView.class);
    view = source.findViewById(R.id.ll_hdmi_out);
    target.llHdmiOut = Utils.castView(view, R.id.ll_hdmi_out, "field 'llHdmiOut'", LinearLayout.class);
    if (view != null) {
      view2131231057 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Unlike every other lookup in this constructor, this one uses findRequiredView, which throws
    // when the id is absent instead of returning null. Every layout inflated for this fragment
    // must therefore contain ll_write_mode.
    view = Utils.findRequiredView(source, R.id.ll_write_mode, "field 'llWriteMode'");
    target.llWriteMode = Utils.castView(view, R.id.ll_write_mode, "field 'llWriteMode'", LinearLayout.class);
    // No null check is needed here, because the required lookup would already have thrown if the
    // view were missing.
    view2131231105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Container for the display rows; bound as a field only.
    target.llContainerDisplay = Utils.findOptionalViewAsType(source, R.id.ll_container_display, "field 'llContainerDisplay'", LinearLayout.class);
    // Plain View fields like this one take the result of findViewById directly, with no cast, so
    // any widget type is accepted and a missing id leaves null.
    target.vDisplayLine = source.findViewById(R.id.v_display_line);
    target.ivLauncherIcon1 = Utils.findOptionalViewAsType(source, R.id.ivLauncherIcon1, "field 'ivLauncherIcon1'", ImageView.class);
    target.ivLauncherIcon2 = Utils.findOptionalViewAsType(source, R.id.ivLauncherIcon2, "field 'ivLauncherIcon2'", ImageView.class);
    target.ivLauncherIcon3 = Utils.findOptionalViewAsType(source, R.id.ivLauncherIcon3, "field 'ivLauncherIcon3'", ImageView.class);
    // Fields ivLauncherIcon4, ivLauncherIcon5 and ivLauncherIcon6 take the views with ids
    // ivLauncherIcon5, ivLauncherIcon6 and ivIvNaviIcon6. The quoted string only names the field,
    // so the R.id argument decides which view ends up in each field.
    target.ivLauncherIcon4 = Utils.findOptionalViewAsType(source, R.id.ivLauncherIcon5, "field 'ivLauncherIcon4'", ImageView.class);
    target.ivLauncherIcon5 = Utils.findOptionalViewAsType(source, R.id.ivLauncherIcon6, "field 'ivLauncherIcon5'", ImageView.class);
    target.ivLauncherIcon6 = Utils.findOptionalViewAsType(source, R.id.ivIvNaviIcon6, "field 'ivLauncherIcon6'", ImageView.class);
    // Unlike most containers, the launcher container is clickable. Taps on it reach onViewClicked,
    // as do taps on the launcher option rows bound near the end.
    view = source.findViewById(R.id.ll_container_launcher);
    target.llContainerLauncher = Utils.castView(view, R.id.ll_container_launcher, "field 'llContainerLauncher'", LinearLayout.class);
    if (view != null) {
      view2131231044 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Home-screen labels and icons for three app slots. The clickable slot rows
    // ll_home_screen_option1 to 3 are bound near the end without fragment fields.
    target.ivArrowLauncher = Utils.findOptionalViewAsType(source, R.id.ivArrowLauncher, "field 'ivArrowLauncher'", ImageView.class);
    target.tvHomeScreenApp1 = Utils.findOptionalViewAsType(source, R.id.tvHomeScreenApp1, "field 'tvHomeScreenApp1'", TextView.class);
    target.ivHomeScreenIcon1 = Utils.findOptionalViewAsType(source, R.id.ivHomeScreenIcon1, "field 'ivHomeScreenIcon1'", ImageView.class);
    target.ivArrowHomeScreen = Utils.findOptionalViewAsType(source, R.id.ivArrowHomeScreen, "field 'ivArrowHomeScreen'", ImageView.class);
    target.tvHomeScreenApp2 = Utils.findOptionalViewAsType(source, R.id.tvHomeScreenApp2, "field 'tvHomeScreenApp2'", TextView.class);
    target.ivHomeScreenIcon2 = Utils.findOptionalViewAsType(source, R.id.ivHomeScreenIcon2, "field 'ivHomeScreenIcon2'", ImageView.class);
    target.tvHomeScreenApp3 = Utils.findOptionalViewAsType(source, R.id.tvHomeScreenApp3, "field 'tvHomeScreenApp3'", TextView.class);
    target.ivHomeScreenIcon3 = Utils.findOptionalViewAsType(source, R.id.ivHomeScreenIcon3, "field 'ivHomeScreenIcon3'", ImageView.class);
    target.llContainerHomeScreen = Utils.findOptionalViewAsType(source, R.id.ll_container_home_screen, "field 'llContainerHomeScreen'", LinearLayout.class);
    // OTA server section: a header row plus choice rows for auto, america, china, germany and
    // custom, each with its own listener, so the fragment learns which choice was tapped from the
    // view passed in.
    target.tvDescribeOtaServer = Utils.findOptionalViewAsType(source, R.id.tv_describe_ota_server, "field 'tvDescribeOtaServer'", TextView.class);
    target.ivArrowOtaServer = Utils.findOptionalViewAsType(source, R.id.iv_arrow_ota_server, "field 'ivArrowOtaServer'", ImageView.class);
    view = source.findViewById(R.id.ll_ota_server);
    target.llOtaServer = Utils.castView(view, R.id.ll_ota_server, "field 'llOtaServer'", LinearLayout.class);
    if (view != null) {
      view2131231080 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_ota_server_auto);
    target.llOtaServerAuto = Utils.castView(view, R.id.ll_ota_server_auto, "field 'llOtaServerAuto'", LinearLayout.class);
    if (view != null) {
      view2131231082 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_ota_server_america);
    target.llOtaServerAmerica = Utils.castView(view, R.id.ll_ota_server_america, "field 'llOtaServerAmerica'", LinearLayout.class);
    if (view != null) {
      view2131231081 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_ota_server_china);
    target.llOtaServerChina = Utils.castView(view, R.id.ll_ota_server_china, "field 'llOtaServerChina'", LinearLayout.class);
    if (view != null) {
      view2131231083 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_ota_server_germany);
    target.llOtaServerGermany = Utils.castView(view, R.id.ll_ota_server_germany, "field 'llOtaServerGermany'", LinearLayout.class);
    if (view != null) {
      view2131231085 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_ota_server_custom);
    target.llOtaServerCustom = Utils.castView(view, R.id.ll_ota_server_custom, "field 'llOtaServerCustom'", LinearLayout.class);
    if (view != null) {
      view2131231084 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Radio indicator images for the OTA choices, bound as plain optional fields with no
    // listeners.
    target.llContainerOtaServer = Utils.findOptionalViewAsType(source, R.id.ll_container_ota_server, "field 'llContainerOtaServer'", LinearLayout.class);
    target.ivRadioOtaAuto = Utils.findOptionalViewAsType(source, R.id.iv_radio_ota_auto, "field 'ivRadioOtaAuto'", ImageView.class);
    target.ivRadioOtaChina = Utils.findOptionalViewAsType(source, R.id.iv_radio_ota_china, "field 'ivRadioOtaChina'", ImageView.class);
    target.ivRadioOtaGermany = Utils.findOptionalViewAsType(source, R.id.iv_radio_ota_germany, "field 'ivRadioOtaGermany'", ImageView.class);
    target.ivRadioOtaCustom = Utils.findOptionalViewAsType(source, R.id.iv_radio_ota_custom, "field 'ivRadioOtaCustom'", ImageView.class);
    // Bright-and-volume section: a header row, a bright row, and auto and manual rows, all
    // clickable.
    target.ivArrowBrightAndVolume = Utils.findOptionalViewAsType(source, R.id.iv_arrow_bright_and_volume, "field 'ivArrowBrightAndVolume'", ImageView.class);
    view = source.findViewById(R.id.ll_bright_and_volume);
    target.llBrightAndVolume = Utils.castView(view, R.id.ll_bright_and_volume, "field 'llBrightAndVolume'", LinearLayout.class);
    if (view != null) {
      view2131231029 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.ivArrowBright = Utils.findOptionalViewAsType(source, R.id.iv_arrow_bright, "field 'ivArrowBright'", ImageView.class);
    view = source.findViewById(R.id.ll_bright);
    target.llBright = Utils.castView(view, R.id.ll_bright, "field 'llBright'", LinearLayout.class);
    if (view != null) {
      view2131231028 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.ivArrowBrightAuto = Utils.findOptionalViewAsType(source, R.id.iv_arrow_bright_auto, "field 'ivArrowBrightAuto'", ImageView.class);
    view = source.findViewById(R.id.ll_bright_auto);
    target.llBrightAuto = Utils.castView(view, R.id.ll_bright_auto, "field 'llBrightAuto'", LinearLayout.class);
    if (view != null) {
      view2131231030 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_bright_manual);
    target.llBrightManual = Utils.castView(view, R.id.ll_bright_manual, "field 'llBrightManual'", LinearLayout.class);
    if (view != null) {
      view2131231031 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // The two brightness SeekBars, and the volume SeekBar below, are bound as fields only; this
    // binder attaches no listener of any kind to them.
    target.sbBrightAuto = Utils.findOptionalViewAsType(source, R.id.sb_bright_auto, "field 'sbBrightAuto'", SeekBar.class);
    target.sbBrightManual = Utils.findOptionalViewAsType(source, R.id.sb_bright_manual, "field 'sbBrightManual'", SeekBar.class);
    target.llContainerBright = Utils.findOptionalViewAsType(source, R.id.ll_container_bright, "field 'llContainerBright'", LinearLayout.class);
    // The volume row is bound with an optional lookup and no click listener, unlike the brightness
    // rows above.
    target.llVolume = Utils.findOptionalViewAsType(source, R.id.ll_volume, "field 'llVolume'", LinearLayout.class);
    target.sbVolume = Utils.findOptionalViewAsType(source, R.id.sb_volume, "field 'sbVolume'", SeekBar.class);
    target.llContainerBrightAndVolume = Utils.findOptionalViewAsType(source, R.id.ll_container_bright_and_volume, "field 'llContainerBrightAndVolume'", LinearLayout.class);
    target.tvDescribeBright = Utils.findOptionalViewAsType(source, R.id.tv_describe_bright, "field 'tvDescribeBright'", TextView.class);
    // Another run of uncast View fields; each is null when its id is missing from the layout.
    target.vHomeLine = source.findViewById(R.id.v_home_line);
    target.vDateLine = source.findViewById(R.id.v_date_line);
    target.vLanguageInputLine = source.findViewById(R.id.v_language_input_line);
    target.vBrightAndVolumeLine = source.findViewById(R.id.v_bright_and_volume_line);
    target.vVolumeLine = source.findViewById(R.id.v_volume_line);
    target.vOtaServerLine = source.findViewById(R.id.v_ota_server_line);
    target.vSystemSleep = source.findViewById(R.id.v_system_sleep);
    target.vDateAndTime = source.findViewById(R.id.v_date_and_time);
    target.vLauncher = source.findViewById(R.id.v_launcher);
    target.vLaucherOption1 = source.findViewById(R.id.v_laucher_option1);
    target.vLaucherOption2 = source.findViewById(R.id.v_laucher_option2);
    target.vLaucherOption3 = source.findViewById(R.id.v_laucher_option3);
    target.vLaucherOption4 = source.findViewById(R.id.v_laucher_option4);
    target.vLaucherOption5 = source.findViewById(R.id.v_laucher_option5);
    target.vLaucherOption6 = source.findViewById(R.id.v_laucher_option6);
    target.vContainerHomeScreen = source.findViewById(R.id.v_container_home_screen);
    target.vHomeScreenOption2 = source.findViewById(R.id.v_home_screen_option2);
    target.vHomeScreenOption3 = source.findViewById(R.id.v_home_screen_option3);
    // Change-source section: the header row, the default-source row and the auto row are
    // clickable, and the row ll_default_source_haikang is bound at the end with no fragment field.
    view = source.findViewById(R.id.ll_change_source);
    target.llChangeSource = Utils.castView(view, R.id.ll_change_source, "field 'llChangeSource'", LinearLayout.class);
    if (view != null) {
      view2131231033 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.ivArrowSource = Utils.findOptionalViewAsType(source, R.id.iv_arrow_source, "field 'ivArrowSource'", ImageView.class);
    target.llContainerChangeSource = Utils.findOptionalViewAsType(source, R.id.ll_container_change_source, "field 'llContainerChangeSource'", LinearLayout.class);
    view = source.findViewById(R.id.ll_default_source);
    target.llDefaultSource = Utils.castView(view, R.id.ll_default_source, "field 'llDefaultSource'", LinearLayout.class);
    if (view != null) {
      view2131231054 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Indicator image for the default-source row, followed by the clickable auto row and its own
    // image.
    target.ivDefaultSource = Utils.findOptionalViewAsType(source, R.id.iv_default_source, "field 'ivDefaultSource'", ImageView.class);
    view = source.findViewById(R.id.ll_change_source_auto);
    target.llChangeSourceAuto = Utils.castView(view, R.id.ll_change_source_auto, "field 'llChangeSourceAuto'", LinearLayout.class);
    if (view != null) {
      view2131231034 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.ivChangeSourceAuto = Utils.findOptionalViewAsType(source, R.id.iv_change_source_auto, "field 'ivChangeSourceAuto'", ImageView.class);
    // Two more uncast View fields for the change-source part, bound without listeners.
    target.vChangeSource = source.findViewById(R.id.v_change_source);
    target.vChangeSourceAuto = source.findViewById(R.id.v_change_source_auto);
    // Power-saving section: a header row plus disable and enable rows, each clickable, with an
    // indicator image bound before each choice row.
    target.ivArrowPowerSavingMode = Utils.findOptionalViewAsType(source, R.id.iv_arrow_power_saving_mode, "field 'ivArrowPowerSavingMode'", ImageView.class);
    view = source.findViewById(R.id.ll_power_saving_mode);
    target.llPowerSavingMode = Utils.castView(view, R.id.ll_power_saving_mode, "field 'llPowerSavingMode'", LinearLayout.class);
    if (view != null) {
      view2131231086 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.ivPowerSavingModeDisable = Utils.findOptionalViewAsType(source, R.id.iv_power_saving_mode_disable, "field 'ivPowerSavingModeDisable'", ImageView.class);
    view = source.findViewById(R.id.ll_power_saving_mode_disable);
    target.llPowerSavingModeDisable = Utils.castView(view, R.id.ll_power_saving_mode_disable, "field 'llPowerSavingModeDisable'", LinearLayout.class);
    if (view != null) {
      view2131231087 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.ivPowerSavingModeEnable = Utils.findOptionalViewAsType(source, R.id.iv_power_saving_mode_enable, "field 'ivPowerSavingModeEnable'", ImageView.class);
    view = source.findViewById(R.id.ll_power_saving_mode_enable);
    target.llPowerSavingModeEnable = Utils.castView(view, R.id.ll_power_saving_mode_enable, "field 'llPowerSavingModeEnable'", LinearLayout.class);
    if (view != null) {
      view2131231088 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Container and describe label for the power-saving section; both are fields only.
    target.llContainerPowerSavingMode = Utils.findOptionalViewAsType(source, R.id.ll_container_power_saving_mode, "field 'llContainerPowerSavingMode'", LinearLayout.class);
    target.tvDescribePowerSavingMode = Utils.findOptionalViewAsType(source, R.id.tv_describe_power_saving_mode, "field 'tvDescribePowerSavingMode'", TextView.class);
    target.vPowerSavingMode = source.findViewById(R.id.v_power_saving_mode);
    // Draw-mode container and write-mode labels. tvDescribeWriteMode takes the view with id
    // tv_write_mode; as elsewhere, the id argument decides which view is bound.
    target.llContainerDrawMode = Utils.findOptionalViewAsType(source, R.id.ll_container_draw_mode, "field 'llContainerDrawMode'", LinearLayout.class);
    target.ivArrowWriteMode = Utils.findOptionalViewAsType(source, R.id.iv_arrow_write_mode, "field 'ivArrowWriteMode'", ImageView.class);
    target.tvDescribeWriteMode = Utils.findOptionalViewAsType(source, R.id.tv_write_mode, "field 'tvDescribeWriteMode'", TextView.class);
    // Images for the single and multiple choices, then the clickable single-touch and multi-touch
    // rows.
    target.ivSingleImage = Utils.findOptionalViewAsType(source, R.id.iv_single_image, "field 'ivSingleImage'", ImageView.class);
    target.ivMultiImage = Utils.findOptionalViewAsType(source, R.id.iv_multiple_img, "field 'ivMultiImage'", ImageView.class);
    view = source.findViewById(R.id.ll_single_touch);
    target.llSingleTouch = Utils.castView(view, R.id.ll_single_touch, "field 'llSingleTouch'", LinearLayout.class);
    if (view != null) {
      view2131231089 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Multi-touch row, bound in the same way as the single-touch row above.
    view = source.findViewById(R.id.ll_multi_touch);
    target.llMultiTouch = Utils.castView(view, R.id.ll_multi_touch, "field 'llMultiTouch'", LinearLayout.class);
    if (view != null) {
      view2131231079 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Describe label for the default-source choice handled by the row at the end; field only.
    target.tvDefaultSourceDescribeHaikang = Utils.findOptionalViewAsType(source, R.id.tv_default_source_describe_haikang, "field 'tvDefaultSourceDescribeHaikang'", TextView.class);
    // System standby widgets: a describe label, a SwitchButton bound with no listener, indicator
    // images for the 30, 45, 60 and 90 minute and customize choices, and their container. The
    // clickable choice rows come at the end.
    target.tvSystemStandbyDesc = Utils.findOptionalViewAsType(source, R.id.tvSystemStandbyDesc, "field 'tvSystemStandbyDesc'", TextView.class);
    target.sbSystemStandby = Utils.findOptionalViewAsType(source, R.id.sbSystemStandby, "field 'sbSystemStandby'", SwitchButton.class);
    target.ivSystemStandby30Min = Utils.findOptionalViewAsType(source, R.id.ivSystemStandby30Min, "field 'ivSystemStandby30Min'", ImageView.class);
    target.ivSystemStandby45Min = Utils.findOptionalViewAsType(source, R.id.ivSystemStandby45Min, "field 'ivSystemStandby45Min'", ImageView.class);
    target.ivSystemStandby60Min = Utils.findOptionalViewAsType(source, R.id.ivSystemStandby60Min, "field 'ivSystemStandby60Min'", ImageView.class);
    target.ivSystemStandby90Min = Utils.findOptionalViewAsType(source, R.id.ivSystemStandby90Min, "field 'ivSystemStandby90Min'", ImageView.class);
    target.ivSystemStandbyCustomize = Utils.findOptionalViewAsType(source, R.id.ivSystemStandbyCustomize, "field 'ivSystemStandbyCustomize'", ImageView.class);
    target.llSystemStandbyContainer = Utils.findOptionalViewAsType(source, R.id.llSystemStandbyContainer, "field 'llSystemStandbyContainer'", LinearLayout.class);
    // The standby header row is clickable and stored for unbinding like the other rows.
    view = source.findViewById(R.id.llSystemStandby);
    target.llSystemStandby = Utils.castView(view, R.id.llSystemStandby, "field 'llSystemStandby'", LinearLayout.class);
    if (view != null) {
      view2131231016 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.tvSystemStandbyTitle = Utils.findOptionalViewAsType(source, R.id.tvSystemStandbyTitle, "field 'tvSystemStandbyTitle'", TextView.class);
    // From here on, each clickable view is kept only in this binder. There is no castView and no
    // fragment field, so the fragment can reach these rows only through the view handed to
    // onViewClicked.
    view = source.findViewById(R.id.ll_timezone_auto);
    if (view != null) {
      view2131231098 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Six launcher option rows, each with the same null check and forwarding listener, so a
    // missing option row is skipped without error.
    view = source.findViewById(R.id.ll_laucher_option1);
    if (view != null) {
      view2131231065 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_laucher_option2);
    if (view != null) {
      view2131231066 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_laucher_option3);
    if (view != null) {
      view2131231067 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_laucher_option4);
    if (view != null) {
      view2131231068 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_laucher_option5);
    if (view != null) {
      view2131231069 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_laucher_option6);
    if (view != null) {
      view2131231070 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Three home-screen option rows, matching the three app slots whose labels and icons were
    // bound above.
    view = source.findViewById(R.id.ll_home_screen_option1);
    if (view != null) {
      view2131231059 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_home_screen_option2);
    if (view != null) {
      view2131231060 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_home_screen_option3);
    if (view != null) {
      view2131231061 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Default-source choice row, clickable but with no field in the fragment.
    view = source.findViewById(R.id.ll_default_source_haikang);
    if (view != null) {
      view2131231055 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    // Standby duration rows for 30, 45, 60 and 90 minutes and for customize. A tap on any of them
    // arrives at onViewClicked, and the matching indicator images were bound above.
    view = source.findViewById(R.id.llSystemStandby30Min);
    if (view != null) {
      view2131231017 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    view = source.findViewById(R.id.llSystemStandby45Min);
    if (view != null) {
      view2131231018 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    view = source.findViewById(R.id.llSystemStandby60Min);
    if (view != null) {
      view2131231019 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    view = source.findViewById(R.id.llSystemStandby90Min);
    if (view != null) {
      view2131231020 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    view = source.findViewById(R.id.llSystemStandbyCustomize);
    if (view != null) {
      view2131231022 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared first while the local is still used to reach
    // the fragment.
    AdvancedFragment target = this.target;
    // A null target means unbind already ran. Throwing IllegalStateException turns a duplicate
    // call into an error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field here is what makes the check above fire on any later call.
    this.target = null;

    // After this block the fragment no longer points into the old view tree. Fragment code that
    // runs after unbind must expect nulls here, just as it must for views the layout omitted.
    target.titleTv = null;
    target.tvTitleWallpaper = null;
    target.tvDescribeWallpaper = null;
    target.ivArrowWallpaper = null;
    target.llWallpapers = null;
    target.tvTitleSystemsleep = null;
    target.tvDescribeSystemsleep = null;
    target.ivArrowSystemsleep = null;
    target.llSystemsleep = null;
    target.tvTitleDateAndTime = null;
    target.tvDescribeDateAndTime = null;
    target.ivArrowDateAndTime = null;
    target.llDateAndTime = null;
    target.tvDateAndTimeAuto = null;
    target.sbDateAndTimeAuto = null;
    target.llDateAndTimeAuto = null;
    target.tvDescribeDate = null;
    target.ivArrowDate = null;
    target.llDate = null;
    target.tvTitleTime = null;
    target.tvDescribeTime = null;
    target.ivArrowTime = null;
    target.llTime = null;
    target.tvTimezoneAuto = null;
    target.ivSwitchTimezoneAuto = null;
    target.tvTimezone = null;
    target.ivTimezone = null;
    target.llTimezone = null;
    target.llContainerDateTime = null;
    target.tvTitleLanguageInput = null;
    target.ivArrowLanguageInput = null;
    target.llLanguageInput = null;
    target.tvTitleLanguage = null;
    target.tvDescribeLanguage = null;
    target.ivLanguage = null;
    target.llLanguage = null;
    target.tvTitleInput = null;
    target.tvDescribeInput = null;
    target.ivInput = null;
    target.llInput = null;
    target.llContainerLanguageInput = null;
    target.tvTitleTiming = null;
    target.tvDescribeTiming = null;
    target.ivArrowTiming = null;
    target.llTiming = null;
    target.tvTitleTimingOn = null;
    target.sbSwitchTimingOn = null;
    target.llTimingOn = null;
    target.tvTimeOn = null;
    target.ivTimeOn = null;
    target.llTimeOn = null;
    target.ivTimeonRepeat = null;
    target.llTimeonRepeat = null;
    target.tvTimingOff = null;
    target.sbSwitchTimingOff = null;
    target.llTimingOff = null;
    target.ivTimeOff = null;
    target.llTimeOff = null;
    target.tvTimeoffRepeat = null;
    target.ivTimeoffRepeat = null;
    target.llTimeoffRepeat = null;
    target.llContainerTiming = null;
    target.tvDescribeTimeon = null;
    target.tvDescribeTimeonRepeat = null;
    target.tvDescribeTimeoff = null;
    target.tvDescribeTimeoffRepeat = null;
    target.tvTitleDate = null;
    target.tvDescribeTimezone = null;
    target.tvTimeonRepeat = null;
    target.tvTimeOff = null;
    target.svAdvanced = null;
    target.llDisplay = null;
    target.ivArrowDisplay = null;
    target.llLauncher = null;
    target.llHomeScreen = null;
    target.llDateFormat = null;
    target.tvDateFormat = null;
    target.llTimeFormat = null;
    target.tvTimeFormat = null;
    target.tvDescribeHdmiOut = null;
    target.llHdmiOut = null;
    target.llWriteMode = null;
    target.llContainerDisplay = null;
    target.vDisplayLine = null;
    target.ivLauncherIcon1 = null;
    target.ivLauncherIcon2 = null;
    target.ivLauncherIcon3 = null;
    target.ivLauncherIcon4 = null;
    target.ivLauncherIcon5 = null;
    target.ivLauncherIcon6 = null;
    target.llContainerLauncher = null;
    target.ivArrowLauncher = null;
    target.tvHomeScreenApp1 = null;
    target.ivHomeScreenIcon1 = null;
    target.ivArrowHomeScreen = null;
    target.tvHomeScreenApp2 = null;
    target.ivHomeScreenIcon2 = null;
    target.tvHomeScreenApp3 = null;
    target.ivHomeScreenIcon3 = null;
    target.llContainerHomeScreen = null;
    target.tvDescribeOtaServer = null;
    target.ivArrowOtaServer = null;
    target.llOtaServer = null;
    target.llOtaServerAuto = null;
    target.llOtaServerAmerica = null;
    target.llOtaServerChina = null;
    target.llOtaServerGermany = null;
    target.llOtaServerCustom = null;
    target.llContainerOtaServer = null;
    target.ivRadioOtaAuto = null;
    target.ivRadioOtaChina = null;
    target.ivRadioOtaGermany = null;
    target.ivRadioOtaCustom = null;
    target.ivArrowBrightAndVolume = null;
    target.llBrightAndVolume = null;
    target.ivArrowBright = null;
    target.llBright = null;
    target.ivArrowBrightAuto = null;
    target.llBrightAuto = null;
    target.llBrightManual = null;
    target.sbBrightAuto = null;
    target.sbBrightManual = null;
    target.llContainerBright = null;
    target.llVolume = null;
    target.sbVolume = null;
    target.llContainerBrightAndVolume = null;
    target.tvDescribeBright = null;
    target.vHomeLine = null;
    target.vDateLine = null;
    target.vLanguageInputLine = null;
    target.vBrightAndVolumeLine = null;
    target.vVolumeLine = null;
    target.vOtaServerLine = null;
    target.vSystemSleep = null;
    target.vDateAndTime = null;
    target.vLauncher = null;
    target.vLaucherOption1 = null;
    target.vLaucherOption2 = null;
    target.vLaucherOption3 = null;
    target.vLaucherOption4 = null;
    target.vLaucherOption5 = null;
    target.vLaucherOption6 = null;
    target.vContainerHomeScreen = null;
    target.vHomeScreenOption2 = null;
    target.vHomeScreenOption3 = null;
    target.llChangeSource = null;
    target.ivArrowSource = null;
    target.llContainerChangeSource = null;
    target.llDefaultSource = null;
    target.ivDefaultSource = null;
    target.llChangeSourceAuto = null;
    target.ivChangeSourceAuto = null;
    target.vChangeSource = null;
    target.vChangeSourceAuto = null;
    target.ivArrowPowerSavingMode = null;
    target.llPowerSavingMode = null;
    target.ivPowerSavingModeDisable = null;
    target.llPowerSavingModeDisable = null;
    target.ivPowerSavingModeEnable = null;
    target.llPowerSavingModeEnable = null;
    target.llContainerPowerSavingMode = null;
    target.tvDescribePowerSavingMode = null;
    target.vPowerSavingMode = null;
    target.llContainerDrawMode = null;
    target.ivArrowWriteMode = null;
    target.tvDescribeWriteMode = null;
    target.ivSingleImage = null;
    target.ivMultiImage = null;
    target.llSingleTouch = null;
    target.llMultiTouch = null;
    target.tvDefaultSourceDescribeHaikang = null;
    target.tvSystemStandbyDesc = null;
    target.sbSystemStandby = null;
    target.ivSystemStandby30Min = null;
    target.ivSystemStandby45Min = null;
    target.ivSystemStandby60Min = null;
    target.ivSystemStandby90Min = null;
    target.ivSystemStandbyCustomize = null;
    target.llSystemStandbyContainer = null;
    target.llSystemStandby = null;
    target.tvSystemStandbyTitle = null;

    // Each stored view loses its listener. The anonymous listeners capture the fragment, so
    // leaving them on views that outlive this binding would keep the fragment reachable. These
    // null checks mirror the constructor's: a view that was never found has nothing to detach.
    if (view2131231104 != null) {
      view2131231104.setOnClickListener(null);
      view2131231104 = null;
    }
    if (view2131231090 != null) {
      view2131231090.setOnClickListener(null);
      view2131231090 = null;
    }
    if (view2131231051 != null) {
      view2131231051.setOnClickListener(null);
      view2131231051 = null;
    }
    if (view2131231223 != null) {
      view2131231223.setOnClickListener(null);
      view2131231223 = null;
    }
    if (view2131231052 != null) {
      view2131231052.setOnClickListener(null);
      view2131231052 = null;
    }
    if (view2131231050 != null) {
      view2131231050.setOnClickListener(null);
      view2131231050 = null;
    }
    if (view2131231091 != null) {
      view2131231091.setOnClickListener(null);
      view2131231091 = null;
    }
    if (view2131230989 != null) {
      view2131230989.setOnClickListener(null);
      view2131230989 = null;
    }
    if (view2131231097 != null) {
      view2131231097.setOnClickListener(null);
      view2131231097 = null;
    }
    if (view2131231064 != null) {
      view2131231064.setOnClickListener(null);
      view2131231064 = null;
    }
    if (view2131231063 != null) {
      view2131231063.setOnClickListener(null);
      view2131231063 = null;
    }
    if (view2131231062 != null) {
      view2131231062.setOnClickListener(null);
      view2131231062 = null;
    }
    if (view2131231100 != null) {
      view2131231100.setOnClickListener(null);
      view2131231100 = null;
    }
    if (view2131231227 != null) {
      view2131231227.setOnClickListener(null);
      view2131231227 = null;
    }
    if (view2131231102 != null) {
      view2131231102.setOnClickListener(null);
      view2131231102 = null;
    }
    if (view2131231094 != null) {
      view2131231094.setOnClickListener(null);
      view2131231094 = null;
    }
    if (view2131231096 != null) {
      view2131231096.setOnClickListener(null);
      view2131231096 = null;
    }
    if (view2131231226 != null) {
      view2131231226.setOnClickListener(null);
      view2131231226 = null;
    }
    if (view2131231101 != null) {
      view2131231101.setOnClickListener(null);
      view2131231101 = null;
    }
    if (view2131231093 != null) {
      view2131231093.setOnClickListener(null);
      view2131231093 = null;
    }
    if (view2131231095 != null) {
      view2131231095.setOnClickListener(null);
      view2131231095 = null;
    }
    if (view2131231056 != null) {
      view2131231056.setOnClickListener(null);
      view2131231056 = null;
    }
    if (view2131231071 != null) {
      view2131231071.setOnClickListener(null);
      view2131231071 = null;
    }
    if (view2131231058 != null) {
      view2131231058.setOnClickListener(null);
      view2131231058 = null;
    }
    if (view2131231053 != null) {
      view2131231053.setOnClickListener(null);
      view2131231053 = null;
    }
    if (view2131231092 != null) {
      view2131231092.setOnClickListener(null);
      view2131231092 = null;
    }
    if (view2131231057 != null) {
      view2131231057.setOnClickListener(null);
      view2131231057 = null;
    }
    // Detached without a null check, since the required lookup in the constructor guarantees this
    // field was set.
    view2131231105.setOnClickListener(null);
    view2131231105 = null;
    if (view2131231044 != null) {
      view2131231044.setOnClickListener(null);
      view2131231044 = null;
    }
    if (view2131231080 != null) {
      view2131231080.setOnClickListener(null);
      view2131231080 = null;
    }
    if (view2131231082 != null) {
      view2131231082.setOnClickListener(null);
      view2131231082 = null;
    }
    if (view2131231081 != null) {
      view2131231081.setOnClickListener(null);
      view2131231081 = null;
    }
    if (view2131231083 != null) {
      view2131231083.setOnClickListener(null);
      view2131231083 = null;
    }
    if (view2131231085 != null) {
      view2131231085.setOnClickListener(null);
      view2131231085 = null;
    }
    if (view2131231084 != null) {
      view2131231084.setOnClickListener(null);
      view2131231084 = null;
    }
    if (view2131231029 != null) {
      view2131231029.setOnClickListener(null);
      view2131231029 = null;
    }
    if (view2131231028 != null) {
      view2131231028.setOnClickListener(null);
      view2131231028 = null;
    }
    if (view2131231030 != null) {
      view2131231030.setOnClickListener(null);
      view2131231030 = null;
    }
    if (view2131231031 != null) {
      view2131231031.setOnClickListener(null);
      view2131231031 = null;
    }
    if (view2131231033 != null) {
      view2131231033.setOnClickListener(null);
      view2131231033 = null;
    }
    if (view2131231054 != null) {
      view2131231054.setOnClickListener(null);
      view2131231054 = null;
    }
    if (view2131231034 != null) {
      view2131231034.setOnClickListener(null);
      view2131231034 = null;
    }
    if (view2131231086 != null) {
      view2131231086.setOnClickListener(null);
      view2131231086 = null;
    }
    if (view2131231087 != null) {
      view2131231087.setOnClickListener(null);
      view2131231087 = null;
    }
    if (view2131231088 != null) {
      view2131231088.setOnClickListener(null);
      view2131231088 = null;
    }
    if (view2131231089 != null) {
      view2131231089.setOnClickListener(null);
      view2131231089 = null;
    }
    if (view2131231079 != null) {
      view2131231079.setOnClickListener(null);
      view2131231079 = null;
    }
    if (view2131231016 != null) {
      view2131231016.setOnClickListener(null);
      view2131231016 = null;
    }
    // The click-only views are detached the same way. The fragment has no field for them, so this
    // is the only reference cleared for each one.
    if (view2131231098 != null) {
      view2131231098.setOnClickListener(null);
      view2131231098 = null;
    }
    if (view2131231065 != null) {
      view2131231065.setOnClickListener(null);
      view2131231065 = null;
    }
    if (view2131231066 != null) {
      view2131231066.setOnClickListener(null);
      view2131231066 = null;
    }
    if (view2131231067 != null) {
      view2131231067.setOnClickListener(null);
      view2131231067 = null;
    }
    if (view2131231068 != null) {
      view2131231068.setOnClickListener(null);
      view2131231068 = null;
    }
    if (view2131231069 != null) {
      view2131231069.setOnClickListener(null);
      view2131231069 = null;
    }
    if (view2131231070 != null) {
      view2131231070.setOnClickListener(null);
      view2131231070 = null;
    }
    if (view2131231059 != null) {
      view2131231059.setOnClickListener(null);
      view2131231059 = null;
    }
    if (view2131231060 != null) {
      view2131231060.setOnClickListener(null);
      view2131231060 = null;
    }
    if (view2131231061 != null) {
      view2131231061.setOnClickListener(null);
      view2131231061 = null;
    }
    if (view2131231055 != null) {
      view2131231055.setOnClickListener(null);
      view2131231055 = null;
    }

    // Standby duration rows, detached in the order they were bound, each guarded against a layout
    // that lacked it.
    if (view2131231017 != null) {
      view2131231017.setOnClickListener(null);
      view2131231017 = null;
    }

    if (view2131231018 != null) {
      view2131231018.setOnClickListener(null);
      view2131231018 = null;
    }

    if (view2131231019 != null) {
      view2131231019.setOnClickListener(null);
      view2131231019 = null;
    }

    if (view2131231020 != null) {
      view2131231020.setOnClickListener(null);
      view2131231020 = null;
    }

    if (view2131231022 != null) {
      view2131231022.setOnClickListener(null);
      view2131231022 = null;
    }
  }
}
