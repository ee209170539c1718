/*
 * Answers whether a user is on leave on a given date by checking the TempEmployeeLeave record that
 * the tempEmployeeDAO bean returns in a read-only transaction. getBaseDAO hands that DAO to
 * GenericServiceImpl for the inherited operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TempEmployeeDAO;
import in.oblaro.academia.server.entity.TempEmployeeLeave;
import in.oblaro.academia.server.service.TempEmployeeService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("tempEmployeeService")
public class TempEmployeeServiceimpl extends GenericServiceImpl<TempEmployeeLeave> implements TempEmployeeService{
		
	@Autowired
	@Qualifier("tempEmployeeDAO")
	private TempEmployeeDAO tempEmployeeDAO;

	/**
	 * Default constructor
	 */
	TempEmployeeServiceimpl(){}
	
	@Override
	public GenericDAO<TempEmployeeLeave, Long> getBaseDAO() {
		return tempEmployeeDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkWhetherUserOnLeave(Long userId, Date date) {
		TempEmployeeLeave employeeLeave = tempEmployeeDAO.checkWhetherUserOnLeave(userId, date);
		// The result is true only when the DAO finds a record and that record's whetherOnLeave
		// flag is true. No record, or a record with the flag false, gives false.
		if(employeeLeave != null && (employeeLeave == null || employeeLeave.getWhetherOnLeave())){
			return true;
		}
		return false;
	}
}
