/*
 * Runs as a Quartz job that emails students their statement of account, built from Jasper report
 * templates, according to the configured statement email settings. executeInternal records the run
 * in the job log and pulls the service beans from the application context. It then loads the
 * settings and resolves their report and message templates into id-keyed maps before handing
 * everything to preparedDataForSendingAdocEmailWithJapser. That method picks either a single
 * default send or a per-language send followed by a default send. Each send path narrows the
 * location/pbst mappings to locations where the setting's template code is configured, asks
 * ProgramBatchSeatConfigurationService for recipients, and has StatementEmailSettingService render
 * and send.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.StatementEmailSetting;
import in.oblaro.academia.server.model.StatementEmailSettingJapserModel;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;
import in.oblaro.academia.server.service.SendStatementOfAccountReportService;
import in.oblaro.academia.server.service.StatementEmailSettingMappingService;
import in.oblaro.academia.server.service.StatementEmailSettingService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.service.MsgTemplateConfigService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz does not run two executions of this job's detail at the same time, so a slow run is not
 * overlapped by the next trigger.
 */
@DisallowConcurrentExecution
public class StatementOfAccountBulkEmailJob extends AbstractAcademiaJob {
    /**
     * Recipient code passed to findAllMsgTemplateByReciepntCode so that only message templates for
     * this code are loaded.
     */
    public static final String STUDENT_ACCOUNT_STATEMENT = "STUDENT_ACCOUNT_STATEMENT";
    /**
     * Report type name passed to findAllByReportTypeName to restrict which report templates are
     * loaded.
     */
    public static final String STUDENT_STATEMENT_OF_ACCOUNT = "Student Statement of Account";
    private static final Logger SOA_BULK_EMAIL_JOB_LOGGER = Logger.getLogger("StatementOfAccountBulkEmailJob");

