/*
 * Holds one shared set of reader texts. getInstance creates an empty set on first use, in which
 * every text is null until a parsed set is installed with setInstance. By default Gson matches the
 * JSON keys to these field names, so renaming a field stops that text from being read.
 */
package com.sollario.reader_sdk.util;

/**
 * The reader's texts in the publication's language, read (Gson) from the reader config's
 * languageTranslations; a text left null falls back to the app's string resource.
 */
public class PSLanguageTranslations {
    /**
     * The current set; null only until the first getInstance or setInstance.
     */
    private static PSLanguageTranslations sInstance;

    /**
     * Each text stays null when the key is missing from the config, which leads to the fallback to
     * the app's string resource.
     */
    public String article;
    public String backPage;
    public String bookmarkAdded;
    public String bookmarkRemoved;
    public String bookmarks;
    public String bothPages;
    public String cancel;
    public String close;
    public String downloadEditionDesc;
    public String downloadEditionTitle;
    public String dpsDescriptionBookmark;
    public String dpsDescriptionRemoveBookmark;
    public String dpsDescriptionShare;
    public String dpsTitle;
    public String editionDownloadedMessage;
    public String editionDownloadingMessage;
    public String failedToAddBookmark;
    public String failedToRemoveBookmark;
    public String firstArticle;
    public String frontPage;
    public String lastArticle;
    public String left;
    public String leftPage;
    public String next;
    public String noInternet;
    public String noThanks;
    public String of;
    public String page;
    public String pageBrowser;
    public String paragraphs;
    public String previous;
    public String rememberDecision;
    public String right;
    public String rightPage;
    public String save;
    public String textSizeDesc;
    public String textSizeTitle;
    public String textToSpeechAudioRemoveFailed;
    public String textToSpeechAudioRemoved;
    public String textToSpeechAudioSaveFailed;
    public String textToSpeechAudioSaved;
    public String textToSpeechDescription;
    public String textToSpeechTitle;
    public String tryRefresh;
    public String viewAllPages;
    public String whichPagesBookmark;
    public String yesPlease;

    /**
     * Static synchronized, so it locks the class object; two threads calling it first cannot
     * create two instances.
     */
    public static synchronized PSLanguageTranslations getInstance() {
        if (sInstance == null) {
            sInstance = new PSLanguageTranslations();
        }
        return sInstance;
    }

    /** Makes these the texts getInstance() returns. */
    public void setInstance() {
        // Locks the same class monitor as getInstance, so a swap never interleaves with the lazy
        // creation.
        synchronized (PSLanguageTranslations.class) {
            sInstance = this;
        }
    }
}
