/*
 * Runs as a Quartz job that emails student statements of account built from report and message
 * templates, with no two runs of the same job definition overlapping. Each run reads every
 * statement email setting and loads the referenced report templates and message templates into
 * maps keyed by id. It then takes one of two paths. When there is a default setting with both
 * templates found and no correspondence-language setting, students are picked per filter criterion
 * and sent the default templates. Otherwise each setting's language gets its own send, followed by
 * one send with the default templates. Start and completion log calls bracket the run, and any
 * exception goes to logJobException instead of the scheduler.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.StatementEmailSetting;
import in.oblaro.academia.server.model.StatementEmailGeneralModel;
import in.oblaro.academia.server.model.StatementEmailSettingJapserModel;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;
import in.oblaro.academia.server.service.SendEmailAccountStatementService;
import in.oblaro.academia.server.service.StatementEmailSettingService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.service.MsgTemplateConfigService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class AccountStatementEmaiBasedOnFilterJob extends AbstractAcademiaJob {

	/**
	 * Recipient code that limits which message templates the lookup by the collected ids can
	 * return.
	 */
	public static final String STUDENT_ACCOUNT_STATEMENT = "STUDENT_ACCOUNT_STATEMENT";
	/**
	 * Report type name that limits the report template lookup.
	 */
	public static final String STUDENT_STATEMENT_OF_ACCOUNT = "Student Statement of Account";
    /**
     * Also passed into the StatementEmailSettingService send calls, so the service can write to
     * this same logger.
     */
    private static final Logger ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_JOB_LOGGER = Logger.getLogger("AccountStatementEmaiBasedOnFilterJob");
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_JOB_LOGGER.info("Account Statement Email Based on Filter Job started on " + startDate);
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		StatementEmailSettingService statementEmailSettingService = (StatementEmailSettingService) ServerApplicationContextUtil.getBeanById("statementEmailSettingService");
		MsgTemplateConfigService msgTemplateConfigService = (MsgTemplateConfigService) ServerApplicationContextUtil.getBeanById("msgTemplateConfigService");
		ReportTemplateService reportTemplateService  = (ReportTemplateService) ServerApplicationContextUtil.getBeanById("reportTemplateService");
		ProgramBatchSeatConfigurationService programBatchSeatConfigurationService  = (ProgramBatchSeatConfigurationService) ServerApplicationContextUtil.getBeanById("programBatchSeatConfigurationService");
		ReportTemplateConfigurationService reportTemplateConfigurationService = (ReportTemplateConfigurationService) ServerApplicationContextUtil.getBeanById("reportTemplateConfigurationService");
		SendEmailAccountStatementService sendEmailAccountStatementService  = (SendEmailAccountStatementService) ServerApplicationContextUtil.getBeanById("sendEmailAccountStatementService");
		// The job name is looked up by this class's fully qualified name before the try block, and
		// it keys the start, completion and exception log calls.
		NameValueModel dd = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName);
		String jobName = dd.getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			// Records the start of the run; the returned log entry is the one later handed to the
			// completion call or to logJobException.
			academiaJobDetailLogs = this.logExecutedJobs(startDate, jobName, Boolean.FALSE, academiaJobDetailLogs, Boolean.TRUE);
			List<StatementEmailSetting> statementEmailSettingList = statementEmailSettingService.findStatementEmailSetting();
			List<Long> reportTemplateIds = new ArrayList<>();
			List<Long> msgTemplateIds = new ArrayList<>();
			// Every setting adds its report template id and message template id, duplicates
			// included; a setting with a null getReportTemplate() throws here and the run ends in
			// the catch block.
			statementEmailSettingList.forEach(model ->{
				reportTemplateIds.add(model.getReportTemplate().getId());
				msgTemplateIds.add(model.getMessageTemplate());
			});
			
			Map<Long, ReportTemplate> allReportTemplate = new HashMap<>();
			// Only templates of the statement report type among the collected ids come back, so a
			// setting that points at another report type finds no entry in this map.
			List<ReportTemplate> reportTemplateList = reportTemplateService.findAllByReportTypeName(STUDENT_STATEMENT_OF_ACCOUNT, reportTemplateIds);
			reportTemplateList.forEach(reportTemplate ->{
				allReportTemplate.put(reportTemplate.getId(), reportTemplate);
			});
			
			// This service already returns the map keyed by id, filtered to the statement
			// recipient code; a missing key leaves that setting's message template unresolved.
			Map<Long, MsgTemplateConfig> allMsgTemplateConfig = msgTemplateConfigService.findAllMsgTemplateByReciepntCode(STUDENT_ACCOUNT_STATEMENT, msgTemplateIds);
			preparedDataForSendingAdocEmailWithJapser(statementEmailSettingList, allReportTemplate, allMsgTemplateConfig, programBatchSeatConfigurationService, statementEmailSettingService, reportTemplateConfigurationService, sendEmailAccountStatementService);
			// Reached only when nothing above threw; a failed run passes the same log entry to
			// logJobException instead.
			this.logExecutedJobs(startDate, jobName, Boolean.TRUE, academiaJobDetailLogs, Boolean.FALSE);
			
		} catch (Exception exception) {
			// The exception is not rethrown, so Quartz gets no JobExecutionException from a failed
			// run.
			this.logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_JOB_LOGGER.error("Exception: ", exception);
		}

		
	}

	/**
	 * Picks the send path from flags gathered in one pass over the settings; templates come from
	 * the two maps, so a setting whose id is absent from a map gets a null template.
	 */
	private void preparedDataForSendingAdocEmailWithJapser(List<StatementEmailSetting> statementEmailSettingList,
			Map<Long, ReportTemplate> allReportTemplate, Map<Long, MsgTemplateConfig> allMsgTemplateConfig,
			ProgramBatchSeatConfigurationService pbscService, StatementEmailSettingService statementEmailSettingService,
			ReportTemplateConfigurationService reportTemplateConfigurationService, SendEmailAccountStatementService sendEmailAccountStatementService)
	{
		ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_JOB_LOGGER.info("SOA bulk email Job inside preparedDataForSendingAdocEmailWithJapser()");
		boolean isDefault = false;
		boolean isCorrespondingLang = false;
		StatementEmailSetting defaultStatementEmailSetting  = null;
		ReportTemplate defalutReportTemplate = null;
		MsgTemplateConfig defaultMsgTemplateConfig = null;
		
		// The loop keeps the first default setting and checks every setting for a
		// correspondence language. For example, with [A default, B correspondence], the
		// per-language path is taken.
		for(StatementEmailSetting statementEmailSetting: statementEmailSettingList) {
			if(Boolean.TRUE.equals(statementEmailSetting.getIsCorrespondenceLang()) && !isCorrespondingLang) {
				isCorrespondingLang = true;
			}
			if(!Boolean.TRUE.equals(statementEmailSetting.getIsDefault()) || isDefault)
				continue;

			isDefault = true;
			defaultStatementEmailSetting = statementEmailSetting;
			// A null template here sends the run to the per-language path even when no setting has
			// the correspondence-language flag.
			defalutReportTemplate = allReportTemplate.get(statementEmailSetting.getReportTemplate().getId());
			defaultMsgTemplateConfig = allMsgTemplateConfig.get(statementEmailSetting.getMessageTemplate());
			continue;
		}
		
		// The default-only path needs a default with both templates resolved and no
		// correspondence-language setting in the list. Any other case falls through to the
		// per-language path.
		if(isDefault && defaultStatementEmailSetting != null && defalutReportTemplate != null && defaultMsgTemplateConfig != null && !isCorrespondingLang) {
			ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_JOB_LOGGER.info("SOA bulk email Job isDefault true for StatementEmailSetting = "+defaultStatementEmailSetting.getId());
			sendDefaultAdhocEmailWithJasper(defaultStatementEmailSetting, defalutReportTemplate, defaultMsgTemplateConfig,  pbscService, statementEmailSettingService, reportTemplateConfigurationService, sendEmailAccountStatementService);
		}else {
			// Every setting is visited, the default one included; each setting with both templates
			// resolved gets its own language send, and a setting missing either template is
			// skipped without a log line.
			for(StatementEmailSetting currespondingStatementEmailSetting: statementEmailSettingList) {
				ReportTemplate currespondingReportTemplate = allReportTemplate.get(currespondingStatementEmailSetting.getReportTemplate().getId());
				MsgTemplateConfig currespondingMsgTemplateConfig = allMsgTemplateConfig.get(currespondingStatementEmailSetting.getMessageTemplate());
				if(currespondingReportTemplate == null ||  currespondingMsgTemplateConfig == null) {
					continue;
				}
				ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_JOB_LOGGER.info("SOA bulk email Job isCurrespoding true for StatementEmailSetting ="+currespondingStatementEmailSetting.getId());
				sendCorrespondingAdhocEmailWithJasper(currespondingStatementEmailSetting, currespondingReportTemplate, currespondingMsgTemplateConfig, pbscService, statementEmailSettingService, reportTemplateConfigurationService);
			}
			// Runs after the language loop whether or not any language send happened, and takes
			// whatever default values the first loop found.
			sendDefaultAdhocWithJasperForCorrespondingLang(pbscService, reportTemplateConfigurationService, defaultStatementEmailSetting, 
                                               defalutReportTemplate, defaultMsgTemplateConfig, statementEmailSettingService);
		}
	}

	/**
	 * Collects the language id of every setting by querying the settings again instead of reusing
	 * the list already loaded. It then asks pbscService for students matching those ids and sends
	 * a non-empty result with the default setting and templates.
	 */
	private void sendDefaultAdhocWithJasperForCorrespondingLang(ProgramBatchSeatConfigurationService pbscService, ReportTemplateConfigurationService reportTemplateConfigurationService,
			StatementEmailSetting defaultStatementEmailSetting,ReportTemplate defalutReportTemplate,
			MsgTemplateConfig defaultMsgTemplateConfig,
			StatementEmailSettingService statementEmailSettingService) {
		
		// Every setting must have a language, since getLanguage().getId() is called on each one;
		// duplicate language ids stay in the list.
		List<Long> listOfCorrespondinglanguages = statementEmailSettingService.findStatementEmailSetting().stream()
				                                                              .map(obj-> obj.getLanguage().getId())
				                                                              .collect(Collectors.toList());
		
		List<StatementEmailSettingJapserModel> modelList = pbscService.findAllCorrespondingStudentByPBSIdsAndAcademyLocationIdsForDefaultTemplateForFilterJob(listOfCorrespondinglanguages);
		// CollectionUtils.isNotEmpty treats null as empty, so a null result only logs.
		if(CollectionUtils.isNotEmpty(modelList)) {
			statementEmailSettingService.sendAdhocEmailWithJasperForAccountStatementEmailBasedOnFilter( modelList, defaultStatementEmailSetting, defalutReportTemplate, defaultMsgTemplateConfig, ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_JOB_LOGGER);
		}else {
			ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_JOB_LOGGER.info("No Student Found Inside sendDefaultAdhocWithJasperForCorrespondingLang method");
		}
	}

	/**
	 * Serves the default-only path: each criteria row chooses a student query, the matches are cut
	 * down to one per filter and student, and each non-empty set is sent with the default setting
	 * and templates, giving one send per criteria row that matched students.
	 */
	private void sendDefaultAdhocEmailWithJasper(StatementEmailSetting defaultStatementEmailSetting, ReportTemplate defaultReportTemplate,
			MsgTemplateConfig defaultMsgTemplateConfig, ProgramBatchSeatConfigurationService pbscService, 
			StatementEmailSettingService statementEmailSettingService,
			ReportTemplateConfigurationService reportTemplateConfigurationService, SendEmailAccountStatementService sendEmailAccountStatementService) {
		
		ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_JOB_LOGGER.info("SOA bulk email job started. Default flag true for StatementEmailSettingId = {}");
		List<StatementEmailGeneralModel> criteriaList = sendEmailAccountStatementService.findCriteriaWiseDataForSendingSOAEmail();
		// A null or empty criteria list returns before any student query, so nothing is sent.
		if(CollectionUtils.isEmpty(criteriaList)) {
			ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_JOB_LOGGER.info("No criteria found inside sendDefaultAdhocEmailWithJasper()");
			return ;
		}
		for(StatementEmailGeneralModel criteria : criteriaList ) {
			// Placeholder only; every branch below assigns the list.
			List<StatementEmailSettingJapserModel> modelList = Collections.emptyList();
			String criteriaFor = criteria.getCriteriaFor();
			// criteriaFor is compared ignoring case. The two inactive labels query with status
			// false and the two active labels with status true. Any other value, null included,
			// falls to a query that takes no filter id.
			if("Inactive Students (Admin Based)".equalsIgnoreCase(criteriaFor) || "Inactive Students".equalsIgnoreCase(criteriaFor)) {
				modelList = pbscService.findMatchingStudentForFilterJobByCriteriaIdandStatus(criteria.getFilterId(), Boolean.FALSE);
			}else if("Active Students (Admin Based)".equalsIgnoreCase(criteriaFor) || "Active Students".equalsIgnoreCase(criteriaFor)) {
				modelList = pbscService.findMatchingStudentForFilterJobByCriteriaIdandStatus(criteria.getFilterId(), Boolean.TRUE);
			}else {
				modelList = pbscService.findOnlyMatchStudentByPBSIdsandAcademyLocationIdsForFilterJob();
			}
			// Rows missing a student id or a filter id are dropped, and among rows sharing the key
			// filterId_studentId the first one is kept: rows (7, 5), (7, 5) and (7, null) leave a
			// single entry keyed "7_5".
			if(CollectionUtils.isNotEmpty(modelList)) {
					// keep one entry per filter and student
					Map<String, StatementEmailSettingJapserModel> uniqueMap = modelList.stream()
							.filter(m -> m.getStudentId() != null && m.getStatementEmailTabFilterId() != null)
							.collect(Collectors.toMap(
									m -> m.getStatementEmailTabFilterId() + "_" + m.getStudentId(),
									Function.identity(),
									(existing, duplicate) -> existing
									));
					// Values come out in HashMap order, not in the order the query returned them.
					List<StatementEmailSettingJapserModel> uniqueModelList = new ArrayList<>(uniqueMap.values());
				
				// Deduplication works only within this row's list, so a student matched by two
				// criteria rows is in both sends.
				statementEmailSettingService.sendAdhocEmailWithJasperForAccountStatementEmailBasedOnFilter(uniqueModelList, defaultStatementEmailSetting, 
                        defaultReportTemplate, defaultMsgTemplateConfig, ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_JOB_LOGGER);
			}else {
				ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_JOB_LOGGER.info("No students found for filterId = {}");
			}
		}
	
	}

	/**
	 * Per-language send: students are matched by the given setting's language id, and any found
	 * are sent with that setting's own report and message templates.
	 */
	private void sendCorrespondingAdhocEmailWithJasper(StatementEmailSetting currespondingStatementEmailSetting,
			ReportTemplate currespondingReportTemplate, MsgTemplateConfig currespondingMsgTemplateConfig,
			ProgramBatchSeatConfigurationService pbscService,
			StatementEmailSettingService statementEmailSettingService,
			ReportTemplateConfigurationService reportTemplateConfigurationService) 
	{
		ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_JOB_LOGGER.info("SOA bulk email Job inside sendCorrespondingAdhocEmailWithJasper() isCurrespoding true for StatementEmailSetting ="+currespondingStatementEmailSetting.getId());
		List<StatementEmailSettingJapserModel> modelList = pbscService.findOnlyMatchCorrespondingStudentByPBSIdsAndAcademyLocationIdsForFilterJob(currespondingStatementEmailSetting.getLanguage().getId());
		
		if(CollectionUtils.isNotEmpty(modelList)) {
			statementEmailSettingService.sendAdhocEmailWithJasperForAccountStatementEmailBasedOnFilter( modelList, currespondingStatementEmailSetting, currespondingReportTemplate, currespondingMsgTemplateConfig, ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_JOB_LOGGER);
		}else {
			ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_JOB_LOGGER.info("No Student Found Inside sendCorrespondingAdhocEmailWithJasper method");
		}
	}

	
	
}
