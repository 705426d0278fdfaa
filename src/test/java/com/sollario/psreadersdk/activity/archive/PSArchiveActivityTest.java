package com.sollario.psreadersdk.activity.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import com.lanviro.AppHarness;
import com.sollario.psreadersdk.Screens;
import com.sollario.reader_sdk.activity.reader.PSReaderContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The archive screen for a publication, a month picked, the month cleared, an edition tapped. */
@RunWith(RobolectricTestRunner.class)
public class PSArchiveActivityTest {
    @Test
    public void monthPicked_editionOpensTheReader() throws Exception {
        Screens.start();
        PSArchiveActivity archive = Screens.open(PSArchiveActivity.class, new Bundle());
        archive.loadArchive(Screens.BURGER);
        AppHarness.idleFor(1500);
        List<String> texts = AppHarness.visibleTexts(archive);
        assertTrue(texts.toString(), texts.contains("Die Burger 10 Desember 2026") && texts.contains("Die Burger 9 Desember 2026"));
        assertTrue(!texts.contains("Die Burger 28 November 2026"));

        Screens.tap(archive, "Month");
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(2026, 10, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idleFor(1500);
        texts = AppHarness.visibleTexts(archive);
        assertTrue(texts.toString(), texts.contains("Die Burger 28 November 2026") && !texts.contains("Die Burger 10 Desember 2026"));

        Screens.tap(archive, "Month");
        picker.getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // clears the month filter for the next load
        AppHarness.idleFor(100);
        archive.loadArchive(Screens.BURGER);
        AppHarness.idleFor(1500);
        texts = AppHarness.visibleTexts(archive);
        assertTrue(texts.toString(), texts.contains("Die Burger 28 November 2026") && texts.contains("Die Burger 10 Desember 2026"));

        Intent reader = Screens.tap(archive, "Die Burger 28 November 2026");
        assertEquals(PSReaderContainerActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("e1b0c001-0000-4000-8000-000000001128", reader.getStringExtra("arg_courier_id"));
    }
}
