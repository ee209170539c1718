/*
 * Read-only service for URL entries tied to an applicant's education history entries. Its one
 * query forwards the id and DataListCriteria to applicantEducationHistoryDetailUrlDao and returns
 * that DAO's list, and the same DAO serves the base class through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantEducationHistoryDetailUrlDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetailUrl;
import in.oblaro.academia.server.service.ApplicantEducationHistoryDetailUrlService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantEducationHistoryDetailUrlService")
public class ApplicantEducationHistoryDetailUrlServiceImpl
		extends GenericServiceImpl<ApplicantEducationHistoryDetailUrl>
		implements ApplicantEducationHistoryDetailUrlService {

	@Autowired
	@Qualifier("applicantEducationHistoryDetailUrlDao")
	private ApplicantEducationHistoryDetailUrlDao applicantEducationHistoryDetailUrlDao;

	ApplicantEducationHistoryDetailUrlServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ApplicantEducationHistoryDetailUrl, Long> getBaseDAO() {
		return applicantEducationHistoryDetailUrlDao;
	}

	/**
	 * Both arguments reach the DAO unchanged, and the result is exactly the list the DAO returns.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantEducationHistoryDetailUrl> findUrlDocumentByApplicantEducationHistoryDetail(Long id,
			DataListCriteria dataListCriteria) {
		return applicantEducationHistoryDetailUrlDao.findUrlDocumentByApplicantEducationHistoryDetail(id,
				dataListCriteria);
	}

}
