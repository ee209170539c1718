/*
 * Declares queries linking attendance rules to programs and batches: name-value lists of mapped
 * programs per location and academy type, batches per program, a filtered grid, and models for a
 * set of rule ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AttendanceRuleBatchMapping;
import in.oblaro.academia.server.model.AttendanceRuleModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Set;

public interface AttendanceRuleBatchMappingDAO extends GenericDAO<AttendanceRuleBatchMapping, Long> {

	List<NameValueModel> findAllProgramMappedWithAttendanceRule(Long academyLocationId, String academyType,
			Long attendanceRuleId);

	List<NameValueModel> findAllBatchByProgramId(Long programId, Long academyLocationId, Long attendanceRuleId);

	/**
	 * Program and batch id lists narrow the grid alongside the paging criteria and the rule id.
	 */
	List<AttendanceRuleModel> gridData(DataListCriteria criteria, Long attendanceRuleId, List<Long> programIds,
			List<Long> batchIds);

	List<AttendanceRuleModel> findAttendanceRuleBatchMapping(Set<Long> attendenceRuleIds);

}
