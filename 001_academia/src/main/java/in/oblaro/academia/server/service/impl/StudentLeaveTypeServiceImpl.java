/*
 * Read access to student leave types. getBaseDAO gives the generic parent the leave type DAO, and
 * findByLeaveType filters leave types by their emergency flag in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentLeaveTypeDAO;
import in.oblaro.academia.server.entity.StudentLeaveType;
import in.oblaro.academia.server.service.StudentLeaveTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentLeaveTypeService")
public class StudentLeaveTypeServiceImpl extends GenericServiceImpl<StudentLeaveType> implements StudentLeaveTypeService {

	
	@Autowired
	@Qualifier("studentLeaveTypeDAO")
	private StudentLeaveTypeDAO studentLeaveTypeDAO;
	
	
	@Override
	public GenericDAO<StudentLeaveType, Long> getBaseDAO() {
		return studentLeaveTypeDAO;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentLeaveType> findByLeaveType(Boolean isEmergency){
		return studentLeaveTypeDAO.findByLeaveType(isEmergency);
	}

}
