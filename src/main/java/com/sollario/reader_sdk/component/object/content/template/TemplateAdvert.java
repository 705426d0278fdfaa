/*
 * Serializable advert placement on a template: id, type, format and section strings, plus a map
 * from string keys to TemplateAdvertConfig. The getter and setter hand over the map itself, not a
 * copy, so a change made through either side is seen by both.
 */
package com.sollario.reader_sdk.component.object.content.template;

import java.io.Serializable;
import java.util.HashMap;

/** An advert placed on a template page, with its config per orientation. */
public class TemplateAdvert implements Serializable {
    private String id;
    private String type;
    private String format;
    private String section;
    /**
     * Null until set; getOrientation returns this same map instance.
     */
    private HashMap<String, TemplateAdvertConfig> orientation;

    public TemplateAdvert() {
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(final String format) {
        this.format = format;
    }

    public String getSection() {
        return section;
    }

    public void setSection(final String section) {
        this.section = section;
    }

    public HashMap<String, TemplateAdvertConfig> getOrientation() {
        return orientation;
    }

    public void setOrientation(final HashMap<String, TemplateAdvertConfig> orientation) {
        this.orientation = orientation;
    }
}
