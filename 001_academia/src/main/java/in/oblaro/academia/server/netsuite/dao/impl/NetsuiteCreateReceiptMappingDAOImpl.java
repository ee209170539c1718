/*
 * Spring repository bean implementing the receipt mapping DAO, with every operation inherited from
 * the generic DAO implementation.
 */
package in.oblaro.academia.server.netsuite.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.NetsuiteCreateReceiptMapping;
import in.oblaro.academia.server.netsuite.dao.NetsuiteCreateReceiptMappingDAO;

import org.springframework.stereotype.Repository;

@Repository(value = "netsuiteCreateReceiptMappingDAO")
public class NetsuiteCreateReceiptMappingDAOImpl extends GenericDAOImpl<NetsuiteCreateReceiptMapping, Long>
		implements NetsuiteCreateReceiptMappingDAO {

	/**
	 * The entity class is handed to the generic base explicitly, because type arguments are erased
	 * at runtime.
	 */
	public NetsuiteCreateReceiptMappingDAOImpl() {
	    super(NetsuiteCreateReceiptMapping.class);
	}

}
