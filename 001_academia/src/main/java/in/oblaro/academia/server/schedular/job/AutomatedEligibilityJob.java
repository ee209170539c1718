/*
 * Scheduled Quartz job that sorts students returned by AutomatedEligibilityService into pass-out
 * records or AutomatedEligibilityReport entries. Candidates are grouped by batch, and the batch's
 * program group sets a minimum CGPA; a batch with a blank or unlisted group is skipped. Each
 * student is checked in a fixed order: not passed gives ACADEMIC_COMPLETION_DUE, below the minimum
 * CGPA gives GPA_COMPLETION_DUE, and a pending bill gives FEES_COMPLETION_DUE. Anyone left gets a
 * PENDING PassingOut, and their older reports are removed. Existing reports for an admission are
 * updated rather than duplicated, and logExecutedJobs marks the start and end of the run.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.AutomatedEligibilityEnum;
import in.oblaro.academia.common.enumeration.PassingOutStatus;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AutomatedEligibilityReport;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.PassingOut;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exam.main.service.AutomatedEligibilityReportService;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.service.AutomatedEligibilityService;
import in.oblaro.academia.server.service.PassingOutService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * This Job creates passing out records for students eligible for pass out.
 *
 * Students who have not passed, are below the minimum CGPA of their program
 * group or have pending bills get an AutomatedEligibilityReport entry with the
 * respective completion due status instead.
 */

@DisallowConcurrentExecution
public class AutomatedEligibilityJob extends AbstractAcademiaJob {

	/**
	 * Bean ids used to fetch services from the application context; they must match the registered
	 * bean names.
	 */
	public static final String QRTZ_JOB_DETAILS_SERVICE = "qrtzJobDetailsService";
	public static final String AUTOMATED_ELIGIBILITY_SERVICE = "automatedEligibilityService";
	public static final String AUTOMATED_ELIGIBILITY_REPORT_SERVICE = "automatedEligibilityReportService";

	/**
	 * The logger is looked up by a fixed name, so logging configuration has to use that name.
	 */
	private static final Logger LOGGER = LogManager.getLogger("AutomatedEligibilityPassOutLogger");

	/**
	 * These names are compared with the lower-cased batch group, so entries must be lower case and
	 * match spacing and hyphens exactly: "ug - one year" matches, "ug-one year" does not.
	 */
	private static final List<String> ugProgramGroupList = Arrays
			.asList("ug - one year", "ug-three year");

	/**
	 * Groups whose students need a CGPA of at least 3.0 (see getMinCGPA).
	 */
	private static final List<String> pgProgramGroupList = Arrays.asList("doctorate", "pg - health care",
			"pg - master of business administration", "pg- mba data science", "pg - mba specialization",
			"pg - msc healthcare management");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		// startDate is also the time passed to logJobException on failure.
		final Date startDate = new Date();
		LOGGER.info("Job start");

		final String jobClassName = this.getClass().getName();
		final QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById(QRTZ_JOB_DETAILS_SERVICE);
		final AutomatedEligibilityService service = (AutomatedEligibilityService) ServerApplicationContextUtil
				.getBeanById(AUTOMATED_ELIGIBILITY_SERVICE);

		final AutomatedEligibilityReportService reportService = (AutomatedEligibilityReportService) ServerApplicationContextUtil
				.getBeanById(AUTOMATED_ELIGIBILITY_REPORT_SERVICE);

		final PassingOutService passingOutService = (PassingOutService) ServerApplicationContextUtil
				.getBeanById("passingOutService");
		// Find the JobName using the Job Class and use the same to persist the
		// acadmiaJobDetailLog entity
		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		// The catch block needs an object even if the start log call throws; on success the object
		// returned by that call replaces this one.
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			// Update the academicJobDetailLogs in the starting of each Job
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			final List<ExamNameValueModel> list = service.findAllEligibleStudentsForPassout();

