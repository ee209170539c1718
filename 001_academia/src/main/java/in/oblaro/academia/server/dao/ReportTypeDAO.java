/*
 * Declares ReportType data access keyed by Long, with only the inherited GenericDAO operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ReportType;

public interface ReportTypeDAO extends GenericDAO<ReportType, Long> {

}
