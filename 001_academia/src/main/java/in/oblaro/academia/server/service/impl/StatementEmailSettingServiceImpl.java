/*
 * Stores the statement e-mail settings and, in three batch jobs, turns each student row of a model
 * list into a generated statement-of-account PDF that is sent as an ad hoc message. For each row a
 * job builds a WS ad hoc event config and a WS template config copied from a stored template
 * looked up by code, generates the PDF through a report service and attaches it as a static
 * document. It then persists the template config through createTemplateConfigForAdhoc, puts the
 * returned id into the recipient config, and only then persists the event through
 * createAdhocMsgEventConfig. Each row's outcome goes to a per-job status entity: a new record for
 * the settings-driven job, an update by id for the filter and scholarship jobs. A failed PDF
 * generation skips the row with no status write, while any later failure records FAILED with the
 * exception message.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSStatementEmailSetting;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StatementEmailSettingDAO;
import in.oblaro.academia.server.entity.AccountingYear;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.SendAccountStmtToSponsor;
import in.oblaro.academia.server.entity.SendEmailAccountStatement;
import in.oblaro.academia.server.entity.SendStatementOfAccountReport;
import in.oblaro.academia.server.entity.SponsorContact;
import in.oblaro.academia.server.entity.StatementEmailSetting;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.StatementEmailSettingJapserModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.SendAccountStmtToSponsorService;
import in.oblaro.academia.server.service.SendEmailAccountStatementService;
import in.oblaro.academia.server.service.SendStatementOfAccountReportService;
import in.oblaro.academia.server.service.StatementEmailSettingService;
import in.oblaro.academia.server.service.SunshineStatementOfAccountService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.messaging.entity.AdhocMsgDynamicAttachment;
import in.oblaro.messaging.entity.AdhocMsgEventConfig;
import in.oblaro.messaging.entity.AdhocRecipients;
import in.oblaro.messaging.entity.MsgTemplate;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.entity.MsgTemplateConfigDoc;
import in.oblaro.messaging.entity.SysMsgEvtRecipientDoc;
import in.oblaro.messaging.service.AdhocMsgEventConfigService;
import in.oblaro.messaging.service.MsgTemplateConfigService;
import in.oblaro.messaging.wsentity.WSAdhocMsgEventConfig;
import in.oblaro.messaging.wsentity.WSDocument;
import in.oblaro.messaging.wsentity.WSMsgDeliveryMode;
import in.oblaro.messaging.wsentity.WSMsgEventRecipientConfig;
import in.oblaro.messaging.wsentity.WSMsgTemplate;
import in.oblaro.messaging.wsentity.WSMsgTemplateConfig;
import in.oblaro.messaging.wsentity.WSMsgTemplateConfigDoc;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under an explicit bean name, so other beans can inject it by that name as well as by
 * its interface.
 */
@Service("statementEmailSettingService")
public class StatementEmailSettingServiceImpl extends GenericServiceImpl<StatementEmailSetting> implements StatementEmailSettingService {

    /**
     * Package-private no-argument constructor; the fields are filled by Spring field injection
     * rather than through constructor parameters.
     */
    StatementEmailSettingServiceImpl() {
    }

    /**
     * One Random instance is shared by every batch call and only supplies the four-digit suffix in
     * attachment file names.
     */
    private Random random = new Random();

    /**
     * Metadata key read from the report Response; its first value is taken as the generated file's
     * path.
     */
    private static final String CONTENT_DISPOSITION = "Content-Disposition";

    /**
     * Compared case-insensitively with the drop-down value that selects which statement generator
     * the filter job uses.
     */
    private static final String YES = "Yes";

    @Autowired
    @Qualifier("statementEmailSettingDAO")
    @Lazy
    private StatementEmailSettingDAO statementEmailSettingDAO;

    /**
     * Looks up the stored template config by code and persists each per-student template config
     * built here.
     */
    @Autowired
    private MsgTemplateConfigService msgTemplateConfigService;

    /**
     * Supplies the user with id 1, whose id and name become the author of every message these jobs
     * create.
     */
    @Autowired
    private UserService userService;

    /**
     * Dozer maps WS settings and WS message configs onto their entity classes in
     * saveConfiguration, createTemplateConfigForAdhoc and createAdhocMsgEventConfig.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Generates the statement PDF for the settings job and the scholarship job, and for the filter
     * job when the drop-down flag is not Yes.
     */
    @Autowired
    BillHeaderService billHeaderService;

    /**
     * Persists the mapped ad hoc event entity together with its WS source in
     * createAdhocMsgEventConfig.
     */
    @Autowired
    AdhocMsgEventConfigService adhocMsgEventConfigService;

    /**
     * Receives one new status record per student from the settings-driven job, and deletes the
     * records returned by findFailureStudentIds once that job's loop ends.
     */
    @Autowired
    SendStatementOfAccountReportService sendStatementOfAccountReportService;

    /**
     * Receives the SUCCESS or FAILED update, by record id, for each row of the filter job.
     */
    @Autowired
    SendEmailAccountStatementService sendEmailAccountStatementService;

    /**
     * Both looks up an already generated document path for a student and filter, and receives the
     * status update for each scholarship row.
     */
    @Autowired
    private SendAccountStmtToSponsorService sendAccountStmtToSponsorService;

    /**
     * Reads the drop-down entry that switches the filter job between its two statement generators.
     */
    @Autowired
    private DropDownService dropDownService;

    /**
     * Alternate PDF generator used only by the filter job, when the drop-down value equals Yes.
     */
    @Autowired
    private SunshineStatementOfAccountService sunshineStatementOfAccountService;

    /**
     * Hands the generic base service the DAO it uses for the inherited CRUD operations on
     * StatementEmailSetting.
     */
    @Override
    public GenericDAO<StatementEmailSetting, Long> getBaseDAO() {
        return statementEmailSettingDAO;
    }

