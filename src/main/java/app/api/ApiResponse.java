/*
 * Pairs the general result of an API call with the endpoint's parsed payload, and gives
 * value-based equality, hashing and a text form over both fields.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class ApiResponse<T> {
    public final T endpointDataResponse;
    public final ApiResult generalApiResponse;

    public ApiResponse(ApiResult apiResult, T endpointDataResponse) {
        this.generalApiResponse = apiResult;
        this.endpointDataResponse = endpointDataResponse;
    }

    /** The general result: the hashes of a good response, or its error. */
    public ApiResult getResult() {
        return this.generalApiResponse;
    }

    /** The endpoint's parsed payload; null for an error or a failed parse. */
    public T getValue() {
        return this.endpointDataResponse;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiResponse)) {
            return false;
        }
        ApiResponse apiResponse = (ApiResponse) obj;
        // Both the result and the payload must match; areEqual treats two nulls as equal.
        if (!Intrinsics.areEqual(this.generalApiResponse, apiResponse.generalApiResponse)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endpointDataResponse, apiResponse.endpointDataResponse)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // generalApiResponse is dereferenced here, so it must be non-null. A null payload
        // contributes 0, which gives result.hashCode() * 31 for a response with no payload.
        int hashCode = this.generalApiResponse.hashCode() * 31;
        T data = this.endpointDataResponse;
        return hashCode + (data == null ? 0 : data.hashCode());
    }

    public String toString() {
        return "ApiResponse(generalApiResponse=" + this.generalApiResponse + ", endpointDataResponse=" + this.endpointDataResponse + ")";
    }
}
