/*
 * Declares a one-method generic test whose apply returns true or false for a value.
 */
package in.oblaro.academia.server.model;

public interface Predicate <T> {

    boolean apply(T type);
}
