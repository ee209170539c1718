/*
 * Data-access contract for MoodleCourse keyed by Long: a single-result lookup by academia id and a
 * list lookup by course id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.MoodleCourse;

import java.util.List;

public interface MoodleCourseDAO extends GenericDAO<MoodleCourse, Long>{
	public MoodleCourse findMoodleCourseByAcademiaId(Long academiaId);
	public List<MoodleCourse> findCourseVariant(Long courseId);
}
