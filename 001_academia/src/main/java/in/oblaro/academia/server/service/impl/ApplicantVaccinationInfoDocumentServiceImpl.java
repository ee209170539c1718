/*
 * Serves vaccination-info documents. It looks them up by vaccination-info id with list criteria,
 * delegating to its DAO inside a read-only transaction, and gives the same DAO to
 * GenericServiceImpl for the inherited operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantVaccinationInfoDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfoDocument;
import in.oblaro.academia.server.service.ApplicantVaccinationInfoDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantVaccinationInfoDocumentService")
public class ApplicantVaccinationInfoDocumentServiceImpl extends GenericServiceImpl<ApplicantVaccinationInfoDocument>
        implements ApplicantVaccinationInfoDocumentService {

    @Autowired
    private ApplicantVaccinationInfoDocumentDAO applicantVaccinationInfoDocumentDAO;

    /**
	 * {@inheritDoc}
	 */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantVaccinationInfoDocument> findDocumentByApplicantVaccinationInfoId(Long id, DataListCriteria dataListCriteria) {
    	// The criteria object is passed through unchanged, so paging or filtering is whatever the
    	// DAO applies.
    	return applicantVaccinationInfoDocumentDAO.findDocumentByApplicantVaccinationInfoId(id, dataListCriteria);
    }


	/**
	 * Makes the inherited generic operations act on ApplicantVaccinationInfoDocument rows through
	 * this DAO.
	 */
	@Override
	public GenericDAO<ApplicantVaccinationInfoDocument, Long> getBaseDAO() {
		return applicantVaccinationInfoDocumentDAO;
	}

}
