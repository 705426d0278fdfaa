package com.huawei.hms.ads.vast.domain;

import com.huawei.hms.ads.vast.adapter.version.VastVersion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The VAST versions in which a model field exists.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface SupportVastVersion {
    VastVersion[] value();
}
