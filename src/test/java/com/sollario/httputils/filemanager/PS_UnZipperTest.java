package com.sollario.httputils.filemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Extracting an edition zip the way PSEditionManager does: into the zip's folder, reporting its progress. */
@RunWith(RobolectricTestRunner.class)
public class PS_UnZipperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Arguments alternate entry name and text; an odd count throws on the missing text.
     */
    private File zip(String... namesAndTexts) throws Exception {
        // TemporaryFolder refuses an existing name, so this can run only once per test.
        File zip = tmp.newFile("E1_and.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    /**
     * Records the order of total, entries, running count and done; progress bar calls are ignored.
     */
    private static class Recorder implements PS_UnZipper.PS_UnZipListener {
        final List<String> events = new ArrayList<>();
        Exception error;

        public void finishedEntry(ZipEntry entry, String name, boolean errored) { events.add("entry " + entry.getName() + " " + errored); }
        public void finishedSuccessfully() { events.add("done"); }
        public void progressBarMax(int max) { }
        public void progressBarUpdate(int progress) { }
        public void setCurrent(int current) { events.add("current " + current); }
        public void setTotal(int total) { events.add("total " + total); }
        public void unZipError(Exception e) { error = e; }
    }

    @Test
    public void unzipsEveryEntryIntoTheFolder() throws Exception {
        File zip = zip("manifest.json", "{}", "pages/1.pdf", "%PDF-1");
        Recorder recorder = new Recorder();

        // Extracts into the zip's own folder, the same folder the zip itself sits in.
        new PS_UnZipper("", zip.getPath(), zip.getParent(), recorder).unzip();

        assertArrayEquals("%PDF-1".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(zip.getParent(), "pages/1.pdf").toPath()));
        // The total comes first, each entry is followed by its running count, and done comes last.
        assertEquals(List.of("total 2", "entry manifest.json false", "current 1", "entry pages/1.pdf false", "current 2", "done"), recorder.events);
    }

    @Test
    public void anEntryLeavingTheFolderIsAnError() throws Exception {
        File zip = zip("../outside.txt", "x");
        Recorder recorder = new Recorder();

        // The target is the subfolder "out", so "../outside.txt" would land in the temp root,
        // which is checked next.
        new PS_UnZipper("", zip.getPath(), new File(tmp.getRoot(), "out").getPath(), recorder).unzip();

        assertNotNull(recorder.error);
        assertFalse(new File(tmp.getRoot(), "outside.txt").exists());
        // After an error, finishedSuccessfully must not be reported.
        assertFalse(recorder.events.contains("done"));
    }
}
