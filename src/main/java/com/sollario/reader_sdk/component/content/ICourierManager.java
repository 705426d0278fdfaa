/*
 * Hands objects between Android components inside a Bundle or an Intent under a courier ID, with
 * an optional argument name for the extra; the obtain methods read the object back from the same
 * kind of container, optionally by that name.
 */
package com.sollario.reader_sdk.component.content;

import android.content.Intent;
import android.os.Bundle;

public interface ICourierManager {
    void passObjectViaBundle(Bundle bundle, Object obj, String courierID);

    void passObjectViaBundle(Bundle bundle, Object obj, String courierID, String courierArgName);

    void passObjectViaIntent(Intent intent, Object obj, String courierID);

    void passObjectViaIntent(Intent intent, Object obj, String courierID, String courierArgName);

    Object obtainObjectFromBundle(Bundle bundle);

    Object obtainObjectFromBundle(Bundle bundle, String courierArgName);

    Object obtainObjectFromIntent(Intent intent);

    Object obtainObjectFromIntent(Intent intent, String courierArgName);
}
