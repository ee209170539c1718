/*
 * Turns one row of a hostel bed load file into a WSHostelRoom that holds a single WSHostelBed.
 * Each name in the row is checked against records stored for an academy location, level by level:
 * hostel, building, floor, room, room type, bed. mapFieldSet first settles the academy location,
 * using the row's value, then the value kept in the shared ReceiptAcademyLocationHeaders bean,
 * then the logged-in user's location. It then loads that location's loader header labels. After
 * that it walks down the levels, and each name is looked up with find among the children of the
 * level matched above it, which the getAll helpers load. A blank or unmatched value at any level
 * is passed to throwBindException with that level's message. The location id from a row and the
 * two label fields are kept as shared state, so later rows see them.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSHostelBed;
import in.oblaro.academia.common.wsentity.WSHostelRoom;
import in.oblaro.academia.server.batch.util.ReceiptAcademyLocationHeaders;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.HostelBed;
import in.oblaro.academia.server.entity.HostelBuilding;
import in.oblaro.academia.server.entity.HostelFloor;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.HostelRoomType;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.HostelBedService;
import in.oblaro.academia.server.service.HostelBuildingService;
import in.oblaro.academia.server.service.HostelFloorService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.HostelRoomTypeService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class WSHostelRoomMapper extends CommonLoaderMapper implements FieldSetMapper<WSHostelRoom> {

	@Autowired
	private HostelService hostelService;

	@Autowired
	private HostelBuildingService hostelBuildingService;

	@Autowired
	private HostelFloorService hostelFloorService;

	@Autowired
	private HostelRoomService hostelRoomService;

	/**
	 * Shared holder of the current academy location id; a row that gives an id stores it here, and
	 * later rows with a blank location column read it back.
	 */
	@Autowired
	private ReceiptAcademyLocationHeaders receiptAacedmyLocationHeadres;

	@Autowired
	private HostelBedService hostelBedService;

	@Autowired
	private HostelRoomTypeService hostelRoomTypeService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	HostelRoomAllotmentService hostelRoomAllotmentService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	AcademiaHelper academiaHelper;

	/**
	 * Zero-based column positions read from the FieldSet; the academy location sits in column 7
	 * and the bed status in column 8.
	 */
	private static final int HOSTEL_HEADER = 0;
	private static final int BUILDING_HEADER = 1;
	private static final int FLOOR_HEADER = 2;
	private static final int ROOM_HEADER = 3;
	private static final int ROOM_TYPE_HEADER = 4;
	private static final int BED_NO_HEADER = 5;
	private static final int BED_DESCRIPTION_HEADER = 6;
	private static final int ACADEMY_LOCATION_ID_HEADER = 7;
	private static final int STATUS_HEADER = 8;

	/**
	 * Both values are replaced on every row with labels from the loader code map, and are then
	 * used as keys into the loader header map to read each column's mandatory flag.
	 */
	private String STATUS = "Status";
	private String BED_DESCRIPTION = "Bed Description";

	private static final Logger logger = LogManager.getLogger();

	private static final String HOSTEL_ERROR_MSG = "Hostel can't be null or empty,please enter hostel";
	private static final String HOSTEL_BUILDING_ERROR = "Hostel building can't be null or empty,plase enter the building";
	private static final String HOSTEL_FLOOR_ERROR = "Hosetl Floor Can't be empty or null,plase enter hostel floor";
	private static final String HOSTEL_ROOM_ERROR = "Hosetl Room Can't be empty or null,plase enter hostel room";
	private static final String HOSTEL_ROOM_TYPE_ERROR = "Hosetl Room Type Can't be empty or null,plase enter hostel room type";
	private static final String HOSTEL_BED_NO_ERROR = "Hostel bed no can't be null or empty,please enter bed no";
	private static final String HOSTEL_BED_NO_UNIQUENESS_ERROR = "Hostel bed no should be unique,please enter other than this bed no";
	private static final String HOSTEL_ROOM_FIND_ERROR_MSG = "Based on Hostel Room Name not able to find the Hostel room,please contact the Dev team";
	private static final String HOSTEL_VLIDATE_ERROR = "As your enter hostel is not valid,please enter right hostel";
	private static final String HOSTEL_BUILDING_VLIDATE_ERROR = "As your enter buliding is wrong,please choose right one.";
	private static final String HOSTEL_FLOOR_VLIDATE_ERROR = "As your enter wrong floor,please choose right one.";
	private static final String HOSTEL_ROOM_TYPE_VALID_ERROR = "Hostel Room Type is not associated with the hostel room";
	private static final String INVALID_STATUS = "Invalid Bed Status";
	private static final String STATUS_ERROR = "Hostel bed status can't be null or empty,please select status";
	private static final String BED_DESCRIPTION_ERROR = "Hostel bed description can't be null or empty,please enter bed description";

	/**
	 * Compared, ignoring case, with the location terminology's code name to choose the school or
	 * non-school set of loader labels.
	 */
	private static final String SCHOOL = "School";


	// 0-hostel, 1-Building,2-floor,3-room,4-room type, 5-bed no.
	@Override
	public WSHostelRoom mapFieldSet(FieldSet fieldSet) throws BindException {
		logger.info("Welcomes to Hostel room mapper");
		Long academyLocationId = 0L;
		WSHostelRoom wsHostelRoom = new WSHostelRoom();
		WSHostelBed wsHostelBed = new WSHostelBed();

		// The location is read first because it decides which hostels and which loader labels
		// apply to the rest of the row.
		String academyLoctionIdFromFS = fieldSet.readString(ACADEMY_LOCATION_ID_HEADER);

		String hostelFromFS = fieldSet.readString(HOSTEL_HEADER);
		String buildingFromFS = fieldSet.readString(BUILDING_HEADER);
		String floorFromFS = fieldSet.readString(FLOOR_HEADER);
		String roomTypeFromFS = fieldSet.readString(ROOM_TYPE_HEADER);
		String roomFromFS = fieldSet.readString(ROOM_HEADER);
		String bedNoFromFS = fieldSet.readString(BED_NO_HEADER);
		String bedDescriptionFromFS = fieldSet.readString(BED_DESCRIPTION_HEADER);

		// Example: a row with "12" uses location 12 and stores it, and a following row with a
		// blank column reuses 12; Long.valueOf throws NumberFormatException on a non-numeric
		// value.
		if (academyLoctionIdFromFS != null && !academyLoctionIdFromFS.trim().equals("")) {
			academyLocationId = Long.valueOf(academyLoctionIdFromFS);
			receiptAacedmyLocationHeadres.setAcademyLocationId(academyLocationId);
		} else {
			academyLocationId = receiptAacedmyLocationHeadres.getAcademyLocationId();
		}
		// Reached when the row is blank and the shared holder has no id yet.
		if (academyLocationId == null) {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = SCHOOL.equalsIgnoreCase(terminology);
		// Both maps come from the "hostelbed" loader: the first maps codes to labels, the second
		// maps labels to their LoaderHeader.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, "hostelbed");
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, "hostelbed");

		// Example: if code STATUS maps to label "Bed Status", the header found under "Bed Status"
		// supplies the flag that makes the status column mandatory.
		BED_DESCRIPTION = loaderCodeLabelMap.get("BED_DESCRIPTION");
		STATUS = loaderCodeLabelMap.get("STATUS");
		Boolean isMandatoryStatusCol = loaderHeaderLabelMap.get(STATUS).getIsMandatory();
		Boolean isMandatoryDescCol = loaderHeaderLabelMap.get(BED_DESCRIPTION).getIsMandatory();

		Long hostelId = null;
		if (hostelFromFS != null && !hostelFromFS.trim().equals("")) {
			// Hostels are limited to the resolved location, so a name that exists only under
			// another location does not match.
			List<NameValueModel> hostelNameValue = hostelService.findHostelByAcademyLocationId(academyLocationId);
			NameValueModel wsHsotelNameValue = this.find(hostelNameValue, hostelFromFS,
					WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
			if (wsHsotelNameValue != null) {
				hostelId = wsHsotelNameValue.getId();
			} else {
				this.throwBindException(HOSTEL_VLIDATE_ERROR, hostelFromFS);
			}
			if (buildingFromFS != null && !buildingFromFS.trim().equals("")) {
				// Buildings are listed only for the matched hostel id, so the same building name
				// under a different hostel does not match.
				List<NameValueModel> wsBuildingList = this.getAllBuildings(hostelId);
				NameValueModel buildingValue = this.find(wsBuildingList, buildingFromFS,
						WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
				if (buildingValue != null) {
					if (floorFromFS != null && !floorFromFS.trim().equals("")) {

						// Floors come from the matched building only, so a floor name is valid
						// only within that building.
						List<NameValueModel> wsFloorsList = this.getAllFloors(buildingValue.getId());
						NameValueModel floorValue = this.find(wsFloorsList, floorFromFS,
								WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
						if (floorValue != null) {
							// The floor id is recorded before the room is checked.
							wsHostelRoom.setHostelFloorId(floorValue.getId());
							if (roomFromFS != null && !roomFromFS.trim().equals("")) {
								List<NameValueModel> wsRoomList = this.getAllRooms(floorValue.getId());
								NameValueModel roomValue = this.find(wsRoomList, roomFromFS,
										WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
								if (roomValue != null) {
									// Resource id of the hostel room, carried in the code field
									wsHostelRoom.setResourceId(Long.valueOf(roomValue.getCode()));
									// The room's own id is kept apart from its resource id set
									// above.
									wsHostelRoom.setHostelRoomId(roomValue.getId());
									wsHostelRoom.setRoomNumber(roomFromFS);
									if (roomTypeFromFS != null && !roomTypeFromFS.trim().equals("")) {
										// The type is looked up by its name across all room types,
										// and the room is loaded again to read the type it already
										// has.
										HostelRoomType hostelRoomType = this.hostelRoomTypeService
												.findHostelRoomTypeByRoomType(roomTypeFromFS);
										HostelRoom hostelRoom = this.hostelRoomService.findById(roomValue.getId());
										// If the room already has a type, the row must name that
										// same type (compared by id); if it has none, any known
										// type is accepted. Example: a room stored with type id 3
										// and a row naming type id 5 gives
										// HOSTEL_ROOM_TYPE_VALID_ERROR.
										if (hostelRoom != null && hostelRoom.getHostelRoomType() != null) {
											if (hostelRoomType != null && Objects.equals(hostelRoom.getHostelRoomType()
													.getId(), hostelRoomType.getId())) {
												wsHostelRoom.setHostelRoomTypeId(hostelRoomType.getId());
											} else {
												this.throwBindException(HOSTEL_ROOM_TYPE_VALID_ERROR, roomTypeFromFS);
											}
										} else {
											if (hostelRoomType != null) {
												wsHostelRoom.setHostelRoomTypeId(hostelRoomType.getId());
                                            } else {
												this.throwBindException(HOSTEL_ROOM_TYPE_VALID_ERROR, roomTypeFromFS);
											}
										}

										if (bedNoFromFS != null && !bedNoFromFS.trim().equals("")) {
											// Beds are matched by bed number, ignoring case, among
											// the beds of the matched room only.
											List<NameValueModel> wsBedList = this.getAllBeds(roomValue.getId());
											NameValueModel bedNoValue = this.find(wsBedList, bedNoFromFS,
													WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
											// The status column is read only when a bed number is
											// present, because it applies to that bed.
											String activeStatus = fieldSet.readString(STATUS_HEADER);
											// A blank status is an error only when the loader
											// header marks the status column mandatory; otherwise
											// it falls through to setBedStatus.
											if (isMandatoryStatusCol && (activeStatus == null || "".equals(activeStatus.trim()))) {
												this.throwBindException(STATUS_ERROR, activeStatus);
											}
											// A blank status maps to true, so an optional empty
											// status loads the bed as Active.
											Boolean bedStatus = this.setBedStatus(activeStatus);
											List<WSHostelBed> list = new ArrayList<>();
											if (bedStatus == null) {
												this.throwBindException(INVALID_STATUS, activeStatus);
											}
											// A bed number that already exists in the room keeps
											// its id, so the row updates that bed. A bed number
											// not found leaves the id unset. The row is rejected
											// when it sets the bed Inactive and an allotment with
											// a bed is found for this bed and room.
											if (bedNoValue != null) {
												wsHostelBed.setId(bedNoValue.getId());
												// The allotment is looked up by both bed id and room
												// id.
												HostelRoomAllotment allocation = hostelRoomAllotmentService.findExistingBedByRoomId(bedNoValue.getId(), roomValue.getId());
												if (Boolean.FALSE.equals(bedStatus) && allocation != null && allocation.getHostelBed() != null) {
													this.throwBindException("Bed No. " + bedNoFromFS + " can't be set inactive, already checked-In.", bedNoFromFS);
												}
											}
											// These fields are set for new and existing beds
											// alike, so an update overwrites the stored number,
											// status and description.
											wsHostelBed.setBedNumber(bedNoFromFS);
											wsHostelBed.setBedStatus(bedStatus);
											wsHostelBed.setHostelRoomId(roomValue.getId());
											// As with status, the description is required only
											// when its loader header is flagged mandatory;
											// otherwise a blank value is stored as given.
											if (isMandatoryDescCol && (bedDescriptionFromFS == null || "".equals(bedDescriptionFromFS.trim()))) {
												this.throwBindException(BED_DESCRIPTION_ERROR, bedDescriptionFromFS);
											}
											wsHostelBed.setBedDeatails(bedDescriptionFromFS);
											// The room carries exactly one bed per row; several
											// beds in one room come from several rows.
											list.add(wsHostelBed);
											wsHostelRoom.setHostelBeds(list);

										} else {
											// Each else branch from here outward reports the level
											// that was blank or unmatched, innermost level first.
											this.throwBindException(HOSTEL_BED_NO_ERROR, bedNoFromFS);
										}
									} else {
										this.throwBindException(HOSTEL_ROOM_TYPE_ERROR, roomTypeFromFS);
									}

								} else {
									this.throwBindException(HOSTEL_ROOM_FIND_ERROR_MSG, roomFromFS);
								}
							} else {
								this.throwBindException(HOSTEL_ROOM_ERROR, roomFromFS);
							}
						} else {
							this.throwBindException(HOSTEL_FLOOR_VLIDATE_ERROR, floorFromFS);
						}
					} else {
						this.throwBindException(HOSTEL_FLOOR_ERROR, floorFromFS);
					}
				} else {
					this.throwBindException(HOSTEL_BUILDING_VLIDATE_ERROR, buildingFromFS);
				}
			} else {
				this.throwBindException(HOSTEL_BUILDING_ERROR, buildingFromFS);
			}
		} else {
			this.throwBindException(HOSTEL_ERROR_MSG, hostelFromFS);
		}

		// The room is returned with the floor, room, room type and bed ids gathered above.
		return wsHostelRoom;
	}

	/**
	 * Maps the status text to a bed flag: blank or "Active" gives true, "Inactive" gives false,
	 * and any other text gives null, which the caller rejects as INVALID_STATUS.
	 */
	private Boolean setBedStatus(String activeStatus) {
		if (activeStatus == null || "".equals(activeStatus.trim())) {
			return true;
		}
		// The comparison is case-sensitive, so "active" or "INACTIVE" returns null.
		if (activeStatus.equals("Active")) {
			return true;
		} else if (activeStatus.equals("Inactive")) {
			return false;

		} else {
			return null;
		}

	}

	/**
	 * Scans the list in order and returns the first entry whose chosen field matches, or null for
	 * an empty list or no match; when two entries share a name, the first one wins. CODE and VALUE
	 * compare ignoring case, while ID parses toFind as a long and throws NumberFormatException for
	 * non-numeric text.
	 */
	NameValueModel find(List<NameValueModel> wsNameValueList, String toFind,
			WSStudentProgramAttendanceMapper.FiledValidate field) {
		for (NameValueModel wsNameValue : wsNameValueList) {
			if (field == WSStudentProgramAttendanceMapper.FiledValidate.CODE_FIELD) {
				if (wsNameValue.getCode().equalsIgnoreCase(toFind)) {
					return wsNameValue;
				}
			} else if (field == WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD) {
				if (wsNameValue.getValue().equalsIgnoreCase(toFind)) {
					return wsNameValue;
				}
			} else {
				if (field == WSStudentProgramAttendanceMapper.FiledValidate.ID_FIELD) {
					if (wsNameValue.getId().longValue() == Long.parseLong(toFind)) {
						return wsNameValue;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Pairs each building id of the hostel with its resource name; the code field is left unset.
	 */
	public List<NameValueModel> getAllBuildings(Long hostelId) {
		List<HostelBuilding> hostelBuildingList = hostelBuildingService.findHostelBuildingsByHostelId(hostelId);
		List<NameValueModel> wsNameValueList = new ArrayList<>(hostelBuildingList.size());
		for (HostelBuilding hostelBuilding : hostelBuildingList) {
			NameValueModel wsNameValue = new NameValueModel();
			wsNameValue.setId(hostelBuilding.getId());
			wsNameValue.setValue(hostelBuilding.getResource().getName());
			wsNameValueList.add(wsNameValue);

		}
		return wsNameValueList;
	}

	/**
	 * Pairs each floor id of the building with its resource name for name matching.
	 */
	public List<NameValueModel> getAllFloors(Long hostelBuildingId) {
		List<HostelFloor> hostelFloorsList = hostelFloorService.findHostelFloorsByBuildingId(hostelBuildingId);
		List<NameValueModel> wsNameValueList = new ArrayList<>(hostelFloorsList.size());
		for (HostelFloor hostelFloor : hostelFloorsList) {
			NameValueModel wsNameValue = new NameValueModel();
			wsNameValue.setId(hostelFloor.getId());
			wsNameValue.setValue(hostelFloor.getResource().getName());
			wsNameValueList.add(wsNameValue);

		}
		return wsNameValueList;
	}

	/**
	 * Besides the id and name, stores the room's resource id as text in the code field, which
	 * mapFieldSet turns back into a Long for the room's resource id.
	 */
	public List<NameValueModel> getAllRooms(Long floorId) {
		List<HostelRoom> hostelRoomList = hostelRoomService.findHostelRoomsByFloorId(floorId);
		List<NameValueModel> wsNameValueList = new ArrayList<>(hostelRoomList.size());
		for (HostelRoom hostelRoom : hostelRoomList) {
			NameValueModel wsNameValue = new NameValueModel();
			wsNameValue.setId(hostelRoom.getId());
			wsNameValue.setValue(hostelRoom.getResource().getName());
			wsNameValue.setCode(hostelRoom.getResource().getId().toString());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	/**
	 * Pairs each bed id of the room with its bed number, so beds are matched by number rather than
	 * by a resource name.
	 */
	public List<NameValueModel> getAllBeds(Long roomId) {
		List<HostelBed> bedList = hostelBedService.findHostelBedsByRoomId(roomId);
		List<NameValueModel> wsNameValueList = new ArrayList<>(bedList.size());
		for (HostelBed bed : bedList) {
			NameValueModel wsNameValue = new NameValueModel();
			wsNameValue.setId(bed.getId());
			wsNameValue.setValue(bed.getBedNumber());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

}
