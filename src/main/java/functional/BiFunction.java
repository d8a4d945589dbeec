/*
 * Declares a function that takes a T and a U and returns an R.
 */
package functional;

public interface BiFunction<T, U, R> {
  R apply(T first, U second);
}
