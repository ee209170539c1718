/*
 * Declares the service contract for attendance rules. It covers generic persistence of rules, grid
 * listings of rules and of the attendance ranges under a rule, and saving, updating and deleting
 * those ranges.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAttendanceRule;
import in.oblaro.academia.server.entity.AttendanceRange;
import in.oblaro.academia.server.entity.AttendanceRule;

import java.util.List;

public interface AttendanceRuleService extends GenericService<AttendanceRule>{
	
	List<WSAttendanceRule> gridData(DataListCriteria dataListCriteria);

	String saveAttendanceRange(AttendanceRange attendanceRange);

	List<AttendanceRange> gridDataAttendanceRange(Long attandanceRuleId, DataListCriteria dataListCriteria);

	String updateAttendanceRange(AttendanceRange attendanceRange);

	Long deleteAttendanceRange(Long attandanceRuleId);

}
