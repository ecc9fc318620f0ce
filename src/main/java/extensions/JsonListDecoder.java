/*
 * Jackson helpers that parse JSON text into trees or string lists, read typed values from an
 * object's fields, convert objects to and from string maps, and map an object's fields through a
 * function. Every helper that needs a mapper builds a new ObjectMapper per call. The second half
 * of the class holds alias methods that delegate unchanged to the first half, so the behavior
 * lives in the first half and in parseList.
 */
package extensions;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.TransformingSequence;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonListDecoder {

    public static final ArrayList parseAndMapList(String jsonString, Function1 mapper) throws JsonProcessingException {
        // StringListTypeRef asks Jackson for a List of String; input that is not a JSON array
        // makes readValue throw.
        Object readValue = new ObjectMapper().readValue(jsonString, new StringListTypeRef());
        // A bare JSON null makes readValue return null, which this check turns into a
        // NullPointerException.
        Intrinsics.checkNotNullExpressionValue(readValue, "readValue(...)");

        Iterable iterable = (Iterable) readValue;
        ArrayList arrayList = new ArrayList();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Object t = mapper.invoke(it.next());
            // Mapper results that are null are dropped; for example ["a","b"] with a mapper that
            // returns null for "b" yields [a].
            if (t != null) arrayList.add(t);
        }
        return arrayList;
    }

    public static final LinkedHashMap toLinkedHashMap(JsonNode jsonNode) {
        // A node that is not an object has no fields and gives an empty map.
        Iterator<Map.Entry<String, JsonNode>> fields = jsonNode.fields();
        Intrinsics.checkNotNullExpressionValue(fields, "fields(...)");
        Sequence sequence = SequencesKt.asSequence(fields);
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            JsonNode value = (JsonNode) entry.getValue();
            // Field order is kept. asText turns numbers and booleans into their text, a JSON null
            // into "null", and objects or arrays into an empty string, so {"a":1,"b":null,"c":{}}
            // gives a to "1", b to "null" and c to "".
            linkedHashMap.put(key, value != null ? value.asText() : null);
        }
        return linkedHashMap;
    }

    public static final ObjectNode buildObjectNode(Function1<? super ObjectNode, Unit> block) {
        ObjectNode createObjectNode = new ObjectMapper().createObjectNode();
        // The block fills the node in place, and the same node is returned.
        block.invoke(createObjectNode);
        Intrinsics.checkNotNullExpressionValue(createObjectNode, "also(...)");
        return createObjectNode;
    }

    public static final ObjectNode toObjectNode(Map<String, String> map) {
        ObjectNode createObjectNode = new ObjectMapper().createObjectNode();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // A null map value is stored as a JSON null, not as text.
            createObjectNode.put(entry.getKey(), entry.getValue());
        }
        Intrinsics.checkNotNullExpressionValue(createObjectNode, "also(...)");
        return createObjectNode;
    }

    public static final JsonNode getObjectNode(String str, JsonNode jsonNode) {
        JsonNode valueOf = jsonNode.get(str);
        // Only a JSON object is returned; a missing field, a JSON null, an array or a scalar all
        // give null.
        if (valueOf != null && !valueOf.isNull() && valueOf.isObject()) return valueOf;
        return null;
    }

    public static final JsonNode getValueNode(String str, JsonNode jsonNode) {
        JsonNode valueOf = jsonNode.get(str);
        // isValueNode alone is true for a JSON null, so the isNull test is what keeps nulls out.
        // Objects and arrays are rejected by isValueNode.
        if (valueOf != null && !valueOf.isNull() && valueOf.isValueNode()) return valueOf;
        return null;
    }

    public static final JsonNode parseJsonTree(String str) {
        try {
            Intrinsics.checkNotNullParameter(str, "<this>");
            JsonNode readTree = new ObjectMapper().readTree(str);
            Intrinsics.checkNotNullExpressionValue(readTree, "readTree(...)");
            return readTree;
        } catch (Throwable thrown) {
            // Any failure, including the checked JsonProcessingException, is rethrown unchanged
            // without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public static final boolean isNonEmptyObject(JsonNode jsonNode) {
        // Arrays are rejected even when they have elements.
        return jsonNode.isObject() && jsonNode.size() > 0;
    }

    public static final String getStringValue(String str, JsonNode jsonNode) {
        String asText;
        Intrinsics.checkNotNullParameter(jsonNode, "<this>");
        JsonNode valueNode = getValueNode(str, jsonNode);
        if (valueNode == null || (asText = valueNode.asText()) == null) return null;
        // Scalars are read as text and trimmed, so " x " gives "x" and a number gives its text.
        return StringsKt.trim((CharSequence) asText).toString();
    }

    public static final Double getDoubleValue(String str, JsonNode jsonNode) {
        JsonNode valueNode = getValueNode(str, jsonNode);
        // asDouble never fails. Text that is not a number gives 0.0 and booleans give 1.0 or 0.0,
        // so a non-null result does not prove the field was numeric.
        if (valueNode != null) return Double.valueOf(valueNode.asDouble());
        return null;
    }

    public static final Float getFloatValue(String str, JsonNode jsonNode) {
        Double doubleValue = getDoubleValue(str, jsonNode);
        // Narrowing to float loses precision and turns values beyond float range into infinity.
        if (doubleValue != null) return Float.valueOf((float) doubleValue.doubleValue());
        return null;
    }

    public static final Boolean getBooleanValue(String str, JsonNode jsonNode) {
        JsonNode valueNode = getValueNode(str, jsonNode);
        // asBoolean is true for the text "true" and for non-zero numbers; other values give false.
        if (valueNode != null) return Boolean.valueOf(valueNode.asBoolean());
        return null;
    }

    public static final Long getLongValue(String str, JsonNode jsonNode) {
        JsonNode valueNode = getValueNode(str, jsonNode);
        // Fractional numbers are truncated, for example 2.9 gives 2, and non-numeric text gives 0.
        if (valueNode != null) return Long.valueOf(valueNode.asLong());
        return null;
    }

    public static final <T> List<T> mapObjectFields(JsonNode jsonNode, Function1<? super Map.Entry<String, ? extends JsonNode>, ? extends T> transform) {
        Iterator<Map.Entry<String, JsonNode>> fields = jsonNode.fields();
        Intrinsics.checkNotNullExpressionValue(fields, "fields(...)");
        Sequence sequence = SequencesKt.asSequence(fields);
        BlockInvoker invoker = new BlockInvoker(transform, 0);
        // Fields are mapped lazily and collected by toList. Unlike parseList, this keeps null
        // results.
        return SequencesKt.toList(new TransformingSequence(sequence, invoker));
    }

    // The names the callers use for the helpers above.

    public static final String getString(String key, JsonNode node) {
        return getStringValue(key, node);
    }

    public static final String optString(String key, JsonNode node) {
        return getStringValue(key, node);
    }

    public static final Boolean getBoolean(String key, JsonNode node) {
        return getBooleanValue(key, node);
    }

    public static final Double getDouble(String key, JsonNode node) {
        return getDoubleValue(key, node);
    }

    public static final Float getFloat(String key, JsonNode node) {
        return getFloatValue(key, node);
    }

    public static final Long getLong(String key, JsonNode node) {
        return getLongValue(key, node);
    }

    public static final Long getNumber(String key, JsonNode node) {
        // Returns a Long, so a fractional field loses its fraction as in getLongValue.
        return getLongValue(key, node);
    }

    public static final JsonNode getNode(String key, JsonNode node) {
        // Only scalar values come back; an object or array field gives null.
        return getValueNode(key, node);
    }

    public static final JsonNode getChildNode(String key, JsonNode node) {
        return getObjectNode(key, node);
    }

    /** True for a JSON object (a JSON null is not one). */
    public static final boolean isObject(JsonNode node) {
        return node != null && node.isObject();
    }

    public static final JsonNode parse(String json) {
        return parseJsonTree(json);
    }

    public static final JsonNode parseJson(String json) {
        return parseJsonTree(json);
    }

    public static final JsonNode decode(String json) {
        return parseJsonTree(json);
    }

    /**
     * Unlike decode(String), this overload expects a JSON array of strings and returns the
     * mapper's non-null results.
     */
    public static final ArrayList decode(String json, Function1 mapper) throws JsonProcessingException {
        return parseAndMapList(json, mapper);
    }

    public static final <T> List<T> mapNodes(JsonNode node, Function1<? super Map.Entry<String, ? extends JsonNode>, ? extends T> transform) {
        return mapObjectFields(node, transform);
    }

    public static final <T> List<T> mapList(JsonNode node, Function1<? super Map.Entry<String, ? extends JsonNode>, ? extends T> transform) {
        return mapObjectFields(node, transform);
    }

    /** Maps each field (key and value) of a JSON object and keeps the non-null results, in order. */
    public static final <T> List<T> parseList(JsonNode node, Function1<? super Map.Entry<String, ? extends JsonNode>, ? extends T> transform) {
        ArrayList<T> list = new ArrayList<>();
        Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
        while (fields.hasNext()) {
            T mapped = transform.invoke(fields.next());
            if (mapped != null) list.add(mapped);
        }
        return list;
    }

    public static final LinkedHashMap toMap(JsonNode node) {
        return toLinkedHashMap(node);
    }

    public static final ObjectNode toJson(Map<String, String> map) {
        return toObjectNode(map);
    }

    public static final ObjectNode mapToJson(Map<String, String> map) {
        return toObjectNode(map);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates. The RuntimeException
        // return type lets callers write throw sneakyThrow(...), though the method never returns.
        throw (T) thrown;
    }
}
