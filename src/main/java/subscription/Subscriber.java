/*
 * Callbacks for a subscription, each value, completion and errors.
 */
package subscription;

public interface Subscriber<T> {
  void onNext(T value);

  void onSubscribe(Subscription subscription);

  void onComplete();

  void onError(Throwable error);
}
