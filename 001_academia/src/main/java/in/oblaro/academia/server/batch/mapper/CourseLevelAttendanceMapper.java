/*
 * Turns one delimited attendance loader row into a WSStudentCourseAttendance that carries a single
 * detail entry. Field 0 selects the layout. For "ProgramBatchSection" rows, the course, variant
 * and faculty are given as codes and a print name, and they are resolved through the enrollment
 * and faculty services. Every other row carries "<slot type>#<adhoc flag>" in field 1 and numeric
 * ids, and the slot type picks which later fields hold the date, time slot, times, status and
 * remark. After the layout branches, field 10 is read again to set the start and end times. Each
 * failed check goes to the inherited throwBindException together with the offending text.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSDateTime;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentCourseAttendance;
import in.oblaro.academia.common.wsentity.WSStudentCourseAttendanceDetail;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.AttendanceMarkingTypeService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DateUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Spring Batch FieldSetMapper for attendance rows. The reader calls mapFieldSet once per tokenized
 * line, and each call builds fresh objects, so no row state is shared between calls. The injected
 * services and throwBindException come from Spring wiring and from CommonLoaderMapper.
 */
public class CourseLevelAttendanceMapper extends CommonLoaderMapper implements FieldSetMapper<WSStudentCourseAttendance> {

	/**
	 * Finds an admission by the code in the admission field. Both layouts take the admission id
	 * and the academy location id from the admission found.
	 */
	@Autowired
	private AdmissionService admissionService;

	/**
	 * Finds a student by the code in the student field. The student's print name is then compared
	 * with the name field.
	 */
	@Autowired
	private StudentService studentService;

	/**
	 * Returns faculty rows as maps with "printName" and "id" keys for a section and course
	 * variant. Only the ProgramBatchSection layout uses it.
	 */
	@Autowired
	private ProgramBatchCourseFacultyService programBatchCourseFacultyService;

	/**
	 * Returns the enrollments for a course code within a section. Only the ProgramBatchSection
	 * layout uses it to resolve the course and variant.
	 */
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	/**
	 * Converts date text to a Date, where null means the text could not be converted, and tells
	 * whether a date lies in the future. Every layout that reads a date uses it.
	 */
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	
	/**
	 * Supplies the marking types that a status field is matched against. It is queried again each
	 * time a row reaches its status field.
	 */
	@Autowired
	private AttendanceMarkingTypeService attendanceMarkingTypeService;
	
	/**
	 * Converts the finished web object into a StudentCourseAttendance entity just before the
	 * method returns.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Each message is passed to throwBindException together with the field value it concerns. Most
	 * fields have one message for a blank value and one for a value that fails lookup or parsing.
	 */
	private static final String ADMISSION_ID_ERROR = "Admission Id can't be empty or null.";

	private static final String ADMISSION_NOT_VALID = "Admission Id is not valid";

	private static final String STUDENT_CODE_ERROR = "Student Code can't be empty or null.";

	private static final String STUDENT_CODE_NOT_VALID = "Student Code is not valid";

	private static final String STUDENT_NAME_ERROR = "Student Name can't be empty or null.";

	private static final String STUDENT_NAME_NOT_VALID = "Student Name is not valid";

	private static final String COURSE_CODE_ERROR = "Course Code can't be empty or null.";

	private static final String COURSE_CODE_NOT_VALID = "Course Code is not valid";

	private static final String COURSE_VARIANT_CODE_ERROR = "Course Variant can't be empty or null.";

	private static final String COURSE_VARIANT_NOT_VALID = "Course Variant is not valid";

	private static final String FACULTY_ERROR = "Faculty can't be empty or null.";

	private static final String FACULTY_NOT_VALID = "Faculty is not valid";

	private static final String DATE_ERROR_MSG = "Date can't be  null or empty";

	private static final String DATE_VALID_ERROR_MSG = "Date is not a valid";

	/**
	 * Raised whenever isFutureDate accepts the date read from a date field or from the date part
	 * of a time slot.
	 */
	private static final String FUTURE_DATE_VALID_ERROR_MSG = "Attendance can not be marked for future dates";

	private static final String ATTENDANCE_STATUS_ERROR_MSG = "Attendance Status can't be  null or empty";

	private static final String ATTENDANCE_STATUS_VALID_ERROR_MSG = "Attendance Status is not a valid";

	private static final String FROM_TIME_ERROR_MSG = "From Time can't be  null or empty";

	private static final String FROM_TIME_VALID_ERROR_MSG = "From Time is not a valid time format";

	private static final String TO_TIME_ERROR_MSG = "To Time can't be  null or empty";

	private static final String TO_TIME_VALID_ERROR_MSG = "To Time is not a valid time format";

	private static final String TIME_SLOT_VALID_ERROR_MSG = "From Time or To Time is not a valid time format";

	/**
	 * The 255 figure matches the check done on the trimmed remark in every layout.
	 */
	private static final String REMARK_VALID_ERROR_MSG = "Remark Field Character Limit Exceeded. Max Character limit is 255";
	
	/**
	 * Raised in the timetable adhoc layout only when the slot, date, from and to fields are all
	 * null. The calendar adhoc layout uses the constant below, which has the same text.
	 */
	private static final String TIME_SLOT__ADHOC_VALID_ERROR_MSG = "Timeslot or From time and To time needs to be provided in the loader to capture the attendanc";

	private static final String CALENDER_SLOT__ADHOC_VALID_ERROR_MSG = "Timeslot or From time and To time needs to be provided in the loader to capture the attendanc";

