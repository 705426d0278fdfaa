/*
 * Shows one popup page by turning its HTML body into a WebView child fragment, and links that page
 * to text size, sharing, printing and text-to-speech. Delivered content reaches the UI thread,
 * where the body is rewritten for the speech button and a text size script, and the result is
 * handed to a fresh PopupWebViewFragment with listeners. Communication with other pages runs
 * through Actions: this class sends TEXT_SIZE_CHANGED, TTS_SPEAK and TTS_STOP, and reacts to
 * TEXT_SIZE_CHANGED and TTS_ICONCHANGE in handleAction. The text size code is kept in shared
 * preferences, so updateTextSize, the injected script and handleAction all read the same value.
 * Printing loads the body into a separate off-screen WebView and starts a system print job once
 * the page has finished loading.
 */
package com.sollario.reader_sdk.fragment.page.popup;

import android.content.Context;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.component.viewholders.ErrorCardVH;
import com.sollario.reader_sdk.component.viewholders.PopupErrorCardVH;
import com.sollario.reader_sdk.fragment.page.PageFragment;
import com.sollario.utilities.FileManipUtils;

import java.io.File;
import java.util.HashMap;

/**
 *  A <code>PopupPageFragment</code> is the base class used to render a popup type page. Once the content is delivered, the popup's
 *  html body is loaded into a <code>PopupWebViewFragment</code>.
 *
 * @see PageFragment
 * @see ReaderManager
 * @see PopupWebViewFragment
 */
public abstract class PopupPageFragment extends PageFragment {

    /**
     * Used as the source of every ContentException and Action built here, so reported errors and
     * notifications from popups can be told apart from those of other page types.
     */
    protected static final String TAG = "PS_PopupPageFragment";

    /**
     * Created anew by each loadWebView call; stays null until content is delivered, so every
     * caller checks it, and its WebView, for null first.
     */
    protected PopupWebViewFragment mWebViewFragment;
    /**
     * Holds the off-screen print WebView from the moment its load starts until a print job has
     * been created from it.
     */
    protected WebView mTempWebView;
    /**
     * Found in setupViews; it is both the host for the WebView fragment transaction and the view
     * made visible in onPageContentLoaded.
     */
    protected ViewGroup mWebViewContainer;

    /**
     * Only ever set, in handleTextToSpeech; onPause reads it to decide whether to send a TTS_STOP.
     */
    protected boolean mHasTTS = false;

    /**
     * Fields rather than locals because onPageFinished reads them later; it sees the values from
     * the most recent doWebViewPrint call. Both are non-empty only for puzzle pages.
     */
    protected String cssString;
    protected String jsString;

    /**
     * Swaps the btnSpeakAloud image in the page between a pause icon while speech plays and a
     * speech icon otherwise. The script goes through post so evaluateJavascript runs on the
     * WebView's UI thread, and the WebView is fetched again inside the runnable because the
     * fragment's view may be gone by then.
     */
    protected void onTextToSpeechStatusChanged(final boolean bPlaying){
        try{
            if(usable()&&mWebViewFragment!=null&&mWebViewFragment.getWebView()!=null){
                mWebViewFragment.getWebView().post(()->{
                    try{
                        WebView mWebView = mWebViewFragment.getWebView();
                        if(mWebView!=null){
                            StringBuilder mStringBuilder = new StringBuilder();
                            // The statement is wrapped in an immediately invoked function so
                            // nothing it declares leaks into the page's global scope.
                            mStringBuilder.append("(function() { ");

                            if(bPlaying) mStringBuilder.append("document.getElementById(\"btnSpeakAloud\").src = \"https://media.example/managedservice/assets/icon_pause.png\";");
                            else mStringBuilder.append("document.getElementById(\"btnSpeakAloud\").src = \"https://media.example/managedservice/assets/icon_speech.png\";");

                            mStringBuilder.append(" })();");
                            mWebView.evaluateJavascript(mStringBuilder.toString(),null);
                        }
                    }catch(Throwable mE){
                        ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        mEx.setInternalException(mE);
                        ReaderManager.reportError(mEx);
                    }
                });
            }
        }catch(Throwable e){
            ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mEx.setInternalException(e);
            ReaderManager.reportError(mEx);
        }
    }

    @Override
    public int getLayout(){
        // Supplies the layout that holds the webViewContainer looked up in setupViews.
        return R.layout.pspopup_page_fragment;
    }