    @Override
    protected void executeInternal(JobExecutionContext arg0) throws JobExecutionException {
        Date startDate = new Date();
        SOA_BULK_EMAIL_JOB_LOGGER.info("SOA bulk email Job started on " + startDate);
        String jobClassName = this.getClass().getName().toString();
        QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        // The job name lookup sits outside the try block, so a failure here leaves the method
        // without a job-log entry; everything after it is caught, logged through logJobException
        // and not rethrown to Quartz.
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
        try {
            // This first logExecutedJobs call returns the log record that both the completion call
            // and the exception path reuse, so it must run before any work that can fail.
            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true);

            //load all services
            StatementEmailSettingService statementEmailSettingService = (StatementEmailSettingService) ServerApplicationContextUtil.getBeanById("statementEmailSettingService");
            StatementEmailSettingMappingService statementEmailSettingMappingService = (StatementEmailSettingMappingService) ServerApplicationContextUtil.getBeanById("statementEmailSettingMappingService");
            MsgTemplateConfigService msgTemplateConfigService = (MsgTemplateConfigService) ServerApplicationContextUtil.getBeanById("msgTemplateConfigService");
            ReportTemplateService reportTemplateService = (ReportTemplateService) ServerApplicationContextUtil.getBeanById("reportTemplateService");
            ProgramBatchSeatConfigurationService programBatchSeatConfigurationService = (ProgramBatchSeatConfigurationService) ServerApplicationContextUtil.getBeanById("programBatchSeatConfigurationService");
            ReportTemplateConfigurationService reportTemplateConfigurationService = (ReportTemplateConfigurationService) ServerApplicationContextUtil.getBeanById("reportTemplateConfigurationService");
            SendStatementOfAccountReportService sendStatementOfAccountReportService = (SendStatementOfAccountReportService) ServerApplicationContextUtil.getBeanById("sendStatementOfAccountReportService");

            //get all StatementEmailSetting
            List<StatementEmailSetting> statementEmailSettingList = statementEmailSettingService.findStatementEmailSetting();
            // Both id lists are filled in settings order and can hold repeats when settings share
            // a template; they only scope the two lookups below.
            List<Long> reportTemplateIds = new ArrayList<>();
            List<Long> msgTemplateIds = new ArrayList<>();
            statementEmailSettingList.forEach(model -> {
                reportTemplateIds.add(model.getReportTemplate().getId());
                msgTemplateIds.add(model.getMessageTemplate());
            });

            //get all StatementEmailSettingMapping pbstId and academyLocationId in list of map
            List<Map<String, Long>> statementEmailSettingMappingList = statementEmailSettingMappingService.findAllAcademyLocationAndPbst();

            // get all report template with ids
            Map<Long, ReportTemplate> allReportTemplate = new HashMap<>();
            // Only templates of the statement report type among the collected ids come back; a
            // setting whose template is absent here finds null in allReportTemplate and is skipped
            // by the send logic.
            List<ReportTemplate> reportTemplateList = reportTemplateService.findAllByReportTypeName(STUDENT_STATEMENT_OF_ACCOUNT, reportTemplateIds);
            reportTemplateList.forEach(reportTemplate -> {
                // Keyed by id so each setting resolves its template through
                // getReportTemplate().getId(); a repeated id keeps the last template returned.
                ReportTemplate template = allReportTemplate.put(reportTemplate.getId(), reportTemplate);
            });

            //get all msg template 
            Map<Long, MsgTemplateConfig> allMsgTemplateConfig = msgTemplateConfigService.findAllMsgTemplateByReciepntCode(STUDENT_ACCOUNT_STATEMENT, msgTemplateIds);

            // send adhoc mail
            preparedDataForSendingAdocEmailWithJapser(statementEmailSettingList, statementEmailSettingMappingList, allReportTemplate, allMsgTemplateConfig, programBatchSeatConfigurationService, statementEmailSettingService, reportTemplateConfigurationService, sendStatementOfAccountReportService);

            // Marks the run finished on the same log record; reached only when the whole send
            // completed without an exception.
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
        } catch (Exception exception) {
            // Only the message text is logged here, while logJobException receives the full
            // exception for the job log.
            SOA_BULK_EMAIL_JOB_LOGGER.error("SOA bulk email Job Error " + exception.getMessage());
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
        }
    }

    /**
     * Chooses between two send strategies. Example: settings A (default, no correspondence
     * language) and B (correspondence language). Because B matches, the default-only branch is
     * skipped. The loop sends A and B each through sendCorrespondingAdhocEmailWithJasper with its
     * own language, then A's templates are sent again through
     * sendDefaultAdhocWithJasperForCorrespondingLang. With only A in the list, A alone goes
     * through sendDefaultAdhocEmailWithJasper.
     */
    private void preparedDataForSendingAdocEmailWithJapser(List<StatementEmailSetting> statementEmailSettingList, List<Map<String, Long>> statementEmailSettingMappingList, Map<Long, ReportTemplate> allReportTemplate, Map<Long, MsgTemplateConfig> allMsgTemplateConfig, ProgramBatchSeatConfigurationService pbscService, StatementEmailSettingService statementEmailSettingService, ReportTemplateConfigurationService reportTemplateConfigurationService, SendStatementOfAccountReportService sendStatementOfAccountReportService) {
        SOA_BULK_EMAIL_JOB_LOGGER.info("SOA bulk email Job inside preparedDataForSendingAdocEmailWithJapser()");
        boolean isDefault = false;
        boolean isCorrespondingLang = false;
        StatementEmailSetting defaultStatementEmailSetting = null;
        ReportTemplate defalutReportTemplate = null;
        MsgTemplateConfig defaultMsgTemplateConfig = null;

        //prepare data for default
        for (StatementEmailSetting statementEmailSetting : statementEmailSettingList) {
            // The loop breaks at the first default one, so this flag is set again from the whole
            // list after the loop.
            if (statementEmailSetting.getIsCorrespondenceLang()) {
                if (!isCorrespondingLang) {
                    isCorrespondingLang = true;
                }
            }

            // The first setting flagged default wins and later defaults are ignored; its templates
            // may be null if they were not among those loaded, which sends control into the else
            // branch.
            if (statementEmailSetting.getIsDefault()) {
                isDefault = true;
                defaultStatementEmailSetting = statementEmailSetting;
                defalutReportTemplate = allReportTemplate.get(statementEmailSetting.getReportTemplate().getId());
                defaultMsgTemplateConfig = allMsgTemplateConfig.get(statementEmailSetting.getMessageTemplate());
                break;
            }
        }
        // Boolean.TRUE.equals treats a null flag as false.
        isCorrespondingLang = statementEmailSettingList.stream().anyMatch(setting -> Boolean.TRUE.equals(setting.getIsCorrespondenceLang()));


        // send bulk default email 
        if (isDefault && Objects.nonNull(defaultStatementEmailSetting) && Objects.nonNull(defalutReportTemplate) && Objects.nonNull(defaultMsgTemplateConfig) && !isCorrespondingLang) {
            //find student with SOA status success
            List<Long> studentIds = sendStatementOfAccountReportService.findSuccessStudentIds(defaultStatementEmailSetting.getId());
            // This runs only when a default exists, both of its templates loaded, and no
            // setting in the list is a correspondence-language one.
            SOA_BULK_EMAIL_JOB_LOGGER.info("SOA bulk email Job isDefault true for StatementEmailSetting = " + defaultStatementEmailSetting.getId());
            sendDefaultAdhocEmailWithJasper(defaultStatementEmailSetting, statementEmailSettingMappingList, defalutReportTemplate, defaultMsgTemplateConfig, pbscService, statementEmailSettingService, reportTemplateConfigurationService, studentIds);
        } else {
            // send bulk corresponding email
            for (StatementEmailSetting currespondingStatementEmailSetting : statementEmailSettingList) {
                //find student with SOA status success
                List<Long> studentIds = sendStatementOfAccountReportService.findSuccessStudentIds(currespondingStatementEmailSetting.getId());
                ReportTemplate currespondingReportTemplate = allReportTemplate.get(currespondingStatementEmailSetting.getReportTemplate().getId());
                MsgTemplateConfig currespondingMsgTemplateConfig = allMsgTemplateConfig.get(currespondingStatementEmailSetting.getMessageTemplate());
                if (Objects.nonNull(currespondingReportTemplate) && Objects.nonNull(currespondingMsgTemplateConfig)) {
                    SOA_BULK_EMAIL_JOB_LOGGER.info("SOA bulk email Job isCurrespoding true for StatementEmailSetting =" + currespondingStatementEmailSetting.getId());
                    sendCorrespondingAdhocEmailWithJasper(currespondingStatementEmailSetting, statementEmailSettingMappingList, currespondingReportTemplate, currespondingMsgTemplateConfig, pbscService, statementEmailSettingService, reportTemplateConfigurationService, studentIds);
                }
            }

            //send bulk default for corresponding language
            if (Objects.nonNull(defaultStatementEmailSetting) && Objects.nonNull(defalutReportTemplate) && Objects.nonNull(defaultMsgTemplateConfig)) {
                sendDefaultAdhocWithJasperForCorrespondingLang(statementEmailSettingMappingList, pbscService, reportTemplateConfigurationService, sendStatementOfAccountReportService, defaultStatementEmailSetting, defalutReportTemplate, defaultMsgTemplateConfig, statementEmailSettingService);
            }
        }
    }

    /**
     * Sends the default templates in a setup that also has correspondence-language settings. It
     * fetches the successful student ids for the default setting itself and builds location and
     * pbst lists the same way as the other two senders.
     */
    private void sendDefaultAdhocWithJasperForCorrespondingLang(List<Map<String, Long>> statementEmailSettingMappingList, ProgramBatchSeatConfigurationService pbscService, ReportTemplateConfigurationService reportTemplateConfigurationService, SendStatementOfAccountReportService sendStatementOfAccountReportService, StatementEmailSetting defaultStatementEmailSetting, ReportTemplate defalutReportTemplate, MsgTemplateConfig defaultMsgTemplateConfig, StatementEmailSettingService statementEmailSettingService) {
        List<Long> academyLocationIds = new ArrayList<>();
        List<Long> pbstIds = new ArrayList<>();
        List<Long> studentIds = sendStatementOfAccountReportService.findSuccessStudentIds(defaultStatementEmailSetting.getId());
        statementEmailSettingMappingList.forEach((action) -> {
            // check report template configs mapping with academy locations
            if (reportTemplateConfigurationService.findReportTemplateConfigurationByCodeAndAcademyLocationId(defaultStatementEmailSetting.getReportTemplate().getTemplateCode(), action.get("alId"))) {
                academyLocationIds.add(action.get("alId"));
                pbstIds.add(action.get("pbscId"));
            } else {
                SOA_BULK_EMAIL_JOB_LOGGER.info("SOA bulk email Job inside sendDefaultAdhocEmailWithJasper() isDefault true ");
                SOA_BULK_EMAIL_JOB_LOGGER.info("SOA bulk email Job inside sendDefaultAdhocEmailWithJasper() report template = " + defaultStatementEmailSetting.getReportTemplate().getTemplateCode() + " not mapped with academy location =" + action.get("alId"));
            }
        });
        // Loads the settings afresh and maps each to its language id, duplicates kept; that list
        // goes to the default-template student query together with the filtered locations, pbsts
        // and student ids.
        List<Long> listOfCorrespondinglanguages = statementEmailSettingService.findStatementEmailSetting().stream().map(obj -> obj.getLanguage().getId()).collect(Collectors.toList());
        List<StatementEmailSettingJapserModel> modelList = pbscService.findAllCorrespondingStudentByPBSIdsAndAcademyLocationIdsForDefaultTemplate(academyLocationIds, pbstIds, listOfCorrespondinglanguages, studentIds);
        statementEmailSettingService.sendAdhocEmailWithJasper(modelList, defaultStatementEmailSetting, defalutReportTemplate, defaultMsgTemplateConfig, SOA_BULK_EMAIL_JOB_LOGGER);
    }

    /**
     * Default-only send: recipients come from the filtered locations and pbsts among the given
     * studentIds, and no language id is passed to the query.
     */
    private void sendDefaultAdhocEmailWithJasper(StatementEmailSetting defaultStatementEmailSetting, List<Map<String, Long>> defaultStatementEmailSettingMappingList, ReportTemplate defalutReportTemplate, MsgTemplateConfig defaultMsgTemplateConfig, ProgramBatchSeatConfigurationService pbscService, StatementEmailSettingService statementEmailSettingService, ReportTemplateConfigurationService reportTemplateConfigurationService, List<Long> studentIds) {
        SOA_BULK_EMAIL_JOB_LOGGER.info("SOA bulk email Job inside sendDefaultAdhocEmailWithJasper() isDefault true for StatementEmailSetting = " + defaultStatementEmailSetting.getId());
        List<Long> academyLocationIds = new ArrayList<>();
        List<Long> pbstIds = new ArrayList<>();
        defaultStatementEmailSettingMappingList.forEach((action) -> {
            // check report template configs mapping with academy locations
            if (reportTemplateConfigurationService.findReportTemplateConfigurationByCodeAndAcademyLocationId(defaultStatementEmailSetting.getReportTemplate().getTemplateCode(), action.get("alId"))) {
                academyLocationIds.add(action.get("alId"));
                pbstIds.add(action.get("pbscId"));
            } else {
                SOA_BULK_EMAIL_JOB_LOGGER.info("SOA bulk email Job inside sendDefaultAdhocEmailWithJasper() isDefault true ");
                SOA_BULK_EMAIL_JOB_LOGGER.info("SOA bulk email Job inside sendDefaultAdhocEmailWithJasper() report template = " + defaultStatementEmailSetting.getReportTemplate().getTemplateCode() + " not mapped with academy location =" + action.get("alId"));
            }
        });
        List<StatementEmailSettingJapserModel> modelList = pbscService.findAllStudentByPBSIdsandAcademyLocationIds(academyLocationIds, pbstIds, studentIds);
        statementEmailSettingService.sendAdhocEmailWithJasper(modelList, defaultStatementEmailSetting, defalutReportTemplate, defaultMsgTemplateConfig, SOA_BULK_EMAIL_JOB_LOGGER);
    }

    /**
     * Per-language send: the setting's own language id is passed along with the filtered lists, so
     * each call is scoped to one setting's language.
     */
    private void sendCorrespondingAdhocEmailWithJasper(StatementEmailSetting currespondingStatementEmailSetting, List<Map<String, Long>> currespondingStatementEmailSettingMappingList, ReportTemplate currespondingReportTemplate, MsgTemplateConfig currespondingMsgTemplateConfig, ProgramBatchSeatConfigurationService pbscService, StatementEmailSettingService statementEmailSettingService, ReportTemplateConfigurationService reportTemplateConfigurationService, List<Long> studentIds) {
        SOA_BULK_EMAIL_JOB_LOGGER.info("SOA bulk email Job inside sendCorrespondingAdhocEmailWithJasper() isCurrespoding true for StatementEmailSetting =" + currespondingStatementEmailSetting.getId());
        List<Long> academyLocationIds = new ArrayList<>();
        List<Long> pbstIds = new ArrayList<>();
        currespondingStatementEmailSettingMappingList.forEach((corr) -> {
            // check report template configs mapping with academy locations
            if (reportTemplateConfigurationService.findReportTemplateConfigurationByCodeAndAcademyLocationId(currespondingStatementEmailSetting.getReportTemplate().getTemplateCode(), corr.get("alId"))) {
                academyLocationIds.add(corr.get("alId"));
                pbstIds.add(corr.get("pbscId"));
            } else {
                SOA_BULK_EMAIL_JOB_LOGGER.info("SOA bulk email Job sendCorrespondingAdhocEmailWithJasper() isCurrespoding true");
                SOA_BULK_EMAIL_JOB_LOGGER.info("SOA bulk email Job sendCorrespondingAdhocEmailWithJasper() report template = " + currespondingStatementEmailSetting.getReportTemplate().getTemplateCode() + " not mapped with academy location =" + corr.get("alId"));
            }
        });
        // Requires the setting to have a language, since its id is dereferenced here.
        List<StatementEmailSettingJapserModel> modelList = pbscService.findAllCorrespondingStudentByPBSIdsAndAcademyLocationIds(academyLocationIds, pbstIds, currespondingStatementEmailSetting.getLanguage().getId(), studentIds);
        statementEmailSettingService.sendAdhocEmailWithJasper(modelList, currespondingStatementEmailSetting, currespondingReportTemplate, currespondingMsgTemplateConfig, SOA_BULK_EMAIL_JOB_LOGGER);
    }

}
