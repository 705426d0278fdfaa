package com.sollario.reader_sdk.component.object.config;

import java.io.Serializable;

/** Corner radii (dp) of a bar's background. */
public class PSRadiusStyle implements Serializable {
    public int topLeft;
    public int topRight;
    public int bottomLeft;
    public int bottomRight;

    public PSRadiusStyle() {
    }
}
