/*
 * Exposes health-check results as LinkedHashMaps, so callers iterate the Long-to-String entries in
 * insertion order.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.DBHealthCheckModel;

import java.util.LinkedHashMap;

public interface DbHealthCheckDAO extends GenericDAO<DBHealthCheckModel, Long> {

	LinkedHashMap<Long,String> checkAndReport();

	LinkedHashMap<Long, String> getAllIdandDesciption();
}