    @Override
    public void loadContent(){
        try{
            loadContent(new IContentManager.IContentListener<PageGroup>(){
                @Override
                public void failed(final ContentException exception){
                    try{
                        onPageLoadFailed(exception);
                    }catch(Throwable e){
                        ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        mEx.setInternalException(e);
                        ReaderManager.reportError(mEx);
                    }
                }

                @Override
                public void deliverContent(final PageGroup content){
                    try{
                        // Load the page into a WebView
                        PSThreadManager.getInstance().submitOnUiThread(()->{
                            try{
                                loadWebView(content);
                            }catch(Throwable e){
                                ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                mEx.setInternalException(e);
                                ReaderManager.reportError(mEx);
                            }
                        });
                    }catch(Throwable e){
                        ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        mEx.setInternalException(e);
                        ReaderManager.reportError(mEx);
                    }
                }
            });
        }catch(Throwable e){
            // A throw while starting the load is treated as a page load failure rather than only
            // being reported.
            onPageLoadFailed(e);
        }
    }

    /**
      * Inject javascript callback code into the html content, to enable getting the current text size preference. The code will call into the
     * registered javascript interface.
     *
     * @param content popup page's content
     *
     * @return updated popup content, with javascript code injected at end of page body
     */
    protected String injectTextSizeCallbacks(final String content){
        try{
            // Injection happens only when the body ends exactly with "</body></html>"; trailing
            // whitespace, other casing or an empty body returns the content unchanged, as does an
            // unusable fragment.
            if(!TextUtils.isEmpty(content)&&usable()&&content.endsWith("</body></html>")){
                String sScript = FileManipUtils.loadAssetTextAsString(getContext(),"article-text-size-injct.js");
                // The asset's [[FONTSIZE]] placeholder is filled with the stored size code, for
                // example "26px" when nothing has been saved.
                sScript = sScript.replace("[[FONTSIZE]]",getArticleTextSizePreference());

                // Places the script just before the closing tags; for a 100 character body the
                // suffix is 14 characters, so the insert index is 86 and the result ends with
                // "<script>...</script></body></html>".
                final int iIndex = content.length() - "</body></html>".length();
                StringBuilder value = new StringBuilder(content);
                value.insert(iIndex, "<script>" + sScript + "</script>");
                return value.toString();
            }
        }catch(Throwable e){
            ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mEx.setInternalException(e);
            ReaderManager.reportError(mEx);
        }
        // Also reached after a caught exception, so a failed injection still yields the original
        // body.
        return content;
    }

    @Override
    public void onPageContentLoaded(final IContent mIContent){
        // The superclass is told first; the container is revealed afterwards through post, which
        // queues the change on the container's message queue instead of running it inside the
        // loading callback.
        super.onPageContentLoaded(mIContent);
        try{
            mWebViewContainer.post(()->{
                try{
                    mWebViewContainer.setVisibility(View.VISIBLE);
                }catch(Throwable e){
                    ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    mEx.setInternalException(e);
                    ReaderManager.reportError(mEx);
                }
            });
        }catch(Throwable e){
            ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mEx.setInternalException(e);
            ReaderManager.reportError(mEx);
        }
    }

    /**
     * Adds the article view event name to the page viewed action
     *
     * @return Action the page viewed event for an article popup
     */
    @Override
    public Action createPageViewedAction(){
        final Action action = super.createPageViewedAction();
        // Tags the inherited page-viewed action with an article-view event name, so popups are
        // counted differently from ordinary pages.
        action.addParam(Action.ActionParam.EVENT_NAME,"com.sollario.replica.articleView");
        return(action);
    }

    @Override
    public void setupViews(View v){
        super.setupViews(v);
        try{
            // Must run before loadWebView or onPageContentLoaded, which both rely on this
            // container.
            mWebViewContainer = v.findViewById(R.id.webViewContainer);
        }catch(Throwable e){
            ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mEx.setInternalException(e);
            ReaderManager.reportError(mEx);
        }
    }

