/*
 * Persistence contract for StudentHeroEventLogger keyed by Long, built on GenericIDGenDAO instead
 * of GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentHeroEventLogger;

public interface StudentHeroEventLoggerDAO extends GenericIDGenDAO<StudentHeroEventLogger, Long> {

}
