/*
 * Serves the REST endpoints under /route, each gated on the COREERP authority, for creating,
 * reading, updating, deleting and searching transport routes. A route's start and end are also
 * stored as two RouteStops rows, typed START and END. Create writes both stops right after the
 * route, and update rewrites them from the route's start location, end location and distance, so
 * the two stay in step. Delete removes the stops and then the route, but only when
 * TransServiceRouteService reports no services using it. Search endpoints map Route entities to
 * WSRoute with Dozer and fill in the academy location name on each result.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RouteStopTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSRoute;
import in.oblaro.academia.server.entity.Route;
import in.oblaro.academia.server.entity.RouteStops;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.RouteService;
import in.oblaro.academia.server.service.RouteStopsService;
import in.oblaro.academia.server.service.TransServiceRouteService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/route")
public class RouteResource {

	@Autowired
	private RouteService routeService;

	/**
	 * Holds the START and END stop rows that mirror each route's endpoints and distance.
	 */
	@Autowired
	private RouteStopsService routeStopsService;

	/**
	 * Consulted by delete to check whether any service still uses a route.
	 */
	@Autowired
	private TransServiceRouteService transServiceRouteService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSRoute wsRoute) throws ValidationException {
		// The mapped route has no id yet. The id returned by routeService.create is set on it so
		// that both stop rows reference the saved route.
		Route route = mapper.map(wsRoute, Route.class);

		Long routeId = routeService.create(route);
		// START stop: the route's start location, first in onward order, at distance 0.0.
		RouteStops routeStops = new RouteStops();
		route.setId(routeId);
		routeStops.setRoute(route);
		routeStops.setRouteLocation(route.getStartLocation());
		routeStops.setDistanceOnward(0.0);
		routeStops.setRouteStopType(RouteStopTypeEnum.START.toValue());
		routeStops.setStopSeqOnward(1);
		routeStops.setWhetherActive(true);
		routeStopsService.create(routeStops);

		// END stop: second in onward order, placed at the route's full distance. For example, a
		// route of distance 12.5 yields stops at 0.0 and 12.5.
		routeStops = new RouteStops();
		route.setId(routeId);
		routeStops.setRoute(route);
		routeStops.setRouteLocation(route.getEndLocation());
		routeStops.setDistanceOnward(route.getDistance());
		routeStops.setRouteStopType(RouteStopTypeEnum.END.toValue());
		routeStops.setStopSeqOnward(2);
		routeStops.setWhetherActive(true);
		routeStopsService.create(routeStops);

		return routeId;
	}

	@GET
	@Path("/findById")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSRoute findById(@QueryParam("id") Long id) throws ValidationException {
		Route route = routeService.findById(id);
		WSRoute wsRoute = mapper.map(route, WSRoute.class);
		// userTypeId is filled only when a responsible person is set, taken from that person's
		// user group id.
		if (route.getResponsiblePerson() != null) {
			wsRoute.setUserTypeId(route.getResponsiblePerson().getUserGroup().getId());
		}
		// The academy location's display value is set to the entity's location name, just as the
		// search endpoints do for each result.
		wsRoute.getAcademyLocation().setValue(route.getAcademyLocation().getAcademyLocationName());
		return wsRoute;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean update(WSRoute wsRoute) throws ValidationException {
		Route route = mapper.map(wsRoute, Route.class);
		// Existing stops are loaded by route id and matched on stop type, ignoring case. The START
		// stop gets the new start location, and the END stop gets the new end location and
		// distance. Stops of any other type are left as they are. The stops are updated before the
		// route itself.
		List<RouteStops> routeStopsList = routeStopsService.findByCriteria(route.getId(), null);
		for (RouteStops routeStops : routeStopsList) {
			if (routeStops.getRouteStopType().equalsIgnoreCase(RouteStopTypeEnum.START.toValue())) {
				RouteStops routeStopsForUpdate = routeStops;
				routeStopsForUpdate.setRouteLocation(route.getStartLocation());
				routeStopsService.update(routeStopsForUpdate);
			}
			if (routeStops.getRouteStopType().equalsIgnoreCase(RouteStopTypeEnum.END.toValue())) {
				RouteStops routeStopsForUpdate = routeStops;
				routeStopsForUpdate.setRouteLocation(route.getEndLocation());
				routeStopsForUpdate.setDistanceOnward(route.getDistance());
				routeStopsService.update(routeStopsForUpdate);
			}
		}
		// The result is true when the service returns a route and false when it returns null.
		route = routeService.update(route);
		if (route != null) {
			return true;
		}
		return false;
	}

	@DELETE
	@Path("/delete")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		try {
			// The route may be deleted only when no service refers to it; a null list is treated
			// the same as an empty one.
			List<NameValueModel> list = transServiceRouteService.findAllServiceNameByRouteId(null, id);
			if (list == null || list.isEmpty()) {
				// Stops are deleted before the route that they reference.
				routeStopsService.deleteAllInstance(routeStopsService.findByCriteria(id, null));
				routeService.delete(id);
			} else {
				// 0 tells the client that the route is in use and nothing was deleted.
				return 0l;
			}
		} catch (Exception e) {
			// Any failure in the lookup or the deletes becomes this exception with
			// VALIDATION_EXCEPTION, so the client never sees the underlying cause.
			throw new AcademiaApplicationException("Route can not be delete.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return id;
	}

	@GET
	@Path("/findByCriteria")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSRoute> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("vehicleNumber") String vehicleNumber,
			@QueryParam("routeName") String routeName, @QueryParam("startLocation") Long startLocation,
			@QueryParam("endLocation") Long endLocation, @QueryParam("stops") Long stops,
			@QueryParam("roundTrip") String roundTrip,
			@QueryParam("routeResponsiblePerson") String routeResponsiblePerson,
			@QueryParam("routeDistanceGreater") Double routeDistanceGreater,
			@QueryParam("routeDistanceSmaller") Double routeDistanceSmaller,
			@QueryParam("serviceResponsiblePerson") String serviceResponsiblePerson,
			@QueryParam("serviceFeePlanId") Long serviceFeePlanId,
			@QueryParam("periodFromDate") DateParam periodFromDate,
			@QueryParam("periodTillDate") DateParam periodTillDate,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("status") Boolean status)
			throws ValidationException {
		// A missing page defaults to the first page so that the criteria and GridData always get a
		// page number.
		if (page == null) {
			page = 1l;
		}

		// ResourceUtils builds the sort and paging criteria for the first query only.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Route> routes = routeService.findByCriteria(roundTrip, vehicleNumber, routeName, startLocation,
				endLocation, stops, routeResponsiblePerson, routeDistanceGreater, routeDistanceSmaller,
				serviceResponsiblePerson, serviceFeePlanId, periodFromDate, periodTillDate, dataListCriteria,
				academyLocationId, status);
		List<WSRoute> wsRoutes = new ArrayList<>(routes.size());
		for (Route route : routes) {
			WSRoute wsRoute = mapper.map(route, WSRoute.class);
			wsRoute.getAcademyLocation().setValue(route.getAcademyLocation().getAcademyLocationName());
			wsRoutes.add(wsRoute);
		}
		// The same filters are run again with null criteria purely to count all matches. For
		// instance, with 45 matching routes in all, totalCount is 45 whatever page and limit are.
		Long totalCount = (long) routeService.findByCriteria(roundTrip, vehicleNumber, routeName, startLocation,
				endLocation, stops, routeResponsiblePerson, routeDistanceGreater, routeDistanceSmaller,
				serviceResponsiblePerson, serviceFeePlanId, periodFromDate, periodTillDate, null, academyLocationId,
				status).size();
		return new GridData<>(page, totalCount, wsRoutes, limit);

	}

	@GET
	@Path("/findAllRoute")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllRoute(@QueryParam(value = "routeName") String routeName,
			@QueryParam(value = "academyLocationIds") String academyLocationIds) {
		// Unlike the route location endpoints, no ids here means an empty list, not the logged-in
		// academy location.
		List<Long> academyLocationIdList = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<NameValueModel> routes = routeService.findAllRoute(routeName, academyLocationIdList);
		List<WSNameValue> wsRoutes = new ArrayList<>(routes.size());
		for (NameValueModel route : routes) {
			wsRoutes.add(mapper.map(route, WSNameValue.class));
		}
		return wsRoutes;
	}

	@GET
	@Path("/findAllResponsiblePerson")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllResponsiblePerson(
			@QueryParam(value = "responsiblePersonName") String responsiblePersonName,
			@QueryParam(value = "academyLocationId") Long academyLocationId) {
		// Each name/value pair from the service is mapped straight to WSNameValue, keeping the
		// service's order.
		List<NameValueModel> responsiblePersons = routeService.findAllResponsiblePerson(responsiblePersonName,
				academyLocationId);
		List<WSNameValue> wsResponsiblePersons = new ArrayList<WSNameValue>(responsiblePersons.size());
		for (NameValueModel responsiblePerson : responsiblePersons) {
			wsResponsiblePersons.add(mapper.map(responsiblePerson, WSNameValue.class));
		}
		return wsResponsiblePersons;
	}

	@GET
	@Path("/findRouteInfo")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSRoute> findRouteInfo(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("vehicleNumber") String vehicleNumber,
			@QueryParam("routeName") String routeName, @QueryParam("startLocation") Long startLocation,
			@QueryParam("endLocation") Long endLocation, @QueryParam("stops") Long stops,
			@QueryParam("roundTrip") String roundTrip,
			@QueryParam("routeResponsiblePerson") String routeResponsiblePerson,
			@QueryParam("routeDistanceGreater") Double routeDistanceGreater,
			@QueryParam("routeDistanceSmaller") Double routeDistanceSmaller,
			@QueryParam("serviceResponsiblePerson") String serviceResponsiblePerson,
			@QueryParam("serviceFeePlanId") Long serviceFeePlanId,
			@QueryParam("periodFromDate") DateParam periodFromDate,
			@QueryParam("periodTillDate") DateParam periodTillDate,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("status") Boolean status)
			throws ValidationException {
		if (page == null) {
			page = 1l;
		}

		// Runs the same filters as findByCriteria but with null criteria, returning every match as
		// a plain list, with no total count and no page wrapper.
		List<Route> routes = routeService.findByCriteria(roundTrip, vehicleNumber, routeName, startLocation,
				endLocation, stops, routeResponsiblePerson, routeDistanceGreater, routeDistanceSmaller,
				serviceResponsiblePerson, serviceFeePlanId, periodFromDate, periodTillDate, null, academyLocationId,
				status);
		List<WSRoute> wsRoutes = new ArrayList<>(routes.size());
		for (Route route : routes) {
			WSRoute wsRoute = mapper.map(route, WSRoute.class);
			wsRoute.getAcademyLocation().setValue(route.getAcademyLocation().getAcademyLocationName());
			wsRoutes.add(wsRoute);
		}
		return wsRoutes;
	}

}
