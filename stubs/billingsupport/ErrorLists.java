package billingsupport;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the billing client's empty purchase list.
 */
public final class ErrorLists {
   public static final List EMPTY = Collections.emptyList();
}
