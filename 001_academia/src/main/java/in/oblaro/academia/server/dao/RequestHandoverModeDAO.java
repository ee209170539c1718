/*
 * Declares RequestHandoverMode data access keyed by Long, with only the inherited GenericDAO
 * operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.servicerequest.entity.RequestHandoverMode;

public interface RequestHandoverModeDAO extends GenericDAO<RequestHandoverMode, Long> {

}
