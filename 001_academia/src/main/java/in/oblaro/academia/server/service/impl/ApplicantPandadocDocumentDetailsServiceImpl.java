/*
 * Read-only queries over ApplicantPandadocDocumentDetails records, each forwarded unchanged to its
 * DAO inside a read-only transaction that joins any open one. Records are looked up either by a
 * list of document ids or by an application id and student id pair.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicantPandadocDocumentDetailsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantPandadocDocumentDetails;
import in.oblaro.academia.server.service.ApplicantPandadocDocumentDetailsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantPandadocDocumentDetailsService")
public class ApplicantPandadocDocumentDetailsServiceImpl extends GenericServiceImpl<ApplicantPandadocDocumentDetails> implements ApplicantPandadocDocumentDetailsService {

	@Autowired
	private ApplicantPandadocDocumentDetailsDAO applicantPandadocDocumentDetailsDAO;

	ApplicantPandadocDocumentDetailsServiceImpl() {
	}

	@Override
	public GenericDAO<ApplicantPandadocDocumentDetails, Long> getBaseDAO() {
		
		return applicantPandadocDocumentDetailsDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantPandadocDocumentDetails> findByDocumentIds(List<String> documentIds) {
		// Document ids are Strings here, not Longs, and the list goes to the DAO exactly as given.
		return applicantPandadocDocumentDetailsDAO.findByDocumentIds(documentIds);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantPandadocDocumentDetails> gridData(Long applicationId, Long studentId) {
		// Both ids go to the DAO in the same order, and findMainContract below takes the same
		// pair.
		return applicantPandadocDocumentDetailsDAO.gridData( applicationId,  studentId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantPandadocDocumentDetails> findMainContract(Long applicationId, Long studentId) {
		// Returns a list even for the main contract, so callers must handle zero or several
		// results.
		return applicantPandadocDocumentDetailsDAO.findMainContract(applicationId,  studentId);
	}
	
}