    /**
     * Replaces the whole settings table with the given list inside one transaction, so if
     * createAll fails with a runtime exception the earlier delete is rolled back as well.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public String saveConfiguration(List<WSStatementEmailSetting> wsStatementEmailSettingList) {

        // A null or empty list returns FAILURE before anything is read or deleted, so the stored
        // settings stay unchanged.
        if (CollectionUtils.isNotEmpty(wsStatementEmailSettingList)) {
            // Every existing row is loaded and removed, whatever its id, which makes the save a
            // full replacement rather than a merge.
            List<StatementEmailSetting> existingStatementEmailSettingList = statementEmailSettingDAO.findAll();
            if (CollectionUtils.isNotEmpty(existingStatementEmailSettingList)) {
                statementEmailSettingDAO.deleteAllInstance(existingStatementEmailSettingList);
            }
            List<StatementEmailSetting> statementEmailSettingList = new ArrayList();

            // Each WS setting is mapped into a new entity; whatever ids the WS objects carry are
            // copied by the mapper as they stand.
            wsStatementEmailSettingList.forEach(action -> statementEmailSettingList.add(mapper.map(action, StatementEmailSetting.class)));

            statementEmailSettingDAO.createAll(statementEmailSettingList);
            return "SUCCESS";
        }

        // Reached only for null or empty input.
        return "FAILURE";
    }

    /**
     * Read-only transaction around the DAO query; the list comes back exactly as the DAO returns
     * it.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StatementEmailSetting> findStatementEmailSetting() {
        return statementEmailSettingDAO.findStatementEmailSetting();
    }

    /**
     * Settings-driven job: the statement period comes from the setting's StatementFor code and one
     * range is used for every student; each outcome is recorded as a new
     * SendStatementOfAccountReport. The template is fetched again by code so that its message
     * templates and delivery modes are present. A null template config or code, or no stored
     * template for that code, ends the call before any row is touched.
     */
    @Override
    public void sendAdhocEmailWithJasper(List<StatementEmailSettingJapserModel> modelList,
                                         StatementEmailSetting defaultStatementEmailSetting,
                                         ReportTemplate defalutReportTemplate,
                                         MsgTemplateConfig defaultMsgTemplateConfig, Logger SOA_BULK_EMAIL_JOB_LOGGER) {
        if (defaultMsgTemplateConfig == null || defaultMsgTemplateConfig.getCode() == null) {
            return;
        }
        // The template is reloaded by code instead of using the passed object, so its message
        // templates, recipient type and message type come from the stored record.
        MsgTemplateConfig msgTemplateConfig = msgTemplateConfigService.findByMsgTemplateCode(defaultMsgTemplateConfig.getCode());

        if (msgTemplateConfig == null) {
            return;
        }

        List<Long> ardIds = new ArrayList<>();
        ardIds.add(defaultMsgTemplateConfig.getMsgRecipientType().getId());
        // The author is fixed to the user with id 1 for every message in the batch; if that lookup
        // returns null, the first user.getId() call throws outside the per-row try and stops the
        // whole job.
        User user = userService.findById(1L);

        // Computed once before the loop, so every student in this batch gets the same FROM_DATE
        // and TO_DATE; a null StatementFor throws here, before any row is processed.
        Map<String, Date> statementFromAndToDate = getFromAndToDate(defaultStatementEmailSetting.getStatementFor().getCodeName());
        // Month name stored on each status record, for example March when the job runs in March.
        String currentMonthStringValue = getCurrentMonth();

        // Declared outside the loop and overwritten by each successful generation; the success and
        // failure records store whatever value it holds at that point.
        String accountStatementFilePath = "";

        // Each row gets its own try: a failure for one student is recorded and the loop moves on
        // to the next.
        for (StatementEmailSettingJapserModel sesjm : modelList) {
            try {
                List<Long> selectiveReciepntIds = new ArrayList<>();
                // In this job the message recipient is the student id; the filter and scholarship
                // jobs use the model's own id instead.
                selectiveReciepntIds.add(sesjm.getStudentId());

                WSAdhocMsgEventConfig wsAdhocMsgEventConfig = new WSAdhocMsgEventConfig();

                WSMsgEventRecipientConfig wSMsgEventRecipientConfig = new WSMsgEventRecipientConfig();
                List<WSMsgEventRecipientConfig> wSMsgEventRecipientConfigList = new ArrayList<>();
                // The row's academy location is copied onto both the event config and the template
                // config.
                Long alId = sesjm.getAcademyLocationId();
                wsAdhocMsgEventConfig.setAcademyLocationId(alId);
                // The event is created already approved and with IMMEDIATE priority, so no review
                // step is requested for it.
                wsAdhocMsgEventConfig.setApprovalRequired(Boolean.FALSE);
                wsAdhocMsgEventConfig.setAuthorId(user.getId());
                wsAdhocMsgEventConfig.setAuthorName(user.getFirstName() + " " + user.getLastName());
                wsAdhocMsgEventConfig.setDisplayCode("Student Account Statement");
                // Fixed category and sub-category ids; the template config below uses the same
                // sub-category id.
                wsAdhocMsgEventConfig.setMsgSubCategoryId(64l);
                wsAdhocMsgEventConfig.setMsgCategoryId(57l);
                wsAdhocMsgEventConfig.setReviewStatusCode("APPROVED");
                wsAdhocMsgEventConfig.setSendingPriority("IMMEDIATE");
                wsAdhocMsgEventConfig.setMsgDueDate(new Date());

                // The recipient type comes from the reloaded stored template, not from the one
                // passed in.
                wSMsgEventRecipientConfig.setMsgRecipientTypeId(msgTemplateConfig.getMsgRecipientType().getId());

                wSMsgEventRecipientConfig.setSelectiveRecipientIds(selectiveReciepntIds);

                wSMsgEventRecipientConfigList.add(wSMsgEventRecipientConfig);

                // The list holds a single recipient config; its template config id is filled in
                // only after the template is persisted further down.
                wsAdhocMsgEventConfig.setWsMsgEventRecipientConfigs(wSMsgEventRecipientConfigList);
                //adhoc event config ended ============================================
                //START template config for adhoc  =================================
                WSMsgTemplateConfig wsMsgTemplateConfig = new WSMsgTemplateConfig();
                // The per-student template config is a new object whose fields are copied from the
                // stored template, which keeps the stored template unchanged.
                wsMsgTemplateConfig.setAcademyLocationId(alId);

                wsMsgTemplateConfig.setApprovalRequired(Boolean.FALSE);
                wsMsgTemplateConfig.setAuthorId(user.getId());
                wsMsgTemplateConfig.setAuthorName(user.getFirstName() + " " + user.getLastName());
                wsMsgTemplateConfig.setAvailableForAdhocMsg(Boolean.TRUE);
                wsMsgTemplateConfig.setMsgMessageTypeId(msgTemplateConfig.getMsgMessageType().getId());
                wsMsgTemplateConfig.setMsgSubCategoryId(64l);
                wsMsgTemplateConfig.setRecipientTypeId(msgTemplateConfig.getMsgRecipientType().getId());
                wsMsgTemplateConfig.setStatus("APPROVED");
                // Marked as not static and available for ad hoc messages, matching the ad hoc
                // event it will be linked to.
                wsMsgTemplateConfig.setWhetherStaticMsg(Boolean.FALSE);

                List<WSMsgTemplate> messageTemplates = new ArrayList<>();
                Set<MsgTemplate> hwmsgTemplate = msgTemplateConfig.getMsgTemplates();
                // Each stored template becomes a new WSMsgTemplate that shares its content array
                // and carries only the delivery mode's code, id and two flags; the list order
                // follows the iteration order of the stored Set.
                for (MsgTemplate mTemplate : hwmsgTemplate) {
                    WSMsgTemplate template = new WSMsgTemplate();
                    WSMsgDeliveryMode msgDeliveryMode = new WSMsgDeliveryMode();
                    template.setMsgContent(mTemplate.getMsgContent());
                    template.setSubjectLine(mTemplate.getSubjectLine());
                    msgDeliveryMode.setCode(mTemplate.getMsgDeliveryMode().getCode());
                    msgDeliveryMode.setId(mTemplate.getMsgDeliveryMode().getId());
                    msgDeliveryMode.setWhetherAttachmentSupported(mTemplate.getMsgDeliveryMode().getWhetherAttachmentSupported());
                    msgDeliveryMode.setWhetherMsgSubjAvail(mTemplate.getMsgDeliveryMode().getWhetherMsgSubjAvail());
                    template.setMsgDeliveryMode(msgDeliveryMode);
                    messageTemplates.add(template);
                }

                try {
                    // Builds the report parameters for this student and this batch's date range;
                    // Integer conversions of ids there can throw, which lands in the catch below.
                    ExportDocumentData exportDocumentData = getExportDocumentData(defalutReportTemplate, sesjm, statementFromAndToDate);
                    // The file path is read from the first Content-Disposition value; a missing
                    // key or an empty list throws and is handled by the catch below.
                    Response jasperResponse = billHeaderService.generateTransactionalEmailStatementOfAccount(null, exportDocumentData, Boolean.TRUE);
                    accountStatementFilePath = (String) jasperResponse.getMetadata().get(CONTENT_DISPOSITION).get(0);
                } catch (Exception e) {
                    // Logged at info level; the continue means this student gets no status record
                    // at all, neither SUCCESS nor FAILED.
                    SOA_BULK_EMAIL_JOB_LOGGER.info("Unable to generate student statement of account jasper file.", e);
                    continue;
                }

                try {

                    // nextInt(10000) gives 0 to 9999 and %04d pads it, so 42 becomes 0042 and 9999
                    // stays 9999.
                    String ranId = String.format("%04d", random.nextInt(10000));
                    // The display name combines the padded number with the formatted current
                    // date-time; the path attached is the generated file, not this name.
                    String studentDocName = "Statement_Of_Account_" + ranId + "_" + DateUtil.formatConcateDateTime(new Date()) + ".pdf";

                    List<WSDocument> staticDocuments = new ArrayList<>();
                    WSDocument staticDocument = new WSDocument();
                    // createdBy holds the student id as id, the model's user id as code and the
                    // full name as value.
                    WSNameValue createdBy = new WSNameValue();
                    staticDocument.setName(studentDocName);
                    staticDocument.setSubmissionDate(new Date());
                    staticDocument.setPath(accountStatementFilePath);
                    createdBy.setId(sesjm.getStudentId());
                    createdBy.setCode(sesjm.getUserId());
                    createdBy.setValue(sesjm.getFirstName() + " " + sesjm.getLastName());
                    staticDocument.setCreatedBy(createdBy);
                    staticDocuments.add(staticDocument);
                    // Exactly one static document per template config; if anything above throws,
                    // the config is persisted without any attachment.
                    wsMsgTemplateConfig.setStaticDocuments(staticDocuments);

                } catch (Exception e) {
                    // Only logged: the message is still created and the row still ends as SUCCESS,
                    // without the attachment.
                    SOA_BULK_EMAIL_JOB_LOGGER.info("Unable to send Account Statement Doc Msg To Users", e);
                }

                // Must be set before createTemplateConfigForAdhoc, which reads the first entry of
                // this list; an empty list makes that call throw, and the row is recorded as
                // FAILED.
                wsMsgTemplateConfig.setMessageTemplates(messageTemplates);

                // The template config has to exist first because the recipient config inside the
                // event refers to it by id.
                Long msgTemplateId = createTemplateConfigForAdhoc(wsMsgTemplateConfig);
                // The recipient config object is the one already placed in the event's list, so
                // this id reaches the event created on the next line.
                wSMsgEventRecipientConfig.setMsgTemplateConfigId(msgTemplateId);
                // The returned event id is not kept in this job, unlike the filter job, which
                // stores it on its status record.
                createAdhocMsgEventConfig(wsAdhocMsgEventConfig);
                // A new status record is created for each successfully processed student, holding
                // the batch range, the document path and the setting id.
                SendStatementOfAccountReport sendStatementOfAccountReport = new SendStatementOfAccountReport();
                sendStatementOfAccountReport.setStatementFrom(statementFromAndToDate.get("FROM_DATE"));
                sendStatementOfAccountReport.setStatementTo(statementFromAndToDate.get("TO_DATE"));
                Student student = new Student();
                student.setId(sesjm.getStudentId());
                sendStatementOfAccountReport.setStudent(student);
                sendStatementOfAccountReport.setDocumentPath(accountStatementFilePath);
                sendStatementOfAccountReport.setCurrentMonth(currentMonthStringValue);
                sendStatementOfAccountReport.setStatus("SUCCESS");
                sendStatementOfAccountReport.setFailureReason("");
                // Ties the record to the setting that drove the batch, so records can be grouped
                // by setting.
                sendStatementOfAccountReport.setStatementEmailSettingId(defaultStatementEmailSetting.getId());
                sendStatementOfAccountReportService.create(sendStatementOfAccountReport);
            } catch (Exception e) {
                // Any exception after PDF generation, including failures inside the two create
                // calls, ends up here and is stored as FAILED with the exception message.
                SendStatementOfAccountReport sendStatementOfAccountReport = new SendStatementOfAccountReport();
                sendStatementOfAccountReport.setStatementFrom(statementFromAndToDate.get("FROM_DATE"));
                sendStatementOfAccountReport.setStatementTo(statementFromAndToDate.get("TO_DATE"));
                Student student = new Student();
                student.setId(sesjm.getStudentId());
                sendStatementOfAccountReport.setStudent(student);
                sendStatementOfAccountReport.setDocumentPath(accountStatementFilePath);
                sendStatementOfAccountReport.setCurrentMonth(currentMonthStringValue);
                sendStatementOfAccountReport.setStatus("FAILED");
                // getMessage() can be null, for example for a bare NullPointerException, so the
                // failure reason may be empty.
                sendStatementOfAccountReport.setFailureReason(e.getMessage());
                sendStatementOfAccountReport.setStatementEmailSettingId(defaultStatementEmailSetting.getId());
                sendStatementOfAccountReportService.create(sendStatementOfAccountReport);
            }
        }

        // Runs once after the whole loop and deletes the report records that findFailureStudentIds
        // returns; this step is outside the per-row try, so an exception here leaves the method.
        List<SendStatementOfAccountReport> entityList = sendStatementOfAccountReportService.findFailureStudentIds();
        if (entityList != null && !entityList.isEmpty()) {
            sendStatementOfAccountReportService.deleteAllInstance(entityList);
        }
    }

