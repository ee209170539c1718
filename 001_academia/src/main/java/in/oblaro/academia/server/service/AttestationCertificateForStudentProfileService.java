/*
 * Declares the service for attestation certificates tied to a student profile, with a lookup by
 * admission id that returns a list and one by attestation id that returns a single certificate.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AttestationCertificateForStudentProfile;

import java.util.List;

public interface AttestationCertificateForStudentProfileService extends GenericIDGenService<AttestationCertificateForStudentProfile>{

	public List<AttestationCertificateForStudentProfile> findAttestationCertificateForStudentByAdmissionId(Long admissionId);

	public AttestationCertificateForStudentProfile findAttestationCertificateForStudentById(Long attestationId);

}
