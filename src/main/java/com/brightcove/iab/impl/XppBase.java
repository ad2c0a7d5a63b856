package com.brightcove.iab.impl;

import com.brightcove.iab.common.Extension;
import com.brightcove.iab.util.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * This is the base building block of the element parsers.  The actual XPP (XmlPullParser) work is
 * done here.
 */
public abstract class XppBase {
    /**
     * Standard log tag representing the name of this class.
     */
    protected static final String TAG = "XppBase";

    /**
     * Shared by every parser instance, so changing it affects all parsing in the process.
     */
    public static boolean strict;

    /**
     * This is the same value validatePosition returns for an unreadable position.
     */
    private static final long UNSUPPORTED_POSITION = -2L;
    protected static final long MILLIS_IN_MICROSECONDS = 1000L; // 1 millisecond
    protected static final long SECOND_IN_MICROSECONDS = 1000000L; // 1 second
    protected static final long MINUTE_IN_MICROSECONDS = 60000000L; // 1 minute
    protected static final long HOUR_IN_MICROSECONDS = 3600000000L; // 1 hour

    /**
     * The XPP object that does all the work for us.
     */
    protected final XmlPullParser xpp;

    /**
     * Set when the current event has already been read, so that getNextElementEvent() returns
     * that event instead of reading the next one.
     */
    private boolean hasEventAlready = false;

    /* ********************************* XPP Union Elements ********************************* */
    /* ************************************************************************************** */
    /**
     * Map to keep track of union member elements.
     */
    private Map<String, Map<String, Boolean>> unionMaps = new HashMap<String, Map<String, Boolean>>();

    /* ********************************* General Members ********************************* */
    /* ************************************************************************************** */
    /**
     * The buffer used to build the text content.  Ultimately this is the value we return after
     * processing the entire text.
     */
    private String textBuffer;


    /**
     * This list represents the names of attributes that are registered for the element.
     */
    protected final List<String> attributeNameList = new java.util.ArrayList<String>();

    /**
     * This list represents the required registered attributes for the given element.
     */
    protected final List<String> requiredAttributeNameList = new java.util.ArrayList<String>();


    /**
     * Static constructor.
     * @param xmlDocument the XML document to parse
     * @return a parser object for the given XML document
     * @throws XmlPullParserException thrown when the parser cannot be created
     */
    public static XmlPullParser getParser(String xmlDocument) throws XmlPullParserException {
        // factory init
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // With namespaces on, getName() returns the local name, so tag checks compare names
        // without prefixes.
        factory.setNamespaceAware(true);

        // get the instance
        XmlPullParser ret = factory.newPullParser();
        ret.setInput(new StringReader(xmlDocument));

        return ret;
    }



    /**
     * @param xpp the starting XML document parser
     */
    public XppBase(XmlPullParser xpp) {
        this.xpp = xpp;
    }


    /**
     * Parses the xs:duration value type.  This supports durations with four parts:  hours, minutes, seconds, fractions of seconds.
     * @param matcher the matcher of the regular expression used for the involved.
     * @return the duration value in microseconds
     */
    private long parseFourPartDuration(Matcher matcher) {
        // get the hours
        long duration = Long.parseLong(matcher.group(1));

        // 1 hour = 60 * 60 * 1,000,000 microseconds = 3,600,000,000
        duration *= HOUR_IN_MICROSECONDS;

        // get the minutes
        long mins = Long.parseLong(matcher.group(2));

        // 1 minute = 60 * 1,000,000 microseconds = 60,000,000
        mins *= MINUTE_IN_MICROSECONDS;

        // get the seconds
        long secs = Long.parseLong(matcher.group(3));

        // 1s = 1,000,000 microseconds
        secs *= SECOND_IN_MICROSECONDS;

        duration += mins + secs;

        // The fraction is read as a decimal of seconds. "01:02:03.250" gives 3,723,000,000 plus
        // 0.25 * 1,000,000, which is 3,723,250,000 microseconds.
        String fraction = "0." + matcher.group(4);

        // try getting the fraction value from the 4th group
        try {
            double fractionalSeconds = Double.parseDouble(fraction);
            // The sum is done in double and truncated. If the fraction cannot be parsed, the
            // whole-second value is kept.
            duration = (long) (fractionalSeconds * 1E06 + duration);
        } catch (NumberFormatException e) {
            // no need for stack trace
        }

        return duration;
    }

