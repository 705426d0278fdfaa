/* Stand-in for PDFTron's com.pdftron.pdf.PDFDoc (PDFTron is not served here): opens a PDF file or bytes, reads
 * its pages (counted from its "/Type /Page" objects, else the "/Count" of its page tree; sizes from their
 * MediaBoxes), and lets pages be created, moved between documents and removed. Saving a document whose pages
 * are still those it was opened with writes its bytes back unchanged; any other document is written as a plain
 * PDF of blank pages of the same sizes (the stand-in does not carry page content or annotations). */
package com.pdftron.pdf;

import com.pdftron.common.PDFNetException;
import com.pdftron.sdf.SDFDoc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFDoc {
    public enum InsertBookmarkMode { NONE, INSERT, INSERT_IN_ROOT }

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");
    private static final Pattern MEDIABOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    private final List<Page> mPages = new ArrayList<>();
    private List<Page> mOpenedPages = new ArrayList<>();
    private byte[] mBytes;
    private boolean mModified = false;
    private int mLocks = 0;

    public PDFDoc() {
    }

    public PDFDoc(String path) throws PDFNetException {
        this(read(path));
    }

    public PDFDoc(byte[] bytes) throws PDFNetException {
        if (bytes == null || !new String(bytes, 0, Math.min(bytes.length, 1024), StandardCharsets.ISO_8859_1).contains("%PDF-")) {
            throw new PDFNetException("Not a PDF document", "PDFDoc");
        }
        mBytes = bytes;
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        int count = 0;
        Matcher pages = PAGE.matcher(text);
        while (pages.find()) {
            count++;
        }
        if (count == 0) {
            Matcher counts = COUNT.matcher(text);
            while (counts.find()) {
                count = Math.max(count, Integer.parseInt(counts.group(1)));
            }
        }
        List<double[]> boxes = new ArrayList<>();
        Matcher box = MEDIABOX.matcher(text);
        // Sizes come from MediaBox entries in file order, whichever object holds them. With none,
        // every page is 612 by 792, and with too few, the last box is reused. PDFNet instead reads
        // each page's own or inherited box.
        while (box.find()) {
            boxes.add(new double[]{Double.parseDouble(box.group(3)) - Double.parseDouble(box.group(1)),
                    Double.parseDouble(box.group(4)) - Double.parseDouble(box.group(2))});
        }
        for (int i = 0; i < count; i++) {
            double[] size = boxes.isEmpty() ? new double[]{612, 792} : boxes.get(Math.min(i, boxes.size() - 1));
            mPages.add(new Page(size[0], size[1]));
        }
        mOpenedPages = new ArrayList<>(mPages);
    }

    private static byte[] read(String path) throws PDFNetException {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            throw new PDFNetException("Cannot open " + path, "PDFDoc");
        }
    }

    /**
     * This always returns true here; PDFNet returns false for a document it cannot open without a
     * password.
     */
    public boolean initSecurityHandler() {
        return true;
    }

    public int getPageCount() {
        return mPages.size();
    }

    /** Page by number, counted from 1; null when there is none. */
    public Page getPage(int pageNum) {
        return pageNum >= 1 && pageNum <= mPages.size() ? mPages.get(pageNum - 1) : null;
    }

    public PageIterator getPageIterator(int pageNum) {
        return new PageIterator(pageNum);
    }

    public Page pageCreate() {
        return new Page(612, 792);
    }

    public Page pageCreate(Rect mediaBox) {
        return new Page(mediaBox.getWidth(), mediaBox.getHeight());
    }

    public void pagePushBack(Page page) {
        mPages.add(page);
        mModified = true;
    }

    public void pageRemove(PageIterator it) {
        if (it != null && it.mPageNum >= 1 && it.mPageNum <= mPages.size()) {
            mPages.remove(it.mPageNum - 1);
            mModified = true;
        }
    }

    /** Inserts pages start..end (from 1) of src before page number insertBefore (past the end: appends). */
    public void insertPages(int insertBefore, PDFDoc src, int start, int end, InsertBookmarkMode mode, ProgressMonitor monitor) {
        int at = Math.max(0, Math.min(insertBefore - 1, mPages.size()));
        List<Page> pages = new ArrayList<>();
        for (int i = Math.max(1, start); i <= Math.min(end, src.mPages.size()); i++) {
            pages.add(src.mPages.get(i - 1));
        }
        // The same Page objects are now shared with src rather than copied into this document.
        mPages.addAll(at, pages);
        mModified = true;
    }

    public boolean isModified() {
        if (mModified) {
            return true;
        }
        for (Page page : mPages) {
            if (!page.mAnnots.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * This is fixed at false here; PDFNet reports true after repairing a damaged cross-reference
     * table.
     */
    public boolean hasRepairedXRef() {
        return false;
    }

    public void save(String path, SDFDoc.SaveMode mode, ProgressMonitor monitor) throws PDFNetException {
        byte[] out = mBytes != null && mPages.equals(mOpenedPages) ? mBytes : writeBlankPages();
        try (FileOutputStream stream = new FileOutputStream(path)) {
            stream.write(out);
        } catch (IOException e) {
            throw new PDFNetException("Cannot save " + path, "save");
        }
        mBytes = out;
        mOpenedPages = new ArrayList<>(mPages);
        mModified = false;
    }

    private byte[] writeBlankPages() {
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < mPages.size(); i++) {
            kids.append(i + 3).append(" 0 R ");
        }
        offsets.add(pdf.length());
        pdf.append("1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n");
        offsets.add(pdf.length());
        pdf.append("2 0 obj << /Type /Pages /Kids [").append(kids).append("] /Count ").append(mPages.size()).append(" >> endobj\n");
        for (int i = 0; i < mPages.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(String.format(Locale.US, "%d 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 %.2f %.2f] >> endobj\n",
                    i + 3, mPages.get(i).getPageWidth(), mPages.get(i).getPageHeight()));
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(offsets.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer << /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * This always succeeds and only counts the lock, whereas PDFNet's tryLock can return false
     * while another thread holds the document.
     */
    public boolean tryLock() {
        mLocks++;
        return true;
    }

    public void unlock() throws PDFNetException {
        if (mLocks == 0) {
            throw new PDFNetException("Document is not locked", "unlock");
        }
        mLocks--;
    }

    public void close() {
        mPages.clear();
        mOpenedPages.clear();
        mBytes = null;
    }
}
