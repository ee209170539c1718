/*
 * Ordered string-keyed result map: extending LinkedHashMap keeps insertion order, and removeField
 * and containsField just call remove and containsKey.
 */
package in.oblaro.academia.common.wsentity;

import java.util.LinkedHashMap;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ResultDocument extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = -4415279469780082174L;

    public ResultDocument() {
        super();
    }

    /**
     * Sets the initial capacity; a negative size throws IllegalArgumentException.
     */
    public ResultDocument(int size) {
        super(size);
    }

    /**
     * Runs the implicit no-argument super constructor first, then stores the single entry.
     */
    public ResultDocument(String key, Object value) {
        super.put(key, value);
    }

    public Object removeField(String key) {
        return super.remove(key);
    }

    public boolean containsField(String field) {
        return super.containsKey(field);
    }
}
