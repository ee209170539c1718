/*
 * Turns one row of the facility master upload into a WSInternalResource, reading each column by
 * its header name and checking it against stored data through the injected services. mapFieldSet
 * runs its checks in a fixed order: resource group first, because it narrows the resource type
 * lookup and decides whether capacities are read, then type and parent, code and name, optional
 * text fields, flags, sub type, capacities, academy location, calendar, and a final code check at
 * that location. Each failed check goes to throwBindException from CommonLoaderMapper with a
 * message and the offending value. The static last-seen resource group is state shared from one
 * row to the next.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.wsentity.WSInternalResource;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResourceAcademyLocation;
import in.oblaro.academia.common.wsentity.WSResourceBookingPurpose;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.ResourceTypes;
import in.oblaro.academia.server.entity.VehicleSubType;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.ResourceService;
import in.oblaro.academia.server.service.ResourceTypeService;
import in.oblaro.academia.server.service.VehicleSubTypeService;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Reads the facility master file columns by header name and builds a
 * WSInternalResource from them.
 */

public class FacilityMastercreationMapper extends CommonLoaderMapper implements FieldSetMapper<WSInternalResource> {

	@Autowired
	private ResourceTypeService resourceTypeService;
	@Autowired
	private ResourceService resourceService;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private CalendarService calendarService;
	@Autowired
	private VehicleSubTypeService vehicleSubTypeService;
	@Autowired
	private InternalResourceService internalResourceService;

	private static final Logger LOGGER = LogManager.getLogger();

	private static final String LOGGER_INFO = "Mapping fileds to FacilityMaster";
	/**
	 * Column names the FieldSet is read by; each must equal a name in the tokenizer's header list,
	 * since reading a FieldSet by a name it does not hold fails.
	 */
	private static final String RESOURCE_TYPE_HEADER = "Resource Type";
	private static final String PARENT_RESOURCE_HEADER = "Parent Resource Code";
	private static final String RESOURCE_CODE_HEADER = "Resource Code";
	private static final String RESOURCE_NAME_HEADER = "Resource Name";
	private static final String SHORT_NAME_HEADER = "Short Name";
	private static final String PRINT_NAME_HEADER = "Name to be Printed";
	private static final String LANDMARK_HEADER = "Landmark";
	private static final String RESOURCE_STATUS_HEADER = "Resource Status";
	private static final String DESCRIPTION_HEADER = "Description";
	private static final String BOOKING_ALLOWED_HEADER = "Booking Allowed";
	private static final String CONCURRENT_SHARING_ALLOWED_HEADER = "Concurrent Sharing Allowed";
	private static final String CAPACITY_ACADEMIC_HEADER = "Capacity: Academic";
	private static final String CAPACITY_ADMISSION_PROCESS_HEADER = "Capacity: Admission Process";
	private static final String CAPACITY_EXAMINATION_HEADER = "Capacity: Examination";
	private static final String CAPACITY_EXTERNAL_EVENT_HEADER = "Capacity: External Event";
	private static final String CAPACITY_MEETING_HEADER = "Capacity: Meeting";
	private static final String CAPACITY_NON_ACADEMIC_HEADER = "Capacity: Non Academic";
	private static final String CAPACITY_ORGANIZTION_LEVEL_HEADER = "Capacity: Organization Level";
	private static final String CAPACITY_SELECTION_PROCESS_HEADER = "Capacity: Selection Process";
	private static final String PRIMARY_ACADEMY_LOCATION_HEADER = "Primary Academy Location";
	private static final String ASSIGN_CALENDAR_HEADER = "Assign Calendar";
	private static final String RESOURCE_GROUP_HEADER = "Resource Group";
	private static final String SUB_TYPE_HEADER = "Sub Type";

