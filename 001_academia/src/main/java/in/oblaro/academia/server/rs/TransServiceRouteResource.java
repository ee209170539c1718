/*
 * Exposes REST endpoints under /transServiceRoute for listing, looking up, creating, updating and
 * deleting transport service routes, plus name lookups and route stoppage report exports. Each
 * endpoint requires the COREERP authority. Each one turns query or form input into the types the
 * injected route service expects, calls that service, and maps entities or name/value models to
 * web entities with the shared Dozer mapper where needed. The grid endpoint parses every optional
 * filter first, then queries twice with the same filters: once paged for the rows and once unpaged
 * for the total. Beyond its two injected collaborators, the resource holds no state.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTransServiceRoute;
import in.oblaro.academia.server.entity.TransServiceRoute;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.TransServiceRouteService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/transServiceRoute")
public class TransServiceRouteResource {
	/**
	 * Does all lookups, persistence and report building; this resource only converts the inputs
	 * and outputs around it.
	 */
	@Autowired
	private TransServiceRouteService transServiceRouteService;

	/**
	 * Copies between persistence entities, name/value models and web entities, in both directions.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Serves one page of routes filtered by any mix of the optional parameters. A missing or blank
	 * filter reaches the service as null, or as an empty id list, so the service can skip it.
	 * Because limit is a primitive int, an absent limit arrives as 0, while an absent page becomes
	 * 1 below.
	 */
	@GET
	@Path("/gridData")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSTransServiceRoute> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("vehicleNumber") String vehicleNumber, @QueryParam("startLocationId") Long startLocationId,
			@QueryParam("endLocationId") Long endLocationId,
			@QueryParam("serviceName") String serviceName,@QueryParam(value = "responsiblePersonName") String responsiblePersonName,@QueryParam(value ="distanceGreater") Double distanceGreater,@QueryParam(value = "distanceSmaller") Double distanceSmaller,
			@QueryParam(value = "startTimeGreater") String startTimeGreaterS,
			@QueryParam(value = "startTimeSmaller") String startTimeSmallerS,
			@QueryParam(value = "reachTimeGreater") String reachTimeGreaterS,
			@QueryParam(value = "reachTimeSmaller") String reachTimeSmallerS
			,@QueryParam(value = "MinCapacity") Integer MinCapacity,@QueryParam(value = "MaxCapacity") Integer MaxCapacity,@QueryParam("periodFrom") String periodFromS
			,@QueryParam("dateTill") String periodTillS,
			@QueryParam(value = "routeId") Long routeId,@QueryParam("academyLocationIds") String academyLocationIds
			,@QueryParam(value = "transportProviderId") Long transportProviderId,
			@QueryParam("vehicleTypeId") Long vehicleTypeId)
			throws ValidationException {
		if (page == null) {
			page = 1l;
		}
		// Each parsed filter stays null unless its text parameter is non-blank, so the parsers
		// never see blank input.
		DateParam startTimeGreater=null;
		DateParam startTimeSmaller=null;
		DateParam reachTimeGreater=null;
		DateParam reachTimeSmaller=null;
		Date periodFrom=null;
		Date periodTill=null;
		try{
			// The blank check trims the value, but the untrimmed string is what gets parsed.
			if(startTimeGreaterS!=null && !(startTimeGreaterS.trim().equalsIgnoreCase(""))){
				startTimeGreater=DateParam.formatTime(startTimeGreaterS);
			}
			if(startTimeSmallerS!=null && !(startTimeSmallerS.trim().equalsIgnoreCase(""))){
				startTimeSmaller=DateParam.formatTime(startTimeSmallerS);
			}
			if(reachTimeGreaterS!=null && !(reachTimeGreaterS.trim().equalsIgnoreCase(""))){
				reachTimeGreater=DateParam.formatTime(reachTimeGreaterS);
			}
			if(reachTimeSmallerS!=null && !(reachTimeSmallerS.trim().equalsIgnoreCase(""))){
				reachTimeSmaller=DateParam.formatTime(reachTimeSmallerS);
			}
			// The period bounds arrive as day-month-year text. Each is parsed, printed back as
			// year-month-day and parsed again, giving midnight of that day in the default time
			// zone. The upper bound is read from the dateTill parameter, not from one named like
			// periodFrom.
			if(periodFromS!=null && !(periodFromS.trim().equalsIgnoreCase(""))){
				// The formatters are created per call rather than kept in a field, since
				// SimpleDateFormat is not safe to share across threads.
				SimpleDateFormat formatter=new SimpleDateFormat("dd-MM-yyyy");
				SimpleDateFormat output=new SimpleDateFormat("yyyy-MM-dd");
				Date dt=formatter.parse(periodFromS);
				String date=output.format(dt);
				periodFrom=output.parse(date);
			}
			if(periodTillS!=null && !(periodTillS.trim().equalsIgnoreCase(""))){
				SimpleDateFormat formatter=new SimpleDateFormat("dd-MM-yyyy");
				SimpleDateFormat output=new SimpleDateFormat("yyyy-MM-dd");
				Date dt=formatter.parse(periodTillS);
				String date=output.format(dt);
				periodTill=output.parse(date);
			}
		}catch(Exception e){
			// One try covers all six conversions. If one fails, the trace is printed and the
			// request fails instead of running unfiltered (the resource aspect answers it with the
			// generic error).
			e.printStackTrace();
			throw new WebApplicationException(e, Response.Status.BAD_REQUEST);
		}
		// Starts as an empty list so the service always gets a non-null list. When ids are given,
		// Arrays.asList wraps the parsed array in a fixed-size list, so nothing may be added to it
		// later.
		List<Long> academyLocationIdses = new ArrayList<>();
		if(academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")){
			academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSTransServiceRoute> wsTransServiceRoutes = transServiceRouteService.findByCriteria(vehicleNumber, startLocationId,
				endLocationId, serviceName,responsiblePersonName,distanceGreater,distanceSmaller,startTimeGreater
				,startTimeSmaller,reachTimeGreater,reachTimeSmaller,MinCapacity,MaxCapacity,periodFrom,periodTill, dataListCriteria,academyLocationIdses,routeId,transportProviderId,vehicleTypeId);
		// Repeats the query with null criteria, so the count covers every match rather than one
		// page; all matches are loaded just to be counted. Any filter added to the first call must
		// be added here too, or the total will disagree with the rows.
		Long totalCount = (long) transServiceRouteService.findByCriteria(vehicleNumber, startLocationId,
				endLocationId, serviceName,responsiblePersonName,distanceGreater,distanceSmaller,startTimeGreater
				,startTimeSmaller,reachTimeGreater,reachTimeSmaller,MinCapacity,MaxCapacity,periodFrom,periodTill, null,academyLocationIdses,
				routeId,transportProviderId,vehicleTypeId)
				.size();
		return new GridData<WSTransServiceRoute>(page, totalCount, wsTransServiceRoutes,
				limit);
	}

	/**
	 * Returns the service names matching the optional name text, narrowed by location ids and
	 * vehicle id, each mapped to a WSNameValue in the order the service gives.
	 */
	@GET
	@Path("/findAllServiceName")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllServiceName(@QueryParam("serviceName") String serviceName,@QueryParam("academyLocationIds") String academyLocationIds ,@QueryParam("vehicleId")Long vehicleId){
		List<Long> academyLocationIdses = new ArrayList<>();
		if(academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")){
			academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<NameValueModel> serviceNames = transServiceRouteService.findAllServiceName(serviceName,academyLocationIdses,vehicleId);
		List<WSNameValue> wsServiceNames = new ArrayList<>(serviceNames.size());
		for (NameValueModel serviceName1: serviceNames) {
			wsServiceNames.add(mapper.map(serviceName1,WSNameValue.class));
		}
		return wsServiceNames;
	}

	/**
	 * Same flow as the service name lookup, but filtered only by person name text and location
	 * ids.
	 */
	@GET
	@Path("/findAllResponsiblePerson")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllResponsiblePerson(@QueryParam("responsiblePersonName") String responsiblePersonName,@QueryParam("academyLocationIds") String academyLocationIds ){
		List<Long> academyLocationIdses = new ArrayList<>();
		if(academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")){
			academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<NameValueModel> responsiblePersonNames = transServiceRouteService.findAllResponsiblePerson(responsiblePersonName,academyLocationIdses);
		List<WSNameValue> wsResponsiblePersonNames = new ArrayList<>(responsiblePersonNames.size());
		for (NameValueModel responsiblePersonName1: responsiblePersonNames) {
			wsResponsiblePersonNames.add(mapper.map(responsiblePersonName1,WSNameValue.class));
		}
		return wsResponsiblePersonNames;
	}

	/**
	 * After mapping, the user type is set from the responsible person's user group id. Routes with
	 * no responsible person keep whatever the mapper produced.
	 */
	@GET
	@Path("/findById")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSTransServiceRoute findById(@QueryParam("id") Long id) throws ValidationException {
		TransServiceRoute route = transServiceRouteService.findById(id);
		WSTransServiceRoute wsRoute=mapper.map(route, WSTransServiceRoute.class);
		if (route.getResponsiblePerson()!=null)
			wsRoute.setUserType(route.getResponsiblePerson().getUserGroup().getId());
		return wsRoute;
	}

	/**
	 * Reports true only when the service hands back a non-null route; a null return is reported as
	 * false rather than raised.
	 */
	@POST
	@Path("/update")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean update(WSTransServiceRoute wsTransServiceRoute) throws ValidationException {
		TransServiceRoute route = mapper.map(wsTransServiceRoute, TransServiceRoute.class);
		route = transServiceRouteService.update(route);
		if(route != null){
			return true;
		}
		return false;
	}

	/**
	 * Returns whatever id the service's create yields for the newly stored route.
	 */
	@POST
	@Path("/create")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSTransServiceRoute wsRoute) throws ValidationException {
		TransServiceRoute route = mapper.map(wsRoute, TransServiceRoute.class);
		return transServiceRouteService.create(route);
	}

	/**
	 * Returns the deleted id on success. Other exceptions propagate unchanged.
	 */
	@DELETE
	@Path("/delete")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		try {
			transServiceRouteService.delete(id);
			return id;
		} catch (DataIntegrityViolationException e) {
			return 0l;
		}
	}

	/**
	 * The form field carries JSON text, which the Jackson 1 ObjectMapper parses into the export
	 * settings. Malformed JSON throws from readValue. The Response built by the service, holding
	 * the PDF, is returned as is.
	 */
	@POST
	@Path("/exportRouteStoppageReport")
	@Produces({ "application/pdf" })
	@Consumes({ "application/x-www-form-urlencoded" })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Response.class)
	public Response exportRouteStoppageReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws Exception {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		return transServiceRouteService.generateRouteStoppageReport(exportDocumentData);
	}

	/**
	 * Handles input the same way as the PDF export; only the service method called and the
	 * declared Excel content type differ.
	 */
	@POST
	@Path("/exportExceltRouteStoppageReport")
	@Produces({ "application/vnd.ms-excel" })
	@Consumes({ "application/x-www-form-urlencoded" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportExceltRouteStoppageReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws Exception {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		return transServiceRouteService.generateExcelRouteStoppageReport(exportDocumentData);
	}
}
