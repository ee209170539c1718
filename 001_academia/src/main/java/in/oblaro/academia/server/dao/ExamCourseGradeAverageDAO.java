/*
 * Declares data access for ExamCourseGradeAverage records keyed by Long. It offers single and bulk
 * lookups by student, program, batch, semester, subject and grade scheme, plus average and report
 * queries that return ExamStudentAverageModel or GradeAverageReportModel rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamCourseGradeAverage;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.GradeAverageReportModel;

import java.util.List;
import java.util.Set;

public interface ExamCourseGradeAverageDAO extends GenericDAO<ExamCourseGradeAverage, Long> {
	
	/**
	 * Takes one value for each of six keys and returns one entity; the overload further down takes
	 * a list per key and returns a list.
	 */
	ExamCourseGradeAverage findByCriteria(Long studentId, Long programId, Long batch, Long semester, Long subjectId, Long gradeSchemeId);

	/**
	 * Takes Sets of section and program ids.
	 */
	List<ExamStudentAverageModel> findAverageByCriteria(Set<Long> sectionids, Set<Long> programids);

	/**
	 * Each filter is a separate argument: lists for admissions, assessment types, books, subject
	 * codes, topic samples, topic categories and assessment categories, plus single Long ids, a
	 * subject code String and an EvaluationLevelEnum level.
	 */
	List<GradeAverageReportModel> findGradeAverageReport(DataListCriteria criteria, List<Long> subjectAdmissionIds, Long week, Long periodId, Long period, Long studentId, List<Long> assessmentType, List<Long> totalMisBook, List<Long> subjectCodeIdList, List<Long> topicSampleIdList, List<Long> topicCategoryIdList, Long readTypeId, Long sessionId, String subjectCode, EvaluationLevelEnum level, List<String> assessmentCategory);

	List<ExamStudentAverageModel> findExportReportGradeAverageByCriteria(Set<Long> promotionSectionMapping, Set<Long> assessmentIds, Long plan, List<Long> subjectCodeIdList);

	List<ExamCourseGradeAverage> findByCriteria(List<Long> studentId, List<Long> programId, List<Long> batch, List<Long> semester, List<Long> subjectId, List<Long> gradeSchemeId);

}
