/*
 * Keeps a registry of named colors with per-mode variants and resolves them against the reader's
 * global dark-mode flag and an optional caller-supplied dynamic color. It then applies the result
 * as an image tint, a background or a text color. It also manages the primary and secondary
 * typefaces. Bundled resource fonts load first, then fonts whose file paths were saved in
 * SharedPreferences replace them, and loadFont adds fonts from app assets or by download. The
 * constructor reads the base palette from resources, postInitSetup turns it into registry entries,
 * and initFonts must run before loadFont because it creates the fonts handler. Font and tint
 * errors are caught and sent to ReaderManager.reportError.
 */
package com.sollario.reader_sdk.component.styling;

import static com.sollario.reader_sdk.component.styling.PSColor.DARK;
import static com.sollario.reader_sdk.component.styling.PSColor.DEFAULT;
import static com.sollario.reader_sdk.component.styling.PSColor.DYNAMIC;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.android.volley.Cache;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.sollario.downloads.components.BaseError;
import com.sollario.downloads.interfaces.Listeners;
import com.sollario.fonts.FontCache;
import com.sollario.fonts.FontsHandler;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.config.IConfigManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.IDownloadsManager;
import com.sollario.reader_sdk.component.listener.FontLoadListener;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class PSStylingManager extends BaseManager implements IStylingManager {

    /**
     * The lowercase strings are the keys used in the fonts map and saved preferences, and callers'
     * names are matched against them ignoring case.
     */
    public enum FONT_NAME {
        PRIMARY("primary"),
        SECONDARY("secondary");
        private final String mFontName;

        FONT_NAME(String fontName) {
            mFontName = fontName;
        }

        public String getFontName() {
            return mFontName;
        }
    }

    /**
     * Hides IStylingManager.TAG, so logs and reported errors from here carry "PSStylingManager".
     */
    public static final String TAG = PSStylingManager.class.getSimpleName();
    /**
     * SharedPreferences file mapping font names to the file paths of downloaded fonts; initFonts
     * reads it back.
     */
    protected static final String FILE_FONTS = "customFonts";
    protected IDownloadsManager mDownloadsManager;
    /**
     * Created by initFonts; its mFontsMap maps font names to file paths passed to FontCache.
     */
    protected FontsHandler mFontsHandler;
    /**
     * Registry keyed by color id; addColor replaces an existing entry with the same id.
     */
    protected HashMap<String, PSColor> mColours;
    /**
     * Current slot typefaces; null until one of the load methods assigns them.
     */
    protected Typeface mPrimaryFont;
    protected Typeface mSecondaryFont;
    protected Application mApplication;

    /**
     * Base palette read once in the constructor; each pair below is a light value and the night
     * value used as the entry's "dark" variant.
     */
    protected int mColorPrimary;
    protected int mColorPrimaryDark;
    protected int mColorSecondary;

    protected int mColorNightPrimary;
    protected int mColorNightPrimaryDark;
    protected int mColorNightSecondary;

    protected int mTextColorPrimary;
    protected int mTextColorNightPrimary;

    protected int mTextColorSecondary;
    protected int mTextColorNightSecondary;

    protected int mIconColorPrimary;
    protected int mIconColorNightPrimary;

    protected int mIconColorSecondary;
    protected int mIconColorNightSecondary;

    protected int mButtonColorPrimary;
    protected int mButtonColorNightPrimary;

    /**
     * Supplies the header and footer navigation bar settings read in postInitSetup.
     */
    protected IConfigManager mConfigManager;
    /**
     * Caches managers and resource colors only; the color registry stays empty until postInitSetup
     * runs.
     */
    public PSStylingManager(final IReaderManager readerManager) {
        super(readerManager);
        mApplication = readerManager.getApplicationContext();
        mDownloadsManager = readerManager.getDownloadsManager();
        mConfigManager = readerManager.getConfigManager();
        mColours = new HashMap<>();

        mColorPrimary = mApplication.getResources().getColor(R.color.colorPrimary);
        mColorPrimaryDark = mApplication.getResources().getColor(R.color.colorPrimaryDark);
        mColorSecondary = mApplication.getResources().getColor(R.color.colorSecondary);

        mColorNightPrimary = mApplication.getResources().getColor(R.color.color_nightPrimary);
        mColorNightPrimaryDark = mApplication.getResources().getColor(R.color.color_nightPrimaryDark);
        mColorNightSecondary = mApplication.getResources().getColor(R.color.color_nightSecondary);

        mTextColorPrimary = mApplication.getResources().getColor(R.color.textColorPrimary);
        mTextColorNightPrimary = mApplication.getResources().getColor(R.color.textColor_nightPrimary);

        mTextColorSecondary = mApplication.getResources().getColor(R.color.colorSecondary);
        mTextColorNightSecondary = mApplication.getResources().getColor(R.color.color_nightSecondary);

        mIconColorPrimary = mApplication.getResources().getColor(R.color.iconColorPrimary);
        mIconColorNightPrimary = mApplication.getResources().getColor(R.color.iconColor_nightPrimary);

        mIconColorSecondary = mApplication.getResources().getColor(R.color.iconColorSecondary);
        mIconColorNightSecondary = mApplication.getResources().getColor(R.color.iconColor_nightSecondary);

        mButtonColorPrimary = mApplication.getResources().getColor(R.color.buttonColorPrimary);
        mButtonColorNightPrimary = mApplication.getResources().getColor(R.color.buttonColor_nightPrimary);


    }

    /**
     * Registers the reader's built-in color ids, each with a light default and a dark variant from
     * the night palette. Calling it again replaces these entries, discarding styles added to them
     * through addColorStyle.
     */
    public void postInitSetup() {
        addColor(new PSColor.PSColorBuilder("progress_bar", mTextColorPrimary)
                .addDarkStyle(mTextColorNightPrimary)
                .build());

        addColor(new PSColor.PSColorBuilder("reader_primary", mColorPrimary)
                .addDarkStyle(mColorNightPrimary)
                .build());

        // The extra key is "dark" joined with the ACTIVE state's string form. getColor reaches it
        // in dark mode when given a style of "dynamic" followed by that same state.
        addColor(new PSColor.PSColorBuilder("reader_secondary", mColorSecondary)
                .addDarkStyle(mColorNightSecondary)
                .addStyle(DARK + PSConfigItemState.ITEM_STATE.ACTIVE, mColorSecondary)
                .build());

        addColor(new PSColor.PSColorBuilder("reader_text_primary", mTextColorPrimary)
                .addDarkStyle(mTextColorNightPrimary)
                .build());

        addColor(new PSColor.PSColorBuilder("reader_text_secondary", mTextColorSecondary)
                .addDarkStyle(mTextColorNightSecondary)
                .build());

        // Header and footer take their light color from the navigation bar config when it has
        // settings; their dark variant always stays the night primary.
        int headerColorLight = mColorPrimary;
        int headerColorDark = mColorNightPrimary;
        final IConfigNavigationBar headerConfig = mConfigManager.getReaderNavBarConfig();
        if(headerConfig != null && headerConfig.getSettings() != null) {
            headerColorLight = headerConfig.getSettings().getBackgroundColor();
        }
        addColor(new PSColor.PSColorBuilder("reader_header_bg", headerColorLight)
                .addDarkStyle(headerColorDark)
                .build());

        int footerColorLight = mColorPrimary;
        int footerColorDark = mColorNightPrimary;
        final IConfigNavigationBar footerConfig = mConfigManager.getReaderFooter();
        if(footerConfig != null && footerConfig.getSettings() != null) {
            footerColorLight = footerConfig.getSettings().getBackgroundColor();
        }
        addColor(new PSColor.PSColorBuilder("reader_footer_bg", footerColorLight)
                .addDarkStyle(footerColorDark)
                .build());

        // In dark mode the active state of navbar text uses the night secondary text color instead
        // of the plain dark variant.
        addColor(new PSColor.PSColorBuilder("reader_navbar_text", mTextColorPrimary)
                .addDarkStyle(mTextColorNightPrimary)
                .addStyle(DARK + PSConfigItemState.ITEM_STATE.ACTIVE, mTextColorNightSecondary)
                .build());

        addColor(new PSColor.PSColorBuilder("reader_pagebrowser_bg", mColorSecondary)
                .addDarkStyle(mColorNightSecondary)
                .build());

        addColor(new PSColor.PSColorBuilder("reader_icon_primary", mIconColorPrimary)
                .addDarkStyle(mIconColorNightPrimary)
                .addStyle(DARK + PSConfigItemState.ITEM_STATE.ACTIVE, mIconColorNightSecondary)
                .build());

        addColor(new PSColor.PSColorBuilder("reader_icon_secondary", mIconColorSecondary)
                .addDarkStyle(mIconColorNightSecondary)
                .build());

        addColor(new PSColor.PSColorBuilder("button_primary", mButtonColorPrimary)
                .addDarkStyle(mButtonColorNightPrimary)
                .build());
    }

    public void applyColorConfig() {
        //NOOP
    }

    public Color getFontColour(TextView textView) {
        return null;
    }

    @Override
    public Typeface[] listFonts() {
        return new Typeface[0];
    }

    @Override
    public void installAllFonts() {
        //NOOP
    }

    /**
     * Loads the bundled fonts, then replaces them with saved downloaded fonts. It also creates
     * mFontsHandler, which loadFont and getFont (for names other than primary and secondary) read.
     * An error is reported and leaves whatever fonts were already set.
     */
    public void initFonts() {
        try {
            loadPrimaryFont(mApplication);
            loadSecondaryFont(mApplication);
            mFontsHandler = new FontsHandler(mApplication);
            // Each saved entry maps a font name to the canonical file path written after a
            // download in loadFont.
            SharedPreferences preferences = mApplication.getSharedPreferences(FILE_FONTS, Context.MODE_PRIVATE);
            Map map = preferences.getAll();
            if(!map.isEmpty()) {
                // Merging every saved name lets getFont and loadFont find these fonts without
                // downloading again.
                mFontsHandler.mFontsMap.putAll(map);

                if(mFontsHandler.mFontsMap.containsKey(FONT_NAME.PRIMARY.getFontName())) {
                    Typeface font = FontCache.get(mFontsHandler.mFontsMap.get(FONT_NAME.PRIMARY.getFontName()), mApplication, false);
                    // If FontCache returns null for the saved path, the bundled font set by
                    // loadPrimaryFont stays in place.
                    if(font != null) {
                        mPrimaryFont = font;
                    }
                }

                if(mFontsHandler.mFontsMap.containsKey(FONT_NAME.SECONDARY.getFontName())) {
                    Typeface font = FontCache.get(mFontsHandler.mFontsMap.get(FONT_NAME.SECONDARY.getFontName()), mApplication, false);
                    if(font != null) {
                        mSecondaryFont = font;
                    }
                }
            }

        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * "primary" and "secondary" match in any case and return the current slot, which may be null.
     * Other names must match a fonts map key exactly and resolve through FontCache; unknown names
     * return null.
     */
    public Typeface getFont(final String name) {
        if(FONT_NAME.PRIMARY.getFontName().equalsIgnoreCase(name)) {
            return mPrimaryFont;
        } else if(FONT_NAME.SECONDARY.getFontName().equalsIgnoreCase(name)) {
            return mSecondaryFont;
        } else if(mFontsHandler.mFontsMap.containsKey(name)) {
            return FontCache.get(mFontsHandler.mFontsMap.get(name), mApplication, true);
        }
        return null;
    }

    /**
     * Chooses one of three sources: a name already in the fonts map, an asset when the URL starts
     * with "flutter_assets", or a download. Only the download path records the font in the map and
     * preferences; the asset path sets the slot but not the map. When a listener is given, each
     * failure, including one from the UI-thread check, ends in listener.failed.
     */
    public void loadFont(final String name, final String downloadUrl, final FontLoadListener listener) {
        try {
            ThreadUtils.checkForUiThread();
            // A null or empty name or URL fails with failed(null), passing no exception object.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(downloadUrl)) {
                // A known name hands back the cached typeface without changing mPrimaryFont or
                // mSecondaryFont, and does nothing when listener is null.
                if(mFontsHandler.mFontsMap.containsKey(name)) {
                    if(listener != null) {
                        Typeface font = FontCache.get(mFontsHandler.mFontsMap.get(name), mApplication, false);
                        listener.fontLoaded(font);
                    }
                } else if(downloadUrl.startsWith("flutter_assets")) {
                    Typeface font = FontCache.get(downloadUrl, mApplication ,true);
                    if(font == null) {
                        font = Typeface.createFromAsset(mApplication.getAssets(), downloadUrl);
                    }
                    if(FONT_NAME.PRIMARY.getFontName().equalsIgnoreCase(name)) {
                        mPrimaryFont = font;
                    } else if(FONT_NAME.SECONDARY.getFontName().equalsIgnoreCase(name)) {
                        mSecondaryFont = font;
                    }
                    if(listener != null) {
                        listener.fontLoaded(font);
                    }
                } else {
                    // Requests the "prefer_cache" strategy; onSuccess reads the bytes from
                    // cacheEntry.data whether or not networkRequest is true.
                    ContentOptions contentOptions = new ContentOptions();
                    contentOptions.cacheStrategy = "prefer_cache";

                    Listeners.DownloadListener downloadListener = new Listeners.DownloadListener() {
                        @Override
                        public void onAddedToDownloadQueue() {
                            //NOOP
                        }

                        @Override
                        public void onSuccess(String url, boolean networkRequest, Cache.Entry cacheEntry) {
                            try {
                                // The file is named after the font, so loading "primary" writes
                                // <cacheDir>/primary, and a later download under the same name
                                // overwrites it.
                                File fontFile = new File(mApplication.getCacheDir() + "/" + name);
                                FileOutputStream outputStream = new FileOutputStream(fontFile);
                                outputStream.write(cacheEntry.data, 0, cacheEntry.data.length);
                                outputStream.flush();
                                outputStream.close();

                                Typeface font = FontCache.get(fontFile.getCanonicalPath(), mApplication, false);
                                // Recording the canonical path sends the next loadFont call for
                                // this name down the map branch instead of downloading.
                                mFontsHandler.mFontsMap.put(name, fontFile.getCanonicalPath());
                                if(FONT_NAME.PRIMARY.getFontName().equalsIgnoreCase(name)) {
                                    mPrimaryFont = font;
                                } else if(FONT_NAME.SECONDARY.getFontName().equalsIgnoreCase(name)) {
                                    mSecondaryFont = font;
                                }
                                // Persisting the path lets initFonts restore this font on a later
                                // start.
                                saveCustomFont(name, fontFile.getCanonicalPath());
                                if(listener != null) {
                                    listener.fontLoaded(font);
                                }
                            } catch (Throwable t) {
                                ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                e.setInternalException(t);
                                ReaderManager.reportError(e);
                                if(listener != null) {
                                    listener.failed(e);
                                }
                            }
                        }
                        @Override
                        public void onFailure(String url, BaseError baseError) {
                            if(listener != null) {
                                ContentException exception = new ContentException(baseError, TAG);
                                listener.failed(exception);
                            }
                        }
                    };
                    mDownloadsManager.download(mApplication, downloadUrl, contentOptions, downloadListener);
                }
            }  else {
                if (listener != null) {
                    listener.failed(null);
                }
            }
        } catch (Throwable throwable) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
            if (listener != null) {
                listener.failed(contentException);
            }
        }
    }

    /**
     * apply() writes asynchronously, and the name key overwrites any path saved earlier for the
     * same font.
     */
    protected void saveCustomFont(final String name, final String fullPath) {
        try {
            SharedPreferences preferences = mApplication.getSharedPreferences(FILE_FONTS, Context.MODE_PRIVATE);
            preferences.edit().putString(name, fullPath).apply();
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * On failure mPrimaryFont keeps its previous value and the error is reported;
     * loadSecondaryFont does the same for the secondary slot.
     */
    public void loadPrimaryFont(final Context context) {
        try {
            mPrimaryFont = ResourcesCompat.getFont(context, R.font.ps_reader_primary);
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    public Typeface getPrimaryFont() {
        return mPrimaryFont;
    }

    public void loadSecondaryFont(final Context context) {
        try {
            mSecondaryFont = ResourcesCompat.getFont(context, R.font.ps_reader_secondary);
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    public Typeface getSecondaryFont() {
        return mSecondaryFont;
    }

    /**
     * Posts the change to the view's queue, so it runs on the UI thread after this call returns.
     * An ImageView has its image tinted, while any other view has its background tinted. A view
     * without a background throws inside the posted task, and the error is reported.
     */
    public void setViewTint(final View view, final int color) {
        view.post(() -> {
            try {
                if(view instanceof ImageView) {
                    ((ImageView) view).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                } else {
                    view.getBackground().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
                }
            } catch (Throwable t) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        });
    }

    /**
     * A null style with the Integer.MAX_VALUE sentinel resolves to the current mode's default or
     * dark variant.
     */
    public void applyImageTint(final View view, final String colorId) {
        applyImageTint(view, colorId, null);
    }

    public void applyImageTint(final View view, final String colorId, final String style) {
        // Integer.MAX_VALUE means "no dynamic color" throughout; checkDynamicStyle then returns
        // the style unchanged, null included.
        applyImageTint(view, colorId, style, Integer.MAX_VALUE);
    }

    /**
     * The "dynamic" style makes light mode use the given color. Dark mode uses the entry's dark
     * variant, unless the entry has its own "dynamic" style.
     */
    public void applyImageTint(final View view, final String colorId, final int dynamicColor) {
        applyImageTint(view, colorId, DYNAMIC, dynamicColor);
    }

    /**
     * The color is resolved now but applied later, because setViewTint posts to the view.
     */
    public void applyImageTint(final View view, final String colorId, final String style, final int dynamicColor) {
        if(view != null) {
            final String dynamicStyle = checkDynamicStyle(style, dynamicColor);
            final int colorInt = getColor(colorId, dynamicStyle, dynamicColor);
            if(PSUtils.isDebug()) {
                Log.d(TAG, "applyImageTint id: " + colorId + ", style: " + dynamicStyle);
            }
            setViewTint(view, colorInt);
        }
    }

    /**
     * Replaces any entry already registered under the same id.
     */
    public void addColor(final PSColor colorEntry) {
        mColours.put(colorEntry.getId(), colorEntry);
    }

    /**
     * For an unknown id a new entry is created with this color as both its default and the given
     * style.
     */
    public void addColorStyle(final String id, final int color, final String style) {
        PSColor entry = mColours.get(id);
        if(entry == null) {
            entry = new PSColor.PSColorBuilder(id, color).build();
            mColours.put(id, entry);
        }
        entry.addStyle(style, color);
    }

    public void applyBackgroundColor(final View view, final String colorId) {
        applyBackgroundColor(view, colorId, null);
    }

    public void applyBackgroundColor(final View view, final String colorId, final String style) {
        applyBackgroundColor(view, colorId, style, Integer.MAX_VALUE);
    }

    public void applyBackgroundColor(final View view, final String colorId, final int dynamicColor) {
        applyBackgroundColor(view, colorId, DYNAMIC, dynamicColor);
    }

    /**
     * Unlike setViewTint, this changes the view immediately on the calling thread.
     */
    public void applyBackgroundColor(final View view, final String colorId, String style, final int dynamicColor) {
        if(view != null) {
            style = checkDynamicStyle(style, dynamicColor);
            final int colorInt = getColor(colorId, style, dynamicColor);
            if(PSUtils.isDebug()) {
                Log.d(TAG, "applyBackgroundColor id: " + colorId + ", style: " + style);
            }

            final Drawable background = view.getBackground();
            // A MaterialShapeDrawable gets a new fill color, so its shape and stroke stay. Other
            // drawables are tinted with SRC_ATOP, and only a view with no background gets a plain
            // color background.
            if (background instanceof MaterialShapeDrawable) {
                ((MaterialShapeDrawable) background).setFillColor(ColorStateList.valueOf(colorInt));
            } else if (background != null){
                background.setColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP);
            } else {
                view.setBackgroundColor(colorInt);
            }
        }
    }

    public int getColor(final String id, final int dynamicColor) {
        return getColor(id, DYNAMIC, dynamicColor);
    }

    /**
     * No style gives the current mode's variant, a style starting with "dynamic" is resolved by
     * mode and dynamicColor as below, and any other style is looked up exactly. An unknown id, or
     * a missing variant outside the null-style case, returns Color.BLACK.
     */
    public int getColor(final String id, String style, final int dynamicColor) {
        final PSColor entry = mColours.get(id);
        if(entry != null) {
            if(style == null) {
                return entry.getColor(getColorStyle());
            } else if(style.startsWith(DYNAMIC)) {
                // Style is "dynamic" itself. Dark mode uses the entry's "dynamic" variant, else
                // its dark one, and falls through to black if neither exists. Light mode returns
                // dynamicColor unless it is 0 or Integer.MAX_VALUE, both meaning none, and
                // otherwise the default.
                if(style.endsWith(DYNAMIC)) {
                    Integer colorInt = entry.getColor(style);
                    if(isDarkMode()) {
                        if(colorInt == null) {
                            colorInt = entry.getColor(DARK);
                        }
                        if(colorInt != null) {
                            return colorInt;
                        }
                    } else if(dynamicColor != 0 && dynamicColor != Integer.MAX_VALUE) {
                        return dynamicColor;
                    } else {
                        return entry.getColor(DEFAULT);
                    }
                } else {
                    // "dynamic" + "active" splits into ["", "active"], leaving "active" as the
                    // state suffix. split takes a regex, but "dynamic" has no special characters.
                    String modifiedStyle = style.split(DYNAMIC)[1];

                    Integer colorInt = null;;
                    String deviceModeKey = DEFAULT;
                    // Dark mode looks up "dark" + suffix, e.g. "darkactive". Light mode ignores
                    // the suffix and only dynamicColor counts.
                    if(isDarkMode()) {
                        deviceModeKey = DARK;
                        colorInt = entry.getColor(deviceModeKey + modifiedStyle);
                    } else if(dynamicColor != 0 && dynamicColor != Integer.MAX_VALUE) {
                        colorInt = dynamicColor;
                    }

                    // A missing value falls back to the mode's base variant: "dark" in dark mode,
                    // "default" otherwise.
                    if(colorInt == null) {
                        colorInt = entry.getColor(deviceModeKey);
                    }
                    return colorInt;
                }
            } else {
                // Exact lookup, so style "dark" returns the dark variant even in light mode.
                final Integer colorInt = entry.getColor(style);
                if(colorInt != null) {
                    return colorInt;
                }
            }
        }
        return Color.BLACK;
    }

    /**
     * Passes the sentinel, so a style starting with "dynamic" resolves here to the default variant
     * in light mode.
     */
    public int getColor(final String id, final String style) {
        return getColor(id, style, Integer.MAX_VALUE);
    }

    public int getColor(final String id) {
        return getColor(id, null);
    }

    public void applyTextColor(final TextView textView, final String colorId) {
        applyTextColor(textView, colorId, null);
    }

    public void applyTextColor(final TextView textView, final String colorId, final String style) {
        applyTextColor(textView, colorId, style, Integer.MAX_VALUE);
    }

    public void applyTextColor(final TextView textView, final String colorId, final int dynamicColor) {
        applyTextColor(textView, colorId, DYNAMIC, dynamicColor);
    }

    /**
     * Same resolution as applyBackgroundColor, applied at once through setTextColor.
     */
    public void applyTextColor(final TextView textView, final String colorId, String style, final int dynamicColor) {
        if(textView != null) {
            style = checkDynamicStyle(style, dynamicColor);
            final int colorInt = getColor(colorId, style, dynamicColor);

            if(PSUtils.isDebug()) {
                Log.d(TAG, "applyTextColor id: " + colorId + ", style: " + style);
            }
            textView.setTextColor(colorInt);
        }
    }

    protected String getColorStyle() {
        return (isDarkMode() ? DARK : DEFAULT);
    }

    /**
     * Reads the global reader instance on each call, so every resolution follows the current
     * dark-mode setting.
     */
    protected boolean isDarkMode() {
        return ReaderManagerInstance.getInstance().isDarkMode();
    }

    /**
     * Prefixes "dynamic" when a real dynamic color is given and the style lacks it, so "active"
     * with 0xFF336699 becomes "dynamicactive". With the sentinel the style comes back as is, even
     * null, because the check short-circuits before startsWith.
     */
    private String checkDynamicStyle(String style, final int dynamicColor) {
        if(dynamicColor != Integer.MAX_VALUE &&
                !style.startsWith(DYNAMIC)) {
            style = DYNAMIC + style;
        }
        return style;
    }
}
