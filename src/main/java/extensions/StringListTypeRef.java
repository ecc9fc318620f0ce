/*
 * Captures the generic type List of String for Jackson, so parseAndMapList gets a typed list back
 * from readValue.
 */
package extensions;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public final class StringListTypeRef extends TypeReference<List<? extends String>> {
}
