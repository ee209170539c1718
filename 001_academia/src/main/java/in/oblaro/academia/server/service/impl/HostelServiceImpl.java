/*
 * Implements the hostel service over several DAOs and services, most methods handing a query to
 * HostelDAO or a related DAO, with several falling back to the current user's academy locations
 * when the caller passes an empty list. The heavier methods build room availability reports: they
 * work out each room's bed counts and available-from date from its status, allotments and
 * check-out dates, and fold per-room rows into per-hostel or per-building dashlet totals. The bill
 * report merges outstanding bills into per-occupant rows, picking the exchange rate by how many
 * academy locations are searched. The hostel detail report counts days in residence and working
 * days from each student's batch calendar, using instance fields as shared counters, so the three
 * methods that touch them are synchronized on this instance.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FeeTransactionType;
import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.enumeration.RoomStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelBillPaymentReportModel;
import in.oblaro.academia.common.model.HostelFeeDetail;
import in.oblaro.academia.common.model.HostelFeeSearchModel;
import in.oblaro.academia.common.wsentity.WSApplicantHostelGenderAL;
import in.oblaro.academia.common.wsentity.WSHostelAllotmentReport;
import in.oblaro.academia.common.wsentity.WSHostelDetailReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.CalendarWorkingWeekdayDAO;
import in.oblaro.academia.server.dao.DroolBatchMappingDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelDAO;
import in.oblaro.academia.server.dao.HostelRoomAllotmentDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.ResourceAcademyLocationDAO;
import in.oblaro.academia.server.dao.StandardMastersDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.UserGroupDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CalendarHoliday;
import in.oblaro.academia.server.entity.CalendarWeekday;
import in.oblaro.academia.server.entity.CalendarWorkingWeekday;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelAgeRestrictionType;
import in.oblaro.academia.server.entity.HostelBed;
import in.oblaro.academia.server.entity.HostelBuilding;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.ResourceAcademyLocation;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.HostelFeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.report.model.HostelDashletCriteria;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CalendarHolidayService;
import in.oblaro.academia.server.service.CalendarWorkingWeekdayService;
import in.oblaro.academia.server.service.HostelBedService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the bean named hostelService; GenericServiceImpl supplies the generic operations
 * through getBaseDAO.
 */
@Service("hostelService")
public class HostelServiceImpl extends GenericServiceImpl<Hostel> implements HostelService {

	/**
	 * Qualified by bean name and also returned from getBaseDAO, so generic CRUD and the custom
	 * queries here share one DAO.
	 */
	@Autowired
	@Qualifier("hostelDAO")
	private HostelDAO hostelDAO;

	/**
	 * Supplies the current user's academy location ids, used as the default scope when callers
	 * pass an empty list and as the fixed scope for the report queries.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ResourceAcademyLocationDAO resourceAcademyLocationDAO;

	@Autowired
	private StudentService studentService;
	
	@Autowired
	private StudentDAO studentDAO;
	
	@Autowired
	private StaffService staffService;
	
	@Autowired
	private HostelRoomAllotmentDAO hostelRoomAllotmentDAO;
	
	@Autowired
	private BillHeaderService billHeaderService;
	
	@Autowired
	private ReceiptHeaderDAO receiptHeaderDAO;
	
	@Autowired
	private PaymentHeaderDAO paymentHeaderDAO;
	
	@Autowired
	private EnquiryDAO enquiryDAO;
	
	@Autowired
	private UserGroupDAO userGroupDAO;
	
	@Autowired
	private BillHeaderDAO billHeaderDAO;

	/**
	 * Only its lookup by drool code is used, to decide whether the hostel application rule applies
	 * to a student.
	 */
	@Autowired
	private DroolBatchMappingDAO droolBatchMappingdao;
	
	@Autowired
	private CalendarHolidayService calendarHolidayService;
	
	@Autowired
	private BatchService batchService;
	
	@Autowired
	private CalendarWorkingWeekdayService calendarWorkingWeekdayService;
	
	@Autowired
	private CalendarWorkingWeekdayDAO calendarWorkingWeekdayDAO;
	
	@Autowired
	private StandardMastersDAO standardMastersDAO;
	
	/**
	 * Gives per-room bed lists for the optimized allotment report, one call per report row.
	 */
	@Autowired
	private HostelBedService hostelBedService;
	
	HostelServiceImpl() {
	}

