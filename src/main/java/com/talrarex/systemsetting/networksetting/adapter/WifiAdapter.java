/*
 * Shows a list of WifiBean scan entries in a RecyclerView, one wifi_item row each, and forwards
 * clicks on a row or its info icon to an OnClickItemListener. setData and removeItem change the
 * backing list and refresh every row. onBindViewHolder works out a category for each bean
 * (connecting, connected, saved, open or secured) and uses it to pick the status text, colour and
 * icon. The status text is assembled in the fields isSaved, capabilities and isUsedWPS, which each
 * bind resets and setConnectState fills, so binds must not interleave. A click first passes a 600
 * ms slowdown check, then finds its bean by the position stored in the view's tag.
 */
package com.talrarex.systemsetting.networksetting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.bean.WifiBean;
import com.talrarex.systemsetting.common.eventbus.MainEvent;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.utils.WifiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WifiAdapter extends RecyclerView.Adapter<WifiAdapter.ViewHolder> implements View.OnClickListener {
    private static final String TAG = "WifiAdapter";
    /**
     * These row categories come from getItemType; they are not used as RecyclerView view types,
     * because getItemViewType defers to the superclass.
     */
    private static final int TYPE_I = 11;//已连接
    private static final int TYPE_II = 12;//已保存
    private static final int TYPE_III = 13;//开放
    private static final int TYPE_IV = 14;//安全
    private static final int TYPE_V = 15;//正在连接
    /**
     * Queried only for the live connection state shown on a connecting row.
     */
    private final WifiManager wifiManager;
    private List<WifiBean> wifiBeanList;
    private final Context context;
    private OnClickItemListener onClickItemListener;


    /**
     * Time in milliseconds of the last click onClick saw, whether that click was handled or
     * ignored.
     */
    private long oldClickTime;
    /**
     * Maps a connection state to its localized label. The constructor fills it with ten states,
     * and a state not listed yields null.
     */
    private HashMap<NetworkInfo.DetailedState, String> stateMap = new HashMap<>();

    //保存密码加密方式等
    private String isSaved = "";
    /**
     * Scratch text for the row being bound. All rows share it, so it is reset at the start of
     * onBindViewHolder and then set by setConnectState.
     */
    private String capabilities = "";
    private String isUsedWPS = "";

    /**
     * The Context is kept for inflating rows and reading strings. The list starts empty, so the
     * first setData copies every bean.
     */
    public WifiAdapter(Context context, WifiManager wm) {
        this.context = context;
        wifiManager = wm;
        wifiBeanList = new ArrayList<>();
        stateMap.put(NetworkInfo.DetailedState.IDLE, context.getString(R.string.state_IDLE));
        stateMap.put(NetworkInfo.DetailedState.SCANNING, context.getString(R.string.state_SCANNING));
        stateMap.put(NetworkInfo.DetailedState.CONNECTING, context.getString(R.string.state_CONNECTING));
        stateMap.put(NetworkInfo.DetailedState.AUTHENTICATING, context.getString(R.string.state_AUTHENTICATING));
        stateMap.put(NetworkInfo.DetailedState.OBTAINING_IPADDR, context.getString(R.string.state_OBTAINING_IPADDR));
        stateMap.put(NetworkInfo.DetailedState.CONNECTED, context.getString(R.string.state_CONNECTED));
        stateMap.put(NetworkInfo.DetailedState.SUSPENDED, context.getString(R.string.state_SUSPENDED));
        stateMap.put(NetworkInfo.DetailedState.DISCONNECTING, context.getString(R.string.state_DISCONNECTING));
        stateMap.put(NetworkInfo.DetailedState.DISCONNECTED, context.getString(R.string.state_DISCONNECTED));
        stateMap.put(NetworkInfo.DetailedState.FAILED, context.getString(R.string.state_FAILED));
    }

    /**
     * Updates the current list in place rather than replacing it, then refreshes the rows; a null
     * list is ignored. For example, with 5 rows and 3 new beans, indices 0 to 2 are overwritten,
     * then index 4 and index 3 are removed, leaving just the 3 new beans in order.
     */
    public void setData(List<WifiBean> wifiList) {
        if (wifiList != null) {
            int newSize = wifiList.size();
            LogUtils.i(TAG, "=======wifiList size==" + newSize);
            int presentSize = wifiBeanList.size();

            // An empty list simply takes all the new beans.
            if (presentSize == 0) {
                wifiBeanList.addAll(wifiList);
            } else {
                //更新自己的数据
                int overlapSize = presentSize < newSize ? presentSize : newSize;
                for (int i = 0; i < overlapSize; i++) {
                    wifiBeanList.set(i, wifiList.get(i));
                }

                if (newSize > presentSize) {
                    for (int i = presentSize; i < newSize; i++) {
                        wifiBeanList.add(wifiList.get(i));
                    }
                } else if (newSize < presentSize) {
                    // Removes from the end backwards so each index is still valid; removing from
                    // the front would shift the remaining items.
                    for (int i = presentSize; i > newSize; i--) {
                        wifiBeanList.remove(i - 1);
                    }
                }
            }
            // Refreshes all rows, since both positions and contents may have changed.
            notifyDataSetChanged();
        }

    }


    /**
     * Removes the first bean that equals wifiBean; the refresh runs even when nothing matched.
     */
    public void removeItem(WifiBean wifiBean) {
        if (wifiBeanList.contains(wifiBean)) {
            wifiBeanList.remove(wifiBean);
        }
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Every row reports the default view type, so onCreateViewHolder inflates one layout and the
     * categories only affect binding.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    //加入不同的类型  让其加载不同的Item  加密；开放；正在连接  已保存；已连接
    private int getItemType(int position) {
        // A position past the end of the list counts as secured.
        if (wifiBeanList.size() > position) {
            WifiBean wifiBean = wifiBeanList.get(position);
            int connect = wifiBean.getConnect();
            // The connect value 5 is checked first, so such a bean is TYPE_V at any position.
            // Value 1 counts only at position 0: a bean with connect 1 at position 2 becomes
            // TYPE_II if it has a saved configuration, and otherwise falls through to its
            // capabilities.
            if (connect == 5)
                return TYPE_V;
            else if (position == 0 && connect == 1) {
                return TYPE_I;
            } else if (wifiBean.getWifiConfiguration() != null) {
                return TYPE_II;
            } else {
                return getCapabilitiType(wifiBean);
            }
        } else {
            return TYPE_IV;
        }
    }

  /**
   * Returns only TYPE_III or TYPE_IV. Any WPA, WEP, 802.1x or EAP marker makes an entry secured,
   * so "[WPA2-PSK-CCMP][ESS]" gives TYPE_IV and "[ESS]" gives TYPE_III. A null capability string
   * also counts as secured.
   */
  private int getCapabilitiType(WifiBean wifiBean) {
    String capabilities = wifiBean.getScanResult().capabilities;
    if (capabilities != null) {
      if (capabilities.contains("WPA") || capabilities.contains("wpa")
          || capabilities.contains("WEP") || capabilities.contains("wep")
          || capabilities.contains("802.1x") || capabilities.contains("EAP")
          || capabilities.contains("eap")) {
        return TYPE_IV;
      }
      return TYPE_III;
    }
    return TYPE_IV;
  }

    /**
     * viewType is ignored, and every row uses wifi_item.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.wifi_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        if (viewHolder != null) {
            // A null entry is skipped without touching the row.
            WifiBean wifiBean = wifiBeanList.get(position);

            if (wifiBean == null) {
                LogUtils.d(TAG, "[WifiAdapter]: wifi bean is null, so #onBindViewHolder will return");
                return;
            }
            ScanResult scanResult = wifiBean.getScanResult();
            viewHolder.tv_wifi_name.setText(scanResult.SSID);
            // The label defaults to the encrypted one and only the cases below change it. A
            // secured network therefore keeps it, with the extra prefix and suffix that
            // setConnectState adds.
            int info = R.string.encrypt_str;
            int type = getItemType(position);
            // Reset before each bind because these fields are shared; otherwise a row could show
            // the saved mark or WPS note of a row bound earlier.
            isSaved = "";
            capabilities = "";
            isUsedWPS = "";
            // A saved network's label depends only on its security. getCapabilitiType yields just
            // TYPE_III or TYPE_IV, so both outcomes are covered.
            if (type == TYPE_II) {
                switch (getCapabilitiType(wifiBean)) {
                    case TYPE_III:
                        info = R.string.open_str;
                        break;
                    case TYPE_IV:
                        setConnectState(wifiBean);
                        break;

                }
            } else {
                switch (type) {
                    case TYPE_I:
                        info = R.string.connected_str;
                        break;
                    case TYPE_III:
                        info = R.string.open_str;
                        break;
                    case TYPE_IV:
                        setConnectState(wifiBean);
                        break;
                    case TYPE_V:
                        info = R.string.connecting_str;
                        break;
                }
            }
            // Only the connected row is highlighted. Other rows are set back to white because a
            // holder may be reused from a connected row.
            if (type == TYPE_I) {
                viewHolder.tv_wifi_name.setTextColor(Color.parseColor("#00A8FF"));
                viewHolder.tv_wifi_state.setTextColor(Color.parseColor("#00A8FF"));
            } else {
                viewHolder.tv_wifi_name.setTextColor(Color.WHITE);
                viewHolder.tv_wifi_state.setTextColor(Color.WHITE);
            }
            // Only TYPE_V sets connecting_str, so this branch shows the device's current
            // connection state from stateMap instead of a fixed label.
            if (info == R.string.connecting_str) {
                // 不同的连接状态 的 文本 显示
                String state = stateMap.get(WifiUtil.getConnectState(wifiManager));
                viewHolder.tv_wifi_state.setText(state);
            } else {
                // For example, a saved WPA network with WPS shows isSaved, then the encrypted
                // label, " WPA", and the WPS note in brackets; unused parts stay empty but keep
                // their spaces.
                viewHolder.tv_wifi_state.setText(isSaved + context.getResources().getString(info) + " " + capabilities +
                        " " + isUsedWPS);
            }

            // Open networks get the open icon set; everything else, including saved secured
            // networks, gets the secured set.
            if (getCapabilitiType(wifiBean) == TYPE_III) {
              viewHolder.iv_sign_wifi.setImageResource(R.drawable.wifi_level_open_selector);
            } else {
              viewHolder.iv_sign_wifi.setImageResource(R.drawable.wifi_level_mi_selector);
            }

            // Asks WifiUtil for a level out of five buckets; the result is applied to the icon
            // below as its drawable level.
            int level = WifiUtil.calculateSignalLevel(scanResult.level, 5);
            LogUtils.i("getWifiStrengthLevel","-----[setting]-------getWifiStrengthLevel-----------: "
                                                                        + level);
            //设置信号强度
            viewHolder.iv_sign_wifi.setImageLevel(level);

            //设置点击事件
            viewHolder.item_root.setTag(position);
            // The position tag is read back in onClick. It is set again on every bind so a reused
            // row reports its new position.
            viewHolder.item_root.setOnClickListener(this);
            viewHolder.wifi_info_iv.setTag(position);
            viewHolder.wifi_info_iv.setOnClickListener(this);
        }
    }

    /**
     * Fills isSaved, capabilities and isUsedWPS for the row being bound. Security is chosen in the
     * order WPA, then WEP, then EAP or 802.1x, so "[WPA2-EAP-CCMP]" gives "WPA", and a string with
     * none of these leaves capabilities empty. The WPS note is added whenever "[WPS]" appears.
     */
    private void setConnectState(WifiBean wifiBean) {
        if (isSaved != null && capabilities != null && isUsedWPS != null) {
            if (wifiBean.getWifiConfiguration() != null) {
                // The comma string after the saved mark makes it read as a prefix before the main
                // label.
                isSaved = context.getString(R.string.state_has_saved) +
                        context.getResources().getString(R.string.newwork_comma);
            }
            if (wifiBean.getScanResult().capabilities != null) {
                if (!wifiBean.getScanResult().capabilities.contains("WPA") &&
                        !wifiBean.getScanResult().capabilities.contains("wpa")) {
                    if (!wifiBean.getScanResult().capabilities.contains("WEP") &&
                            !wifiBean.getScanResult().capabilities.contains("wep")) {
                        if (wifiBean.getScanResult().capabilities.contains("EAP") ||
                                wifiBean.getScanResult().capabilities.contains("eap") ||
                                wifiBean.getScanResult().capabilities.contains("802.1x"))
                            capabilities = "EAP";
                    } else {
                        capabilities = "WEP";
                    }
                } else {
                    capabilities = "WPA";
                }
            }
            if (wifiBean.getScanResult().capabilities != null && wifiBean.getScanResult().capabilities.contains("[WPS]"))
                isUsedWPS = "(" + context.getResources().getString(R.string.wps_use) + ")";
        }
    }

    @Override
    public int getItemCount() {
        return wifiBeanList.size();
    }

    /**
     * Ignores a click that comes less than 600 ms after the previous one, and stores the time even
     * for an ignored click. For example, with clicks at 0, 400 and 900 ms only the first is
     * handled, since each gap is under 600 ms.
     */
    @Override
    public void onClick(View v) {
        //连续点击两次，速度太快不处理
        long currentTime = System.currentTimeMillis();
        if ((currentTime - oldClickTime) < 600) {
            oldClickTime = currentTime;
            return;
        }
        oldClickTime = currentTime;
        // The tag is the Integer position set in onBindViewHolder, unboxed here.
        int position = (int) v.getTag();
        // The bounds check covers a tag left from before the list shrank.
        if (wifiBeanList != null && wifiBeanList.size() > position && onClickItemListener != null) {
            WifiBean wifiBean = wifiBeanList.get(position);
            int type = getItemType(position);
            LogUtils.i(TAG, "========itemType=" + type + "====" + position);
            if (v.getId() == R.id.item_root) {
                // An item click on a TYPE_I or TYPE_V row does nothing. Only saved and open rows
                // post EVENT_WIFI_LIST_SCROLL_TO_FIRST.
                switch (type) {
                    case TYPE_II://已保存
                        onClickItemListener.onClickSaved(wifiBean);
                        EventBus.getDefault().post(new MainEvent<>(MainEvent.EVENT_WIFI_LIST_SCROLL_TO_FIRST));
                        break;
                    case TYPE_III://开放的
                        onClickItemListener.onClickFree(wifiBean);
                        EventBus.getDefault().post(new MainEvent<>(MainEvent.EVENT_WIFI_LIST_SCROLL_TO_FIRST));
                        break;
                    case TYPE_IV://安全的
                        onClickItemListener.onClickMi(wifiBean);
                        break;
                }
            } else if (v.getId() == R.id.wifi_info_iv) {
                onClickItemListener.onClickWifiInfo(wifiBean);
            }
        }
    }

    /**
     * Callbacks chosen by row category: onClickMi for secured rows, onClickFree for open rows,
     * onClickSaved for saved rows, and onClickWifiInfo for the info icon of any row.
     */
    public interface OnClickItemListener {
        void onClickMi(WifiBean wifiBean);

        void onClickFree(WifiBean wifiBean);

        void onClickSaved(WifiBean wifiBean);

        void onClickWifiInfo(WifiBean wifiBean);
    }

    /**
     * Caches the five child views of wifi_item so binding skips repeated lookups; the casts
     * require those ids to have these view types in the layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout item_root;
        public ImageView iv_sign_wifi;
        public TextView tv_wifi_name;
        public TextView tv_wifi_state;
        public ImageView wifi_info_iv;

        public ViewHolder(View view) {
            super(view);
            item_root = (LinearLayout) view.findViewById(R.id.item_root);
            this.tv_wifi_name = (TextView) view.findViewById(R.id.tv_wifi_name);
            this.tv_wifi_state = (TextView) view.findViewById(R.id.tv_wifi_state);
            this.iv_sign_wifi = (ImageView) view.findViewById(R.id.iv_sign_wifi);
            this.wifi_info_iv = (ImageView) view.findViewById(R.id.wifi_info_iv);
        }
    }
}
