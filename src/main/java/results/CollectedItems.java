package results;

import java.util.ArrayList;

/**
 * The items a collector gathered, in order.
 */
public class CollectedItems extends ArrayList<Object> {
}
