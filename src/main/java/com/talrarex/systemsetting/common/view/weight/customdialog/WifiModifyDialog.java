/*
 * Dialog that edits a saved Wi-Fi network. It shows the network's name, signal level and security,
 * takes a new password, and behind an advanced toggle offers a proxy mode and an IP mode. The
 * proxy mode is none, manual host and port, or a PAC address; the second IP mode reveals static
 * address, gateway, prefix length and DNS fields. The constructor finds the views, then attaches
 * listeners, then prefills from the saved configuration, so prefilled text passes through the same
 * watchers that set the per-field validity flags. Each watcher and spinner callback ends in
 * connectBtnState, which enables Save from those flags and the adapters' selected positions. Save
 * turns the fields into a WifiConfig, converts it through WifiManagerImpl into a
 * WifiConfiguration, stores that on the bean and hands the bean to the registered listener.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.bean.WifiBean;
import com.talrarex.systemsetting.common.utils.EditUtil;
import com.talrarex.systemsetting.common.utils.WifiUtil;
import com.talrarex.systemsetting.common.view.adapter.SpinnerAdapter;
import com.talrarex.systemsetting.platform.wifimanager.WifiConfig;
import com.talrarex.systemsetting.platform.wifimanager.WifiManagerImpl;

/***
 * Dialog for modifying the settings of a saved wlan network.
 */
public class WifiModifyDialog extends BaseDialog implements View.OnClickListener {
	private static final String TAG = "WifiModifyDialog";
	/**
	 * Layout root, inflated once by getView and searched by every init method.
	 */
	private View view;

	private TextView dialog_title;
	private LinearLayout linearlayout_1;
	private LinearLayout linearlayout_2;
	private LinearLayout linearlayout_3;
	private Button btn1;
	private Button btn3;

	/**
	 * Network being edited; its saved configuration seeds the fields in initData and is replaced
	 * on save.
	 */
	private final WifiBean wifiBean;
	private LinearLayout agent_layout;
	private LinearLayout netIp_layout;
	private Spinner agent_spinner;
	private Spinner netIp_spinner;
	/**
	 * Besides feeding the spinners, the adapters hold the selected positions, which validation and
	 * getParamets read instead of asking the spinners.
	 */
	private SpinnerAdapter agent_adapter;
	private SpinnerAdapter netIp_adapter;

	private EditText pac_edt;
	private EditText serverName_edt;
	private LinearLayout auto_agent_layout;
	private LinearLayout netIp_edts_layout;

	private EditText serverPort_edt;
	private EditText bypassAgent_edt;
	private LinearLayout hand_agent_layout;
	private EditText ipAddress_edt;
	private EditText gateway_edt;
	private EditText netstart_edt;
	private EditText domain1_edt;
	private EditText domain2_edt;

	private LinearLayout show_setting_layout;
	private ImageView box_iv;
	//errors views
	private TextView ipAddress_error_view;
	private TextView gateway_error_view;
	private TextView netstart_error_view;
	private TextView dns1_error_view;
	private TextView dns2_error_view;

	private EditText password_edt;
	private ImageView password_icon;
	private TextView password_error_tv;
	/**
	 * Validity flags, each set by its field's text watcher or reset by a clear method, and
	 * combined in connectBtnState; all but domain2OK start false.
	 */
	private boolean passwordOK;
	private boolean pacOK;
	private boolean serverNameOK;
	private boolean serverPortOK;
	private boolean bypassAgentOK ;
	private boolean ipAddressOK ;
	private boolean gatewayOK;
	private boolean netstartOK;
	private boolean domain1OK ;
	// The second DNS server is optional, so its empty field starts valid.
	private boolean domain2OK = true;


	/**
	 * The order matters: initListener needs the widgets initView finds, and initData runs last so
	 * its setText calls fire the watchers and set the flags for prefilled fields.
	 */
	public WifiModifyDialog(Context context, WifiBean wifiBean) {
		super(context);
		this.wifiBean = wifiBean;
		initView();
		initListener();
		initData();
	}

