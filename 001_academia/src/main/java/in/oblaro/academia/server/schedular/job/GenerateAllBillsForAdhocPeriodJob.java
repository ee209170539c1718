/*
 * Finds the fee-plan persons-covered rows that are due for adhoc-period billing and creates their
 * bills. A row is billed when today matches its adhoc billing date or its join date. After bills
 * are created for a row, its adhoc-billing-done flag is set. executeInternal gets the Spring beans
 * by id and writes a start entry to the job log. It then hands every fetched row to
 * processSingleRecord with the same run date, and closes the same log entry on success. An
 * exception from any row stops the remaining rows and goes to logJobException instead of the
 * completion entry.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start this job detail again while a run is still in progress, so two runs never
 * process the same rows at once.
 */
@DisallowConcurrentExecution
public class GenerateAllBillsForAdhocPeriodJob extends AbstractAcademiaJob {

	private static final Logger JOB_LOGGER = LogManager.getLogger("GenerateAllBillsForAdhocPeriodJobLogger");


	/**
	 * Needed because the raw List<Map> rows are passed to processSingleRecord, which takes
	 * Map<String, Object>.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		// The run date is taken once, so every row and both log calls use the same instant, even
		// if the run goes past midnight.
		Date todaysDate = new Date();
		Date lastExecutedTime = new Date();
		String jobClassName = this.getClass().getName().toString();

		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// This lookup is outside the try, so if it fails the exception leaves executeInternal
		// without any job log entry.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// The returned entry replaces the blank one and is passed on to the completion call or
			// to logJobException.
			academiaJobDetailLogs = logExecutedJobs(todaysDate, jobName, false, academiaJobDetailLogs, true, context);
			UserTriggeredEventProcessorService userTriggeredEventProcessorService = (UserTriggeredEventProcessorService) ServerApplicationContextUtil.getBeanById("userTriggeredEventProcessorService");

			JOB_LOGGER.info("GenerateAllBillsForAdhocPeriodJob Started");

			FeePlanPersonsCoveredService feePlanPersonsCoveredService = (FeePlanPersonsCoveredService)  ServerApplicationContextUtil.getBeanById("feePlanPersonsCoveredService");
			
			BillHeaderService billHeaderService = (BillHeaderService) ServerApplicationContextUtil.getBeanById("billHeaderService");
			
			FeePlanRuleService feePlanRuleService = (FeePlanRuleService) ServerApplicationContextUtil.getBeanById("feePlanRuleService");

			JOB_LOGGER.info("fetch the data from personCovered where isBillScheduledForAdhocPeriod is true and isBillingDoneForAdhocPeriod is null or false");

			List<Map> allData = feePlanPersonsCoveredService.findFeePlanPersonCoveredDetailsForFutureBilling();
			// An exception thrown inside the lambda ends the forEach at that row and jumps to the
			// catch below. The rows after it are not processed, and the run is not logged as
			// complete.
			allData.stream().forEach(data -> processSingleRecord(data, todaysDate, feePlanRuleService, billHeaderService , feePlanPersonsCoveredService));
			// This is the number of rows fetched, not the number that were billed.
			JOB_LOGGER.info("Job Executed for total " + allData.size());
			logExecutedJobs(todaysDate, jobName, true, academiaJobDetailLogs, false);
			JOB_LOGGER.info("Job Executed successfully");
		}catch(Exception e) {
			JOB_LOGGER.error("Exception in GenerateAllBillsForAdhocPeriodJob: ", e);
			logJobException(todaysDate, jobName, e, academiaJobDetailLogs);
		}
	}

	/**
	 * Bills one fetched row if one of its two trigger dates is today, and marks the row as done
	 * only when at least one bill header was created.
	 */
	private void processSingleRecord(Map<String, Object> data, Date todaysDate, FeePlanRuleService feePlanRuleService, BillHeaderService billHeaderService, FeePlanPersonsCoveredService feePlanPersonsCoveredService) {

		// Each value is cast directly, so a key holding another type throws ClassCastException.
		// That exception aborts the whole run through the caller's catch.
		Long personCoveredId = (Long) data.get("id");
		Long studentId = (Long) data.get("studentId");
		Long feePlanRuleId = (Long) data.get("feePlanRuleId");
		Long currencyId = (Long) data.get("currencyId");
		Date billingDateForAdhoc = (Date) data.get("billingDateForAdhoc");
		Date billingStartDateFromPersonCovered = (Date) data.get("joinDate");
		String feePlanType = (String) data.get("feePlanType");

		// All three dates lose their time of day, so the equals checks below compare calendar days
		// only. An adhoc date with a morning time still matches a run at any hour of that day.
		Date billingDateForAdhocWithoutTime = DateUtil.getDateWithOutTime(billingDateForAdhoc);
		Date billingStartDateFromFPPCWithoutTime = DateUtil.getDateWithOutTime(billingStartDateFromPersonCovered);
		Date todaysDateWithoutTime = DateUtil.getDateWithOutTime(todaysDate);
		JOB_LOGGER.info("check current date with feePlan-> billingDateForAdhoc or  current date with billingstartDate of FPPC if equal then bill get trigger");
		// Only one of the two dates has to match today. When neither does, the row is skipped and
		// stays eligible for a later run.
		if(todaysDateWithoutTime.equals(billingDateForAdhocWithoutTime) || todaysDateWithoutTime.equals(billingStartDateFromFPPCWithoutTime)) {

			boolean isAdhocDateMatch = todaysDateWithoutTime.equals(billingDateForAdhocWithoutTime);
			boolean isStartDateMatch = todaysDateWithoutTime.equals(billingStartDateFromFPPCWithoutTime);

			//set billingStartDate according to the condition match
			Date billingStartDate;
			// If both dates match, both equal today after truncation, so picking the adhoc date
			// first gives the same start day either way.
			if (isAdhocDateMatch) {
			    billingStartDate = billingDateForAdhocWithoutTime;
			} else {
			    billingStartDate = billingStartDateFromFPPCWithoutTime;
			}

			JOB_LOGGER.info("if condition is true then create all future bill as per the scheduling , set isBillingDoneForAdhocPeriod to true (so then next time this data will not picked)");
			FeePlanRule feePlanRule = feePlanRuleService.findById(feePlanRuleId);
			FeePlan feePlan = feePlanRule.getFeePlan();
			// The helper can return an adjusted start date. Only the "billingStartDate" key is
			// read, and its time is stripped again before billing.
			Map<String, Date> prorataBillingDates = feePlanPersonsCoveredService.getBillingStartDate(billingStartDate, todaysDateWithoutTime) ;
			Date actualBillingStartDate = prorataBillingDates.get("billingStartDate");

			List<Long> billHeaderIds = billHeaderService.createFutureBillsForWeatherGenerateAllBillsForAdhocPeriod(feePlanRuleId, DateUtil.getDateWithOutTime(actualBillingStartDate), todaysDateWithoutTime, currencyId, studentId, feePlanType, feePlan);

			JOB_LOGGER.info("billHeader is not empty then set billing done true and update person covered");

			// With an empty result the flag is left as it was and the persons-covered row is not
			// updated.
			if(!billHeaderIds.isEmpty()) {
				FeePlanPersonsCovered feePlanPersonsCovered = feePlanPersonsCoveredService.findById(personCoveredId);
				feePlanPersonsCovered.setIsBillingDoneForAdhocPeriod(true);
				feePlanPersonsCoveredService.update(feePlanPersonsCovered);
			}
		} else {
			JOB_LOGGER.info("date is not reached, bill will not generate");
		}

	}
	}
