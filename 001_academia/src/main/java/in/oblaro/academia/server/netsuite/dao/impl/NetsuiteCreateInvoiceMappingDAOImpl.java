/*
 * Spring repository bean implementing the invoice mapping DAO, with every operation inherited from
 * the generic DAO implementation.
 */
package in.oblaro.academia.server.netsuite.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.NetsuiteCreateInvoiceMapping;
import in.oblaro.academia.server.netsuite.dao.NetsuiteCreateInvoiceMappingDAO;

import org.springframework.stereotype.Repository;

@Repository(value = "netsuiteCreateInvoiceMappingDAO")
public class NetsuiteCreateInvoiceMappingDAOImpl extends GenericDAOImpl<NetsuiteCreateInvoiceMapping, Long>
		implements NetsuiteCreateInvoiceMappingDAO {

	/**
	 * The entity class is handed to the generic base explicitly, because type arguments are erased
	 * at runtime.
	 */
	public NetsuiteCreateInvoiceMappingDAOImpl() {
	    super(NetsuiteCreateInvoiceMapping.class);
	}
}
