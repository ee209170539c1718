/*
 * Declares equivalence lookups over GenericService for CourseEquivalence, returning entities, id
 * lists or a map from a course id to a list of ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseEquivalence;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface CourseEquivalentService extends GenericService<CourseEquivalence> {

	List<CourseEquivalence> findAllCourseEquivalence();

	List<CourseEquivalence> getEquivalenceByCourseId(Long courseId);

	CourseEquivalence loadRecord(Long id);

	/**
	 * Returns Map<Long, List<Long>>. Map keys are unique, so each course id appears once, with all
	 * of its ids gathered in one list.
	 */
	Map<Long, List<Long>> findAllCourseAndEquivalence();

	public List<Long> checkDuplicate(Long programId, String equivalentPositiveId);
	
	List<CourseEquivalence> findIdForChildEquilance(Long parentId,Long courseId,String code);

    List<Long> getEquivalenceByCourseIds(List<Long> courseId);
	/**
	 * Takes a list of plan rank Strings, a course id and a list of equivalent course ids, and
	 * returns a single NameValueModel.
	 */
	NameValueModel getAllPlanRankDataForEquiCourse(List<String> planRankList,Long courseId, List<Long> equivalentCourseIdList);
}
