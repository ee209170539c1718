/*
 * Plain payment states with no code name or label fields, only constant names.
 */
package in.oblaro.academia.common.enumeration;

public enum AlumniPaymentStatus {
	PENDING,SUCCESS,FAILED,CANCELLED,TXN_SUCCESS;
}
