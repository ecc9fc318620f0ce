/*
 * Parses a sites reply from JSON text into a SitesApiResponse, or, for any kind but 0, reads the
 * first value of result details. Site groups are parsed first because each site entry is mapped by
 * an ApiRequestsLambda that looks up its group in that list.
 */
package app.api;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import extensions.JsonListDecoder;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.TransformingSequence;

public final class SitesResponseParser implements Function1 {
    // 0: parses the sites response, otherwise: reads the first value of the result details
    public final int kind;

    public SitesResponseParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                String json = (String) obj;
                JsonNode parseJson = JsonListDecoder.parseJson(json);
                JsonNode groupsNode = parseJson.get("sitegroups");
                List siteGroups = JsonListDecoder.parseList(groupsNode, new SiteMapper(1));
                JsonNode sitesNode = parseJson.get("sites");
                Iterator<Map.Entry<String, JsonNode>> fields;
                Sequence sequence;
                // A missing "sites" node, or one that gives no field iterator, becomes an empty
                // sequence, and the reply then has no sites.
                if (sitesNode != null && (fields = sitesNode.fields()) != null) {
                    sequence = SequencesKt.asSequence(fields);
                } else {
                    sequence = null;
                }
                Sequence entries = sequence == null ? SequencesKt.emptySequence() : sequence;
                ApiRequestsLambda siteMapper = new ApiRequestsLambda(siteGroups, 0);
                // The sequence stays lazy until toList, which maps the entries in the order the
                // JSON object lists them, producing one Site per field.
                List sites = SequencesKt.toList(new TransformingSequence<>(entries, siteMapper));
                return new SitesApiResponse(sites, siteGroups);
            }
            default:
                return ((ApiResult.Details) obj).first;
        }
    }
}
