/*
 * Data access for HrEmployeeEligibleLeave entities keyed by Long. Lookups go by academy, format,
 * year and month, by one employee within an academy, or by a list of employee ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HrEmployeeEligibleLeave;

import java.util.List;

public interface HrEmployeeEligibleLeaveDAO extends GenericDAO<HrEmployeeEligibleLeave, Long>{

	public List<HrEmployeeEligibleLeave> findAllByCriteria(Long academyId, Long formatId, Integer year, Integer month);

	public List<HrEmployeeEligibleLeave> findAllDetailsByUser(Long empId, Long academyId);

	public List<HrEmployeeEligibleLeave> findForEmployeeLeaveBalance(List<Long> empIdsList);

}
