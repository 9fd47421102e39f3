package com.talrarex.systemsetting.networksetting.view;

import com.talrarex.systemsetting.common.bean.WifiBean;
import com.talrarex.systemsetting.networksetting.model.WifiModel;

/**
 * 网络设置回调接口
 */
public interface INetworkListener {
	
	/**
	 * 以太网关闭
	 */
	void ethernetClose();
	
	/**
	 * 以太网打开
	 */
	void ethernetOpen();
	
	/**
	 * 以太网手动模式打开
	 */
	void manualEthernetOpen();
	
	/**
	 * 以太网DHCP模式打开
	 */
	void dhcpEthernetOpen();
	
	/**
	 * 以太网PPPoE模式打开
	 */
	void pppoeEthernetOpen();
	
	/**
	 * 设置当前网络状态
	 */
	void setEthernetConnectState(String dhcpState,String manualState,String pppoeState);
	
	/**
	 * wifi打开
	 */
	void wifiOpen();
	/**
	 * wifi关闭
	 */
	void wifiClose();
	/**
	 * wifi Ap打开
	 */
	void wifiAPOpen();
	/**
	 * wifi Ap关闭
	 */
	void wifiAPClose();
	
	/**
	 * 提交当前扫描到的wifi列表
	 */
	void setWifiList(WifiModel wifimodel);
	/**
	 * 扫描结束
	 * @param num 总个数
	 */
	void wifiScanEnd(int num);
	
	/**
	 * 扫描开始
	 */
	void wifiScanStart();
	
	/**
	 * 删除单个wifi
	 */
     void removeItemWifi(WifiBean info);
}
