package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.MoodleUserCourseMapping;

/**
 * Declares no members of its own; it only types GenericService to MoodleUserCourseMapping.
 */
public interface MoodleStudentCourseMappingService extends GenericService<MoodleUserCourseMapping> {

}