	/**
	 * Prefills proxy and IP settings from the saved configuration. It does nothing when the bean
	 * or its configuration is null, or when both modes are at position 0, leaving the advanced
	 * section closed. The password is never prefilled.
	 */
	private void initData() {
		if (wifiBean != null) {
			WifiConfiguration configuration = wifiBean.getWifiConfiguration();
			if (configuration != null) {
				WifiConfig wifiConfig = WifiManagerImpl.getSingleton().getWifiConfig(configuration);
				Log.i(TAG, "initData: "+wifiConfig);
				if (wifiConfig != null){
					int mIpAssignment = wifiConfig.getmIpAssignment();
					int proxySelectedPosition = wifiConfig.getProxySelectedPosition();
					// Example: a saved static-IP network with no proxy has mIpAssignment 1 and
					// proxy position 0, so the section opens and only the five IP fields are
					// filled.
					if (mIpAssignment != 0 || proxySelectedPosition != 0) {
						// clickShowHeightSet toggles, so this check makes sure it only opens the
						// section.
						if (!box_iv.isSelected()){
							clickShowHeightSet();
						}
						// Spinner positions are set before the fields are filled; the adapter
						// positions that validation reads follow through the spinner listeners.
						agent_spinner.setSelection(proxySelectedPosition);
						netIp_spinner.setSelection(mIpAssignment);

						if (mIpAssignment == 1){
							ipAddress_edt.setText(wifiConfig.getIpAddr());
							gateway_edt.setText(wifiConfig.getGateway());
							// The int prefix length becomes text by concatenation, and
							// netstartChangeOk then checks it like typed input.
							netstart_edt.setText(wifiConfig.getNetworkPrefixLength()+"");
							domain1_edt.setText(wifiConfig.getmDns1());
							domain2_edt.setText(wifiConfig.getmDns2());
						}

						// Proxy position 1 fills host, port and bypass list; position 2 fills only
						// the PAC address.
						if (proxySelectedPosition == 1){
							serverName_edt.setText(wifiConfig.getHost());
							serverPort_edt.setText(wifiConfig.getPortStr());
							bypassAgent_edt.setText(wifiConfig.getExclusionList());
						}else if (proxySelectedPosition == 2){
							pac_edt.setText(wifiConfig.getUriSequence());
						}

					}
				}

			}
		}
	}

