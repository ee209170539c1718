/*
 * Declares four plain constants with no code names, values or methods.
 */
package in.oblaro.academia.common.enumeration;

public enum GraduationCeremonyReasonEnum {

	
	DEFAULT,DEFERRAL_TO_MARCH_CEREMONY,SELF_COLLECT_DEGREE_CERTIFICATE,COURIER_DEGREE_CERTIFICATE
}
