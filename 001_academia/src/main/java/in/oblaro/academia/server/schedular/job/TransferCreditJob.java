/*
 * Turns pending transfer-credit rows into academic records on a Quartz schedule. For each row, it
 * resolves a course variant, a section and a batch course parameter, caching each for the run, and
 * creates a new variant and section when the found variant is not flagged for transfer credits.
 * Rows are split by marks or grade type, and an enrollment, course detail, transfer credit detail
 * and exam transfer credit are built for each. Examination results are then built against the
 * event of the matching evaluation plan. Everything is handed to one createAllData call, with the
 * job's start, end or failure recorded through the inherited logging methods.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.AddTransferCreditDetails;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamTransferCredit;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.TransferCreditJobModel;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.TransferCreditJobService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.util.CollectionUtils;

/**
 * Quartz will not start a second execution of this job detail while one is still running.
 */
@DisallowConcurrentExecution
public class TransferCreditJob extends AbstractAcademiaJob {

	/**
	 * The logger is looked up by a fixed name rather than the class, so its output follows
	 * whatever the logging configuration routes under that name.
	 */
	private static final Logger LOGGER = LogManager.getLogger("TransferCreditJobLogger");

	/**
	 * Bean ids used to fetch services from the application context at run time through
	 * ServerApplicationContextUtil.
	 */
	private static final String QRTZ_JOB_DETAILS_SERVICE = "qrtzJobDetailsService";

	private static final String KEY_VALUE_DETAILS_SERVICE = "keyValueDetailsService";

	private static final String TRANSFER_CREDIT_JOB_SERVICE = "transferCreditJobService";

