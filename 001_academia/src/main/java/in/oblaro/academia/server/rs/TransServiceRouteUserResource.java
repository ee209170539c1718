/*
 * REST endpoints under /transServiceRouteUser, each requiring the COREERP authority, that manage
 * which users ride a transport service route and look up related data. Listing endpoints parse id
 * strings with DAOUtil.toLongArray, query TransServiceRouteUserService and convert results with
 * the shared Dozer mapper. Grid rows also get route name, display name and a capacity value from
 * TransServiceRouteVehicleService. Create and update return a plain string: "success_" plus a
 * result when the row is saved, or a readable conflict message when a user with usage status "yes"
 * already has an overlapping mapping. The class keeps no mutable state beyond its injected beans.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTransServiceRouteUser;
import in.oblaro.academia.common.wsentity.WSTransportUserReport;
import in.oblaro.academia.server.entity.TransServiceRouteUser;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TransportUserReportModel;
import in.oblaro.academia.server.service.TransServiceRouteUserService;
import in.oblaro.academia.server.service.TransServiceRouteVehicleService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/transServiceRouteUser")
public class TransServiceRouteUserResource {
	
	/**
	 * Prefix that marks a successful create or update reply; any other reply from those endpoints
	 * is a conflict message. For a new row with id 42 the reply is success_42.
	 */
	private static final String SUCCESS = "success_";
	
	/**
	 * Pieces of the conflict reply, which is built as name + this constant + the other route's
	 * service name + the next constant, e.g. "<name> is mapped with another service route
	 * <service> with status as ‘Yes’, Please update usage status as No to proceed."
	 */
	private static final String IS_MAPPED_WITH_ANOTHER_SERVICE_ROUTE = " is mapped with another service route ";
	private static final String WITH_STATUS_AS_YES_NO_TO_PROCEED =
		" with status as ‘Yes’, Please update usage status as No to proceed.";
	@Autowired
	private TransServiceRouteUserService transServiceRouteUserService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Used only to fill each grid row's capacity in findByCriteria.
	 */
	@Autowired
	TransServiceRouteVehicleService transServiceRouteVehicleService;

	@GET
	@Path("/findByCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSTransServiceRouteUser> findByCriteria(
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort,
			@QueryParam("transServiceRouteId") String transServiceRouteId,
			@QueryParam("academyLocationId") String academyLocationIds,
			@QueryParam("usageStatus") String usageStatus,
			@QueryParam("journeyAssignmentDate") DateParam journeyAssignmentDate) throws ValidationException {

		// A missing page defaults to 1. Because limit is a primitive int, an absent limit query
		// parameter arrives as 0.
		if (page == null) {
			page = 1L;
		}
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(
				sort, page, limit);
		List<Long> transServiceRouteIds = new ArrayList<>();
		List<Long> academyLocationIdses = new ArrayList<>();
		// A missing or blank route or location filter is passed to the service as an empty list.
		// Otherwise the string is parsed into ids by DAOUtil.toLongArray.
		if (transServiceRouteId != null && !transServiceRouteId.trim().equalsIgnoreCase("")) {
			transServiceRouteIds = Arrays.asList(DAOUtil.toLongArray(transServiceRouteId));
		}

		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		List<TransServiceRouteUser> transServiceRouteUsers = transServiceRouteUserService
				.findByCriteria(transServiceRouteIds,
						academyLocationIdses, dataListCriteria, usageStatus,
						journeyAssignmentDate);
		List<WSTransServiceRouteUser> wsTransServiceRouteUsers = new ArrayList<WSTransServiceRouteUser>(
				transServiceRouteUsers.size());
		for (TransServiceRouteUser transServiceRouteUser : transServiceRouteUsers) {
			WSTransServiceRouteUser wsTransServiceRouteUser = mapper.map(
					transServiceRouteUser, WSTransServiceRouteUser.class);
			// The row must have a service route with a route attached, since both are dereferenced
			// without a null check.
			String routeName = transServiceRouteUser.getTransServiceRoute()
					.getRoute().getRouteName();
			String printName;
            // The name shown prefers the linked user's print name. Rows with no linked user fall
            // back to the userName stored on the row itself.
            if(transServiceRouteUser.getUser() != null)
            {
                printName = transServiceRouteUser.getUser().getPrintName();
            }
			else
            {
                printName = transServiceRouteUser.getUserName();
            }
			wsTransServiceRouteUser.setRouteName(routeName);
			wsTransServiceRouteUser.setUserName(printName);
			// One capacity query runs per row, keyed by that row's service route. The value the
			// service returns in its id field is narrowed to int and used as capacity. When no
			// value comes back, capacity is left as the mapper set it.
			NameValueModel nameValueModel = transServiceRouteVehicleService.findSumOfVehicleCapacity(transServiceRouteUser.getTransServiceRoute().getId(), null);
			if(nameValueModel!= null && nameValueModel.getId() != null)
			{
				wsTransServiceRouteUser.setCapacity(nameValueModel.getId().intValue());
			}
			wsTransServiceRouteUsers.add(wsTransServiceRouteUser);
		}
		// The total repeats the same filters without paging criteria, so it counts every matching
		// row, not just this page.
		Long totalCount = (long) transServiceRouteUserService.findByCriteria(
				transServiceRouteIds, academyLocationIdses,null, usageStatus,
				journeyAssignmentDate).size();
		return new GridData<WSTransServiceRouteUser>(
				page, totalCount, wsTransServiceRouteUsers, limit);
	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSTransServiceRouteUser findById(@QueryParam("id") Long id)
			throws ValidationException {
		// The entity returned by the service is mapped as is, with no extra route name or capacity
		// fields as in the grid.
		TransServiceRouteUser transServiceRouteUser = transServiceRouteUserService
				.findById(id);
		return mapper.map(
				transServiceRouteUser, WSTransServiceRouteUser.class);
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSTransServiceRouteUser wsTransServiceRouteUser) throws ValidationException {
		// Flow: a request with a linked user and usage status "yes" (any case) is first checked
		// for conflicting mappings. A conflict returns a message and saves nothing; every other
		// path creates the row and returns "success_" plus the new id.
		TransServiceRouteUser transServiceRouteUser = mapper.map(	wsTransServiceRouteUser, TransServiceRouteUser.class);
		String usageStatus = wsTransServiceRouteUser.getUsageStatus();
		Date addtionEffectiveFrom = wsTransServiceRouteUser.getAddtionEffectiveFrom();
		// The removal date is passed as null when the request has none.
		Date removalEffectiveForm = null;
		if (wsTransServiceRouteUser.getRemovalEffectiveForm() != null
				&& !wsTransServiceRouteUser.getRemovalEffectiveForm().equals("")) {
			removalEffectiveForm = wsTransServiceRouteUser.getRemovalEffectiveForm();
		}
		Long serviceRouteId = wsTransServiceRouteUser.getTransServiceRoute().getId();
		Long userId = null;
		if (wsTransServiceRouteUser.getUser()!=null) 
		{
			userId = wsTransServiceRouteUser.getUser().getId();
		// Only a "yes" status triggers the overlap check. Any other status creates the row at once
		// (the else below).
		if (usageStatus.equalsIgnoreCase("yes")) 
		{
			// Looks up existing mappings of this user that clash with this service route and the
			// addition/removal dates. What counts as a clash is decided by the service.
			List<TransServiceRouteUser>  serviceRouteUserMapped = transServiceRouteUserService.getServiceRouteUserAlreadyMapped(userId, serviceRouteId,addtionEffectiveFrom,removalEffectiveForm);
			
			if (serviceRouteUserMapped != null && !serviceRouteUserMapped.isEmpty()) 
			{
				// Only the first conflicting mapping is reported. Its user is named by print name
				// if set, else "first last" when both parts are present, else the first name
				// alone.
				if(serviceRouteUserMapped.get(0).getUser().getPrintName() != null)
				{
				 return serviceRouteUserMapped.get(0).getUser().getPrintName()
						+ IS_MAPPED_WITH_ANOTHER_SERVICE_ROUTE
						+ serviceRouteUserMapped.get(0).getTransServiceRoute().getServiceName()
						+ WITH_STATUS_AS_YES_NO_TO_PROCEED;
				}
				else if(serviceRouteUserMapped.get(0).getUser().getFirstName() != null && serviceRouteUserMapped.get(0).getUser().getLastName() != null)
				{
					return serviceRouteUserMapped.get(0).getUser().getFirstName() + " " + serviceRouteUserMapped.get(0).getUser().getLastName()
							+ IS_MAPPED_WITH_ANOTHER_SERVICE_ROUTE
							+ serviceRouteUserMapped.get(0).getTransServiceRoute().getServiceName()
							+ WITH_STATUS_AS_YES_NO_TO_PROCEED;
				}
				else
				{
					return serviceRouteUserMapped.get(0).getUser().getFirstName()
							+ IS_MAPPED_WITH_ANOTHER_SERVICE_ROUTE
							+ serviceRouteUserMapped.get(0).getTransServiceRoute().getServiceName()
							+ WITH_STATUS_AS_YES_NO_TO_PROCEED;	
				}
			} 
			else 
			{
				// No conflict: the row is created and the reply carries its new id after the
				// success prefix.
				return SUCCESS + transServiceRouteUserService.create(transServiceRouteUser);
			}
		} 
		else 
		{
			return SUCCESS +  transServiceRouteUserService.create(transServiceRouteUser).toString();
		}
	}
	
		else 
		{
		// Without a linked user there is no user id to check, so the row is created directly.
		return SUCCESS +  transServiceRouteUserService.create(transServiceRouteUser).toString();
		}
    }

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSTransServiceRouteUser wsTransServiceRouteUser)
			throws ValidationException 
	{
		// The whole mapped entity goes to the service's update. The conflict check below mirrors
		// the one in save, including how the conflicting user is named.
		TransServiceRouteUser transServiceRouteUser = mapper.map(wsTransServiceRouteUser,TransServiceRouteUser.class);
		// As in create, a request with no linked user has no user id and skips the overlap check.
		Long userId = wsTransServiceRouteUser.getUser() != null ? wsTransServiceRouteUser.getUser().getId() : null;
		String usageStatus = wsTransServiceRouteUser.getUsageStatus();
		Date addtionEffectiveFrom = wsTransServiceRouteUser.getAddtionEffectiveFrom();
		Date removalEffectiveForm = null;
		if (wsTransServiceRouteUser.getRemovalEffectiveForm() != null && !wsTransServiceRouteUser.getRemovalEffectiveForm().equals("")) {
			removalEffectiveForm = wsTransServiceRouteUser.getRemovalEffectiveForm();
		}
		Long serviceRouteId = wsTransServiceRouteUser.getTransServiceRoute().getId();
		// The check runs only when the request has a user and its status is "yes" (any case). All
		// other requests go straight to update.
		if (userId != null && usageStatus.equalsIgnoreCase("yes")) {
			List<TransServiceRouteUser>  serviceRouteUserMapped = transServiceRouteUserService.getServiceRouteUserAlreadyMapped(userId, serviceRouteId,addtionEffectiveFrom,removalEffectiveForm);
			if (serviceRouteUserMapped != null && !serviceRouteUserMapped.isEmpty()) 
			{
				if(serviceRouteUserMapped.get(0).getUser().getPrintName() != null)
				{
					return serviceRouteUserMapped.get(0).getUser().getPrintName()
							+ IS_MAPPED_WITH_ANOTHER_SERVICE_ROUTE
							+ serviceRouteUserMapped.get(0).getTransServiceRoute().getServiceName()
							+ WITH_STATUS_AS_YES_NO_TO_PROCEED;		
				} 
				else if(serviceRouteUserMapped.get(0).getUser().getFirstName() != null && serviceRouteUserMapped.get(0).getUser().getLastName() != null)
				{
					return serviceRouteUserMapped.get(0).getUser().getFirstName() + " " + serviceRouteUserMapped.get(0).getUser().getLastName()
							+ IS_MAPPED_WITH_ANOTHER_SERVICE_ROUTE
							+ serviceRouteUserMapped.get(0).getTransServiceRoute().getServiceName()
							+ WITH_STATUS_AS_YES_NO_TO_PROCEED;		
				} 
				else
				{
					return serviceRouteUserMapped.get(0).getUser().getFirstName()
							+ IS_MAPPED_WITH_ANOTHER_SERVICE_ROUTE
							+ serviceRouteUserMapped.get(0).getTransServiceRoute().getServiceName()
							+ WITH_STATUS_AS_YES_NO_TO_PROCEED;		
				}
				}
				 else 
				{
				// No conflict: the service's update result is turned into text and appended to the
				// success prefix.
				return SUCCESS + ((Object) transServiceRouteUserService.update(transServiceRouteUser)).toString();
				}
		} else 
		{
			return SUCCESS + ((Object) transServiceRouteUserService.update(transServiceRouteUser)).toString();
		}
	}
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// On success the same id is echoed back. Any failure from the service becomes an
		// AcademiaApplicationException with the VALIDATION_EXCEPTION code, so the original cause
		// is not passed to the client.
		try {
			transServiceRouteUserService.delete(id);
			return id;
		} catch (Exception e) {
			throw new AcademiaApplicationException(
					"Service Route User can not be delete.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@GET
	@Path("/checkUniqueness")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean checkUniqueness(
			@QueryParam("transServiceRouteId") Long transServiceRouteId,
			@QueryParam("transServiceRouteUserId") Long transServiceRouteUserId,
			@QueryParam("userId") Long userId,
			@QueryParam("userName") String userName) {
		// The service takes its arguments in a different order from the query parameters: route
		// user id, user id, user name, then route id.
		return transServiceRouteUserService.checkUniqueness(transServiceRouteUserId, userId,userName, transServiceRouteId);
	}

	@GET
	@Path("/updateActiveInactiveUser")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean updateActiveInactiveUser() {

		// Takes no input; the service decides which rows to change and returns the boolean passed
		// back here.
		return transServiceRouteUserService.updateActiveInactiveUser();
	}

	@GET
	@Path("/findAllUsers")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllUsers(
			@QueryParam("userName") String userName,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("userType") String userType,
			@QueryParam("transServiceRouteStopIds") String transServiceRouteStopIds) 
	{
		List<Long> academyLocationIdses = new ArrayList<>();
		List<Long> transServiceRouteStopIdses = new ArrayList<>();
		// Blank or missing filters become empty lists. Otherwise DAOUtil.toLongArray parses the
		// string into ids.
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) 
		{
			academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if(transServiceRouteStopIds!= null && !transServiceRouteStopIds.trim().equalsIgnoreCase(""))
		{
			transServiceRouteStopIdses = Arrays.asList(DAOUtil.toLongArray(transServiceRouteStopIds));
		}
		
		List<NameValueModel> users = transServiceRouteUserService.findAllServiceUser(userName, academyLocationIdses,userType, transServiceRouteStopIdses);
		List<WSNameValue> wsUsers = new ArrayList<>(users.size());
		for (NameValueModel user : users) 
		{
			wsUsers.add(mapper.map(user, WSNameValue.class));
		}
		// Orders users by value using its natural ordering.
		Collections.sort(wsUsers, new  Comparator<WSNameValue>()
		{
		public int compare(WSNameValue o1, WSNameValue o2)
		{
			// Entries with a null value are placed after all others and keep their relative order
			// among themselves.
			if(o1.getValue()!= null && o2.getValue() != null)
			{
				return o1.getValue().compareTo(o2.getValue());
			}
			if(o1.getValue() != null)
			{
				return -1;
			}
			return o2.getValue() != null ? 1 : 0;
		}
		});
		
		return wsUsers;
	}

	@GET
	@Path("/findAllRouteStops")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllRouteStops(@QueryParam("routeStopName") String routeStopName, @QueryParam("academyLocationIds") String academyLocationIds) {
	 // Unlike the stop resource's lookup of the same name, this one takes no route id and is
	 // served by the route-user service.
	 List<Long> academyLocationIdses = new ArrayList<>();
	if(academyLocationIds!= null && !academyLocationIds.trim().equalsIgnoreCase(""))
	{
		academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
	}

		List<NameValueModel> routeStops = transServiceRouteUserService.findAllRouteStops(
				routeStopName,academyLocationIdses);
		List<WSNameValue> wsRouteStops = new ArrayList<>(
				routeStops.size());
		for (NameValueModel routeStop : routeStops) {
			wsRouteStops.add(mapper.map(routeStop, WSNameValue.class));
		}
		return wsRouteStops;
	}
	
	@GET
	@Path("/findTransportReportsForUser")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSTransportUserReport> findTransportReportsForUser(@QueryParam("userId") Long userId) {

		// Each report model the service returns for the user is mapped one to one into the
		// web-service report type.
		List<TransportUserReportModel> transportUserReportList = 	transServiceRouteUserService.findTransportReportsForUser(userId);
		List<WSTransportUserReport> wSTransportUserReport = new ArrayList<>(transportUserReportList.size());
		for (TransportUserReportModel routeStop : transportUserReportList) {
			wSTransportUserReport.add(mapper.map(routeStop, WSTransportUserReport.class));
		}
		return wSTransportUserReport;
	}
	
    @POST
	@Path("/exportPdfForStudentBusPass")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportPdfForStudentBusPass(@FormParam("exportDocumentData") String exportDocumentDataString) throws Exception {
		// The export settings arrive as a JSON string inside a form field and are parsed with the
		// Jackson 1 ObjectMapper. A parse failure propagates, since the method declares Exception.
		// The Response built by the service is returned unchanged.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		return transServiceRouteUserService.generateExcelRouteStoppageReport(exportDocumentData);
	}

}
