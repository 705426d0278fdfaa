/*
 * Exposes the reader view to React Native as the component "ReactNativeSollaRio". The editionId
 * and pageNumber props are passed straight to a SollaRioReaderView. Navigation commands are routed
 * to the view's readerFrag. Three direct events are declared so the view can report page changes,
 * page counts and errors to JavaScript.
 */
package com.taldato.sollario;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.taldato.sollario.ui.SollaRioReaderView;

import java.util.Map;

@SuppressWarnings({"ALL", "deprecation"})
public class SollaRioViewManager extends SimpleViewManager<SollaRioReaderView> {

    public static final String REACT_CLASS = "ReactNativeSollaRio";

    // Command ids are strings because receiveCommand is the String overload and switches on these
    // exact values. Each id must be distinct and must match its entry in getCommandsMap.
    public static final String COMMAND_GO_TO_FIRST_PAGE = "1";
    public static final String COMMAND_GO_TO_PREVIOUS_PAGE = "2";
    public static final String COMMAND_GO_TO_NEXT_PAGE = "3";
    public static final String COMMAND_GO_TO_LAST_PAGE = "4";

    public static final String COMMAND_SCROLL_TO_PAGE = "5";
    // This value is shared by every view this manager creates. scrollToPage reads its target from
    // here, not from the command arguments, so the value must be set before the command is sent.
    public static Integer pageToScrollTo = 0;

    @ReactProp(name = "editionId")
    public void setEditionId(SollaRioReaderView view, String editionId){
        view.setEditionId(editionId);
    }

    @ReactProp(name = "pageNumber")
    public void setPageNumber(SollaRioReaderView view, Integer pageNumber){
        view.setPageNumber(pageNumber);
    }

    @Override
    public SollaRioReaderView createViewInstance(ThemedReactContext reactContext) {
        return new SollaRioReaderView(reactContext);
    }

    @Override
    public void onDropViewInstance(SollaRioReaderView view) {
        view.onDestroy();
        super.onDropViewInstance(view);
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of(
                "onPageChanged", MapBuilder.of("registrationName", "onPageChanged"),
                "onReceivedPageCount", MapBuilder.of("registrationName", "onReceivedPageCount"),
                "onPSError", MapBuilder.of("registrationName", "onPSError")
        );
    }

    @Override
    public Map getCommandsMap() {
        return MapBuilder.of(
                "goToFirstPage", COMMAND_GO_TO_FIRST_PAGE,
                "goToPreviousPage", COMMAND_GO_TO_PREVIOUS_PAGE,
                "goToNextPage", COMMAND_GO_TO_NEXT_PAGE,
                "goToLastPage", COMMAND_GO_TO_LAST_PAGE,
                "scrollToPage", COMMAND_SCROLL_TO_PAGE
        );
    }

    @Override
    public void receiveCommand(SollaRioReaderView reactCodeView, String commandId, ReadableArray args) {
        super.receiveCommand(reactCodeView, commandId, args);
        switch (commandId) {
            case COMMAND_GO_TO_FIRST_PAGE:
                reactCodeView.readerFrag.goToStartPage();
                break;
            case COMMAND_GO_TO_PREVIOUS_PAGE:
                reactCodeView.readerFrag.goToPrevPage();
                break;
            case COMMAND_GO_TO_NEXT_PAGE:
                reactCodeView.readerFrag.goToNextPage();
                break;
            case COMMAND_GO_TO_LAST_PAGE:
                reactCodeView.readerFrag.goToEndPage();
                break;
            case COMMAND_SCROLL_TO_PAGE:
                // A target of zero or below is ignored, so with the default of 0 the command does
                // nothing. For example, if pageToScrollTo is 7, goToPage(7) is called.
                if (pageToScrollTo > 0) {
                    reactCodeView.readerFrag.goToPage(pageToScrollTo);
                }
                break;
        }
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
