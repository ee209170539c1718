/*
 * Serves JAX-RS endpoints under /personServiceOpted for the services a person has opted into, and
 * every endpoint requires the COREERP authority. Request entities are mapped to PersonServiceOpted
 * entities with Dozer, and persistence and fee work go to PersonServiceOptedService. Create,
 * update and delete also keep fee-plan coverage in step with the opted service. The grid and
 * view-model reads split a person's rows into ACTIVE and INACTIVE and add a bill-generated flag
 * for students. Hostel rejection marks the selected rows REJECTED, saves them, and then fires
 * student and parent notification events for each service id.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.HostelDroolStatus;
import in.oblaro.academia.common.enumeration.PersonTabs;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSActiveInactiveDateValue;
import in.oblaro.academia.common.wsentity.WSAngularPersonServiceOpted;
import in.oblaro.academia.common.wsentity.WSAngularPersonServiceOptedViewModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPersonServiceOpted;
import in.oblaro.academia.common.wsentity.WSTransportReport;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ActiveInactiveDateValueModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FacultyProfileService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.PersonServiceOptedService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.TransServiceRouteUserService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * This class will handle the request and response related to PersonServiceOpted
 * Entity
 */
@Component
@Path("/personServiceOpted")
@Api
public class PersonServiceOptedResource {

	/**
	 * Maps in both directions: request objects to entities, and entities or models back to
	 * response objects. The update method also uses it with a named mapping id.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private PersonServiceOptedService personOptedService;
	@Autowired
	private FacultyProfileService facultyProfileService;
	@Autowired
	private BillHeaderService billHeaderService;
	@Autowired
	private StudentService studentService;
	@Autowired
	private PersonService personService;
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private TransServiceRouteUserService transServiceRouteUserService;
	
	@Autowired
	private UserService userService;
	
	/**
	 * Package-private, unlike the other fields, and used only by the hostel rejection endpoint to
	 * fire notification events.
	 */
	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;

	/**
	 * Compared with the result of personService.findUserType. Any other value, including null,
	 * sends a row down the student path, because equals is called on the constant.
	 */
	private static final String FACULTY = "FACULTY";

