/*
 * Extends no generic base, unlike the other services here. Finder methods load inputs such as rule
 * grids per academy location, plan and period rank records, enrollments, grace mark students and
 * transfer batch data. The void calculation methods consume these inputs, so their results persist
 * only through side effects.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CalculationOfCgpaSgpaService {
    /**
     * Takes three maps holding EvaluationPlanRank, EvaluationPeriodRank and
     * StudentCourseEnrollment lists keyed by String, which the caller must build before the call.
     */
    public void calculationOfSGPA(EvaluationRuleGrid showObj, List<Long> studentIds,
                                  Map<String, List<EvaluationPlanRank>> batchIdMap,
                                  Map<String, List<EvaluationPeriodRank>> studentIdMap,
                                  Map<String, List<StudentCourseEnrollment>> offeringIdMap);

    public void calculationOfCGPA(EvaluationRuleGrid showObj, Set<Long> studentsIds);

    List<EvaluationRuleGrid> findAllStudentForSGPAAndCGPACalculation(Long academyLocationId, boolean isNotDeleted, Boolean isActive);

    List<NameValueModel> findAllPeriodForRankCalculation(DataListCriteria criteria, Set<Long> periodId);

    List<EvaluationPlanRank> findAllPeriodRecordsForSGPACalculation(Long programId, Long periodId, Set<Long> studentId);

    void calculationOfProgramResultJob(EvaluationRuleGrid evaluationRuleGrid);

    void calculationOfFGPA(EvaluationRuleGrid evaluationRuleGrid, Set<Long> studentIds);

    List<Long> findAllGraceMarksObtainedStudent(Long periodId);

    List<EvaluationPeriodRank> findByPeriodStudent(Long periodId, Long gracePeriodId, Set<Long> obStudentId);

    /**
     * Takes the same period id, grace period id and student set as findByPeriodStudent, plus a set
     * of previous period ids.
     */
    List<StudentCourseEnrollment> findAllEnrollmentByPeriodStudent(Long periodId, Long gracePeriodId, Set<Long> obStudentId, Set<Long> prevPeriodIds);

    Set<Long> findAllTransferBatchData(Set<Long> allIntakeNumbers);
}
