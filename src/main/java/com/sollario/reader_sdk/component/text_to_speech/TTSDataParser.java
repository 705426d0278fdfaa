/*
 * Turns an article's HTML into a list of plain-text paragraphs for speech. parseTTSContent calls
 * parseBodyContentAsText, which reads the elements matched by a configured CSS selector and falls
 * back to parseBodyContent on the whole body when that selection yields no HTML. Both paths strip
 * script and img tags, let Html.fromHtml flatten the markup into text with newline breaks, scrub
 * leftover markers, and split on newlines. Failures are reported through
 * ReaderManager.reportError, and the method returns null instead of throwing.
 */
package com.sollario.reader_sdk.component.text_to_speech;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.sollario.downloads.cache.BufferedDiskBasedCache;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class TTSDataParser {

    private static final String TAG = "TTSDataParser";

    public static TTSData parseTTSContent(PopupContentObject popupContentObject) {

        try {
            //Parse paragraphs
            List<String> results = parseBodyContentAsText(popupContentObject.getBody());

            if (results != null) {
                return new TTSData(BufferedDiskBasedCache.getFilenameForKey(popupContentObject.getShareLink()), results, popupContentObject.getHeadline(), popupContentObject.getImageUrl(), 0);
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }

        return null;

    }

    public static List<String> parseBodyContent(String data) {
        try {
            // If the input has no "<body", indexOf returns -1 and substring throws, so the method
            // reports the error and returns null.
            int index = data.indexOf("<body");

            String body = data.substring(index);

            // Newlines in the source are dropped first, so paragraph breaks come only from markup
            // that Html.fromHtml turns into newlines, not from how the HTML was wrapped.
            body = body.replace("\n", "");

            index = body.indexOf(">");
            body = body.substring(index + 1);
            index = body.indexOf("</body>");
            body = body.substring(0, index);

            body = removeScripts(body);
            body = removeImages(body);

            Spanned spannedText;

            spannedText = Html.fromHtml(body);

            // The Spanned result is copied into a plain String so later string operations work on
            // the text alone, without styling spans.
            char[] chars = new char[spannedText.length()];
            TextUtils.getChars(spannedText, 0, spannedText.length(), chars, 0);
            String propHTML = new String(chars);

            // The dot does not match a newline, so this removes text from the first "{{{" to the
            // last "}}}" within a single line.
            propHTML = propHTML.replaceAll("\\{\\{\\{.*\\}\\}\\}", "");
            propHTML = propHTML.replace("<[^>]*>", " ");

            propHTML = propHTML.replace("&nbsp;", " ");
            propHTML = propHTML.replace("\u00a0", " ");
            propHTML = propHTML.replace("&amp;", "&");

            propHTML = propHTML.replace("<", "");
            propHTML = propHTML.replace(">", "");
            propHTML = propHTML.replace("\\s\\s+", "");

            // Example: "<body><p>A</p><p>B</p></body>" becomes text with newlines between A and B,
            // and the blank lines between them are dropped by the filter below, leaving ["A",
            // "B"].
            List<String> list = new ArrayList<String>(Arrays.asList(propHTML.split("\n")));

            Pattern pattern = Pattern.compile("^\\s*$");

            List<String> finalResults = new ArrayList<>();

            for (String s : list) {
                if (!pattern.matcher(s.trim()).matches()) {
                    finalResults.add(s);
                }
            }

            return finalResults;

        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }

        return null;

    }

    public static List<String> parseBodyContentAsText(String data) {

        try {
            Document document = Jsoup.parse(data);


            PSConfig config = ReaderManagerInstance.getInstance().getConfigManager().getConfig();

            // This is the default selector. A config that defines article settings replaces it
            // with the htmlDataParserSelectors value.
            String psDataArticleContent = ".textContainer";

            if (config != null && config.getArticles() != null && config.getArticles().getSettings() != null) {
                psDataArticleContent = config.getArticles().getSettings().htmlDataParserSelectors;
            }

            // Image control elements are removed from the document before selecting, so their text
            // is never read aloud.
            document.select(".imageControls").remove();

            Elements contentElements = document.select(psDataArticleContent);

            // document.body().outerHtml() still contains the "<body" tag, which parseBodyContent
            // needs in order to find where the body starts.
            if (contentElements == null || contentElements.html().isEmpty()) {
                return parseBodyContent(document.body().outerHtml());
            }

            Spanned spannedText;

            spannedText = Html.fromHtml(removeImages(removeScripts(contentElements.html())));

            char[] chars = new char[spannedText.length()];
            TextUtils.getChars(spannedText, 0, spannedText.length(), chars, 0);
            String processedHtml = new String(chars);

            processedHtml = processedHtml.replaceAll("\\{\\{\\{.*\\}\\}\\}", "");
            // This goes further than parseBodyContent: any text between a "{" and the last "}" on
            // the same line is removed, not only text inside triple braces.
            processedHtml = processedHtml.replaceAll("\\{.*\\}", "");
            processedHtml = processedHtml.replace("<[^>]*>", " ");
            processedHtml = processedHtml.replace("&nbsp;", " ");
            processedHtml = processedHtml.replace("&amp;", "&");
            processedHtml = processedHtml.replace("<", "");
            processedHtml = processedHtml.replace(">", "");
            processedHtml = processedHtml.replace("\\s\\s+", "");

            if(!TextUtils.isEmpty(processedHtml)){
                processedHtml = processedHtml.trim();
            }

            ArrayList<String> list = new ArrayList<>(Arrays.asList(processedHtml.split("\n")));

            // Only entries exactly equal to "" or " " are dropped, so lines of other whitespace,
            // such as two spaces or a tab, stay in the list.
            if(list.size() > 0){
                list.removeAll(Arrays.asList("", null));
                list.removeAll(Arrays.asList(" ", null));
            }

            return list;
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        return null;
    }

    /**
     * Cuts from each "<script" through the ">" that closes the following "</script>". Example:
     * "a<script>x</script>b" gives index 1, endOfScript 9 and endOfTag 8+1+9+1 = 19, so the result
     * is "a" plus "b". If no closing tag follows, substring(-1) throws and the original input is
     * returned.
     */
    public static String removeScripts(String data) {
        String result = data;
        try {
            int length = data.length();
            int index = data.indexOf("<script");
            while (index != -1) {
                String scriptFragment = result.substring(index);

                int endOfScript = scriptFragment.indexOf("</script>");

                int endOfTag = scriptFragment.substring(endOfScript).indexOf(">");
                if (endOfTag != -1) {
                    endOfTag += index + endOfScript + 1;
                    if (endOfTag <= length) {
                        result = result.substring(0, index) + result.substring(endOfTag);
                    } else {
                        result = result.substring(0, index);
                    }

                    index = result.indexOf("<script");
                }
            }
            return result;
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
            return data;
        }
    }

    /**
     * Cuts each "<img" through its next ">". Example: "x<img src=a>y" gives index 1 and endOfTag
     * 10+1+1 = 12, so the result is "x" plus "y". An unterminated tag stops the loop and keeps the
     * remaining text.
     */
    public static String removeImages(String data) {
        String result = data;
        try {
            int length = data.length();
            int index = data.indexOf("<img");
            while (index != -1) {
                String scriptFragment = result.substring(index);

                int endOfTag = scriptFragment.indexOf(">");
                if (endOfTag != -1) {
                    endOfTag += index + 1;
                    if (endOfTag <= length) {
                        result = result.substring(0, index) + result.substring(endOfTag);
                    } else {
                        result = result.substring(0, index);
                    }
                    index = result.indexOf("<img");
                } else {
                    // unterminated tag: nothing more can be removed
                    break;
                }
            }
            return result;
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
            return data;
        }
    }

}