	/**
	 * Hands the hostel DAO to GenericServiceImpl so the inherited generic operations run against
	 * Hostel.
	 */
	@Override
	public GenericDAO<Hostel, Long> getBaseDAO() {
		return hostelDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findHostelCodeNameValues(Long academyLocationId, List<Long> academyLocationIds) {
		// The current user's academy location ids are passed as a third argument next to the
		// caller's id and list.
		return hostelDAO.getHostelCodeNameValues(academyLocationId != null ? academyLocationId : null,
				academyLocationIds, academiaHelper.getUserAcademyLocationIds());
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Hostel findHostelByRecourceId(Long resourceId) {
		// Only the first row of the DAO result is returned, or null when the result is empty; any
		// further rows are ignored.
		List<Hostel> hostelList = this.hostelDAO.findHostelByRecourceId(resourceId);
		if (hostelList.size() > 0) {
			return hostelList.get(0);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public int getCountOfHostelResources(Long hostelResourceId, ResourceStatus status) {
		// The count is the size of the fetched resource list, limited by the current user's
		// academy locations and the given status.
		List<InternalResource> buildingList = this.hostelDAO.getCountOfHostelResources(hostelResourceId,
				academiaHelper.getUserAcademyLocationIds(),status);
		return buildingList.size();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ResourceAcademyLocation> findLinkedAcademyLocations(Long resourceId) {
		// Passes null as the second argument, leaving that argument unset.
		return this.resourceAcademyLocationDAO.getLinkedAcademyLocations(resourceId,null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<InternalResource> findNoOfChildResources(Long resourceId) {
		return hostelDAO.findNoOfChildResources(resourceId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Hostel findHostelDetailsByHostelId(Long hostelId) {
		// Same first-row-or-null rule as findHostelByRecourceId.
		List<Hostel> hostelList = this.hostelDAO.findHostelDetailsByHostelId(hostelId);
		if (!hostelList.isEmpty() && hostelList.size() > 0) {
			return hostelList.get(0);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HostelRoomAllotment> findHostelUserWise(DataListCriteria dataListCriteria, List<Long> academyLocationIds,
			Long userType,Long userId,Long roomTypeId,Long academyLocationId,Long hostelResourceId,Long buildingResourceId,Long floorResourceId,Long roomResourceId,String status,Date fromDate,Date todate,Long documentStatus,String currentStatus) {
		// An empty academyLocationIds falls back to the current user's academy locations; the list
		// itself must not be null because size() is called on it.
		List<HostelRoomAllotment> records =  hostelDAO.findHostelUserWise(dataListCriteria,
				academyLocationIds.size() > 0 ? academyLocationIds : academiaHelper.getUserAcademyLocationIds(),userType,userId,roomTypeId,academyLocationId,hostelResourceId,buildingResourceId,floorResourceId,roomResourceId,status,fromDate,todate,
				documentStatus,currentStatus);
		// Rows are de-duplicated by allotment id, keeping the first occurrence of each in the
		// DAO's order. Example: ids 5, 7, 5 give 5, 7.
		Set<Long> internalResSet=new HashSet<>();
		List<HostelRoomAllotment> unicRecords=new ArrayList<>();
		// A null or empty DAO result gives an empty list rather than null.
		if(records!=null&&!records.isEmpty()) {
			records.forEach(o->{
				if(!internalResSet.contains(o.getId())) {
					unicRecords.add(o);
					internalResSet.add(o.getId());
				}
			});
		
		}
		return unicRecords;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<InternalResource> findHostelUserWiseRoomAllotment(DataListCriteria dataListCriteria, List<Long> academyLocationIds,
			Long userType,Long userId,Long roomTypeId,Long academyLocationId,Long hostelResourceId,Long buildingResourceId,Long floorResourceId,Long roomResourceId,String status,Date fromDate,Date todate) {
		// Stay null for staff; for students they carry the program group and seat type of an
		// admission.
		Long programGroup = null;
		Long seatType = null;
		
		// check userType is Student or Staff	
		if(userType == 3) {
			// Loaded through StudentService; its admissions supply the program filters passed to
			// the DAO.
			Student user = this.studentService.findById(userId);
			
			Set<Admission> admissions = user.getAdmissions();
			
			// Each admission overwrites both values, so the last admission the set iterates wins;
			// with no admissions both stay null.
			for (Admission admission : admissions) {
				programGroup = admission.getBatch().getProgram().getProgramGroup().getId();
				seatType = admission.getProgramBatchSeatConfiguration().getSeatType().getId();
			}
			
			// True when at least one batch mapping exists for the AU_HOSTEL_APPLICATION_RULE code;
			// the DAO receives it with the program group and seat type.
			Boolean isDroolApplied = !(this.droolBatchMappingdao.findByDroolCode("AU_HOSTEL_APPLICATION_RULE").isEmpty()); 
				
			return hostelDAO.findHostelUserWiseRoomAllotment(dataListCriteria,academyLocationIds,userType,user,roomTypeId,academyLocationId,hostelResourceId,buildingResourceId,floorResourceId,roomResourceId,status,fromDate,todate,programGroup,seatType,isDroolApplied);
		} else {
			// Any userType other than 3 takes the staff path, and the program group, seat type and
			// rule flag go to the DAO as null.
			Staff user = this.staffService.findStaffDetails(userId);
			return hostelDAO.findHostelUserWiseRoomAllotment(dataListCriteria,academyLocationIds,userType,user,roomTypeId,academyLocationId,hostelResourceId,buildingResourceId,floorResourceId,roomResourceId,status,fromDate,todate,null,null,null);
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void makeHostelStatusInactive() {
		// The cut-off for each hostel is the earlier of its lease end and closure date, or
		// whichever of the two is set.
		List<Hostel> hostels = this.hostelDAO.findAllHostelStartAndClosureDateNotNull();
		// Taken once, so every hostel in this run is compared against the same instant.
		Date currentDate = new Date();
		for (Hostel hostel : hostels) {
			Date hostelLeaseEndDate = hostel.getLeaseEndDate();
			Date hostelClosureDate = hostel.getClosureDate();
			Date hostelDate = null;
			// Both dates set: the earlier one is used. Example: a lease end before the closure
			// date takes the lease end; equal dates take the lease end too; a closure before the
			// lease end takes the closure.
			if (hostelLeaseEndDate != null && hostelClosureDate != null) {
				if (hostelLeaseEndDate.compareTo(hostelClosureDate) > 0) {
					hostelDate = hostelClosureDate;
				} else if (hostelLeaseEndDate.compareTo(hostelClosureDate) == 0) {
					hostelDate = hostelLeaseEndDate;
				} else if (hostelLeaseEndDate.compareTo(hostelClosureDate) < 0) {
					hostelDate = hostelLeaseEndDate;
				}
			}
			if (hostelLeaseEndDate != null && hostelClosureDate == null) {
				hostelDate = hostelLeaseEndDate;
			}
			if (hostelLeaseEndDate == null && hostelClosureDate != null) {
				hostelDate = hostelClosureDate;
			}
			// Only a cut-off strictly before now marks the hostel inactive; a cut-off later than
			// now leaves it active for a later run.
			if (hostelDate.compareTo(currentDate) < 0) {
				// The hostel is reloaded by id before its status changes, and update writes it
				// back inside this write transaction.
				Hostel hostel1 = this.hostelDAO.get(hostel.getId());
				hostel1.setStatus(Status.INACTIVE);
				this.hostelDAO.update(hostel1);
			}
		}

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSHostelAllotmentReport> findRoomAllotmentReport(DataListCriteria dataListCriteria, Long userType,
			Long roomTypeId, Long academyLocationId, Long hostelResourceId, Long buildingResourceId, Long floorResourceId,
			Long roomResourceId, String status, Date fromDate, Date toDate, Long restictionTypeId, Long userId) {

		// The user group is resolved from the userType id and handed to the DAO in addition to the
		// raw id.
		UsersGroup usersGroup = userGroupDAO.findById(userType);
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		
		List<InternalResource> internalResourceList = new ArrayList<>();

			// Scope is always the current user's academy locations; no caller-supplied location
			// list is involved here.
			internalResourceList = this.hostelDAO.findRoomAllotmentReport(dataListCriteria, academyLocationIds, userType,
					roomTypeId, academyLocationId, hostelResourceId, buildingResourceId, floorResourceId, roomResourceId,
					status, fromDate, toDate, restictionTypeId, usersGroup, userId,false);
		
		List<WSHostelAllotmentReport> allotmentReports = new ArrayList<>();
		for (InternalResource internalResource : internalResourceList) {

			// prepareWSHostelAllotmentReport returns null for resources that are not rooms, and
			// that null is added to the result as is.
			WSHostelAllotmentReport allotmentReport = this.prepareWSHostelAllotmentReport(internalResource,fromDate);
			allotmentReports.add(allotmentReport);

		}

		return allotmentReports;

	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, java.lang.Object> findRoomAllotmentReportOptimized(DataListCriteria dataListCriteria, Long userType,
			Long roomTypeId, Long academyLocationId, Long hostelResourceId, Long buildingResourceId, Long floorResourceId,
			Long roomResourceId, String status, Date fromDate, Date toDate, Long restictionTypeId, Long userId) {
		
		// Scope is the current user's academy locations, as in the unoptimized report.
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		
		// Rows and total come from two separate DAO queries given identical arguments; the total
		// is returned next to the rows under the key count.
		List<WSHostelAllotmentReport> allotmentReports = this.hostelDAO.findRoomAllotmentReportOptimized(dataListCriteria, academyLocationIds, userType,
				roomTypeId, academyLocationId, hostelResourceId, buildingResourceId, floorResourceId, roomResourceId,
				status, fromDate, toDate, restictionTypeId, userType, userId,false);
		
		Long allotmentReportsCount = this.hostelDAO.findRoomAllotmentReportCount(dataListCriteria, academyLocationIds, userType,
				roomTypeId, academyLocationId, hostelResourceId, buildingResourceId, floorResourceId, roomResourceId,
				status, fromDate, toDate, restictionTypeId, userType, userId,false);
		// Room ids are de-duplicated with nulls dropped, so the three batch lookups below each run
		// once for all rows instead of once per row.
		List<Long> hostelRoomIds = allotmentReports.stream().map(WSHostelAllotmentReport::getHostelRoomId)
				.filter(Objects::nonNull).distinct().collect(Collectors.toList());
		Map<Long,Integer> occupiedBedsMap = this.hostelRoomAllotmentDAO.findOccupiedBedsCount(hostelRoomIds);
		Map<Long,Integer> hostelRoomAllotmentCountMap = this.hostelRoomAllotmentDAO.findAllotmentsCountByRoomId(hostelRoomIds);
		Map<Long,Date> hostelRoomsExpectedCheckOutDatesMap = this.hostelRoomAllotmentDAO.findHostelRoomsExpectedCheckOutDates(hostelRoomIds);
		// Fills bed counts and available-from dates on the rows in place; the list passed in is
		// the one returned.
		this.prepareWSHostelAllotmentReportOptimized(fromDate,allotmentReports,occupiedBedsMap,hostelRoomsExpectedCheckOutDatesMap,hostelRoomAllotmentCountMap);
		// Raw map with two keys: allotmentReports holds the filled rows, count the total from the
		// count query.
		Map record = new HashMap();
		record.put("allotmentReports", allotmentReports);
		record.put("count",allotmentReportsCount);
		return record;
	}
	
	/**
	 * Fills each report row in place. Active beds are counted per room through HostelBedService,
	 * while occupied beds, allotment counts and expected check-out dates come from the pre-fetched
	 * maps keyed by room id, defaulting to 0 or null for a room absent from a map. One date
	 * formatter and one Calendar serve every row.
	 */
	private void prepareWSHostelAllotmentReportOptimized(Date fromDate,List<WSHostelAllotmentReport> allotmentReports,Map<Long,Integer> occupiedBedsMap,Map<Long,Date> hostelRoomsExpectedCheckOutDatesMap,Map<Long,Integer> hostelRoomAllotmentCountMap) {
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calender = Calendar.getInstance();
		allotmentReports.forEach(allotmentReport->{
		// no of bed for this room
		int totalBeds = 0;
		
		// A row without a room id keeps zero beds and skips the bed lookup.
		if(allotmentReport.getHostelRoomId() != null) {
			List<HostelBed> hostelBeds = this.hostelBedService.findHostelBedsByRoomId(allotmentReport.getHostelRoomId());
			if(hostelBeds != null && !hostelBeds.isEmpty()) {
				// Only beds whose status flag is true count toward capacity. Example: a room with
				// four beds, one flagged false, reports three.
				totalBeds = hostelBeds.stream().filter(bed->bed.getBedStatus()).collect(Collectors.toList()).size();
			}
			
		}
		
		allotmentReport.setNoOfBeds(totalBeds);
		
		// Re-reads the value set just above, so noOfBeds equals totalBeds.
		int noOfBeds = allotmentReport.getNoOfBeds() != null ? allotmentReport.getNoOfBeds().intValue() : 0;
		allotmentReport.setNoOfBeds(noOfBeds);
		int noOfOccupiedBeds = occupiedBedsMap.getOrDefault(allotmentReport.getHostelRoomId(), 0);
		allotmentReport.setNoOfOccupiedBeds(noOfOccupiedBeds);
		// Available beds are capacity minus occupied, with no lower bound. Example: 3 active beds
		// and 1 occupied give 2 available.
		int noOfAvailableBeds = noOfBeds - noOfOccupiedBeds;
		allotmentReport.setNoOfAvailableBeds(noOfAvailableBeds);
		allotmentReport.setNoOfAllotted(hostelRoomAllotmentCountMap.getOrDefault(allotmentReport.getHostelRoomId(), 0));
		
		// The available-from date depends on room status; a status matching none of the three
		// branches leaves availableFrom untouched.
		if (RoomStatus.ACTIVE.equals(allotmentReport.getRoomcurrentStatus())) {
			// A room whose occupied count equals its active beds is shown as available from the
			// expected check-out date the map holds for it, if any.
			if (noOfOccupiedBeds == allotmentReport.getNoOfBeds().intValue()) {
				
				Date expectedCheckOutDate = hostelRoomsExpectedCheckOutDatesMap.getOrDefault(allotmentReport.getHostelRoomId(),null);
				if (expectedCheckOutDate != null) {
					// Formatting to yyyy-MM-dd before DAOUtil converts back keeps only the
					// calendar day, not the time of day.
					String roomAvailableDate = ft.format(expectedCheckOutDate);
					allotmentReport.setAvailableFrom(DAOUtil.stringToDateConvertion(roomAvailableDate));
				}
				
			} else if (noOfOccupiedBeds < allotmentReport.getNoOfBeds().intValue()) {
				
				// With free beds the room is available from the later of the search fromDate and
				// the row's start date, or from today when no fromDate was given. Example: a
				// fromDate after the start date gives fromDate; one on or before it gives the
				// start date.
				String roomAvailableDate = null;
				
				if (fromDate != null) {
					if (fromDate.after(allotmentReport.getStartDate())) {
						roomAvailableDate = ft.format(fromDate);
					} else {
						roomAvailableDate = ft.format(allotmentReport.getStartDate());
					}

				} else {
					roomAvailableDate = ft.format(new Date());
				}
				
				allotmentReport.setAvailableFrom(DAOUtil.stringToDateConvertion(roomAvailableDate));
			}
		} else if (RoomStatus.TEMPORARY_INACTIVE.equals(allotmentReport.getRoomcurrentStatus())) {
			// Temporarily inactive rooms reopen at the later of fromDate and the row's toDate, or
			// at toDate when fromDate is null.
			Date availableDate = fromDate != null ? (fromDate.after(allotmentReport.getToDate()) ? fromDate : allotmentReport.getToDate()) : (allotmentReport.getToDate() != null ? allotmentReport.getToDate() : null);
			String roomAvailableDate = ft.format((availableDate != null ? availableDate : null));
			if (roomAvailableDate != null) {
				calender.setTime(DAOUtil.stringToDateConvertion(roomAvailableDate));
				
				// Without a search date one day is added, so a room inactive through day X shows
				// as available from day X+1; with a fromDate the chosen date is kept as is.
				if (fromDate == null) {
					calender.add(Calendar.DATE, 1);
				}
				
				allotmentReport.setAvailableFrom(calender.getTime());
			}
		} else if (RoomStatus.INACTIVE.equals(allotmentReport.getRoomcurrentStatus())) {
			// Inactive rooms get no available-from date.
			allotmentReport.setAvailableFrom(null);
		}
			
		});	
	}

	/**
	 * Builds a report row for a resource whose type code is Room, ignoring case; any other
	 * resource, or one without a type, gives null. The row describes the first room the resource's
	 * room set yields, since the loop returns on its first pass, while noOfRooms records how many
	 * rooms the set holds. Each count here is its own DAO query for that room.
	 */
	private WSHostelAllotmentReport prepareWSHostelAllotmentReport(InternalResource internalResource, Date fromDate) {
		if (internalResource.getResourceType() != null
				&& internalResource.getResourceType().getCode().equalsIgnoreCase("Room")) {
			Set<HostelRoom> hostelRooms = internalResource.getHostelRooms();
			int noOfRooms = 0;
			for (Iterator iterator = hostelRooms.iterator(); iterator.hasNext();) {
				HostelRoom hostelRoom = (HostelRoom) iterator.next();
				
				// A one-element id list, because findAllotmentsByRoomId takes a list; null is
				// passed for its other two arguments.
				List<Long> hostelRoomIds = new ArrayList<>() ;
				hostelRoomIds.add(hostelRoom.getId());
				
				List<HostelRoomAllotment> hostelRoomAllotmentList = hostelRoomAllotmentDAO.findAllotmentsByRoomId(hostelRoomIds,null,null);
				int allotedSize = 0;
				if(hostelRoomAllotmentList != null) {
					allotedSize = hostelRoomAllotmentList.isEmpty() ? 0 : hostelRoomAllotmentList.size();
				}
				HostelBuilding hostelBuilding = hostelRoom.getHostelFloor().getHostelBuilding();
				WSHostelAllotmentReport allotmentReport = new WSHostelAllotmentReport();
				allotmentReport.setResourceId(internalResource.getId());
				allotmentReport.setHostelRoomId(hostelRoom.getId());
				// Hierarchy fields are copied only where the hostel, building and floor each have
				// a linked resource; otherwise those fields stay unset.
				if(hostelBuilding.getHostel().getResource() != null) {
					allotmentReport.setHostelCode(hostelBuilding.getHostel().getResource().getCode());
					allotmentReport.setHostelName(hostelBuilding.getHostel().getResource().getName());
					allotmentReport.setHostelId(hostelBuilding.getHostel().getId());
				}
				if(hostelBuilding.getResource() != null) {
					allotmentReport.setBuildingCode(hostelBuilding.getResource().getCode());
					allotmentReport.setBuildingName(hostelBuilding.getResource().getName());
					allotmentReport.setHostelBuildingId(hostelBuilding.getId());
					allotmentReport.setBuildingResourceId(hostelBuilding.getResource().getId());
				}
				if(hostelRoom.getHostelFloor().getResource() != null) {
					allotmentReport.setFloorNo(hostelRoom.getHostelFloor().getResource().getName());
					allotmentReport.setHostelFloorId(hostelRoom.getHostelFloor().getId());
				}
				if(hostelRoom.getHostelRoomType() != null) {
					allotmentReport.setRoomTypeId(hostelRoom.getHostelRoomType().getId());
					allotmentReport.setRoomType(hostelRoom.getHostelRoomType().getRoomType());
				}
				// no of bed for this room
				allotmentReport.setNoOfBeds(hostelRoom.getNumberOfBeds() != null ? hostelRoom.getNumberOfBeds().intValue() : 0);
				// no of occupied beds for this room
				Integer noOfOccupiedBeds = 0;
				// available no of bed for this room
				Integer noOfAvailableBeds = 0;
				// Occupied beds are the size of the DAO's occupied list for this room; capacity
				// here is the room's configured numberOfBeds, not a count of active beds as in the
				// optimized path.
				noOfOccupiedBeds = hostelRoomAllotmentDAO.findOccupiedBeds(hostelRoom.getId()).size();
				allotmentReport.setNoOfOccupiedBeds(noOfOccupiedBeds);
				// available no of bed for this room
				noOfAvailableBeds = allotmentReport.getNoOfBeds().intValue() - allotmentReport.getNoOfOccupiedBeds().intValue();
				allotmentReport.setNoOfAvailableBeds(noOfAvailableBeds);
				
				if (hostelRoom.getRoomStatus().equals(RoomStatus.ACTIVE)) {

					if (noOfOccupiedBeds == allotmentReport.getNoOfBeds()) {
						// The allotment this returns supplies the expected check-out day from
						// which a full room is shown as available; when it or its date is missing,
						// availableFrom stays unset.
						HostelRoomAllotment hostelRoomAllotment = hostelRoomAllotmentDAO.findExpectedCheckOutDate(hostelRoom.getId());
						if (hostelRoomAllotment != null && hostelRoomAllotment.getExpectedCheckOutDate() != null) {
							SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
							String roomAvailableDate = ft.format((hostelRoomAllotment.getExpectedCheckOutDate() != null ? hostelRoomAllotment.getExpectedCheckOutDate() : null));
							allotmentReport.setAvailableFrom(DAOUtil.stringToDateConvertion(roomAvailableDate));
						}	
					} else if (noOfOccupiedBeds.intValue() < allotmentReport.getNoOfBeds().intValue()) {
						
						// Same rule as the optimized path, except the start date is taken from the
						// hostel the room belongs to.
						String roomAvailableDate = null;
						SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd"); 
					
						if (fromDate != null) {
							if (fromDate.after(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getStartDate())) {
								roomAvailableDate = ft.format(fromDate);
							} else {
								roomAvailableDate = ft.format(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getStartDate());
							}
							
						} else {
							roomAvailableDate = ft.format(new Date());
						}
						
						allotmentReport.setAvailableFrom(DAOUtil.stringToDateConvertion(roomAvailableDate));
						
					}
				} else if (hostelRoom.getRoomStatus().equals(RoomStatus.TEMPORARY_INACTIVE)) {
					SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd"); 
					Calendar calender = Calendar.getInstance();
					
					// Later of fromDate and the room's own toDate, with one day added below when
					// fromDate is null.
					Date availableDate = fromDate != null ? (fromDate.after(hostelRoom.getToDate()) ? fromDate : hostelRoom.getToDate()) : (hostelRoom.getToDate() != null ? hostelRoom.getToDate() : null);
					String roomAvailableDate = ft.format((availableDate != null ? availableDate : null));
					if (roomAvailableDate != null) {
						calender.setTime(DAOUtil.stringToDateConvertion(roomAvailableDate));
						
						if (fromDate == null) {
							calender.add(Calendar.DATE, 1);
						}
						
						allotmentReport.setAvailableFrom(calender.getTime());
					}
				} else if (hostelRoom.getRoomStatus().equals(RoomStatus.INACTIVE)) {
					allotmentReport.setAvailableFrom(null);
				}

				// The room number comes from the resource code, not from the room entity.
				allotmentReport.setRoomNo(internalResource.getCode());
				allotmentReport.setNoOfAllotted(allotedSize);
				if(hostelRoom.getHostelRestrictionType() != null) {
					allotmentReport.setRestrictionType(hostelRoom.getHostelRestrictionType().getRestrictionType());	
				}
				
				// noOfRooms is the size of the resource's room set, the same set being iterated.
				if(hostelRooms != null) {
					noOfRooms = internalResource.getHostelRooms().isEmpty() ? 0 : internalResource.getHostelRooms().size();
				}
				allotmentReport.setNoOfRooms(noOfRooms);
				return allotmentReport;
				
			}
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HostelBillPaymentReportModel> findHostelBillReport(DataListCriteria dataListCriteria,HostelFeeSearchModel feeSearchModel) {
		// Starts empty, so a null transaction type, or one other than BILL, RECEIPT and PAYMENT,
		// yields an empty report.
		List<HostelBillPaymentReportModel> hostelFeeReport = new ArrayList<HostelBillPaymentReportModel>();
		boolean isOrgBaseCurrency = false;
		// Searching more than one academy location switches currency conversion to the
		// organisation exchange rate instead of each row's own exchange rate.
		if(feeSearchModel.getAcademyLocationIds().size() > 1) {
			isOrgBaseCurrency = true;
		}
		if(feeSearchModel.getFeeTransactionType() != null) {
			if(feeSearchModel.getFeeTransactionType().equals(FeeTransactionType.BILL)) {
				// Bill rows come from BillHeaderService; the per-student merge below runs only
				// when grouping by student is requested.
				hostelFeeReport = this.billHeaderService.findHostelBillReport(dataListCriteria, feeSearchModel);
				if(feeSearchModel.getWhetherGroupByStudentFee()) {
					// The outstanding-bill query is filtered only by the search's academy
					// locations, occupant and date range.
					HostelFeeReportModel feeReportModel = new HostelFeeReportModel();
					feeReportModel.setAcademyLocationIds(feeSearchModel.getAcademyLocationIds());
					feeReportModel.setStudentId(feeSearchModel.getOccupantId());
					feeReportModel.setFromDate(feeSearchModel.getFromDate());
					feeReportModel.setToDate(feeSearchModel.getToDate());
					Map<String,HostelBillPaymentReportModel> newHostelDataMap = new HashMap<String,HostelBillPaymentReportModel>();
					List<HostelBillPaymentReportModel> hostelServiceBillReportModels = this.billHeaderDAO.findAllOutstandingBillForHostelFeeReport(feeReportModel,null);
					if(hostelServiceBillReportModels.size() > 0) {
						// Every pair of report row and outstanding row with the same occupant id
						// is merged, so an occupant with two outstanding rows has both added into
						// each of their report rows.
						for (HostelBillPaymentReportModel hostelFeeReport2 : hostelFeeReport) {
							for (HostelBillPaymentReportModel feeReportModel2 : hostelServiceBillReportModels) {
								if(hostelFeeReport2.getOccupantId().equals(feeReportModel2.getOccupantId())) {
									// Amounts add into the report row. Example: a total of 100
									// plus an outstanding-row total of 40 gives 140; settled
									// amounts add only when both sides are non-null, otherwise the
									// report row keeps its own value.
									hostelFeeReport2.setTotalAmount(feeReportModel2.getTotalAmount() + hostelFeeReport2.getTotalAmount());
									hostelFeeReport2.setOutstandingAmount(hostelFeeReport2.getOutstandingAmount() + feeReportModel2.getOutstandingAmount());
									if(hostelFeeReport2.getSettledAmount() != null && feeReportModel2.getSettledAmount() != null) {
										hostelFeeReport2.setSettledAmount(hostelFeeReport2.getSettledAmount() + feeReportModel2.getSettledAmount());
									}
									// The outstanding row's amount is converted at the report
									// row's rate and added to its converted amount; if any operand
									// is null the converted amount becomes null. Example:
									// converted total 200, rate 2 and added total 40 give 280.
									if(isOrgBaseCurrency) {
										if(null != feeReportModel2.getTotalAmount() && null != hostelFeeReport2.getCurrencyTotalAmount() && null != hostelFeeReport2.getOrgExchangeRate()) {
											hostelFeeReport2.setCurrencyTotalAmount(feeReportModel2.getTotalAmount() * hostelFeeReport2.getOrgExchangeRate() + hostelFeeReport2.getCurrencyTotalAmount());
										} else {
											hostelFeeReport2.setCurrencyTotalAmount(null);
										}
										if(null != feeReportModel2.getOutstandingAmount() && null != hostelFeeReport2.getCurrencyOutstandingAmount() && null != hostelFeeReport2.getOrgExchangeRate()) {
											hostelFeeReport2.setCurrencyOutstandingAmount(feeReportModel2.getOutstandingAmount() * hostelFeeReport2.getOrgExchangeRate() + hostelFeeReport2.getCurrencyOutstandingAmount());
										} else {
											hostelFeeReport2.setCurrencyOutstandingAmount(null);
										}
									} else {
										if(null != feeReportModel2.getTotalAmount() && null != hostelFeeReport2.getCurrencyTotalAmount() && null != hostelFeeReport2.getExchangeRate()) {
											hostelFeeReport2.setCurrencyTotalAmount(feeReportModel2.getTotalAmount() * hostelFeeReport2.getExchangeRate() + hostelFeeReport2.getCurrencyTotalAmount());
										} else {
											hostelFeeReport2.setCurrencyTotalAmount(null);
										}
										if(null != feeReportModel2.getOutstandingAmount() && null != hostelFeeReport2.getCurrencyOutstandingAmount() && null != hostelFeeReport2.getExchangeRate()) {
											hostelFeeReport2.setCurrencyOutstandingAmount(feeReportModel2.getOutstandingAmount() * hostelFeeReport2.getExchangeRate() + hostelFeeReport2.getCurrencyOutstandingAmount());
										} else {
											hostelFeeReport2.setCurrencyOutstandingAmount(null);
										}
									}
									// Matched outstanding rows are remembered by occupant id and
									// name so they are not appended again below.
									String key = feeReportModel2.getOccupantId()+"-"+feeReportModel2.getOccupantName();
									newHostelDataMap.put(key, feeReportModel2);
								}
							}
						}
						// Outstanding rows with no matching report row are appended with dash
						// placeholders for hostel, building, floor, room and room type.
						for (HostelBillPaymentReportModel hostelBillPaymentReportModel : hostelServiceBillReportModels) {
							String key = hostelBillPaymentReportModel.getOccupantId()+"-"+hostelBillPaymentReportModel.getOccupantName();
							if(!newHostelDataMap.containsKey(key)) {
								hostelBillPaymentReportModel.setHostelCode("-");
								hostelBillPaymentReportModel.setBuildingCode("-");
								hostelBillPaymentReportModel.setFloorCode("-");
								hostelBillPaymentReportModel.setRoomNo("-");
								hostelBillPaymentReportModel.setRoomType("-");
								hostelFeeReport.add(hostelBillPaymentReportModel);
							}
						}
					}
				}
			} else if(feeSearchModel.getFeeTransactionType().equals(FeeTransactionType.RECEIPT)) {
				// Receipts and payments come straight from their DAOs, with no merging.
				hostelFeeReport = this.receiptHeaderDAO.findHostelReceiptReport(dataListCriteria, feeSearchModel);
			} else if(feeSearchModel.getFeeTransactionType().equals(FeeTransactionType.PAYMENT)) {
				hostelFeeReport = this.paymentHeaderDAO.findHostelPaymentReport(dataListCriteria, feeSearchModel);
			}
		}
		return hostelFeeReport;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findHostelByAcademyLocationId(Long academyloactionId) {

		// One entry per hostel: the hostel id, with code and name from its linked resource.
		List<NameValueModel> namevalueLis = new ArrayList<>();

		List<Hostel> hsotelList = this.hostelDAO.findHostelByAcademyLocationId(academyloactionId);
		for (Hostel hostel : hsotelList) {
			NameValueModel model = new NameValueModel();
			model.setId(hostel.getId());
			model.setCode(hostel.getResource().getCode());
			model.setValue(hostel.getResource().getName());

			namevalueLis.add(model);
		}

		return namevalueLis;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Hostel> getTheExistingHostel(String hosetlIDFS, String hostelNameFS, String resourceType) {

		return this.hostelDAO.getTheExistingHostel(hosetlIDFS, hostelNameFS, resourceType);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSHostelAllotmentReport> findDashletGroupByAcademyLocations(HostelDashletCriteria hostelDashletCriteria,
			List<Long> academyLocationsIds, Long userType, Long roomTypeId, Long academyLocationId) {
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		List<InternalResource> internalResourceList = new ArrayList<>();
		Long academyLocID = null;
		// When both academy and location lists are set, only their first entries resolve a single
		// academy location id; otherwise it stays null.
		if(hostelDashletCriteria.getAcademyId() != null && hostelDashletCriteria.getLocationId() != null) {
			List<AcademyLocationModel> alData = this.enquiryDAO.findAcademyLocation(hostelDashletCriteria.getAcademyId().get(0),hostelDashletCriteria.getLocationId().get(0));
			if (alData != null && alData.size() > 0) {
				academyLocID = alData.get(0).getAcademyLocationId();
			}	
		}				
		internalResourceList = this.hostelDAO.findDashletGroupByAcademyLocations(hostelDashletCriteria,academyLocationIds
		,hostelDashletCriteria.getStartDate(),hostelDashletCriteria.getEndDate(),academyLocID);
		
		List<WSHostelAllotmentReport> allotmentReports = new ArrayList<>();
		for (InternalResource internalResource : internalResourceList) {
			// One row per room with its allotment count and hostel identity; the id list is
			// cleared and reused for each room's query.
			Set<HostelRoom> hostelRooms = internalResource.getHostelRooms();
			List<Long> hostelRoomIds = new ArrayList<>() ;
			for (HostelRoom hostelRoom : hostelRooms) {
				hostelRoomIds.clear();
				hostelRoomIds.add(hostelRoom.getId());
				List<HostelRoomAllotment> hostelRoomAllotmentList = hostelRoomAllotmentDAO.findAllotmentsByRoomId(hostelRoomIds,null,null);
				int allotedSize = 0;
				if(hostelRoomAllotmentList != null) {
					allotedSize = hostelRoomAllotmentList.isEmpty() ? 0 : hostelRoomAllotmentList.size();
				}
				WSHostelAllotmentReport allotmentReport = new WSHostelAllotmentReport();
				allotmentReport.setResourceId(internalResource.getId());
				allotmentReport.setHostelRoomId(hostelRoom.getId());
				allotmentReport.setAcademyDisplayCode(internalResource.getPrimaryResourceAcademyLocation().getAcademyLocation().getDisplayName());
				allotmentReport.setNoOfAllotted(allotedSize);
				allotmentReport.setAcademyCode(internalResource.getPrimaryResourceAcademyLocation().getAcademyLocation().getAcademyCode());
				if(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource() != null) {
					allotmentReport.setHostelCode(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource().getCode());
					allotmentReport.setHostelName(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource().getName());
					allotmentReport.setHostelId(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getId());
					allotmentReport.setBuildingResourceId(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource().getId());
				}
				allotmentReports.add(allotmentReport);
			}
			hostelRoomIds.clear();
		}

		List<WSHostelAllotmentReport> hostelAllotmentReports = new ArrayList<WSHostelAllotmentReport>();
		Map<String, WSHostelAllotmentReport> hostelData = new HashMap<String, WSHostelAllotmentReport>();
		for (WSHostelAllotmentReport allotmentReport : allotmentReports) {
			// Rows fold by hostel name and code: the first row for a key becomes the running total
			// and later rows add their allotted counts to it. Example: rooms with 2, 0 and 3
			// allotments in one hostel give one row with 5.
			String key = allotmentReport.getHostelName() + "-" + allotmentReport.getHostelCode();
			if (hostelData.containsKey(key)) {
				WSHostelAllotmentReport wsHostelAllotmentReportInMap = hostelData.get(key);
				Integer allotedOccupants = wsHostelAllotmentReportInMap.getNoOfAllotted();
				if (allotmentReport.getNoOfAllotted() != null && allotmentReport.getNoOfAllotted() > 0) {
					wsHostelAllotmentReportInMap.setNoOfAllotted(allotedOccupants + allotmentReport.getNoOfAllotted());
				}
			} else {
				hostelData.put(key, allotmentReport);
			}
		}

		// Results follow HashMap iteration order, not the order of the rooms.
		for (Map.Entry<String, WSHostelAllotmentReport> mapData : hostelData.entrySet()) {
			hostelAllotmentReports.add(mapData.getValue());
		}
		return hostelAllotmentReports;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSHostelAllotmentReport> findDashletBuildingInfo(HostelDashletCriteria hostelDashletCriteria) {
		Long academyLocationId = null;
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		// Same first-entry academy location resolution as the hostel-level dashlet.
		if(hostelDashletCriteria.getAcademyId() != null && hostelDashletCriteria.getLocationId() != null) {
			List<AcademyLocationModel> alData = this.enquiryDAO.findAcademyLocation(hostelDashletCriteria.getAcademyId().get(0),hostelDashletCriteria.getLocationId().get(0));
			if (alData != null && alData.size() > 0) {
				academyLocationId = alData.get(0).getAcademyLocationId();
			}
		}
		List<InternalResource> internalResourceList = new ArrayList<>();
		// Only the current user's academy locations, the resolved academy location and the dashlet
		// dates filter the room query; every other filter is null.
		internalResourceList = this.hostelDAO.findRoomAllotmentReport(null, academyLocationIds, null,
				null, academyLocationId, null, null, null, null,
				null, hostelDashletCriteria.getStartDate(), hostelDashletCriteria.getEndDate(), null, null,null,false);
		List<WSHostelAllotmentReport> allotmentReports = new ArrayList<>();
		for (InternalResource roomAllotment : internalResourceList) {
			// The dashlet start date takes the role of fromDate in the availability rules.
			WSHostelAllotmentReport allotmentReport = this.prepareWSHostelAllotmentReport(roomAllotment,
					hostelDashletCriteria.getStartDate());
			allotmentReports.add(allotmentReport);
		}
		return this
				.prepareDashletConsolidateBuildingInfo(allotmentReports);
	}

	/**
	 * Folds room rows into one row per building code and hostel code, mutating the first row seen
	 * for a key into the running total. Bed, occupied and available counts are added only from
	 * rows with more than zero beds, while room counts are always added. Example: rows of 4 beds
	 * with 1 room and 2 beds with 1 room give 6 beds and 2 rooms.
	 */
	private List<WSHostelAllotmentReport> prepareDashletConsolidateBuildingInfo(
			List<WSHostelAllotmentReport> hostelAllotmentReport) {
		List<WSHostelAllotmentReport> hostelAllotmentReports = new ArrayList<>();
		Map<String, WSHostelAllotmentReport> hostelData = new HashMap<String, WSHostelAllotmentReport>();
		for (WSHostelAllotmentReport allotmentReport : hostelAllotmentReport) {
			String key = allotmentReport.getBuildingCode() + "-" + allotmentReport.getHostelCode();
			if (hostelData.containsKey(key)) {
				WSHostelAllotmentReport wsHostelAllotmentReportInMap = hostelData.get(key);
				Integer roomCapacity = wsHostelAllotmentReportInMap.getNoOfRooms();
				if (allotmentReport.getNoOfBeds() != null && allotmentReport.getNoOfBeds() > 0) {
					Integer bedCapacity = wsHostelAllotmentReportInMap.getNoOfBeds();
					Integer occupiedCapacity = wsHostelAllotmentReportInMap.getNoOfOccupiedBeds();
					Integer availCapacity = wsHostelAllotmentReportInMap.getNoOfAvailableBeds();
					wsHostelAllotmentReportInMap.setNoOfBeds(bedCapacity + allotmentReport.getNoOfBeds());
					wsHostelAllotmentReportInMap
							.setNoOfOccupiedBeds(occupiedCapacity + allotmentReport.getNoOfOccupiedBeds());
					wsHostelAllotmentReportInMap
							.setNoOfAvailableBeds(availCapacity + allotmentReport.getNoOfAvailableBeds());
				}
				wsHostelAllotmentReportInMap.setNoOfRooms(roomCapacity + allotmentReport.getNoOfRooms());
			} else {
				hostelData.put(key, allotmentReport);
			}
		}
		// Output order follows the HashMap, not the input rows.
		for (Map.Entry<String, WSHostelAllotmentReport> mapData : hostelData.entrySet()) {
			hostelAllotmentReports.add(mapData.getValue());
		}
		return hostelAllotmentReports;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HostelRoomAllotment> findHostelUserWiseInAlltoed(List<Long> academyLocationIds,
			Long academyLocationId) {
		// The caller's location list, when it has entries, replaces the current user's academy
		// locations as the scope.
		return hostelDAO.findHostelUserWiseInAlloted(academyLocationIds.size() > 0 ? academyLocationIds : academiaHelper.getUserAcademyLocationIds(),
				academyLocationId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<HostelFeeDetail> findByHostelRoomAllotment(DataListCriteria dataListCriteria, Long hostelRoomAllotmentId,
			String feeTransactionType, Long billHeaderId) {
		// The transaction type is matched to Bill or Receipt ignoring case; any other value
		// returns an empty list.
		if ("Bill".equalsIgnoreCase(feeTransactionType)) {
			return this.billHeaderService.findByHostelRoomAllotment(dataListCriteria, hostelRoomAllotmentId);
		} else {
			if ("Receipt".equalsIgnoreCase(feeTransactionType)) {
				return this.receiptHeaderDAO.findByHostelRoomAllotment(dataListCriteria, hostelRoomAllotmentId);
			}
			return new ArrayList<>();
		}

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Hostel> findActiveHostelByRecourceId(Long resourceId) {
		return this.hostelDAO.findActiveHostelByRecourceId(resourceId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findHostelNameServiceRequest(Long academyLocationId) {
		return this.hostelDAO.findHostelNameServiceRequest(academyLocationId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findByUserNameWithHostel(String name,Long hostelId) {
		return this.hostelDAO.findByUserNameWithHostel(name,hostelId);
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findByUserWardenWithHostel(String name,Long hostelId) {
		return this.hostelDAO.findByUserWardenWithHostel(name,hostelId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Hostel findByHostelDetails(Long hostelId) {
		return this.hostelDAO.findByHostelDetails(hostelId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public synchronized List<WSHostelDetailReportModel> findHostelDetailReport(DataListCriteria dataListCriteria,Long userType,Long userId,Long academicYearId,Long employerId,Long academyLocationId,Long hostelResourceId,Long buildingResourceId,Long floorResourceId,
			Long roomResourceId, String status,Date fromDate,Date toDate) {
		// Each row gets a day count from its check-in and check-out; rows for students with both
		// dates then get working days from their batch calendar, while the rest keep zero.
		List<WSHostelDetailReportModel> wsHostelDetailReportModelList =  this.hostelDAO.findHostelDetailReport(dataListCriteria,userType,userId,academicYearId,employerId,academyLocationId,hostelResourceId,buildingResourceId,floorResourceId,
				roomResourceId, status,fromDate,toDate);
		
		List<WSHostelDetailReportModel> wsHostelDetailReportModelList2 = new ArrayList<>(0);
		List<WSHostelDetailReportModel> wsHostelDetailReportModelList3 = new ArrayList<>(0);	
		
			// Resets the shared counter for each row, so rows outside the student path record 0.0
			// working days.
			wsHostelDetailReportModelList.stream().forEach(wsHostelDetailReportModel ->{ 
				totalNoOfWorkingDays = 0.0;
				if(null != wsHostelDetailReportModel.getCheckOutDate() && null != wsHostelDetailReportModel.getCheckInDate()) {
					// Whole days between check-in and check-out, truncated. Example: a stay of 3
					// days and 5 hours gives 3.0; without both dates totalNoOfDays is not set.
					Long diff = wsHostelDetailReportModel.getCheckOutDate().getTime() - wsHostelDetailReportModel.getCheckInDate().getTime();
					long diff1 = TimeUnit.MILLISECONDS.toDays(diff);
					noOfDays = (double)diff1;
					wsHostelDetailReportModel.setTotalNoOfDays(noOfDays);
				}
				
				wsHostelDetailReportModel.setTotalNoOfWorkingDays(totalNoOfWorkingDays);
				// Only rows with a student id and both dates go to the calendar-based count.
				if(null != wsHostelDetailReportModel.getStudentId() && null != wsHostelDetailReportModel.getCheckOutDate() && null != wsHostelDetailReportModel.getCheckInDate()) {
					wsHostelDetailReportModelList3.add(wsHostelDetailReportModel);
				} else {
					wsHostelDetailReportModelList2.add(wsHostelDetailReportModel);
				}
			});
		
		// Student rows are computed together and appended after the others, so the output lists
		// non-student rows first.
		if(!wsHostelDetailReportModelList3.isEmpty()) {
			wsHostelDetailReportModelList2.addAll(findStudentWorkingDaysByCalenderNew(wsHostelDetailReportModelList3));
		}
		
		return wsHostelDetailReportModelList2;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountForHostelDetailReport(DataListCriteria dataListCriteria,Long userType,Long userId,Long academicYearId,Long employerId,Long academyLocationId,Long hostelResourceId,Long buildingResourceId,Long floorResourceId,Long roomResourceId,String status,Date fromDate,Date toDate) {
		return this.hostelDAO.totalCountForHostelDetailReport(dataListCriteria, userType, userId,academicYearId,employerId, academyLocationId, hostelResourceId, buildingResourceId, floorResourceId, roomResourceId, status,fromDate,toDate);
	}
	
	/**
	 * Counters and cursor shared by the working-day methods; the lambdas below update them, which
	 * they could not do with captured locals. They keep their values between calls, and only
	 * synchronized methods of this instance write them.
	 */
	Double totalNoOfWorkingDays = 0.0;
	Double totalNoOfHolidayDays = 0.0;
	/**
	 * Holds the last calendar id found; a batch or row without a calendar reuses whatever value
	 * was left, including from an earlier call.
	 */
	Long calendarId;
	Date fromDate1;
	
	Double noOfDays = 0.0;
	
	/**
	 * Counts working days for a student over totalNoOfDays consecutive dates from fromDate, using
	 * the student's current program batch seat configurations, or all of them when none is
	 * current. For each batch, every date is checked against the batch calendar's working weekdays
	 * and holidays; counts accumulate across all batches, then holidays are subtracted, floored at
	 * zero. Example: three dates on working weekdays with one holiday give 2.0.
	 */
	public synchronized Double findStudentWorkingDaysByCalender (Long studentId, Double totalNoOfDays, Date fromDate, Date endDate) {
		fromDate1 = fromDate;
		totalNoOfHolidayDays=0.0;
		totalNoOfWorkingDays = 0.0;
		List<ProgramBatchSeatConfigurationModel> list = this.studentService.findCurrentProgramBatchSeatConfigurationByStudentId(studentId);
		if(list.isEmpty()) {
			list = this.studentService.findProgramBatchSeatConfigurationByStudentId(studentId);
		}
		list.stream().forEach(batchModel -> {
			Batch batch = this.batchService.findById(batchModel.getBatchId());
			if(null != batch.getCalendar()) {
				calendarId = batch.getCalendar().getId();
			}

			List<Date> studentsNoOfDay = new ArrayList<>();
			fromDate1 = fromDate;
			
			// Builds totalNoOfDays dates one day apart from fromDate. Example: 3.0 from a Monday
			// gives Monday, Tuesday and Wednesday; a fractional count such as 2.5 gives two dates.
			for (int i = 1; i <= totalNoOfDays; i++) {
				
				studentsNoOfDay.add(fromDate1);
				fromDate1 = addDays(fromDate1, i);
			}
			
			studentsNoOfDay.stream().forEach(workingDate -> {
				// One lookup per date: a working weekday record for that weekday name in the
				// calendar counts the date as working.
				CalendarWorkingWeekday weekDay = this.calendarWorkingWeekdayService.findByDateByDay(getDayNameByDate(workingDate),calendarId);	
				if(null != weekDay) {
					totalNoOfWorkingDays = totalNoOfWorkingDays + 1;
				}
				CalendarHoliday calendarHoliday = this.calendarHolidayService.findHolidayByCalendarAndDate(workingDate,calendarId);	
				if(null != calendarHoliday) {
					totalNoOfHolidayDays = totalNoOfHolidayDays + 1;
				}
			});
		});
		
		

		// Holidays reduce the working count, never below zero.
		if(totalNoOfWorkingDays >= totalNoOfHolidayDays) {
			totalNoOfWorkingDays = totalNoOfWorkingDays - totalNoOfHolidayDays;
		} else {
			totalNoOfWorkingDays = 0.0;
		}
		
		return totalNoOfWorkingDays;
	}
	
	/**
	 * Fills totalNoOfWorkingDays on each student row and returns the same list. It loads program
	 * batch seat configurations for all admissions in two batched queries to find each row's
	 * calendar, then per row counts how often each weekday occurs in the stay, sums the counts for
	 * the calendar's working weekdays and subtracts that calendar's holidays in the stay, floored
	 * at zero.
	 */
	public synchronized List<WSHostelDetailReportModel> findStudentWorkingDaysByCalenderNew (List<WSHostelDetailReportModel> wsHostelDetailReportModelList3) {
		totalNoOfHolidayDays = 0.0;
		totalNoOfWorkingDays = 0.0;
		Map<Long, ProgramBatchSeatConfigurationModel> admissionIdToPBSCModel = new HashMap<>(0);
		List<Long> admissionIds = new ArrayList<>(0);
		List<Date> updatedList  = new ArrayList<>(0);
		List<ProgramBatchSeatConfigurationModel> list = new ArrayList<>(0);
		List<ProgramBatchSeatConfigurationModel> list1 = new ArrayList<>(0);
		List<ProgramBatchSeatConfigurationModel> list2 = new ArrayList<>(0);
		wsHostelDetailReportModelList3.stream().forEach(admission -> admissionIds.add(admission.getAdmission()));
		
		// Current configurations are fetched first; admissions they cover are removed so the
		// fallback query asks only for the rest.
		list1 = this.studentDAO.findCurrentProgramBatchSeatConfigurationByAdmissionIds(admissionIds);
		
		List<Long> currentAdmissionIds = new ArrayList<>(0);
		
		list1.stream().forEach(admission -> currentAdmissionIds.add(admission.getAdmissionId()));
		
		admissionIds.removeAll(currentAdmissionIds);
		
		if(!admissionIds.isEmpty()) {
			list2 =  this.studentDAO.findProgramBatchSeatConfigurationByAdmissionIds(admissionIds);
		}
		
		list.addAll(list1);
		list.addAll(list2);
		
		// Keyed by admission id; a later entry for the same admission replaces an earlier one.
		for (ProgramBatchSeatConfigurationModel l : list) {
			admissionIdToPBSCModel.put(l.getAdmissionId(), l);
		}
		
		// Every row's admission must appear in the map, since the lookup result is dereferenced
		// directly.
		for (WSHostelDetailReportModel wsHDRM : wsHostelDetailReportModelList3) {
			wsHDRM.setCalendarId(admissionIdToPBSCModel.get(wsHDRM.getAdmission()).getCalendarId());
		}
		
		wsHostelDetailReportModelList3.stream().forEach(batchModel -> {
			
			// A row without a calendar id falls back to the calendarId left in the field.
			if(null != batchModel.getCalendarId()) {
				calendarId = batchModel.getCalendarId();
			}

			fromDate1 = batchModel.getCheckInDate();
			totalNoOfWorkingDays = 0.0;
			totalNoOfHolidayDays = 0.0;
			Map<String,Double> weekdayToCount = new HashMap<>(0);
			List<Date> studentsNoOfDay = new ArrayList<>();
			// Walks totalNoOfDays dates from check-in, tallying each weekday. Example: 10 days
			// from a Monday give MONDAY, TUESDAY and WEDNESDAY 2 each and the other four weekdays
			// 1.
			for (int i = 1; i <= batchModel.getTotalNoOfDays(); i++) {
				// Keys are the upper-cased English names from getDayNameByDate, as getCodeName holds them.
				if(!weekdayToCount.isEmpty() && weekdayToCount.containsKey(getDayNameByDate(fromDate1).toUpperCase())) {
					weekdayToCount.put(getDayNameByDate(fromDate1).toUpperCase(), (weekdayToCount.get(getDayNameByDate(fromDate1).toUpperCase())+1));
				}else {
					weekdayToCount.put(getDayNameByDate(fromDate1).toUpperCase(), 1.0);
				}
				
				
				
				studentsNoOfDay.add(fromDate1);
				fromDate1 = addDays(fromDate1, i);
			}
			// With a Monday to Friday calendar, that example sums to 2+2+2+1+1 = 8 working days.
			List<CalendarWeekday> calendarWeekday = this.calendarWorkingWeekdayDAO.findCalendarWeekdayByCalendarId(calendarId);
			for (CalendarWeekday cw : calendarWeekday) {
				if(weekdayToCount.containsKey(cw.getWeekday().getCodeName())) {
					totalNoOfWorkingDays = totalNoOfWorkingDays + weekdayToCount.get(cw.getWeekday().getCodeName());
				}
			}
			
			
			
			// Holidays are checked one date at a time with no weekday filter; one holiday in the
			// stay turns 8 into 7.
			studentsNoOfDay.stream().forEach(workingDate -> {
				CalendarHoliday calendarHoliday = this.calendarHolidayService.findHolidayByCalendarAndDate(workingDate,calendarId);	
				if(null != calendarHoliday) {
					totalNoOfHolidayDays = totalNoOfHolidayDays + 1;
				}
			});
			
			if(totalNoOfWorkingDays >= totalNoOfHolidayDays) {
				batchModel.setTotalNoOfWorkingDays(totalNoOfWorkingDays - totalNoOfHolidayDays);
			} else {
				batchModel.setTotalNoOfWorkingDays(0.0);
			}
		});
		
		return wsHostelDetailReportModelList3;
	}
	
	// always advances by one day; the days argument is not used
	public static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, 1);
        return cal.getTime();
    }
	
	/**
	 * Lists every day from startdate up to enddate inclusive, one day apart, keeping startdate's
	 * time of day. A null startdate starts from the current moment, and a null enddate gives an
	 * empty list. Example: noon on day D to noon on D+2 gives three dates; an end at 9 am on D+2
	 * gives two.
	 */
	public static List<Date> getDaysBetweenDates(Date startdate, Date enddate) {
	    List<Date> dates = new ArrayList<Date>();
	    Calendar calendar = Calendar.getInstance();
	    if(startdate != null) {
	    	calendar.setTime(startdate);
	    }
	    if(enddate != null) {
		    while (calendar.getTime().compareTo(enddate) <= 0) {
		        Date result = calendar.getTime();
		        dates.add(result);
		        calendar.add(Calendar.DATE, 1);
		    }
	    }
	    
	    return dates;
	}
	
	/**
	 * Called once per date in the working-day loops, building a new formatter each time.
	 */
	public static String getDayNameByDate(Date date){
		// The EEEE pattern gives the full English weekday name, as the weekday codes hold it.
		SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);
		return formatter.format(date);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSApplicantHostelGenderAL> findByHostelRestrictionTypeAndMappedALWithLocations(Long locationId) {
		return this.hostelDAO.findByHostelRestrictionTypeAndMappedALWithLocations(locationId);		
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findHostelByName(String name) {
		return this.hostelDAO.findHostelByName(name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HostelRoomAllotment> findHostelUserWiseInCheckInForLoader(List<Long> academyLocationIds,Long academyLocationId){
		// An empty list defers to the current user's academy locations; a non-empty one is used as
		// given.
		return hostelDAO.findHostelUserWiseInCheckIn(academyLocationIds.size() > 0 ? academyLocationIds : academiaHelper.getUserAcademyLocationIds(),academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HostelRoomAllotment> findAllotedDataForLoader(List<Long> academyLocationIds,Long academyLocationId){
		// Same location fallback as the check-in loader.
		return hostelDAO.findAllotedDataForLoader(academyLocationIds.size() > 0 ? academyLocationIds : academiaHelper.getUserAcademyLocationIds(),academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findHostelSmartSearchByLocationIdOrALId(String hostelnameorcode,Long locationId,Long academyLocationId) {
		return this.hostelDAO.findHostelSmartSearchByLocationIdOrALId(hostelnameorcode, locationId, academyLocationId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllHostelCodeNameValuesWithLocation(Boolean isHostelLevelRequired,String hostelLevel){
		return this.hostelDAO.findAllHostelCodeNameValuesWithLocation(isHostelLevelRequired,hostelLevel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllHostelWithGenderType(Long genderId){
		return this.hostelDAO.findAllHostelWithGenderType(genderId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllHostelRoomTypeWithHostelResourceId(Long genderId){
		return this.hostelDAO.findAllHostelRoomTypeWithHostelResourceId(genderId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSApplicantHostelGenderAL> findByHostelRestrictionTypeAndMappedALWithLocationsCERP(Long locationId,Long age,String gender) {
		// Ends as the code of the last matching restriction type in list order, or null.
		String hosteLevel = null;
		boolean isEligibleByAge = false;
		List<HostelAgeRestrictionType> hostelAgeRestrictionTypes = null;
		// All three arguments are required; if any is null the result is empty without a query.
		if(locationId != null && age != null && gender != null) {
			
			hostelAgeRestrictionTypes = this.standardMastersDAO.findAllHostelAgeRestrictionType();
			if(CollectionUtils.isNotEmpty(hostelAgeRestrictionTypes)) {
				for (HostelAgeRestrictionType hostelAgeRestrictionType : hostelAgeRestrictionTypes) {

					// Junior bounds include both minimum and maximum age; Senior excludes the
					// maximum. Example: Senior from 18 to 25 accepts 24 but not 25.
					if (hostelAgeRestrictionType.getCode().equalsIgnoreCase("Junior")) {
						if(age >= hostelAgeRestrictionType.getMinAge() && age <= hostelAgeRestrictionType.getMaxAge()) {
							hosteLevel = hostelAgeRestrictionType.getCode();
							isEligibleByAge = true;
						}
					} else if (hostelAgeRestrictionType.getCode().equalsIgnoreCase("Senior")) {
						if(age >= hostelAgeRestrictionType.getMinAge() && age < hostelAgeRestrictionType.getMaxAge()) {
							hosteLevel = hostelAgeRestrictionType.getCode();
							isEligibleByAge = true;
						}
					}

				}

				// Restriction types exist but none matches the age, so no hostel level applies.
				if(hosteLevel == null) {
					return Collections.emptyList();
				}
			}
			
			if(!isEligibleByAge && hostelAgeRestrictionTypes != null && CollectionUtils.isNotEmpty(hostelAgeRestrictionTypes)) {
				return Collections.emptyList();
			}
			// When no restriction types are configured, the DAO is called with a null hostel
			// level.
			return this.hostelDAO.findByHostelRestrictionTypeAndMappedALWithLocationsCERP(locationId,hosteLevel, gender);
		}
		return Collections.emptyList();
	}

}
