/*
 * Stores registration windows (start and end dates plus intake year) for students and looks them
 * up again. saveStudentRegistration is the only writer: it walks the student ids in the request,
 * updates the row already held for a student and intake year, and queues a new row otherwise,
 * persisting the queued rows in one batch at the end. The remaining methods are read-only lookups
 * that delegate to the registration DAO inside a transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSStudentRegistration;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.StudentRegistrationDAO;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentRegistration;
import in.oblaro.academia.server.service.StudentRegistrationService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentRegistrationService")
public class StudentRegistrationServiceImpl extends GenericServiceImpl<StudentRegistration> implements StudentRegistrationService{

	private Logger logger = LogManager.getLogger(getClass());
	
	@Autowired
	private StudentDAO studentDAO;
	
	@Autowired
	private StudentRegistrationDAO studentRegistrationDAO;

	StudentRegistrationServiceImpl() {
	}
	/**
	 * Runs in one read-write transaction, so the in-place updates and the final batch insert
	 * commit or roll back together.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void saveStudentRegistration(WSStudentRegistration wSStudentRegistration) {
		
		List<StudentRegistration> studentRegistrationList = new ArrayList<>();
	
		// Each id costs a student lookup and a registration lookup; an empty id list leads to no
		// updates and a createAll call with an empty list.
		for(Long studentId : wSStudentRegistration.getStudentId()){
		
			StudentRegistration studentRegistration=new StudentRegistration();
			Student student =studentDAO.findById(studentId);
			// The request's intake year is passed as the academic year of the lookup, so an
			// existing row matches on student and intake year.
			Long academicYearId=wSStudentRegistration.getIntakeYearId();
			StudentRegistration studentRegistrationDtl = studentRegistrationDAO.findStartRegeistrationDetailByStudentIdAndintakeYearId(studentId,academicYearId);
		
			// An existing row is changed and saved at once, taking the request's dates and intake
			// year and the freshly loaded student.
			if(studentRegistrationDtl!=null){
				studentRegistration.setId(studentId);
				studentRegistrationDtl.setStudent(student);				
				studentRegistrationDtl.setStartRegistrationDate(wSStudentRegistration.getStartRegistrationDate());
				studentRegistrationDtl.setEndRegistrationDate(wSStudentRegistration.getEndRegistrationDate());
				studentRegistrationDtl.setIntakeYearId(wSStudentRegistration.getIntakeYearId());
				studentRegistrationDAO.update(studentRegistrationDtl);
			}
			else{
				// No row yet: the new entity gets the student id as its id and is held back for
				// the batch insert after the loop.
				studentRegistration.setId(studentId);
				studentRegistration.setStudent(student);				
				studentRegistration.setStartRegistrationDate(wSStudentRegistration.getStartRegistrationDate());
				studentRegistration.setEndRegistrationDate(wSStudentRegistration.getEndRegistrationDate());
				studentRegistration.setIntakeYearId(wSStudentRegistration.getIntakeYearId());
				studentRegistrationList.add(studentRegistration);
				
			}
		}
		studentRegistrationDAO.createAll(studentRegistrationList);
	}
	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public StudentRegistration findStartRegeistrationDetail(final Long studentId) {
		return studentRegistrationDAO.findStartRegeistrationDetail(studentId);
	}
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public StudentRegistration findStartRegeistrationDetailBystudentIdAndintakeYearId(final Long studentId,final Long intakeYearId) {
		return studentRegistrationDAO.findStartRegeistrationDetailBystudentIdAndintakeYearId(studentId,intakeYearId);
	}
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Map> findStartRegeistrationDetailByStudentId(final Long studentId) {
		return studentRegistrationDAO.findStartRegeistrationDetailByStudentId(studentId);
	}
	 /**
	  * Delegates to a DAO query whose name differs from the one behind
	  * findStartRegeistrationDetailBystudentIdAndintakeYearId only in letter case; this is the
	  * query saveStudentRegistration uses to find rows to update.
	  */
	 @Override
	 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	 public StudentRegistration findStartRegeistrationDetailByStudentIdAndintakeYearId(final Long studentId,final Long intakeYearId) {
			return studentRegistrationDAO.findStartRegeistrationDetailByStudentIdAndintakeYearId(studentId,intakeYearId);
		}
}
