/*
 * Serves the REST endpoints under /routeLocation for listing, reading, creating, updating and
 * deleting route locations, each gated on the COREERP authority. The list endpoints turn an
 * optional academyLocationIds parameter into a list of ids, falling back to the logged-in user's
 * academy location. They query RouteLocationService and map each entity to WSRouteLocation with
 * Dozer. Create and update map the incoming WSRouteLocation back to an entity and report
 * validation failures as a message string. Create also links each new location to the logged-in
 * academy location through a separate join record.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSRouteLocation;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.RouteLocation;
import in.oblaro.academia.server.entity.TransRouteLocationAcademyLocation;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.RouteLocationService;
import in.oblaro.academia.server.service.TransRouteLocationAcademyLocationService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.validation.ConstraintViolation;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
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
@Path("/routeLocation")
public class RouteLocationResource {

	@Autowired
	private RouteLocationService routeLocationService;

	/**
	 * Supplies the logged-in academy location id, used both as the default list filter and as the
	 * owner of every location created here.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private DozerBeanMapper mapper;
	/**
	 * Used only by create, to store the link between a new route location and the logged-in
	 * academy location.
	 */
	@Autowired
	private TransRouteLocationAcademyLocationService transRouteLocationAcademyLocationService;

	@GET
	@Path("/findAll")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSRouteLocation> findAll(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// A missing or blank id string falls back to the single logged-in academy location, so the
		// service is never called with an empty id list. When ids are given, the list comes from
		// Arrays.asList and is fixed-size, which is fine because nothing later adds to it.
		List<Long> academyLocationIdList = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} else {
			academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		// Paging and sorting apply only when page is given; otherwise the criteria stays null.
		// limit is a primitive int, so an absent limit parameter arrives as 0.
		DataListCriteria dataListCriteria = null;
		if (page != null) {
			dataListCriteria = new DataListCriteria();
			dataListCriteria.setSorters(sort);
			dataListCriteria.setPageNo(page);
			dataListCriteria.setRecordPerPage(new Long(limit));
		}
		List<RouteLocation> routeLocations = routeLocationService.findAllRouteLocationByAL(academyLocationIdList,
				dataListCriteria);
		// Each entity is mapped one-to-one, keeping the service's order.
		List<WSRouteLocation> wsRouteLocations = new ArrayList<>(routeLocations.size());
		for (RouteLocation routeLocation : routeLocations) {
			wsRouteLocations.add(mapper.map(routeLocation, WSRouteLocation.class));
		}
		return wsRouteLocations;
	}

	@GET
	@Path("/findById")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSRouteLocation findById(@QueryParam("id") Long id) {
		RouteLocation routeLocation = routeLocationService.findById(id);
		// A missing id yields a null return, which JAX-RS sends as an empty 204 response rather
		// than an error.
		if (routeLocation == null) {
			return null;
		}
		return mapper.map(routeLocation, WSRouteLocation.class);
	}

	@DELETE
	@Path("/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@FormParam("id") Long id) {
		// Any exception from the service, whatever its cause, is reported to the client as
		// DEPENDENT_RECORD_EXISTS. On success the deleted id is echoed back as a string.
		try {
			routeLocationService.delete(id);
		} catch (Exception exception) {
			return "DEPENDENT_RECORD_EXISTS";
		}
		return id.toString();
	}

	@POST
	@Path("/create")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(WSRouteLocation wsRouteLocation) {
		// An empty string means success. Otherwise the result is the first non-null constraint
		// message from a ValidationException. Any other exception is rethrown.
		RouteLocation routeLocation = mapper.map(wsRouteLocation, RouteLocation.class);
		String validationMessage = "";
		try {
			// The location is saved first so that the join record can point at it. The
			// AcademyLocation on the link carries only its id, taken from the logged-in user.
			routeLocationService.create(routeLocation);
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			TransRouteLocationAcademyLocation transRouteLocationAcademyLocation = new TransRouteLocationAcademyLocation();
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academyLocationId);
			transRouteLocationAcademyLocation.setRouteLocation(routeLocation);
			transRouteLocationAcademyLocation.setAcademyLocation(academyLocation);
			transRouteLocationAcademyLocationService.create(transRouteLocationAcademyLocation);

		} catch (Exception e) {
			// Only the first violation with a non-null message is returned. If none has a message,
			// the result stays the empty string, which reads as success.
			if (e instanceof ValidationException) {
				List<ConstraintViolation<?>> list = ((ValidationException) e).getViolationConstraints();
				for (ConstraintViolation<?> constraintViolation : list) {
					if (constraintViolation.getMessage() != null) {
						validationMessage = constraintViolation.getMessage();
						break;
					}
				}
			} else {
				throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
			}
		}
		return validationMessage;
	}

	@POST
	@Path("/update")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSRouteLocation wsRouteLocation) {
		RouteLocation routeLocation = mapper.map(wsRouteLocation, RouteLocation.class);
		// Same contract as create: an empty string on success, the first constraint message on a
		// validation failure, and any other exception is rethrown.
		String validationMessage = "";
		try {
			// Unlike create, update touches only the route location itself and leaves its academy
			// location links unchanged.
			routeLocationService.update(routeLocation);
		} catch (Exception e) {
			if (e instanceof ValidationException) {
				List<ConstraintViolation<?>> list = ((ValidationException) e).getViolationConstraints();
				for (ConstraintViolation<?> constraintViolation : list) {
					if (constraintViolation.getMessage() != null) {
						validationMessage = constraintViolation.getMessage();
						break;
					}
				}
			} else {
				throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
			}
		}
		return validationMessage;
	}

	@GET
	@Path("/gridData")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSRouteLocation> gridData(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		List<Long> academyLocationIdList = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} else {
			academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		DataListCriteria dataListCriteria = null;
		if (page != null) {
			dataListCriteria = new DataListCriteria();
			dataListCriteria.setSorters(sort);
			dataListCriteria.setPageNo(page);
			dataListCriteria.setRecordPerPage(new Long(limit));
		}
		// The full unfiltered-by-page list is fetched so that its size can serve as the total
		// count. The page number, that total, the mapped list and limit are then passed to
		// GridData.customPagination.
		List<RouteLocation> routeLocations = routeLocationService.findAllRouteLocationByAL(academyLocationIdList, null);
		Long totalCount = (long) routeLocations.size();
		List<WSRouteLocation> wsRouteLocations = new ArrayList<>(routeLocations.size());
		for (RouteLocation routeLocation : routeLocations) {
			wsRouteLocations.add(mapper.map(routeLocation, WSRouteLocation.class));
		}
		GridData<WSRouteLocation> gridData = new GridData<>();
		// page is unboxed here, so this endpoint relies on the page parameter being present.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsRouteLocations, limit);
		return gridData;
	}

	@GET
	@Path("/findAllRouteLocation")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSRouteLocation> findAllRouteLocation(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		List<Long> academyLocationIdList = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} else {
			academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		DataListCriteria dataListCriteria = null;
		if (page != null) {
			dataListCriteria = new DataListCriteria();
			dataListCriteria.setSorters(sort);
			dataListCriteria.setPageNo(page);
			dataListCriteria.setRecordPerPage(new Long(limit));
		}
		// Returns every matching location for the resolved ids in a single unpaged list.
		List<RouteLocation> routeLocations = routeLocationService.findAllRouteLocationByAL(academyLocationIdList, null);
		List<WSRouteLocation> wsRouteLocations = new ArrayList<>(routeLocations.size());
		for (RouteLocation routeLocation : routeLocations) {
			wsRouteLocations.add(mapper.map(routeLocation, WSRouteLocation.class));
		}
		return wsRouteLocations;
	}
}
