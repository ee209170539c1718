/*
 * Spring service for receipt mapping entities. Its only logic of its own is handing the autowired
 * receipt mapping DAO to the generic service base through getBaseDAO.
 */
package in.oblaro.academia.server.netsuite.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.NetsuiteCreateReceiptMapping;
import in.oblaro.academia.server.netsuite.dao.NetsuiteCreateReceiptMappingDAO;
import in.oblaro.academia.server.netsuite.service.NetsuiteCreateReceiptMappingService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("netsuiteCreateReceiptMappingService")
public class NetsuiteCreateReceiptMappingServiceImpl extends GenericServiceImpl<NetsuiteCreateReceiptMapping>
		implements NetsuiteCreateReceiptMappingService {

	/**
	 * Spring injects this by type, so exactly one bean implementing this DAO interface must exist;
	 * the repository declared for it fills that role.
	 */
	@Autowired
	private NetsuiteCreateReceiptMappingDAO netsuiteCreateReceiptMappingDAO;

	@Override
	public GenericDAO<NetsuiteCreateReceiptMapping, Long> getBaseDAO() {
		return netsuiteCreateReceiptMappingDAO;
	}

}
