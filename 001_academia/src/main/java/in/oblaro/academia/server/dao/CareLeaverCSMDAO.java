/*
 * Data access for CareLeaverCSM entities keyed by Long, with only the inherited GenericDAO
 * operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CareLeaverCSM;

public interface CareLeaverCSMDAO extends GenericDAO<CareLeaverCSM, Long> {
}
