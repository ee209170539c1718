/*
 * Exposes REST endpoints under /service that create and update services together with their
 * coordinator links, list services for dropdowns and paged grids, and serve the service opt-in
 * report and the lecturer costing grid. Every endpoint requires the COREERP authority. Each method
 * passes its lookups and writes to the injected service-layer beans and uses the Dozer mapper
 * either to turn entities into web models or to copy a web model onto an entity. Coordinator links
 * are ServiceStaff objects built from bare Staff and Service objects that carry only ids. The grid
 * endpoint also deletes links whose coordinator is deleted or inactive while it reads, so a GET to
 * it changes stored data.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSLecturerCostingDefModel;
import in.oblaro.academia.common.wsentity.WSLeturerCostDtlsModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSService;
import in.oblaro.academia.common.wsentity.WSServiceStaff;
import in.oblaro.academia.common.wsentity.WSStudentServiceOptInReportModel;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.entity.ServiceStaff;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentServiceOptInReportModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.service.ServiceLecturerCostDtlsService;
import in.oblaro.academia.server.service.ServiceLocationService;
import in.oblaro.academia.server.service.ServiceService;
import in.oblaro.academia.server.service.ServiceStaffService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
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
@Path("/service")
public class ServiceResource {

	@Autowired
	private ServiceService serviceService;
	
	/**
	 * Dozer map(source, Class) builds a new target object, while map(source, target) copies fields
	 * onto an existing one; update uses the second form to start from the stored entity.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ServiceLocationService serviceLocationService;
	
	@Autowired
	private StaffService staffService;
	
	@Autowired
	private ServiceStaffService serviceStaffService;
	
	@Autowired
	private ServiceLecturerCostDtlsService serviceLecturerCostDtlsService; 

	/**
	 * <p>
	 * Saving the Service Information and linking its coordinators
	 * </p>
	 * 
	 * @param wsService
	 * @return the first validation message, or an empty string
	 * @throws ValidationException
	 */
	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")

	public String save(WSService wsService) throws ValidationException {
		
		// Rejects more than ten coordinator ids before anything is mapped or saved, so eleven ids
		// fail here and ten pass. This check sits outside the try below, so the exception reaches
		// the caller instead of becoming a returned message. For a non-null request,
		// getCoordinatorId() is read directly, so the request must carry a list, even an empty
		// one.
		if (wsService != null && !wsService.getCoordinatorId().isEmpty() && wsService.getCoordinatorId().size() > 10) {
			String validationMessage = "Please Select Only 10 Coordinators!!";
			throw new AcademiaApplicationException(validationMessage, ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
		
		Service service = mapper.map(wsService, Service.class);
		String validationMessage = "";
				try {
			
					// The id returned by create is needed before any link can point at the new
					// service, so the links are built and written only after this call.
					Long serviceId = serviceService.create(service);
					
					List<Long> coordinatorIds = wsService.getCoordinatorId();
					List<ServiceStaff> serviceStaffList = new ArrayList<>();
					
					// One link object is made per listed coordinator id, in list order; a repeated
					// id gives a repeated link object, whereas update removes repeats through
					// sets.
					for (Long coordinatorId : coordinatorIds) {
						ServiceStaff serviceStaff = new ServiceStaff();
						Staff staff = new Staff();
						staff.setId(coordinatorId);
						Service newService = new Service();
						newService.setId(serviceId);
						serviceStaff.setCoordinator(staff);
						serviceStaff.setService(newService);
						serviceStaffList.add(serviceStaff);
					}
					// All links are handed to the service layer in a single batch call.
					serviceStaffService.createAll(serviceStaffList);
					
				} catch (Exception e) {
			// Only a ValidationException produces a message: the first non-null constraint message
			// is returned. Any other exception is passed on to the caller.
			if (e instanceof ValidationException) {
				List<ConstraintViolation<?>> list = ((ValidationException) e).getViolationConstraints();
				for (ConstraintViolation<?> constraintViolation : list) {
					if (constraintViolation.getMessage() == null) {
						continue;
					}
					validationMessage = constraintViolation.getMessage();
					break;
				}
			} else if (e instanceof RuntimeException) {
				// Unchecked exceptions are rethrown unchanged, and checked ones are wrapped, so
				// the method only has to declare ValidationException.
				throw (RuntimeException) e;
			} else {
				throw new RuntimeException(e);
			}
		}

		// An empty string means the save went through, but it is also returned when a
		// ValidationException carried only null messages.
		return validationMessage;
	}

	/**
	 * <p>
	 * UPDATING the Service Information and its coordinators
	 * </p>
	 * 
	 * @param wsService
	 * @return the first validation message, or an empty string
	 * @throws ValidationException
	 */
	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public String update(WSService wsService) throws ValidationException {

		// Same ten-coordinator limit as save, also outside the try.
		if (wsService != null && !wsService.getCoordinatorId().isEmpty() && wsService.getCoordinatorId().size() > 10) {
			String validationMessage = "Please Select Only 10 Coordinators!!";
			throw new AcademiaApplicationException(validationMessage, ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
		// The stored entity is loaded first and the request fields are copied onto it, so the
		// update starts from the persisted state instead of a fresh object.
		Service service = serviceService.findById(wsService.getId());
		mapper.map(wsService, service);

		String validationMessage = "";
		try {
			// Current links are read before any change so that the difference from the requested
			// ids can be computed.
			List<WSServiceStaff> existingServiceStaffList = serviceStaffService.findAllCoordinator(service.getId());
            Set<Long> existingCoordinatorIds = existingServiceStaffList.stream()
            		.map(staff -> staff.getCoordinatorId()).collect(Collectors.toSet());
            // Both sides are sets, so an id repeated in the request counts only once.
            Set<Long> newCoordinatorIds = new HashSet<>(wsService.getCoordinatorId());
            // Calculate staff IDs to save
            Set<Long> staffIdsToSave = new HashSet<>(newCoordinatorIds);
            // For example, with stored ids {1,2,3} and requested ids {2,3,4}, staffIdsToSave
            // becomes {4} and idsToDelete becomes {1}, and the links for 2 and 3 are left
            // untouched.
            staffIdsToSave.removeAll(existingCoordinatorIds);
            
            // Calculate staff IDs to delete
            Set<Long> idsToDelete = new HashSet<>(existingCoordinatorIds);
            idsToDelete.removeAll(newCoordinatorIds);
            
            // New links are built as in save, with Staff and Service objects that hold only ids.
            List<ServiceStaff> serviceStaffListToAdd = staffIdsToSave.stream()
                    .map(coordinatorId -> {
                        ServiceStaff serviceStaff = new ServiceStaff();
                        Staff staff = new Staff();
                        staff.setId(coordinatorId);
                        Service newService = new Service();
                        newService.setId(service.getId());
                        serviceStaff.setCoordinator(staff);
                        serviceStaff.setService(newService);
                        return serviceStaff;
                    })
                    .collect(Collectors.toList());
			
            // Empty batches are skipped, so an unchanged coordinator list writes no links.
            if (!serviceStaffListToAdd.isEmpty()) {
                serviceStaffService.createAll(serviceStaffListToAdd);
            }
			
            if (!idsToDelete.isEmpty()) {
            	// The link entities to remove are looked up by service id plus coordinator ids and
            	// are then deleted as entities, not by id.
            	List<ServiceStaff> serviceStaffList = serviceStaffService
            			.findStaffServiceByServiceAndCoordinatorIds(new ArrayList<>(idsToDelete), service.getId());
            	serviceStaffService.deleteAllInstance(serviceStaffList);
            }
			
			// The service row itself is written last, after links have been added and removed.
			serviceService.update(service);
		} catch (Exception e) {
			// Error handling matches save: the first non-null constraint message is returned,
			// unchecked exceptions are rethrown and checked ones are wrapped.
			if (e instanceof ValidationException) {
				List<ConstraintViolation<?>> list = ((ValidationException) e).getViolationConstraints();
				for (ConstraintViolation<?> constraintViolation : list) {
					if (constraintViolation.getMessage() == null) {
						continue;
					}
					validationMessage = constraintViolation.getMessage();
					break;
				}
			} else if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			} else {
				throw new RuntimeException(e);
			}
		}
		return validationMessage;
	}

	/**
	 * <p>
	 * get all data grid 
	 * </p>
	 */

	@GET
	@Path("/gridData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")


	public GridData<WSService> loadAcademies(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("seatTypeId") Long seatTypeId, @QueryParam("status") Boolean status, @QueryParam("serviceId") Long serviceId) {
		
		
		// The first two arguments are passed as null, and every filter comes from the query
		// string; a missing filter reaches the service layer as null.
		List<Service> services = serviceService.findServices(null, null, academyLocationId, programId, batchId, seatTypeId, status, serviceId);

		List<WSService> wsServices = new ArrayList<WSService>(services.size());
		// Collects the ServiceStaff ids of failing links across all services, so they can be
		// removed in one call after the loop.
		List<Long> inActiveServiceStaffIds = new ArrayList<>();
		
		
		for(Service service : services)
		{
			List<WSServiceStaff> wsServiceStaffList = serviceStaffService.findAllCoordinator(service.getId());
            List<WSServiceStaff> activeServiceStaff = new ArrayList<>();
            // A link counts as active only when whetherDeleted is false and status is true. Active
            // links go into the response, and the rest are left out and queued for deletion.
            wsServiceStaffList.stream().forEach(staff -> { 
            	if (staff.getWhetherDeleted() == false && staff.getStatus() == true) {
            		activeServiceStaff.add(staff);
            	} else {
            		inActiveServiceStaffIds.add(staff.getServiceStaffId());
            	}
            });
            WSService wsService = mapper.map(service, WSService.class);
            // serviceLocation holds a count, not an id: the number of location entries returned
            // for this service.
            wsService.setServiceLocation(new Long(serviceLocationService.findByServiceId(null, service.getId()).size()));
            wsService.setServiceId(service.getId());
            wsService.setServiceStaff(activeServiceStaff);
            wsServices.add(wsService);
		}
		
		// Deleted or inactive coordinator links are removed
		List<ServiceStaff> serviceStaffs = serviceStaffService.findEntityInstanceByIds(inActiveServiceStaffIds);
		serviceStaffService.deleteAllInstance(serviceStaffs);
		
		GridData<WSService> gridData = new GridData<WSService>();
		// The whole filtered list is built first, then customPagination receives the requested
		// page, services.size() as the total, the mapped list and limit. Page is unboxed here, so
		// the request has to supply it.
		gridData = gridData.customPagination(page.intValue(), services.size(), wsServices, limit);
		return gridData;
	}
	

	/**
	 * <p>
	 * get all services
	 * </p>
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findAll(){
		
		
		// Returns every service as an id/value pair, with no filter.
		List<Service> services = serviceService.findAll();
		
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(services.size());
		for (Service service : services) {
			WSNameValue wsNameValue = mapper.map(service, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
	
	
	/**
	 * <p>
	 * get services assigned to given academy location
	 * </p>
	 * @param academeyLocationId
	 */
	@GET
	@Path("/findAllServicesByAcademyLoaction")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue>  findAllServicesByAcademyLoaction(@QueryParam("academeyLocationId") Long academeyLocationId) {
		
		// Same id/value mapping as findAll, limited to the services that the service layer returns
		// for the given academy location.
		List<Service> services = serviceService.findAllServicesByAcademyLoaction(academeyLocationId);
		
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(services.size());
		for (Service service : services) {
			WSNameValue wsNameValue = mapper.map(service, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	
	
	/**
	 * <p>
	 * find All By Service Name
	 * </p>
	 * @param serviceName
	 */
	@GET
	@Path("/findAllByServiceName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findAllByServiceName(@QueryParam("serviceName") String serviceName) {

		// The academy location comes from the logged-in user, not from the request.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		
		List<Service> services = serviceService.findAllByServiceName(academyLocationId, serviceName);

		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(services.size());
		for (Service service : services) {
			WSNameValue wsNameValue = mapper.map(service, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	
	
	/**
	 * <p>
	 * get service opt-in report grid data for the logged in academy location
	 * </p>
	 */
	@GET
	@Path("/getServiceOptInReportGridData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<WSStudentServiceOptInReportModel> getServiceOptInReport(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("serviceId") Long serviceId, @QueryParam("studentId") Long studentId, 
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("pbsId") Long pbsId, 
			@QueryParam("pbPeriodId") Long pbPeriodId, @QueryParam("sectionId") Long sectionId) {
		
		// As in findAllByServiceName, the location is taken from the logged-in user.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is boxed into the criteria as the page size, next to the sort string and page
		// number.
		dataListCriteria.setRecordPerPage(new Long(limit));
		
		// Fetches only the current page by passing the paging criteria; the fifth and seventh
		// arguments are always null here.
		List<StudentServiceOptInReportModel> modelData = serviceService.getServiceOptInReport(serviceId, studentId, programId, batchId, null, pbsId, null, sectionId, pbPeriodId, academyLocationId, dataListCriteria);
		Long totalCount = 0L;
		// The same query runs again with null criteria, and the size of that full result becomes
		// totalCount.
		totalCount = (long) serviceService.getServiceOptInReport(serviceId, studentId, programId, batchId, null, pbsId, null, sectionId, pbPeriodId, academyLocationId, null).size();
		List<WSStudentServiceOptInReportModel> wsData = new ArrayList<WSStudentServiceOptInReportModel>();
		for (StudentServiceOptInReportModel studentServiceOptInReportModel : modelData) {
			WSStudentServiceOptInReportModel wsModel = mapper.map(studentServiceOptInReportModel, WSStudentServiceOptInReportModel.class);
			wsData.add(wsModel);
		}
		
		// The constructor receives the page, the total across all rows and only this page's mapped
		// rows.
		return new GridData<WSStudentServiceOptInReportModel>(
				page, totalCount, wsData, limit);
		
		
	}
	
	
	
	/**
	 * <p>
	 * find All By Service Name
	 * </p>
	 * @param serviceName
	 */
	@GET
	@Path("/findAllByServiceNameSmart")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSService> findAllByServiceNameSmart(@QueryParam("serviceName") String serviceName) {

		
		// Unlike findAllByServiceName, no academy location is applied and full WSService objects
		// are returned.
		List<Service> services = serviceService.findAllByServiceNameSmart(serviceName);

		List<WSService> wsServices = new ArrayList<>();
		for (Service service : services) {
			WSService wsNameValue = mapper.map(service, WSService.class);
			wsServices.add(wsNameValue);
		}
		return wsServices;
	}
	
	
	
	/**
	 * <p>
	 * get active services assigned to given academy location except Hostel and Transport
	 * </p>
	 * @param academeyLocationId
	 */
	@GET
	@Path("/findAllServicesByAcademyLoactionExceptHostelAndTransport")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')" )
	public List<WSNameValue> findAllServicesByAcademyLoactionExceptHostalAndTransport(@QueryParam("academeyLocationId") Long academeyLocationId) {
		
		List<Service> tempList = new ArrayList<>();
		
		List<Service> services = new ArrayList<>();
		
		services = serviceService.findAllServicesByAcademyLoaction(academeyLocationId);
		
		
			if( services != null && !services.isEmpty()) {
			
				// Picks out services whose code is HOSTEL or TRANSPORT, ignoring case, or whose
				// active flag is FALSE. For example, codes "hostel" and "Transport" and an
				// inactive "LIBRARY" are picked, while an active "LIBRARY" is not.
				tempList = services.stream()
						.filter(obj -> obj.getServiceCode().equalsIgnoreCase("HOSTEL") || obj.getServiceCode().equalsIgnoreCase("TRANSPORT")  ||
								obj.getActive().equals(Boolean.FALSE))
						.collect(Collectors.toList());
			}
	
		if(tempList != null && !tempList.isEmpty()) {
			 // removeAll takes the picked objects out of services, leaving active services other
			 // than hostel and transport.
			 services.removeAll(tempList);
		 }
		
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(services.size());
		for (Service service : services) {
			WSNameValue wsNameValue = mapper.map(service, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
	
	
	/**
	 * <p>
	 * get active faculty of the organization as "code / name" values
	 * </p>
	 */
	@GET
	@Path("/findAllFacultyByOrganization")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')" )
	public List<WSNameValue> findAllFacultyByOrganization(@QueryParam("qry") String qry,
			@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		List<UserSmartSearchModel> stafflist = null;
		// A non-empty query runs a paged search using page, limit and sort; otherwise all three
		// are passed as null, so the request's paging values are not used.
		if(qry != null && !qry.isEmpty() && !qry.equals("")) {
			stafflist = staffService.findAllActiveFacultySearchByOrganization(page, limit, sort, qry, null);
		} else {
			stafflist = staffService.findAllActiveFacultySearchByOrganization(null, null, null, qry, null);
		}
		
		List<WSNameValue> values = new ArrayList<WSNameValue>(stafflist.size());
		for (UserSmartSearchModel userSmartSearchModel : stafflist) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(userSmartSearchModel.getId());
			// Each label joins the staff code and printed name with " / ", so code C7 and name N
			// give "C7 / N".
			wsNameValue.setValue(userSmartSearchModel.getCode() + " / " + userSmartSearchModel.getNameToBePrinted());
			values.add(wsNameValue);
		}
		return values;
			
	
	}
	
	
	
	/**
	 * <p>
	 * get service with lecturer costing defination grid data
	 * </p>
	 */
	@GET
	@Path("/findServiceLecturerCostDefGridData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")

	public GridData<WSLecturerCostingDefModel> findServiceLecturerCostDefGridData(@QueryParam("alId") Long alId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("serviceIds") String serviceIds, @QueryParam("coordinatorIds") String coordinatorIds ) {
		
		Integer totalCount = 0;
		
		List<Long> serviceIdList = new ArrayList<>();
		List<Long> coordinatorIdList = new ArrayList<>();
		
		// DAOUtil.toLongArray converts each id string and Arrays.asList wraps the result in a
		// fixed-size list; a null or empty string leaves an empty list, which the service layer
		// then receives.
		if (serviceIds != null && !serviceIds.equalsIgnoreCase("")) {
			serviceIdList = Arrays.asList(DAOUtil.toLongArray(serviceIds));
		}

		if (coordinatorIds != null && !coordinatorIds.equalsIgnoreCase("")) {
			coordinatorIdList = Arrays.asList(DAOUtil.toLongArray(coordinatorIds));
		}
		
		List<WSLecturerCostingDefModel> findServiceLecturerCostDefGridData = serviceService.findServiceLecturerCostDefGridData(alId, serviceIdList,coordinatorIdList);
		
		// For every costing row, cost details are looked up by row id, service id and coordinator
		// id, and isCostDtlsPresent records whether any exist; this is one lookup per row.
		findServiceLecturerCostDefGridData.stream().forEach(model -> {
			List<WSLeturerCostDtlsModel> serviceLecturerCostDtls = serviceLecturerCostDtlsService.findCostDetailsByStaffServiceAndCoordinatorId(model.getId(), model.getServiceId(), model.getCoordinatorId()); 
			if (serviceLecturerCostDtls.isEmpty()) {
				model.setIsCostDtlsPresent(false);
			} else {
				model.setIsCostDtlsPresent(true);
			} 
		});
			if (findServiceLecturerCostDefGridData != null) {
				// totalCount is the size of the whole list, which customPagination then receives
				// along with page and limit.
				totalCount = findServiceLecturerCostDefGridData.size();
			}
		
		GridData<WSLecturerCostingDefModel> gridData = new GridData<WSLecturerCostingDefModel>();
		gridData = gridData.customPagination(page.intValue(), totalCount, findServiceLecturerCostDefGridData, limit);
		return gridData;
	}
	
	
	
	
	
	/**
	 * <p>
	 * get active services assigned to given academy location
	 * </p>
	 * @param alId
	 * @param serviceName
	 */
	@GET
	@Path("/findAllActiveServices")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findAllActiveServices(@QueryParam("alId") Long alId,@QueryParam("serviceName") String serviceName) {

		// Both the location id and the name filter are passed straight to the service layer.
		List<Service> services = serviceService.findAllActiveServices(alId, serviceName);

		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(services.size());
		for (Service service : services) {
			WSNameValue wsNameValue = mapper.map(service, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}



	/**
	 * <p>
	 * Get Services assigned to a coordinator
	 * </p>
	 * 
	 * @param academeyLocationId
	 * @param coordinatorId
	 */
	@GET
	@Path("/findServicesByCoordinator")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<NameValueModel> findServicesByCoordinator(@QueryParam("academeyLocationId") Long academeyLocationId,
			@QueryParam("coordinatorId") Long coordinatorId) {
		
		// Returns the service layer's NameValueModel list unmapped, unlike the other list
		// endpoints here, which map to WSNameValue.
		List<NameValueModel> services = serviceService.findServicesByCoordinator(academeyLocationId, coordinatorId);

		return services;
		
		
	}
	
}
