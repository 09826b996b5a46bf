/*
 * Static helpers send messages to one shared java.util.logging logger. Exceptions are logged at
 * SEVERE unconditionally, while warnings, info text and the scene-end marker each pass only if
 * their own static flag is set.
 */
package app.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class DebugManager
{
    private static boolean debugEnabled = false;

    private static boolean verboseEnabled = false;

    private static boolean traceEnabled = false;

    private static Logger log = Logger.getLogger("log.DebugManager");

    public static void logException(final Exception e)
    {
        // Passing e as the throwable lets handlers print its stack trace.
        log.log(Level.SEVERE, e.toString(), e);
    }

    public static void logWarning(final String message)
    {
        // Warnings depend on the debug flag, not on a flag of their own.
        if (debugEnabled)
        {
            log.warning(message);
        }
    }

    public static void logInfo(final String info)
    {
        if (verboseEnabled)
        {
            log.info(info);
        }
    }

    public static void logSceneEnd()
    {
        if (traceEnabled)
        {
            log.info("scene end");
        }
    }
}
