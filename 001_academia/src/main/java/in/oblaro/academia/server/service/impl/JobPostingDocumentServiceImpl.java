/*
 * Serves documents attached to placement job postings. findByCriteria passes a job id, paging
 * criteria and a list of further job ids to the DAO in a read-only transaction. Inherited CRUD
 * reaches the same DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.JobPostingDocumentDAO;
import in.oblaro.academia.server.entity.JobPostingDocument;
import in.oblaro.academia.server.service.JobPostingDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("jobPostingDocumentService")
public class JobPostingDocumentServiceImpl extends GenericServiceImpl<JobPostingDocument> implements JobPostingDocumentService {

	/**
	 * Package-private field filled by type through autowiring.
	 */
	@Autowired
	JobPostingDocumentDAO jobPostingDocumentDAO;
	
	JobPostingDocumentServiceImpl() {
	}
	
	@Override
	public GenericDAO<JobPostingDocument, Long> getBaseDAO() {
		return jobPostingDocumentDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<JobPostingDocument> findByCriteria(Long placementJobId, DataListCriteria dataListCriteria,
			List<Long> newPlcJobIds) {
		// All three arguments are forwarded unchanged; how placementJobId and newPlcJobIds combine
		// is decided by the DAO.
		return jobPostingDocumentDAO.findByCriteria(placementJobId, dataListCriteria, newPlcJobIds);
	}


}
