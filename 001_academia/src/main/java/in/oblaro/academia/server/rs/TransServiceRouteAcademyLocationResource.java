/*
 * Exposes read-only REST lookups over the links between transport service routes and academy
 * locations, each one requiring the COREERP authority. Both endpoints turn optional text query
 * parameters into lists of long IDs and pass them to the service's findByCriteria. They then map
 * the returned entities through the shared Dozer mapper. The grid endpoint adds paging and
 * sorting, and it counts matches by running the same query again without criteria. The other
 * endpoint returns only the linked academy locations, as name-value pairs.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTransServiceRouteAcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.TransServiceRouteAcademyLocation;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.TransServiceRouteAcademyLocationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/transServiceRouteAcademyLocation")
public class TransServiceRouteAcademyLocationResource {

	@Autowired
	private TransServiceRouteAcademyLocationService transServiceRouteAcademyLocationService;

	/**
	 * Shared Dozer mapper that both endpoints use to turn service entities into the wire types
	 * they return.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Returns one page of route-location links for the grid. A missing page defaults to 1. Because
	 * limit is a primitive, JAX-RS supplies 0 when the query omits it.
	 */
	@GET
	@Path("/findByCriteria")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSTransServiceRouteAcademyLocation> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("transServiceRouteId") String transServiceRouteId,
			@QueryParam("academyLocationIds") String academyLocationIds) throws ValidationException {
		if (page == null)
			page = 1L;
		// Both ID filters start as empty lists and stay empty when their parameter is absent or
		// blank.
		List<Long> transServiceRouteIds = new ArrayList<>();
		List<Long> academyLocationIdses = new ArrayList<>();

		// The null and blank checks run before parsing, so an empty or whitespace-only value never
		// reaches DAOUtil.toLongArray. The list built by Arrays.asList has a fixed size.
		if (null != transServiceRouteId && !transServiceRouteId.trim().equalsIgnoreCase(""))
			transServiceRouteIds = Arrays.asList(DAOUtil.toLongArray(transServiceRouteId));

		if (null != academyLocationIds && !academyLocationIds.trim().equalsIgnoreCase(""))
			academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		// Sort, page and limit go into the criteria, and only the page query receives them.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<TransServiceRouteAcademyLocation> transServiceRouteAcademyLocations = transServiceRouteAcademyLocationService
				.findByCriteria(transServiceRouteIds, academyLocationIdses, dataListCriteria);
		// Presized to the number of rows on this page; entities are mapped one at a time in the
		// order the service returned them.
		List<WSTransServiceRouteAcademyLocation> wsTransServiceRouteAcademyLocations = new ArrayList<>(transServiceRouteAcademyLocations.size());
		for (TransServiceRouteAcademyLocation transServiceRouteAcademyLocation : transServiceRouteAcademyLocations) {
			WSTransServiceRouteAcademyLocation wsTransServiceRouteAcademyLocation = mapper.map(transServiceRouteAcademyLocation,
					WSTransServiceRouteAcademyLocation.class);
			wsTransServiceRouteAcademyLocations.add(wsTransServiceRouteAcademyLocation);
		}
		// The total put into GridData is the size of a second query with the same filters and null
		// criteria, so it counts every matching link rather than only the rows on this page.
		Long totalCount = (long) transServiceRouteAcademyLocationService.findByCriteria(transServiceRouteIds,
				academyLocationIdses, null).size();
		return new GridData<WSTransServiceRouteAcademyLocation>(page, totalCount,
				wsTransServiceRouteAcademyLocations, limit);
	}
	
	
	/**
	 * Lists the academy locations linked to the given routes, with no paging or sorting. The route
	 * parameter is named transServiceRouteId, but it is parsed into a list of IDs just like the
	 * location filter.
	 */
	@GET
	@Path("/findAcademyLocationsByServiceRouteId")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAcademyLocationsByServiceRouteId(@QueryParam("transServiceRouteId") String transServiceRouteIds,
			@QueryParam("academyLocationIds") String academyLocationIds) {

		List<Long> transServiceRouteIdses = new ArrayList<>();
		if (null != transServiceRouteIds && !transServiceRouteIds.trim().equalsIgnoreCase(""))
			transServiceRouteIdses = Arrays.asList(DAOUtil.toLongArray(transServiceRouteIds));
		List<Long> academyLocationIdses = new ArrayList<>();
		if (null != academyLocationIds && !academyLocationIds.trim().equalsIgnoreCase(""))
			academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		List<WSNameValue> wsAcademyLocations = new ArrayList<>();

		// Criteria is null here, as in the count query of the grid endpoint, so no page limit or
		// sort is passed.
		List<TransServiceRouteAcademyLocation> transServiceRouteAcademyLocations = transServiceRouteAcademyLocationService
				.findByCriteria(transServiceRouteIdses, academyLocationIdses, null);
		for (TransServiceRouteAcademyLocation transServiceRouteAcademyLocation : transServiceRouteAcademyLocations) {
			// Only the academy location of each link is kept. No de-duplication is done, so a
			// location linked several times appears once per link.
			AcademyLocation academyLocation = transServiceRouteAcademyLocation.getAcademyLocation();
			wsAcademyLocations.add(mapper.map(academyLocation, WSNameValue.class));
		}
		return wsAcademyLocations;

	}

}
