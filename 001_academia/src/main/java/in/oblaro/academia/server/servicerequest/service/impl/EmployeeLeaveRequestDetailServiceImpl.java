/*
 * Spring service for employee leave request details whose behaviour all comes from
 * GenericServiceImpl; it only supplies the DAO.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.EmployeeLeaveRequestDetailDAO;
import in.oblaro.academia.server.servicerequest.entity.EmployeeLeaveRequestDetail;
import in.oblaro.academia.server.servicerequest.service.EmployeeLeaveRequestDetailService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Registered as employeeLeaveRequestDetailService so callers can inject it by that name.
 */
@Service(value = "employeeLeaveRequestDetailService")
public class EmployeeLeaveRequestDetailServiceImpl extends GenericServiceImpl<EmployeeLeaveRequestDetail> implements EmployeeLeaveRequestDetailService {

	@Autowired
	@Qualifier("employeeLeaveRequestDetailDAO")
	private EmployeeLeaveRequestDetailDAO employeeLeaveRequestDetailDAO;

	@Override
	public GenericDAO<EmployeeLeaveRequestDetail, Long> getBaseDAO() {
		return this.employeeLeaveRequestDetailDAO;
	}

}