			if (CollectionUtils.isNotEmpty(list)) {
				// Group by Batch
				Map<Long, List<ExamNameValueModel>> map = list.stream()
						.collect(Collectors.groupingBy(ExamNameValueModel::getBatchId));
				// groupingBy throws on a null batch id, so every candidate must have one; that
				// exception ends the whole run in the catch block.
				LOGGER.info("Total Batch Size {}", map.size());
				for (Map.Entry<Long, List<ExamNameValueModel>> entry : map.entrySet()) {
					final Long batchId = entry.getKey();
					final List<ExamNameValueModel> studentList = entry.getValue();
					// The program group comes from the batch's first entry, which groupingBy
					// guarantees exists, and every student in the batch is treated as sharing it.
					// Lower-casing lets "PG - Health Care" match "pg - health care".
					final String programGroupName = studentList.get(0).getValue() != null
							? studentList.get(0).getValue().toLowerCase() : null;
					// Existing reports for the batch are keyed by admission id so a rerun updates
					// them instead of adding new ones. Each report needs a non-null admission, or
					// the grouping throws.
					final List<AutomatedEligibilityReport> reportList = reportService.findAllByBatchId(batchId);
					final Map<Long, List<AutomatedEligibilityReport>> reportMap = reportList.stream()
							.collect(Collectors.groupingBy(model -> model.getAdmission().getId()));
					LOGGER.info("-------------------------------------------------------------------");
					LOGGER.info("Batch ID: {}", batchId);
					LOGGER.info("Program Group Name : {}", programGroupName);
					if (StringUtils.isNotBlank(programGroupName)) {
						// For example, "ug-three year" gives 2.0, "doctorate" gives 3.0, and any
						// other name gives null, which skips the batch.
						final Double minCGPA = getMinCGPA(programGroupName);
						LOGGER.info("minCGPA: {}", minCGPA);
						if (minCGPA != null) {
							final Set<Long> admissionIds = studentList.stream()
									.map(ExamNameValueModel::getAdmissionId).collect(Collectors.toSet());

							// Not-passed admissions are fetched once for the whole batch and put
							// into a set for quick lookups in the student loop.
							final List<Long> failedAdmissionIds = service.findAllNotPassedAdmissionIds(admissionIds,
									batchId);
							final Set<Long> failedAdmissionIdSet = new HashSet<>(failedAdmissionIds);
							LOGGER.info("Main   admission ID: {}", admissionIds.size());
							LOGGER.info("Failed admission ID: {}", failedAdmissionIds.size());
							// studentList already belongs to one batch, so grouping it by
							// getBatchId yields a single entry keyed by batchId. That id is what
							// reaches findAllAdmissionIdsBelowMinCGPA as the period argument.
							final Map<Long, List<ExamNameValueModel>> periodMap = studentList.stream()
									.collect(Collectors.groupingBy(ExamNameValueModel::getBatchId));
							for (Map.Entry<Long, List<ExamNameValueModel>> periodlevelData : periodMap
									.entrySet()) {
								final Long lastPeriodOfProgramPeriodId = periodlevelData.getKey();
								final List<ExamNameValueModel> periodLevelList = periodlevelData.getValue();

								// Failed admissions are left out of the CGPA query, so a student
								// who both failed and is below the minimum is reported only as
								// ACADEMIC_COMPLETION_DUE.
								final Set<Long> periodLevelAdmissionIds = periodLevelList.stream()
										.filter(model -> !failedAdmissionIdSet.contains(model.getAdmissionId()))
										.map(ExamNameValueModel::getAdmissionId).collect(Collectors.toSet());

								final List<Long> belowMinCGPAAdmissionList = service
										.findAllAdmissionIdsBelowMinCGPA(periodLevelAdmissionIds,
												lastPeriodOfProgramPeriodId, minCGPA);
								final Set<Long> belowMinCGPAAdmissionSet = new HashSet<>(belowMinCGPAAdmissionList);
								LOGGER.info("Below Min CGPA admissionList : {}", belowMinCGPAAdmissionSet.size());
								// The checks run in priority order, so each student gets exactly
								// one outcome: academic, GPA, fees or pass-out. Example:
								// admissions {1,2,3} with 1 failed and 2 below the minimum leave
								// only 3 for the bill check.
								for (final ExamNameValueModel model : periodLevelList) {
									final Long admissionId = model.getAdmissionId();
									final Long studentId = model.getStudentId();
									if (failedAdmissionIdSet.contains(admissionId)) {
										// If reports already exist, every report for the admission
										// is overwritten with the new status; if none exist, one
										// new report is created.
										final List<AutomatedEligibilityReport> reports = reportMap
												.containsKey(admissionId) ? reportMap.get(admissionId)
														: Collections.emptyList();
										if (CollectionUtils.isNotEmpty(reports)) {
											for (final AutomatedEligibilityReport reportModel : reports) {
												setAdmission(admissionId, reportModel);
												setbatch(batchId, reportModel);
												reportModel
														.setStatus(AutomatedEligibilityEnum.ACADEMIC_COMPLETION_DUE);
												reportService.update(reportModel);
											}
										} else {
											final AutomatedEligibilityReport reportModel = new AutomatedEligibilityReport();
											setAdmission(admissionId, reportModel);
											setbatch(batchId, reportModel);
											reportModel.setStatus(AutomatedEligibilityEnum.ACADEMIC_COMPLETION_DUE);
											reportService.create(reportModel);
										}
										LOGGER.info("ACADEMIC_COMPLETION_DUE AdmissionId :: {}", admissionId);
									} else if (belowMinCGPAAdmissionSet.contains(admissionId)) {
										final List<AutomatedEligibilityReport> reports = reportMap
												.containsKey(admissionId) ? reportMap.get(admissionId)
														: Collections.emptyList();
										if (CollectionUtils.isNotEmpty(reports)) {
											for (final AutomatedEligibilityReport reportModel : reports) {
												setAdmission(admissionId, reportModel);
												setbatch(batchId, reportModel);
												reportModel.setStatus(AutomatedEligibilityEnum.GPA_COMPLETION_DUE);
												reportService.update(reportModel);
											}
										} else {
											final AutomatedEligibilityReport reportModel = new AutomatedEligibilityReport();
											setAdmission(admissionId, reportModel);
											setbatch(batchId, reportModel);
											reportModel.setStatus(AutomatedEligibilityEnum.GPA_COMPLETION_DUE);
											reportService.create(reportModel);
										}
										LOGGER.info("ACADEMIC_COMPLETION_DUE AdmissionId :: {}", admissionId);
									} else {
										// A null result counts as no pending bill, since only
										// Boolean.TRUE leads to FEES_COMPLETION_DUE; such a
										// student goes on to pass-out.
										final Boolean whetherBillPending = service
												.whetherBillPendingForStudent(studentId);
										if (Boolean.TRUE.equals(whetherBillPending)) {
											final List<AutomatedEligibilityReport> reports = reportMap
													.containsKey(admissionId) ? reportMap.get(admissionId)
															: Collections.emptyList();
											if (CollectionUtils.isNotEmpty(reports)) {
												for (final AutomatedEligibilityReport reportModel : reports) {
													setAdmission(admissionId, reportModel);
													setbatch(batchId, reportModel);
													reportModel
															.setStatus(AutomatedEligibilityEnum.FEES_COMPLETION_DUE);
													reportService.update(reportModel);
												}
											} else {
												final AutomatedEligibilityReport reportModel = new AutomatedEligibilityReport();
												setAdmission(admissionId, reportModel);
												setbatch(batchId, reportModel);
												reportModel.setStatus(AutomatedEligibilityEnum.FEES_COMPLETION_DUE);
												reportService.create(reportModel);
											}
											LOGGER.info("ACADEMIC_COMPLETION_DUE AdmissionId :: {}", admissionId);
										} else {
											LOGGER.info("Eligible Enter Into PassingOut AdmissionId :: {}",
													admissionId);
											// Looks for an existing pass-out by program, batch,
											// student and admission. If one exists, nothing is
											// created and the student's old reports stay in place.
											final PassingOut oldPassOut = passingOutService.getPassoutEntity(
													model.getProgramId(), batchId, studentId, admissionId);
											if (oldPassOut == null) {
												// Related entities are set as new objects that carry
												// only their id, built by the helper methods below.
												final PassingOut passOut = new PassingOut();
												passOut.setAdmission(getAdmission(admissionId));
												final Student student = new Student();
												student.setId(studentId);
												passOut.setStudent(student);
												passOut.setBatch(getBatch(batchId));
												passOut.setProgram(getProgram(model));
												passOut.setSection(getSection(model));
												// New records always start as PENDING with the
												// category "Passing Out".
												passOut.setCompletionCategory("Passing Out");
												passOut.setPassingOutStatus(PassingOutStatus.PENDING);
												passingOutService.create(passOut);

												// delete past Records , if any
												final List<AutomatedEligibilityReport> deleteReportList = reportMap
														.get(admissionId);
												// Reports from earlier runs are removed once the
												// student is entered for pass-out. reportMap.get
												// returns null when the admission had no reports,
												// and then the delete is skipped.
												if (deleteReportList != null) {
													reportService.deleteAllInstance(deleteReportList);
												}
											} else {
												LOGGER.info("PassingOut found :: {}", oldPassOut.getId());
											}
										}
									}
								}
							}
						} else {
							LOGGER.info(
									"Skipping batch due to minmum CGPA not found as per program group for batchId {}",
									batchId);
						}
					} else {
						LOGGER.info("Skipping batch due to Program Group Not found for batch {}", batchId);
					}
					LOGGER.info("-------------------------------------------------------------------");
				}
			} else {
				LOGGER.info("No record Found");
			}
			// Reached only when every batch is processed without an exception. Any exception jumps
			// to the catch, drops the remaining batches and is not rethrown to Quartz.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (final Exception exception) {
			// Set the JobName, Job Exception Message and the JobObject to log the
			// exception thrown during the Job Execution in the AcademiaJobDetailLog
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

