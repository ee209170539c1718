/*
 * Spring service for customer mapping entities. Its only logic of its own is handing the autowired
 * customer mapping DAO to the generic service base through getBaseDAO.
 */
package in.oblaro.academia.server.netsuite.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.NetsuiteCreateCustomerMapping;
import in.oblaro.academia.server.netsuite.dao.NetsuiteCreateCustomerMappingDAO;
import in.oblaro.academia.server.netsuite.service.NetsuiteCreateCustomerMappingService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("netsuiteCreateCustomerMappingService")
public class NetsuiteCreateCustomerMappingServiceImpl extends GenericServiceImpl<NetsuiteCreateCustomerMapping> implements
		NetsuiteCreateCustomerMappingService {

	/**
	 * Spring injects this by type, so exactly one bean implementing this DAO interface must exist;
	 * the repository declared for it fills that role.
	 */
	@Autowired
	private NetsuiteCreateCustomerMappingDAO netsuiteCreateCustomerMappingDAO;

	@Override
	public GenericDAO<NetsuiteCreateCustomerMapping, Long> getBaseDAO() {
		return netsuiteCreateCustomerMappingDAO;
	}

}
