/*
 * Keeps the last viewed edition guid and the date picker settings in the internal preference file.
 * The date picker settings are stored as one Gson-encoded JSON string of a map from picker id to
 * setting. Passing null to a setter removes the stored key instead of writing it.
 */
package com.sollario.reader_sdk.component.preferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.misc.DatePickerSetting;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PSPreferenceManager extends BaseManager implements IPreferenceManager {

    private static final String TAG = "PS_PSPreferenceManager";

    public PSPreferenceManager(IReaderManager readerManager) {
        super(readerManager);
    }

    @Override
    public String getLastViewedEdition() {
        return ReaderPreferences.getInternalPrefs().getString("lastViewedEdition", null);
    }

    @Override
    public void setLastViewedEdition(String editionGuid) {
        // Null clears the entry, so getLastViewedEdition then returns null.
        if (editionGuid == null) {
            ReaderPreferences.removeInternalPref("lastViewedEdition");
        } else {
            ReaderPreferences.addInternalPref("lastViewedEdition", editionGuid);
        }
    }

    @Override
    public void setDatePickerValues(Map<String, DatePickerSetting> datePickerValues) {
        final Gson gson = new GsonBuilder().create();
        if (datePickerValues == null) {
            ReaderPreferences.removeInternalPref("datePickerValues");
        } else {
            // The whole map is rewritten under one key; an empty map is stored as "{}" rather than
            // removed.
            ReaderPreferences.addInternalPref("datePickerValues", gson.toJson(datePickerValues));
        }
    }

    @Override
    public void setDatePickerValue(String pickerId, DatePickerSetting pickerValue) {
        // Read-modify-write: the stored map is decoded, one entry is changed and the whole map is
        // written back, so the other pickers' settings survive.
        Map<String, DatePickerSetting> datePickerValues = null;
        final String jsonPickerValues = ReaderPreferences.getInternalPrefs().getString("datePickerValues", null);
        if (jsonPickerValues != null) {
            final Gson gson = new GsonBuilder().create();
            // The TypeToken keeps the generic map type, so Gson builds DatePickerSetting values
            // rather than plain maps.
            final Type type = new TypeToken<Map<String, DatePickerSetting>>() {
            }.getType();
            datePickerValues = gson.fromJson(jsonPickerValues, type);
        }
        if (datePickerValues == null) {
            datePickerValues = new HashMap<>();
        }
        // A null value removes only this picker; removing an absent id leaves the map unchanged
        // but still rewrites it.
        if (pickerValue == null) {
            datePickerValues.remove(pickerId);
        } else {
            datePickerValues.put(pickerId, pickerValue);
        }
        setDatePickerValues(datePickerValues);
    }

    @Override
    public DatePickerSetting getDatePickerValue(String pickerId) {
        // Stays null when nothing is stored yet or the picker id has no entry.
        DatePickerSetting result = null;
        final String jsonPickerValues = ReaderPreferences.getInternalPrefs().getString("datePickerValues", null);
        if (jsonPickerValues != null) {
            final Gson gson = new GsonBuilder().create();
            final Type type = new TypeToken<Map<String, DatePickerSetting>>() {
            }.getType();
            Map<String, DatePickerSetting> datePickerValues = gson.fromJson(jsonPickerValues, type);
            result = datePickerValues.get(pickerId);
        }
        return result;
    }
}
