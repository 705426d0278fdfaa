/*
 * Shows the archive of editions for one publication as a grid and opens a tapped edition in the
 * reader. On each resume the activity turns its action observer back on and calls loadArchive,
 * which asks the content manager for the publication filtered by a date string built from
 * mFilterCalendar. The delivered editions are merged into mEditions by updateList, and
 * loadAdapter, posted to the UI handler, binds the adapter and grid layout. A "datePicker"
 * custom-view action opens a month/year dialog, and its OK button rewrites the filter date and
 * reloads. Failures in each step are wrapped in a ContentException and reported instead of being
 * thrown.
 */
package com.sollario.psreadersdk.activity.archive;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.psreadersdk.R;
import com.sollario.psreadersdk.adapter.archive.PSArchiveAdapter;
import com.sollario.psreadersdk.widget.ItemOffsetDecoration;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.CustomToolbarActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.util.PSUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The observer lifecycle is added in setupComponents, enabled on resume, disabled on pause and
 * removed on destroy, so handleAction only receives actions while the activity is in the
 * foreground.
 */
public class PSArchiveActivity extends CustomToolbarActivity implements IActionListener {

    private static final String TAG = "PS_PSArchiveActivity";

    /**
     * Created once by getAdapter with the list held in mEditions at that moment, then reused;
     * later merges change that list in place and are shown through notifyDataSetChanged.
     */
    protected PSArchiveAdapter mDemoAdapter;
    protected RecyclerView mRecyclerView;

    /**
     * Starts at the current time; its day, month and year are the only source for mFilterDate.
     */
    protected Calendar mFilterCalendar = Calendar.getInstance();
    /**
     * Sent as ContentOptions.date in dd/MM/yyyy form; while null, loadArchive derives it from
     * mFilterCalendar before requesting.
     */
    protected String mFilterDate;

    protected DatePicker mDatePicker;
    /**
     * Built lazily in showDatePicker and kept, so the same dialog and picker are reused on every
     * later show.
     */
    protected AlertDialog mDatePickerDialog;

    /**
     * Pending picker selection; -1 means nothing was picked since the last clear, and
     * onPositiveBtnClicked copies only fields that are not -1 into mFilterCalendar.
     */
    protected int mUpdatedYear = -1, mUpdatedMonth = -1, mUpdatedDay = -1;

    /**
     * Remembered by loadArchive(String); when empty, the argument-less loadArchive falls back to
     * the config manager's unique id.
     */
    protected String mPublicationGuid;

    protected List<ReaderEdition> mEditions;