    /**
     * Parses the xs:duration value type.  This supports durations with three parts:  hours, minutes, seconds.
     * @param matcher the matcher of the regular expression used for the involved
     * @return the duration value in microseconds
     */
    private long parseThreePartDuration(Matcher matcher) {
        // parse the successfully matched source

        // get the hours
        long duration = Long.parseLong(matcher.group(1));

        // 1 hour = 60 * 60 * 1,000,000 microseconds = 3,600,000,000
        duration *= HOUR_IN_MICROSECONDS;

        // get the minutes
        long mins = Long.parseLong(matcher.group(2));

        // 1 minute = 60 * 1,000,000 microseconds = 60,000,000
        mins *= MINUTE_IN_MICROSECONDS;

        // get the seconds
        long secs = Long.parseLong(matcher.group(3));

        // 1s = 1,000,000 microseconds
        secs *= SECOND_IN_MICROSECONDS;

        // "00:01:30" gives 0 + 60,000,000 + 30,000,000 = 90,000,000 microseconds. With two-digit
        // hours the total stays far below the long range.
        duration += mins + secs;

        return duration;
    }


    /**
     * Sets a field declared on the concrete subclass by reflection; getDeclaredField does not see
     * inherited fields. The field must be readable and writable from here and must hold null
     * before the call.
     */
    private void processFieldValue(String attrName, String fieldName, Object value) throws XmlPullParserException {
        // object to set the value on
        Field field;

        try {
            // set the attribute

            // the current class
            Class<?> clazz = getClass();

            // get the field object for the name
            field = clazz.getDeclaredField(fieldName);

            // get the current value
            Object currentValue = field.get(this);

            // lest we lose data in the next code block, throw if already set
            if(currentValue != null) {
                String message = String.format("The attribute or element \"%s\" is already set.  " +
                        "Current value: %s." + "  This value: %s.", attrName, currentValue, value);

                // This is thrown inside the try, so the catch below rethrows it with the access
                // message and nests this exception as the cause.
                throwException(message, null);
            }
            else {
                // set the value if not null
                if(value != null) {
                    // A null value leaves the field null, so a later call for the same field can
                    // still set it.
                    field.set(this, value);
                }
            }
        } catch(Exception e) {
            // throw a custom message and set the inner exception
            String message = String.format("The field binding the attribute or element \"%s\" cannot be accessed or set." , attrName);

            throwException(message, e);
        }
    }




    /**
     * This method is to be used for a very strong type check of the attributes of the element owned by this parsing class
     * to assure expected attributes are available.
     * @param attrs attributes that have an expected value
     * @throws XmlPullParserException thrown when any of the attributes has no value
     */
    public void checkRequiredAttributes(Map<String, String> attrs) throws XmlPullParserException {
        // create a builder
        StringBuilder attrNameBuilder = new StringBuilder();

        // create a temporary list of the missing attribute names
        List<String> nameList = new ArrayList<String>();

        // go through the map to collect the missing attribute names
        for(String name : attrs.keySet()) {
            // only collect those with no value
            if(attrs.get(name) == null) {
                // Only keys mapped to null are reported. Names missing from the map are not
                // checked.
                nameList.add(name);
            }
        }

        // build the comma separated list of missing names
        for(String attrName : nameList) {
            if(attrNameBuilder.length() == 0) {
                // just stick the first element, no commas or spaces necessary
                attrNameBuilder.append(attrName);
            }
            else {
                // get here on all other attribute names we have collected
                attrNameBuilder.append(", ").append(attrName);
            }
        }

        // throw an exception after checking all the required attributes have been processed
        if(attrNameBuilder.length() > 0) {
            // For example "Missing attributes: id, sequence.", followed by the event type.
            String message = String.format("Missing attributes: %s.", attrNameBuilder.toString());

            throwException(message, null);
        }
    }


    /**
     * This method is meant to be the last method called before exiting the implementer's parsing code.
     * It reads the next element event and ensures that it properly ends the element.
     * @param tagName the expected tag name
     * @throws XmlPullParserException thrown when the element does not end properly
     */
    public void finish(String tagName) throws XmlPullParserException {
        // just do the process-mandated next event processing
        int eventCode = getNextElementEvent();

        // delegate this responsibility
        finish(eventCode, tagName);
    }


