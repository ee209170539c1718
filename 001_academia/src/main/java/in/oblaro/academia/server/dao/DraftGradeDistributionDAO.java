/*
 * Declares queries over draft grade distributions, keyed by combinations of academic year,
 * semester, batch, course or course variant, and grade ids. Results are single entities, entity
 * lists, raw map rows, a String or a Long.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.DraftGradeDistribution;

import java.util.List;
import java.util.Map;

public interface DraftGradeDistributionDAO extends GenericDAO<DraftGradeDistribution, Long> {

	DraftGradeDistribution findByCriteria(Long academicYearId, Long examPeriodId, Long batchId, Long courseId, List<Long> gradeIds, Long semesterId, Long programId, Boolean isEP, Long creditCourseId);

	List<DraftGradeDistribution> findByEventIds(List<Long> gradePublishingEvents);

	DraftGradeDistribution findByCourseVariantId(Long creditCourseId, Long semesterId, Long batchId, List<Long> gradeIds, Long academicYearId);

	/**
	 * Returns raw, untyped Map rows, so callers read values by key and nothing checks key names or
	 * value types at compile time.
	 */
	List<Map> findMaxMarksAndByCourseVariant(Long creditCourseId, Long semesterId);

    List<DraftGradeDistribution> findDistributionStatusByEP(Long semesterId, Long batchId, Long courseId, Long staffId, Long academicYearId);

	String draftMinimumPassingGrade(Long creditCourseId, Long semesterId, Long batchId, List<Long> gradeIds);

	/**
	 * Despite the find prefix, returns a single Long rather than entities.
	 */
	Long findByCourseVariantIds(List<Long> creditCourseIds, Long semesterId, Long batchId, Long academicYearId);

}
