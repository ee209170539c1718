/*
 * Spring repository bean for XeroInvoiceMapping rows, with every operation inherited from
 * GenericDAOImpl and none added here.
 */
package in.oblaro.academia.server.xero.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.XeroInvoiceMapping;
import in.oblaro.academia.server.xero.dao.XeroInvoiceMappingDAO;

import org.springframework.stereotype.Repository;

@Repository(value = "xeroInvoiceMappingDAO")
public class XeroInvoiceMappingDAOImpl extends GenericDAOImpl<XeroInvoiceMapping, Long> implements XeroInvoiceMappingDAO {

	public XeroInvoiceMappingDAOImpl() {
		// Hands GenericDAOImpl the entity's class, which the erased type argument cannot supply at
		// runtime.
		super(XeroInvoiceMapping.class);
	}

}