    /**
     * Gives the WS template config a fresh code and name, adds extra delivery-mode copies
     * according to the first template's mode, maps it to an entity, links the children and
     * persists it, returning the new id from the service. Every later step depends on the first
     * template, so an empty list throws NoSuchElementException before anything is saved.
     */
    public Long createTemplateConfigForAdhoc(WSMsgTemplateConfig wsMsgTemplateConfig) {
        String uniqueKey = UUID.randomUUID().toString();
        // Code and name are built from the same random UUID, so each call produces a distinct pair
        // that share that UUID.
        wsMsgTemplateConfig.setCode("Template" + "be539740-" + uniqueKey);
        wsMsgTemplateConfig.setTemplateConfigName("Template" + uniqueKey);

        // An email template also gets a system internal message copy
        if (wsMsgTemplateConfig.getMessageTemplates().iterator().next().getMsgDeliveryMode().getCode().equalsIgnoreCase("Email")) {
            // For an Email first template (matched case-insensitively), a SYS_INTERNAL_MSG copy
            // with id 4 and both flags true is appended, carrying the first template's content and
            // subject.
            WSMsgTemplate msgTemplate = new WSMsgTemplate();
            WSMsgDeliveryMode msgDeliveryMode = new WSMsgDeliveryMode();

            msgTemplate.setMsgContent(wsMsgTemplateConfig.getMessageTemplates().iterator().next().getMsgContent());
            msgTemplate.setSubjectLine(wsMsgTemplateConfig.getMessageTemplates().iterator().next().getSubjectLine());

            // Delivery mode code, id and flags here are fixed values rather than loaded from
            // stored data.
            msgDeliveryMode.setCode("SYS_INTERNAL_MSG");
            msgDeliveryMode.setWhetherAttachmentSupported(true);
            msgDeliveryMode.setWhetherMsgSubjAvail(true);
            msgDeliveryMode.setId(4l);
            msgTemplate.setMsgDeliveryMode(msgDeliveryMode);

            // The same list object is extended in place and then set again, so the caller's
            // messageTemplates list grows too.
            List<WSMsgTemplate> list = wsMsgTemplateConfig.getMessageTemplates();
            list.add(msgTemplate);

            wsMsgTemplateConfig.setMessageTemplates(list);
        } else if (wsMsgTemplateConfig.getMessageTemplates().iterator().next().getMsgDeliveryMode().getCode().equals("PUSH_NOTIFICATION")) {
            List<WSMsgTemplate> pesList = wsMsgTemplateConfig.getMessageTemplates();
            addedPushAndEmailAndSIN(pesList, wsMsgTemplateConfig);
        } else if (wsMsgTemplateConfig.getMessageTemplates().iterator().next().getMsgDeliveryMode().getCode().equals("PUSH_NOTIFICATION_ONLY")) {
            List<WSMsgTemplate> pushList = wsMsgTemplateConfig.getMessageTemplates();
            for (WSMsgTemplate wsMsgTemplate : pushList) {
                // Templates without a delivery mode, or with another code, are left untouched.
                if (wsMsgTemplate.getMsgDeliveryMode() != null) {
                    if ("PUSH_NOTIFICATION_ONLY".equals(wsMsgTemplate.getMsgDeliveryMode().getCode())) {
                        byte[] contentArray = wsMsgTemplate.getMsgContent();
                        if (contentArray != null) {
                            // Push notifications carry plain text: strip HTML tags and non-breaking spaces
                            String contentObj = new String(contentArray);
                            // The non-greedy pattern removes each tag separately, so
                            // "<p>Hi&nbsp;<b>all</b></p>" becomes "Hi all". Both the String
                            // constructor and getBytes use the platform default charset.
                            wsMsgTemplate.setMsgContent(contentObj.replaceAll("\\<.*?\\>", "").replace("&nbsp;", " ").trim().getBytes());
                        }
                    }
                }
            }
        }

        // Dozer builds a new entity graph from the WS config, including its message templates.
        MsgTemplateConfig msgTemplateConfig = mapper.map(wsMsgTemplateConfig, MsgTemplateConfig.class);
        // Each mapped template is given a reference to its parent config, so the relation is set
        // from the child side before create.
        for (MsgTemplate msgTemplate : msgTemplateConfig.getMsgTemplates()) {
            msgTemplate.setMsgTemplateConfig(msgTemplateConfig);
        }

        // Document links are added to the mapped entity before create, so they are persisted
        // together with it.
        fillDyanamicDocuments(wsMsgTemplateConfig, msgTemplateConfig);

        // The static documents go to the service as a separate argument, since they are read from
        // the WS object rather than from the entity.
        return msgTemplateConfigService.create(msgTemplateConfig, wsMsgTemplateConfig.getStaticDocuments());
    }

