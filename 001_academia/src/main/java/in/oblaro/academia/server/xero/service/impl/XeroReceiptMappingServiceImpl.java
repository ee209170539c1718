/*
 * Spring service that gives the generic service base class the receipt-mapping DAO, so the
 * inherited generic operations act on XeroReceiptMapping records keyed by Long.
 */
package in.oblaro.academia.server.xero.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.XeroReceiptMapping;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.xero.dao.XeroReceiptMappingDAO;
import in.oblaro.academia.server.xero.service.XeroReceiptMappingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("xeroReceiptMappingService")
public class XeroReceiptMappingServiceImpl extends GenericServiceImpl<XeroReceiptMapping> implements XeroReceiptMappingService{

	
	@Autowired
	private XeroReceiptMappingDAO xeroReceiptMappingDAO;
	
	/**
	 * Returns the autowired DAO field unchanged, which is null until Spring has injected it.
	 */
	@Override
	public GenericDAO<XeroReceiptMapping,Long> getBaseDAO() {
		   
		return xeroReceiptMappingDAO;
	}
}
