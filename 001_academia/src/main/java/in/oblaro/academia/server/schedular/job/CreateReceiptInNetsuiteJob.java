/*
 * Quartz job that, when the NetSuite integration property is "yes", fetches receipt rows from the
 * receipt service and merges the rows that share a receipt id into one receipt. Each merged
 * receipt carries a list of apply items, one per row, naming the bill, document, apply flag and
 * amount. The merged receipts are pushed to NetSuite in batches of 100, with the last recorded
 * start time of the receipt-creation job passed to each push. Service beans are looked up into
 * static fields at the start of each run, and an exception inside the try is recorded through
 * logJobException rather than rethrown.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.WSNetsuiteCreateReceiptItemsModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateReceiptModel;
import in.oblaro.academia.server.netsuite.service.NetsuiteService;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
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

/**
 * Quartz will not overlap two executions of this job detail, so the static service fields are not
 * reassigned during a run.
 */
@DisallowConcurrentExecution
@Component
public class CreateReceiptInNetsuiteJob extends AbstractAcademiaJob {

    private static final Logger JOB_LOGGER = LogManager.getLogger("NetsuiteCreateReceiptLogger");
    private static QrtzJobDetailsService qrtzJobDetailsService;
    private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
    private static NetsuiteApiIntegrationProperties netsuiteApiIntegrationProperties;
    private static NetsuiteService netsuiteService;
    private static ReceiptHeaderService receiptHeaderService;
    /**
     * Number of merged receipts per push; 230 merged receipts go out as 100, 100 and 30.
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
        receiptHeaderService = (ReceiptHeaderService) ServerApplicationContextUtil.getBeanById("receiptHeaderService");
        // This lookup runs before the try block, so an exception here is not recorded through
        // logJobException.
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();        

        try{
            JOB_LOGGER.info("Netsuite Create Receipt Job started on : " + startDate);
            // The returned start entry is reused for the completion record and the exception
            // record.
            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
            // The last start time only reaches the push call; the receipt fetch below takes no
            // time argument.
            Date lastActivity = academiaJobDetailLogsService.findLastStartTimeOfJobByName("NetSuite Integration Job-Receipt Creation");
            // If job running for first time
            if (lastActivity == null){
                lastActivity = new Date(); 
            }

            // Compared ignoring case; any other value skips fetching and pushing but still records
            // the run as completed.
            if (netsuiteApiIntegrationProperties.getActive().equalsIgnoreCase("yes")){
                // Stays "Success" in the completion log when no receipt batch is pushed.
                String proccesReceiptPushInNetsuite = "Success";
                JOB_LOGGER.info("Netsuite Create Receipt procedure started : " + new Date());
                List<WSNetsuiteCreateReceiptModel> receiptList = receiptHeaderService.netsuiteFetchReceiptToBePushed();
                if (receiptList != null && !receiptList.isEmpty()) {
                    // Group by receipt id
                    Map<Long, List<WSNetsuiteCreateReceiptModel>> groupedById = receiptList.stream()
                    .collect(Collectors.groupingBy(WSNetsuiteCreateReceiptModel::getReceiptId));

                    // Build one merged model per receipt ID
                    List<WSNetsuiteCreateReceiptModel> mergedReceipt = groupedById.entrySet().stream()
                    .map(entry -> {
                    List<WSNetsuiteCreateReceiptModel> list = entry.getValue();
                    // The first row of each receipt is reused as the merged receipt and changed in
                    // place, so its header fields are the ones sent.
                    WSNetsuiteCreateReceiptModel master = list.get(0);
                    List<WSNetsuiteCreateReceiptItemsModel> applyItems = list.stream()
                        .map(r -> {
                            WSNetsuiteCreateReceiptItemsModel item = new WSNetsuiteCreateReceiptItemsModel();
                            // Each row becomes one apply item keyed by its bill id; a receipt
                            // whose rows name bills 4 and 9 becomes one receipt applying to both.
                            item.setId(r.getBillId());
                            item.setDoc(r.getDoc());
                            item.setApply(r.getApplyTrue());
                            item.setAmount(r.getAmount());
                            return item;
                        })
                        .collect(Collectors.toList());
                    master.setApply(applyItems);
                    return master;
                })
                .collect(Collectors.toList());
                    JOB_LOGGER.info("Invoice List Count : " + mergedReceipt.size());
                    JOB_LOGGER.info("Netsuite Create Invoice procedure ended : " + new Date());

                    JOB_LOGGER.info("Chunking the procedure data");
                    // An empty merged list cannot reach here, because the empty case is handled in
                    // the else branch below.
                    List<List<WSNetsuiteCreateReceiptModel>> receiptListChoppedList = getChoppedList(mergedReceipt, BATCH_COUNT);
                    for(List<WSNetsuiteCreateReceiptModel> receiptListPartToBePushed : receiptListChoppedList){
                        JOB_LOGGER.info("Data push started for Receipt :: List SIZE : {}",receiptListPartToBePushed.size());
                        // Each batch's return value (its mapping ids, or "" when none was created) is
                        // logged here. Only the last batch's return value reaches the completion log.
                        proccesReceiptPushInNetsuite = netsuiteService.processReceiptPushInNetsuite(lastActivity,null,receiptListPartToBePushed);
                        JOB_LOGGER.info("Data push ended for Receipt :: return {}", proccesReceiptPushInNetsuite);
                    }
                }else{
                    JOB_LOGGER.info("Netsuite Create Receipt procedure started : No Receipt to Push" + new Date());  
                }
                JOB_LOGGER.info("Netsuite Create Receipt Job Completed : {} return {}",new Date(), proccesReceiptPushInNetsuite );
            }else {
                JOB_LOGGER.info("Netsuite CreateInvoiceInNetsuite Job Completed with status netsuite inactive");
            }
            // Recorded only when no exception was thrown above, including when the integration is
            // inactive.
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
        }catch(Exception exception){
            // The exception is recorded and printed but not rethrown, so Quartz sees the run as
            // finished normally.
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
            exception.printStackTrace();
        }
    }


    /**
     * Copies each subList into a new ArrayList; the count must be positive for the loop to
     * advance. An exception while slicing is logged and returns the batches built so far.
     */
    private List<List<WSNetsuiteCreateReceiptModel>> getChoppedList(List<WSNetsuiteCreateReceiptModel> list, int count) {
        List<List<WSNetsuiteCreateReceiptModel>> parts = new ArrayList<List<WSNetsuiteCreateReceiptModel>>();
        try {
            int N = list.size();
            for (int i = 0; i < N; i += count) {
                parts.add(new ArrayList<WSNetsuiteCreateReceiptModel>(list.subList(i, Math.min(N, i + count))));
            }
        } catch (Exception e) {
            JOB_LOGGER.error(e);
        }
        list = null;
        return parts;
    }

}
