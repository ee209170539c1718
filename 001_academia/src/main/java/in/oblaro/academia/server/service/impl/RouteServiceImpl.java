/*
 * Serves route lookups by passing queries to the route DAO. For the criteria search, it also asks
 * the route stops service for each route's stops, so each returned route carries its stop count.
 * The responsible-person lookup rebuilds the DAO's rows as name-value models that hold only a
 * value. All three transactional methods use REQUIRED propagation, so they join a caller's
 * transaction when one is open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.RouteDAO;
import in.oblaro.academia.server.entity.Route;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.RouteService;
import in.oblaro.academia.server.service.RouteStopsService;
import in.oblaro.academia.server.util.DateParam;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("routeService")
public class RouteServiceImpl extends GenericServiceImpl<Route> implements RouteService {
	
	/**
	 * Chosen by bean name, so the route DAO bean is the one wired in.
	 */
	@Autowired
	@Qualifier("routeDAO")
	private RouteDAO routeDAO;
	
	/**
	 * Used only to count stops per route in findByCriteria.
	 */
	@Autowired
	private RouteStopsService routeStopsService;
	
	RouteServiceImpl() {
		
	}

	/**
	 * Hands the injected route DAO to the generic base service as its DAO.
	 */
	@Override
	public GenericDAO<Route, Long> getBaseDAO() {
		return this.routeDAO;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<Route> findByCriteria(String roundTrip, String vehicleNumber,
			String routeName,Long startLocation, Long endLocation, Long stops,
			String routeResponsiblePerson, Double routeDistanceGreater,
			Double routeDistanceSmaller, String serviceResponsiblePerson,
			Long serviceFeePlanId, DateParam periodFromDate,
			DateParam periodTillDate, DataListCriteria dataListCriteria,
			Long academyLocationId,Boolean status) {
		// A fresh list in DAO order; each route is the DAO's own instance, with its stop count set
		// in place.
		List<Route> returnList = new ArrayList<Route>();
		List<Route> routes = routeDAO.findByCriteria(roundTrip, vehicleNumber,
				routeName,startLocation, endLocation, stops, routeResponsiblePerson,
				routeDistanceGreater, routeDistanceSmaller,
				serviceResponsiblePerson, serviceFeePlanId, periodFromDate,
				periodTillDate, dataListCriteria, academyLocationId,status);
		for (Route route : routes) {
			// Runs one stops query per route with no paging criteria, so the size is the full stop
			// count; e.g. routes with 4, 0 and 2 stops get noOfStops 4, 0 and 2. The nested call
			// joins this transaction.
			Integer noOfStops = routeStopsService.findByCriteria(route.getId(), null).size();
			route.setNoOfStops(noOfStops);
			returnList.add(route);
		}
		return returnList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllRoute(String routeName, List<Long> academyLocationIds) {
		return routeDAO.findAllRoute(routeName, academyLocationIds);
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllResponsiblePerson(String responsiblePersonName, Long academyLocationId) {
		List<NameValueModel> returnList = new ArrayList<NameValueModel>();
		List<NameValueModel> responsiblePersons = this.routeDAO.findAllResponsiblePerson(responsiblePersonName, academyLocationId);
		for (NameValueModel nameValueModel : responsiblePersons) {
			NameValueModel nModel = new NameValueModel();
			// Keeps value when only value is set, code when only code is set, and value otherwise.
			// So a row with both keeps its value, and a row with neither yields a null value; e.g.
			// code "R12" with a null value gives value "R12".
			if (nameValueModel.getValue() != null && nameValueModel.getCode() == null ) {
				nModel.setValue(nameValueModel.getValue());
			} else if (nameValueModel.getCode() != null && nameValueModel.getValue() == null) {
				nModel.setValue(nameValueModel.getCode());
			} else {
				nModel.setValue(nameValueModel.getValue());
			}
			returnList.add(nModel);
		}
		return returnList;
	}

}
