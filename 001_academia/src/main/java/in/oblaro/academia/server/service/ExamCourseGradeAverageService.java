/*
 * Declares grade-average lookups for ExamCourseGradeAverage. Two queries return maps keyed by
 * String. Two report queries take a DataListCriteria, many optional filters and an
 * EvaluationLevelEnum grouping.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamCourseGradeAverage;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.GradeAverageReportModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ExamCourseGradeAverageService extends GenericService<ExamCourseGradeAverage> {

    /**
     * Takes Sets, so duplicate ids collapse before the query runs. The result maps a String key to
     * one ExamStudentAverageModel, and the implementation sets the key's format.
     */
    Map<String, ExamStudentAverageModel> findAverageByCriteria(Set<Long> studentIds, Set<Long> courseIds);

    /**
     * isCurrent is a String and isAutoCancellationEnabled is a Long here, so callers must match
     * those types rather than pass Booleans.
     */
    List<GradeAverageReportModel> findGradeAverageReport(DataListCriteria criteria, List<Long> programIds, Long fromDate, Long periodIdsByBatch, Long concessionId, Long isAutoCancellationEnabled, List<Long> testMethodIds, List<Long> examCategoryIds, List<Long> subTypeIds, List<Long> academicIds, List<Long> instituteLocationId, List<Long> methodIds, Long programDegreeId, Long examGroupId, String isCurrent, EvaluationLevelEnum groupCollegeDegree, List<String> filters, Boolean isActive);

    List<GradeAverageReportModel> findSubjectListGradeAverageReport(DataListCriteria criteria, Long concessionMappingId, Long programDegreeId, Long instituteListId, Long concessionId, List<Long> subjectIds, Boolean isPublished, EvaluationLevelEnum grouping, List<String> filters);

    Map<String, ExamStudentAverageModel> findExportReportGradeAverageByCriteria(Set<Long> examScheduleFrom, Set<Long> examGroupId, Long isCurrent);
}
