/*
 * Stand-in for the query engine of the CMDB server (not rebuilt here): reads the filters of
 * the find calls and matches them against the objects of a ModelStore.
 */
package com.seldelor.stubs;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.ModelObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A filter of the find calls.
 * <p>
 * A filter is a list of comparisons joined with &amp;&amp;, each an attribute path, == and a
 * value, e.g. <code>type_=="realizes" &amp;&amp; source_=="guid"</code> or
 * <code>vlan_.id_=="guid"</code>. A path names attributes, each with a trailing _, and follows
 * references from object to object, each read as the stored object of its guid; through an
 * array it follows every element, and matches if one of them does. id stands for the guid. An
 * object or a guid compares by its guid text, any other value by its text. The value is a
 * string in double or single quotes, or a bare word.
 */
public class ModelFilter {

    // String[] path (the last element is the value)
    private List terms_ = new ArrayList();

    /**
     * @param filter the filter; null or blank matches every object
     * @throws IllegalArgumentException if the filter cannot be read
     */
    public ModelFilter(String filter) {
        if (filter == null || filter.trim().length() == 0) {
            return;
        }
        String[] parts = split(filter, "&&");
        for (int i = 0; i < parts.length; i++) {
            String[] sides = split(parts[i], "==");
            if (sides.length != 2) {
                throw new IllegalArgumentException("Not a comparison: " + parts[i].trim());
            }
            String[] path = sides[0].trim().split("\\.", -1);
            String[] term = new String[path.length + 1];
            for (int j = 0; j < path.length; j++) {
                if (!path[j].matches("[A-Za-z][A-Za-z0-9]*_")) {
                    throw new IllegalArgumentException("Not an attribute path: " + sides[0].trim());
                }
                term[j] = path[j].substring(0, path[j].length() - 1);
            }
            term[path.length] = literal(sides[1].trim());
            terms_.add(term);
        }
    }

    /**
     * Filter that matches the objects whose attributes equal those given.
     * @param attributes attribute name -> value
     */
    public ModelFilter(Map attributes) {
        Iterator it = attributes.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            terms_.add(new String[] {(String) entry.getKey(), text(entry.getValue())});
        }
    }

    /**
     * @param store the store whose objects references are read as
     * @param transactionId the transaction the references are read in, 0 for none
     */
    public boolean matches(ModelObject obj, ModelStore store, long transactionId) {
        for (int i = 0; i < terms_.size(); i++) {
            if (!matches(obj, (String[]) terms_.get(i), 0, store, transactionId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Follows the path of the term from the given step on.
     */
    private static boolean matches(Object value, String[] term, int step, ModelStore store, long transactionId) {
        if (value instanceof Object[]) {
            Object[] values = (Object[]) value;
            for (int i = 0; i < values.length; i++) {
                if (matches(values[i], term, step, store, transactionId)) {
                    return true;
                }
            }
            return false;
        }
        if (step == term.length - 1) {
            return term[step].equals(text(value));
        }
        if (!(value instanceof ModelObject)) {
            return false;
        }
        return matches(attribute(store.resolve((ModelObject) value, transactionId), term[step]), term, step + 1,
            store, transactionId);
    }

    /**
     * @return the text an attribute value compares by: a guid for an object, else its text
     */
    static String text(Object value) {
        if (value instanceof ModelObject) {
            try {
                return String.valueOf(((ModelObject) value).getGuid());
            }
            catch (AttributeNotSetException e) {
                return null;
            }
        }
        return value == null ? null : value.toString();
    }

    private static Object attribute(ModelObject obj, String name) {
        Map attributes = obj.getAllAttributes();
        if (!attributes.containsKey(name) && name.equals("id")) {
            return obj;
        }
        return attributes.get(name);
    }

    private static String literal(String value) {
        if (value.length() >= 2 && isQuote(value.charAt(0)) && value.endsWith(value.substring(0, 1))) {
            return value.substring(1, value.length() - 1);
        }
        if (!value.matches("[A-Za-z0-9.+-]+")) {
            throw new IllegalArgumentException("Not a value: " + value);
        }
        return value;
    }

    /**
     * Splits at each separator outside quotes.
     */
    private static String[] split(String s, String separator) {
        List parts = new ArrayList();
        // the quote open, 0 for none
        char quote = 0;
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            if (quote == 0 ? isQuote(s.charAt(i)) : s.charAt(i) == quote) {
                quote = (quote == 0 ? s.charAt(i) : 0);
            }
            else if (quote == 0 && s.startsWith(separator, i)) {
                parts.add(s.substring(start, i));
                start = i + separator.length();
                i = start - 1;
            }
        }
        if (quote != 0) {
            throw new IllegalArgumentException("Unclosed quote: " + s);
        }
        parts.add(s.substring(start));
        return (String[]) parts.toArray(new String[parts.size()]);
    }

    private static boolean isQuote(char c) {
        return c == '"' || c == '\'';
    }
}
