/*
 * Declares a document lookup for incidents, built on GenericService typed to IncidentDocument.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.IncidentDocument;

import java.util.List;

public interface PositiveIncidentDocumentService extends GenericService<IncidentDocument> {

	/**
	 * The incident id comes before the criteria, which is the reverse of the order used in most of
	 * these services.
	 */
	public List<IncidentDocument> findDocumentByIncidentId(Long incidentId, DataListCriteria criteria);

}