    /**
     * Gets elements having text values only.
     * @param elementName the element name processed
     * @param targetField the current field value holding a reference to an already processed occurrence of the element expected.  If it is non-null an exception is thrown.
     * @return the text value of the element
     * @throws XmlPullParserException the exception thrown when the element is a duplicate or does not end properly
     */
    public String getElement(String elementName, Object targetField) throws XmlPullParserException {
        // default the eventCode to prevent compile errors
        int eventCode = -1;

        String ret = null;

        // throwException always throws, so finish below is reached only after the text was read.
        if(targetField != null) {
            throwException(String.format("Only a single <%s> element is allowed.", elementName));
        }
        else {
            // The first non-text event is left current. finish then requires it to be this
            // element's end tag, so a child element inside makes it throw.
            eventCode = getNextTextEvent();
            ret = getXppText();
        }

        // ensure we finish up, regardless of the decision
        finish(eventCode, elementName);

        return ret;
    }

    /**
     * Returns the element name of the object due to reflection difficulties.
     * @return the element name
     */
    public String getElementName() {
        return null;
    }

    /**
     * This method is to be used to parse the element union.  This allows only certain elements to be present at an element level because
     * of the XSD element unions.
     * @param choiceTagName the name of the registered union
     * @param elementName the name of the element processed
     * @param clazz the class type for the generic object to return
     * @return the element if successful
     * @throws XmlPullParserException thrown when illegal elements are attempted when only one should exist among a registered set
     */
    public<T extends XppBase> T getElementUnion(String choiceTagName, String elementName, Class<T> clazz) throws XmlPullParserException {
        T ret = null;

        // validate the choices in both strict and non-strict mode
        validateChoices(choiceTagName, elementName);

        ret = getElement(elementName, clazz, null);

        return ret;
    }


    /**
     * This method will correctly retrieve the next event to prepare the parser to process the next element.
     * @return the next event to process
     * @throws XmlPullParserException thrown during element reading and processing
     */
    public int getNextElementEvent() throws XmlPullParserException {
        int ret = -1;

        // see if the current element still needs parsing...
        if(hasEventAlready) {
            // get the event type already read for
            ret = xpp.getEventType();
            // Clearing the flag makes the next call read from the parser again.
            hasEventAlready = false;
        }
        else {
            // get the next event for real
            try {
                // next() rather than nextToken() skips comments and processing instructions.
                // Whitespace-only text is skipped too; any other text throws.
                for(ret = xpp.next();; ret = xpp.next()) {
                    if(ret != XmlPullParser.TEXT) {
                        // and return the good event type
                        break;
                    }
                    else {
                        // it's a text event, make sure it's whitespace
                        if(!xpp.isWhitespace()) {
                            // not a whitespace text event, this is bad
                            String message = String.format("Unexpected TEXT event encountered: %s", xpp.getPositionDescription());

                            // This is thrown inside the try, so the catch for Exception below
                            // rethrows it with the unexpected-exception message and nests this one
                            // as the cause.
                            throwException(message);
                        }

                        // loop continues...
                    }
                }
            } catch(IOException e) {
                throwException("Encountered an IO error when trying to obtain the next parsing event.", e);
            } catch(Exception e) {
                throwException("Encountered an unexpected exception trying to obtain the next parsing event.", e);
            }
        }

        return ret;
    }


    /**
     * This method accumulates text until there is no more text to consume from the Xml reader.
     * @return the next process event
     * @throws XmlPullParserException thrown during text fetching
     */
    public int getNextTextEvent() throws XmlPullParserException {
        // buffer reusable text
        StringBuilder sb = new StringBuilder();

        // default event in the face of an exception
        int ret = -1;

        try {
            // nextToken() is used because it reports CDATA and entity references as their own
            // events, which next() would merge into TEXT.
            ret = xpp.nextToken();

            textEvents:
            for(;;) {
                // and accumulate our text...
                if(ret == XmlPullParser.TEXT || ret == XmlPullParser.CDSECT || ret == XmlPullParser.ENTITY_REF) {
                    // TEXT - normal text in the XML spec :)
                    // CDSECT - we need to handle this event
                    // ENTITY_REF - we need to handle this event
                    if(ret == XmlPullParser.TEXT || ret == XmlPullParser.CDSECT) {
                        sb.append(xpp.getText());
                    }
                    else {
                        // ENTITY_REF

                        // we need to lookup the entity and return it
                        String entityName = xpp.getName();
                        // getText() holds the replacement text when the entity is resolved.
                        // Otherwise the bare entity name is appended.
                        String entityInfo = xpp.getText();

                        // make a decision about the return of this buffered text
                        if(entityInfo == null || entityInfo.isEmpty()) {
                            sb.append(entityName);
                        }
                        else {
                            sb.append(entityInfo);
                        }
                    }
                }
                else {
                    // The first non-text event ends the loop and is returned. It stays current for
                    // the caller's finish check.
                    break textEvents;
                }

                // and finally, move to the next event
                ret = xpp.nextToken();
            }
        } catch(IOException e) {
            throwException("Encountered an IO error when trying to obtain the next parsing event.", e);
        } catch(Exception e) {
            throwException("Encountered an unexpected exception trying to obtain the next parsing event.", e);
        } finally {
            // and fill the buffer
            textBuffer = sb.toString().trim();
        }

        return ret;
    }


