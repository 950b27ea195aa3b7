package top.mortise.utils.loghelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the outside utility library's LogHelper: named slf4j loggers.
 */
public class LogHelper {
    public static Logger logger() {
        return LoggerFactory.getLogger("finalstation");
    }

    public static Logger logger(String name) {
        return LoggerFactory.getLogger(name);
    }
}
