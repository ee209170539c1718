package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * This job is processing all students of batches having configuration to apply
 * hold on completion.
 * 
 * A student is eligible for hold when it has no existing hold for the same
 * program batch student and its date plus the sequence (in years) is not after
 * the current date.
 */
@DisallowConcurrentExecution
public class AutomatedHoldForCompletionTimeJob extends AbstractAcademiaJob {

	private static final int BATCH_COUNT = 2500;
	private static final int BATCH_COUNT_FOR_FINAL_DATA = 500;

	private static final Logger JOB_LOGGER = Logger.getLogger("AutomatedHoldForCompletionTimeJobLogger");
	public static final String AUTOMATED_HOLD_FOR_COMPLETION_TIME_CLASS = "Exception in Automated Hold For Completion Time JobLogger Class Message is :: ";

	/**
	 * This method is used execute this job AutomatedHoldForCompletionTimeJob.
	 */
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");

		// This lookup runs before the try, so a failure here is not recorded by logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			ProgramBatchStudentService programBatchStudentService = (ProgramBatchStudentService) ServerApplicationContextUtil
					.getBeanById("programBatchStudentService");

			StudentApplyManageHoldService studentApplyManageHoldService = (StudentApplyManageHoldService) ServerApplicationContextUtil
					.getBeanById("studentApplyManageHoldService");

			AcademyLocationService academyLocationService = (AcademyLocationService) ServerApplicationContextUtil
					.getBeanById("academyLocationService");

			List<NameValueModel> academyLocationIds = academyLocationService.findAcademyByOrganization(null);

