/*
 * Holds the address, name and bond state of one Bluetooth device, and orders devices by bond state
 * so that higher states sort first.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

import android.text.TextUtils;

import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;

/**
 * BluetoothInfo context
 */
public class BluetoothInfo implements Comparable<Object>{
    /**
     * Address
     */
    public String address;

    /**
     * Name
     */
    public String name;

    /**
     * Bond state
     */
    public int bondState = 0;

    @Override
    public int compareTo(Object o) {
        if(!(o instanceof  BluetoothInfo)){
            return -1;
        }
        // Subtracts this state from the other's, so for this 10 and other 12 the result is 2 and
        // this device sorts after the other; a non-BluetoothInfo argument always yields -1.
        return ((BluetoothInfo)o).bondState - bondState;

    }

    public String getAddress() {
        return address;
    }

    public Integer getBondState() {
        return bondState;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The Integer argument is unboxed into the int field, so null throws NullPointerException.
     */
    public void setBondState(Integer bondState) {
        this.bondState = bondState;
    }

    public void setName(String name) {
        if (TextUtils.isEmpty(name)){
            this.name = "";
        }
        this.name = StringUtils.formatInput(name);
    }

}