    /**
     * Rewrites the popup body, creates the WebView fragment with its arguments and listeners, and
     * swaps it into the container. Nothing at all happens when the fragment is not usable; a page
     * that is not a PopupPage, or content that is not a PopupContentObject, is reported as
     * INVALID_ARTICLES.
     */
    protected void loadWebView(final PageGroup content){
        try{
            if(usable()){
                final BaseReaderPage page = content.getPage();
                if(page instanceof PopupPage){
                    final SimpleContent pageContent = ((PopupPage)page).getPageContent();
                    if(pageContent instanceof PopupContentObject){
                        final PopupContentObject popupContent = (PopupContentObject)pageContent;

                        // Route the body's read() click to the text-to-speech url, which the WebView fragment intercepts
                        String sPopupBodyData = popupContent.getBody();
                        if(sPopupBodyData.contains("onclick=\"read()\"")){
                            sPopupBodyData=sPopupBodyData.replace("onclick=\"read()\"","onclick=\"window.location = 'infinity://TEXTTOSPEECH'\"");
                            // The rewritten body is stored back on the content object, so later
                            // share, print and speech calls see the rerouted handler.
                            popupContent.setBody(sPopupBodyData);
                        }

                        // The body is read again so the injection works on the rewritten version.
                        // The stored body now carries the text size script, which is why
                        // handleTextToSpeech runs removeScripts before building speech text.
                        String contentHTML = popupContent.getBody();
                        contentHTML = injectTextSizeCallbacks(contentHTML);
                        popupContent.setBody(contentHTML);

                        mWebViewFragment = getWebViewFragment();
                        // Arguments are set before the fragment is committed, because a Fragment's
                        // arguments cannot be changed once it has been added.
                        mWebViewFragment.setArguments(getWebViewArgs(content,popupContent.getBody()));
                        mWebViewFragment.setWebViewLoadListener(new LoadingCallback(){
                            @Override
                            public void loaded(final boolean blocked){
                                try{
                                    // add the javascript hook to receive click events from the webpage
                                    mWebViewFragment.getWebView().addJavascriptInterface(new TextSizeChangeInterface(),"Android");
                                }catch(Throwable e){
                                    ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    mEx.setInternalException(e);
                                    ReaderManager.reportError(mEx);
                                }
                            }

                            @Override
                            public void failed(final ContentException exception){
                                try{
                                    hideProgressBar();
                                }catch(Throwable e){
                                    ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    mEx.setInternalException(e);
                                    ReaderManager.reportError(mEx);
                                }
                            }
                        });
                        mWebViewFragment.setWebViewContentLoadListener(new LoadingCallback(){
                            @Override
                            public void loaded(final boolean blocked){
                                try{
                                    hideProgressBar();
                                    onPageContentLoaded(content);
                                }catch(Throwable e){
                                    ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    mEx.setInternalException(e);
                                    ReaderManager.reportError(mEx);
                                }
                            }

                            @Override
                            public void failed(final ContentException exception){
                                try{
                                    hideProgressBar();
                                    onPageContentLoaded(content);
                                }catch(Throwable e){
                                    ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    mEx.setInternalException(e);
                                    ReaderManager.reportError(mEx);
                                }
                            }
                        });
                        mWebViewFragment.setArticleInteractionListener(new ArticleInteractionListener(){
                            @Override
                            public void share(){
                                // The headline is passed as both of the first two text arguments,
                                // together with the share link; a null fourth argument is passed
                                // as given.
                                final String headline;
                                try{
                                    if(usable()&&popupContent!=null){
                                        headline = popupContent.getHeadline();
                                        ReaderManagerInstance.getInstance().getSharingManager().share(getActivity(),headline,headline,popupContent.getShareLink(),null);
                                    }
                                }catch(Throwable e){
                                    ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    mEx.setInternalException(e);
                                    ReaderManager.reportError(mEx);
                                }
                            }

                            @Override
                            public void print(){
                                try{
                                   // Printing uses the content captured when the fragment was
                                   // built, which includes the injected script and the rerouted
                                   // speech handler.
                                   printPage(popupContent);
                                }catch(Throwable e){
                                    ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    mEx.setInternalException(e);
                                    ReaderManager.reportError(mEx);
                                }
                            }

                            @Override
                            public void textToSpeech(){
                                try{
                                    handleTextToSpeech(popupContent);
                                }catch(Throwable e){
                                    ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    mEx.setInternalException(e);
                                    ReaderManager.reportError(mEx);
                                }
                            }
                        });

                        // insert the fragment into the container
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.replace(R.id.webViewContainer,mWebViewFragment);
                        transaction.commit();
                    }else{
                        onPageLoadFailed(new ContentException(ContentException.Reason.INVALID_ARTICLES,TAG));
                    }
                }else{
                    onPageLoadFailed(new ContentException(ContentException.Reason.INVALID_ARTICLES,TAG));
                }
            }
        }catch(Throwable e){
            onPageLoadFailed(e);
        }
    }

