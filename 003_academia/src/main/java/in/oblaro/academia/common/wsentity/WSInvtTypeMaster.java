/*
 * Empty class with no fields or methods, extending only Object.
 */
package in.oblaro.academia.common.wsentity;

public class WSInvtTypeMaster {

}
