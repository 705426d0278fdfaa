/*
 * Static helpers used across the reader SDK. They cover string and URL checks and rewriting, Java
 * serialization and conversion of streams, files and assets, toasts and a page-choice dialog,
 * byte, time and date formatting, and lookup of the section that holds a page. The methods do not
 * depend on each other except through a few small helpers such as bytesToHex, isValidUrl and
 * urlEncodeUTF8. Many of them catch failures, wrap them in a ContentException for
 * ReaderManager.reportError, and return null or a fallback instead of throwing. The UI helpers
 * work on any thread because they post to the main Looper when called off it. The only mutable
 * state is the static PDF zoom level.
 */
package com.sollario.reader_sdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.listener.PageSelectedListener;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.utilities.DeviceUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.CharacterIterator;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;

public class PSUtils {
    private static final String TAG = "PSUtils";
    /**
     * Joins two strings in insertSeparator, so that "a" and "b" become "a{|}b"; any code that
     * splits such values must use the same three-character token.
     */
    public static final String SEPARATOR = "{|}";
    /**
     * Lookup table for bytesToHex, indexed by a 4-bit value from 0 to 15, which gives upper-case
     * hex digits.
     */
    final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();
    /**
     * Process-wide value written by setCurrentPDFZoomLevel and read by getLastPdfZoomLevel; it
     * reads 0 until a caller stores a level.
     */
    private static double pdfZoomLevel = 0D;

    /**
     * Normalises null, the empty string and the literal text "null" in any letter case to "", so
     * callers can treat all three as absent; any other input is returned unchanged.
     */
    public static String verify(String input) {
        return TextUtils.isEmpty(input) || "null".equalsIgnoreCase(input) ? "" : input;
    }

    /**
     * Produces two upper-case hex characters per byte, so the output is always twice the input
     * length, for example bytes 0x0A and 0xFF become "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so the shift below sees
            // 0 to 255 and never a sign-extended value.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Adds the measured widths of the direct children only. The group's own padding and the
     * children's margins are not included, and the sum is 0 for children that have not been
     * measured yet.
     */
    public static int calculateViewGroupWidth(ViewGroup group) {
        int width = 0;
        for (int i = 0, count = group.getChildCount(); i < count; ++i) {
            View view = group.getChildAt(i);
            width += view.getMeasuredWidth();
        }
        return width;
    }

    /**
     * Reverses convertToBytes using Java object serialization; the caller must cast the result and
     * must have the serialized classes on the classpath, or ClassNotFoundException is thrown.
     */
    public static Object convertFromBytes(byte[] bytes) throws IOException, ClassNotFoundException {
        try (ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
             ObjectInput in = new ObjectInputStream(bis)) {
            return in.readObject();
        }
    }

    /**
     * Converts a List of page nums, into list of pairs
     *
     * @param pageNums List of page numbers
     * @return List of page number pairs
     */
    public static List<String> convertIdListToIdPairsList(List<String> pageNums) {
        // Groups an ordered list so that the first and last entries stand alone and the entries
        // between them are joined in comma pairs; for example 1,2,3,4 gives "1", "2,3", "4". A
        // null input gives an empty list.
        List<String> newList = new ArrayList<>();
        if (pageNums != null) {
            int size = pageNums.size();
            for (int a = 0; a < size; a++) {
                String page1 = pageNums.get(a);
                // Index 0 and the final index are always emitted singly; with 5 entries the
                // pairing at index 3 consumes index 4, so the result is "1", "2,3", "4,5".
                if (a == 0 || a == size - 1) {
                    newList.add(page1);
                } else {
                    //  Consume the next page as the second half of the pair
                    a++;
                    newList.add(page1 + "," + pageNums.get(a));
                }
            }
        }
        return newList;
    }

