/*
 * Data access for job error log entities keyed by Long, with only the inherited GenericDAO
 * operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademiaJobErrorLogs;

public interface AcademiaJobErrorLogsDAO extends GenericDAO<AcademiaJobErrorLogs, Long>{
}
