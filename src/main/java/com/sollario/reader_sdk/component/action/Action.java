/*
 * Describes one reader event or command as a name, an origin string, a map of typed parameters and
 * a force-notify flag, and carries it between components as a Parcelable. Names come in two kinds:
 * those with a config name, which a configuration entry can select by that string, and those
 * without, which isSystem treats as system events. The PSConfigAction constructor turns a
 * configuration entry into an action by matching its name against config names and its argument
 * keys against parameter constant names. writeToParcel and the Parcel constructor must write and
 * read the same four fields in the same order.
 */
package com.sollario.reader_sdk.component.action;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sollario.reader_sdk.component.object.config.PSConfigAction;

import java.util.HashMap;

public class Action implements Parcelable {

    //region Static Classes
    public enum ActionName {

        /**
         * Constants built with a string carry a config name that configuration entries are matched
         * against. Constants built without one leave it null, so isSystem reports them as system
         * events. A second string, when given, is kept as the tracking key, and some constants
         * pass null as the config name to set only a tracking key.
         */
        TOGGLE_FIT_TO_WIDTH("toggleFitToWidth"),
        CLOSE_READER("closeReader"),
        OPEN_FIRST_PAGE("openFirstPage"),
        OPEN_PREVIOUS_PAGE("openPreviousPage"),
        OPEN_PAGE_NUMBER_SPINNER("openPageNumberSpinner"),
        OPEN_NEXT_PAGE("openNextPage"),
        OPEN_FINAL_PAGE("openFinalPage"),
        TOGGLE_MENU("toggleMenu"),
        HEADER("header"),
        GOTOPAGE("gotopage", "edition.ribbonMenu.selectSubsection"),
        GOTOINDEX("gotoindex"),
        OPEN_ARCHIVE("openArchive"),
        OPEN_SEARCH("openSearch"),
        OPEN_DOWNLOADS("openDownloads"),
        EDITION_OPENED("editionOpened"),
        EDITION_CLOSED("editionClosed"),
        /**
         * Starts with an empty config name, so the lookup loop skips it. The PSConfigAction
         * constructor overwrites that name with any name it could not match, and from then on this
         * constant holds the last unmatched name.
         */
        NOT_SUPPORTED(""),
        NAVBAR_TOGGLE("toggleNavBar"),
        OPEN_URI("openUri"),
        OPEN_EMAIL("openEmail"),
        OPEN_POPUP("openArticle"),
        OPEN_MEDIA_OBJ("openMediaObject"),
        OPEN_OVIDEO("openOVideo"),
        OPEN_GALLERY("openGallery"),
        OPEN_VIDEO("openVideo"),
        OPEN_SAVED_POPUPS("openSavedPopups"),
        LONG_PRESS_BOOKMARK("longPressBookmark"),
        CANCEL_ACTION_MODE("cancelActionMode"),
        ACT_ON_SELECTION("actOnSelection"),
        DOWNLOAD_EDITION("downloadEdition"),
        DELETE_EDITION("deleteEdition"),
        DOWNLOAD_PAGE("downloadPage"),
        DELETE_PAGE("deletePage"),
        ADD_BOOKMARK("addBookmark"),
        REMOVE_BOOKMARK("removeBookmark"),
        REMOVE_ALL_BOOKMARKS_FOR_EDITION("removeAllBookmarksForEdition"),
        REMOVE_ALL_BOOKMARKS("removeAllBookmarks"),
        OPEN_BOOKMARKS("openBookmarks"),
        SHARE_EDITION("shareEdition"),
        SHARE_PAGE("sharePage"),
        PRINT_PAGE("printPage"),
        CLOSE_VIEW("closeView", "screen.Reader.ReaderPage.Back"),
        FONT_RESIZE("fontResize"),
        FONT_ADJUSTER("fontAdjuster"),
        TTS_SPEAK("ttsSpeak"),
        TTS_STOP("ttsStop"),
        TTS_ICONCHANGE("ttsIconChange"),
        TOGGLE_TTS_DIALOG("toggleTTSDialog"),
        DO_SEARCH("doSearch"),
        FOCUS_SEARCH("focusSearch"),
        OPEN_BOOKMARK("openBookmark","article.navigation.contentRibbon"),
        OPEN_SAVED_PAGE("openSavedPage"),
        OPEN_SEARCH_RESULT("openSearchResult"),
        OPEN_ARCHIVED_EDITION("openArchivedEdition"),
        OPEN_PAGEBROWSER("open_pageBrowser"),
        OPEN_PAGEBROWSER2("open_pageBrowser2"),
        TOGGLE_PAGEBROWSER("togglePageBrowser"),
        CLOSE_MENU("closeMenu"),
        OPEN_CUSTOM_VIEW("openCustomView"),
        TOOLBAR_CHANGED("toolbarChanged"),
        ARTICLE_SELECTED("articleSelected"),
        UPDATE_SETTING("updateSetting"),
        OPEN_CUSTOM_MENU("openCustomMenu"),
        SHOWN_VIEW("shownView"),
        ACCESS_CHECK_USER("accessCheckUser"),
        REGISTER_ACCOUNT("registerAccount"),
        CUSTOM_ACTION("customAction"),