    /**
     * Returns the XML text for a complete text element.
     * @return the XML text for a complete text element
     */
    public String getXppText() {
        return textBuffer;
    }

    /**
     * This method allows us to centrally control the spec violations.
     * @param message the violation message
     */
    public void logSpecViolation(String message) {
        if(strict) {
            // the message is built but not logged
            String.format("A VAST (3.0, IAB document: vast3_draft.xsd) spec violation occurred: %s for %s", message,
                    xpp.getPositionDescription());
        }
    }

    /**
     * This method is used to parse the element programmatically.  Parse in this context means that the parser engine delegates processing
     * for each element to the subclass instances, attributes or otherwise, so parse() should actually do real work.
     * @throws XmlPullParserException always thrown unless overridden
     */
    public void parse() throws XmlPullParserException {
        // Subclasses must override this, because getElement calls parse on every element it
        // creates.
        String message = "Unsupported.";

        // there is no need for a validation of the running state
        throwException(message, null);
    }


    /**
     * Processes identically elements that never have siblings.  It will parse each valid element as the type
     * supplied up until the end tag of the presumed container.
     * @param elementName the name of the elements processed
     * @param clazz the class to type check each object added to the list (created too)
     * @param elements the list to add the constructed element objects
     * @throws XmlPullParserException thrown during parsing
     */
    public<T extends XppBase> void processInlineElementList(String elementName, Class<T> clazz, List<T> elements) throws XmlPullParserException {
        // kick this guy off
        int eventCode = xpp.getEventType();

        // loop while we have siblings
        for(; eventCode == XmlPullParser.START_TAG && xpp.getName().equals(elementName); eventCode = getNextElementEvent()) {
            // invoke the simpler method and add it to the list
            elements.add(getElement(elementName, clazz));
        }

        // the current event is not one of these elements, keep it for the next read
        hasEventAlready = true;
    }


    /**
     * This method is to be used when parsing an unexpected attribute.
     * @param attributeName the attribute name encountered.
     * @throws XmlPullParserException thrown when strict mode is enabled and the attribute name is unexpected for the parsing element
     */
    public void processUnexpectedAttribute(String attributeName) throws XmlPullParserException {
        String message = String.format("Unexpected attribute name encountered: %s.", attributeName);

        // only fail in strict mode
        if(strict) {
            throwException(message);
        }
    }


    /**
     * This method is to be used whenever a constituent parseInto method finds an unexpected subelement so that
     * it can drain the current element until the final close tag (of the same name) is encountered.
     * @param elementName the element name encountered that was not expected.
     * @throws XmlPullParserException thrown when strict mode is enabled and the unexpected element node is encountered
     */
    public void processUnexpectedElement(String elementName) throws XmlPullParserException {
        String message = String.format("Unexpected element encountered: %s.", elementName);

        // only fail in strict mode
        if(strict) {
            // In strict mode the throw happens before any draining, which leaves the parser on the
            // unexpected element.
            throwException(message);
        }

        // drain events until the end tag of the unexpected element
        int eventCode = -1;

        // Expects the parser on the start tag of the unexpected element. eventCode starts at -1 so
        // the first pass reads ahead. The first end tag with the same name stops the drain, so a
        // nested element of that name ends it early.
        for(;;) {
            if(eventCode == XmlPullParser.END_TAG) {
                String tagName = xpp.getName();

                if(elementName.equals(tagName)) {
                    // found the end of the element
                    break;
                }
            }

            if(eventCode == XmlPullParser.END_DOCUMENT) {
                throwException(String.format("Unexpected end of document while skipping: %s.", elementName));
            }

            int line = xpp.getLineNumber();
            int column = xpp.getColumnNumber();

            try {
                // Errors such as non-whitespace text are swallowed so that draining goes on past
                // them, as long as the parser moves forward.
                eventCode = getNextElementEvent();
            } catch(XmlPullParserException e) {
                // keep draining only while the parser position advances
                if(line == xpp.getLineNumber() && column == xpp.getColumnNumber()) {
                    throw e;
                }
            }
        }
    }