    /**
     * Creates necessary data Bundle for the WebView fragment, to load the page popup content
     *
     * @param content  the page group being displayed
     * @param popupContent  the popup's html body
     * @return Bundle instance with WebView parameters, used to load the page popup content
     */
    protected Bundle getWebViewArgs(PageGroup content, String popupContent){
        // Keys are plain string literals, so any code that reads this Bundle must use exactly the
        // same spellings.
        final Bundle args = new Bundle();
        args.putString("url",content.getUrl());
        args.putString("htmlContent",popupContent);
        // The flag and the page id and directory come from mContent and mEditionGuid, which the
        // superclass holds; mContent must be set before content is delivered.
        args.putBoolean("disableRedirectPrompt",true);
        args.putString("popupContent",mContent.getId());
        args.putString("popupContentDir",mContent.getContentDir());
        args.putString("arg_edition_id",mEditionGuid);
        return args;
    }

    /**
     * Left empty on purpose: the popup's content arrives as HTML through loadWebView, not as a
     * file.
     */
    @Override
    public void loadPageContent(final File content){
        /**
         * A popup should not have any special content handling
         */
    }

    /**
     * Creates the fragment used for the popup WebView
     *
     * @return a new PopupWebViewFragment
     */
    protected PopupWebViewFragment getWebViewFragment(){
        // Subclasses can override this to supply a specialised WebView fragment; loadWebView calls
        // it once per delivery.
        return(new PopupWebViewFragment());
    }

    /**
     *  PageFragments themselves are completely responsible for handling actions destined for them - if a PageFragment gets an action that it can
     *  handle, it should absolutely take the proper steps to deal with it.<br/><br/> Anything else that gets passed in must
     *  be assumed to have no relevance to the PageFragment or the Page that it is managing, and therefore can be safely ignored.
     * @param action the action intended for any PageFragments to handle
     * @return <code>true</code> if the action was handled
     * @see Action
     */
    @Override
    public boolean handleAction(final Action action){
        // A null action, a name not listed in the switch, and any exception all end in the
        // superclass handler.
        if(action!=null){
            try{
                final Action.ActionName name = action.getName();
                final HashMap<Action.ActionParam,Object> params = action.getParams();

                switch(name){
                    // Both handled names return true whether or not anything in this page changed,
                    // so the superclass never sees them.
                    case TEXT_SIZE_CHANGED:
                        if(params!=null){
                            final Object mGuid = params.get(Action.ActionParam.PAGE_GUID);
                            // The page that raised the change sends its own id as PAGE_GUID, so it
                            // skips this step; every other popup applies the stored size. A
                            // missing or non-String guid also skips the update.
                            if((mGuid instanceof String) && !((String)mGuid).equals(mContent.getId())){
                                if(mWebViewFragment!=null&&mWebViewFragment.getWebView()!=null){
                                    mWebViewFragment.getWebView().post(()->{
                                        final WebView mWebView = mWebViewFragment.getWebView();
                                        if(mWebView!=null){
                                            // With a stored "32px" the page runs
                                            // setFontSizeTo("32px"); this function has to be
                                            // defined by the page or by the injected script.
                                            final String sFontScaleCode = "setFontSizeTo(\"" + getArticleTextSizePreference() + "\")";
                                            mWebView.evaluateJavascript(sFontScaleCode,null);
                                        }
                                    });
                                }
                            }
                        }
                        Log.d(TAG,"Action: " + name);
                        return(true);
                    case TTS_ICONCHANGE:
                        if(params!=null){
                            // Only the popup whose id matches POPUP_ID updates its icon, so a
                            // broadcast for one popup leaves the others alone.
                            final Object mObj = params.get(Action.ActionParam.POPUP_ID);
                            if(mObj instanceof String){
                                final String sPopupID = (String)mObj;
                                if(mContent!=null){
                                    if(mContent.getId().equals(sPopupID)){
                                        // TTS_BOOLEAN is cast to Boolean and becomes the bPlaying
                                        // flag, where true shows the pause icon.
                                        onTextToSpeechStatusChanged((Boolean) params.get(Action.ActionParam.TTS_BOOLEAN));
                                    }
                                }
                            }
                        }
                        return(true);
                }
            }catch(Throwable e){
                ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                mEx.setInternalException(e);
                ReaderManager.reportError(mEx);
            }
        }
        return(super.handleAction(action));
    }

    /**
     * Returns the edition GUID of the popup's page
     *
     * @return String edition GUID of the popup's page, or null
     */
    @Override
    public String getUniqueId(){
        // Despite its name, the value is the edition GUID of the popup's page; it is the
        // EDITION_GUID sent with speech and text size actions.
        try{
            if(mContent!=null){
                return(mContent.getPage().getEditionGuid());
            }
            return(null);
        }catch(Throwable e){
            ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mEx.setInternalException(e);
            ReaderManager.reportError(mEx);
            return(null);
        }
    }

