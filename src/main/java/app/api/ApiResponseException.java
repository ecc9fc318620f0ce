/*
 * Defines the exception raised when an API response carries an unexpected command, together with a
 * validator that checks the response's "command" field against an allowed list.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;

import extensions.JsonListDecoder;
import kotlin.collections.ArraysKt;

public final class ApiResponseException extends Exception {
    public static final int CODE = 0;

    public static final class CommandValidator {

        /**
         * For allowed {"sites", "menus"} and a command of "login", the message reads "Unexpected
         * command in response: login, expected to be sites, menus". A limit of -1 lists every
         * allowed command, and the checked exception leaves undeclared.
         */
        public static void validate(JsonNode jsonNode, String... allowedCommands) {
            String command = JsonListDecoder.getString("command", jsonNode);
            if (!ArraysKt.contains(allowedCommands, command)) {
                throw sneakyThrow(new ApiResponseException("Unexpected command in response: " + command + ", expected to be " + ArraysKt.joinToString(allowedCommands, ", ", "", "", -1, "...", null)));
            }
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public ApiResponseException(String message) {
        super(message);
    }
}
