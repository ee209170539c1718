/*
 * The states a certificate request moves through: requested, approved, rejected and issued.
 */
package in.oblaro.academia.common.enumeration;

public enum CertificateStatus {
	CERTIFICATE_REQUESTED,
	CERTIFICATE_APPROVED,
	CERTIFICATE_REJECTED,
	CERTIFICATE_ISSUED
}
