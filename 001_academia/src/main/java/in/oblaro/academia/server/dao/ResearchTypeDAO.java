/*
 * Declares ResearchType data access keyed by Long, with only the inherited GenericDAO operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ResearchType;

public interface ResearchTypeDAO extends GenericDAO<ResearchType, Long> {

}
