/*
 * Says who a certificate applies to: students, faculty, or all.
 */
package in.oblaro.academia.common.enumeration;

public enum CertificateApplicableTo {
	STUDENT,
	FACULTY,
	ALL
}
