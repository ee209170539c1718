/*
 * Generic DAO for EmployeeLeaveRequestDetail, adding a lookup that returns the list of details for
 * a request id.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.EmployeeLeaveRequestDetail;

import java.util.List;

public interface EmployeeLeaveRequestDetailDAO extends GenericDAO<EmployeeLeaveRequestDetail, Long> {

	List<EmployeeLeaveRequestDetail> findByRequestId(Long requestId);

}
