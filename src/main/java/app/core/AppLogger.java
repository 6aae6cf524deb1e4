/*
 * Formats log messages and sends them to Android's Log and, for warnings and errors, also to a
 * scheduler as RemoteLogTask jobs. Callers reach it through the LogEndpoint fields, which differ
 * only in the numeric level and two boolean flags they are built with, and logWithLevel does the
 * actual dispatch. Message text comes from buildMessage, which joins a prefix and up to three
 * arguments after stringify turns each into text, optionally sanitized. The Android log tag is
 * resolved once by getLogTag and cached for every later call.
 */
package app.core;

import android.text.TextUtils;
import android.util.Log;

import java.util.Objects;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

public final class AppLogger extends BaseLogger {
    public long lastTimestamp;
    public char padChar;
    /**
     * Levels are android.util.Log priorities: 2 VERBOSE, 3 DEBUG, 4 INFO, 5 WARN, 6 ERROR.
     */
    public final LogEndpoint verboseLogger = new LogEndpoint(this, 2, false, false);
    public final LogEndpoint debugLogger = new LogEndpoint(this, 3, false, false);
    public final LogEndpoint infoLogger = new LogEndpoint(this, 4, false, false);
    public final LogEndpoint warnLogger = new LogEndpoint(this, 5, false, false);
    public final LogEndpoint throttledWarnLogger = new LogEndpoint(this, 5, false, true);
    public final LogEndpoint sanitizedWarnLogger = new LogEndpoint(this, 5, true, false);
    public final LogEndpoint errorLogger = new LogEndpoint(this, 6, false, false);
    public final LogEndpoint sanitizedErrorLogger = new LogEndpoint(this, 6, true, false);
    public final LogEndpoint fatalErrorLogger = new LogEndpoint(this, 6, false, true);
    /**
     * Filled lazily by getLogTag under the instance lock; read it through that method so the
     * config lookup and fallback run first.
     */
    public String logTagDoNotUseDirectly;

    public AppLogger(AppConfig appConfig) {
        super(appConfig);
        this.padChar = (char) 0;
        this.lastTimestamp = -1;
    }

    public final LogEndpoint getErrorLogger() {
        return this.errorLogger;
    }

    public final LogEndpoint getWarnLogger() {
        return this.warnLogger;
    }

    public final LogEndpoint getDebugLogger() {
        return this.debugLogger;
    }

    public final LogEndpoint getVerboseLogger() {
        return this.verboseLogger;
    }

    @Override
    public final boolean isDebugMode() {
        return false;
    }

    public final LogEndpoint getThrottledWarnLogger() {
        return this.throttledWarnLogger;
    }

    /**
     * A true first flag skips the local Log.println, and a true second flag skips forwarding to
     * the scheduler, so with both true nothing is logged.
     */
    public final void logWithLevel(int level, boolean endsWithException, boolean bypassSampling, String tag, Object obj, Object obj2, Object obj3) {
        // Log.isLoggable checks the tag's configured threshold, so device settings can filter
        // lower levels; the local line is never sanitized.
        if (!endsWithException && Log.isLoggable(getLogTag(), level)) {
            Log.println(level, getLogTag(), buildMessage(false, tag, obj, obj2, obj3));
        }
        // Warnings and errors are also handed to the scheduler unless suppressed
        if (!bypassSampling && level >= 5) {
            // Only the remote path demands a tag; locally a null tag just becomes an empty prefix
            // in buildMessage.
            Objects.requireNonNull(tag, "null reference");
            Scheduler scheduler = this.config.scheduler;
            // Without a scheduler, or with one not yet initialized, the remote copy is dropped and
            // a notice is printed at ERROR level instead.
            if (scheduler == null) {
                Log.println(6, getLogTag(), "Scheduler not set. Not logging error/warn");
                return;
            }
            if (!scheduler.isInitialized()) {
                Log.println(6, getLogTag(), "Scheduler not initialized. Not logging error/warn");
                return;
            }
            // Clamps the remote level to at most 8: 5 stays 5, while 12 becomes 8.
            int i = 8;
            if (level < 9) {
                i = level;
            }
            scheduler.submit(new RemoteLogTask(this, i, tag, obj, obj2, obj3));
        }
    }

