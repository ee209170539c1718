/*
 * Binds the fine service request entity to the generic service base class. It does so by returning
 * its DAO, chosen by bean name through the qualifier, as the base DAO. The class declares no
 * operations of its own beyond that accessor.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.FineServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.FineServiceRequest;
import in.oblaro.academia.server.servicerequest.service.FineServiceRequestService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class FineServiceRequestServiceImpl extends GenericServiceImpl<FineServiceRequest>
implements FineServiceRequestService {
	
	@Autowired
	@Qualifier("fineServiceRequestDAO")
	private FineServiceRequestDAO fineServiceRequestDAO;

	@Override
	public GenericDAO<FineServiceRequest, Long> getBaseDAO() {
		return fineServiceRequestDAO;
	}
	

}
