/*
 * Declares access to ProgramRelatedCourse records keyed by Long, plus a query that returns the
 * related-course grid rows for one batch id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramRelatedCourse;

import java.util.List;

public interface ProgramRelatedCourseDAO extends GenericDAO<ProgramRelatedCourse, Long>{
	List<ProgramRelatedCourse> loadRelatedCourseGridByBatchId(Long latchId);

}
