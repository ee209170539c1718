/*
 * Spring service that passes a customer creation request straight to the NetSuite REST client and
 * returns the client's response map unchanged.
 */
package in.oblaro.academia.server.netsuite.service.impl;

import in.oblaro.academia.server.netsuite.model.NetsuiteCreateCustomer;
import in.oblaro.academia.server.netsuite.model.NetsuiteResponse;
import in.oblaro.academia.server.netsuite.rest.NetsuiteRestClient;
import in.oblaro.academia.server.netsuite.service.NetsuiteCreateCustomerService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("netsuiteCreateCustomerService")
public class NetsuiteCreateCustomerServiceImpl implements NetsuiteCreateCustomerService {

	/**
	 * Spring injects this field, and the method below depends on it being set before any call.
	 */
	@Autowired
	public NetsuiteRestClient netsuiteRestClient;

	/**
	 * Runs in a read-write transaction, joining one the caller already holds or starting one if
	 * there is none, though the body only delegates to the REST client.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<String, NetsuiteResponse> createUsersInNetsuite(NetsuiteCreateCustomer newCreateCustomerListToPush) {
		return netsuiteRestClient.createUsersInNetsuite(newCreateCustomerListToPush);
	}

}
