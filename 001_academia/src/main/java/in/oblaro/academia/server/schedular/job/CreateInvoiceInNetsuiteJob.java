/*
 * Quartz job that, when the NetSuite integration property is "yes", fetches invoice rows from the
 * bill service and merges the rows that share a bill id into one invoice. Each merged invoice
 * carries a list of line items and a single summed discount, and the merged invoices are sent to
 * NetSuite in batches of 100. Service beans are looked up from the application context at the
 * start of every run and kept in static fields that only executeInternal fills. The run is
 * recorded through logExecutedJobs at start and end, and an exception inside the try is recorded
 * through logJobException rather than rethrown.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.WSNetsuiteCreateInvoiceItemsModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateInvoiceModel;
import in.oblaro.academia.server.netsuite.service.NetsuiteService;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

/**
 * Quartz will not start a second execution of this job detail while one is running, so one run
 * cannot reassign the static service fields while another run is using them.
 */
@DisallowConcurrentExecution
@Component
public class CreateInvoiceInNetsuiteJob extends AbstractAcademiaJob {

	private static final Logger JOB_LOGGER = LogManager.getLogger("NetsuiteCreateInvoiceLogger");
	/**
	 * These static fields are assigned at the top of each executeInternal call, so they are null
	 * until the first run.
	 */
	private static QrtzJobDetailsService qrtzJobDetailsService;
	private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
	private static NetsuiteApiIntegrationProperties netsuiteApiIntegrationProperties;
	private static NetsuiteService netsuiteService;
	private static BillHeaderService billHeaderService;
	/**
	 * Number of merged invoices per NetSuite push; for example, 250 merged invoices are sent as
	 * batches of 100, 100 and 50.
	 */
	public static final int BATCH_COUNT = 100;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil.getBeanById("academiaJobDetailLogsService");
		netsuiteApiIntegrationProperties = (NetsuiteApiIntegrationProperties) ServerApplicationContextUtil.getBeanById("netsuiteApiIntegrationProperties");
		netsuiteService = (NetsuiteService) ServerApplicationContextUtil.getBeanById("netsuiteService");
		billHeaderService = (BillHeaderService) ServerApplicationContextUtil.getBeanById("billHeaderService");
		// This lookup runs before the try block, so an exception here leaves executeInternal
		// directly and is not recorded through logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			JOB_LOGGER.info("Netsuite Create Invoice Job started on : " + startDate);
			// The start entry returned here is reused for both the completion record and the
			// exception record of this run.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			Date lastActivity = academiaJobDetailLogsService.findLastStartTimeOfJobByName("NetSuite Integration Job-Invoice Creation");	
			// A null result means no earlier start time was found, so the current time is passed
			// to the fetch and push calls instead.
			if (lastActivity == null) {
				lastActivity = new Date();
			}

