/*
 * Extends GenericService for CourseDocument with a per-course lookup that also takes a
 * DataListCriteria, plus a Long count for the same course id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CourseDocument;

import java.util.List;

public interface CourseDocumentService extends GenericService<CourseDocument> {


	List<CourseDocument> findByCriteria(Long courseId, DataListCriteria searchCriteria);

	Long count(Long courseId);
}
