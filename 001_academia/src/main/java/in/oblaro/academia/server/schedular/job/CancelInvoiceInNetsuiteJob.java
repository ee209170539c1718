/*
 * Quartz job that sends cancelled invoices to NetSuite in batches. Each run pulls its services
 * from the Spring context into static fields and records the run start with logExecutedJobs. It
 * then takes the last start time of the invoice cancellation job as a timestamp. Only when the
 * NetSuite integration is switched on does it fetch the cancelled invoices from BillHeaderService
 * and pass them to NetsuiteService in chunks of BATCH_COUNT. A closing logExecutedJobs call ends
 * the run record, and an exception inside the try goes to logJobException rather than to Quartz.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.WSNetsuiteCancelInvoiceModel;
import in.oblaro.academia.server.netsuite.service.NetsuiteService;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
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
public class CancelInvoiceInNetsuiteJob extends AbstractAcademiaJob {
	private static final Logger JOB_LOGGER = LogManager.getLogger("NetsuiteCreateInvoiceLogger");
	/**
	 * These static fields are reassigned from the application context at the start of every
	 * executeInternal call rather than injected.
	 */
	private static QrtzJobDetailsService	qrtzJobDetailsService;
	private static AcademiaJobDetailLogsService	academiaJobDetailLogsService;
	private static NetsuiteApiIntegrationProperties netsuiteApiIntegrationProperties;
	private static NetsuiteService	netsuiteService;
	private static BillHeaderService	billHeaderService ;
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
		billHeaderService	= (BillHeaderService)	ServerApplicationContextUtil.getBeanById("billHeaderService");
		// The bean lookups and this job-name lookup sit outside the try, so a failure here reaches
		// Quartz as an exception and no failure record is written.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try 
		{
			JOB_LOGGER.info("Netsuite Create Invoice Job started on : "+startDate);
			academiaJobDetailLogs = logExecutedJobs(startDate,jobName,false,academiaJobDetailLogs, true,context);
			Date lastActivity=  null;// start time of the last run, passed on with each push
			// The lookup uses a fixed job name, not jobName; when no earlier run is on record, the
			// current time stands in.
			lastActivity = academiaJobDetailLogsService.findLastStartTimeOfJobByName("NetSuite Integration Job-Invoice Cancellation");
			
			if (lastActivity == null)
				lastActivity = new  Date();
			// equalsIgnoreCase accepts yes in any casing. Any other value skips the push, but the
			// run is still closed as completed. A null setting throws and is recorded as a job
			// failure.
			if(netsuiteApiIntegrationProperties.getActive().equalsIgnoreCase("yes"))
			{
				// This stays Success when no invoices are found; otherwise it ends up holding only
				// the last batch's return, which is what the completion line logs.
				String proccesInvoicePushInNetsuite = "Success";
				JOB_LOGGER.info("Netsuite Create Invoice procedure started : "+new Date());
				List<WSNetsuiteCancelInvoiceModel>invoiceList=billHeaderService.netsuiteFetchCancelInvoiceToBePushed(); 
					
				if(invoiceList != null && !invoiceList.isEmpty()) 
				{
					JOB_LOGGER.info("Invoice List Count : "+invoiceList.size());
					JOB_LOGGER.info("Netsuite Create Invoice procedure ended : "+new Date());
					//chunking the invoiceList in counts of BATCH_COUNT
					JOB_LOGGER.info("Chunking the procedure data");
					List<List<WSNetsuiteCancelInvoiceModel>> invoiceListChoppedList =  getChoppedList(invoiceList, BATCH_COUNT);
					
					for(List<WSNetsuiteCancelInvoiceModel> invoiceListPartToBePushed : invoiceListChoppedList) 
					{
						JOB_LOGGER.info("Data push started for Invoice :: List SIZE : {}",invoiceListPartToBePushed.size());
						// Batches go one after another in list order, each with the same
						// lastActivity and a null second argument.
						proccesInvoicePushInNetsuite	= 	netsuiteService.processCancelInvoicePushInNetsuite(lastActivity,null,invoiceListPartToBePushed);
					}
				} 
				else 
				{
					JOB_LOGGER.info("Netsuite Create Invoice procedure started : No Invoice to Push"+new Date());
				}
				JOB_LOGGER.info("Netsuite Create Invoice Job Completed : {} return {}",new Date(),proccesInvoicePushInNetsuite);
			}
			else
			{
				JOB_LOGGER.info("Netsuite CreateInvoiceInNetsuite Job Completed with status netsuite inactive");
			}
			logExecutedJobs(startDate,jobName,true,academiaJobDetailLogs, false);
		}
		catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
	}
	/**
	 * Splits list into ordered copies of at most count items. Example: 250 invoices with count 100
	 * give ranges [0,100), [100,200) and [200,250), of sizes 100, 100 and 50. Each subList view is
	 * copied into its own ArrayList. An empty list yields no chunks. An exception such as a null
	 * list is logged, and the chunks built so far are returned. count must be positive, or i never
	 * advances.
	 */
	private List<List<WSNetsuiteCancelInvoiceModel>> getChoppedList(
			List<WSNetsuiteCancelInvoiceModel> list, int count) {
		List<List<WSNetsuiteCancelInvoiceModel>> parts = new ArrayList<>();
		try {
			int N = list.size();
			for (int i = 0; i < N; i += count) {
				parts.add(
						new ArrayList<WSNetsuiteCancelInvoiceModel>(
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
