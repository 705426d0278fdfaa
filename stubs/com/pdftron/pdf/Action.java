/* Stand-in for PDFTron's com.pdftron.pdf.Action (PDFTron is not served here): a URI action, its URI kept in its
 * SDF dictionary under "URI". */
package com.pdftron.pdf;

import com.pdftron.sdf.Obj;

public class Action {
    public static final int e_URI = 5;

    private final int mType;
    private final Obj mSDFObj = new Obj();

    private Action(int type) {
        mType = type;
    }

    public static Action createURI(PDFDoc doc, String uri) {
        Action action = new Action(e_URI);
        action.mSDFObj.put("URI", new Obj(uri));
        return action;
    }

    public int getType() {
        return mType;
    }

    /**
     * Always true here; PDFTron's checks its underlying object.
     */
    public boolean isValid() {
        return true;
    }

    public Obj getSDFObj() {
        return mSDFObj;
    }
}