    /**
     * Turns each WS template-config document into a MsgTemplateConfigDoc that refers to its
     * recipient document by id only and points back to the parent config. A null document list
     * adds nothing.
     */
    private void fillDyanamicDocuments(WSMsgTemplateConfig wsMsgTemplateConfig, MsgTemplateConfig msgTemplateConfig) {
        List<WSMsgTemplateConfigDoc> docuemnts = wsMsgTemplateConfig.getDocuments();
        // When the documents list is null the mapped config keeps whatever document set the mapper
        // produced.
        if (docuemnts != null) {
            // New links are added to the set already on the mapped entity, so any documents the
            // mapper copied stay in it.
            Set<MsgTemplateConfigDoc> msgTemplateConfigDocs = msgTemplateConfig.getMsgTemplateConfigDocs();
            for (WSMsgTemplateConfigDoc doc : docuemnts) {
                // The WS id is copied as is, so a null id describes a new link and a set id refers
                // to an existing one.
                MsgTemplateConfigDoc msgTemplateConfigDoc = new MsgTemplateConfigDoc();
                msgTemplateConfigDoc.setId(doc.getId());//ID
                SysMsgEvtRecipientDoc sysMsgEvtRecipientDoc = new SysMsgEvtRecipientDoc();
                // Only the id is set on this recipient document, so it acts as a reference and
                // carries no other fields.
                sysMsgEvtRecipientDoc.setId(doc.getDocumentId());
                msgTemplateConfigDoc.setSysMsgEvtRecipientDoc(sysMsgEvtRecipientDoc);
                msgTemplateConfigDoc.setMsgTemplateConfig(msgTemplateConfig);
                msgTemplateConfigDocs.add(msgTemplateConfigDoc);
            }
            // The same set instance is set back; this keeps the entity's setter in the path.
            msgTemplateConfig.setMsgTemplateConfigDocs(msgTemplateConfigDocs);
        }
    }

    /**
     * Used when the first template is PUSH_NOTIFICATION: appends a SYS_INTERNAL_MSG copy (id 4)
     * and an EMAIL copy (id 1) of the first template, then strips HTML from every push template in
     * the list.
     */
    private void addedPushAndEmailAndSIN(List<WSMsgTemplate> pesList, WSMsgTemplateConfig wsMsgTemplateConfig) {
        WSMsgTemplate msgTemplate = new WSMsgTemplate();
        WSMsgDeliveryMode msgDeliveryMode = new WSMsgDeliveryMode();

        // Content and subject are read from the first template before the stripping loop below, so
        // the internal and email copies keep the original HTML markup.
        msgTemplate.setMsgContent(wsMsgTemplateConfig.getMessageTemplates().iterator().next().getMsgContent());
        msgTemplate.setSubjectLine(wsMsgTemplateConfig.getMessageTemplates().iterator().next().getSubjectLine());

        msgDeliveryMode.setCode("SYS_INTERNAL_MSG");
        msgDeliveryMode.setWhetherAttachmentSupported(true);
        msgDeliveryMode.setWhetherMsgSubjAvail(true);
        msgDeliveryMode.setId(4L);
        msgTemplate.setMsgDeliveryMode(msgDeliveryMode);

        // pesList is the config's own list, so this append also changes the config and the list
        // held by the caller.
        pesList.add(msgTemplate);

        WSMsgTemplate emailMsgTemplate = new WSMsgTemplate();
        WSMsgDeliveryMode emailMsgDeliveryMode = new WSMsgDeliveryMode();

        emailMsgTemplate.setMsgContent(wsMsgTemplateConfig.getMessageTemplates().iterator().next().getMsgContent());
        emailMsgTemplate.setSubjectLine(wsMsgTemplateConfig.getMessageTemplates().iterator().next().getSubjectLine());

        // The email copy gets both attachment and subject support, so the attached statement can
        // travel with it.
        emailMsgDeliveryMode.setCode("EMAIL");
        emailMsgDeliveryMode.setWhetherAttachmentSupported(true);
        emailMsgDeliveryMode.setWhetherMsgSubjAvail(true);
        emailMsgDeliveryMode.setId(1L);

        emailMsgTemplate.setMsgDeliveryMode(emailMsgDeliveryMode);

        // After this add the list holds the original templates followed by the internal and email
        // copies.
        pesList.add(emailMsgTemplate);

        // Sets back the same list instance that was just extended.
        wsMsgTemplateConfig.setMessageTemplates(pesList);

        // Only entries whose mode code is exactly PUSH_NOTIFICATION are changed; the two copies
        // added above have other codes and keep their HTML.
        List<WSMsgTemplate> pushList = wsMsgTemplateConfig.getMessageTemplates();
        for (WSMsgTemplate wsMsgTemplate : pushList) {
            if (wsMsgTemplate.getMsgDeliveryMode() != null) {
                if ("PUSH_NOTIFICATION".equals(wsMsgTemplate.getMsgDeliveryMode().getCode())) {
                    byte[] contentArray = wsMsgTemplate.getMsgContent();
                    if (contentArray != null) {
                        // Same conversion as in the PUSH_NOTIFICATION_ONLY branch: tags removed
                        // one at a time with the non-greedy pattern, &nbsp; turned into a space,
                        // then trimmed, all in the platform default charset.
                        String contentObj = new String(contentArray);
                        wsMsgTemplate.setMsgContent(contentObj.replaceAll("\\<.*?\\>", "").replace("&nbsp;", " ").trim().getBytes());
                    }
                }
            }
        }
    }

    /**
     * Fills defaults, maps the WS event to an entity, links the child recipients and attachments
     * back to it, stamps a message id and persists it, returning the id given by the service.
     */
    private Long createAdhocMsgEventConfig(WSAdhocMsgEventConfig wsAdhocMsgEventConfig) {
        // A null due date falls back to now; the batch jobs here already set one, so this only
        // matters for other callers.
        if (wsAdhocMsgEventConfig.getMsgDueDate() == null) {
            wsAdhocMsgEventConfig.setMsgDueDate(new Date());
        }

        // The recipient configs on the WS object are expected to turn into the entity's
        // AdhocRecipients set during mapping.
        AdhocMsgEventConfig adhocMsgEventConfig = mapper.map(wsAdhocMsgEventConfig, AdhocMsgEventConfig.class);

        // Status is forced to READY after mapping, overriding whatever the mapper copied.
        adhocMsgEventConfig.setStatus("READY");

        // Each recipient and each dynamic attachment needs its parent reference set before create;
        // both loops assume the mapper returns non-null sets.
        Set<AdhocRecipients> adhocRecipients = adhocMsgEventConfig.getAdhocRecipients();
        for (AdhocRecipients adhocRecipient : adhocRecipients) {
            adhocRecipient.setMsgEventConfig(adhocMsgEventConfig);
        }
        Set<AdhocMsgDynamicAttachment> adhocMsgDynamicAttachments = adhocMsgEventConfig.getAdhocMsgDynamicAttachments();
        for (AdhocMsgDynamicAttachment adhocMsgDynamicAttachment : adhocMsgDynamicAttachments) {
            adhocMsgDynamicAttachment.setMsgEventConfig(adhocMsgEventConfig);
        }
        // The id is based on the current time in milliseconds, for example a clock value of
        // 1700000000000 gives MSG-1700000000000.
        adhocMsgEventConfig.setMessageId("MSG-" + System.currentTimeMillis());

        // The WS object is passed along with the entity, so the service can read fields that the
        // mapping does not carry.
        return adhocMsgEventConfigService.createAdhocMsgEventConfig(adhocMsgEventConfig, wsAdhocMsgEventConfig);
    }

