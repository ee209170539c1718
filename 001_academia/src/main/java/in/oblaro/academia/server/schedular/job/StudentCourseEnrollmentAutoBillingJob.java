package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.StudentCourseEnrollBillingModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseRepetitionFeeDefinationService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second run of this job detail while one is still running, so two runs
 * never work through the same enrollments at the same time.
 */
@DisallowConcurrentExecution
public class StudentCourseEnrollmentAutoBillingJob extends AbstractAcademiaJob {

	private final static Logger LOGGER = LogManager.getLogger("StudentCourseEnrollmentAutoBillingJob");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// This lookup sits outside the try block, so a failure here leaves executeInternal
		// directly instead of being recorded through logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			LOGGER.info("Student Course Enrollment Auto Billing Job started on : " + startDate);
			// The log entry returned here is reused at the end of the run to record completion, or
			// passed to logJobException on failure.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			ProgramCoursePeriodService programCoursePeriodService = (ProgramCoursePeriodService) ServerApplicationContextUtil
					.getBeanById("programCoursePeriodService");
			StudentCourseEnrollmentService studentCourseEnrollmentService = (StudentCourseEnrollmentService) ServerApplicationContextUtil
					.getBeanById("studentCourseEnrollmentService");
			BillHeaderService billHeaderService = (BillHeaderService) ServerApplicationContextUtil
					.getBeanById("billHeaderService");
			CourseRepetitionFeeDefinationService crfdService = (CourseRepetitionFeeDefinationService) ServerApplicationContextUtil
					.getBeanById("courseRepetitionFeeDefinationService");
			FeePlanService feePlanService = (FeePlanService) ServerApplicationContextUtil.getBeanById("feePlanService");
			OrganizationService organizationService = (OrganizationService) ServerApplicationContextUtil
					.getBeanById("organizationService");
			CourseFeeDefinationService cfdService = (CourseFeeDefinationService) ServerApplicationContextUtil
					.getBeanById("courseFeeDefinationService");
			CourseVariantService courseVariantService = (CourseVariantService) ServerApplicationContextUtil
					.getBeanById("courseVariantService");

			Organization organization = organizationService.findOrganization();
			
			
			
