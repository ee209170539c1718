package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.StudentAttendanceReportModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSStudentCourseAttendance;
import in.oblaro.academia.server.dao.AttendanceAcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AttendanceMarkingTypeService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Student course attendance service. It covers the attendance report, saving of QR based course
 * attendance, and a batch job that fills absent records for QR sessions.
 */
@Service("studentCourseAttendanceService")
public class StudentCourseAttendanceServiceImpl extends GenericServiceImpl<StudentCourseAttendance>
		implements StudentCourseAttendanceService {

	private static final Logger LOGGER = LogManager.getLogger(StudentCourseAttendanceServiceImpl.class);

	@Autowired
	@Qualifier("studentCourseAttendanceDAO")
	private StudentCourseAttendanceDAO studentCourseAttendanceDAO;

	@Autowired
	private CourseCoveragePlanDAO courseCoveragePlanDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AttendanceAcademyLocationSettingDAO attendanceSettingDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private AttendanceMarkingTypeService attendanceMarkingTypeService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	@Lazy
	private KeyValueDetailsService keyValueDetailsService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	/**
	 * Builds one report row per student, each with a child row per course and totals taken from
	 * the attendance rows.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentAttendanceReportModel> generateSAMHSStudentAttendanceReport(ExportDocumentData exportDocumentData)
			throws ParseException {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		// Makes the title usable as a file name. "/" becomes "-" first, and the regex then turns
		// that "-" into "_", so "A/B report" becomes "A_B_report".
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-")
				.replaceAll("[-+.^:,]", "_"));
		String admissionIds = (formDataParams.get("admissionIds") != null
				&& !formDataParams.get("admissionIds").toString().isEmpty())
						? (String) formDataParams.get("admissionIds").toString()
						: null;
		Long academyLocationId = (formDataParams.get("academyLocationId") != null
				&& !formDataParams.get("academyLocationId").toString().isEmpty())
						? ((Integer) formDataParams.get("academyLocationId")).longValue()
						: null;
		List<Long> admissionIdList = new ArrayList<Long>();

		if (admissionIds != null && !admissionIds.isEmpty()) {
			// Arrays.asList gives a fixed-size list, so this list must not be added to later. An
			// empty list is passed through when no ids were given.
			admissionIdList = Arrays.asList(DAOUtil.toLongArray(admissionIds));
		}
		// Without an explicit location, the report uses the logged-in user's location.
		if (academyLocationId == null) {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		List<StudentAttendanceReportModel> modelList = programBatchStudentDAO
				.findStudentAcademyLocationDetails(admissionIdList, academyLocationId);

		// Iterate student List
		for (StudentAttendanceReportModel model : modelList) {
			Float totalCourseCredit = 0f;
			Map<Long, Integer> presentCountMap = new HashMap<>();
			Map<Long, Integer> otherCountMap = new HashMap<>();
			Set<Long> courseIdList = new HashSet<>();
			List<StudentAttendanceReportModel> childList = new ArrayList<>();

			// Iterate course List
			if (model.getModuleYearName() != null && !model.getModuleYearName().isEmpty()) {
				// Only students with a module year get course rows. Others keep an empty child
				// list and a total credit of 0.
				List<Map> attendanceMapList = programBatchPeriodConfigurationDAO.findAttendanceReport(
						model.getBatchId(), model.getAdmissionId(), model.getModuleYearName());
				attendanceMapList.forEach(row -> {
					String componentType = row.get("componentType").toString();
					String attendanceStatus = row.get("attendanceStatus").toString();
					String statusValue = row.get("statusValue").toString();
					// A Lecture row counts one session when both status fields read "present".
					if (componentType.equalsIgnoreCase("Lecture") && attendanceStatus.equalsIgnoreCase("present")
							&& statusValue.equalsIgnoreCase("present")) {
						Integer count = presentCountMap.get(row.get("courseId"));
						if (count != null && count > 0) {
							count++;
						} else {
							count = 1;
						}
						presentCountMap.put((Long) row.get("courseId"), count);
					} else if (componentType.equalsIgnoreCase("Clinical")) {
						if (StringUtils.isNumeric(statusValue)) {
							Integer count = otherCountMap.get(row.get("courseId"));
							if (count != null && count > 0) {
								count = count + Integer.parseInt(statusValue);
							} else {
								count = Integer.parseInt(statusValue);
							}
							otherCountMap.put((Long) row.get("courseId"), count);
						}
					}
				});

				// Prepare Course Details
				for (Map map : attendanceMapList) {
					// Rows repeat per session, so only the first row of each course makes a child
					// row. This also keeps credits counted once per course: courses of 3.0 and 2.5
					// credits give 5.5.
					if (!courseIdList.contains(map.get("courseId"))) {
						StudentAttendanceReportModel entity = new StudentAttendanceReportModel();
						entity.setCourseName(map.get("courseName").toString());
						entity.setCourseCode(map.get("courseCode").toString());
						entity.setCourseCredits((Float) map.get("courseCredits"));
						entity.setSubjectType(map.get("subjectType") != null ? map.get("subjectType").toString() : "");
						// These stay null for a course with no present lectures or no clinical
						// values.
						entity.setTotalTheoryTime(presentCountMap.get(map.get("courseId")));
						entity.setTotalClinicalTime(otherCountMap.get(map.get("courseId")));
						childList.add(entity);
						courseIdList.add((Long) map.get("courseId"));
						// A null credit value throws here when it is unboxed.
						totalCourseCredit = totalCourseCredit + entity.getCourseCredits();
					}
				}
			}
			model.setTotalCourseCredit(totalCourseCredit);
			model.setChildList(childList);
			// The result has the form "phoneCountry-area-phone / mobileCountry-mobile". The area
			// part is dropped when it is empty, and a mobile number alone gives
			// "mobileCountry-mobile".
			String fullTelephone = "";
			if (model.getPhoneNo() != null && !model.getPhoneNo().isEmpty()) {
				fullTelephone = fullTelephone + model.getPhoneCountryCode();
				if (model.getPhoneAreaCode() != null && !model.getPhoneAreaCode().isEmpty()) {
					fullTelephone = fullTelephone + "-" + model.getPhoneAreaCode();
				}
				fullTelephone = fullTelephone + "-" + model.getPhoneNo();
				if (model.getMobileNumber() != null) {
					fullTelephone = fullTelephone + " / " + model.getMobileCountryCode() + "-" + model.getMobileNumber();
				}
			} else if (model.getMobileNumber() != null) {
				fullTelephone = fullTelephone + model.getMobileCountryCode() + "-" + model.getMobileNumber();
			}
			model.setFullTelephone(fullTelephone);
			// phoneNo is replaced by the combined string, so the raw number is no longer on the
			// model after this.
			model.setPhoneNo(fullTelephone);

			// Joins the non-null address parts with ", " and then replaces the location address
			// field with the result.
			String alFullAddress = "";
			if (model.getAcademyLocationAddress() != null) {
				alFullAddress = alFullAddress + model.getAcademyLocationAddress();
			}
			if (model.getCity() != null) {
				alFullAddress = alFullAddress + ", " + model.getCity();
			}
			if (model.getCountryRegion() != null) {
				alFullAddress = alFullAddress + ", " + model.getCountryRegion();
			}
			if (model.getCountry() != null) {
				alFullAddress = alFullAddress + ", " + model.getCountry();
			}
			if (model.getPincode() != null) {
				alFullAddress = alFullAddress + ", " + model.getPincode();
			}
			model.setAcademyLocationAddress(alFullAddress);
		}
		return modelList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean isAttendanceMarked(Long academyLocationId) {
		return studentCourseAttendanceDAO.isAttendanceMarked(academyLocationId);
	}

	/**
	 * Returns a status code: "REGENERATE_QR", "SUCCESS", "0" for a duplicate, "NO_SESSION",
	 * "MULTIPLE_SESSION_FOUND", or the new record id.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String saveStudentQRCourseAttendance(WSStudentCourseAttendance wsStudentCourseAttendance) {
		// A positive id refers to an existing attendance record. An empty QR code on it means that
		// record is dropped so a new QR can be generated.
		if (wsStudentCourseAttendance.getId() != null && wsStudentCourseAttendance.getId() > 0) {
			if (wsStudentCourseAttendance.getAttendanceQRCode().isEmpty()
					|| "".equals(wsStudentCourseAttendance.getAttendanceQRCode())) {
				StudentCourseAttendance studentCourseAttendanceDB = studentCourseAttendanceDAO
						.findById(wsStudentCourseAttendance.getId());
				CourseCoveragePlan courseCoveragePlan = courseCoveragePlanDAO
						.findByAttendanceId(studentCourseAttendanceDB.getId());
				// The planned session is unlinked before the delete so it does not keep a
				// reference to the removed record.
				if (courseCoveragePlan != null) {
					courseCoveragePlan.setStudentCourseAttendance(null);
					courseCoveragePlanDAO.update(courseCoveragePlan);
				}
				studentCourseAttendanceDAO.delete(studentCourseAttendanceDB);
				return "REGENERATE_QR";
			} else {
				StudentCourseAttendance studentCourseAttendanceDB = studentCourseAttendanceDAO
						.findById(wsStudentCourseAttendance.getId());
				studentCourseAttendanceDB.setDuration(wsStudentCourseAttendance.getDuration());
				studentCourseAttendanceDB.setAttendanceQRCode(wsStudentCourseAttendance.getAttendanceQRCode());
				StudentCourseAttendance studentCourseAttendance = studentCourseAttendanceDAO
						.update(studentCourseAttendanceDB);
				Long attendanceId = studentCourseAttendance.getId();
				if (attendanceId != null) {
					// A failed notification is only logged, so the QR update still commits and
					// "SUCCESS" is returned.
					try {
						Object contextData[] = {
								attendanceId
						};
						userTriggeredEventProcessorService.processEvent("QR_SCANNER_PUSH_NOTIFICATION_FOR_COURSE_WISE",
								contextData);
					} catch (Exception e) {
						LOGGER.error(e);
					}
				}
				return "SUCCESS";
			}
		} else {
			// New record: its QR generation time is set to the current time of day.
			StudentCourseAttendance studentCourseAttendance = mapper.map(wsStudentCourseAttendance,
					StudentCourseAttendance.class);
			studentCourseAttendance.setQrGenerationTime(DateUtil.formatTimeHHmmss(new Date()));
			if (wsStudentCourseAttendance.getSlotFrom() != null && !wsStudentCourseAttendance.getSlotFrom().isEmpty()) {
				// A slot with exactly one space, such as "09:30 AM", is parsed as 12-hour time.
				// Anything else, such as "14:30", is parsed as 24-hour time.
				String[] parts = wsStudentCourseAttendance.getSlotFrom().split(" ");
				if (parts.length == 2) {
					studentCourseAttendance
							.setFromTime(DateUtil.parseTimeHHMMA(wsStudentCourseAttendance.getSlotFrom()));
				} else {
					studentCourseAttendance.setFromTime(DateUtil.parseTimeHHMM(wsStudentCourseAttendance.getSlotFrom()));
				}
			}
			if (wsStudentCourseAttendance.getSlotTo() != null && !wsStudentCourseAttendance.getSlotTo().isEmpty()) {
				String[] parts = wsStudentCourseAttendance.getSlotTo().split(" ");
				if (parts.length == 2) {
					studentCourseAttendance.setToTime(DateUtil.parseTimeHHMMA(wsStudentCourseAttendance.getSlotTo()));
				} else {
					studentCourseAttendance.setToTime(DateUtil.parseTimeHHMM(wsStudentCourseAttendance.getSlotTo()));
				}
			}
			List<StudentCourseAttendance> list = new ArrayList<>();
			list.add(studentCourseAttendance);
			// Uses the first course-level setting of the location. If the location has no such
			// setting, get(0) throws.
			AttendanceAcademyLocationSetting setting = (AttendanceAcademyLocationSetting) attendanceSettingDAO
					.findByAcademyLocationId(studentCourseAttendance.getAcademyLocation().getId(),
							AttendanceType.COURSE_LEVEL)
					.get(0);
			String academyLocationName = "";
			// A clash with existing attendance, under the location's concurrency and slot rules,
			// returns "0" and nothing is saved.
			if (checkDuplicate(list, setting.isConcurrentAttendanceAllowed(), AttendanceType.COURSE_LEVEL.getCodeName(),
					setting.getAttendanceSlot().getCodeName())) {
				AcademyLocation academyLocation = academyLocationService
						.findById(studentCourseAttendance.getAcademyLocation().getId());
				academyLocationName = academyLocation.getDisplayName();
				return "0";
			} else {
				try {
					// An ad hoc slot is saved without a planned session. Any other slot must match
					// a planned session, which is then flagged as having a QR.
					if (wsStudentCourseAttendance.getAdhocSlot() != null && wsStudentCourseAttendance.getAdhocSlot()) {
						studentCourseAttendance = studentCourseAttendanceDAO.update(studentCourseAttendance);
					} else {
						CourseCoveragePlan courseCoveragePlan = courseCoveragePlanDAO.getPlannedSession(
								studentCourseAttendance.getCourse().getId(),
								studentCourseAttendance.getSection().getId(),
								studentCourseAttendance.getDateOfAttendance(),
								studentCourseAttendance.getFromTime(),
								studentCourseAttendance.getToTime(),
								studentCourseAttendance.getCourseComponent() != null
										? studentCourseAttendance.getCourseComponent().getId()
										: null,
								studentCourseAttendance.getFaculty().getId());
						if (courseCoveragePlan == null) {
							return "NO_SESSION";
						}
						studentCourseAttendance = studentCourseAttendanceDAO.update(studentCourseAttendance);
						courseCoveragePlan.setWhetherQRGenerated(true);
						courseCoveragePlanDAO.update(courseCoveragePlan);
					}
				} catch (Exception e) {
					return "MULTIPLE_SESSION_FOUND";
				}
				// The id is returned as a string, so callers must tell it apart from the code
				// strings above.
				return studentCourseAttendance.getId().toString();
			}

		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String getStudentCourseAttendanceQR(Long academyLocationId, Long admissionId, Long periodId, Long sectionId,
			Long courseId, Long courseVariantId, Long facultyId, Date dateOfAttendance, Date fromTime, Date toTime,
			Long attendanceId) {
		return studentCourseAttendanceDAO.getStudentCourseAttendanceQR(academyLocationId, admissionId, periodId,
				sectionId, courseId, courseVariantId, facultyId, dateOfAttendance, fromTime, toTime, attendanceId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String getStudentCourseAttendanceQRCode(Long academyLocationId, Long admissionId, Long periodId,
			Long sectionId, Long courseId, Long courseVariantId, Long facultyId, Date dateOfAttendance, Date fromTime,
			Date toTime, Long attendanceId, Boolean checkExpiry) {
		return studentCourseAttendanceDAO.getStudentCourseAttendanceQRCode(academyLocationId, admissionId, periodId,
				sectionId, courseId, courseVariantId, facultyId, dateOfAttendance, fromTime, toTime, attendanceId,
				checkExpiry);
	}

	/**
	 * Batch job. For each location it takes the QR attendance records found for the job's last
	 * run. Each record gets a fresh ABSENT detail for every enrolled student, and is linked to its
	 * planned session.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean markStudentCourseAttendanceForQRCode(String jobName) {
		KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
		List<AcademyLocation> locationsList = academyLocationService.findAll();
		AttendanceMarkingType attendanceMarkingType = attendanceMarkingTypeService.findById(2l);
		List<StudentCourseAttendance> studentCourseAttendanceList = new ArrayList<>();
		List<CourseCoveragePlan> courseCoveragePlanList = new ArrayList<>();
		List<StudentCourseAttendance> studentCourseAttendanceLst = null;
		for (AcademyLocation academyLocation : locationsList) {
			// Without a job record, the lookup is called with null time bounds.
			if (keyValueDetails != null) {
				Long jobTime = keyValueDetails.getTimeValue();
				Date jobLastRunTimestamp = DateUtil.millisecondToDate(jobTime);
				// Created per iteration, so the non-thread-safe formatter is never shared.
				SimpleDateFormat HH_MM_SS_FORMAT = new SimpleDateFormat("HH:mm:ss");
				String jobRunTime = HH_MM_SS_FORMAT.format(jobLastRunTimestamp);
				studentCourseAttendanceLst = studentCourseAttendanceDAO
						.findMarkStudentCourseAttendanceByQRCode(academyLocation.getId(), jobLastRunTimestamp,
								jobRunTime);
			} else {
				studentCourseAttendanceLst = studentCourseAttendanceDAO
						.findMarkStudentCourseAttendanceByQRCode(academyLocation.getId(), null, null);
			}
			for (StudentCourseAttendance studentCourseAttendance : studentCourseAttendanceLst) {
				List<Long> admissionIds = new ArrayList<>();
				Set<StudentCourseAttendanceDetail> studentCourseAttendanceDetails = studentCourseAttendance
						.getStudentCourseAttendanceDetails();
				// Details without an admission add no id here.
				studentCourseAttendanceDetails.forEach(detail -> {
					if (detail.getAdmission() != null) {
						admissionIds.add(detail.getAdmission().getId());
					}
				});
				// Only admissions enrolled in the record's course variant are kept. Each one gets
				// a new ABSENT detail with the same marking type.
				List<StudentCourseEnrollment> studentCourseEnrollmentLst = studentCourseEnrollmentDAO
						.findEnrollStudentByVarientId(admissionIds, studentCourseAttendance.getCourseVariant().getId());
				Set<StudentCourseAttendanceDetail> studentCourseAttendanceDetailSet = new HashSet<>();
				StudentCourseAttendanceDetail studentCourseAttendanceDetail = null;
				for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollmentLst) {
					studentCourseAttendanceDetail = new StudentCourseAttendanceDetail();
					studentCourseAttendanceDetail.setAttendance(studentCourseAttendance);
					studentCourseAttendanceDetail.setAdmission(studentCourseEnrollment.getAdmission());
					studentCourseAttendanceDetail.setAttendanceStatus(AttendanceStatus.ABSENT.getCodeName());
					studentCourseAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
					studentCourseAttendanceDetailSet.add(studentCourseAttendanceDetail);
				}
				// The existing detail set is replaced entirely by the new ABSENT set.
				studentCourseAttendance.setStudentCourseAttendanceDetails(studentCourseAttendanceDetailSet);
				CourseCoveragePlan courseCoveragePlan = courseCoveragePlanDAO.getPlannedSession(
						studentCourseAttendance.getCourse().getId(), studentCourseAttendance.getSection().getId(),
						studentCourseAttendance.getDateOfAttendance(),
						studentCourseAttendance.getFromTime(),
						studentCourseAttendance.getToTime(),
						studentCourseAttendance.getCourseComponent() != null
								? studentCourseAttendance.getCourseComponent().getId()
								: null,
						studentCourseAttendance.getFaculty().getId());
				if (courseCoveragePlan != null) {
					courseCoveragePlan.setStudentCourseAttendance(studentCourseAttendance);
					courseCoveragePlanList.add(courseCoveragePlan);
				}
				studentCourseAttendanceList.add(studentCourseAttendance);
			}
		}
		// Everything is written once, after all locations are processed.
		if (studentCourseAttendanceList != null && !studentCourseAttendanceList.isEmpty()) {
			studentCourseAttendanceDAO.createAll(studentCourseAttendanceList);
		}
		if (courseCoveragePlanList != null && !courseCoveragePlanList.isEmpty()) {
			courseCoveragePlanDAO.createAll(courseCoveragePlanList);
			// Returns true only when at least one planned session was linked. Attendance records
			// are still written when the result is false.
			return true;
		}

		return false;
	}
}
