/*
 * Declares two queries for ad hoc application documents: a lookup by a list of document ids and a
 * paged lookup by application id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicationAdhocDocuments;

import java.util.List;

public interface ApplicationAdhocDocumentsService extends GenericService<ApplicationAdhocDocuments> {

	List<ApplicationAdhocDocuments> findApplicationAdhocDocuments(List<Long> ids);

	List<ApplicationAdhocDocuments> findDocumentsByApplicationId(Long applicationId, DataListCriteria dataListCriteria) ;		

}
