/*
 * Reads the allergy records tied to one applicant health record by handing each query to the
 * qualified allergies DAO. Both finders run in read-only transactions that join an existing one or
 * start a new one. findIdListByHealthId returns only the Long ids, and findAllByHealthId returns
 * whole entities for the same health id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicantHealthAllergiesDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantHealthAllergies;
import in.oblaro.academia.server.service.ApplicantHealthAllergiesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantHealthAllergiesService")
public class ApplicantHealthAllergiesServiceImpl extends GenericServiceImpl<ApplicantHealthAllergies> implements ApplicantHealthAllergiesService {

	@Autowired
	@Qualifier("applicantHealthAllergiesDAO")
	private ApplicantHealthAllergiesDAO applicantHealthAllergiesDAO;
	
	ApplicantHealthAllergiesServiceImpl() {
	}

	/**
	 * Exposes the allergies DAO under the GenericDAO type keyed by Long ids.
	 */
	@Override
	public GenericDAO<ApplicantHealthAllergies, Long> getBaseDAO() {
		return applicantHealthAllergiesDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findIdListByHealthId(Long healthId) {
		return applicantHealthAllergiesDAO.findIdListByHealthId(healthId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantHealthAllergies> findAllByHealthId(Long healthId) {
		return applicantHealthAllergiesDAO.findAllByHealthId(healthId);
	}

}
