/*
 * Pairs a template id with its content and can report whether both are present.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

import android.text.TextUtils;

public class Template {

    public String templateContent;

    public String templateId;

    public String getTemplateContent() {
        return templateContent;
    }

    public String getTemplateId() {
        return templateId;
    }

    /**
     * True only when both strings are non-empty; TextUtils.isEmpty treats null and "" alike, so an
     * id with empty content, or content with a null id, is invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(templateId) && !TextUtils.isEmpty(templateContent);
    }

    public void setTemplateContent(String templateContent) {
        this.templateContent = templateContent;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