	@Override
	protected void executeInternal(JobExecutionContext jobExecutionContext) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName();
		QrtzJobDetailsService qrtzJobDetailsService = getQrtzJobDetailsService();
		// This lookup sits outside the try block, so a failure here propagates to Quartz instead
		// of reaching logJobException. The resulting name is also used as the job code at the
		// KeyValueDetails lookup.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		// Stays an empty record only if logExecutedJobs fails; otherwise it is replaced by the
		// record that call returns, which the end and exception logging then reuse.
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			LOGGER.info("TransferCreditJob Started");
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true,
					jobExecutionContext);

			KeyValueDetailsService keyValueDetailsService = getKeyValueDetailsService();
			// Used only to log its time value once processing is done.
			KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);

			TransferCreditJobService service = getTransferCreditJobService();

			// The same list is later passed to createAllData, so removing a skipped row from it
			// keeps that row out of the persisted batch.
			List<TransferCreditJobModel> list = service.getAllPendingDataForTransferCredit();
			if (!CollectionUtils.isEmpty(list)) {
				List<ExamNameValueModel> planList = service.findAllTransferCreditPlan();
				LOGGER.info("Plan List {}", planList);
				Map<Long, Section> sectionMap = new HashMap<>();
				Map<Long, CourseVariant> courseVariantMap = new HashMap<>();
				Map<String, ProgramBatchCourseParam> paramMap = new HashMap<>();
				List<Long> marksPeriodIds = new ArrayList<>();
				List<Long> gradePeriodIds = new ArrayList<>();
				List<Long> marksCourseVariantIds = new ArrayList<>();
				List<Long> gradeCourseVariantIds = new ArrayList<>();
				List<ExaminationResult> examinationResults = new ArrayList<>();
				List<ExamTransferCredit> examTransferCreditList = new ArrayList<>();
				List<AddTransferCreditDetails> addTransferCreditDetailsList = new ArrayList<>();
				List<StudentCourseEnrollment> studentCourseEnrollments = new ArrayList<>();
				List<ProgramBatchCourseDetail> programBatchCourseDetails = new ArrayList<>();
				// Keyed by the enrollment instance created for each row; the result loop looks
				// values up with the same instances taken from studentCourseEnrollments.
				Map<StudentCourseEnrollment, Double> gradePointMap = new HashMap<>();

				// getPlanId returns null when no plan carries that value. The matching result
				// block below is then skipped, although rows of that type still receive a plan
				// object whose id is null.
				Long markTypePlanId = getPlanId(planList, "MARK");
				Long gradeTypePlanId = getPlanId(planList, "GRADE");
				LOGGER.info("markTypePlanId :: {} ,gradeTypePlanId :: {}", markTypePlanId, gradeTypePlanId);
				EvaluationPlan markTypePlan = new EvaluationPlan();
				markTypePlan.setId(markTypePlanId);
				EvaluationPlan gradeTypePlan = new EvaluationPlan();
				gradeTypePlan.setId(gradeTypePlanId);

				// Iterates over a copy because the loop removes skipped rows from the original
				// list, which would otherwise throw ConcurrentModificationException.
				for (TransferCreditJobModel model : new ArrayList<>(list)) {

					// A missing admission id is only logged; the row is still processed with an
					// Admission whose id is null.
					if (model.getAdmissionId() == null) {
						LOGGER.info("Admission ID is null in for List Id {}", model.getId());

					}
					LOGGER.info("TransferCreditJobModel {}", model);
					Long courseId = model.getCourseId();
					String academicTermValue = model.getAcademicTermValue();
					boolean showTransferCredit = model.getBatchtransferCredit();
					Course course = new Course();
					course.setId(courseId);
					// A null lookup result is cached as well, so later rows for the same course id
					// are skipped without querying again.
					CourseVariant courseVariant = getCourseVariant(service, courseVariantMap, courseId,
							showTransferCredit, academicTermValue);
					// No variant exists for the course and the batch has no transfer credit: the row
					// is skipped and left pending, so it is not marked as calculated.
					if (courseVariant == null) {
						LOGGER.info("CourseVariant not found for CourseId {}, List Id {} skipped", courseId, model.getId());
						list.remove(model);
						continue;
					}
					LOGGER.info("courseVariantId {} ", courseVariant.getId());
					// Cached per course variant id; the returned section is dereferenced right
					// away, so a null section would fail the whole run.
					Section section = getSection(service, sectionMap, showTransferCredit, courseVariant);
					LOGGER.info("sectionId {} ", section.getId());
					ProgramBatchPeriodConfiguration period = getPeriod(model);
					Admission admission = getAdmission(model);
					// The key leaves out the period, so the parameter found for the first row with
					// this key is reused for later rows even when their period differs; the period
					// check below handles that case.
					String paramKey = courseVariant.getId() + "_" + section.getId() + "_" + model.getBatchId();
					ProgramBatchCourseParam param = getParam(service, paramMap, courseVariant, section, paramKey,
							period.getId());
					StudentCourseEnrollment enrollment = new StudentCourseEnrollment();
					AddTransferCreditDetails addTransferCreditDetails = new AddTransferCreditDetails();
					ExamTransferCredit examTransferCredit = new ExamTransferCredit();

					// Boolean.FALSE.equals treats a null flag like true. When the flag is false, a
					// new variant and section are created and their ids overwrite the objects in
					// place, so everything after this uses the new ids.
					if (Boolean.FALSE.equals(courseVariant.getWhetherTransferCredits())) {
						LOGGER.info("WhetherTransferCredits:False");
						Long cvId = service.createCourseVariant(courseVariant);
						courseVariant.setId(cvId);
						LOGGER.info("Created courseVariantId {}", courseVariant.getId());
						Long sectionId = service.createSection(section, courseVariant);
						section.setId(sectionId);
						LOGGER.info("Created sectionId {}", section.getId());

					}else {
						LOGGER.info("WhetherTransferCredits:True");
					}

					// Only an existing parameter tied to another period is copied into a new
					// record with this row's values; a null parameter stays null and is cached as
					// null.
					if (param != null && !param.getProgramBatchPeriodConfiguration().getId().equals(period.getId())) {
						if (model.getBatchId() != null) {
							Batch batch = new Batch();
							batch.setId(model.getBatchId());
							param.setBatch(batch);
						}
						param.setProgramBatchPeriodConfiguration(period);
						param.setCourseCredits(model.getCourseCredits());
						param.setCourseMarksGrades(model.getCourseMarksGrades());
						param.setCourseGradeType(model.getCourseGradeType());
						param.setCourseCutOff(model.getCourseCutOff());
						param.setCourseMaxMark(model.getCourseMaxMark());

						Long paramId = service.createProgramBatchCourseParamameter(section, courseVariant, param);
						param.setId(paramId);
						LOGGER.info("Line Created paramId {}", param.getId());
					}

					String gradeType = model.getGradeType();

					// Only "M", in any case, selects the marks path; every other value, including
					// null, takes the grade path.
					if ("M".equalsIgnoreCase(model.getCourseMarksGrades())) {
						LOGGER.info("MarkTypeData");
						if (!marksPeriodIds.contains(model.getPeriodId())) {
							marksPeriodIds.add(model.getPeriodId());
						}

						if (!marksCourseVariantIds.contains(courseVariant.getId())) {
							marksCourseVariantIds.add(courseVariant.getId());
						}
						addTransferCreditDetails.setEvaluationPlan(markTypePlan);
						gradeType = model.getGradeType();
						// Keeps the grade type only if it parses as an integer after trimming:
						// "75" or " 80 " pass, "75.5" does not.
						if (gradeType != null && isNumeric(gradeType)) {
							examTransferCredit.setMarksGrade(gradeType);
						}

					} else {
						LOGGER.info("GradeTypeData");
						// Stored before the enrollment is filled in; setStudentEnrollmentData
						// below populates this same instance.
						gradePointMap.put(enrollment, model.getGradePoint());
						if (!gradePeriodIds.contains(model.getPeriodId())) {
							gradePeriodIds.add(model.getPeriodId());
						}

						if (!gradeCourseVariantIds.contains(courseVariant.getId())) {
							gradeCourseVariantIds.add(courseVariant.getId());
						}
						addTransferCreditDetails.setEvaluationPlan(gradeTypePlan);
						// Keeps the grade type only if it consists entirely of letters, '+', '-'
						// or spaces: "A+" passes, "B2" does not.
						if (gradeType != null && isValidGradeString(gradeType)) {
							examTransferCredit.setMarksGrade(gradeType);
						}
					}

					examTransferCredit.setObtainedMarksGrade(model.getObtainedMarkGrade());
					service.setStudentEnrollmentData(studentCourseEnrollments, model, section, courseVariant, enrollment,
							admission, period);
					studentCourseEnrollments.add(enrollment);
					LOGGER.info("setStudentEnrollmentData");

					service.setProgramBatchCourseDetail(programBatchCourseDetails, enrollment);
					LOGGER.info("setProgramBatchCourseDetail");
					// Recached after a possible creation above, so later rows for the same course,
					// variant and key reuse the created records instead of creating them again.
					courseVariantMap.put(courseId, courseVariant);
					sectionMap.put(courseVariant.getId(), section);
					paramMap.put(courseVariant.getId() + "_" + section.getId() + "_" + model.getBatchId(), param);

					service.updateAddTransferCreditDetailsData(model, admission, period, addTransferCreditDetails,
							course);
					LOGGER.info("updateAddTransferCreditDetailsData");
					service.updateExamTransferCreditData(model, admission, period, course, examTransferCredit);
					LOGGER.info("updateExamTransferCreditData");
					addTransferCreditDetailsList.add(addTransferCreditDetails);
					examTransferCreditList.add(examTransferCredit);

					LOGGER.info("courseVariantMap {}", courseVariantMap);
					LOGGER.info("sectionMap {}", sectionMap);
					LOGGER.info("paramMap {}", paramMap);
				}

				// One result is built for each collected enrollment whose variant id was recorded
				// on the marks path, using the event found for the mark plan.
				if (!CollectionUtils.isEmpty(marksCourseVariantIds) && markTypePlanId != null) {
					service.mapAllCourseVariant(marksCourseVariantIds, markTypePlanId, marksPeriodIds);
					EvaluationSequenceDetail event = service.findEventForTransferCredit(markTypePlanId);
					service.setStatusInEvent(event);
					for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
						if (marksCourseVariantIds.contains(studentCourseEnrollment.getCourseVariant().getId())) {
							ExaminationResult result = new ExaminationResult();
							service.setExaminationResultData(event, studentCourseEnrollment, result);
							if (studentCourseEnrollment.getMarksObtained() != null) {
								// A non-numeric marks value is logged and its marks are left unset.
								try {
									result.setEffectiveMarks(Double.parseDouble(studentCourseEnrollment.getMarksObtained()));
									result.setFinalMarks(Double.parseDouble(studentCourseEnrollment.getMarksObtained()));
									result.setTotalMarksGiven(Double.parseDouble(studentCourseEnrollment.getMarksObtained()));
								} catch (NumberFormatException e) {
									LOGGER.info("Non-numeric marks {} for courseVariantId {}",
											studentCourseEnrollment.getMarksObtained(),
											studentCourseEnrollment.getCourseVariant().getId());
								}
							}
							examinationResults.add(result);
						}
					}
				}

				if (!CollectionUtils.isEmpty(gradeCourseVariantIds) && gradeTypePlanId != null) {
					service.mapAllCourseVariant(gradeCourseVariantIds, gradeTypePlanId, gradePeriodIds);
					EvaluationSequenceDetail event = service.findEventForTransferCredit(gradeTypePlanId);
					service.setStatusInEvent(event);
					for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
						CourseVariant courseVariant = studentCourseEnrollment.getCourseVariant();
						if (gradeCourseVariantIds.contains(courseVariant.getId())) {
							ExaminationResult result = new ExaminationResult();
							service.setExaminationResultData(event, studentCourseEnrollment, result);
							if (studentCourseEnrollment.getMarksObtained() != null) {
								result.setFinalGrade(studentCourseEnrollment.getMarksObtained());
								// The map is never null here; get returns null for an enrollment
								// without an entry, leaving its grade points null.
								if (gradePointMap != null && !gradePointMap.isEmpty()) {
									result.setGradePoints(gradePointMap.get(studentCourseEnrollment));
								}
							}
							examinationResults.add(result);
						}
					}
				}

				// Persists every collected list in a single call, together with the remaining
				// pending rows, which exclude those skipped for a missing variant.
				service.createAllData(studentCourseEnrollments, programBatchCourseDetails, addTransferCreditDetailsList,
						examTransferCreditList, examinationResults, list);

			} else {
				LOGGER.info("Record Not Found");
			}
			
			if(keyValueDetails != null) {
				LOGGER.info("keyValueDetails :: {} ",keyValueDetails.getTimeValue());
			}
			
			LOGGER.info("TransferCreditJob End");
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs,false);
			
		} catch (Exception exception) {
			// Every exception is caught and logged at info level and no JobExecutionException is
			// thrown, so Quartz sees the run as completed.
			LOGGER.info("Main Exception :: ", exception);
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

	/**
	 * Returns the id of the first plan whose value equals the argument, ignoring case; a null plan
	 * value never matches, and null is returned when nothing matches.
	 */
	private Long getPlanId(List<ExamNameValueModel> planList, String marksOrGrade) {
		Long planId = null;
		for (ExamNameValueModel model : planList) {
			if (marksOrGrade.equalsIgnoreCase(model.getValue())) {
				planId = model.getId();
				break;
			}

		}
		return planId;
	}

	/**
	 * Builds a period holding only the row's period id, enough to serve as a reference when
	 * related records are saved.
	 */
	private ProgramBatchPeriodConfiguration getPeriod(TransferCreditJobModel model) {
		ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		period.setId(model.getPeriodId());
		return period;
	}

	/**
	 * Builds an admission holding only the row's admission id, which may be null.
	 */
	private Admission getAdmission(TransferCreditJobModel model) {
		Admission admission = new Admission();
		admission.setId(model.getAdmissionId());
		return admission;
	}

	/**
	 * Consults the cache first, so the service is queried at most once per key in a run, even when
	 * it returns null.
	 */
	private ProgramBatchCourseParam getParam(TransferCreditJobService service,
			Map<String, ProgramBatchCourseParam> paramMap, CourseVariant courseVariant, Section section,
			String paramKey, Long periodId) {
		ProgramBatchCourseParam param;
		if (paramMap.containsKey(paramKey)) {
			param = paramMap.get(paramKey);
		} else {
			param = service.findParamForTransferCredit(courseVariant.getId(), section.getId(), periodId);
			paramMap.put(paramKey, param);
		}
		return param;
	}

	/**
	 * Looks up the section once per course variant id per run and caches the result, including
	 * null.
	 */
	private Section getSection(TransferCreditJobService service, Map<Long, Section> sectionMap,
			boolean showTransferCredit, CourseVariant courseVariant) {
		Section section;
		if (sectionMap.containsKey(courseVariant.getId())) {
			section = sectionMap.get(courseVariant.getId());
		} else {
			section = service.findSectionByCourseVaraint(courseVariant.getId(), courseVariant, showTransferCredit);
			sectionMap.put(courseVariant.getId(), section);
		}
		return section;
	}

	/**
	 * Looks up the variant once per course id per run; later rows for that course read the cache,
	 * even if it holds null.
	 */
	private CourseVariant getCourseVariant(TransferCreditJobService service, Map<Long, CourseVariant> courseVariantMap,
			Long courseId, boolean showTransferCredit, String academicTermValue) {
		CourseVariant courseVariant;
		if (courseVariantMap.containsKey(courseId)) {
			courseVariant = courseVariantMap.get(courseId);
		} else {
			courseVariant = service.findCourseVariantForTransferCredit(courseId, showTransferCredit, academicTermValue);
			courseVariantMap.put(courseId, courseVariant);
		}
		return courseVariant;
	}

	private KeyValueDetailsService getKeyValueDetailsService() {
		return (KeyValueDetailsService) ServerApplicationContextUtil.getBeanById(KEY_VALUE_DETAILS_SERVICE);
	}

	private QrtzJobDetailsService getQrtzJobDetailsService() {
		return (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById(QRTZ_JOB_DETAILS_SERVICE);
	}

	private TransferCreditJobService getTransferCreditJobService() {
		return (TransferCreditJobService) ServerApplicationContextUtil.getBeanById(TRANSFER_CREDIT_JOB_SERVICE);
	}

	/**
	 * Accepts only values that fit in an int after trimming, so "99999999999" returns false. A
	 * null argument would throw, which the caller guards against.
	 */
	private boolean isNumeric(String str) {
		try {
			Integer.parseInt(str.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * The pattern must match the whole string with at least one character, so an empty string
	 * returns false.
	 */
	private boolean isValidGradeString(String str) {
		return str.matches("^[A-Za-z+\\- ]+$");
	}

}
