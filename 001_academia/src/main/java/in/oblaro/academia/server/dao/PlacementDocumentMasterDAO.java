/*
 * Declares no methods of its own; PlacementDocumentMaster access comes from GenericDAO with Long
 * ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PlacementDocumentMaster;

public interface PlacementDocumentMasterDAO extends GenericDAO<PlacementDocumentMaster, Long> {

}
