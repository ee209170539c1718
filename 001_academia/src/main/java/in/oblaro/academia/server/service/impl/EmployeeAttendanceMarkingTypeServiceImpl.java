/*
 * Spring service bean for attendance marking types. It exposes its qualified DAO as the base DAO
 * for the generic operations, and it forwards name lookups to that DAO in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EmployeeAttendanceMarkingTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EmployeeAttendanceMarkingType;
import in.oblaro.academia.server.service.EmployeeAttendanceMarkingTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("employeeAttendanceMarkingTypeService")
public class EmployeeAttendanceMarkingTypeServiceImpl extends GenericServiceImpl<EmployeeAttendanceMarkingType>
		implements EmployeeAttendanceMarkingTypeService {

	/**
	 * The qualifier pins injection to the bean named employeeAttendanceMarkingTypeDAO. The field
	 * is package-private, so classes in this package can reach it directly.
	 */
	@Autowired
	@Qualifier("employeeAttendanceMarkingTypeDAO")
	EmployeeAttendanceMarkingTypeDAO employeeAttendanceMarkingTypeDAO;

	/**
	 * Package-private no-arg constructor that Spring calls reflectively. Field injection runs
	 * after it, so the DAO is still null inside the constructor.
	 */
	EmployeeAttendanceMarkingTypeServiceImpl() {

	}

	@Override
	public GenericDAO<EmployeeAttendanceMarkingType, Long> getBaseDAO() {
		return this.employeeAttendanceMarkingTypeDAO;
	}

	/**
	 * Passes the name through untouched, with no trimming or case change, so any matching rules
	 * belong to the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EmployeeAttendanceMarkingType findByName(String attendanceMarkingType) {
		return employeeAttendanceMarkingTypeDAO.findByName(attendanceMarkingType);
	}

}
