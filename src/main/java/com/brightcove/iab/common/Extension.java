package com.brightcove.iab.common;

import com.brightcove.iab.impl.XppBase;
import com.brightcove.iab.ssai.AdSourcePlaceholder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The Extension element represents an extension to the regular VAST document structure.
 * <p>An Extension does NOT support a complex way of containing other elements.  It is either a text element,
 * an AdSourcePlaceholder, or an Extension element.</p>
 */
public class Extension extends XppBase {
    /**
     * The element name.
     */
    protected static final String TAG = "Extension";

    /**
     * The different types of acceptable elements.
     */
    public static enum Type { UNSUPPORTED }


    private String type;
    private String text;
    private Extension extension;
    private AdSourcePlaceholder adSourcePlaceholder;



    /**
     * @return the adSourcePlaceholder
     */
    public AdSourcePlaceholder getAdSourcePlaceholder() {
        return adSourcePlaceholder;
    }



    public Object getExtension() {
        Type type = getTypeAsEnum();

        switch(type) {
        }

        return null;
    }



    /**
     * @return the text
     */
    public String getText() {
        return text;
    }



    /**
     * @return the type
     */
    public String getType() {
        return type;
    }


    /**
     * @return the type as an enumeration
     */
    public Type getTypeAsEnum() {
        Type ret = null;

        try {
            // valueOf throws for a null or unknown literal, and that maps to UNSUPPORTED. Every
            // literal other than "UNSUPPORTED" ends up there.
            ret = Type.valueOf(Type.class, this.type);
        } catch(Exception e) {
            ret = Type.UNSUPPORTED;
        }

        return ret;
    }


    public Extension(XmlPullParser parser) {
        super(parser);
    }



    @Override
    public final void parse() throws XmlPullParserException {
        try {
            type = xpp.getAttributeValue(null, "type");
            int eventType = xpp.nextToken();
            // If parsing fails after this point and strict mode is off, text stays empty rather
            // than partial.
            text = "";

            StringBuilder sb = new StringBuilder();

            // collect the content until the closing tag of this element
            for(; (eventType != XmlPullParser.END_TAG) || !(xpp.getName().equals(TAG)); eventType = xpp.nextToken()) {
                if(eventType == XmlPullParser.START_TAG) {
                    String name = xpp.getName();

                    if("AdSourcePlaceholder".equals(name)) {
                        // getElement throws on a second AdSourcePlaceholder. Repeated Extension
                        // children are allowed, and the last one is kept.
                        adSourcePlaceholder = getElement("AdSourcePlaceholder", AdSourcePlaceholder.class, adSourcePlaceholder);

                        // The child's toString output becomes part of this element's text.
                        sb.append(adSourcePlaceholder.toString());
                    }
                    else if(TAG.equals(name)) {
                        extension = getElement(name, Extension.class, extension);

                        sb.append(extension.toString());
                    }
                    else {
                        // fall-through to allow Text and CDATA sections
                    }
                }
                else if(eventType == XmlPullParser.TEXT || eventType == XmlPullParser.CDSECT) {
                    sb.append(xpp.getText());
                }
                else if(eventType == XmlPullParser.END_DOCUMENT) {
                    throwException("Unexpected end of document in " + TAG + ".");
                }
                else {
                    // not interested in any other events at this point
                }
            }

            text = sb.toString();

            validateType(TAG, getTypeAsEnum(), type);
            // eventType is the end tag that stopped the loop, so this check passes.
            finish(eventType, TAG);
        } catch(Exception e) {
            // Outside strict mode every failure is dropped, and the parser may be left inside this
            // element.
            if(strict) {
                throwException("Invalid " + TAG + " element.", e);
            }
        }
    }



}
