/*
 * Spring service that provides the user-mapping DAO to the generic service base class, so
 * inherited operations work on XeroUserMapping records with Long keys.
 */
package in.oblaro.academia.server.xero.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.XeroUserMapping;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.xero.dao.XeroUserMappingDAO;
import in.oblaro.academia.server.xero.service.XeroUserMappingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("xeroUserMappingService")
public class XeroUserMappingServiceImpl extends GenericServiceImpl<XeroUserMapping> implements XeroUserMappingService{
	
	
	@Autowired
	private XeroUserMappingDAO xeroUserMappingDAO;
	
	/**
	 * Returns the injected DAO directly; it is null until Spring has wired this bean.
	 */
	@Override
	public GenericDAO<XeroUserMapping,Long> getBaseDAO() {
		   
		return xeroUserMappingDAO;
	}

}
