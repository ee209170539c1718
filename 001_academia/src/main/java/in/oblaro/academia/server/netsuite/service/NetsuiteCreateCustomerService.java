/*
 * Service contract for pushing one customer request to NetSuite; its implementation forwards the
 * request straight to the REST client.
 */
package in.oblaro.academia.server.netsuite.service;

import in.oblaro.academia.server.netsuite.model.NetsuiteCreateCustomer;
import in.oblaro.academia.server.netsuite.model.NetsuiteResponse;

import java.util.Map;

public interface NetsuiteCreateCustomerService {

	Map<String, NetsuiteResponse> createUsersInNetsuite(NetsuiteCreateCustomer netsuiteCreateCustomer);

}
