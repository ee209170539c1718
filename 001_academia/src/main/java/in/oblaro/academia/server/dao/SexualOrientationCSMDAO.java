/*
 * Declares data access for SexualOrientationCSM entities with Long keys, adding nothing beyond
 * GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SexualOrientationCSM;

public interface SexualOrientationCSMDAO extends GenericDAO<SexualOrientationCSM, Long> {
}