	/**
	 * this method is used to create a person opted service
	 * 
	 * @param wsPersonServiceOpted
	 * @return
	 */
	@POST
	@Path("/create")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSPersonServiceOpted wsPersonServiceOpted) {
		// Builds a new entity from the whole request. Status is then forced to ACTIVE whatever the
		// request carried.
		PersonServiceOpted personServiceOpted = mapper.map(wsPersonServiceOpted, PersonServiceOpted.class);
		personServiceOpted.setStatus(Status.ACTIVE);
		// Called before saving with the person's id and the SERVICE tab. The request must carry a
		// person, or reading its id throws NullPointerException.
		ResourceUtils.chageFacultyProfileStatus(wsPersonServiceOpted.getPerson().getId(), facultyProfileService,
				PersonTabs.SERVICE);
		// Returns the id produced by the service's create call.
		return personOptedService.create(personServiceOpted);
	}

	/**
	 * this method is used to update a person opted service
	 * 
	 * @param wsPersonServiceOpted
	 * @return
	 */
	@POST
	@Path("/update")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSPersonServiceOpted wsPersonServiceOpted) {
		// Loads the stored row first, so the named mapping below copies request values onto it
		// rather than building a fresh entity.
		PersonServiceOpted personServiceOpted = personOptedService.findById(wsPersonServiceOpted.getId());
		// Which fields the personServicesExclusionMapping id leaves untouched is set in the Dozer
		// mapping configuration, not here.
		mapper.map(wsPersonServiceOpted, personServiceOpted, "personServicesExclusionMapping");
		// Opting out marks the row INACTIVE and copies the till date from the request. The
		// fee-side unopt runs only for rows linked to a fee plan rule stage.
		if (wsPersonServiceOpted.getIsOpted() == false) {
			personServiceOpted.setStatus(Status.INACTIVE);
			personServiceOpted.setTillDate(wsPersonServiceOpted.getTillDate());

			if (personServiceOpted.getFeePlanRuleStage() != null) {
				personOptedService.unOpteFeeService(personServiceOpted.getPerson().getId(),
						personServiceOpted.getFeePlanRuleStage().getId());
			}
		} else {
			// Opting in sets ACTIVE again. When a stage is linked, the fee service is refreshed
			// with person, stage, fee plan and row id, so a row with a stage must also have a fee
			// plan.
			personServiceOpted.setStatus(Status.ACTIVE);
                        if (personServiceOpted.getFeePlanRuleStage() != null) {
                            personOptedService.updateFeeService(personServiceOpted.getPerson().getId(),
                                    personServiceOpted.getFeePlanRuleStage().getId(),personServiceOpted.getFeePlan().getId(),personServiceOpted.getId());
                        }
		}
		// A null or empty remark in the request clears the stored remark to null. A remark of only
		// spaces is kept as given.
		if ((wsPersonServiceOpted.getRemarks() == null) || (wsPersonServiceOpted.getRemarks().isEmpty())
				|| (wsPersonServiceOpted.getRemarks() == "")) {
			personServiceOpted.setRemarks(null);
		}
		// Saves the updated entity and returns the id from the request, not a value from the
		// service.
		personOptedService.update(personServiceOpted);
		return wsPersonServiceOpted.getId();
	}

	/**
	 * this method is used to delete a person opted service by its id
	 * 
	 * @param id
	 * @return
	 */
	@DELETE
	@Path("/delete/{id}")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@PathParam("id") Long id) {
		// Coverage cleanup runs only when the row exists and has a fee plan rule stage. Each
		// FeePlanPersonsCovered row found for it is deleted one by one before the row itself.
		PersonServiceOpted personServiceOpted = personOptedService.findById(id);
		if (personServiceOpted != null && personServiceOpted.getFeePlanRuleStage() != null) {
			List<FeePlanPersonsCovered> feePlanPersonsCoveredList = personOptedService.checkPersonCovered(personServiceOpted);
			for (FeePlanPersonsCovered feePlanPersonsCovered : feePlanPersonsCoveredList) {
				personOptedService.deleteFeePlanPersonsCovered(feePlanPersonsCovered);
			}
		}

		// The delete is issued with the given id even when the lookup above found nothing.
		personOptedService.delete(id);
		return id;
	}

	/**
	 * this method is used to find the data which status is already inactive
	 * 
	 * @param page
	 * @param limit
	 * @param sort
	 * @param personId
	 * @return
	 */

	@GET
	@Path("/personServiceHistorygridData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPersonServiceOpted> findAllServiceHistoryByPersonId(
			@ApiParam(value = "Student Id") @QueryParam("page") Long page, @ApiParam(value = "limit") @QueryParam("limit") int limit,
			@ApiParam(value = "sort") @QueryParam("sort") String sort, @ApiParam(value = "personId") @QueryParam("personId") Long personId) {
		// Paging criteria come from the query: sort string, page number, and limit boxed into a
		// Long as records per page.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		// Fetches one page of this person's INACTIVE rows. The total comes from a separate count
		// with the same person and status, so it can exceed the page size, for example a total of
		// 23 with a limit of 10.
		List<PersonServiceOpted> personServiceOpteds = personOptedService.findbypersonIdAndStatus(personId,
				dataListCriteria, Status.INACTIVE);
		List<WSPersonServiceOpted> wsPersonServiceOpteds = new ArrayList<>(personServiceOpteds.size());
		Long totalCount = personOptedService.findTotalCount(personId, Status.INACTIVE);
		for (PersonServiceOpted personServiceOpted : personServiceOpteds) {
			WSPersonServiceOpted wsPersonServiceOpted = mapper.map(personServiceOpted, WSPersonServiceOpted.class);

			// Non-faculty persons are treated as students, so a student record must exist for
			// every inactive row; rows without a fee stage and faculty rows never get a bill check
			// or fee plan rule id.
			String userType = personService.findUserType(personServiceOpted.getPerson().getId());
			if (!PersonServiceOptedResource.FACULTY.equals(userType)) {
				Student student = studentService
						.findStudentByPersonId(personServiceOpted.getPerson().getId());
				if (personServiceOpted.getFeePlanRuleStage() != null) {
				// A count above zero means at least one bill exists for this student and fee
				// stage, so the flag is true. Zero gives false.
				Long count = billHeaderService.wheatherPersonServiceBillGeneratedOrNot(
						student.getId(), personServiceOpted.getFeePlanRuleStage().getId());
				if (count > 0) {
					wsPersonServiceOpted.setWhetherBillGeneratedOrNot(true);
				} else {
					wsPersonServiceOpted.setWhetherBillGeneratedOrNot(false);
				}
				// The fee plan rule id is read through the stage, so a stage must reference its
				// rule.
				wsPersonServiceOpted
						.setFeePlanRuleId(personServiceOpted.getFeePlanRuleStage().getFeePlanRule().getId());
				}
			} else {
				// Faculty rows always report no bill. Student rows without a fee stage keep
				// whatever flag value the mapper produced.
				wsPersonServiceOpted.setWhetherBillGeneratedOrNot(false);
			}

			wsPersonServiceOpteds.add(wsPersonServiceOpted);
		}
		// Wraps the page of rows with the page number, total count and limit for the grid.
		return new GridData<WSPersonServiceOpted>(page, totalCount, wsPersonServiceOpteds, limit);
	}

	/**
	 * this method is used to find the data which status is already active
	 * 
	 * @param page
	 * @param limit
	 * @param sort
	 * @param personId
	 * @return
	 */
	@GET
	@Path("/personServiceStatusgridData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPersonServiceOpted> findAllServiceStatusByPersonId(
			@ApiParam(value = "page") @QueryParam("page") Long page, @ApiParam(value = "limit") @QueryParam("limit") int limit,
			@ApiParam(value = "sort") @QueryParam("sort") String sort, @ApiParam(value = "personId") @QueryParam("personId") Long personId) {
		// Same flow as the history grid, but for ACTIVE rows and their count.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<PersonServiceOpted> personServiceOpteds = personOptedService.findbypersonIdAndStatus(personId,
				dataListCriteria, Status.ACTIVE);
		List<WSPersonServiceOpted> wsPersonServiceOpteds = new ArrayList<>(personServiceOpteds.size());
		Long totalCount = personOptedService.findTotalCount(personId, Status.ACTIVE);
		for (PersonServiceOpted personServiceOpted : personServiceOpteds) {
			WSPersonServiceOpted wsPersonServiceOpted = mapper.map(personServiceOpted, WSPersonServiceOpted.class);
			String userType = personService.findUserType(personServiceOpted.getPerson().getId());
			if (!PersonServiceOptedResource.FACULTY.equals(userType)) {
				Student student = studentService
						.findStudentByPersonId(personServiceOpted.getPerson().getId());
				// Rows without a stage skip the bill lookup and the fee plan rule id, keeping
				// their mapped values.
				if(personServiceOpted.getFeePlanRuleStage()!=null) {
					Long count = billHeaderService.wheatherPersonServiceBillGeneratedOrNot(
							student.getId(), personServiceOpted.getFeePlanRuleStage().getId());
					if (count > 0) {
						wsPersonServiceOpted.setWhetherBillGeneratedOrNot(true);
					} else {
						wsPersonServiceOpted.setWhetherBillGeneratedOrNot(false);
					}
					wsPersonServiceOpted
					.setFeePlanRuleId(personServiceOpted.getFeePlanRuleStage().getFeePlanRule().getId());
				}
			} else {
				wsPersonServiceOpted.setWhetherBillGeneratedOrNot(false);
			}

			wsPersonServiceOpteds.add(wsPersonServiceOpted);
		}
		// The grid's total is the ACTIVE count, not the size of this page.
		return new GridData<WSPersonServiceOpted>(page, totalCount, wsPersonServiceOpteds, limit);
	}

	/**
	 * this method is used to find activities that defined in services module
	 * 
	 * @return
	 */
	@GET
	@Path("/services")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		// Returns every Service as a name/value pair. An empty service list gives an empty
		// response list.
		List<Service> services = personOptedService.findAllServices();
		List<WSNameValue> wsNameValues = new ArrayList<>(services.size());
		if (services.size() > 0) {
			for (Service service : services) {
				wsNameValues.add(mapper.map(service, WSNameValue.class));
			}
		}
		return wsNameValues;
	}

	/**
	 * this method is used to find users based on service name
	 * 
	 * @param serviceName
	 * @param userType
	 * @param academyLocationIds
	 * @param userName
	 * @param transServiceRouteId
	 * @return
	 */

	@GET
	@Path("/findAllUsers")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSActiveInactiveDateValue> findAllUsers(@QueryParam("serviceName") String serviceName,
			@QueryParam("userType") Long userType, @QueryParam("academyLocationIds") String academyLocationIds,@QueryParam("userName") String userName,@QueryParam("transServiceRouteId") Long transServiceRouteId) {
		
		// Location ids arrive as one string parsed by DAOUtil.toLongArray. A null or blank string
		// leaves an empty list, which is still passed on.
		List<Long> academyLocationIdses = new ArrayList<Long>();
		if(academyLocationIds!=null && !(academyLocationIds.trim().equalsIgnoreCase(""))) {
			academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// Stays null unless a transport route id is given, in which case it holds that route's
		// user ids.
		List<Long> userIds = null;
		if(transServiceRouteId!=null) {
			userIds = transServiceRouteUserService.getIdOfTransServiceRouteUsers(transServiceRouteId);
		}
		
		List<ActiveInactiveDateValueModel> users = null;
		// The userType decides the query. Without it, the route user ids are ignored and only
		// service name, locations and user name filter the persons.
		if (userType != null) {
			users = personOptedService.findAllPersonsByServiceNameAndUserType(serviceName, userType, academyLocationIdses,userName,userIds);
		} else {
			users = personOptedService.findAllPersonsByServiceName(serviceName, academyLocationIdses,userName);
		}
		List<WSActiveInactiveDateValue> wsUsers = new ArrayList<>(users.size());
		for (ActiveInactiveDateValueModel user : users) {
			WSActiveInactiveDateValue activeInactiveDateValue = mapper.map(user, WSActiveInactiveDateValue.class);
			// The display value becomes code, a slash, then the old value. For example, code ABC
			// and value XYZ give ABC/XYZ.
			activeInactiveDateValue
					.setValue(activeInactiveDateValue.getCode() + "/" + activeInactiveDateValue.getValue());
			wsUsers.add(activeInactiveDateValue);
		}
		return wsUsers;
	}
	
	/**
	 * this method is used to find PersonServiceOpted By Id
	 * 
	 * @return
	 */
	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPersonServiceOpted findById(@QueryParam("id") Long id) {
		// Returns null when no row has this id; otherwise returns the mapped response object.
		PersonServiceOpted personServiceOpted=personOptedService.findById(id);
		if (personServiceOpted == null) {
			return null;
		}
		return mapper.map(personServiceOpted,
				WSPersonServiceOpted.class);
	}
    
        
        /**
	 * this method is used to create Multiple Students Service Opted Bill
	 * @return
	 */
	@GET
	@Path("/createMulitipleStudentsServiceOptedBill")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String createMulitipleStudentsServiceOptedBill(@QueryParam("personId") Long personId, @QueryParam("feePlanId") Long feePlanId,
                @QueryParam("feePlanRueStageId") Long feePlanRueStageId) {
           // Passes person, fee plan and stage ids with null as the last argument, and returns the
           // service's String result unchanged.
           return personOptedService.createMulitipleStudentsServiceOptedBill(personId,feePlanId,feePlanRueStageId,null);
	}
        
    
    /**
     * This method is used get Transport Dues Report
     * @param studentId
     * @param serviceRouteId
     * @return 
     */
    @GET
    @Path("/transportDuesReport")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSTransportReport> createTransportDuesReport(@QueryParam("page") Long page,
            @ApiParam(value = "limit") @QueryParam("limit") int limit, @ApiParam(value = "sort") @QueryParam("sort") String sort,
            @QueryParam("studentId") Long studentId, @QueryParam("serviceRouteId") Long serviceRouteId,
            @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
            @QueryParam("sectionId") Long sectionId) {
        // A missing page number defaults to the first page.
        if (page == null) {
            page = 1L;
        }
        ResourceUtils.getDataListCriteria(sort, page, limit);

        List<Long> academyLocationList = new ArrayList<>();
        // Location ids from academiaHelper are passed to the report query, together with the
        // optional student, route, program, batch, period and section filters.
        academyLocationList = academiaHelper.getUserAcademyLocationIds();

        // Fetches the whole report at once, with null as the final argument. Paging is not applied
        // by the query.
        List<WSTransportReport> wsTransportReport = personOptedService.createTransportDuesReport(studentId, serviceRouteId, programId, batchId, periodId, sectionId, academyLocationList,null);

        // The total is the size of the full list. The list and the requested page and limit go to
        // GridData.customPagination, so 45 rows with a limit of 20 report a total of 45.
        Long totalCount = (long) wsTransportReport.size();
        GridData<WSTransportReport> gridData = new GridData<WSTransportReport>();
        gridData = gridData.customPagination(page, totalCount, wsTransportReport, limit);

        return gridData;
    }

    
    /**
     * This method is used to check if person is covered.
     * @param wsPersonServiceOpted
     * @return 
     */
    @POST
    @Path("/checkPersonCovered")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long checkPersonCovered(WSPersonServiceOpted wsPersonServiceOpted) {
        // Maps the request into an entity that is only used for lookups here and is never saved.
        PersonServiceOpted personServiceOpted = mapper.map(wsPersonServiceOpted, PersonServiceOpted.class);
        List<FeePlanPersonsCovered>  personsCoveredList = personOptedService.checkPersonCovered(personServiceOpted);
        // Needs a person and a fee plan rule stage in the request, or reading their ids throws
        // NullPointerException.
        PersonServiceOpted PSO = personOptedService.findByPersonFeePlanRuleIdAndStatus(personServiceOpted.getPerson().getId(),personServiceOpted.getFeePlanRuleStage().getId());
        Boolean ActiveService = PSO!=null;
        // Returns 0 only when coverage rows exist and a PersonServiceOpted row is found for that
        // person and stage. Every other case returns -1.
        if(!personsCoveredList.isEmpty()&&ActiveService){
            return 0L;
        }
        return -1L;
    }

    
    /**
     * This method is used to reject hostel application by service id
     * @param serviceIds
     * @param rejectionDate
     * @param rejectedBy
     * @param rejectionRemark
     * @return 
     */
    @GET
    @Path("/rejectHostelApplicationByServiceId")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long rejectHostelApplicationByServiceId(@QueryParam("serviceId") String serviceIds,@QueryParam("rejectionDate") Date rejectionDate,@QueryParam("rejectedBy") Long rejectedBy,@QueryParam("rejectionRemark") String rejectionRemark) {
            // Service ids arrive as one string parsed by DAOUtil.toLongArray. A null string leaves
            // the list empty.
            List<Long> serviceIdList = new ArrayList<Long>();
            if(serviceIds != null){
                serviceIdList = Arrays.asList(DAOUtil.toLongArray(serviceIds));
            }
            // The rejecting user is looked up only when an id is given.
            User user = null;
            if(rejectedBy != null){
                user = userService.findById(rejectedBy);
            }
            // Fetches the rows for the given service ids. The rejection fields are then set on
            // each row before saving.
            List<PersonServiceOpted> personServiceOptedList = personOptedService.rejectHostelApplicationByServiceId(serviceIdList);
                
            if(personServiceOptedList != null){
                for(PersonServiceOpted personServiceOpted : personServiceOptedList){
                    // The date and REJECTED status are always written. The rejecting user and the
                    // remark are written only when supplied, so stored values survive otherwise.
                    personServiceOpted.setRejectionDate(rejectionDate);
                    personServiceOpted.setHostelDroolStatus(HostelDroolStatus.REJECTED);
                    if(user != null){
                        personServiceOpted.setRejectedBy(user);
                    }
                    if(rejectionRemark != null){
                        personServiceOpted.setRejectionRemark(rejectionRemark);
                    }
                }
                
            }
            // Saves all modified rows in one call before any event is fired.
            personOptedService.updateAll(personServiceOptedList);
            // Each non-null service id fires a student event and then a parent event, both with a
            // context array that holds only that id.
            for(Long id : serviceIdList){
                if(id!=null){
                    Object[] contextData = new Object[] {id};
                    userTriggerEventProcessorService.processEvent("STUDENT_HOSTEL_APPLICATION_REJECT", contextData);
                    userTriggerEventProcessorService.processEvent("PARENT_HOSTEL_APPLICATION_REJECT", contextData);
                }
            }
            // Returns how many rows the service returned for rejection, not how many ids were
            // requested.
            return (long)personServiceOptedList.size();
    }
    
    /**
     * This method is used to find person services based on person id
     * @param personId
     * @return 
     */
    @GET
    @Path("/findServicesBasedOnPersonIdAndStatus")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public WSAngularPersonServiceOptedViewModel findServicesBasedOnPersonIdAndStatus(@QueryParam("personId") Long personId) {
        
        // Fills one view model with past (INACTIVE) and current (ACTIVE) services, each row
        // flagged with whether a bill exists.
        WSAngularPersonServiceOptedViewModel viewModel = new WSAngularPersonServiceOptedViewModel();
        
        // Non-faculty rows look up the student and count bills for the row's fee plan rule stage
        // id. There is no stage check here, unlike the grid endpoints.
        List<WSAngularPersonServiceOpted> pastServices = personOptedService.findServicesBasedOnPersonIdAndStatus(personId, Status.INACTIVE);
        pastServices.forEach(list ->{
            String userType = personService.findUserType(list.getPersonId());
            if(!(PersonServiceOptedResource.FACULTY.equals(userType))) {
                Student student = studentService.findStudentByPersonId(list.getPersonId());
                Long count = billHeaderService.wheatherPersonServiceBillGeneratedOrNot(student.getId(),list.getFeePlanRuleStageId());
                if(count > 0) {
                    list.setWhetherBillGeneratedOrNot(true);
                }
                else {
                    list.setWhetherBillGeneratedOrNot(false);
                }
            }
            else {
                list.setWhetherBillGeneratedOrNot(false);
            }
        });
        
        // The same bill flagging is repeated for the ACTIVE rows.
        List<WSAngularPersonServiceOpted> currentServices = personOptedService.findServicesBasedOnPersonIdAndStatus(personId, Status.ACTIVE);
        currentServices.forEach(list ->{
            String userType = personService.findUserType(list.getPersonId());
            if(!(PersonServiceOptedResource.FACULTY.equals(userType))) {
                Student student = studentService.findStudentByPersonId(list.getPersonId());
                Long count = billHeaderService.wheatherPersonServiceBillGeneratedOrNot(student.getId(),list.getFeePlanRuleStageId());
                if(count > 0) {
                    list.setWhetherBillGeneratedOrNot(true);
                }
                else {
                    list.setWhetherBillGeneratedOrNot(false);
                }
            }
            else {
                list.setWhetherBillGeneratedOrNot(false);
            }
        });
        
        // Both lists are set on the view model after their flags have been computed.
        viewModel.setPastServices(pastServices);
        viewModel.setCurrentServices(currentServices);
        
        return viewModel;
    }
}
