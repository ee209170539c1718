/*
 * Adds nothing to GenericDAO for CurrentActivity entities keyed by Long.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CurrentActivity;

public interface CurrentActivityDAO extends GenericDAO<CurrentActivity, Long> {

}