	/**
	 * Messages handed to throwBindException together with the cell value that failed the check.
	 */
	private static final String INVALID_RESOURCE_TYPE = "Invalid ResourceType.";
	private static final String RESOURCE_TYPE_CANNOT_EMPTY = "ResourceType cannot be empty or null.";
	private static final String RESOURCE_CODE_CANNOT_EMPTY = "Resource Code cannot be empty or null.";
	private static final String RESOURCE_NAME_CANNOT_EMPTY = "Resource Name cannot be empty or null.";
	private static final String ACADEMIC_CAPACITY_CANNOT_EMPTY = "Academic Capacity cannot be empty or null.";
	private static final String CAPACITY_ADMISSION_PROCESS_CANNOT_EMPTY = "Capacity Admission Process cannot be empty or null.";
	private static final String CAPACITY_EXAMINATION_CANNOT_EMPTY = "Capacity Examination cannot be empty or null.";
	private static final String CAPACITY_EXTERNAL_EVENT_CANNOT_EMPTY = "Capacity External Event cannot be empty or null.";
	private static final String CAPACITY_MEETING_CANNOT_EMPTY = "Capacity Meeting cannot be empty or null.";
	private static final String CAPACITY_NON_ACADEMIC_CANNOT_EMPTY = "Capacity: Non Academic cannot be empty or null";
	private static final String CAPACITY_ORGANIZTION_LEVEL_CANNOT_EMPTY = "Capacity: Organiztion Level cannot be empty or null";
	private static final String CAPACITY_SELECTION_PROCESS_CANNOT_EMPTY = "Capacity: Selection Process cannot be empty or null";
	private static final String INVALID_AL = "Invalid Primary Academy Location";
	private static final String AL_CANNOT_EMPTY = "Primary Academy Location cannot be empty or null";
	private static final String INVALID_ASSIGN_CAL = "Invalid Assign Calendar.";
	private static final String ASSIGN_CAL_CANNOT_EMPTY = "Assign Calendar cannot be empty or null";
	private static final String RESOURCE_CODE_ALREADY_EXIST = "Resource Code is already exist in the system,need to follow unique code";
	private static final String RESOURCE_NAME_ALREADY_EXIST = "Resource Name is already exist in the system,need to follow unique name";
	private static final String SAME_RESOURCE_TYPE_IS_EXIST = "Same resource type can't be possble, like building resource iteslf building is not possible,the hierarchy needs to follow";
	private static final String INVALID_PARENT_RESOURCE = "Invalid Parent Resource";
	private static final String SUB_TYPE_CANNOT_BE_EMPTY = "Sub type can't be empty or null,if it is resource type is vehicle then need to select sub type";
	private static final String RESOURCE_CODE_NOT_VALID = "The Resource code is not valid";
	private static final String UNIQ_RESOURCE_CODE = "The Resource code is not unique";
	private static final String DONOT_USE_SPECIAL_CHARECTER = "Don't use any special charecter in the field.";
	private static final String NUMARIC_CAPACITY_ERROR = "Use only numeric capcity";
	private static final String USE_YES_OR_NO_ERROR = "Use only Yes or No options.";
	private static final String INVALID_RESOURCE_STATUS = "Invalid ResourceStatus.";
	private static final String INVALID_RESOURCE_GROUP = "Invalid Resource Group.";
	private static final String RESOURCE_GROUP_CANNOT_EMPTY = "Resource Group cannot be empty or null.";
	private static final String INVALID_SUB_TYPE = "Invalid Sub Type.";
	/**
	 * Static, so it is shared by every instance and carries across rows: a row whose Resource
	 * Group is blank takes the group from the last row that named a valid one. It
	 * stores the code name, which is later passed to ResourceGroup.valueOf, so the code name has
	 * to equal the enum constant name.
	 */
	private static String resouGroup;