			// The property is compared ignoring case; any other value skips the fetch and push and
			// still records the run as completed.
			if (netsuiteApiIntegrationProperties.getActive().equalsIgnoreCase("yes")) {
				// "Success" is what the completion log shows when no batch is pushed; otherwise it
				// holds the last batch's return value.
				String proccesInvoicePushInNetsuite = "Success";
				JOB_LOGGER.info("Netsuite Create Invoice procedure started : " + new Date());
				List<WSNetsuiteCreateInvoiceModel> invoiceList = billHeaderService.netsuiteFetchInvoiceToBePushed(lastActivity);
				if (invoiceList != null && !invoiceList.isEmpty()) {
					// groupingBy collects into a HashMap, so merged invoices come out in map
					// iteration order, not in the order the rows were fetched.
					Map<Long, List<WSNetsuiteCreateInvoiceModel>> groupedById = invoiceList.stream().collect(Collectors.groupingBy(WSNetsuiteCreateInvoiceModel::getBillId));
					List<WSNetsuiteCreateInvoiceModel> mergedInvoices = groupedById.entrySet().stream().map(entry -> {
						Long billId = entry.getKey();
	                    List<WSNetsuiteCreateInvoiceModel> sameBillList = entry.getValue();

	                    // The first row of each bill is reused as the merged invoice and is
	                    // changed in place, so its header fields are the ones sent.
	                    WSNetsuiteCreateInvoiceModel base = sameBillList.get(0);

	                    // Every row, the first included, becomes one line item; for example, three
	                    // rows for bill 7 give one invoice with three items.
	                    List<WSNetsuiteCreateInvoiceItemsModel> items = sameBillList.stream().map(inv -> {
	                    	WSNetsuiteCreateInvoiceItemsModel itemModel = new WSNetsuiteCreateInvoiceItemsModel();
	                        itemModel.setId(inv.getId());
	                        itemModel.setItem(inv.getItem());
	                        itemModel.setQuantity(inv.getQuantity());
	                        itemModel.setRate(inv.getRate());
	                        itemModel.setTaxCode(inv.getTaxCode());
	                        return itemModel;
	                    }).collect(Collectors.toList());
	                    base.setWsNetsuiteCreateInvoiceItemsModel(items);

	                    // A row counts as a discount only if it has a discount item and a rate
	                    // that parses to a number above zero; a rate such as "abc" fails to parse
	                    // and drops the row.
	                    List<WSNetsuiteCreateInvoiceModel> validDiscounts = sameBillList.stream()
	                    	    .filter(inv -> inv.getDiscountItem() != null)
	                    	    .filter(inv -> {
	                    	        try {
	                    	            return inv.getDiscountRate() != null && Double.parseDouble(inv.getDiscountRate()) > 0;
	                    	        } catch (NumberFormatException e) {
	                    	            return false;
	                    	        }
	                    	    })
	                    	    .collect(Collectors.toList());

	                    	// The discount item is taken from the first valid row, and the rates
	                    	// of all valid rows are added; rates "5" and "2.5" give "7.5".
	                    	if (!validDiscounts.isEmpty()) {
	                    	    String discountItem = validDiscounts.get(0).getDiscountItem();
	                    	    double totalDiscountRate = validDiscounts.stream()
	                    	        .map(WSNetsuiteCreateInvoiceModel::getDiscountRate)
	                    	        .filter(Objects::nonNull)
	                    	        .mapToDouble(rate -> {
										try {
											return Double.parseDouble(rate);
										} catch (NumberFormatException e) {
											return 0.0;
										}
									})
	                    	        .sum();

	                    	    base.setDiscountItem(discountItem);
	                    	    base.setDiscountRate(String.valueOf(totalDiscountRate));
	                    	} else {
	                    	    // With no valid discount rows the item is cleared and the rate set
	                    	    // to "0.0", so a discount left on the first row is not sent.
	                    	    base.setDiscountItem(null);
	                    	    base.setDiscountRate("0.0");
	                    	}

	                    return base;
					}).collect(Collectors.toList());
					
					JOB_LOGGER.info("Invoice List Count : " + mergedInvoices.size());
					JOB_LOGGER.info("Netsuite Create Invoice procedure ended : " + new Date());

					JOB_LOGGER.info("Chunking the procedure data");
					List<List<WSNetsuiteCreateInvoiceModel>> invoiceListChoppedList = getChoppedList(mergedInvoices, BATCH_COUNT);
					for (List<WSNetsuiteCreateInvoiceModel> invoiceListPartToBePushed : invoiceListChoppedList) {
						JOB_LOGGER.info("Data push started for Invoice :: List SIZE : {}", invoiceListPartToBePushed.size());
						// Every batch is pushed with the same lastActivity; each call overwrites
						// the stored result, so only the last batch's return value reaches the
						// completion log.
						proccesInvoicePushInNetsuite = netsuiteService.processInvoicePushInNetsuite(lastActivity, null, invoiceListPartToBePushed);
					}
				} else {
					JOB_LOGGER.info("Netsuite Create Invoice procedure started : No Invoice to Push" + new Date());
				}
				JOB_LOGGER.info("Netsuite Create Invoice Job Completed : {} return {}", new Date(), proccesInvoicePushInNetsuite);
			} else {
				JOB_LOGGER.info("Netsuite CreateInvoiceInNetsuite Job Completed with status netsuite inactive");
			}
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// The exception is recorded and printed but not rethrown, so Quartz sees the run as
			// finished normally.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
	}

	/**
	 * Copies each subList into a new ArrayList so every batch is a separate list from the source.
	 * The count must be positive, because a count of zero never advances i. An empty list gives no
	 * batches, and an exception while slicing is logged and returns the batches built so far.
	 */
	private List<List<WSNetsuiteCreateInvoiceModel>> getChoppedList(List<WSNetsuiteCreateInvoiceModel> list, int count) {
		List<List<WSNetsuiteCreateInvoiceModel>> parts = new ArrayList<List<WSNetsuiteCreateInvoiceModel>>();
		try {
			int N = list.size();
			for (int i = 0; i < N; i += count) {
				parts.add(new ArrayList<WSNetsuiteCreateInvoiceModel>(list.subList(i, Math.min(N, i + count))));
			}
		} catch (Exception e) {
			JOB_LOGGER.error(e);
		}
		list = null;
		return parts;
	}
}