    /**
     * Maps a StatementFor code to a FROM_DATE and TO_DATE pair. Every known code sets TO_DATE to
     * today without a time part and moves FROM_DATE back from the current moment; unknown codes
     * make both dates now. A null code throws NullPointerException from the string switch.
     */
    private Map<String, Date> getFromAndToDate(String forStatement) {
        Date fromDate;
        Date toDate;
        Calendar cal = Calendar.getInstance();
        // The Calendar starts at the current moment, so FROM_DATE keeps the current time of day
        // for every code.
        switch (forStatement) {
            case "LAST_MONTH":
                // Run on 15 March at 10:00, this gives TO_DATE 15 March 00:00 and FROM_DATE 15
                // February 10:00.
                toDate = DateUtil.getDateWithOutTime(new Date());
                // Calendar.add clamps the day when the target month is shorter, so 31 March goes
                // back to 28 or 29 February.
                cal.add(Calendar.MONTH, -1);
                fromDate = cal.getTime();
                break;
            case "CURRENT_MONTH":
                toDate = DateUtil.getDateWithOutTime(new Date());
                // Only the day is reset, so run on 20 March at 10:00 this gives FROM_DATE 1 March
                // 10:00 and TO_DATE 20 March 00:00.
                cal.set(Calendar.DAY_OF_MONTH, 1);
                fromDate = cal.getTime();
                break;
            case "THREE_MONTH":
                toDate = DateUtil.getDateWithOutTime(new Date());
                // THREE_MONTH, SIX_MONTH and YEARLY differ only in how many months are subtracted:
                // 3, 6 and 12.
                cal.add(Calendar.MONTH, -3);
                fromDate = cal.getTime();
                break;
            case "SIX_MONTH":
                toDate = DateUtil.getDateWithOutTime(new Date());
                cal.add(Calendar.MONTH, -6);
                fromDate = cal.getTime();
                break;
            case "YEARLY":
                toDate = DateUtil.getDateWithOutTime(new Date());
                cal.add(Calendar.MONTH, -12);
                fromDate = cal.getTime();
                break;
            // Any other code, including an empty string, gives two timestamps that are both now,
            // so the range is effectively empty.
            default:
                toDate = new Date();
                fromDate = new Date();
                break;
        }
        // Callers read the result through the FROM_DATE and TO_DATE keys; getExportDocumentData
        // uses the same keys.
        Map<String, Date> dateMap = new HashMap();
        dateMap.put("FROM_DATE", fromDate);
        dateMap.put("TO_DATE", toDate);
        return dateMap;
    }

    /**
     * Returns the English name of the current month, used as the label on each status record in
     * the settings-driven job.
     */
    private String getCurrentMonth() {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        // getMonths returns thirteen entries, the last one empty, and indexes 0 to 11 line up with
        // Calendar.MONTH.
        String[] mons = new DateFormatSymbols(Locale.ENGLISH).getMonths();
        // Calendar.MONTH is zero-based, so March gives 2 and then mons[2], which is March.
        int monthIntValue = cal.get(Calendar.MONTH);
        return mons[monthIntValue];
    }

    /**
     * Builds the report request for one student: the template code, fixed report identity values,
     * the student's ids as Integers, and the date range formatted through DateUtil. Missing ids
     * become empty strings, so the report receives either a number or an empty string.
     */
    private ExportDocumentData getExportDocumentData(ReportTemplate defalutReportTemplate, StatementEmailSettingJapserModel sesjm, Map<String, Date> dateMap) {
        ExportDocumentData exportDocumentData = new ExportDocumentData();
        Map<String, Object> reportParams = new HashMap<>();
        // The same template code is set both as a parameter and on the ExportDocumentData itself.
        reportParams.put("code", defalutReportTemplate.getTemplateCode());
        reportParams.put("reportTitle", "StudentStatementOfAccount");
        // Long ids are converted by going through a string; a value above Integer.MAX_VALUE throws
        // NumberFormatException, which the caller treats as a failed PDF generation.
        reportParams.put("id", sesjm.getStudentId() != null ? Integer.parseInt(sesjm.getStudentId() + "") : "");
        reportParams.put("screenName", "StudentStatementOfAccount");
        reportParams.put("academyLocationIds", sesjm.getAcademyLocationId() != null ? sesjm.getAcademyLocationId() + "" : "");
        // academyLocationIds is passed as a string while academyLocationId is passed as an
        // Integer, so the report gets both forms of the same id.
        reportParams.put("academyLocationId", sesjm.getAcademyLocationId() != null ? Integer.parseInt(sesjm.getAcademyLocationId() + "") : "");
        reportParams.put("billedUserType", "STUDENT");
        // A Boolean status becomes true or false as text, and null becomes an empty string.
        reportParams.put("status", sesjm.getStudentStatus() != null ? sesjm.getStudentStatus() ? "true" : "false" : "");
        // A null date in the map is passed to DateUtil.formatDate; the filter jobs fill these
        // entries from the model's own dates.
        reportParams.put("statementFrom", DateUtil.formatDate(dateMap.get("FROM_DATE")));
        reportParams.put("statementTo", DateUtil.formatDate(dateMap.get("TO_DATE")));
        // Program, batch, category, group, seat type and person ids all follow the same
        // Integer-or-empty rule as the student id.
        reportParams.put("programId", sesjm.getProgramId() != null ? Integer.parseInt(sesjm.getProgramId() + "") : "");
        reportParams.put("batchId", sesjm.getBatchId() != null ? Integer.parseInt(sesjm.getBatchId() + "") : "");
        reportParams.put("programCategoryId", sesjm.getProgramCategoryId() != null ? Integer.parseInt(sesjm.getProgramCategoryId() + "") : "");
        reportParams.put("programGroupId", sesjm.getProgramGroupId() != null ? Integer.parseInt(sesjm.getProgramGroupId() + "") : "");
        reportParams.put("seatTypeId", sesjm.getSeatTypeId() != null ? Integer.parseInt(sesjm.getSeatTypeId() + "") : "");
        reportParams.put("personId", sesjm.getPersonId() != null ? Integer.parseInt(sesjm.getPersonId() + "") : "");
        // Fixed portal, user code and job-flag values mark the request as run by the batch rather
        // than a screen user.
        reportParams.put("portalId", "1");
        reportParams.put("userCode", "sysadmin");
        reportParams.put("whetherShowAllStudents", false);
        reportParams.put("isCalledFromJob", "true");
        reportParams.put("userId", sesjm.getUserId());
        reportParams.put("addressType", sesjm.getAddressType());
        // The model's user id and location are also set on the export object itself, next to the
        // matching report parameters.
        exportDocumentData.setUserId(sesjm.getUserId());
        exportDocumentData.setAcademyLocationId(sesjm.getAcademyLocationId());
        exportDocumentData.setReportParams(reportParams);
        exportDocumentData.setReportTitle("StudentStatementOfAccount");
        exportDocumentData.setCode(defalutReportTemplate.getTemplateCode());
        return exportDocumentData;
    }

