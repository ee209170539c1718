/*
 * Validates one row of a bulk hostel allocation import against the stored hostel application whose
 * id sits in column 0, then applies the row's action point (cancel, allocate or unallocate) to
 * that stored application and returns it as the item. Checks run in a fixed order: mandatory
 * columns, then exact matches of the row's values against the student and application records,
 * then the hostel capacity step, then the status change. Any mismatch goes to throwBindException
 * with the offending value. The capacity counts and application fields are changed only on the
 * loaded objects; nothing here saves them. The row counter and the loader header map are instance
 * fields shared across calls.
 */
package in.oblaro.academia.server.batch.mapper;

import com.mysql.cj.util.StringUtils;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.HostelCapacity;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentHostelApplication;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.HostelCapacityService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ResourceService;
import in.oblaro.academia.server.service.StudentHostelApplicationService;
import in.oblaro.academia.server.service.UserService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class StudentHostelAllocationMapper extends CommonLoaderMapper implements FieldSetMapper<StudentHostelApplication> {

	@Autowired
	private StudentHostelApplicationService studentHostelApplicationService;

	@Autowired
	private UserService userService;

	@Autowired
	private ResourceService resourceService;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	LoaderHeaderService loaderHeaderService;

	@Autowired
	private AcademyLocationService academylocationService;

	@Autowired
	private HostelCapacityService hostelCapacityService;

	private static final String INVALID_ERROR_MSG = "Invalid Value Entered";
	private static final String HOSTEL_CAPACITY_ERROR_MSG_FOR_ALLOCATION = "Hostel Capacity is Not Defined For Hostel.";
	/**
	 * The capacity message is built as this text, the hostel name, " of ", the total capacity and
	 * the right-hand text.
	 */
	private static final String BED_CAPACITY_NOT_LEFT_ERROR_MSG_FOR_ALLOCATION_LEFT = "Max Capacity of the Hostel ";
	private static final String BED_CAPACITY_NOT_LEFT_ERROR_MSG_FOR_ALLOCATION_RIGHT = " has been exhausted";
	private static final String CMS_OF_HOSTEL_CHECK_IN = "Hostel Opt-in";
	/**
	 * Loader code used, together with the school/non-school flag, to fetch the header labels that
	 * name columns in error messages.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkAllocationWithApplication";
	// column positions in the import file
	private static final int APPLICATION_TYPE = 1;
	private static final int RESIDENCE_APPLICATION_YEAR = 2;
	private static final int EXTERNAL_REFERENCE_NUMBER = 3;
	private static final int STUDENT_ID = 4;
	private static final int FIRST_NAME = 5;
	private static final int LAST_NAME = 6;
	private static final int STUDENT_NAME = 7;
	private static final int GR11_GRADE12_AVERAGE = 8;
	private static final int GENDER = 9;
	private static final int AGE = 10;
	private static final int MOBILE_NUMBER = 11;
	private static final int EMAIL = 12;
	private static final int RACE = 13;
	private static final int CITY = 14;
	private static final int STATE = 15;
	private static final int NATIONALITY = 16;
	private static final int HOME_LANGUAGE = 17;
	private static final int Program_Enrollment_Year = 18;
	private static final int PROGRAM_ENROLLED = 19;
	private static final int RESIDENCE_TYPE = 20;
	private static final int NUMBER_OF_CHECK_IN = 21;
	private static final int CHECKED_IN_HOSTEL_ID_NAME = 22;
	private static final int REALLOCATION_TO_JUNIOR_RESIDENCE = 23;
	private static final int RESIDENCE_APPLIED = 24;
	private static final int RESIDENCE_LOCATION = 25;
	private static final int REALLOCATE_TO_CURRENT_HOSTEL = 26;
	private static final int APPLICATION_STATUS = 27;
	private static final int APPLICATION_ACTION_POINT = 28;
	private static final int CANCELLATION_REASON = 29;
	private static final int CANCELLED_BY = 30;
	private static final int ALLOCATED_HOSTEL = 31;
	private static final int ALLOCATED_BY = 32;
	private static final int HEMIS_CREDITS_ACHIEVED = 33;
	private static final int HEMIS_CREDITS_REQUIRED = 34;
	private static final int HEMIS_CREDITS_DIFFERENCE = 35;

	/**
	 * Reloaded on every mapFieldSet call and keyed by column code, such as "STUDENT_ID".
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMapWithApplicationForStudent = null;
	
	/**
	 * Counts every row this mapper instance has seen; nothing here resets it.
	 */
	private int rowNumber = 0;

	@Override
	public StudentHostelApplication mapFieldSet(FieldSet fieldSet) throws BindException {
		StudentHostelApplication studentHostelApplication = new StudentHostelApplication();
		// Counted on entry, so a rejected row still takes its number.
		rowNumber++;

		// The logged-in location's terminology picks which header label set is loaded.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academylocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();

		boolean isSchool;
		if ("School".equalsIgnoreCase(terminology)) {
			isSchool = true;
		} else {
			isSchool = false;
		}
		// Each key read from this map below must be present, since getHeaderLabel is called
		// straight on the result.
		loaderHeaderCodeMapWithApplicationForStudent = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);

		// Column 0 carries the id of the existing application; it is not trimmed and is parsed as
		// a long below.
		String studentHostelApplicationIdHidden = fieldSet.readString(0);
		// These trimmed values are what the checks compare, while emptyString gets the raw
		// untrimmed column values.
		String applicationType = fieldSet.readString(APPLICATION_TYPE).trim();
		String residenceApplicationYear = fieldSet.readString(RESIDENCE_APPLICATION_YEAR).trim();
		String studentId = fieldSet.readString(STUDENT_ID).trim();
		String studentName = fieldSet.readString(STUDENT_NAME).trim();
		String grade11_12_Avg = fieldSet.readString(GR11_GRADE12_AVERAGE).trim();
		String gender = fieldSet.readString(GENDER).trim();
		String race = fieldSet.readString(RACE).trim();
		String nationality = fieldSet.readString(NATIONALITY).trim();
		String homeLanguage = fieldSet.readString(HOME_LANGUAGE).trim();
		String applicationStatus = fieldSet.readString(APPLICATION_STATUS).trim();
		String applicationActionPoint = fieldSet.readString(APPLICATION_ACTION_POINT).trim();
		String cancellationReason = fieldSet.readString(CANCELLATION_REASON).trim();
		String cancelledBy = fieldSet.readString(CANCELLED_BY).trim();
		String allocatedHostel = fieldSet.readString(ALLOCATED_HOSTEL).trim();
		String allocatedBy = fieldSet.readString(ALLOCATED_BY).trim();

		// These six columns are required for every row; the cancel and allocate columns are
		// required only for their own action further down.
		emptyString(loaderHeaderCodeMapWithApplicationForStudent.get("APPLICATION_TYPE").getHeaderLabel(), fieldSet.readString(APPLICATION_TYPE));
		emptyString(loaderHeaderCodeMapWithApplicationForStudent.get("RESIDENCE_APPLICATION_YEAR").getHeaderLabel(), fieldSet.readString(RESIDENCE_APPLICATION_YEAR));
		emptyString(loaderHeaderCodeMapWithApplicationForStudent.get("STUDENT_ID").getHeaderLabel(), fieldSet.readString(STUDENT_ID));
		emptyString(loaderHeaderCodeMapWithApplicationForStudent.get("STUDENT_NAME").getHeaderLabel(), fieldSet.readString(STUDENT_NAME));
		emptyString(loaderHeaderCodeMapWithApplicationForStudent.get("APPLICATION_STATUS").getHeaderLabel(), fieldSet.readString(APPLICATION_STATUS));
		emptyString(loaderHeaderCodeMapWithApplicationForStudent.get("APPLICATION_ACTION_POINT").getHeaderLabel(), fieldSet.readString(APPLICATION_ACTION_POINT));

		// The stored application is loaded and becomes the returned item, so a row updates an
		// existing application rather than creating one. A non-numeric id makes Long.parseLong
		// throw NumberFormatException.
		StudentHostelApplication studentHostelApplicationTemp = studentHostelApplicationService.findById(Long.parseLong(studentHostelApplicationIdHidden));
		Student studentTemp = studentHostelApplicationTemp.getStudent();

		// applicationType
		if (!(applicationType.equalsIgnoreCase("Waiting List Application")
				|| applicationType.equalsIgnoreCase("General Application"))) {
			throwBindException(INVALID_ERROR_MSG, applicationType);
		}

		// residenceApplicationYear
		if (!residenceApplicationYear
				.equals(studentHostelApplicationTemp.getHostelApplicationSetup().getYear().getValue())) {
			throwBindException(INVALID_ERROR_MSG, residenceApplicationYear);
		}

		// studentId
		if (!studentId.equals(studentTemp.getCode())) {
			throwBindException(INVALID_ERROR_MSG, studentId);
		}

		// studentName
		if (!studentName.equals(studentTemp.getPrintName())) {
			throwBindException(INVALID_ERROR_MSG, studentName);
		}

		// applicationStatus
		if (!applicationStatus.equals(studentHostelApplicationTemp.getApplicationStatus().getCodeName())) {
			throwBindException(INVALID_ERROR_MSG, applicationStatus);
		}

		// applicationActionPoint
		if (!(applicationActionPoint.equals(HostelApplicationStatusEnum.CANCELLED.getCodeName())
				|| applicationActionPoint.equals(HostelApplicationStatusEnum.ALLOCATED.getCodeName())
				|| applicationActionPoint.equals(HostelApplicationStatusEnum.UNALLOCATED.getCodeName()))) {
			throwBindException(INVALID_ERROR_MSG, applicationActionPoint);
		}

		// grade11_12_Avg
		if (!StringUtils.isNullOrEmpty(grade11_12_Avg)) {
			List<EducationHistory> gradeWiseAgregatePercentageTemp = new ArrayList<>(
					studentTemp.getPerson().getEducationHistories());
			// A one-element array, so the lambda can set a mismatch flag.
			String[] temp = { null };
			if (CollectionUtils.isNotEmpty(gradeWiseAgregatePercentageTemp)) {
				// With exactly one record, it is compared whether it is "Grade 12" or "Gr 11". For
				// example, a stored "Grade 12" at "72" passes a file value of "72" and rejects
				// "70". A record for any other exam sets nothing and passes.
				if (CollectionUtils.size(gradeWiseAgregatePercentageTemp) < 2) {
					gradeWiseAgregatePercentageTemp.forEach(action -> {
						if (action.getExamPassed().getValue().equals("Grade 12")) {
							if (!grade11_12_Avg.equals(action.getPercentage())) {
								temp[0] = "true";
							}
						} else if (action.getExamPassed().getValue().equals("Gr 11")) {
							if (!grade11_12_Avg.equals(action.getPercentage())) {
								temp[0] = "true";
							}
						}
					});
					if (temp.length > 0 && !StringUtils.isNullOrEmpty(temp[0]) && temp[0].equals("true")) {
						throwBindException(INVALID_ERROR_MSG, grade11_12_Avg);
					}
				} else if (CollectionUtils.size(gradeWiseAgregatePercentageTemp) > 1) {
					gradeWiseAgregatePercentageTemp.forEach(action -> {
						if (action.getExamPassed().getValue().equals("Grade 12")
								&& !grade11_12_Avg.equals(action.getPercentage())) {
							temp[0] = "true";
						}
					});
					if (temp.length > 0 && !StringUtils.isNullOrEmpty(temp[0]) && temp[0].equals("true")) {
						throwBindException(INVALID_ERROR_MSG, grade11_12_Avg);
					}
				}
			} else {
				throwBindException(INVALID_ERROR_MSG, grade11_12_Avg);
			}
		}

		// gender
		if (!StringUtils.isNullOrEmpty(gender)
				&& !gender.equals(studentTemp.getPerson().getGenderCSM().getValue())) {
			throwBindException(INVALID_ERROR_MSG, gender);
		}

		// race
		if (!StringUtils.isNullOrEmpty(race)
				&& !race.equals(studentTemp.getPerson().getCastCategory().getValue())) {
			throwBindException(INVALID_ERROR_MSG, race);
		}

		// nationality
		if (!StringUtils.isNullOrEmpty(nationality)
				&& !nationality.equals(studentTemp.getPerson().getNationality().getValue())) {
			throwBindException(INVALID_ERROR_MSG, nationality);
		}

		// homeLanguage
		if (!StringUtils.isNullOrEmpty(homeLanguage)
				&& !homeLanguage.equals(studentTemp.getPerson().getHomeLanguage().getValue())) {
			throwBindException(INVALID_ERROR_MSG, homeLanguage);
		}

		// Cancel
		if (applicationActionPoint.equals(HostelApplicationStatusEnum.CANCELLED.getCodeName())) {
			emptyString(loaderHeaderCodeMapWithApplicationForStudent.get("CANCELLATION_REASON").getHeaderLabel(), fieldSet.readString(CANCELLATION_REASON));
			emptyString(loaderHeaderCodeMapWithApplicationForStudent.get("CANCELLED_BY").getHeaderLabel(), fieldSet.readString(CANCELLED_BY));
		}

		// Allocated
		else if (applicationActionPoint.equals(HostelApplicationStatusEnum.ALLOCATED.getCodeName())) {
			emptyString(loaderHeaderCodeMapWithApplicationForStudent.get("ALLOCATED_HOSTEL").getHeaderLabel(), fieldSet.readString(ALLOCATED_HOSTEL));
			emptyString(loaderHeaderCodeMapWithApplicationForStudent.get("ALLOCATED_BY").getHeaderLabel(), fieldSet.readString(ALLOCATED_BY));
		}

		// Capacity
		studentHostelApplicationTemp.setHostelCapacity(null);
		// Only the part before " / " is used as the hostel code, so "H01 / North Block" looks up
		// "H01". If no resource matches, an allocate row is rejected and otherwise the whole
		// capacity step is skipped.
		String[] hostelCodeArray = allocatedHostel.split(" / ");
		Resource resourceTemp = resourceService.findResourceByType(7L , hostelCodeArray[0]);
		if (resourceTemp == null && applicationActionPoint.equals(HostelApplicationStatusEnum.ALLOCATED.getCodeName())) {
			throwBindException(INVALID_ERROR_MSG, allocatedHostel);
		}
		if (resourceTemp != null) {
			// Capacity is looked up by the setup year's id and the hostel's resource id.
			Long academicTermId = studentHostelApplicationTemp.getHostelApplicationSetup().getYear().getId();
			HostelCapacity checkHostelCapacity = hostelCapacityService.findByAcademicTermIdAndHostelId(academicTermId,
					resourceTemp.getId());
			// Whenever a hostel resolves, a capacity with a positive total must exist, even for
			// cancel rows; otherwise the row is rejected with the hostel name in the message.
			if (checkHostelCapacity != null && checkHostelCapacity.getTotalCapacity() != null
					&& checkHostelCapacity.getTotalCapacity() > 0) {
				if (applicationActionPoint.equals(HostelApplicationStatusEnum.ALLOCATED.getCodeName())) {
					// When the application is already allocated to this same hostel, the capacity
					// is attached without using another bed, so importing the same allocate row
					// again does not count twice.
					if (isAllocatedTo(studentHostelApplicationTemp, resourceTemp)) {
						studentHostelApplicationTemp.setHostelCapacity(checkHostelCapacity);
					} else if (checkHostelCapacity.getTotalCapacityLeft() != null
							&& checkHostelCapacity.getTotalCapacityLeft() > 0) {
						// One bed is taken. For example, total 50 with 47 occupied and 3 left
						// becomes 48 occupied and 2 left. When the number left is null or zero,
						// the row is rejected with the exhausted-capacity message.
						checkHostelCapacity
								.setTotalCapacityOccupied(checkHostelCapacity.getTotalCapacityOccupied() + 1);
						checkHostelCapacity.setTotalCapacityLeft(checkHostelCapacity.getTotalCapacityLeft() - 1);
						studentHostelApplicationTemp.setHostelCapacity(checkHostelCapacity);
					} else {
						throwBindException(
								BED_CAPACITY_NOT_LEFT_ERROR_MSG_FOR_ALLOCATION_LEFT + resourceTemp.getName() + " of "
										+ checkHostelCapacity.getTotalCapacity()
										+ BED_CAPACITY_NOT_LEFT_ERROR_MSG_FOR_ALLOCATION_RIGHT,
								allocatedHostel);
					}
				} else if (applicationActionPoint.equals(HostelApplicationStatusEnum.UNALLOCATED.getCodeName())) {
					// Unallocating requires a current allocation to the named hostel. One bed is
					// then freed: 48 occupied and 2 left becomes 47 and 3.
					if (!isAllocatedTo(studentHostelApplicationTemp, resourceTemp)) {
						throwBindException(INVALID_ERROR_MSG, allocatedHostel);
					}
					checkHostelCapacity.setTotalCapacityOccupied(checkHostelCapacity.getTotalCapacityOccupied() - 1);
					checkHostelCapacity.setTotalCapacityLeft(checkHostelCapacity.getTotalCapacityLeft() + 1);
					studentHostelApplicationTemp.setHostelCapacity(checkHostelCapacity);
				}
			} else {
				throwBindException(HOSTEL_CAPACITY_ERROR_MSG_FOR_ALLOCATION + " " + resourceTemp.getName(),
						allocatedHostel);
			}
		}

		// The status change runs after the capacity step, so a capacity rejection above leaves
		// status and audit fields untouched.
		if (applicationActionPoint.equals(HostelApplicationStatusEnum.CANCELLED.getCodeName())) {
			studentHostelApplicationTemp.setApplicationStatus(HostelApplicationStatusEnum.CANCELLED);
			if (cancellationReason != null) {
				studentHostelApplicationTemp.setCancellationReason(cancellationReason);
			}
			// The user is looked up by the part before " / ", and an unknown name rejects the row.
			String[] userCodeArray = cancelledBy.split(" / ");
			User userTemp = userService.findByUserName(userCodeArray[0]);
			if (userTemp == null) {
				throwBindException(INVALID_ERROR_MSG, cancelledBy);
			}
			studentHostelApplicationTemp.setCancelledBy(userTemp);
		} else if (applicationActionPoint.equals(HostelApplicationStatusEnum.ALLOCATED.getCodeName())) {
			// Allocating stamps the current time and copies the application year into the
			// allocation year.
			studentHostelApplicationTemp.setApplicationStatus(HostelApplicationStatusEnum.ALLOCATED);
			studentHostelApplicationTemp.setAllocatedDate(new Date());
			String[] userCodeArray = allocatedBy.split(" / ");
			User userTemp = userService.findByUserName(userCodeArray[0]);
			if (userTemp == null) {
				throwBindException(INVALID_ERROR_MSG, allocatedBy);
			}
			studentHostelApplicationTemp.setAllocatedBy(userTemp);
			studentHostelApplicationTemp.setAllocatedHostel(resourceTemp);
			studentHostelApplicationTemp.setAllocationYear(studentHostelApplicationTemp.getHostelApplicationYear());
		} else if (applicationActionPoint.equals(HostelApplicationStatusEnum.UNALLOCATED.getCodeName())) {
			studentHostelApplicationTemp.setApplicationStatus(HostelApplicationStatusEnum.UNALLOCATED);
			// The hostel being left is kept as the unallocated hostel before the allocation fields
			// are cleared.
			studentHostelApplicationTemp.setUnAllocatedHostel(studentHostelApplicationTemp.getAllocatedHostel());
			studentHostelApplicationTemp.setAllocatedBy(null);
			studentHostelApplicationTemp.setAllocationYear(null);
			studentHostelApplicationTemp.setAllocatedHostel(null);
			studentHostelApplicationTemp.setAllocatedDate(null);
			studentHostelApplicationTemp.setUnAllocationDate(new Date());
		}

		// The new instance made at entry is replaced by the loaded entity, which carries every
		// change above.
		studentHostelApplication = studentHostelApplicationTemp;
		// Stamped last, so each returned item carries its position in the import.
		studentHostelApplication.setRowNumber(rowNumber);

		return studentHostelApplication;
	}

	/**
	 * True only when both hostels are present and their ids are equal.
	 */
	private boolean isAllocatedTo(StudentHostelApplication application, Resource hostel) {
		Resource allocated = application.getAllocatedHostel();
		return allocated != null && hostel != null && allocated.getId().equals(hostel.getId());
	}

}
