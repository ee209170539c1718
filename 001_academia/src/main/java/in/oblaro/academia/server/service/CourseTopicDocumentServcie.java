/*
 * Declares the course topic document service: a criteria-driven list and a count, both scoped by
 * one course topic id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CourseTopicDocument;

import java.util.List;

public interface CourseTopicDocumentServcie extends GenericService<CourseTopicDocument> {
	
	List<CourseTopicDocument> findByCriteria(Long courseTopicId, DataListCriteria dataListCriteria);

	Long count(Long courseTopicId);
	
}
