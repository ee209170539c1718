/*
 * Scheduled job that sets the NOT_VOTED voting action on each voter pool entry returned by
 * findNotVotedVoter and saves them all with one updateAll call. The run is bracketed by a start
 * and a completion logExecutedJobs call, and exceptions are sent to logJobException with the
 * record returned by the start call.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.VotingActionEnum;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ElectionVoterPool;
import in.oblaro.academia.server.service.ElectionVoterPoolService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class EndElectionVotingProcessJob extends AbstractAcademiaJob {

	/**
	 * This static field is reassigned from the application context on every run, so it is shared
	 * by all instances of the class rather than held for one execution.
	 */
	private static ElectionVoterPoolService electionVoterPoolService;
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName=this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService=(QrtzJobDetailsService)ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs=logExecutedJobs(startDate,jobName, false, academiaJobDetailLogs, true, context);

			electionVoterPoolService = (ElectionVoterPoolService) ServerApplicationContextUtil
					.getBeanById("electionVoterPoolService");
			List<ElectionVoterPool> electionVoterPools = electionVoterPoolService.findNotVotedVoter();	
			
			// Only the in-memory entities change here, and nothing is persisted until updateAll
			// below.
			for (ElectionVoterPool electionVoterPool : electionVoterPools) {
				electionVoterPool.setVotingAction(VotingActionEnum.NOT_VOTED);				
			}
			
			// A run with no pending voters makes no update call, but it still writes the
			// completion log.
			if (!electionVoterPools.isEmpty()) {
				electionVoterPoolService.updateAll(electionVoterPools);	
			}
			
			logExecutedJobs(startDate, jobName,true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

}
