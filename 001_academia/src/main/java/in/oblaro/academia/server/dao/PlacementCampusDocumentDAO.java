/*
 * Declares PlacementCampusDocument queries: a searchable name-value list and every document for
 * one campus id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PlacementCampusDocument;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface PlacementCampusDocumentDAO extends GenericDAO<PlacementCampusDocument, Long> {

    /**
     * Takes both a search string and a document id as filters.
     */
    public List<NameValueModel> findAllPlacementCampusDocument(String searchString, Long placementCampusDocumentId);

    public List<PlacementCampusDocument> findAllByCampusId(Long placementCampusId);

}
