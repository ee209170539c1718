/*
 * Declares the persistence contract for HostelAgeRestrictionType entities keyed by Long, with no
 * extra queries.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.HostelAgeRestrictionType;

public interface HostelAgeRestrictionTypeDAO extends GenericDAO<HostelAgeRestrictionType, Long> {

}
