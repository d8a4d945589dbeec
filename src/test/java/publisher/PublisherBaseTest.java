package publisher;

import static org.junit.Assert.assertEquals;

import functions.ItemSink;

import java.util.Arrays;

import org.junit.Test;

public class PublisherBaseTest {
    @Test
    public void collectsProducedItemsInOrderFromFreshCollector() {
        PublisherBase publisher = new PublisherBase() {
            @Override
            public void produce(ItemSink sink) {
                sink.accept("first");
                sink.accept("second");
            }
        };

        assertEquals(Arrays.asList("first", "second"), publisher.collectItems());
        assertEquals(Arrays.asList("first", "second"), publisher.collectItems());
    }
}
