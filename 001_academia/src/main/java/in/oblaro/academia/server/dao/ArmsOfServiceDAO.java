/*
 * Adds no methods; ArmsOfService records use only inherited GenericDAO operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ArmsOfService;

public interface ArmsOfServiceDAO extends GenericDAO<ArmsOfService, Long> {

}
