/*
 * Serves an applicant person's extra-curricular activity records by passing each read straight to
 * the qualified activity DAO. Every finder runs in a read-only transaction that joins the caller's
 * transaction or opens a new one. getBaseDAO exposes the same DAO through the GenericDAO type
 * keyed by Long ids. The paged finder and findTotalCount take the same person id, so one page and
 * the overall count come from matching queries.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantExtraCurricularActivityDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantExtraCurricularActivity;
import in.oblaro.academia.server.service.ApplicantExtraCurricularActivityService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantExtraCurricularActivityService")
public class ApplicantExtraCurricularActivityServiceImpl extends GenericServiceImpl<ApplicantExtraCurricularActivity> implements ApplicantExtraCurricularActivityService {

	/**
	 * The qualifier picks the bean named applicantExtraCurricularActivityDAO when more than one
	 * DAO bean matches the type.
	 */
	@Autowired
    @Qualifier("applicantExtraCurricularActivityDAO")
	private ApplicantExtraCurricularActivityDAO extraCurricularActivityDAO;
	
	/**
	 * Package-private no-argument constructor used when Spring creates the bean; the DAO field is
	 * injected after construction.
	 */
	ApplicantExtraCurricularActivityServiceImpl(){}
	
	@Override
	public GenericDAO<ApplicantExtraCurricularActivity, Long> getBaseDAO() {		
		return extraCurricularActivityDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantExtraCurricularActivity> findbyApplicantPersonId(Long applicantPersonId,
			DataListCriteria dataListCriteria) {
		// The criteria object is passed through untouched, so how it narrows the list is decided
		// by the DAO.
		return extraCurricularActivityDAO.findByApplicantPersonId(applicantPersonId, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalCount(Long applicantPersonId) {
		return extraCurricularActivityDAO.findTotalCount(applicantPersonId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ApplicantExtraCurricularActivity findById(Long id) {
		return extraCurricularActivityDAO.findById(id);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantExtraCurricularActivity> findAllByApplicantPersonId(Long applicantPersonId) {
		return extraCurricularActivityDAO.findAllByApplicantPersonId(applicantPersonId);
	}

}
