/*
 * A Quartz job that puts students into a fee plan's persons-covered list once they reach their
 * next program batch seat. It reads every parent payment term setting the service returns as
 * pending. A first pass collects student ids for one batched lookup of each student's current
 * batch seat id. A second pass enrols a student only when the setting's next batch seat id matches
 * that current id, saving through one of two service methods chosen by two fee plan flags. A job
 * log row is opened at the start and closed on success; any exception is recorded against it
 * instead of being rethrown.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.ParentPaymentTermSettings;
import in.oblaro.academia.server.service.ParentPaymentTermsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.net.ntp.TimeStamp;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second run of this job while one is still running, so two runs cannot
 * process the same pending settings at once.
 */
@DisallowConcurrentExecution
public class AutoEnrolledStudentInPersonCoveredJob extends AbstractAcademiaJob {

	private static final Logger JOB_LOGGER = LogManager.getLogger("AutoEnrolledStudentInPersonCoveredJob");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// The same start time goes to every logExecutedJobs and logJobException call, so all
		// updates describe one run.
		final Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// The job name is resolved before the try block, so an exception here is not caught below
		// and leaves executeInternal without any job log entry.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// Opens the log row with the completed flag false; the returned entity is kept so the
			// success or exception call later updates that same row.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			JOB_LOGGER.info("Auto Enrolled students into personcovered Job is Started on : " + new Date());
			ParentPaymentTermsService parentPaymentTermsService = (ParentPaymentTermsService) ServerApplicationContextUtil
					.getBeanById("parentPaymentTermsService");
			List<Long> studentIds = new ArrayList<Long>(0);
			List<Long> studentIdsWithNullPbst = new ArrayList<Long>(0);
			// Replaced only when at least one student id was collected; with no settings the
			// second loop has nothing to compare anyway.
			Map<Long, Long> batchSeatConfigurations = new HashMap<>(0);
			List<ParentPaymentTermSettings> list = parentPaymentTermsService
					.findAllParentPaymentSettingsForPendingStatus(null);
			Iterator<ParentPaymentTermSettings> parentPaymentTermSetting = list.iterator();

