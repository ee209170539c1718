/*
 * Despite its name it persists ExaminationResult records: it fetches results from a start date for
 * calculation, and the range models of a set of rule ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.AttendanceRuleModel;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface AttendanceRuleMarksCalculationDAO extends GenericDAO<ExaminationResult, Long> {

	/**
	 * The date and the list criteria together bound which results are returned.
	 */
	List<ExaminationResult> getAllStudentForAttendanceRuleMarksCalculation(Date fromDate, DataListCriteria criteria);

	List<AttendanceRuleModel> getAllAttendanceRuleRange(Set<Long> ruleIds);

}
