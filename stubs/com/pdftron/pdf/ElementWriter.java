/* Stand-in for PDFTron's com.pdftron.pdf.ElementWriter (PDFTron is not served here): writes elements into a form
 * object (the result carries no drawing). */
package com.pdftron.pdf;

import com.pdftron.sdf.Obj;

public class ElementWriter {
    public void begin(PDFDoc doc) {
    }

    public void writeElement(Element element) {
    }

    public Obj end() {
        return new Obj();
    }

    public void destroy() {
    }
}