	@Override
	public WSStudentCourseAttendance mapFieldSet(FieldSet fieldSet) throws BindException {
		WSStudentCourseAttendance wsStudentCourseAttendance = new WSStudentCourseAttendance(); 
		// A single detail is added to this set near the end, so each row yields exactly one
		// student entry.
		Set<WSStudentCourseAttendanceDetail> studentCourseAttendanceDetails = new HashSet<WSStudentCourseAttendanceDetail>(); 
		WSStudentCourseAttendanceDetail wsStudentCourseAttendanceDetail = new WSStudentCourseAttendanceDetail();
		

		// This stays null unless the chosen branch parses both a from time and a to time. A slot
		// type that matches no branch therefore leaves the time list null.
		List<WSDateTime> dateTimeList = null;
		
		String sectionTypeFS = fieldSet.readString(0);
		// String equality here is exact and case-sensitive. Any other value, including null, falls
		// into the slot-type layout below.
		if ("ProgramBatchSection".equals(sectionTypeFS)) {
			// Field 1 must be a numeric section id. The section id is used again to look up the
			// course enrollments and the faculties below.
			Long sectionId = Long.parseLong(fieldSet.readString(1));
			wsStudentCourseAttendance.setSectionId(sectionId);

			// ADMISSION_ID
			String admissionCodeFS = fieldSet.readString(2);
			// The blank test trims only for the check. The code passed to the lookup is the text
			// exactly as read.
			if (admissionCodeFS == null || "".equals(admissionCodeFS.trim())) {
				throwBindException(ADMISSION_ID_ERROR, admissionCodeFS);
			} else {
				Admission admission = admissionService.findAdmissionByCode(admissionCodeFS);
				if (admission != null) {
					wsStudentCourseAttendanceDetail.setAdmissionId(admission.getId());
					// The academy location comes from the admission, not from the student or the
					// section.
					wsStudentCourseAttendance.setAcademyLocationId(admission.getAcademyLocation().getId());
				} else {
					throwBindException(ADMISSION_NOT_VALID, admissionCodeFS);
				}
			}

			// STUDENT_CODE
			String studentCodeFS = fieldSet.readString(3);
			Student student = null;
			if (studentCodeFS == null || "".equals(studentCodeFS.trim())) {
				throwBindException(STUDENT_CODE_ERROR, studentCodeFS);
			} else {
				// The student found here is kept only so that the name can be checked against it.
				// No student id is copied into the result.
				student = studentService.findByStudentCode(studentCodeFS);
				if (student == null) {
					throwBindException(STUDENT_CODE_NOT_VALID, studentCodeFS);
				}
			}

			// STUDENT_NAME
			String studentNameFS = fieldSet.readString(4);
			if (studentNameFS == null || "".equals(studentNameFS.trim())) {
				throwBindException(STUDENT_NAME_ERROR, studentNameFS);
			} else {
				if (student != null) {
					// Only the stored print name is trimmed. The comparison ignores case, so "RAVI
					// KUMAR" matches "Ravi Kumar", but a field with a leading space does not
					// match.
					if (!studentNameFS.equalsIgnoreCase(student.getPrintName().trim())) {
						throwBindException(STUDENT_NAME_NOT_VALID, studentNameFS);
					}
				} else {
					throwBindException(STUDENT_NAME_NOT_VALID, studentNameFS);
				}
			}

			// COURSE_CODE
			String courseFS = fieldSet.readString(5);
			// COURSE_VARIENT_CODE
			String courseVariantFS = fieldSet.readString(6);
			// FACULTY
			String facultyTypeFS = fieldSet.readString(7);

			if (courseFS == null || "".equals(courseFS.trim())) {
				throwBindException(COURSE_CODE_ERROR, courseFS);
			} else {
				// The enrollments are looked up by course code and section, not by student. Any
				// enrollment in the section can therefore supply the course variant.
				List<StudentCourseEnrollment> list = studentCourseEnrollmentService.findCourseVariantBySectionIdAndCourseCode(courseFS, sectionId);

				if (list != null && list.size() > 0) {
					// The loop ends at the first enrollment whose course code equals field 5 and
					// whose variant code equals field 6. Faculty is checked against that enrollment
					// only. Enrollments with no variant or no course are passed over.
					boolean variantMismatch = false;
					for (StudentCourseEnrollment studentCourseEnrollment : list) {
					

						if (studentCourseEnrollment.getCourseVariant() != null 
								&& studentCourseEnrollment.getCourseVariant().getCourse() != null) {
							// An enrollment whose course code differs raises a not-valid error but
							// does not end the loop, so later enrollments are still examined.
							if (courseFS.equals(studentCourseEnrollment.getCourseVariant().getCourse().getCourseCode())) {
								if (courseVariantFS == null || "".equals(courseVariantFS.trim())) {
									throwBindException(COURSE_VARIANT_CODE_ERROR, courseVariantFS);
									break;
								} else {
									if (courseVariantFS.equals(studentCourseEnrollment.getCourseVariant().getCourseVariantCode())) {
										// Resetting the flag here means that a variant matched
										// after earlier mismatches cancels the variant error. A
										// mismatch on the last enrollment examined leaves the flag
										// true.
										variantMismatch = false;
										
										if (facultyTypeFS == null || "".equals(facultyTypeFS.trim())) {
											throwBindException(FACULTY_ERROR, facultyTypeFS);
											break;
										} else {
											// Only the section and the course variant id are given
											// as criteria. The other arguments are passed as null.
											List<Map> mapList = programBatchCourseFacultyService.findFacultiesByCriteria(null, null, null, sectionId, studentCourseEnrollment.getCourseVariant().getId(), null);
											Set<String> fName = new HashSet<String>();
											for (Map map : mapList) {
												fName.add((String) map.get("printName"));
											}

											// Faculty matching is exact and case-sensitive against
											// the print names. If the faculty is not found, the
											// course, variant and faculty ids stay unset.
											if (!fName.contains(facultyTypeFS)) {
												throwBindException(FACULTY_NOT_VALID, facultyTypeFS);
											}
											// If several faculty rows share the print name, the
											// first one in the list provides the faculty id.
											for (Map map : mapList) {
												if (facultyTypeFS.equals(map.get("printName"))) {
													wsStudentCourseAttendance.setCourseId(studentCourseEnrollment.getCourseVariant().getCourse().getId());
													wsStudentCourseAttendance.setCourseVariantId(studentCourseEnrollment.getCourseVariant().getId());
													wsStudentCourseAttendance.setFacultyId((Long) map.get("id"));
													break;
												}
											}
											break;
										}
									} else {
										variantMismatch = true;
									}
								}
							} else {
								throwBindException(COURSE_CODE_NOT_VALID, courseFS);
							}
						}
					}
					if (variantMismatch) {
						throwBindException(COURSE_VARIANT_NOT_VALID, courseVariantFS);
					}
				} else {
					throwBindException(COURSE_CODE_NOT_VALID, courseFS);
				}
			}

			String dateFS = fieldSet.readString(8);
			if (dateFS == null || "".equals(dateFS.trim())) {
				throwBindException(DATE_ERROR_MSG, dateFS);
			} else {
				// The date is accepted only if the utility can convert it. When the date lies in
				// the future, it is set on the result and the future-date error is also raised.
				Date date = commonCodeImportUtility.getConvertedDateFromFieldSet(dateFS);
				if (date != null) {
					wsStudentCourseAttendance.setDateOfAttendance(date);
					if(commonCodeImportUtility.isFutureDate(date)) {
						throwBindException(FUTURE_DATE_VALID_ERROR_MSG, dateFS);
					}else {
						wsStudentCourseAttendance.setDateOfAttendance(date);
					}
				} else {
					throwBindException(DATE_VALID_ERROR_MSG, dateFS);
				}
			}

			String fromTimeFS = fieldSet.readString(9);
			String toTimeFS = fieldSet.readString(10);

			// SimpleDateFormat is lenient by default, so "25:00:00" rolls over to 01:00 the next
			// day instead of failing. "09:30" fails because the seconds are missing. Parsed times
			// fall on the epoch date in the default time zone.
			DateFormat df = new SimpleDateFormat("HH:mm:ss");

			Date dateFrom = null;
			Date dateTo = null;

			if (fromTimeFS == null || "".equals(fromTimeFS.trim())) {
				throwBindException(FROM_TIME_ERROR_MSG, fromTimeFS);
			} else {
				try {
					dateFrom = df.parse(fromTimeFS);

				} catch (ParseException e) {
					throwBindException(FROM_TIME_VALID_ERROR_MSG, fromTimeFS);
				}
			}

			if (toTimeFS == null || "".equals(toTimeFS.trim())) {
				throwBindException(TO_TIME_ERROR_MSG, toTimeFS);
			} else {
				try {
					dateTo = df.parse(toTimeFS);

				} catch (ParseException e) {
					throwBindException(TO_TIME_VALID_ERROR_MSG, toTimeFS);
				}
			}

			// A missing time also reaches this error, so a blank from time produces both its own
			// message and this combined one.
			if (dateFrom != null && dateTo != null) {
				WSDateTime wsDateTime = new WSDateTime();
				dateTimeList = new ArrayList<WSDateTime>();
				wsDateTime.setFromTime(dateFrom);
				wsDateTime.setToTime(dateTo);

				dateTimeList.add(wsDateTime);
			} else {
				throwBindException(TIME_SLOT_VALID_ERROR_MSG, fromTimeFS + " - " + toTimeFS);
			}

			String attendanceStatusFS = fieldSet.readString(11);
			if (attendanceStatusFS == null || "".equals(attendanceStatusFS.trim())) {
				throwBindException(ATTENDANCE_STATUS_ERROR_MSG, attendanceStatusFS);
			} else {

				// Matching ignores case against each type's value. The detail receives the code
				// name of the linked attendance status and a WSNameValue that holds only the
				// marking type id.
				List<AttendanceMarkingType> attendanceMarkingTypes = attendanceMarkingTypeService.findAll();
				boolean flag = false;
				for (int i = 0; i < attendanceMarkingTypes.size(); i++) {
					AttendanceMarkingType attendanceMarkingType = attendanceMarkingTypes.get(i);
					if (attendanceStatusFS.equalsIgnoreCase(attendanceMarkingType.getValue())) {
						flag = true;
						wsStudentCourseAttendanceDetail.setAttendanceStatus(attendanceMarkingType.getAttendanceStatus().getCodeName());
						WSNameValue nameValue=new WSNameValue();
						nameValue.setId(attendanceMarkingType.getId());
						wsStudentCourseAttendanceDetail.setAttendanceMarkingType(nameValue);
						break;
					}
				}

				// The flag remains false when no marking type value matches, including when
				// findAll returns an empty list.
				if (!flag) {
					throwBindException(ATTENDANCE_STATUS_VALID_ERROR_MSG, attendanceStatusFS);
				}
			}

			String remarkFS = fieldSet.readString(12);
			// REMARK
			if (remarkFS != null && !"".equals(remarkFS.trim())) {
				// The limit is checked on the trimmed text, but the remark is stored exactly as
				// read, surrounding spaces included.
				if (remarkFS.trim().length() <= 255) {
					wsStudentCourseAttendanceDetail.setAttendanceComment(remarkFS);
				} else {
					throwBindException(REMARK_VALID_ERROR_MSG, "");
				}
			}
		} else {

			String attendanceSlot = fieldSet.readString(1);
			// For "TIME_TABLE_SLOTS#true", this gives the type and the flag "true". A value
			// without '#' makes slots[1] throw ArrayIndexOutOfBoundsException.
			String[] slots = attendanceSlot.split("#");
			String attandanceSlotType = slots[0];
			String whetherAdhocRequired = slots[1];

			// In this layout the section, course, variant and faculty are numeric ids taken
			// straight from the row and are not checked against any service.
			Long sectionId = Long.parseLong(fieldSet.readString(2));
			wsStudentCourseAttendance.setSectionId(sectionId);

			String courseFS = fieldSet.readString(3);
			String courseComponentFS = fieldSet.readString(4);
			String courseVariantFS = fieldSet.readString(5);
			String facultyTypeFS = fieldSet.readString(6);

			wsStudentCourseAttendance.setCourseId(Long.parseLong(courseFS));
			// The component is optional and is set only when its field is not blank. Course,
			// variant and faculty are required, and a blank value fails in parseLong.
			if (courseComponentFS != null && !"".equals(courseComponentFS.trim())) {
				wsStudentCourseAttendance.setComponentId(Long.parseLong(courseComponentFS));
			}
			wsStudentCourseAttendance.setCourseVariantId(Long.parseLong(courseVariantFS));
			wsStudentCourseAttendance.setFacultyId(Long.parseLong(facultyTypeFS));

			// ADMISSION_ID
			String admissionCodeFS = fieldSet.readString(7);
			if (admissionCodeFS == null || "".equals(admissionCodeFS.trim())) {
				throwBindException(ADMISSION_ID_ERROR, admissionCodeFS);
			} else {
				Admission admission = admissionService.findAdmissionByCode(admissionCodeFS);
				if (admission != null) {
					wsStudentCourseAttendanceDetail.setAdmissionId(admission.getId());
					wsStudentCourseAttendance.setAcademyLocationId(admission.getAcademyLocation().getId());
				} else {
					throwBindException(ADMISSION_NOT_VALID, admissionCodeFS);
				}
			}

			// STUDENT_CODE
			String studentCodeFS = fieldSet.readString(8);
			Student student = null;
			if (studentCodeFS == null || "".equals(studentCodeFS.trim())) {
				throwBindException(STUDENT_CODE_ERROR, studentCodeFS);
			} else {
				student = studentService.findByStudentCode(studentCodeFS);
				if (student == null) {
					throwBindException(STUDENT_CODE_NOT_VALID, studentCodeFS);
				}
			}

			// STUDENT_NAME
			String studentNameFS = fieldSet.readString(9);
			if (studentNameFS == null || "".equals(studentNameFS.trim())) {
				throwBindException(STUDENT_NAME_ERROR, studentNameFS);
			} else {
				if (student != null) {
					if (!studentNameFS.equalsIgnoreCase(student.getPrintName().trim())) {
						throwBindException(STUDENT_NAME_NOT_VALID, studentNameFS);
					}
				} else {
					throwBindException(STUDENT_NAME_NOT_VALID, studentNameFS);
				}
			}

			// Attandance Type=Time Table Slot and Adhoc slot=Yes
			if (attandanceSlotType.equalsIgnoreCase("TIME_TABLE_SLOTS") && whetherAdhocRequired.equalsIgnoreCase("true")) {
				String timeSlot = fieldSet.readString(10);
				String dateFS = fieldSet.readString(11);
				String fromTimeFS = fieldSet.readString(12);
				String toTimeFS = fieldSet.readString(13);

				// Both formats use "HH:mm", so each start or end time and its matching time-list
				// entry come from the same parse. Because DateFormat.parse may stop before the end
				// of the text, "09:30:45" is read as 09:30.
				DateFormat df = new SimpleDateFormat("HH:mm");
				DateFormat dateFormat = new SimpleDateFormat("HH:mm");

				Date dateFrom = null;
				Date slotFrom = null;
				Date slotTo = null;
				Date dateTo = null;

				boolean isTimeSlot = false;

				// Only null values are tested here. Empty strings skip this error and are handled
				// by the blank checks that follow.
				if (timeSlot == null && dateFS == null && fromTimeFS == null && toTimeFS == null) {
					throwBindException(TIME_SLOT__ADHOC_VALID_ERROR_MSG, timeSlot);
				}

				// A filled slot takes precedence: isTimeSlot then makes the date, from time and to
				// time fields be ignored.
				if (timeSlot != null && !"".equals(timeSlot.trim())) {
					// Time slot format: "<date> - <from time> - <to time>"
					String timeSlots[] = timeSlot.split(" - ");
					String slotStrDate = timeSlots[0];
					String slotFromTime = timeSlots[1];
					String slotToTime = timeSlots[2];
					Date slotDate = commonCodeImportUtility.getConvertedDateFromFieldSet(slotStrDate);
					if (slotDate == null) {
						throwBindException(DATE_VALID_ERROR_MSG, slotStrDate);
					}
					
					if(commonCodeImportUtility.isFutureDate(slotDate)) {
						throwBindException(FUTURE_DATE_VALID_ERROR_MSG, slotStrDate);
					}else {
						wsStudentCourseAttendance.setDateOfAttendance(slotDate);
					}
					
					
					try {
						slotFrom = dateFormat.parse(slotFromTime);
						dateFrom = df.parse(slotFromTime);
					} catch (ParseException e1) {
						throwBindException(FROM_TIME_VALID_ERROR_MSG, slotFromTime);
					}

					try {
						slotTo = dateFormat.parse(slotToTime);
						dateTo = df.parse(slotToTime);
					} catch (ParseException e1) {
						throwBindException(TO_TIME_VALID_ERROR_MSG, slotToTime);
					}
					isTimeSlot = true;
				}

				// The separate date field is used only when no slot was given. When the date field
				// is blank as well, no attendance date is set.
				if (!isTimeSlot && dateFS != null && !"".equals(dateFS.trim())) {
					Date date = commonCodeImportUtility.getConvertedDateFromFieldSet(dateFS);
					if (date != null) {
						if(commonCodeImportUtility.isFutureDate(date)) {
							throwBindException(FUTURE_DATE_VALID_ERROR_MSG, dateFS);
						}else {
							wsStudentCourseAttendance.setDateOfAttendance(date);
						}
						
					} else {
						throwBindException(DATE_VALID_ERROR_MSG, dateFS);
					}
				}

				if (!isTimeSlot && fromTimeFS != null && !"".equals(fromTimeFS.trim())) {
					try {
						slotFrom = dateFormat.parse(fromTimeFS);
						dateFrom = df.parse(fromTimeFS);
					} catch (ParseException e) {
						throwBindException(FROM_TIME_VALID_ERROR_MSG, fromTimeFS);
					}
				}

				if (!isTimeSlot && toTimeFS != null && !"".equals(toTimeFS.trim())) {
					try {
						slotTo = dateFormat.parse(toTimeFS);
						dateTo = df.parse(toTimeFS);
					} catch (ParseException e) {
						throwBindException(TO_TIME_VALID_ERROR_MSG, toTimeFS);
					}
				}

				// The start and end times set here are later replaced by the values computed after
				// the branches from field 10.
				if (dateFrom != null && dateTo != null) {
					WSDateTime wsDateTime = new WSDateTime();
					dateTimeList = new ArrayList<WSDateTime>();
					wsDateTime.setFromTime(dateFrom);
					wsDateTime.setToTime(dateTo);

					dateTimeList.add(wsDateTime);
					wsStudentCourseAttendance.setStartTime(slotFrom);
					wsStudentCourseAttendance.setEndTime(slotTo);
				} else {
					throwBindException(TIME_SLOT_VALID_ERROR_MSG, fromTimeFS + " - " + toTimeFS);
				}

				String attendanceStatusFS = fieldSet.readString(14);
				if (attendanceStatusFS == null || "".equals(attendanceStatusFS.trim())) {
					throwBindException(ATTENDANCE_STATUS_ERROR_MSG, attendanceStatusFS);
				} else {

					List<AttendanceMarkingType> attendanceMarkingTypes = attendanceMarkingTypeService.findAll();

					boolean flag = false;
					for (int i = 0; i < attendanceMarkingTypes.size(); i++) {
						AttendanceMarkingType attendanceMarkingType = attendanceMarkingTypes.get(i);
						if (attendanceStatusFS.equalsIgnoreCase(attendanceMarkingType.getValue())) {
							flag = true;
							wsStudentCourseAttendanceDetail.setAttendanceStatus(attendanceMarkingType.getAttendanceStatus().getCodeName());
							WSNameValue nameValue=new WSNameValue();
							nameValue.setId(attendanceMarkingType.getId());
							wsStudentCourseAttendanceDetail.setAttendanceMarkingType(nameValue);
							break;
						}
					}

					if (!flag) {
						throwBindException(ATTENDANCE_STATUS_VALID_ERROR_MSG, attendanceStatusFS);
					}
				}
				String remarkFS = fieldSet.readString(15);
				// REMARK
				if (remarkFS != null && !"".equals(remarkFS.trim())) {
					if (remarkFS.trim().length() <= 255) {
						wsStudentCourseAttendanceDetail.setAttendanceComment(remarkFS);
					} else {
						throwBindException(REMARK_VALID_ERROR_MSG, "");
					}
				}
			} // Attandance Type=Time Table Slot and Adhoc slot=No
			else if (attandanceSlotType.equalsIgnoreCase("TIME_TABLE_SLOTS") && whetherAdhocRequired.equalsIgnoreCase("false")) {
				String timeSlot = fieldSet.readString(10);
				DateFormat df = new SimpleDateFormat("HH:mm");
				// The 12-hour format needs an AM/PM marker, so a slot time such as "09:30" fails
				// here and raises the time error. "09:30 AM" parses to 09:30 in both formats.
				DateFormat dateFormat = new SimpleDateFormat("hh:mm a");
				Date slotFrom = null;
				Date slotTo = null;
				Date dateFrom = null;
				Date dateTo = null;

				String slotFromTime = null;
				String slotToTime = null;
				
				// A blank slot leaves all four times null, which leads to the combined time-slot
				// error below.
				if (timeSlot != null && !"".equals(timeSlot.trim())) {
					// Time slot format: "<date> - <from time> - <to time>"
					String timeSlots[] = timeSlot.split(" - ");
					String slotStrDate = timeSlots[0];
					slotFromTime = timeSlots[1];
					slotToTime = timeSlots[2];
					Date slotDate = commonCodeImportUtility.getConvertedDateFromFieldSet(slotStrDate);
					if (slotDate == null) {
						throwBindException(DATE_VALID_ERROR_MSG, slotStrDate);
					}
					if(commonCodeImportUtility.isFutureDate(slotDate)) {
						throwBindException(FUTURE_DATE_VALID_ERROR_MSG, slotStrDate);
					}else {
						wsStudentCourseAttendance.setDateOfAttendance(slotDate);
					}
					
					try {
						slotFrom = dateFormat.parse(slotFromTime);
						dateFrom = df.parse(slotFromTime);
					} catch (ParseException e1) {
						throwBindException(FROM_TIME_VALID_ERROR_MSG, slotFromTime);
					}

					try {
						slotTo = dateFormat.parse(slotToTime);
						dateTo = df.parse(slotToTime);
					} catch (ParseException e1) {
						throwBindException(TO_TIME_VALID_ERROR_MSG, slotToTime);
					}
				}

				if (dateFrom != null && dateTo != null) {
					WSDateTime wsDateTime = new WSDateTime();
					dateTimeList = new ArrayList<WSDateTime>();
					wsDateTime.setFromTime(dateFrom);
					wsDateTime.setToTime(dateTo);

					dateTimeList.add(wsDateTime);
					wsStudentCourseAttendance.setStartTime(slotFrom);
					wsStudentCourseAttendance.setEndTime(slotTo);
				} else {
					throwBindException(TIME_SLOT_VALID_ERROR_MSG, slotFromTime + " - " + slotToTime);
				}

				String attendanceStatusFS = fieldSet.readString(11);
				if (attendanceStatusFS == null || "".equals(attendanceStatusFS.trim())) {
					throwBindException(ATTENDANCE_STATUS_ERROR_MSG, attendanceStatusFS);
				} else {

					List<AttendanceMarkingType> attendanceMarkingTypes = attendanceMarkingTypeService.findAll();

					boolean flag = false;
					for (int i = 0; i < attendanceMarkingTypes.size(); i++) {
						AttendanceMarkingType attendanceMarkingType = attendanceMarkingTypes.get(i);
						if (attendanceStatusFS.equalsIgnoreCase(attendanceMarkingType.getValue())) {
							flag = true;
							wsStudentCourseAttendanceDetail.setAttendanceStatus(attendanceMarkingType.getAttendanceStatus().getCodeName());
							WSNameValue nameValue = new WSNameValue();
							nameValue.setId(attendanceMarkingType.getId());
							wsStudentCourseAttendanceDetail.setAttendanceMarkingType(nameValue);
							break;
						}
					}

					if (!flag) {
						throwBindException(ATTENDANCE_STATUS_VALID_ERROR_MSG, attendanceStatusFS);
					}
				}

				String remarkFS = fieldSet.readString(12);
				// REMARK
				if (remarkFS != null && !"".equals(remarkFS.trim())) {
					if (remarkFS.trim().length() <= 255) {
						wsStudentCourseAttendanceDetail.setAttendanceComment(remarkFS);
					} else {
						throwBindException(REMARK_VALID_ERROR_MSG, "");
					}
				}
			} // Attandance Type=Calendar Slot Session Date and Adhoc slot=YES
			else if (attandanceSlotType.equalsIgnoreCase("CALENDAR_SLOTS") && whetherAdhocRequired.equalsIgnoreCase("true")) {
				String dateFS = fieldSet.readString(10);
				String timeSlot = fieldSet.readString(11);//Session Time Slot
				String fromTimeFS = fieldSet.readString(12); // Adhoc From Time
				String toTimeFS = fieldSet.readString(13);	// Adhoc To time

				DateFormat df = new SimpleDateFormat("HH:mm");

				Date dateFrom = null;
				Date dateTo = null;

				boolean isTimeSlot = false;
				// Set only when the date is valid and not in the future. The adhoc times are read
				// only when it is true.
				boolean isSessionDate = false;

					if (dateFS != null && !"".equals(dateFS.trim())) {
						Date date = commonCodeImportUtility.getConvertedDateFromFieldSet(dateFS);
						if (date != null) {
							
							if(commonCodeImportUtility.isFutureDate(date)) {
								throwBindException(FUTURE_DATE_VALID_ERROR_MSG, dateFS);
							}else {
								wsStudentCourseAttendance.setDateOfAttendance(date);
								isSessionDate = true;
							}
							
						} else {
							throwBindException(DATE_VALID_ERROR_MSG, dateFS);
						}
					} else {
						throwBindException(DATE_ERROR_MSG, dateFS);
					}
				

				// As in the timetable layout, only all-null slot and times trigger this error. The
				// session date is not part of the test.
				if (timeSlot == null && fromTimeFS == null && toTimeFS == null) {
					throwBindException(CALENDER_SLOT__ADHOC_VALID_ERROR_MSG, timeSlot);
				}
				
				if (timeSlot != null && !"".equals(timeSlot.trim())) {
					// Time slot format: "<from time> - <to time>"
					String timeSlots[] = timeSlot.split(" - ");
					String slotFromTime = timeSlots[0];
					String slotToTime = timeSlots[1];

					try {
						dateFrom = df.parse(slotFromTime);

					} catch (ParseException e1) {
						throwBindException(FROM_TIME_VALID_ERROR_MSG, slotFromTime);
					}

					try {
						dateTo = df.parse(slotToTime);

					} catch (ParseException e1) {
						throwBindException(TO_TIME_VALID_ERROR_MSG, slotToTime);
					}
					isTimeSlot = true;
				}
				

				// When the session slot is blank, both adhoc times must parse for the time list to
				// be built. Otherwise the combined time-slot error follows.
				if (isSessionDate && !isTimeSlot && fromTimeFS != null && !"".equals(fromTimeFS.trim())) {
					try {
						dateFrom = df.parse(fromTimeFS);
					} catch (ParseException e) {
						throwBindException(FROM_TIME_VALID_ERROR_MSG, fromTimeFS);
					}
				}

				if (isSessionDate && !isTimeSlot && toTimeFS != null && !"".equals(toTimeFS.trim())) {
					try {
						dateTo = df.parse(toTimeFS);
					} catch (ParseException e) {
						throwBindException(TO_TIME_VALID_ERROR_MSG, toTimeFS);
					}
				}

				if (dateFrom != null && dateTo != null) {
					WSDateTime wsDateTime = new WSDateTime();
					dateTimeList = new ArrayList<WSDateTime>();
					wsDateTime.setFromTime(dateFrom);
					wsDateTime.setToTime(dateTo);

					dateTimeList.add(wsDateTime);
				} else {
					throwBindException(TIME_SLOT_VALID_ERROR_MSG, fromTimeFS + " - " + toTimeFS);
				}

				String attendanceStatusFS = fieldSet.readString(14);
				if (attendanceStatusFS == null || "".equals(attendanceStatusFS.trim())) {
					throwBindException(ATTENDANCE_STATUS_ERROR_MSG, attendanceStatusFS);
				} else {

					List<AttendanceMarkingType> attendanceMarkingTypes = attendanceMarkingTypeService.findAll();

					boolean flag = false;
					for (int i = 0; i < attendanceMarkingTypes.size(); i++) {
						AttendanceMarkingType attendanceMarkingType = attendanceMarkingTypes.get(i);
						if (attendanceStatusFS.equalsIgnoreCase(attendanceMarkingType.getValue())) {
							flag = true;
							wsStudentCourseAttendanceDetail.setAttendanceStatus(attendanceMarkingType.getAttendanceStatus().getCodeName());
							WSNameValue nameValue = new WSNameValue();
							nameValue.setId(attendanceMarkingType.getId());
							wsStudentCourseAttendanceDetail.setAttendanceMarkingType(nameValue);
							break;
						}
					}

					if (!flag) {
						throwBindException(ATTENDANCE_STATUS_VALID_ERROR_MSG, attendanceStatusFS);
					}
				}

				String remarkFS = fieldSet.readString(15);
				// REMARK
				if (remarkFS != null && !"".equals(remarkFS.trim())) {
					if (remarkFS.trim().length() <= 255) {
						wsStudentCourseAttendanceDetail.setAttendanceComment(remarkFS);
					} else {
						throwBindException(REMARK_VALID_ERROR_MSG, "");
					}
				}
			} // Attandance Type=Calendar Slot Session Slot and Adhoc slot=NO
			else if (attandanceSlotType.equalsIgnoreCase("CALENDAR_SLOTS") && whetherAdhocRequired.equalsIgnoreCase("false")) {
				
				String dateFS = fieldSet.readString(10);
				String timeSlot = fieldSet.readString(11);//Session Time Slot 

				DateFormat df = new SimpleDateFormat("HH:mm");

				Date dateFrom = null;
				Date dateTo = null;

				String slotFromTime = null;
				String slotToTime = null;
					if (dateFS != null && !"".equals(dateFS.trim())) {
						
						Date date = commonCodeImportUtility.getConvertedDateFromFieldSet(dateFS);
						if (date != null) {
							if(commonCodeImportUtility.isFutureDate(date)) {
								throwBindException(FUTURE_DATE_VALID_ERROR_MSG, dateFS);
							}else {
								wsStudentCourseAttendance.setDateOfAttendance(date);
							}
							
						} else {
							throwBindException(DATE_VALID_ERROR_MSG, dateFS);
						}
					} else {
						throwBindException(DATE_ERROR_MSG, dateFS);
					}

				
				// A blank session slot leaves both times null. The combined error then reports
				// "null - null" because the slot strings stay null.
				if (timeSlot != null && !"".equals(timeSlot.trim())) {
					
					String timeSlots[] = timeSlot.split(" - ");
					slotFromTime = timeSlots[0];
					slotToTime = timeSlots[1];

					try {
						dateFrom = df.parse(slotFromTime);

					} catch (ParseException e1) {
						throwBindException(FROM_TIME_VALID_ERROR_MSG, slotFromTime);
					}

					try {
						dateTo = df.parse(slotToTime);
					} catch (ParseException e1) {
						throwBindException(TO_TIME_VALID_ERROR_MSG, slotToTime);
					}
				}

				if (dateFrom != null && dateTo != null) {
					WSDateTime wsDateTime = new WSDateTime();
					dateTimeList = new ArrayList<WSDateTime>();
					wsDateTime.setFromTime(dateFrom);
					wsDateTime.setToTime(dateTo);

					dateTimeList.add(wsDateTime);
				} else {
					throwBindException(TIME_SLOT_VALID_ERROR_MSG, slotFromTime + " - " + slotToTime);
				}

				String attendanceStatusFS = fieldSet.readString(12);
				if (attendanceStatusFS == null || "".equals(attendanceStatusFS.trim())) {
					throwBindException(ATTENDANCE_STATUS_ERROR_MSG, attendanceStatusFS);
				} else {

					List<AttendanceMarkingType> attendanceMarkingTypes = attendanceMarkingTypeService.findAll();

					boolean flag = false;
					for (int i = 0; i < attendanceMarkingTypes.size(); i++) {
						AttendanceMarkingType attendanceMarkingType = attendanceMarkingTypes.get(i);
						if (attendanceStatusFS.equalsIgnoreCase(attendanceMarkingType.getValue())) {
							flag = true;
							wsStudentCourseAttendanceDetail.setAttendanceStatus(attendanceMarkingType.getAttendanceStatus().getCodeName());
							WSNameValue nameValue = new WSNameValue();
							nameValue.setId(attendanceMarkingType.getId());
							wsStudentCourseAttendanceDetail.setAttendanceMarkingType(nameValue);
							break;
						}
					}

					if (!flag) {
						throwBindException(ATTENDANCE_STATUS_VALID_ERROR_MSG, attendanceStatusFS);
					}
				}

				String remarkFS = fieldSet.readString(13);
				// REMARK
				if (remarkFS != null && !"".equals(remarkFS.trim())) {
					if (remarkFS.trim().length() <= 255) {
						wsStudentCourseAttendanceDetail.setAttendanceComment(remarkFS);
					} else {
						throwBindException(REMARK_VALID_ERROR_MSG, "");
					}
				}
			} // Attandance Type=Adhoc
			else if (attandanceSlotType.equalsIgnoreCase("AD_HOC_SLOTS")) {
				String dateFS = fieldSet.readString(10);
					if (dateFS != null && !"".equals(dateFS.trim())) {
						Date date = commonCodeImportUtility.getConvertedDateFromFieldSet(dateFS);
						if (date != null) {
							if(commonCodeImportUtility.isFutureDate(date)) {
								throwBindException(FUTURE_DATE_VALID_ERROR_MSG, dateFS);
							}else {
								wsStudentCourseAttendance.setDateOfAttendance(date);
							}
						} else {
							throwBindException(DATE_VALID_ERROR_MSG, dateFS);
						}
					} else {
						throwBindException(DATE_ERROR_MSG, dateFS);
					}
				

				String fromTimeFS = fieldSet.readString(11);
				String toTimeFS = fieldSet.readString(12);

				// The times need seconds here, unlike the slot layouts: "09:30:00" parses, while
				// "09:30" raises the from-time or to-time error.
				DateFormat df = new SimpleDateFormat("HH:mm:ss");

				Date dateFrom = null;
				Date dateTo = null;

				if (fromTimeFS == null || "".equals(fromTimeFS.trim())) {
					throwBindException(FROM_TIME_ERROR_MSG, fromTimeFS);
				} else {
					try {
						dateFrom = df.parse(fromTimeFS);

					} catch (ParseException e) {
						throwBindException(FROM_TIME_VALID_ERROR_MSG, fromTimeFS);
					}
				}

				if (toTimeFS == null || "".equals(toTimeFS.trim())) {
					throwBindException(TO_TIME_ERROR_MSG, toTimeFS);
				} else {
					try {
						dateTo = df.parse(toTimeFS);

					} catch (ParseException e) {
						throwBindException(TO_TIME_VALID_ERROR_MSG, toTimeFS);
					}
				}

				if (dateFrom != null && dateTo != null) {
					WSDateTime wsDateTime = new WSDateTime();
					dateTimeList = new ArrayList<WSDateTime>();
					wsDateTime.setFromTime(dateFrom);
					wsDateTime.setToTime(dateTo);

					dateTimeList.add(wsDateTime);
				} else {
					throwBindException(TIME_SLOT_VALID_ERROR_MSG, fromTimeFS + " - " + toTimeFS);
				}

				String attendanceStatusFS = fieldSet.readString(13);
				if (attendanceStatusFS == null || "".equals(attendanceStatusFS.trim())) {
					throwBindException(ATTENDANCE_STATUS_ERROR_MSG, attendanceStatusFS);
				} else {

					List<AttendanceMarkingType> attendanceMarkingTypes = attendanceMarkingTypeService.findAll();

					boolean flag = false;
					for (int i = 0; i < attendanceMarkingTypes.size(); i++) {
						AttendanceMarkingType attendanceMarkingType = attendanceMarkingTypes.get(i);
						if (attendanceStatusFS.equalsIgnoreCase(attendanceMarkingType.getValue())) {
							flag = true;
							wsStudentCourseAttendanceDetail.setAttendanceStatus(attendanceMarkingType.getAttendanceStatus().getCodeName());
							WSNameValue nameValue = new WSNameValue();
							nameValue.setId(attendanceMarkingType.getId());
							wsStudentCourseAttendanceDetail.setAttendanceMarkingType(nameValue);
							break;
						}
					}

					if (!flag) {
						throwBindException(ATTENDANCE_STATUS_VALID_ERROR_MSG, attendanceStatusFS);
					}
				}
				String remarkFS = fieldSet.readString(14);
				// REMARK
				if (remarkFS != null && !"".equals(remarkFS.trim())) {
					if (remarkFS.trim().length() <= 255) {
						wsStudentCourseAttendanceDetail.setAttendanceComment(remarkFS);
					} else {
						throwBindException(REMARK_VALID_ERROR_MSG, "");
					}
				}
				
			}
		}
		
		java.util.Date slotToTime1 = null;
		java.util.Date slotFromTime1 = null;
		
		// Field 10 is read again after the branches, whatever the layout. In the two time-table
		// layouts it holds the time slot "<date> - <from time> - <to time>", which splits into
		// at least three parts around " - ". In the other layouts it holds the session date or the
		// to time. The start and end times set from it below replace any start and end time a
		// branch set, and become null when field 10 does not split into three parts.
		String timeSlot = fieldSet.readString(10);
		if (timeSlot != null && timeSlot.split(" - ").length >= 3) {
			// Time slot format: "<date> - <from time> - <to time>"
			String timeSlots[] = timeSlot.split(" - ");
			String slotStrDate = timeSlots[0];
			String slotFromTime = timeSlots[1];
			String slotToTime = timeSlots[2];
			
			// Times with an am/pm marker are parsed as 12-hour, otherwise as 24-hour
			String[] fromParts = slotFromTime.split(" ");
			if (fromParts.length == 2) {
				slotFromTime1= DateUtil.parseTimeHHMMA(slotFromTime);
			}else {
				slotFromTime1=DateUtil.parseTimeHHMM(slotFromTime);	
			}
			
			String[] toParts = slotToTime.split(" ");
			if (toParts.length == 2) {
				slotToTime1= DateUtil.parseTimeHHMMA(slotToTime);
			}else {
				slotToTime1=DateUtil.parseTimeHHMM(slotToTime);	
			}
			
		}
		
		studentCourseAttendanceDetails.add(wsStudentCourseAttendanceDetail);
		// Every row is marked as having no session planning, whatever the layout.
		wsStudentCourseAttendance.setSessionPlanningDone(false);
		// This may be null when the chosen layout built no time list, as with an unrecognised slot
		// type.
		wsStudentCourseAttendance.setDateTimeList(dateTimeList);
		// Both values stay null unless field 10 splits into at least three parts, so the start and
		// end times set inside the branches are overwritten.
		wsStudentCourseAttendance.setStartTime(slotFromTime1);
		wsStudentCourseAttendance.setEndTime(slotToTime1);
		
		wsStudentCourseAttendance.setStudentCourseAttendanceDetails(studentCourseAttendanceDetails);
		List<StudentCourseAttendance> list = new ArrayList<StudentCourseAttendance>();
		StudentCourseAttendance studentCourseAttendance=mapper.map(wsStudentCourseAttendance,StudentCourseAttendance.class);
		list.add(studentCourseAttendance);
		// The web object is returned, and the caller receives it with exactly one detail in its
		// detail set.
		return wsStudentCourseAttendance;
	}
	
}
