/*
 * Registers a DAO for MoodleUserCourseMapping entities under the name
 * moodleStudentCourseMappingDAO; it adds no queries, and every operation comes from the generic
 * base bound to that entity with Long ids.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.MoodleStudentCourseMappingDAO;
import in.oblaro.academia.server.entity.MoodleUserCourseMapping;

import org.springframework.stereotype.Repository;

/**
 * DAO Impl class for {@link MoodleUserCourseMapping}
 */
@Repository("moodleStudentCourseMappingDAO")
public class MoodleStudentCourseMappingDAOImpl extends GenericDAOImpl<MoodleUserCourseMapping, Long> implements MoodleStudentCourseMappingDAO {
	public MoodleStudentCourseMappingDAOImpl() {
		super(MoodleUserCourseMapping.class);
	}
}
