/*
 * Fetches credit-note rows created since a cut-off time, merges rows of the same bill into one
 * credit note that carries all of their items, and pushes the result to NetSuite in batches when
 * the integration is active. A run gets its beans from the application context and opens a job log
 * record. It reads the cut-off from the log service, queries the rows, groups them by bill id and
 * builds one item per row. The merged list is then split into chunks of BATCH_COUNT and each chunk
 * is pushed. The log record is closed at the end, or the exception is recorded against it.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.WSNetsuiteCreateCreditNoteModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateInvoiceItemsModel;
import in.oblaro.academia.server.netsuite.service.NetsuiteService;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

// the @DisallowConcurrentExecution tells Quartz to not execute multiple instances of the this job concurrently. 
// If a job execution is triggered before the finishing of the previous execution, the second instance will wait for the previous execution to finish.
@DisallowConcurrentExecution
@Component
public class CreateCreditNoteInNetsuiteJob extends AbstractAcademiaJob {

	private static final Logger JOB_LOGGER = LogManager.getLogger("NetsuiteCreateCreditNoteLogger");
	private static QrtzJobDetailsService qrtzJobDetailsService = null;
	private static AcademiaJobDetailLogsService academiaJobDetailLogsService = null;
	private static NetsuiteApiIntegrationProperties netsuiteApiIntegrationProperties = null;
	private static NetsuiteService netsuiteService = null;
	private static BillHeaderService billHeaderService = null;

    /**
     * Largest number of merged credit notes sent in one NetSuite push.
     */
    public static final int BATCH_COUNT = 100;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();

		qrtzJobDetailsService = (QrtzJobDetailsService)ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		academiaJobDetailLogsService = (AcademiaJobDetailLogsService)ServerApplicationContextUtil.getBeanById("academiaJobDetailLogsService");
		netsuiteApiIntegrationProperties = (NetsuiteApiIntegrationProperties)ServerApplicationContextUtil.getBeanById("netsuiteApiIntegrationProperties");
		netsuiteService = (NetsuiteService)ServerApplicationContextUtil.getBeanById("netsuiteService");
		billHeaderService = (BillHeaderService)ServerApplicationContextUtil.getBeanById("billHeaderService");

		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			JOB_LOGGER.info("Netsuite Create Credit Memo Job started on : "+startDate);
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			// Cut-off for the credit-note query; the current time is used when the log service
			// returns none for this name.
			Date lastActivity = academiaJobDetailLogsService.findLastStartTimeOfJobByName("NetSuite Integration Job- Credit Memo Creation");
			if (lastActivity == null) {
				lastActivity = new Date();
			}

			if (netsuiteApiIntegrationProperties.getActive().equalsIgnoreCase("yes")) {
				// Ends up holding the status of the last chunk pushed; it stays "Success" when
				// there is nothing to push.
				String proccesCreditNotePushInNetsuite = "Success";

				JOB_LOGGER.info("Netsuite Create Credit Memo procedure started : "+new Date());
				List<WSNetsuiteCreateCreditNoteModel> creditNoteList = billHeaderService.netsuiteFetchCreditNoteToBePushed(lastActivity);

				// A null or empty result skips merging and pushing, and the run is still closed as
				// completed.
				if (creditNoteList == null || creditNoteList.isEmpty()) {
					JOB_LOGGER.info("Netsuite Create CreditNote procedure started : No CreditNote to Push"
							+ new Date());
				} else {

					// Merge rows of the same bill into one credit note carrying all of their items
					Map<Long, List<WSNetsuiteCreateCreditNoteModel>> groupedById = creditNoteList.stream()
							.collect(Collectors.groupingBy(WSNetsuiteCreateCreditNoteModel::getBillId));

					// groupingBy throws if any row has a null bill id. The order of the merged
					// notes need not follow the query order. Example: rows with bill ids 7, 7 and
					// 9 become two credit notes, bill 7 with two items and bill 9 with one.
					List<WSNetsuiteCreateCreditNoteModel> mergedCreditNotes = groupedById.entrySet().stream()
							.map(entry -> {

								Long billId = entry.getKey();
								List<WSNetsuiteCreateCreditNoteModel> sameBillList = entry.getValue();

								// The first row of each group supplies every header field of the
								// merged note, so header values on later rows of the same bill are
								// dropped.
								WSNetsuiteCreateCreditNoteModel base = sameBillList.get(0);

								// Each row, the first one included, becomes one item that copies
								// only its id, item, quantity, rate and tax code.
								List<WSNetsuiteCreateInvoiceItemsModel> items = sameBillList.stream()
										.map(inv -> {
											WSNetsuiteCreateInvoiceItemsModel itemModel = new WSNetsuiteCreateInvoiceItemsModel();
											itemModel.setId(inv.getId());
											itemModel.setItem(inv.getItem());
											itemModel.setQuantity(inv.getQuantity());
											itemModel.setRate(inv.getRate());
											itemModel.setTaxCode(inv.getTaxCode());
											return itemModel;
										})
										.collect(Collectors.toList());

								// Replaces whatever item list the base row held with the items of
								// the whole group.
								base.setWsNetsuiteCreateInvoiceItemsModel(items);

								return base;
							})
							.collect(Collectors.toList());

					JOB_LOGGER.info("CreditNote List Count : "+mergedCreditNotes.size());

					JOB_LOGGER.info("Netsuite Create CreditNote procedure ended : "+new Date());

					JOB_LOGGER.info("Chunking the procedure data");

					// With 230 merged notes the chunks hold 100, 100 and 30 notes and are pushed
					// in order, each through its own service call.
					List<List<WSNetsuiteCreateCreditNoteModel>> creditNoteListChoppedList = getChoppedList(
							mergedCreditNotes, BATCH_COUNT);

					for (List<WSNetsuiteCreateCreditNoteModel> creditNoteListPartToBePushed : creditNoteListChoppedList) {
						JOB_LOGGER.info("Data push started for CreditNote :: List SIZE : {}",
								creditNoteListPartToBePushed.size());

						// Push from here into Netsuite by passing list part to be pushed
						proccesCreditNotePushInNetsuite = netsuiteService.processCreditNotePushInNetsuite(lastActivity,
								null, creditNoteListPartToBePushed);
					}
				}
				JOB_LOGGER.info("Netsuite Create Credit Momo Job Completed : {} return {}", new Date(), proccesCreditNotePushInNetsuite);
			}
			else {
				JOB_LOGGER.info("Netsuite CreateCreditNoteInNetsuite Job Completed with status netsuite inactive");
			}
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		}
		catch(Exception exception) {
			// The exception is logged but not rethrown, so Quartz counts the run as ended
			// normally.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
	}
	
	/**
	 * Copies consecutive slices of at most count elements into new ArrayLists and keeps their
	 * order; on any exception the error is logged and the chunks built so far are returned.
	 */
	private List<List<WSNetsuiteCreateCreditNoteModel>> getChoppedList(List<WSNetsuiteCreateCreditNoteModel> list, int count) {

        List<List<WSNetsuiteCreateCreditNoteModel>> parts = new ArrayList<>();

        try {
            final int N = list.size();
            for (int i = 0; i < N; i += count) {
                parts.add(new ArrayList<>(list.subList(i, Math.min(N, i + count))));
            }
        } catch (Exception e) {
            JOB_LOGGER.error(e);
        }
        list = null;
        
        return parts;
    }

}
