/*
 * Base advert manager. Its constructor calls the subclass's init with the Application before
 * subclass field initializers run. Request extras default to an empty Bundle.
 */
package com.sollario.reader_sdk.component.advert;

import android.app.Application;
import android.os.Bundle;

public abstract class PSAdvertManager implements IAdvertManager {

    private static final String TAG = "PS_PSAdvertManager";

    public PSAdvertManager(final Application application) {
        init(application);
    }

    public abstract void init(final Application application);

    @Override
    public Bundle getRequestExtras() {
        return new Bundle();
    }
}