			// Only an explicit false takes this per-enrollment path. A null flag falls through to
			// the program-course-period path.
			if (organization.getIsCourseFeeDefinitionMapping() != null && !organization.getIsCourseFeeDefinitionMapping()) {
				List<StudentCourseEnrollBillingModel> enrollmentsToBill = studentCourseEnrollmentService.findEnrollmentsforBilling();
				if (enrollmentsToBill != null && !enrollmentsToBill.isEmpty()) {
					for (StudentCourseEnrollBillingModel billingModel : enrollmentsToBill) {
						
						// Child courses are billed under their parent, so the parent's course id
						// and fee definition are taken whenever they are present.
						Long courseId = (billingModel.getParentCourseId() != null) ? billingModel.getParentCourseId():billingModel.getCourseId();
						Long courseFeeDefinationId = (billingModel.getParentCourseCfdId() != null) ? billingModel.getParentCourseCfdId():billingModel.getCfdId();
						Long feePlanId = null;
						Long billId = null;
						// By default a fee plan is considered mapped for the enrollment
						boolean whetherFeePlanMapped = true;
						// Check if student is repeated the course.
						// If the repeat count is greater than 0 and the CRFD of the matching fee
						// definition is for all enrollments, fetch the CRFD with repetition no 2,
						// then fetch the fee plan for it.
						
						Integer repeatNo = studentCourseEnrollmentService
								.findRepeatCourseCountByAdmissionId(billingModel.getAdmissionId(), null, courseId);
						Long maxEnrollNo = crfdService.findMaxEnrolNumberForCrfd(courseFeeDefinationId);
						// A null maximum becomes 0, so any repeat (repeatNo + 1 is at least 2)
						// takes the future-enrollment branch below.
						Integer maxEnrollNoInt=0;
						if(maxEnrollNo!=null){
							maxEnrollNoInt = maxEnrollNo.intValue();
						}
						CourseRepetitionFeeDefination crfd = null;
						CourseFeeDefination cfd = cfdService.findById(courseFeeDefinationId);
						// repeatNo is unboxed here. A null count would throw and end the whole run
						// in the catch block below.
						if (repeatNo > 0) {
							// A repeat stays unbilled unless a repetition definition with a
							// default-seat fee plan is found below.
							whetherFeePlanMapped = false;
							// Only the first repetition definition in the collection is checked
							// for the all-enrollments flag. When it is set, enrollment number 2 is
							// used for every repeat count.
							if (cfd.getCourseRepetitionFeeDefination() != null
									&& !cfd.getCourseRepetitionFeeDefination().isEmpty() && cfd
											.getCourseRepetitionFeeDefination().iterator().next().getIsForAllEnrollment() == Boolean.TRUE) {
								crfd = crfdService.getCourseRepFeeDefByFeeDefIdAndEnrollNo(courseFeeDefinationId, 2L);
							} else {

								// Worked case: with maxEnrollNo 3, repeatNo 2 looks up enrollment
								// number 3, while repeatNo 3 gives 4 > 3 and uses the
								// future-enrollment definition.
								if ((repeatNo + 1) > maxEnrollNoInt) {
									// This mean student has repeteded all the course and seat plan is undefined for
									// futute future repetition so finding the Crfd again which set for future
									// apply.
									crfd = crfdService.findCfrdByRepAppForFutEnroll(courseFeeDefinationId);

								} else {
									crfd = crfdService.getCourseRepFeeDefByFeeDefIdAndEnrollNo(courseFeeDefinationId,
											(long)(repeatNo + 1));
								}
							}
							if (crfd != null) {
								// Checking if for seat type Crfd have fee plan is defined than set the fee plan
								// Fetch and mapp the fee plan as per same crfd but searched fee plan with seatType
								// Null, it mean fetch fee plan which belongs to default seat.
								FeePlan fpForCRFD = feePlanService.findFeePlanByCourseRepDefAndSeatType(crfd.getId(),
										null);
								if (fpForCRFD != null) {
									feePlanId = fpForCRFD.getId();
									whetherFeePlanMapped = true;
								}
							}
						} else {
							// if Organization level only one fee plan is mapped than get that fee plan on
							// the base of fee definition if
							// organization level is not define than take it as true.
							if (organization.getIsCourseFeeDefinitionFeePlan() == null
									|| organization.getIsCourseFeeDefinitionFeePlan()) {
								// The parent fee plan id wins when present. If both ids are null,
								// billing is still attempted with a null fee plan, because
								// whetherFeePlanMapped stays true.
								Long FeePlanId = (billingModel.getPFeePlanId() != null)? billingModel.getPFeePlanId() : billingModel.getFeePlanId();

								if (FeePlanId != null) {
									feePlanId = FeePlanId;
								}
							}
						}
						// Check if student is enrolled for other subject in the same course for example
						// practical then find the enrollment abd recored count.
						Long sameModuleCount = studentCourseEnrollmentService
								.findSameCourseEnrollmentForSameAcademicTerm(billingModel.getStudentId(), courseId,
										billingModel.getAcademicTermId());
						// if count is 1 or more than that means student is doing other course in the
						// current academic year so no need to charges fee
						if (sameModuleCount > 0) {
							// Any other enrollment in the same course and term suppresses billing,
							// even on the repeat path after a fee plan was found.
							whetherFeePlanMapped = Boolean.FALSE;
						}
						
						if (whetherFeePlanMapped) {

							// Only FIXED course fee types produce a bill here. For other types,
							// billId stays null and the enrollment is left unchanged.
							if (cfd.getCourseFeeType().getCodeName().equals("FIXED")) {
								billId = billHeaderService.createCourseTypeBillForEnrolledStudentsPatch(null,
										billingModel.getStudentId(), billingModel.getPbscId(), null, feePlanId,
										billingModel.getAdmissionId(), billingModel.getPeriodId(), courseId);
							}
							// A zero id is treated the same as no bill created.
							if ( billId != null && billId != 0L) {
								// Only the id is set, so this header serves purely as a reference
								// for the enrollment's bill associations.
								BillHeader billHeader = new BillHeader();
								billHeader.setId(billId);

								// The enrollment is loaded by id so that the update writes the
								// managed entity, not the billing model.
								StudentCourseEnrollment enrollment = studentCourseEnrollmentService.findById(billingModel.getSceId());

								enrollment.setCourseSetBill(billHeader);
								enrollment.setBillHeader(billHeader);
								studentCourseEnrollmentService.update(enrollment);
							}
						}
					}
				}
			}
			else {
				List<ProgramCoursePeriod> programCoursePeriods = programCoursePeriodService
						.findProgramCoursePeriodForBillingDatePassed();
				if (!programCoursePeriods.isEmpty()) {
					for (ProgramCoursePeriod programCoursePeriod : programCoursePeriods) {
						List<StudentCourseEnrollment> studentCourseEnrollments = studentCourseEnrollmentService
								.findForStudentCourseEnrollmentAutoBillingJob(
										programCoursePeriod.getProgramCourse().getCourse().getId(),
										programCoursePeriod.getPeriod().getId());
						if (studentCourseEnrollments != null && !studentCourseEnrollments.isEmpty()) {
							// Enrollments are grouped by admission so that each admission gets one
							// bill. courseWiseMap keeps the distinct course ids (the parent when
							// present) per admission.
							Map<Long, ArrayList<StudentCourseEnrollment>> admissionWiseMap = new HashMap<Long, ArrayList<StudentCourseEnrollment>>();
							Map<Long, HashSet<Long>> courseWiseMap = new HashMap<Long, HashSet<Long>>();
							for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
								if (admissionWiseMap.get(studentCourseEnrollment.getAdmission().getId()) == null) {
									admissionWiseMap.put(studentCourseEnrollment.getAdmission().getId(),
											new ArrayList<StudentCourseEnrollment>());
									courseWiseMap.put(studentCourseEnrollment.getAdmission().getId(),
											new HashSet<Long>());
								}
								admissionWiseMap.get(studentCourseEnrollment.getAdmission().getId())
										.add(studentCourseEnrollment);
								Long courseId = studentCourseEnrollment.getCourseVariant().getCourse()
										.getParentCourse() == null
										? studentCourseEnrollment.getCourseVariant().getCourse().getId()
										: studentCourseEnrollment.getCourseVariant().getCourse().getParentCourse()
												.getId();
								courseWiseMap.get(studentCourseEnrollment.getAdmission().getId()).add(courseId);
							}
							Set<Long> admissionIds = admissionWiseMap.keySet();

							// The repeat count uses the first enrollment's batch period
							// configuration and whichever course id the HashSet yields first. With
							// several courses per admission, that choice is not fixed.
							for (Long admissionId : admissionIds) {
								ArrayList<StudentCourseEnrollment> enrollments = admissionWiseMap.get(admissionId);
								Long billId = null;
								Long feePlanId = null;
								// By default a fee plan is considered mapped for the enrollments
								boolean whetherFeePlanMapped = true;

								// Check if student is repeated the course
								Integer repeatNo = studentCourseEnrollmentService.findRepeatCourseCountByAdmissionId(
										enrollments.get(0).getAdmission().getId(),
										enrollments.get(0).getProgramBatchPeriodConfiguration().getId(),
										courseWiseMap.get(admissionId).iterator().next());
								CourseRepetitionFeeDefination crfd = null;
								Long maxEnrollNo = crfdService.findMaxEnrolNumberForCrfd(
										programCoursePeriod.getCourseFeeDefination().getId());
								if (repeatNo > 0) {
									whetherFeePlanMapped = false;
									if (programCoursePeriod.getCourseFeeDefination()
											.getCourseRepetitionFeeDefination() != null
											&& !programCoursePeriod.getCourseFeeDefination()
													.getCourseRepetitionFeeDefination().isEmpty()
											&& programCoursePeriod.getCourseFeeDefination()
													.getCourseRepetitionFeeDefination().iterator().next()
													.getIsForAllEnrollment() == Boolean.TRUE) {
										crfd = crfdService.getCourseRepFeeDefByFeeDefIdAndEnrollNo(
												programCoursePeriod.getCourseFeeDefination().getId(), 2L);
									} else {

										// A null maximum means no numbered repetition definition
										// exists, so every repeat falls back to the definition
										// kept for future enrollments.
										if (maxEnrollNo == null || (repeatNo + 1) > maxEnrollNo) {
											// This mean student has repeteded all the course and seat plan is undefined
											// for futute future repetition so finding the Crfd again which set for future
											// apply.
											crfd = crfdService.findCfrdByRepAppForFutEnroll(
													programCoursePeriod.getCourseFeeDefination().getId());

										} else {
											crfd = crfdService.getCourseRepFeeDefByFeeDefIdAndEnrollNo(
													programCoursePeriod.getCourseFeeDefination().getId(),
													(long)(repeatNo + 1));
										}
									}
									if (crfd != null) {
										// Checking if for seat type Crfd have fee plan is defined than set the fee plan
										// Fetch and mapp the fee plan as per same crfd but searched fee plan with seatType
										// Null, it mean fetch fee plan which belongs to default seat.
										FeePlan fpForCRFD = feePlanService.findFeePlanByCourseRepDefAndSeatType(crfd.getId(),
												null);
										if (fpForCRFD != null) {
											feePlanId = fpForCRFD.getId();
											whetherFeePlanMapped = true;
										}
									}
								} else {
									// if Organization level only one fee plan is mapped than get that fee plan on
									// the base of fee definition if
									// organization level is not define than take it as true.
									if (organization.getIsCourseFeeDefinitionFeePlan() == null
											|| organization.getIsCourseFeeDefinitionFeePlan()) {
										// The fee plan is looked up from the course fee definition
										// with a null seat type, meaning the default seat.
										Long FeePlanId = feePlanService
												.findFeePlanIdByCourseFeeDefId(
														programCoursePeriod.getCourseFeeDefination().getId(), null);
										if (FeePlanId != null) {
											feePlanId = FeePlanId;
										}
									}
								}
								StudentCourseEnrollment firstEnrollment = enrollments.get(0);
								// Check if student is enrolled for other subject in the same course for example
								// practical then find the enrollment abd recored count.
								Long studentId = firstEnrollment.getAdmission().getStudent().getId();
								CourseVariant courseVariantData = courseVariantService
										.findCoursesByCourseVariantId(firstEnrollment.getCourseVariant().getId());
								// The course id comes from the reloaded variant of the first
								// enrollment, with the parent preferred. It is used both for the
								// same-term check and for the bill.
								Long courseIdOrParentId = null;
								if (courseVariantData.getCourse().getParentCourse() != null) {
									courseIdOrParentId = courseVariantData.getCourse().getParentCourse().getId();
								} else {
									courseIdOrParentId = courseVariantData.getCourse().getId();
								}

								Long academicTermId = firstEnrollment.getProgramBatchPeriodConfiguration()
										.getAcademicTerm().getId();
								Long sameModuleCount = studentCourseEnrollmentService
										.findSameCourseEnrollmentForSameAcademicTerm(studentId, courseIdOrParentId,
												academicTermId);
								// if count is 1 or more than that means student is doing other course in the
								// current academic year so no need to charges fee
								if (sameModuleCount > 0) {
									whetherFeePlanMapped = Boolean.FALSE;
								}
								if (whetherFeePlanMapped) {
									if (programCoursePeriod.getCourseFeeDefination().getCourseFeeType().getCodeName()
											.equals("FIXED")) {
										// The bill name is built from the period id and a
										// definition name, e.g. period 12 with definition
										// "Tuition" gives "Course/12/Tuition". The count passed is
										// the number of distinct courses for this admission.
										billId = billHeaderService.createCourseTypeBillForEnrolledStudents(
												"Course/" + programCoursePeriod.getId() + "/" + ((programCoursePeriod
														.getProgramBatchPeriodCourseFee() != null)
																? programCoursePeriod.getProgramBatchPeriodCourseFee()
																		.getCourseDefinationName()
																: programCoursePeriod.getCourseFeeDefination()
																		.getCourseDefinationName()),
												enrollments.get(0).getAdmission().getStudent().getId(),
												enrollments.get(0).getAdmission().getProgramBatchSeatConfiguration()
														.getId(),
												courseWiseMap.get(admissionId).size(), feePlanId, courseIdOrParentId);
									} else {
										// Fee types other than FIXED are billed here too, with the
										// seat type id in the bill name, whereas the
										// per-enrollment path bills FIXED only.
										billId = billHeaderService.createCourseTypeBillForEnrolledStudents("Course/"
												+ programCoursePeriod.getId() + "/" + (((programCoursePeriod
														.getProgramBatchPeriodCourseFee() != null)
																? programCoursePeriod.getProgramBatchPeriodCourseFee()
																		.getCourseDefinationName()
																: programCoursePeriod.getCourseFeeDefination()
																		.getCourseDefinationName()) + "/" + enrollments
																				.get(0).getAdmission()
																				.getProgramBatchSeatConfiguration()
																				.getSeatType().getId()),
												enrollments.get(0).getAdmission().getStudent().getId(),
												enrollments.get(0).getAdmission().getProgramBatchSeatConfiguration()
														.getId(),
												courseWiseMap.get(admissionId).size(), feePlanId, courseIdOrParentId);
									}
									if (billId != null && billId != 0L) {
										// The header is loaded once and attached to every
										// enrollment of the admission, so all of them point to the
										// same bill.
										BillHeader billHeader = billHeaderService.findById(billId);
										for (StudentCourseEnrollment enrollment : enrollments) {
											enrollment.setCourseSetBill(billHeader);
											enrollment.setBillHeader(billHeader);
											studentCourseEnrollmentService.update(enrollment);
										}
									}
								}
							}
						}

						// Every period returned is updated after its admissions are processed,
						// whether or not any bill was created.
						programCoursePeriodService.update(programCoursePeriod, true);
					}
				}
			}
			// The completion entry is written only when all periods or enrollments were processed.
			// An exception stops the remaining work, and the items handled before it are not
			// revisited in this run.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			LOGGER.error("Exception: " + exception.getMessage());
		}
	}

}
