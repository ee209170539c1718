package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollmentPeriodDetails;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.entity.TermWiseRegistrationRules;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;
import in.oblaro.academia.server.model.EnrollCompleteCourseModel;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.StudentPeriodEnrollmentService;
import in.oblaro.academia.server.util.DateUtil;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource that builds the course-enrollment view of a student's period: registration window,
 * credit and course limits, finance hold and previously opted courses.
 */
@Component
@Path("/studentCourseEnrollment")
@Api
public class StudentCourseEnrollmentResource {

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	StudentFinanceHoldService studentFinanceHoldService;

	@Autowired
	private RegistrationTermSetupDetailService registrationTermSetupDetailService;

	@Autowired
	private StudentPeriodEnrollmentService studentPeriodEnrollmentService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	/**
	 * Builds the future period enrollment details for a student, including
	 * registration windows, credit limits and opted course data.
	 */
	@GET
	@Path("/findFuturePeriodDetails")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSStudentCourseEnrollmentPeriodDetails findFuturePeriodDetails(@QueryParam("admissionId") Long admissionId,
			@QueryParam("batchId") Long batchId, @QueryParam("programId") Long programId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("studentId") Long studentId) {

		boolean t = true;

		boolean f = false;

		List<Map> maps = studentCourseEnrollmentService.findFuturePeriodDetails(admissionId, batchId, programId,
				periodId);

		Integer periodSequence = null;
		if (maps != null && !maps.isEmpty()) {

			Map data = maps.get(0);

			periodSequence = (Integer) data.get("periodSequence");
		}

		FinanceHoldStatus financeHoldStatus = studentFinanceHoldService
				.checkFinacenHoldStatusByAdmissionId(admissionId);

		WSStudentCourseEnrollmentPeriodDetails wsStudentCourseEnrollmentPeriodDetails = null;

		Long registrationTermSetupDetailId = (Long) maps.get(0).get("registrationTermSetupDetailId");

		Boolean registrationProcessReq = (Boolean) maps.get(0).get("registrationProcessReq");

		RegistrationTermSetupDetail registrationTermSetupDetail = null;

		Set<TermwiseCourseRegistration> termWiseCourseRegistrations = null;
		Boolean isCourseRegistrationActive = f;
		String registrationTerm = "";
		String termEndDate = "";
		Date latestEndDate = null;
		String latestRegistrationTerm = "";
		String latestTermEndDate = "";

		String latestTermStartDate = "";

		Boolean allowAdd = f;

		Boolean allowDrop = f;

		// Starts true, so a student with no term setup is treated as not started by the flags
		// below; those flags are applied only when a setup id exists.
		Boolean isRegistrationNotStarted = true;

		Date latestStartDate = null;

		if (registrationTermSetupDetailId != null) {
			registrationTermSetupDetail = registrationTermSetupDetailService.findById(registrationTermSetupDetailId);

			termWiseCourseRegistrations = registrationTermSetupDetail.getTermwiseCourseRegistrations();

			// Walks the term windows and stops at the first one that is open now. Otherwise it
			// remembers the upcoming window with the earliest start, or else the closed window
			// with the latest end. After the loop, isRegistrationNotStarted holds the value for
			// the last window examined.
			for (TermwiseCourseRegistration termwiseCourseRegistration : termWiseCourseRegistrations) {

				Date today = new Date();

				// Add and drop flags are taken from any window with both dates set. Later branches
				// overwrite them with the flags of the chosen window.
				if (termwiseCourseRegistration.getStudentStartDateTime() != null
						&& termwiseCourseRegistration.getStudentEndDateTime() != null) {

					// Both bounds are exclusive: at exactly the start or end instant the window
					// counts as not active.
					isCourseRegistrationActive = (today.after(termwiseCourseRegistration.getStudentStartDateTime())
							&& today.before(termwiseCourseRegistration.getStudentEndDateTime())) ? t : f;

					allowAdd = termwiseCourseRegistration.getWhetherAllowAdd();

					allowDrop = termwiseCourseRegistration.getWhetherAllowDrop();
				}

				registrationTerm = termwiseCourseRegistration.getRegistrationTerm().getItemValue();

				DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");

				termEndDate = dateFormat.format(termwiseCourseRegistration.getStudentEndDateTime()).toString();

				if (isCourseRegistrationActive) {
					allowAdd = termwiseCourseRegistration.getWhetherAllowAdd();
					allowDrop = termwiseCourseRegistration.getWhetherAllowDrop();
					isRegistrationNotStarted = false;
					break;
				}

				// Reached only when this window is not active, so the window has either not opened
				// yet or already closed.
				isRegistrationNotStarted = today.before(termwiseCourseRegistration.getStudentStartDateTime());

				if (isRegistrationNotStarted) {
					// Skips this window if an earlier upcoming start is already stored, so the
					// earliest upcoming window wins.
					if (latestStartDate != null
							&& latestStartDate.before(termwiseCourseRegistration.getStudentStartDateTime()))
						continue;

					latestStartDate = termwiseCourseRegistration.getStudentStartDateTime();

					latestRegistrationTerm = registrationTerm;

					allowAdd = termwiseCourseRegistration.getWhetherAllowAdd();
					allowDrop = termwiseCourseRegistration.getWhetherAllowDrop();

					latestTermStartDate = dateFormat.format(termwiseCourseRegistration.getStudentStartDateTime())
							.toString();
					continue;
				}

				// Takes this closed window only if it ends later than the one stored, so the
				// latest-ending closed window wins.
				if (latestEndDate != null && latestEndDate.before(termwiseCourseRegistration.getStudentEndDateTime())) {

					latestEndDate = termwiseCourseRegistration.getStudentEndDateTime();

					latestRegistrationTerm = registrationTerm;

					latestTermEndDate = dateFormat.format(termwiseCourseRegistration.getStudentEndDateTime())
							.toString();

					allowAdd = termwiseCourseRegistration.getWhetherAllowAdd();
					allowDrop = termwiseCourseRegistration.getWhetherAllowDrop();

					continue;
				} else if (latestEndDate == null) {
					latestEndDate = termwiseCourseRegistration.getStudentEndDateTime();

					latestRegistrationTerm = registrationTerm;

					latestTermEndDate = dateFormat.format(termwiseCourseRegistration.getStudentEndDateTime())
							.toString();

					allowAdd = termwiseCourseRegistration.getWhetherAllowAdd();
					allowDrop = termwiseCourseRegistration.getWhetherAllowDrop();
				}

			}

		}

		StudentPeriodEnrollment studentPeriodEnrollment = null;

		ProgramBatchStudent programBatchStudent = null;

		// Period enrollment status is looked up only when the period requires a registration
		// process.
		if (registrationProcessReq != null && registrationProcessReq) {

			programBatchStudent = programBatchStudentService.findCurrentRecordByAdmissionIdAndPeriodId(admissionId,
					periodId);

			// A batch-student record takes precedence. The period enrollment is consulted only
			// when no such record exists and both ids are given.
			if (periodId != null && studentId != null && programBatchStudent == null) {
				studentPeriodEnrollment = studentPeriodEnrollmentService.findByPeriodIdAndStudentId(periodId, studentId);
			}

		}

		// Each row replaces the DTO held in this variable. Only the DTO built from the last row is
		// returned and receives the prerequisite and previous-period course data below.
		for (Map map : maps) {
			wsStudentCourseEnrollmentPeriodDetails = mapper.map(map,
					WSStudentCourseEnrollmentPeriodDetails.class);
			try {
				// If this formatting round trip throws NumberFormatException, the current date
				// keeps whatever the mapper set.
				wsStudentCourseEnrollmentPeriodDetails.setCurrnetDate(DateUtil.parseDate(DateUtil.formatDate(new Date())));
			} catch (NumberFormatException e) {
			}
			// A batch-student record without a promotion status is reported as "ENROLLED".
			if (programBatchStudent != null) {
				wsStudentCourseEnrollmentPeriodDetails
						.setPeriodEnrollmentStatus(programBatchStudent.getPromotionEnrollmentStatus() != null
								? programBatchStudent.getPromotionEnrollmentStatus().toString() : "ENROLLED");
			} else if (studentPeriodEnrollment != null) {
				wsStudentCourseEnrollmentPeriodDetails
						.setPeriodEnrollmentStatus(studentPeriodEnrollment.getStatus().toString());
			}

			if (registrationTermSetupDetail != null) {
				Set<TermWiseRegistrationRules> registrationRules = registrationTermSetupDetail
						.getTermWiseRegistrationRules();

				if (registrationRules != null && !registrationRules.isEmpty()) {
					for (TermWiseRegistrationRules rule : registrationRules) {

						// Only a mandatory yearly rule that has both min and max credit overrides
						// the period limits. The first such rule wins.
						if (rule.getRegistrationRule().equalsIgnoreCase("Yearly Registrations Applicable")
								&& rule.getWhetherMandatory() && rule.getMaximumCredit() != null
								&& rule.getMinimumCredit() != null) {

							wsStudentCourseEnrollmentPeriodDetails
									.setMaxCreditForRegularCourses(rule.getMaxCreditForRegularCourses() != null
											? rule.getMaxCreditForRegularCourses().intValue() : 0);

							wsStudentCourseEnrollmentPeriodDetails
									.setMaxCreditForABRCourses(rule.getMaxCreditForABRCourses() != null
											? rule.getMaxCreditForABRCourses().intValue() : 0);

							wsStudentCourseEnrollmentPeriodDetails.setPeriodMinCredits(rule.getMinimumCredit().floatValue());
							wsStudentCourseEnrollmentPeriodDetails.setPeriodMaxCredits(rule.getMaximumCredit().floatValue());
							break;
						}
					}

				}
			}

			// Missing credit limits are treated as 0 in the arithmetic below.
			float periodMinCredits = wsStudentCourseEnrollmentPeriodDetails.getPeriodMinCredits() != null
					? wsStudentCourseEnrollmentPeriodDetails.getPeriodMinCredits().floatValue() : 0;

			float periodMaxCredits = wsStudentCourseEnrollmentPeriodDetails.getPeriodMaxCredits() != null
					? wsStudentCourseEnrollmentPeriodDetails.getPeriodMaxCredits().floatValue() : 0;

			int periodMaxCourses = wsStudentCourseEnrollmentPeriodDetails.getPeriodMaxCourses() != null
					? Integer.parseInt(wsStudentCourseEnrollmentPeriodDetails.getPeriodMaxCourses()) : 0;

			// Normalises missing per-type credit caps to 0, whether or not the yearly rule above
			// set them.
			wsStudentCourseEnrollmentPeriodDetails
					.setMaxCreditForRegularCourses(wsStudentCourseEnrollmentPeriodDetails.getMaxCreditForRegularCourses() != null
							? wsStudentCourseEnrollmentPeriodDetails.getMaxCreditForRegularCourses().intValue() : 0);

			wsStudentCourseEnrollmentPeriodDetails
					.setMaxCreditForABRCourses(wsStudentCourseEnrollmentPeriodDetails.getMaxCreditForABRCourses() != null
							? wsStudentCourseEnrollmentPeriodDetails.getMaxCreditForABRCourses().intValue() : 0);

			Map details = studentCourseEnrollmentService.getSelectedCoursesCreditSum(batchId, admissionId,
					Long.parseLong(wsStudentCourseEnrollmentPeriodDetails.getPeriodId()));

			wsStudentCourseEnrollmentPeriodDetails.setCreditsEarned(Float.valueOf((String) details.get("creditsEarned")));
			wsStudentCourseEnrollmentPeriodDetails.setTotalNoOfoptedCourses((String) details.get("totalNoOfoptedCourses"));
			wsStudentCourseEnrollmentPeriodDetails.setTotalNoOfAuditCourses((String) details.get("totalNoOfAuditCourses"));
			wsStudentCourseEnrollmentPeriodDetails.setTotalNoOfAdditionalCourses(
					details.get("totalNoOfAdditionalCourses") != null ? details.get("totalNoOfAdditionalCourses").toString() : "0");

			float creditsEarned = wsStudentCourseEnrollmentPeriodDetails.getCreditsEarned() != null
					? wsStudentCourseEnrollmentPeriodDetails.getCreditsEarned().floatValue() : 0;

			// Remaining credit room is derived from the limits. For example, min 12, max 24 and
			// earned 9 give 3 still needed and 15 still possible. Either value goes negative when
			// earned exceeds the limit.
			wsStudentCourseEnrollmentPeriodDetails.setPeriodMinCreditsTobeEarned(periodMinCredits - creditsEarned);
			wsStudentCourseEnrollmentPeriodDetails.setPeriodMaxCreditsThatCanbeEarned(periodMaxCredits - creditsEarned);

			int totalNoOfoptedCourses = wsStudentCourseEnrollmentPeriodDetails.getTotalNoOfoptedCourses() != null
					? Integer.parseInt(wsStudentCourseEnrollmentPeriodDetails.getTotalNoOfoptedCourses()) : 0;

			// For example, a maximum of 6 courses with 4 opted gives "2". Integer.parseInt throws
			// NumberFormatException if either count is not numeric.
			wsStudentCourseEnrollmentPeriodDetails
					.setPeriodNoOfCoursesThatCanbeOpted(String.valueOf(periodMaxCourses - totalNoOfoptedCourses));

			wsStudentCourseEnrollmentPeriodDetails.setNoOfPeriodsRemaining(programBatchPeriodConfigurationService
					.findNoOfPeriodsRemaining(batchId, Long.valueOf(wsStudentCourseEnrollmentPeriodDetails.getPeriodId())));
			wsStudentCourseEnrollmentPeriodDetails
					.setMinNoOfCoursesRemaining(studentCourseEnrollmentService.findMinNoOfCourseRemaining(batchId,
							Long.valueOf(wsStudentCourseEnrollmentPeriodDetails.getPeriodId()), admissionId));
			Float minCreditsNeededForProgram = studentCourseEnrollmentService.findMinNoOfCreditsToBeEarnedForProgram(
					batchId, Long.valueOf(wsStudentCourseEnrollmentPeriodDetails.getPeriodId()), admissionId);

			wsStudentCourseEnrollmentPeriodDetails.setMinCreditsToBeEarnedForProgram(minCreditsNeededForProgram);

			Date enrollmentStart = wsStudentCourseEnrollmentPeriodDetails.getStudentCourseSelectionStartDate();
			Date enrollmentEnd = wsStudentCourseEnrollmentPeriodDetails.getStudentCourseSelectionEndDate();

			Date lastEnrollmentDate = wsStudentCourseEnrollmentPeriodDetails.getEnrollmentLastDate();

			Date enrollmentStartTime = wsStudentCourseEnrollmentPeriodDetails.getStudentCourseSelectionStartTime();
			Date enrollmentEndTime = wsStudentCourseEnrollmentPeriodDetails.getStudentCourseSelectionEndTime();

			wsStudentCourseEnrollmentPeriodDetails.setRegistrationEnd(null);
			wsStudentCourseEnrollmentPeriodDetails.setRegistrationStart(null);

			Calendar cal = Calendar.getInstance();
			// Joins the date part of the selection start with the hour and minute of the separate
			// time field. For example, 10 Jan plus 09:30 gives 10 Jan 09:30. Without a time field
			// it uses midnight. Seconds and milliseconds come from the date value.
			if (enrollmentStart != null) {

				int startHours = 0;
				int startMin = 0;

				if (enrollmentStartTime != null) {
					cal.setTime(enrollmentStartTime);
					startHours = cal.get(Calendar.HOUR_OF_DAY);
					startMin = cal.get(Calendar.MINUTE);
				}

				cal.setTime(enrollmentStart);
				cal.set(Calendar.HOUR_OF_DAY, startHours);
				cal.set(Calendar.MINUTE, startMin);

				enrollmentStart = cal.getTime();

				wsStudentCourseEnrollmentPeriodDetails
						.setEnrollmentStartDateTime(OrgDateTimeUtils.getFormattedDateTime(enrollmentStart));
			}

			if (enrollmentEnd != null) {
				int endHours = 0;
				int endMin = 0;

				if (enrollmentEndTime != null) {
					cal.setTime(enrollmentEndTime);
					endHours = cal.get(Calendar.HOUR_OF_DAY);
					endMin = cal.get(Calendar.MINUTE);
				}

				cal.setTime(enrollmentEnd);
				cal.set(Calendar.HOUR_OF_DAY, endHours);
				cal.set(Calendar.MINUTE, endMin);

				enrollmentEnd = cal.getTime();

				wsStudentCourseEnrollmentPeriodDetails
						.setEnrollmentEndDateTime(OrgDateTimeUtils.getFormattedDateTime(enrollmentEnd));
			}

			// The last enrollment date defaults to 23:59 so that it covers the whole day, unless
			// an end time is given.
			if (lastEnrollmentDate != null) {
				int endHours = 23;
				int endMin = 59;

				if (enrollmentEndTime != null) {
					cal.setTime(enrollmentEndTime);
					endHours = cal.get(Calendar.HOUR_OF_DAY);
					endMin = cal.get(Calendar.MINUTE);
				}

				cal.setTime(lastEnrollmentDate);
				cal.set(Calendar.HOUR_OF_DAY, endHours);
				cal.set(Calendar.MINUTE, endMin);

				lastEnrollmentDate = cal.getTime();
			}

			// Recreated because cal was moved onto the enrollment dates above; the checks below
			// need the current instant.
			cal = Calendar.getInstance();

			// Registration counts as ended when the selection end or the last enrollment date has
			// passed. If only the last date exists, it is shown as the end date-time.
			if ((enrollmentEnd != null && enrollmentEnd.before(cal.getTime()))
					|| ((wsStudentCourseEnrollmentPeriodDetails.getEnrollmentLastDate() != null
							&& lastEnrollmentDate.before(cal.getTime())))) {
				if (enrollmentEnd == null) {
					wsStudentCourseEnrollmentPeriodDetails
							.setEnrollmentEndDateTime(OrgDateTimeUtils.getFormattedDateTime(lastEnrollmentDate));
				}
				wsStudentCourseEnrollmentPeriodDetails.setRegistrationEnd(true);
			}

			// Seconds until the window closes. The value is negative once it has closed.
			if (enrollmentEnd != null) {
				Date endDate = new Date();
				wsStudentCourseEnrollmentPeriodDetails.setSeconds((enrollmentEnd.getTime() - endDate.getTime()) / 1000);
			}

			// If the window has not opened yet, seconds is replaced with the time left until it
			// opens.
			if (enrollmentStart != null && enrollmentStart.after(cal.getTime())) {
				Date currentDate = new Date();
				wsStudentCourseEnrollmentPeriodDetails
						.setSeconds((enrollmentStart.getTime() - currentDate.getTime()) / 1000);
				wsStudentCourseEnrollmentPeriodDetails.setRegistrationStart(true);
			}

			// Only a status whose code name is "ACTIVE" is passed through; every other status,
			// including null, is reported as INACTIVE.
			if (financeHoldStatus != null && financeHoldStatus.toCodeName().equals("ACTIVE")) {
				wsStudentCourseEnrollmentPeriodDetails.setFinanceHoldStatus(financeHoldStatus.toString());
			} else {
				wsStudentCourseEnrollmentPeriodDetails.setFinanceHoldStatus(FinanceHoldStatus.INACTIVE.toString());
			}

			// When a term setup exists, its window flags replace the date-based registrationStart
			// and registrationEnd computed above. A window that has not started yet reports both
			// flags as false.
			if (registrationTermSetupDetailId != null) {

				wsStudentCourseEnrollmentPeriodDetails
						.setRegistrationStart(isRegistrationNotStarted ? f : isCourseRegistrationActive);

				wsStudentCourseEnrollmentPeriodDetails
						.setRegistrationEnd(isRegistrationNotStarted ? f : (!isCourseRegistrationActive));

				wsStudentCourseEnrollmentPeriodDetails.setWhetherAllowAdd(allowAdd);
				wsStudentCourseEnrollmentPeriodDetails.setWhetherAllowDrop(allowDrop);

				if (isRegistrationNotStarted) {
					wsStudentCourseEnrollmentPeriodDetails.setRegistrationTerm(latestRegistrationTerm);

					wsStudentCourseEnrollmentPeriodDetails.setEnrollmentStartDateTime(latestTermStartDate);
				} else if (isCourseRegistrationActive) {
					wsStudentCourseEnrollmentPeriodDetails.setEnrollmentEndDateTime(termEndDate);
					wsStudentCourseEnrollmentPeriodDetails.setRegistrationTerm(registrationTerm);
				} else {
					wsStudentCourseEnrollmentPeriodDetails.setRegistrationTerm(latestRegistrationTerm);
					wsStudentCourseEnrollmentPeriodDetails.setEnrollmentEndDateTime(latestTermEndDate);
				}

			}

		}

		if (registrationTermSetupDetail != null) {
			Set<TermWiseRegistrationRules> registrationRules = registrationTermSetupDetail
					.getTermWiseRegistrationRules();

			if (registrationRules != null && !registrationRules.isEmpty()) {
				for (TermWiseRegistrationRules rule : registrationRules) {

					// The opted-course marks are loaded only for a mandatory "Pre-Requisite" rule,
					// matched ignoring case.
					if (rule.getRegistrationRule().equalsIgnoreCase("Pre-Requisite") && rule.getWhetherMandatory()) {

						List<Map> listOfOptedCourse = studentCourseEnrollmentService
								.findAllOptedCourseForPreRequisites(admissionId, batchId, false,studentId);

						if (listOfOptedCourse != null && !listOfOptedCourse.isEmpty()) {

							// Only courses of type "M" are kept, keyed by course code.
							// Collectors.toMap throws IllegalStateException if two such courses
							// share a code. Double marks become strings, String marks are kept as
							// they are, and any other or missing value becomes "".
							Map<String, String> optedCourseAndMarksMap = listOfOptedCourse.stream()
									.filter(optedCourse -> optedCourse != null
											&& "M".equals(optedCourse.get("courseType")))
									.collect(Collectors.toMap(map1 -> {
										if (map1 != null) {
											Object courseCode = map1.get("courseCode");
											return courseCode != null ? courseCode.toString() : null;
										}
										;
										return "";
									}, map1 -> {
										if (map1 != null) {
											Object effectiveMarks = map1.get("effectiveMarks");
											if (effectiveMarks != null) {
												if (effectiveMarks instanceof Double) {
													return Double.toString((Double) effectiveMarks);
												} else if (effectiveMarks instanceof String) {
													return (String) effectiveMarks;
												}
											}
										}
										return "";
									}));

							// The map is set only when non-empty, so otherwise the field keeps its
							// mapped value.
							if (optedCourseAndMarksMap != null && !optedCourseAndMarksMap.isEmpty()) {
								wsStudentCourseEnrollmentPeriodDetails.setOptedCourseAndMarksMap(optedCourseAndMarksMap);
							}
						}

					}
				}
			}
		}

		List<Long> periodIds = programBatchPeriodConfigurationService
				.findFuturePeriodByCurrentBatchPeriodId(batchId, periodId, periodSequence);

		List<EnrollCompleteCourseModel> listOfPreviousSemOptedCourse = studentCourseEnrollmentService
				.findAllOptedCourseExceptCurrentPeriod(admissionId, batchId, f, periodIds,studentId);

		List<String> previousSemOptedCourses = listOfPreviousSemOptedCourse.stream()
				.map(model -> model.getCourseCode()).collect(Collectors.toList());

		// Set only when at least one course code was found; otherwise the mapped value stays.
		if (previousSemOptedCourses != null && !previousSemOptedCourses.isEmpty()) {
			wsStudentCourseEnrollmentPeriodDetails.setListOfPreviousSemOptedCourse(previousSemOptedCourses);
		}

		return wsStudentCourseEnrollmentPeriodDetails;

	}

}
