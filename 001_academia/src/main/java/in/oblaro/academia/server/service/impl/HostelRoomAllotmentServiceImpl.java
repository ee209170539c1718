/*
 * Manages hostel room allotments: it passes simple lookups through to HostelRoomAllotmentDAO,
 * builds allotment, occupancy and dashlet reports, lists a person's hostel history, creates an
 * allotment together with a service-level bill and a hostel application update, and exports stay
 * details with day counts. Reports are built in two ways. The entity-based path loads allotment
 * entities and derives each row field by field, with queries per row. The batched path takes flat
 * report rows and fills person, address, relationship, staff and bed data from a few lookups keyed
 * by person, user and room id. Every report and dashlet query is limited to the academy location
 * ids the helper returns for the current user.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.RoomStatus;
import in.oblaro.academia.common.enumeration.UserTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelCheckOutLoaderModel;
import in.oblaro.academia.common.wsentity.HostelDetailData;
import in.oblaro.academia.common.wsentity.WSAllotRoom;
import in.oblaro.academia.common.wsentity.WSHostelAllotmentReport;
import in.oblaro.academia.common.wsentity.WSHostelDetailData;
import in.oblaro.academia.common.wsentity.WSHostelHistory;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelRoomAllotmentDAO;
import in.oblaro.academia.server.dao.PersonAddressDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.StudentHostelApplicationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.HostelBed;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.HostelRoomAllotmentStatusWithAL;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentHostelApplication;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.report.model.HostelDashletCriteria;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.HostelBedService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hostelRoomAllotmentService")
public class HostelRoomAllotmentServiceImpl extends GenericServiceImpl<HostelRoomAllotment> implements HostelRoomAllotmentService {

	/**
	 * Allotment DAO behind the pass-through lookups and all report queries; getBaseDAO also hands
	 * it to GenericServiceImpl.
	 */
	@Autowired
	@Qualifier("hostelRoomAllotmentDAO")
	private HostelRoomAllotmentDAO hostelRoomAllotmentDAO;
	/**
	 * Gives the current user's academy location ids, which limit every report and dashlet query,
	 * and the program ids reachable from those locations for the faculty filter.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	/**
	 * Resolves a student from a person id for the history view, and loads student person details
	 * for entity-based report rows.
	 */
	@Autowired
	private StudentDAO studentDAO;
	/**
	 * Finds the persons-covered rows for a fee rule stage and id so deleteFromPersonCovered can
	 * remove them.
	 */
	@Autowired
	private FeePlanPersonsCoveredDAO feePlanPersonsCoveredDAO;
	/**
	 * Loads a room with its room type, whose fee plan rule stage drives billing and
	 * persons-covered cleanup.
	 */
	@Autowired
	private HostelRoomService hostelRoomService;
	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;
	/**
	 * Gives staff flyout data (person id, code, address text, email, cell number), one user at a
	 * time or as a batch list, and resolves staff from a person id.
	 */
	@Autowired
	private StaffDAO staffDAO;
	/**
	 * Creates the service-level bill at allotment time and reports a bill status per student and
	 * fee rule stage for the dashlets.
	 */
	@Autowired
	private BillHeaderService billHeaderService;

	/**
	 * Lists programs assigned to a faculty, used to narrow the program and batch dashlet.
	 */
	@Autowired
	private ProgramService programService;

	/**
	 * Turns an academy id and a location id into an academy location id for the program and batch
	 * dashlet.
	 */
	@Autowired
	private EnquiryDAO enquiryDAO;

	/**
	 * Reads addresses for one person and, in batch, address and relationship details for a set of
	 * person ids.
	 */
	@Autowired
	private PersonAddressDAO personAddressDAO;

	/**
	 * Copies matching fields from WSHostelDetailData to HostelDetailData before the export fields
	 * are overwritten.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Reads and updates the current-year hostel application that an allotment made during hostel
	 * setup is linked to.
	 */
	@Autowired
	private StudentHostelApplicationDAO studentHostelApplicationDAO;
	
	/**
	 * Gives the beds of a room; the batched report counts those whose status is true as the room's
	 * total beds.
	 */
	@Autowired
	private HostelBedService hostelBedService;
	
	HostelRoomAllotmentServiceImpl() {
		super();
	}

	/**
	 * Returns the allotment DAO as the base DAO for the generic operations inherited from
	 * GenericServiceImpl.
	 */
	@Override
	public GenericDAO<HostelRoomAllotment, Long> getBaseDAO() {
		return hostelRoomAllotmentDAO;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<HostelRoomAllotment> findAllotmentsByRoomId(List<Long> hostelRoomId, Long userTypeId, AllotmentStatus allotmentStatus) {
		return hostelRoomAllotmentDAO.findAllotmentsByRoomId(hostelRoomId, userTypeId, allotmentStatus);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<HostelRoomAllotment> findOccupiedBeds(Long hostelRoomId) {
		return hostelRoomAllotmentDAO.findOccupiedBeds(hostelRoomId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public HostelRoomAllotment findExpectedCheckOutDate(Long roomId) {
		return hostelRoomAllotmentDAO.findExpectedCheckOutDate(roomId);
	}

	/**
	 * Entity-based allotment report: loads matching allotments, removes repeated ids, builds one
	 * row per allotment with prepareWSHostelAllotmentReport, then adds program, batch and
	 * admission code for students.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSHostelAllotmentReport> findManageAllotmentReport(DataListCriteria dataListCriteria, Long userType, Long roomTypeId, Long academyLocationId, Long hostelResourceId, Long buildingResourceId, Long floorResourceId, Long roomResourceId, String status, Date fromDate, Date toDate, String allotmentStatus, Long userId, Long gender) {
		// Limits the DAO query to the locations the current user may see, on top of the explicit
		// filters.
		List<Long> academyLocationIds = this.academiaHelper.getUserAcademyLocationIds();
		List<HostelRoomAllotment> roomAllotments = hostelRoomAllotmentDAO.findManageAllotmentReport(dataListCriteria, academyLocationIds, userType, roomTypeId, academyLocationId, hostelResourceId, buildingResourceId, floorResourceId, roomResourceId, status, fromDate, toDate, allotmentStatus, userId, gender);

		// Repeated allotment ids collapse to one entry here, and the order afterwards follows
		// HashMap iteration, not the DAO's sort order.
		List<HostelRoomAllotment> allotmentReportsProgBatch = prepareOccupancyReportWithProgBatch(roomAllotments);
		List<WSHostelAllotmentReport> allotmentReports = new ArrayList<WSHostelAllotmentReport>();
		for (HostelRoomAllotment roomAllotment : allotmentReportsProgBatch) {
			WSHostelAllotmentReport allotmentReport = prepareWSHostelAllotmentReport(roomAllotment);
			// Staff allotments and students without admissions get "-" for batch and program so
			// the columns are never blank.
			if (roomAllotment.getStudent() != null) {
				Set<Admission> admissions = roomAllotment.getStudent().getAdmissions();
				if (admissions != null && admissions.size() > 0) {
					// Every admission writes the same three fields, so with several admissions the
					// last one in Set iteration order wins; each uses only the first program batch
					// student of its admission.
					for (Admission admission : admissions) {
						allotmentReport.setBatchName(admission.getProgramBatchStudents().iterator().next().getProgramBatchPeriodConfiguration().getBatch().getBatchName());
						allotmentReport.setProgramName(admission.getProgramBatchStudents().iterator().next().getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramNameToBePrint());
						allotmentReport.setAdmissionCode(admission.getCode());
					}
				} else {
					allotmentReport.setBatchName("-");
					allotmentReport.setProgramName("-");
				}
			} else {
				allotmentReport.setBatchName("-");
				allotmentReport.setProgramName("-");
			}
			allotmentReports.add(allotmentReport);
		}
		return allotmentReports;
	}

	/**
	 * Builds a report row from an allotment entity: occupant details from the student or staff
	 * side, the hostel, building, floor and room hierarchy, bed counts, an available-from date,
	 * and the allotment's dates and reasons.
	 */
	private WSHostelAllotmentReport prepareWSHostelAllotmentReport(HostelRoomAllotment roomAllotment) {
		WSHostelAllotmentReport allotmentReport = new WSHostelAllotmentReport();
		allotmentReport.setResourceId(roomAllotment.getHostelRoom().getResource().getId());
		HostelRoom hostelRoom = roomAllotment.getHostelRoom();
		allotmentReport.setHostelRoomId(hostelRoom.getId());

		// A student allotment takes its data from the student entity graph; otherwise the staff
		// user's data comes from the staff flyout and the person's address rows.
		if (roomAllotment.getStudent() != null) {
			allotmentReport.setUserTypeId(roomAllotment.getStudent().getUserGroup().getId());
			allotmentReport.setUserId(roomAllotment.getStudent().getId());
			allotmentReport.setUserName(roomAllotment.getStudent().getPrintName());
			allotmentReport.setGender(roomAllotment.getStudent().getPerson().getGenderCSM().getValue());
			// The person id is read through the student DAO's person details, and is null when
			// that lookup returns no person.
			allotmentReport.setPersonId(this.studentDAO.findStudenPersonDetails(roomAllotment.getStudent().getId()).getPerson() != null ? this.studentDAO.findStudenPersonDetails(roomAllotment.getStudent().getId()).getPerson().getId() : null);

			allotmentReport.setUserCode(roomAllotment.getStudent().getCode());
			if (roomAllotment.getStudent().getUserGroup() != null)
				allotmentReport.setUserType(roomAllotment.getStudent().getUserGroup().getUserGroupName());

			// Address type id 7 supplies the city and 6 the address text; when a person has
			// several addresses of one type, the last one iterated wins.
			Set<PersonAddress> personAddress = roomAllotment.getStudent().getPerson().getPersonAddresses();

			if (personAddress != null && personAddress.size() > 0) {
				for (PersonAddress personAddress2 : personAddress) {
					if (personAddress2.getAddressType() != null) {
						if (personAddress2.getAddressType().getId() == 7L) {
							allotmentReport.setCity(personAddress2.getAddress().getCity().getCityName());
						}
						if (personAddress2.getAddressType().getId() == 6L) {
							allotmentReport.setAddress(personAddress2.getAddress().getAddressText());
						}
					}
				}
			}
			Set<PersonRelationship> personRelationships = roomAllotment.getStudent().getPerson().getPersonRelationships();
			if (personRelationships != null && personRelationships.size() > 0) {
				for (PersonRelationship personRelationship : personRelationships) {
					// Only relationships that have both a related person and a relationship type
					// and are not deleted count; a FATHER match sets the father's name, the last
					// match winning.
					if ((personRelationship.getRelatedPerson() != null && personRelationship.getRelationship() != null) && !personRelationship.getIsDeleted()) {
						if (Relationship.FATHER.getCodeValue().equalsIgnoreCase(personRelationship.getRelationship().getCodeValue())) {
							allotmentReport.setFathersName(personRelationship.getRelatedPerson().getFullName());
						}
					}
				}
			}
			if (roomAllotment.getStudent().getPerson().getEmailId() != null && !roomAllotment.getStudent().getPerson().getEmailId().isEmpty()) {
				allotmentReport.setEmailId(roomAllotment.getStudent().getPerson().getEmailId());
			}
			// The contact number is written as country code, hyphen, number, e.g. code 44 and
			// number 5550100 give "44-5550100".
			if (roomAllotment.getStudent().getPerson().getMobileNumber() != null && !roomAllotment.getStudent().getPerson().getMobileNumber().isEmpty()) {
				allotmentReport.setContactNo(roomAllotment.getStudent().getPerson().getMobileCountryCode() + "-" + roomAllotment.getStudent().getPerson().getMobileNumber());
			}
		} else if (roomAllotment.getUser() != null) {
			allotmentReport.setUserId(roomAllotment.getUser().getId());
			allotmentReport.setUserName(roomAllotment.getUser().getPrintName());
			allotmentReport.setUserTypeId(roomAllotment.getUser().getUserGroup().getId());

			// One flyout lookup per staff row gives the person id, code, address text, email and
			// cell number.
			UserFlyoutModel userFlyoutModel = this.staffDAO.staffFlyout(roomAllotment.getUser().getId());
			allotmentReport.setPersonId(userFlyoutModel.getPersonId());

			allotmentReport.setUserCode(userFlyoutModel.getCode());
			if (roomAllotment.getUser().getUserGroup() != null)
				allotmentReport.setUserType(roomAllotment.getUser().getUserGroup().getUserGroupName());

			List<PersonAddress> addresses = personAddressDAO.findByPersonId(userFlyoutModel.getPersonId());
			if (addresses != null && addresses.size() > 0) {
				for (PersonAddress personAddress : addresses) {
					if (personAddress.getAddressType() != null) {
						if (personAddress.getAddressType().getId() == 7L) {
							allotmentReport.setCity(personAddress.getAddress().getCity().getCityName());
						}
						// For staff the type 6 address row only decides whether the address is
						// set; the text itself comes from the flyout, not from that row.
						if (personAddress.getAddressType().getId() == 6L) {
							allotmentReport.setAddress(userFlyoutModel.getAddressText());
						}
					}
				}
			}
			if (userFlyoutModel.getPrimaryEmailId() != null && !userFlyoutModel.getPrimaryEmailId().isEmpty()) {
				allotmentReport.setEmailId(userFlyoutModel.getPrimaryEmailId());
			}
			if (userFlyoutModel.getCellNo() != null && !userFlyoutModel.getCellNo().toString().isEmpty()) {
				allotmentReport.setContactNo(userFlyoutModel.getCellCountryCode() + "-" + userFlyoutModel.getCellNo());
			}
		}

		// Each hierarchy level is filled only when its resource exists; the floor number is the
		// floor resource's name, not its code.
		if (hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource() != null) {
			allotmentReport.setHostelCode(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource().getCode());
			allotmentReport.setHostelName(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource().getName());
			allotmentReport.setHostelId(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getId());
		}

		if (hostelRoom.getHostelFloor().getHostelBuilding().getResource() != null) {
			allotmentReport.setBuildingCode(hostelRoom.getHostelFloor().getHostelBuilding().getResource().getCode());
			allotmentReport.setBuildingName(hostelRoom.getHostelFloor().getHostelBuilding().getResource().getName());
			allotmentReport.setHostelBuildingId(hostelRoom.getHostelFloor().getHostelBuilding().getId());
			allotmentReport.setBuildingResourceId(hostelRoom.getHostelFloor().getHostelBuilding().getResource().getId());
		}

		if (hostelRoom.getHostelFloor().getResource() != null) {
			allotmentReport.setFloorNo(hostelRoom.getHostelFloor().getResource().getName());
			allotmentReport.setHostelFloorId(hostelRoom.getHostelFloor().getId());
		}

		if (hostelRoom.getHostelRoomType() != null) {
			allotmentReport.setRoomTypeId(hostelRoom.getHostelRoomType().getId());
			allotmentReport.setRoomType(hostelRoom.getHostelRoomType().getRoomType());
		}

		// The bed total is the room's configured number of beds, or 0 when it is unset.
		allotmentReport.setNoOfBeds(hostelRoom.getNumberOfBeds() != null ? hostelRoom.getNumberOfBeds().intValue() : 0);

		Integer noOfOccupiedBeds = 0;
		Integer noOfAvailableBeds = 0;
		// Counts this room's occupied beds with one query per row, so rows for the same room query
		// it again.
		noOfOccupiedBeds = findOccupiedBeds(hostelRoom.getId()).size();// findOccupiedBeds() will return list of occupied
																																		// beds in current room
		allotmentReport.setNoOfOccupiedBeds(noOfOccupiedBeds);
		// Free beds are total minus occupied, e.g. a 4-bed room with 3 occupied shows 1 available.
		noOfAvailableBeds = allotmentReport.getNoOfBeds() - allotmentReport.getNoOfOccupiedBeds();
		allotmentReport.setNoOfAvailableBeds(noOfAvailableBeds);
		// An active room is available from this allotment's expected checkout when full, or from
		// today when any bed is free; if occupied exceeds the configured total, neither branch
		// runs and no date is set.
		if (hostelRoom.getRoomStatus().equals(RoomStatus.ACTIVE)) {
			if (noOfOccupiedBeds == allotmentReport.getNoOfBeds()) {
				allotmentReport.setAvailableFrom(getRoomAvailableDate(roomAllotment));
			} else if (noOfOccupiedBeds < allotmentReport.getNoOfBeds()) {
				// Formatting today as yyyy-MM-dd drops the time of day before DAOUtil converts the
				// string back to a Date.
				SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
				String roomAvailableDate = ft.format(new Date());
				allotmentReport.setAvailableFrom(DAOUtil.stringToDateConvertion(roomAvailableDate));
			}

		} else if (hostelRoom.getRoomStatus().equals(RoomStatus.TEMPORARY_INACTIVE)) {
			// A temporarily inactive room becomes available on its toDate, or has no date when
			// toDate is null; an inactive room never has one.
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
			String roomAvailableDate = hostelRoom.getToDate() != null ? ft.format(hostelRoom.getToDate()) : null;
			allotmentReport.setAvailableFrom(roomAvailableDate != null ? DAOUtil.stringToDateConvertion(roomAvailableDate) : null);
		} else if (hostelRoom.getRoomStatus().equals(RoomStatus.INACTIVE)) {
			allotmentReport.setAvailableFrom(null);
		}
		
		// The row status here is the code name of the allotment status; findDashletOccupiedBeds
		// later replaces it with the code value.
		allotmentReport.setCurrentStatus(roomAllotment.getAllotmentStatus().toCodeName());
		allotmentReport.setRoomNo(roomAllotment.getHostelRoom() != null ? roomAllotment.getHostelRoom().getResource().getCode() : null);
		allotmentReport.setBedNo(roomAllotment.getHostelBed() != null ? roomAllotment.getHostelBed().getBedNumber() : null);
		allotmentReport.setCheckInDate(roomAllotment.getCheckInDate());
		allotmentReport.setExpectedCheckOutDate(roomAllotment.getExpectedCheckOutDate());
		allotmentReport.setAllotmentDate(roomAllotment.getAllotmentDate());
		allotmentReport.setCancelDate(roomAllotment.getCancelDate());
		allotmentReport.setCancelReason(roomAllotment.getHostelCancellationReason() != null ? roomAllotment.getHostelCancellationReason().getItemValue() : null);
		allotmentReport.setCancelRemarks(roomAllotment.getCancelRemarks());
		allotmentReport.setCheckOutDate(roomAllotment.getCheckOutDate());
		allotmentReport.setCheckoutReason(roomAllotment.getHostelCheckoutReason() != null ? roomAllotment.getHostelCheckoutReason().getItemValue() : null);
		return allotmentReport;
	}

	/**
	 * Returns the expected checkout date with its time of day dropped, or null when none is set;
	 * for a full room it is the available-from date.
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
	 * Lists a person's allotments as history rows: it first turns the person id into a student id
	 * or staff id, then maps each allotment with its hostel hierarchy, bed, dates, document and
	 * allotting user.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSHostelHistory> findHostelHistory(DataListCriteria dataListCriteria,Long personId, UserTypeEnum userType) {

		Long userId = null;
		// Every user type other than STUDENT is looked up as staff, and the found entity's id
		// becomes the user id for the DAO query.
		if(userType.equals(UserTypeEnum.STUDENT)) {
			Student std =this.studentDAO.findStudentByPersonId(personId);
			userId = std.getId();
		} else {
			Staff staff =this.staffDAO.findStaffByPersonId(personId);
			userId = staff.getId();
		}
		List<HostelRoomAllotment> roomAllotments = hostelRoomAllotmentDAO.findHostelHistory(dataListCriteria, userId, userType);
		List<WSHostelHistory> wshistory = new ArrayList<WSHostelHistory>();
		WSHostelHistory history  = null;
		for(HostelRoomAllotment allotment : roomAllotments) {
			history = new WSHostelHistory();
			// Students are identified by student code and staff by user code, matching the branch
			// taken above.
			if(userType.equals(UserTypeEnum.STUDENT)){
			 history.setStudentId(allotment.getStudent().getCode());
			}else {
				history.setUserId(allotment.getUser().getCode());
			}
			history.setCheckInRemark(allotment.getCheckInRemark());
			
			// Reads the full room to floor to building to hostel chain, so each level and its
			// resource must be present for every returned allotment.
			Resource hostel = allotment.getHostelRoom().getHostelFloor().getHostelBuilding().getHostel().getResource();
			history.setHostelCode(hostel.getCode());
			history.setHostelName(hostel.getName());
			
			Resource building = allotment.getHostelRoom().getHostelFloor().getHostelBuilding().getResource();
			history.setBuildingCode(building.getCode());
			history.setBuildingName(building.getName());
			
			Resource floor = allotment.getHostelRoom().getHostelFloor().getResource();
			// History shows the floor resource's code as the floor number, unlike the allotment
			// report, which uses its name.
			history.setFloorNo(floor.getCode());
			
			history.setRoomNo(allotment.getHostelRoom().getResource().getCode());
			
			if(allotment.getHostelRoom().getHostelRoomType() !=null) {
			history.setRoomType(allotment.getHostelRoom().getHostelRoomType().getRoomType());
			}
			// When a document is linked, its plain id goes into a name/value holder and an
			// encrypted form of the same id is added from DAOUtil.encryptData.
			if(null != allotment.getDocumentId()) {
			WSNameValue document = new WSNameValue();
			document.setId(allotment.getDocumentId().getId());
			history.setDocumentId(document);
			history.setEncryptedDocId(DAOUtil.encryptData(allotment.getDocumentId().getId()));
			}
			// History shows the code value of the allotment status, not the code name used in the
			// allotment report.
			history.setStatus(allotment.getAllotmentStatus().getCodeValue());
			history.setBedNo(allotment.getHostelBed() !=null ?allotment.getHostelBed().getBedNumber():null);
			history.setCheckInDate(allotment.getCheckInDate());
			history.setAllotmentDate(allotment.getAllotmentDate());
			history.setCheckOutDate(allotment.getCheckOutDate());
			history.setAllottedBy(allotment.getAllotmentBy() != null ? allotment.getAllotmentBy().getPrintName() : null);
			wshistory.add(history);
		}
		return wshistory;
	}
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public HostelRoomAllotment findExistingBedByRoomId(Long bedId, Long roomId) {
		return hostelRoomAllotmentDAO.findExistingBedByRoomId(bedId, roomId);
	}
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Student findStudentByAllotId(Long allotmentId) {
		return hostelRoomAllotmentDAO.findStudentByAllotId(allotmentId);
	}
	/**
	 * Occupied-bed dashlet: builds each row with prepareWSHostelAllotmentReport, then replaces its
	 * status with the code value and, for students, adds the bill status of the room type's fee
	 * rule stage.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSHostelAllotmentReport> findDashletOccupiedBeds(HostelDashletCriteria hostelDashletCriteria, List<Long> userAcademyLocationIds, Long academyLocationId) {
		List<Long> academyLocationIds = this.academiaHelper.getUserAcademyLocationIds();
		// The location list from the helper is used for scoping; the passed academyLocationId
		// narrows it further in the DAO.
		List<HostelRoomAllotment> roomAllotments = hostelRoomAllotmentDAO.findDashletOccupiedBeds(hostelDashletCriteria, academyLocationIds, academyLocationId);
		List<WSHostelAllotmentReport> allotmentReports = new ArrayList<WSHostelAllotmentReport>();
		for (HostelRoomAllotment roomAllotment : roomAllotments) {
			WSHostelAllotmentReport allotmentReport = prepareWSHostelAllotmentReport(roomAllotment);
			// Overrides the code name set by prepareWSHostelAllotmentReport with the code value,
			// and keeps it when the allotment has no status.
			if(roomAllotment.getAllotmentStatus()!=null) {
			   allotmentReport.setCurrentStatus(roomAllotment.getAllotmentStatus().getCodeValue());
			} 
			if(null !=roomAllotment.getStudent()) {

				Long studentId = roomAllotment.getStudent().getId();

				// Bill status is looked up only when the room type has a fee rule stage; staff
				// rows and rooms without one keep no status.
				if (roomAllotment.getHostelRoom().getHostelRoomType() != null && roomAllotment.getHostelRoom().getHostelRoomType().getFeePlanRuleStage() != null) {
					Long feePlanRueStageId = roomAllotment.getHostelRoom().getHostelRoomType().getFeePlanRuleStage().getId();
					String feesStatus = this.billHeaderService.findServiceLevelBillStatus(studentId, feePlanRueStageId);
					allotmentReport.setStatus(feesStatus);
				}
			}
			allotmentReports.add(allotmentReport);
		}


		return allotmentReports;
	}

	/**
	 * Occupants dashlet: the DAO already returns report rows, and each is copied into a fresh row
	 * holding only the dashlet fields plus a bill status.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSHostelAllotmentReport> findDashletOccupantsInfo(HostelDashletCriteria hostelDashletCriteria, List<Long> userAcademyLocationIds) {
		List<Long> academyLocationIds = this.academiaHelper.getUserAcademyLocationIds();
		// The third argument is null, so only the helper's location list and the dashlet criteria
		// limit the query.
		List<WSHostelAllotmentReport> occupantsInfoList = hostelRoomAllotmentDAO.findDashletOccupantsInfo(hostelDashletCriteria,academyLocationIds , null);

		List<WSHostelAllotmentReport> occupantantsRoomInfo = new ArrayList<WSHostelAllotmentReport>();
		for(WSHostelAllotmentReport wsHosteloccupants : occupantsInfoList) {
			WSHostelAllotmentReport wsHosteloccupant = new WSHostelAllotmentReport();
			wsHosteloccupant.setAcademyDisplayCode(wsHosteloccupants.getAcademyDisplayCode());
			
			wsHosteloccupant.setHostelCode(wsHosteloccupants.getHostelCode());

			wsHosteloccupant.setBuildingCode(wsHosteloccupants.getBuildingCode());
			wsHosteloccupant.setBuildingName(wsHosteloccupants.getBuildingName());
			wsHosteloccupant.setFloorNo(wsHosteloccupants.getFloorNo());
			wsHosteloccupant.setRoomNo(wsHosteloccupants.getRoomNo());
			wsHosteloccupant.setRoomType(wsHosteloccupants.getRoomType());
			wsHosteloccupant.setBedNo(wsHosteloccupants.getBedNo());
			wsHosteloccupant.setAcademyCode(wsHosteloccupants.getAcademyCode());
			// The room status code value becomes the row's current status; rows with no room
			// status keep none.
			if(wsHosteloccupants.getRoomStatus() !=null) {
				wsHosteloccupant.setCurrentStatus(wsHosteloccupants.getRoomStatus().getCodeValue());
			}
			// Staff fields take precedence; the student type, name and code fill in only when the
			// staff value is null.
			if(wsHosteloccupants.getUserType()!=null) {
				wsHosteloccupant.setUserType(wsHosteloccupants.getUserType());
			} else if(wsHosteloccupants.getStudentType()!=null) {
				wsHosteloccupant.setUserType(wsHosteloccupants.getStudentType());
			}

			if(wsHosteloccupants.getUserName()!=null) {
				wsHosteloccupant.setUserName(wsHosteloccupants.getUserName());
				wsHosteloccupant.setUserCode(wsHosteloccupants.getUserCode());
			} else if(wsHosteloccupants.getStudentName()!=null) {
				wsHosteloccupant.setUserName(wsHosteloccupants.getStudentName());
				wsHosteloccupant.setUserCode(wsHosteloccupants.getStudentCode());
			}
			// Bill status needs a student id, a room type and a fee rule stage id on the row;
			// without any of these it is left unset.
			if (null !=wsHosteloccupants.getStudentId() && wsHosteloccupants.getRoomType() !=null && wsHosteloccupants.getFeePlanRueStageId() !=null) {
				String feesStatus = this.billHeaderService.findServiceLevelBillStatus(wsHosteloccupants.getStudentId(), wsHosteloccupants.getFeePlanRueStageId());
				wsHosteloccupant.setStatus(feesStatus);
			}
			occupantantsRoomInfo.add(wsHosteloccupant);
		}

		return occupantantsRoomInfo;
	}

	/**
	 * Occupant counts grouped by program, batch and period; when a faculty is given, only rows for
	 * programs assigned to that faculty are returned.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSHostelAllotmentReport> findDashletGroupByProgBatchInfo(HostelDashletCriteria hostelDashletCriteria) {
		List<Long> academyLocationIds = this.academiaHelper.getUserAcademyLocationIds();
		Long academyLocId = null;
		// Only the first academy id and first location id are used to find a single academy
		// location; with no match the location stays null.
		if(hostelDashletCriteria.getAcademyId()!=null && hostelDashletCriteria.getLocationId()!=null) {
			List<AcademyLocationModel> alData = this.enquiryDAO.findAcademyLocation(hostelDashletCriteria.getAcademyId().get(0),hostelDashletCriteria.getLocationId().get(0));
			if(alData !=null && alData.size()>0) {
				academyLocId = alData.get(0).getAcademyLocationId();
			}

		}
		List<WSHostelAllotmentReport> occupantsListByProgBatch = hostelRoomAllotmentDAO.findDashletGroupByProgBatchInfo(hostelDashletCriteria,academyLocationIds,academyLocId,hostelDashletCriteria.getStartDate(),hostelDashletCriteria.getEndDate());
		List<Long> accessibleProgramIds = null;
		List<NameValueModel> programs = null;
		List<WSHostelAllotmentReport> occupantsListByFacultyAssignedProg = new ArrayList<WSHostelAllotmentReport>();
		WSHostelAllotmentReport occupantByFacultyAssignedProg = null;
		// Without a faculty id, programs stays null and the full grouped list is returned.
		if(hostelDashletCriteria.getFacultyId() !=null) {
			accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
			programs = this.programService.findAllAssignedProgramByFaculty(academyLocationIds,hostelDashletCriteria.getFacultyId(), null, null, null, accessibleProgramIds, false, null, null, null);
		}
		// A faculty with no assigned programs gives an empty list; a program listed twice copies
		// its matching rows twice.
		if(programs != null) {
			for(NameValueModel nameValueModel :programs) {
				for(WSHostelAllotmentReport occupantList : occupantsListByProgBatch) {
					// Matching rows are copied field by field into new rows rather than reused.
					if(nameValueModel.getId()==occupantList.getProgramId()) {
						occupantByFacultyAssignedProg =  new WSHostelAllotmentReport();
						occupantByFacultyAssignedProg.setAcademyLocationId(occupantList.getAcademyLocationId());
						occupantByFacultyAssignedProg.setAcademyDisplayCode(occupantList.getAcademyDisplayCode());
						occupantByFacultyAssignedProg.setProgramName(occupantList.getProgramName());
						occupantByFacultyAssignedProg.setProgramId(occupantList.getProgramId());
						occupantByFacultyAssignedProg.setBatchName(occupantList.getBatchName());
						occupantByFacultyAssignedProg.setBatchId(occupantList.getBatchId());
						occupantByFacultyAssignedProg.setPeriodName(occupantList.getPeriodName());
						occupantByFacultyAssignedProg.setPeriodId(occupantList.getPeriodId());
						occupantByFacultyAssignedProg.setOccupantCount(occupantList.getOccupantCount());
						occupantByFacultyAssignedProg.setAcademyCode(occupantList.getAcademyCode());
						occupantsListByFacultyAssignedProg.add(occupantByFacultyAssignedProg);
					}
				}
			}
			return occupantsListByFacultyAssignedProg;
		}
		return occupantsListByProgBatch;
	}
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSHostelAllotmentReport> findDashletOccupantsProgBatchPeriod(HostelDashletCriteria hostelDashletCriteria) {
		List<Long> academyLocationIds = this.academiaHelper.getUserAcademyLocationIds();
		List<WSHostelAllotmentReport> occupantsListByProgBatch = hostelRoomAllotmentDAO.findDashletOccupantsProgBatchPeriod(hostelDashletCriteria,academyLocationIds);
		for(WSHostelAllotmentReport wsHostelOccupant : occupantsListByProgBatch) {
			if(null !=wsHostelOccupant.getUserId() && wsHostelOccupant.getFeePlanRueStageId() !=null) {
				String feesStatus = this.billHeaderService.findServiceLevelBillStatus(wsHostelOccupant.getUserId(), wsHostelOccupant.getFeePlanRueStageId());
				wsHostelOccupant.setStatus(feesStatus);
			}
		}
		return occupantsListByProgBatch;
	}

	/**
	 * Keeps one allotment per id, a later duplicate replacing an earlier one, and returns them in
	 * HashMap order, e.g. ids 5, 3, 5 give two entries.
	 */
	private List<HostelRoomAllotment> prepareOccupancyReportWithProgBatch(List<HostelRoomAllotment> hostelAllotmentReport) {
		List<HostelRoomAllotment> roomAllotmentList = new ArrayList<HostelRoomAllotment>();
		Map<Long,HostelRoomAllotment> hostelData = new HashMap<Long,HostelRoomAllotment>();
		Long key=null;
		for(HostelRoomAllotment allotmentReport : hostelAllotmentReport) {
			key = allotmentReport.getId();
			hostelData.put(key, allotmentReport);
		}
		for(Map.Entry<Long,HostelRoomAllotment> mapData:hostelData.entrySet()) {
			roomAllotmentList.add(mapData.getValue());
		}
		return roomAllotmentList;
	}

	/**
	 * Removes the fee persons-covered entries tied to an allotment's room type fee rule stage, so
	 * the occupant is no longer covered by that hostel fee plan.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void deleteFromPersonCovered(HostelRoomAllotment roomAllotment) {
		Long id = null;
		// A staff user's id takes precedence; the student id is used only when no user is set.
		if(roomAllotment.getUser() != null) {
			id = roomAllotment.getUser().getId();
		} else if(roomAllotment.getStudent().getId() != null) {
			id = roomAllotment.getStudent().getId(); 
		}
		// The room is reloaded through the room service to reach its room type and fee rule stage.
		HostelRoom hostelRoom = hostelRoomService.findHostelRoomByRoomId(roomAllotment.getHostelRoom().getId());
		// Nothing is deleted when the room type has no fee rule stage.
		if(hostelRoom.getHostelRoomType().getFeePlanRuleStage() !=null) {
			// The lookup uses FeePersonIdType.STUDENT whichever branch supplied the id, and each
			// match is deleted through the persons-covered service.
			List<FeePlanPersonsCovered> feePlanPersonsCoveredList = this.feePlanPersonsCoveredDAO.findPersonCoveredByRuleIdAndPersonTypeAndUserId(hostelRoom.getHostelRoomType().getFeePlanRuleStage().getId(),FeePersonIdType.STUDENT,id);
			for(FeePlanPersonsCovered feePlanPersonsCovered : feePlanPersonsCoveredList) {
				feePlanPersonsCoveredService.delete(feePlanPersonsCovered.getId());
			}
		}

	}

	/**
	 * Returns true when the user is already checked in, in the requested room or in another room
	 * of the same academy location.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public boolean isUserCheckedInAnotherHostelOfSameAL(Long userId , Long roomId) {
		// One row per allotment of the user, with room id, academy location id and status text.
		List<HostelRoomAllotmentStatusWithAL> hostelStatusWithALs=this.hostelRoomAllotmentDAO.findALRoomIdAllotmentStatusByUserId(userId);
		boolean isCheckedInSameAl=false;
		Long academyLocationOfCheckInRoomRequest = 0L;
		// First pass records the academy location of the requested room's row, staying 0 when the
		// user has no row for that room.
		for (HostelRoomAllotmentStatusWithAL hostelRoomAllotmentStatusWithAL : hostelStatusWithALs) {
			if (hostelRoomAllotmentStatusWithAL.getRoomId() == roomId) {
				academyLocationOfCheckInRoomRequest = hostelRoomAllotmentStatusWithAL.getAcademyLocationId();
			}
		}
		// Second pass flags a CHECKED_IN row in another room of that location; status text is
		// compared ignoring case.
		for (HostelRoomAllotmentStatusWithAL hostelRoomAllotmentStatusWithAL : hostelStatusWithALs) 
		{
			if (hostelRoomAllotmentStatusWithAL.getRoomId() == roomId)
			{
				academyLocationOfCheckInRoomRequest = hostelRoomAllotmentStatusWithAL.getAcademyLocationId();
			}
			else if(hostelRoomAllotmentStatusWithAL.getAcademyLocationId() == academyLocationOfCheckInRoomRequest && hostelRoomAllotmentStatusWithAL.getAllotmentStatus().equalsIgnoreCase("CHECKED_IN")) 
			{
				isCheckedInSameAl=true;
			}
			// A CHECKED_IN row for the requested room itself also sets the flag.
			if (hostelRoomAllotmentStatusWithAL.getRoomId() == roomId && hostelRoomAllotmentStatusWithAL.getAllotmentStatus().equalsIgnoreCase("CHECKED_IN"))
			{
				isCheckedInSameAl=true;
			}

		}
		return isCheckedInSameAl;
	}
	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public HostelRoomAllotment findByStudentId(Long studentId) {
		return this.hostelRoomAllotmentDAO.findByStudentId(studentId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public HostelRoomAllotment findByRoomAllotmentId(Long id) {
		return this.hostelRoomAllotmentDAO.findByRoomAllotmentId(id);
	}

	/**
	 * Inserts an allotment and returns its new id; for billed room types it also creates the
	 * service-level bill, and in hostel setup it links the student's current-year application and
	 * marks it allotted.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Long hostelRoomAllotmentWithBillId(HostelRoomAllotment hostelRoomAllotment, WSAllotRoom wsAllotRoom, Boolean isHostelSetup) {
		// Stays 0 unless the DAO insert returns an id; callers can test for a positive id.
		Long insertedId = 0L;
		// The room comes from the request's room id, not from the allotment entity, so both must
		// refer to the same room.
		HostelRoom hostelRoom = hostelRoomService.findHostelRoomByRoomId(wsAllotRoom.getHostelRoomId());
		FeeStageMaster feeStage = null;
		// The fee stage is taken only when the room type, its rule stage and the plan stage are
		// all present; otherwise no bill is made.
		if(hostelRoom.getHostelRoomType() != null && hostelRoom.getHostelRoomType().getFeePlanRuleStage() != null && hostelRoom.getHostelRoomType().getFeePlanRuleStage().getFeePlanStage() != null) {
			feeStage = hostelRoom.getHostelRoomType().getFeePlanRuleStage().getFeePlanStage();
		}
		insertedId = this.hostelRoomAllotmentDAO.create(hostelRoomAllotment);
		if (insertedId > 0 )
		{
			if(feeStage != null ) {
				// A bill is made now only when the stage is not "Day Wise Calculation Stage" and
				// the fee plan rule does not bill on check-in.
				if(feeStage!=null && feeStage.getStageName()!=null && !feeStage.getStageName().equals("Day Wise Calculation Stage") && !hostelRoom.getHostelRoomType().getFeePlanRuleStage().getFeePlanRule().getBillingApplicableOnCheckIn()) {
					// Only a student allotment is billed; staff allotments return no student and
					// skip billing.
					Student student = this.hostelRoomAllotmentDAO.findStudentByAllotId(insertedId);
					if(student != null) {
						AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
						autoBillingParameterUtils.setIsHostelBIll(true);
						// The Set is copied to a list and the first element's seat configuration
						// is used, so the Set's iteration order picks the admission and at least
						// one admission must exist.
						Set<Admission> admissions = student.getAdmissions();
						List<Admission> list = new ArrayList<>();
						list.addAll(admissions);
						autoBillingParameterUtils.setProgramBatchSeatTypeId(list.get(0).getProgramBatchSeatConfiguration().getId());
						autoBillingParameterUtils.setHostelRoomAllotmentId(insertedId);
						// The fee rule stage id comes from the request, not from the room type
						// read above.
						Long billId= this.billHeaderService.createServiceLevelBill(student.getId(),wsAllotRoom.getFeePlanRueStageId(),autoBillingParameterUtils);
						// When a positive bill id comes back, the allotment is re-read and passed
						// to the DAO update in the same transaction.
						if (billId > 0L) 
						{
							HostelRoomAllotment allotment = this.hostelRoomAllotmentDAO.findById(insertedId);
							BillHeader billHeader = new BillHeader();
							billHeader.setId(billId);
							this.hostelRoomAllotmentDAO.update(allotment);
						}
					}
				}
			}
			// A null or false flag skips the application step; during setup the allotment must
			// belong to a student.
			if(isHostelSetup!=null && isHostelSetup.equals(Boolean.TRUE)) {
				HostelRoomAllotment allotment = this.hostelRoomAllotmentDAO.findById(insertedId);
				StudentHostelApplication studentHostelApplication = this.studentHostelApplicationDAO.findCurrentYearRecordByStudentId(allotment.getStudent().getId());
				// Only an existing current-year application is updated; without one the allotment
				// still stands.
				if(studentHostelApplication !=null && studentHostelApplication.getId() !=null) {
					studentHostelApplication.setAllottedHostelRoomAllotment(allotment);
					studentHostelApplication.setApplicationStatus(HostelApplicationStatusEnum.ALLOTTED);
					this.studentHostelApplicationDAO.update(studentHostelApplication);
				}
				
			}


		}

		return insertedId;
	}

	/**
	 * Attaches a document to an existing allotment; a null id does nothing, and a null document id
	 * still runs the update with the allotment unchanged.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Long updateHostelRoomallotmentDocument(Long id, Long documentId) {
		if (null != id) {
			HostelRoomAllotment allotment = hostelRoomAllotmentDAO.findById(id);
			if (null != documentId) {
				// The document is referenced by id alone; no other document fields are loaded or
				// set.
				Document document = new Document();
				document.setId(documentId);
				allotment.setDocumentId(document);
			}
			hostelRoomAllotmentDAO.update(allotment);
		}
		// Always returns 0, whatever was updated.
		return 0L;
	}
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public boolean isUserCheckedAlreadyAlloted(Long userId,Long roomId) {
		return this.hostelRoomAllotmentDAO.isUserCheckedAlreadyAlloted(userId, roomId);
	}
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public WSNameValue findByAllotementIdByStudentId(Long studentId,Long roomId) {
		return this.hostelRoomAllotmentDAO.findByAllotementIdByStudentId(studentId, roomId);
	}
	
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<Map> findRoomAllotmentByStudentId(Long studentId) {
		return this.hostelRoomAllotmentDAO.findRoomAllotmentByStudentId(studentId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSNameValue> findByAllCheckInStudentByRoomId(Long userTypeId, Long roomId) {
		return this.hostelRoomAllotmentDAO.findByAllCheckInStudentByRoomId(userTypeId, roomId);
	}
	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<HostelCheckOutLoaderModel> findByAllRecordForLoader(Long hostelId) {
		return this.hostelRoomAllotmentDAO.findByAllRecordForLoader(hostelId);
	}


	@Override
	public Boolean findDuplicateHostelRoomAllocationDataByLoader(Long stuId, Long admId) {
		return this.hostelRoomAllotmentDAO.findDuplicateHostelRoomAllocationDataByLoader(stuId, admId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public HostelRoomAllotment findById(Long id) {
		return this.hostelRoomAllotmentDAO.findById(id);
	}

	/**
	 * Builds export rows for allotments in the time window: planned and actual stay in whole days,
	 * entry and exit dates as yyyy-MM-dd text, a shortened room type and the allotment id as
	 * booking reference.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<HostelDetailData> findAllHostelDetailDataForSageX3(Date startDateTime, Date endDateTime) {
		// Created per call; SimpleDateFormat is not thread-safe, so it must not be shared between
		// threads.
		SimpleDateFormat dateOnly = new SimpleDateFormat("yyyy-MM-dd");

		List<WSHostelDetailData> wsHostelDetailDatalist = this.hostelRoomAllotmentDAO.findAllHostelDetailDataForSageX3(startDateTime, endDateTime);
		List<HostelDetailData> hostelDetailDatalist = new ArrayList<HostelDetailData>();

		for(WSHostelDetailData wslist : wsHostelDetailDatalist){
			Long diffDays = 0l;
			Long diffDays1 = 0l;
			String checkInDate = null;
			String checkOutDate = null;

			// Planned stay is expected checkout minus check-in, truncated to whole days, e.g. 71
			// hours gives 2 days; it stays 0 when either date is missing.
			if (wslist.getCheckInDate() != null && wslist.getExpectedCheckOutDate() !=null) {

				Long diff1 = wslist.getExpectedCheckOutDate().getTime() - wslist.getCheckInDate().getTime();
				diffDays = TimeUnit.MILLISECONDS.toDays(diff1);
			}
			// Period of residency uses the actual checkout the same way and stays 0 until the
			// occupant has checked out.
			if(wslist.getCheckInDate() != null && wslist.getCheckOutDate() != null) {

				Long diff = wslist.getCheckOutDate().getTime() - wslist.getCheckInDate().getTime();
				diffDays1 = TimeUnit.MILLISECONDS.toDays(diff);
			}
			Long hostelAlltomentId = wslist.getHostelAlltomentId();
			if(wslist.getCheckInDate() != null) {
				checkInDate = dateOnly.format(wslist.getCheckInDate());
			}
			if(wslist.getCheckOutDate()!=null) {
				checkOutDate = dateOnly.format(wslist.getCheckOutDate());
			}

			// Dozer copies the matching fields first; the lines below overwrite the room type and
			// the derived fields.
			HostelDetailData hostelDetailData = this.mapper.map(wslist, HostelDetailData.class);
			if(hostelDetailData.getRoomType() != null && !hostelDetailData.getRoomType().isEmpty()){

				// "Single" is checked before "Double", so a type containing both becomes "S";
				// "Double Deluxe" becomes "D" and a type with neither, such as "Triple", is left
				// as it is.
				if(hostelDetailData.getRoomType().contains("Single")) {

					hostelDetailData.setRoomType("S");
				}
				else if(hostelDetailData.getRoomType().contains("Double"))
				{
					hostelDetailData.setRoomType("D");
				}
			}
			// The booking reference is the allotment id as decimal text, e.g. 1024 gives "1024".
			hostelDetailData.setBookingReference(Long.toString(hostelAlltomentId));
			hostelDetailData.setPlannedDurationOfStay(diffDays);
			hostelDetailData.setPeriodOfResidency(diffDays1);
			hostelDetailData.setDateOfEntry(checkInDate);
			hostelDetailData.setDateOfExit(checkOutDate);
			hostelDetailDatalist.add(hostelDetailData);
		}
		return hostelDetailDatalist;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<HostelRoomAllotment> findAllHostelAllotmentDetailByIds(List<Long> hostelRoomAllotmentIdList) {
		return this.hostelRoomAllotmentDAO.findAllHostelAllotmentDetailByIds(hostelRoomAllotmentIdList);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Map> GetResidencePlacementStatus(String studentID, String externalReference1) {
		return this.hostelRoomAllotmentDAO.GetResidencePlacementStatus(studentID, externalReference1);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public String findHostelNameByStudentId(Long studentID) {
		return this.hostelRoomAllotmentDAO.findHostelNameByStudentId(studentID);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public HostelRoomAllotment findAllotedByStudentId(Long studentId) {
		return this.hostelRoomAllotmentDAO.findAllotedByStudentId(studentId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<HostelRoomAllotment> findAllotedListByStudentId(Long studentId, Long admissionId, Long roomId) {
		return this.hostelRoomAllotmentDAO.findAllotedListByStudentId(studentId,admissionId,roomId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<HostelRoomAllotment> findAllCheckOutStudentForAttendance(List<Long> userIds, Long hostelId, Long buildingId, Long floorId) {
		return this.hostelRoomAllotmentDAO.findAllCheckOutStudentForAttendance(userIds,hostelId,buildingId,floorId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public String findHostelOtherNameByStudentId(Long studentId) {
		return this.hostelRoomAllotmentDAO.findHostelOtherNameByStudentId(studentId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Map> getResidencePlacementStatusForStudent(String studentID, String externalReference1,String academicTermCode) {
		return this.hostelRoomAllotmentDAO.getResidencePlacementStatusForStudent(studentID, externalReference1,academicTermCode);
	}

	/**
	 * Batched allotment report: the DAO returns flat rows, then person, staff, address and
	 * relationship data are fetched once for all rows and merged in place by
	 * prepareWSHostelAllotmentReportOptimized.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSHostelAllotmentReport> findManageAllotmentReportOptimized(DataListCriteria dataListCriteria, Long userType, Long roomTypeId, Long academyLocationId, Long hostelResourceId, Long buildingResourceId, Long floorResourceId, Long roomResourceId, String status, Date fromDate, Date toDate, String allotmentStatus, Long userId, Long gender) {
	
		List<Long> academyLocationIds = this.academiaHelper.getUserAcademyLocationIds();
	
		List<WSHostelAllotmentReport> wsRoomAllotments = this.hostelRoomAllotmentDAO.findManageAllotmentReportOptimized(dataListCriteria,
			   academyLocationIds, userType, roomTypeId, academyLocationId, hostelResourceId,
			   buildingResourceId, floorResourceId, roomResourceId, status, fromDate, toDate, allotmentStatus, userId, gender);
		
		// An empty page returns at once and skips every batch lookup.
		if(wsRoomAllotments.isEmpty()) {
			return wsRoomAllotments;
		}
		
		// Rows that already carry a person id are students; rows with only a user id are staff,
		// whose person ids are found through the flyouts.
		Set<Long> personIds = new HashSet<>();
		Set<Long> userIds = new HashSet<>();
		
		for(WSHostelAllotmentReport allotment : wsRoomAllotments) {
			if(allotment.getPersonId() != null) {
				personIds.add(allotment.getPersonId());
			}
			else if(allotment.getUserId() != null) {
				userIds.add(allotment.getUserId());
			}
		}
		
		Map<Long, UserFlyoutModel> userFlyoutModelMap = new HashMap<>();
		if(!userIds.isEmpty()) {
		// One flyout query covers all staff rows; each flyout's person id joins the set so its
		// addresses load in the same batch.
		List<UserFlyoutModel> userFlyouts = staffDAO.getStaffFlyoutList(userIds);
		
		if(userFlyouts != null) {
			for(UserFlyoutModel flyout : userFlyouts) {
				if(flyout.getPersonId() != null) {
					personIds.add(flyout.getPersonId());
				}
				// Flyouts are keyed by user id to match report rows that have no person id.
				userFlyoutModelMap.put(flyout.getUserId(), flyout);
			}
		}
		
		}
		Map<Long, List<WSNameValue>> addressesModelMap = new HashMap<>();
		// All addresses for all collected person ids come in one query and are grouped per person.
		List<WSNameValue> addresses = this.personAddressDAO.findByAddressDetailsByPersonId(personIds);
		if(addresses != null) {
			for(WSNameValue addr : addresses) {
				addressesModelMap.computeIfAbsent(addr.getPersonId(), k -> new ArrayList<>()).add(addr);
			}
		}	
			// Only one relationship detail is kept per person; when the DAO returns several, the
			// last one wins.
			Map<Long, WSNameValue> personRelationshipsDetailsMap = new HashMap<>();
			List<WSNameValue> personRelationships = personAddressDAO.findPersonRelationshipsDetailsByPersonId(personIds);
			if(personRelationships != null) {
				for(WSNameValue rel : personRelationships) {
					personRelationshipsDetailsMap.put(rel.getPersonId(), rel);
				}
			}
			
			
		// Rows are changed in place, so the same list is returned.
		prepareWSHostelAllotmentReportOptimized(wsRoomAllotments, userFlyoutModelMap, addressesModelMap, personRelationshipsDetailsMap);
		
		return wsRoomAllotments;
		
	}
	
	/**
	 * Fills batched report rows in place: addresses, father's name and contact for students,
	 * flyout data for staff, bed totals and occupancy, an available-from date, the status and
	 * placeholders for empty batch and program.
	 */
	private void prepareWSHostelAllotmentReportOptimized(List<WSHostelAllotmentReport> wsReports,
			  Map<Long, UserFlyoutModel> userFlyoutModelMap,
			  Map<Long, List<WSNameValue>> addressesModelMap,Map<Long, WSNameValue> personRelationshipsDetailsMap) {
		// Occupied counts come from one query over the distinct room ids; rooms absent from the
		// result count as 0.
		List<Long> hostelRoomIds = wsReports.stream()
				  .map(WSHostelAllotmentReport::getHostelRoomId)
				  .filter(Objects::nonNull)
				  .distinct()
				  .collect(Collectors.toList());
				Map<Long, Integer> occupiedBedsMap = hostelRoomAllotmentDAO.findOccupiedBedsCount(hostelRoomIds);
		// Both formatters use the same pattern; each drops the time of day before DAOUtil converts
		// the text back to a Date.
		SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat yyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
		
		for (WSHostelAllotmentReport report : wsReports) {
			
			Long personId = report.getPersonId();
			// Student rows use the address and relationship maps keyed by their own person id.
			if(personId != null) {
				List<WSNameValue> personAddresses = addressesModelMap.getOrDefault(personId, Collections.emptyList());
				for (WSNameValue addr : personAddresses) {
					// The same ids 7 and 6 as in the entity path choose the city (value) and the
					// address (code); the last match of each wins.
					if (addr.getId() == 7L) {
						report.setCity(addr.getValue());
					} else if (addr.getId() == 6L) {
						report.setAddress(addr.getCode());
					}
				}
				WSNameValue relation = personRelationshipsDetailsMap.get(personId);
				if(relation != null){
					report.setFathersName(relation.getValue());
				}
				// Prefixes the stored number with the country code in place, so running this on
				// the same rows twice would add the prefix twice.
				if(report.getContactNo()!=null && !report.getContactNo().isEmpty()) {
					report.setContactNo(report.getMobileCountryCode() + "-" + report.getContactNo());
				}
				
				
			}else{
			// Populate user/person details
				UserFlyoutModel userFlyout = userFlyoutModelMap.get(report.getUserId());
				// A staff row whose user has no flyout keeps the fields the DAO gave it.
				if (userFlyout != null) { 
					Long uPersonId = userFlyout.getPersonId(); 
					List<WSNameValue> personAddresses = addressesModelMap.getOrDefault(uPersonId, Collections.emptyList()); 
					for (WSNameValue addr : personAddresses) { 
						if (addr.getId() == 7L) { 
							report.setCity(addr.getValue()); 
						} else if (addr.getId() == 6L) { 
							// For staff, the address text comes from the flyout; the type 6
							// address row only decides whether it is set.
							report.setAddress(userFlyout.getAddressText()); 
						} 
					}
						// The flyout's person id is written back, so staff rows also carry a
						// person id after this step.
						report.setPersonId(uPersonId); 
						report.setUserCode(userFlyout.getCode()); 
						if (userFlyout.getPrimaryEmailId() != null && !userFlyout.getPrimaryEmailId().isEmpty()) 
						{ 
							report.setEmailId(userFlyout.getPrimaryEmailId());
							} 
						if (userFlyout.getCellNo() != null && !userFlyout.getCellNo().toString().isEmpty()) { 
							report.setContactNo(userFlyout.getCellCountryCode() + "-" + userFlyout.getCellNo());
							} 
						} 	
					}
					// Total beds counts the room's beds whose status is true, queried per row,
					// e.g. 3 such beds with 2 occupied show 1 available.
					int totalBeds = 0; 
					if (report.getHostelRoomId() != null) { 
						List<HostelBed> hostelBeds = hostelBedService.findHostelBedsByRoomId(report.getHostelRoomId());
						if (hostelBeds != null && !hostelBeds.isEmpty()) { 
							totalBeds = hostelBeds.stream().filter(bed -> bed.getBedStatus()).collect(Collectors.toList()).size();
							} 
						} 
					int occupiedBeds = occupiedBedsMap.getOrDefault(report.getHostelRoomId(), 0);
					int availableBeds = totalBeds - occupiedBeds;
					report.setNoOfBeds(totalBeds);
					report.setNoOfOccupiedBeds(occupiedBeds);
					report.setNoOfAvailableBeds(availableBeds);
					
					
					// Same availability rules as the entity path, except that a full active room
					// with no expected checkout gets null explicitly; a temporarily inactive room
					// without toDate keeps any prior value.
					if (RoomStatus.ACTIVE.equals(report.getRoomcurrentStatus())) { 
						if (occupiedBeds == totalBeds) { 
							if (report.getExpectedCheckOutDate() != null) { 
								report.setAvailableFrom(DAOUtil.stringToDateConvertion(yyyMMdd.format(report.getExpectedCheckOutDate())));
								 	} 
							else { 
								report.setAvailableFrom(null);
								 } } 
						else if (occupiedBeds < totalBeds) {
							report.setAvailableFrom(DAOUtil.stringToDateConvertion(yyyyMMdd.format(new Date())));
							 }
						} 
					else if (RoomStatus.TEMPORARY_INACTIVE.equals(report.getRoomcurrentStatus())) 
					{ 
						if (report.getToDate() != null) {
							report.setAvailableFrom(DAOUtil.stringToDateConvertion(yyyMMdd.format(report.getToDate())));
							 } 
						} 
					else if (RoomStatus.INACTIVE.equals(report.getRoomcurrentStatus()))
					{ 
						report.setAvailableFrom(null); 
						} 
					// The status shown is the code name of the row's room status field.
					report.setCurrentStatus(report.getRoomStatus().toCodeName()); 
					// Empty or missing batch and program names are shown as "-", as in the
					// entity-based report.
					if(report.getBatchName() == null || report.getBatchName().isEmpty()) {
					report.setBatchName("-");
					}
					if(report.getProgramName() == null || report.getProgramName().isEmpty()) {
					report.setProgramName("-");
					}
					}
		}
	
	/**
	 * Counts the rows for the same filters as the batched report, without paging criteria, within
	 * the current user's academy locations.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long findManageAllotmentReportCount(Long userType, Long roomTypeId, Long academyLocationId, Long hostelResourceId, Long buildingResourceId, Long floorResourceId,Long roomResourceId, String status, Date fromDate, Date toDate, String allotmentStatus, Long userId, Long gender) {
			
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		
		return hostelRoomAllotmentDAO.findManageAllotmentReportCount(academyLocationIds, userType,
				      roomTypeId, academyLocationId, hostelResourceId, buildingResourceId, floorResourceId, roomResourceId, status, fromDate, toDate, allotmentStatus, userId, gender);
				
		}
						
}
