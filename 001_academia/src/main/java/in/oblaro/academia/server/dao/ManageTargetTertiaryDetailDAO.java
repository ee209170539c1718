/*
 * Declares GenericDAO operations for ManageTargetTertiaryDetails keyed by Long, with no added
 * queries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ManageTargetTertiaryDetails;

public interface ManageTargetTertiaryDetailDAO extends GenericDAO<ManageTargetTertiaryDetails, Long> {

}
