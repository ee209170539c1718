/*
 * Reads and writes a student's service attendance detail rows. getExistingRecord finds the row for
 * one attendance id and admission id, and the update and create methods save a changed or new
 * entity through the same DAO, so a caller can look up first and then choose update or create. The
 * writes run in read-write transactions and the lookup in a read-only one; each joins a caller's
 * transaction when one is open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.StudentServiceAttendanceDetailDAO;
import in.oblaro.academia.server.entity.StudentServiceAttendanceDetail;
import in.oblaro.academia.server.service.StudentServiceAttendanceDetailService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * StudentServiceAttendanceDetail Service Impl
 *
 */

@Service("studentServiceAttendanceDetailService") //default value of name is same as classname but in first letter will lower case
public class StudentServiceAttendanceDetailServiceImpl extends GenericServiceImpl<StudentServiceAttendanceDetail> 
		   implements StudentServiceAttendanceDetailService {

	private static final Logger LOGGER = LogManager.getLogger(StudentServiceAttendanceDetailServiceImpl.class);

	 /**
	  * Field-injected by type; it serves the lookup and both write methods.
	  */
	 @Autowired
	private StudentServiceAttendanceDetailDAO  studentServiceAttendanceDetailDAO;
	
	StudentServiceAttendanceDetailServiceImpl() {
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentServiceAttendanceDetail getExistingRecord(final Long attendanceId, final Long admissionId) {
		return studentServiceAttendanceDetailDAO.getExistingRecord(attendanceId,admissionId);
	}

	@Override
	@Transactional(readOnly = false,propagation = Propagation.REQUIRED)
	public void updateServiceAttendanceDetail(StudentServiceAttendanceDetail existingDetail) {
		studentServiceAttendanceDetailDAO.update(existingDetail);
		
		
	}

	@Override
	@Transactional(readOnly = false,propagation = Propagation.REQUIRED)
	public void createServiceAttendanceDetail(StudentServiceAttendanceDetail studentServiceAttendanceDetail) {	
		studentServiceAttendanceDetailDAO.create(studentServiceAttendanceDetail);
	}
}
