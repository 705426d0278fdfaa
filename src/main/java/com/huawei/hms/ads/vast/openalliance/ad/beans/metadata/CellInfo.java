package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

import android.util.Pair;

import com.huawei.hms.ads.vast.w1;

/**
 * Base station information
 */
public class CellInfo {

    /**
     * Mobile country code (MCC) of the current base station.
     */
    @w1
    public String mcc;

    /**
     * Mobile network code (MNC) of the current base station.
     */
    @w1
    public String mnc;

    /**
     * The type of cell network.
     */
    @w1
    public int networkType;

    /**
     * Obtain the MCC code
     *
     * @return MCC code
     */
    public String getMcc() {
        return mcc;
    }

    /**
     * Obtain the MNC code
     *
     * @return MNC code
     */
    public String getMnc() {
        return mnc;
    }

    public int getNetworkType() {
        return networkType;
    }

    /**
     * Load base station information
     * @param pair
     */
    public void loadCellInfo(Pair<Integer, Pair<String, String>> pair) {
        if(pair==null){
            return;
        }
        if(pair.first!=null){
            networkType = pair.first;
        }
        if(pair.second!=null){
            // Inner values are copied as given, so a null member of a non-null inner pair
            // overwrites the stored code with null.
            mcc = pair.second.first;
            mnc = pair.second.second;
        }
    }

    /**
     * Configure the MCC code
     *
     * @param mcc MCC
     */
    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    /**
     * Configure the MNC code
     *
     * @param mnc MNC
     */
    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    /**
     * Configure the type of cell network
     *
     * @param networkType Network type.
     */
    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public CellInfo() {
    }

    public CellInfo(String mcc, String mnc, int networkType) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.networkType = networkType;
    }
}
