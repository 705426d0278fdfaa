/* Stand-in for PDFTron's com.pdftron.sdf.SDFDoc (PDFTron is not served here): only its save modes. */
package com.pdftron.sdf;

public class SDFDoc {
    public enum SaveMode { INCREMENTAL, REMOVE_UNUSED, LINEARIZED }
}
