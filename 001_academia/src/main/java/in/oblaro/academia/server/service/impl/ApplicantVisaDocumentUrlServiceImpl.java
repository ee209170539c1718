/*
 * Spring service for visa document URL rows, meaning documents held as a link rather than an
 * uploaded file. Generic operations act on ApplicantVisaDocumentUrlDAO through getBaseDAO. The
 * visa-id query is passed through to that DAO inside a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantVisaDocumentUrlDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantVisaDocumentUrl;
import in.oblaro.academia.server.service.ApplicantVisaDocumentUrlService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "applicantVisaDocumentUrlService")
public class ApplicantVisaDocumentUrlServiceImpl extends GenericServiceImpl<ApplicantVisaDocumentUrl> implements ApplicantVisaDocumentUrlService {

	ApplicantVisaDocumentUrlServiceImpl() {
	}

	@Autowired
	@Qualifier(value = "applicantVisaDocumentUrlDAO")
	private ApplicantVisaDocumentUrlDAO applicantVisaDocumentUrlDAO;

	@Override
	public GenericDAO<ApplicantVisaDocumentUrl, Long> getBaseDAO() {
		return applicantVisaDocumentUrlDAO;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ApplicantVisaDocumentUrl> findApplicantVisaDocumentUrlByVisaId(Long visaId, DataListCriteria dataListCriteria) {
		// Paging and filtering come from dataListCriteria and are applied by the DAO, not here.
		return applicantVisaDocumentUrlDAO.findApplicantVisaDocumentUrlByVisaId(visaId, dataListCriteria);
	}

}
