/*
 * Declares AgeingBracket persistence keyed by Long, adding nothing beyond GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AgeingBracket;

public interface AgeingBracketDAO extends GenericDAO<AgeingBracket, Long> {

}
