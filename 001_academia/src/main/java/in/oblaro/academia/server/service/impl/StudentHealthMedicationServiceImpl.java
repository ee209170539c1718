/*
 * Service for medication rows linked to a student health record. It hands its injected DAO to the
 * generic base class for common operations and adds two read-only lookups by health id, each
 * passed straight to that DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentHealthMedicationDAO;
import in.oblaro.academia.server.entity.StudentHealthMedication;
import in.oblaro.academia.server.service.StudentHealthMedicationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentHealthMedicationService")
public class StudentHealthMedicationServiceImpl extends GenericServiceImpl<StudentHealthMedication> implements StudentHealthMedicationService {

	@Autowired
	@Qualifier("studentHealthMedicationDAO")
	private StudentHealthMedicationDAO studentHealthMedicationDAO;

	StudentHealthMedicationServiceImpl() {
		super();
	}

	/**
	 * The generic base class routes its shared operations through the DAO returned here, so this
	 * must be the injected medication DAO.
	 */
	@Override
	public GenericDAO<StudentHealthMedication, Long> getBaseDAO() {
		return studentHealthMedicationDAO;
	}
	
	/**
	 * Joins the caller's transaction, or opens a read-only one if there is none. It returns only
	 * ids; the health update uses them to delete old rows one at a time.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findIdListByHealthId(Long healthId) {
		return  studentHealthMedicationDAO.findIdListByHealthId(healthId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentHealthMedication> findAllByHealthId(Long healthId) {
		return  studentHealthMedicationDAO.findAllByHealthId(healthId);
	}
	
}
