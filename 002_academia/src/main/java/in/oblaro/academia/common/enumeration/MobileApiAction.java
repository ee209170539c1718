/*
 * Two field-less constants, ADD then DELETE, in that ordinal order.
 */
package in.oblaro.academia.common.enumeration;

public enum MobileApiAction {

	ADD,
	DELETE;
}
