/*
 * Declares no methods of its own; PlacementJobApplicationLocation access comes from GenericDAO
 * with Long ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PlacementJobApplicationLocation;

public interface PlacementJobApplicationLocationDAO extends GenericDAO<PlacementJobApplicationLocation, Long> {

}
