package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.wsentity.WSQuickComment;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.impl.QuickCommentServiceImpl;
import in.oblaro.academia.server.servicerequest.entity.QuickComment;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Only one run at a time, so two runs never process the same unread comments together.
 */
@DisallowConcurrentExecution
public class QuickCommentJob extends AbstractAcademiaJob {

	private static final Logger JOB_LOGGER = LogManager.getLogger("QuickCommentJob");
	public static final String QUICK_COMMENT_SERVICE = "quickCommentServiceImpl";

	@Override
	protected void executeInternal(JobExecutionContext jobExecutionContext) throws JobExecutionException {

		@SuppressWarnings("unused")
		Date startDate = new Date();

		String jobClassName = this.getClass().getName();

		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");

		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs logDetail = new AcademiaJobDetailLogs();

		try {
			logDetail = logExecutedJobs(new Date(), jobName, false, logDetail, true, jobExecutionContext);

			UserTriggeredEventProcessorService userTriggeredEventProcessorService = (UserTriggeredEventProcessorService) ServerApplicationContextUtil
					.getBeanById("userTriggeredEventProcessorService");

			QuickCommentServiceImpl quickCommentService = (QuickCommentServiceImpl) ServerApplicationContextUtil.getBeanById(QUICK_COMMENT_SERVICE);

			List<WSQuickComment> quickComments = quickCommentService.unreadComments();
			// Null comments and comments without an id are skipped, since the id is needed both to
			// load the entity and as event context.
			quickComments.stream().filter(quickComment -> quickComment != null && quickComment.getId() != null).forEach(quickComment -> {
				Long id = quickComment.getId();
				QuickComment quickCommentObj = quickCommentService.findById(id);

				Object[] contextData = { id };
				// The read flags are checked on the fetched copy but set on the loaded entity, so
				// each check sees the state from when the list was fetched.
				if (!quickComment.getIsReadByRequester()) {
					userTriggeredEventProcessorService.processEvent("QUICK_COMMENT_FOR_REQUESTOR", contextData);
					quickCommentObj.setIsReadByRequester(true);
				}
				if (!quickComment.getIsReadByAssignee()) {
					userTriggeredEventProcessorService.processEvent("QUICK_COMMENT_FOR_ASSIGNEE", contextData);
					quickCommentObj.setIsReadByAssignee(true);
				}

				// The escalated approver event is sent only when the service reports an escalated
				// approver for this comment.
				if (!quickComment.getIsReadByApproval()) {
					if (quickCommentService.isEscalatedApproverPresent(id)) {
						userTriggeredEventProcessorService.processEvent("QUICK_COMMENT_FOR_ESCALATED_APPROVAR", contextData);
						quickCommentObj.setIsReadByApproval(true);
					}
				}
				if (!quickComment.getIsReadByApproval()) {
					userTriggeredEventProcessorService.processEvent("QUICK_COMMENT_FOR_APPROVER", contextData);
					quickCommentObj.setIsReadByApproval(true);
				}
				// One update per comment, after every flag for it has been set, so all its read
				// flags are saved together.
				quickCommentService.update(quickCommentObj);
			});

			logExecutedJobs(new Date(), jobName, true, logDetail, false);

		} catch (Exception exception) {
			// Logged here as well as in the job log so the failure also shows up in this logger's
			// output.
			JOB_LOGGER.error("Exception occured in QuickCommentJob " + exception);
			logJobException(new Date(), jobName, exception, logDetail);
		}

	}

}
