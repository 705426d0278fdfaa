/*
 * Shows a prompt that lets the user pick the left page, the right page or both pages of a page
 * group, with a bookmark icon on each choice that reflects the pages' bookmark state. init
 * subscribes a listener to the shared action manager. Bookmark added and removed actions flow
 * through shouldHandleAction and updateIconStates to updateIconState, which repaints icons on the
 * UI thread. setPageGroup seeds the left, right and both icons from the pages themselves, and the
 * isLeftAdded and isRightAdded flags carry that state between updates. onPause and onResume
 * disable and enable the listener, and onDestroy unregisters it.
 */
package com.sollario.reader_sdk.component.pageprompt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.listener.PageSelectedListener;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.widget.BasicComponentView;

import java.util.HashMap;

public class PSPageSelectPrompt extends BasicComponentView {
    private static final String TAG = "PSPageSelectPrompt";

    /**
     * Receives the choice; it must be set before any container is tapped, and hideView and
     * onDestroy clear it.
     */
    protected PageSelectedListener mPageSelectedListener;
    protected PageGroup mPageGroup;

    protected TextView titleView;
    protected TextView descriptionView;
    protected View leftContainer;
    protected ImageView leftIcon;
    protected TextView leftText;
    protected View rightContainer;
    protected ImageView rightIcon;
    protected TextView rightText;
    protected View bothContainer;
    protected ImageView bothIcon;
    protected TextView bothText;

    /**
     * Icon URLs take priority; when the URL for the needed state is empty, updateIconState falls
     * back to the drawables, and only then to the resource ids.
     */
    protected String mIconSelected;
    protected String mIconDefault;
    protected IActionListener mActionListener;
    protected int mSelectedIconResource;
    protected int mDefaultIconResource;
    /**
     * Last known bookmark state of each side, combined to decide whether the both icon shows as
     * selected.
     */
    protected boolean isLeftAdded = false;
    protected boolean isRightAdded = false;
    protected Drawable mSelectedIconDrawable;
    protected Drawable mDefaultIconDrawable;

    public PSPageSelectPrompt(Context context) {
        super(context);
    }

