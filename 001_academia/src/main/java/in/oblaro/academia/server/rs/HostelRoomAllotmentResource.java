/*
 * Exposes the hostel room allotment lifecycle under /hostelRoomAllotment: finding rooms with free
 * places, allotting a room, cancelling, checking in, checking out and cancelling a check-in, plus
 * lookups for beds, reasons and reports. Each change loads HostelRoomAllotment entities, moves
 * their AllotmentStatus (ALLOTTED, then CHECKED_IN, then CHECKED_OUT, or CANCELLED and
 * CANCEL_CHECK_IN), raises bills chosen by the room type's fee stage name, and fires named
 * user-triggered events. Check-in and check-out can also publish JSON messages to an SQS FIFO
 * queue and log each attempt. A "Hostel Opt-in" drop-down whose first value is "NO" also updates
 * linked StudentHostelApplication rows and hostel capacity.
 */
package in.oblaro.academia.server.rs;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.SendMessageBatchRequest;
import com.amazonaws.services.sqs.model.SendMessageBatchRequestEntry;
import com.amazonaws.util.CollectionUtils;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelCategoryEnum;
import in.oblaro.academia.common.enumeration.HostelDroolStatus;
import in.oblaro.academia.common.enumeration.LivingArrangementType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RoomStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.AWSHostelCheckOutModelSU;
import in.oblaro.academia.common.wsentity.AWSHostelDetailsModelSU;
import in.oblaro.academia.common.wsentity.HostelDetailsModelSU;
import in.oblaro.academia.common.wsentity.WSAllotRoom;
import in.oblaro.academia.common.wsentity.WSCancelAllotment;
import in.oblaro.academia.common.wsentity.WSCheckInRoom;
import in.oblaro.academia.common.wsentity.WSCheckOutRoom;
import in.oblaro.academia.common.wsentity.WSHostel;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSHostelDetailReportModel;
import in.oblaro.academia.common.wsentity.WSHostelResourceList;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSOccupiedBed;
import in.oblaro.academia.common.wsentity.WSRoomAllottedPerson;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelBed;
import in.oblaro.academia.server.entity.HostelCancellationReason;
import in.oblaro.academia.server.entity.HostelCapacity;
import in.oblaro.academia.server.entity.HostelCheckoutReason;
import in.oblaro.academia.server.entity.HostelRestrictionType;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.HostelRoomType;
import in.oblaro.academia.server.entity.HostelRoomTypeDefaultStage;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.LivingArrangement;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentHostelApplication;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DroolBatchMappingService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.HostelBedService;
import in.oblaro.academia.server.service.HostelCancellationReasonService;
import in.oblaro.academia.server.service.HostelCapacityService;
import in.oblaro.academia.server.service.HostelCheckoutReasonService;
import in.oblaro.academia.server.service.HostelRestrictionTypeService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.HostelRoomTypeDefaultStageService;
import in.oblaro.academia.server.service.HostelRoomTypeService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.LivingArrangementService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.PersonServiceOptedService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentHostelApplicationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring singleton; its fields hold only injected services and three configuration values, so no
 * request data is kept between calls. Every public endpoint here requires the COREERP authority.
 * The state machine is enforced per call: allotRoom creates ALLOTTED rows, cancelAllotment and
 * checkIn act only on ALLOTTED rows, and checkOut and cancelCheckIn act only on CHECKED_IN rows;
 * rows in any other status are skipped without an error.
 */
@Component
@Path("/hostelRoomAllotment")
@Api(value = "Hostel Room Allotment")
public class HostelRoomAllotmentResource {

	@Autowired
	private HostelRoomAllotmentService hostelRoomAllotmentService;

	/**
	 * Reads and updates PersonServiceOpted rows: marked ALLOTED in the drool branch of checkIn,
	 * and set INACTIVE and unopted during checkOut when the request asks for service opt-out.
	 */
	@Autowired
	private PersonServiceOptedService personOptedService;
	@Autowired
	private HostelCancellationReasonService hostelCancellationReasonService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private HostelCapacityService hostelCapacityService;

	@Autowired
	private UserService userService;

	@Autowired
	private HostelBedService hostelBedService;

	@Autowired
	private HostelCheckoutReasonService hostelCheckoutReasonService;

	@Autowired
	private HostelService hostelService;

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private UserAcademyLocationService userAcademyLocationService;

	@Autowired
	private HostelRoomService hostelRoomService;

	@Autowired
	private HostelRestrictionTypeService hostelRestrictionTypeService;

	@Autowired
	private BillHeaderService billHeaderService;
	@Autowired
	private AdmissionService admissionService;
	
	/**
	 * Used only by prepareWSHostelUserWise, to fetch the person id and code of a non-student
	 * occupant through the staff flyout.
	 */
	@Autowired
	private StaffService staffServie;
	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;
	@Autowired
	private PersonService personService;

	@Autowired
	private FeePlanRuleService feePlanRuleService;

	/**
	 * The presence of a mapping for the drool code "AU_HOSTEL_APPLICATION_RULE" changes two flows:
	 * checkIn then skips events and SQS publishing, and findHostelBeds filters beds by the
	 * student's seat type.
	 */
	@Autowired
	DroolBatchMappingService droolBatchMappingService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private HostelRoomTypeService hostelRoomTypeService;
	
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;
	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;
	
	/**
	 * When this value is non-empty, checkIn and checkOut publish residence messages to SQS;
	 * together with awsSecretPassword it forms the static credentials for the client. An empty or
	 * missing value turns publishing off without any other effect.
	 */
	@Value("${hostel.aws.sqs.secretKey}")
	private String awsSecretKey;
	
	@Value("${hostel.aws.sqs.secrePassword}")
	private String awsSecretPassword;
	
	/**
	 * Target queue URL for the batch sends; every entry carries a message group id, which FIFO
	 * queues require.
	 */
	@Value("${hostel.aws.sqs.queueUrl}")
	private String fifoQueueUrl;  
	/**
	 * Fires named events (such as STUDENT_HOSTEL_CHECK_IN) with a one-element context array
	 * holding the allotment id.
	 */
	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;
	
	/**
	 * Source of the "Hostel Opt-in" setting; it is reread on each call that needs it rather than
	 * cached, so a change takes effect on the next request.
	 */
	@Autowired
	private DropDownService dropDownService;
	
	@Autowired
	private StudentHostelApplicationService studentHostelApplicationService;
	
	@Autowired
	private LivingArrangementService livingArrangementService;
	@Autowired
	private AcademicTermService academicTermService;
	/**
	 * Stores one SQSEventDetail row for each publishing attempt, whether it succeeded, failed to
	 * send or failed validation.
	 */
	@Autowired
	private SQSEventDetailService sQSEventDetailService;
	
	/**
	 * Used by checkIn to find the person behind a non-student occupant when building the living
	 * arrangement.
	 */
	@Autowired
	private StaffService staffService;
	@Autowired
	private HostelRoomTypeDefaultStageService hostelRoomTypeDefaultStageService;
	

	private class GridDataWSHostelResourceList extends GridData<WSHostelResourceList> {
	}

