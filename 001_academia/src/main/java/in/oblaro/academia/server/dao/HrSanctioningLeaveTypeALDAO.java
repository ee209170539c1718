/*
 * Data access for HrSanctioningLeaveTypeAL entities keyed by Long, listed by one sanctioning leave
 * type id or by a structureStudentId with several type ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HrSanctioningLeaveTypeAL;

import java.util.List;

public interface HrSanctioningLeaveTypeALDAO extends GenericDAO<HrSanctioningLeaveTypeAL, Long> {

	public List<HrSanctioningLeaveTypeAL> findTypeAlBySenctionLeavTypeId(Long senctinLeavTypeId);

	public List<HrSanctioningLeaveTypeAL> findAllByAcademyAndTyeId(Long structureStudentId,List<Long> sanctioningLeaveTypeIds);

}
