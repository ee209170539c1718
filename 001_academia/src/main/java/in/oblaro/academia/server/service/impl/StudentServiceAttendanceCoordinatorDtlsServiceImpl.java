/*
 * Registers the service bean for attendance coordinator details; all behaviour comes from the
 * generic service base, which works on whatever DAO getBaseDAO returns.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentServiceAttendanceCoordinatorDtlsDAO;
import in.oblaro.academia.server.entity.StudentServiceAttendanceCoordinatorDtls;
import in.oblaro.academia.server.service.StudentServiceAttendanceCoordinatorDtlsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * StudentServiceAttendanceCoordinatorDtls Service Impl
 *
 */

@Service("studentServiceAttendanceCoordinatorDtlsService") //default value of name is same as classname but in first letter will lower case
public class StudentServiceAttendanceCoordinatorDtlsServiceImpl extends GenericServiceImpl<StudentServiceAttendanceCoordinatorDtls> 
		   implements StudentServiceAttendanceCoordinatorDtlsService {

	 /**
	  * Qualified by bean name, so this DAO is chosen even when several beans share its type.
	  */
	 @Autowired
	 @Qualifier("studentServiceAttendanceCoordinatorDtlsDAO")
	private StudentServiceAttendanceCoordinatorDtlsDAO  studentServiceAttendanceCoordinatorDtlsDAO;
	
	StudentServiceAttendanceCoordinatorDtlsServiceImpl() {
	}
	
	/**
	 * The inherited generic operations reach the database only through the DAO returned here.
	 */
	@Override
	public GenericDAO<StudentServiceAttendanceCoordinatorDtls, Long> getBaseDAO() {
		return studentServiceAttendanceCoordinatorDtlsDAO;
	}
}