        /**
         * From here on constants have no config name, so a configuration entry cannot select them
         * by name and isSystem returns true for them.
         */
        PAGE_CHANGED,
        ORIENTATION_CHANGED,
        DOWNLOAD_EDITION_STARTED,
        DOWNLOAD_EDITION_FINISHED,
        DOWNLOAD_EDITION_FAILED,
        DELETED_EDITION,
        GET_EDITION_POPUPS,
        SET_EDITION_POPUPS,
        THROWN_ERROR,
        BOOKMARK_ADDED,
        BOOKMARK_REMOVED,
        PAGE_SAVED,
        PAGE_DELETED,
        TEXT_SIZE_CHANGED,
        PAGEBROWSER_VISBILITY_CHANGED(null,"reader.Navigation.PageBrowser.open"),
        BLOCK_READER_TOUCH,
        UPDATED_FIT_TO_WIDTH,
        EDITION_LOADED,
        PDF_TAPPED,
        SECTION_SELECTED(null, "edition.ribbonMenu.viewSection"),
        PDF_PINCH_TO_ZOOM,
        RELOAD,
        RESTART,
        TTS_SAVED,
        TTS_REMOVED, TTS_DIALOG_VISIBILITY_CHANGED, TTS_TOGGLE_VISIBILITY, TTS_PLAY_COMPLETES, TTS_SEEKBAR_CHANGED, TTS_TOGGLE_PLAY,
        FONT_ADJUSTER_VISIBILITY_CHANGED, TOGGLE_NAVBAR_VISIBILITY,
        BLOCK_FURTHER_ACTIONS,
        PAGE_LOAD_FAILED,
        PAGE_LOADED,
        PAGE_VIEWED,
        ACCESS_CHECK_CONTENT_FAILED,
        ACCESS_CHECK_USER_SUCCESS,
        ACCESS_CHECK_USER_FAILED,
        LOGIN_SUCCESS(null, "loginSuccess"),
        LOGIN_FAILED(null, "loginFail"),
        LOGIN_LOGOUT(null, "logoutSuccess"),
        ACCOUNT_REGISTERED,
        ACCOUNT_DELETED,
        ;

        private String mConfigName;
        private String mTrackingKey;

        ActionName() {
        }

        ActionName(String configName) {
            mConfigName = configName;
        }

        ActionName(String configName, String trackingKey) {
            mConfigName = configName;
            mTrackingKey = trackingKey;
        }

        public String getConfigName() {
            return mConfigName;
        }

        /**
         * Changes the config name on the shared enum constant, so every action using that constant
         * sees the new name until it is set again.
         */
        public void setConfigName(final String configName) {
            mConfigName = configName;
        }

        public String getTrackingKey() {
            return mTrackingKey;
        }
    }

