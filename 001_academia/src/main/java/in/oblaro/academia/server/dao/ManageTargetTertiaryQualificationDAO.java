/*
 * Declares GenericDAO operations for ManageTargetTertiaryQualificationDetails keyed by Long,
 * adding no queries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ManageTargetTertiaryQualificationDetails;

public interface ManageTargetTertiaryQualificationDAO extends GenericDAO<ManageTargetTertiaryQualificationDetails, Long> {

}
