/*
 * Declares data access for TermTimeAccomodationTypeCSM entities keyed by Long, adding no methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.TermTimeAccomodationTypeCSM;

public interface TermTimeAccomodationTypeCSMDAO extends GenericDAO<TermTimeAccomodationTypeCSM, Long> {

}
