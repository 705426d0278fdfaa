/*
 * Serializable config holder of one default item state, defaultsItemState.
 */
package com.sollario.reader_sdk.component.object.config;

import java.io.Serializable;

public class PSConfigDefaults implements Serializable {
    public PSConfigItemState defaultsItemState;

    public PSConfigDefaults() {
    }
}
