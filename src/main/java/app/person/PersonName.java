/*
 * vCard property holding a structured name as family and given strings plus lists of additional
 * names, prefixes and suffixes. toStringValues returns the five parts in a fixed order. equals and
 * hashCode cover the same five parts on top of the superclass, and a null string equals only
 * another null.
 */
package app.person;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PersonName extends ezvcard.property.VCardProperty {

    public String family;
    public String given;

    /**
     * The three lists are created once, start empty rather than null, and are never reassigned, so
     * callers change them in place.
     */
    public final ArrayList additional = new ArrayList<>();
    public final ArrayList prefixes = new ArrayList<>();
    public final ArrayList suffixes = new ArrayList<>();

    @Override
    public final Map<String, Object> toStringValues() {
        // LinkedHashMap keeps insertion order, so the values always come out as family, given,
        // additional, prefixes, suffixes.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("family", this.family);
        map.put("given", this.given);
        map.put("additional", this.additional);
        map.put("prefixes", this.prefixes);
        map.put("suffixes", this.suffixes);
        return map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // The cast assumes super.equals has already returned false for any object that is not a
        // PersonName.
        PersonName personName = (PersonName) obj;
        if (!this.additional.equals(personName.additional)) {
            return false;
        }
        String str = this.family;
        if (str == null) {
            if (personName.family != null) {
                return false;
            }
        } else if (!str.equals(personName.family)) {
            return false;
        }
        String str2 = this.given;
        if (str2 == null) {
            if (personName.given != null) {
                return false;
            }
        } else if (!str2.equals(personName.given)) {
            return false;
        }
        if (!this.prefixes.equals(personName.prefixes)) {
            return false;
        }
        if (!this.suffixes.equals(personName.suffixes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash uses a 31-multiplier chain over additional, family, given, prefixes and
        // suffixes, with null strings counting as 0, so equal names hash alike. Example: with
        // super.hashCode() of 1, null strings and empty lists (hash 1 each), the result is
        // ((1*31+1)*31)*31 = 30752, then (30752*31+1)*31+1 = 29552704. Int overflow wraps
        // silently.
        int hashCode = ((super.hashCode() * 31) + this.additional.hashCode()) * 31;
        String str = this.family;
        int i2 = 0;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.given;
        if (str2 != null) {
            i2 = str2.hashCode();
        }
        return ((((hashCode2 + i2) * 31) + this.prefixes.hashCode()) * 31) + this.suffixes.hashCode();
    }
}
