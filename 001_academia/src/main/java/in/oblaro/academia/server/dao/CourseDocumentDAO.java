/*
 * Declares the data-access contract for CourseDocument, adding a criteria-driven list and a count,
 * both scoped by an institution id, plus per-course counts.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CourseDocument;

import java.util.List;
import java.util.Map;

public interface CourseDocumentDAO extends GenericDAO<CourseDocument, Long> {

	List<CourseDocument> findByCriteria(Long institutionId, DataListCriteria criteria);

	/**
	 * Returns a Long count for the same institution scope as findByCriteria.
	 */
	Long count(Long institutionId);

	List<Map> findCourseDocumentCountByCourseIds(List<Long> courseIds);

}
