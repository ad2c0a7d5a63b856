/*
 * Builds Cue objects from a feed XML document as a SAX handler. startElement opens an item builder
 * or copies attribute values (file, url) onto it, characters gathers the current element's text,
 * and endElement stores that text as title, description, image or media id. Closing an item
 * element turns its builder, with the caption tracks gathered since it opened, into a Cue appended
 * to items, which the caller reads after parsing.
 */
package com.longtailvideo.jwplayer.related;

import java.util.ArrayList;
import java.util.List;

import captions.Caption2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import player.media.Cue;

final class FeedXmlHandler extends DefaultHandler {

    private final String itemTag;
    private final String titleTag;
    private final String descriptionTag;
    private final String contentTag;
    private final String thumbnailTag;
    private final String imageTag;
    private final String sourceTag;
    private final String trackTag;
    private final String guidTag;
    private final String urlTag;
    /**
     * True only from a start tag to the next end tag, so text after any end tag is dropped until
     * the next start tag resets it.
     */
    private boolean collecting;
    List<Cue> items;
    private Cue.Builder currentItem;
    private List<Caption2> tracks;
    private String text;

    public FeedXmlHandler() {
        this.itemTag = "item";
        this.titleTag = "title";
        this.descriptionTag = "description";
        this.contentTag = "content";
        this.thumbnailTag = "thumbnail";
        this.imageTag = "image";
        this.sourceTag = "source";
        this.trackTag = "track";
        this.guidTag = "guid";
        this.urlTag = "url";
        this.items = null;
        this.tracks = null;
        this.collecting = false;
        this.text = "";
    }

    /**
     * SAX may split one element's text over several calls, so the pieces are concatenated.
     */
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (this.collecting) {
            this.text += new String(ch, start, length);
        }
    }

    /**
     * For <item><title>A</title></item> the title end tag stores "A"; the item end tag ignores the
     * text and emits the Cue.
     */
    public void endElement(String uri, String localName, String name) throws SAXException {
        this.collecting = false;
        if (this.currentItem != null) {
            if (localName.equalsIgnoreCase(this.titleTag)) {
                this.currentItem.title = this.text;
            } else if (localName.equalsIgnoreCase(this.descriptionTag)) {
                this.currentItem.description = this.text;
            } else if (localName.equalsIgnoreCase(this.imageTag)) {
                this.currentItem.image = this.text;
            } else if (localName.equalsIgnoreCase(this.guidTag)) {
                this.currentItem.mediaId = this.text;
            } else if (localName.equalsIgnoreCase(this.itemTag)) {
                if (this.tracks != null) {
                    this.currentItem.tracks = this.tracks;
                }

                this.items.add(new Cue(this.currentItem));
            }

        }
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        this.collecting = true;
        this.text = "";
        // Created on the first element, so items is null only if no element was ever started.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        // Item is matched on qName, the other tags on localName; each new item gets a fresh
        // builder and an empty track list.
        if (qName.equalsIgnoreCase(this.itemTag)) {
            this.currentItem = new Cue.Builder();
            this.tracks = new ArrayList<>();
        } else if (localName.equalsIgnoreCase(this.sourceTag)) {
            this.currentItem.file = attributes.getValue("file");
        } else if (localName.equalsIgnoreCase(this.trackTag)) {
            Caption2.CaptionTrackBuilder trackBuilder = new Caption2.CaptionTrackBuilder();
            trackBuilder.id = attributes.getValue("file");
            Caption2 t = trackBuilder.build();
            if (this.tracks != null) {
                this.tracks.add(t);
            }
        } else if (localName.equalsIgnoreCase(this.contentTag)) {
            // Content's url and source's file both set the file, so the later one in the item
            // wins; a thumbnail url sets image, which an image element's text can overwrite at its
            // end tag.
            this.currentItem.file = attributes.getValue(urlTag);
        } else if (localName.equalsIgnoreCase(this.thumbnailTag)) {
            this.currentItem.image = attributes.getValue(urlTag);
        }

    }
}
