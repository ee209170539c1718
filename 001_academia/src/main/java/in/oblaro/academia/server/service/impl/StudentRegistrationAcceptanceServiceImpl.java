/*
 * Service bean for student registration acceptance records: it hands its DAO to the generic
 * service base through getBaseDAO and adds one query that delegates to that DAO in a read-only
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import org.springframework.stereotype.Service;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentRegistrationAcceptanceDAO;
import in.oblaro.academia.server.entity.StudentRegistrationAcceptance;
import in.oblaro.academia.server.service.StudentRegistrationAcceptanceService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentRegistrationAcceptanceService")
public class StudentRegistrationAcceptanceServiceImpl extends GenericServiceImpl<StudentRegistrationAcceptance>implements StudentRegistrationAcceptanceService{  

	
	/**
	 * Wired by type only, with no qualifier; it also serves the inherited generic operations.
	 */
	@Autowired
	private StudentRegistrationAcceptanceDAO studentRegistrationAcceptanceDAO;

	StudentRegistrationAcceptanceServiceImpl() {
	}
	
	@Override
	public GenericDAO<StudentRegistrationAcceptance, Long> getBaseDAO() {		
		return studentRegistrationAcceptanceDAO;
	}

	/**
	 * Rows come back from the DAO as untyped maps for the one student across the whole given list
	 * of period ids.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByStudentIdAndPeriodId(Long studentId, List<Long> periodIds) {
		return studentRegistrationAcceptanceDAO.findByStudentIdAndPeriodId(studentId, periodIds);
	}


}
