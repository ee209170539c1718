/*
 * Spring service that hands the credit-note mapping DAO to the generic service base class, so the
 * inherited generic operations act on XeroCreditNoteMapping records keyed by Long.
 */
package in.oblaro.academia.server.xero.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.XeroCreditNoteMapping;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.xero.dao.XeroCreditNoteMappingDAO;
import in.oblaro.academia.server.xero.service.XeroCreditNoteMappingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("xeroCreditNoteMappingService")
public class XeroCreditNoteMappingServiceImpl extends GenericServiceImpl<XeroCreditNoteMapping> implements XeroCreditNoteMappingService{

	
	@Autowired
	private XeroCreditNoteMappingDAO xeroCreditNoteMappingDAO;
	
	/**
	 * Returns the injected DAO field as is, so it is null until Spring has wired this bean.
	 */
	@Override
	public GenericDAO<XeroCreditNoteMapping,Long> getBaseDAO() {
		   
		return xeroCreditNoteMappingDAO;
	}
}
