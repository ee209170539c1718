/*
 * Provides read-only route location lookups by academy locations, code and name, each passed
 * straight to RouteLocationDAO inside a transaction that joins any existing one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.RouteLocationDAO;
import in.oblaro.academia.server.entity.RouteLocation;
import in.oblaro.academia.server.service.RouteLocationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The implementation of {@link RouteLocationService}
 */
@Service("routeLocationService")
public class RouteLocationServiceImpl extends GenericServiceImpl<RouteLocation> implements RouteLocationService {

	/**
	 * The {@link RouteLocationDAO} object injected by Spring IOC container. 
	 */
	@Autowired
	@Qualifier("routeLocationDAO")
	private RouteLocationDAO routeLocationDAO;

	/**
	 * The default constructor.
	 */
	RouteLocationServiceImpl() {
		// Default constructor.
	}

	/**
	 * Exposes routeLocationDAO to the generic base class as its base DAO.
	 */
	@Override
	public GenericDAO<RouteLocation, Long> getBaseDAO() {
		return this.routeLocationDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<RouteLocation> findAllRouteLocationByAL(final List<Long> academyLocationIds,
			final DataListCriteria dataListCriteria) {
		// Paging and sorting, if any, come from dataListCriteria, which is handed to the DAO
		// unchanged along with the location ids.
		return this.routeLocationDAO.findAllRouteLocationByAL(academyLocationIds, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RouteLocation findByCode(final String locationCode) {
		// Returns a single route location matched on its code, as the DAO resolves it.
		return this.routeLocationDAO.findByCode(locationCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RouteLocation findByName(String locationName) {
		return this.routeLocationDAO.findByName(locationName);
	}

}
