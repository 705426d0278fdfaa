/*
 * Declares the service that runs parsers and hands out parser instances. The generic parse methods
 * delegate to an IParser. The factory methods take a Bundle of extras and return parsers for
 * publications, media object lists and popups. The template edition parser is held through a
 * getter and setter pair instead of being built on request.
 */
package com.sollario.reader_sdk.component.parser;

import android.os.Bundle;

import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;

import java.util.List;

public interface IParserManager {
    <T> T parse(IParser<T> parser, Object data, IParserListener listener);
    <T> T parse(IParser<T> parser, Object data, int index, IParserListener listener);
    <T extends IContent> IParser<T> getReaderPublicationParser(final Bundle extras);
    <T extends IContent> T parseReaderPublication(final Object data, final Bundle extras, final IParserListener parserListener);


    BasicParser<TemplateEdition> getTemplateEditionParser();
    void setTemplateEditionParser(BasicParser<TemplateEdition> templateParser);


    <T extends  List<MediaObject>> IParser<T> getPXMLParser(final Bundle extras);
    <T extends List<MediaObject>> IParser<T> getMediaObjectsParser(final Bundle extras);


    <T extends List<PopupPage>> IParser<T> getPopupsParser(final Bundle extras);
    IParser<PopupPage> getPopupParser(final Bundle extras);
}
