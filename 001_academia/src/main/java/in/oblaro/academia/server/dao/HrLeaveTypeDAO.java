/*
 * Data access for HrLeaveType entities keyed by Long, with listing and lookup by name, id or code.
 * findAllLeaveTypeByUserId returns HrEmployeeEligibleLeave rows instead.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.HrEmployeeEligibleLeave;
import in.oblaro.academia.server.entity.HrLeaveType;

import java.util.List;

public interface HrLeaveTypeDAO extends GenericDAO<HrLeaveType, Long> {
	
	/**
	 * studentId and programId arrive as Strings while academyId is a Long.
	 */
	public List<HrLeaveType> findLeaveTypes(DataListCriteria dataListCriteria, Long academyId, String studentId,String programId);

	public List<HrLeaveType> findTypeByCriteira(String name);

	public HrLeaveType findLeaveTypeById(Long faresourceid);

	public List<HrEmployeeEligibleLeave> findAllLeaveTypeByUserId(String name, Long academyResourceId);
	
	public List<HrLeaveType> findByLeaveCode(String criteriaValue, Long academyResourceId);
}
