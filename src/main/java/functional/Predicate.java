/*
 * Declares a boolean test applied to one value of type T.
 */
package functional;

public interface Predicate<T> {
  boolean test(T value);
}
