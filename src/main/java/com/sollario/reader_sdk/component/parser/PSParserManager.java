/*
 * Implements the parser manager by creating a new parser on each factory call and running parsers
 * directly in the calling method. The parse methods pass data straight to the parser.
 * parseReaderPublication chains the factory and parse steps and catches exceptions, so its callers
 * receive null instead. The template edition parser is the one parser kept as state; it is null
 * until setTemplateEditionParser supplies it.
 */
package com.sollario.reader_sdk.component.parser;

import android.os.Bundle;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.parser.content.PXML_Parser;
import com.sollario.reader_sdk.component.parser.content.PopupParser;
import com.sollario.reader_sdk.component.parser.content.PopupsParser;
import com.sollario.reader_sdk.component.parser.content.ReaderPageOverlayParser;
import com.sollario.reader_sdk.component.parser.content.ReaderPublicationParser;

import java.util.List;

public class PSParserManager extends BaseManager implements IParserManager {

    private static final String TAG = "PS_" + PSParserManager.class.getSimpleName();

    private BasicParser<TemplateEdition> mTemplateEditionParser;

    public PSParserManager(IReaderManager readerManager) {
        super(readerManager);
    }

    /**
     * The listener is not called; the result and any error handling come from the parser itself.
     */
    @Override
    public <T> T parse(IParser<T> parser, Object data, IParserListener parserListener) {
        return parser.parse(data);
    }

    @Override
    public <T> T parse(IParser<T> parser, Object data, int index, IParserListener parserListener) {
        return parser.parse(data, index);
    }

    @Override
    public ReaderPublication parseReaderPublication(Object data, Bundle extras, IParserListener parserListener) {
        ReaderPublication publication = null;
        try{
            // Uses a fresh ReaderPublicationParser built from these extras. The catch covers
            // exceptions from construction or parsing that escape the parser's own handling.
            publication = parse(getReaderPublicationParser(extras), data, null);
        }catch (Exception ex){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
        return publication;
    }

    @Override
    public IParser<ReaderPublication> getReaderPublicationParser(Bundle extras) {
        return new ReaderPublicationParser(extras);
    }

    @Override
    public IParser<List<MediaObject>> getPXMLParser(Bundle extras) {
        return new PXML_Parser(extras);
    }

    @Override
    public IParser<List<MediaObject>> getMediaObjectsParser(Bundle extras) {
        // Unlike the other factories, the extras argument is not passed to ReaderPageOverlayParser
        // here.
        return new ReaderPageOverlayParser();
    }

    @Override
    public IParser<List<PopupPage>> getPopupsParser(Bundle extras) {
        return new PopupsParser(extras);
    }

    @Override
    public IParser<PopupPage> getPopupParser(Bundle extras) {
        return new PopupParser(extras);
    }

    @Override
    public BasicParser<TemplateEdition> getTemplateEditionParser() {
        return mTemplateEditionParser;
    }

    @Override
    public void setTemplateEditionParser(BasicParser<TemplateEdition> templateParser) {
        this.mTemplateEditionParser = templateParser;
    }


}
