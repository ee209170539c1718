/*
 * Data access for EmployeeLeaveServiceRequest with generated ids. It declares one request by id, a
 * boolean check on a whole request, and a list by person id.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.EmployeeLeaveServiceRequest;

import java.util.List;

public interface EmployeeLeaveServiceRequestDAO extends GenericIDGenDAO<EmployeeLeaveServiceRequest, Long> {

	/**
	 * The id parameter is named appliedLeaveId.
	 */
	EmployeeLeaveServiceRequest findByRequestId(Long appliedLeaveId);

	boolean whetherValidLeaveExist(EmployeeLeaveServiceRequest employeeLeaveServiceRequest);

	List<EmployeeLeaveServiceRequest> findEmployeeLeaveByReqId(Long personId);


}
