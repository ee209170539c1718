/*
 * Manages student portal login page setup records by passing each persistence call to the injected
 * StudentPortalLoginSetupDAO. Writes run in read-write transactions and reads in read-only ones,
 * all with REQUIRED propagation, so a caller already inside a transaction has these calls join it.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.StudentPortalLoginSetupDAO;
import in.oblaro.academia.server.entity.StudentPortalLoginSetup;
import in.oblaro.academia.server.service.StudentPortalLoginSetupService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings("serial")
@Service("studentPortalLoginSetupService")
public class StudentPortalLoginSetupServiceImpl extends GenericServiceImpl<StudentPortalLoginSetup> implements StudentPortalLoginSetupService {
	
	@Autowired
	private StudentPortalLoginSetupDAO studentPortalLoginSetupDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveStudentPortalLoginPageSetup(StudentPortalLoginSetup studentPortalLoginSetup) {
		return studentPortalLoginSetupDAO.create(studentPortalLoginSetup);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long UpdateStudentPortalLoginPageSetup(StudentPortalLoginSetup studentPortalLoginSetup) {
		return studentPortalLoginSetupDAO.update(studentPortalLoginSetup).getId();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentPortalLoginSetup> findStudentPortalLoginSetup() {
		return studentPortalLoginSetupDAO.findAll();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentPortalLoginSetup findById(Long id) {
		return studentPortalLoginSetupDAO.findById(id);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(StudentPortalLoginSetup studentPortalLoginSetup) {
		studentPortalLoginSetupDAO.delete(studentPortalLoginSetup);
	}
}
