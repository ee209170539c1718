/*
 * Quartz job that pushes invoices to Xero when the Xero active property is "yes" and the Xero
 * client property is "IBSU". It first gets a URL-and-token map for each configured Xero account.
 * It then fetches regular invoices and sponsor invoices, splits each list into batches of 100 and
 * sends every batch along with the token map. The mappings each push returns are saved in batches
 * of 100 through processMapping. A batch whose save fails is written to a separate failure log
 * while the other batches continue.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.WSXeroInvoiceModel;
import in.oblaro.academia.server.entity.XeroInvoiceMapping;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.xero.model.XeroProperties;
import in.oblaro.academia.server.xero.service.XeroInvoiceMappingService;
import in.oblaro.academia.server.xero.service.XeroOauthService;
import in.oblaro.academia.server.xero.service.XeroService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

@DisallowConcurrentExecution
@Component
public class CreateInvoicesInXeroJob extends AbstractAcademiaJob{

	private static final Logger JOB_LOGGER = LogManager.getLogger("CreateInvoicesInXeroJobLogger");
	/**
	 * Receives only the mapping batches that failed to save, written by logDbFailure.
	 */
	private static final Logger XERO_DB_FAILUER_LOGGER = LogManager.getLogger("XeroDbFailureLogger");
	private static final int BATCH_COUNT = 100;
	/**
	 * Compared ignoring case with the Xero active property.
	 */
	private static final String XERO_ACTIVE_STATUS = "yes";
	/**
	 * Static service fields are assigned at the start of each run and stay null until then.
	 */
	private static QrtzJobDetailsService qrtzJobDetailsService;
	private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
	private static XeroProperties xeroProperties;
	private static XeroService xeroService;
	private static XeroInvoiceMappingService xeroInvoiceMappingService;
	private static XeroOauthService xeroOauthService;
	private static BillHeaderService billHeaderService;
	
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startTime = new Date();
		String jobClassName = getClass().getName();

		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
	            .getBeanById("qrtzJobDetailsService");
	    academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil
	            .getBeanById("academiaJobDetailLogsService");
	    xeroProperties = (XeroProperties) ServerApplicationContextUtil.getBeanById("xeroProperties");
		xeroService = (XeroService) ServerApplicationContextUtil.getBeanById("xeroService");
		xeroInvoiceMappingService = (XeroInvoiceMappingService) ServerApplicationContextUtil.getBeanById("xeroInvoiceMappingService");
		xeroOauthService = (XeroOauthService) ServerApplicationContextUtil.getBeanById("xeroOauthService");
		
	    // The job name lookup and the start log below both run before the try block, so exceptions
	    // from them leave executeInternal without being recorded through logJobException.
	    String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
	    billHeaderService = (BillHeaderService) ServerApplicationContextUtil.getBeanById("billHeaderService");
	    JOB_LOGGER.info("Create Invoices In Xero Job started at: {}", startTime);
	    AcademiaJobDetailLogs jobLogs = logExecutedJobs(startTime, jobName, false, new AcademiaJobDetailLogs(), true,
	    		context);
	    try {
	    	// When inactive, the run is recorded as completed and returns before any token is
	    	// requested.
	    	if (!XERO_ACTIVE_STATUS.equalsIgnoreCase(xeroProperties.getXeroActive())) {
	    		JOB_LOGGER.info("Xero integration is inactive. Job terminated.");
	    		logExecutedJobs(startTime, jobName, true, jobLogs, false);
	    		return;
	    	}
	    	Date lastActivity = academiaJobDetailLogsService.findLastStartTimeOfJobByName("Create Invoices In Xero");	
			// A null result means no earlier start time was found, so the current time is used.
			if (lastActivity == null) {
				lastActivity = new Date();
			}
	    	
	    	/*
			 * Get Xero Url Token For All Account
			 */
			JOB_LOGGER.info("CreateInvoiceInXeroLogger :: Acquiring Token");
			// The account count is parsed with Long.valueOf; a non-numeric value throws
			// NumberFormatException, which the catch below records as a job failure.
			Long xeroAccountCount = Long.valueOf(xeroProperties.getXeroCount());
			Map<Long, Map<String, String>> multiAlXeroTokenMap = new HashMap<>();
			// With a count of 1, the token service is called with null and the result is stored
			// under key 1. With a count of 3, it is called with 1, 2 and 3, one entry each. A
			// count of 0 or less leaves the map empty.
			if(xeroAccountCount == 1l) {
				Map<String, String> xeroUrlAndToken = xeroOauthService.getXeroUrlAndTokenAlwise(null);
				multiAlXeroTokenMap.put(1l, xeroUrlAndToken);
			}else {
				for(Long i = 1l; i <= xeroAccountCount; i++) {
					Map<String, String> xeroUrlAndToken = xeroOauthService.getXeroUrlAndTokenAlwise(i);
					multiAlXeroTokenMap.put(i, xeroUrlAndToken);
				}
			}
			
			/*
			 * Chopped the mega list of invoices and push it to Xero.
			 */
			
			
			if(xeroProperties.getXeroClient().equalsIgnoreCase("IBSU")) {
				// For any client other than "IBSU", tokens are still acquired but no invoices are
				// fetched or pushed.
				List<WSXeroInvoiceModel> allInvoiceForPush = billHeaderService.fatchInvoiceToBePushXero(lastActivity,null);
				JOB_LOGGER.info("CreateInvoiceInXeroLogger :: All Available Invoice For Push " + allInvoiceForPush.size());
				List<List<WSXeroInvoiceModel>> allInvoiceForPushListChoppedList = getChoppedList(allInvoiceForPush, BATCH_COUNT);
				// When there are no regular invoices, one empty batch is added so
				// processInvoicePushInXero is still called once; the sponsor loop adds no such
				// batch, so zero sponsor invoices means no sponsor push call.
				if(allInvoiceForPushListChoppedList.isEmpty()) {
					allInvoiceForPushListChoppedList.add(new ArrayList<WSXeroInvoiceModel>());
				}
				for(List<WSXeroInvoiceModel> allInvoiceForPushList : allInvoiceForPushListChoppedList) {
					// The mappings returned for each batch are saved right after that batch,
					// before the next batch is pushed.
					List<XeroInvoiceMapping> invoiceMappings = xeroService.processInvoicePushInXero(lastActivity,null,multiAlXeroTokenMap, allInvoiceForPushList);
					processMapping(lastActivity, invoiceMappings);
					JOB_LOGGER.info("Create Invoices In Xero Successful for batch size-"+BATCH_COUNT);
				}
				
				List<WSXeroInvoiceModel> allInvoiceForPushListSponsor = billHeaderService.fatchInvoiceToBePushXeroForSponsor(lastActivity,null);
				JOB_LOGGER.info("CreateInvoiceInXeroLogger :: All Available Invoice Sponsor For Push " + allInvoiceForPushListSponsor.size());
				List<List<WSXeroInvoiceModel>> allInvoiceForPushSponsorListChoppedList = getChoppedList(allInvoiceForPushListSponsor, BATCH_COUNT);
				for(List<WSXeroInvoiceModel> allInvoiceForPushSponsorList : allInvoiceForPushSponsorListChoppedList) {
					List<XeroInvoiceMapping> sponsorInvoiceMappings = xeroService.processInvoicePushInXeroForSponsor(lastActivity,null,multiAlXeroTokenMap, allInvoiceForPushSponsorList);
					processMapping(lastActivity, sponsorInvoiceMappings);
					JOB_LOGGER.info("Create Invoices Sponsor In Xero Successful for batch size-"+BATCH_COUNT);
				}
			}
			
	    	JOB_LOGGER.info("Create Invoices In Xero Job completed successfully.");
	    	logExecutedJobs(startTime, jobName, true, jobLogs, false);
	    } catch (Exception ex) {
	    	// The exception is logged and recorded but not rethrown, so Quartz sees the run as
	    	// finished normally.
	    	JOB_LOGGER.info("Error occurred during Create Invoices In Xero Job execution: {}", ex.getMessage(), ex);
	        logJobException(startTime, jobName, ex, jobLogs);
	    }
	}

	/**
	 * A null or empty mapping list is skipped. Otherwise the mappings are saved 100 at a time, and
	 * a failed batch does not stop later ones. For example, with 250 mappings and a failure on the
	 * second batch, the first 100 and the last 50 are still saved.
	 */
	private void processMapping(Date lastActivity, List<XeroInvoiceMapping> invoiceMappings) {
		if (invoiceMappings != null && !invoiceMappings.isEmpty()) {
            JOB_LOGGER.info("Create Invoices In Xero: Mapping Creation in DB started :(count): " + invoiceMappings.size());
            List<List<XeroInvoiceMapping>> batchedData = splitListIntoBatches(invoiceMappings, BATCH_COUNT);
            for (List<XeroInvoiceMapping> batch : batchedData) {
                try {
                    xeroInvoiceMappingService.updateAll(batch);
                    JOB_LOGGER.info("Create Invoices In Xero: Mapping Created succefully in DB :(count): " + batch.size());
                } catch (Exception dbException) {
                    dbException.printStackTrace();
                    // Only the failed batch is logged.
                    logDbFailure(batch, lastActivity, dbException);
                }
            }
        }
		
	}
	
	/**
	 * Turns the list's toString into one mapping per line by removing the brackets and replacing
	 * each ", " with a line separator. Any ", " inside a mapping's own text is split as well.
	 */
	private void logDbFailure(List<XeroInvoiceMapping> invoice,
            Date lastActivity, Exception dbException) {
        String concatenatedData = invoice.toString().replace("[", "")
                .replace("]", "").replace(", ", System.lineSeparator());
        XERO_DB_FAILUER_LOGGER.info("Database failure while processing batch. Message: {}",
        		dbException.getMessage());
        XERO_DB_FAILUER_LOGGER.info("CreateInvoicesInXeroJob =========================Start========================");
        XERO_DB_FAILUER_LOGGER.info("Last Processed Activity: {}", lastActivity);
        XERO_DB_FAILUER_LOGGER.info("Failed Invoices Mappings: {}", concatenatedData);
        XERO_DB_FAILUER_LOGGER.info("CreateInvoicesInXeroJob =========================End========================");
    }
	
	/**
	 * Copies each slice into a new ArrayList. The batchSize must be positive for i to advance, and
	 * unlike getChoppedList an exception here is not caught.
	 */
	private List<List<XeroInvoiceMapping>> splitListIntoBatches(List<XeroInvoiceMapping> list, int batchSize) {
        List<List<XeroInvoiceMapping>> batches = new ArrayList<>();
        for (int i = 0; i < list.size(); i += batchSize) {
            batches.add(new ArrayList<>(list.subList(i, Math.min(list.size(), i + batchSize))));
        }
        return batches;
    }
	
	/**
	 * An exception while slicing is logged and the batches built so far are returned, so the
	 * caller may get fewer invoices than it passed in.
	 */
	private List<List<WSXeroInvoiceModel>> getChoppedList(List<WSXeroInvoiceModel> list, int count) {
		List<List<WSXeroInvoiceModel>> parts = new ArrayList<List<WSXeroInvoiceModel>>();
		try {
			int N = list.size();
			for (int i = 0; i < N; i += count) {
				parts.add(new ArrayList<WSXeroInvoiceModel>(list.subList(i, Math.min(N, i + count))));
			}
		} catch (Exception e) {
			JOB_LOGGER.info("Error on chopped");
			e.printStackTrace();
		}
		list = null;
		return parts;
	}
}
