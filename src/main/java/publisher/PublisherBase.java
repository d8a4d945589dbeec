/*
 * collectItems passes a new ItemCollector to produce as the sink and then returns the items that
 * collector gathered.
 */
package publisher;

import sources.BaseSource;

import results.CollectedItems;

import functions.ItemSink;

import collectors.ItemCollector;

public abstract class PublisherBase extends BaseSource {
  public final CollectedItems collectItems() {
    ItemCollector collector = new ItemCollector();
    this.produce(collector);
    return collector.items;
  }

  public abstract void produce(ItemSink sink);
}
