package com.sollario.httputils.filemanager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts a zip file into a folder (location + subFolder), reporting each entry and the progress
 * to its listener. Entries that would land outside the folder are refused.
 */
public class PS_UnZipper {

    public interface PS_UnZipListener {
        void finishedEntry(ZipEntry entry, String name, boolean errored);

        void finishedSuccessfully();

        void progressBarMax(int max);

        void progressBarUpdate(int progress);

        void setCurrent(int current);

        void setTotal(int total);

        void unZipError(Exception e);
    }

    private final String mSubFolder;
    private final String mZipFile;
    private final String mLocation;
    private final PS_UnZipListener mListener;

    /**
     * A null subFolder becomes "", so files are extracted straight into location.
     */
    public PS_UnZipper(String subFolder, String zipFile, String location, PS_UnZipListener listener) {
        mSubFolder = subFolder == null ? "" : subFolder;
        mZipFile = zipFile;
        mLocation = location;
        mListener = listener;
    }

    /**
     * First lists every entry, so the listener learns the total before any output. Each entry's
     * path is then checked to lie inside the target folder, and the entry is extracted. A file
     * entry that fails to copy is reported as errored and extraction goes on. A failure to open
     * the zip or create the folder, or an entry path outside the folder, ends the run through
     * unZipError. Entries written before that stay on disk.
     */
    public void unzip() {
        try (ZipFile zip = new ZipFile(mZipFile)) {
            File target = new File(mLocation, mSubFolder);
            if (!target.isDirectory() && !target.mkdirs()) {
                throw new IOException("Cannot create " + target);
            }
            // The trailing separator keeps a sibling folder that shares the prefix from passing
            // the check: with target /data/out, /data/out2/x does not start with "/data/out/".
            String targetPath = target.getCanonicalPath() + File.separator;

            List<ZipEntry> entries = new ArrayList<>();
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                entries.add(e.nextElement());
            }
            int total = entries.size();
            if (mListener != null) {
                mListener.setTotal(total);
                mListener.progressBarMax(total);
            }

            // One 16 KB buffer is reused for every entry.
            byte[] buffer = new byte[16 * 1024];
            int current = 0;
            for (ZipEntry entry : entries) {
                File out = new File(target, entry.getName());
                // Canonical paths resolve ".." and links. An entry named "../x" under /data/out
                // resolves to /data/x, fails the check and aborts the whole run.
                if (!out.getCanonicalPath().startsWith(targetPath)) {
                    throw new IOException("Zip entry outside of the target folder: " + entry.getName());
                }
                boolean errored = false;
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Entries can come before their folder's own entry, so parent folders are
                    // created here as well.
                    out.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry);
                         OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            os.write(buffer, 0, read);
                        }
                    } catch (IOException ioe) {
                        // Only this entry is marked; the loop moves on, and finishedSuccessfully
                        // is still called at the end.
                        errored = true;
                    }
                }
                // Folder entries count too, so progress reaches the total. With 3 entries, the
                // maximum is 3 and the updates are 1, 2 and 3.
                current++;
                if (mListener != null) {
                    mListener.finishedEntry(entry, out.getPath(), errored);
                    mListener.setCurrent(current);
                    mListener.progressBarUpdate(current);
                }
            }
            if (mListener != null) {
                mListener.finishedSuccessfully();
            }
        } catch (Exception e) {
            if (mListener != null) {
                mListener.unZipError(e);
            }
        }
    }
}