    /**
     * Filter-driven job: each model row carries its own statement dates and a record id, and the
     * outcome is written back to that SendEmailAccountStatement record by update. A drop-down flag
     * read once chooses which of two generators produces the PDF for the whole batch. A null
     * template config, code or stored template ends the call before any row is touched.
     */
    @Override
    public void sendAdhocEmailWithJasperForAccountStatementEmailBasedOnFilter(List<StatementEmailSettingJapserModel> modelList,
                                                                              StatementEmailSetting defaultStatementEmailSetting, ReportTemplate defalutReportTemplate,
                                                                              MsgTemplateConfig defaultMsgTemplateConfig, Logger ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_JOB_LOGGER) {
        if (defaultMsgTemplateConfig == null || defaultMsgTemplateConfig.getCode() == null) {
            return;
        }
        MsgTemplateConfig msgTemplateConfig = msgTemplateConfigService.findByMsgTemplateCode(defaultMsgTemplateConfig.getCode());

        if (msgTemplateConfig == null) {
            return;
        }

        List<Long> ardIds = new ArrayList<>();
        ardIds.add(defaultMsgTemplateConfig.getMsgRecipientType().getId());
        // Only the author's id and two name parts are loaded; the author name is built from the
        // model's code and value, joined by a space.
        IdValueOtherLangModel user = userService.findFirstAndLastName(1L);

        String accountStatementFilePath = "";

        // Sunshine SOA -->
        DropDown sunshineSOA = dropDownService.getValDetailByType("Optimized_SU_SOA");
        // Read once per batch: a missing drop-down entry or any value other than Yes
        // (case-insensitive) keeps the billHeaderService generator.
        boolean isSunshineSOA = sunshineSOA != null && YES.equalsIgnoreCase(sunshineSOA.getValue());

        // Each row is handled in its own try, so one failure is recorded and the loop carries on
        // with the next row.
        for (StatementEmailSettingJapserModel sesjm : modelList) {
            try {

                WSAdhocMsgEventConfig wsAdhocMsgEventConfig = new WSAdhocMsgEventConfig();

                WSMsgEventRecipientConfig wSMsgEventRecipientConfig = new WSMsgEventRecipientConfig();
                List<WSMsgEventRecipientConfig> wSMsgEventRecipientConfigList = new ArrayList<>();
                Long alId = sesjm.getAcademyLocationId();
                wsAdhocMsgEventConfig.setAcademyLocationId(alId);
                wsAdhocMsgEventConfig.setApprovalRequired(Boolean.FALSE);
                wsAdhocMsgEventConfig.setAuthorId(user.getId());
                wsAdhocMsgEventConfig.setAuthorName(user.getCode() + " " + user.getValue());
                wsAdhocMsgEventConfig.setDisplayCode("Student Account Statement");
                wsAdhocMsgEventConfig.setMsgSubCategoryId(64l);
                wsAdhocMsgEventConfig.setMsgCategoryId(57l);
                wsAdhocMsgEventConfig.setReviewStatusCode("APPROVED");
                wsAdhocMsgEventConfig.setSendingPriority("IMMEDIATE");
                wsAdhocMsgEventConfig.setMsgDueDate(new Date());

                wSMsgEventRecipientConfig.setMsgRecipientTypeId(msgTemplateConfig.getMsgRecipientType().getId());

                // The model's id is used both as the single recipient id and as the id of the
                // status record updated below.
                wSMsgEventRecipientConfig.setSelectiveRecipientIds(Collections.singletonList(sesjm.getId()));

                wSMsgEventRecipientConfigList.add(wSMsgEventRecipientConfig);

                wsAdhocMsgEventConfig.setWsMsgEventRecipientConfigs(wSMsgEventRecipientConfigList);
                //adhoc event config ended ============================================
                //START template config for adhoc  =================================
                WSMsgTemplateConfig wsMsgTemplateConfig = new WSMsgTemplateConfig();
                wsMsgTemplateConfig.setAcademyLocationId(alId);

                wsMsgTemplateConfig.setApprovalRequired(Boolean.FALSE);
                wsMsgTemplateConfig.setAuthorId(user.getId());
                wsMsgTemplateConfig.setAuthorName(user.getCode() + " " + user.getValue());
                wsMsgTemplateConfig.setAvailableForAdhocMsg(Boolean.TRUE);
                wsMsgTemplateConfig.setMsgMessageTypeId(msgTemplateConfig.getMsgMessageType().getId());
                wsMsgTemplateConfig.setMsgSubCategoryId(64l);
                wsMsgTemplateConfig.setRecipientTypeId(msgTemplateConfig.getMsgRecipientType().getId());
                wsMsgTemplateConfig.setStatus("APPROVED");
                wsMsgTemplateConfig.setWhetherStaticMsg(Boolean.FALSE);

                List<WSMsgTemplate> messageTemplates = new ArrayList<>();
                Set<MsgTemplate> hwmsgTemplate = msgTemplateConfig.getMsgTemplates();
                for (MsgTemplate mTemplate : hwmsgTemplate) {
                    WSMsgTemplate template = new WSMsgTemplate();
                    WSMsgDeliveryMode msgDeliveryMode = new WSMsgDeliveryMode();
                    template.setMsgContent(mTemplate.getMsgContent());
                    template.setSubjectLine(mTemplate.getSubjectLine());
                    msgDeliveryMode.setCode(mTemplate.getMsgDeliveryMode().getCode());
                    msgDeliveryMode.setId(mTemplate.getMsgDeliveryMode().getId());
                    msgDeliveryMode.setWhetherAttachmentSupported(mTemplate.getMsgDeliveryMode().getWhetherAttachmentSupported());
                    msgDeliveryMode.setWhetherMsgSubjAvail(mTemplate.getMsgDeliveryMode().getWhetherMsgSubjAvail());
                    template.setMsgDeliveryMode(msgDeliveryMode);
                    messageTemplates.add(template);
                }

                try {
                    // The range comes from each model row, so students in one batch can have
                    // different statement periods.
                    Map<String, Date> statementFromAndToDate = new HashMap<>();
                    statementFromAndToDate.put("FROM_DATE", sesjm.getStatementFrom());
                    statementFromAndToDate.put("TO_DATE", sesjm.getStatementTo());
                    ExportDocumentData exportDocumentData = getExportDocumentData(defalutReportTemplate, sesjm, statementFromAndToDate);

                    Response jasperResponse;
                    // Both generators are called with the same arguments and must return the file
                    // path in the Content-Disposition metadata.
                    if (isSunshineSOA) {
                        jasperResponse = sunshineStatementOfAccountService.generateEmailStatementOfAccount(null, exportDocumentData, Boolean.TRUE);
                    } else {
                        jasperResponse = billHeaderService.generateTransactionalEmailStatementOfAccount(null, exportDocumentData, Boolean.TRUE);
                    }

                    // A missing Content-Disposition entry throws here and is treated like a failed
                    // generation.
                    accountStatementFilePath = (String) jasperResponse.getMetadata().get(CONTENT_DISPOSITION).get(0);
                } catch (Exception e) {
                    // Logged at error level here; the row is skipped without any status update, so
                    // its record keeps its earlier status.
                    ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_JOB_LOGGER.error("Unable to generate student statement of account jasper file.", e);
                    continue;
                }

                try {

                    String ranId = String.format("%04d", random.nextInt(10000));
                    String studentDocName = "Statement_Of_Account_" + ranId + "_" + DateUtil.formatConcateDateTime(new Date()) + ".pdf";

                    List<WSDocument> staticDocuments = new ArrayList<>();
                    WSDocument staticDocument = new WSDocument();
                    WSNameValue createdBy = new WSNameValue();
                    staticDocument.setName(studentDocName);
                    staticDocument.setSubmissionDate(new Date());
                    staticDocument.setPath(accountStatementFilePath);
                    createdBy.setId(sesjm.getStudentId());
                    createdBy.setCode(sesjm.getUserId());
                    createdBy.setValue(sesjm.getFirstName() + " " + sesjm.getLastName());
                    staticDocument.setCreatedBy(createdBy);
                    staticDocuments.add(staticDocument);
                    wsMsgTemplateConfig.setStaticDocuments(staticDocuments);

                } catch (Exception e) {
                    ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_JOB_LOGGER.error("Unable to send Account Statement Doc Msg To Users", e);
                }

                wsMsgTemplateConfig.setMessageTemplates(messageTemplates);

                Long msgTemplateId = createTemplateConfigForAdhoc(wsMsgTemplateConfig);
                wSMsgEventRecipientConfig.setMsgTemplateConfigId(msgTemplateId);
                // Unlike the settings-driven job, the event id is kept and stored on the status
                // record.
                Long msgEventConfigId = createAdhocMsgEventConfig(wsAdhocMsgEventConfig);
                SendEmailAccountStatement sentEmailAccountStatement = new SendEmailAccountStatement();
                // Setting the id makes the update target the existing record for this row rather
                // than creating a new one.
                sentEmailAccountStatement.setId(sesjm.getId());
                Student student = new Student();
                student.setId(sesjm.getStudentId());
                sentEmailAccountStatement.setStatementFrom(sesjm.getStatementFrom());
                sentEmailAccountStatement.setStatementTo(sesjm.getStatementTo());
                sentEmailAccountStatement.setAddressType(sesjm.getAddressType());
                sentEmailAccountStatement.setStudent(student);
                sentEmailAccountStatement.setDocumentPath(accountStatementFilePath);
                // Carries the filter id from the model, so the updated record stays linked to the
                // filter that produced it.
                sentEmailAccountStatement.setStatementEmailTabFilterId(sesjm.getStatementEmailTabFilterId());
                sentEmailAccountStatement.setStatus("SUCCESS");
                sentEmailAccountStatement.setFailureReason("");
                // Set only on success; the failure update below does not set an event id.
                sentEmailAccountStatement.setMsgEventConfigId(msgEventConfigId);
                // An exception from this update is inside the try, so it is caught and a FAILED
                // update is attempted for the same id.
                sendEmailAccountStatementService.update(sentEmailAccountStatement);
            } catch (Exception e) {
                // The failure record repeats the row's identifying fields so the update keeps them
                // while marking the row FAILED.
                SendEmailAccountStatement sentEmailAccountStatement = new SendEmailAccountStatement();
                sentEmailAccountStatement.setId(sesjm.getId());
                Student student = new Student();
                student.setId(sesjm.getStudentId());
                sentEmailAccountStatement.setStudent(student);
                sentEmailAccountStatement.setStatementFrom(sesjm.getStatementFrom());
                sentEmailAccountStatement.setStatementTo(sesjm.getStatementTo());
                sentEmailAccountStatement.setAddressType(sesjm.getAddressType());
                sentEmailAccountStatement.setDocumentPath(accountStatementFilePath);
                sentEmailAccountStatement.setStatementEmailTabFilterId(sesjm.getStatementEmailTabFilterId());
                sentEmailAccountStatement.setStatus("FAILED");
                sentEmailAccountStatement.setFailureReason(e.getMessage());
                // This update is outside any try, so an exception here leaves the method and the
                // remaining rows are not processed.
                sendEmailAccountStatementService.update(sentEmailAccountStatement);
            }
        }
    }

