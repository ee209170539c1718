/*
 * Declares an empty public class with no fields, methods or annotations.
 */
package in.oblaro.academia.server.rs;

public class SubDepratmentResource {
}
