/*
 * Read-only service for URL entries linked to applicant details. Each query passes its id and
 * DataListCriteria straight to applicantDetailsUrlDao and returns the DAO's list, and getBaseDAO
 * hands that same DAO to the base class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantDetailsUrlDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantDetailsUrl;
import in.oblaro.academia.server.service.ApplicantDetailsUrlService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantDetailsUrlService")
public class ApplicantDetailsUrlServiceImpl extends GenericServiceImpl<ApplicantDetailsUrl>
		implements ApplicantDetailsUrlService {

	@Autowired
	@Qualifier("applicantDetailsUrlDao")
	private ApplicantDetailsUrlDao applicantDetailsUrlDao;

	ApplicantDetailsUrlServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ApplicantDetailsUrl, Long> getBaseDAO() {
		return applicantDetailsUrlDao;
	}

	/**
	 * Both arguments reach the DAO unchanged, and the returned list is exactly what the DAO gives
	 * back.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantDetailsUrl> findUrlDocumentByApplicantPassportDetails(Long id,
			DataListCriteria dataListCriteria) {
		return applicantDetailsUrlDao.findUrlDocumentByApplicantPassportDetails(id, dataListCriteria);
	}

	/**
	 * Runs in a read-only transaction like the query above and returns the DAO's list as it comes.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantDetailsUrl> findApplicantUrlByLanguageId(Long id, DataListCriteria dataListCriteria) {
		return applicantDetailsUrlDao.findApplicantUrlByLanguageId(id, dataListCriteria);
	}

}
