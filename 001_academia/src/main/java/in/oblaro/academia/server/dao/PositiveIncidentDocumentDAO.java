/*
 * Declares IncidentDocument queries for this DAO: documents of one incident paged by
 * DataListCriteria, and a single document by reward id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.IncidentDocument;

import java.util.List;

public interface PositiveIncidentDocumentDAO extends GenericDAO<IncidentDocument, Long> {

    public List<IncidentDocument> findDocumentByIncidentId(Long incidentId, DataListCriteria dataListCriteria);
    /**
     * The parameter is a reward id, not an incident id, and the method returns one document.
     */
    public IncidentDocument findPositiveIncidentDocument(Long rewardId);
}
