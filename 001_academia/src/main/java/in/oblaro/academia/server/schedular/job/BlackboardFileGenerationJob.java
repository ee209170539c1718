/*
 * Quartz job that builds a fixed series of Blackboard files, one per named kind, and records the
 * run in the academia job log. It finds its own job name from its class name, writes a start
 * entry, calls generateBlackboardFile eleven times in a set order, and then writes a completion
 * entry. An exception at any step skips the remaining files and the completion entry, and is
 * recorded through logJobException instead.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.BlackboardUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class BlackboardFileGenerationJob extends AbstractAcademiaJob {

	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		// Start time later used for the completion or exception entry.
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// Runs outside the try, so a failed lookup leaves the method with no job log entry at all.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(new Date(), jobName, false, academiaJobDetailLogs, true, context);

			BlackboardUtil blackboardUtil = (BlackboardUtil) ServerApplicationContextUtil
					.getBeanById("blackboardUtil");

			// Calls run one after another; if one throws, none of the later file kinds are
			// generated in this run.
			blackboardUtil.generateBlackboardFile("student_enrolment");

			blackboardUtil.generateBlackboardFile("course");

			blackboardUtil.generateBlackboardFile("staff_user");

			blackboardUtil.generateBlackboardFile("student_user");

			blackboardUtil.generateBlackboardFile("staff_enrolment");

			blackboardUtil.generateBlackboardFile("terms");

			blackboardUtil.generateBlackboardFile("hierarchy_node_user_association");

			blackboardUtil.generateBlackboardFile("hierarchy_nodes");

			blackboardUtil.generateBlackboardFile("hierarchy_node_course_association");

			blackboardUtil.generateBlackboardFile("institution_role");
			
			blackboardUtil.generateBlackboardFile("student_unenrolment");

			// Reached only when all eleven generations return normally.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception e) {
			logJobException(startDate, jobName, e, academiaJobDetailLogs);
		}
	}
}
