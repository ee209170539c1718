/*
 * Three plain scholarship states, with no code or label attached.
 */
package in.oblaro.academia.common.enumeration;

public enum ScholarshipStatus{
	PENDING, 
	APPROVED,
	REJECTED

}
