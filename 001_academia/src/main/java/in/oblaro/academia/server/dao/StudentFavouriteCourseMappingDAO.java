/*
 * Persistence contract for StudentFavouriteCourseMapping rows keyed by Long, extending GenericDAO
 * with one id lookup and two aggregate reads.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentFavouriteCourseMapping;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface StudentFavouriteCourseMappingDAO extends GenericDAO<StudentFavouriteCourseMapping, Long> {
	Long getFavouriteCourseMapping(Long academicStructureId, Long studentId);

	List<NameValueModel> getEnrollCount();

	/**
	 * Rows come back as raw, untyped Maps, so callers must know the keys.
	 */
	List<Map> getStudentFavouriteCourses(Set<Long> privateIds, Long academyId);
}
