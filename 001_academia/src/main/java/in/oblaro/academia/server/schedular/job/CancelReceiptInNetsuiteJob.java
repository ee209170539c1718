/*
 * Quartz job that sends cancelled receipts to NetSuite, following the same flow as the invoice
 * cancellation job but reading from ReceiptHeaderService. Each run binds its services from the
 * Spring context into static fields and logs the run start. It reads the last start time of the
 * receipt cancellation job, defaulting to now. If the integration is active, it pushes the
 * cancelled receipts through NetsuiteService in chunks of BATCH_COUNT. The run is closed by
 * logExecutedJobs, and exceptions inside the try are handed to logJobException instead of
 * propagating to Quartz.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.WSNetsuiteCancelReceiptModel;
import in.oblaro.academia.server.netsuite.service.NetsuiteService;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

@DisallowConcurrentExecution
@Component
public class CancelReceiptInNetsuiteJob extends AbstractAcademiaJob {
	private static final Logger JOB_LOGGER = LogManager.getLogger("NetsuiteCancelReceiptLogger");
	/**
	 * These are static, and each execution overwrites them with the beans it fetches by id.
	 */
	private static QrtzJobDetailsService	qrtzJobDetailsService;
	private static AcademiaJobDetailLogsService	academiaJobDetailLogsService;
	private static NetsuiteApiIntegrationProperties netsuiteApiIntegrationProperties;
	private static NetsuiteService	netsuiteService;
	private static ReceiptHeaderService	receiptHeaderService ;
	/**
	 * This is the maximum number of receipts per processCancelReceiptPushInNetsuite call and must
	 * stay positive for getChoppedList.
	 */
	public static final int BATCH_COUNT = 100;
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException 
	{
		Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		academiaJobDetailLogsService	= (AcademiaJobDetailLogsService) ServerApplicationContextUtil.getBeanById("academiaJobDetailLogsService");
		netsuiteApiIntegrationProperties = (NetsuiteApiIntegrationProperties) ServerApplicationContextUtil.getBeanById("netsuiteApiIntegrationProperties");
		netsuiteService		=	(NetsuiteService) ServerApplicationContextUtil.getBeanById("netsuiteService");
		receiptHeaderService= (ReceiptHeaderService)	ServerApplicationContextUtil.getBeanById("receiptHeaderService");
		// This runs before the try, so a missing bean or job-name entry escapes as an exception
		// without a failure record.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try 
		{
			JOB_LOGGER.info("Netsuite Cancel Receipt Job started on : "+startDate);
			// The record returned here is passed on to both the closing call and logJobException.
			academiaJobDetailLogs = logExecutedJobs(startDate,jobName,false,academiaJobDetailLogs, true,context);
			Date lastActivity=  null;// start time of the last run, passed on with each push
			// The receipt cancellation job name is fixed text, separate from jobName; without a
			// previous start time, the current time is used.
			lastActivity = academiaJobDetailLogsService.findLastStartTimeOfJobByName("NetSuite Integration Job- Receipt Cancellation");
			
			if (lastActivity == null)
				lastActivity = new  Date();
			// Any casing of yes enables the push; another value logs the inactive message and
			// still records a completed run.
			if(netsuiteApiIntegrationProperties.getActive().equalsIgnoreCase("yes"))
			{
				// Each batch overwrites this value, so the completion log shows the status of the
				// final batch, or Success when there were no receipts.
				String proccesReceiptPushInNetsuite = "Success";
				JOB_LOGGER.info("Netsuite Cancel Receipt procedure started : "+new Date());
				List<WSNetsuiteCancelReceiptModel>receiptList =	receiptHeaderService.netsuiteFetchCancelReceiptToBePushed(); 
					
					if(receiptList != null && !receiptList.isEmpty()) 
				{
					JOB_LOGGER.info("Cancel Receipt List Count : "+receiptList.size());
					JOB_LOGGER.info("Netsuite Cancel Invoice procedure ended : "+new Date());
					//chunking the receiptList in counts of BATCH_COUNT
					JOB_LOGGER.info("Chunking the procedure data");
					List<List<WSNetsuiteCancelReceiptModel>> receiptListChoppedList =  getChoppedList(receiptList, BATCH_COUNT);
					
					for(List<WSNetsuiteCancelReceiptModel> receiptListPartToBePushed : receiptListChoppedList) 
					{
						JOB_LOGGER.info("Data push started for Receipt :: List SIZE : {}",receiptListPartToBePushed.size());
						// Every batch receives the same lastActivity and null as its second
						// argument, and batches run sequentially.
						proccesReceiptPushInNetsuite	= 	netsuiteService.processCancelReceiptPushInNetsuite(lastActivity,null,receiptListPartToBePushed);
					}
				} 
				else 
				{
					JOB_LOGGER.info("Netsuite Cancel Receipt procedure started : No Receipt to Push"+new Date());
				}
				JOB_LOGGER.info("Netsuite Cancel Receipt Job Completed : {} return {}",new Date(),proccesReceiptPushInNetsuite);
			}
			else
			{
				JOB_LOGGER.info("Netsuite CancelInvoiceInNetsuite Job Completed with status netsuite inactive");
			}
			logExecutedJobs(startDate,jobName,true,academiaJobDetailLogs, false);
		}
		catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
	}
	/**
	 * Cuts list into consecutive copies of up to count items, keeping their order. With 230
	 * receipts and count 100, the ranges are [0,100), [100,200) and [200,230), giving sizes 100,
	 * 100 and 30. An empty list returns no parts. If an exception occurs, it is logged and the
	 * parts gathered so far are returned.
	 */
	private List<List<WSNetsuiteCancelReceiptModel>> getChoppedList(
			List<WSNetsuiteCancelReceiptModel> list, int count) {
		List<List<WSNetsuiteCancelReceiptModel>> parts = new ArrayList<>();
		try {
			int N = list.size();
			for (int i = 0; i < N; i += count) {
				parts.add(
						new ArrayList<WSNetsuiteCancelReceiptModel>(
								list.subList(i, Math.min(N, (i + count)))
										));
			}
		} catch (Exception e) {
			JOB_LOGGER.error(e);
		}
		list = null;
		return parts;
	}
}