    /***
     * Looks at the download state and returns the appropriate config item state
     */
    public static PSConfigItemState.ITEM_STATE convertPSDownloadStateToPSConfigItemState(PSEditionManager.PSDownloadState pdState) {
        // Every in-progress state maps to ACTIVE, SUCCESS maps to INACTIVE, and any other state
        // falls to DEFAULT. A null state throws NullPointerException from the enum switch.
        switch (pdState) {
            case QUEUED:
            case DOWNLOADING:
            case EXTRACTING:
            case EXTRACTED:
            case PROCESSING:
                return PSConfigItemState.ITEM_STATE.ACTIVE;
            case SUCCESS:
                return PSConfigItemState.ITEM_STATE.INACTIVE;
            default:
                return PSConfigItemState.ITEM_STATE.DEFAULT;
        }
    }

    /**
     * Converts a stream to a string
     */
    public static String convertStreamToString(java.io.InputStream is) {
        // Reads the stream to its end without closing it, so the caller keeps ownership; failures
        // are reported and give null.
        try {
            try(ByteArrayOutputStream result = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    result.write(buffer, 0, length);
                }
                // Decoding once after all bytes are collected keeps UTF-8 characters whole even
                // when their bytes fall across two 1024-byte reads.
                return result.toString(StandardCharsets.UTF_8.name());
            }
        }catch(Throwable e){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return null;
    }