    /**
     * Parameter keys. The PSConfigAction constructor maps argument keys to these by exact constant
     * name through valueOf, so a key such as PAGE_NUM matches but its tracking key %PAGE_NUMBER%
     * does not. The optional string is the tracking key and is null for constants given none.
     */
    public enum ActionParam {
        PAGE_NUM("%PAGE_NUMBER%"),
        PAGE_NUM_LABEL,
        PAGE_INDEX,
        PAGE_GUID,
        ORIENTATION,
        FIT_TO_WIDTH,
        EDITION_GUID,
        EDITION_NAME,
        FORCE_NOTIFY,
        PUBLICATION_GUID,
        PUBLICATION_NAME("%PUBLICATION_NAME%"),
        URI,
        EMAIL,
        POPUP_ID,
        MEDIA_OBJECT,
        EDITION,
        POPUPS,
        VALUE,
        IS_BOOKMARKED,
        IS_BOOKMARKED_STATE,
        IS_FIRSTPAGE,
        IS_FIRSTPAGE_STATE,
        IS_LASTPAGE,
        IS_LASTPAGE_STATE,
        EXCEPTION,
        PAGE_TYPE,
        QUERY,
        BOOKMARK,
        IS_DOWNLOADED,
        IS_DOWNLOADED_STATE,
        STATE,
        FONT_SIZE,
        FAILED_ACCESS_REASON,
        CUSTOM_ACTION_NAME,
        TAB_NUM,
        CUSTOM_VIEW,
        VISIBILITY,
        FLAG,
        BUTTON_CALL,
        SECTION_NAME("%SECTION%"),
        TTS_SPEECH,
        TTS_BOOLEAN,
        TTS_DATA,
        TTS_SEEK_VALUE,
        MIME_TYPE,
        TITLE,
        PAGE,
        RETURN_LISTENER,
        PDF_ZOOM_LEVEL,
        PAGE_COUNT("%TOTAL_PAGES%"),
        PULLOUT,
        DURATION,
        MEDIA_PROGRESS,
        CONTENT,
        DATE("%DATE%"),
        EVENT_NAME,
        
        ;

        private String mTrackingKey;

        ActionParam() {
        }

        ActionParam(final String trackingKey) {
            mTrackingKey = trackingKey;
        }

        public String getTrackingKey() {
            return mTrackingKey;
        }

        public void setTrackingKey(final String trackingKey) {
            mTrackingKey = trackingKey;
        }
    }

    public enum ActionTarget {
        READER_ACTIVITY,
        READER_FRAGMENT,
        READER_ACTIVITY_HEADER,
        READER_ACTIVITY_FOOTER,
        READER_ACTIVITY_DRAWER,
        MEDIA_VIEW,
        PAGE_BROWSER,
    }

    //endregion

    private ActionName mName;
    private String mOrigin;
    /**
     * Created lazily by addParam or the config constructor, so it stays null for an action built
     * without parameters. getParam returns null both in that case and for an absent key.
     */
    private HashMap<ActionParam, Object> mParams;
    /**
     * Lets an action reach observers that are not enabled; PSActionManager.notify checks it for
     * each observer.
     */
    private boolean mForceNotify = false;

    public Action() {
    }

    public Action(ActionName actionName, String origin) {
        mName = actionName;
        mOrigin = origin;
    }

    public Action(ActionName actionName, String origin, ActionParam param, Object value) {
        mName = actionName;
        mOrigin = origin;
        addParam(param, value);
    }

    /**
     * Keeps the given map itself, so later addParam calls write into the caller's map.
     */
    public Action(ActionName actionName, String origin, HashMap<ActionParam, Object> params) {
        mName = actionName;
        mOrigin = origin;
        mParams = params;
    }

