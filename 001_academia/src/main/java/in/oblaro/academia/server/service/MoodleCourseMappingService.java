package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.MoodleCourseMapping;

import java.util.List;

/**
 * Declares Moodle course mapping operations over GenericService typed to MoodleCourseMapping: a
 * lookup by academia id, a save returning a Long, and an update returning the mapping.
 */
public interface MoodleCourseMappingService extends GenericService<MoodleCourseMapping> {
    List<MoodleCourseMapping> findExistingAcademiaStudent(Long academiaId);


    Long saveMoodleCourseMappingInfo(MoodleCourseMapping moodleInfo);

    MoodleCourseMapping updateCourseMapping(MoodleCourseMapping mappingTransaction);
}
