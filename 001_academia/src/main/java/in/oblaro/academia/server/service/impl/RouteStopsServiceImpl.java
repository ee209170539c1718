/*
 * A thin service over the route stops DAO: each query method opens or joins a read-only
 * transaction and returns the DAO's result unchanged. The route service relies on findByCriteria
 * to count a route's stops.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.RouteStopsDAO;
import in.oblaro.academia.server.entity.RouteStops;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.RouteStopsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("routeStopsService")
public class RouteStopsServiceImpl extends GenericServiceImpl<RouteStops> implements RouteStopsService {
	
	@Autowired
	@Qualifier("routeStopsDAO")
	private RouteStopsDAO routeStopsDAO;
	
	RouteStopsServiceImpl() {
		
	}

	/**
	 * Supplies the injected route stops DAO to the generic base service.
	 */
	@Override
	public GenericDAO<RouteStops, Long> getBaseDAO() {
		return this.routeStopsDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<RouteStops> findByCriteria(Long routeId, DataListCriteria dataListCriteria) {
		// A null criteria argument goes straight through; the route service calls it that way to
		// get every stop of a route.
		return routeStopsDAO.findByCriteria(routeId, dataListCriteria);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllRouteStops(String routeStopsName, List<Long> academyLocationIds) {
		return routeStopsDAO.findAllRouteStops(routeStopsName, academyLocationIds);
	}

}
