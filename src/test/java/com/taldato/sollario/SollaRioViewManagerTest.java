package com.taldato.sollario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanviro.AppHarness;
import com.sollario.reader_sdk.VerifiedReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The inline reader view ReactNativeSollaRio, its commands and events. */
@RunWith(RobolectricTestRunner.class)
public class SollaRioViewManagerTest {
    private AppHarness app;
    private View view;

    private View create(String props) throws Exception {
        app = new AppHarness();
        assertTrue(VerifiedReader.start(app.activity.getApplication()));
        return view = app.host.createView("ReactNativeSollaRio", props);
    }

    /** Sends the command (none: just waits) and returns the next event's body. */
    private String event(String name, String command) throws Exception {
        // With no command, the search starts at the beginning of the log, so events logged while
        // the view was created are found. With a command, it starts at the current log size, so an
        // earlier event of the same name is not returned.
        int from = command == null ? 0 : app.host.getLog().size();
        if (command != null) app.host.dispatchCommand(view, command, "[]");
        String line = app.awaitLog("event " + name + " ", from, 10000);
        // null when no such event is logged within the wait.
        return line == null ? null : line.substring(line.indexOf(": ") + 2);
    }

    @Test
    public void pageNumberIsZeroBased_commandsPageThroughTheEdition() throws Exception {
        // pageNumber is zero-based: 1 opens the second page, and events report 1-based page
        // strings.
        create("{\"editionId\":\"e1b0c001-0000-4000-8000-000000001210\",\"pageNumber\":1}");
        assertEquals("{\"pageCount\":\"3\"}", event("onReceivedPageCount", null));
        assertEquals("{\"page\":\"2\"}", event("onPageChanged", null));
        assertEquals("{\"page\":\"3\"}", event("onPageChanged", "goToNextPage"));
        assertEquals("{\"page\":\"1\"}", event("onPageChanged", "goToFirstPage"));
        assertEquals("{\"page\":\"3\"}", event("onPageChanged", "goToLastPage"));
        assertEquals("{\"page\":\"2\"}", event("onPageChanged", "goToPreviousPage"));
        // setPageToScrollTo(1) lands on page "1", unlike the pageNumber prop, where 1 gave page
        // "2".
        app.call("ReactNativeSollaRio", "setPageToScrollTo", "[1]");
        assertEquals("{\"page\":\"1\"}", event("onPageChanged", "scrollToPage"));
    }

    @Test
    public void anUnknownEditionGivesOnPSError() throws Exception {
        create("{\"editionId\":\"no-such-edition\"}");
        assertEquals("{\"message\":\"failed to load edition\"}", event("onPSError", null));
    }
}
