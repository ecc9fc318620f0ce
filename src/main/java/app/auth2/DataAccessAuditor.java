/*
 * Logs each app-op note the platform reports as private data access. The nested callback turns
 * onNoted, onSelfNoted and onAsyncNoted into one message that names the callback and the operation
 * and adds a stack trace or the platform's message. The message goes to Timber under a fixed tag.
 * The outer class keeps the application context and a lazy callback value that ServiceProvider
 * kind 3 produces on first read.
 */
package app.auth2;

import activity.ServiceProvider;

import android.app.AppOpsManager;
import android.app.AsyncNotedAppOp;
import android.app.SyncNotedAppOp;
import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import welbemex.kurogo.application.KurogoApplication;

import timber.log.Timber;

public final class DataAccessAuditor {
    public final class AppOpNotedCallback extends AppOpsManager.OnOpNotedCallback {
        /**
         * Creates a Throwable only to capture the current call stack and renders it through
         * printStackTrace. The top frames are this helper and the callback method.
         */
        public static String currentStackTrace() {
            Throwable t = new Throwable();
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            t.printStackTrace(pw);
            pw.flush();
            String str = writer.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            return str;
        }

        /**
         * Message layout is a header naming the callback, then an Operation line, then the stack
         * trace or async message on the lines after Stack trace.
         */
        public final void reportNote(String caller, String op, String stackTrace) {
            StringBuilder sb = new StringBuilder();
            sb.append("Private data accessed - noted in ");
            sb.append(caller);
            sb.append(" callback function.");
            sb.append("\nOperation: ");
            sb.append(op);
            sb.append("\nStack trace:\n");
            sb.append(stackTrace);
            String string = sb.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            DataAccessAuditor.logAccess(string);
        }

        @Override
        public final void onAsyncNoted(AsyncNotedAppOp asyncOp) {
            Intrinsics.checkNotNullParameter(asyncOp, "asyncOp");
            String op = asyncOp.getOp();
            Intrinsics.checkNotNullExpressionValue(op, "getOp(...)");
            // For async notes the platform's message stands in for the stack trace, because the
            // current stack does not show where the access was made.
            String message = asyncOp.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
            this.reportNote("onAsyncNoted", op, message);
        }

        @Override
        public final void onNoted(SyncNotedAppOp op) {
            Intrinsics.checkNotNullParameter(op, "op");
            String s = op.getOp();
            Intrinsics.checkNotNullExpressionValue(s, "getOp(...)");
            // Sync notes are delivered on the thread that made the access, so the captured stack
            // shows the calling code.
            this.reportNote("onNoted", s, currentStackTrace());
        }

        @Override
        public final void onSelfNoted(SyncNotedAppOp op) {
            Intrinsics.checkNotNullParameter(op, "op");
            String s = op.getOp();
            Intrinsics.checkNotNullExpressionValue(s, "getOp(...)");
            this.reportNote("onSelfNoted", s, currentStackTrace());
        }
    }

    public final Context appContext;
    public final Lazy callback;

    public DataAccessAuditor(KurogoApplication application) {
        Context applicationContext = application.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
        // The callback value is built only when callback is first read, not during construction.
        this.callback = LazyKt.lazy(new ServiceProvider(this, 3));
    }

    public static void logAccess(String message) {
        // Tags must be set before logging, because the tag applies only to the next log call on
        // each tree.
        // Tag the next log call on every planted tree.
        Timber.Forest.tag("DataAccessAuditing");
        Timber.Forest.i(message);
    }
}