    /**
     * Utilizes a special WebView to load the passed htmlString into, then issues print job
     *
     * @param htmlString the html to be printed
     * @see #printPage(SimpleContent)
     */
    protected void doWebViewPrint(String htmlString){
        try{
            if(usable()){
                // Both fields are reset at the start of each print so a non-puzzle page does not
                // reuse the puzzle style from an earlier print.
                cssString = "";
                jsString = "";

                // A body containing "Puzzles -" gets a print stylesheet that scales images to 95%
                // of the page and hides text containers; the script appends it as a style element
                // to the document head.
                if(htmlString.contains("Puzzles -")){
                    // puzzles get css that fits the images to the printed page and hides the text
                    cssString = "img { max-height: 95% !important; max-width: 95% !important; display: block; margin: 0px auto; } @media print { .textContainer { display: none !important; } .innerContainer, .imageContainer,.contentImages, .contentImage, html, body { height: 100%; width: 100%; overflow: hidden; position: relative;}}";
                    jsString = "var style = document.createElement('style'); style.innerHTML = '{CSSSTRING}}'; document.head.appendChild(style);";
                    jsString = jsString.replace("{CSSSTRING}",cssString);
                }

                // A separate WebView is used so the print layout and injected style never touch
                // the visible popup.
                WebView webView = new WebView(getActivity());
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request){
                        // Returning false from both overloads lets the WebView load any navigation
                        // itself instead of handing it to another app.
                        return(false);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(final WebView view, final String url){
                        return(false);
                    }

                    @Override
                    public void onPageFinished(final WebView view, final String url){
                        super.onPageFinished(view,url);

                        try{
                            // Only the puzzle case has both strings set: the style is injected
                            // first and printing waits for the script callback, so the print
                            // render includes the style; otherwise the page is printed at once.
                            if(!TextUtils.isEmpty(cssString)&&!TextUtils.isEmpty(jsString)){
                                view.evaluateJavascript(jsString,new ValueCallback<String>(){
                                    @Override
                                    public void onReceiveValue(final String value){
                                        try{
                                            // we only want to create a PrintJob if the page has been successfully loaded
                                            if(usable()){
                                                createWebPrintJob(view);
                                                mTempWebView = null;
                                            }
                                        }catch(Throwable e){
                                            ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                            mEx.setInternalException(e);
                                            ReaderManager.reportError(mEx);
                                        }
                                    }
                                });
                            }else{
                                // we only want to create a PrintJob if the page has been successfully loaded
                                createWebPrintJob(view);
                                mTempWebView = null;
                            }
                        }catch(Throwable e){
                            ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            mEx.setInternalException(e);
                            ReaderManager.reportError(mEx);
                        }
                    }
                });

                final WebSettings settings = webView.getSettings();
                settings.setDefaultTextEncodingName("utf-8");
                settings.setJavaScriptEnabled(true);
                // The body is loaded with a null base URL as UTF-8 text; JavaScript is enabled
                // above so the puzzle style script can run.
                webView.loadDataWithBaseURL(null,htmlString,"text/html; charset=utf-8","utf-8",null);

                // we must keep a reference to the WebView in order to properly print it
                mTempWebView = webView;
            }
        }catch(Throwable e){
            ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mEx.setInternalException(e);
            ReaderManager.reportError(mEx);
        }
    }

    /**
     * Issues a print job through the system PrintManager, using a render of the supplied WebView. If no PrintManager or
     * print adapter is available, a simple Toast message will be displayed.
     *
     * @param webView an instance of the WebView to build a print job with
     * @see #doWebViewPrint(String)
     */
    protected void createWebPrintJob(WebView webView){
        try{
            if(usable()){
                // Each failure step gives a different Toast: no print service, no adapter, or an
                // exception while printing; nothing happens when the fragment is not usable.
                final PrintManager printManager = (PrintManager)getActivity().getSystemService(Context.PRINT_SERVICE);
                if(printManager!=null){
                    // The job name is the app name followed by " Document", and the same name is
                    // given to the adapter and the print call.
                    final String jobName = getString(R.string.app_name) + " Document";
                    final PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);

                    // verify that we have a valid printAdapter
                    if(printAdapter!=null){
                        // Default attributes are passed, so page size and layout are left to the
                        // system print dialog.
                        printManager.print(jobName,printAdapter,new PrintAttributes.Builder().build());
                    }else{
                        Toast.makeText(getActivity(),R.string.error_print_adapterNotAvailable,Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getActivity(),R.string.error_print_notAvailable,Toast.LENGTH_SHORT).show();
                }
            }
        }catch(Throwable e){
            // The Toast is shown before the error is reported; the Toast itself needs getActivity
            // to still be available.
            Toast.makeText(getActivity(),R.string.error_print_failedToPrint,Toast.LENGTH_SHORT).show();
            ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mEx.setInternalException(e);
            ReaderManager.reportError(mEx);
        }
    }

    /**
     * Extracts the readable text from the popup body and notifies the ActionManager with a text-to-speech request.
     *
     * @param popupContent the popup content to read
     */
    protected void handleTextToSpeech(final PopupContentObject popupContent){
        try{
            // Requires a usable fragment and a non-empty body; the body must also contain "<body"
            // and "</body>", or a substring call throws and the error is only reported.
            if(usable()&&popupContent!=null&&!TextUtils.isEmpty(popupContent.getBody())){

                String body = popupContent.getBody();
                // Example: for "<html><body class=\"a\">Hi</body></html>" this gives "<body
                // class=\"a\">Hi</body></html>", the next step drops everything up to the first
                // ">", and the cut at "</body>" leaves "Hi".
                String sub1 = body.substring(body.indexOf("<body"));
                // Newlines are dropped before the cuts, so the "\n" to "." replacement further
                // down only acts on line breaks that Html.fromHtml itself produces.
                sub1 = sub1.replace("\n","");
                String sub2 = sub1.substring(sub1.indexOf(">") + 1);
                String htmlText = sub2.substring(0,sub2.indexOf("</body>"));
                // Scripts are removed first, including the injected text size script, and then
                // image tags, so neither reaches the HTML parser as readable text.
                htmlText = removeScripts(htmlText);
                htmlText = removeImages(htmlText);

                // Html.fromHtml turns markup into styled text; copying its characters into a char
                // array yields plain text with the spans dropped.
                Spanned s = Html.fromHtml(htmlText);
                char[] strChars = new char[s.length()];
                TextUtils.getChars(s,0,s.length(),strChars,0);
                String readText = new String(strChars);
                readText = readText.replace("<[^>]*>"," ");
                readText = readText.replace("&nbsp;"," ");
                readText = readText.replace("&amp;","&");
                readText = readText.replace("<","");
                readText = readText.replace(">","");
                readText = readText.replace("\\s\\s+","");
                // Each newline becomes a period, so paragraph breaks in the article end with a
                // sentence stop in the spoken text.
                readText = readText.replace("\n",".");

                // if TTS is invoked, set this as true (used in onPause() to stop the speech)
                mHasTTS = true;

                // The speech request carries the text, this popup's id and the edition GUID; the
                // popup id is what later TTS_ICONCHANGE and TTS_STOP actions are matched against.
                final Action ttsAction = new Action(Action.ActionName.TTS_SPEAK,TAG);
                ttsAction.addParam(Action.ActionParam.TTS_SPEECH,readText);
                ttsAction.addParam(Action.ActionParam.POPUP_ID,mContent.getId());
                ttsAction.addParam(Action.ActionParam.EDITION_GUID,getUniqueId());
                ReaderManagerInstance.getInstance().getActionManager().notify(ttsAction);
            }
        }catch(Throwable e){
            ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mEx.setInternalException(e);
            ReaderManager.reportError(mEx);
        }
    }

    /**
     * Removes all scripts from the html text, to allow proper text reading in TTS
     *
     * @param html html text to read
     * @return html content without the scripts
     */
    protected String removeScripts(String html){
        // Cuts each "<script ... </script>" block out of the text, from its opening tag to the ">"
        // of the closing tag, and searches the shortened string again until no "<script" is left.
        try{
            String scriptNameTag = "<script";
            String scriptEndTag = "</script>";
            int textLength = html.length();

            int indexBegin = html.indexOf(scriptNameTag);
            String returnHtml = html;
            while(indexBegin!=-1){
                String scriptText = returnHtml.substring(indexBegin);
                int closeTagIndex = scriptText.indexOf(scriptEndTag);
                String scriptCloseChunk = scriptText.substring(closeTagIndex);
                int scriptCloseIndex = scriptCloseChunk.indexOf(">");

                if(scriptCloseIndex!=-1){
                    // Example: in "x<script>a</script>y" indexBegin is 1, closeTagIndex is 9 and
                    // scriptCloseIndex is 8, so indexEnd is 19 and the result is "xy".
                    int indexEnd = scriptCloseIndex + closeTagIndex + indexBegin + 1;
                    if(indexEnd<=textLength){
                        returnHtml = returnHtml.substring(0,indexBegin) + returnHtml.substring(indexEnd);
                    }else{
                        returnHtml = returnHtml.substring(0,indexBegin);
                    }
                    indexBegin = returnHtml.indexOf(scriptNameTag);
                }
            }

            return(returnHtml);
        }catch(Throwable e){
            ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mEx.setInternalException(e);
            ReaderManager.reportError(mEx);
            return(html);
        }
    }

    /**
     * Removes all images from the html text
     *
     * @param html html text to read
     * @return html content without the images
     */
    protected String removeImages(String html){
        // Works like removeScripts but ends each cut at the first ">" after "<img"; an "<img" with
        // no ">" after it ends the loop and leaves the rest in place.
        try{
            String imageNameTag = "<img";
            String imageEndTag = ">";
            int textLength = html.length();

            int indexBegin = html.indexOf(imageNameTag);
            String returnHtml = html;
            while(indexBegin!=-1){
                String scriptText = returnHtml.substring(indexBegin);
                int closeTagIndex = scriptText.indexOf(imageEndTag);

                if(closeTagIndex!=-1){
                    // Example: in "a<img src=x>b" indexBegin is 1 and closeTagIndex is 10, so
                    // indexEnd is 12 and the result is "ab".
                    int indexEnd = closeTagIndex + indexBegin + imageEndTag.length();
                    if(indexEnd<=textLength){
                        returnHtml = returnHtml.substring(0,indexBegin) + returnHtml.substring(indexEnd);
                    }else{
                        returnHtml = returnHtml.substring(0,indexBegin);
                    }
                    indexBegin = returnHtml.indexOf(imageNameTag);
                }else{
                    break;
                }
            }

            return(returnHtml);
        }catch(Throwable e){
            ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mEx.setInternalException(e);
            ReaderManager.reportError(mEx);
            return(html);
        }
    }

    /**
     * Saves a given font size code into shared preferences.
     *
     * @param fontSizeCode sample font size code: "32px"
     */
    public void saveArticleTextSizePreference(final String fontSizeCode){
        try{
            if(usable()){
                // The file name "user_preferences" and the key "article_text_size_key" must match
                // those in getArticleTextSizePreference.
                final android.content.SharedPreferences settings = getActivity().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
                final android.content.SharedPreferences.Editor editor = settings.edit();
                editor.putString("article_text_size_key",fontSizeCode);
                // commit writes to storage before it returns, so a read that follows at once, such
                // as in handleAction, already sees the new value.
                editor.commit();
            }
        }catch(Throwable e){
            ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mEx.setInternalException(e);
            ReaderManager.reportError(mEx);
        }
    }

    /**
     * Retrieves the article's text size font code from shared preferences. If the text size was never set,
     * the text size default value will be used
     *
     * @return sample font size code: "32px"
     */
    public String getArticleTextSizePreference(){
        try{
            if(usable()){
                final android.content.SharedPreferences settings = getActivity().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
                // "26px" is returned when nothing has been saved, and also when the fragment is
                // not usable or reading fails.
                return(settings.getString("article_text_size_key","26px"));
            }
        }catch(Throwable e){
            ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mEx.setInternalException(e);
            ReaderManager.reportError(mEx);
        }
        return("26px");
    }

    /**
     * Update popup's text size value, and notify other loaded pages
     *
     * @param fontSizeCode the new font size code, e.g. "32px"
     */
    public void updateTextSize(final String fontSizeCode){
        try{
            // save the selection
            saveArticleTextSizePreference(fontSizeCode);

            // notify the other pages of the change
            final Action action_UpdateTextSize = new Action(Action.ActionName.TEXT_SIZE_CHANGED,TAG,Action.ActionParam.PAGE_GUID,mContent.getId());
            // The action uses this popup's id as PAGE_GUID, which is how handleAction in the
            // sending popup knows to skip it; the force-notify flag is set before sending.
            action_UpdateTextSize.setForceNotify(true);
            action_UpdateTextSize.addParam(Action.ActionParam.EDITION_GUID,getUniqueId());
            ReaderManagerInstance.getInstance().getActionManager().notify(action_UpdateTextSize);
        }catch(Throwable e){
            ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mEx.setInternalException(e);
            ReaderManager.reportError(mEx);
        }
    }

    /**
     * Adjust the font size in the article view, through the popup's WebView fragment.
     */
    public void adjustFontTextSize(){
        try{
            // Simply forwards to the WebView fragment; nothing happens before loadWebView has
            // created it.
            if(usable()&&mWebViewFragment!=null){
                mWebViewFragment.adjustFontSize();
            }
        }catch(Throwable e){
            ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mEx.setInternalException(e);
            ReaderManager.reportError(mEx);
        }
    }

    /**
     * Creates the error card view holder used by popups
     *
     * @return  a new PopupErrorCardVH
     */
    @Override
    protected ErrorCardVH createErrorCardVH(ViewGroup vg,View.OnClickListener retryListener,
                                            View.OnClickListener dismissListener){
        // Popups use their own error card holder, built with the same retry and dismiss listeners
        // as the base class.
        return(new PopupErrorCardVH(vg,retryListener,dismissListener));
    }

    /**
     * @param content pulls necessary html data from the content, and pass it through <code>doWebViewPrint(String)</code>
     */
    @Override
    public void printPage(final SimpleContent<?> content){
        try{
            // Any other content type is ignored without a message; for popups the stored body,
            // with its injected script, is what gets printed.
            if(usable()&&content instanceof PopupContentObject){
                final PopupContentObject contentObj = (PopupContentObject)content;
                doWebViewPrint(contentObj.getBody());
            }
        }catch(Throwable e){
            ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mEx.setInternalException(e);
            ReaderManager.reportError(mEx);
        }
    }

    /**
     * Returns this fragment's popup content object this fragment was initialized with.
     *
     * @return  this fragment's popup content object this fragment was initialized with; otherwise null
     */
    public PopupContentObject getPopupContentObject(){
        // Follows the same path as loadWebView, from mContent to its page to that page's content,
        // but returns null at any failed step instead of reporting INVALID_ARTICLES.
        try{
            if(usable()){
                if(mContent!=null){
                    final BaseReaderPage page = mContent.getPage();
                    if(page instanceof PopupPage){
                        final SimpleContent content = ((PopupPage)page).getPageContent();
                        if(content instanceof PopupContentObject){
                            return(((PopupContentObject)content));
                        }
                    }
                }
            }
        }catch(Throwable e){
            ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mEx.setInternalException(e);
            ReaderManager.reportError(mEx);
        }
        return(null);
    }

    /**
     * Returns this fragment's popup page object this fragment was initialized with.
     *
     * @return  this fragment's popup page object this fragment was initialized with; otherwise null
     */
    public PopupPage getPopupPage(){
        // Returns null when the fragment is not usable, when no content is set, or when the page
        // is some other page type.
        try{
            if(usable()){
                if(mContent!=null){
                    final BaseReaderPage page = mContent.getPage();
                    if(page instanceof PopupPage){
                        return((PopupPage)page);
                    }
                }
            }
        }catch(Throwable e){
            ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mEx.setInternalException(e);
            ReaderManager.reportError(mEx);
        }
        return(null);
    }

    @Override
    public View getContentView(){
        // Null until loadWebView has created the fragment and its WebView exists.
        return((mWebViewFragment!=null)?mWebViewFragment.getWebView():null);
    }

    @Override
    protected String getPageTypeDef(){
        // Type name that identifies popups to the shared page code.
        return("popup");
    }
    @Override
    public void onPause(){
        try{
            if(mHasTTS){
                final Action action = new Action(Action.ActionName.TTS_STOP,TAG);
                // The false TTS_BOOLEAN and this popup's id let the matching popup reset its
                // speech icon through TTS_ICONCHANGE.
                action.addParam(Action.ActionParam.TTS_BOOLEAN,false);
                action.addParam(Action.ActionParam.POPUP_ID,mContent.getId());
                action.addParam(Action.ActionParam.EDITION_GUID,getUniqueId());
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }
        }catch(Throwable e){
            ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mEx.setInternalException(e);
            ReaderManager.reportError(mEx);
        }
        super.onPause();
    }

    /**
     * Implemented inside loadWebView, where each method forwards to sharing, printPage or
     * handleTextToSpeech using the popup content captured there.
     */
    public interface ArticleInteractionListener{
        public void share();
        public void print();
        public void textToSpeech();
    }

    /**
     * Exposed to page JavaScript as "Android"; both methods take the new size code that the script
     * has worked out, so they do the same thing and differ only in the name the script calls.
     */
    public class TextSizeChangeInterface{

        @JavascriptInterface
        public void increaseTextSize(final String curFontSize){
            try{
                updateTextSize(curFontSize);
            }catch(Throwable e){
                ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                mEx.setInternalException(e);
                ReaderManager.reportError(mEx);
            }
        }

        @JavascriptInterface
        public void decreaseTextSize(final String curFontSize){
            try{
                updateTextSize(curFontSize);
            }catch(Throwable e){
                ContentException mEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                mEx.setInternalException(e);
                ReaderManager.reportError(mEx);
            }
        }
    }
}
