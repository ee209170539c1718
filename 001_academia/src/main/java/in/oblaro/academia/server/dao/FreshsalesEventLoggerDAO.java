/*
 * Adds no methods, so callers get only the GenericDAO operations, with a Long key.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FreshsalesEventLogger;

public interface FreshsalesEventLoggerDAO extends GenericDAO<FreshsalesEventLogger, Long> {
}
