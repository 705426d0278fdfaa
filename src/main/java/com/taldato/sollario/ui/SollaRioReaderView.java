/*
 * Hosts a reader SDK fragment inside a React Native view and reports page count, page changes and
 * errors to JavaScript as events. Setting an edition id while attached, or attaching once an id is
 * set, calls loadEdition. loadEdition registers this view as an action observer, fetches the
 * edition, builds the reader fragment and emits the page count, then commits the fragment into the
 * child container on the UI thread. updateLayout then measures and lays out the container's
 * children on a frame callback and repeats every second until the view detaches or onDestroy runs,
 * while detaching removes the observer.
 */
package com.taldato.sollario.ui;

import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.fragment.reader.IReader;
import com.taldato.sollario.SollaRioAPIModule;
import com.taldato.sollario.R;

/**
 * Implementing IActionListener lets the SDK's action manager call handleAction while this view is
 * registered as an observer.
 */
public class SollaRioReaderView extends FrameLayout implements IActionListener {


    /**
     * Event names passed to RCTEventEmitter with this view's id; the JavaScript side must listen
     * under the same strings.
     */
    public static final String ON_RECEIVED_PAGE_COUNT = "onReceivedPageCount";
    public static final String ON_PAGE_CHANGED = "onPageChanged";
    public static final String ON_PS_ERROR = "onPSError";
    /**
     * Assigned in deliverContent and later cast to Fragment for the transaction, so the loader
     * must return a Fragment.
     */
    public IReader readerFrag;
    private String mEditionId;
    private final ThemedReactContext reactContext;
    FrameLayout fragmentContainer;

    /**
     * Set only by onDestroy; updateLayout checks it before scheduling another layout pass.
     */
    private boolean destroyed = false;

