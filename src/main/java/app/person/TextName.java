/*
 * Binary vCard property typed by KeyType that adds a text entry to its superclass's string values.
 * equals and hashCode add nothing beyond the superclass checks.
 */
package app.person;

import java.util.Map;

public final class TextName extends ezvcard.property.BinaryProperty<ezvcard.parameter.KeyType> {

    @Override
    public final Map<String, Object> toStringValues() {
        // The map returned by super is changed in place with put, so that map must be mutable.
        Map<String, Object> map = super.toStringValues();
        map.put("text", getText());
        return map;
    }

    public final String getText() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Adding 0 leaves the result at super.hashCode() * 31.
        return (super.hashCode() * 31) + 0;
    }
}
