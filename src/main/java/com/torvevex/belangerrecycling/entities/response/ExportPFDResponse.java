package com.torvevex.belangerrecycling.entities.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope for the export-PDF reply: status is the HTTP code and response_data the server's
 * body, whose data names the PDF.
 */
public class ExportPFDResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    @SerializedName("response_data")
    private PDFResponse pdfResponse;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public PDFResponse getPdfResponse() {
        return pdfResponse;
    }

    public static class PDFResponse {

        @SerializedName("data")
        private PDFData data;

        public PDFData getData() {
            return data;
        }
    }
}