    /**
     * Turns one argument into text; null gives an empty string, which buildMessage then leaves out
     * together with its separator.
     */
    public static String stringify(boolean sanitize, Object obj) {
        if (obj == null) {
            return "";
        }
        if (obj instanceof Integer) {
            // Widening Integer to Long lets both share the numeric branch below.
            obj = Long.valueOf(((Integer) obj).intValue());
        }
        if (obj instanceof Long) {
            if (!sanitize) {
                return obj.toString();
            }
            long value = ((Long) obj).longValue();
            // Values from -99 to 99 are shown exactly even when sanitizing.
            if (Math.abs(value) < 100) {
                return obj.toString();
            }
            // Sanitized numbers only reveal their order of magnitude
            String str = obj.toString().charAt(0) == '-' ? "-" : "";
            // Worked example: 12345 has 5 digits, giving 10^4 and 10^5 - 1, so "10000...99999";
            // -250 has 3 digits and yields "-100...-999".
            String digits = String.valueOf(Math.abs(value));
            double lowerBound = Math.pow(10.0d, digits.length() - 1);
            return str + Math.round(lowerBound) + "..." + str + Math.round(Math.pow(10.0d, digits.length()) - 1.0d);
        }
        if (obj instanceof Boolean) {
            return obj.toString();
        }
        if (obj instanceof Throwable) {
            Throwable th = (Throwable) obj;
            // Sanitizing keeps only the exception class name and drops its message.
            StringBuilder sb = new StringBuilder(sanitize ? th.getClass().getName() : th.toString());
            // Package of AppConfig, e.g. "app.core" from "app.core.AppConfig"; frames match only
            // that exact package, not its subpackages.
            String configPackage = stripLastSegment(AppConfig.class.getCanonicalName());
            StackTraceElement[] stackTrace = th.getStackTrace();
            int length = stackTrace.length;
            // Append the first frame that belongs to the app's own package
            for (int i = 0; i < length; i++) {
                StackTraceElement stackTraceElement = stackTrace[i];
                if (!stackTraceElement.isNativeMethod()) {
                    String className = stackTraceElement.getClassName();
                    if (className != null && stripLastSegment(className).equals(configPackage)) {
                        sb.append(": ");
                        sb.append(stackTraceElement);
                        break;
                    }
                }
            }
            return sb.toString();
        }
        if (obj instanceof LogSafeString) {
            // LogSafeString text is printed unchanged even when sanitizing; wrapLoggable creates
            // these.
            return ((LogSafeString) obj).value;
        }
        // Any other object is hidden as "-" when sanitizing.
        return sanitize ? "-" : obj.toString();
    }

    public static String stripLastSegment(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        // 46 is the character '.', so the last dotted segment is cut: "a.b.C" gives "a.b", a
        // string without a dot is returned whole, and null or empty gives "".
        int lastDot = input.lastIndexOf(46);
        if (lastDot == -1) {
            return input;
        }
        return input.substring(0, lastDot);
    }

    /**
     * Null stays null so stringify renders it as an empty string rather than as a wrapped value.
     */
    public static Object wrapLoggable(String obj) {
        if (obj == null) {
            return null;
        }
        return new LogSafeString(obj);
    }

    /**
     * Empty pieces are skipped along with their separator: prefix "Load" with 5, null, "x" gives
     * "Load: 5, x", and with no prefix the same arguments give "5, x".
     */
    public static String buildMessage(boolean sanitize, String prefix, Object arg1, Object arg2, Object arg3) {
        if (prefix == null) {
            prefix = "";
        }
        String first = stringify(sanitize, arg1);
        String second = stringify(sanitize, arg2);
        String third = stringify(sanitize, arg3);
        StringBuilder sb = new StringBuilder();
        String str = "";
        if (!TextUtils.isEmpty(prefix)) {
            sb.append(prefix);
            str = ": ";
        }
        if (!TextUtils.isEmpty(first)) {
            sb.append(str);
            sb.append(first);
            str = ", ";
        }
        if (!TextUtils.isEmpty(second)) {
            sb.append(str);
            sb.append(second);
            str = ", ";
        }
        if (!TextUtils.isEmpty(third)) {
            sb.append(str);
            sb.append(third);
        }
        return sb.toString();
    }

    /**
     * Synchronized so concurrent first calls resolve the tag once; later changes to the config's
     * logTag are not seen. With no configured tag, settings.owner must be non-null or an exception
     * is thrown, and "FA" is used.
     */
    @EnsuresNonNull({"logTagDoNotUseDirectly"})
    public final String getLogTag() {
        synchronized (this) {
            if (this.logTagDoNotUseDirectly == null) {
                AppConfig appConfig = this.config;
                String str = appConfig.logTag;
                if (str != null) {
                    this.logTagDoNotUseDirectly = str;
                } else {
                    Objects.requireNonNull(appConfig.settings.owner);
                    this.logTagDoNotUseDirectly = "FA";
                }
            }
            Objects.requireNonNull(this.logTagDoNotUseDirectly, "null reference");
            return this.logTagDoNotUseDirectly;
        }
    }
}