    /**
     * Processes the wrapper elements.  It treats a variable total number of elements as as single element.
     * @param elementName the wrapper element name (outer)
     * @param elementType the element type for the elements it wraps (inner)
     * @param clazz the class to type check each object added to the list
     * @param elements the list to add the constructed element objects
     * @throws XmlPullParserException thrown during parsing
     * @param <T> the type to type check each object added to the list
     */
    public<T extends XppBase> void processWrappedElementList(String elementName, String elementType, Class<T> clazz, List<T> elements) throws XmlPullParserException {
        // get the next token
        int eventCode = getNextElementEvent();

        // An empty wrapper, whose end tag comes first, matches neither branch and is accepted with
        // nothing added. finish is not called then, because that end tag was already read.
        if(eventCode == XmlPullParser.START_TAG && xpp.getName().equals(elementType)) {
            // let the other method do the parsing
            processInlineElementList(elementType, clazz, elements);
            // and finish this off properly
            finish(elementName);
        }
        else if(eventCode == XmlPullParser.START_TAG && !xpp.getName().equals(elementType)) {
            throwException(String.format("Expected <%s> elements.", elementType));
        }
    }


    /**
     * This method is to ensure that the choice types are created before checking is done.
     * @param unionName the parent union element name
     * @param elementNames the names of the elements of the union that can be parsed
     */
    public void registerUnionElements(String unionName, String... elementNames) {
        // create the union map for the union itself
        Map<String, Boolean> unionMap = unionMaps.get(unionName);

        // see if it is added
        if(unionMap == null) {
            // create it
            unionMap = new HashMap<String, Boolean>();

            // add it to the map for future calling into this method and sending in just the union name
            unionMaps.put(unionName, unionMap);
        }

        // add all the union elements to the map
        for(String elementName : elementNames) {
            // Registering sets each member to false, so registering a union again clears any
            // choice already made for those names.
            unionMap.put(elementName, false);
        }
    }


    /**
     * This method is to streamline the interface of throwing an exception by eliminating the requirement
     * of a null specification for the value unneeded in many throwException method calls.
     * @param message the string formatted message to use on the exception
     * @throws XmlPullParserException always thrown
     */
    public void throwException(String message) throws XmlPullParserException {
        throwException(message, null);
    }


    /**
     * This call throws when a required attribute is missing.
     * @param attributeName the missed attribute name
     * @throws XmlPullParserException always thrown
     */
    public void throwRequiredAttributeException(String attributeName) throws XmlPullParserException {
        throwException(String.format("Missing attribute: <%s>.", attributeName));
    }


    /**
     * This call throws when a required element is missing.
     * @param elementName the missed element name
     * @throws XmlPullParserException always thrown
     */
    public void throwRequiredElementException(String elementName) throws XmlPullParserException {
        // This produces, for example, "Missing element: <Ad>.  Event is: START_TAG.", with the
        // event the parser is on.
        throwException(String.format("Missing element: <%s>.", elementName));
    }


    /**
     * This method is to ensure that the choice types are valid defined elements, and that a choice has not already
     * been made previously.
     * @param unionName the parent union element name
     * @param elementName the name of the element being assessed
     * @throws XmlPullParserException thrown when the union is not registered or a choice has already been made
     */
    public void validateChoices(String unionName, String elementName) throws XmlPullParserException {
        // get the choice map for the needed union member
        Map<String, Boolean> unionMap = unionMaps.get(unionName);

        // complain otherwise
        if(unionMap == null) {
            // throwException always throws, so the loop below never sees a null map. An
            // elementName that was never registered is still accepted and added as chosen.
            throwException(String.format("Element <%s> is not part of a registered union.", elementName));
        }

        // at least one choice exists for this element
        for(String optionName : unionMap.keySet()) {
            // go through the options checking for a one-time true option selection
            Boolean optionSelected = unionMap.get(optionName);

            // Comparing by identity with Boolean.TRUE works because values are stored only through
            // autoboxing or Boolean.TRUE. Any earlier choice throws, including the same element
            // chosen twice.
            if(optionSelected == Boolean.TRUE) {
                String message = String.format("A choice has already been made for: <%s> while attempting to choose <%s>.", optionName, elementName);
                throwException(message);
            }
            else {
                // not the selected choice
            }
        }

        // and mark this choice as the true choice
        unionMap.put(elementName, Boolean.TRUE);
    }


