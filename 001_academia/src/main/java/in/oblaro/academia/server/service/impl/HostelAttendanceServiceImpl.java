/*
 * Records hostel attendance and builds reports from it. getOccupantList merges the day's room
 * allotments with the attendance rows in a time window, so each occupant gets a present flag, an
 * absent flag or another status. markAttendance and forceUpdate write rows: markAttendance turns
 * an arrival at or after the building's last-in time into a late arrival and saves through
 * hostelAttendanceUpdate, while forceUpdate writes through the DAO directly. findByCriteria merges
 * the DAO's report rows per user, building and date through copyData and adds student, staff or
 * parent details. generateFilledReport then flattens the result into spreadsheet rows, which serve
 * both the export and the per-hostel email.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.AttendanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.EmailCredentialsModel;
import in.oblaro.academia.common.model.ExportHostelAttendanceDetailModel;
import in.oblaro.academia.common.model.HostelAttendanceDetailEmailModel;
import in.oblaro.academia.common.model.OccupantDetailModel;
import in.oblaro.academia.common.model.OccupantModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSHostelAttendance;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelAttendanceDAO;
import in.oblaro.academia.server.dao.HostelBuildingDAO;
import in.oblaro.academia.server.dao.HostelRoomAllotmentDAO;
import in.oblaro.academia.server.dao.ParentDAO;
import in.oblaro.academia.server.dao.ResourceAcademyLocationDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelAttendance;
import in.oblaro.academia.server.entity.HostelBuilding;
import in.oblaro.academia.server.entity.HostelFloor;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.ResourceAcademyLocation;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AWSMailSenderUtility;
import in.oblaro.academia.server.service.HostelAttendanceService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.mail.MessagingException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hostelAttendanceService")
public class HostelAttendanceServiceImpl extends GenericServiceImpl<HostelAttendance> implements
		HostelAttendanceService {
	private Logger logger = LogManager.getLogger(getClass());

	/**
	 * Handed to the generic base class by getBaseDAO, and also called directly for queries, finds
	 * and force updates.
	 */
	@Autowired
	@Qualifier("hostelAttendanceDAO")
	private HostelAttendanceDAO hostelAttendanceDAO;

	@Autowired
	private HostelRoomAllotmentDAO hostelRoomAllotmentDAO;

	@Autowired
	private ResourceAcademyLocationDAO resourceAcademyLocationDAO;

	/**
	 * Turns incoming WSHostelAttendance entries that have no id into new HostelAttendance entities
	 * in markAttendance.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private StaffDAO staffDAO;

	@Autowired
	private StudentDAO studentDAO;

	@Autowired
	private ParentDAO parentDAO;

	@Autowired
	private HostelBuildingDAO hostelBuildingDAO;

	@Autowired
	private HostelService hostelService;

	@Autowired
	private InternalResourceService internalResourceService;
	
	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;

	/**
	 * Turns flattened export rows plus an ExportDocumentData into spreadsheet bytes, for both the
	 * export endpoint and the email job.
	 */
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	/**
	 * Package-private no-argument constructor; all collaborators arrive by field injection after
	 * construction.
	 */
	HostelAttendanceServiceImpl() {
	}

	/**
	 * Supplies the DAO that the generic superclass works through, so inherited calls such as
	 * update in hostelAttendanceUpdate act on hostel attendance.
	 */
	@Override
	public GenericDAO<HostelAttendance, Long> getBaseDAO() {
		return hostelAttendanceDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<HostelAttendance> findAll() {
		return hostelAttendanceDAO.findAll();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<OccupantModel> getOccupantList(Long hostelId, Long buildingId, Long floorId, Date date,
			String fromTimeParam, String toTimeParam) {
		Date fromTime = null;
		Date toTime = null;
		try {
			// Each time bound is optional; a null or empty string leaves that bound null for the
			// DAO. Only a string that DateParam cannot parse becomes the INVALID_TIME_FORMAT
			// validation error.
			if (!StringUtils.isEmpty(fromTimeParam)) {
				fromTime = DateParam.formatTime(fromTimeParam).getDate();
			}
			if (!StringUtils.isEmpty(toTimeParam)) {
				toTime = DateParam.formatTime(toTimeParam).getDate();
			}
		} catch (ParseException e) {
			logger.error("Exception : {} ", e);
			throw new AcademiaApplicationException("INVALID_TIME_FORMAT", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		List<HostelAttendance> attendances = hostelAttendanceDAO.getAttendanceDetail(hostelId, buildingId, floorId, date, fromTime, toTime);
		List<Long> presents = new ArrayList<>();
		List<Long> absents = new ArrayList<>();
		List<Long> others = new ArrayList<>();
		// Maps user id to that user's attendance row. When a user has several rows in the window,
		// the last one in the DAO's order replaces the earlier ones.
		Map<Long, HostelAttendance> details = new HashMap<Long, HostelAttendance>();
		if (attendances != null && attendances.size() > 0) {
			for (HostelAttendance attendance : attendances) {
				if (attendance.getAttendanceStatus().equals(AttendanceStatus.PRESENT)) {
					presents.add(attendance.getUser().getId());
				} else if (attendance.getAttendanceStatus().equals(AttendanceStatus.ABSENT)) {
					absents.add(attendance.getUser().getId());
				} else {
					others.add(attendance.getUser().getId());
				}
				details.put(attendance.getUser().getId(), attendance);
			}
		}
		// Occupants come from the allotments valid on the date, not from attendance, so an
		// occupant with no row in the window still appears with both flags false and a null
		// attendance id and status.
		List<OccupantModel> occupants = getOccupantModel(
				hostelRoomAllotmentDAO.getOccupants(hostelId, buildingId, floorId, date));
		List<OccupantModel> returnList = new ArrayList<OccupantModel>();
		for (OccupantModel occupant : occupants) {
			boolean absent = false;
			boolean present = false;
			AttendanceStatus attendanceStatus = null;
			Long attendanceId = null;
			Long userId = occupant.getUserId();
			// Example: a PRESENT row gives present=true, absent=false and status null; an ABSENT
			// row gives the reverse; any other status, such as LATE_ARRIVAL, leaves both flags
			// false and carries the status itself. The attendance id is filled whenever a row
			// exists, and markAttendance treats a non-null id as an existing row.
			if (details.get(userId) != null && AttendanceStatus.PRESENT.equals(details.get(userId).getAttendanceStatus())) {
				present = true;
				HostelAttendance detail = details.get(userId);
				attendanceId = detail.getId();
			} else if (details.get(userId) != null && AttendanceStatus.ABSENT.equals(details.get(userId).getAttendanceStatus())) {
				absent = true;
				HostelAttendance detail = details.get(userId);
				attendanceId = detail.getId();
			} else {
				HostelAttendance detail = details.get(userId);
				if (detail != null) {
					attendanceId = detail.getId();
					attendanceStatus = detail.getAttendanceStatus();
				}
			}

			occupant.setPresent(present);
			occupant.setAbsent(absent);
			occupant.setAttendanceId(attendanceId);
			occupant.setAttendanceStatus(attendanceStatus);

			returnList.add(occupant);
		}
		return returnList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String markAttendance(List<WSHostelAttendance> wsHostelAttendances) {

		// A null or empty list saves nothing and returns "List is Empty" instead of "SUCCESS".
		if (wsHostelAttendances != null && wsHostelAttendances.size() > 0) {
			List<HostelAttendance> attandanceList = new ArrayList<HostelAttendance>();
			// Only the first entry's hostel id picks the academy location, and that location is
			// given to every new row in the batch.
			Long hostelId = wsHostelAttendances.get(0).getHostelId();
			ResourceAcademyLocation academyLocation = resourceAcademyLocationDAO.findPrimaryByResourceId(hostelId);
			HostelAttendance hostelAttendance = null;
			for (WSHostelAttendance wsHostelAttendance : wsHostelAttendances) {
				// An entry without an id is mapped into a new row. An entry with an id loads the
				// stored row, and a status different from the stored one is rejected with a
				// validation error, so this path never changes an existing row's stored status to
				// another value.
				if (wsHostelAttendance.getId() == null) {
					hostelAttendance = mapper.map(wsHostelAttendance, HostelAttendance.class);
					hostelAttendance.setAcademyLocation(academyLocation.getAcademyLocation());
				} else {
					hostelAttendance = hostelAttendanceDAO.findById(wsHostelAttendance.getId());
					if (!hostelAttendance.getAttendanceStatus().equals(wsHostelAttendance.getAttendanceStatus())) {
						throw new AcademiaApplicationException("THE_ATTENDANCE_IS_ALREADY_CAPTURED_FOR_THIS_TIME_SLOT", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
					hostelAttendance.setAttendanceStatus(wsHostelAttendance.getAttendanceStatus());
				}

				// The building is found by the code of the attendance's building resource, so
				// every row, new or loaded, must carry a hostel building for this lookup.
				HostelBuilding hostelBuilding = hostelBuildingDAO
						.findHostelBuildingByBuildingCode(hostelAttendance.getHostelBuilding().getCode());
				// The late check runs only when both the arrival time and the building's last-in
				// time are known. It then overrides whatever status was sent, including one just
				// checked against the stored row.
				if (hostelAttendance != null && hostelAttendance.getFromTime() != null && hostelBuilding != null
						&& hostelBuilding.getLastInTime() != null) {
					if (isLate(hostelAttendance.getFromTime(), hostelBuilding.getLastInTime())) {
						hostelAttendance.setAttendanceStatus(AttendanceStatus.LATE_ARRIVAL);
					}
				}
				// Saves each entry inside the loop, so entries before a rejected one have already
				// been passed to update when the exception is thrown.
				hostelAttendanceUpdate(hostelAttendance, attandanceList);
			}
			return "SUCCESS";
		}
		return "List is Empty";
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<OccupantDetailModel> findByCriteria(Long hostelId, Long buildingId, Long floorId, Long userId,
			Date fromDate, Date toDate, Boolean checkoutOccupant, String attendanceStatus,
			DataListCriteria dataListCriteria,String property,String direction) {
		AttendanceStatus status = null;
		// A null or blank status string means no status filter; otherwise fromCodeName turns the
		// code name into the enum.
		if (attendanceStatus != null && !StringUtils.isEmpty(attendanceStatus.trim())) {
			status = AttendanceStatus.fromCodeName(attendanceStatus);
		}
		List<OccupantModel> occupantModels = hostelAttendanceDAO.findHostelAttendancForeReport(hostelId, buildingId,
				floorId, userId, fromDate, toDate, checkoutOccupant, status, dataListCriteria,property,direction);
		List<Long> studentList = new ArrayList<Long>();
		List<Long> staffList = new ArrayList<Long>();
		List<Long> otherList = new ArrayList<Long>();
		// The DAO returns one OccupantModel per attendance row. User group 3 goes to the student
		// lookup, 6 to the parent lookup, and every other group to the staff lookup.
		for (OccupantModel occupantModel : occupantModels) {
			if (occupantModel.getUserGroupId() == 3) {
				studentList.add(occupantModel.getUserId());
			} else if (occupantModel.getUserGroupId() == 6) {
				otherList.add(occupantModel.getUserId());
			} else {
				staffList.add(occupantModel.getUserId());
			}
		}
		List<Staff> staffData = new ArrayList<Staff>();
		List<Parent> parentData = new ArrayList<Parent>();
		List<Student> studentData = new ArrayList<Student>();
		// Each detail query runs once for its whole id list and only when that list is non-empty,
		// so groups with no occupants cost no query.
		if (studentList != null && studentList.size() > 0) {
			studentData = studentDAO.getStudentsDetailForProgBatchAdress(studentList, null);
		}
		if (staffList != null && staffList.size() > 0) {
			staffData = staffDAO.findStaffAddressDetail(null, staffList);
		}
		if (otherList != null && otherList.size() > 0) {
			parentData = parentDAO.getParentAddressDetail(otherList, null);
		}

		List<OccupantDetailModel> occupantDetailModels = new ArrayList<OccupantDetailModel>();
		// copyData merges rows sharing user, building and date, so the list here can be shorter
		// than occupantModels.
		if (occupantModels != null && occupantModels.size() > 0) {
			copyData(occupantModels, occupantDetailModels);
		}

		// serialNo numbers the merged occupants from 1 in copyData's order, not the raw rows.
		// generateFilledReport copies it onto every export row of that occupant.
		int serialNo = 1;
		for (OccupantDetailModel occupantDetailModel : occupantDetailModels) {
			occupantDetailModel.setSerialNo(serialNo);
			if (occupantDetailModel.getUserGroupId() == 3) {
				// Matching scans the whole fetched list for each occupant, and every match writes
				// its values, so the cost grows as occupants times fetched entities.
				for (Student student : studentData) {
					if (student.getId().longValue() == occupantDetailModel.getUserId().longValue()) {
						Set<Admission> admission =  student.getAdmissions();
						// If a student has several admissions, the values from the last one
						// iterated remain. Each admission contributes only the first entry of its
						// program-batch-student set, and an admission with an empty set is skipped.
						for(Admission studentAdmission:admission) {
							if (studentAdmission.getProgramBatchStudents().isEmpty())
								continue;
							occupantDetailModel.setBatchName(studentAdmission.getProgramBatchStudents().iterator().next().getProgramBatchPeriodConfiguration().getBatch().getBatchName());
							occupantDetailModel.setProgramName(studentAdmission.getProgramBatchStudents().iterator().next().getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramNameToBePrint());
							occupantDetailModel.setPeriodName(studentAdmission.getProgramBatchStudents().iterator().next().getProgramBatchPeriodConfiguration().getProgramPeriodName());
						}
						Set<PersonAddress> personAddress=student.getPerson().getPersonAddresses();
						if(personAddress!=null && personAddress.size()>0) {
							for(PersonAddress address:personAddress) {
								// Only addresses with type id 7 supply the city, and when several
								// qualify the last one iterated wins. An occupant without one
								// keeps whatever city the bean copy gave it.
								if(address.getAddressType()!=null && address.getAddressType().getId()==7) {
									occupantDetailModel.setCity(address.getAddress().getCity().getCityName());
								}
							}
						}
						// The mobile fields are copied only as a pair. Parents and staff never get
						// them, and generateFilledReport applies the same pair rule.
						if(student.getPerson().getMobileCountryCode()!=null && student.getPerson().getMobileNumber()!=null) {
							occupantDetailModel.setMobileCountryCode(student.getPerson().getMobileCountryCode());
							occupantDetailModel.setMobileNumber(student.getPerson().getMobileNumber());
						}
					}
				}
			}
			else if(occupantDetailModel.getUserGroupId()==6) {
				for(Parent parent:parentData) {
					// Objects.equals compares the boxed ids by value. Parents and staff get "-"
					// for batch and program, and no period name is set for them.
					if(Objects.equals(occupantDetailModel.getUserId(), parent.getId())) {
						occupantDetailModel.setBatchName("-");
						occupantDetailModel.setProgramName("-");
						Set<PersonAddress> personAddress = parent.getPerson().getPersonAddresses();
								if (personAddress != null && personAddress.size() > 0) {
									for (PersonAddress address : personAddress) {
										if (address.getAddressType() != null && address.getAddressType().getId() == 7) {
											occupantDetailModel.setCity(address.getAddress().getCity().getCityName());
										}
									}
								}
					}
				}
			}
			else {
				for(Staff staff:staffData) {
					if(Objects.equals(staff.getId(), occupantDetailModel.getUserId())) {
						occupantDetailModel.setBatchName("-");
						occupantDetailModel.setProgramName("-");
						Set<PersonAddress> personAddress = staff.getPerson().getPersonAddresses();
						if (personAddress != null && personAddress.size() > 0) {
							for (PersonAddress address : personAddress) {
								if (address.getAddressType() != null && address.getAddressType().getId() == 7) {
									occupantDetailModel.setCity(address.getAddress().getCity().getCityName());
								}
							}
						}
					}
				}
				
			}
			serialNo++;
		}
		return occupantDetailModels;
	}

	/**
	 * Merges report rows into one detail per key and appends them to occupantDetailModels in order
	 * of each key's first appearance. Example: user 12 in building 4 gives the key "12-->4"
	 * followed by the date's string form, so the same user on two dates yields two details, while
	 * two rows on one date share one detail.
	 */
	private void copyData(List<OccupantModel> occupantModels, List<OccupantDetailModel> occupantDetailModels) {
		Map<String, OccupantDetailModel> uniqueMap = new HashMap<String, OccupantDetailModel>();
		for (OccupantModel occupantModel : occupantModels) {
			String seprator = "-->";
			String key = occupantModel.getUserId() + seprator + occupantModel.getBuildingId()
					+ occupantModel.getAttendanceDate();
			if (!uniqueMap.containsKey(key)) {
				OccupantDetailModel occupantDetailModel = new OccupantDetailModel();
				try {
					// The first row for a key supplies all of the detail's occupant fields through
					// a bean property copy. Later rows with the same key add only their attendance
					// entry.
					BeanUtils.copyProperties(occupantDetailModel, occupantModel);
					uniqueMap.put(key, occupantDetailModel);
					occupantDetailModels.add(occupantDetailModel);
				} catch (IllegalAccessException e) {
					logger.error("Exception : {} ", e);
				} catch (InvocationTargetException e) {
					logger.error("Exception : {} ", e);
				}
			}
			OccupantDetailModel occupantDetailModel = uniqueMap.get(key);
			List<AttendanceModel> attendanceData = occupantDetailModel.getAttendanceData();
			// A fresh list is started when the detail holds none yet. Each row, the first
			// included, then appends its date, status, time and remarks as one AttendanceModel.
			if (attendanceData == null) {
				attendanceData = new ArrayList<AttendanceModel>();
			}
			AttendanceModel attendanceModel = new AttendanceModel();
			attendanceModel.setAttendanceDate(occupantModel.getAttendanceDate());
			attendanceModel.setAttendanceStatus(occupantModel.getAttendanceStatus());
			attendanceModel.setAttendanceTime(occupantModel.getAttendanceTime());
			attendanceModel.setRemarks(occupantModel.getRemarks());
			attendanceData.add(attendanceModel);
			// The list is sorted again after every add, newest date first. A pair where either
			// date is null compares equal, so the stable sort keeps such entries in insertion
			// order among themselves.
			Collections.sort(attendanceData, new Comparator<AttendanceModel>() {
				@Override
				public int compare(AttendanceModel o1, AttendanceModel o2) {
					if (o1.getAttendanceDate() != null && o2.getAttendanceDate() != null) {
						return o2.getAttendanceDate().compareTo(o1.getAttendanceDate());
					}
					return 0;
				}

			});
			occupantDetailModel.setAttendanceData(attendanceData);
		}
	}

	/**
	 * Compares only the hour and minute of the two Dates in the local time zone, ignoring the
	 * calendar day and seconds. Reaching the last-in minute counts as late: with last-in 21:30, an
	 * arrival at 21:29 is on time, while 21:30 and 22:05 are late.
	 */
	private boolean isLate(Date attendanceTime, Date buildingLastInTime) {
		if (attendanceTime.getHours() < buildingLastInTime.getHours()) {
			return false;
		} else if (attendanceTime.getHours() == buildingLastInTime.getHours()
				&& attendanceTime.getMinutes() < buildingLastInTime.getMinutes()) {
			return false;
		}
		return true;
	}

	/**
	 * Builds one OccupantModel per allotment by walking room, floor, building and hostel, taking
	 * id and code from each level's Resource. The room number and bed number come from the
	 * allotment.
	 */
	private List<OccupantModel> getOccupantModel(List<HostelRoomAllotment> hostelRoomAllotments) {
		List<OccupantModel> occupants = new ArrayList<>();
		OccupantModel occupant = null;
		for (HostelRoomAllotment hra : hostelRoomAllotments) {
			occupant = new OccupantModel();
			Resource hostel = hra.getHostelRoom().getHostelFloor().getHostelBuilding().getHostel().getResource();
			Resource building = hra.getHostelRoom().getHostelFloor().getHostelBuilding().getResource();
			Resource floor = hra.getHostelRoom().getHostelFloor().getResource();

			occupant.setHostelId(hostel.getId());
			occupant.setHostel(hostel.getCode());

			occupant.setBuildingId(building.getId());
			occupant.setBuilding(building.getCode());

			occupant.setFloorId(floor.getId());
			occupant.setFloor(floor.getCode());

			occupant.setRoomNo(hra.getHostelRoom().getRoomNumber());

			occupant.setBedNo(hra.getHostelBed().getBedNumber());

			// A student allotment takes precedence for user id, code and print name. If the
			// allotment has neither a student nor a user, those fields stay null.
			if (hra.getStudent() != null) {
				occupant.setUserId(hra.getStudent().getId());
				occupant.setOccupantId(hra.getStudent().getCode());
				occupant.setOccupantName(hra.getStudent().getPrintName());
			} else if (hra.getUser() != null) {
				occupant.setUserId(hra.getUser().getId());
				occupant.setOccupantId(hra.getUser().getCode());
				occupant.setOccupantName(hra.getUser().getPrintName());
			}
			occupants.add(occupant);
		}
		return occupants;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] generateHostelAttendanceReportXcel(ExportDocumentData exportDocumentData) {
		Long hostelId = null;
		Long buildingId = null;
		Long floorId = null;
		Date startDate = null;
		Date endDate = null;
		String attendanceStatus=null;
		String property=null;
		String direction=null;
		Long userId = null;

		Map<String, Object> paramsMap = exportDocumentData.getReportParams();

		// A null params map runs the report with no filters. Numeric ids are cast to int before
		// widening, so they must arrive as Integer values; a Long or String value fails the cast.
		if (paramsMap != null) {
			if (paramsMap.get("hostelId") != null) {
				hostelId = Long.valueOf((int) paramsMap.get("hostelId"));
			}
			if (paramsMap.get("buildingId") != null) {
				buildingId = Long.valueOf((int) paramsMap.get("buildingId"));
			}
			if (paramsMap.get("floorId") != null) {
				floorId = Long.valueOf((int) paramsMap.get("floorId"));
			}
			// Dates arrive as strings parsed by DateUtil.parseDate, and an empty string is treated
			// as absent. The checkout flag and list criteria are always passed as null from this
			// path.
			if (exportDocumentData.getReportParams().get("fromDate") != null
					&& !exportDocumentData.getReportParams().get("fromDate").equals("")) {
				startDate = DateUtil.parseDate((String) paramsMap.get("fromDate"));
			}
			if (exportDocumentData.getReportParams().get("toDate") != null
					&& !exportDocumentData.getReportParams().get("toDate").equals("")) {
				endDate = DateUtil.parseDate((String) paramsMap.get("toDate"));
			}
			if (paramsMap.get("userId") != null && !paramsMap.get("userId").toString().isEmpty()) {
				userId = Long.valueOf((int) paramsMap.get("userId"));
			}
			if(paramsMap.get("attendanceStatus") != null && !paramsMap.get("attendanceStatus").toString().isEmpty()) {
				attendanceStatus=(String) paramsMap.get("attendanceStatus");
			}
			if(paramsMap.get("property") != null && !paramsMap.get("property").toString().isEmpty()) {
				property=(String) paramsMap.get("property");
			}
			if(paramsMap.get("direction") != null && !paramsMap.get("direction").toString().isEmpty()) {
				direction=(String) paramsMap.get("direction");
			}
			

		}
		List<OccupantDetailModel> occupants = findByCriteria(hostelId, buildingId, floorId, userId, startDate, endDate,
				null, attendanceStatus, null,property,direction);
		List<ExportHostelAttendanceDetailModel> exportHostelAttendanceDetailModels = generateFilledReport(occupants);
		return reportTemplateService.generateXcelReport(exportDocumentData,
				exportHostelAttendanceDetailModels, null);
	}

	/**
	 * Emits one export row per AttendanceModel, copying the occupant's columns onto each, so an
	 * occupant with three entries produces three rows that repeat the occupant's name, room and
	 * serial number.
	 */
	private List<ExportHostelAttendanceDetailModel> generateFilledReport(List<OccupantDetailModel> occupants) {
		List<ExportHostelAttendanceDetailModel> returnList = new ArrayList<ExportHostelAttendanceDetailModel>();
		if (occupants != null && !occupants.isEmpty()) {
			for (OccupantDetailModel occupantDetail : occupants) {
				// sno restarts at 1 for each occupant and advances only for entries whose status
				// has a code value. Entries that lack one get no per-occupant number, and the rest
				// are numbered 1, 2, 3 in the newest-first order copyData left.
				int sno = 1;
				for (AttendanceModel attendanceModel : occupantDetail.getAttendanceData()) {
					ExportHostelAttendanceDetailModel exportHostelAttendanceDetailModel = new ExportHostelAttendanceDetailModel();
					if (attendanceModel.getAttendanceDate() != null)
						exportHostelAttendanceDetailModel.setAttendanceDate(attendanceModel.getAttendanceDate());
					if (attendanceModel.getAttendanceTime() != null)
						exportHostelAttendanceDetailModel.setAttendanceTime(attendanceModel.getAttendanceTime());
					if (attendanceModel.getAttendanceStatus().getCodeValue() != null){
						exportHostelAttendanceDetailModel.setAttendanceStatus(attendanceModel.getAttendanceStatus().getCodeValue());
						exportHostelAttendanceDetailModel.setsNoForColumn(sno);
						sno++;
						}
					if (occupantDetail.getOccupantId() != null)
						exportHostelAttendanceDetailModel.setOccupantId(occupantDetail.getOccupantId());
					if (occupantDetail.getOccupantName() != null)
						exportHostelAttendanceDetailModel.setOccupantName(occupantDetail.getOccupantName());
					if (occupantDetail.getHostel() != null)
						exportHostelAttendanceDetailModel.setHostel(occupantDetail.getHostel());
					if (occupantDetail.getBuilding() != null)
						exportHostelAttendanceDetailModel.setBuilding(occupantDetail.getBuilding());
					// A serialNo of 0 is skipped; findByCriteria numbers from 1, so details built
					// there always pass.
					if (occupantDetail.getSerialNo() != 0)
						exportHostelAttendanceDetailModel.setSerialNo(occupantDetail.getSerialNo());
					if (occupantDetail.getProgramName() != null)
						exportHostelAttendanceDetailModel.setProgramName(occupantDetail.getProgramName());
					if (occupantDetail.getPeriodName() != null)
						exportHostelAttendanceDetailModel.setPeriodName(occupantDetail.getPeriodName());
					if (occupantDetail.getBatchName() != null)
						exportHostelAttendanceDetailModel.setBatchName(occupantDetail.getBatchName());
					if (occupantDetail.getBedNo() != null)
						exportHostelAttendanceDetailModel.setBedNo(occupantDetail.getBedNo());
					if (occupantDetail.getMobileCountryCode() != null && occupantDetail.getMobileNumber() != null) {
						exportHostelAttendanceDetailModel.setMobileCountryCode(occupantDetail.getMobileCountryCode());
						exportHostelAttendanceDetailModel.setMobileNumber(occupantDetail.getMobileNumber());
					}
					if (occupantDetail.getFloor() != null)
						exportHostelAttendanceDetailModel.setFloor(occupantDetail.getFloor());
					if (occupantDetail.getRoomNo() != null)
						exportHostelAttendanceDetailModel.setRoomNo(occupantDetail.getRoomNo());
					returnList.add(exportHostelAttendanceDetailModel);
				}
				
			}

		}

		return returnList;

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String forceUpdate(Long hostelId, Long buildingId, Long floorId, List<Long> users, Date fromDate,
			Date toDate, AttendanceStatus attendanceStatus, String remarks) {
		// The academy location for every written row comes from the hostel's primary resource
		// location, looked up once before the day loop.
		ResourceAcademyLocation resourceAL = resourceAcademyLocationDAO.findPrimaryByResourceId(hostelId);
		AcademyLocation academyLocation1 = resourceAL.getAcademyLocation();
		// One pass per day between fromDate and toDate, as listed by
		// EmployeeAttendanceServiceImpl.getDaysBetweenDates. Each day fetches only the listed
		// users' allotments valid on that day, so a user not allotted on a given day gets no row
		// for it.
		List<Date> dates = EmployeeAttendanceServiceImpl.getDaysBetweenDates(fromDate, toDate);
		Iterator<Date> iterator = dates.iterator();
		while (iterator.hasNext()) {
			Date attendanceDate = iterator.next();
			List<HostelRoomAllotment> list = hostelRoomAllotmentDAO.getOccupants(hostelId, buildingId, floorId,
					attendanceDate, users);
			if (list != null) {
				for (HostelRoomAllotment hostelRoomAllotment : list) {

					// No stored row is read first: every allotment on every day yields a new
					// entity with the given status and remarks, handed to the DAO's update.
					HostelAttendance hostelAttendance = new HostelAttendance();
					hostelAttendance.setAcademyLocation(academyLocation1);
					// The student takes precedence over the allotment's user, matching
					// getOccupantModel.
					if (hostelRoomAllotment.getStudent() != null)
						hostelAttendance.setUser(hostelRoomAllotment.getStudent());
					else
						hostelAttendance.setUser(hostelRoomAllotment.getUser());

					hostelAttendance.setAttendanceStatus(attendanceStatus);
					hostelAttendance.setDateOfAttendance(attendanceDate);
					hostelAttendance.setRemarks(remarks);
					// Hostel, building and floor are taken from the allotted room, not from the id
					// parameters, so the row records where the occupant is actually allotted.
					HostelRoom hostelRoom = hostelRoomAllotment.getHostelRoom();
					HostelFloor hostelFloor = hostelRoom.getHostelFloor();
					HostelBuilding hostelBuilding = hostelFloor.getHostelBuilding();
					Hostel hostel = hostelBuilding.getHostel();
					hostelAttendance.setHostel(hostel.getResource());
					hostelAttendance.setHostelBuilding(hostelBuilding.getResource());
					hostelAttendance.setHostelFloor(hostelFloor.getResource());

					hostelAttendanceDAO.update(hostelAttendance);

				}
			}

		}
		return "SUCCESS";
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void hostelAttendanceEmail(Date fromDate, Date toDate) {
		// The credentials are read once and used for every hostel's mail.
		EmailCredentialsModel emailCredentialsModel = hostelAttendanceDAO.getEmailAWSCredential(null);
		// The email model and the export data are created once and shared by every hostel in the
		// loop. The academy location fields are set from the hostel's primary location, and
		// cleared when the hostel has none.
		HostelAttendanceDetailEmailModel hostelModel = new HostelAttendanceDetailEmailModel();
		ExportDocumentData exportDocumentData = new ExportDocumentData();
		Map<String, Object> reportParam = new HashMap<String, Object>();
		List<String> toEmailAddresses = new ArrayList<>();
		exportDocumentData.setCode("HOSTEL_ATTENDANCE_EXCEL_EXPORT_REPORT");
		// The title embeds the current Date's toString, so each run produces a distinct title.
		exportDocumentData.setReportTitle("Hostel Attendance Report_" + new Date());
		// The dates go into the report params as Date objects; these params are only given to the
		// template service and do not filter the query.
		reportParam.put("fromDate", fromDate);
		reportParam.put("toDate", toDate);
		reportParam.put("headerName","Hostel Attendance Report");
		exportDocumentData.setReportParams(reportParam);
		// Each active hostel returned for a null resource id is processed in turn, one report and
		// at most one mail per hostel.
		List<Hostel> hostelList = hostelService.findActiveHostelByRecourceId(null);
		for(Hostel hostel : hostelList) {
			InternalResource hostelInternalResource = internalResourceService.findByResourceIdAndALID(hostel.getResource().getId(), null);
			hostelModel.setHostelName(hostel.getResource().getName());
			// The date shown in the mail comes from fromDate, not from the current day.
			hostelModel.setTodayDate(DateUtil.formatDateToDDMMYYYY(fromDate));
			if(hostelInternalResource.getPrimaryResourceAcademyLocation()!=null) {
				hostelModel.setAcademyLocationDisplayCode(hostelInternalResource.getPrimaryResourceAcademyLocation().getAcademyLocation().getDisplayName());
				exportDocumentData.setAcademyLocationId(hostelInternalResource.getPrimaryResourceAcademyLocation().getAcademyLocation().getId());
			} else {
				hostelModel.setAcademyLocationDisplayCode(null);
				exportDocumentData.setAcademyLocationId(null);
				reportParam.remove("TEXT_ADDRESS");
			}
			String wardenEmail = null;
			String managerEmail = null;
			
			if(hostel.getHostelWarden() != null) {
				wardenEmail = hostel.getHostelWarden().getEmailId();
			}
			if(hostel.getHostelManager() != null) {
				managerEmail = hostel.getHostelManager().getEmailId();
			}
			// Both bounds have their time stripped by DateUtil.getDateWithOutTime, and no
			// building, floor, user, status, criteria or sort filter is applied.
			List<OccupantDetailModel> occupants = findByCriteria(hostel.getResource().getId(), null, null, null,
					DateUtil.getDateWithOutTime(fromDate), DateUtil.getDateWithOutTime(toDate),null, null,null,null,null);
			List<ExportHostelAttendanceDetailModel> exportHostelAttendanceDetailModels = generateFilledReport(occupants);
			byte[] emailDocumentTemplate = reportTemplateService.generateXcelReport(exportDocumentData,
					exportHostelAttendanceDetailModels, null);
			// Mail goes out only when the report bytes exist and at least one occupant row was
			// found; otherwise only the size is logged. Either address may be null when the hostel
			// lacks a warden or a manager.
			if(emailDocumentTemplate != null && occupants.size()>0){
				// recipients are per hostel
				toEmailAddresses.clear();
				toEmailAddresses.add(wardenEmail);
				toEmailAddresses.add(managerEmail);
				try {
					// A send failure is logged and the loop continues, so one failing hostel does
					// not stop the mails for the rest.
					AWSMailSenderUtility.sendMail(toEmailAddresses ,emailCredentialsModel.getFrom(), emailCredentialsModel.getSmtpUserName(), emailCredentialsModel.getSmtpPassword(),

							emailDocumentTemplate, hostelModel);
				} catch (MessagingException e) {
					logger.error("Exception : {} ", e);
				}
			}else {
				logger.info("Hostel Attendance Size" + occupants.size());
			}
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSNameValue> findByHostelAttendenceDetails(Date fromDate, Date toDate, Date fromTime, Date toTime,
			Long studentId, Long hostelId,Long buildingId,Long floorId) {
		// Passes every filter to the DAO unchanged and returns its name-value pairs as they come.
		return hostelAttendanceDAO.findByHostelAttendenceDetails(fromDate, toDate, fromTime, toTime,
				studentId, hostelId,buildingId,floorId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<HostelAttendance> hostelAttendanceUpdate(HostelAttendance hostelAttendance, List<HostelAttendance> attandanceList) {
		// Saves through the inherited update and appends the returned entity to the caller's list
		// only when its status code name equals ABSENT's. The same list is returned, so a caller
		// can collect absences across repeated calls.
		HostelAttendance hostelobj = update(hostelAttendance);
		if (hostelobj != null && AttendanceStatus.ABSENT.getCodeName().equals(hostelobj.getAttendanceStatus().getCodeName())) {
			attandanceList.add(hostelobj);
		}
		return attandanceList;
	}

}
