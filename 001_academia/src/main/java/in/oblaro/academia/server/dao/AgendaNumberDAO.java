/*
 * Declares AgendaNumber persistence keyed by Long, adding nothing beyond GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AgendaNumber;

public interface AgendaNumberDAO extends GenericDAO<AgendaNumber, Long> {

}
