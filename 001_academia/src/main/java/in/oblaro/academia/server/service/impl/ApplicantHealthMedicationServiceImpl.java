/*
 * Reads the medication records of one applicant health record by handing each request to the
 * qualified medication DAO. The two finders run in read-only transactions that join an open one or
 * start their own. One returns only the Long ids, the other the full entities for a health id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicantHealthMedicationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantHealthMedication;
import in.oblaro.academia.server.service.ApplicantHealthMedicationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantHealthMedicationService")
public class ApplicantHealthMedicationServiceImpl extends GenericServiceImpl<ApplicantHealthMedication> implements ApplicantHealthMedicationService {

	@Autowired
	@Qualifier("applicantHealthMedicationDAO")
	private ApplicantHealthMedicationDAO applicantHealthMedicationDAO;
		
	ApplicantHealthMedicationServiceImpl() {
	}
	
	@Override
	public GenericDAO<ApplicantHealthMedication, Long> getBaseDAO() {
		return applicantHealthMedicationDAO;
	}

	/**
	 * These transaction settings take effect only when the call comes through the Spring proxy,
	 * not when it comes from inside this class.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findIdListByHealthId(Long healthId) {
		return applicantHealthMedicationDAO.findIdListByHealthId(healthId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantHealthMedication> findAllByHealthId(Long healthId) {
		return applicantHealthMedicationDAO.findAllByHealthId(healthId);
	}

}
