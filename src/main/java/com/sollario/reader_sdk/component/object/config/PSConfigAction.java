/*
 * Holds a config action: a name and a map of arguments. It can be serialized and cloned.
 */
package com.sollario.reader_sdk.component.object.config;

import java.io.Serializable;
import java.util.HashMap;

/** An action named in the config, with its arguments. */
public class PSConfigAction implements Serializable, Cloneable {
    public String name;
    public HashMap<String, Object> args;

    public PSConfigAction() {
    }

    @Override
    public PSConfigAction clone() {
        try {
            PSConfigAction copy = (PSConfigAction) super.clone();
            // The clone gets its own map, so putting or removing keys on it leaves the original's
            // map alone; the values are shared, and a null map stays null.
            copy.args = args != null ? new HashMap<>(args) : null;
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen: the class implements Cloneable, so super.clone does not throw here.
            throw new AssertionError(e);
        }
    }
}
