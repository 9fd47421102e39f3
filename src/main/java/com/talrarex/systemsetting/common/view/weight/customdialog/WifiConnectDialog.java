/*
 * Builds and runs a Wi‑Fi dialog that either connects to a scanned network (TYPE_WIFI_CONNECT, fed
 * by the bean's scan result) or adds one by a typed name (TYPE_WIFI_ADD). The constructor calls
 * initView, which finds and labels every row in the inflated layout and shows the rows the type
 * needs, then initListener, which attaches text watchers and spinner listeners. Each watcher
 * recomputes one boolean validity flag and calls connectBtnState, which combines those flags with
 * the positions recorded in the three SpinnerAdapters to enable or disable the Connect button. An
 * expert row reveals proxy and IP sections, and hiding it again resets both to their first choice.
 * Connect gathers every field into a WifiConfig through getParamets and hands it to the listener
 * before the dialog dismisses itself.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.bean.WifiBean;
import com.talrarex.systemsetting.common.utils.EditUtil;
import com.talrarex.systemsetting.common.utils.WifiUtil;
import com.talrarex.systemsetting.common.view.adapter.SpinnerAdapter;
import com.talrarex.systemsetting.platform.wifimanager.WifiConfig;
import com.talrarex.systemsetting.platform.wifimanager.WifiManagerImpl;

/**
 * 连接,删除,取消 对话框
 */