			while (parentPaymentTermSetting.hasNext()) {
				ParentPaymentTermSettings local = parentPaymentTermSetting.next();
				// A student with several pending settings is added once per setting, so the lookup
				// list can hold repeated ids.
				studentIds.add(local.getStudentId().getId());
			}
			if (!studentIds.isEmpty()) {
				JOB_LOGGER.info("Student Ids picked for the CurrentProgramBatchSeatType:" + studentIds.toString());
				// One batched query instead of one per student; the map is keyed by student id and
				// holds that student's current batch seat id.
				batchSeatConfigurations = parentPaymentTermsService.findCurrentProgramBatchSeatByStudentId(studentIds);
			}
			// The first iterator is used up, so a fresh one walks the same list for the enrolment
			// pass.
			parentPaymentTermSetting = list.iterator();
			while (parentPaymentTermSetting.hasNext()) {
				ParentPaymentTermSettings local = parentPaymentTermSetting.next();
				FeePlanRule feePlanRule = local.getFeeRuleId().getFeePlanRule();
				FeePlan feePlan = feePlanRule.getFeePlan();
				// Boolean.equals is called on the flag itself, so a null flag throws, and the
				// outer catch ends the whole run for all remaining settings.
				if (feePlan.getWhetherBillingDateForAdhoc().equals(true)
						&& feePlan.getWhetherProrataBillingForSchool().equals(true)) {
					// A setting with no next batch seat cannot be compared; its student id is only
					// gathered for the summary log below.
					if (local.getNextPBSId() != null) {
						Long nextpbsc = local.getNextPBSId().getId();
						JOB_LOGGER.info("program batch seat type Id: " + nextpbsc);
						// The map lookup gives null when the student has no current batch seat,
						// and then the comparison fails. For example, next seat 42 with current
						// seat 42 enrols the student, while current seat 37 or no entry skips
						// them.
						if (nextpbsc.equals(batchSeatConfigurations.get(local.getStudentId().getId()))) {
							JOB_LOGGER.info("-----Students who is promoted to Next Grade -----");
							JOB_LOGGER.info("PBS Is equal for student: " + local.getStudentId().getId());
							// Student and user are both the setting's student, installments are
							// not yet posted and the join sequence starts at 0; no join date is
							// set in this branch.
							FeePlanPersonsCovered feePlanPersonsCovered = new FeePlanPersonsCovered();
							feePlanPersonsCovered.setStudent(local.getStudentId());
							feePlanPersonsCovered.setUser(local.getStudentId());
							feePlanPersonsCovered.setFeePlanRule(local.getFeeRuleId().getFeePlanRule());
							feePlanPersonsCovered.setWhetherInstallmentPosted(false);
							feePlanPersonsCovered.setFeePersonIdType(FeePersonIdType.STUDENT);
							feePlanPersonsCovered.setJoinSequence(0L);
							// The ad hoc billing variant saves the new record and updates the
							// payment term setting in one service call.
							parentPaymentTermsService.saveFPPCAndUpdatePPTThroughAutoEnrolledJobForAdhocPeriodBilling(
									feePlanPersonsCovered, local);
							JOB_LOGGER.info("student is saved succesfully in "
									+ local.getFeeRuleId().getFeePlanRule().getId() + " and studentId is "
									+ local.getStudentId().getId());
						} else {
							JOB_LOGGER.info("PBS Not Equals for student: " + local.getStudentId().getId());
						}
					} else {
						studentIdsWithNullPbst.add(local.getStudentId().getId());
					}
				} else {
					if (local.getNextPBSId() != null) {
						Long nextpbsc = local.getNextPBSId().getId();
						JOB_LOGGER.info("program batch seat type Id: " + nextpbsc);
						if (nextpbsc.equals(batchSeatConfigurations.get(local.getStudentId().getId()))) {
							JOB_LOGGER.info("-----Students who is promoted to Next Grade -----");
							JOB_LOGGER.info("PBS Is equal for student: " + local.getStudentId().getId());
							FeePlanPersonsCovered feePlanPersonsCovered = new FeePlanPersonsCovered();
							feePlanPersonsCovered.setStudent(local.getStudentId());
							feePlanPersonsCovered.setUser(local.getStudentId());
							feePlanPersonsCovered.setFeePlanRule(local.getFeeRuleId().getFeePlanRule());
							feePlanPersonsCovered.setWhetherInstallmentPosted(false);
							feePlanPersonsCovered.setFeePersonIdType(FeePersonIdType.STUDENT);
							// Only this branch stamps the join date, with the time of this run.
							feePlanPersonsCovered.setJoinDate(new Date());
							feePlanPersonsCovered.setJoinSequence(0L);
							// Saves the record and updates the payment term setting through the
							// non-ad hoc service method.
							parentPaymentTermsService.saveFPPCAndUpdateParentPaymentTerm(feePlanPersonsCovered, local);
							JOB_LOGGER.info("student is saved succesfully in "
									+ local.getFeeRuleId().getFeePlanRule().getId() + " and studentId is "
									+ local.getStudentId().getId());
						} else {
							JOB_LOGGER.info("PBS Not Equals for student: " + local.getStudentId().getId());
						}
					} else {
						studentIdsWithNullPbst.add(local.getStudentId().getId());
					}
				}
			}
			// The students without a next batch seat are logged together, once per run.
			if (!studentIdsWithNullPbst.isEmpty()) {
				JOB_LOGGER.info("PBST id is not available for there students" + studentIdsWithNullPbst);
			}
			JOB_LOGGER.info("Parent Payment Status updated with Approved");
			// Marks the log row completed; reached only if no setting threw.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			JOB_LOGGER.info("Auto Enrolled student into person covered executed Successfully on "
					+ new TimeStamp(System.currentTimeMillis()) + " End Date: "
					+ new TimeStamp(System.currentTimeMillis()));
			JOB_LOGGER.info("Job is Ended on :" + new Date());
		} catch (Exception ex) {
			// The exception is swallowed after being recorded, so Quartz sees the run as finished
			// normally.
			JOB_LOGGER.error("Exception occured in AutoEnrolled Student in job " + ex);
			logJobException(startDate, jobName, ex, academiaJobDetailLogs);
		}
	}
}
