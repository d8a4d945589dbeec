/*
 * Handle that offers cancel, and request taking a long count.
 */
package subscription;

public interface Subscription {
  void cancel();

  void request(long n);
}
