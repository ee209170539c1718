/*
 * Reads the URL entries attached to one applicant health record. It passes the health id and list
 * criteria to the qualified URL DAO inside a read-only transaction that joins an open one or
 * starts its own. getBaseDAO exposes that same DAO as a GenericDAO keyed by Long ids.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantHealthDocumentUrlDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantHealthDocumentUrl;
import in.oblaro.academia.server.service.ApplicantHealthDocumentUrlService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantHealthDocumentUrlService")
public class ApplicantHealthDocumentUrlServiceImpl extends GenericServiceImpl<ApplicantHealthDocumentUrl> implements ApplicantHealthDocumentUrlService {

	@Autowired
    @Qualifier("applicantHealthDocumentUrlDAO")
	private ApplicantHealthDocumentUrlDAO applicantHealthDocumentUrlDAO;
	
	ApplicantHealthDocumentUrlServiceImpl(){}
	
	@Override
	public GenericDAO<ApplicantHealthDocumentUrl, Long> getBaseDAO() {
		return applicantHealthDocumentUrlDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantHealthDocumentUrl> findApplicantHealthDocumentUrlByHealthId(Long healthId,
			DataListCriteria dataListCriteria) {
		// The criteria are passed through untouched, so how they narrow the list is up to the DAO.
		return applicantHealthDocumentUrlDAO.findApplicantHealthDocumentUrlByHealthId(healthId,dataListCriteria);
	}

}
