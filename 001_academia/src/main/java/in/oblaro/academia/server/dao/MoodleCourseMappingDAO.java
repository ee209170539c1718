/*
 * Data-access contract for MoodleCourseMapping keyed by Long, adding a list lookup for one
 * academia student id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.MoodleCourseMapping;

import java.util.List;

public interface MoodleCourseMappingDAO extends GenericDAO<MoodleCourseMapping, Long>{
	public List<MoodleCourseMapping> findExistingAcademiaStudent(Long academiaStudentId);
}
