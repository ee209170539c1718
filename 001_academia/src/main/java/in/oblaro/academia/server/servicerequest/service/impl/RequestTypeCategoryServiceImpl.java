/*
 * Spring service for request type categories. The only custom query filters by service request
 * group, category, request type and academy location, all in the DAO. getBaseDAO exposes the same
 * DAO to the generic base for ordinary persistence. RequestTypeServiceImpl calls
 * findByGroupAndCategory with null for the request type and location.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.enumeration.ServiceRequestTypesEnum;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.RequestTypeCategoryDAO;
import in.oblaro.academia.server.servicerequest.entity.RequestTypeCategory;
import in.oblaro.academia.server.servicerequest.service.RequestTypeCategoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * RequestTypeCategoryServiceImpl
 *
 */
@Service("requestTypeCategoryService")
public class RequestTypeCategoryServiceImpl extends GenericServiceImpl<RequestTypeCategory> implements RequestTypeCategoryService {

	/**
	 * Injected by type. It serves both the custom query and, through getBaseDAO, the inherited
	 * generic operations.
	 */
	@Autowired
	private RequestTypeCategoryDAO requestTypeCategoryDAO;

	/**
	 * Package-private constructor used by Spring. It only calls the base no-argument constructor.
	 */
	RequestTypeCategoryServiceImpl() {
		super();
	}

	/**
	 * All four filters go to the DAO unchanged, and the DAO decides how a null filter is handled.
	 * RequestTypeServiceImpl passes null for the request type and the location id.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<RequestTypeCategory> findByGroupAndCategory(ServiceRequestGroup serviceRequestGroup, ServiceRequestCategory serviceRequestCategory, ServiceRequestTypesEnum category, Long academyLocationId) {
		return requestTypeCategoryDAO.findByGroupAndCategory(serviceRequestGroup, serviceRequestCategory, category, academyLocationId);
	}

	@Override
	public GenericDAO<RequestTypeCategory, Long> getBaseDAO() {
		return this.requestTypeCategoryDAO;
	}
}
