package com.torvevex.belangerrecycling.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torvevex.belangerrecycling.app.BalengerRecyclingApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/*
**  This Class is used for randomly multiple methods
 */
public class Util {

    private static Util util;
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";

    /**
     * The instance is created lazily on first call and shared afterwards.
     */
    public static Util getInstance() {
        if (util == null) {
            util = new Util();
        }
        return util;
    }

    /*
    ** As the method name define that method is used for getting network status
     */
    public synchronized boolean isNetAvailable(Context context) {
        // This returns false when there is no connectivity service or no network info. Otherwise
        // it returns true if any network is in the CONNECTED state.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null)
            return false;
        NetworkInfo[] netInfo = connManager.getAllNetworkInfo();
        boolean isConnected = false;
        if (netInfo != null)
            for (int i = 0; i < netInfo.length; i++)
                if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                    isConnected = true;
        return isConnected;
    }

    /*
    ** Get Soft keyboard on activity
     */
    public void showKeyboard(Activity activity) {
        // This does nothing when no view has focus, because there is no view to show it for.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(activity.getCurrentFocus(), 0);
        }
    }

    /*
    ** Hiding soft keyboard
     */
    public void hideKeyboard(Activity mActivity) {
        View view = mActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /*
    ** Decode url in UTF_8 format
     */
    public static String decodeUrl(String Url) {
        // Only UnsupportedEncodingException is caught, so this returns null only in that case. A
        // null input still throws.
        try {
            Url = URLDecoder.decode(Url, "UTF-8");
            return Url;
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        return null;
    }

    /*
    ** Encode url in UTF_8 format
     */
    public static String encodeUrl(String Url) {
        // URLEncoder also escapes ':' and '/', and turns spaces into '+', so pass a single query
        // value, not a whole URL.
        try {
            Url = URLEncoder.encode(Url, "UTF-8");
            return Url;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;

    }


    /*
    **  Encode plain text to Base64 Encode
     */
    public static String Base64encode(String string) {
        // getBytes() uses the platform default charset. Base64.DEFAULT wraps lines and ends the
        // output with a newline. Any exception, including null input, yields null.
        String encoded;
        try {
            encoded = Base64.encodeToString(string.getBytes(), Base64.DEFAULT);
            return encoded;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /*
    ** Decode Base64 encoded content to plain text
     */
    public static String Base64decode(String string) {
        // Input that is not valid Base64 throws IllegalArgumentException, which is caught here, so
        // the method returns null.
        String decoded;
        try {
            decoded = new String(Base64.decode(string.getBytes(), Base64.DEFAULT));
            return decoded;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /*
    ** Getting version no of the application
     */
    public String getVersionNo(Activity activity) {
        // This returns "" if the package lookup fails.
        String versionName = "";
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /*
    ** Hide Soft keyboard
     */
    public static void hideSoftKeyboard(Activity activity) {
        // This works like hideKeyboard, but any exception is logged instead of thrown.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (activity.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    ** Getting screen width
     */
    public static int getScreenWidth() {
        // These are the system display metrics in raw pixels, not density-independent units.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /*
    ** Getting screen height
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /*
    ** Resizing bitmap image
     */
    public static Bitmap getResizedBitmap(Context context, Uri uri) throws IOException {
        // The shorter side is kept at or above this value when the source is large enough. Smaller
        // images decode at full size. Content that is not an image gives null.
        final int REQUIRED_SIZE = 1500;

        return decodeUri(context, uri, REQUIRED_SIZE);
    }

    private static Bitmap decodeUri(Context c, Uri uri, final int requiredSize) throws IOException {

        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels. The stream is
        // consumed, so the second decode opens the URI again. Each stream is closed after its
        // decode.
        o.inJustDecodeBounds = true;
        try (InputStream in = c.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, o);
        }

        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;

        Log.d("Image", "Actual Size: " + width_tmp + "x" + height_tmp);

        // This halves while both halves would stay at least requiredSize, so scale is a power of
        // two. For example, 4000x3000 gives 2000x1500 and a scale of 2, because 1000 < 1500 stops
        // the loop.
        while (true) {
            if (width_tmp / 2 < requiredSize
                    || height_tmp / 2 < requiredSize) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        Log.d("Image", "Resized Size: " + width_tmp + "x" + height_tmp);

        // decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        Bitmap b;
        try (InputStream in = c.getContentResolver().openInputStream(uri)) {
            b = BitmapFactory.decodeStream(in, null, o2);
        }
        if (b == null) {
            return null;
        }


        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The bitmap is re-encoded as JPEG at quality 50 and decoded again. The returned bitmap
        // therefore carries the compression loss and has no alpha channel.
        b.compress(Bitmap.CompressFormat.JPEG, 50, out);
        Bitmap decoded = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));

        return decoded;
    }

    /*
    **Method is used for adding mandatory symbol at end of hint
     */
    public static void addMandatorySymbol(EditText editText) {
        // The EditText must have a hint. Calling this twice appends a second asterisk.
        String email = editText.getHint().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(email);
        int start = builder.length();
        builder.append("*");
        int end = builder.length();

        // Only the appended "*" is coloured red, and the hint text keeps its colour.
        builder.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(builder);
    }

    /*
    ** Method is used for clearing data from shared preference
     */
    public static void clearUserPref() {
        // Values are overwritten with empty strings rather than removed. The device token is left
        // untouched.
        SharedPrefrenceUtil.setPrefrence(BalengerRecyclingApp.getContext(), Constants.SHAR_PREF_AUTH_CODE, "");
        SharedPrefrenceUtil.setPrefrence(BalengerRecyclingApp.getContext(), Constants.SHAR_PREF_ACCESS_TOKEN, "");
        SharedPrefrenceUtil.setPrefrence(BalengerRecyclingApp.getContext(), Constants.SHAR_PREF_USER_ID, "");
    }

    /*
    ** Method is used for calling on phone number of the user
     */
    public static void call(Activity activity, String number) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed. Any failure, such as having no dialer app, is silently ignored.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + number));
            activity.startActivity(callIntent);
        } catch (Exception ex) {

        }
    }

    /*
    ** Openning a url in the browser
     */
    public static void openBrowser(Activity activity, String url) {
        try {
            if (!(url.startsWith(HTTP) || url.startsWith(HTTPS)))
                url = HTTP + url;

            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    ** Logging the key hash of the app package signatures
     */
    public static void getKeyHash(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" gives SHA-1. One Base64 line is logged per signing certificate, and each
                // line ends with the newline added by Base64.DEFAULT.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
