/*
 * Declares a searchable list of PlacementJobLocationMaster entries, on top of GenericDAO with Long
 * ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PlacementJobLocationMaster;

import java.util.List;

public interface PlacementJobLocationMasterDAO extends GenericDAO<PlacementJobLocationMaster, Long> {

    public List<PlacementJobLocationMaster> findAllLocation(String searchString);
}
