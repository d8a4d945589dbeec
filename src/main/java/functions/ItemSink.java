package functions;

/**
 * Takes the items that a publisher produces, one at a time.
 */
public interface ItemSink {
  void accept(Object item);
}