	/**
	 * The mapper keeps no record of codes or names seen earlier in the same file, so uniqueness
	 * rests only on what the services return when this row is mapped.
	 */
	@Override
	public WSInternalResource mapFieldSet(FieldSet fieldSet) throws BindException {
		// The same fixed message is logged for every row and carries no row data.
		LOGGER.info(LOGGER_INFO);
		WSInternalResource wsInternalResource = new WSInternalResource();
		// The group is read before anything else because the resource type lookup below is
		// filtered by it, and the capacity block further down runs only for FACILITY.
		String resourceGroupFS = fieldSet.readString(RESOURCE_GROUP_HEADER);
		ResourceGroup resourceGroup = validateResourceGroup(resourceGroupFS);
		// A blank cell also lands here with a non-null group, because validateResourceGroup then
		// returns the remembered one, so this branch just stores the same code name again.
		if (resourceGroup != null) {
			resouGroup = resourceGroup.getCodeName();
			wsInternalResource.setResourceGroup(resourceGroup);
		} else {
			// A non-blank group that matches no known code name is reported as invalid.
			throwBindException(INVALID_RESOURCE_GROUP, resourceGroupFS);
			wsInternalResource.setResourceGroup(ResourceGroup.valueOf(resouGroup));
		}
		String resourceTypeFS = fieldSet.readString(RESOURCE_TYPE_HEADER);
		// The type is looked up within the group chosen above, so a type name that is valid under
		// one group is reported as invalid under another.
		WSNameValue resourceTypeVal = validateResourceType(resourceTypeFS, wsInternalResource.getResourceGroup());
		String resourceType = resourceTypeVal.getValue();
		if (resourceTypeVal != null) {
			wsInternalResource.setResourceType(resourceTypeVal);
			String parentResourceCodeFS = fieldSet.readString(PARENT_RESOURCE_HEADER);
			// A blank parent code gives null and the row gets no parent; a code that matches no
			// stored resource is reported by validateParentResorce.
			WSNameValue parentValue = validateParentResorce(parentResourceCodeFS);

			if (parentValue != null) {
				String parentResourceType = parentValue.getValue();
				// Compares the parent's stored type name with this row's stored type name,
				// case-sensitive: a parent typed the same as the row is reported, while a
				// different type passes.
				if (parentResourceType.equals(resourceType)) {
					throwBindException(SAME_RESOURCE_TYPE_IS_EXIST, resourceTypeFS);
				}
				if (parentValue != null) {
					// Rows whose remembered group equals the EQUIPMENT code name, ignoring case,
					// never carry a parent, even when the parent code was valid and passed the
					// checks above.
					if (resouGroup.equalsIgnoreCase(ResourceGroup.EQUIPMENT.getCodeName())) {
						wsInternalResource.setParent(null);
					} else {
						wsInternalResource.setParent(parentValue);
					}

				}
			}
		}
		// readString trims the cell, so a cell of only spaces arrives empty and falls to the
		// empty-code branch.
		String resourceCodeFS = fieldSet.readString(RESOURCE_CODE_HEADER);
		if (resourceCodeFS != null && !"".equals(resourceCodeFS.trim())) {
			// isValidName returns true when it finds a character other than a letter, digit or
			// space, so true means rejection: "LAB-01" fails on the hyphen and "LAB 01" passes.
			if(isValidName(resourceCodeFS)) {
				throwBindException(RESOURCE_CODE_NOT_VALID, resourceCodeFS);
			}else {
				// The type argument is null, so any stored resource with this code counts as a
				// duplicate, whatever its type.
				Resource isAlreadyresource = resourceService.findResourceByType(null, resourceCodeFS);
				if (isAlreadyresource != null) {
					throwBindException(RESOURCE_CODE_ALREADY_EXIST, resourceCodeFS);
				} else {
					wsInternalResource.setCode(resourceCodeFS);
				}
		
			}
			
		} else {
			throwBindException(RESOURCE_CODE_CANNOT_EMPTY, resourceCodeFS);
		}
	
		String resourceNameFS = fieldSet.readString(RESOURCE_NAME_HEADER);
		if (resourceNameFS != null && !"".equals(resourceNameFS.trim())) {
			
			if(isValidName(resourceNameFS)) {
				throwBindException(DONOT_USE_SPECIAL_CHARECTER, resourceNameFS);
			}else {
				// The name is passed alone, with null for the other two arguments; any non-empty
				// result list means the name is already taken.
				List<InternalResource> list = internalResourceService.getResourceByNameOrCode(null, resourceNameFS,
						null);
				if (list != null && !list.isEmpty()) {
					throwBindException(RESOURCE_NAME_ALREADY_EXIST, resourceNameFS);
				} else {
					wsInternalResource.setName(resourceNameFS);
				}
			}
	
		} else {
			throwBindException(RESOURCE_NAME_CANNOT_EMPTY, resourceNameFS);
		}

		// Short name uses readRawString, which does not trim, so a leading or trailing tab counts
		// as a special character in isValidName while plain spaces pass; a blank short name is
		// simply left unset.
		String shortNameFS = fieldSet.readRawString(SHORT_NAME_HEADER);
		if (shortNameFS != null && !"".equalsIgnoreCase(shortNameFS.trim())) {
			if(isValidName(shortNameFS)) {
				throwBindException(DONOT_USE_SPECIAL_CHARECTER, shortNameFS);
			}else {
				wsInternalResource.setShortName(shortNameFS);
			}
			
		}
		// Print name and landmark are optional too: blank leaves them unset, otherwise the same
		// letter, digit and space rule applies.
		String printNameFS = fieldSet.readString(PRINT_NAME_HEADER);
		if (printNameFS != null && !"".equals(printNameFS.trim())) {
			if(isValidName(printNameFS)) {
				throwBindException(DONOT_USE_SPECIAL_CHARECTER, printNameFS);
			}else {
				wsInternalResource.setNameToBePrinted(printNameFS);
			}
			
		}
		String landMarkFS = fieldSet.readString(LANDMARK_HEADER);
		if (landMarkFS != null && !"".equals(landMarkFS.trim())) {
			if(isValidName(landMarkFS)) {
				throwBindException(DONOT_USE_SPECIAL_CHARECTER,landMarkFS);
			}else {
				wsInternalResource.setLandMark(landMarkFS);
			}
		}
		// Status is matched against each code value ignoring case, stopping at the first match; a
		// blank cell defaults to ACTIVE.
		String resourceStatusFS = fieldSet.readString(RESOURCE_STATUS_HEADER);
		if (resourceStatusFS != null && !"".equals(resourceStatusFS.trim())) {
			Boolean isValidStatus = false;
			for (ResourceStatus resourceStatus : ResourceStatus.getResourceStatus()) {
				if (resourceStatus.getCodeValue().equalsIgnoreCase(resourceStatusFS)) {
					wsInternalResource.setStatus(resourceStatus);
					isValidStatus = true;
					break;
				}
			}
			if (!isValidStatus) {
				throwBindException(INVALID_RESOURCE_STATUS, resourceStatusFS);
			}
		} else {
			wsInternalResource.setStatus(ResourceStatus.ACTIVE);
		}

		// Description is the only text field with no character check.
		String descFS = fieldSet.readString(DESCRIPTION_HEADER);
		if (descFS != null && !"".equals(descFS.trim())) {
			wsInternalResource.setDescription(descFS);
		}
		// Accepts Yes/No or 1/0 ignoring case, so "yes" gives true and "Y" is reported; a blank
		// cell defaults to true here, while Concurrent Sharing Allowed below takes the same values
		// but defaults to false.
		String bookngAllowFS = fieldSet.readString(BOOKING_ALLOWED_HEADER);
		if (bookngAllowFS != null && !"".equals(bookngAllowFS.trim())) {
			if (bookngAllowFS.equalsIgnoreCase("Yes") || bookngAllowFS.equalsIgnoreCase("1")) {
				wsInternalResource.setWhetherBookingAllowed(true);
			} else if (bookngAllowFS.equalsIgnoreCase("No") || bookngAllowFS.equalsIgnoreCase("0")) {
				wsInternalResource.setWhetherBookingAllowed(false);
			} else {
				throwBindException(USE_YES_OR_NO_ERROR, bookngAllowFS);
			}
		} else {
			wsInternalResource.setWhetherBookingAllowed(true);
		}
		String currentShareAllowFS = fieldSet.readString(CONCURRENT_SHARING_ALLOWED_HEADER);
		if (currentShareAllowFS != null && !"".equals(currentShareAllowFS.trim())) {
			if (currentShareAllowFS.equalsIgnoreCase("Yes") || currentShareAllowFS.equalsIgnoreCase("1")) {
				wsInternalResource.setIsSharingAllowed(true);
			} else if (currentShareAllowFS.equalsIgnoreCase("No") || currentShareAllowFS.equalsIgnoreCase("0")) {
				wsInternalResource.setIsSharingAllowed(false);
			} else {
				throwBindException(USE_YES_OR_NO_ERROR, currentShareAllowFS);
			}
		} else {
			wsInternalResource.setIsSharingAllowed(false);
		}
		// Read for every row, but checked only when the stored type name is Vehicle ignoring case;
		// for other types the cell is ignored.
		String subTypeFS = fieldSet.readString(SUB_TYPE_HEADER);
		if (resourceType.equalsIgnoreCase("Vehicle")) {
			if (subTypeFS != null && !"".equals(subTypeFS.trim())) {
				// The sub type must equal a stored value exactly, case included. A non-blank value
				// that matches nothing is reported as invalid. If several
				// records match, the last one wins.
				List<VehicleSubType> vehicleSubTypes = vehicleSubTypeService.findAll();
				boolean subTypeFound = false;
				for (VehicleSubType vehicleSubType : vehicleSubTypes) {
					if (vehicleSubType.getValue().equals(subTypeFS)) {
						wsInternalResource.setVehicleSubTypeId(vehicleSubType.getId());
						subTypeFound = true;
					}
				}
				if (!subTypeFound) {
					throwBindException(INVALID_SUB_TYPE, subTypeFS);
				}
			} else {
				throwBindException(SUB_TYPE_CANNOT_BE_EMPTY, subTypeFS);
			}
		}
		// Capacities apply only to FACILITY rows whose type is not Vehicle; the test uses the
		// local group, which is null when the group cell named no known group, and rows outside
		// this block get no booking purposes.
		if (resourceGroup != null && resourceGroup.equals(ResourceGroup.FACILITY)
				&& !resourceType.equalsIgnoreCase("Vehicle")) {
			List<WSResourceBookingPurpose> resourceBookingPurposes = new ArrayList<>();
			WSResourceBookingPurpose wsResourceBookingPurpose = null;
			// Each of the eight capacity columns becomes one booking purpose with a fixed purpose
			// id, in column order: Academic 1, Admission Process 4, Examination 5, External Event
			// 7, Meeting 8, Non Academic 2, Organization Level 6, Selection Process 3; all eight
			// are required.
			String academicCapcityFS = fieldSet.readString(CAPACITY_ACADEMIC_HEADER);
			if (academicCapcityFS != null && !"".equals(academicCapcityFS.trim())) {
				wsResourceBookingPurpose = new WSResourceBookingPurpose();
				try {
					// Integer.valueOf takes an optional sign and digits only, so "40" gives 40
					// while "40.5" raises NumberFormatException, reported with the header in
					// front, as "Capacity: Academic:40.5".
					wsResourceBookingPurpose.setCapacity(Integer.valueOf(academicCapcityFS));
				} catch (NumberFormatException numberFormatException) {
					throwBindException(NUMARIC_CAPACITY_ERROR, CAPACITY_ACADEMIC_HEADER + ":" + academicCapcityFS);
				}

				WSNameValue academicbookingValue = new WSNameValue();
				// The purpose is referenced by id alone; its value is left unset.
				academicbookingValue.setId(1l);
				wsResourceBookingPurpose.setBookingPurpose(academicbookingValue);
				resourceBookingPurposes.add(wsResourceBookingPurpose);
			} else {
				throwBindException(ACADEMIC_CAPACITY_CANNOT_EMPTY, academicCapcityFS);
			}
			String capAdmissionProcFS = fieldSet.readString(CAPACITY_ADMISSION_PROCESS_HEADER);
			if (capAdmissionProcFS != null && !"".equals(capAdmissionProcFS.trim())) {
				wsResourceBookingPurpose = new WSResourceBookingPurpose();
				try {
					wsResourceBookingPurpose.setCapacity(Integer.valueOf(capAdmissionProcFS));
				} catch (NumberFormatException nfe) {
					throwBindException(NUMARIC_CAPACITY_ERROR,
							CAPACITY_ADMISSION_PROCESS_HEADER + ":" + capAdmissionProcFS);
				}

				WSNameValue admProcessValue = new WSNameValue();
				admProcessValue.setId(4l);
				wsResourceBookingPurpose.setBookingPurpose(admProcessValue);
				resourceBookingPurposes.add(wsResourceBookingPurpose);
			} else {
				throwBindException(CAPACITY_ADMISSION_PROCESS_CANNOT_EMPTY, capAdmissionProcFS);
			}

			String capExamFS = fieldSet.readString(CAPACITY_EXAMINATION_HEADER);
			if (capExamFS != null && !"".equals(capExamFS.trim())) {
				wsResourceBookingPurpose = new WSResourceBookingPurpose();
				try {
					// Only this column trims before parsing; readString has already trimmed, so
					// the outcome matches the other columns.
					wsResourceBookingPurpose.setCapacity(Integer.valueOf(capExamFS.trim()));
				} catch (NumberFormatException nfe) {
					throwBindException(NUMARIC_CAPACITY_ERROR, CAPACITY_EXAMINATION_HEADER + ":" + capExamFS);
				}

				WSNameValue capExamValue = new WSNameValue();
				capExamValue.setId(5l);
				wsResourceBookingPurpose.setBookingPurpose(capExamValue);
				resourceBookingPurposes.add(wsResourceBookingPurpose);
			} else {
				throwBindException(CAPACITY_EXAMINATION_CANNOT_EMPTY, capExamFS);
			}
			String capExtEventFS = fieldSet.readString(CAPACITY_EXTERNAL_EVENT_HEADER);
			if (capExtEventFS != null && !"".equals(capExtEventFS.trim())) {
				wsResourceBookingPurpose = new WSResourceBookingPurpose();
				try {
					wsResourceBookingPurpose.setCapacity(Integer.valueOf(capExtEventFS));
				} catch (NumberFormatException nfe) {
					throwBindException(NUMARIC_CAPACITY_ERROR, CAPACITY_EXTERNAL_EVENT_HEADER + ":" + capExtEventFS);
				}

				WSNameValue capExtEventValue = new WSNameValue();
				capExtEventValue.setId(7l);
				wsResourceBookingPurpose.setBookingPurpose(capExtEventValue);
				resourceBookingPurposes.add(wsResourceBookingPurpose);
			} else {
				throwBindException(CAPACITY_EXTERNAL_EVENT_CANNOT_EMPTY, capExtEventFS);
			}
			String meetingCapFS = fieldSet.readString(CAPACITY_MEETING_HEADER);
			if (meetingCapFS != null && !"".equals(meetingCapFS.trim())) {
				wsResourceBookingPurpose = new WSResourceBookingPurpose();
				try {
					wsResourceBookingPurpose.setCapacity(Integer.valueOf(meetingCapFS));
				} catch (NumberFormatException nfe) {
					throwBindException(NUMARIC_CAPACITY_ERROR, CAPACITY_MEETING_HEADER + ":" + meetingCapFS);
				}

				WSNameValue capmeetingValue = new WSNameValue();
				capmeetingValue.setId(8l);
				wsResourceBookingPurpose.setBookingPurpose(capmeetingValue);
				resourceBookingPurposes.add(wsResourceBookingPurpose);
			} else {
				throwBindException(CAPACITY_MEETING_CANNOT_EMPTY, meetingCapFS);
			}

			String nonAcademicCapFS = fieldSet.readString(CAPACITY_NON_ACADEMIC_HEADER);
			if (nonAcademicCapFS != null && !"".equals(nonAcademicCapFS.trim())) {
				wsResourceBookingPurpose = new WSResourceBookingPurpose();
				try {
					wsResourceBookingPurpose.setCapacity(Integer.valueOf(nonAcademicCapFS));
				} catch (NumberFormatException nfe) {
					throwBindException(NUMARIC_CAPACITY_ERROR, CAPACITY_NON_ACADEMIC_HEADER + ":" + nonAcademicCapFS);
				}

				WSNameValue nonAcademicCapValue = new WSNameValue();
				nonAcademicCapValue.setId(2l);
				wsResourceBookingPurpose.setBookingPurpose(nonAcademicCapValue);
				resourceBookingPurposes.add(wsResourceBookingPurpose);
			} else {
				throwBindException(CAPACITY_NON_ACADEMIC_CANNOT_EMPTY, nonAcademicCapFS);
			}
			String capOrgLevelFS = fieldSet.readString(CAPACITY_ORGANIZTION_LEVEL_HEADER);
			if (capOrgLevelFS != null && !"".equals(capOrgLevelFS.trim())) {
				wsResourceBookingPurpose = new WSResourceBookingPurpose();
				try {
					wsResourceBookingPurpose.setCapacity(Integer.valueOf(capOrgLevelFS));
				} catch (NumberFormatException nfe) {
					throwBindException(NUMARIC_CAPACITY_ERROR,
							CAPACITY_ORGANIZTION_LEVEL_HEADER + ":" + capOrgLevelFS);
				}

				WSNameValue capOrgLevelValue = new WSNameValue();
				capOrgLevelValue.setId(6l);
				wsResourceBookingPurpose.setBookingPurpose(capOrgLevelValue);
				resourceBookingPurposes.add(wsResourceBookingPurpose);
			} else {
				throwBindException(CAPACITY_ORGANIZTION_LEVEL_CANNOT_EMPTY, capOrgLevelFS);
			}
			String capSelectionFS = fieldSet.readString(CAPACITY_SELECTION_PROCESS_HEADER);
			if (capSelectionFS != null && !"".equals(capSelectionFS.trim())) {
				wsResourceBookingPurpose = new WSResourceBookingPurpose();
				try {
					wsResourceBookingPurpose.setCapacity(Integer.valueOf(capSelectionFS));
				} catch (NumberFormatException nfe) {
					throwBindException(NUMARIC_CAPACITY_ERROR, CAPACITY_SELECTION_PROCESS_HEADER + ":" + capSelectionFS);
				}

				WSNameValue capSelectionValue = new WSNameValue();
				capSelectionValue.setId(3l);
				wsResourceBookingPurpose.setBookingPurpose(capSelectionValue);
				resourceBookingPurposes.add(wsResourceBookingPurpose);
			} else {
				throwBindException(CAPACITY_SELECTION_PROCESS_CANNOT_EMPTY, capSelectionFS);
			}
			// The list is set only after all eight columns are read, so its order follows the
			// columns, not the purpose ids.
			wsInternalResource.setResourceBookingPurposes(resourceBookingPurposes);
		}

		// The academy location is required because both the calendar lookup and the final code
		// check use its id.
		String primaryAlFS = fieldSet.readString(PRIMARY_ACADEMY_LOCATION_HEADER);
		AcademyLocation academyLocation = null;
		if (primaryAlFS != null && !"".equals(primaryAlFS.trim())) {
			academyLocation = academyLocationService.findAcademyLocationByAcademyandLocation(primaryAlFS);
			if (academyLocation != null) {
				List<WSResourceAcademyLocation> resourceAcademyLocations = new ArrayList<>();
				WSNameValue alNameVal = new WSNameValue();
				alNameVal.setId(academyLocation.getId());
				WSResourceAcademyLocation wsResourceAcademyLocation = new WSResourceAcademyLocation();
				wsResourceAcademyLocation.setAcademyLocation(alNameVal);
				resourceAcademyLocations.add(wsResourceAcademyLocation);
				wsInternalResource.setResourceAcademyLocations(resourceAcademyLocations);
				// One object serves as the only entry in the location list and as the primary
				// location.
				wsInternalResource.setPrimaryResourceAcademyLocation(wsResourceAcademyLocation);
			} else {
				throwBindException(INVALID_AL, primaryAlFS);
			}
		} else {
			throwBindException(AL_CANNOT_EMPTY, primaryAlFS);
		}

		String assignCalFS = fieldSet.readString(ASSIGN_CALENDAR_HEADER);
		// Compared with "" without trimming, but readString has already trimmed, so a cell of only
		// spaces still counts as empty.
		if (assignCalFS != null && !"".equalsIgnoreCase(assignCalFS)) {
			// The calendar is looked up by the cell value together with the primary location's id,
			// so the location must be resolved first.
			Calendar calendar = calendarService.findCalendarByAcademyLocation(assignCalFS, academyLocation.getId());
			if (calendar != null) {
				WSNameValue calNameValue = new WSNameValue();
				calNameValue.setId(calendar.getId());
				wsInternalResource.setCalendar(calNameValue);
			} else {
				throwBindException(INVALID_ASSIGN_CAL, assignCalFS);
			}
		} else {
			throwBindException(ASSIGN_CAL_CANNOT_EMPTY, assignCalFS);
		}
		// A second code check, this time scoped to the primary location: any resource found with
		// this code at that location is reported as not unique, in addition to the earlier check
		// on the code alone.
		InternalResource internalResource=internalResourceService.getExistingResource(resourceCodeFS,academyLocation.getId(), null);
		if(internalResource != null) {
			throwBindException(UNIQ_RESOURCE_CODE, resourceCodeFS);
		}
		return wsInternalResource;
	}

