package com.torvevex.belangerrecycling.entities.response;

/**
 * Where the exported PDF can be fetched, and its file name.
 */
public class PDFData {

    private String pdfURL;
    private String pdfType;

    public String getPdfURL() {
        return pdfURL;
    }

    public String getPdfType() {
        return pdfType;
    }
}
