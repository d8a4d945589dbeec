package collectors;

import functions.ItemSink;

import results.CollectedItems;

/**
 * Keeps each item it is given, in order.
 */
public class ItemCollector implements ItemSink {
  public final CollectedItems items = new CollectedItems();

  @Override
  public void accept(Object item) {
    items.add(item);
  }
}
