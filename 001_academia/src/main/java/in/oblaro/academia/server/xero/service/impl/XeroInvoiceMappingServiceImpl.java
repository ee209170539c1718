/*
 * Spring service that supplies the invoice-mapping DAO to the generic service base class, so its
 * inherited operations work on XeroInvoiceMapping records with Long keys.
 */
package in.oblaro.academia.server.xero.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.XeroInvoiceMapping;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.xero.dao.XeroInvoiceMappingDAO;
import in.oblaro.academia.server.xero.service.XeroInvoiceMappingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("xeroInvoiceMappingService")
public class XeroInvoiceMappingServiceImpl extends GenericServiceImpl<XeroInvoiceMapping> implements XeroInvoiceMappingService{

	
	@Autowired
	private XeroInvoiceMappingDAO xeroInvoiceMappingDAO;
	
	/**
	 * Returns the autowired DAO field directly; it stays null until Spring injection has run.
	 */
	@Override
	public GenericDAO<XeroInvoiceMapping,Long> getBaseDAO() {
		   
		return xeroInvoiceMappingDAO;
	}
	
}
