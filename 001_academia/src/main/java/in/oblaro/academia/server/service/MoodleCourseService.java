package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.MoodleCourse;

import java.util.List;

/**
 * Declares Moodle course operations over GenericService typed to MoodleCourse. These cover a
 * single lookup by id, a list lookup by a params id, and a save returning a Long.
 */
public interface MoodleCourseService extends GenericService<MoodleCourse> {
    MoodleCourse findMoodleCourseByAcademiaId(Long id);

    List<MoodleCourse> findCourseVariant(Long paramsId);

    Long saveMoodleCourseInfo(MoodleCourse moodleCourse);
}
