/*
 * Shows a dialog for choosing a time zone from a list loaded from XML, with a letter index bar and
 * a text search, and passes the chosen city, zone text and Olson id to the presenter on save. show
 * inflates the layout, binds views with ButterKnife, builds the dialog through the Builder, then
 * runs initData, initSearch and initListener in that order. initData parses the zones on an io
 * thread, stores them in the static Constants lists and fills mDatas on the main thread. Search
 * text is matched against mDatas and shown in a second list. Taps on either list set the three
 * current fields that the Save button reads.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.advancedsetting.presenter.AdvancedPresenter;
import com.talrarex.systemsetting.common.bean.TimezoneBean;
import com.talrarex.systemsetting.common.utils.Constants;
import com.talrarex.systemsetting.common.utils.PullTimezoneXMLUtil;
import com.talrarex.systemsetting.common.utils.ToastUtil;
import com.talrarex.systemsetting.common.view.adapter.TimezoneAdapter;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;
import com.talrarex.systemsetting.common.view.weight.customview.CustomIndexBar;
import com.talrarex.systemsetting.common.view.weight.customview.SuspensionDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TimeZoneDialog extends BaseDialog {

    private static final String TAG = TimeZoneDialog.class.getSimpleName();
    /**
     * Receives the content view, title and buttons in show and creates the dialog that is actually
     * shown.
     */
    private Builder builder;

    @BindView(R.id.rv_search_list)
    RecyclerView rvSearchList;
    /**
     * Full zone list. The main adapter, the index bar, the search filter and the main click
     * listener all read this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<TimezoneBean> mDatas = new ArrayList<>();
    @BindView(R.id.ib_index)
    CustomIndexBar ibIndex;
    @BindView(R.id.tv_letter)
    TextView tvLetter;
    @BindView(R.id.rv_tiemzone_list)
    RecyclerView rvTiemzoneList;

    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.et_searchkey)
    EditText etSearchkey;
    @BindView(R.id.tv_search_result)
    TextView tvSearchResult;
    @BindView(R.id.iv_search_nothing)
    ImageView ivSearchNothing;
    private LinearLayoutManager mManager;
    private static final String INDEX_STRING_TOP = "↑";
    private SuspensionDecoration mDecoration;
    private TimezoneAdapter mAdapter;
    @BindView(R.id.tv_timezone_select_name)
    TextView tvTimezoneSelectName;
    @BindView(R.id.ll_timezone_select)
    LinearLayout llTimezoneSelect;
    /**
     * Results behind the search list. Each onNext replaces it, and the search click listener looks
     * positions up here, so it must hold what the search adapter shows.
     */
    private List<TimezoneBean> mSearchDatas = new ArrayList<>();
    private TimezoneAdapter mSearchAdapter;
    /**
     * The selection. All three stay null until a row is tapped, and Save refuses while the zone or
     * city is null.
     */
    private String currentTimeZone = null;
    private String currentCity = null;
    private String currentOlsonId = null;
    private View rootView;
    private Unbinder unbinder;
    private Context mContext;
    private AdvancedPresenter presenter;

    /**
     * The presenter is kept to receive the chosen zone. Nothing is inflated until show.
     */
    public TimeZoneDialog(Context context, int themeResId, AdvancedPresenter presenter) {
        super(context, themeResId);
        builder = new Builder(context);
        this.mContext = context;
        this.presenter = presenter;
    }

    public TimeZoneDialog(Context mContext, AdvancedPresenter presenter) {
        super(mContext);
        builder = new Builder(mContext);
        this.mContext = mContext;
        this.presenter = presenter;
    }

    @Override
    public void show() {
        rootView = getLayoutInflater().inflate(R.layout.dialog_timezone, null);
        // Binding has to come before initData and the rest, which use the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        builder.setContentView(rootView)
                .setTitle(R.string.advanced_set_timezone)
                .setPositiveButton(R.string.common_button_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Save keeps the dialog open and shows a toast until a row has been
                        // tapped. The Olson id is not checked because a tap sets it together with
                        // the other two.
                        if (currentTimeZone == null || currentCity == null) {
                            ToastUtil.showToast(mContext, R.string.advanced_select_city, false);
                        } else {
                            presenter.setTimeZone(currentTimeZone, currentCity,currentOlsonId);
                            dialog.dismiss();
                        }
                    }
                })
        .setNegativeButton(R.string.common_button_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        // Order matters: initListener sets listeners on mAdapter and mSearchAdapter, which
        // initData creates.
        initData();
        initSearch();
        initListener();
    }
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void initData() {
        etSearchkey.clearFocus();
        mManager = new LinearLayoutManager(mContext);
        rvTiemzoneList.setLayoutManager(mManager);
        mAdapter = new TimezoneAdapter(mContext, mDatas);
        rvTiemzoneList.setAdapter(mAdapter);

        rvSearchList.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchAdapter = new TimezoneAdapter(mContext, mSearchDatas);
        rvSearchList.setAdapter(mSearchAdapter);
        // The index bar gets the pressed-letter view and the main list's layout manager now. It
        // gets its source data only after the zones have loaded.
        ibIndex.setmPressedShowTextView(tvLetter)
                .setNeedRealIndex(true)//有新增数据，就加true
                .setmLayoutManager(mManager);

        // Parsing runs on an io thread and the result is handled on the main thread. A value is
        // emitted only when at least one zone was parsed, so a null or empty result leaves the
        // list empty. The source never calls onCompleted or onError.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The parsed list goes into a shared static field and replaces whatever an earlier
                // call stored there.
                Constants.LIST_TIMTZONE_HASHMAP = PullTimezoneXMLUtil.getZones(mContext);
                if(Constants.LIST_TIMTZONE_HASHMAP != null && Constants.LIST_TIMTZONE_HASHMAP.size()>0){
                    subscriber.onNext(true);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
.subscribe(new Observer<Boolean>() {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Boolean flag) {
        if(flag){
            mDatas.clear();
            // Each map entry becomes one bean in parsed order: name goes to city, gmt to city zone
            // and id to Olson id. The casts expect String values under all three keys.
            for (int i = 0; i < Constants.LIST_TIMTZONE_HASHMAP.size(); i++) {
                HashMap<String, Object> timezoneBean = Constants.LIST_TIMTZONE_HASHMAP.get(i);
                String id = (String) timezoneBean.get("id");
                String name = (String) timezoneBean.get("name");
                String gmt = (String) timezoneBean.get("gmt");
                TimezoneBean bean = new TimezoneBean();
                bean.setCity(name);
                bean.setCityZone(gmt);
                bean.setOlsonId(id);
                mDatas.add(bean);
            }
            // Copies the built beans into the shared static bean list as well, in place of the
            // last copy.
            Constants.LIST_TIMEZONE_BEAN.clear();
            Constants.LIST_TIMEZONE_BEAN.addAll(mDatas);
            // The adapter is given the same mDatas it was built with, and notify then redraws it.
            mAdapter.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();
            // The index bar gets its data only here, after loading, and is redrawn to show it.
            ibIndex.setmSourceDatas(mDatas)
                    .invalidate();
        }
    }
});

    }

    /**
     * Each emitted search string is matched against mDatas, and the result list is delivered on
     * the main thread. A zone matches when its city or zone text contains the string,
     * case-sensitively; for example, typing 8 finds every row whose city or zone text has an 8 in
     * it.
     */
    private void initSearch() {
        createTextChangeObservable()
                .subscribeOn(Schedulers.io()).map(new Func1<String, List<TimezoneBean>>() {
            @Override
            public List<TimezoneBean> call(String s) {
                // A new list: the one the search adapter and its click listener read changes only
                // on the main thread, together with notify.
                List<TimezoneBean> searchDatas = new ArrayList<>();
                for (int i = 0; i < mDatas.size(); i++) {
                    TimezoneBean timezoneBean = mDatas.get(i);
                    if(timezoneBean.getCity().contains(s)||timezoneBean.getCityZone().contains(s)){
                        if(s != null || !s.equals("")){
                            searchDatas.add(timezoneBean);
                            continue;
                        }
                    }
                }
                return searchDatas;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TimezoneBean>>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(List<TimezoneBean> cityBeen) {
                        // The field is replaced before the size check so that a later tap on the
                        // search list reads the list the adapter now holds. On an empty result the
                        // adapter keeps its old rows, but the list is hidden.
                        mSearchDatas = cityBeen;
                        if (cityBeen.size() == 0) {
                            ivSearchNothing.setVisibility(View.VISIBLE);
                            rvTiemzoneList.setVisibility(View.GONE);
                            rvSearchList.setVisibility(View.GONE);
                            tvSearchResult.setText(mContext.getResources().getString(R.string.advanced_search_nothing));
                        } else {
                            ivSearchNothing.setVisibility(View.GONE);
                            rvTiemzoneList.setVisibility(View.GONE);
                            rvSearchList.setVisibility(View.VISIBLE);
                            tvSearchResult.setText(
                                    cityBeen.size() + mContext.getResources().getString(R.string.advanced_search_total));
                            mSearchAdapter.setDatas(cityBeen);
                            mSearchAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Each listener copies the tapped row into the current fields and shows it in the selection
     * bar. The search listener looks the position up in mSearchDatas, not in mDatas.
     */
    private void initListener() {
        mAdapter.setOnItemClickListener(new TimezoneAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                currentTimeZone = mDatas.get(position).getCityZone();
                currentCity = mDatas.get(position).getCity();
                currentOlsonId= mDatas.get(position).getOlsonId();
                if (llTimezoneSelect.getVisibility() != View.VISIBLE) {
                    llTimezoneSelect.setVisibility(View.VISIBLE);
                }
                // Shown as a leading space, then the city, a space and the zone text.
                tvTimezoneSelectName.setText(" " + currentCity + " " + currentTimeZone);
            }
        });

        mSearchAdapter.setOnItemClickListener(new TimezoneAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                currentTimeZone = mSearchDatas.get(position).getCityZone();
                currentCity = mSearchDatas.get(position).getCity();
                currentOlsonId=mSearchDatas.get(position).getOlsonId();
                if (llTimezoneSelect.getVisibility() != View.VISIBLE) {
                    llTimezoneSelect.setVisibility(View.VISIBLE);
                }
                tvTimezoneSelectName.setText(" " + currentCity + " " + currentTimeZone);
            }
        });
    }

    /**
     * Emits the search text whenever the search field changes to a non-empty value.
     */
    private Observable<String> createTextChangeObservable() {
        // Each subscription attaches one more TextWatcher to the search field, and only text
        // changes made after that reach the subscriber.
        Observable<String> search = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // An empty field restores the full list and the index bar, hides the
                        // result count and emits nothing.
                        if(s.length() == 0 || s.equals("")){
                            ivSearchNothing.setVisibility(View.GONE);
                            rvTiemzoneList.setVisibility(View.VISIBLE);
                            rvSearchList.setVisibility(View.GONE);
                            tvSearchResult.setVisibility(View.INVISIBLE);
                            ivClear.setVisibility(View.GONE);
                            ibIndex.setVisibility(View.VISIBLE);
                            return;
                        }
                        if(s.length() > 0)
                        {
                            ivClear.setVisibility(View.VISIBLE);
                            ibIndex.setVisibility(View.GONE);
                        }else{
                            ivClear.setVisibility(View.GONE);
                            ibIndex.setVisibility(View.VISIBLE);
                        }
                        tvSearchResult.setVisibility(View.VISIBLE);
                        // Every non-empty change is emitted, once per edit, with no delay or
                        // merging.
                        subscriber.onNext(s.toString());
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                etSearchkey.addTextChangedListener(textWatcher);
            }
        });
        return search;
    }

    /**
     * Clears the results and restores the full list, then empties the field. Setting the empty
     * text also runs the watcher's empty-text branch, which hides the result count.
     */
    @OnClick(R.id.iv_clear)
    public void onViewClicked() {
        if(mSearchDatas != null){
            mSearchDatas.clear();
        }
        // The views are reset here only after the zones have loaded; otherwise only the text is
        // cleared.
        if (mDatas != null && mDatas.size() > 0) {
            ivClear.setVisibility(View.GONE);
            ivSearchNothing.setVisibility(View.GONE);
            rvSearchList.setVisibility(View.GONE);
            rvTiemzoneList.setVisibility(View.VISIBLE);
            ibIndex.setVisibility(View.VISIBLE);

        }
        etSearchkey.setText("");
    }
}