	/**
	 * Blank input is reported as empty, an unknown name as invalid, and in both cases null is
	 * returned; a match yields the stored id and the stored type name, not the cell text, so later
	 * comparisons with the parent type and with Vehicle use the stored spelling.
	 */
	private WSNameValue validateResourceType(String resourceTypeFS, ResourceGroup resourceGroup) throws BindException {
		WSNameValue resourceTypeValue = null;
		if (resourceTypeFS != null && !"".equals(resourceTypeFS.trim())) {
			ResourceTypes resourceType = resourceTypeService.findResourceType(resourceTypeFS, resourceGroup);
			if (resourceType != null) {
				resourceTypeValue = new WSNameValue();
				resourceTypeValue.setId(resourceType.getId());
				resourceTypeValue.setValue(resourceType.getTypeName());
			} else {
				throwBindException(INVALID_RESOURCE_TYPE, resourceTypeFS);
			}
		} else {
			throwBindException(RESOURCE_TYPE_CANNOT_EMPTY, resourceTypeFS);
		}
		return resourceTypeValue;
	}

	/**
	 * The returned value holds the parent's type name rather than its code, because mapFieldSet
	 * needs only the type to compare and the id to link; blank input returns null with no report.
	 */
	private WSNameValue validateParentResorce(String parentResourceCodeFS) throws BindException {
		WSNameValue parentValue = null;
		if (parentResourceCodeFS != null && !"".equals(parentResourceCodeFS.trim())) {
			Resource resource = resourceService.findResourceByType(null, parentResourceCodeFS);
			if (resource != null) {
				parentValue = new WSNameValue();
				parentValue.setId(resource.getId());
				parentValue.setValue(resource.getResourceType().getTypeName());
			} else {
				throwBindException(INVALID_PARENT_RESOURCE, parentResourceCodeFS);
			}
		}
		return parentValue;
	}

