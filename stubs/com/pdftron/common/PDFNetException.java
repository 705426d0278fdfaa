/* Stand-in for PDFTron's com.pdftron.common.PDFNetException (PDFTron is not served here): the checked error of
 * the PDF calls, naming the function that raised it. */
package com.pdftron.common;

public class PDFNetException extends Exception {
    private final String mFunction;

    public PDFNetException(String message, String function) {
        super(message);
        mFunction = function;
    }

    public String getFunction() {
        return mFunction;
    }
}
