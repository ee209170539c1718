/*
 * Adds no queries of its own: it gives GenericDAOImpl the FineServiceRequest entity class and
 * registers as the fineServiceRequestDAO repository bean.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.FineServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.FineServiceRequest;

import org.springframework.stereotype.Repository;

@Repository("fineServiceRequestDAO")
public class FineServiceRequestDAOImpl extends GenericDAOImpl<FineServiceRequest, Long> implements FineServiceRequestDAO {

	public FineServiceRequestDAOImpl() {
		super(FineServiceRequest.class);
	}

}
