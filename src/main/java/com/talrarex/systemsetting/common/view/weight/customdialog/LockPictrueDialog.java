/*
 * Shows a six-slot picker for lock-screen pictures and hands the chosen files to LockPresenter.
 * Paths come from the caller or, when the caller's list is empty, from the SPUtil value under
 * "lockBitmap_Key", where they are joined by "path:". loadImages maps imgs onto the six slots. Add
 * taps ask the presenter to open a file manager, and new picks arrive through addPictrue. Close
 * taps remove a picture and store the shorter list at once. On confirm, a changed list is copied
 * into the app's external "lockpictrue" folder on an io thread, and the copied paths go to
 * setLockImage on the main thread; show() must run before addPictrue or onClick, because it fills
 * the view arrays.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.utils.IOUtil;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.utils.SPUtil;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;
import com.talrarex.systemsetting.locksetting.presenter.LockPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LockPictrueDialog extends BaseDialog implements View.OnClickListener{
    private static final String TAG = "LockPictrueDialog";
    private final Builder builder;
    private final Context context;
    private final LockPresenter lockPresenter;
    private View view;
    /**
     * Slot view arrays, all indexed 0 to 5 and filled by initView; entry i of each array belongs
     * to the i-th picture slot.
     */
    private RelativeLayout[] pictrueRoots = new RelativeLayout[6];
    private ImageView[] pictrueIvs = new ImageView[6];
    private ImageView[] closeIvs = new ImageView[6];
    private RelativeLayout[] addRoots = new RelativeLayout[6];
    private ImageView[] ivAdds = new ImageView[6];
    /**
     * Ordered picture paths; the path at index i is drawn in slot i, and only the first six are
     * ever shown.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * When true, confirm copies the pictures and hands them to the presenter; when false, confirm
     * only closes the dialog.
     */
    private boolean pathsChang = false;

    /**
     * paths must not be null because its size is read. A non-empty list is used as given;
     * otherwise the stored paths are loaded and marked as changed, so confirm copies them too.
     */
    public LockPictrueDialog(Context context, LockPresenter mLockPresenter, List<String> paths) {
        super(context);
        this.context = context;
        this.builder = new BaseDialog.Builder(context);
        this.lockPresenter = mLockPresenter;
        if(paths.size() != 0) {
            imgs.addAll(paths);
        } else {
            // A single space is both the default here and the value reFushSPPaths stores for an
            // empty list, so it means "no pictures stored".
            String lockBimtmapPaths = (String) SPUtil.get(context, "lockBitmap_Key", " ");
            if(!" ".equals(lockBimtmapPaths)) {
                pathsChang = true;
                addPathsFromSP(lockBimtmapPaths);
            }
        }


    }

    /**
     * Splits the stored string on "path:", keeps the non-empty entries whose file still exists,
     * then writes the trimmed list back. Example: "a.jpgpath:b.jpg" with b.jpg deleted leaves imgs
     * as [a.jpg] and stores "a.jpg".
     */
    private void addPathsFromSP(String lockBimtmapPaths) {
        if(lockBimtmapPaths != null) {
            String[] split = lockBimtmapPaths.split("path:");
            for (String path: split) {
                if(!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if(file.exists()) {
                        imgs.add(path);
                    }
                }
            }
            reFushSPPaths(imgs);
        }
    }

    /**
     * Joins the paths with "path:" between entries and no trailing separator, so [x, y] is stored
     * as "xpath:y". A null or empty list stores the single-space marker instead.
     */
    private void reFushSPPaths(List<String> imgs) {
        if(imgs != null && imgs.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for(int i = 0;i < imgs.size();i++) {
                stringBuilder.append(imgs.get(i));
                if (i != imgs.size() - 1) {
                    stringBuilder.append("path:");
                }
            }
            SPUtil.put(context,"lockBitmap_Key",stringBuilder.toString());
        } else {
            SPUtil.put(context, "lockBitmap_Key", " ");
        }
    }

    /**
     * Appends newly picked paths and redraws the slots. The dialog must already be showing, since
     * loadImages uses the slot views. Nothing is stored here; the new paths reach the presenter
     * only on confirm.
     */
    public void addPictrue(List<String> paths){
        if (imgs != null) {
            imgs.addAll(paths);
            loadImages();
        }

    }

    /**
     * Inflates a fresh content view on each call, binds the slot arrays and listeners, and draws
     * the current list before the builder creates the dialog.
     */
    public void show(){
        view = LayoutInflater.from(context).inflate(R.layout.lock_pictrue_dialog_layout, null);
        initView();
        initListenner();
        loadImages();
        builder.setContentView(view).setButtonSpace(150)
                .setTitle(R.string.dialog_lock_pictrue_title)
                .setPositiveButton(R.string.common_button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        if(lockPresenter!= null) {
                            // An unchanged list skips the copy and just closes the dialog.
                            if (pathsChang && imgs != null) {
                                // The picker is dismissed and a loading dialog covers the copy
                                // until onNext closes it.
                                LoadingDialog.show(context, false,null);
                                dialog.dismiss();
                                Observable.create(new Observable.OnSubscribe<Boolean>() {
                                    @Override
                                    public void call(Subscriber<? super Boolean> subscriber) {
                                        // getExternalFilesDir returns null when shared storage is
                                        // unavailable; then nothing is copied and the presenter is
                                        // not called.
                                        File dir = context.getExternalFilesDir("lockpictrue");
                                        if (dir == null) {
                                            subscriber.onNext(false);
                                            return;
                                        }
                                        String parentPath = dir.getAbsolutePath();
                                        ArrayList<String> newImgs = new ArrayList<>();
                                        for (String imgPath : imgs) {
                                            // Pictures whose copy2file result is null are dropped,
                                            // so the presenter can receive fewer images than were
                                            // picked.
                                            String path = IOUtil.copy2file(imgPath, parentPath);
                                            if (path != null) {
                                                newImgs.add(path);
                                            }
                                        }
                                        // imgs is refilled in place, so onNext below reads the
                                        // copied paths rather than the picked ones.
                                        imgs.clear();
                                        imgs.addAll(newImgs);
                                        subscriber.onNext(true);
                                    }
                                }).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Boolean>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onNext(Boolean aBoolean) {
                                                // The loading dialog is closed after the
                                                // presenter has received the list, or at once when
                                                // there is no folder to copy into.
                                                if (aBoolean) {
                                                    lockPresenter.setLockImage(imgs);
                                                }
                                                LoadingDialog.close();
                                            }
                                        });
                            } else {
                                dialog.dismiss();
                            }
                        }

                    }
                }).setNegativeButton(R.string.common_button_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel hands nothing to the presenter, but removals already stored by onClick
                // stay stored.
                dialog.dismiss();
            }
        }).create();
    }

    /**
     * 加载并刷新图片
     */
    private void loadImages() {
        // Each slot i has one of three states, with n = imgs.size(). When i < n it shows the
        // picture and its close icon. When i == n it shows an empty add slot. When i > n it is
        // hidden. Example with n = 2: slots 0 and 1 show pictures, slot 2 offers add, and slots 3
        // to 5 are hidden. With n = 6 no add slot appears.
        for (int i = 0; i < 6; i++) {
            if (imgs.size() > i) {
                File f = new File(imgs.get(i));
                addRoots[i].setVisibility(View.VISIBLE);
                pictrueRoots[i].setVisibility(View.VISIBLE);
                closeIvs[i].setVisibility(View.VISIBLE);
                ivAdds[i].setVisibility(View.INVISIBLE);
                // DiskCacheStrategy.SOURCE keeps the unscaled source data in Glide's disk cache.
                Glide.with(context).load(new File(imgs.get(i))). diskCacheStrategy(DiskCacheStrategy.SOURCE).into(pictrueIvs[i]);
            } else if (imgs.size() == i) {
                addRoots[i].setVisibility(View.VISIBLE);
                pictrueRoots[i].setVisibility(View.INVISIBLE);
                ivAdds[i].setVisibility(View.VISIBLE);
                closeIvs[i].setVisibility(View.INVISIBLE);
            } else {
                pictrueRoots[i].setVisibility(View.INVISIBLE);
                addRoots[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Must run after initView; add slots and close icons all route to onClick.
     */
    private void initListenner() {
        for (RelativeLayout rootView : addRoots) {
            rootView.setOnClickListener(this);
        }
        for (ImageView closeIv : closeIvs) {
            closeIv.setOnClickListener(this);
        }
    }

    /**
     * Index i of each array takes the view whose id ends in i + 1.
     */
    private void initView() {
        pictrueRoots[0] = (RelativeLayout) view.findViewById(R.id.pictrue_root1);
        pictrueRoots[1] = (RelativeLayout)view.findViewById(R.id.pictrue_root2);
        pictrueRoots[2] = (RelativeLayout)view.findViewById(R.id.pictrue_root3);
        pictrueRoots[3] = (RelativeLayout)view.findViewById(R.id.pictrue_root4);
        pictrueRoots[4] = (RelativeLayout)view.findViewById(R.id.pictrue_root5);
        pictrueRoots[5] = (RelativeLayout)view.findViewById(R.id.pictrue_root6);

        pictrueIvs[0] = (ImageView) view.findViewById(R.id.pictrue_iv1);
        pictrueIvs[1] = (ImageView)view.findViewById(R.id.pictrue_iv2);
        pictrueIvs[2] = (ImageView)view.findViewById(R.id.pictrue_iv3);
        pictrueIvs[3] = (ImageView)view.findViewById(R.id.pictrue_iv4);
        pictrueIvs[4] = (ImageView)view.findViewById(R.id.pictrue_iv5);
        pictrueIvs[5] = (ImageView)view.findViewById(R.id.pictrue_iv6);

        closeIvs[0] = (ImageView) view.findViewById(R.id.close_iv1);
        closeIvs[1] = (ImageView)view.findViewById(R.id.close_iv2);
        closeIvs[2] = (ImageView)view.findViewById(R.id.close_iv3);
        closeIvs[3] = (ImageView)view.findViewById(R.id.close_iv4);
        closeIvs[4] = (ImageView)view.findViewById(R.id.close_iv5);
        closeIvs[5] = (ImageView)view.findViewById(R.id.close_iv6);

        addRoots[0] = (RelativeLayout) view.findViewById(R.id.add_root1);
        addRoots[1] = (RelativeLayout)view.findViewById(R.id.add_root2);
        addRoots[2] = (RelativeLayout)view.findViewById(R.id.add_root3);
        addRoots[3] = (RelativeLayout)view.findViewById(R.id.add_root4);
        addRoots[4] = (RelativeLayout)view.findViewById(R.id.add_root5);
        addRoots[5] = (RelativeLayout)view.findViewById(R.id.add_root6);

        ivAdds[0] = (ImageView) view.findViewById(R.id.iv_add1);
        ivAdds[1] = (ImageView)view.findViewById(R.id.iv_add2);
        ivAdds[2] = (ImageView)view.findViewById(R.id.iv_add3);
        ivAdds[3] = (ImageView)view.findViewById(R.id.iv_add4);
        ivAdds[4] = (ImageView)view.findViewById(R.id.iv_add5);
        ivAdds[5] = (ImageView)view.findViewById(R.id.iv_add6);
    }

    /**
     * Every tap sets pathsChang. An add slot opens the file manager only when it is the next free
     * slot: add_rootK needs size K - 1, so taps on other slots do nothing. A close icon removes
     * the picture at its index, redraws, and stores the list at once.
     */
    @Override
    public void onClick(View v) {
        int size = imgs.size();
        pathsChang = true;
        switch (v.getId()){
            case R.id.add_root1:
                if (size == 0){
                    startFileManager();
                }
                break;
            case R.id.add_root2:
                LogUtils.i("LockFragment","===add_root2:" + size);
                if (size == 1){
                    startFileManager();
                }
                break;
            case R.id.add_root3:
                if (size == 2){
                    startFileManager();
                }
                break;
            case R.id.add_root4:
                if (size == 3){
                    startFileManager();
                }
                break;
            case R.id.add_root5:
                if (size == 4){
                    startFileManager();
                }
                break;
            case R.id.add_root6:
                if (size == 5){
                    startFileManager();
                }
                break;
            case R.id.close_iv1:
                if (size > 0){
                    // remove(int) removes by index, so later pictures move down one slot.
                    imgs.remove(0);
                    loadImages();
                    reFushSPPaths(imgs);
                }
                break;
            case R.id.close_iv2:
                if (size > 1){
                    imgs.remove(1);
                    loadImages();
                    reFushSPPaths(imgs);
                }
                break;
            case R.id.close_iv3:
                if (size > 2){
                    imgs.remove(2);
                    loadImages();
                    reFushSPPaths(imgs);
                }
                break;
            case R.id.close_iv4:
                if (size > 3){
                    imgs.remove(3);
                    loadImages();
                    reFushSPPaths(imgs);
                }
                break;
            case R.id.close_iv5:
                if (size > 4){
                    imgs.remove(4);
                    loadImages();
                    reFushSPPaths(imgs);
                }
                break;
            case R.id.close_iv6:
                if (size > 5){
                    imgs.remove(5);
                    loadImages();
                    reFushSPPaths(imgs);
                }
                break;
            default:
                break;
        }
    }

    /**
     * With no presenter, add taps do nothing.
     */
    private void startFileManager() {
        if(lockPresenter != null) {
            lockPresenter.startFileManager();
        }
    }
}