    public PSPageSelectPrompt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PSPageSelectPrompt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PSPageSelectPrompt(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // Failures here and in the other guarded methods are wrapped in a ContentException tagged
        // with TAG and reported through ReaderManager instead of being thrown to the caller.
        try {
            //Listen for add / remove bookmark actions to update UI
            mActionListener = action -> shouldHandleAction(action);

            // The listener is kept in a field so onPause, onResume and onDestroy can disable,
            // enable and remove the same instance.
            ReaderManagerInstance.getInstance().getActionManager().addObserver(mActionListener);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Only bookmark added and removed actions touch the UI; every other action is ignored. The
     * return value is false on every path.
     */
    protected boolean shouldHandleAction(Action action) {
        try {
            switch (action.getName()) {
                case BOOKMARK_REMOVED:
                case BOOKMARK_ADDED:
                    updateIconStates(action);
                    break;
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return false;
    }

    protected void updateIconStates(Action action) {
        try {
            if (mPageGroup != null) {
                // Actions without parameters are skipped, and the page guid must be a non-empty
                // String; a value of any other type is ignored.
                HashMap<Action.ActionParam, Object> params = action.getParams();
                if (params != null && params.size() > 0) {
                    // Added versus removed is taken from the action name, so one method serves
                    // both cases.
                    boolean bookmarkAdded = action.getName().equals(Action.ActionName.BOOKMARK_ADDED);
                    Object pageIdObj = action.getParam(Action.ActionParam.PAGE_GUID);

                    if (pageIdObj instanceof String) {
                        String pageGuid = (String) pageIdObj;

                        if (!TextUtils.isEmpty(pageGuid)) {
                            BaseReaderPage left = mPageGroup.getLeft();

                            if (left != null) {
                                // Guids are compared ignoring case, so a lowercase guid in the
                                // action still matches an uppercase page id.
                                if (pageGuid.equalsIgnoreCase(left.getPageId())) {
                                    isLeftAdded = bookmarkAdded;
                                    updateIconState(leftIcon, bookmarkAdded);
                                }
                            }

                            BaseReaderPage right = mPageGroup.getRight();
                            if (right != null) {
                                if (pageGuid.equalsIgnoreCase(right.getPageId())) {
                                    isRightAdded = bookmarkAdded;
                                    updateIconState(rightIcon, bookmarkAdded);
                                }
                            }

                            // The both icon is selected only when the two sides agree and this
                            // action was an add. For example, with the left page already
                            // bookmarked, adding the right sets both flags true and selects it,
                            // while removing either side from that state leaves the flags unequal
                            // and unselects it.
                            if (isLeftAdded == isRightAdded) {
                                updateIconState(bothIcon, bookmarkAdded);
                            } else {
                                updateIconState(bothIcon, false);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    protected void updateIconState(ImageView iconView, boolean selected) {
        // Posting to the icon view runs the change on the UI thread, so actions delivered on other
        // threads can still call this.
        iconView.post(() -> {
            try {
                String urlToLoad = null;
                if (selected) {
                    urlToLoad = mIconSelected;
                } else {
                    urlToLoad = mIconDefault;
                }

                if (!TextUtils.isEmpty(urlToLoad)) {

                    // The tag records the last URL loaded into this view. The check compares
                    // references, so a load is skipped only when the very same String object is
                    // already stored.
                    if (iconView.getTag(R.id.tag_imageUrl) != urlToLoad) {
                        iconView.setTag(R.id.tag_imageUrl, urlToLoad);

                        ReaderManagerInstance.getInstance().getImageManager().loadImage(iconView, urlToLoad);
                    }
                } else {
                    // Drawables are used only when both are set; otherwise the resource ids are
                    // applied, which are 0 if their setters were never called.
                    if (mDefaultIconDrawable != null && mSelectedIconDrawable != null) {
                        Drawable drawableToSet;
                        if (selected) {
                            drawableToSet = mSelectedIconDrawable;
                        } else {
                            drawableToSet = mDefaultIconDrawable;
                        }

                        iconView.setImageDrawable(drawableToSet);
                    } else {

                        int resourceToSet;
                        if (selected) {
                            resourceToSet = mSelectedIconResource;
                        } else {
                            resourceToSet = mDefaultIconResource;
                        }

                        iconView.setImageResource(resourceToSet);
                    }
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        });
    }

    /**
     * Unregisters the listener before dropping the group and chooser, so bookmark actions stop
     * reaching a destroyed view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        //Remove action listener
        ReaderManagerInstance.getInstance().getActionManager().removeObserver(mActionListener);

        mPageGroup = null;
        mPageSelectedListener = null;
    }

    /**
     * Disabling rather than removing keeps the registration, so onResume can re-enable the same
     * listener; both skip the call when no listener was created.
     */
    public void onPause() {
        //Disable action listener
        if (mActionListener != null) {
            ReaderManagerInstance.getInstance().getActionManager().disableObserver(mActionListener);
        }
    }

    public void onResume() {
        //Enable action listener
        if (mActionListener != null) {
            ReaderManagerInstance.getInstance().getActionManager().enableObserver(mActionListener);
        }
    }

    /**
     * Clears the group and chooser but leaves the listener registered; with no group, later
     * bookmark actions change nothing until setPageGroup is called again.
     */
    @Override
    public void hideView() {
        super.hideView();

        mPageGroup = null;
        mPageSelectedListener = null;
    }

    @Override
    protected void initView() {
        super.initView();

        // Each container gets a click listener that forwards to the matching select method. If a
        // lookup fails, the error is reported and the views after it stay null.
        try {
            titleView = rootView.findViewById(R.id.ps_pageSelectPrompt_title);
            descriptionView = rootView.findViewById(R.id.ps_pageSelectPrompt_description);

            leftContainer = rootView.findViewById(R.id.ps_pageSelectPrompt_leftContainer);
            leftContainer.setOnClickListener(v -> selectLeftPage());
            leftIcon = rootView.findViewById(R.id.ps_pageSelectPrompt_leftPageIcon);
            leftText = rootView.findViewById(R.id.ps_pageSelectPrompt_leftPageText);

            bothContainer = rootView.findViewById(R.id.ps_pageSelectPrompt_bothContainer);
            bothContainer.setOnClickListener(v -> selectBothPages());
            bothIcon = rootView.findViewById(R.id.ps_pageSelectPrompt_bothPageIcon);
            bothText = rootView.findViewById(R.id.ps_pageSelectPrompt_bothPageText);

            rightContainer = rootView.findViewById(R.id.ps_pageSelectPrompt_rightContainer);
            rightContainer.setOnClickListener(v -> selectRightPage());
            rightIcon = rootView.findViewById(R.id.ps_pageSelectPrompt_rightPageIcon);
            rightText = rootView.findViewById(R.id.ps_pageSelectPrompt_rightPageText);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Throws NullPointerException if no chooser is set, such as after hideView; the other two
     * select methods share this precondition.
     */
    protected void selectRightPage() {
        mPageSelectedListener.rightPageSelected();
    }

    protected void selectBothPages() {
        mPageSelectedListener.bothPagesSelected();
    }

    protected void selectLeftPage() {
        mPageSelectedListener.leftPageSelected();
    }

    /**
     * Set the page select listener
     *
     * @param listener
     */
    public void setPageSelectedListener(PageSelectedListener listener) {
        mPageSelectedListener = listener;
    }

    /**
     * Set the page group to display icons for
     *
     * @param pageGroup
     */
    public void setPageGroup(PageGroup pageGroup) {
        // The field is assigned before the try, so a null group is stored and the resulting
        // NullPointerException is reported rather than thrown.
        mPageGroup = pageGroup;

        try {
            // A side that is null keeps its flag from the previous group, and that flag still
            // feeds the both icon below.
            if (pageGroup.getLeft() != null) {
                isLeftAdded = mPageGroup.getLeft().isBookmarked();
                updateIconState(leftIcon, isLeftAdded);
            }

            if (mPageGroup.getRight() != null) {
                isRightAdded = mPageGroup.getRight().isBookmarked();
                updateIconState(rightIcon, isRightAdded);
            }

            // Unlike updateIconStates, the both icon here follows the shared flag, so two
            // bookmarked pages show it selected and two unbookmarked pages show it unselected.
            if (isLeftAdded == isRightAdded) {
                updateIconState(bothIcon, isLeftAdded);
            } else {
                updateIconState(bothIcon, false);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void setIconSelected(String url) {
        mIconSelected = url;
    }

    public void setIconDefault(String url) {
        mIconDefault = url;
    }

    @Override
    protected int getLayout() {
        return R.layout.ps_layout_pageselectprompt_view;
    }

    /**
     * Resource-id overloads of the icon setters; these ids are the last fallback after URLs and
     * drawables.
     */
    public void setIconDefault(int defaultResource) {
        mDefaultIconResource = defaultResource;
    }

    public void setIconSelected(int selectedResource) {
        mSelectedIconResource = selectedResource;
    }

    //Alternative to using just URLS
    public void setSelectedIconDrawable(Drawable selectedIconDrawable) {
        this.mSelectedIconDrawable = selectedIconDrawable;
    }

    //Alternative to using just URLS
    public void setDefaultIconDrawable(Drawable defaultIconDrawable) {
        this.mDefaultIconDrawable = defaultIconDrawable;
    }

    /**
     * Text setters post to their view, so they need initView to have found the view but may be
     * called off the UI thread.
     */
    public void setTitle(String title) {
        titleView.post(() -> titleView.setText(title));
    }

    public void setDescription(String description) {
        descriptionView.post(() -> descriptionView.setText(description));
    }

    public void setLeftPageText(String leftTitle) {
        leftText.post(() -> leftText.setText(leftTitle));
    }

    public void setRightPageText(String rightTitle) {
        rightText.post(() -> rightText.setText(rightTitle));
    }

    public void setBothPagesText(String bothPagesTitle) {
        bothText.post(() -> bothText.setText(bothPagesTitle));
    }
}
