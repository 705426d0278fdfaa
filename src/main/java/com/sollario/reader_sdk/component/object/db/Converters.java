/*
 * Converts reader content objects, lists, maps and a few platform types to and from text, mostly
 * as JSON through one shared Gson instance built once in the static block. Most types have a pair
 * of static methods: one writes text, and the other reads it back with a TypeToken so that generic
 * element types survive. Most list readers turn null text into an immutable empty list, while
 * single-object readers pass null straight to Gson. Some writers catch failures, report them
 * through ReaderManager and return null. The SparseArray pair uses its own delimited format
 * instead of JSON, and the File and Uri pairs store a path or URI string.
 */
package com.sollario.reader_sdk.component.object.db;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.volley.Header;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.object.config.PSConfigEditionRules;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.object.content.template.TemplateAdvert;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticleStub;
import com.sollario.reader_sdk.component.object.content.template.TemplateImage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePuzzle;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.component.object.content.template.TemplateVideo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class Converters {

    private static final String TAG = Converters.class.getSimpleName();
    /**
     * Shared by all the JSON converters here; its only customization is ClassTypeAdapter, so every
     * other type goes through Gson's default reflective mapping.
     */
    private static Gson gson;

    static {
        final GsonBuilder builder = new GsonBuilder();
        // Gson refuses to serialize java.lang.Class values by default; with this adapter any Class
        // field inside a converted object is written as its fully qualified name and loaded back
        // by that name.
        builder.registerTypeAdapter(Class.class, new ClassTypeAdapter());
        gson = builder.create();
    }

    /**
     * A null list is written as the text null, and reading that text back through
     * fromStringToBaseReaderPageList passes its null-reference check and returns null, not an
     * empty list.
     */
    public static String fromBaseReaderPageListToString(List<BaseReaderPage> value) {
        return gson.toJson(value);
    }

    public static String fromBaseReaderPageToString(BaseReaderPage pages) {
        return gson.toJson(pages);
    }

    public static String fromFeedToReaderSection(ReaderSection manifests) {
        return gson.toJson(manifests);
    }

    public static String fromFeedToString(Feed manifests) {
        return gson.toJson(manifests);
    }

    /**
     * Stores a File as its canonical path, which is absolute with . and .. resolved, but only when
     * the file exists at write time; a null or missing file, or an IOException while resolving,
     * gives null.
     */
    public static String fromFileToString(File entry) {
        try {
            if (entry != null && entry.exists()) {
                return entry.getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String fromHeaderListToString(List<Header> value) {
        return gson.toJson(value);
    }

    public static String fromListToString(List<String> value) {
        return gson.toJson(value);
    }

    public static String fromMapStringStringToString(Map<String, String> value) {
        return gson.toJson(value);
    }

    public static String fromMediaObjectListToString(List<MediaObject> value) {
        return gson.toJson(value);
    }

    public static String fromPSDownloadStateToString(PSEditionManager.PSDownloadState entry) {
        return gson.toJson(entry);
    }

    public static String fromReaderEditionListToString(List<ReaderEdition> value) {
        return gson.toJson(value);
    }

    public static String fromReaderEditionToString(ReaderEdition pub) {
        return gson.toJson(pub);
    }

    public static String fromReaderPageListToString(List<ReaderPage> value) {
        return gson.toJson(value);
    }

    public static String fromReaderPageToString(ReaderPage pages) {
        return gson.toJson(pages);
    }

    public static String fromReaderPublicationToString(ReaderPublication pub) {
        return gson.toJson(pub);
    }

    /**
     * Reads a JSON array of sections. It has no null guard, so null text reaches Gson, which
     * returns null rather than an empty list.
     */
    public static List<ReaderSection> fromReaderSectionListToString(String value) {
        // The anonymous TypeToken subclass keeps the element type of List<ReaderSection>; with a
        // plain List.class Gson would build generic maps instead of ReaderSection objects.
        Type type = new TypeToken<List<ReaderSection>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static BaseReaderPage fromStringToBaseReaderPage(String value) {
        Type type = new TypeToken<BaseReaderPage>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static List<BaseReaderPage> fromStringToBaseReaderPageList(String value) {
        // Null gives Collections.emptyList(), which is immutable, so callers that add to the
        // result must copy it first. The text null or an empty string still goes to Gson and comes
        // back as null.
        if (value == null) {
            return Collections.emptyList();
        }
        Type type = new TypeToken<List<BaseReaderPage>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static Feed fromStringToFeed(String value) {
        Type type = new TypeToken<Feed>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static File fromStringToFile(String value) {
        // Both null and the empty string count as no file, so an empty stored path never becomes
        // new File("").
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return new File(value);
    }

    public static List<Header> fromStringToHeaderList(String value) {
        if (value == null) {
            return Collections.emptyList();
        }
        Type type = new TypeToken<List<Header>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static List<String> fromStringToList(String value) {
        if (value == null) {
            return Collections.emptyList();
        }
        Type type = new TypeToken<List<String>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    /**
     * An absent map becomes an immutable empty map; any other text is parsed by Gson into a map it
     * creates.
     */
    public static Map<String, String> fromStringToMapStringString(String value) {
        if (value == null) {
            return Collections.emptyMap();
        }
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static List<MediaObject> fromStringToMediaObjectList(String value) {
        if (value == null) {
            return Collections.emptyList();
        }
        Type type = new TypeToken<List<MediaObject>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static PSEditionManager.PSDownloadState fromStringToPSDownloadState(String value) {
        Type type = new TypeToken<PSEditionManager.PSDownloadState>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static ReaderEdition fromStringToReaderEdition(String value) {
        Type type = new TypeToken<ReaderEdition>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static List<ReaderEdition> fromStringToReaderEditionList(String value) {
        if (value == null) {
            return Collections.emptyList();
        }
        Type type = new TypeToken<List<ReaderEdition>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static ReaderPage fromStringToReaderPage(String value) {
        Type type = new TypeToken<ReaderPage>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static List<ReaderPage> fromStringToReaderPageList(String value) {
        if (value == null) {
            return Collections.emptyList();
        }
        Type type = new TypeToken<List<ReaderPage>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static ReaderPublication fromStringToReaderPublication(String value) {
        Type type = new TypeToken<ReaderPublication>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static ReaderSection fromStringToReaderSection(String value) {
        Type type = new TypeToken<ReaderSection>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    /**
     * Writes the list that fromReaderSectionListToString reads back.
     */
    public static String fromStringToReaderSectionList(List<ReaderSection> pub) {
        return gson.toJson(pub);
    }

    public static String fromTemplateAdvertListToString(List<TemplateAdvert> pub) {
        return gson.toJson(pub);
    }

    public static List<TemplateAdvert> fromStringToTemplateAdvertList(String value) {
        if (value == null) {
            return Collections.emptyList();
        }
        Type type = new TypeToken<List<TemplateAdvert>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    /**
     * Uri.parse does not validate its input, so any string yields a Uri whose toString gives the
     * same text back through fromUriToString.
     */
    public static Uri fromStringToUri(String value) {
        return Uri.parse(value);
    }

    public static String fromUriToString(Uri pub) {
        return pub.toString();
    }

    /**
     * Catches any Throwable, Errors included, and wraps it as a ContentException with reason
     * EXCEPTION and this class's simple name. It reports that through ReaderManager and returns
     * null, so callers must accept null output.
     */
    public static String fromContentOptionsToString(ContentOptions options) {
        try {
            return gson.toJson(options);
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        return null;
    }

    /**
     * Parse failures, such as malformed JSON raised by Gson, are reported the same way and give
     * null; null or empty text gives null without any report.
     */
    public static ContentOptions fromStringToContentOptions(String value) {
        try {
            Type type = new TypeToken<ContentOptions>() {
            }.getType();
            return gson.fromJson(value, type);
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        return null;
    }

    /**
     * Unlike its writer, this reader lets parse failures propagate to the caller.
     */
    public static TemplatePage fromStringToTemplatePage(String value) {
        Type type = new TypeToken<TemplatePage>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    /**
     * Catches Exception only, so Errors such as OutOfMemoryError still propagate, unlike in
     * fromContentOptionsToString.
     */
    public static String fromTemplatePageToString(TemplatePage options) {
        try {
            return gson.toJson(options);
        } catch (Exception e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        return null;
    }

    public static List<TemplateArticle> fromStringToTemplateArticleList(String value) {
        if (value == null) {
            return Collections.emptyList();
        }
        Type type = new TypeToken<List<TemplateArticle>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static String fromTemplateArticleListToString(List<TemplateArticle> value) {
        return gson.toJson(value);
    }

    public static List<TemplatePage> fromStringToTemplatePageList(String value) {
        if (value == null) {
            return Collections.emptyList();
        }
        Type type = new TypeToken<List<TemplatePage>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static String fromTemplatePageListToString(List<TemplatePage> value) {
        return gson.toJson(value);
    }

    public static List<TemplateSection> fromStringToTemplateSectionList(String value) {
        if (value == null) {
            return Collections.emptyList();
        }
        Type type = new TypeToken<List<TemplateSection>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static String fromTemplateSectionListToString(List<TemplateSection> value) {
        return gson.toJson(value);
    }

    public static List<TemplateImage> fromStringToTemplateImageList(String value) {
        if (value == null) {
            return Collections.emptyList();
        }
        Type type = new TypeToken<List<TemplateImage>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static String fromTemplateImageListToString(List<TemplateImage> value) {
        return gson.toJson(value);
    }

    public static List<TemplateVideo> fromStringToTemplateVideoList(String value) {
        if (value == null) {
            return Collections.emptyList();
        }
        Type type = new TypeToken<List<TemplateVideo>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static String fromTemplateVideoListToString(List<TemplateVideo> value) {
        return gson.toJson(value);
    }

    /**
     * Parses the format written by fromTemplateEditionSparseArray: it splits on the whole
     * separator -,- into pairs, then each pair on -=- into an int key and a string value. For
     * example, 3-=-front-,-12-=-back yields {3: front, 12: back}. A key that is not an integer
     * throws NumberFormatException, and a pair without -=- throws ArrayIndexOutOfBoundsException
     * at kv[1].
     */
    public static SparseArray<String> fromStringToTemplateEditionSparseArray(String value) {
        if (value == null) {
            return null;
        }
        SparseArray<String> array = new SparseArray<>();
        // {} is the sentinel the writer uses for an empty array; without this check it would
        // become a single pair whose key {} fails parseInt.
        if ("{}".equals(value)) {
            return array;
        }
        final String[] kvPairs = StringUtils.splitByWholeSeparator(value, "-,-");
        for (String s : kvPairs) {
            final String[] kv = StringUtils.splitByWholeSeparator(s, "-=-");
            // append is cheapest when keys arrive in increasing order, which holds for the
            // writer's output because keyAt walks keys in ascending order; keys out of order are
            // still placed correctly.
            array.append(Integer.parseInt(kv[0]), kv[1]);
        }
        return array;
    }

    /**
     * Joins key-=-value pairs with -,- in ascending key order; keys 3 and 12 with values front and
     * back give 3-=-front-,-12-=-back. A round trip holds only when values contain neither
     * separator. An empty array gives {} and null gives null.
     */
    public static String fromTemplateEditionSparseArray(SparseArray<String> sparseArray) {
        if (sparseArray == null) {
            return null;
        }
        int size = sparseArray.size();
        if (size <= 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(size * 28);
        for (int i = 0; i < size; i++) {
            // The separator goes only between pairs, so the output never starts or ends with -,-.
            if (i > 0) {
                buffer.append("-,-");
            }
            int key = sparseArray.keyAt(i);
            buffer.append(key);
            buffer.append("-=-");
            String value = sparseArray.valueAt(i);
            buffer.append(value);
        }
        return buffer.toString();
    }

    public static List<TemplateArticleStub> fromStringToTemplateArticleStubsList(String value) {
        if (value == null) {
            return Collections.emptyList();
        }
        Type type = new TypeToken<List<TemplateArticleStub>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static String fromTemplateArticleStubsListToString(List<TemplateArticleStub> value) {
        return gson.toJson(value);
    }

    /**
     * Reads a nested map from outer key to inner key to a list of strings; with no null guard,
     * null or empty text gives null.
     */
    public static HashMap<String, HashMap<String, List<String>>> fromStringToTemplateAdverts(String value) {
        Type type = new TypeToken<HashMap<String, HashMap<String, List<String>>>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    /**
     * Reports failures and returns null the same way as fromContentOptionsToString.
     */
    public static String fromTemplateAdvertsToString(HashMap<String, HashMap<String, List<String>>> options) {
        try {
            return gson.toJson(options);
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        return null;
    }

    public static String fromSectionEnumToString(TemplatePage.SECTION_PAGE options) {
        try {
            return gson.toJson(options);
        } catch (Exception e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        return null;
    }

    public static TemplatePage.SECTION_PAGE fromStringToSectionEnum(String value) {
        Type type = new TypeToken<TemplatePage.SECTION_PAGE>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    /**
     * Catches Exception only, as fromTemplatePageToString does, so Errors propagate while other
     * failures are reported and give null.
     */
    public static String fromEditionRulesToString(PSConfigEditionRules options) {
        try {
            return gson.toJson(options);
        } catch (Exception e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        return null;
    }

    public static PSConfigEditionRules fromStringToEditionRules(String value) {
        Type type = new TypeToken<PSConfigEditionRules>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static List<TemplatePuzzle> fromStringToTemplatePuzzleList(String value) {
        if (value == null) {
            return Collections.emptyList();
        }
        Type type = new TypeToken<List<TemplatePuzzle>>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    public static String fromTemplatePuzzleListToString(List<TemplatePuzzle> value) {
        return gson.toJson(value);
    }

    /**
     * Writes a Class as the name from getName and reads it back with Class.forName, which loads it
     * through this class's loader and runs its static initializer; JSON null maps to null in both
     * directions.
     */
    public static class ClassTypeAdapter
    extends TypeAdapter<Class<?>> {
        @Override
        public void write(final JsonWriter jsonWriter, final Class<?> clazz) throws IOException {
            if (clazz == null) jsonWriter.nullValue();
            else jsonWriter.value(clazz.getName());
        }

        @Override
        public Class<?> read(final JsonReader jsonReader) throws IOException {
            // The null token must be consumed with nextNull before returning, or the reader stays
            // on it and the enclosing parse fails.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }

            try {
                return Class.forName(jsonReader.nextString());
            } catch (ClassNotFoundException e) {
                // A name that no longer resolves, for example after a class is renamed, is
                // rethrown as IOException, the only checked exception read may throw, so the whole
                // parse fails instead of yielding null.
                throw new IOException(e);
            }
        }
    }

    private static class UriDeserializer implements JsonDeserializer<Uri> {

        @Override
        public Uri deserialize(final JsonElement src, final Type srcType, final JsonDeserializationContext context) throws JsonParseException {
            return Uri.parse(src.toString());
        }
    }

    private static class UriSerializer implements JsonSerializer<Uri> {

        @Override
        public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes a Uri as a JSON string holding its toString form.
            return new JsonPrimitive(src.toString());
        }
    }
}
