/*
 * Runs as a Quartz job that emails statements of account to sponsors in English and Afrikaans,
 * with no two runs of the same job definition overlapping. The sponsor template setup from
 * DropDownService holds rows whose value names a report template and whose description names a
 * message template. Only rows named English or Afrikaans are used. Each language whose two
 * templates both resolve with an id then loads its sponsor data and, if there is any, sends it
 * through StatementEmailSettingService. The two languages are handled independently, and
 * exceptions go to logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.model.StatementEmailSettingJapserModel;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.SendAccountStmtToSponsorService;
import in.oblaro.academia.server.service.StatementEmailSettingService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.service.MsgTemplateConfigService;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Bulk Email for Account Statement (Scholarship Based on Filter)
 */
@DisallowConcurrentExecution
public class AccountStatementEmaiBasedOnFilterScholarshipJob extends AbstractAcademiaJob {

	/**
	 * Recipient code under which the sponsor message template is found by name.
	 */
	public static final String ACCOUNT_STATEMENT_SPONSOR = "ACCOUNT_STATEMENT_SPONSOR";
	/**
	 * Report type under which the report template is found by name.
	 */
	public static final String STUDENT_STATEMENT_OF_ACCOUNT = "Student Statement of Account";
	private static final Logger SOA_BULK_EMAIL_JOB_LOGGER = Logger.getLogger("AccountStatementEmaiBasedOnFilterScholarshipJob");
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		SOA_BULK_EMAIL_JOB_LOGGER.info("SOA bulk email Job started on " + startDate);
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		NameValueModel dd = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName);
		String jobName = dd.getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			academiaJobDetailLogs = this.logExecutedJobs(startDate, jobName, Boolean.FALSE, academiaJobDetailLogs, Boolean.TRUE);
			// Beans are fetched inside the try, so a failed lookup is recorded through
			// logJobException like any other error.
			StatementEmailSettingService statementEmailSettingService = (StatementEmailSettingService) ServerApplicationContextUtil.getBeanById("statementEmailSettingService");
			MsgTemplateConfigService msgTemplateConfigService = (MsgTemplateConfigService) ServerApplicationContextUtil.getBeanById("msgTemplateConfigService");
			ReportTemplateService reportTemplateService  = (ReportTemplateService) ServerApplicationContextUtil.getBeanById("reportTemplateService");
			SendAccountStmtToSponsorService sendAccountStmtToSponsorService = (SendAccountStmtToSponsorService) ServerApplicationContextUtil.getBeanById("sendAccountStmtToSponsorService");
			DropDownService dropDownService = (DropDownService) ServerApplicationContextUtil.getBeanById("dropDownService"); 
			List<WSDropDown> dropDownList = dropDownService.getSoaSponsorTemplateSetup();
			// A null or empty setup list skips both languages and only logs, yet the run still
			// reaches the completion log call.
			if(CollectionUtils.isNotEmpty(dropDownList)) {
				// These start as fresh objects rather than null, so a language with no matching
				// row keeps its placeholder and the checks below then rest on its getId(); a
				// lookup that returns null is caught by the null test there.
				ReportTemplate reportTemplateEnglish = new ReportTemplate();
				ReportTemplate reportTemplateAfrikaans = new ReportTemplate();
				MsgTemplateConfig msgTemplateConfigEnglish = new MsgTemplateConfig();
				MsgTemplateConfig msgTemplateConfigAfrikaans = new MsgTemplateConfig();
				for(WSDropDown dropDown:dropDownList) {
					// Names are matched ignoring case, and other names are ignored. If a language
					// appears twice, the later row's report template wins, but its message
					// template is replaced only when that row's description is not blank.
					if(dropDown.getName().equalsIgnoreCase("English")) {
						reportTemplateEnglish = reportTemplateService.findByReportTypeAndTemplateName(STUDENT_STATEMENT_OF_ACCOUNT, dropDown.getValue());
						if(StringUtils.isNotBlank(dropDown.getDescription())) {
							msgTemplateConfigEnglish = msgTemplateConfigService.findMsgTemplateByReciepntCodeAndTemplateName(ACCOUNT_STATEMENT_SPONSOR, dropDown.getDescription());
						}
					}else if(dropDown.getName().equalsIgnoreCase("Afrikaans")) {
						reportTemplateAfrikaans = reportTemplateService.findByReportTypeAndTemplateName(STUDENT_STATEMENT_OF_ACCOUNT, dropDown.getValue());
						if(StringUtils.isNotBlank(dropDown.getDescription())) {
							msgTemplateConfigAfrikaans = msgTemplateConfigService.findMsgTemplateByReciepntCodeAndTemplateName(ACCOUNT_STATEMENT_SPONSOR, dropDown.getDescription());
						}
					}
				}
				// Both templates need a non-null id. Otherwise this language is logged and
				// skipped, and the Afrikaans check below still runs.
				if(reportTemplateEnglish != null && reportTemplateEnglish.getId() != null && msgTemplateConfigEnglish != null && msgTemplateConfigEnglish.getId() != null) {
					List<StatementEmailSettingJapserModel> modelListForEnglish = sendAccountStmtToSponsorService.findSponsorDataToSendStatementReport("English");
					// An empty sponsor list sends nothing and writes no log line.
					if(CollectionUtils.isNotEmpty(modelListForEnglish)) {
						statementEmailSettingService.sendAdhocEmailWithJasperForAccountStatementEmailBasedOnFilterScholarship(modelListForEnglish, reportTemplateEnglish, msgTemplateConfigEnglish, SOA_BULK_EMAIL_JOB_LOGGER);
					}
				}else {
					SOA_BULK_EMAIL_JOB_LOGGER.info("Report Template or Message Template not found for English Language");
				}
				if(reportTemplateAfrikaans != null && reportTemplateAfrikaans.getId() != null && msgTemplateConfigAfrikaans != null && msgTemplateConfigAfrikaans.getId() != null) {
					List<StatementEmailSettingJapserModel> modelListForAfrikaans = sendAccountStmtToSponsorService.findSponsorDataToSendStatementReport("Afrikaans");
					if(CollectionUtils.isNotEmpty(modelListForAfrikaans)) {
						statementEmailSettingService.sendAdhocEmailWithJasperForAccountStatementEmailBasedOnFilterScholarship(modelListForAfrikaans, reportTemplateAfrikaans, msgTemplateConfigAfrikaans, SOA_BULK_EMAIL_JOB_LOGGER);
					}
				}else {
					SOA_BULK_EMAIL_JOB_LOGGER.info("Report Template or Message Template not found for Afrikaans Language");
				}
			}else {
				SOA_BULK_EMAIL_JOB_LOGGER.info("SOA Sponsor Template Mapping Not Found");
			}
			// Reached only when nothing above threw.
			this.logExecutedJobs(startDate, jobName, Boolean.TRUE, academiaJobDetailLogs, Boolean.FALSE);
		} catch (Exception exception) {
			// Concatenation logs only the exception's string form; the exception itself is handed
			// to logJobException.
			SOA_BULK_EMAIL_JOB_LOGGER.error("SOA bulk email Job error: " + exception);
			this.logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

}
