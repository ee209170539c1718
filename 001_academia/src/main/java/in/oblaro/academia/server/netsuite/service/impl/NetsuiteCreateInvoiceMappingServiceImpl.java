/*
 * Spring service for invoice mapping entities. Its only logic of its own is handing the autowired
 * invoice mapping DAO to the generic service base through getBaseDAO.
 */
package in.oblaro.academia.server.netsuite.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.NetsuiteCreateInvoiceMapping;
import in.oblaro.academia.server.netsuite.dao.NetsuiteCreateInvoiceMappingDAO;
import in.oblaro.academia.server.netsuite.service.NetsuiteCreateInvoiceMappingService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("netsuiteCreateInvoiceMappingService")
public class NetsuiteCreateInvoiceMappingServiceImpl extends GenericServiceImpl<NetsuiteCreateInvoiceMapping>
		implements NetsuiteCreateInvoiceMappingService {

	/**
	 * Spring injects this by type, so exactly one bean implementing this DAO interface must exist;
	 * the repository declared for it fills that role.
	 */
	@Autowired
	private NetsuiteCreateInvoiceMappingDAO netsuiteCreateInvoiceMappingDAO;

	@Override
	public GenericDAO<NetsuiteCreateInvoiceMapping, Long> getBaseDAO() {
		return netsuiteCreateInvoiceMappingDAO;
	}

}
