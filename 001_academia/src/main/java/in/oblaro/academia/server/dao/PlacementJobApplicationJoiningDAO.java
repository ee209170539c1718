/*
 * Declares no methods of its own; PlacementJobApplicationJoining access comes from GenericDAO with
 * Long ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PlacementJobApplicationJoining;

public interface PlacementJobApplicationJoiningDAO extends GenericDAO<PlacementJobApplicationJoining, Long> {

}
