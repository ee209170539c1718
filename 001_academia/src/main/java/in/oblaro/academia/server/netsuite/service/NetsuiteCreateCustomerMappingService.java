/*
 * Service contract for customer mapping entities, using only the inherited generic service
 * operations.
 */
package in.oblaro.academia.server.netsuite.service;

import in.oblaro.academia.server.entity.NetsuiteCreateCustomerMapping;
import in.oblaro.academia.server.service.GenericService;

public interface NetsuiteCreateCustomerMappingService extends GenericService<NetsuiteCreateCustomerMapping> {

}
