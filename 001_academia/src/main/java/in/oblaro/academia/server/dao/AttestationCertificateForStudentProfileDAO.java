/*
 * Extends GenericIDGenDAO rather than GenericDAO, and finds attestation certificates as a list per
 * admission id or singly by id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AttestationCertificateForStudentProfile;

import java.util.List;

public interface  AttestationCertificateForStudentProfileDAO extends GenericIDGenDAO<AttestationCertificateForStudentProfile, Long>{

	List<AttestationCertificateForStudentProfile> findAttestationCertificateForStudentByAdmissionId(Long id);
	
	AttestationCertificateForStudentProfile findAttestationCertificateForStudentById(Long id);

}