public class WifiConnectDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = "WifiConnectDialog";
    /**
     * Dialog kinds, 11 and 12. The type picks which of the three linear layouts initView shows,
     * which extra listeners initListener attaches, and how connectBtnState and getParamets read
     * the form; a value matching neither constant leaves all those switches doing nothing.
     */
    public static final int TYPE_WIFI_CONNECT = 0xB;
    public static final int TYPE_WIFI_ADD = 0xC;

    /**
     * Fixed at construction; every switch on it expects one of the two constants above.
     */
    private final int type;
    /**
     * For TYPE_WIFI_CONNECT it and its scan result must be non-null, since initView and
     * getParamets dereference both without checks. In add mode it is only read by getParamets
     * after a null check, so a null bean is accepted there.
     */
    private final WifiBean wifiBean;
    /**
     * Root of the inflated layout, created lazily by getView. initView reads this field directly
     * without calling getView, so it must already be set when the constructor reaches initView;
     * having no initializer, a value stored during the superclass constructor stays in place.
     */
    private View view;
    private TextView dialog_title;
    private LinearLayout linearlayout_1, linearlayout_2, linearlayout_3;
    /**
     * Cancel, Forget and Connect buttons (ids no_btn, forget_btn, ok_btn). btn1 and btn3 go
     * through onClick by id; btn2 gets its own listener, and only for TYPE_WIFI_CONNECT, the one
     * type where it is made visible.
     */
    private Button btn1, btn2, btn3;
    /**
     * Receives cancel, forget and connect events; it may stay null, and every call site checks it
     * first. Public, and also settable through the chaining setter.
     */
    public OnButtonClickListenner onButtonClickListenner;

    private LinearLayout password_item_layout;//密码框布局
    private EditText password_edt, add_wifi_name_edit;
    private ImageView password_icon;
    private Spinner add_wifi_securitySpinner;
    private TextView password_error_tv;

    private LinearLayout show_setting_layout;
    private ImageView box_iv;
    private LinearLayout netIp_layout, agent_layout;
    /**
     * Each adapter records the chosen position through setSelectPosition. The validity checks and
     * getParamets read that recorded position rather than the spinner's own, so every spinner
     * listener updates the adapter before calling connectBtnState.
     */
    private SpinnerAdapter netIp_adapter, agent_adapter, securitySpinnerAdapter;
    private Spinner netIp_spinner, agent_spinner;
    /**
     * Text in these fields survives when its section is hidden by switching between manual and
     * automatic proxy; getParamets copies all of them, and the proxy and IP positions it sends
     * alongside tell which values apply.
     */
    private EditText pac_edt, serverName_edt, serverPort_edt, bypassAgent_edt, ipAddress_edt, gateway_edt, netstart_edt, domain1_edt, domain2_edt;
    private LinearLayout auto_agent_layout, hand_agent_layout;
    private LinearLayout netIp_edts_layout;
    /**
     * Kept so a repeated Connect click with an empty name cancels the toast still showing before a
     * new one appears.
     */
    private Toast toast;
    /**
     * Red format-error labels under the five static IP fields; errorViewsShowOrHide refreshes all
     * five from their flags at once.
     */
    private TextView ipAddress_error_view, gateway_error_view, netstart_error_view, dns1_error_view, dns2_error_view;

    public WifiConnectDialog(Context context, int type, final WifiBean wifiBean) {
        super(context);
        this.type = type;
        this.wifiBean = wifiBean;
        // initView must run first because initListener attaches to the views it finds. The Connect
        // button starts disabled and only connectBtnState, called from the watchers and listeners,
        // can enable it.
        initView();
        initListener();
    }

    private void initListener() {
        // btn1, btn3, the expert row and the password eye icon share the onClick switch below,
        // which tells them apart by view id; btn2 is wired separately inside the type switch.
        btn1.setOnClickListener(this);
        btn3.setOnClickListener(this);
        show_setting_layout.setOnClickListener(this);
        password_icon.setOnClickListener(this);

        //密码输入框监听器
        password_edt.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs for both types. In TYPE_WIFI_ADD with security position 0, securitySwitchOK
                // ignores passwordOK, so this watcher's result only matters at position 1 and for
                // TYPE_WIFI_CONNECT.
                passwordChangedOk();
            }
        }));

        //pac
        pac_edt.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
            @Override
            public void afterTextChanged(Editable s) {
                // Automatic proxy only needs non-blank text; no URL format is checked here.
                pacChangeOK();
            }
        }));

        serverName_edt.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
            @Override
            public void afterTextChanged(Editable s) {
                serverNameChangeOK();
            }
        }));

        serverPort_edt.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
            @Override
            public void afterTextChanged(Editable s) {
                // The port field has no input filter, so any typed character reaches this check
                // and simply fails its digit pattern.
                serverPortChangeOK();
            }
        }));

        bypassAgent_edt.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
            @Override
            public void afterTextChanged(Editable s) {
                bypassAgentChangeOk();
            }
        }));

        // The flag must be recomputed before errorViewsShowOrHide reads it; the same pair runs in
        // this order for the gateway, prefix length and both DNS fields.
        ipAddress_edt.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
            @Override
            public void afterTextChanged(Editable s) {
                ipAddressChangeOK();
                errorViewsShowOrHide();
            }
        }));

        gateway_edt.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
            @Override
            public void afterTextChanged(Editable s) {
                gatewayChangeOK();
                errorViewsShowOrHide();
            }
        }));


        netstart_edt.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
            @Override
            public void afterTextChanged(Editable s) {
                // The prefix-length field gets no digit-and-dot filter, so this check alone
                // rejects non-digits.
                netstartChangeOk();
                errorViewsShowOrHide();
            }
        }));


        domain1_edt.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
            @Override
            public void afterTextChanged(Editable s) {
                dns1ChangeOK();
                errorViewsShowOrHide();
            }
        }));


        domain2_edt.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
            @Override
            public void afterTextChanged(Editable s) {
                dns2ChangeOK();
                errorViewsShowOrHide();
            }
        }));

        // Proxy choice: the adapter position and section visibility are updated first so
        // connectBtnState reads the new position. Position 0 also clears both proxy sections.
        agent_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                agentLayoutChange(position);
                connectBtnState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Same pattern for the IP mode; position 0 clears and hides the static fields before the
        // button is re-evaluated.
        netIp_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                netIPLayoutChange(position);
                connectBtnState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        switch (type) {
            case TYPE_WIFI_CONNECT:
                // Forget reports the bean and closes without checking any field; the Connect
                // button's enabled state has no effect on it.
                btn2.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onButtonClickListenner != null) {
                            onButtonClickListenner.onForGet(wifiBean);
                        }
                        dismiss();
                    }
                });
                break;
            case TYPE_WIFI_ADD:
                // Security choice for added networks. Position 0 clears and hides the password
                // row, position 1 shows it and rechecks its current text; any other position only
                // changes the recorded position, which makes securitySwitchOK return false.
                add_wifi_securitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        securitySpinnerAdapter.setSelectPosition(position);
                        switch (position) {
                            case 0:
                                clearPasswordEdt();
                                // Must follow clearPasswordEdt: its setText("") fires the password
                                // watcher, which sets passwordOK false, and this line sets it back
                                // to true.
                                passwordOK = true;
                                password_item_layout.setVisibility(View.GONE);
                                break;
                            case 1:
                                password_item_layout.setVisibility(View.VISIBLE);
                                // Recomputes the flag from whatever the field holds now and shows
                                // the length error if fewer than eight characters remain after
                                // trimming.
                                passwordChangedOk();
                                break;
                        }
                        connectBtnState();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Only afterTextChanged does work: every edit of the name re-runs connectBtnState,
                // which for this type requires a non-blank name.
                add_wifi_name_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        connectBtnState();
                    }
                });
                break;
        }
    }

    /**
     * Refreshes all five labels from their flags, not just the edited field's, and uses INVISIBLE
     * so each row keeps its height. Example: typing into the IP address field with the rest
     * untouched shows the gateway, prefix length and first DNS labels, since those flags start
     * false, while the second DNS label stays hidden because domain2OK starts true.
     */
    private void errorViewsShowOrHide() {
        if (ipAddressOK) {
            ipAddress_error_view.setVisibility(View.INVISIBLE);
        } else {
            ipAddress_error_view.setVisibility(View.VISIBLE);
        }

        if (gatewayOK) {
            gateway_error_view.setVisibility(View.INVISIBLE);
        } else {
            gateway_error_view.setVisibility(View.VISIBLE);
        }

        if (domain1OK) {
            dns1_error_view.setVisibility(View.INVISIBLE);
        } else {
            dns1_error_view.setVisibility(View.VISIBLE);
        }

        if (domain2OK) {
            dns2_error_view.setVisibility(View.INVISIBLE);
        } else {
            dns2_error_view.setVisibility(View.VISIBLE);
        }

        if (netstartOK) {
            netstart_error_view.setVisibility(View.INVISIBLE);
        } else {
            netstart_error_view.setVisibility(View.VISIBLE);
        }
    }

    private void dns2ChangeOK() {
        String dns2 = domain2_edt.getText().toString().trim();
        // Whitespace-only text trims to empty and therefore counts as valid here; any other text
        // must pass EditUtil.getMatchesIP or it blocks the button through netIPSwitchOK.
        if (dns2.length() == 0 || EditUtil.getMatchesIP(dns2)) {
            domain2OK = true;
        } else {
            domain2OK = false;
        }
        connectBtnState();
    }

    /**
     * The first DNS entry is required once static IP is chosen, and an empty one fails the same way
     * as a malformed one; the second may stay empty. EditUtil.getMatchesIP decides the format.
     */
    private void dns1ChangeOK() {
        String dns1 = domain1_edt.getText().toString().trim();
        if (dns1.length() > 0 && EditUtil.getMatchesIP(dns1)) {
            domain1OK = true;
        } else {
            domain1OK = false;
        }
        connectBtnState();
    }

    /**
     * Prefix length is accepted from 0 to 32: "24" passes, "33" fails the comparison, "2a" fails
     * the digit pattern and an empty field fails the length test.
     */
    private void netstartChangeOk() {
        String netStart = netstart_edt.getText().toString().trim();
        try {
            if (netStart.length() > 0 && netStart.matches("\\d+") && Integer.parseInt(netStart) < 33) {
                netstartOK = true;
            } else {
                netstartOK = false;
            }
        } catch (NumberFormatException e) {
            netstartOK = false;
            Log.i(TAG, "afterTextChanged: e:" + e.getMessage());
        }
        connectBtnState();
    }

    /**
     * The gateway must be non-blank and pass EditUtil.getMatchesIP; nothing relates it to the
     * address or the prefix length.
     */
    private void gatewayChangeOK() {
        String gateway = gateway_edt.getText().toString().trim();
        if (gateway.length() > 0 && EditUtil.getMatchesIP(gateway)) {
            gatewayOK = true;
        } else {
            gatewayOK = false;
        }
        connectBtnState();
    }

    /**
     * Same rule as the gateway, applied to the static address.
     */
    private void ipAddressChangeOK() {
        String ipAddress = ipAddress_edt.getText().toString().trim();
        if (ipAddress.length() > 0 && EditUtil.getMatchesIP(ipAddress)) {
            ipAddressOK = true;
        } else {
            ipAddressOK = false;
        }
        connectBtnState();
    }

    /**
     * Any non-blank text sets the flag; the list's format is not checked.
     */
    private void bypassAgentChangeOk() {
        bypassAgentOK = bypassAgent_edt.getText().toString().trim().length() > 0;
        connectBtnState();
    }

    /**
     * Digits only, 1 to 65535; at most five digits keep parseInt in range. The text goes to
     * WifiConfig as a string.
     */
    private void serverPortChangeOK() {
        String portStr = serverPort_edt.getText().toString().trim();
        // Worked cases: "8080" passes; "0" fails the lower bound; "65536" has five digits, so it
        // parses and then fails the upper bound; "123456" fails the pattern before parseInt is
        // reached.
        serverPortOK = portStr.matches("\\d{1,5}") && Integer.parseInt(portStr) >= 1 && Integer.parseInt(portStr) <= 65535;
        connectBtnState();
    }

    /**
     * The proxy host only needs non-blank text.
     */
    private void serverNameChangeOK() {
        serverNameOK = serverName_edt.getText().toString().trim().length() > 0;
        connectBtnState();
    }

    private void pacChangeOK() {
        pacOK = pac_edt.getText().toString().trim().length() > 0;
        connectBtnState();
    }

    //是否当前输入框密码长度合法
    private boolean passwordOK;
    /**
     * All flags but domain2OK start false. Each is recomputed by its field's watcher and reset to
     * its start value when its section is cleared; the second DNS server is optional, so its empty
     * field is valid.
     */
    private boolean pacOK;
    private boolean serverNameOK;
    private boolean serverPortOK;
    private boolean bypassAgentOK;
    private boolean ipAddressOK;
    private boolean gatewayOK;
    private boolean netstartOK;
    private boolean domain1OK;
    private boolean domain2OK = true;

    /**
     * Length is counted after trimming, so "  abcdefg " with seven inner characters fails; eight
     * or more sets the flag and hides the error label, which uses INVISIBLE so the row keeps its
     * space.
     */
    private void passwordChangedOk() {
        String password = password_edt.getText().toString().trim();
        if (password.length() >= 8) {
            passwordOK = true;
        } else {
            passwordOK = false;
        }
        if (password.length() < 8) {
            password_error_tv.setVisibility(View.VISIBLE);
        } else {
            password_error_tv.setVisibility(View.INVISIBLE);
        }
        connectBtnState();
    }

    /**
     * Position 0 (DHCP, per netIPSwitchOK) clears and hides the static fields; position 1 only
     * reveals them and keeps any earlier text. Other positions change only the recorded position.
     */
    private void netIPLayoutChange(int position) {
        netIp_adapter.setSelectPosition(position);
        switch (position) {
            case 0:
                clearNetIPEdt();
                netIp_edts_layout.setVisibility(View.GONE);
                break;
            case 1:
                netIp_edts_layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Manual and automatic only swap which section is visible; only position 0 clears both
     * sections and resets their flags, so moving from manual to automatic keeps the host and port
     * text and their flags.
     */
    private void agentLayoutChange(int position) {
        agent_adapter.setSelectPosition(position);
        switch (position) {
            case 0:
                //无
                clearHandAgentEdt();
                clearAutoAgentEdt();
                auto_agent_layout.setVisibility(View.GONE);
                hand_agent_layout.setVisibility(View.GONE);
                break;
            case 1:
                //手动
                auto_agent_layout.setVisibility(View.GONE);
                hand_agent_layout.setVisibility(View.VISIBLE);
                break;
            case 2:
                //自动
                auto_agent_layout.setVisibility(View.VISIBLE);
                hand_agent_layout.setVisibility(View.GONE);
                break;
        }
    }

    //密码框清空
    private void clearPasswordEdt() {
        // setText("") already fires the watcher, which sets passwordOK false and shows the error
        // label; the explicit reset keeps the flag false either way.
        password_edt.setText("");
        passwordOK = false;
    }

    //清空自动
    private void clearAutoAgentEdt() {
        // Clearing fires the PAC watcher, which reaches the same false flag before this reset.
        pac_edt.setText("");
        pacOK = false;
    }

    //清空手动
    private void clearHandAgentEdt() {
        // Each of the three setText calls fires its watcher, which calls connectBtnState before
        // the flags are reset below.
        serverName_edt.setText("");
        serverPort_edt.setText("");
        bypassAgent_edt.setText("");
        serverNameOK = false;
        serverPortOK = false;
        bypassAgentOK = false;
    }

    //清空静态IP
    private void clearNetIPEdt() {
        // Each setText("") fires that field's watcher, which recomputes its flag (false for all
        // but the optional second DNS) and reveals the error labels. The explicit resets below give
        // the same result even without the watchers.
        ipAddress_edt.setText("");
        gateway_edt.setText("");
        netstart_edt.setText("");
        domain1_edt.setText("");
        domain2_edt.setText("");
        ipAddressOK = false;
        gatewayOK = false;
        netstartOK = false;
        domain1OK = false;
        domain2OK = true;
    }

    /**
     * Enables the Connect button (btn3). With the expert box unchecked only the security rule
     * counts; with it checked, the proxy and IP rules must pass too. TYPE_WIFI_ADD also requires a
     * non-empty network name after trimming. For any other type nothing is set, so btn3
     * keeps the disabled state from initView.
     */
    private void connectBtnState() {
        // The expert box's selected state decides whether proxy and IP rules count. Example for
        // TYPE_WIFI_CONNECT with expert on, an eight-character password and manual proxy with a
        // host but port "0": agentSwitchOK is false, so the button stays disabled.
        boolean flag = box_iv.isSelected();

        switch (type) {
            case TYPE_WIFI_CONNECT:
                // Expert on: security, proxy and IP rules must all pass; expert off: the password
                // flag alone decides.
                if (flag) {
                    boolean securitySwitchOK = securitySwitchOK();

                    boolean agentSwitchOK = agentSwitchOK();

                    boolean netIPSwitchOK = netIPSwitchOK();

                    btn3.setEnabled(securitySwitchOK && agentSwitchOK && netIPSwitchOK);
                } else {
                    //判断密码是否OK
                    boolean enabled = securitySwitchOK();
                    btn3.setEnabled(enabled);
                }
                break;
            case TYPE_WIFI_ADD:
                // Computed before the expert check because both branches need it.
                boolean wifiNameEmpty = add_wifi_name_edit.getText().toString().trim().isEmpty();
                Log.i(TAG, "connectBtnState: wifiNameEmpty:" + wifiNameEmpty);
                if (flag) {
                    boolean securitySwitchOK = securitySwitchOK();

                    boolean agentSwitchOK = agentSwitchOK();

                    boolean netIPSwitchOK = netIPSwitchOK();

                    btn3.setEnabled(!wifiNameEmpty && securitySwitchOK && agentSwitchOK && netIPSwitchOK);
                } else {
                    boolean securitySwitchOK = securitySwitchOK();
                    btn3.setEnabled(securitySwitchOK && !wifiNameEmpty);
                }
                break;
        }
    }


    /**
     * Returns this so creating the dialog and setting its listener can be chained.
     */
    public WifiConnectDialog setOnButtonClickListenner(OnButtonClickListenner onButtonClickListenner) {
        this.onButtonClickListenner = onButtonClickListenner;
        return this;
    }

    /**
     * DHCP needs nothing; static IP requires address, gateway, prefix length and the first DNS
     * entry to be valid, and a second DNS entry, if given. Unknown positions block the button.
     */
    private boolean netIPSwitchOK() {
        // Reads the position last recorded by netIPLayoutChange; after the expert row is closed it
        // is back to 0, so this returns true.
        int netIpSelectPosition = netIp_adapter.getSelectPosition();
        Log.i(TAG, "connectBtnState: netIpSelectPosition:" + netIpSelectPosition);
        switch (netIpSelectPosition) {
            case 0://DHCP
                return true;
            case 1://手动
                return ipAddressOK && gatewayOK && netstartOK && domain1OK && domain2OK;
            default:
                return false;
        }
    }

    /**
     * Manual proxy needs a host and a port of 1 to 65535, the bypass list is optional; automatic
     * needs any non-empty PAC text. Unknown positions block the button.
     */
    private boolean agentSwitchOK() {
        int agentSelectPosition = agent_adapter.getSelectPosition();
        Log.i(TAG, "connectBtnState: agentSelectPosition:" + agentSelectPosition);
        switch (agentSelectPosition) {
            case 0://无
                return true;
            case 1://手动
                return serverNameOK && serverPortOK;
            case 2://自动
                return pacOK;
            default:
                return false;
        }
    }

    private boolean securitySwitchOK() {

        // TYPE_WIFI_CONNECT and any other type skip the security spinner, whose adapter is only
        // created for TYPE_WIFI_ADD, and require a valid password.
        if (type != TYPE_WIFI_ADD) {
            return passwordOK;
        }
        // Recorded by the security spinner listener in initListener; entries come from
        // R.array.wlan_securitys.
        int securitySelectPosition = securitySpinnerAdapter.getSelectPosition();
        Log.i(TAG, "connectBtnState: securitySelectPosition:" + securitySelectPosition);
        switch (securitySelectPosition) {
            case 0://不加密
                return true;
            case 1://需要密码
                return passwordOK;
            default:
                return false;
        }
    }

    private void initView() {
        //标题
        dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        linearlayout_1 = (LinearLayout) view.findViewById(R.id.linearlayout_1);
        linearlayout_2 = (LinearLayout) view.findViewById(R.id.linearlayout_2);
        linearlayout_3 = (LinearLayout) view.findViewById(R.id.linearlayout_3);
        //按钮
        btn1 = (Button) view.findViewById(R.id.no_btn);
        btn2 = (Button) view.findViewById(R.id.forget_btn);
        btn3 = (Button) view.findViewById(R.id.ok_btn);
        // Stays disabled until connectBtnState first finds the form valid.
        btn3.setEnabled(false);
        switch (type) {
            case TYPE_WIFI_CONNECT:
                dialog_title.setText(R.string.dialog_connect_net_str);
                linearlayout_1.setVisibility(View.VISIBLE);
                linearlayout_2.setVisibility(View.GONE);
                linearlayout_3.setVisibility(View.VISIBLE);
                btn1.setText(R.string.dialog_btn_canel);
                btn2.setVisibility(View.VISIBLE);
                btn2.setText(R.string.dialog_btn_forget);
                btn3.setText(R.string.dialog_btn_connect);
                // Connect mode shows three read-only rows: the scan result's SSID and strings
                // WifiUtil derives from its level and capabilities.
                View item_1 = view.findViewById(R.id.item_1);
                View item_2 = view.findViewById(R.id.item_2);
                View item_3 = view.findViewById(R.id.item_3);
                TextView item_1_name_tv = (TextView) item_1.findViewById(R.id.dialog_item_iii_name);
                TextView item_1_content_tv = (TextView) item_1.findViewById(R.id.dialog_item_iii_content);
                TextView item_2_name_tv = (TextView) item_2.findViewById(R.id.dialog_item_iii_name);
                TextView item_2_content_tv = (TextView) item_2.findViewById(R.id.dialog_item_iii_content);
                TextView item_3_name_tv = (TextView) item_3.findViewById(R.id.dialog_item_iii_name);
                TextView item_3_content_tv = (TextView) item_3.findViewById(R.id.dialog_item_iii_content);
                ScanResult scanResult = wifiBean.getScanResult();
                item_1_name_tv.setText(R.string.wlan_dialog_name1);
                item_1_content_tv.setText(scanResult.SSID);
                item_2_name_tv.setText(R.string.wifi_dialog_wifilevel);
                item_2_content_tv.setText(WifiUtil.getWifiLevelString(context, scanResult.level));
                item_3_name_tv.setText(R.string.wifi_dialog_mitype);
                item_3_content_tv.setText(WifiUtil.getWifiCapabilities(context, scanResult.capabilities));
                break;
            case TYPE_WIFI_ADD:
                dialog_title.setText(R.string.dialog_add_net_str);
                linearlayout_1.setVisibility(View.GONE);
                linearlayout_2.setVisibility(View.VISIBLE);
                linearlayout_3.setVisibility(View.VISIBLE);
                btn1.setText(R.string.dialog_btn_canel);
                btn2.setVisibility(View.GONE);
                btn3.setText(R.string.dialog_btn_connect);
                // Add mode: a typed name row plus a security spinner; the password row starts
                // hidden to match the initial position 0.
                View ssidView = view.findViewById(R.id.ssid_view);
                View securityView = view.findViewById(R.id.security_view);
                TextView ssid_tv = (TextView) ssidView.findViewById(R.id.dialog_item_i_tv);
                ssid_tv.setText(R.string.wlan_dialog_name1);
                add_wifi_name_edit = (EditText) ssidView.findViewById(R.id.dialog_item_i_edt);

                TextView security_tv = (TextView) securityView.findViewById(R.id.dialog_item_ii_tv);
                security_tv.setText(R.string.wlan_dialog_name2);
                add_wifi_securitySpinner = (Spinner) securityView.findViewById(R.id.dialog_item_ii_spinner);
                String[] securitys = context.getResources().getStringArray(R.array.wlan_securitys);
                securitySpinnerAdapter = new SpinnerAdapter(context, securitys);
                add_wifi_securitySpinner.setAdapter(securitySpinnerAdapter);
                // Set before initListener attaches this spinner's listener.
                add_wifi_securitySpinner.setSelection(0);

                password_item_layout = (LinearLayout) view.findViewById(R.id.item_root_6);
                password_item_layout.setVisibility(View.GONE);
                break;
        }

        // These helpers run for both types and look up their rows in the same inflated view, so
        // every field used by initListener and getParamets exists whatever the type.
        initPasswordView();//密码输入框

        initExpertView();//专家

        initAgentView();//代理

        initNetIpView();//netip

        initAutoHandAgentLayout();//自动代理or手动代理

        initPacEdtView();//PAC

        initServerNameEdtView();//ServerName

        initServerPortEdtView();//Port

        initByPassAgentEdtView();//绕过代理

        initNetIpEdtsLayout();//布局

        initIpAddressEdtView();//IP地址

        initGateWayEdtView();//GETWAY

        initNetStartEdtView();//NETSTART

        initDoMainEdtView1();//dns1

        initDoMainEdtView2();//dns2
    }

    //dns2
    private void initDoMainEdtView2() {
        View domain2_view = view.findViewById(R.id.dns2_view);
        TextView domain2_tv = (TextView) domain2_view.findViewById(R.id.dialog_item_iii_tv);
        domain2_tv.setText(R.string.dialog_domain_name2);

        dns2_error_view = (TextView) domain2_view.findViewById(R.id.dialog_item_iii_error_tv);
        dns2_error_view.setTextColor(Color.RED);
        dns2_error_view.setText(R.string.dialog_error_geshi_str);

        domain2_edt = (EditText) domain2_view.findViewById(R.id.dialog_item_iii_edt);
        domain2_edt.setHint("8.8.8.8");
        // The shared digit-and-dot filter stops letters from being typed; EditUtil.getMatchesIP
        // still decides the full format.
        domain2_edt.setFilters(inputFilters);
        domain2_edt.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    //dns1
    private void initDoMainEdtView1() {
        View domain1_view = view.findViewById(R.id.dns1_view);
        TextView domain1_tv = (TextView) domain1_view.findViewById(R.id.dialog_item_iii_tv);
        domain1_tv.setText(R.string.dialog_domain_name1);

        dns1_error_view = (TextView) domain1_view.findViewById(R.id.dialog_item_iii_error_tv);
        dns1_error_view.setTextColor(Color.RED);
        dns1_error_view.setText(R.string.dialog_error_geshi_str);

        domain1_edt = (EditText) domain1_view.findViewById(R.id.dialog_item_iii_edt);
        domain1_edt.setHint("8.8.8.8");
        domain1_edt.setFilters(inputFilters);
        domain1_edt.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    //NETSTART
    private void initNetStartEdtView() {
        View netstart_view = view.findViewById(R.id.netstart_view);
        TextView netstart_tv = (TextView) netstart_view.findViewById(R.id.dialog_item_iii_tv);
        netstart_tv.setText(R.string.dialog_netstart_lenght);
        netstart_error_view = (TextView) netstart_view.findViewById(R.id.dialog_item_iii_error_tv);
        netstart_error_view.setTextColor(Color.RED);
        netstart_error_view.setText(R.string.dialog_error_geshi_str);

        netstart_edt = (EditText) netstart_view.findViewById(R.id.dialog_item_iii_edt);
        netstart_edt.setHint("24");
        // No input filter is set here, unlike the address fields; netstartChangeOk rejects
        // non-digits instead.
        netstart_edt.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    //网关
    private void initGateWayEdtView() {
        View gateway_view = view.findViewById(R.id.gateway_view);
        TextView gateway_tv = (TextView) gateway_view.findViewById(R.id.dialog_item_iii_tv);
        gateway_tv.setText(R.string.dialog_gateway);

        gateway_error_view = (TextView) gateway_view.findViewById(R.id.dialog_item_iii_error_tv);
        gateway_error_view.setTextColor(Color.RED);
        gateway_error_view.setText(R.string.dialog_error_geshi_str);

        gateway_edt = (EditText) gateway_view.findViewById(R.id.dialog_item_iii_edt);
        gateway_edt.setHint("192.168.1.1");
        gateway_edt.setFilters(inputFilters);
        gateway_edt.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    //IP地址
    private void initIpAddressEdtView() {
        View ipaddress_view = view.findViewById(R.id.ipaddress_view);
        TextView ipAddress_tv = (TextView) ipaddress_view.findViewById(R.id.dialog_item_iii_tv);
        ipAddress_tv.setText(R.string.dialog_ip_address);

        ipAddress_error_view = (TextView) ipaddress_view.findViewById(R.id.dialog_item_iii_error_tv);
        ipAddress_error_view.setTextColor(Color.RED);
        ipAddress_error_view.setText(R.string.dialog_error_geshi_str);

        ipAddress_edt = (EditText) ipaddress_view.findViewById(R.id.dialog_item_iii_edt);
        ipAddress_edt.setHint("196.168.1.128");
        ipAddress_edt.setFilters(inputFilters);
        ipAddress_edt.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    //加载IP shezhi
    private void initNetIpEdtsLayout() {
        // The static IP fields start hidden, matching the IP spinner's initial position 0.
        netIp_edts_layout = (LinearLayout) view.findViewById(R.id.linearlayout_33);
        netIp_edts_layout.setVisibility(View.GONE);
    }

    //初始化ByPassAgent
    private void initByPassAgentEdtView() {
        View byPasszgent_view = view.findViewById(R.id.passagent_view);
        TextView byPassAgent_tv = (TextView) byPasszgent_view.findViewById(R.id.dialog_item_iii_tv);
        byPassAgent_tv.setText(R.string.dialog_bypass_agent);
        bypassAgent_edt = (EditText) byPasszgent_view.findViewById(R.id.dialog_item_iii_edt);
        bypassAgent_edt.setHint("example.com,mycomp.test.com,loca");
        bypassAgent_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    //初始化serverport
    private void initServerPortEdtView() {
        View serverPort_view = view.findViewById(R.id.serverport_view);
        TextView serverport_tv = (TextView) serverPort_view.findViewById(R.id.dialog_item_iii_tv);
        serverport_tv.setText(R.string.dialog_server_port);
        serverPort_edt = (EditText) serverPort_view.findViewById(R.id.dialog_item_iii_edt);
        serverPort_edt.setHint("8080");
        serverPort_edt.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

    }

    //初始化servername
    private void initServerNameEdtView() {
        View serverName_view = view.findViewById(R.id.servername_view);
        TextView serverName_tv = (TextView) serverName_view.findViewById(R.id.dialog_item_iii_tv);
        serverName_tv.setText(R.string.dialog_server_name);
        serverName_edt = (EditText) serverName_view.findViewById(R.id.dialog_item_iii_edt);
        serverName_edt.setHint("proxy.example.com");
        serverName_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

    }

    //初始化pac
    private void initPacEdtView() {
        View pac_view = view.findViewById(R.id.pac_view);
        TextView pac_tv = (TextView) pac_view.findViewById(R.id.dialog_item_iii_tv);
        pac_tv.setText(R.string.dialog_pac_address);

        pac_edt = (EditText) pac_view.findViewById(R.id.dialog_item_iii_edt);
        pac_edt.setHint("https://www.example.com/proxy.pac");
        pac_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

    }


    private void initAutoHandAgentLayout() {
        auto_agent_layout = (LinearLayout) view.findViewById(R.id.linearlayout_31);
        hand_agent_layout = (LinearLayout) view.findViewById(R.id.linearlayout_32);
        // Both proxy sections start hidden, matching the proxy spinner's initial position 0, which
        // means no proxy.
        auto_agent_layout.setVisibility(View.GONE);
        hand_agent_layout.setVisibility(View.GONE);
    }

    private void initNetIpView() {
        netIp_layout = (LinearLayout) view.findViewById(R.id.item_root_9);
        View netIp_view = view.findViewById(R.id.netip_view);
        TextView netIp_tv = (TextView) netIp_view.findViewById(R.id.dialog_item_ii_tv);
        netIp_tv.setText(R.string.dialog_net_ip_str);
        netIp_spinner = (Spinner) netIp_view.findViewById(R.id.dialog_item_ii_spinner);
        // Entries come from R.array.ip_types; the checks treat position 0 as DHCP and 1 as static.
        netIp_adapter = new SpinnerAdapter(context, context.getResources().getStringArray(R.array.ip_types));
        netIp_spinner.setAdapter(netIp_adapter);
        netIp_spinner.setSelection(0);
        // The IP and proxy rows stay hidden until the expert row is toggled on in onClick.
        netIp_layout.setVisibility(View.GONE);
    }

    private void initAgentView() {
        agent_layout = (LinearLayout) view.findViewById(R.id.item_root_8);
        View agent_view = view.findViewById(R.id.agent_view);
        TextView agent_tv = (TextView) agent_view.findViewById(R.id.dialog_item_ii_tv);
        agent_tv.setText(R.string.dialog_agent_str);
        agent_spinner = (Spinner) agent_view.findViewById(R.id.dialog_item_ii_spinner);
        agent_adapter = new SpinnerAdapter(context, context.getResources().getStringArray(R.array.agent_arrs));
        agent_spinner.setAdapter(agent_adapter);
        agent_spinner.setSelection(0);
        agent_layout.setVisibility(View.GONE);
    }

    private void initExpertView() {
        show_setting_layout = (LinearLayout) view.findViewById(R.id.item_root_7);
        box_iv = (ImageView) view.findViewById(R.id.box_iv);
        // Starts unchecked, so connectBtnState begins with only the security rule, plus the name
        // in add mode.
        box_iv.setSelected(false);
    }

    private void initPasswordView() {
        View password_view = view.findViewById(R.id.password_view);
        TextView password_tv = (TextView) password_view.findViewById(R.id.dialog_item_i_tv);
        password_tv.setText(R.string.wifi_dialog_setpassword);
        password_edt = (EditText) password_view.findViewById(R.id.dialog_item_i_edt);
        password_icon = (ImageView) password_view.findViewById(R.id.password_iv);
        password_error_tv = (TextView) password_view.findViewById(R.id.dialog_item_i_error_tv);
        // The icon's selected state mirrors the flag passed to
        // EditUtil.restorePasswordIconVisibility; both start false and onClick flips them
        // together.
        EditUtil.restorePasswordIconVisibility(password_edt, false);
        password_icon.setSelected(false);
        password_icon.setVisibility(View.VISIBLE);
        password_error_tv.setVisibility(View.INVISIBLE);
    }

    @Override
    protected View getView() {
        // Inflates once and returns the same root on later calls.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.wifi_dialog_layout, null);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // btn2 never reaches this switch because it has its own listener.
        switch (v.getId()) {
            case R.id.no_btn:
                if (onButtonClickListenner != null) {
                    onButtonClickListenner.onCancel();
                }
                dismiss();
                break;

            case R.id.ok_btn:
                // add_wifi_name_edit is assigned only in initView's TYPE_WIFI_ADD branch, so null
                // means a connect dialog, which sends the config without a name check.
                if (add_wifi_name_edit != null) {
                    if (add_wifi_name_edit.getText().toString() == null || add_wifi_name_edit.getText().toString().trim().isEmpty()) {
                        // Cancelling the toast still showing keeps repeated clicks from queuing
                        // several messages.
                        if (toast != null) {
                            toast.cancel();
                        }
                        toast = Toast.makeText(SettingsApplication.mContext, SettingsApplication.mContext.getResources().getString(R.string.network_name_can_not_be_empty), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        if (onButtonClickListenner != null) {
                            onButtonClickListenner.onConnect(getParamets());
                        }
                        dismiss();
                    }
                } else {
                    if (onButtonClickListenner != null) {
                        onButtonClickListenner.onConnect(getParamets());
                    }
                    dismiss();
                }
                break;

            case R.id.item_root_7:
                // The expert row toggles the box; opening shows both rows and leaves their
                // spinners where they were.
                boolean flag = box_iv.isSelected();
                box_iv.setSelected(!flag);
                if (!flag) {//显示
                    netIp_layout.setVisibility(View.VISIBLE);
                    agent_layout.setVisibility(View.VISIBLE);
                } else {
                    // Closing resets both spinners to 0 and calls the layout handlers directly, so
                    // the adapters' positions and the cleared fields are already updated when
                    // connectBtnState runs below.
                    agent_spinner.setSelection(0);
                    netIp_spinner.setSelection(0);
                    agentLayoutChange(0);
                    netIPLayoutChange(0);
                    netIp_layout.setVisibility(View.GONE);
                    agent_layout.setVisibility(View.GONE);
                }
                connectBtnState();
                break;

            case R.id.password_iv:
                // Passes the negated state to EditUtil.restorePasswordIconVisibility and stores it
                // as the icon's selected state, so the next click flips it back.
                flag = password_icon.isSelected();
                EditUtil.restorePasswordIconVisibility(password_edt, !flag);
                password_icon.setSelected(!flag);
                break;
        }
    }

    /**
     * Selects the entry equal to string. Null or no match leaves the spinner unchanged; scanning
     * from the last index means that with duplicate entries the highest index wins.
     */
    private void setSelection(Spinner spinner, String string) {
        if (string != null) {
            ArrayAdapter adapter = (ArrayAdapter) spinner.getAdapter();
            for (int i = adapter.getCount() - 1; i >= 0; i--) {
                if (string.equals(adapter.getItem(i))) {
                    spinner.setSelection(i);
                    break;
                }
            }
        }
    }


    @Override
    protected int getDialogStyleId() {
        // Style handed to the base dialog.
        return R.style.common_dialog_style;
    }

    /**
     * onCancel comes from the Cancel button, onForGet from Forget with the dialog's bean, and
     * onConnect with the config built by getParamets; each fires just before the dialog dismisses
     * itself.
     */
    public interface OnButtonClickListenner {

        void onCancel();

        void onForGet(WifiBean wifiBean);

        void onConnect(WifiConfig wifiConfig);
    }

    /**
     * Shared by the IP address, gateway and both DNS fields. As a field initializer it is set
     * before the constructor body calls initView.
     */
    private InputFilter[] inputFilters = new InputFilter[]{
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    for (int i = start; i < end; i++) {
                        // Any character that is neither a digit nor '.' rejects the whole inserted
                        // chunk: pasting "10.0.0.a" inserts nothing, while typing "10.0" is
                        // accepted.
                        if (!Character.isDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals(".")) {
                            return "";
                        }
                    }
                    // Null keeps the proposed text unchanged.
                    return null;
                }
            }
    };

    //wifi 参数获取
    private WifiConfig getParamets() {
        // Name and security come from the scan result or the add form; every text field is then
        // copied trimmed, whatever the spinners say.
        WifiConfig wifiConfig = new WifiConfig();
        switch (type) {
            case TYPE_WIFI_CONNECT:
                // Security is derived from the capabilities string through WifiManagerImpl, not
                // from any choice in the form.
                ScanResult scanResult = wifiBean.getScanResult();
                wifiConfig.setSsid(scanResult.SSID);
                wifiConfig.setSecurity(WifiManagerImpl.getSingleton().getSecurityFromCapabilities(scanResult.capabilities));
                break;
            case TYPE_WIFI_ADD:
                // The trimmed name, which onClick has already checked is non-empty.
                wifiConfig.setSsid(add_wifi_name_edit.getText().toString().trim());
                // Security position 0 is sent as SECURITY_NONE and position 1 as SECURITY_PSK; any
                // other position leaves setSecurity uncalled.
                int securitySelectPosition = securitySpinnerAdapter.getSelectPosition();
                switch (securitySelectPosition) {
                    case 0:
                        wifiConfig.setSecurity(WifiManagerImpl.SECURITY_NONE);
                        break;
                    case 1:
                        wifiConfig.setSecurity(WifiManagerImpl.SECURITY_PSK);
                        break;
                }
                break;
        }

        //password
        wifiConfig.setPassword(password_edt.getText().toString().trim());

        //proxySelectedPosition
        wifiConfig.setProxySelectedPosition(agent_adapter.getSelectPosition());

        //netIp
        wifiConfig.setmIpAssignment(netIp_adapter.getSelectPosition());

        //servername
        wifiConfig.setHost(serverName_edt.getText().toString().trim());

        //portStr
        wifiConfig.setPortStr(serverPort_edt.getText().toString().trim());

        //ExclusionList
        wifiConfig.setExclusionList(bypassAgent_edt.getText().toString().trim());

        //uriSequence
        wifiConfig.setUriSequence(pac_edt.getText().toString().trim());

        //ipAddr
        wifiConfig.setIpAddr(ipAddress_edt.getText().toString().trim());

        //gateway
        wifiConfig.setGateway(gateway_edt.getText().toString().trim());

        //networkPrefixLength
        String netStart = netstart_edt.getText().toString().trim();
        // Falls back to 24 when the prefix field is empty or not all digits, e.g. with DHCP chosen
        // and the static fields cleared.
        if (netStart != null && netStart.matches("\\d+")) {
            wifiConfig.setNetworkPrefixLength(Integer.parseInt(netStart));
        } else {
            wifiConfig.setNetworkPrefixLength(24);
        }

        //mDns1
        wifiConfig.setmDns1(domain1_edt.getText().toString().trim());

        //mDns2
        wifiConfig.setmDns2(domain2_edt.getText().toString().trim());

        //savedConfig
        if (wifiBean != null) {
            // Passes the bean's saved configuration on when a bean exists; with a null bean in add
            // mode it stays unset.
            wifiConfig.setSavedConfig(wifiBean.getWifiConfiguration());
        }

        return wifiConfig;
    }


}
