/* Stand-in for PDFTron's com.pdftron.pdf.utils.ActionUtils (PDFTron is not served here): holds the callback that
 * may take over a tapped link's action (PDFViewCtrl asks it first). */
package com.pdftron.pdf.utils;

import com.pdftron.pdf.ActionParameter;
import com.pdftron.pdf.PDFViewCtrl;

public class ActionUtils {
    public interface ActionInterceptCallback {
        boolean onInterceptExecuteAction(ActionParameter param, PDFViewCtrl ctrl);
    }

    private static final ActionUtils sInstance = new ActionUtils();
    private ActionInterceptCallback mCallback;

    public static ActionUtils getInstance() {
        return sInstance;
    }

    public void setActionInterceptCallback(ActionInterceptCallback callback) {
        mCallback = callback;
    }

    public ActionInterceptCallback getActionInterceptCallback() {
        return mCallback;
    }
}
