/*
 * Exposes RequestHandoverMode entities through the shared generic service. getBaseDAO returns the
 * injected RequestHandoverModeDAO, so the inherited operations run against it, and the class adds
 * no logic of its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.RequestHandoverModeDAO;
import in.oblaro.academia.server.service.RequestHandoverModeService;
import in.oblaro.academia.server.servicerequest.entity.RequestHandoverMode;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("requestHandoverModeService")
public class RequestHandoverModeServiceImpl extends GenericServiceImpl<RequestHandoverMode> implements RequestHandoverModeService {

	/**
	 * Package-visible field, injected by the bean name requestHandoverModeDAO.
	 */
	@Autowired
	@Qualifier("requestHandoverModeDAO")
	RequestHandoverModeDAO requestHandoverModeDAO;
	
	RequestHandoverModeServiceImpl() {
	}
	@Override
	public GenericDAO<RequestHandoverMode, Long> getBaseDAO() {
		return requestHandoverModeDAO;
	}
	

}
