/*
 * Declares the data-access contract for CourseEquivalence with a Long key. It adds lookups by
 * course id, by equivalent id and by lists of ids, plus a duplicate check and a query for plan and
 * rank data. Results come back as entities, NameValueModel or PeriodBasicModel projections, or
 * plain id lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.CourseEquivalence;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodBasicModel;

import java.util.List;

public interface CourseEquivalentDAO extends GenericDAO<CourseEquivalence, Long> {

	List<CourseEquivalence> findAllCourseEquivalence();

	List<CourseEquivalence> getEquivalenceByCourseId(Long courseId);

	List<CourseEquivalence> getEquivalenceAliasByCourseId(Long courseId);

	/**
	 * Returns a single CourseEquivalence for one equivalent id, where most other lookups here
	 * return lists.
	 */
	CourseEquivalence loadRecord(Long equivalentId);   

	List<WSNameValueModel> findAllCourseAndEquivalence();

	/**
	 * Returns a List<Long> rather than a boolean, so callers judge duplicates from what the list
	 * contains.
	 */
	List<Long> checkDuplicate(Long equivalentCourseId, String mappingCode);

	/**
	 * The customer id is passed in as a String alongside the two Long course ids.
	 */
	List<CourseEquivalence> findIdForChildEquilance(Long parentEquivalenceCourseId, Long childEquivalanceCourseId,
			String currentCustomerId);

	List<PeriodBasicModel> getAliasCourseByEquivalanceCourse(List<Long> equivalanceCourseIds);

	List<Long> getEquivalenceByCourseIds(List<Long> courseIds);

	/**
	 * Returns one NameValueModel for a student id, a list of rank categories and a list of
	 * equivalence course ids.
	 */
	NameValueModel getAllPlanRankDataForEquiCourse(List<String> rankCategory, Long studentId, List<Long> equivalanceCourseIds);

}
