/*
 * Data-access contract for customer mapping entities keyed by Long, using only the inherited
 * generic operations.
 */
package in.oblaro.academia.server.netsuite.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.NetsuiteCreateCustomerMapping;

public interface NetsuiteCreateCustomerMappingDAO extends GenericDAO<NetsuiteCreateCustomerMapping, Long> {

}