    @Override
    public void setupToolbar() {
        super.setupToolbar();

        try {
            //Configure any header/footer nav bars
            setupHeaderNavBar(getConfigHeaderNavBar(),false,true);
            setupFooterNavBar(getConfigFooterNavBar(),false,true);
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    protected void doPostOnResume(boolean wasKilled) {
        super.doPostOnResume(wasKilled);
        // Re-enables action delivery paused in onPause, then reloads on every resume so the grid
        // reflects the current filter date.
        try {
            ReaderManagerInstance.getInstance().getActionManager().enableObserver(this);
            loadArchive();
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    protected void onPause() {
        try {
            // Disabled before super.onPause so no action is handled while the activity is leaving
            // the foreground.
            ReaderManagerInstance.getInstance().getActionManager().disableObserver(this);
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            // Pairs with the addObserver call in setupComponents; removal is separate from the
            // pause-time disable.
            ReaderManagerInstance.getInstance().getActionManager().removeObserver(this);
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.demo_archive_activity;
    }

    @Override
    public boolean handleAction(Action action) {
        // Returns true for any non-null action handled without an exception, including ones that
        // need no work; false for a null action or one whose handling threw.
        boolean validAction = false;
        if(action != null) {
            try {
                Action.ActionName eName = action.getName();
                HashMap<Action.ActionParam, Object> params = action.getParams();
                switch (eName) {
                    case CLOSE_VIEW:{
                        onBackPressed();
                        Log.d(TAG,"Action: " + eName);
                        validAction = true;
                        break;
                    }
                    // Only the value "datePicker", compared case-insensitively, opens the picker,
                    // using the toolbar's context; any other custom view is still reported as
                    // handled.
                    case OPEN_CUSTOM_VIEW: {
                        if(params != null && params.size() > 0) {
                            Object obj = params.get(Action.ActionParam.CUSTOM_VIEW);
                            if(obj instanceof String) {
                                if("datePicker".equalsIgnoreCase((String)obj)) {
                                    showDatePicker(mToolbar);
                                }
                            }
                        }
                        validAction = true;
                        break;
                    }
                    case NOT_SUPPORTED: {
                        // Delegated to the action manager, which receives this activity as its
                        // context.
                        ReaderManagerInstance.getInstance().getActionManager().handleNotSupported(this,action);
                        validAction = true;
                        break;
                    }
                    // Marking unmatched actions as handled means every non-null action that does
                    // not throw returns true.
                    default: {
                        validAction = true;
                        break;
                    }
                }
            }catch(Throwable t){
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
        }
        return validAction;
    }

    /**
     * Stores the id so later argument-less reloads reuse it, then shows progress until updateList
     * or onContentLoaded hides it.
     */
    public void loadArchive(String publicationGuid){
        try {
            mPublicationGuid = publicationGuid;
            showProgressBar();
            // Results arrive asynchronously: a delivered publication goes to
            // updateList(ReaderPublication), a failure to onContentException.
            IContentManager.IContentListener<ReaderPublication> listener = new IContentManager.IContentListener<ReaderPublication>() {
                @Override
                public void deliverContent(ReaderPublication object) {
                    updateList(object);
                }

                @Override
                public void failed(ContentException t) {
                    onContentException(t);
                }
            };

            // On a fresh activity the first load therefore filters by today, since mFilterCalendar
            // starts at the current time.
            if(mFilterDate == null) {
                updateSelectedMonth();
            }
            ContentOptions options = new ContentOptions();
            options.uniqueId = publicationGuid;
            options.downloaded = true;
            options.date = mFilterDate;

            ReaderManagerInstance.getInstance().getContentManager().getPublication(options,listener);

        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Chooses the publication id: the remembered one if set, otherwise the configured unique id,
     * which loadArchive(String) then remembers.
     */
    public void loadArchive(){
        try {
            if(TextUtils.isEmpty(mPublicationGuid)) {
                loadArchive(ReaderManagerInstance.getInstance().getConfigManager().getUniqueId());
            }else{
                loadArchive(mPublicationGuid);
            }
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Posted to the view's queue so the column count is re-read after the new
            // configuration is in place; the resource integer may differ per configuration.
            mRecyclerView.post(this::applyLayoutManager);
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onContentLoaded() {
        try {
            hideProgressBar();
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setupComponents() {
        super.setupComponents();
        try {
            //Setup action listening and callback to allow for handling events
            ReaderManagerInstance.getInstance().getActionManager().addObserver(this);
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    protected IConfigNavigationBar getConfigHeaderNavBar() {
        // The archive section of the config supplies header, footer and view settings for this
        // screen.
        return getConfig().getArchive().getHeader();
    }

    @Override
    protected IConfigNavigationBar getConfigFooterNavBar() {
        return getConfig().getArchive().getFooter();
    }

    @Override
    protected PSConfigGenericViewSettings getConfigSettings() {
        return getConfig().getArchive().getSettings();
    }

    //Setup the UI layout for page
    @Override
    public void setupViews() {
        super.setupViews();
        try {
            mRecyclerView = findViewById(R.id.recyclerView);
            // Item changes never resize the RecyclerView itself, so the view's size does not have
            // to be recomputed when the list changes.
            mRecyclerView.setHasFixedSize(true);

            int defaultOffset = getResources().getDimensionPixelSize(com.sollario.reader_sdk.R.dimen.double_offset);
            int double_offset = getResources().getDimensionPixelSize(com.sollario.reader_sdk.R.dimen.quad_offset);
            mRecyclerView.addItemDecoration(new ItemOffsetDecoration(defaultOffset, double_offset, false));

        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Merges by equality. Example: mEditions [A,B,C] and new [B,C,D]; A is missing from the new
     * list so it is deleted, B and C are removed from editionList leaving [D], D is inserted at
     * the front giving [D,B,C], then the list is sorted and reversed into descending natural
     * order. The caller's list is modified.
     */
    public void updateList(List<ReaderEdition> editionList) {
        try {
            if (mEditions != null && editionList != null) {
                List<ReaderEdition> deletedEditions = new ArrayList<>();
                ArrayMap<Integer, ReaderEdition> editionPositionArray = new ArrayMap<>();
                int count = editionList.size();
                for (int position = 0; position < count; position++) {
                    editionPositionArray.put(position, editionList.get(position));
                }

                count = mEditions.size();
                for (int position = 0; position < count; position++) {
                    ReaderEdition comment = mEditions.get(position);
                    // containsValue compares with equals, so an edition counts as kept when an
                    // equal one is in the new list.
                    if (editionPositionArray.containsValue(comment)) {
                        editionList.remove(comment);
                    } else {
                        deletedEditions.add(comment);
                    }
                }

                boolean listChanged = false;
                for (ReaderEdition curComment : deletedEditions) {
                    mEditions.remove(curComment);
                    listChanged = true;
                }
                for (ReaderEdition loadedComment : editionList) {
                    mEditions.add(0, loadedComment);
                    listChanged = true;
                }
                // Sort and reverse only after an insertion or deletion, so an unchanged list keeps
                // its current order.
                if (listChanged) {
                    Collections.sort(mEditions);
                    Collections.reverse(mEditions);
                }
            } else {
                // First load, or a null list: the reference is replaced, so a null result leaves
                // mEditions null.
                mEditions = editionList;
            }

            // A non-empty list rebinds on the UI thread; an empty or null one refreshes any
            // existing adapter, hides progress and shows a toast.
            if (mEditions != null && mEditions.size() > 0) {
                mUiHandler.post(this::loadAdapter);
            } else {
                if (mDemoAdapter != null) {
                    mUiHandler.post(mDemoAdapter::notifyDataSetChanged);
                }
                hideProgressBar();
                PSUtils.displayToast(this,"No editions", Toast.LENGTH_LONG);
            }
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    public void updateList(ReaderPublication publication) {
        try{
            // A publication with an empty id is treated as invalid; a null publication throws here
            // and is reported.
            if(!TextUtils.isEmpty(publication.getId())) {
                updateList(publication.getEditions());
            }else{
                hideProgressBar();
                PSUtils.displayToast(this,"Invalid publication", Toast.LENGTH_LONG);
            }
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    //should run in UI thread
    protected void applyLayoutManager() {
        // Columns come from the archive settings when they are above zero, otherwise from the
        // archive_horizontal_count resource; e.g. columns 0 falls through to the resource value.
        // Only Resources.NotFoundException is caught here, so other exceptions reach the caller.
        try {
            if (mDemoAdapter != null) {
                PSConfig configSettings = getConfig();

                int horizontalCount = 0;
                if (configSettings != null && configSettings.archive != null && configSettings.archive.settings != null && configSettings.archive.settings.columns > 0) {
                    horizontalCount = configSettings.archive.settings.columns;
                }
                if (horizontalCount <= 0) {
                    horizontalCount = getResources().getInteger(R.integer.archive_horizontal_count);
                }

                // A new GridLayoutManager is set on each call, which is how a changed column count
                // takes effect.
                GridLayoutManager mLayoutManager = new GridLayoutManager(this, horizontalCount);
                mRecyclerView.setLayoutManager(mLayoutManager);

                // Does nothing until loadAdapter has created the adapter.
                mDemoAdapter.notifyDataSetChanged();
            }
        }catch(Resources.NotFoundException nfe){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(nfe);
            ReaderManager.reportError(contentException);
        }
    }

    protected PSArchiveAdapter getAdapter(List<ReaderEdition> editionList, View.OnClickListener onClickListener) {
        // Only the first call uses the arguments and attaches the adapter; later calls return the
        // existing adapter unchanged.
        if (mDemoAdapter == null) {
            mDemoAdapter = new PSArchiveAdapter(editionList, onClickListener);
            mRecyclerView.setAdapter(mDemoAdapter);
        }
        return mDemoAdapter;
    }

    //assume this runs in UI thread
    protected void loadAdapter(){
        try {
            View.OnClickListener onClickListener = (View v) -> {
                onAdapterItemClicked(v);
            };

            mDemoAdapter = getAdapter(mEditions, onClickListener);
            // Applied after the adapter exists, because applyLayoutManager does nothing while
            // mDemoAdapter is null.
            applyLayoutManager();

            // Notifies the content-load callback, when one is set, after the grid is bound.
            if(mContentLoadCallback != null){
                mContentLoadCallback.loaded(false);
            }
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    protected void onAdapterItemClicked(View v){
        try {
            // The item position is read from the clicked view's tag_metaPosition tag; a missing or
            // non-Integer tag makes the click do nothing.
            Object metaPosition = v.getTag(com.sollario.reader_sdk.R.id.tag_metaPosition);

            if (metaPosition instanceof Integer) {
                int position = (Integer) metaPosition;
                ReaderEdition edition = mEditions.get(position);
                // The reader opens only when this screen was launched from the reader or
                // single-instance mode is on; otherwise the tap has no effect.
                if (mWasLoadedFromReader || ReaderManagerInstance.getInstance().getUseSingleReaderInstance()) {
                    showProgressBar();
                    ContentOptions options = new ContentOptions();
                    // The reader is loaded into the container returned by getTargetLayoutId, which
                    // subclasses can override.
                    options.layoutId = getTargetLayoutId();
                    ReaderManagerInstance.getInstance().loadReader(this, edition, options, new ReaderLoadListener() {
                        @Override
                        public void failed(ContentException e) {
                            hideProgressBar();
                            onContentException(e);
                        }

                        @Override
                        public void loaded() {
                            hideProgressBar();
                        }
                    });
                }
            }
        }catch(Throwable t){
            // A failure while reporting is itself reported once more; a second reporting failure
            // propagates out of the click handler.
            try {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }catch(Throwable reportThrowable){
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
                contentException.setInternalException(reportThrowable);
                ReaderManager.reportError(contentException);
            }
        }
    }

    @Override
    public void onFirstLoad() {
    }

    @Override
    public void loadContent() {
    }

    @Override
    public void onContentUpdated() {
    }

    @Override
    public void onNavBarLoaded(boolean header) {
    }

    @Override
    public void setupNavBarToggle(IConfigNavigationBar configNavBar) {

    }

    protected int getTargetLayoutId(){
        //container the reader is loaded into
        return com.sollario.reader_sdk.R.id.reader_fragment_target;
    }

    protected void showDatePicker(View view) {
        try {
            // Because the dialog is built once, later calls only show it, and the picker keeps its
            // last position instead of resyncing to mFilterCalendar.
            if (mDatePickerDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());

                if (mDatePicker == null) {
                    LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    mDatePicker = (DatePicker) inflater.inflate(R.layout.dialog_datepicker, null /* root */);
                }

                // Seeds the picker from mFilterCalendar; Calendar months and DatePicker months are
                // both zero-based, so they match directly.
                mDatePicker.init(
                        mFilterCalendar.get(Calendar.YEAR),
                        mFilterCalendar.get(Calendar.MONTH),
                        mFilterCalendar.get(Calendar.DAY_OF_MONTH),
                        (datePicker, year, month, day) -> {
                            onSelectionDateChanged(datePicker, year, month, day);
                        });
                // Picks in the future are blocked by capping the picker at the current time.
                mDatePicker.setMaxDate(System.currentTimeMillis());

                //hide the day spinner so only month and year are picked
                View daySpinner = mDatePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
                if (daySpinner != null) {
                    daySpinner.setVisibility(View.GONE);
                }

                builder.setView(mDatePicker);
                // Cancel leaves the mUpdated fields as they were, so a selection made before
                // cancelling is applied by a later OK.
                builder.setNegativeButton(getString(com.pdftron.pdf.tools.R.string.cancel), (dialog, which) -> {
                });
                // Clear only resets state; it starts no reload.
                builder.setNeutralButton(getString(com.pdftron.pdf.tools.R.string.clear), (dialog, which) -> {
                    onDatePickerNeutralBtnSelected();
                });
                builder.setPositiveButton(getString(com.pdftron.pdf.tools.R.string.ok), (dialog, which) -> {
                    onPositiveBtnClicked(dialog, which);
                });

                mDatePickerDialog = builder.create();
            }

            mDatePickerDialog.show();
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Records the latest picker values, including the day, even when the day spinner is hidden.
     */
    protected void onSelectionDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
        try {
            mUpdatedDay = dayOfMonth;
            mUpdatedMonth = month;
            mUpdatedYear = year;
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    protected void onPositiveBtnClicked(DialogInterface dialog, int which) {
        try {
            // Example: choosing month index 2 sets Calendar.MONTH to 2, which updateSelectedMonth
            // prints as "03". The day is only changed if the day spinner reported one.
            if (mUpdatedYear != -1) {
                mFilterCalendar.set(Calendar.YEAR, mUpdatedYear);
            }

            if (mUpdatedMonth != -1) {
                // January is 0
                mFilterCalendar.set(Calendar.MONTH, mUpdatedMonth);
            }

            if (mUpdatedDay != -1) {
                mFilterCalendar.set(Calendar.DAY_OF_MONTH, mUpdatedDay);
            }

            // The filter string must be rebuilt before loadArchive, because loadArchive only
            // derives it when mFilterDate is null.
            updateSelectedMonth();
            loadArchive();
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    protected void onDatePickerNeutralBtnSelected() {
        try {
            // An empty string is not null, so the next loadArchive sends it as is rather than
            // rebuilding it; mFilterCalendar is untouched, so a later OK rebuilds the filter from
            // its old values.
            mFilterDate = "";
            mUpdatedYear = -1;
            mUpdatedMonth = -1;
            mUpdatedDay = -1;
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    protected void updateSelectedMonth() {
        try {
            // Locale.ENGLISH fixes the digits used, so the string does not vary with device
            // locale; the comparison below only skips an assignment when the value is unchanged.
            String selectedDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(mFilterCalendar.getTime());
            if (!selectedDate.equalsIgnoreCase(mFilterDate)) {
                mFilterDate = selectedDate;
            }
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }
}
