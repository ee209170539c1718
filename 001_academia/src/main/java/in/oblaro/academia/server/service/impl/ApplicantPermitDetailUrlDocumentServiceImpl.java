/*
 * Spring service for URL documents attached to applicant permit details. It lists them by one
 * permit detail id with list criteria in a read-only transaction. It deletes them in bulk by
 * permit detail ids, through a DAO that also serves as the inherited base DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantPermitDetailUrlDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantPermitDetailUrlDocument;
import in.oblaro.academia.server.service.ApplicantPermitDetailUrlDocumentService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * ApplicantPermitDetailUrlDocumentService Implementation
 *
 */
@Service("applicantPermitDetailUrlDocumentService")
public class ApplicantPermitDetailUrlDocumentServiceImpl extends GenericServiceImpl<ApplicantPermitDetailUrlDocument> implements ApplicantPermitDetailUrlDocumentService {

	/**
	 * The single DAO behind every method here, including getBaseDAO.
	 */
	@Autowired
    @Qualifier("applicantPermitDetailUrlDocumentDAO")
    private ApplicantPermitDetailUrlDocumentDAO applicantPermitDetailUrlDocumentDAO;
	
	/**
     * Default constructor
     */
    @SuppressWarnings("unused")
    ApplicantPermitDetailUrlDocumentServiceImpl() {
        super();
    }
    
	@Override
	public GenericDAO<ApplicantPermitDetailUrlDocument, Long> getBaseDAO() {
		return applicantPermitDetailUrlDocumentDAO;
	}
	
	/**
	 * Read-only lookup scoped to one permit detail id; the list criteria go straight to the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantPermitDetailUrlDocument> findUrlDocumentByApplicantPermitDetailId(Long id, DataListCriteria dataListCriteria) {
		return applicantPermitDetailUrlDocumentDAO.findUrlDocumentByApplicantPermitDetailId(id, dataListCriteria);
	}
	
	/**
	 * The ids are permit detail ids, not URL document ids, so every URL document under those
	 * permit details is removed. When the lookup returns nothing, no delete is issued.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteApplicantPermitUrls(List<Long> ids) {
		List<ApplicantPermitDetailUrlDocument> permitDetailUrlDocuments = applicantPermitDetailUrlDocumentDAO.findUrlDocumentByApplicantPermitDetailIds(ids);
		if (CollectionUtils.isNotEmpty(permitDetailUrlDocuments)) {
			applicantPermitDetailUrlDocumentDAO.deleteAllInstance(permitDetailUrlDocuments);
		}
	}
}