    /**
     * Parses a duration value and returns it in milliseconds.
     * @param elementName the name of the element being assessed
     * @param attributeName the name of the attribute being assessed
     * @param attributeValue the current value to process
     * @return the duration in milliseconds, or -1 for an unreadable value
     * @throws XmlPullParserException thrown when strict mode is enabled and the value is unreadable
     */
    public int validateDuration(String elementName, String attributeName, String attributeValue) throws XmlPullParserException {
        long ret = validateDurationUs(elementName, attributeName, attributeValue);

        // Integer division truncates toward zero. The unreadable -1 stays -1, a percentage such
        // as 50 becomes 0, and 00:00:01.5 becomes 1,500. The largest HH:MM:SS value, 99:59:59, is
        // 359,999,000 ms and fits in an int.
        return ret < 0 ? -1 : (int) (ret / MILLIS_IN_MICROSECONDS);
    }


    /**
     * Parses a duration value and returns it in microseconds.  A percentage value returns the percentage number and an
     * unreadable value returns -1.
     * @param elementName the name of the element being assessed
     * @param attributeName the name of the attribute being assessed
     * @param attributeValue the current value to process
     * @return the duration in microseconds, the percentage, or -1
     * @throws XmlPullParserException thrown when strict mode is enabled and the value is unreadable
     */
    public long validateDurationUs(String elementName, String attributeName, String attributeValue) throws XmlPullParserException {
        // -1 is the no-match marker. "00:00:00" parses to 0 and is not confused with it.
        long ret = (long) -1;

        // first try the plain HH:MM:SS form
        Pattern durationPattern = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2})");

        // matching these to the exact string passed in (not a substring)
        Matcher matcher = durationPattern.matcher(attributeValue);

        if(matcher.matches()) {
            // parse the successfully matched source
            ret = parseThreePartDuration(matcher);
        }
        else {
            // try matching HH:MM:SS.mmm
            durationPattern = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2}).(\\d{3})");
            matcher = durationPattern.matcher(attributeValue);

            if(matcher.matches()) {
                // parse the another common format of duration
                ret = parseFourPartDuration(matcher);
            }
            else {
                // try again with any number of fraction digits
                durationPattern = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2}).(\\d+)");
                matcher = durationPattern.matcher(attributeValue);

                if(matcher.matches()) {
                    // try parsing the non-negative fraction
                    ret = parseFourPartDuration(matcher);

                    String message = String.format("Invalid but accepted duration format found for <%s>, item: '%s' with value: %s.", elementName, attributeName, attributeValue);
                    logSpecViolation(message);
                }
                else {
                    // accept values that only start with HH:MM:SS
                    durationPattern = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2})");
                    matcher = durationPattern.matcher(attributeValue);

                    // lookingAt() matches only a prefix, so "00:00:10xyz" gives 10,000,000 and the
                    // rest is ignored.
                    if(matcher.lookingAt()) {
                        ret = parseThreePartDuration(matcher);

                        String message = String.format("Invalid but accepted duration format found for <%s>, item: '%s' with value: %s.", elementName, attributeName, attributeValue);
                        logSpecViolation(message);
                    }
                    else {
                        // percentage-based value of up to 2 digits: the number before the '%' is returned as is
                        durationPattern = Pattern.compile("(\\d{1,2})%");
                        matcher = durationPattern.matcher(attributeValue);

                        if(matcher.matches()) {
                            // The number is returned as is. "25%" yields 25, which the return
                            // value alone cannot tell apart from 25 microseconds, and "100%" does
                            // not match.
                            ret = Long.parseLong(matcher.group(1));
                        }
                        else {
                            // unrecognized pattern
                        }
                    }
                }
            }
        }

        if(ret == -1) {
            // no match, complain
            String message = String.format("Invalid (unreadable format) duration found for <%s>, item: '%s' with value: %s.", elementName, attributeName, attributeValue);

            // Non-strict callers get -1 back and must check for it.
            if(strict) {
                throwException(message);
            }
        }

        return ret;
    }


    /**
     * Retrieves the current integer value of the attribute or throws if disallowed.  If it cannot parse the value to an integer
     * it will throw if required or spec violation if optional, except when the value is null which will return the default.
     * @param elementName the name of the element being assessed
     * @param attributeName the name of the attribute being assessed
     * @param attributeValue the current value to process
     * @param required true if the value is required
     * @return the attribute value as an integer
     * @throws XmlPullParserException thrown when a required attribute is not a valid integer
     */
    public int validateInt(String elementName, String attributeName, String attributeValue, boolean required) throws XmlPullParserException {
        // wrap with a public interface
        return validateInt(elementName, attributeName, attributeValue, required, -1);
    }


    /**
     * Retrieves the current integer value of the attribute or throws if disallowed.  If it cannot parse the value to an integer
     * it will throw if required or spec violation if optional, except when the value is null which will return the default.
     * @param elementName the name of the element being assessed
     * @param attributeName the name of the attribute being assessed
     * @param attributeValue the current value to process
     * @param required true if the value is required
     * @param defaultValue if the value is not required, then a default value will be used when no attribute is supplied (null)
     * @return the attribute value as an integer
     * @throws XmlPullParserException thrown when a required attribute is not a valid integer
     */

    public int validateInt(String elementName, String attributeName, String attributeValue, boolean required, int defaultValue) throws XmlPullParserException {
        int ret = -1;

        // make sure we expect a value
        try {
            // A null value fails here too, so it takes the same path as text that is not an
            // integer.
            ret = Integer.parseInt(attributeValue);
        } catch(Exception e) {
            // make sure we're not required to parse it
            if(required) {
                // this is a throw event (no matter the mode)
                String message = String.format("The %s item '%s' in element <%s> is not a valid integer: %s.", "required", attributeName, elementName, attributeValue);

                throwException(message);
            }
            else {
                // allow a null value in which case we just default
                if(attributeValue == null) {
                    // The default applies only to a missing (null) value. Optional text that is
                    // not an integer returns -1 whatever the default.
                    ret = defaultValue;
                }
                else {
                    // this is a violation of the specification
                    String message = String.format("The %s item '%s' in element <%s> is not a valid integer: %s.", "optional", attributeName, elementName, attributeValue);

                    // and complain
                    logSpecViolation(message);
                }
            }
        }

        return ret;
    }


    /**
     * Parses a position of the format "#" followed by digits.
     * @param position the value to parse
     * @return the number following the '#', or -2 when the value cannot be parsed
     */
    public long validatePosition(String position) {
        long ret = -2;

        try {
            // "#12" gives 12 and "#-5" gives -5. A lone "#", a missing '#' or non-digits keep -2,
            // the same value as UNSUPPORTED_POSITION.
            if(position != null && position.length() > 1 && position.startsWith("#")) {
                String positionValue = position.substring(1);

                // parse the value
                ret = Long.valueOf(positionValue);
            }
        } catch(NumberFormatException e) {
            // stop the exception throwing
        }

        return ret;
    }


    /**
     * This method will validate the type found to be one of the allowable enumerations.
     * @param elementName the name of the element being assessed
     * @param type the enum type associated with the element handled most often
     */
    public void validateType(String elementName, Enum<?> type) {
        // This only logs, and only in strict mode; the element is still accepted.
        if(type.name().equals("UNSUPPORTED")) {
            String message = String.format("Element <%s> contains an invalid element union.", elementName);
            logSpecViolation(message);
        }
    }


    /**
     * Parses the URI text, logging a spec violation when it is invalid.
     * @param elementName the name of the element being assessed
     * @param uriText the text representation of a URI
     * @return the URI object, or null when the text is invalid
     */
    public URI validateUri(String elementName, String uriText) {
        URI ret = null;

        // expect the URI to be valid
        try {
            // A null text throws NullPointerException here and is caught, so null input also
            // returns null.
            ret = new URI(uriText);
        } catch(Exception e) {
            String format = "Element <%s> contains invalid URI text: %s.  The error is: %s";
            String message = String.format(format, elementName, uriText, e.getMessage());

            // log the violation and return null
            logSpecViolation(message);
        }

        return ret;
    }


    /**
     * Returns the value, or the default value when the value is null.  The default value must not be null.
     * @param value the value to check
     * @param defaultValue can never be null
     * @return the non-null value par excellence
     */
    public <E> E verifyNotNullOrDefault(E value, E defaultValue) {
        E ret = null;

        // make sure we got a value (should be required)
        Utils.requireNonNull(defaultValue);

        // check the variation handling clause
        if(value != null) {
            ret = value;
        }
        else {
            // we got no value, use the default
            ret = defaultValue;
        }

        return ret;
    }


    /* ********************************** Element Support ********************************** */
    /* ************************************************************************************* */

    /**
     * Finishes up the element event before exiting the implementer's parsing code.
     * This method ensures that the event ends the expected element.
     * @param eventCode the event type
     * @param elementName the expected tag name
     * @throws XmlPullParserException thrown when the element does not end properly
     */
    public void finish(int eventCode, String elementName) throws XmlPullParserException {
        // Both failures throw whatever the strict setting. The end tag name must equal elementName
        // exactly.
        if(eventCode != XmlPullParser.END_TAG) {
            String message = String.format("Invalid <%s> element: did not end properly.", elementName);

            // always throw
            throwException(message, null);
        }
        else {
            // make sure the end name is the same as the start name
            String tagName = xpp.getName();

            if(!tagName.equals(elementName)) {
                // we have a problem with the end tag not being the same as the start tag
                String message = String.format("Invalid <%s> element: did not end properly.  Ends the \"%s\" element.", elementName, tagName);

                // always throw
                throwException(message, null);
            }
        }
    }


    /**
     * Throws the same exception as {@link #throwException(String)} with the added feature of being able to nest any exception
     * thrown by the programmer, one which functionally different than those thrown because of business rules of the XML spec or the impl.
     * @param message the string formatted message to use on the exception
     * @param e exception thrown, perhaps a reflection exception
     * @throws XmlPullParserException always thrown
     */
    public void throwException(String message, Exception e) throws XmlPullParserException {
        // get the current event type for appending to the exception message
        int eventType = xpp.getEventType();

        // change the message
        String newMessage = String.format("%s  Event is: %s.", message, XmlPullParser.TYPES[eventType]);

        // this ensures that we get the checked exception thrown
        throw new XmlPullParserException(newMessage, xpp, e);
    }


    /**
     * This method will validate the type found to be one of the allowable enumerations.
     * @param elementName the name of the element being assessed
     * @param type the enum type associated with the element handled most often
     * @param typeName the type literal the enum was looked up from
     */
    public void validateType(String elementName, Enum<?> type, String typeName) {
        // complain
        if(type.name().equals("UNSUPPORTED")) {
            String message = String.format("Element <%s> contains an invalid type literal: %s.", elementName, typeName);
            logSpecViolation(message);
        }
    }


    /**
     * Creates and parses an element of the given class.
     * @param elementName the name of the element processed
     * @param clazz the class of the element object to create
     * @return the parsed element
     * @throws XmlPullParserException thrown when the element cannot be created or parsed
     */
    public <T extends XppBase> T getElement(String elementName, Class<T> clazz) throws XmlPullParserException {
        return getElement(elementName, clazz, null);
    }


    /**
     * Creates and parses an element of the given class.
     * @param elementName the name of the element processed
     * @param clazz the class of the element object to create
     * @param targetField the current field value; it must be null unless it is an {@link Extension}
     * @return the parsed element
     * @throws XmlPullParserException thrown when the element already has a value, cannot be created or parsed
     */
    public <T extends XppBase> T getElement(String elementName, Class<T> clazz, Object targetField) throws XmlPullParserException {
        T ret = null;

        // only extensions may be repeated
        if(targetField != null && !(targetField instanceof Extension)) {
            // Only an Extension may already be set. A second occurrence of any other element
            // throws, so the field keeps its first value.
            throwException(String.format("The element <%s> already has a value.", elementName), null);
        }

        try {
            // Element classes need a public constructor taking an XmlPullParser. The child shares
            // this parser, so its parse advances the position this object reads from.
            ret = clazz.getConstructor(XmlPullParser.class).newInstance(xpp);
        } catch(Exception e) {
            throwException(String.format("Failed to get element <%s> due to a reflection error while creating the element object.", elementName), e);
        }

        // Reached only when construction succeeded, because throwException always throws. Parse
        // errors propagate to the caller.
        ret.parse();

        return ret;
    }


}
