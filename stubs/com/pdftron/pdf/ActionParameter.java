/* Stand-in for PDFTron's com.pdftron.pdf.ActionParameter (PDFTron is not served here): the action of a tapped link. */
package com.pdftron.pdf;

public class ActionParameter {
    private final Action mAction;

    public ActionParameter(Action action) {
        mAction = action;
    }

    public Action getAction() {
        return mAction;
    }
}
