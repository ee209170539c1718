/*
 * Empty interface with no members; only its type can be referenced.
 */
package in.oblaro.academia.server.groups;

public interface UpdateGroup {
}
