package app.content2;

import kotlin.jvm.functions.Function1;

import extensions.JsonListDecoder;

import app.communicate.NotificationContent;
import app.communicate.ChannelInfo;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;

import androidx.lifecycle.LiveData;
import observers.ObserverAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.common.api.Status;

import hex.HexDigits;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;


public final class DataHelpers {

    /**
     * Registers an ObserverAdapter wrapping the given function, bound to the given owner.
     * @param observer registry the adapter is added to
     * @param owner owner the adapter is bound to
     * @param sink function to receive events
     */
    public static void addLifecycleObserver(LiveData observer, LifecycleOwner owner, Function1 sink) {
        Intrinsics.checkNotNullParameter(observer, "<this>");
        observer.observe(owner, new ObserverAdapter(sink));
    }

    /**
     * Compares byteCount bytes of a, starting at aOffset, with b, starting at bOffset.
     */
    public static final boolean regionEquals(int aOffset, int bOffset, int byteCount, byte[] a, byte[] b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        // A byteCount of zero or less returns true; offsets are not checked first, so an overrun
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

    public static final ChannelInfo parseChannel(JsonNode jsonNode) {
        // get returns null for an absent field, so a missing "channel" throws NullPointerException
        // here; a missing id or type becomes an empty string.
        JsonNode data = jsonNode.get("channel").get("data");
        Intrinsics.checkNotNull(data);
        String obj = JsonListDecoder.getStringValue("id", data);
        String id = obj == null ? "" : obj;
        String typeValue = JsonListDecoder.getStringValue("type", data);
        String type= typeValue == null ? "" : typeValue;
        return new ChannelInfo(id, type);
    }

    public static final NotificationContent parseNotification(final JsonNode node) {
        String t = JsonListDecoder.getStringValue("title", node);
        String title = t==null?"":t;
        String tt = JsonListDecoder.getStringValue("body", node);
        String body = tt==null?"":tt;
        List<String> links;
        // An absent "links" or "images" field yields an empty list, never null; each element is
        // read with asText.
        final Iterable<JsonNode> links_dat = node.get("links");
        links = links_dat!=null?new ArrayList<>(CollectionsKt.collectionSizeOrDefault(links_dat, 10)):null;
        if(links_dat != null)
            for(JsonNode item : links_dat) {
                links.add(item.asText());
            }
        final List links_def = EmptyList.INSTANCE;
        if(links==null){
            links = links_def;
        }
        final Iterable<JsonNode> images_data = node.get("images");
        List<String> images = images_data!=null?new ArrayList<>(CollectionsKt.collectionSizeOrDefault(images_data, 10)):null;
        if(images_data != null)
            for(JsonNode item : images_data) {
                images.add(item.asText());
            }
        final List images_def = EmptyList.INSTANCE;
        if(images==null){
            images = images_def;
        }
        return new NotificationContent(title,body,links,images);
    }

    /**
     * Checks if the specified offset and count values are within the array bounds.
     * @param size The size of the array.
     * @param offset The offset.
     * @param byteCount The number of affected elements.
     * @throws ArrayIndexOutOfBoundsException If the values are out of bounds.
     */

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // The OR of two longs is negative if either one is. Testing size - offset < byteCount
        // avoids overflowing offset + byteCount; size 10 with offset 4 allows a byteCount of 0 to
        // 6.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Binomial coefficient: the number of ways to choose K of N.
     */
    public static int binomial(int N, int K) { //todo: deal with overflows
        int ret = 1;
        int k = N-K;
        int j = 1;
        // Since C(N,K) equals C(N,N-K), k takes the smaller of the two and K the larger, so the
        // loop below runs k times.
        if (k > K) {
            int x = N-K;
            k = K;
            K = x;
        }
        // Dividing by j after each multiply keeps ret equal to C(N, steps so far), so every
        // division is exact. binomial(5,2): 5/1=5, then 5*4/2=10.
        for (int i = N; i>K; i--) {
            ret *= i;
            if (j<=k) {
                ret /= j;
                j++;
            }
        }
        for(; j<=k; j++) {
            ret /= j;
        }
        return ret;
    }

    /**
     * Wraps the status in a FlowCollector when status.f is set, otherwise in a plain ApiException.
     */
    public static ApiException toApiException(Status status) {
        if(status.getResolution() != null) return new ResolvableApiException(status);
        else return new ApiException(status);
    }

    /**
     * Combinatorial value of the given element widths, counting only splits whose
     * elements stay within nSamples.
     */
    public static int countValidSplits(int[] sizes, int nSamples, boolean weak) {
        int n1 = 0, n2 = 0;
        for(int i = 0; i < sizes.length; i++)
            n1 += sizes[i];
        int mask = 0;
        for(int i = 0; i < sizes.length-1; i++) {
            mask |= (1 << i);
            int v1;
            for(v1 = 1; v1 < sizes[i]; v1++) {
                int cn1 = n1-v1;
                // a1 = C(cn1-1, r-1) counts the splits of the remaining width cn1 into r =
                // sizes.length-i-1 positive parts.
                int a1 = binomial(cn1-1,sizes.length-i-2);
                int z1 = 0;
                // The bit set for i is cleared after the first v1, so z1 is never subtracted on
                // that first pass.
                if(weak && mask == 0) {
                    if((cn1-(sizes.length-i-1)) >= (sizes.length - i - 1)) {
                        z1 = binomial(cn1-(sizes.length-i),sizes.length-i-2);
                    }
                }
                int z2 = 0;
                if(sizes.length-i-1 > 1) {
                    // Counts splits where one part's width v2 exceeds nSamples; v2 starts at
                    // cn1-(r-1), which leaves 1 for each other part.
                    for(int v2 = cn1-(sizes.length-i-2); v2 > nSamples; v2--) {
                        z2 += binomial(cn1-v2-1,sizes.length-i-3);
                    }
                    z2 *= (sizes.length-1-i);
                }else{
                    z2 = (cn1 > nSamples) ? 1 : 0;
                }
                n2 += (a1-z1-z2);
                mask &= ~(1 << i);
            }
            // v1 equals sizes[i] here when that is at least 1, so n1 becomes the sum of the later
            // widths.
            n1 -= v1;
        }
        return n2;
    }

    /**
     * Two-digit hex representation of a byte.
     */
    public static final java.lang.String byteToHex(byte b) {
        java.lang.String hexString;
        char[] digits = HexDigits.digits;
        // b >> 4 sign-extends, and & 15 keeps only the high nibble, so b = -1 gives 15 for both
        // digits.
        char[] chars = {digits[b >> 4 & 15], digits[b & 15]};
        hexString = new java.lang.String(chars);
        return hexString;
    }

    /**
     * Hex representation of an int without leading zeros.
     */
    public static final java.lang.String intToHex(int i) {
        if (i == 0) {
            return "0";
        }
        char[] digits = HexDigits.digits;
        // Masking each shift to one nibble gives all eight two's-complement digits for negative
        // values.
        char digit0 = digits[(i >> 28) & 15];
        char digit1 = digits[(i >> 24) & 15];
        char digit2 = digits[(i >> 20) & 15];
        char digit3 = digits[(i >> 16) & 15];
        char digit4 = digits[(i >> 12) & 15];
        char digit5 = digits[(i >> 8) & 15];
        char digit6 = digits[(i >> 4) & 15];
        char digit7 = digits[i & 15];

        char[] chars = {digit0, digit1, digit2, digit3, digit4, digit5, digit6, digit7};

            int length = 8;
            int start = 0;
            while (start < length && chars[start] == '0') {
                start++;
            }

        if (start < 0) {
            throw new IndexOutOfBoundsException("startIndex: " + start + ", endIndex: 8, size: 8");
        }
        if (start > 8) {
            throw new IllegalArgumentException("startIndex: " + start + " > endIndex: 8");
        }
        return new java.lang.String(chars, start, 8 - start);
    }

    /**
     * Name of the given location priority value.
     */
    public static java.lang.String priorityName(int priority) {
        // Only 100, 102, 104 and 105 have names; any other value throws IllegalArgumentException.
        if (priority != 100) {
            if (priority != 102) {
                if (priority != 104) {
                    if (priority == 105) {
                        return "PASSIVE";
                    }
                    throw new IllegalArgumentException();
                }
                return "LOW_POWER";
            }
            return "BALANCED_POWER_ACCURACY";
        }
        return "HIGH_ACCURACY";
    }
}
