/*
 * Declares data access for ExamCourseResourceMapping records keyed by Long, with one lookup that
 * takes an entity as its key.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExamCourseResourceMapping;

public interface ExamCourseResourceMappingDAO  extends GenericDAO<ExamCourseResourceMapping, Long> {

	ExamCourseResourceMapping findByFieldNames(ExamCourseResourceMapping entity);

}
