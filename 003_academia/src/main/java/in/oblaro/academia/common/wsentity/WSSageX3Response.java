/*
 * Declares no fields or methods, so it carries no data of its own.
 */
package in.oblaro.academia.common.wsentity;

public class WSSageX3Response {
}
