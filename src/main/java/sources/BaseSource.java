package sources;

/**
 * The base of every publisher.
 */
public abstract class BaseSource {
}
