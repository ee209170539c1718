/*
 * Declares a GenericDAO for CourseReadingUploadDocument with a criteria-based list and a Long
 * count, both taking a courseReadingId.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CourseReadingUploadDocument;

import java.util.List;

public interface CourseReadingUploadDocumentDAO extends GenericDAO<CourseReadingUploadDocument, Long> {

	/**
	 * courseReadingId comes before the DataListCriteria here, the reverse of the order
	 * CourseReadDistributionDAO uses for its findByCriteria.
	 */
	public List<CourseReadingUploadDocument> findByCriteria(Long courseReadingId, DataListCriteria dataListCriteria);
	
	public Long count(Long courseReadingId);
	
}
