/* Stand-in for PDFTron's com.pdftron.pdf.tools.CustomRelativeLayout (PDFTron is not served here): a layout placed
 * over a rectangle of a page of a PDFViewCtrl (which lays it out there). */
package com.pdftron.pdf.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.Rect;

public class CustomRelativeLayout extends RelativeLayout {
    private Rect mRect;
    private int mPageNum;

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRect(PDFViewCtrl ctrl, Rect rect, int pageNum) {
        mRect = rect;
        mPageNum = pageNum;
        requestLayout();
    }

    public Rect getRect() {
        return mRect;
    }

    public int getPageNum() {
        return mPageNum;
    }
}