	/**
	 * Builds a Section holding only the model's section id, used as the PassingOut's section
	 * reference.
	 */
	private Section getSection(final ExamNameValueModel model) {
		final Section section = new Section();
		section.setId(model.getSectionId());
		return section;
	}

	/**
	 * Builds a Program holding only the model's program id, used as the PassingOut's program
	 * reference.
	 */
	private Program getProgram(final ExamNameValueModel model) {
		final Program program = new Program();
		program.setId(model.getProgramId());
		return program;
	}

	/**
	 * Sets an id-only Batch on every update, so a reused report points at the batch currently
	 * being processed.
	 */
	private void setbatch(final Long batchId, final AutomatedEligibilityReport reportModel) {
		reportModel.setBatch(getBatch(batchId));
	}

	private Batch getBatch(final Long batchId) {
		final Batch batch = new Batch();
		batch.setId(batchId);
		return batch;
	}

	/**
	 * Sets an id-only Admission, both on reused reports and on newly created ones.
	 */
	private void setAdmission(final Long admissionId, final AutomatedEligibilityReport reportModel) {
		reportModel.setAdmission(getAdmission(admissionId));
	}

	private Admission getAdmission(final Long admissionId) {
		final Admission admission = new Admission();
		admission.setId(admissionId);
		return admission;
	}

	/**
	 * Maps a lower-cased program group to its minimum CGPA: 2.0 for UG groups, 3.0 for PG groups
	 * and null for anything else, which the caller treats as a reason to skip the batch. The
	 * initial 0 is overwritten on every path, so 0 is never returned.
	 */
	private Double getMinCGPA(final String programGroupName) {
		Double minCGPA = 0D;
		if (ugProgramGroupList.contains(programGroupName)) {
			minCGPA = 2D;
		} else if (pgProgramGroupList.contains(programGroupName)) {
			minCGPA = 3D;
		} else {
			LOGGER.info("programGroupName not found in given ug and pg list groupName {}", programGroupName);
			LOGGER.info("pgProgramGroupList :: {}", pgProgramGroupList);
			LOGGER.info("ugProgramGroupList :: {}", ugProgramGroupList);
			minCGPA = null;
		}
		return minCGPA;
	}

}
