/*
 * Declares two PlacementCampusDocument searches that return NameValueModel pairs: one by document
 * group text and id, one by search text and placement id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PlacementCampusDocument;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface PlacementCampusDocumentService extends GenericService<PlacementCampusDocument> {

	List<NameValueModel> findAllPlacementCampusDocument(String documentGroupText, Long documentGroupId);

	List<NameValueModel> findPlacementCampusDocument(String searchText, Long placementId);

}
