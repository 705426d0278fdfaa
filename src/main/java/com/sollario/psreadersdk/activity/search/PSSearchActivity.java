/*
 * Searches reader content and lists the hits, scoped by two tabs to either one edition or
 * everything. A query can come from a launch or new search intent, from a DO_SEARCH action sent by
 * the action manager, or from the header search title when a tab is picked. Each of these paths
 * ends in doSearch, which hands the query, mEditionGuid and the tab choice to the content manager
 * together with mSearchListener. That listener passes hits to displayResults or, on failure,
 * clears the list, doing its view work on the UI handler. The action observer is added in
 * setupComponents, enabled after resume, disabled on pause and removed on destroy.
 */
package com.sollario.psreadersdk.activity.search;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sollario.psreadersdk.adapter.search.PSSearchAdapter;
import com.sollario.psreadersdk.widget.ItemOffsetDecoration;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.TabbedToolbarActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.SearchResult;
import com.sollario.reader_sdk.util.PSUtils;
import com.pdftron.pdf.tools.R;

import java.util.HashMap;
import java.util.List;

/**
 * Search screen that is also an action listener, so it gets actions routed through the reader's
 * action manager while enabled as an observer. Most entry points catch Throwable, wrap it in a
 * ContentException with Reason.EXCEPTION and TAG, and report it, so errors are logged through
 * ReaderManager instead of being thrown to the framework.
 */
public class PSSearchActivity extends TabbedToolbarActivity implements IActionListener
{
    /* Log cat */
    private static final String TAG = "PS_PSSearchActivity";

    /* Recycler View */
    private RecyclerView mRecyclerView;
    /**
     * Created in setupViews; its list is replaced wholesale by displayResults and set to null when
     * a search fails.
     */
    private PSSearchAdapter mAdapter;

    /* Search Listener */
    private IContentManager.IContentListListener<List<SearchResult>> mSearchListener;

    /* ARG: edition id */
    private String mEditionGuid;

