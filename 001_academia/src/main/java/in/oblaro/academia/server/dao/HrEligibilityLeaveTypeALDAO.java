/*
 * Data access for HrEligibilityLeaveTypeAL entities keyed by Long, listing them by one type id, by
 * an academy with a type id list, or with no filter.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HrEligibilityLeaveTypeAL;

import java.util.List;

public interface HrEligibilityLeaveTypeALDAO extends GenericDAO<HrEligibilityLeaveTypeAL, Long> {

	public List<HrEligibilityLeaveTypeAL> findAllAlsByTypeId(Long leaveTypeId);

	public List<HrEligibilityLeaveTypeAL> findAllByAcademyAndTyeId(Long academyId,List<Long> typeIds);

	public List<HrEligibilityLeaveTypeAL> findAllValidLeaveType();

}
