/*
 * Scheduled job that sends each student returned by findStudentForFinacialSummaryWhatsappMessages
 * a WhatsApp message with their outstanding amount. The message uses the template value held by
 * the drop-down entry named student_financial_summary_till_date. For each student it fetches the
 * receipt details, builds a '#'-separated payload and passes it to SendWhatsappMessageService
 * along with the template value. Without the drop-down entry nothing is sent, but the run is still
 * logged as completed. Any exception stops the remaining sends and goes to logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.wsentity.StudentFinacialSummaryDetailModel;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.whatsapp.service.SendWhatsappMessageService;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class FinancialSummaryTillDateWhatsappMessageJob extends AbstractAcademiaJob {

    private static final Logger WhatsappMessageFinacialSummaryJobLogger = LogManager.getLogger("WhatsappMessageFinacialSummaryJobLogger");

    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
        Date startDate = new Date();
        String jobClassName = this.getClass().getName().toString();
        QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
                .getBeanById("qrtzJobDetailsService");
        StudentService studentService = (StudentService) ServerApplicationContextUtil
                .getBeanById("studentService");
        DropDownService dropDownService = (DropDownService) ServerApplicationContextUtil
                .getBeanById("dropDownService");
		BillHeaderService billHeaderService = (BillHeaderService) ServerApplicationContextUtil
				.getBeanById("billHeaderService");
		SendWhatsappMessageService sendWhatsappMessageService = (SendWhatsappMessageService) ServerApplicationContextUtil
				.getBeanById("sendWhatsappMessageService");
        // This is resolved before the try block, so a failed name lookup is not recorded by
        // logJobException.
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        // The completion or failure call receives this newly built entity; no logExecutedJobs call
        // comes before the work in this job.
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
        try {
			DropDown type = dropDownService.findByName("student_financial_summary_till_date");
			// Formats today's date as day-month-year separated by dashes; the formatter is created
			// per run and used only on this thread.
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
			if(type!=null) {
				List<StudentFinacialSummaryDetailModel> studentList = studentService.findStudentForFinacialSummaryWhatsappMessages();
				// A null or empty student list sends nothing and goes straight to the completion
				// log.
				if (CollectionUtils.isNotEmpty(studentList)) {
					for (StudentFinacialSummaryDetailModel student : studentList) {
						// Only the first element of the result is used. A null or
						// blank amount skips the student.
						String totalOutStanding = billHeaderService
								.findStudentReceiptsDetails(Arrays.asList(student.getId())).stream().findFirst().orElse(null);
						if (StringUtils.isNotBlank(totalOutStanding)) {

							// The payload is '#'-separated: country code with phone, name, code,
							// today's date, outstanding amount and location name.
							String billDetails = student.getCellCountryCode() + student.getPhoneNo();
							// The country code and phone above are joined with no separator: "+1"
							// and "5550100" become "+15550100", which starts the payload.
							billDetails = billDetails + "#" + student.getStudentName();
							billDetails = billDetails + "#" + student.getCode();
							// Every message carries the run's date, not the date of any bill.
							billDetails = billDetails + "#" + formatter.format(new Date());
							billDetails = billDetails + "#" + totalOutStanding;
							billDetails = billDetails + "#" + student.getAcademyLocationName();
							// One send per student; an exception here skips all later students in
							// this run.
							sendWhatsappMessageService.sendWhatsappMessagesTest(billDetails, type.getValue());
						}
					}
				}
			}else {
				// The run still reaches the completion call below, so a missing template is not
				// recorded as a job failure.
				WhatsappMessageFinacialSummaryJobLogger.debug("Whatsapp template not configure please do entry in Drop Down CSM");
			}
        	
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
        } catch (Exception exception) {
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
            // Only the message text is logged here, at debug level; the exception object itself is
            // passed to logJobException above.
            WhatsappMessageFinacialSummaryJobLogger.debug("Send whatsapp messages Job Issue : "+exception.getMessage());
        }
    }
}
