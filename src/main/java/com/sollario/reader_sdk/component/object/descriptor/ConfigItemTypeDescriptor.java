/*
 * Defines string keys naming config item kinds (text, image, text2, page-number spinner, search)
 * and wraps an integer item type fixed at construction; the source-retained annotation has no
 * members.
 */
package com.sollario.reader_sdk.component.object.descriptor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConfigItemTypeDescriptor {
    public static final String TEXT = "text";
    public static final String IMAGE = "image";
    public static final String TEXT2 = "text2";
    public static final String PAGE_NUMBER_SPINNER = "pageNumberSpinner";
    public static final String SEARCH = "search";

    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentItemTypeDef {
    }

    private final int mItemType;

    public ConfigItemTypeDescriptor(int itemType) {
        mItemType = itemType;
    }

}
