/*
 * Fills the network description from system services, all in the constructor. It first sets the
 * connection type from the active network, then reads the carrier name and cell codes from
 * telephony.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The network part of an ad request: connection type (0 unknown, 1 Wi-Fi, 2 mobile, 3 ethernet), carrier and the
 * serving cell's country and network codes (left out when tracking is limited).
 */
public class Network {
    public int type;
    public String carrier;
    public List<CellInfo> cellInfo = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public Network(Context context, boolean limitTracking) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(
            Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        // With no active network, or one that is not connected, type keeps its default of 0.
        if (info != null && info.isConnected()) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    type = 1;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    type = 2;
                    break;
                case ConnectivityManager.TYPE_ETHERNET:
                    type = 3;
                    break;
                // Other connection types, such as Bluetooth or VPN, also map to 0.
                default:
                    type = 0;
            }
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a TelephonyManager, carrier stays null and cellInfo stays empty, while the type
        // set above is kept.
        if (telephony == null) {
            return;
        }
        carrier = telephony.getNetworkOperatorName();
        String operator = telephony.getNetworkOperator();
        // The operator string is split after its third character, so "46001" gives "460" and "01".
        // Strings of three characters or fewer, or limited tracking, add no entry. The connection
        // type is passed along with the two codes.
        if (!limitTracking && operator != null && operator.length() > 3) {
            cellInfo.add(new CellInfo(operator.substring(0, 3), operator.substring(3), type));
        }
    }
}