	/**
	 * A non-blank cell returns the first group whose code name equals it ignoring case, or null
	 * for the caller to report. A blank cell returns the remembered group through valueOf, and is
	 * reported when none has been remembered yet, as on a first row with a blank group.
	 */
	private ResourceGroup validateResourceGroup(String resourceGroupFS) throws BindException {
		ResourceGroup resGroup = null;
		if (resourceGroupFS != null && !"".equals(resourceGroupFS.trim())) {
			for (ResourceGroup resourceGroup : ResourceGroup.getResourceGroup()) {
				if (resourceGroup.getCodeName().equalsIgnoreCase(resourceGroupFS)) {
					resGroup = resourceGroup;
					break;
				}
			}
		} else {
			if (resouGroup == null) {
				throwBindException(RESOURCE_GROUP_CANNOT_EMPTY, resourceGroupFS);
			}
			resGroup = ResourceGroup.valueOf(resouGroup);
		}
		return resGroup;
	}

	/**
	 * The class [^a-z0-9 ] with CASE_INSENSITIVE matches any character outside ASCII letters,
	 * digits and space, and find stops at the first one: "Hall 2" gives false, "Hall_2" and "Salle
	 * à" give true, and an empty string gives false. The pattern is compiled again on each call.
	 */
	private static boolean isValidName(String inputString) {

		// Any character other than a letter, digit or space counts as special
		Pattern pattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputString);

		boolean found = matcher.find();

		// Return true if special characters are found, false otherwise
		if (found) {
			return true;
		}
		return false;
	}
}
