/*
 * Declares ResourceAcademyLocationCourse data access keyed by Long, with one list lookup that
 * takes a resourceAcademyLocationId.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ResourceAcademyLocationCourse;

import java.util.List;

public interface ResourceAcademyLocationCourseDAO extends GenericDAO<ResourceAcademyLocationCourse, Long> {

	List<ResourceAcademyLocationCourse> findByResourceId(Long resourceAcademyLocationId);

}
