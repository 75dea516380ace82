package com.torvevex.belangerrecycling.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/*
** Sends a request to the web service and returns its reply in the form the server entities read:
** status is the HTTP code, message the reply's message, and the reply itself is both
** response_data and error_stream, so whichever the caller reads for that status is there.
 */
public class WebServiceReader {

    public static final int STATUS_OK = HttpURLConnection.HTTP_OK;
    public static final int UNAUTHORIZED = HttpURLConnection.HTTP_UNAUTHORIZED;

    private static final int TIMEOUT_MILLIS = 30000;

    /**
     * Sends params as a form body for POST, or as the query string otherwise. Throws when the
     * server can't be reached or its reply is not JSON.
     */
    public JSONObject REQUEST_HTTP_HEADERS(String method, String url, Map<String, String> headers,
                                           Map<String, String> params) throws IOException, JSONException {
        String form = encode(params);
        boolean post = "POST".equals(method);
        if (!post && !form.isEmpty()) {
            url = url + "?" + form;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (post) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
        int status = connection.getResponseCode();
        InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
        String body = in == null ? "" : read(in);
        connection.disconnect();

        JSONObject reply = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        JSONObject result = new JSONObject();
        result.put("status", status);
        result.put("message", reply.optString("message"));
        result.put("response_data", reply);
        result.put("error_stream", reply);
        return result;
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            String value = param.getValue() == null ? "" : param.getValue();
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return form.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