	/**
	 * Lists rooms that still accept allotments under the given filters: resources are fetched
	 * without paging, duplicates dropped, each one turned into a row (or discarded) by
	 * prepareWSHostelResourceList, and the page cut in memory. Because discarding happens after
	 * the query, the total reflects only rooms with free places.
	 */
	@GET
	@Path("/gridDataUserWiseRoomAllotment")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(response = GridDataWSHostelResourceList.class, value = "No Description Available")
	public GridData<WSHostelResourceList> gridDataUserWiseRoomAllotment(@ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort,
			@ApiParam("Hostel Resource Id") @QueryParam("hostelResourceId") Long hostelResourceId,
			@ApiParam("Building Resource Id") @QueryParam("buildingResourceId") Long buildingResourceId,
			@ApiParam("Floor Resource Id") @QueryParam("floorResourceId") Long floorResourceId,
			@ApiParam("Room Resource Id") @QueryParam("roomResourceId") Long roomResourceId,
			@ApiParam("Room Type Id") @QueryParam("roomTypeId") Long roomTypeId,
			@ApiParam("Status") @QueryParam("status") String status,
			@ApiParam("User Type") @QueryParam("userType") Long userType, @ApiParam("User Id") @QueryParam("userId") Long userId, 
			@ApiParam("Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam("From Date") @QueryParam("fromDate") DateParam fromDate,
			@ApiParam("To Date") @QueryParam("toDate") DateParam toDate) throws ValidationException {
		DataListCriteria dataListCriteria = null;
		if (page != null && limit != 0) {
			dataListCriteria = new DataListCriteria();
			dataListCriteria.setSorters(sort);
			dataListCriteria.setPageNo(page);
			dataListCriteria.setRecordPerPage(new Long(limit));
		}
		// Only the first entry of the "Hostel Opt-in" drop-down is consulted; a missing key leaves
		// the list empty, which means the normal mode.
		List<WSNameValue> hostelOptInList = new ArrayList<WSNameValue>();
		Map<String, List<WSNameValue>> map =dropDownService.findAllDropDownNames();
		if(map.containsKey("Hostel Opt-in")) {
			hostelOptInList = map.get("Hostel Opt-in");
		}
		
		// The requested user's academy locations form the default location filter; when that user
		// has none, the locations known to academiaHelper are used instead.
		List<UserAcademyLocation> userAcademyLocations = userAcademyLocationService.findAcademyLocationByUserId(userId, null);
		List<Long> academyLocationIds = new ArrayList<Long>();
		for(UserAcademyLocation userAcademyLocation:userAcademyLocations) {
			academyLocationIds.add(userAcademyLocation.getAcademyLocation().getId());
		}
		
		if(CollectionUtils.isNullOrEmpty(academyLocationIds)) {
			academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		}
		// In the opt-in "NO" mode both location filters are cleared, so rooms from every academy
		// location are searched.
		if(!CollectionUtils.isNullOrEmpty(hostelOptInList) && hostelOptInList.get(0).getValue().equalsIgnoreCase("NO"))
			{
			academyLocationId = null;
			academyLocationIds = null;
			}
		
		List<InternalResource> internalResourceList = new ArrayList<>();
		// No paging criteria are passed, so all matches return and paging happens at the end. Each
		// DateParam is unwrapped null-safely: a missing parameter and a parameter with no date
		// both pass null.
		internalResourceList = hostelService.findHostelUserWiseRoomAllotment(null, academyLocationIds,
				userType, userId, roomTypeId, academyLocationId, hostelResourceId, buildingResourceId, floorResourceId,
				roomResourceId, status, fromDate != null ? (fromDate.getDate() != null ? fromDate.getDate() : null) : null,
				toDate != null ? (toDate.getDate() != null ? toDate.getDate() : null) : null);

		List<WSHostelResourceList> wsHostelResourceLists = new ArrayList<>();
		// The query can return the same resource more than once; only its first occurrence is
		// converted.
		Set<Long> internalResSet = new HashSet<>();
		for (InternalResource internalResource : internalResourceList) {
			if(!internalResSet.contains(internalResource.getId())) {
				internalResSet.add(internalResource.getId());
				// A null result means the resource is not a room or none of its rooms has a free
				// allotment place, and it is left out of the list.
				WSHostelResourceList wsHostelResourceList = prepareWSHostelResourceList(internalResource, userType,
						fromDate != null ? (fromDate.getDate() != null ? fromDate.getDate() : null) : null);
				if(wsHostelResourceList!=null){
					wsHostelResourceLists.add(wsHostelResourceList);
				}
			}
			
		}
		
		// The total counts only the kept rows, so page counts shown to the client match the
		// filtered list rather than the raw query.
		Long totalCount = (long) wsHostelResourceLists.size();
		GridData<WSHostelResourceList> gridData = new GridData<>();
		// customPagination slices the list into pages of limit rows; page is unboxed here, so a
		// request without page fails at this point.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsHostelResourceLists, limit);
		return gridData;
	}

	/**
	 * Lists allotments with occupant, room and bed details, one row per allotment id. The page is
	 * cut by the query through the criteria, and the total comes from a second run of the same
	 * query without criteria.
	 */
	@GET
	@Path("/gridDataUserWise")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(response = GridDataWSHostelResourceList.class, value = "No Description Available")
	public GridData<WSHostelResourceList> gridDataUserWise(@ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort,
			@ApiParam("Hostel Resource Id") @QueryParam("hostelResourceId") Long hostelResourceId,
			@ApiParam("Building Resource Id") @QueryParam("buildingResourceId") Long buildingResourceId,
			@ApiParam("Floor Resource Id") @QueryParam("floorResourceId") Long floorResourceId,
			@ApiParam("Room Resource Id") @QueryParam("roomResourceId") Long roomResourceId,
			@ApiParam("Room Type Id") @QueryParam("roomTypeId") Long roomTypeId,
			@ApiParam("Status") @QueryParam("status") String status,
			@ApiParam("User Type") @QueryParam("userType") Long userType, @ApiParam("User Id") @QueryParam("userId") Long userId, 
			@ApiParam("Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam("From Date") @QueryParam("fromDate") Date fromDate,
			@ApiParam("To Date") @QueryParam("toDate") Date toDate,
			@QueryParam("documentStatus") Long documentStatus,
			@QueryParam("currentStatus")  String currentStatus) throws ValidationException {
		// ResourceUtils builds the sort and page criteria from the query parameters.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort,page,limit);		
		List<UserAcademyLocation> userAcademyLocations = userAcademyLocationService.findAcademyLocationByUserId(userId, null);
		List<Long> academyLocationIds = new ArrayList<Long>();
		for(UserAcademyLocation userAcademyLocation:userAcademyLocations) {
			academyLocationIds.add(userAcademyLocation.getAcademyLocation().getId());
		}
		List<HostelRoomAllotment> internalResourceList = new ArrayList<>();
		internalResourceList = hostelService.findHostelUserWise(dataListCriteria, academyLocationIds,
			userType, userId, roomTypeId, academyLocationId, hostelResourceId, buildingResourceId, floorResourceId, roomResourceId, status,
			fromDate, toDate,documentStatus,currentStatus);
		// Collects the student id, or the user id when there is no student, for each allotment;
		// the lookup further down repeats the same choice so the keys match.
		List<Long> studentIds = new ArrayList<>();
		if(!CollectionUtils.isNullOrEmpty(internalResourceList)) {
			for(HostelRoomAllotment hostelRoomAllotment :internalResourceList) {
				   if(hostelRoomAllotment.getStudent()!=null)
				   {
					studentIds.add(hostelRoomAllotment.getStudent().getId());
				   }else if (hostelRoomAllotment.getUser()!=null)
				   {
					   studentIds.add(hostelRoomAllotment.getUser().getId());
				   }  
			}
		}	
		// Maps each collected id to a map holding "personId" and "admissionsCode", fetched in one
		// call for the whole page.
		Map<Long, Map> personAndStudentIdMap = studentService.findPersonIdAndAdmissionCodebyStudentIDs(studentIds);
		List<WSHostelResourceList> wsHostelResourceLists = new ArrayList<>();
		Document document=new Document();
		Set<Long> internalResSet = new HashSet<>();
		if(!CollectionUtils.isNullOrEmpty(internalResourceList)) {
		for (HostelRoomAllotment internalResource : internalResourceList) {
			if (internalResource.getDocumentId() != null) {
				document.setId(internalResource.getDocumentId().getId());
				internalResource.setDocumentId(document);
			}
			if(!internalResSet.contains(internalResource.getId())) {
				internalResSet.add(internalResource.getId());
				// The map entry is read by prepareWSHostelUserWise only for student occupants;
				// user occupants get their person id and code from the staff flyout instead.
				WSHostelResourceList wsHostelResourceList = prepareWSHostelUserWise(internalResource, personAndStudentIdMap.get(internalResource.getStudent()!=null?internalResource.getStudent().getId():internalResource.getUser().getId()));
				// The financial dates, amount and day count come straight from the allotment
				// because prepareWSHostelUserWise does not fill them.
				wsHostelResourceList.setFinancialCheckInDate(internalResource.getFinancialCheckInDate());
				wsHostelResourceList.setFinancialCheckInDate(internalResource.getFinancialCheckInDate());
				wsHostelResourceList.setFinancialExpectedCheckOutDate(internalResource.getFinancialExpectedCheckOutDate());
				wsHostelResourceList.setAmountToBePaid(internalResource.getAmountToBePaid());
				wsHostelResourceList.setNumberOfDays(internalResource.getNumberOfDays());
				wsHostelResourceList.setFinancialActualCheckOutDate(internalResource.getFinancialActualCheckOutDate());
				wsHostelResourceLists.add(wsHostelResourceList);
				}
			}
		}
		
		// Counts every matching allotment across all pages by running the filtered query again
		// with null criteria.
		Long totalCount = (long) hostelService.findHostelUserWise(null, academyLocationIds, userType, userId, roomTypeId, academyLocationId, hostelResourceId, buildingResourceId, floorResourceId, roomResourceId, status,
		fromDate, toDate, documentStatus,currentStatus).size();
		return new GridData<>(page, totalCount, wsHostelResourceLists, limit);
	}

	/**
	 * Builds the grid row for one allotment: occupant identity, hostel, building, floor and room
	 * labels, bed counts, the date from which the room is free, and bed and check-in details. The
	 * map argument must hold "personId" and "admissionsCode" when the occupant is a student.
	 */
	private WSHostelResourceList prepareWSHostelUserWise(HostelRoomAllotment internalResource,Map map) {
		WSHostelResourceList wsHostelResourceList = new WSHostelResourceList();
		wsHostelResourceList.setResourceId(internalResource.getHostelRoom().getResource().getId());
		wsHostelResourceList.setCheckInRemark(internalResource.getCheckInRemark());
		WSNameValue document = new WSNameValue();
		if(null!=internalResource.getDocumentId() ) {
			document.setId(internalResource.getDocumentId().getId());
			// The document is sent both as its plain id and as the id encrypted by
			// DAOUtil.encryptData.
			document.setValue(DAOUtil.encryptData(internalResource.getDocumentId().getId()));
			wsHostelResourceList.setDocumentId(document);
			}
		
		if(null != internalResource.getId())
		{
			wsHostelResourceList.setHostelRoomAllotementId(internalResource.getId());
		}
		HostelRoom hostelRoom = internalResource.getHostelRoom();
		wsHostelResourceList.setHostelRoomId(hostelRoom.getId());
		// Student occupants take person id and admission code from the precomputed map and their
		// student code from the entity.
		if(internalResource.getStudent()!=null) {
			wsHostelResourceList.setUserTypeId(internalResource.getStudent().getUserGroup().getId()); 
			wsHostelResourceList.setUserId(internalResource.getStudent().getId());
			wsHostelResourceList.setUserName(internalResource.getStudent().getPrintName());
			
			wsHostelResourceList.setPersonId((Long)map.get("personId"));
			wsHostelResourceList.setUserCode((String) map.get("admissionsCode"));
			wsHostelResourceList.setStudentCode(internalResource.getStudent().getCode());

		}
		else if(internalResource.getUser()!=null) {
			wsHostelResourceList.setUserId(internalResource.getUser().getId());
			wsHostelResourceList.setUserName(internalResource.getUser().getPrintName());
			wsHostelResourceList.setUserTypeId(internalResource.getUser().getUserGroup().getId());
			UserFlyoutModel userFlyoutModel =  staffServie.staffFlyout(internalResource.getUser().getId());
			wsHostelResourceList.setPersonId(userFlyoutModel.getPersonId());
			wsHostelResourceList.setUserCode(userFlyoutModel.getCode());
			
		}		
		wsHostelResourceList.setCurrentStatus(internalResource.getAllotmentStatus().toCodeName());
		// Each level of the hostel, building and floor chain is labelled only when that level has
		// a resource; a level without one leaves its code, name and id unset.
		if (hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource() != null) {
			wsHostelResourceList
					.setHostelCode(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource().getCode());
			wsHostelResourceList
					.setHostelName(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource().getName());
			wsHostelResourceList.setHostelId(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getId());
		}
		if (hostelRoom.getHostelFloor().getHostelBuilding().getResource() != null) {
			wsHostelResourceList
					.setBuildingCode(hostelRoom.getHostelFloor().getHostelBuilding().getResource().getCode());
			wsHostelResourceList
					.setBuildingName(hostelRoom.getHostelFloor().getHostelBuilding().getResource().getName());
			wsHostelResourceList.setHostelBuildingId(hostelRoom.getHostelFloor().getHostelBuilding().getId());
		}
		if (hostelRoom.getHostelFloor().getResource() != null) {
			wsHostelResourceList.setFloorNo(hostelRoom.getHostelFloor().getResource().getName());
			wsHostelResourceList.setHostelFloorId(hostelRoom.getHostelFloor().getId());
		}
		if (hostelRoom.getHostelRoomType() != null) {
			wsHostelResourceList.setRoomTypeId(hostelRoom.getHostelRoomType().getId());
			wsHostelResourceList.setRoomType(hostelRoom.getHostelRoomType().getRoomType());
		}

		// Counts only beds whose bedStatus is true; for example 4 beds with one switched off give
		// 3. A room with no beds gives 0.
		Integer noOfBeds = 0;
		List<HostelBed> hostelBeds = hostelBedService.findHostelBedsByRoomId(hostelRoom.getId());
		if (hostelBeds != null && !hostelBeds.isEmpty()) {
			noOfBeds = hostelBeds.stream().filter(bed -> bed.getBedStatus()).collect(Collectors.toList()).size();
		}
		wsHostelResourceList.setNoOfBeds(noOfBeds);

		Integer noOfOccupiedBeds = 0;
		Integer noOfAvailableBeds = 0;

		// Occupied beds come from findOccupiedBeds; available beds are active minus occupied, so 3
		// active beds with 1 occupied give 2.
		noOfOccupiedBeds = findOccupiedBeds(hostelRoom.getId()).size();
		wsHostelResourceList.setNoOfOccupiedBeds(noOfOccupiedBeds);

		noOfAvailableBeds = wsHostelResourceList.getNoOfBeds().intValue()
				- wsHostelResourceList.getNoOfOccupiedBeds().intValue();

		wsHostelResourceList.setNoOfAvailableBeds(noOfAvailableBeds);
		// The free-from date depends on the room status: an ACTIVE full room uses this allotment's
		// expected checkout, an ACTIVE room with spare beds uses today, a TEMPORARY_INACTIVE room
		// uses its toDate, and an INACTIVE room gets none.
		if (hostelRoom.getRoomStatus().equals(RoomStatus.ACTIVE)) {
			if (noOfOccupiedBeds == wsHostelResourceList.getNoOfBeds()) {
				wsHostelResourceList.setAvailableFrom(getRoomAvailableDate(internalResource));
			} else if (noOfOccupiedBeds < wsHostelResourceList.getNoOfBeds()) {
				// The date passes through a yyyy-MM-dd string, so only year, month and day are
				// carried into the conversion.
				SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
				String roomAvailableDate = ft.format(new Date());
				wsHostelResourceList.setAvailableFrom(DAOUtil.stringToDateConvertion(roomAvailableDate));
			}

		} else if (hostelRoom.getRoomStatus().equals(RoomStatus.TEMPORARY_INACTIVE)) {
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
			if (hostelRoom.getToDate() != null) {
				String roomAvailableDate = ft
						.format(hostelRoom.getToDate());
				wsHostelResourceList.setAvailableFrom(DAOUtil.stringToDateConvertion(roomAvailableDate));
			}
		}
		
		else if (hostelRoom.getRoomStatus().equals(RoomStatus.INACTIVE)) {
			wsHostelResourceList.setAvailableFrom(null);
		}
		wsHostelResourceList.setRoomNo(internalResource.getHostelRoom().getResource().getCode());
		// Bed number and check-in dates are filled only for CHECKED_IN allotments; for other
		// statuses they stay empty. A CHECKED_IN allotment must therefore have a bed.
		if(internalResource.getAllotmentStatus().equals(AllotmentStatus.CHECKED_IN))
		{
		wsHostelResourceList.setBedNo(internalResource.getHostelBed().getBedNumber());
	        wsHostelResourceList.setCheckInDate(internalResource.getCheckInDate());
		wsHostelResourceList.setExpectedCheckOutDate(internalResource.getExpectedCheckOutDate());
		}
		return wsHostelResourceList;
	}

	/**
	 * Builds a row only for resources whose type code is "Room" (any case). It walks the
	 * resource's rooms and returns the first room whose allotment count, filtered by user type, is
	 * below its numberOfBeds; if no room qualifies, or the resource is not a room, it returns
	 * null.
	 */
	private WSHostelResourceList prepareWSHostelResourceList(InternalResource internalResource, Long ruserType,
			Date fromDate) {
		if (internalResource.getResourceType() != null) {
			if (internalResource.getResourceType().getCode().equalsIgnoreCase("Room")) {
				Set<HostelRoom> hostelRooms = internalResource.getHostelRooms();
				for (HostelRoom hostelRoom : hostelRooms) {

					// Room based on allotments
					List<Long> hostelRoomIds = new ArrayList<>();
					long id = hostelRoom.getId();
					hostelRoomIds.add(id);
					// Allotments are counted for this one room only, filtered by user type and
					// with no status filter passed.
					List<HostelRoomAllotment> hostelRoomAllotmentList = hostelRoomAllotmentService
							.findAllotmentsByRoomId(hostelRoomIds, ruserType, null);

					if (hostelRoomAllotmentList != null) {
						// For example a room with numberOfBeds 3 and 2 allotments qualifies, while
						// 3 allotments skip it. A null numberOfBeds counts as 0, so such a room
						// never qualifies.
						int allotedSize = hostelRoomAllotmentList.isEmpty() ? 0 : hostelRoomAllotmentList.size();
						int noOfBeds = (hostelRoom.getNumberOfBeds() != null) ? (hostelRoom.getNumberOfBeds()) : 0;
						if (allotedSize < noOfBeds) {
							WSHostelResourceList wsHostelResourceList = new WSHostelResourceList();
							wsHostelResourceList.setResourceId(internalResource.getId());
							wsHostelResourceList.setHostelRoomId(hostelRoom.getId());
							if (hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource() != null) {
								wsHostelResourceList
										.setHostelCode(hostelRoom.getHostelFloor().getHostelBuilding().getHostel()
												.getResource().getCode());
								wsHostelResourceList
										.setHostelName(hostelRoom.getHostelFloor().getHostelBuilding().getHostel()
												.getResource().getName());
								wsHostelResourceList.setHostelId(
										hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getId());
							}
							if (hostelRoom.getHostelFloor().getHostelBuilding().getResource() != null) {
								wsHostelResourceList
										.setBuildingCode(hostelRoom.getHostelFloor().getHostelBuilding().getResource()
												.getCode());
								wsHostelResourceList
										.setBuildingName(hostelRoom.getHostelFloor().getHostelBuilding().getResource()
												.getName());
								wsHostelResourceList.setHostelBuildingId(
										hostelRoom.getHostelFloor().getHostelBuilding().getId());
							}

							if (hostelRoom.getHostelFloor().getResource() != null) {
								wsHostelResourceList.setFloorNo(hostelRoom.getHostelFloor().getResource().getName());
								wsHostelResourceList.setHostelFloorId(hostelRoom.getHostelFloor().getId());
							}
							if (hostelRoom.getHostelRoomType() != null) {
								wsHostelResourceList.setRoomTypeId(hostelRoom.getHostelRoomType().getId());
								wsHostelResourceList.setRoomType(hostelRoom.getHostelRoomType().getRoomType());
								// The fee plan rule stage id placed in the row is the value
								// allotRoom later receives to find the fee rule.
								if(hostelRoom.getHostelRoomType().getFeePlanRuleStage()!=null) {
									wsHostelResourceList.setFeePlanRueStageId(hostelRoom.getHostelRoomType().getFeePlanRuleStage().getId());	
								}
							}
							Integer noOfBedsActive = 0;
							List<HostelBed> hostelBeds = hostelBedService.findHostelBedsByRoomId(hostelRoom.getId());
							if (hostelBeds != null && !hostelBeds.isEmpty()) {
								noOfBedsActive = hostelBeds.stream().filter(bed -> bed.getBedStatus())
										.collect(Collectors.toList()).size();
							}
							wsHostelResourceList.setNoOfBeds(noOfBedsActive);

							Integer noOfOccupiedBeds = 0;
							Integer noOfAvailableBeds = 0;

							noOfOccupiedBeds = findOccupiedBeds(hostelRoom.getId()).size();
							wsHostelResourceList.setNoOfOccupiedBeds(noOfOccupiedBeds);

							noOfAvailableBeds = wsHostelResourceList.getNoOfBeds().intValue()
									- wsHostelResourceList.getNoOfOccupiedBeds().intValue();

							wsHostelResourceList.setNoOfAvailableBeds(noOfAvailableBeds);
							if (hostelRoom.getRoomStatus().equals(RoomStatus.ACTIVE)) {
								// A full active room is free from the expected checkout date
								// returned for the room; when that date is missing the free-from
								// date stays unset.
								if (noOfOccupiedBeds == wsHostelResourceList.getNoOfBeds()) {
									HostelRoomAllotment hostelRoomAllotment = hostelRoomAllotmentService
											.findExpectedCheckOutDate(hostelRoom.getId());
									if (hostelRoomAllotment.getExpectedCheckOutDate() != null) {
										SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
										String roomAvailableDate = ft.format((hostelRoomAllotment
												.getExpectedCheckOutDate() != null) ? (hostelRoomAllotment
														.getExpectedCheckOutDate()) : null);
										wsHostelResourceList
												.setAvailableFrom(DAOUtil.stringToDateConvertion(roomAvailableDate));
									}
								} else if (noOfOccupiedBeds < wsHostelResourceList.getNoOfBeds()) {
									// With spare beds the room is free from the later of the
									// requested from date and the hostel start date; a from date
									// equal to or before the start date gives the start date, and
									// with no from date it is today.
									String roomAvailableDate = null;
									SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
									if (fromDate != null) {
										if (fromDate.after(hostelRoom.getHostelFloor().getHostelBuilding().getHostel()
												.getStartDate())) {
											roomAvailableDate = ft.format(fromDate);
										} else {
											roomAvailableDate = ft.format(hostelRoom.getHostelFloor().getHostelBuilding()
													.getHostel().getStartDate());
										}
									} else {
										roomAvailableDate = ft.format(new Date());
									}
									wsHostelResourceList
											.setAvailableFrom(DAOUtil.stringToDateConvertion(roomAvailableDate));
								}

							} else if (hostelRoom.getRoomStatus().equals(RoomStatus.TEMPORARY_INACTIVE)) {
								// For a temporarily inactive room, without a from date the
								// free-from date is the day after the room's toDate; with one, it
								// is the later of the from date and the toDate, with no day added.
								SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
								Calendar calender = Calendar.getInstance();
								Date availableDate = fromDate != null
										? (fromDate.after(hostelRoom.getToDate()) ? fromDate : hostelRoom.getToDate())
										: ((hostelRoom.getToDate() != null) ? hostelRoom.getToDate() : null);
								String roomAvailableDate = ft.format((availableDate != null) ? availableDate : null);
								if (roomAvailableDate != null) {
									calender.setTime(DAOUtil.stringToDateConvertion(roomAvailableDate));
									if (fromDate == null) {
										calender.add(Calendar.DATE, 1);
									}
									wsHostelResourceList.setAvailableFrom(calender.getTime());
								}
							} else if (hostelRoom.getRoomStatus().equals(RoomStatus.INACTIVE)) {
								wsHostelResourceList.setAvailableFrom(null);
							}
							// The room number is the resource code, and noOfAllotted is the same
							// count compared with numberOfBeds above.
							wsHostelResourceList.setRoomNo(internalResource.getCode());
							wsHostelResourceList.setNoOfAllotted(allotedSize);
							// Returning here means a resource yields at most one row, for its
							// first qualifying room.
							return wsHostelResourceList;
						}
					}

				}
			}
		}
		return null;
	}

	/**
	 * Returns the allotment's expected checkout date reduced to year, month and day through a
	 * yyyy-MM-dd string, or null when none is set.
	 */
	private Date getRoomAvailableDate(HostelRoomAllotment hostelRoomAllotment) {

		if (hostelRoomAllotment.getExpectedCheckOutDate() != null) {
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
			String roomAvailableDate = ft.format(hostelRoomAllotment.getExpectedCheckOutDate());
			return DAOUtil.stringToDateConvertion(roomAvailableDate);
		}

		return null;
	}

	/**
	 * Allots a room to a student or another user. Checks run in order and each failure throws:
	 * restriction type (NOT_ALLOWED), bed availability (NO_BED_AVAILABLE), then the hostel closure
	 * date against the allotment date (NOT_ALLOWED_HOSTEL_CLOSED). A duplicate day-wise allotment
	 * or a student already covered by the fee rule returns 0 without saving; otherwise the
	 * service's new id is returned and an event fired.
	 */
	@POST
	@Path("/allotRoom")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(response = Long.class, value = "No Description Available")
	public Long allotRoom(@ApiParam("Allot Room") WSAllotRoom wsAllotRoom) {
		Long insertedId = 0L;

		if (checkRestrictionType(wsAllotRoom)) {
			if (checkBedAvailability(wsAllotRoom)) {
				if (validateHostelClosureDate(wsAllotRoom.getHostelRoomId(), wsAllotRoom.getAllotmentDate())) {
					HostelRoomAllotment hostelRoomAllotment = mapper.map(wsAllotRoom, HostelRoomAllotment.class);
					// The fee rule is found from the fee plan rule stage id the client sends, the
					// same id the room listing exposes.
					FeePlanRule feePlanRule = feePlanRuleService.findFeeSpecficLinType(wsAllotRoom.getFeePlanRueStageId(),null);
					FeePlanRuleStage feePlanRuleStage = null;
					if(feePlanRule!=null && feePlanRule.getId()!=null) {
						feePlanRuleStage  = feePlanRuleStageService.findByFeePlanRuleId(feePlanRule.getId());
						// For the "Day Wise Calculation Stage", any existing allotment for the
						// same user, admission and room makes the call return 0 without allotting.
						if(feePlanRuleStage!=null && feePlanRuleStage.getFeePlanStage()!=null && feePlanRuleStage.getFeePlanStage().getStageName().equals("Day Wise Calculation Stage")) {
							List<HostelRoomAllotment> hostelDuplicateDaywiseCheck = hostelRoomAllotmentService.findAllotedListByStudentId(wsAllotRoom.getUserId(),wsAllotRoom.getAdmissionId(),wsAllotRoom.getHostelRoomId());
							if(hostelDuplicateDaywiseCheck.size() >0 ) {
								return insertedId;	
							}
						}
					}

					// User type id 3 marks a student, the same convention checkRestrictionType
					// uses. A student already listed as covered by this fee rule gets 0 back and
					// no new allotment.
					if (wsAllotRoom.getUserTypeId().equals(3L)) {
						if (feePlanRule != null) {

							List<FeePlanPersonsCovered> feePlanPersonsCoveredList = feePlanPersonsCoveredService
									.findPersonCoveredByRuleIdAndPersonTypeAndUserId(feePlanRule.getId(),
											FeePersonIdType.STUDENT, wsAllotRoom.getUserId());
							if ((feePlanPersonsCoveredList != null) && (!feePlanPersonsCoveredList.isEmpty())) {
								return insertedId;

							}
						}

						hostelRoomAllotment.setStudent(studentService.findById(wsAllotRoom.getUserId()));
					} else {
						// A non-student already checked in to another hostel of the same academy
						// location is rejected with "Duplicate record".
						if (hostelRoomAllotmentService.isUserCheckedInAnotherHostelOfSameAL(wsAllotRoom.getUserId(),
								wsAllotRoom.getHostelRoomId())) {
							throw new AcademiaApplicationException("Duplicate record",
									ErrorCodeEnum.VALIDATION_EXCEPTION);
						} else {
							User user = userService.findById(wsAllotRoom.getUserId());
							hostelRoomAllotment.setUser(user);
						}

					}
					// New allotments start as ALLOTTED, the only status that cancelAllotment and
					// checkIn will act on.
					hostelRoomAllotment.setAllotmentStatus(AllotmentStatus.ALLOTTED);
					Boolean isHostelSetup = Boolean.FALSE;
			
					List<WSNameValue> hostelOptInList = new ArrayList<WSNameValue>();
					Map<String, List<WSNameValue>> map =dropDownService.findAllDropDownNames();
					if(map.containsKey("Hostel Opt-in")) {
						hostelOptInList = map.get("Hostel Opt-in");
					}
					// The opt-in "NO" mode is passed to the service as isHostelSetup, which
					// decides how the allotment and its bill are saved.
					if(!CollectionUtils.isNullOrEmpty(hostelOptInList) && hostelOptInList.get(0).getValue().equalsIgnoreCase("NO"))
						isHostelSetup = Boolean.TRUE;

					Long allotmentInsertedId = hostelRoomAllotmentService.hostelRoomAllotmentWithBillId(hostelRoomAllotment, wsAllotRoom,isHostelSetup);
					// The allotment event fires only when the service reports a positive id;
					// otherwise 0 is returned.
					if (allotmentInsertedId > 0) {
						insertedId = allotmentInsertedId;
						Object[] contextData = { allotmentInsertedId };
						userTriggerEventProcessorService.processEvent("STUDENT_HOSTEL_ROOM_ALLOTMENT", contextData);
					}
					return insertedId;

				} else
					throw new AcademiaApplicationException("NOT_ALLOWED_HOSTEL_CLOSED",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

			else
				throw new AcademiaApplicationException("NO_BED_AVAILABLE", ErrorCodeEnum.VALIDATION_EXCEPTION);

		}
		throw new AcademiaApplicationException("NOT_ALLOWED", ErrorCodeEnum.VALIDATION_EXCEPTION);
	}

	/**
	 * Lists allotments for one or more rooms with occupant, room, hostel, bed and, for students,
	 * fee payment status. A blank or missing hostelRoomId passes a null id list to the service;
	 * otherwise the text is turned into ids by DAOUtil.toLongArray.
	 */
	@GET
	@Path("/findAllotments")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(response = WSRoomAllottedPerson.class, responseContainer = "List", value = "No Description Available")
	public List<WSRoomAllottedPerson> findAllotmentsByRoomId(
			@ApiParam("Hostel Room Id") @QueryParam("hostelRoomId") String hostelRoomId,
			@ApiParam("User Type Id") @QueryParam("userTypeId") Long userTypeId,
			@ApiParam("Allotment Status") @QueryParam("allotmentStatus") AllotmentStatus allotmentStatus) {
		List<Long> hostelRoomIdList = new ArrayList<Long>();
		if(hostelRoomId!=null && !hostelRoomId.trim().equalsIgnoreCase("")) {
			hostelRoomIdList = Arrays.asList(DAOUtil.toLongArray(hostelRoomId));
		}else {
			hostelRoomIdList = null;
		}
		List<HostelRoomAllotment> allotments = hostelRoomAllotmentService.findAllotmentsByRoomId(hostelRoomIdList, userTypeId,
				allotmentStatus);
		List<WSRoomAllottedPerson> wsAllotments = new ArrayList<>();
		WSRoomAllottedPerson wsAllotPerson = null;
		for (HostelRoomAllotment hostelRoomAllotment : allotments) {
			wsAllotPerson = mapper.map(hostelRoomAllotment, WSRoomAllottedPerson.class);
			User user = null;
			// A student occupant takes precedence over a plain user; with neither, the person
			// fields stay unset.
			if (null != hostelRoomAllotment.getStudent())
				user = hostelRoomAllotment.getStudent();
			else if (null != hostelRoomAllotment.getUser())
				user = hostelRoomAllotment.getUser();

			if (user != null) {
				wsAllotPerson.setUserId(user.getId());
				wsAllotPerson.setCode(user.getCode());
				wsAllotPerson.setName(user.getPrintName());
				wsAllotPerson.setUserType(user.getUserGroup().getUserGroupName());
			}
			if (hostelRoomAllotment.getHostelRoom() != null) {
				wsAllotPerson.setRoomNo(hostelRoomAllotment.getHostelRoom().getRoomNumber());
				if (hostelRoomAllotment.getHostelRoom().getHostelRoomType() != null) {
					wsAllotPerson
							.setRoomTypeName(hostelRoomAllotment.getHostelRoom().getHostelRoomType().getRoomType());
				}
			}

			if (hostelRoomAllotment.getHostelRoom().getHostelFloor().getHostelBuilding().getHostel()
					.getResource() != null) {
				wsAllotPerson.setHotelName(hostelRoomAllotment.getHostelRoom().getHostelFloor().getHostelBuilding()
						.getHostel().getResource().getName());
			}

			// Fee payment status is looked up only for student occupants in room types that carry
			// a fee plan rule stage, by student id and that stage id.
			if (null != hostelRoomAllotment.getStudent()) {
				Long studentId = hostelRoomAllotment.getStudent().getId();
				if(hostelRoomAllotment.getHostelRoom().getHostelRoomType() !=null &&  hostelRoomAllotment.getHostelRoom().getHostelRoomType().getFeePlanRuleStage()!=null) {
					Long feePlanRueStageId = hostelRoomAllotment.getHostelRoom().getHostelRoomType()
							.getFeePlanRuleStage().getId();
					String feesStatus = billHeaderService.findServiceLevelBillStatus(studentId, feePlanRueStageId);
					wsAllotPerson.setFeePaymentStatus(feesStatus);
				}
			}
			if(hostelRoomAllotment.getHostelBed()!=null) {
					wsAllotPerson.setBedNo(hostelRoomAllotment.getHostelBed().getBedNumber());
			}
			wsAllotments.add(wsAllotPerson);
		}
		return wsAllotments;
	}

	/**
	 * Maps every cancellation reason to a name-value pair through Dozer, keeping the order the
	 * service returns.
	 */
	@GET
	@Path("/findAllHostelCancellationReasons")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(response = WSNameValue.class, responseContainer = "List", value = "No Description Available")
	public List<WSNameValue> findCancellationReasons() {
		List<HostelCancellationReason> list = hostelCancellationReasonService.findAll();
		List<WSNameValue> values = new ArrayList<>(list.size());

		for (HostelCancellationReason reason : list) {
			values.add(mapper.map(reason, WSNameValue.class));
		}
		return values;
	}

	/**
	 * Cancels the listed allotments that are still ALLOTTED; other ids, and ids that are not
	 * found, are skipped without an error. Returns SUCCESS when at least one was cancelled,
	 * otherwise FAILED, including for an empty or missing list.
	 */
	@POST
	@Path("/cancelAllotment")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(response = String.class, value = "No Description Available")
	public String cancelAllotment(@ApiParam("Cancel Allotment") WSCancelAllotment wsCancelAllotment) {
		 String returnVal = "FAILED";
		if((wsCancelAllotment.getAllotmentIds()!=null) && (wsCancelAllotment.getAllotmentIds().size()>0)) {
			HostelRoomAllotment roomAllotment = new HostelRoomAllotment();
			// The request is mapped once into an entity so its cancel date, canceller, reason and
			// remarks can be copied onto each allotment.
			HostelRoomAllotment temp = mapper.map(wsCancelAllotment, HostelRoomAllotment.class);
			List<Long> cancelledAllotmentIds = new ArrayList<Long>();
			for(Long allotmentId: wsCancelAllotment.getAllotmentIds()) {
				roomAllotment = hostelRoomAllotmentService.findById(allotmentId);
				if((roomAllotment!=null) && (roomAllotment.getAllotmentStatus().equals(AllotmentStatus.ALLOTTED))) {
					roomAllotment.setCancelDate(temp.getCancelDate());
					roomAllotment.setCancellationBy(temp.getCancellationBy());
					roomAllotment.setHostelCancellationReason(temp.getHostelCancellationReason());
					roomAllotment.setCancelRemarks(temp.getCancelRemarks());
					roomAllotment.setAllotmentStatus(AllotmentStatus.CANCELLED);
					cancelledAllotmentIds.add(allotmentId);
					// The person-covered link is deleted through the service and the reference
					// cleared on the entity before the cancelled allotment is saved.
					hostelRoomAllotmentService.deleteFromPersonCovered(roomAllotment);
					roomAllotment.setFeePlanPersonsCovered(null);
					hostelRoomAllotmentService.update(roomAllotment);
					if (roomAllotment.getAllotmentStatus().equals(AllotmentStatus.CANCELLED)) {
						// The cancellation event fires once for each cancelled allotment, after it
						// is saved.
						Object[] contextData = { roomAllotment.getId() };
						userTriggerEventProcessorService.processEvent("STUDENT_HOSTEL_ALLOTMENT_CANCELLATION",
								contextData);
					}
					returnVal = "SUCCESS";	
				}
			}
			// The opt-in setting is read once, after all listed allotments have been handled.
			Boolean isHostelSetup = Boolean.FALSE;	
			List<WSNameValue> hostelOptInList = new ArrayList<WSNameValue>();
			Map<String, List<WSNameValue>> map = dropDownService.findAllDropDownNames();
			if (map.containsKey("Hostel Opt-in")) {
				hostelOptInList = map.get("Hostel Opt-in");
			}
			if (!CollectionUtils.isNullOrEmpty(hostelOptInList) && hostelOptInList.get(0).getValue().equalsIgnoreCase("NO"))
				isHostelSetup = Boolean.TRUE;
				
			// In the opt-in "NO" mode, the linked applications return to ALLOCATED for the
			// allotments cancelled above.
			if(isHostelSetup.equals(Boolean.TRUE) && !cancelledAllotmentIds.isEmpty()) {
				List<StudentHostelApplication>  listOfIds = studentHostelApplicationService.findStudentHostelApplicationByHostelRoomAllotmentIds(cancelledAllotmentIds);
				listOfIds.forEach(action -> action.setApplicationStatus(HostelApplicationStatusEnum.ALLOCATED));
				studentHostelApplicationService.updateAll(listOfIds);
			}
		}
		return returnVal;
	}

	/**
	 * Checks in the listed ALLOTTED allotments to one bed. For each it copies check-in fields,
	 * checks the occupant is not checked in elsewhere, raises bills by fee stage, saves, then
	 * either marks the opted service (drool mode) or fires the event and publishes to SQS, and
	 * finally records a living arrangement. An empty list throws NOT_ALLOWED_HOSTEL_CLOSED; a
	 * check-in date after the hostel closure date throws "Room is not available till" with the
	 * room's toDate; a temporarily inactive room returns FAILED without touching any allotment.
	 */
	@POST
	@Path("/checkIn")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(response = String.class, value = "No Description Available")
	public String checkIn(@ApiParam("Check In Room") WSCheckInRoom wsCheckInRoom) {
		String returnVal = "FAILED";
		if ((wsCheckInRoom.getAllotmentIds() != null) && (wsCheckInRoom.getAllotmentIds().size() > 0)) {
			// The room comes from the bed named in the request, so every listed allotment is
			// checked in to that room and given that same bed.
			Long roomId = hostelBedService.findById(wsCheckInRoom.getHostelBedId()).getHostelRoom().getId();
			hostelRoomService.findById(roomId).getResource().getId();
			HostelRoom hostelRoom = null;
			List<Long> checkedInAllotmentIds = new ArrayList<Long>();
			if (validateHostelClosureDate(roomId, wsCheckInRoom.getCheckInDate())) {
				if (validateRoomTemporaryInactive(roomId, wsCheckInRoom.getCheckInDate())) {
					HostelRoomAllotment roomAllotment = null;
					// The request is mapped once into an entity whose bed, dates, key handover,
					// remark, amount and day count are copied onto each allotment.
					HostelRoomAllotment temp = mapper.map(wsCheckInRoom, HostelRoomAllotment.class);
					for (Long allotmentId : wsCheckInRoom.getAllotmentIds()) {
						roomAllotment = hostelRoomAllotmentService.findById(allotmentId);
						if ((roomAllotment == null)
								|| !roomAllotment.getAllotmentStatus().equals(AllotmentStatus.ALLOTTED)) {
							continue;
						}
						if ((roomAllotment != null)
								&& roomAllotment.getAllotmentStatus().equals(AllotmentStatus.ALLOTTED)) {
							roomAllotment.setHostelBed(temp.getHostelBed());
							roomAllotment.setCheckInDate(temp.getCheckInDate());
							roomAllotment.setExpectedCheckOutDate(temp.getExpectedCheckOutDate());
							roomAllotment.setKeyHandoverTo(temp.getKeyHandoverTo());
							roomAllotment.setKeyHandoverBy(temp.getKeyHandoverBy());
							roomAllotment.setAllotmentStatus(AllotmentStatus.CHECKED_IN);
							checkedInAllotmentIds.add(allotmentId);
							roomAllotment.setCheckInRemark(temp.getCheckInRemark());
							roomAllotment.setAmountToBePaid(temp.getAmountToBePaid());
							roomAllotment.setFinancialCheckInDate(temp.getFinancialCheckInDate());
							roomAllotment.setFinancialExpectedCheckOutDate(temp.getFinancialExpectedCheckOutDate());
							roomAllotment.setNumberOfDays(temp.getNumberOfDays());
							// The occupant id is the student id, else the user id; it stays 0 when
							// the allotment has neither.
							Long userId = 0L;
							if (roomAllotment.getStudent() != null) {
								userId = roomAllotment.getStudent().getId();
							} else if (roomAllotment.getUser() != null) {
								userId = roomAllotment.getUser().getId();
							}

							// An occupant already checked in to another hostel of the same academy
							// location aborts the whole call; the same check runs again after the
							// bills below are raised.
							if (hostelRoomAllotmentService.isUserCheckedInAnotherHostelOfSameAL(userId, roomId)) {
								throw new AcademiaApplicationException("Occupant is already checked in",
										ErrorCodeEnum.VALIDATION_EXCEPTION);
							}
							// The room is reloaded here for each allotment; the copy kept in
							// hostelRoom is also used for the living arrangement's room number.
							hostelRoom = hostelRoomService.findHostelRoomByRoomId(roomId);
							// Create bill for the default stage
							if ((hostelRoom.getHostelRoomType().getIsDefaultStageApplicable() != null)
									&& (hostelRoom.getHostelRoomType().getIsDefaultStageApplicable())) {
								HostelRoomType hostelRoomTypeDefaultStage = hostelRoom.getHostelRoomType();
								Set<HostelRoomTypeDefaultStage> hostelRoomTypeDefaultStageSet = hostelRoomTypeDefaultStage
										.getHostelRoomTypeDefaultStage();
								List<HostelRoomTypeDefaultStage> hostelRoomTypeDefaultStageList = new ArrayList<HostelRoomTypeDefaultStage>(
										hostelRoomTypeDefaultStageSet);
								FeeStageMaster feeStageDefaultStage = hostelRoomTypeDefaultStageList.get(0)
										.getFeePlanStage();
								Long hostelRoomTypeIdDefaultStage = hostelRoom.getHostelRoomType().getId();
								if ((feeStageDefaultStage != null) && (feeStageDefaultStage.getStageName() != null)
										&& (feeStageDefaultStage.getStageName()
												.equals("Default stage"))) {
									FeePlan feePlan = (hostelRoom.getHostelRoomType().getFeePlanRuleStage())
											.getFeePlanRule().getFeePlan();
									Long billId = billHeaderService.createBillForDefaultStageCheckIn(allotmentId,
											hostelRoomTypeIdDefaultStage, userId, feePlan, null,
											feeStageDefaultStage.getStageName(), RaiseBillCategory.BILL_RECEIVABLE,
											"checkIn");
									if ((billId != null) && (billId > 0L)) {
										BillHeader bh = billHeaderService.findById(billId);
										bh.setHostelRoomAllotment(roomAllotment);
										billHeaderService.update(bh);
									}
								}
							}
							// A room type without a fee plan rule stage leaves feeStage null and
							// the stage id 0, so no day-wise bill is raised.
							FeeStageMaster feeStage = null;
							Long feePlanRuleStageId = 0L;
							if (hostelRoom.getHostelRoomType().getFeePlanRuleStage() != null) {
								feeStage = hostelRoom.getHostelRoomType().getFeePlanRuleStage().getFeePlanStage();
								feePlanRuleStageId = hostelRoom.getHostelRoomType().getFeePlanRuleStage().getId();
							}
							Long hostelRoomTypeId = hostelRoom.getHostelRoomType().getId();
							// The "Day Wise Calculation Stage" raises a receivable bill for the
							// financial check-in to expected checkout span and the day count sent
							// in the request; a positive bill id is linked to the allotment.
							if ((feeStage != null) && (feeStage.getStageName() != null)
									&& (feeStage.getStageName().equals("Day Wise Calculation Stage"))) {

								FeePlan feePlan = (hostelRoom.getHostelRoomType().getFeePlanRuleStage())
										.getFeePlanRule().getFeePlan();
								Long billId = billHeaderService.createBillForDayWiseCalculationStage(allotmentId,
										temp.getFinancialCheckInDate(), temp.getFinancialExpectedCheckOutDate(),
										temp.getNumberOfDays(), hostelRoomTypeId, userId, feePlan,
										feePlanRuleStageId, feeStage.getStageName(),
										RaiseBillCategory.BILL_RECEIVABLE, "checkIn");
								if ((billId != null) && (billId > 0L)) {
									BillHeader bh = billHeaderService.findById(billId);
									bh.setHostelRoomAllotment(roomAllotment);
									billHeaderService.update(bh);
								}
							}
							// Any stage other than the day-wise one raises a service-level bill
							// only when its fee plan rule has billingApplicableOnCheckIn true and
							// the allotment resolves to a student; getBillingApplicableOnCheckIn
							// is unboxed, so it must be set.
							if (roomAllotment.getId() > 0) {
								HostelRoom hostelRoomTemp = hostelRoomService
										.findHostelRoomByRoomId(roomId);
								FeePlanRuleStage feePlanRuleStage = hostelRoomTemp.getHostelRoomType()
										.getFeePlanRuleStage();
								if (feePlanRuleStage != null) {
									FeeStageMaster feeSM = hostelRoomTemp.getHostelRoomType()
											.getFeePlanRuleStage().getFeePlanStage();
									if (feeSM != null && feeSM.getStageName() != null && (!feeSM.getStageName().equals("Day Wise Calculation Stage"))) {
										if(hostelRoomTemp.getHostelRoomType()
												.getFeePlanRuleStage().getFeePlanRule().getBillingApplicableOnCheckIn()) {
											Student student= hostelRoomAllotmentService.findStudentByAllotId(roomAllotment.getId());
											
											if(student!=null) {
												AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
												autoBillingParameterUtils.setIsHostelBIll(true);
												// The student's admissions are copied into a list
												// and the first one supplies the program batch seat
												// configuration, so the student needs at least one
												// admission.
												Set<Admission> admissions = student.getAdmissions();
												List<Admission> list = new ArrayList<Admission>();
												list.addAll(admissions);
												autoBillingParameterUtils.setProgramBatchSeatTypeId(list.get(0).getProgramBatchSeatConfiguration().getId());
												autoBillingParameterUtils.setHostelRoomAllotmentId(roomAllotment.getId());
												Long billId = billHeaderService.createServiceLevelBill(student.getId(), feePlanRuleStage.getId(),autoBillingParameterUtils);
												// On a positive bill id the allotment is reloaded
												// and saved again.
												if(billId>0) {
													HostelRoomAllotment allotment = hostelRoomAllotmentService.findById(roomAllotment.getId());
													BillHeader billHeader = new BillHeader();
													billHeader.setId(billId);
													hostelRoomAllotmentService.update(allotment);
													
												}
											}
										}
									}

								}
							}

							if (hostelRoomAllotmentService.isUserCheckedInAnotherHostelOfSameAL(userId, roomId)) {
								throw new AcademiaApplicationException("Occupant is already checked in",
										ErrorCodeEnum.VALIDATION_EXCEPTION);
							}
						}

						// When the AU_HOSTEL_APPLICATION_RULE drool mapping is present, the
						// allotment is saved and the opted service is marked ALLOTED, but no
						// check-in event or SQS message is sent. This block and the living
						// arrangement below run only for ids that passed the ALLOTTED check
						// above.
						if(!droolBatchMappingService.findByDroolCode("AU_HOSTEL_APPLICATION_RULE").isEmpty()) {

							HostelRoomAllotment allotment = hostelRoomAllotmentService.update(roomAllotment);
							if(allotment!=null) {
								WSHostelApplicationModel model = studentService.findPersonServiceOpted(allotment.getId());
								if(model!=null){
									PersonServiceOpted serviceOpted = personOptedService.findById(model.getServiceId());
									serviceOpted.setHostelDroolStatus(HostelDroolStatus.ALLOTED);
									personOptedService.update(serviceOpted);

								}
							}

						}else {	
							// The saved allotment's status decides whether the check-in event
							// fires.
							HostelRoomAllotment hostelcheckInDetails = hostelRoomAllotmentService.update(roomAllotment);
							if(hostelcheckInDetails.getAllotmentStatus().equals(AllotmentStatus.CHECKED_IN)) {
								Object[] contextData = {hostelcheckInDetails.getId()};
								userTriggerEventProcessorService.processEvent("STUDENT_HOSTEL_CHECK_IN",contextData);
							}	
							//AWS
							if(awsSecretKey !=null && !awsSecretKey.isEmpty()) {

								Random random = new Random();
								if(hostelcheckInDetails.getAllotmentStatus().equals(AllotmentStatus.CHECKED_IN)) {

									SimpleDateFormat dateOnly = new SimpleDateFormat("dd/MM/yyyy");
									SimpleDateFormat dateOnly2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
									// Placement rows are looked up by the student code, or the
									// user's code when there is no student, with no external
									// reference filter.
									List<Map> list = hostelRoomAllotmentService.GetResidencePlacementStatus(
											hostelcheckInDetails.getStudent() != null ? hostelcheckInDetails.getStudent().getCode()
													: hostelcheckInDetails.getUser().getCode(), null);
									int i=0;
									for (Map map : list) {
										if(i==0) {
											// Dozer fills the message model from the row map;
											// dates are written as dd/MM/yyyy, and missing exit
											// and expected exit dates become empty strings.
											AWSHostelDetailsModelSU awsSU = mapper.map(map, AWSHostelDetailsModelSU.class);
											if (map.get("checkInDate") != null) {
												awsSU.setEntryDate(dateOnly.format(map.get("checkInDate")));
											}
											if (map.get("checkOutDate") != null) {
												awsSU.setExitDate(dateOnly.format(map.get("checkOutDate")));
											} else
												awsSU.setExitDate("");
											if (map.get("expectedcheckOutDate") != null) {
												awsSU.setExpectedExitDate(dateOnly.format(map.get("expectedcheckOutDate")));

											} else
												awsSU.setExpectedExitDate("");
											
											// nextInt(90000) returns 0 to 89999, so the event id
											// is a five-digit number from 10000 to 99999; for
											// example 42 gives 10042.
											Long randomNumber =Long.valueOf( 10000 + random.nextInt(90000));
											awsSU.setEventID(Long.toString(randomNumber));
											awsSU.setEventTime(dateOnly2.format(new Date()));
											awsSU.setEventType("RESIDENCE_PLACEMENT");
											awsSU.setEventUserSource("SYSTEM");
											awsSU.setTrigger("RESIDENCE_PLACEMENT");
											// Null text fields become empty strings because
											// StringBuilder would write a null as the four letters
											// null inside the JSON.
											if (awsSU.getExternalReference1() == null) {
												awsSU.setExternalReference1("");
											}
											if(awsSU.getClusterCode() == null) {
												awsSU.setClusterCode("");
											}
											if (awsSU.getResidenceType() == null) {
												awsSU.setResidenceType("");
											}
											// The send is attempted only when externalReference1
											// is non-blank and made of digits only: 12345 passes,
											// while 12A45 or an empty value goes to the
											// validation-failure branch.
											if (!StringUtils.isBlank(awsSU.getExternalReference1())
													&& (!StringUtils.isNotBlank(awsSU.getExternalReference1())
															|| awsSU.getExternalReference1().chars().allMatch(Character::isDigit))) {
												try {
													
													// A new SQS client is built for each message with
													// static credentials and the US_EAST_1 region, and
													// shut down in the finally block even if sending
													// throws.
													AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey, awsSecretPassword);
													AmazonSQS sqs =
															AmazonSQSClientBuilder
															.standard()
															.withCredentials(new AWSStaticCredentialsProvider(credentials))
															.withRegion(Regions.US_EAST_1)
															.build();
													List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<SendMessageBatchRequestEntry>();
													// The batch holds a single entry with a random UUID
													// as its id and a fixed message group id; the body
													// is JSON assembled by hand with CRLF line breaks.
													messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString())
								                            .withMessageBody((new StringBuilder())
						                                            .append("{\r\n")
						                                            .append("   \"eventID\": \"").append(awsSU.getEventID()).append("\",\r\n")
						                                            .append("   \"eventTime\": \"").append(awsSU.getEventTime()).append("\",\r\n")
						                                            .append("   \"eventType\": \"").append(awsSU.getEventType()).append("\",\r\n")
						                                            .append("   \"eventUserSource\": \"").append(awsSU.getEventUserSource()).append("\",\r\n")
						                                            .append("   \"trigger\": \"").append(awsSU.getTrigger()).append("\",\r\n")
						                                            .append("   \"studentID\": \"").append(awsSU.getStudentID()).append("\",\r\n")
						                                            .append("   \"externalReference1\": \"").append(awsSU.getExternalReference1()).append("\",\r\n")
						                                            .append("   \"residenceCode\": \"").append(awsSU.getResidenceCode()).append("\",\r\n")
						                                            .append("   \"entryDate\": \"").append(awsSU.getEntryDate()).append("\",\r\n")
						                                            .append("   \"expectedExitDate\": \"").append(awsSU.getExpectedExitDate()).append("\",\r\n")
						                                            .append("   \"clusterCode\": \"").append(awsSU.getClusterCode()).append("\",\r\n")
						                                            .append("   \"residenceType\": \"").append(awsSU.getResidenceType()).append("\"\r\n")
						                                            .append("}")
						                                            .toString()).withMessageGroupId("SuDevSQS"));																

													SendMessageBatchRequest sendMessageBatchRequest =new SendMessageBatchRequest(fifoQueueUrl, messageEntries);
													try {
														// Any failed entry raises IllegalStateException,
														// which the catch below turns into a failure record
														// like any other exception.
														if (!sqs.sendMessageBatch(sendMessageBatchRequest).getFailed().isEmpty()) {
															throw new IllegalStateException("Message not queued");
														}
													} finally {
														sqs.shutdown();
													}
													System.out.println("Hostel check in---> Done FIFO..........");
													
													// The success record stores the same JSON that was
													// sent, with status and isProcessed true and
													// "Success" as its reason.
													SQSEventDetail sqsEventDetail = new SQSEventDetail();
													sqsEventDetail.setSuNumber(awsSU.getExternalReference1());
													sqsEventDetail.setEventType(awsSU.getEventType());
													sqsEventDetail.setErrorDate(new Date());
													sqsEventDetail.setErrorReason("Success");
													sqsEventDetail.setStudentId(awsSU.getStudentID());
													sqsEventDetail.setStatus(true);
													sqsEventDetail.setIsProcessed(true);
													sqsEventDetail.setJson((new StringBuilder())
                                            									.append("{\r\n")
                                            									.append("   \"eventID\": \"").append(awsSU.getEventID()).append("\",\r\n")
                                            									.append("   \"eventTime\": \"").append(awsSU.getEventTime()).append("\",\r\n")
                                            									.append("   \"eventType\": \"").append(awsSU.getEventType()).append("\",\r\n")
                                            									.append("   \"eventUserSource\": \"").append(awsSU.getEventUserSource()).append("\",\r\n")
                                            									.append("   \"trigger\": \"").append(awsSU.getTrigger()).append("\",\r\n")
                                            									.append("   \"studentID\": \"").append(awsSU.getStudentID()).append("\",\r\n")
                                            									.append("   \"externalReference1\": \"").append(awsSU.getExternalReference1()).append("\",\r\n")
                                            									.append("   \"residenceCode\": \"").append(awsSU.getResidenceCode()).append("\",\r\n")
                                            									.append("   \"entryDate\": \"").append(awsSU.getEntryDate()).append("\",\r\n")
                                            									.append("   \"expectedExitDate\": \"").append(awsSU.getExpectedExitDate()).append("\",\r\n")
                                            									.append("   \"clusterCode\": \"").append(awsSU.getClusterCode()).append("\",\r\n")
                                            									.append("   \"residenceType\": \"").append(awsSU.getResidenceType()).append("\"\r\n")
                                            									.append("}")
                                            									.toString());
													sqsEventDetail.setPrimaryId(awsSU.getId());
													sQSEventDetailService.create(sqsEventDetail);
													 
												}									
												catch (Exception e) {
													// Any exception while building the client, sending
													// or saving the success record leads here and is
													// stored with the reason "End Point Not Found" and
													// both flags false.
													SQSEventDetail sqsEventDetail = new SQSEventDetail();
													sqsEventDetail.setSuNumber(awsSU.getExternalReference1());
													sqsEventDetail.setEventType(awsSU.getEventType());
													sqsEventDetail.setErrorDate(new Date());
													sqsEventDetail.setErrorReason("End Point Not Found");
													sqsEventDetail.setStudentId(awsSU.getStudentID());
													sqsEventDetail.setStatus(false);
													sqsEventDetail.setIsProcessed(false);
													sqsEventDetail.setJson((new StringBuilder())
                                        									.append("{\r\n")
                                        									.append("   \"eventID\": \"").append(awsSU.getEventID()).append("\",\r\n")
                                        									.append("   \"eventTime\": \"").append(awsSU.getEventTime()).append("\",\r\n")
                                        									.append("   \"eventType\": \"").append(awsSU.getEventType()).append("\",\r\n")
                                        									.append("   \"eventUserSource\": \"").append(awsSU.getEventUserSource()).append("\",\r\n")
                                        									.append("   \"trigger\": \"").append(awsSU.getTrigger()).append("\",\r\n")
                                        									.append("   \"studentID\": \"").append(awsSU.getStudentID()).append("\",\r\n")
                                        									.append("   \"externalReference1\": \"").append(awsSU.getExternalReference1()).append("\",\r\n")
                                        									.append("   \"residenceCode\": \"").append(awsSU.getResidenceCode()).append("\",\r\n")
                                        									.append("   \"entryDate\": \"").append(awsSU.getEntryDate()).append("\",\r\n")
                                        									.append("   \"expectedExitDate\": \"").append(awsSU.getExpectedExitDate()).append("\",\r\n")
                                        									.append("   \"clusterCode\": \"").append(awsSU.getClusterCode()).append("\",\r\n")
                                        									.append("   \"residenceType\": \"").append(awsSU.getResidenceType()).append("\"\r\n")
                                        									.append("}")
                                        									.toString());
													sqsEventDetail.setPrimaryId(awsSU.getId());
													sQSEventDetailService.create(sqsEventDetail);	                                            	
												}
												// only records failing validation let the next record be tried
												i++;
											}
											else {
												// The reason distinguishes a blank
												// externalReference1 from one that contains
												// non-digits; the JSON is still stored for later
												// inspection.
												SQSEventDetail sqsEventDetail = new SQSEventDetail();
												sqsEventDetail.setSuNumber(awsSU.getExternalReference1());
												sqsEventDetail.setEventType(awsSU.getEventType());
												sqsEventDetail.setErrorDate(new Date());
												sqsEventDetail.setErrorReason(StringUtils.isBlank(awsSU.getExternalReference1()) ? "SUNumber is blank" : "SUNumber is not a number");
												sqsEventDetail.setStudentId(awsSU.getStudentID());
												sqsEventDetail.setStatus(false);
												sqsEventDetail.setIsProcessed(false);
												sqsEventDetail.setJson((new StringBuilder())
                                            									.append("{\r\n")
                                            									.append("   \"eventID\": \"").append(awsSU.getEventID()).append("\",\r\n")
                                            									.append("   \"eventTime\": \"").append(awsSU.getEventTime()).append("\",\r\n")
                                            									.append("   \"eventType\": \"").append(awsSU.getEventType()).append("\",\r\n")
                                            									.append("   \"eventUserSource\": \"").append(awsSU.getEventUserSource()).append("\",\r\n")
                                            									.append("   \"trigger\": \"").append(awsSU.getTrigger()).append("\",\r\n")
                                            									.append("   \"studentID\": \"").append(awsSU.getStudentID()).append("\",\r\n")
                                            									.append("   \"externalReference1\": \"").append(awsSU.getExternalReference1()).append("\",\r\n")
                                            									.append("   \"residenceCode\": \"").append(awsSU.getResidenceCode()).append("\",\r\n")
                                            									.append("   \"entryDate\": \"").append(awsSU.getEntryDate()).append("\",\r\n")
                                            									.append("   \"expectedExitDate\": \"").append(awsSU.getExpectedExitDate()).append("\",\r\n")
                                            									.append("   \"clusterCode\": \"").append(awsSU.getClusterCode()).append("\",\r\n")
                                            									.append("   \"residenceType\": \"").append(awsSU.getResidenceType()).append("\"\r\n")
                                            									.append("}")
                                            									.toString());
												sqsEventDetail.setPrimaryId(awsSU.getId());
												sQSEventDetailService.create(sqsEventDetail);
											}
										}
									}
								}
							}
						}
						//livingArrangement 
						LivingArrangement livingArrangement = new LivingArrangement();								
						// The allotment is referenced by id only. A new LivingArrangement row is
						// created for each checked-in id on every check-in call.
						HostelRoomAllotment hostelRoomAllotmentId= new HostelRoomAllotment();
						if(allotmentId!=null) {
							hostelRoomAllotmentId.setId(allotmentId);
						}
						if(hostelRoomAllotmentId!=null) {
							livingArrangement.setHostelRoomAllotment(hostelRoomAllotmentId);
						}
						if(temp.getFinancialCheckInDate()!=null) {
							livingArrangement.setStartMonth(temp.getFinancialCheckInDate());
						}								
						if(temp.getFinancialExpectedCheckOutDate()!=null) {
							livingArrangement.setEndMonth(temp.getFinancialExpectedCheckOutDate());
						}								
						// The person is the student's person, or for a plain user the person of
						// the staff record with the same id; with neither, personId stays 0 and
						// the Person is attached without an id.
						Long personId =0L;
						if(roomAllotment.getStudent()!=null) {
							personId = roomAllotment.getStudent().getPerson().getId();
						}else if (roomAllotment.getUser()!=null) {
							Staff staff = staffService.findById(roomAllotment.getUser().getId());
							personId = staff.getPerson().getId();
						}
						Person person = new Person();
						if(personId>0)
						{
							person.setId(personId);
						}
						if(person!=null) {
							livingArrangement.setPerson(person);
						}								
						if(hostelRoom!=null)
						{
							if(hostelRoom.getRoomNumber()!=null) {
								livingArrangement.setRoomAllocation(hostelRoom.getRoomNumber());	
							}									
						}
						// Hostel category CATERED maps to CATERED_RESIDENCE and SELF_CATERED to
						// SELF_CATERED_RESIDENCE; any other or missing category leaves the
						// arrangement type unset.
						WSHostel hostelDetails=hostelRoomService.findHostelDetailsByRoomId(roomId);
						if(hostelDetails.getResourceName()!=null) {
							livingArrangement.setHostelName(hostelDetails.getResourceName());	
						}
						if(hostelDetails.getHostelCategory()!=null) {
							if(hostelDetails.getHostelCategory().equals(HostelCategoryEnum.CATERED)) {
								livingArrangement.setLivingArrangement(LivingArrangementType.CATERED_RESIDENCE);
							}
							else if (hostelDetails.getHostelCategory().equals(HostelCategoryEnum.SELF_CATERED)) {
								livingArrangement.setLivingArrangement(LivingArrangementType.SELF_CATERED_RESIDENCE);
							}
						}
						livingArrangementService.create(livingArrangement);

						// SUCCESS is returned once at least one allotment has been processed; if
						// every id was skipped the result stays FAILED.
						returnVal = "SUCCESS";
					}
				}

				// In the opt-in "NO" mode, the applications linked to the allotments checked in
				// above move to CHECKED_IN.
				Boolean isHostelSetup = Boolean.FALSE;
		
				List<WSNameValue> hostelOptInList = new ArrayList<WSNameValue>();
				Map<String, List<WSNameValue>> map =dropDownService.findAllDropDownNames();
				if(map.containsKey("Hostel Opt-in")) {
					hostelOptInList = map.get("Hostel Opt-in");
				}
				if(!CollectionUtils.isNullOrEmpty(hostelOptInList) && hostelOptInList.get(0).getValue().equalsIgnoreCase("NO"))
					isHostelSetup = Boolean.TRUE;
				if(isHostelSetup.equals(Boolean.TRUE) && !checkedInAllotmentIds.isEmpty()) {
					List<StudentHostelApplication>  listOfIds = studentHostelApplicationService.findStudentHostelApplicationByHostelRoomAllotmentIds(checkedInAllotmentIds);
					listOfIds.forEach(action -> action.setApplicationStatus(HostelApplicationStatusEnum.CHECKED_IN));
					studentHostelApplicationService.updateAll(listOfIds);
				}
				return returnVal;
			}
			HostelRoom hr=hostelRoomService.findById(roomId);
			String toDate = hr.getToDate() != null ? DateUtil.formatDateToDDMMYYYY(hr.getToDate()): "";
			throw new AcademiaApplicationException("Room is not available till " +  toDate, ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		throw new AcademiaApplicationException("NOT_ALLOWED_HOSTEL_CLOSED",ErrorCodeEnum.VALIDATION_EXCEPTION);
	}

	/**
	 * Checks out the listed CHECKED_IN allotments. Each one gets its check-out fields, frees its
	 * bed, raises day-wise adjustment bills, optionally opts the person out of the Hostel service,
	 * loses its person-covered rows and, for students, gets the refund rule. All are then saved in
	 * one batch before events, SQS publishing and, in the opt-in "NO" mode, application and
	 * capacity updates. SUCCESS is returned for any non-empty id list, even when none was checked
	 * out.
	 */
	@POST
	@Path("/checkOut")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(response = String.class, value = "No Description Available")
	public String checkOut(@ApiParam("Check Out Room") WSCheckOutRoom CheckOutRoom) {
		String returnVal = "FAILED";
		if ((CheckOutRoom.getAllotmentIds() != null) && (CheckOutRoom.getAllotmentIds().size() > 0)) {
			HostelRoomAllotment roomAllotment = null;
			HostelRoomAllotment temp = mapper.map(CheckOutRoom, HostelRoomAllotment.class);
			
			Map<Long,HostelRoomAllotment> hostelRoomAllotmentMap = new HashMap<Long,HostelRoomAllotment>();
			Map<Long,Long> personIdMap = new HashMap<Long,Long>();
			// All listed allotments are loaded in one call and indexed by id below, so each id in
			// the request is resolved without another query.
			List<HostelRoomAllotment> hostelRoomAllotmentList = hostelRoomAllotmentService.findAllHostelAllotmentDetailByIds(CheckOutRoom.getAllotmentIds());
			// Person rows are fetched for the user ids in the request's user list, which feeds the
			// service opt-out step.
			List<Map> personList = personService.findPersonByUserIdsList(CheckOutRoom.getUser());
			
			// Each row is keyed by its studentId unless that key is null or already present;
			// such rows fall back to empoyeeId.
			for(Map map: personList) {
				Long studentId = (Long)map.get("studentId");
				Long empoyeeId = (Long)map.get("empoyeeId");
				Long personId = (Long)map.get("personId");
				if(studentId != null && !personIdMap.containsKey(studentId))
				{
					personIdMap.put(studentId, personId);
				}else if(!personIdMap.containsKey(empoyeeId)) {
					personIdMap.put(empoyeeId, personId);
				}
			}		
			for(HostelRoomAllotment hra:hostelRoomAllotmentList) {
				if(!hostelRoomAllotmentMap.containsKey(hra.getId()))
				{
					hostelRoomAllotmentMap.put(hra.getId(), hra);
				}
			}
			// forNoOfUser advances only for allotments actually checked out, so the n-th
			// checked-out allotment uses the n-th entry of the request's user list; the two lists
			// must be in the same order.
			int forNoOfUser = 0;
			List<HostelRoomAllotment> roomAllotmentList = new ArrayList<HostelRoomAllotment>();
			List<Long> checkedOutAllotmentIds = new ArrayList<Long>();
			for (Long allotmentId : CheckOutRoom.getAllotmentIds()) {
				roomAllotment = hostelRoomAllotmentMap.get(allotmentId);
				if ((roomAllotment != null) && roomAllotment.getAllotmentStatus().equals(AllotmentStatus.CHECKED_IN)) {

					roomAllotment.setCheckOutDate(temp.getCheckOutDate());
					roomAllotment.setKeyReturnedTo(temp.getKeyReturnedTo());
					roomAllotment.setHostelCheckoutReason(temp.getHostelCheckoutReason());
					roomAllotment.setAllotmentStatus(AllotmentStatus.CHECKED_OUT);
					// bedTemp keeps the freed bed's id after the bed link is cleared; the expected
					// checkout date is overwritten with the actual check-out date.
					roomAllotment.setBedTemp(roomAllotment.getHostelBed().getId());
					roomAllotment.setHostelBed(null);
					roomAllotment.setExpectedCheckOutDate(temp.getCheckOutDate());
					roomAllotment.setFinancialActualCheckOutDate(temp.getFinancialActualCheckOutDate());
					roomAllotment.setCheckOutAmountToBePaid(temp.getCheckOutAmountToBePaid());
					roomAllotment.setCheckOutNumberOfDays(temp.getCheckOutNumberOfDays());
					roomAllotment.setCheckOutRemark(temp.getCheckOutRemark());
					roomAllotment.setPenaltyFeeApplicable(temp.getPenaltyFeeApplicable());
					// Both financial dates pass through DateUtil's format and parse, which
					// produces the values used in the late-checkout comparison and bill.
					Date actualFinancialCheckOutDate = temp.getFinancialActualCheckOutDate();
					Date expectedFinancialCheckOutDate = roomAllotment.getFinancialExpectedCheckOutDate();
					Date actualFinCheckOutDate = null;
					if (actualFinancialCheckOutDate != null) {
						actualFinCheckOutDate = DateUtil.parseDate(DateUtil.formatDate(actualFinancialCheckOutDate));
					}
					Date expectedFinCheckOutDate = null;
					if (roomAllotment.getFinancialExpectedCheckOutDate() != null) {
						expectedFinCheckOutDate = DateUtil.parseDate(DateUtil.formatDate(roomAllotment.getFinancialExpectedCheckOutDate()));
					}
					
					Long studentId = null;
					if (roomAllotment.getStudent() != null) {
						studentId = roomAllotment.getStudent().getId();
					}

					HostelRoom hostelRoom = hostelRoomService.findHostelRoomByRoomId(roomAllotment.getHostelRoom().getId());
					Long hostelRoomTypeId = hostelRoom.getHostelRoomType().getId();
					FeeStageMaster feeStage = null;
					Long feePlanRuleStageId = 0L;
					FeePlan feePlan = null;
					if (hostelRoom.getHostelRoomType().getFeePlanRuleStage() != null) {
						feeStage = hostelRoom.getHostelRoomType().getFeePlanRuleStage().getFeePlanStage();
						feePlanRuleStageId = hostelRoom.getHostelRoomType().getFeePlanRuleStage().getId();
						feePlan = hostelRoom.getHostelRoomType().getFeePlanRuleStage().getFeePlanRule().getFeePlan();
					}

					Long numberOfDays = 0L;
					// Day-wise adjustments need the day-wise stage and both financial dates. A
					// check-out later than expected raises a receivable bill for the
					// expected-to-actual span; an earlier one raises a payable bill for the
					// actual-to-expected span; on the same date no bill is raised.
					if (feeStage != null && feeStage.getStageName() != null && feeStage.getStageName().equals("Day Wise Calculation Stage") && actualFinancialCheckOutDate != null && expectedFinancialCheckOutDate != null) {
						if (actualFinCheckOutDate.after(expectedFinCheckOutDate)) {
							numberOfDays = DateUtil.getDateDiff(actualFinCheckOutDate, expectedFinCheckOutDate);
							Double noOfDays = numberOfDays.doubleValue();
							billHeaderService.createBillForDayWiseCalculationStage(allotmentId,
									expectedFinCheckOutDate, actualFinCheckOutDate, noOfDays, hostelRoomTypeId,
									studentId, feePlan, feePlanRuleStageId, feeStage.getStageName(),
									RaiseBillCategory.BILL_RECEIVABLE, "checkOut");
						}
						if (actualFinancialCheckOutDate.before(expectedFinancialCheckOutDate)) {
							numberOfDays = DateUtil.getDateDiff(expectedFinCheckOutDate, actualFinCheckOutDate);
							Double noOfDays = numberOfDays.doubleValue();
							billHeaderService.createBillForDayWiseCalculationStage(allotmentId,
									actualFinancialCheckOutDate, expectedFinancialCheckOutDate, noOfDays,
									hostelRoomTypeId, studentId, feePlan, feePlanRuleStageId, feeStage.getStageName(),
									RaiseBillCategory.BILL_PAYABLE, "checkOut");

						}

					}

					// getIsServiceOptOutRequired is unboxed, so it must be sent. When true, the
					// person's "Hostel" service is set INACTIVE with the check-out date as till
					// date and unopted; the fee service is unopted only when a fee plan rule stage
					// is attached.
					if (CheckOutRoom.getIsServiceOptOutRequired()) {
						PersonServiceOpted personServiceOpted = new PersonServiceOpted();
						personServiceOpted = personOptedService.findByPersonAndServiceName(personIdMap.get(CheckOutRoom.getUser().get(forNoOfUser)), "Hostel");
						if (personServiceOpted != null) {
							personServiceOpted.setStatus(Status.INACTIVE);
							personServiceOpted.setTillDate(temp.getCheckOutDate());
							personServiceOpted.setIsOpted(!(CheckOutRoom.getIsServiceOptOutRequired()));
							if(personServiceOpted.getFeePlanRuleStage()!=null)
							{
							personOptedService.unOpteFeeServiceAtTheTimeOfCheckout(personServiceOpted.getPerson().getId(),
									personServiceOpted.getFeePlanRuleStage().getId(), allotmentId);
							}
							personOptedService.update(personServiceOpted);
						}
					}
					hostelRoomAllotmentService.deleteFromPersonCovered(roomAllotment);
					roomAllotmentList.add(roomAllotment);
					checkedOutAllotmentIds.add(allotmentId);
						forNoOfUser++;
					// The refund-rule credit note and discount cancellation apply only to student
					// occupants.
					if (roomAllotment.getStudent() != null) {
					billHeaderService.CreateCNAndCancelDiscountForSUHostelFeeRefundRule(roomAllotment);
					}
				}
				// The living arrangement's end month is updated for each non-null id, including
				// ids that were not CHECKED_IN and so were not checked out.
				if (allotmentId != null) {
					LivingArrangement livingArrangement =
					livingArrangementService.findLivingArrangmentByAllotmentId(allotmentId);
				if (livingArrangement != null) {
					if (temp.getFinancialActualCheckOutDate() != null) {
						livingArrangement.setEndMonth(temp.getFinancialActualCheckOutDate());
					}
					livingArrangementService.update(livingArrangement);
				}
				}			
			}
			// All checked-out allotments are saved together before any check-out event fires.
			hostelRoomAllotmentService.updateAll(roomAllotmentList);
			for (HostelRoomAllotment roomAllotment1 : roomAllotmentList) {
				if (roomAllotment1.getAllotmentStatus().equals(AllotmentStatus.CHECKED_OUT)) {
					Object[] contextData = {roomAllotment1.getId()};
					userTriggerEventProcessorService.processEvent("STUDENT_HOSTEL_CHECK_OUT", contextData);
				}
			}
			returnVal = "SUCCESS";	
			
			//AWS
		
			for(HostelRoomAllotment hostelRoomCheckOutData : roomAllotmentList ) {
				if(awsSecretKey !=null && !awsSecretKey.isEmpty()) {

					Random random = new Random();
					if(hostelRoomCheckOutData.getAllotmentStatus().equals(AllotmentStatus.CHECKED_OUT)) {

						SimpleDateFormat dateOnly = new SimpleDateFormat("dd/MM/yyyy");
						SimpleDateFormat dateOnly2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
						List<Map> list = hostelRoomAllotmentService.GetResidencePlacementStatus(
								hostelRoomCheckOutData.getStudent() != null ? hostelRoomCheckOutData.getStudent().getCode()
										: hostelRoomCheckOutData.getUser().getCode(), null);
						int i=0;
						for (Map map : list) {
							if(i==0) {
								AWSHostelCheckOutModelSU awsSU = mapper.map(map, AWSHostelCheckOutModelSU.class);
								if (map.get("checkOutDate") != null) {
									awsSU.setExitDate(dateOnly.format(map.get("checkOutDate")));
								}
								// The event id is a five-digit number from 10000 to 99999, as in
								// check-in publishing.
								Long randomNumber =Long.valueOf( 10000 + random.nextInt(90000));
								awsSU.setEventID(Long.toString(randomNumber));
								awsSU.setEventTime(dateOnly2.format(new Date()));
								awsSU.setEventType("RESIDENCE_WITHDRAW");
								awsSU.setEventUserSource("SYSTEM");
								awsSU.setTrigger("RESIDENCE_WITHDRAW");
								if (awsSU.getExternalReference1() == null) {
									awsSU.setExternalReference1("");
								}
								// Only an externalReference1 that is non-blank and all digits is
								// sent; anything else is logged with the reason "SUNumber is
								// blank" or "SUNumber is not a number".
								if (!StringUtils.isBlank(awsSU.getExternalReference1())
										&& (!StringUtils.isNotBlank(awsSU.getExternalReference1())
												|| awsSU.getExternalReference1().chars().allMatch(Character::isDigit))) {
									try {

										AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey, awsSecretPassword);
										AmazonSQS sqs =
												AmazonSQSClientBuilder
												.standard()
												.withCredentials(new AWSStaticCredentialsProvider(credentials))
												.withRegion(Regions.US_EAST_1)
												.build();
										List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<SendMessageBatchRequestEntry>();
										messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString())
		                                        .withMessageBody((new StringBuilder())
		                                                .append("{\r\n")
		                                                .append("   \"eventID\": \"").append(awsSU.getEventID()).append("\",\r\n")
		                                                .append("   \"eventTime\": \"").append(awsSU.getEventTime()).append("\",\r\n")
		                                                .append("   \"eventType\": \"").append(awsSU.getEventType()).append("\",\r\n")
		                                                .append("   \"eventUserSource\": \"").append(awsSU.getEventUserSource()).append("\",\r\n")
		                                                .append("   \"trigger\": \"").append(awsSU.getTrigger()).append("\",\r\n")
		                                                .append("   \"studentID\": \"").append(awsSU.getStudentID()).append("\",\r\n")
		                                                .append("   \"externalReference1\": \"").append(awsSU.getExternalReference1()).append("\",\r\n")
		                                                .append("   \"residenceCode\": \"").append(awsSU.getResidenceCode()).append("\",\r\n")
		                                                .append("   \"exitDate\": \"").append(awsSU.getExitDate()).append("\"\r\n")
		                                                .append("}")
		                                                .toString()).withMessageGroupId("SuDevSQS"));

										SendMessageBatchRequest sendMessageBatchRequest =new SendMessageBatchRequest(fifoQueueUrl, messageEntries);
										try {
											if (!sqs.sendMessageBatch(sendMessageBatchRequest).getFailed().isEmpty()) {
												throw new IllegalStateException("Message not queued");
											}
										} finally {
											sqs.shutdown();
										}
										System.out.println("Hostel check out---> Done FIFO..........");
										
										SQSEventDetail sqsEventDetail = new SQSEventDetail();
										sqsEventDetail.setSuNumber(awsSU.getExternalReference1());
										sqsEventDetail.setEventType(awsSU.getEventType());
										sqsEventDetail.setErrorDate(new Date());
										sqsEventDetail.setErrorReason("Success");
										sqsEventDetail.setStudentId(awsSU.getStudentID());
										sqsEventDetail.setStatus(true);
										sqsEventDetail.setIsProcessed(true);
										sqsEventDetail.setJson((new StringBuilder())
                                                .append("{\r\n")
                                                .append("   \"eventID\": \"").append(awsSU.getEventID()).append("\",\r\n")
                                                .append("   \"eventTime\": \"").append(awsSU.getEventTime()).append("\",\r\n")
                                                .append("   \"eventType\": \"").append(awsSU.getEventType()).append("\",\r\n")
                                                .append("   \"eventUserSource\": \"").append(awsSU.getEventUserSource()).append("\",\r\n")
                                                .append("   \"trigger\": \"").append(awsSU.getTrigger()).append("\",\r\n")
                                                .append("   \"studentID\": \"").append(awsSU.getStudentID()).append("\",\r\n")
                                                .append("   \"externalReference1\": \"").append(awsSU.getExternalReference1()).append("\",\r\n")
                                                .append("   \"residenceCode\": \"").append(awsSU.getResidenceCode()).append("\",\r\n")
                                                .append("   \"exitDate\": \"").append(awsSU.getExitDate()).append("\"\r\n")
                                                .append("}")
                                                .toString());
										sqsEventDetail.setPrimaryId(awsSU.getId());
										sQSEventDetailService.create(sqsEventDetail);


									}									
														

									catch (Exception e) {
										SQSEventDetail sqsEventDetail = new SQSEventDetail();
										sqsEventDetail.setSuNumber(awsSU.getExternalReference1());
										sqsEventDetail.setEventType(awsSU.getEventType());
										sqsEventDetail.setErrorDate(new Date());
										sqsEventDetail.setErrorReason("End Point Not Found");
										sqsEventDetail.setStudentId(awsSU.getStudentID());
										sqsEventDetail.setStatus(false);
										sqsEventDetail.setIsProcessed(false);
										sqsEventDetail.setJson((new StringBuilder())
                                                .append("{\r\n")
                                                .append("   \"eventID\": \"").append(awsSU.getEventID()).append("\",\r\n")
                                                .append("   \"eventTime\": \"").append(awsSU.getEventTime()).append("\",\r\n")
                                                .append("   \"eventType\": \"").append(awsSU.getEventType()).append("\",\r\n")
                                                .append("   \"eventUserSource\": \"").append(awsSU.getEventUserSource()).append("\",\r\n")
                                                .append("   \"trigger\": \"").append(awsSU.getTrigger()).append("\",\r\n")
                                                .append("   \"studentID\": \"").append(awsSU.getStudentID()).append("\",\r\n")
                                                .append("   \"externalReference1\": \"").append(awsSU.getExternalReference1()).append("\",\r\n")
                                                .append("   \"residenceCode\": \"").append(awsSU.getResidenceCode()).append("\",\r\n")
                                                .append("   \"exitDate\": \"").append(awsSU.getExitDate()).append("\"\r\n")
                                                .append("}")
                                                .toString());
										sqsEventDetail.setPrimaryId(awsSU.getId());
										sQSEventDetailService.create(sqsEventDetail);	

									}
									// only records failing validation let the next record be tried
									i++;
								}
								else
								{
									SQSEventDetail sqsEventDetail = new SQSEventDetail();
									sqsEventDetail.setSuNumber(awsSU.getExternalReference1());
									sqsEventDetail.setEventType(awsSU.getEventType());
									sqsEventDetail.setErrorDate(new Date());
									sqsEventDetail.setErrorReason(StringUtils.isBlank(awsSU.getExternalReference1()) ? "SUNumber is blank" : "SUNumber is not a number");
									sqsEventDetail.setStudentId(awsSU.getStudentID());
									sqsEventDetail.setStatus(false);
									sqsEventDetail.setIsProcessed(false);
									sqsEventDetail.setJson((new StringBuilder())
                                            .append("{\r\n")
                                            .append("   \"eventID\": \"").append(awsSU.getEventID()).append("\",\r\n")
                                            .append("   \"eventTime\": \"").append(awsSU.getEventTime()).append("\",\r\n")
                                            .append("   \"eventType\": \"").append(awsSU.getEventType()).append("\",\r\n")
                                            .append("   \"eventUserSource\": \"").append(awsSU.getEventUserSource()).append("\",\r\n")
                                            .append("   \"trigger\": \"").append(awsSU.getTrigger()).append("\",\r\n")
                                            .append("   \"studentID\": \"").append(awsSU.getStudentID()).append("\",\r\n")
                                            .append("   \"externalReference1\": \"").append(awsSU.getExternalReference1()).append("\",\r\n")
                                            .append("   \"residenceCode\": \"").append(awsSU.getResidenceCode()).append("\",\r\n")
                                            .append("   \"exitDate\": \"").append(awsSU.getExitDate()).append("\"\r\n")
                                            .append("}")
                                            .toString());
									sqsEventDetail.setPrimaryId(awsSU.getId());
									sQSEventDetailService.create(sqsEventDetail);
								}
								
							}				

						}
					}

				}
			}
			
			
			Boolean isHostelSetup = Boolean.FALSE;
			List<WSNameValue> hostelOptInList = new ArrayList<WSNameValue>();
			Map<String, List<WSNameValue>> map = dropDownService.findAllDropDownNames();
			if (map.containsKey("Hostel Opt-in")) {
				hostelOptInList = map.get("Hostel Opt-in");
			}
			if (!CollectionUtils.isNullOrEmpty(hostelOptInList) && hostelOptInList.get(0).getValue().equalsIgnoreCase("NO"))
				isHostelSetup = Boolean.TRUE;
			
			if(isHostelSetup.equals(Boolean.TRUE) && !checkedOutAllotmentIds.isEmpty()) {
				List<StudentHostelApplication>  listOfIds = studentHostelApplicationService.findStudentHostelApplicationByHostelRoomAllotmentIds(checkedOutAllotmentIds);
				listOfIds.forEach(action -> action.setApplicationStatus(HostelApplicationStatusEnum.CHECKED_OUT));
				studentHostelApplicationService.updateAll(listOfIds);
				WSHostel associatedHostel = null;
				// Capacity is adjusted only for the allotments checked out above. Each one frees
				// one place: occupied goes down by 1 and left goes up by 1.
				for(HostelRoomAllotment  hostelRoomAllotmentId:roomAllotmentList) {
					associatedHostel = hostelRoomService.findHostelResourceByRoomId(hostelRoomAllotmentId.getHostelRoom().getResource().getId());
					// The academic term is found by the current calendar year as a four-digit
					// string, and the capacity row by that term and the hostel resource id.
					Calendar now = Calendar.getInstance();
			        int year = now.get(Calendar.YEAR);
			        String yearInString = String.valueOf(year);
			        AcademicTerm academicTermTemp = academicTermService.findAcademicTerm(yearInString);
			        HostelCapacity hostelCapacityTemp = null;
			        if(associatedHostel!=null && academicTermTemp!=null) {
			        	hostelCapacityTemp = hostelCapacityService.findByAcademicTermIdAndHostelId(academicTermTemp.getId(),associatedHostel.getResourceId());
				        
			        }
					// A capacity row with no total or a total of 0 is left unchanged; a missing
					// row, or a missing hostel or term, throws "Invalid Hostel Capacity Setup"
					// after the allotments and applications have already been saved.
					if(hostelCapacityTemp!=null) {
						if(hostelCapacityTemp.getTotalCapacity()!=null && hostelCapacityTemp.getTotalCapacity()>0) {
							hostelCapacityTemp.setTotalCapacityOccupied(hostelCapacityTemp.getTotalCapacityOccupied()-1);
							hostelCapacityTemp.setTotalCapacityLeft(hostelCapacityTemp.getTotalCapacityLeft()+1);  
						    hostelCapacityService.update(hostelCapacityTemp);
						}
						
					}
					else
						throw new AcademiaApplicationException("Invalid Hostel Capacity Setup", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}

		}
		return returnVal;
	}

	/**
	 * Returns the free beds of a room as name-value pairs. With the "AU_HOSTEL_APPLICATION_RULE"
	 * drool mapping present, beds are filtered by the given student's seat type and the result is
	 * null when that student has no seat type; otherwise all available beds of the room are
	 * returned.
	 */
	@GET
	@Path("/findHostelBeds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(response = WSNameValue.class, responseContainer = "List", value = "No Description Available")
	public List<WSNameValue> findHostelBeds(@ApiParam("Hostel Room Id") @QueryParam("hostelRoomId") Long hostelRoomId,@QueryParam("userId") Long studentId) {
		List<HostelBed> list = null;
		List<WSNameValue> values = null;
		if(!droolBatchMappingService.findByDroolCode("AU_HOSTEL_APPLICATION_RULE").isEmpty()) {
			WSNameValue studentSeatType = studentService.findStudentSeatType(studentId);
			List<Object[]> list1 = null;
			if (studentSeatType != null) {
				list1 = hostelBedService.findAvailableBeds(hostelRoomId,studentSeatType.getId());
			    values = new ArrayList<>(list1.size());
				for (Object[] bed : list1) {
					// Each row from the seat-type query holds the HostelBed as its first element.
					HostelBed hostelBed = (HostelBed)bed[0];
					 values.add(mapper.map(hostelBed, WSNameValue.class));
				}
				
			}
		}else {
			list = hostelBedService.findAvailableBeds(hostelRoomId);
			values = new ArrayList<>(list.size());
			for (Object bed : list) {
				values.add(mapper.map(bed, WSNameValue.class));
			}
		}
		return values;
	}

	/**
	 * Maps every check-out reason to a name-value pair through Dozer, keeping the order the
	 * service returns.
	 */
	@GET
	@Path("/findAllHostelCheckOutReasons")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(response = WSNameValue.class, responseContainer = "List", value = "No Description Available")
	public List<WSNameValue> findAllCheckOutReasons() {
		List<HostelCheckoutReason> list = hostelCheckoutReasonService.findAll();
		List<WSNameValue> values = new ArrayList<>(list.size());

		for (HostelCheckoutReason reason : list) {
			values.add(mapper.map(reason, WSNameValue.class));
		}
		return values;
	}

	/**
	 * Returns the occupied beds of a room with occupant code, name and group name. The grid
	 * builders above also call it and use only the list size as the occupied-bed count.
	 */
	@GET
	@Path("/findOccupiedBeds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(response = WSOccupiedBed.class, responseContainer = "List", value = "No Description Available")
	public List<WSOccupiedBed> findOccupiedBeds(@ApiParam("Hostel Room Id") @QueryParam("hostelRoomId") Long hostelRoomId) {
		List<HostelRoomAllotment> occupiedBeds = hostelRoomAllotmentService.findOccupiedBeds(hostelRoomId);
		List<WSOccupiedBed> wsOccupiedBeds = new ArrayList<>();

		WSOccupiedBed wsOccupiedBed = null;
		for (HostelRoomAllotment occupiedBed : occupiedBeds) {
			wsOccupiedBed = mapper.map(occupiedBed, WSOccupiedBed.class);
			User user = null;
			// A student occupant takes precedence over a plain user; with neither, code, name and
			// user type stay unset.
			if (null != occupiedBed.getStudent())
				user = occupiedBed.getStudent();
			else if (null != occupiedBed.getUser())
				user = occupiedBed.getUser();
			if (user != null) {
				wsOccupiedBed.setCode(user.getCode());
				wsOccupiedBed.setName(user.getPrintName());
				wsOccupiedBed.setUserType(user.getUserGroup().getUserGroupName());
			}
			wsOccupiedBeds.add(wsOccupiedBed);
		}
		return wsOccupiedBeds;
	}

	/**
	 * Returns false when the allotment count reaches the room's numberOfBeds, for example 4
	 * beds and 4 or more allotments. Without a room id it returns true. numberOfBeds is unboxed, so it
	 * must be set.
	 */
	private boolean checkBedAvailability(WSAllotRoom wsAllotRoom) {
		boolean isAvailable = true;
		if (wsAllotRoom != null && wsAllotRoom.getHostelRoomId() != null) {
			HostelRoom hostelRoom = hostelRoomService.findById(wsAllotRoom.getHostelRoomId());
			int total = hostelRoom.getNumberOfBeds();

			List<Long> hostelRoomIds = new ArrayList<>();
			hostelRoomIds.add(wsAllotRoom.getHostelRoomId());
			int allotted = hostelRoomAllotmentService.findAllotmentsByRoomId(hostelRoomIds, null, null).size();

			if (allotted >= total) {
				isAvailable = false;
			}
		}
		return isAvailable;
	}

	/**
	 * Returns true when the room has no restriction type (or is not found). Otherwise it fails
	 * when the restriction's user group differs from the user's group, or, for students (user type
	 * 3), when the restriction's gender code differs from the student's gender code; a restriction
	 * without group or gender skips that test.
	 */
	private boolean checkRestrictionType(WSAllotRoom wsAllotRoom) {
		boolean returnVal = true;
		Long userTypeId = wsAllotRoom.getUserTypeId();
		Long userId = wsAllotRoom.getUserId();

		HostelRoom room = hostelRoomService.findById(wsAllotRoom.getHostelRoomId());
		if ((room != null) && (room.getHostelRestrictionType() != null)) {
			HostelRestrictionType restrictionType = hostelRestrictionTypeService
					.findRestrictionTypeById(room.getHostelRestrictionType().getId());
			Student student = null;
			User user = null;
			if (userTypeId != null && userTypeId.equals(3L)) {
				student = studentService.findById(userId);
				user = student;
			} else {
				user = userService.findById(userId);
			}

			if ((restrictionType.getUsersGroup() != null)
					&& (!restrictionType.getUsersGroup().getId().equals(user.getUserGroup().getId())))
				returnVal = false;
			if ((restrictionType.getGender() != null) && (student != null)
					&& (!restrictionType.getGender().getCode().equals(student.getPerson().getGenderCSM().getCode())))
				returnVal = false;
		}
		return returnVal;
	}

	/**
	 * Returns false only when the date is strictly after the hostel's closure date, so a date
	 * equal to the closure date passes. No hostel or no closure date gives true; when a closure
	 * date exists, the date to validate must not be null.
	 */
	private boolean validateHostelClosureDate(Long hostelRoomId, Date dateToValidate) {
		boolean isValidate = true;
		Hostel hostel = hostelRoomService.findHostelByRoomId(hostelRoomId);
		if (hostel != null) {
			Date closureDate = hostel.getClosureDate();
			if (closureDate != null) {
				if (dateToValidate.after(closureDate)) {
					isValidate = false;
				}
			}

		}
		return isValidate;
	}

	/**
	 * Only TEMPORARY_INACTIVE rooms with a toDate are checked: a check-in date before toDate or
	 * equal to it (the same instant) fails, and any later date passes. Other statuses, a missing
	 * room or a missing toDate pass.
	 */
	private boolean validateRoomTemporaryInactive(Long hostelRoomId, Date checkInDate) {
		boolean isValidate = true;
		HostelRoom hostelRoom = hostelRoomService.findById(hostelRoomId);
		if (hostelRoom != null) {
			if (hostelRoom.getRoomStatus() != null && hostelRoom.getRoomStatus().equals(RoomStatus.TEMPORARY_INACTIVE)) {
				Date toDate = hostelRoom.getToDate();
				if (toDate != null) {
					if (checkInDate.before(toDate) || checkInDate.equals(toDate)) {
						isValidate = false;
					}
				}
			}
		}
		return isValidate;
	}
    
  /**
   * Returns true whenever findByStudentId returns an allotment for the student, and false when it
   * returns none.
   */
  @GET
  @Path("/findWhetherCheckedIn")
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize("hasAuthority('COREERP')")
  public Boolean findWhetherCheckedIn(@QueryParam("studentId") Long studentId)
    {
	Boolean flag = Boolean.FALSE;
	HostelRoomAllotment roomAllotment = hostelRoomAllotmentService.findByStudentId(studentId);	
    if(roomAllotment!=null) {
    	flag = Boolean.TRUE;
    	}
    		return flag;
	}

	/**
	 * Links a document to an allotment through the service and returns the service's result; both
	 * values come from query parameters, not from the JSON body.
	 */
	@POST
	@Path("hostelRoomallotmentDocument")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long hostelRoomallotmentDocument( @QueryParam("id") Long id, @QueryParam("documentId") Long documentId) {		
		return hostelRoomAllotmentService.updateHostelRoomallotmentDocument(id,documentId);
	}

	/**
	 * Returns a page of the hostel detail report. Paging criteria are built only when page and
	 * limit are both given; a missing academy location defaults to the logged-in user's location,
	 * and the total comes from a separate count call without paging.
	 */
	@GET
	@Path("findHostelDetailReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(response = GridDataWSHostelResourceList.class, value = "No Description Available")
	public GridData<WSHostelDetailReportModel> findHostelDetailReport(@ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort,
			@ApiParam("Hostel Resource Id") @QueryParam("hostelResourceId") Long hostelResourceId,
			@ApiParam("Building Resource Id") @QueryParam("buildingResourceId") Long buildingResourceId,
			@ApiParam("Floor Resource Id") @QueryParam("floorResourceId") Long floorResourceId,
			@ApiParam("Room Resource Id") @QueryParam("roomResourceId") Long roomResourceId,
			@ApiParam("Status") @QueryParam("status") String status,
			@ApiParam("User Type") @QueryParam("userType") Long userType, 
			@ApiParam("User Id") @QueryParam("userId") Long userId, 
			@QueryParam("employerId") Long employerId,
			@QueryParam("academicYearId") Long academicYearId,
			@ApiParam("Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam("From Date") @QueryParam("fromDate") DateParam fromDate,
			@ApiParam("To Date") @QueryParam("toDate") DateParam toDate
			) 
			
			throws ValidationException {
		DataListCriteria dataListCriteria = null;
		if (page != null && limit != 0) {
			dataListCriteria = new DataListCriteria();
			dataListCriteria.setSorters(sort);
			dataListCriteria.setPageNo(page);
			dataListCriteria.setRecordPerPage(new Long(limit));
		}
		if(null ==  academyLocationId) {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		List<WSHostelDetailReportModel> wsHostelDetailReportModelList = hostelService.findHostelDetailReport(dataListCriteria,userType,
				userId,academicYearId,employerId,academyLocationId, hostelResourceId, buildingResourceId, floorResourceId, roomResourceId, status,
						fromDate != null ? (fromDate.getDate() != null ? fromDate.getDate() : null) : null,
								toDate != null ? (toDate.getDate() != null ? toDate.getDate() : null) : null);
		Long totalCount = hostelService.totalCountForHostelDetailReport(null, userType, userId, academicYearId, employerId, academyLocationId, hostelResourceId, buildingResourceId, floorResourceId, roomResourceId, status,
		fromDate != null ? (fromDate.getDate() != null ? fromDate.getDate() : null) : null,
		toDate != null ? (toDate.getDate() != null ? toDate.getDate() : null) : null);
						
		return new GridData<>(page, totalCount, wsHostelDetailReportModelList, limit);
	}

	/**
	 * Returns the allotment mapped to WSCheckInRoom, or an empty WSCheckInRoom rather than null
	 * when the id is not found.
	 */
	@GET
	@Path("/findByHostelRoomAllotmentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSCheckInRoom findByHostelRoomAllotmentId(@QueryParam("hostelRoomAllotmentId") Long id) {
		HostelRoomAllotment list = hostelRoomAllotmentService.findById(id);
		WSCheckInRoom ws= new WSCheckInRoom();
		if(list!=null) {
		ws=mapper.map(list, WSCheckInRoom.class);
		}
		return ws;
	}

	/**
	 * Returns placement rows for a student code and optional external reference, with check-in,
	 * check-out and expected check-out dates formatted as dd/MM/yyyy; missing dates stay unset
	 * rather than becoming empty strings.
	 */
	@GET
	@Path("/GetResidencePlacementStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<HostelDetailsModelSU> GetResidencePlacementStatus(@QueryParam("studentID") String studentID, @QueryParam("externalReference1") String externalReference1 ) {

		SimpleDateFormat dateOnly = new SimpleDateFormat("dd/MM/yyyy");
		List<Map> list = hostelRoomAllotmentService.GetResidencePlacementStatus(studentID,externalReference1);
		List<HostelDetailsModelSU> hostelDetailsModelSUList = new ArrayList<>();
		for (Map map : list) {
			HostelDetailsModelSU su = mapper.map(map, HostelDetailsModelSU.class);
			if (map.get("checkInDate") != null) {
				su.setEntryDate(dateOnly.format(map.get("checkInDate")));
			}
			if (map.get("checkOutDate") != null) {
				su.setExitDate(dateOnly.format(map.get("checkOutDate")));
			}
			if (map.get("expectedcheckOutDate") != null) {
				su.setExpectedExitDate(dateOnly.format(map.get("expectedcheckOutDate")));
			}			
			hostelDetailsModelSUList.add(su);

		}
		
		return hostelDetailsModelSUList;

	}

	/**
	 * Reverses a check-in, only in the opt-in "NO" mode and only for a CHECKED_IN allotment; any
	 * other case returns FAILED. The allotment becomes CANCEL_CHECK_IN with the current user and
	 * time as canceller and date, frees its bed, gets refund, credit-note or day-wise bills by fee
	 * stage, and its application is closed and reopened as a new ALLOCATED copy.
	 */
	@POST
	@Path("/cancelCheckIn")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String cancelCheckIn(WSCheckOutRoom checkOutRoom) {
		String returnVal = "FAILED";
		List<WSNameValue> hostelOptInList = new ArrayList<WSNameValue>();
		Map<String, List<WSNameValue>> map = dropDownService.findAllDropDownNames();
		if (map.containsKey("Hostel Opt-in")) {
			hostelOptInList = map.get("Hostel Opt-in");
		}
		
		if (!CollectionUtils.isNullOrEmpty(hostelOptInList) && hostelOptInList.get(0).getValue().equalsIgnoreCase("NO") && checkOutRoom.getAllotmentId()!=null) {

			HostelRoomAllotment roomAllotment = null;
			HostelRoomAllotment temp = hostelRoomAllotmentService.findById(checkOutRoom.getAllotmentId());
			roomAllotment = temp;
			// temp and roomAllotment are the same loaded object, so temp's financial check-in date
			// below reflects the stored allotment.
			if ((roomAllotment != null) && roomAllotment.getAllotmentStatus().equals(AllotmentStatus.CHECKED_IN)) {

				roomAllotment.setAllotmentStatus(AllotmentStatus.CANCEL_CHECK_IN);
				roomAllotment.setCancelRemarks(checkOutRoom.getCancelRemark());
				roomAllotment.setCancelDate(new Date());
				User currentUser = new User();
				currentUser.setId(academiaHelper.getUserIdFromTheSecurityContext());
				roomAllotment.setCancellationBy(currentUser);
				// The bed id is kept in bedTemp before the bed link is cleared, the same way
				// checkOut frees a bed.
				roomAllotment.setBedTemp(roomAllotment.getHostelBed().getId());
				roomAllotment.setHostelBed(null);

				Long studentId = null;
				if (roomAllotment.getStudent() != null) {
					studentId = roomAllotment.getStudent().getId();
				}

				HostelRoom hostelRoom = hostelRoomService.findHostelRoomByRoomId(roomAllotment.getHostelRoom().getId());
				Long hostelRoomTypeId = hostelRoom.getHostelRoomType().getId();
				FeeStageMaster feeStage = null;
				Long feePlanRuleStageId = 0L;
				FeePlanRuleStage feePlanRuleStage = null;
				FeePlan feePlan = null;
				if (hostelRoom.getHostelRoomType().getFeePlanRuleStage() != null) {
					feeStage = hostelRoom.getHostelRoomType().getFeePlanRuleStage().getFeePlanStage();
					feePlanRuleStage = hostelRoom.getHostelRoomType().getFeePlanRuleStage();
					feePlanRuleStageId = hostelRoom.getHostelRoomType().getFeePlanRuleStage().getId();
					feePlan = hostelRoom.getHostelRoomType().getFeePlanRuleStage().getFeePlanRule().getFeePlan();
				}
				Long numberOfDays = 0L;
				// The cancel-check-in flag is set before billing and saved with the status change.
				roomAllotment.setIsHostelCancelCheckIn(Boolean.TRUE);
				if (feeStage != null && feeStage.getStageName() != null && feeStage.getStageName().equals("Day Wise Calculation Stage")) {
					Date financialExpectedCheckOutDateTemp = roomAllotment.getFinancialExpectedCheckOutDate();
					Date financialActualCheckOutDate = new Date();
					Date financialExpectedCheckOutDate = null;
					if (financialExpectedCheckOutDateTemp != null) {
						financialExpectedCheckOutDate = DateUtil
								.parseDate(DateUtil.formatDate(financialExpectedCheckOutDateTemp));
					}
					
					// An unset getIsDefaultStageApplicable counts as false. When it is true, the
					// refund rule (students only) or a default-stage credit note is applied first.
					if (Boolean.TRUE.equals(hostelRoom.getHostelRoomType().getIsDefaultStageApplicable())) {
						if (checkOutRoom.getIsRefundRuleApplicable()) {
				            if (roomAllotment.getStudent()!=null) {
				                billHeaderService.CreateCNAndCancelDiscountForSUHostelFeeRefundRule(roomAllotment);
				                }
						} else {
							 billHeaderService.createCreditNoteForDefaultStageDayWiseCancelCheckIn(checkOutRoom.getAllotmentId(), hostelRoomTypeId, feePlan, null);
						}
					}
					if (!checkOutRoom.getNumberOfCheckInDays().equals("0") && checkOutRoom.getNumberOfCheckInDays() != 0) {
						// With a non-zero day count the actual checkout is the financial check-in
						// date plus days minus one: a 3-day stay starting on the 1st ends on the
						// 3rd. A later end than expected raises a receivable bill and an earlier
						// end a payable bill.
						int totalNumberOfCheckInDays = checkOutRoom.getNumberOfCheckInDays().intValue();
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(temp.getFinancialCheckInDate());
						calendar.add(Calendar.DATE, totalNumberOfCheckInDays - 1);
						financialActualCheckOutDate = calendar.getTime();
						if (financialActualCheckOutDate != null && financialExpectedCheckOutDate != null) {
							if (financialActualCheckOutDate.after(financialExpectedCheckOutDate)) {
								numberOfDays = DateUtil.getDateDiff(financialActualCheckOutDate, financialExpectedCheckOutDate);
								Double noOfDays = numberOfDays.doubleValue();
								billHeaderService.createBillForDayWiseCalculationStage(checkOutRoom.getAllotmentId(),
										financialExpectedCheckOutDate, financialActualCheckOutDate, noOfDays,
										hostelRoomTypeId, studentId, feePlan, feePlanRuleStageId, feeStage.getStageName(),
										RaiseBillCategory.BILL_RECEIVABLE, "checkOut");
							}
							if (financialActualCheckOutDate.before(financialExpectedCheckOutDate)) {
								numberOfDays = DateUtil.getDateDiff(financialExpectedCheckOutDate,
										financialActualCheckOutDate);
								Double noOfDays = numberOfDays.doubleValue();
								billHeaderService.createBillForDayWiseCalculationStage(checkOutRoom.getAllotmentId(),
										financialActualCheckOutDate, financialExpectedCheckOutDate, noOfDays,
										hostelRoomTypeId, studentId, feePlan, feePlanRuleStageId, feeStage.getStageName(),
										RaiseBillCategory.BILL_PAYABLE, "checkOut");

							}

						}
					} else {
						// With a zero day count, a payable bill covers the whole span from the
						// financial check-in date to the expected checkout, tagged "checkIn".
						numberOfDays = DateUtil.getDateDiff(temp.getFinancialCheckInDate(),
								financialExpectedCheckOutDate);
						Double noOfDays = numberOfDays.doubleValue();
						billHeaderService.createBillForDayWiseCalculationStage(checkOutRoom.getAllotmentId(),
								temp.getFinancialCheckInDate(), financialExpectedCheckOutDate, noOfDays, hostelRoomTypeId,
								studentId, feePlan, feePlanRuleStageId, feeStage.getStageName(),
								RaiseBillCategory.BILL_PAYABLE, "checkIn");
					}

				} else {
					// For stages other than day-wise, the refund rule is applied for students when
					// requested; otherwise a default-stage credit note is raised against the room
					// type's fee plan rule stage.
					if (checkOutRoom.getIsRefundRuleApplicable()) {
			            if (roomAllotment.getStudent()!=null) {
			                billHeaderService.CreateCNAndCancelDiscountForSUHostelFeeRefundRule(roomAllotment);
			                }
					} else {
						billHeaderService.createCreditNoteForDefaultStageCancelCheckIn(checkOutRoom.getAllotmentId(), hostelRoomTypeId, feePlan, feePlanRuleStage);	
					}
				}
				hostelRoomAllotmentService.update(roomAllotment);
				// Only the first application linked to this allotment is closed and reopened.
				List<StudentHostelApplication> studentHostelApplicationList = studentHostelApplicationService.findStudentHostelApplicationByHostelRoomAllotmentIds(new ArrayList<Long>(Arrays.asList(roomAllotment.getId())));
				if(!CollectionUtils.isNullOrEmpty(studentHostelApplicationList)) {
					StudentHostelApplication studentHostelApplication = studentHostelApplicationList.get(0);
					// A second copy is loaded before the status change; clearing its id and
					// allotment lets create insert it as a new ALLOCATED application for a later
					// allotment.
					StudentHostelApplication newStudentHostelApplication = studentHostelApplicationService.findById(studentHostelApplication.getId());
					studentHostelApplication.setApplicationStatus(HostelApplicationStatusEnum.CANCEL_CHECK_IN);
					studentHostelApplicationService.update(studentHostelApplication);
					newStudentHostelApplication.setId(null);
					newStudentHostelApplication.setAllottedHostelRoomAllotment(null);
					newStudentHostelApplication.setApplicationStatus(HostelApplicationStatusEnum.ALLOCATED);
					studentHostelApplicationService.create(newStudentHostelApplication);
				}

				// Person-covered rows are removed only when the allotment was CHECKED_IN.
				hostelRoomAllotmentService.deleteFromPersonCovered(roomAllotment);
				returnVal = "SUCCESS";
			}
	   }
	return returnVal;
	}
}
