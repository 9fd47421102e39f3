/*
 * Connects DesktopWallpaperDialog's annotated fields to views found in a source view and routes
 * clicks on the six wallpaper buttons to its onViewClicked. The constructor looks up each required
 * view, casts it into the matching field, keeps a reference to it and attaches a debouncing click
 * listener. unbind later clears those fields and detaches the listeners. One instance serves one
 * binding: after unbind, target is null and a second call throws.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrarex.systemsetting.R;

public class DesktopWallpaperDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and used as the marker that the bindings are still in
   * place.
   */
  private DesktopWallpaperDialog target;

  /**
   * Each of the six view fields keeps one wallpaper button so unbind can remove its listener after
   * the dialog's field has been cleared.
   */
  private View view2131230851;

  private View view2131230852;

  private View view2131230853;

  private View view2131230854;

  private View view2131230855;

  private View view2131230856;

  @UiThread
  public DesktopWallpaperDialog_ViewBinding(DesktopWallpaperDialog target) {
    // This form searches the whole window's decor view; the two-argument form searches only the
    // view it is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DesktopWallpaperDialog_ViewBinding(final DesktopWallpaperDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.ib_wallpaper1, "field 'ibWallpaper1' and method 'onViewClicked'");
    target.ibWallpaper1 = Utils.castView(view, R.id.ib_wallpaper1, "field 'ibWallpaper1'", ImageButton.class);
    view2131230851 = view;
    // DebouncingOnClickListener ignores clicks that come too soon after another, so a rapid double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_wallpaper2, "field 'ibWallpaper2' and method 'onViewClicked'");
    target.ibWallpaper2 = Utils.castView(view, R.id.ib_wallpaper2, "field 'ibWallpaper2'", ImageButton.class);
    view2131230852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_wallpaper3, "field 'ibWallpaper3' and method 'onViewClicked'");
    target.ibWallpaper3 = Utils.castView(view, R.id.ib_wallpaper3, "field 'ibWallpaper3'", ImageButton.class);
    view2131230853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_wallpaper4, "field 'ibWallpaper4' and method 'onViewClicked'");
    target.ibWallpaper4 = Utils.castView(view, R.id.ib_wallpaper4, "field 'ibWallpaper4'", ImageButton.class);
    view2131230854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_wallpaper5, "field 'ibWallpaper5' and method 'onViewClicked'");
    target.ibWallpaper5 = Utils.castView(view, R.id.ib_wallpaper5, "field 'ibWallpaper5'", ImageButton.class);
    view2131230855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_wallpaper6, "field 'ibWallpaper6' and method 'onViewClicked'");
    target.ibWallpaper6 = Utils.castView(view, R.id.ib_wallpaper6, "field 'ibWallpaper6'", ImageButton.class);
    view2131230856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The custom preview image needs only a field, so no listener or extra view reference is kept
    // for it.
    target.ivWallpaperUser = Utils.findRequiredViewAsType(source, R.id.iv_wallpaper_user, "field 'ivWallpaperUser'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesktopWallpaperDialog target = this.target;
    // Guards against a second unbind on the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the dialog's references to the views.
    target.ibWallpaper1 = null;
    target.ibWallpaper2 = null;
    target.ibWallpaper3 = null;
    target.ibWallpaper4 = null;
    target.ibWallpaper5 = null;
    target.ibWallpaper6 = null;
    target.ivWallpaperUser = null;

    // Removing each listener drops the listener's reference to target held by the anonymous class.
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131230852.setOnClickListener(null);
    view2131230852 = null;
    view2131230853.setOnClickListener(null);
    view2131230853 = null;
    view2131230854.setOnClickListener(null);
    view2131230854 = null;
    view2131230855.setOnClickListener(null);
    view2131230855 = null;
    view2131230856.setOnClickListener(null);
    view2131230856 = null;
  }
}
