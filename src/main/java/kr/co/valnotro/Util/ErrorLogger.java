/*
 * Static sinks for caught throwables; each method returns at once without using its argument.
 */
package kr.co.valnotro.Util;

/**
 * Receives caught errors and exceptions; currently does nothing with them.
 */
public class ErrorLogger {

    public static void logError(Error e) {
    }

    public static void logException(Exception e) {
    }

    public static void log(Throwable e) {
    }

}