    /**
     * Serialises the object with Java serialization; the object graph must implement Serializable,
     * or writeObject throws NotSerializableException, which is an IOException.
     */
    public static byte[] convertToBytes(Object object) throws IOException {
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream(); ObjectOutput out = new ObjectOutputStream(bos)) {
            out.writeObject(object);
            return bos.toByteArray();
        }
    }

    /***
     * Converts the contents of a file to a string
     */
    public static String createStringFromFile(File file) {
        // Reads the file as UTF-8 in 1024-char chunks. An empty file gives "", and any failure,
        // including a missing file or a null argument, gives null.
        String wholetext = null;
        try {
            InputStreamReader fis = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
            StringBuilder sbuild = new StringBuilder();
            char[] b = new char[1024];
            while (true) {
                int avail = fis.read(b);
                if (avail == -1)
                    break;
                sbuild.append(b, 0, avail);
            }
            wholetext = sbuild.toString();
        } catch (Throwable e) {
            //  Unreadable files yield null
        }
        return wholetext;
    }

    /***
     * Displays a generic "unknown error" toast
     *
     * @param context
     */
    public static void displayUnknownErrorToast(final Context context) {
        // A null context shows nothing; otherwise the R.string.error_unknown text goes through the
        // same gating as displayToast.
        if (context != null) {
            final String error = context.getString(R.string.error_unknown);
            displayToast(context, error);
        }
    }

    /***
     * Displays a toast message with Toast.LENGTH_SHORT
     *
     * @param context
     * @param message
     */
    public static void displayToast(final Context context, final String message) {
        displayToast(context, message, Toast.LENGTH_SHORT);
    }

    /***
     * Displays a toast message
     *
     * @param context
     * @param message
     * @param length
     */
    public static void displayToast(final Context context,
                                    final String message, final int length) {
        // A toast is shown only when the global ReaderManager.displayToasts flag is set and the
        // config manager allows toasts; when there is no config manager the second check counts as
        // allowed. Empty messages are dropped.
        if (context != null) {
            try {
                ReaderManagerInstance.getInstance();
                if (ReaderManager.displayToasts && (ReaderManagerInstance.getInstance().getConfigManager() != null ? ReaderManagerInstance.getInstance().getConfigManager().shouldShowToasts() : true)) {
                    if (!TextUtils.isEmpty(message)) {
                        // Toasts must be created on the main thread, so a call from any other
                        // thread is posted to the main Looper and runs later, after this method
                        // has returned.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            Toast.makeText(context, message, length).show();
                        } else {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(() -> {
                                try {
                                    if (context != null) {
                                        Toast.makeText(context, message, length)
                                                .show();
                                    }
                                } catch (Throwable e) {
                                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    contentException.setInternalException(e);
                                    ReaderManager.reportError(contentException);
                                }
                            });
                        }
                    }
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
    }

    /***
     * Displays an alert to select a page
     *
     * @param c             Context
     * @param text          Message
     * @param leftButton    Left Button Text
     * @param rightButton   Right Button Text
     * @param psl           PageSelectedListener
     * @param container     ViewGroup / null
     */
    public static void showSelectPageDialog(final Context c, final String text,
                                            final String leftButton, final String rightButton,
                                            final PageSelectedListener psl,
                                            final ViewGroup container) {
        // Builds the dialog from R.layout.dialog_select_page. The left and right TextViews act as
        // the two choices and the dialog's negative button cancels.
        if (c != null) {
            try {
                // Off the main thread, the whole call is re-posted to the main Looper unchanged;
                // on re-entry this main-thread branch runs.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    final PSLanguageTranslations trans = PSLanguageTranslations.getInstance();

                    String cancel = c.getString(android.R.string.cancel);
                    // The translated cancel label replaces the framework default only when it is
                    // non-null and non-empty.
                    if (trans != null && PSUtils.isValidString(trans.cancel)) {
                        cancel = trans.cancel;
                    }

                    ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(c).inflate(R.layout.dialog_select_page, container, false);
                    final TextView left = viewGroup.findViewById(R.id.left);
                    final TextView right = viewGroup.findViewById(R.id.right);

                    // Left label precedence: the leftButton argument, then trans.left, then
                    // trans.leftPage, then the R.string.left resource. The right label below
                    // follows the same order.
                    if (!TextUtils.isEmpty(leftButton)) {
                        left.setText(leftButton);
                    } else {
                        String leftText = c.getString(
                                R.string.left);
                        if (trans != null) {
                            if (!TextUtils.isEmpty(trans.left)) {
                                leftText = trans.left;
                            } else if (!TextUtils.isEmpty(trans.leftPage)) {
                                leftText = trans.leftPage;
                            }
                        }
                        left.setText(leftText);
                    }

                    if (!TextUtils.isEmpty(rightButton)) {
                        right.setText(rightButton);
                    } else {
                        String rightText = c.getString(R.string.right);
                        if (trans != null) {
                            if (!TextUtils.isEmpty(trans.right)) {
                                rightText = trans.right;
                            } else if (!TextUtils.isEmpty(trans.rightPage)) {
                                rightText = trans.rightPage;
                            }
                        }
                        right.setText(rightText);
                    }

                    // The dialog is created before the click listeners are set because both
                    // listeners capture it in order to dismiss it.
                    final AlertDialog dialog = new AlertDialog.Builder(c)
                            .setMessage(text)
                            .setView(viewGroup)
                            .setNegativeButton(cancel, (dialog1, which) -> {
                                try {
                                    dialog1.dismiss();
                                } catch (Throwable e) {
                                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    contentException.setInternalException(e);
                                    ReaderManager.reportError(contentException);
                                }
                            }).create();

                    // The listener is called before dismiss; if the listener throws, the error is
                    // reported and dismiss is not reached, so the dialog stays open.
                    left.setOnClickListener(v -> {
                        try {
                            psl.leftPageSelected();
                            dialog.dismiss();
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    });

                    right.setOnClickListener(v -> {
                        try {
                            psl.rightPageSelected();
                            dialog.dismiss();
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    });

                    dialog.show();

                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        if (c != null) {
                            try {
                                showSelectPageDialog(c, text,
                                        leftButton, rightButton, psl, container);
                            } catch (Throwable e) {
                                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                contentException.setInternalException(e);
                                ReaderManager.reportError(contentException);
                            }
                        }
                    });
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
    }

    /***
     * Returns a video id for a youtube video
     */
    public static String getVideoIdFromYoutubeLink(String youtubeLink) {
        String videoId = null;
        try {
            // 8 is the length of "watch?v=", so the substring starts at the id; for a link ending
            // "watch?v=abc123&t=10" the id is cut at the first "&" and gives "abc123".
            if (youtubeLink.contains("watch?v=")) {
                videoId = youtubeLink.substring(youtubeLink.indexOf("watch?v=") + 8);
                if (youtubeLink.contains("&")) {
                    videoId = youtubeLink.substring(youtubeLink.indexOf("watch?v=") + 8, youtubeLink.indexOf("&"));
                }
            } else {
                // Links without "watch?v=" are taken to hold "/v/", whose length is 3; a link
                // ending "/v/abc123?x=1" gives "abc123". A null link is reported and gives null.
                videoId = youtubeLink.substring(youtubeLink.indexOf("/v/") + 3);
                if (youtubeLink.contains("?")) {
                    videoId = youtubeLink.substring(youtubeLink.indexOf("/v/") + 3, youtubeLink.indexOf("?"));
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
            videoId = null;
        }
        return videoId;
    }

    public static boolean isDebug() {
        // An unset Consts.isDebug counts as false, so callers never unbox a null.
        return Consts.isDebug != null ? Consts.isDebug : false;
    }

    /**
     * Checks whether a URI is a valid URL or not
     */
    public static boolean isValidUrl(final Uri uri) {
        if (uri != null) {
            // Checks the Uri's full string form with the same pattern as the String overload; a
            // null Uri is false.
            return isValidUrl(uri.toString());
        }
        return false;
    }

    /***
     * Checks whether a string is valid
     */
    public static boolean isValidString(final String str) {
        // True only for a non-null string of at least one character; whitespace-only strings count
        // as valid.
        return str != null && !TextUtils.isEmpty(str);
    }

    /***
     * Checks whether a string is a valid URL
     */
    public static boolean isValidUrl(final String url) {
        // The whole string must match Patterns.WEB_URL, not just a part of it; null or empty is
        // false.
        if (!TextUtils.isEmpty(url)) {
            return Patterns.WEB_URL.matcher(url).matches();
        }
        return false;
    }

    /**
     * Check whether an email address is valid
     */
    public static boolean isValidEmail(CharSequence target) {
        // Null or empty is false; otherwise the whole sequence must match Patterns.EMAIL_ADDRESS.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Copies the asset into the app cache directory under the same relative name, replacing any
     * earlier copy, and returns that file; on failure the error is reported and null is returned.
     */
    public static File loadAssetAsFile(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            File asset = new File(context.getCacheDir(), fileName);
            FileUtils.copyInputStreamToFile(is, asset);
            return asset;
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return null;
    }

    /**
     * Reads an asset line by line and joins the lines with '\n', so "\r\n" endings become '\n' and
     * no trailing newline is kept. The text is decoded with the platform default charset.
     */
    public static String loadAssetTextAsString(Context context, String name) {
        BufferedReader in = null;
        try {
            StringBuilder buf = new StringBuilder();
            InputStream is = context.getAssets().open(name);
            in = new BufferedReader(new InputStreamReader(is));

            String str;
            boolean isFirst = true;
            while ((str = in.readLine()) != null) {
                // The first line gets no separator before it, so a one-line asset comes back
                // exactly as that line.
                if (isFirst)
                    isFirst = false;
                else
                    buf.append('\n');
                buf.append(str);
            }
            return buf.toString();
        } catch (IOException e) {
            // Only IOException is handled here, with a log line in debug builds, and the method
            // then returns null; the reader is closed in finally on both paths.
            if (Consts.isDebug)
                Log.e("StaticUtils", "Error opening asset " + name);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    if (Consts.isDebug)
                        Log.e("StaticUtils", "Error closing asset " + name);
                }
            }
        }

        return null;
    }

    /**
     * Decodes a bitmap from a file path
     */
    public static Bitmap loadBitmapFromPath(String path) {
        // Decodes the file at its stored pixel size. A missing file is reported, and either case
        // gives null: a decode failure or a missing file.
        Bitmap thumbnail = null;
        File file = new File(path);
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inScaled false stops density scaling, so the bitmap keeps the file's own pixel size.
            options.inScaled = false;
            options.inDither = true;
            options.inPurgeable = true;
            options.inInputShareable = true;
            thumbnail = BitmapFactory.decodeStream(fileInputStream, null, options);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return thumbnail;
    }

    /**
     * Rounds a double to a specified number of digits
     */
    public static double round(double value, int places) {
        // Negative places are rejected, because setScale with a negative scale would round to
        // tens, hundreds and so on instead of to decimals.
        if (places < 0) {
            throw new IllegalArgumentException();
        }

        // new BigDecimal(double) keeps the exact binary value, so the result depends on that value
        // and not on the decimal literal. 1.25 is exact in binary and round(1.25, 1) gives 1.3
        // under HALF_UP.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Hashes the UTF-8 bytes with SHA-1 and returns 40 upper-case hex characters through
     * bytesToHex; a null input is reported and gives null.
     */
    public static String sha1Hash(String toHash) {
        String hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = toHash.getBytes(StandardCharsets.UTF_8);
            digest.update(bytes, 0, bytes.length);
            bytes = digest.digest();
            hash = bytesToHex(bytes);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return hash;
    }

    /***
     * Converts a list of page group objects to a list of page lists
     *
     * @param groups
     * @return
     */
    public static <T> List<List<T>> pageGroupsToListList(final List<PageGroup> groups) {
        // Copies each group's pages into a new list sized by getPageCount; null groups are skipped
        // and a null input gives an empty list.
        List<List<T>> listList = new ArrayList<>();
        if (groups != null) {
            for (PageGroup pg : groups) {
                if (pg != null) {
                    List<T> pages = new ArrayList<>(pg.getPageCount());
                    // The cast is unchecked: T is whatever the caller asks for, so a wrong T fails
                    // only later, when an element is read as T.
                    pages.addAll((Collection<? extends T>) pg.getPages());
                    listList.add(pages);
                }
            }
        }
        return listList;
    }

    /**
     * Checks whether context is destroyed.
     *
     * @param context to check
     * @return true when context is null or its activity is destroyed
     */
    public static boolean isDestroyed(final Context context) {
        // Null counts as destroyed, an Application never does, and only Activity contexts are
        // asked; any other context, such as a wrapper or service, reports false.
        if (context == null) {
            return true;
        }

        if (context instanceof Application) {
            return false;
        }

        // FragmentActivity is itself an Activity, so both branches call the same isDestroyed
        // method.
        if (context instanceof FragmentActivity) {
            return ((FragmentActivity) context).isDestroyed();
        } else if (context instanceof Activity) {
            return ((Activity) context).isDestroyed();
        } else {
            return false;
        }
    }

    public static double dpToPx(final int dp) {
        // Uses the system display metrics rather than a given context's; at density 2.0,
        // dpToPx(16) gives 32.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /***
     * Gets a percentage of the screen width
     *
     * @param context       Context
     * @param percentage    Percentage of screen
     * @return              the given percentage of the screen width
     */
    public static double getWidthAsPercentageOfScreen(final Context context, final double percentage) {
        // The percentage is on a 0 to 100 scale; 25 on a screen 1080 pixels wide gives 270.0.
        // Element 0 of the screen size array is used as the width.
        final double usedPerc = percentage / 100;
        final int[] windowSize = DeviceUtils.getScreenSize(context);
        return windowSize[0] * usedPerc;
    }

    /**
     * Sets only the unique id, plus today's date when isCurrentEdition is true; otherwise the date
     * stays as ContentOptions leaves it.
     */
    public static ContentOptions createDefaultPublicationContentOptions(String uniqueId, boolean isCurrentEdition) {
        ContentOptions readerOptions = new ContentOptions();
        readerOptions.uniqueId = uniqueId;
        if (isCurrentEdition) {
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH starts at zero, hence the +1. Parts are not zero-padded, so the text
            // reads day/month/year, such as "5/3/" followed by the four-digit year.
            readerOptions.date =
                    cal.get(Calendar.DAY_OF_MONTH) + "/" +
                            (cal.get(Calendar.MONTH) + 1) + "/" +
                            cal.get(Calendar.YEAR);
        }
        return readerOptions;
    }

    public static int getLayoutDirectionFromConfigSetting(final boolean isRTL) {
        final int direction = isRTL ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        return direction;
    }

    public static int getLayoutDirectionFromConfigSetting(final String space) {
        // Only the value "system", in any letter case, consults the default locale; every other
        // value, including null, gives left-to-right.
        int direction = View.LAYOUT_DIRECTION_LTR;
        if ("system".equalsIgnoreCase(space)) {
            direction = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        }
        return direction;
    }

    /***
     * Gets the difference between 2 list of objects
     *
     * @param cached    old version of data
     * @param newList   new version of data
     * @return
     */
    public static Map<Integer, Object> getDifference(List<?> cached, List<?> newList) {
        // Maps an index to the new element wherever the new list has a non-null element that
        // differs by equals from the cached element at that index. Null lists count as empty.
        Map<Integer, Object> differenceMap = new LinkedHashMap<>();
        try {
            if (cached == null)
                cached = new ArrayList<>(0);
            if (newList == null)
                newList = new ArrayList<>(0);

            Object cachedObj, newObj;
            // Walks up to the longer length so that items appended to the new list are caught; for
            // cached a,b,c and new a,x the result is {1: x}.
            int max = cached.size() > newList.size() ? cached.size() : newList.size();
            for (int a = 0; a < max; a++) {
                cachedObj = a < cached.size() ? cached.get(a) : null;
                newObj = a < newList.size() ? newList.get(a) : null;

                // Positions where the new list is shorter or holds null are never recorded, so
                // removals do not appear in the map; LinkedHashMap keeps the indexes in ascending
                // order.
                if (newObj != null && !newObj.equals(cachedObj)) {
                    differenceMap.put(a, newObj);
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return differenceMap;
    }

    public static String insertSeparator(final String s1, final String s2) {
        return s1 + SEPARATOR + s2;
    }

    /**
     * Formats a timestamp as ddMMyyHHmm
     *
     * @param timeStamp
     * @return
     */
    public static String convertTimeStampToDate(long timeStamp) {
        // Zero or a negative timestamp gives "". Otherwise the result is ten digits, in this
        // order: day, month, two-digit year, 24-hour hour and minute, in the default time zone.
        String editionDate = "";
        if (timeStamp > 0) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(timeStamp);

                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyHHmm");
                editionDate = sdf.format(cal.getTime());
                if (Consts.isDebug)
                    Log.w(TAG, "Converted [" + timeStamp + "] to [" + editionDate + "]");
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
        return editionDate;
    }

    public static String stripLastModified(String uniqueID, String lastModified) {
        String stripped = null;

        try {
            // Removes "&lm=<value>" and turns "?lm=<value>" into "?"; "id?lm=5" becomes "id?" and
            // then "id", while "id?a=1&lm=5" becomes "id?a=1".
            stripped = uniqueID.replace("&lm=" + lastModified, "");
            stripped = stripped.replace("?lm=" + lastModified, "?");

            // String.replace removes every "?" in the string, not just the trailing one.
            if (stripped.endsWith("?"))
                stripped = stripped.replace("?", "");
        } catch (Throwable e) {
            // On failure, such as a null uniqueID, the input is returned unchanged.
            stripped = uniqueID;
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

        return stripped;
    }

    /**
     * Finds the section with the highest start page that is less than or equal to the current page
     * @param currentEdition any edition
     * @param currentPage the current page
     * @return the section
     */
    public static ReaderSection getSectionFromEditionForPnum(final ReaderEdition currentEdition,
                                                             final int currentPage) {
        if (currentEdition != null) {
            try {
                ArrayList<ReaderSection> sections;

                // Sections on page zero take precedence when page zero has any; otherwise the
                // edition's own list is used. Either way it is copied, so sorting leaves the
                // source order unchanged.
                if (currentEdition.getPageZero() != null &&
                        currentEdition.getPageZero().getSections() != null &&
                        currentEdition.getPageZero().getSections().size() > 0) {
                    sections = new ArrayList<>(currentEdition.getPageZero().getSections());
                } else {
                    sections = new ArrayList<>(currentEdition.getSections());
                }
                // Sorts by descending startPage so that the first start not above the page is the
                // closest one; with starts 1, 5 and 9, page 7 gives the section starting at 5.
                Collections.sort(sections, (o1, o2) -> Integer.compare(o2.startPage, o1.startPage));

                //  Compare the sections. When we arrive to the ReaderSection that has the start
                //  page that is less than or equal to the currently viewed page, we've found what
                //  we are looking for.
                for (ReaderSection section : sections) {
                    // A page below every start page matches nothing, and the method returns null.
                    if (currentPage >= section.startPage) {
                        return section;
                    }
                }

            } catch (Exception e) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG));
            }
        }
        return null;
    }

    public static String appendQueryParamToUrl(final String url, HashMap<String, String> map) {
        String newUrl = url;
        try {
            // The URI is parsed only to read its raw query, which keeps the existing parameters in
            // their encoded form; a parse failure returns the url unchanged.
            URI uri = new URI(newUrl);
            String query = uri.getRawQuery();
            StringBuilder modifiedQuery = new StringBuilder();
            if (!TextUtils.isEmpty(query)) {
                modifiedQuery.append(query);
            }

            // New pairs are URL-encoded and joined after the old query with "&"; for "…?a=1" and
            // {b: "x y"} the query becomes "a=1&b=x+y". HashMap iteration order decides the order
            // of the new pairs.
            String append = urlEncodeUTF8(map);
            if (!TextUtils.isEmpty(append)) {
                if (modifiedQuery.length() > 0) {
                    modifiedQuery.append("&");
                }
                modifiedQuery.append(append);
                // The url is rebuilt only when there is something to append, so a map whose values
                // are all empty leaves the input untouched.
                newUrl = Uri.parse(url).buildUpon().encodedQuery(modifiedQuery.toString()).build().toString();
            }
        } catch (Exception e) {
            //  Fall back to the original url
        }
        return newUrl;
    }

    static String urlEncodeUTF8(String s) {
        try {
            // UTF-8 is required on every Java platform, so this catch should not run in practice;
            // it rethrows unchecked so that callers need no checked exception. Spaces become "+".
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    static String urlEncodeUTF8(Map<?, ?> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // Entries with an empty value string are skipped entirely, so no "key=" pair is
            // emitted for them.
            if (!TextUtils.isEmpty(entry.getValue().toString())) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(String.format("%s=%s", urlEncodeUTF8(entry.getKey().toString()), urlEncodeUTF8(entry.getValue().toString())));
            }
        }
        return sb.toString();
    }

    public static void setCurrentPDFZoomLevel(double zoomLevel) {
        // Stores the level in the shared static field, where any later caller reads it through
        // getLastPdfZoomLevel.
        pdfZoomLevel = zoomLevel;
    }

    public static double getLastPdfZoomLevel() {
        return pdfZoomLevel;
    }

    public static void openAppOrStore(final Context context, final String uri) {
        openAppOrStore(context, uri, null);
    }

    /**
     * The uri is treated as a package name: when the package has a launch intent the app is
     * started, and otherwise the store page opens through openStorePage.
     */
    public static void openAppOrStore(final Context context, final String uri, final String webPath) {
        try {
            if (context != null && !TextUtils.isEmpty(uri)) {
                PackageManager manager = context.getPackageManager();
                Intent i = manager.getLaunchIntentForPackage(uri);
                if (i != null) {
                    context.startActivity(i);
                }else{
                    openStorePage(context, uri, webPath);
                }
            }
        } catch (ActivityNotFoundException anfe) {
            openStorePage(context, uri, webPath);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    public static void openStorePage(final Context context, final String uri, final String webPath){
        try {
            if (context != null && !TextUtils.isEmpty(uri)) {
                // A non-empty webPath takes precedence over the market details link built from the
                // package name.
                Uri goToMarketUri = !TextUtils.isEmpty(webPath) ? Uri.parse(webPath) : Uri.parse("market://details?id=" + uri);
                Intent i = new Intent(Intent.ACTION_VIEW, goToMarketUri);
                // Limits the intent to the Play Store app; when it is missing,
                // ActivityNotFoundException leads to the plain web details page below, which any
                // browser can open.
                i.setPackage("com.android.vending");
                context.startActivity(i);
            }
        } catch (ActivityNotFoundException anfe) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + uri));
            context.startActivity(i);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    //  Convert the milliseconds into a human readable format
    public static String millisToHMS(final long timeInMillis) {
        // Hours are not wrapped at 24, and minutes and seconds are taken modulo 60; 3,723,000 ms
        // gives "01:02:03".
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(timeInMillis),
                TimeUnit.MILLISECONDS.toMinutes(timeInMillis) %
                        TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(timeInMillis) %
                        TimeUnit.MINUTES.toSeconds(1));
    }

    /***
     * Gets the application label
     *
     * @param c     App Context
     * @return      application label
     */
    public static String getApplicationName(Context c) {
        ApplicationInfo applicationInfo = c.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label was set as literal text rather than a string resource,
        // so nonLocalizedLabel is used in that case.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : c.getString(stringId);
    }

    public static long getTotalDiskSpace() {
        // Reports, in bytes, the volume that holds the external storage directory: block size
        // times total block count.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getBlockSizeLong() * stat.getBlockCountLong();
    }

    public static long getAvailableDiskSpace() {
        // Same as getTotalDiskSpace but counts only the available blocks, giving free bytes.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
    }

    public static String humanReadableByteCountSI(long bytes) {
        // Values between -999 and 999 are printed as whole bytes, such as "512 B".
        if (-1000 < bytes && bytes < 1000) {
            return bytes + " B";
        }
        CharacterIterator ci = new StringCharacterIterator("kMGTPE");
        // Divides by 1000 and moves one unit letter per step. The 999,950 threshold makes a value
        // that would round up to "1000.0" move to the next unit instead, so 1,500,000 gives "1.5
        // MB" and 1,500 gives "1.5 kB".
        while (bytes <= -999_950 || bytes >= 999_950) {
            bytes /= 1000;
            ci.next();
        }
        return String.format("%.1f %cB", bytes / 1000.0, ci.current());
    }

    public static String humanReadableByteCountBin(long bytes) {
        // Math.abs(Long.MIN_VALUE) overflows and stays negative, so that one value is mapped to
        // Long.MAX_VALUE first.
        long absB = bytes == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(bytes);
        if (absB < 1024) {
            return bytes + " B";
        }
        long value = absB;
        CharacterIterator ci = new StringCharacterIterator("KMGTPE");
        // Each step shifts the value right by 10 bits, which divides it by 1024, and advances the
        // unit letter; the loop runs at most five times (i = 40, 30, 20, 10, 0).
        for (int i = 40; i >= 0 && absB > 1152865209611504844L >> i; i -= 10) {
            value >>= 10;
            ci.next();
        }
        // The sign of the input is put back before the final division, so negative sizes format
        // with a leading minus.
        value *= Long.signum(bytes);
        return String.format("%.1f %cB", value / 1024.0, ci.current());
    }

    public static void copyToClipboard(final Context context, final String contents) {
        // Uses the fixed clip label "ps_clipboard".
        copyToClipboard(context, "ps_clipboard", contents);
    }

    public static void copyToClipboard(final Context context, final String label, final String contents) {
        try {
            // Failures, including a null context, are only logged. The copied contents are written
            // to the log on both success and failure.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, contents);
            clipboard.setPrimaryClip(clip);
            Log.d(TAG, "copyToClipboard: label: " + label + ", input: " + contents);
        } catch (Exception e) {
            Log.e(TAG, "copyToClipboard: label: " + label + ", input: " + contents, e);
        }
    }

    public static int getThemeColor(Context context, int id) {
        if(context != null && context.getTheme() != null) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(id, typedValue, true);
            // The attribute is resolved through references. A resource id means a colour resource,
            // which is loaded with ContextCompat; otherwise the inline value in data is used. A
            // null context or theme gives black.
            return typedValue.resourceId != 0 ? ContextCompat.getColor(context, typedValue.resourceId) : typedValue.data;
        }else{
            return Color.BLACK;
        }
    }

    public static Uri removeUriParameter(Uri uri, String key) {
        // Rebuilds the query without the given key. Each remaining name is added back once with
        // its first value, decoded and then re-encoded by appendQueryParameter.
        final Set<String> params = uri.getQueryParameterNames();
        Uri.Builder newUri = uri.buildUpon().clearQuery();
        for (String param : params) {
            if (!param.equals(key)) {
                String value = uri.getQueryParameter(param);
                newUri.appendQueryParameter(param, value);
            }
        }
        return newUri.build();
    }

}