    /****************************************** Lifecycle events ******************************************/

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Runs after super.onCreate so a search intent that launched the screen starts its search
        // at once; any exception from doSearch is caught inside checkForIntent and reported.
        checkForIntent( getIntent() );
    }

    /**
     * Re-enables this activity as an action observer after the base resume work, so actions such
     * as DO_SEARCH and CLOSE_VIEW reach handleAction again; onPause disables it, pairing every
     * resume with a pause.
     */
    @Override
    protected void doPostOnResume( final boolean wasDispatched )
    {
        super.doPostOnResume( wasDispatched );

        try
        {
            ReaderManagerInstance.getInstance( ).getActionManager( ).enableObserver( this );
        }
        catch ( Throwable e )
        {
            ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
            contentException.setInternalException( e );
            ReaderManager.reportError( contentException );
        }
    }
    @Override
    protected void onNewIntent( Intent intent )
    {
        super.onNewIntent( intent );

        try
        {
            // setIntent replaces the stored intent so later getIntent calls, such as the one in
            // setupArguments, see this intent rather than the launch one; checkForIntent then
            // searches its query straight away.
            setIntent( intent );
            checkForIntent( intent );
        }
        catch ( Throwable e )
        {
            ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
            contentException.setInternalException( e );
            ReaderManager.reportError( contentException );
        }
    }

    /**
     * Disables the observer before super.onPause, the mirror of doPostOnResume, which enables it
     * after super.doPostOnResume.
     */
    @Override
    protected void onPause( )
    {
        try
        {
            ReaderManagerInstance.getInstance( ).getActionManager( ).disableObserver( this );
        }
        catch ( Throwable e )
        {
            ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
            contentException.setInternalException( e );
            ReaderManager.reportError( contentException );
        }

        super.onPause( );
    }

    /**
     * Undoes the addObserver from setupComponents before super.onDestroy runs; doPostOnResume and
     * onPause only toggle the observer, so this is the one place it is removed.
     */
    @Override
    protected void onDestroy( )
    {
        try
        {
            ReaderManagerInstance.getInstance( ).getActionManager( ).removeObserver( this );
        }
        catch ( Throwable e )
        {
            ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
            contentException.setInternalException( e );
            ReaderManager.reportError( contentException );
        }

        super.onDestroy( );
    }

    /****************************************** Utilities ******************************************/

    public void displayResults( final List<SearchResult> results )
    {
        // Any view work is posted to mUiHandler, so the adapter is only touched on that handler's
        // thread; when mUiHandler is null the results are not shown and nothing is reported.
        try
        {
            if ( mUiHandler != null )
            {
                mUiHandler.post( ( ) ->
                {
                    try
                    {
                        // Replaces the adapter's list with the delivered one, passing a null list
                        // through as is; notifyDataSetChanged redraws every row because no
                        // per-item change is known.
                        mAdapter.setSearchResults( results );
                        mAdapter.notifyDataSetChanged( );

                        // Reports a finished load with content even for an empty list; the empty
                        // case is shown to the user separately by the toast below.
                        if ( mContentLoadCallback != null )
                            mContentLoadCallback.loaded( true );
                        // Null and empty lists are treated alike: the rows are cleared and the
                        // no-results toast is shown, e.g. a query with zero hits delivers an empty
                        // list and gets the toast.
                        if( results == null || results.isEmpty() )
                            PSUtils.displayToast( this, getString( R.string.search_results_none ) );
                    }
                    catch ( Throwable e )
                    {
                        ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
                        contentException.setInternalException( e );
                        ReaderManager.reportError( contentException );
                    }
                } );
            }
        }
        catch ( Throwable e )
        {
            ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
            contentException.setInternalException( e );
            ReaderManager.reportError( contentException );
        }
    }
    /**
     * Results come back through mSearchListener, not as a return value. The scope flag is true
     * only while tab 0 is selected, the tab onFirstLoad picks when an edition id was given, so the
     * same query searched after a tab change runs in the other scope. The progress bar shown first
     * is hidden by onContentLoaded or by the listener's failed path.
     */
    public void doSearch( final String query )
    {
        try
        {
            //Set show loading
            showProgressBar();

            // Get the IContentManager
            ReaderManagerInstance.getInstance( ).getContentManager( ).getSearchResults( query, mEditionGuid, mTabLayout.getSelectedTabPosition() == 0, mSearchListener );
        }
        catch ( Throwable e )
        {
            ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
            contentException.setInternalException( e );
            ReaderManager.reportError( contentException );
        }
    }

    /****************************************** Methods ******************************************/

    @Override
    public int getLayout( )
    {
        // Layout for this screen; setupViews looks up the recyclerView id in it, so that id has to
        // exist there.
        return com.sollario.psreadersdk.R.layout.demo_search_activity;
    }

    /****************************************** IActionListener *******************************************/
    @Override
    public boolean handleAction( final Action action )
    {
        // Returns true for DO_SEARCH, CLOSE_VIEW and NOT_SUPPORTED, marking the action as
        // consumed; a null action, any other name, or an exception while handling gives false.
        if ( action != null )
        {
            try
            {
                // Handle common actions (that are allowed to be handled)
                final Action.ActionName name = action.getName();
                // The params map may be null; only DO_SEARCH reads it, and it checks for null
                // first.
                final HashMap<Action.ActionParam, Object> map = action.getParams();

                // A null name makes this switch throw a NullPointerException, which the catch
                // below reports, so the method then returns false.
                switch ( name )
                {
                    case DO_SEARCH:
                    {
                        if( map != null )
                        {
                            final Object value = map.get( Action.ActionParam.QUERY );
                            // Only a String QUERY starts a search; a missing or non-String value
                            // is ignored, yet the case still returns true. An empty String is
                            // passed on to doSearch, unlike in checkForIntent, which skips empty
                            // queries.
                            if ( value instanceof String )
                                doSearch( (String) value );
                        }

                        Log.d(TAG, "Action: "+name );
                        return true;
                    }
                    case CLOSE_VIEW:
                    {
                        // Closing goes through onBackPressed, so it takes the same path as the
                        // system back button.
                        onBackPressed( );

                        Log.d(TAG, "Action: "+name );
                        return true;
                    }
                    // Hands the action back to the action manager with this activity as context
                    // and reports it consumed.
                    case NOT_SUPPORTED:
                    {
                        // Let the action manager deal with unsupported content
                        ReaderManagerInstance.getInstance().getActionManager().handleNotSupported(this, action );
                        return true;
                    }
                }
            }
            catch ( Throwable e )
            {
                ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
                contentException.setInternalException( e );
                ReaderManager.reportError( contentException );
            }
        }

        return false;
    }

    /**
     * No list exists before a query is run, so the callback is told loading ended without content
     * (false); real results report true from displayResults.
     */
    @Override
    public void loadContent( )
    {
        try
        {
            // Nothing to load here, just report that loading finished without content
            if ( mContentLoadCallback != null )
                mContentLoadCallback.loaded( false );
        }
        catch ( Throwable e )
        {
            ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
            contentException.setInternalException( e );
            ReaderManager.reportError( contentException );
        }
    }

    /**
     * Hides the progress bar shown by doSearch.
     */
    @Override
    public void onContentLoaded( )
    {
        //Set hide loading
        hideProgressBar();
    }

    @Override
    public void onContentUpdated( )
    {
        // N/A
    }

    /**
     * Chooses the first tab by whether setupArguments found an edition id. Without one, tab 0 is
     * blocked, a fallback id is stored in mEditionGuid and tab 1 is selected. With one, tab 0 is
     * selected.
     */
    @Override
    public void onFirstLoad( )
    {
        try
        {
            // If we do not have a edition id then the search activity was not launched for a edition, default to global search
            if ( mEditionGuid == null )
            {
                // Set no edition error toast message
                mTabLayout.getTabAt( 0 ).view.setOnTouchListener( (view, motionEvent ) ->
                {
                    // The listener returns true, consuming every touch on tab 0, so the tab cannot
                    // be picked by touch and each tap only shows this toast.
                    PSUtils.displayToast(this, getString( com.sollario.reader_sdk.R.string.error_search_noEdition ) );
                    return true;
                } );

                // Fall back to the default publication id
                mEditionGuid = "&pbid=131c0033-34ac-49da-8c83-025df2b65301";

                // Select the global search tab
                mTabLayout.getTabAt( 1 ).select();
            }
            else
            {
                // Select the edition search tab
                mTabLayout.getTabAt( 0 ).select( );
            }
        }
        catch ( Throwable e )
        {
            ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
            contentException.setInternalException( e );
            ReaderManager.reportError( contentException );
        }
    }

    /**
     * Nothing to do when the navigation bar has loaded.
     */
    @Override
    public void onNavBarLoaded( boolean wasLoadedFromPS )
    {
        // N/A
    }

    /****************************************** Arguments *******************************************/
    @Override
    public void setupArguments( )
    {
        // super runs first so the base class reads its own arguments before arg_edition_id is read
        // here.
        super.setupArguments( );

        try
        {
            // Check the activity arguments
            final Intent intent = getIntent( );
            if ( intent != null )
            {
                final Bundle extras = intent.getExtras( );
                if ( extras != null )
                {
                    String editionId = extras.getString( "arg_edition_id", null);
                    // TextUtils.isEmpty treats null and an empty string alike, so a missing or
                    // empty arg_edition_id leaves mEditionGuid unchanged.
                    if( !TextUtils.isEmpty( editionId ) )
                    {
                        mEditionGuid = editionId;
                        return;
                    }
                }
            }

            // No edition id given: onFirstLoad (once the tabs exist) falls back to the default publication id and global search
        }
        catch ( Throwable e )
        {
            ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
            contentException.setInternalException( e );
            ReaderManager.reportError( contentException );
        }
    }

    /****************************************** Components *******************************************/
    @Override
    public void setupComponents( )
    {
        // The observer added here stays registered until onDestroy removes it; doPostOnResume and
        // onPause only enable and disable it.
        super.setupComponents( );

        try
        {
            // Register for action events
            ReaderManagerInstance.getInstance( ).getActionManager( ).addObserver( this );

            // Create my custom search listener, to display results
            mSearchListener = new IContentManager.IContentListListener<List<SearchResult>>( )
            {
                // Called by the content manager with the hits; passes them straight to
                // displayResults, which moves the view work onto the UI handler.
                @Override
                public void deliverContent( List<SearchResult> deliveredResults )
                {
                    try
                    {
                        PSSearchActivity.this.displayResults( deliveredResults );
                    }
                    catch ( Throwable e )
                    {
                        ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
                        contentException.setInternalException( e );
                        ReaderManager.reportError( contentException );
                    }
                }

                @Override
                public void failed( final ContentException cE )
                {
                    // onContentException sees the error first, then the list is reset on the UI
                    // handler.
                    try
                    {
                        // Call super
                        PSSearchActivity.this.onContentException( cE );

                        // The list is cleared here, so a failed search never leaves the previous
                        // query's hits on screen.
                        mUiHandler.post( ( ) ->
                        {
                            try
                            {
                                // Clear the search results
                                mAdapter.setSearchResults( null );
                                mAdapter.notifyDataSetChanged( );

                                // Hides the progress bar directly because this path never calls
                                // the load callback that displayResults uses.
                                hideProgressBar();

                                PSUtils.displayToast( PSSearchActivity.this, PSSearchActivity.this.getString( R.string.search_results_none ) );
                            }
                            catch ( Throwable e )
                            {
                                ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
                                contentException.setInternalException( e );
                                ReaderManager.reportError( contentException );
                            }
                        } );
                    }
                    catch ( Throwable e )
                    {
                        ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
                        contentException.setInternalException( e );
                        ReaderManager.reportError( contentException );
                    }
                }
            };
        }
        catch ( Throwable e )
        {
            ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
            contentException.setInternalException( e );
            ReaderManager.reportError( contentException );
        }
    }


    /****************************************** Configuration methods *******************************************/
    @Override
    protected IConfigNavigationBar getConfigHeaderNavBar()
    {
        // Header bar settings come from the search section of the config, as do the footer and
        // view settings below.
        return getConfig().getSearch().getHeader();
    }

    @Override
    protected IConfigNavigationBar getConfigFooterNavBar()
    {
        return getConfig().getSearch().getFooter();
    }

    @Override
    protected PSConfigGenericViewSettings getConfigSettings()
    {
        return getConfig().getSearch().getSettings();
    }

    /****************************************** View(s) ******************************************/

    @Override
    public void setupViews( )
    {
        // Builds the list: a vertical linear layout, offset and divider decorations, one shared
        // click listener and the adapter. displayResults uses mAdapter without a null check, so
        // this has to run before results arrive; otherwise the error is caught and reported.
        super.setupViews( );

        try
        {
            // Get a reference to the RecyclerView
            mRecyclerView = this.findViewById( com.sollario.psreadersdk.R.id.recyclerView );

            // Use this setting to improve performance if you know that changes in content do not change the layout size of the RecyclerView.
            mRecyclerView.setHasFixedSize( true );

            // Set the layout manager
            LinearLayoutManager layoutManager = new LinearLayoutManager( this );
            // LinearLayoutManager with only a context lays rows out vertically, which matches the
            // vertical divider added below.
            mRecyclerView.setLayoutManager( layoutManager );

            // Click listener handling all search results in one place
            View.OnClickListener listener = ( View v ) ->
            {
                // One listener serves every row; each row's view tag is expected to carry its
                // SearchResult.
                try
                {
                    // Get the view tag
                    final Object object = v.getTag( );
                    // Views whose tag is not a SearchResult, a null tag included, do nothing on
                    // click.
                    if ( object instanceof SearchResult )
                    {
                        // When the screen was not opened from the reader and single-reader mode is
                        // off, the click does nothing.
                        final SearchResult result = ( SearchResult ) object;

                        // Only open the reader when launched from it or when a single reader instance is used
                        if ( mWasLoadedFromReader || ReaderManagerInstance.getInstance().getUseSingleReaderInstance() )
                        {
                            // launch the reader with the selected content
                            ContentOptions contentOptions = new ContentOptions();
                            // Opens the reader at the page where the hit was found, e.g. a hit on
                            // page 12 loads result.getId() with pageNum 12.
                            contentOptions.pageNum = result.getPageNum();
                            // Either outcome of the reader load hides the progress bar; a failure
                            // is also passed to onContentException.
                            ReaderManagerInstance.getInstance().loadReader( this, result.getId(), contentOptions, new ReaderLoadListener()
                            {
                                @Override
                                public void loaded()
                                {
                                    try
                                    {
                                        hideProgressBar();
                                    }
                                    catch ( Throwable e )
                                    {
                                        ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
                                        contentException.setInternalException( e );
                                        ReaderManager.reportError( contentException );
                                    }
                                }

                                @Override
                                public void failed( ContentException e )
                                {
                                    try
                                    {
                                        hideProgressBar();
                                        onContentException( e );
                                    }
                                    catch ( Throwable e2 )
                                    {
                                        ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
                                        contentException.setInternalException( e2 );
                                        ReaderManager.reportError( contentException );
                                    }
                                }
                            } );
                        }
                    }
                }
                catch ( Throwable e )
                {
                    ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
                    contentException.setInternalException( e );
                    ReaderManager.reportError( contentException );
                }
            };

            // Create the adapter and set it on the recycler view
            mAdapter = new PSSearchAdapter(listener,
                                        ReaderManagerInstance.getInstance( ).getImageManager( ),
                                        ReaderManagerInstance.getInstance( ).getEndpointManager( ),
                                        Integer.toString( getResources( ).getDimensionPixelSize( com.sollario.psreadersdk.R.dimen.search_height ) ),
                                        getString( com.sollario.psreadersdk.R.string.search_page ) );

            // Add the item decoration
            mRecyclerView.addItemDecoration( new ItemOffsetDecoration( 0, getResources( ).getDimensionPixelSize( com.sollario.reader_sdk.R.dimen.double_offset ), false ) );
            // Added after the offset decoration, so rows get both spacing and a line between them.
            mRecyclerView.addItemDecoration( new DividerItemDecoration( this, DividerItemDecoration.VERTICAL ) );

            //Apply config to adapter
            if ( getConfigSettings() != null && getConfigSettings().textColor != 0 )
                mAdapter.setTextColour( getConfigSettings().textColor );

            // Assign adapter
            mRecyclerView.setAdapter( mAdapter );
        }
        catch ( Throwable e )
        {
            ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
            contentException.setInternalException( e );
            ReaderManager.reportError( contentException );
        }
    }

    /******************************** Configuration Methods *************************************/
    @Override
    protected void updateTheme()
    {
        // Re-applies the configured text colour after a theme change and redraws the rows; skipped
        // while mAdapter is still null, that is, before setupViews has created it.
        super.updateTheme();

        try
        {
            //Apply config to adapter
            if ( getConfigSettings() != null && mAdapter != null && getConfigSettings().textColor != 0 )
            {
                // A textColor of 0 counts as unset, so the adapter keeps its own colour; it also
                // means a colour whose int value is 0 can't be applied.
                mAdapter.setTextColour( getConfigSettings().textColor );
                // Needed because rows already bound keep their old colour until they are bound
                // again.
                mAdapter.notifyDataSetChanged();
            }
        }
        catch (Throwable e )
        {
            ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
            contentException.setInternalException( e );
            ReaderManager.reportError( contentException );
        }
    }

    /******************************** Handle Incoming Search Intents *************************************/

    /**
     * Handle an intent. If it's a search intent, pull the query from it and jump to results
     * @param  intent intent from launcher or search view
     */
    protected void checkForIntent( Intent intent )
    {
        // Only ACTION_SEARCH intents, matched without regard to case, are searched; a null intent,
        // any other action, or a null or empty QUERY extra does nothing.
        try
        {
            //Ensure this is a search
            if (intent != null && Intent.ACTION_SEARCH.equalsIgnoreCase( intent.getAction() ) )
            {
                //Get query
                String query = intent.getStringExtra( SearchManager.QUERY );

                //Validate query
                if (!TextUtils.isEmpty(query))
                    doSearch( query );
            }
        }
        catch (Throwable e)
        {
            ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
            contentException.setInternalException( e );
            ReaderManager.reportError( contentException );
        }
    }

    /******************************** Tab Methods *************************************/

    @Override
    public void onTabUnselected(TabLayout.Tab tab )
    {
        //Nothing shown in Search Activity
    }

    /**
     * Runs the header's current query again in the scope of the newly selected tab; nothing
     * happens when there is no search title view or its text is empty.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab )
    {
        try
        {
            // Get the query string
            final TextView searchTitleTextView = mHeaderNavBar.getSearchTitle( );
            // Double quotes are removed before searching, e.g. a title showing "red fox" with its
            // quotes is searched as red fox.
            if ( searchTitleTextView != null && !TextUtils.isEmpty( searchTitleTextView.getText( ) ) )
            {
                // Perform the search without quotation marks
                doSearch( searchTitleTextView.getText( ).toString( ).replace( "\"", "" ) );
            }
        }
        catch ( Throwable e )
        {
            ContentException contentException = new ContentException( ContentException.Reason.EXCEPTION, TAG );
            contentException.setInternalException( e );
            ReaderManager.reportError( contentException );
        }
    }
}