			if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
				for (NameValueModel nameValueModel : academyLocationIds) {

					List<NameValueModel> automatedHoldConfiguredBathesStudentsList = programBatchStudentService
							.findAllAutomatedHoldConfiguredBathesStudents(nameValueModel.getId());

					if (automatedHoldConfiguredBathesStudentsList != null
							&& !automatedHoldConfiguredBathesStudentsList.isEmpty()) {
						JOB_LOGGER.info("Automated Hold Configured Bathes Students List size :: "
								+ automatedHoldConfiguredBathesStudentsList.size());

						// Chunks of BATCH_COUNT limit the size of the id set passed to
						// findAllStudents for each lookup.
						for (List<NameValueModel> choppedJobData : choppedAutomatedHoldConfiguredBathesStudentsList(
								automatedHoldConfiguredBathesStudentsList, BATCH_COUNT)) {
							JOB_LOGGER.info("------------ Inside  loop ------------ ");
							Set<Long> studentIdSet = new HashSet<>();
							choppedJobData.forEach(model -> studentIdSet.add(model.getId()));
							JOB_LOGGER.info("------------ Student IDs Set ------------ ");
							JOB_LOGGER.info(studentIdSet);
							// Grouping by student id keeps all rows for a student with several
							// program batch students. The filter flattens them back, so none are
							// lost.
							Map<Long, List<NameValueModel>> choppedJobDataMapList = choppedJobData.stream().collect(
									Collectors.groupingBy(NameValueModel::getId));

							Map<Long, List<NameValueModel>> existingHoldStudents = studentApplyManageHoldService
									.findAllStudents(studentIdSet);
							JOB_LOGGER.info("------------ Existing Hold Students List ------------ ");
							JOB_LOGGER.info(existingHoldStudents);
							List<NameValueModel> eligibleHoldListData = filterChoppedJobData(choppedJobDataMapList,
									existingHoldStudents);
							JOB_LOGGER.info("------------ Eligible Students List To Apply Hold ------------ ");
							JOB_LOGGER.info(eligibleHoldListData);
							if (eligibleHoldListData != null && !eligibleHoldListData.isEmpty()) {

								// Eligible students are applied in calls of at most
								// BATCH_COUNT_FOR_FINAL_DATA rows. Lists at or below that size go
								// in a single call.
								if (eligibleHoldListData.size() > BATCH_COUNT_FOR_FINAL_DATA) {
									for (List<NameValueModel> choppedJobFinalData : choppedEligibleStudentsListForHoldList(
											eligibleHoldListData, BATCH_COUNT_FOR_FINAL_DATA)) {

										studentApplyManageHoldService.applyHoldOnEligibleStudents(choppedJobFinalData);

									}
								} else {
									studentApplyManageHoldService.applyHoldOnEligibleStudents(eligibleHoldListData);
								}
							}
						}
					}
				}
			}

			// Completion is logged only after every location has been processed.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// Any exception ends the whole run, including the remaining locations and chunks.
			JOB_LOGGER.error(AUTOMATED_HOLD_FOR_COMPLETION_TIME_CLASS + exception.getMessage());
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

	/**
	 * This method is used to chop the given list of Automated Hold Configured
	 * Bathes Students List into chunks of the given batchCount size.
	 * 
	 * @param automatedHoldConfiguredBathesStudentsList list to chop
	 * @param batchCount maximum size of each chunk
	 * @return the chunks
	 */
	private List<List<NameValueModel>> choppedAutomatedHoldConfiguredBathesStudentsList(
			List<NameValueModel> automatedHoldConfiguredBathesStudentsList, int batchCount) {
		List<List<NameValueModel>> parts = new ArrayList<List<NameValueModel>>();
		try {
			final int N = automatedHoldConfiguredBathesStudentsList.size();
			// Example: N = 6000 and batchCount = 2500 give chunks of 2500, 2500 and 1000. Each
			// chunk is copied into a new ArrayList rather than kept as a subList view.
			for (int i = 0; i < N; i += batchCount) {
				parts.add(new ArrayList<NameValueModel>(automatedHoldConfiguredBathesStudentsList.subList(i,
						Math.min(N, i + batchCount))));
			}
		} catch (Exception e) {
			JOB_LOGGER.error(e);
		}
		automatedHoldConfiguredBathesStudentsList = null;
		return parts;
	}

	/**
	 * This method is used to chop the given list of Eligible Students for Hold
	 * List into chunks of the given batchCount size.
	 * 
	 * @param eligibleCompletedStudentsList list to chop
	 * @param batchCount maximum size of each chunk
	 * @return the chunks
	 */
	private List<List<NameValueModel>> choppedEligibleStudentsListForHoldList(
			List<NameValueModel> eligibleCompletedStudentsList, int batchCount) {
		List<List<NameValueModel>> parts = new ArrayList<List<NameValueModel>>();
		try {
			final int N = eligibleCompletedStudentsList.size();
			for (int i = 0; i < N; i += batchCount) {
				parts.add(new ArrayList<NameValueModel>(
						eligibleCompletedStudentsList.subList(i, Math.min(N, i + batchCount))));
			}
		} catch (Exception e) {
			JOB_LOGGER.error(e);
		}
		eligibleCompletedStudentsList = null;
		return parts;
	}

	/**
	 * This method is used to filter a chunk of job data down to the students
	 * without an existing hold whose completion time has been reached.
	 * 
	 * @param choppedJobDataMapList job data grouped by student id
	 * @param existingHoldStudents existing holds grouped by student id
	 * @return the students eligible for hold
	 */
	public List<NameValueModel> filterChoppedJobData(Map<Long, List<NameValueModel>> choppedJobDataMapList,
			Map<Long, List<NameValueModel>> existingHoldStudents) {

		List<NameValueModel> choppedJobDataMapListTemp = choppedJobDataMapList.values().stream()
				.flatMap(Collection::stream).filter(model -> {
					Long key = model.getId();
					// A student is dropped only if an existing hold matches both the student id
					// and the program batch student id. A hold under another program batch student
					// of the same student does not block this one.
					return !existingHoldStudents.containsKey(key) || existingHoldStudents.get(key).stream()
							.noneMatch(existingModel -> existingModel.getId().equals(model.getId()) && existingModel
									.getProgramBatchStudentId().equals(model.getProgramBatchStudentId()));
				}).collect(Collectors.toList());
		// The completion-time test runs only on rows that survived the existing-hold filter.
		choppedJobDataMapListTemp = choppedJobDataMapListTemp.stream()
				.filter(existingModel -> currentDateIsGreaterThan(existingModel.getDate(), existingModel.getSequence()))
				.collect(Collectors.toList());
		return choppedJobDataMapListTemp;
	}

	/**
	 * Date.getYear and Date.setYear are deprecated.
	 */
	@SuppressWarnings("deprecation")
	private boolean currentDateIsGreaterThan(Date date, Integer sequence) {
		// Adds the sequence as whole years to the given Date object itself, not to a copy. For
		// example, 2020-06-01 with sequence 3 becomes 2023-06-01, which is then compared with now.
		// A null sequence fails on unboxing with a NullPointerException.
		date.setYear(date.getYear() + sequence);
		Date currentDate = new Date();
		// A shifted date equal to the current instant still counts as reached, so only a strictly
		// later date excludes the student.
		if (date.after(currentDate)) {
			return false;
		}
		return true;
	}
}
