/*
 * GenericDAO over ManageAttainment and Long, using only inherited operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ManageAttainment;

public interface ManageAttainmentDAO extends GenericDAO<ManageAttainment, Long>{

}