    /**
     * Scholarship job: rows are addressed to the model id and written back to
     * SendAccountStmtToSponsor records by id, with sponsor contact, scholarship and accounting
     * year references. Before generating a PDF it asks the sponsor service for an existing
     * document path for the same student and filter, and reuses it when that path is not blank. A
     * null template config, code or stored template ends the call early.
     */
    @Override
    public void sendAdhocEmailWithJasperForAccountStatementEmailBasedOnFilterScholarship(List<StatementEmailSettingJapserModel> modelList,
                                                                                         ReportTemplate defalutReportTemplate,
                                                                                         MsgTemplateConfig defaultMsgTemplateConfig,
                                                                                         Logger ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_SCHOLARSHIP_JOB_LOGGER) {
        if (defaultMsgTemplateConfig == null || defaultMsgTemplateConfig.getCode() == null) {
            return;
        }
        MsgTemplateConfig msgTemplateConfig = msgTemplateConfigService.findByMsgTemplateCode(defaultMsgTemplateConfig.getCode());

        if (msgTemplateConfig == null) {
            return;
        }

        List<Long> ardIds = new ArrayList<>();
        ardIds.add(defaultMsgTemplateConfig.getMsgRecipientType().getId());
        // As in the settings-driven job, the author is the user with id 1 and a null result throws
        // before the loop.
        User user = userService.findById(1L);

        String accountStatementFilePath = "";
        // Declared outside the loop and reset at the start of each row, so a reused-document flag
        // does not carry over to the next student.
        Boolean isDocExists = Boolean.FALSE;


        for (StatementEmailSettingJapserModel sesjm : modelList) {
            try {
                // Reset first, so a row that generates a new PDF reports false even when the
                // previous row reused one.
                isDocExists = Boolean.FALSE;
                List<Long> selectiveReciepntIds = new ArrayList<>();
                // The recipient is the model id, which is also the id of the sponsor record
                // updated below.
                selectiveReciepntIds.add(sesjm.getId());

                WSAdhocMsgEventConfig wsAdhocMsgEventConfig = new WSAdhocMsgEventConfig();

                WSMsgEventRecipientConfig wSMsgEventRecipientConfig = new WSMsgEventRecipientConfig();
                List<WSMsgEventRecipientConfig> wSMsgEventRecipientConfigList = new ArrayList<>();
                Long alId = sesjm.getAcademyLocationId();
                wsAdhocMsgEventConfig.setAcademyLocationId(alId);
                wsAdhocMsgEventConfig.setApprovalRequired(Boolean.FALSE);
                wsAdhocMsgEventConfig.setAuthorId(user.getId());
                wsAdhocMsgEventConfig.setAuthorName(user.getFirstName() + " " + user.getLastName());
                wsAdhocMsgEventConfig.setDisplayCode("Student Account Statement");
                wsAdhocMsgEventConfig.setMsgSubCategoryId(64l);
                wsAdhocMsgEventConfig.setMsgCategoryId(57l);
                wsAdhocMsgEventConfig.setReviewStatusCode("APPROVED");
                wsAdhocMsgEventConfig.setSendingPriority("IMMEDIATE");
                wsAdhocMsgEventConfig.setMsgDueDate(new Date());

                wSMsgEventRecipientConfig.setMsgRecipientTypeId(msgTemplateConfig.getMsgRecipientType().getId());

                wSMsgEventRecipientConfig.setSelectiveRecipientIds(selectiveReciepntIds);

                wSMsgEventRecipientConfigList.add(wSMsgEventRecipientConfig);

                wsAdhocMsgEventConfig.setWsMsgEventRecipientConfigs(wSMsgEventRecipientConfigList);
                //adhoc event config ended ============================================
                //START template config for adhoc  =================================
                WSMsgTemplateConfig wsMsgTemplateConfig = new WSMsgTemplateConfig();
                wsMsgTemplateConfig.setAcademyLocationId(alId);

                wsMsgTemplateConfig.setApprovalRequired(Boolean.FALSE);
                wsMsgTemplateConfig.setAuthorId(user.getId());
                wsMsgTemplateConfig.setAuthorName(user.getFirstName() + " " + user.getLastName());
                wsMsgTemplateConfig.setAvailableForAdhocMsg(Boolean.TRUE);
                wsMsgTemplateConfig.setMsgMessageTypeId(msgTemplateConfig.getMsgMessageType().getId());
                wsMsgTemplateConfig.setMsgSubCategoryId(64l);
                wsMsgTemplateConfig.setRecipientTypeId(msgTemplateConfig.getMsgRecipientType().getId());
                wsMsgTemplateConfig.setStatus("APPROVED");
                wsMsgTemplateConfig.setWhetherStaticMsg(Boolean.FALSE);

                List<WSMsgTemplate> messageTemplates = new ArrayList<>();
                Set<MsgTemplate> hwmsgTemplate = msgTemplateConfig.getMsgTemplates();
                for (MsgTemplate mTemplate : hwmsgTemplate) {
                    WSMsgTemplate template = new WSMsgTemplate();
                    WSMsgDeliveryMode msgDeliveryMode = new WSMsgDeliveryMode();
                    template.setMsgContent(mTemplate.getMsgContent());
                    template.setSubjectLine(mTemplate.getSubjectLine());
                    msgDeliveryMode.setCode(mTemplate.getMsgDeliveryMode().getCode());
                    msgDeliveryMode.setId(mTemplate.getMsgDeliveryMode().getId());
                    msgDeliveryMode.setWhetherAttachmentSupported(mTemplate.getMsgDeliveryMode().getWhetherAttachmentSupported());
                    msgDeliveryMode.setWhetherMsgSubjAvail(mTemplate.getMsgDeliveryMode().getWhetherMsgSubjAvail());
                    template.setMsgDeliveryMode(msgDeliveryMode);
                    messageTemplates.add(template);
                }

                try {

                    // Reuse a statement already generated for the same student under this filter
                    accountStatementFilePath = sendAccountStmtToSponsorService.findDocumentPathForSameStudent(sesjm.getStudentId(), sesjm.getStatementEmailFilterId());

                    // A null, empty or whitespace-only path from the lookup means nothing is
                    // stored yet, so a new PDF is generated from the row's own dates.
                    if (StringUtils.isBlank(accountStatementFilePath)) {

                        Map<String, Date> statementFromAndToDate = new HashMap<>();
                        statementFromAndToDate.put("FROM_DATE", sesjm.getStatementFrom());
                        statementFromAndToDate.put("TO_DATE", sesjm.getStatementTo());
                        ExportDocumentData exportDocumentData = getExportDocumentData(defalutReportTemplate, sesjm, statementFromAndToDate);
                        Response jasperResponse = billHeaderService.generateTransactionalEmailStatementOfAccount(null, exportDocumentData, Boolean.TRUE);
                        accountStatementFilePath = (String) jasperResponse.getMetadata().get(CONTENT_DISPOSITION).get(0);
                    } else {
                        // A non-blank path is reused as is and flagged, so the attached static
                        // document is marked as already present.
                        isDocExists = Boolean.TRUE;
                    }
                } catch (Exception e) {
                    // Covers both the lookup and the generation: either failure skips the row
                    // without a status update.
                    ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_SCHOLARSHIP_JOB_LOGGER.info("Unable to generate student statement of account jasper file.", e);
                    continue;
                }

                try {

                    String ranId = String.format("%04d", random.nextInt(10000));
                    String studentDocName = "Statement_Of_Account_" + ranId + "_" + DateUtil.formatConcateDateTime(new Date()) + ".pdf";

                    List<WSDocument> staticDocuments = new ArrayList<>();
                    WSDocument staticDocument = new WSDocument();
                    WSNameValue createdBy = new WSNameValue();
                    staticDocument.setName(studentDocName);
                    staticDocument.setSubmissionDate(new Date());
                    staticDocument.setPath(accountStatementFilePath);
                    createdBy.setId(sesjm.getStudentId());
                    createdBy.setCode(sesjm.getUserId());
                    createdBy.setValue(sesjm.getFirstName() + " " + sesjm.getLastName());
                    staticDocument.setCreatedBy(createdBy);
                    // Carries the reuse flag onto the attachment; for newly generated files it
                    // stays false.
                    staticDocument.setIsDoctExistsInBaseDir(isDocExists);
                    staticDocuments.add(staticDocument);
                    wsMsgTemplateConfig.setStaticDocuments(staticDocuments);

                } catch (Exception e) {
                    ACCOUNT_STATEMENT_EMAIL_BAISED_ON_FILTER_SCHOLARSHIP_JOB_LOGGER.info("Unable to send Account Statement Doc Msg To Users", e);
                }

                wsMsgTemplateConfig.setMessageTemplates(messageTemplates);

                Long msgTemplateId = createTemplateConfigForAdhoc(wsMsgTemplateConfig);
                wSMsgEventRecipientConfig.setMsgTemplateConfigId(msgTemplateId);
                createAdhocMsgEventConfig(wsAdhocMsgEventConfig);
                // The success update stores the path that was used, whether reused or newly
                // generated, on the record with the model's id.
                SendAccountStmtToSponsor sendAccountStmtToSponsor = new SendAccountStmtToSponsor();
                sendAccountStmtToSponsor.setId(sesjm.getId());
                Student student = new Student();
                student.setId(sesjm.getStudentId());
                sendAccountStmtToSponsor.setStatementFrom(sesjm.getStatementFrom());
                sendAccountStmtToSponsor.setStatementTo(sesjm.getStatementTo());
                sendAccountStmtToSponsor.setStudent(student);
                SponsorContact sponsorContact = new SponsorContact();
                // Sponsor contact, scholarship and accounting year are set as id-only references
                // taken from the model row.
                sponsorContact.setId(sesjm.getSponsorContactId());
                sendAccountStmtToSponsor.setSponsorContact(sponsorContact);
                Scholarship scholarship = new Scholarship();
                scholarship.setId(sesjm.getScholarshipId());
                sendAccountStmtToSponsor.setScholarship(scholarship);
                AccountingYear accountingYear = new AccountingYear();
                accountingYear.setId(sesjm.getAccountingYearId());
                sendAccountStmtToSponsor.setAccountingYear(accountingYear);
                sendAccountStmtToSponsor.setEmailType(sesjm.getEmailType());
                sendAccountStmtToSponsor.setLanguage(sesjm.getLanguage());
                sendAccountStmtToSponsor.setDocumentPath(accountStatementFilePath);
                sendAccountStmtToSponsor.setStatementEmailFilterId(sesjm.getStatementEmailFilterId());
                sendAccountStmtToSponsor.setStatus("SUCCESS");
                // Success clears the failure reason to null here, whereas the other two jobs store
                // an empty string.
                sendAccountStmtToSponsor.setFailureReason(null);
                // An exception during this update is caught below, which then attempts a FAILED
                // update for the same id.
                sendAccountStmtToSponsorService.update(sendAccountStmtToSponsor);
            } catch (Exception e) {
                // The failure record carries the same references and dates as the success record,
                // with status FAILED and the exception message.
                SendAccountStmtToSponsor sendAccountStmtToSponsor = new SendAccountStmtToSponsor();
                sendAccountStmtToSponsor.setId(sesjm.getId());
                Student student = new Student();
                student.setId(sesjm.getStudentId());
                sendAccountStmtToSponsor.setStudent(student);
                SponsorContact sponsorContact = new SponsorContact();
                sponsorContact.setId(sesjm.getSponsorContactId());
                sendAccountStmtToSponsor.setSponsorContact(sponsorContact);
                Scholarship scholarship = new Scholarship();
                scholarship.setId(sesjm.getScholarshipId());
                sendAccountStmtToSponsor.setScholarship(scholarship);
                AccountingYear accountingYear = new AccountingYear();
                accountingYear.setId(sesjm.getAccountingYearId());
                sendAccountStmtToSponsor.setAccountingYear(accountingYear);
                sendAccountStmtToSponsor.setEmailType(sesjm.getEmailType());
                sendAccountStmtToSponsor.setLanguage(sesjm.getLanguage());
                sendAccountStmtToSponsor.setStatementFrom(sesjm.getStatementFrom());
                sendAccountStmtToSponsor.setStatementTo(sesjm.getStatementTo());
                sendAccountStmtToSponsor.setDocumentPath(accountStatementFilePath);
                sendAccountStmtToSponsor.setStatementEmailFilterId(sesjm.getStatementEmailFilterId());
                sendAccountStmtToSponsor.setStatus("FAILED");
                sendAccountStmtToSponsor.setFailureReason(e.getMessage());
                // Outside any try: if this update throws, the exception leaves the method and the
                // remaining rows are not processed.
                sendAccountStmtToSponsorService.update(sendAccountStmtToSponsor);
            }
        }
    }
}
