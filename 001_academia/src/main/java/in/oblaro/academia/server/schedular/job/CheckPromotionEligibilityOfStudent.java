/*
 * Quartz job that runs two passes of promotion processing. First it gets a map of Long keys to
 * lists of Long for program transition and hands it to computationForProgramTransition. Then it
 * gets the map for program completion and hands that to the same method. Each map and each
 * returned status is written to the PromotionLogger. The job run is recorded around both passes,
 * and an exception in either stops the rest and is recorded as a failure.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class CheckPromotionEligibilityOfStudent extends AbstractAcademiaJob {

	private static final Logger PROMOTION_LOGS = LogManager.getLogger("PromotionLogger");
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService = (ProgramBatchPeriodConfigurationService) ServerApplicationContextUtil.getBeanById("programBatchPeriodConfigurationService");
			SectionService sectionService = (SectionService) ServerApplicationContextUtil.getBeanById("sectionService");
			PROMOTION_LOGS.info("Computation of Eligible Students for Promotion Job Started on  "+startDate);
			// Transition must finish first; if it throws, the completion map is never fetched.
			Map<Long, List<Long>> pidsecidProgTrans = programBatchPeriodConfigurationService.getSectionForProgramTransition();
			PROMOTION_LOGS.info("Period Promotion Period section map is   "+pidsecidProgTrans);
			String transresult = programBatchPeriodConfigurationService.computationForProgramTransition(pidsecidProgTrans);
			PROMOTION_LOGS.info("Period Promotion transitation status  "+transresult);
			Map<Long, List<Long>> pidsecidProgComp = programBatchPeriodConfigurationService.getSectionForProgramCompletion();
			PROMOTION_LOGS.info("Program completion period section map is  "+pidsecidProgComp);
			// The completion map is also passed to computationForProgramTransition, so the two
			// passes differ only in which map they supply.
			String compresult = programBatchPeriodConfigurationService.computationForProgramTransition(pidsecidProgComp);
			PROMOTION_LOGS.info("Program completion transitation status "+compresult);
			// This is reached only when both passes return without throwing; the returned status
			// strings are logged but never checked.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}
