/*
 * Presents a wallpaper picker with five built-in thumbnails and one custom slot, and passes the
 * chosen index and custom image path to AdvancedPresenter when the user confirms. show() sets the
 * order: initView inflates the layout, binds the fields through ButterKnife and builds the dialog
 * with confirm and cancel buttons through BaseDialog.Builder. initData then fills the thumbnail
 * array from the bound buttons, reads the stored index, loads the images and marks the selection.
 * currentIndex and customPath are shared state: clicks and setUserWallpaper change them, and the
 * confirm handler reads both. Index 5 is the custom slot, which needs a non-empty path before it
 * can be confirmed.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.advancedsetting.presenter.AdvancedPresenter;
import com.talrarex.systemsetting.advancedsetting.view.AdvancedFragment;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.eventbus.MainEvent;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.common.utils.BitmapUtil;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.utils.ToastUtil;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;
import com.talrarex.systemsetting.uiinterface.PlatformManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DesktopWallpaperDialog extends BaseDialog {
    private Context mContext;
    private View rootView;
    private Unbinder unbinder;

    private BaseDialog.Builder builder;

    private ImageButton[] wallPaperThumbArr;
    private AdvancedPresenter presenter;
    /**
     * Selected slot: 0 to 4 for the built-in wallpapers, 5 for the custom image, and -1 while a
     * click is being matched; the confirm button reads it.
     */
    private int currentIndex;
    /**
     * Path of the custom image, filled from the stored setting in loadPictures or by
     * setUserWallpaper, and passed to the presenter together with the index.
     */
    private String customPath = null;
    private final static String TAG = "DesktopWallpaperDialog";
    @BindView(R.id.ib_wallpaper1) ImageButton ibWallpaper1;
    @BindView(R.id.ib_wallpaper2) ImageButton ibWallpaper2;
    @BindView(R.id.ib_wallpaper3) ImageButton ibWallpaper3;
    @BindView(R.id.ib_wallpaper4) ImageButton ibWallpaper4;
    @BindView(R.id.ib_wallpaper5) ImageButton ibWallpaper5;
    @BindView(R.id.ib_wallpaper6) ImageButton ibWallpaper6;
    @BindView(R.id.iv_wallpaper_user) ImageView ivWallpaperUser;

    /**
     * 默认的壁纸，暂定5个
     */
    private int[] defaultWallPaperThumbResIdArr = {R.mipmap.deafault_small_wallper1, R.mipmap.deafault_small_wallper2,
            R.mipmap.deafault_small_wallper3, R.mipmap.deafault_small_wallper4, R.mipmap.deafault_small_wallper5};

    public DesktopWallpaperDialog(Context context, AdvancedPresenter presenter) {
        super(context);
        builder = new BaseDialog.Builder(context);
        this.mContext = context;
        this.presenter = presenter;
        // Until initData runs, every slot in this array is null; initData replaces it with the
        // bound buttons.
        wallPaperThumbArr = new ImageButton[5];

    }

    @Override
    public void show() {
        // initView must run first, because initData and loadPictures read the button fields that
        // ButterKnife binds there.
        initView();
        initData();
    }

    private void initData(){
        // Only the first five buttons are listed; ibWallpaper6, the custom slot, has no built-in
        // thumbnail to load.
        wallPaperThumbArr = new ImageButton[] {ibWallpaper1, ibWallpaper2, ibWallpaper3, ibWallpaper4, ibWallpaper5};
        // The stored index sets the first highlight; a value outside 0 to 5 leaves every button
        // unselected.
        currentIndex = ContentProviderImpl.getWallpaperIndex(SettingsApplication.mContext);
        loadPictures();
        setSelected(currentIndex);
        AdvancedFragment.isStartFileManager = true;
    }

    private void initView(){
        rootView = getLayoutInflater().inflate(R.layout.dialog_desktop_wallpaper, null);
        // Binds the annotated fields and the onViewClicked handler to views inside rootView, not
        // the dialog window.
        unbinder = ButterKnife.bind(this, rootView);
        builder.setContentView(rootView)
                .setButtonSpace(150)
                .setTitle(R.string.advanced_desktop_wallpaper)
                .setPositiveButton(R.string.common_button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming the custom slot with a null or empty path shows an error
                        // toast and returns before dismiss, so the dialog stays open; built-in
                        // slots go straight through.
                        if (currentIndex==5) {
                            if (customPath==null || customPath.equals("")) {
                                ToastUtil.showToast(mContext, R.string.advanced_wallpaper_path_error, false);
                                return;
                            }
                        }
                        dialog.dismiss();
                        // customPath is passed for built-in slots too, so it may hold the stored
                        // custom path or null.
                        presenter.selectWallper(currentIndex, customPath);
                    }
                })
                .setNegativeButton(R.string.common_button_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }
    /*
     * 加载各壁纸缩略图
     * */
    private void loadPictures() {
        // Builds the five expected file paths; for example, i = 0 gives
        // /system/media/wallpaper/deafault_wallper1.png.
        List<File> fileList = new ArrayList<>();
        for (int i=0;i<5;i++){
            fileList.add(new File("/system/media/wallpaper" + File.separator + "deafault_wallper" + (i+1) + ".png"));
        }
        for(int i = 0; i < fileList.size(); i++) {
            File file = fileList.get(i);
            // A file that BitmapUtil accepts as an image is loaded from disk; otherwise the
            // platform wallpaper for the same index is loaded. In both cases the bundled thumbnail
            // with that index shows as the placeholder, and the image is scaled to 240 by 135.
            if(file != null && BitmapUtil.isImage(file)){
                Glide.with(SettingsApplication.mContext).load(file)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)// 缓存同一数据太多尺寸
                        .placeholder(defaultWallPaperThumbResIdArr[i])
                        .dontAnimate()
                        .override(240, 135)
                        .into(wallPaperThumbArr[i]);
            }else{
                // 加载自带壁纸
                Glide.with(SettingsApplication.mContext).load(PlatformManager.getInstance().getWallpaper(i))
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)// 缓存同一数据太多尺寸
                        .placeholder(defaultWallPaperThumbResIdArr[i])
                        .dontAnimate()
                        .override(240, 135)
                        .into(wallPaperThumbArr[i]);
            }
        }
        /**获取壁纸路径*/
        customPath = ContentProviderImpl.getWallpaperPath(SettingsApplication.mContext);
        // Reading the stored path here also restores the custom preview each time the dialog is
        // shown.
        setUserWallpaper(customPath);
    }

    @OnClick({R.id.ib_wallpaper1, R.id.ib_wallpaper2, R.id.ib_wallpaper3, R.id.ib_wallpaper4, R.id.ib_wallpaper5, R.id.ib_wallpaper6})
    public void onViewClicked(View view) {
        // -1 marks an id that matched no case, so setSelected is skipped and the previous
        // highlight stays.
        currentIndex = -1;
        switch (view.getId()) {
            case R.id.ib_wallpaper1:
                currentIndex = 0;
                break;
            case R.id.ib_wallpaper2:
                currentIndex = 1;
                break;
            case R.id.ib_wallpaper3:
                currentIndex = 2;
                break;
            case R.id.ib_wallpaper4:
                currentIndex = 3;
                break;
            case R.id.ib_wallpaper5:
                currentIndex = 4;
                break;
            case R.id.ib_wallpaper6:
                currentIndex = 5;
                // Only the custom slot posts EVENT_SELECT_WALLPAPER on the default EventBus; the
                // built-in slots only change the selection.
                EventBus.getDefault().post(new MainEvent(MainEvent.EVENT_SELECT_WALLPAPER));
                break;
            default:
                break;
        }
        if (currentIndex != -1) {
            setSelected(currentIndex);
        }
    }

    /**
     * Clears all six buttons, then selects at most the one that matches index; -1 or any value
     * above 5 leaves none selected.
     */
    private void setSelected(int index) {
        ibWallpaper1.setSelected(false);
        ibWallpaper2.setSelected(false);
        ibWallpaper3.setSelected(false);
        ibWallpaper4.setSelected(false);
        ibWallpaper5.setSelected(false);
        ibWallpaper6.setSelected(false);
        if (index==0) {
            ibWallpaper1.setSelected(true);
        }
        if (index==1) {
            ibWallpaper2.setSelected(true);
        }
        if (index==2) {
            ibWallpaper3.setSelected(true);
        }
        if (index==3) {
            ibWallpaper4.setSelected(true);
        }
        if (index==4) {
            ibWallpaper5.setSelected(true);
        }
        if (index==5) {
            ibWallpaper6.setSelected(true);
        }
    }

    /**
     * Updates customPath and the preview only for a non-empty path; null or empty input keeps the
     * previous customPath and only writes a log line.
     */
    public void setUserWallpaper(String path){
        if (path != null && !path.isEmpty()) {
            this.customPath = path;
            Glide.with(SettingsApplication.mContext).load(path).diskCacheStrategy(DiskCacheStrategy.RESULT)// 缓存同一数据太多尺寸
            .dontAnimate()
            .into(ivWallpaperUser);
        } else {
            LogUtils.d(TAG, "customPath is null");
        }
    }

}
