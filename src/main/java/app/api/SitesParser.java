/*
 * Parses sites JSON text into a SitesApiResponse. After checking the command name sites, it maps
 * each sitegroups entry to a SiteGroup. It then maps each field of the optional sites object
 * through ApiRequestsLambda, which is given that group list, and returns both lists.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import extensions.JsonListDecoder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.TransformingSequence;

public final class SitesParser implements Function1 {
    public static final SitesParser instance = new SitesParser();

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Iterator<Map.Entry<String, JsonNode>> fields;
        Sequence fromIterator;
        Intrinsics.checkNotNullParameter(str, "it");
        JsonNode root = JsonListDecoder.parse(str);
        ApiResponseException.CommandValidator.validate(root, "sites");
        JsonNode jsonNode = root.get("response");
        Intrinsics.checkNotNullExpressionValue(jsonNode, "get(...)");
        JsonNode jsonNode2 = jsonNode.get("sitegroups");
        // sitegroups is required; a missing key throws, whereas a missing sites object below is
        // tolerated.
        Intrinsics.checkNotNullExpressionValue(jsonNode2, "get(...)");
        List mapList = JsonListDecoder.mapList(jsonNode2, new SiteMapper(1));
        JsonNode jsonNode3 = jsonNode.get("sites");
        // A missing sites object, or a null fields iterator, yields an empty site list instead of
        // an error.
        if (jsonNode3 == null || (fields = jsonNode3.fields()) == null || (fromIterator = SequencesKt.asSequence(fields)) == null) {
            fromIterator = SequencesKt.emptySequence();
        }
        // The transforming sequence is lazy, so each site is mapped during toList. The same group
        // list is handed to the mapper and to the response.
        return new SitesApiResponse(SequencesKt.toList(new TransformingSequence(fromIterator, new ApiRequestsLambda(mapList, 0))), mapList);
    }
}