    public SollaRioReaderView(ThemedReactContext context) {
        super(context);

        reactContext = context;
        fragmentContainer = new FrameLayout(context);
        // The fragment transaction targets this id, and loadEdition sets it again before each use.
        fragmentContainer.setId(R.id.page_suite_fragment);
        addView(fragmentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads only if an edition id arrived before attachment; otherwise setEditionId starts the
        // load.
        if (mEditionId != null) loadEdition();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters so page-change actions stop reaching a detached view; the next loadEdition
        // registers it again.
        SollaRioAPIModule.getInstance().sollaRioReaderManager().getActionManager().removeObserver(this);
    }

    public void setEditionId(String editionId) {
        mEditionId = editionId;

        // Before attachment the id is only stored, and onAttachedToWindow loads it.
        if (isAttachedToWindow()) loadEdition();
    }

    /**
     * Null means no page was requested, and the reader then opens at page 1.
     */
    private Integer mPageNumber = null;
    /**
     * Only stores the page; it is used on the next loadEdition, so a JavaScript value of 4 opens
     * reader page 5.
     */
    public void setPageNumber(Integer pageNumber) {
        //the incoming page number is 0 indexed, the reader's is 1 indexed
        mPageNumber = pageNumber == null ? null : pageNumber + 1;

    }

    private void onPSError(Exception ex) {
        // Uses the exception's own message as the event text.
        onPSError(ex, ex.getMessage());
    }

    private void onPSError(Exception ex, String msg) {
        // Logs under the PAGE_SUITE tag and forwards only the message string to JavaScript.
        Log.e("PAGE_SUITE", msg, ex);

        WritableMap event = Arguments.createMap();
        event.putString("message", msg);

        emitEvent(ON_PS_ERROR, event);
    }

    /**
     * ContentException overload used by the SDK failure callbacks; it logs and emits exactly as
     * the general form does.
     */
    private void onPSError(ContentException ex, String msg) {
        Log.e("PAGE_SUITE", msg, ex);

        WritableMap event = Arguments.createMap();
        event.putString("message", msg);

        emitEvent(ON_PS_ERROR, event);
    }

    void loadEdition() {
        try {
            final ReaderManager readerManager = SollaRioAPIModule.getInstance().sollaRioReaderManager();
            // The observer is added and enabled again on every load.
            readerManager.getActionManager().addObserver(this);
            readerManager.getActionManager().enableObserver(this);

            // Captured because inside the anonymous listener, this refers to the listener rather
            // than the view.
            final SollaRioReaderView readerView = this;

            readerManager.getContentManager().getEdition(mEditionId, new IContentManager.IContentListener<PageCollection>() {
                @Override
                public void deliverContent(PageCollection coll) {
                    try {
                        Log.d("PAGE_SUITE", "BEFORE_READER_FRAG");
                        fragmentContainer.setId(R.id.page_suite_fragment);
                        ContentOptions opts = new ContentOptions();
                        opts.layoutId = R.id.page_suite_fragment;
                        // Falls back to page 1 when no page was set.
                        opts.pageNum = mPageNumber == null ? 1 : mPageNumber;

                        // The fragment is built here, but it only appears once the transaction
                        // below commits; its loaded and failed callbacks report separately.
                        readerFrag = ReaderManagerInstance.getInstance().getReaderLoader().getReaderFragment(coll, opts,new ReaderLoadListener(){

                            @Override
                            public void loaded() {
                                Log.d("PAGE_SUITE", "readerFragment Loaded");
                            }

                            @Override
                            public void failed(ContentException ex) {
                                onPSError(ex,"readerFragment failed");
                            }
                        });


                        WritableMap event = Arguments.createMap();
                        // The count is sent as a string, for example "24".
                        event.putString("pageCount", Integer.toString(coll.getPageCount()));

                        emitEvent(ON_RECEIVED_PAGE_COUNT, event);

                        //post to UI Thread
                        readerView.post(() -> {

                            try {
                                // Assumes the current activity is a ReactActivity; a null or
                                // different activity throws, and the catch below reports it
                                // through onPSError.
                                ReactActivity activity = (ReactActivity) reactContext.getCurrentActivity();
                                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                                fragmentContainer.setId(R.id.page_suite_fragment);
                                // Replace removes any fragment already in the container, so a
                                // reload swaps the old reader for the new one.
                                ft.replace(R.id.page_suite_fragment, (Fragment) readerFrag, "arg_reader_fragment");

                                ft.show((Fragment) readerFrag);
                                // Commit is asynchronous, so the fragment's views exist only
                                // later, which is why layout is posted once more.
                                ft.commit();

                                //wait for render
                                readerView.post(() -> {
                                    // Child 0 is fragmentContainer, added in the constructor.
                                    updateLayout((ViewGroup) getChildAt(0));
                                    Log.d("PAGE_SUITE", "READER_FRAG_CREATED");
                                });
                            } catch (Exception e) {
                                onPSError(e);
                            }
                        });

                    } catch (Exception ex) {
                        onPSError(ex);
                    }
                }

                @Override
                public void failed(ContentException e) {
                    onPSError(e,"failed to load edition");
                }
            });
        } catch (Exception ex) {
            onPSError(ex);
        }
    }



    void updateLayout(final ViewGroup layout) {
        // Defers the pass to the next display frame.
        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                try {
                    layoutChildren(layout);

                    ViewTreeObserver vto = layout.getViewTreeObserver();
                    // Dispatching global layout after the manual layout lets listeners on this
                    // tree react to the new child sizes.
                    vto.dispatchOnGlobalLayout();

                    // Each round is one frame callback plus a 1000 ms delay, so passes repeat
                    // about every second until detach or onDestroy.
                    if (isAttachedToWindow() && !destroyed) {
                        postDelayed(() -> {
                            updateLayout(layout);
                        }, 1000);
                    }
                } catch (Exception e) {
                    onPSError(e);
                }
            }
        });
    }

    void layoutChildren(ViewGroup layout) {
        try {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                // EXACTLY specs force each child to the container's measured size; a 1080x1920
                // container gives every child 1080x1920, placed at 0,0.
                child.measure(View.MeasureSpec.makeMeasureSpec(layout.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(layout.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        } catch (Exception e) {
            onPSError(e);
        }
    }

    public void onDestroy() {
        // Only sets the flag, so a callback already scheduled still runs once before the loop
        // stops.
        destroyed = true;
    }



    private void emitEvent(String eventName, WritableMap event) {
        try {
            // getId() identifies this view to JavaScript; failures are logged and not rethrown.
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), eventName, event);
        } catch (Exception e) {
            Log.e("PAGE_SUITE", "failed to emit " + eventName, e);
        }
    }

    @Override
    public boolean handleAction(Action action) {
        // Returns true only for PAGE_CHANGED, even when the page parameter is not an Integer; null
        // actions, other names and exceptions return false.
        if (action != null) {
            try {
                switch (action.getName()) {
                    case PAGE_CHANGED:
                        Object obj = action.getParam(Action.ActionParam.PAGE_NUM);
                        if (obj instanceof Integer) {
                            WritableMap event = Arguments.createMap();
                            // The SDK page number is forwarded unchanged, so it is not converted
                            // to the 0-indexed form that setPageNumber takes.
                            event.putString("page", Integer.toString((Integer) obj));

                            emitEvent(ON_PAGE_CHANGED, event);
                        }
                        return true;
                }
            } catch (Exception e) {
                onPSError(e);
            }
        }
        return false;
    }
}
