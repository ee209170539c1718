/*
 * Reads the attestation certificates attached to a student profile, either all of them for one
 * admission or a single one by id. Unlike most services here, it extends GenericIDGenServiceImpl,
 * so getBaseDAO hands the inherited generic methods a GenericIDGenDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AttestationCertificateForStudentProfileDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.AttestationCertificateForStudentProfile;
import in.oblaro.academia.server.service.AttestationCertificateForStudentProfileService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("attestationCertificateForStudentProfileService")
public class AttestationCertificateForStudentProfileServiceImpl extends GenericIDGenServiceImpl<AttestationCertificateForStudentProfile> implements AttestationCertificateForStudentProfileService {

	@Autowired
	private AttestationCertificateForStudentProfileDAO attestationCertificateForStudentProfileDAO;

	@Override
	public GenericIDGenDAO<AttestationCertificateForStudentProfile, Long> getBaseDAO() {
		return attestationCertificateForStudentProfileDAO;
	}

	/**
	 * Read-only lookup that returns a list for the admission id; it joins the caller's transaction
	 * when one is active.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AttestationCertificateForStudentProfile> findAttestationCertificateForStudentByAdmissionId(Long admissionId) {
		return attestationCertificateForStudentProfileDAO.findAttestationCertificateForStudentByAdmissionId(admissionId);
	}

	/**
	 * Uses the DAO's own by-id query instead of the inherited generic lookup, so any difference
	 * between the two is decided in the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public AttestationCertificateForStudentProfile findAttestationCertificateForStudentById(Long id) {
		return attestationCertificateForStudentProfileDAO.findAttestationCertificateForStudentById(id);
	}

}
