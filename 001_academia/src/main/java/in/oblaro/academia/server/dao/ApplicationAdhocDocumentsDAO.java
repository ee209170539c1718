/*
 * Extends GenericDAO for ad hoc application documents with Long ids, fetched either in bulk for a
 * list of application ids or through criteria for one application.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicationAdhocDocuments;

import java.util.List;

public interface ApplicationAdhocDocumentsDAO extends GenericDAO<ApplicationAdhocDocuments, Long> {

	List<ApplicationAdhocDocuments> findApplicationAdhocDocuments(List<Long> applicationId);

	List<ApplicationAdhocDocuments> findDocumentsByApplicationId(Long applicationId, DataListCriteria dataListCriteria);

}