	/**
	 * Every text watcher recomputes its own field's flag and then the Save button; the five
	 * static-IP watchers also refresh all five error labels at once.
	 */
	private void initListener() {
		btn1.setOnClickListener(this);
		btn3.setOnClickListener(this);
		show_setting_layout.setOnClickListener(this);

		password_icon.setOnClickListener(this);
		password_edt.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
			@Override
			public void afterTextChanged(Editable s) {
				passwordChangedOk();
			}
		}));

		pac_edt.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
			@Override
			public void afterTextChanged(Editable s) {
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
				serverPortChangeOK();
			}
		}));

		bypassAgent_edt.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
			@Override
			public void afterTextChanged(Editable s) {
				bypassAgentChangeOk();
			}
		}));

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

		// A proxy or IP mode change reshows or clears the matching fields and rechecks Save, since
		// each mode requires different fields.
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
	}

	/**
	 * Refreshes all five static-IP error labels from their flags, not just the edited field's.
	 * Example: typing a valid address into the IP field hides its label but shows the gateway,
	 * prefix and first DNS labels, whose flags are still false, while the second DNS label stays
	 * hidden because domain2OK starts true. INVISIBLE keeps each label's space so the form does
	 * not shift.
	 */
	private void errorViewsShowOrHide(){
		if (ipAddressOK){
			ipAddress_error_view.setVisibility(View.INVISIBLE);
		}else {
			ipAddress_error_view.setVisibility(View.VISIBLE);
		}

		if (gatewayOK){
			gateway_error_view.setVisibility(View.INVISIBLE);
		}else {
			gateway_error_view.setVisibility(View.VISIBLE);
		}
		if (domain1OK){
			dns1_error_view.setVisibility(View.INVISIBLE);
		}else {
			dns1_error_view.setVisibility(View.VISIBLE);
		}
		if (domain2OK){
			dns2_error_view.setVisibility(View.INVISIBLE);
		}else {
			dns2_error_view.setVisibility(View.VISIBLE);
		}
		if (netstartOK){
			netstart_error_view.setVisibility(View.INVISIBLE);
		}else {
			netstart_error_view.setVisibility(View.VISIBLE);
		}
	}

	private void dns2ChangeOK() {
		String dns2 = domain2_edt.getText().toString().trim();
		// The second DNS server is optional: empty passes, anything else must be an address.
		domain2OK = dns2.length() == 0 || EditUtil.getMatchesIP(dns2);
		connectBtnState();

	}


	/**
	 * The first DNS server is required, so empty text fails.
	 */
	private void dns1ChangeOK() {
		String dns1 = domain1_edt.getText().toString().trim();
		domain1OK = dns1.length() > 0 && EditUtil.getMatchesIP(dns1);
		connectBtnState();
	}

	/**
	 * Accepts only digits with a value up to 32. Example: "24" passes, "33" fails the bound, "2a"
	 * fails the pattern, and an eleven-digit string matches the pattern but overflows parseInt,
	 * whose exception the catch turns into false.
	 */
	private void netstartChangeOk() {
		String netstart = netstart_edt.getText().toString().trim();
		try {
			netstartOK = netstart.length() > 0 && netstart.matches("\\d+") &&  Integer.parseInt(netstart) < 33;
		} catch (NumberFormatException e) {
			netstartOK = false;
			Log.i(TAG, "afterTextChanged: e:"+e.getMessage());
		}
		connectBtnState();
	}

	/**
	 * Required, and the trimmed text must pass EditUtil.getMatchesIP.
	 */
	private void gatewayChangeOK() {
		String gw = gateway_edt.getText().toString().trim();
		gatewayOK = gw.length() > 0 && EditUtil.getMatchesIP(gw);
		connectBtnState();
	}

	/**
	 * Required, and the trimmed text must pass EditUtil.getMatchesIP.
	 */
	private void ipAddressChangeOK() {
		String ipAddress = ipAddress_edt.getText().toString().trim();
		ipAddressOK = ipAddress.length() > 0 && EditUtil.getMatchesIP(ipAddress);
		connectBtnState();
	}

	/**
	 * Records whether the bypass list is non-blank; agentSwitchOK does not read this flag.
	 */
	private void bypassAgentChangeOk() {
		bypassAgentOK = bypassAgent_edt.getText().toString().trim().length() > 0;
		connectBtnState();
	}

	/**
	 * Example: "8080" passes, "0" fails the lower bound, "70000" parses but exceeds 65535, and
	 * "123456" fails the pattern before parseInt runs.
	 */
	private void serverPortChangeOK() {
		String serverPort = serverPort_edt.getText().toString().trim();
		// A port is 1 to 65535; at most five digits keep parseInt in range.
		serverPortOK = serverPort.matches("\\d{1,5}") && Integer.parseInt(serverPort) >= 1 && Integer.parseInt(serverPort) <= 65535;
		connectBtnState();
	}

	/**
	 * Only a non-blank check; the host text is not parsed.
	 */
	private void serverNameChangeOK() {
		serverNameOK = serverName_edt.getText().toString().trim().length() > 0;
		connectBtnState();
	}

	/**
	 * Only a non-blank check; the PAC address is not parsed.
	 */
	private void pacChangeOK() {
		pacOK = pac_edt.getText().toString().trim().length() > 0;
		connectBtnState();
	}

	/**
	 * Eight trimmed characters are needed, and the error label shows for anything shorter,
	 * including an empty field. Example: "abc   " trims to three characters, so passwordOK is
	 * false and the label appears.
	 */
	private void passwordChangedOk() {
		String password = password_edt.getText().toString().trim();
		passwordOK = password.length() >= 8;
		if (password.length() < 8) {
			password_error_tv.setVisibility(View.VISIBLE);
		} else {
			password_error_tv.setVisibility(View.INVISIBLE);
		}
		connectBtnState();
	}



	/**********************************************切换静态 动态****************************************************************/
	private void netIPLayoutChange(int position) {
		// The position is stored in the adapter first because netIPSwitchOK and getParamets read
		// it there. Position 0 clears and hides the static fields so their flags reset; position 1
		// only reveals them and keeps any text.
		netIp_adapter.setSelectPosition(position);
		switch (position) {
			case 0:
				clearNetIPEdt();
				netIp_edts_layout.setVisibility(View.GONE);
				break;
			case 1:
				netIp_edts_layout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	/**********************************************切换代理****************************************************************/
	private void agentLayoutChange(int position) {
		// Position 0 clears both proxy groups. Positions 1 and 2 only swap which group is visible,
		// so text in the other group stays and getParamets still copies it.
		agent_adapter.setSelectPosition(position);
		switch (position) {
			case 0:
				clearHandAgentEdt();
				clearAutoAgentEdt();
				auto_agent_layout.setVisibility(View.GONE);
				hand_agent_layout.setVisibility(View.GONE);
				break;
			case 1:
				auto_agent_layout.setVisibility(View.GONE);
				hand_agent_layout.setVisibility(View.VISIBLE);
				break;
			case 2:
				auto_agent_layout.setVisibility(View.VISIBLE);
				hand_agent_layout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}



	/************************************************控制********************************************************/

	private void clearPasswordEdt() {
		password_edt.setText("");
		passwordOK = false;
	}

	private void clearAutoAgentEdt(){
		pac_edt.setText("");
		pacOK = false;
	}

	private void clearHandAgentEdt() {
		serverName_edt.setText("");
		serverPort_edt.setText("");
		bypassAgent_edt.setText("");
		serverNameOK = false;
		serverPortOK = false;
		bypassAgentOK = false;
	}

	private void clearNetIPEdt() {
		ipAddress_edt.setText("");
		gateway_edt.setText("");
		netstart_edt.setText("");
		domain1_edt.setText("");
		domain2_edt.setText("");
		// setText already fires the watchers, which set these flags from the empty text; the
		// explicit values repeat that, with domain2OK true because an empty second DNS field is
		// valid.
		ipAddressOK = false;
		gatewayOK = false;
		netstartOK = false;
		domain1OK = false;
		domain2OK = true;
	}

	//保存按钮 状态
	private void connectBtnState() {
		// Save needs a password of at least 8 trimmed characters unless the network is open. While
		// the advanced section is open, the selected proxy and IP modes must also validate.
		if (box_iv.isSelected()){
			boolean securitySwitchOK = securitySwitchOK();
			boolean agentSwitchOK = agentSwitchOK();
			boolean netIPSwitchOK = netIPSwitchOK();
			btn3.setEnabled(securitySwitchOK && agentSwitchOK && netIPSwitchOK);
		}else {
			boolean securitySwitchOK = securitySwitchOK();
			btn3.setEnabled(securitySwitchOK);
		}
	}

	/**
	 * Position 0 needs no fields; position 1 needs all five static-IP flags; any other position
	 * fails.
	 */
	private boolean netIPSwitchOK() {
		int netIpSelectPosition = netIp_adapter.getSelectPosition();
		Log.i(TAG, "connectBtnState: netIpSelectPosition:"+netIpSelectPosition);
			switch (netIpSelectPosition) {
				case 0:
					return true;
				case 1:
					return ipAddressOK && gatewayOK && netstartOK && domain1OK && domain2OK;
			}
		return false;
	}

	/**
	 * Any position other than the three known modes fails.
	 */
	private boolean agentSwitchOK() {
		int agentSelectPosition = agent_adapter.getSelectPosition();
		Log.i(TAG, "connectBtnState: agentSelectPosition:"+agentSelectPosition);
		switch (agentSelectPosition) {
			case 0:
				return true;
			case 1:
				// The bypass list is optional.
				return serverNameOK && serverPortOK;
			case 2:
				return pacOK;
		}
		return false;
	}

	/**
	 * The security type comes from the saved configuration; with no configuration, a valid
	 * password is the only way to pass.
	 */
	private boolean securitySwitchOK() {
			// An open network has no password to type.
			WifiConfiguration configuration = wifiBean.getWifiConfiguration();
			return passwordOK || (configuration != null && WifiManagerImpl.getSingleton().getSecurity(configuration) == WifiManagerImpl.SECURITY_NONE);
	}

	//holder view
	private void initView() {

		//title
		dialog_title = (TextView) view.findViewById(R.id.dialog_title);
		linearlayout_1 = (LinearLayout) view.findViewById(R.id.linearlayout_1);
		linearlayout_2 = (LinearLayout) view.findViewById(R.id.linearlayout_2);
		linearlayout_3 = (LinearLayout) view.findViewById(R.id.linearlayout_3);
		//btn1 cancel
		btn1 = (Button) view.findViewById(R.id.no_btn);
		//btn2 forget, hidden here
		Button btn2 = (Button) view.findViewById(R.id.forget_btn);
		//btn3 save, disabled by default
		btn3 = (Button) view.findViewById(R.id.ok_btn);
		// Save starts disabled. The password is never prefilled, so it stays disabled until a
		// valid password is typed, or for an open network until a field changes.
		btn3.setEnabled(false);

		//title text
		dialog_title.setText(R.string.dialog_modify_net_str);
		linearlayout_1.setVisibility(View.VISIBLE);
		linearlayout_2.setVisibility(View.GONE);
		linearlayout_3.setVisibility(View.VISIBLE);
		//btns set text
		btn1.setText(R.string.dialog_btn_canel);
		btn2.setVisibility(View.GONE);
		btn3.setText(R.string.dialog_btn_save);

		// Three read-only rows show the network name, its signal level as text, and its security
		// type.
		View item_10 = view.findViewById(R.id.item_1);
		View item_20 = view.findViewById(R.id.item_2);
		View item_30 = view.findViewById(R.id.item_3);
		TextView item_10_tv1 = (TextView) item_10.findViewById(R.id.dialog_item_iii_name);
		TextView item_10_tv2 = (TextView) item_10.findViewById(R.id.dialog_item_iii_content);
		TextView item_20_tv1 = (TextView) item_20.findViewById(R.id.dialog_item_iii_name);
		TextView item_20_tv2 = (TextView) item_20.findViewById(R.id.dialog_item_iii_content);
		TextView item_30_tv1 = (TextView) item_30.findViewById(R.id.dialog_item_iii_name);
		TextView item_30_tv2 = (TextView) item_30.findViewById(R.id.dialog_item_iii_content);
		ScanResult scanResult = wifiBean.getScanResult();
		item_10_tv1.setText(R.string.wlan_dialog_name1);
		item_10_tv2.setText(scanResult.SSID);
		item_20_tv1.setText(R.string.wifi_dialog_wifilevel);
		item_20_tv2.setText(WifiUtil.getWifiLevelString(context, scanResult.level));
		item_30_tv1.setText(R.string.wifi_dialog_mitype);
		WifiConfiguration wifiConfiguration = wifiBean.getWifiConfiguration();
		// Security comes from the saved configuration when there is one, otherwise from the scan
		// result's capability string.
		if (wifiConfiguration != null){
			item_30_tv2.setText(WifiUtil.getSecurity(context, wifiConfiguration));
		}else {
			item_30_tv2.setText(WifiUtil.getWifiCapabilities(context, scanResult.capabilities));
		}

		// All field groups are built here, before initListener, which needs every widget found in
		// these calls.
		initPasswordView();
		initExpertView();

		initAgentView();
		initNetIpView();
		initAutoHandAgentLayout();
		initPacEdtView();
		initServerNameEdtView();
		initServerPortEdtView();
		initByPassAgentEdtView();
		initNetIpEdtsLayout();
		initIpAddressEdtView();
		initGateWayEdtView();
		initNetStartEdtView();
		initDoMainEdtView1();
		initDoMainEdtView2();

	}

	private void initDoMainEdtView2() {
		View domain2_view = view.findViewById(R.id.dns2_view);
		TextView domain2_tv = domain2_view.findViewById(R.id.dialog_item_iii_tv);
		domain2_tv.setText(R.string.dialog_domain_name2);
		// The error label holds a red format message; errorViewsShowOrHide switches its
		// visibility.
		dns2_error_view = domain2_view.findViewById(R.id.dialog_item_iii_error_tv);
		dns2_error_view.setTextColor(Color.RED);
		dns2_error_view.setText(R.string.dialog_error_geshi_str);

		domain2_edt = (EditText) domain2_view.findViewById(R.id.dialog_item_iii_edt);
		domain2_edt.setHint("8.8.8.8");
		// The shared filter drops any insertion containing a character other than a digit or a
		// dot.
		domain2_edt.setFilters(inputFilters);
		domain2_edt.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
	}

	private void initDoMainEdtView1() {
		View domain1_view = view.findViewById(R.id.dns1_view);
		TextView domain1_tv = domain1_view.findViewById(R.id.dialog_item_iii_tv);
		domain1_tv.setText(R.string.dialog_domain_name1);
		dns1_error_view = domain1_view.findViewById(R.id.dialog_item_iii_error_tv);
		dns1_error_view.setTextColor(Color.RED);
		dns1_error_view.setText(R.string.dialog_error_geshi_str);

		domain1_edt = (EditText) domain1_view.findViewById(R.id.dialog_item_iii_edt);
		domain1_edt.setHint("8.8.8.8");
		// Same digit-and-dot filter as the other address fields.
		domain1_edt.setFilters(inputFilters);
		domain1_edt.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
	}

	private void initNetStartEdtView() {
		View netstart_view = view.findViewById(R.id.netstart_view);
		TextView netstart_tv = netstart_view.findViewById(R.id.dialog_item_iii_tv);
		netstart_tv.setText(R.string.dialog_netstart_lenght);
		netstart_error_view = netstart_view.findViewById(R.id.dialog_item_iii_error_tv);
		netstart_error_view.setTextColor(Color.RED);
		netstart_error_view.setText(R.string.dialog_error_geshi_str);

		netstart_edt = (EditText) netstart_view.findViewById(R.id.dialog_item_iii_edt);
		netstart_edt.setHint("24");
		// This field has no input filter, so netstartChangeOk and getParamets check its text with
		// a digits-only pattern.
		netstart_edt.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

	}

	private void initGateWayEdtView() {
		View gateway_view = view.findViewById(R.id.gateway_view);
		TextView gateway_tv = gateway_view.findViewById(R.id.dialog_item_iii_tv);
		gateway_tv.setText(R.string.dialog_gateway);
		gateway_error_view = gateway_view.findViewById(R.id.dialog_item_iii_error_tv);
		gateway_error_view.setTextColor(Color.RED);
		gateway_error_view.setText(R.string.dialog_error_geshi_str);

		gateway_edt = (EditText) gateway_view.findViewById(R.id.dialog_item_iii_edt);
		gateway_edt.setHint("192.168.1.1");
		// Same digit-and-dot filter as the other address fields.
		gateway_edt.setFilters(inputFilters);
		gateway_edt.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
	}

	private void initIpAddressEdtView() {
		View ipaddress_view = view.findViewById(R.id.ipaddress_view);
		TextView ipAddress_tv = ipaddress_view.findViewById(R.id.dialog_item_iii_tv);
		ipAddress_tv.setText(R.string.dialog_ip_address);
		ipAddress_error_view = ipaddress_view.findViewById(R.id.dialog_item_iii_error_tv);
		ipAddress_error_view.setTextColor(Color.RED);
		ipAddress_error_view.setText(R.string.dialog_error_geshi_str);

		ipAddress_edt = (EditText) ipaddress_view.findViewById(R.id.dialog_item_iii_edt);
		ipAddress_edt.setHint("196.168.1.128");
		// Same digit-and-dot filter as the other address fields.
		ipAddress_edt.setFilters(inputFilters);
		ipAddress_edt.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
	}

	/**
	 * The static-IP fields start hidden; netIPLayoutChange reveals them for position 1.
	 */
	private void initNetIpEdtsLayout() {
		netIp_edts_layout = (LinearLayout)view.findViewById(R.id.linearlayout_33);
		netIp_edts_layout.setVisibility(View.GONE);
	}

	private void initByPassAgentEdtView() {
		View bypassAgent_view = view.findViewById(R.id.passagent_view);
		TextView bypassAgent_tv = bypassAgent_view.findViewById(R.id.dialog_item_iii_tv);
		bypassAgent_tv.setText(R.string.dialog_bypass_agent);
		bypassAgent_edt = (EditText) bypassAgent_view.findViewById(R.id.dialog_item_iii_edt);
		bypassAgent_edt.setHint("example.com,mycomp.test.com,loca");
		// Free text; the hint shows the comma-separated form of the list.
		bypassAgent_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

	}

	private void initServerPortEdtView() {
		View serverPort_view = view.findViewById(R.id.serverport_view);
		TextView serverPort_tv = serverPort_view.findViewById(R.id.dialog_item_iii_tv);
		serverPort_tv.setText(R.string.dialog_server_port);
		serverPort_edt = (EditText) serverPort_view.findViewById(R.id.dialog_item_iii_edt);
		serverPort_edt.setHint("8080");
		// Typing is not filtered here; serverPortChangeOK rejects anything but one to five digits
		// in range.
		serverPort_edt.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

	}

	private void initServerNameEdtView() {
		View serverName_view = view.findViewById(R.id.servername_view);
		TextView serverName_tv = serverName_view.findViewById(R.id.dialog_item_iii_tv);
		serverName_tv.setText(R.string.dialog_server_name);
		serverName_edt = (EditText) serverName_view.findViewById(R.id.dialog_item_iii_edt);
		serverName_edt.setHint("proxy.example.com");
		serverName_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
	}

	private void initPacEdtView() {
		View pac_view = view.findViewById(R.id.pac_view);
		TextView pac_tv = pac_view.findViewById(R.id.dialog_item_iii_tv);
		pac_tv.setText(R.string.dialog_pac_address);
		pac_edt = (EditText) pac_view.findViewById(R.id.dialog_item_iii_edt);
		pac_edt.setHint("https://www.example.com/proxy.pac");
		pac_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

	}

	/**
	 * Both proxy groups start hidden; agentLayoutChange shows at most one of them, by position.
	 */
	private void initAutoHandAgentLayout() {
		auto_agent_layout = (LinearLayout)view.findViewById(R.id.linearlayout_31);
		hand_agent_layout = (LinearLayout)view.findViewById(R.id.linearlayout_32);
		auto_agent_layout.setVisibility(View.GONE);
		hand_agent_layout.setVisibility(View.GONE);
	}

	/**
	 * The IP mode row starts at position 0 and stays hidden until clickShowHeightSet opens the
	 * advanced section.
	 */
	private void initNetIpView() {
		netIp_layout = (LinearLayout) view.findViewById(R.id.item_root_9);
		View netIp_view = view.findViewById(R.id.netip_view);
		TextView netIp_tv = netIp_view.findViewById(R.id.dialog_item_ii_tv);
		netIp_tv.setText(R.string.dialog_net_ip_str);
		netIp_spinner = (Spinner) netIp_view.findViewById(R.id.dialog_item_ii_spinner);
		netIp_adapter = new SpinnerAdapter(context, context.getResources().getStringArray(R.array.ip_types));
		netIp_spinner.setAdapter(netIp_adapter);
		netIp_spinner.setSelection(0);
		netIp_layout.setVisibility(View.GONE);
	}

	private void initAgentView() {
		//代理
		agent_layout = (LinearLayout) view.findViewById(R.id.item_root_8);
		View agent_view = view.findViewById(R.id.agent_view);
		TextView agent_tv = agent_view.findViewById(R.id.dialog_item_ii_tv);
		agent_tv.setText(R.string.dialog_agent_str);
		agent_spinner = (Spinner) agent_view.findViewById(R.id.dialog_item_ii_spinner);
		agent_adapter = new SpinnerAdapter(context, context.getResources().getStringArray(R.array.agent_arrs));
		agent_spinner.setAdapter(agent_adapter);
		agent_spinner.setSelection(0);
		agent_layout.setVisibility(View.GONE);
	}

	private void initExpertView() {
		//高级设置
		show_setting_layout = (LinearLayout) view.findViewById(R.id.item_root_7);
		box_iv = (ImageView) view.findViewById(R.id.box_iv);
		box_iv.setSelected(false);
	}

	private void initPasswordView() {
		//密码
		View password_view = view.findViewById(R.id.password_view);
		TextView password_tv = password_view.findViewById(R.id.dialog_item_i_tv);
		password_tv.setText(R.string.wifi_dialog_setpassword);
		password_edt = (EditText) password_view.findViewById(R.id.dialog_item_i_edt);
		password_icon = (ImageView) password_view.findViewById(R.id.password_iv);
		password_error_tv = (TextView) password_view.findViewById(R.id.dialog_item_i_error_tv);
		EditUtil.restorePasswordIconVisibility(password_edt, false);
		password_icon.setSelected(false);
		password_icon.setVisibility(View.VISIBLE);
		password_error_tv.setVisibility(View.INVISIBLE);
	}

	@Override
	protected View getView() {
		// Inflates once with no parent and caches the result, so every later call returns the same
		// view tree.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.wifi_dialog_layout, null);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.no_btn:
				// Cancel notifies the listener when one is set, and the dialog is dismissed either
				// way.
				if (onButtonClickListenner != null) {
					onButtonClickListenner.onCancel();
				}
				dismiss();
				break;
			case R.id.ok_btn:
				// Saving happens only when a listener is registered and the network has a saved
				// configuration; otherwise the dialog just closes.
				if (onButtonClickListenner != null) {
					if (wifiBean.getWifiConfiguration() != null){
						WifiConfig wifiConfig = getParamets();
						// WifiManagerImpl converts the dialog's WifiConfig into a
						// WifiConfiguration, which replaces the one on the bean before the bean
						// goes to onSave.
						WifiConfiguration wifiConfig1 = WifiManagerImpl.getSingleton().getWifiConfiguration(wifiConfig);
						wifiBean.setWifiConfiguration(wifiConfig1);
						onButtonClickListenner.onSave(wifiBean);
					}

				}
				dismiss();
				break;

			case R.id.item_root_7:
				clickShowHeightSet();
				break;
			case R.id.password_iv:
				// The icon's selected state flips together with the field's visibility so the two
				// stay in step.
				boolean isPasswordSelected = password_icon.isSelected();
				EditUtil.restorePasswordIconVisibility(password_edt,!isPasswordSelected);
				password_icon.setSelected(!isPasswordSelected);
				break;
		}
	}


	/******************************************折叠全部组件 或 打开全部组件****************************/
	private void clickShowHeightSet() {
		// Toggles the advanced section. Closing also resets both modes to 0 and calls the
		// layout-change methods directly, which clears every proxy and static-IP field and updates
		// the adapter positions at once, so the connectBtnState that follows already sees
		// positions 0.
		boolean isHeightSet = box_iv.isSelected();
		box_iv.setSelected(!isHeightSet);
		if (!isHeightSet) {
			netIp_layout.setVisibility(View.VISIBLE);
			agent_layout.setVisibility(View.VISIBLE);
		} else {
			agent_spinner.setSelection(0);
			netIp_spinner.setSelection(0);
			agentLayoutChange(0);
			netIPLayoutChange(0);
			netIp_layout.setVisibility(View.GONE);
			agent_layout.setVisibility(View.GONE);
		}
		connectBtnState();
	}

	private InputFilter[] inputFilters = {new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			String speStr = "";
			for (int i = start; i < end; i++) {
				if (!Character.isDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals(".")) {
					return speStr;
				}
			}
			return null;
		}
	}};

	/**
	 * Copies every field into a new WifiConfig whatever the selected modes, so values from hidden
	 * groups go along; the two mode positions come from the adapters. Security comes from the
	 * saved configuration or else from the scan capabilities, as in initView.
	 */
	private WifiConfig getParamets() {
		WifiConfig wifiConfig = new WifiConfig();
		ScanResult scanResult = wifiBean.getScanResult();
		wifiConfig.setSsid(scanResult.SSID);
		WifiConfiguration wifiConfiguration = wifiBean.getWifiConfiguration();
		if (wifiConfiguration != null){
			wifiConfig.setSecurity(WifiManagerImpl.getSingleton().getSecurity(wifiConfiguration));
		}else {
			wifiConfig.setSecurity(WifiManagerImpl.getSingleton().getSecurityFromCapabilities(scanResult.capabilities));
		}
		wifiConfig.setPassword(password_edt.getText().toString().trim());
		wifiConfig.setProxySelectedPosition(agent_adapter.getSelectPosition());
		wifiConfig.setmIpAssignment(netIp_adapter.getSelectPosition());
		wifiConfig.setHost(serverName_edt.getText().toString().trim());
		wifiConfig.setPortStr(serverPort_edt.getText().toString().trim());
		wifiConfig.setExclusionList(bypassAgent_edt.getText().toString().trim());
		wifiConfig.setUriSequence(pac_edt.getText().toString().trim());
		wifiConfig.setIpAddr(ipAddress_edt.getText().toString().trim());
		wifiConfig.setGateway(gateway_edt.getText().toString().trim());

		// A prefix length that is not all digits falls back to 24. Example: "" gives 24 and "16"
		// gives 16.
		String netstart_lenght = netstart_edt.getText().toString().trim();
		if (netstart_lenght != null && netstart_lenght.matches("\\d+") ) {
			wifiConfig.setNetworkPrefixLength( Integer.parseInt(netstart_lenght));
		}else {
			wifiConfig.setNetworkPrefixLength(24);
		}
		wifiConfig.setmDns1(domain1_edt.getText().toString().trim());
		wifiConfig.setmDns2(domain2_edt.getText().toString().trim());
		// The existing saved configuration travels with the new values.
		if (wifiBean != null) {
			wifiConfig.setSavedConfig(wifiBean.getWifiConfiguration());
		}
		return wifiConfig;
	}

	/*************************************click listenner****************************************/
	public OnButtonClickListenner onButtonClickListenner;

	/**
	 * Button callbacks: onCancel for cancel, and onSave with the bean whose configuration has just
	 * been replaced.
	 */
	public interface OnButtonClickListenner {
		void onCancel();

		void onSave(WifiBean wifiBean);

	}

	/**
	 * Returns the dialog so the call can be chained after construction.
	 */
	public WifiModifyDialog setOnButtonClickListenner(OnButtonClickListenner onButtonClickListenner) {
		this.onButtonClickListenner = onButtonClickListenner;
		return this;
	}

	@Override
	protected int getDialogStyleId() {
		return R.style.common_dialog_style;
	}

}
