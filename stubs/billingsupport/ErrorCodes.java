package billingsupport;

/**
 * Stand-in for the billing client's debug messages: the empty one.
 */
public final class ErrorCodes {
   public static final String DEFAULT = "";
}
