/*
 * Models the outcome of reading a server response as either a SuccessResult holding five hash
 * strings or an ErrorResult holding an ApiError. The static entry points delegate to
 * ApiResultParser, which reads the response root node. parseError looks only at the "error" object
 * and can return null, while parseResponse reads the hash fields and turns any exception into an
 * ErrorResult instead of throwing. Callers tell the two kinds apart with getResponse or
 * instanceof.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;

import async.CoroutineLauncher;
import kotlin.jvm.internal.Intrinsics;
import errors.ApiError;
import errors.Errors;
import errors.ServerError;
import extensions.JsonListDecoder;

public abstract class ApiResult {

    /** The error envelope of a response root, or null when it carries none. */
    public static ApiResult.ErrorResult parseError(JsonNode root) {
        return ApiResultParser.parseError(root);
    }

    /** The hashes of a response root (or of the stored hashes object) as a SuccessResult. */
    public static ApiResult parseResponse(JsonNode root) {
        return ApiResultParser.parseResponse(root);
    }

    /**
     * Gives the same result as parseResponse; both names lead to ApiResultParser.parseResponse.
     */
    public static ApiResult parse(JsonNode root) {
        return ApiResultParser.parseResponse(root);
    }

    /** This result when it is a SuccessResult (the hashes of a good response), else null. */
    public ApiResult.SuccessResult getResponse() {
        // Returns this same object cast, not a copy, so an ErrorResult gives null.
        return this instanceof ApiResult.SuccessResult ? (ApiResult.SuccessResult) this : null;
    }

    public static final class ApiResultParser {
        // Yields null when the response carries no error object.
        public static ApiResult.ErrorResult parseError(JsonNode jsonNode) {
            // errorResult is never assigned, so every path that finds no error ends by returning
            // null.
            ApiResult.ErrorResult errorResult = null;
            ApiError error;
            try {
                // A missing key, a JSON null or a non-object value under "error" all count as no
                // error. Any exception raised while reading, including one from a null root, is
                // caught below and becomes the result's error.
                JsonNode errorNode = jsonNode.get("error");
                if (errorNode != null) {
                    if (errorNode.isNull() || !errorNode.isObject()) {
                        errorNode = null;
                    }
                    if (errorNode != null) {
                        JsonNode codeNode = JsonListDecoder.getNode("code", errorNode);
                        Integer code;
                        if (codeNode != null) {
                            code = Integer.valueOf(codeNode.asInt());
                        } else {
                            code = null;
                        }
                        // A missing "code" becomes 0, and a missing "title" or "message" becomes
                        // an empty string, so ServerError never receives null text; for example
                        // {"error":{"title":"Down"}} gives code 0, title "Down" and message "".
                        int codeValue = code != null ? code.intValue() : 0;
                        String title = JsonListDecoder.getString("title", errorNode);
                        if (title == null) {
                            title = "";
                        }
                        String message = JsonListDecoder.getString("message", errorNode);
                        error = new ServerError(codeValue, title, message != null ? message : "");
                        // The error's "data" string, which may be null, is handed to
                        // CoroutineLauncher.submit after the error is built and before the result
                        // is returned.
                        CoroutineLauncher.submit(JsonListDecoder.getString("data", errorNode));
                    } else {
                        error = null;
                    }
                } else {
                    error = null;
                }
            } catch (Exception e) {
                // The caught exception is mapped by Errors.fromException, and the check below
                // wraps that error the same way as a server error.
                error = Errors.fromException(e);
            }
            if (error != null) {
                return new ApiResult.ErrorResult(error);
            }
            return errorResult;
        }

        public static ApiResult parseResponse(JsonNode jsonNode) {
            try {
                // The five hashes are read independently from the same root; any exception thrown
                // while reading them turns into an ErrorResult instead of propagating to the
                // caller.
                return new ApiResult.SuccessResult(JsonListDecoder.getString("deployHash", jsonNode), JsonListDecoder.getString("navigationMenuAPIHash", jsonNode), JsonListDecoder.getString("userMenuAPIHash", jsonNode), JsonListDecoder.getString("siteConfigAPIHash", jsonNode), JsonListDecoder.getString("loginHash", jsonNode));
            } catch (Exception e) {
                return new ApiResult.ErrorResult(Errors.fromException(e));
            }
        }
    }

    /** Three values handed on together (the results of three flows combined). */
    public static final class Details {
        public final Object first;
        public final Object second;
        public final Object third;

        public Details(Object first, Object second, Object third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }

    /**
     * Wraps one ApiError; equality and hashing depend only on that error, through its own equals
     * and hashCode.
     */
    public static final class ErrorResult extends ApiResult {
        public final ApiError kurogoError;

        public ErrorResult(ApiError kurogoError) {
            this.kurogoError = kurogoError;
        }

        public final ApiError getError() {
            return this.kurogoError;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ApiResult.ErrorResult)) {
                return false;
            }
            // Compares the wrapped errors with a null-aware check that uses the error's own
            // equals.
            if (!Intrinsics.areEqual(this.kurogoError, ((ErrorResult) obj).kurogoError)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return this.kurogoError.hashCode();
        }

        public final String toString() {
            return "Error(kurogoError=" + this.kurogoError + ")";
        }
    }

    /**
     * Holds the five hash strings of a good response, each possibly null; equality compares all
     * five, so a change in any one hash makes two results unequal.
     */
    public static final class SuccessResult extends ApiResult {
        public final String deployHash;
        public final String navigationMenuApiHash;
        public final String userMenuApiHash;
        public final String siteConfigApiHash;
        public final String loginHash;

        /** The hashes of the two menus, which change when either menu does. */
        public final String getNavigation() {
            // String concatenation prints a null hash as "null"; for example "n1" and null give
            // "n1/null", which still differs from "n1/u1".
            return this.navigationMenuApiHash + "/" + this.userMenuApiHash;
        }

        /** The hash of the site config. */
        public final String getSiteConfig() {
            return this.siteConfigApiHash;
        }

        public SuccessResult(String deployHash, String navigationMenuApiHash, String userMenuApiHash, String siteConfigApiHash, String loginHash) {
            this.deployHash = deployHash;
            this.navigationMenuApiHash = navigationMenuApiHash;
            this.userMenuApiHash = userMenuApiHash;
            this.siteConfigApiHash = siteConfigApiHash;
            this.loginHash = loginHash;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ApiResult.SuccessResult)) {
                return false;
            }
            ApiResult.SuccessResult other = (SuccessResult) obj;
            if (!Intrinsics.areEqual(this.deployHash, other.deployHash)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.navigationMenuApiHash, other.navigationMenuApiHash)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.userMenuApiHash, other.userMenuApiHash)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.siteConfigApiHash, other.siteConfigApiHash)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.loginHash, other.loginHash)) {
                return false;
            }
            return true;
        }

        /**
         * Uses the same fold as the other value types, multiplying by 31 in field order with 0 for
         * a null hash; all five null gives 0.
         */
        public final int hashCode() {
            String deployHash = this.deployHash;
            int i1 = (deployHash == null ? 0 : deployHash.hashCode()) * 31;
            String navigationMenuApiHash = this.navigationMenuApiHash;
            int i2 = (i1 + (navigationMenuApiHash == null ? 0 : navigationMenuApiHash.hashCode())) * 31;
            String userMenuApiHash = this.userMenuApiHash;
            int i3 = (i2 + (userMenuApiHash == null ? 0 : userMenuApiHash.hashCode())) * 31;
            String siteConfigApiHash = this.siteConfigApiHash;
            int i4 = (i3 + (siteConfigApiHash == null ? 0 : siteConfigApiHash.hashCode())) * 31;
            String loginHash = this.loginHash;
            return i4 + (loginHash != null ? loginHash.hashCode() : 0);
        }

        public final String toString() {
            StringBuilder builder = new StringBuilder("Success(deployHash=").append(this.deployHash).append(", navigationMenuApiHash=").append(this.navigationMenuApiHash).append(", userMenuApiHash=");
            builder.append(this.userMenuApiHash).append(", siteConfigApiHash=").append(this.siteConfigApiHash).append(", loginHash=");
            return builder.append(this.loginHash).append(")").toString();
        }
    }
}
