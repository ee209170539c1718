/*
 * REST endpoints under /transServiceRouteStop, each requiring the COREERP authority, that list,
 * bulk-create, reconcile and look up the stops of a transport service route. Entities from
 * TransServiceRouteStopService are converted to and from web-service objects by the shared Dozer
 * mapper. The class holds no state beyond the two injected beans. The update endpoint has an order
 * it depends on: it first loads the route's existing intermediate stops, then creates or updates
 * every submitted stop, and only then deletes the intermediate ones the request left out.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.RouteStopTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTransServiceRouteStop;
import in.oblaro.academia.server.entity.TransServiceRouteStop;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.TransServiceRouteStopService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.ws.rs.Consumes;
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
@Path("/transServiceRouteStop")
public class TransServiceRouteStopResource {

	@Autowired
	private TransServiceRouteStopService transServiceRouteStopService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * A missing page defaults to 1. Because limit is a primitive int, an absent limit query
	 * parameter arrives as 0 rather than null.
	 */
	@GET
	@Path("/findByCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSTransServiceRouteStop> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("transServiceRouteId") Long transServiceRouteId
	) throws ValidationException {
		if(page == null) {
			page = 1L;
		}
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<TransServiceRouteStop> routeStopses = transServiceRouteStopService.findByCriteria(transServiceRouteId,dataListCriteria);
		List<WSTransServiceRouteStop> wsRouteStopses = new ArrayList<WSTransServiceRouteStop>(routeStopses.size());
		for (TransServiceRouteStop routeStops : routeStopses) {
			WSTransServiceRouteStop wsRouteStops = mapper.map(routeStops, WSTransServiceRouteStop.class);
			wsRouteStopses.add(wsRouteStops);
		}
		// Re-orders the mapped rows by ascending sequence, so stops come back in route order
		// whatever the sort parameter asked for. Rows with equal sequence keep the service's
		// order, because Collections.sort is stable.
		Collections.sort(wsRouteStopses, new Comparator<WSTransServiceRouteStop>() {
			@Override
			public int compare(WSTransServiceRouteStop object1, WSTransServiceRouteStop object2) {
				return object1.getSequence().compareTo(object2.getSequence());
			}
		});
		
		// A second query with null criteria counts every stop of the route, not just this page.
		// For a route with 23 stops, totalCount is 23 on every page.
		Long totalCount = (long) transServiceRouteStopService.findByCriteria(transServiceRouteId,null).size();
		return new GridData<WSTransServiceRouteStop>(page, totalCount, wsRouteStopses, limit);
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Long> save(List<WSTransServiceRouteStop> wsRouteStopses) throws ValidationException {
		List<Long> returnIds = new ArrayList<Long>();
		try {
			// Stops are mapped and created in request order, so the returned ids line up with the
			// submitted list: the first id belongs to the first stop.
			for (WSTransServiceRouteStop wsRouteStops : wsRouteStopses) {
				TransServiceRouteStop routeStops = mapper.map(wsRouteStops, TransServiceRouteStop.class);
				returnIds.add(transServiceRouteStopService.create(routeStops));
			}
			return returnIds;
		} catch (Exception e) {
			// On any failure the exception is passed on; rows created before it stay saved.
			if (e instanceof ValidationException) {
				throw (ValidationException) e;
			}
			// Any other exception is wrapped, so the method only has to declare
			// ValidationException.
			throw new RuntimeException(e);
		}
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean update(List<WSTransServiceRouteStop> wsRouteStopses) throws ValidationException {
		try {
			// The route comes from the first submitted stop, so every stop in one request is
			// treated as belonging to that route. An empty list throws here, and because this is
			// inside the try, the method returns false.
			List<TransServiceRouteStop>  rStops = transServiceRouteStopService.findByCriteria(wsRouteStopses.get(0).getTransServiceRoute().getId(),null);
			List<Long> idsFromDB = new ArrayList<Long>();
			List<Long> idsFromUI = new ArrayList<Long>();
			// Only INTERMEDIATE stops become candidates for deletion. Stops of any other type are
			// never removed by this endpoint, even when the request omits them.
			for (TransServiceRouteStop routeStops : rStops) {
				if(routeStops.getRouteStopType().equalsIgnoreCase(RouteStopTypeEnum.INTERMEDIATE.toValue())){
					idsFromDB.add(routeStops.getId());	
				}
			}
			
			for (WSTransServiceRouteStop wsRouteStops : wsRouteStopses) {
				TransServiceRouteStop routeStops = mapper.map(wsRouteStops, TransServiceRouteStop.class);
				// A stop with no id is new. It is forced to INTERMEDIATE whatever type the client
				// sent, so this endpoint can only add intermediate stops.
				if(routeStops.getId()==null){
					routeStops.setRouteStopType(RouteStopTypeEnum.INTERMEDIATE.toValue());
					idsFromUI.add(transServiceRouteStopService.create(routeStops));
				}else{
					transServiceRouteStopService.update(routeStops);
					idsFromUI.add(routeStops.getId() );
				}
			}
			// intermediate stops no longer sent by the client are deleted
			idsFromDB.removeAll(idsFromUI);
			// Example: the database holds intermediate stops 5, 6 and 7, and the request sends 5,
			// 7 and one new stop that is created as 9. idsFromUI is then {5, 7, 9}, removeAll
			// leaves {6}, and only stop 6 is deleted.
			for (Long id : idsFromDB) {
				transServiceRouteStopService.delete(id);
			}
			
			return true;
		} catch (Exception e) {
			// Any exception is reported as false rather than thrown, so the caller gets no error
			// detail.
			return false;
		}
	}

	
	@GET
	@Path("/findAllRouteStops")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllRouteStops(@QueryParam("routeStopsName") String routeStopsName,@QueryParam("academyLocationIds") String academyLocationIds,@QueryParam("transServiceRouteId") Long transServiceRouteId) {
	 List<Long> academyLocationIdses = new ArrayList<>();
	// A missing or blank academyLocationIds leaves an empty list for the service. Otherwise
	// DAOUtil.toLongArray parses the string into ids.
	if(academyLocationIds!= null && !academyLocationIds.trim().equalsIgnoreCase(""))
	{
		academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
	}

		List<NameValueModel> routeStopses = transServiceRouteStopService.findAllRouteStops(
				routeStopsName,academyLocationIdses,transServiceRouteId);
		List<WSNameValue> wsRouteStopses = new ArrayList<>(
				routeStopses.size());
		for (NameValueModel routeStops : routeStopses) {
			wsRouteStopses.add(mapper.map(routeStops, WSNameValue.class));
		}
		return wsRouteStopses;
	}
	

}
