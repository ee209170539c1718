package in.oblaro.academia.server.schedular.job.expire;

import in.oblaro.academia.server.schedular.job.AbstractAcademiaJob;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;

/**
 * Job for expiring selection process stages; it currently does no work.
 */
@DisallowConcurrentExecution
public class ExpireSelectionProcessStageJob extends AbstractAcademiaJob {

	/**
	 * The body is empty, so a run writes no AcademiaJobDetailLogs entry.
	 */
	@Override
	protected void executeInternal(JobExecutionContext context) {


	}

}
