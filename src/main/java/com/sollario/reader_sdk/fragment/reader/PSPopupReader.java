/*
 * Runs a reader fragment for popup article pages. It builds a PSPopupsAdapter over the article
 * page groups and saves the visible popup's parent page whenever the page changes. It opens a page
 * browser whose table-of-contents sections are moved to popup positions. handleAction takes
 * font-resize and text-to-speech actions itself and passes every other action to PSReader. The
 * CustomTTSTalker created in setupComponents is stopped in onPause and onDestroy, and the popup
 * font size lives in the "user_preferences" shared preferences. Most methods catch any Throwable,
 * report it as a ContentException through ReaderManager.reportError and then return a fallback or
 * let the PSReader call run.
 */
package com.sollario.reader_sdk.fragment.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.adapter.popups.PSPopupsAdapter;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.config.PSConfigFloatingMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReader;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.fragment.page.popup.PopupPageFragment;
import com.sollario.reader_sdk.fragment.pagebrowser.PSPageBrowserFragment;
import com.sollario.reader_sdk.widget.CustomTTSTalker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PSPopupReader extends PSReader<ReaderEdition> {

    /**
     * Passed as the source name of every ContentException and Action this reader creates.
     */
    private static final String TAG = "PS_" + PSPopupReader.class.getSimpleName();
    //-------------------- INSTANCE VARIABLES --------------------
    private CustomTTSTalker customTTSTalker;

    //-------------------------------- LIFECYCLE --------------------------------
    @Override
    protected String getShareTitle(@NonNull String publicationName, @NonNull BaseReaderPage page) {
        // The shared title is only the publication name, so popups from the same publication share
        // one title; the page argument is ignored.
        return publicationName;
    }

    @Override
    protected String getShareDescription(@NonNull SimpleContent<?> content) {
        // Casts without a check, so content that is not a PopupContentObject throws
        // ClassCastException; nothing in this method catches it.
        return ((PopupContentObject) content).getHeadline();
    }

    @Override
    protected String getShareLink(@NonNull SimpleContent<?> content) {
        return ((PopupContentObject) content).getShareLink();
    }

    @Override
    public void setupComponents() {
        super.setupComponents();

        try {
            // If construction fails, customTTSTalker stays null, and every TTS path below checks
            // for null before using it.
            customTTSTalker = new CustomTTSTalker(getActivity());
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    protected void loadAdapter() {
        try {
            //Only load adapter while the fragment is usable
            if (usable()) {
                // Built on the child fragment manager over mPageGroups; when the fragment is not
                // usable, mPagesAdapter keeps whatever value it had before.
                mPagesAdapter = new PSPopupsAdapter(getChildFragmentManager(), mPageGroups);
                mPagesAdapter.setPageCallback(mPageCallback);
            }
        }catch (Throwable e){
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(e);
            ReaderManager.reportError(exc);
        }
    }

    @Override
    public void onPageChanged(int index, boolean openPage) {
        super.onPageChanged(index, openPage);

        try {
            //Add last visit VALUE (not page number) to preferences
            @SuppressWarnings("unchecked") final Fragment currentPageFrag = mPagesAdapter.getExistingFragment(mViewPager.getCurrentItem());
            // Only a created PopupPageFragment at the current pager index is looked at; an index
            // with no fragment yet stores nothing.
            if (currentPageFrag instanceof PopupPageFragment) {
                final PopupPage currPage = ((PopupPageFragment) currentPageFrag).getPopupPage();
                if (currPage != null) {
                    // Stores the popup's parent page number rather than the pager index, so index
                    // 5 holding a popup whose parent is page 12 saves 12. The super call uses
                    // PSReader's key method, not the override at the bottom of this class.
                    ReaderPreferences.addInternalPref(super.getPostLoadPageJumpNumKey(), currPage.getParentPage());
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    //-------------------------------- CONFIGURATION--------------------------------
    @Override
    public PSConfigGenericReader getConfig() {
        try {
            // Returns null when the config manager throws, so callers must handle a null config.
            return ReaderManagerInstance.getInstance().getConfigManager().getArticles();
        }catch (Throwable e){
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(e);
            ReaderManager.reportError(exc);
            return null;
        }
    }

    @Override
    public PSConfigFloatingMenu getConfigFloatingMenu() {
        try {
            // Same fallback as getConfig: null after the error has been reported.
            return ReaderManagerInstance.getInstance().getConfigManager().getArticlesFloatingMenu();
        }catch (Throwable e){
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(e);
            ReaderManager.reportError(exc);
            return null;
        }
    }

    @Override
    protected void openPopupsList(BaseReaderPage article) {

    }

    protected void promptForDownload() {

    }

    @Override
    protected PageGroups getPopups() {
        // Always null; this reader supplies no separate popup groups.
        return null;
    }

    @Override
    public PageGroups getPageGroups() {
        try {
            // Uses the collection's article groups once a page collection is set, otherwise
            // PSReader's groups; an exception also falls back to PSReader's groups.
            if (mPageCollection != null) {
                return mPageCollection.getArticles();
            } else {
                return super.getPageGroups();
            }
        }catch (Throwable e){
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(e);
            ReaderManager.reportError(exc);
            return super.getPageGroups();
        }
    }

    @Override
    public int getPageCount() {
        try {
            // The count is the number of article groups when content is loaded; if there is no
            // content or the groups are null, PSReader's count is used.
            if (hasContent()) {
                PageGroups pageGroups = getPageCollection().getArticles();
                if (pageGroups != null) {
                    return pageGroups.size();
                }
            }
            return super.getPageCount();
        }catch (Throwable e){
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(e);
            ReaderManager.reportError(exc);
            return super.getPageCount();
        }
    }

    @Override
    public void showPageBrowser(@IdRes int container) {
        try {
            // Nothing is shown when there are no page groups; the page browser is built only from
            // a non-null group list.
            PageGroups pGroups = getPageGroups();
            if (pGroups != null) {
                ArrayList<String> pageStrings = new ArrayList<>();
                List<ReaderSection> sections = new ArrayList<>();
                // Each section is rebuilt with the ReaderSection copy constructor, and only these
                // copies have their start pages edited below.
                for (ReaderSection section : getPageCollection().getSections()) {
                    sections.add(new ReaderSection(section));
                }
                boolean isPopup = false;
                int sectionAdjusted = 0;
                for (BaseReaderPage page : pGroups.getPageList()) {
                    pageStrings.add(page.getId());
                    // A null page type throws here, and the catch block at the end of this method
                    // reports it.
                    if (page.getPageType().equals("popup")) {
                        // sectionAdjusted counts the sections moved so far and is compared against
                        // the parent page number. Example: with section targets "1" and "5" and
                        // popups (num 1, parent 1), (num 2, parent 1), (num 3, parent 5), the
                        // first moves section "1" to page 1 (count 1). The second is skipped
                        // because 1 > 1 fails. The third moves section "5" to target "3" (count
                        // 2).
                        if (page.getParentPage() > sectionAdjusted) {
                            //Loop sections to adjust their start position.
                            for (int i = 0; i < sections.size(); i++) {
                                if (sections.get(i).target.equals(Integer.toString(page.getParentPage()))) {
                                    //Adjust the table of contents start position.
                                    sections.get(i).startPage = page.getPageNum();
                                    sections.get(i).target = Integer.toString(page.getPageNum());
                                    sectionAdjusted += 1;
                                    break;
                                }
                            }
                        }
                        // Becomes true as soon as any page in the list is a popup, and is then
                        // passed to the browser.
                        isPopup = true;
                    }
                }
                Bundle b = new Bundle();
                // The browser receives a manual-load flag together with the page ids, current
                // group, collection and adjusted sections set below.
                b.putBoolean("arg_manual_load", true);
                PSPageBrowserFragment frag = new PSPageBrowserFragment<>();
                frag.setArguments(b);
                // Throws if the current page index is outside the group list, which ends the
                // method through the catch block.
                frag.setCurrentPageGroup(pGroups.get(getCurrentPageIndex()));

                frag.setPageStrings(pageStrings);
                frag.setIsPopup(isPopup);
                frag.setEnableSkipBtns(true);
                frag.setPageCollection(mPageCollection);

                ArrayList<ReaderSection> listOfSections = new ArrayList<>(sections.size());
                listOfSections.addAll(sections);
                frag.setSections(listOfSections);

                FragmentManager fm = getParentFragmentManager();
                Fragment prevFrag = fm.findFragmentById(container);
                FragmentTransaction ft = fm.beginTransaction();

                // A fragment already in the container is removed and the back stack is popped at
                // once, before the new browser is added with fade animations and its own
                // back-stack entry.
                if (prevFrag != null) {
                    ft.remove(prevFrag).commit();
                    fm.popBackStackImmediate();
                }
                fm.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.fade_out).replace(container, frag)
                        .addToBackStack(null).commit();
                // Notifies listeners that the page browser's visibility changed, with page and
                // default parameters attached.
                Action action = new Action(Action.ActionName.PAGEBROWSER_VISBILITY_CHANGED, TAG);
                action.addParam(Action.ActionParam.VISIBILITY, 0);
                addPageParams(action, mCurrentPage);
                addDefaultParams(action);
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }
        } catch (Throwable e) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(e);
            ReaderManager.reportError(exc);
        }
    }

    @Override
    public boolean handleAction(Action action) {
        if (action != null) {
            try {
                Action.ActionName actionName = action.getName();
                HashMap<Action.ActionParam, Object> params = action.getParams();
                boolean hasParams = params != null;

                PSConfigItemState.ITEM_STATE state = PSConfigItemState.ITEM_STATE.DEFAULT;
                // The STATE parameter is read only when it really is an ITEM_STATE; otherwise
                // DEFAULT stays.
                if (hasParams && params.get(Action.ActionParam.STATE) instanceof PSConfigItemState.ITEM_STATE) {
                    state = (PSConfigItemState.ITEM_STATE) params.get(Action.ActionParam.STATE);
                }

                // FONT_RESIZE and the two TTS actions are taken here and return true. Other names,
                // a null action, or an exception (for example, a null name in the switch) fall
                // through to PSReader.
                switch (actionName) {
                    case FONT_RESIZE:
                        adjustFontTextSize(actionName, params);
                        return true;
                    case TTS_SPEAK:
                    case TTS_STOP:
                        onTTSAction(action.getName(), params);
                        return true;
                }
            } catch (Throwable e) {
                ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exc.setInternalException(e);
                ReaderManager.reportError(exc);
            }
        }
        return super.handleAction(action);
    }

    public void adjustFontTextSize() {
        try {
            // With no parameters the font size always cycles to the next step rather than being
            // set.
            adjustFontTextSize(Action.ActionName.FONT_RESIZE, null);
        }catch (Throwable e){
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(e);
            ReaderManager.reportError(exc);
        }
    }

    public void adjustFontTextSize(Action.ActionName actionName, HashMap<Action.ActionParam, Object> params) {
        try {
            if (!usable()) {
                return;
            }
            // The font size is kept in the app-private "user_preferences" file, where
            // PopupPageFragment.adjustFontTextSize can read it back.
            SharedPreferences settings = getContext().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();

            int fontSize = -1;
            // Only an Integer FONT_SIZE counts. An explicit value of -1, or any non-Integer value,
            // is treated as absent and triggers cycling.
            Object oFontSize = params != null ? params.get(Action.ActionParam.FONT_SIZE) : null;
            if (oFontSize instanceof Integer) {
                fontSize = ((int) (Integer) oFontSize);
            }

            if (fontSize != -1) {
                // commit writes synchronously, so the pages refreshed below read the new value.
                editor.putInt("popupfontsize", fontSize).commit();
            } else {
                //Cycle to the next font size
                int currentFont = settings.getInt("popupfontsize", 100);
                //Add 20
                currentFont += 20;
                //If that size is above 160 set back to 100
                if (currentFont > 160) {
                    currentFont = 100;
                }

                editor.putInt("popupfontsize", currentFont).commit();
            }
            // Only the pages at the current index and one on either side are refreshed, and only
            // if their fragments already exist.
            if (mPagesAdapter != null) {
                //Only update the existing, created, and visible fragments
                @SuppressWarnings("unchecked") Fragment page = mPagesAdapter.getExistingFragment(mViewPager.getCurrentItem());
                if (page instanceof PopupPageFragment) {
                    ((PopupPageFragment) page).adjustFontTextSize();
                }

                page = mPagesAdapter.getExistingFragment(mViewPager.getCurrentItem() - 1);
                if (page instanceof PopupPageFragment) {
                    ((PopupPageFragment) page).adjustFontTextSize();
                }

                page = mPagesAdapter.getExistingFragment(mViewPager.getCurrentItem() + 1);
                if (page instanceof PopupPageFragment) {
                    ((PopupPageFragment) page).adjustFontTextSize();
                }
            }
        } catch (Throwable e) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(e);
            ReaderManager.reportError(exc);
        }
    }

    protected void onTTSAction(Action.ActionName actionName, HashMap<Action.ActionParam, Object> params) {
        if (params != null) {
            try {
                // A missing or non-String POPUP_ID leaves the id empty, which blocks both speaking
                // and stopping.
                Object oCurrentId = params.get(Action.ActionParam.POPUP_ID);
                String currentId = "";
                if (oCurrentId instanceof String) {
                    currentId = (String) oCurrentId;
                }

                switch (actionName) {
                    case TTS_SPEAK:
                        Object oSpeech = params.get(Action.ActionParam.TTS_SPEECH);
                        String speech = "";
                        if (oSpeech instanceof String) {
                            speech = (String) oSpeech;
                        }

                        // Speech starts only when the talker exists and both the text and the
                        // popup id are non-empty.
                        if (customTTSTalker != null && !TextUtils.isEmpty(speech) && !TextUtils.isEmpty(currentId)) {
                            customTTSTalker.speakTTS(currentId, speech);
                        }
                        break;
                    case TTS_STOP:
                        // Unboxes without a null check, so a missing TTS_BOOLEAN throws
                        // NullPointerException, which is reported by the catch below.
                        boolean stopPlayback = (Boolean) params.get(Action.ActionParam.TTS_BOOLEAN);
                        if (customTTSTalker != null && !TextUtils.isEmpty(currentId)) {
                            customTTSTalker.stopTTS(currentId, stopPlayback);
                        }
                        break;
                }
            } catch (Throwable e) {
                ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exc.setInternalException(e);
                ReaderManager.reportError(exc);
            }
        }
    }

    //This returns the key used to store the reference to the current viewing index
    @Override
    protected String getPostLoadPageJumpNumKey() {
        // Needs a non-null mPageCollection; the key is the edition GUID followed by
        // "_Article_savedPageRef".
        return mPageCollection.getEditionGuid() + "_Article_savedPageRef";
    }

    @Override
    public void onPause() {
        try {
            // Stops whatever popup is currently speaking without the final-stop flag that
            // onDestroy passes.
            if (customTTSTalker != null) {
                String currentId = customTTSTalker.getCurrentId();
                customTTSTalker.stopTTS(currentId, false);
            }
            // Sets the flag that blocks the reader load while paused. super.onPause runs after the
            // try block, so it runs even if stopping speech failed.
            mBlockReaderLoad = true;
        }catch (Throwable e){
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(e);
            ReaderManager.reportError(exc);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            if (customTTSTalker != null) {
                String currentId = customTTSTalker.getCurrentId();
                // Passes true to stopTTS, unlike onPause, and super.onDestroy is still called if
                // this throws.
                customTTSTalker.stopTTS(currentId, true);
            }
        }catch (Throwable e){
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(e);
            ReaderManager.reportError(exc);
        }
        super.onDestroy();
    }

    @Override
    protected Action addSectionName(@NonNull Action action, BaseReaderPage page) {
        try {
            List<ReaderSection> sections = mPageCollection.getSections();
            if (sections != null) {
                String sectionName = "";
                final int numSections = sections.size();
                // Scans sections from last to first and keeps the first one whose startPage is at
                // or below the page's parent page, so it expects sections in ascending start
                // order. Example: starts 1 "News" and 10 "Sport" give "Sport" for parent 12 and ""
                // for parent 0.
                for (int i = numSections - 1; i >= 0; i--) {
                    ReaderSection curr = sections.get(i);
                    if (page.getParentPage() >= curr.startPage) {
                        sectionName = curr.name;
                        break;
                    }
                }
                // SECTION_NAME is added only when the collection has a section list, while TITLE
                // is added whenever no exception happens first.
                action.addParam(Action.ActionParam.SECTION_NAME, sectionName);
            }
            action.addParam(Action.ActionParam.TITLE, page.getDisplayName());
        } catch (Throwable e) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(e);
            ReaderManager.reportError(exc);
        }
        return super.addSectionName(action, page);
    }
}
