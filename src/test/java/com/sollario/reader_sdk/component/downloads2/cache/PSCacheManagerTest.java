package com.sollario.reader_sdk.component.downloads2.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lanviro.AppHarness;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.VerifiedReader;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.utilities.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The cache (CacheDatabase) as an edition zip's entries reach it: named by the SHA-1 of their URL, looked up by URL. */
@RunWith(RobolectricTestRunner.class)
public class PSCacheManagerTest {
    private volatile Object result;

    private Object await(java.util.function.Consumer<ICacheManager.CacheDaoListener> call) {
        result = null;
        call.accept(new ICacheManager.CacheDaoListener() {
            public void success(CachedObject cachedObject) {
                result = cachedObject;
            }

            public void failure(String key, ContentException e) {
                result = key;
            }
        });
        AppHarness.idleUntil(() -> result != null, 5000);
        return result;
    }

    @Test
    public void anEntryMovesIntoTheEditionFolder_foundByItsExactUrl_withoutLmOnlyOffline() throws Exception {
        AppHarness app = new AppHarness();
        assertTrue(VerifiedReader.start(app.activity.getApplication()));
        ICacheManager cache = ReaderManagerInstance.getInstance().getCacheManager();
        String url = VerifiedReader.serve() + "pages/e1-p1/page.pdf";
        File unzipped = new File(app.activity.getCacheDir(), "unzipped");
        unzipped.mkdirs();
        Files.write(new File(unzipped, MiscUtils.toSHA1(url.getBytes())).toPath(), "%PDF".getBytes(StandardCharsets.UTF_8));
        String editionDir = new File(app.activity.getFilesDir(), "pub/e1").getPath() + "/";

        assertEquals(url + "?lm=1012260315", await(l -> cache.addToCache(unzipped.getPath(), url + "?lm=1012260315", editionDir, l)));
        CachedObject added = (CachedObject) await(l -> cache.addToCache(unzipped.getPath(), url, editionDir, l));
        File moved = new File(editionDir, cache.getHashedName(url));
        assertEquals("%PDF", new String(Files.readAllBytes(moved.toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(unzipped, MiscUtils.toSHA1(url.getBytes())).exists());

        assertEquals(moved.getPath(), ((CachedObject) await(l -> cache.getCachedObjectByUrl(url, l))).getFullPath());
        assertEquals(url + "?lm=1012260315", await(l -> cache.getCachedObjectByUrl(url + "?lm=1012260315", l)));
        ConnectivityManager connectivity = (ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(added.getKey(), ((CachedObject) await(l -> cache.getCachedObjectByUrl(url + "?lm=1012260315", l))).getKey());
    }
}