    /**
     * A null config action leaves every field unset, including the name.
     */
    public Action(PSConfigAction action) {
        if (action != null) {
            //Set up Name
            if (!TextUtils.isEmpty(action.name)) {
                try {
                    ActionName psName = null;
                    // Searches all constants in turn for one whose non-empty config name equals
                    // the configured name exactly. For example, 'gotopage' yields GOTOPAGE, while
                    // 'gotoPage' finds nothing and falls through to NOT_SUPPORTED.
                    for (int i = 0, length = ActionName.values().length; i < length; i++) {
                        ActionName name = ActionName.values()[i];
                        if (!TextUtils.isEmpty(name.getConfigName()) && name.getConfigName().equals(action.name)) {
                            psName = name;
                            break;
                        }
                    }
                    // The unmatched name is kept on NOT_SUPPORTED so handleNotSupported can report
                    // which name failed.
                    if (psName == null) {
                        psName = ActionName.NOT_SUPPORTED;
                        psName.setConfigName(action.name);
                    }
                    setName(psName);
                } catch (IllegalArgumentException e) {
                    return;
                }
            }

            //Setup params
            if (action.args != null) {
                if (mParams == null) {
                    mParams = new HashMap<>();
                }
                // Each argument key is matched to a parameter constant by exact name. Empty keys,
                // unknown keys (valueOf throws and the key is skipped) and null values are
                // dropped. Example: args {PAGE_NUM: 3, pageNum: 4} give a map holding only
                // PAGE_NUM mapped to 3.
                for (String key : action.args.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        ActionParam param = null;
                        try {
                            param = ActionParam.valueOf(key);
                        } catch (IllegalArgumentException e) {
                            continue;
                        }
                        Object value = action.args.get(key);
                        if (param != null && value != null) {
                            mParams.put(param, value);
                            // The flag is set whenever FORCE_NOTIFY is present with a non-null
                            // value, whatever that value is; the stored value itself is not read
                            // here.
                            if(key.equalsIgnoreCase(ActionParam.FORCE_NOTIFY.name())){
                                setForceNotify(true);
                            }
                        }
                    }
                }
            }
        }
    }

    public void addParam(final ActionParam key, final Object value) {
        if (mParams == null) {
            mParams = new HashMap<>();
        }
        mParams.put(key, value);
    }

    public Object getParam(final ActionParam param) {
        if (mParams != null) {
            return mParams.get(param);
        }
        return null;
    }

    //region Static Initialization
    public static final Parcelable.Creator<Action> CREATOR = new Parcelable.Creator<Action>() {
        public Action createFromParcel(Parcel in) {
            return new Action(in);
        }

        public Action[] newArray(int size) {
            return new Action[size];
        }
    };
    //endregion

    //region Parcelable
    public Action(Parcel in) {
        // Reads back in the order writeToParcel wrote: name, origin, params, then one byte for the
        // flag. The enum and map go through readValue, so their types travel with the data.
        mName = (ActionName) in.readValue(ActionName.class.getClassLoader());
        mOrigin = in.readString();
        mParams = (HashMap<ActionParam, Object>) in.readValue(HashMap.class.getClassLoader());
        mForceNotify = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //endregion

    public ActionName getName() {
        return mName;
    }

    public void setName(final ActionName name) {
        this.mName = name;
    }

    public String getOrigin() {
        return mOrigin;
    }

    public void setOrigin(String origin) {
        this.mOrigin = origin;
    }

    public HashMap<ActionParam, Object> getParams() {
        return mParams;
    }

    public void setParams(final HashMap<ActionParam, Object>  params) {
        this.mParams = params;
    }

    public boolean isSystem() {
        // True when the name has no config name, e.g. PAGE_CHANGED. NOT_SUPPORTED turns false once
        // an unmatched config name has been stored on it.
        return TextUtils.isEmpty(mName.getConfigName());
    }

    public boolean isForceNotify() {
        return mForceNotify;
    }

    public void setForceNotify(final boolean forceNotify) {
        this.mForceNotify = forceNotify;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor. Parameter values must be types that
        // Parcel.writeValue can write, or writing throws.
        dest.writeValue(mName);
        dest.writeString(mOrigin);
        dest.writeValue(mParams);
        dest.writeByte((byte) (mForceNotify ? 1 : 0));
    }

    //region Overrides
    @Override
    public String toString() {
        return "Action: " + getName().toString() + ", origin: " + mOrigin + ", params: " + mParams;
    }
    //endregion
}
