/*
 * Spring repository bean implementing the customer mapping DAO, with every operation inherited
 * from the generic DAO implementation.
 */
package in.oblaro.academia.server.netsuite.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.NetsuiteCreateCustomerMapping;
import in.oblaro.academia.server.netsuite.dao.NetsuiteCreateCustomerMappingDAO;

import org.springframework.stereotype.Repository;

@Repository(value = "netsuiteCreateCustomerMappingDAO")
public class NetsuiteCreateCustomerMappingDAOImpl extends GenericDAOImpl<NetsuiteCreateCustomerMapping, Long> implements
		NetsuiteCreateCustomerMappingDAO {

	/**
	 * The entity class is handed to the generic base explicitly, because generic type arguments
	 * are erased at runtime.
	 */
	public NetsuiteCreateCustomerMappingDAOImpl() {
	    super(NetsuiteCreateCustomerMapping.class);
	}

}
