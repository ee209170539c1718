/*
 * Reads the medical-condition records of one applicant health record by delegating to the
 * qualified medical-condition DAO. Both finders run read-only, joining a caller's transaction or
 * starting one. They differ only in shape: one returns a list of Long ids, the other a list of
 * entities for the same health id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicantHealthMedicalConditionDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantHealthMedicalCondition;
import in.oblaro.academia.server.service.ApplicantHealthMedicalConditionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantHealthMedicalConditionService")
public class ApplicantHealthMedicalConditionServiceImpl extends GenericServiceImpl<ApplicantHealthMedicalCondition> implements ApplicantHealthMedicalConditionService {

	/**
	 * The named qualifier ensures the field gets the applicantHealthMedicalConditionDAO bean even
	 * if other DAOs share the type.
	 */
	@Autowired
	@Qualifier("applicantHealthMedicalConditionDAO")
	private ApplicantHealthMedicalConditionDAO applicantHealthMedicalConditionDAO;
	
	ApplicantHealthMedicalConditionServiceImpl() {
	}
	
	/**
	 * Exposes the same DAO through GenericDAO with Long ids.
	 */
	@Override
	public GenericDAO<ApplicantHealthMedicalCondition, Long> getBaseDAO() {
		return applicantHealthMedicalConditionDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findIdListByHealthId(Long healthId) {
		return applicantHealthMedicalConditionDAO.findIdListByHealthId(healthId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantHealthMedicalCondition> findAllByHealthId(Long healthId) {
		return applicantHealthMedicalConditionDAO.findAllByHealthId(healthId);
	}

}
