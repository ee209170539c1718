/*
 * Reads the learning-difficulty records of one applicant health record through the qualified DAO.
 * Each finder opens a read-only transaction or joins the caller's, then returns the DAO result as
 * is. findIdListByHealthId gives only the Long ids, and findAllByHealthId gives the full entities
 * for the same health id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicantHealthLearningDifficultiesDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantHealthLearningDifficulties;
import in.oblaro.academia.server.service.ApplicantHealthLearningDifficultiesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantHealthLearningDifficultiesService")
public class ApplicantHealthLearningDifficultiesServiceImpl
		extends GenericServiceImpl<ApplicantHealthLearningDifficulties>
		implements ApplicantHealthLearningDifficultiesService {
	
	@Autowired
    @Qualifier("applicantHealthLearningDifficultiesDAO")
	private ApplicantHealthLearningDifficultiesDAO applicantHealthLearningDifficultiesDAO;
	
	/**
	 * Package-private no-argument constructor used when Spring creates the bean; the DAO field is
	 * injected after construction.
	 */
	ApplicantHealthLearningDifficultiesServiceImpl() {
	}

	@Override
	public GenericDAO<ApplicantHealthLearningDifficulties, Long> getBaseDAO() {
		return applicantHealthLearningDifficultiesDAO;
	}

	/**
	 * readOnly marks the transaction as having no writes, and REQUIRED reuses a transaction
	 * already open on the calling thread.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findIdListByHealthId(Long healthId) {
		return applicantHealthLearningDifficultiesDAO.findIdListByHealthId(healthId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantHealthLearningDifficulties> findAllByHealthId(Long healthId) {
		return applicantHealthLearningDifficultiesDAO.findAllByHealthId(healthId);
	}

}
