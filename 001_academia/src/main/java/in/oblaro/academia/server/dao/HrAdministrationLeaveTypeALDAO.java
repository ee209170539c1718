/*
 * Data access for HrAdministrationLeaveTypeAL entities keyed by Long, listing them by one leave
 * setting id or by an academy with several type ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HrAdministrationLeaveTypeAL;

import java.util.List;

public interface HrAdministrationLeaveTypeALDAO extends GenericDAO<HrAdministrationLeaveTypeAL, Long> {

	public List<HrAdministrationLeaveTypeAL> findAllAlByAdmLeaveTypeId(Long admlLeaveSettingId);

	public List<HrAdministrationLeaveTypeAL> findAllByAcademyAndTyeId(Long academyId,List<Long> admLeaveTypeIds);

}
