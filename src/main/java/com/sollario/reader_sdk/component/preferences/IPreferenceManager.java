/*
 * Stores the last edition viewed and the date picker choices, each choice kept under its picker
 * id.
 */
package com.sollario.reader_sdk.component.preferences;

import com.sollario.reader_sdk.component.object.misc.DatePickerSetting;

import java.util.Map;

public interface IPreferenceManager {
    String getLastViewedEdition();

    void setLastViewedEdition(String editionGuid);

    /**
     * Sets the choices for several pickers at once.
     */
    void setDatePickerValues(Map<String, DatePickerSetting> datePickerValues);

    void setDatePickerValue(String pickerId, DatePickerSetting pickerValue);

    DatePickerSetting getDatePickerValue(String pickerId);
}
