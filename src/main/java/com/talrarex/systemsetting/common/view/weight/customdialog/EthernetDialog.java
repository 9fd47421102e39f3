/*
 * Builds an Ethernet settings dialog that works in one of two modes: in TYPE_CALL mode it collects
 * a username and password, and in TYPE_HAND mode it collects an IP address, gateway, subnet mask
 * and two DNS servers. The constructor first runs initView, which shows the panel for the mode,
 * prefills fields from SettingsApplication.iMiddleWareAidlInterface and seeds the per-field OK
 * flags. It then runs initListenner, which attaches text watchers that revalidate one field,
 * toggle that field's error label and call setEnableOKButton. On OK, onClick packs the field texts
 * into a map under the PARMA_ keys, passes it to the OnClickSaveListenner and then dismisses the
 * dialog.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.graphics.Color;
import android.os.RemoteException;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.utils.EditUtil;
import com.talrarex.systemsetting.common.utils.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EthernetDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Keys of the map handed to OnClickSaveListenner: the first five are filled in TYPE_HAND mode,
     * and PARMA_USENAME and PARMA_PASSWORD are filled in TYPE_CALL mode.
     */
    public static final String PARMA_IPADDRESS = "ipAddress";
    public static final String PARMA_GATEWAY = "gateway";
    public static final String PARMA_SUBNETMASK = "subnetMask";
    public static final String PARMA_DNS1 = "dns1";
    public static final String PARMA_DNS2 = "dns2";
    public static final String PARMA_USENAME = "usename";
    public static final String PARMA_PASSWORD = "password";

    private static final String PPO_USERNAME = "ppo_username";
    private static final String PPO_PASSWORD = "ppo_password";
    /**
     * SPUtil key for the remember-credentials checkbox state, read in initView and written on OK
     * in TYPE_CALL mode.
     */
    private static final String PPO_REMEMBER = "ppo_remember";


    /**
     * 拨号
     */
    public static final int TYPE_CALL = 0x6e;

    /**
     * 手动配置
     */
    public static final int TYPE_HAND = 0xa6;

    private static final String TAG = "EthernetDialog";

    /**
     * Root layout: getView inflates it lazily and initView reads it directly, so it must be
     * non-null by the time the constructor calls initView.
     */
    private View view;

    /**
     * TYPE_CALL or TYPE_HAND, fixed at construction and used by initView, initListenner,
     * setEnableOKButton and onClick to pick the mode; any other value leaves every mode-specific
     * view field null.
     */
    private final int type;

    private Button ok_btn;

    private Button no_btn;

    private EditText ipAddress_edt;

    private EditText gateway_edt;

    private EditText subnetMask_edt;

    private EditText dns1_edt;

    private EditText dns2_edt;

    private TextView ipAddress_error_tv;

    private TextView gateway_error_tv;

    private TextView subnetMask_error_tv;

    private TextView dns1_error_tv;

    private TextView dns2_error_tv;

    private EditText usename_edt;

    private EditText password_edt;

    private TextView usename_error_tv;

    private TextView password_error_tv;

    private ImageView password_iv;

    private ImageView box_iv;

    private LinearLayout box_layout;

    /**
     * Per-field validity flags: initView seeds them, the text watchers update them, and
     * setEnableOKButton ANDs the flags of the current mode.
     */
    private boolean ipAddressOK;

    private boolean gatewayOK;

    private boolean subnetMaskOK;

    private boolean dns1OK;

    private boolean dns2OK;

    private boolean usenameOK;

    private boolean passwordOK;

    // 只允许输入数字和 "."
    private InputFilter[] inputFilters = {new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Rejects the whole inserted chunk if any one character is not a digit or '.':
            // returning an empty string replaces the insertion with nothing, while returning null
            // keeps it. For example, pasting "10.0.a" inserts nothing, while "10.0.1" goes in
            // unchanged.
            for (int i = start; i < end; i++) {
                if (!Character.isDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals(".")) {
                    return "";
                }
            }
            return null;
        }
    }};

    /**
     * Set through setOnClickSaveListenner; while it is null, OK only dismisses and reports no
     * values.
     */
    private OnClickSaveListenner onClickSaveListenner;


    /**
     * @param type TYPE_CALL 或 TYPE_HAND
     */
    public EthernetDialog(Context context, int type) {
        // initView must run before initListenner: it fills the fields with stored values while no
        // watcher is attached yet, so those setText calls trigger no validation, and initView sets
        // the initial flags itself.
        super(context);
        this.type = type;
        initView();
        initListenner();
    }

    private void initListenner() {

        ok_btn.setOnClickListener(this);
        no_btn.setOnClickListener(this);
        // Only the views of the current mode are looked up in initView, so listeners are attached
        // per mode; the other mode's view fields are null here.
        switch (type) {
            case TYPE_CALL:

                password_iv.setOnClickListener(this);
                box_layout.setOnClickListener(this);
                usename_edt.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
                    @Override
                    public void afterTextChanged(final Editable editable) {
                        String usename = editable.toString();
                        // Any non-empty username counts as valid, and no error label is shown in
                        // this mode.
                        usenameOK = usename.length() == 0 ? false : true;
                        setEnableOKButton();
                    }
                }));

                password_edt.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
                    @Override
                    public void afterTextChanged(final Editable editable) {
                        String password = editable.toString();
                        passwordOK = password.length() == 0 ? false : true;
                        setEnableOKButton();
                    }
                }));
                break;

            case TYPE_HAND:
                ipAddress_edt.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
                    @Override
                    public void afterTextChanged(final Editable editable) {
                        String ipAddress = editable.toString();
                        // Validity comes from EditUtil.getMatchesIP. The error label is set
                        // INVISIBLE rather than GONE, so its space stays reserved and the rows do
                        // not shift while typing.
                        ipAddressOK = EditUtil.getMatchesIP(ipAddress);
                        if (ipAddressOK) {
                            ipAddress_error_tv.setVisibility(View.INVISIBLE);
                        } else {
                            ipAddress_error_tv.setVisibility(View.VISIBLE);
                        }
                        setEnableOKButton();
                    }
                }));

                gateway_edt.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
                    @Override
                    public void afterTextChanged(final Editable editable) {
                        String ipAddress = editable.toString();
                        gatewayOK = EditUtil.getMatchesIP(ipAddress);
                        if (gatewayOK) {
                            gateway_error_tv.setVisibility(View.INVISIBLE);
                        } else {
                            gateway_error_tv.setVisibility(View.VISIBLE);
                        }
                        setEnableOKButton();
                    }
                }));

                subnetMask_edt.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
                    @Override
                    public void afterTextChanged(final Editable editable) {
                        String ipAddress = editable.toString();
                        // The mask is checked against EditUtil.mask_regex instead of the IP check
                        // used by the other fields.
                        subnetMaskOK = EditUtil.getMatches(ipAddress, EditUtil.mask_regex);
                        if (subnetMaskOK) {
                            subnetMask_error_tv.setVisibility(View.INVISIBLE);
                        } else {
                            subnetMask_error_tv.setVisibility(View.VISIBLE);
                        }
                        setEnableOKButton();
                    }
                }));

                dns1_edt.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
                    @Override
                    public void afterTextChanged(final Editable editable) {
                        String ipAddress = editable.toString();
                        // A DNS field may be left empty: an empty entry counts as valid, and
                        // onClick later substitutes the field's hint.
                        if (EditUtil.getMatchesIP(ipAddress) || ipAddress.length() == 0) {
                            dns1_error_tv.setVisibility(View.INVISIBLE);
                            dns1OK = true;
                        } else {
                            dns1_error_tv.setVisibility(View.VISIBLE);
                            dns1OK = false;
                        }
                        setEnableOKButton();
                    }
                }));

                dns2_edt.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
                    @Override
                    public void afterTextChanged(final Editable editable) {
                        String ipAddress = editable.toString();
                        if (EditUtil.getMatchesIP(ipAddress) || ipAddress.length() == 0) {
                            dns2_error_tv.setVisibility(View.INVISIBLE);
                            dns2OK = true;
                        } else {
                            dns2_error_tv.setVisibility(View.VISIBLE);
                            dns2OK = false;
                        }
                        setEnableOKButton();
                    }
                }));
                break;
        }
    }

    /**
     * Recomputes the OK button from the flags of the current mode after every watcher update; in
     * TYPE_HAND the DNS flags take part, so a malformed non-empty DNS entry blocks saving.
     */
    private void setEnableOKButton() {
        switch (type) {
            case TYPE_CALL:
                ok_btn.setEnabled(usenameOK && passwordOK);
                break;
            case TYPE_HAND:
                ok_btn.setEnabled(ipAddressOK && gatewayOK && subnetMaskOK && dns2OK && dns1OK);
                break;
        }
    }

    private void initView() {
        // Both mode panels live in the same layout; the switch below shows one and sets the other
        // GONE.
        TextView dialog_title_tv = view.findViewById(R.id.dialog_title);
        LinearLayout handconnect_layout = view.findViewById(R.id.handconnect_layout);
        LinearLayout bohao_layout = view.findViewById(R.id.bohao_layout);

        ok_btn = (Button) view.findViewById(R.id.ok_btn);
        no_btn = (Button) view.findViewById(R.id.no_btn);
        switch (type) {
            case TYPE_CALL:
                dialog_title_tv.setText(R.string.call_connect_str);
                bohao_layout.setVisibility(View.VISIBLE);
                handconnect_layout.setVisibility(View.GONE);
                // 是否记住密码的操作
                // Defaults to false, so stored credentials are fetched only after a save with the
                // box ticked.
                boolean isRemember = (boolean) SPUtil.get(context, PPO_REMEMBER, false);
                // Credentials stay empty when the remote interface is absent, when the box was not
                // ticked on the last save, or when the remote call throws.
                String username = "";
                String password = "";
                if (SettingsApplication.iMiddleWareAidlInterface != null) {
                    if (isRemember){
                        try {
                            username = SettingsApplication.iMiddleWareAidlInterface.getDialUpUserName();
                            password = SettingsApplication.iMiddleWareAidlInterface.getDialUpUserPwd();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                    }
                }

                View dialog_item_5 = view.findViewById(R.id.item_5);
                View dialog_item_6 = view.findViewById(R.id.item_6);
                box_layout = (LinearLayout) view.findViewById(R.id.item_root_7);
                box_iv = (ImageView) view.findViewById(R.id.box_iv);
                box_iv.setSelected(isRemember);

                ((TextView)dialog_item_5.findViewById(R.id.dialog_item_i_tv)).setText(R.string.dialog_username_str);

                usename_edt = (EditText) dialog_item_5.findViewById(R.id.dialog_item_i_edt);
                // The same helper is used by the eye icon in onClick, where its flag follows the
                // icon's toggled selection.
                EditUtil.restorePasswordIconVisibility(usename_edt,true);
                usename_error_tv = (TextView) dialog_item_5.findViewById(R.id.dialog_item_i_error_tv);
                usename_error_tv.setVisibility(View.INVISIBLE);
                usename_edt.setText(username);
                ((TextView) dialog_item_6.findViewById(R.id.dialog_item_i_tv)).setText(R.string.dialog_password_str);
                password_edt = (EditText) dialog_item_6.findViewById(R.id.dialog_item_i_edt);
                EditUtil.restorePasswordIconVisibility(password_edt,false);
                password_error_tv = (TextView) dialog_item_6.findViewById(R.id.dialog_item_i_error_tv);
                password_error_tv.setVisibility(View.INVISIBLE);

                password_iv = (ImageView) dialog_item_6.findViewById(R.id.password_iv);
                password_iv.setVisibility(View.VISIBLE);
                // The eye icon starts unselected, matching the false just passed for password_edt;
                // onClick flips both together.
                password_iv.setSelected(false);
                password_edt.setText(password);
                // Flags are computed here because the watchers are attached only later, in
                // initListenner, and so never saw these setText calls; with stored credentials the
                // OK button is enabled at once.
                passwordOK=!(password == null || password.length() <= 0);
                usenameOK = !(username == null || username.length() <= 0);
                ok_btn.setEnabled(passwordOK && usenameOK);
                // Puts the cursor after any prefilled username.
                usename_edt.setSelection(usename_edt.getText().toString().length());
                break;
            case TYPE_HAND:
                dialog_title_tv.setText(R.string.write_get_ip_str);
                handconnect_layout.setVisibility(View.VISIBLE);
                bohao_layout.setVisibility(View.GONE);
                // Starts disabled; the flags set below reach the button only when an edit fires a
                // watcher, which then calls setEnableOKButton.
                ok_btn.setEnabled(false);
                // Stays null if the interface is absent or the call throws. All fields are then
                // left empty and their flags false, apart from the DNS flags that are forced true
                // at the end.
                List<String> ethernetList = null;
                if (SettingsApplication.iMiddleWareAidlInterface != null) {
                    try {
                        ethernetList = SettingsApplication.iMiddleWareAidlInterface.getEthernetInfo();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                View dialog_item_1 = view.findViewById(R.id.item_1);
                View dialog_item_2 = view.findViewById(R.id.item_2);
                View dialog_item_3 = view.findViewById(R.id.item_3);
                View dialog_item_4 = view.findViewById(R.id.item_4);
                View dialog_item_42 = view.findViewById(R.id.item_42);

                // ipAddress
                ((TextView)dialog_item_1.findViewById(R.id.dialog_item_i_tv)).setText(R.string.dialog_ip_address);
                ipAddress_edt = (EditText) dialog_item_1.findViewById(R.id.dialog_item_i_edt);
                // initEdt sets the hint and the digit-and-dot filter. For the IP, gateway and mask
                // fields the hint is only a placeholder, while for the DNS fields onClick also
                // uses it as the saved fallback.
                this.initEdt(ipAddress_edt, "192.168.1.127");
                ipAddress_error_tv = (TextView) dialog_item_1.findViewById(R.id.dialog_item_i_error_tv);
                ipAddress_error_tv.setText(R.string.dialog_error_ipaddress_str);
                ipAddress_error_tv.setTextColor(Color.RED);
                ipAddress_error_tv.setVisibility(View.INVISIBLE);

                // 网关
                ((TextView)dialog_item_2.findViewById(R.id.dialog_item_i_tv)).setText(R.string.dialog_def_gateway);
                gateway_edt = (EditText) dialog_item_2.findViewById(R.id.dialog_item_i_edt);
                this.initEdt(gateway_edt, "192.168.1.254");
                gateway_error_tv = (TextView) dialog_item_2.findViewById(R.id.dialog_item_i_error_tv);
                gateway_error_tv.setVisibility(View.INVISIBLE);
                gateway_error_tv.setTextColor(Color.RED);
                gateway_error_tv.setText(R.string.dialog_error_geshi_str);

                // 子网掩码
                ((TextView)dialog_item_3.findViewById(R.id.dialog_item_i_tv)).setText(R.string.dialog_subnet_mask_str);
                subnetMask_edt = (EditText) dialog_item_3.findViewById(R.id.dialog_item_i_edt);
                this.initEdt(subnetMask_edt, "255.255.255.0");
                subnetMask_error_tv = (TextView) dialog_item_3.findViewById(R.id.dialog_item_i_error_tv);
                subnetMask_error_tv.setVisibility(View.INVISIBLE);
                subnetMask_error_tv.setTextColor(Color.RED);
                subnetMask_error_tv.setText(R.string.dialog_error_geshi_str);

                // DNS设置
                ((TextView)dialog_item_4.findViewById(R.id.dialog_item_i_tv)).setText(R.string.dialog_dns_setting_str);
                dns1_edt = (EditText) dialog_item_4.findViewById(R.id.dialog_item_i_edt);
                this.initEdt(dns1_edt, "8.8.8.8");
                dns1_error_tv = (TextView) dialog_item_4.findViewById(R.id.dialog_item_i_error_tv);
                dns1_error_tv.setVisibility(View.INVISIBLE);
                dns1_error_tv.setTextColor(Color.RED);
                dns1_error_tv.setText(R.string.dialog_error_geshi_str);

                // DNS2设置
                ((TextView)dialog_item_42.findViewById(R.id.dialog_item_i_tv)).setText(R.string.dialog_dns2_setting_str);
                dns2_edt = (EditText) dialog_item_42.findViewById(R.id.dialog_item_i_edt);
                this.initEdt(dns2_edt, "8.8.8.8");
                dns2_error_tv = (TextView) dialog_item_42.findViewById(R.id.dialog_item_i_error_tv);
                dns2_error_tv.setVisibility(View.INVISIBLE);
                dns2_error_tv.setTextColor(Color.RED);
                dns2_error_tv.setText(R.string.dialog_error_geshi_str);


                if (ethernetList != null) {
                    // Entries are positional: 0 is the IP address, 1 the subnet mask, 2 the
                    // gateway, 3 DNS1 and 4 DNS2, even though the gateway row is shown above the
                    // mask. Entries past index 4 are ignored, and a shorter list leaves the later
                    // fields empty.
                    for (int i = 0; i < ethernetList.size(); i++) {
                        switch (i) {
                            case 0:
                                String ipAddress = ethernetList.get(0);
                                ipAddress_edt.setText(ipAddress);
                                // A null entry leaves the field empty and marks it invalid;
                                // otherwise it is validated the same way as typed input.
                                if (ipAddress == null) {
                                    ipAddressOK = false;
                                } else {
                                    ipAddressOK = EditUtil.getMatchesIP(ipAddress);
                                }

                                break;

                            case 1:
                                String subnetMask = ethernetList.get(1);
                                subnetMask_edt.setText(subnetMask);
                                if (subnetMask == null) {
                                    subnetMaskOK = false;
                                } else {
                                    subnetMaskOK = EditUtil.getMatches(subnetMask, EditUtil.mask_regex);
                                }
                                break;

                            case 2:
                                String gateway = ethernetList.get(2);
                                gateway_edt.setText(gateway);
                                if (gateway == null) {
                                    gatewayOK = false;
                                } else {
                                    gatewayOK = EditUtil.getMatchesIP(gateway);
                                }
                                break;
                            case 3:
                                // DNS entries from the list are accepted without validation.
                                dns1_edt.setText(ethernetList.get(3));
                                dns1OK = true;
                                break;

                            case 4:
                                dns2_edt.setText(ethernetList.get(4));
                                dns2OK = true;
                                break;

                        }
                    }
                }

                // 让光标移动到最后面
                ipAddress_edt.setSelection(ipAddress_edt.getText().toString().length());
                // Forced true regardless of the list, so empty or missing DNS values never block
                // saving; a malformed DNS entry blocks saving only after the user edits that
                // field.
                dns1OK = true;
                dns2OK = true;
                break;
        }
    }

    /**
     * Applies the shared digit-and-dot filter and a fixed input type to the hand-mode fields; the
     * hint set here is what onClick falls back to for empty DNS fields.
     */
    private void initEdt(EditText editText, String hint) {
        editText.setHint(hint);

        editText.setFilters(inputFilters);
        editText.setInputType(147);
    }

    @Override
    protected View getView() {
        // Inflates once and caches the result, so repeated calls return the same root that
        // initView and the click handlers use.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ethernet_dialog_layout, null);
        }
        return view;

    }

    @Override
    protected int getDialogStyleId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: OK saves and dismisses, the eye icon toggles password visibility,
        // the remember row toggles its checkbox, and any other id, including no_btn, only
        // dismisses.
        int i = v.getId();
        if (i == R.id.ok_btn ) {
            if (onClickSaveListenner != null) {
                switch(type) {
                    case TYPE_CALL:
                        HashMap<String, String> paramaUsename = new HashMap<>();
                        String usename = usename_edt.getText().toString();
                        String password = password_edt.getText().toString();
                        paramaUsename.put(PARMA_USENAME, usename);
                        paramaUsename.put(PARMA_PASSWORD, password);

                        // Only the checkbox state is persisted here; the credentials themselves go
                        // to the listener, and initView fetches them from the remote interface on
                        // the next open when this flag is true.
                        SPUtil.put(context,PPO_REMEMBER,box_iv.isSelected());
                        onClickSaveListenner.onClickSave(paramaUsename);
                        break;

                    case TYPE_HAND:
                        HashMap<String, String> paramaHand = new HashMap<>();
                        paramaHand.put(PARMA_IPADDRESS, ipAddress_edt.getText().toString());
                        paramaHand.put(PARMA_GATEWAY, gateway_edt.getText().toString());
                        paramaHand.put(PARMA_SUBNETMASK, subnetMask_edt.getText().toString());
                        String dns1 = dns1_edt.getText().toString();
                        paramaHand.put(PARMA_DNS1, dns1.length() == 0 ? dns1_edt.getHint().toString() : dns1);
                        String dns2 = dns2_edt.getText().toString();
                        paramaHand.put(PARMA_DNS2, dns2.length() == 0 ? dns2_edt.getHint().toString() : dns2);
                        onClickSaveListenner.onClickSave(paramaHand);
                        break;
                }

            }
            // Dismisses whether or not a listener is set.
            this.dismiss();
        } else if (i == R.id.password_iv) {
            // The icon's selected state mirrors the flag last passed for the password field, and
            // both are flipped together.
            boolean isSelected = password_iv.isSelected();
            EditUtil.restorePasswordIconVisibility(password_edt,!isSelected);
            password_iv.setSelected(!isSelected);
        } else if (i == R.id.item_root_7) {
            boolean isSelected = box_iv.isSelected();
            box_iv.setSelected(!isSelected);
        } else {
            this.dismiss();
        }
    }

    /**
     * 点击保存的回调
     */
    public EthernetDialog setOnClickSaveListenner(OnClickSaveListenner l) {
        // Replaces any earlier listener; returning this allows the call to be chained after the
        // constructor.
        this.onClickSaveListenner = l;
        return this;
    }

    /**
     * Receives the PARMA_-keyed map built in onClick; a new HashMap is created on each save.
     */
    public interface OnClickSaveListenner {
        /**
         * 点击保存按钮的时候
         */
        void onClickSave(Map<String, String> parame);
    }
}
