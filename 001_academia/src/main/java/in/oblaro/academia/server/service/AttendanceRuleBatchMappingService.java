/*
 * Service contract for AttendanceRuleBatchMapping entities, which map attendance rules to programs
 * and batches. It lists mapped programs and their batches, serves two grid views over the same
 * inputs, and deletes a mapping by id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AttendanceRuleBatchMapping;
import in.oblaro.academia.server.model.AttendanceRuleModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface AttendanceRuleBatchMappingService extends GenericService<AttendanceRuleBatchMapping> {

    List<NameValueModel> findAllProgramMappedWithAttendanceRule(Long academicYearId, String name, Long attendanceRuleId);

    /**
     * Narrows batches by program, academic year and attendance rule.
     */
    List<NameValueModel> findAllBatchByProgramId(Long programId, Long acanemicYearId, Long attendanceRuleId);

    /**
     * gridData and gridDataMapping take identical criteria, rule id and program and batch schedule
     * id lists and return AttendanceRuleModel rows.
     */
    List<AttendanceRuleModel> gridData(DataListCriteria criteria, Long attendanceRuleId, List<Long> programId, List<Long> batchScheduleId);

    List<AttendanceRuleModel> gridDataMapping(DataListCriteria criteria, Long attendanceRuleId, List<Long> programId, List<Long> batchScheduleId);

    Long deleteMappping(Long mappingId);

}
