package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.ReceiptHeaderParameters;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.OnlinePaymentMaster;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.SageCancelledReceiptsDataModel;
import in.oblaro.academia.server.model.SageReceiptsDataModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.OnlinePaymentMasterService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.messaging.entity.MsgTemplate;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.resource.AdhocMsgEventConfigResource;
import in.oblaro.messaging.resource.MsgTemplateConfigResource;
import in.oblaro.messaging.service.MsgTemplateConfigService;
import in.oblaro.messaging.wsentity.WSAdhocMsgEventConfig;
import in.oblaro.messaging.wsentity.WSDocument;
import in.oblaro.messaging.wsentity.WSMsgDeliveryMode;
import in.oblaro.messaging.wsentity.WSMsgEventRecipientConfig;
import in.oblaro.messaging.wsentity.WSMsgTemplate;
import in.oblaro.messaging.wsentity.WSMsgTemplateConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for receipt headers: creates receipts for online payments, formats receipt data for Sage
 * 200 exports and sends receipt documents as ad hoc messages.
 */
@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl  extends GenericIDGenServiceImpl<ReceiptHeader>
implements ReceiptHeaderService {

    @Autowired
    @Qualifier("receiptHeaderDAO")
    private ReceiptHeaderDAO receiptHeaderDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private OnlinePaymentMasterService onlinePaymentMasterService;

    @Autowired
    private OrganizationUnitService organizationUnitService;

    @Autowired
    private MsgTemplateConfigService msgTemplateConfigService;

    @Autowired
    private MsgTemplateConfigResource msgTemplateConfigResource;

    @Autowired
    private AdhocMsgEventConfigResource adhocMsgEventConfigResource;

    /**
     * Creates a fully pending bank receipt with one gateway instrument and records it on the
     * online payment master. Both writes share one transaction.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long createReceiptForOnlinePayment(Long onlinePaymentmasterId , Double receiptAmount, String txnStatus, String txnId, Long studentId, Long academyLocationId, Long currncyId) {
        Long receiptId = 0l;
        // Currency and student are referenced by id only. No other fields are filled.
        Currency currecny = new Currency();
        currecny.setId(currncyId);
        ReceiptHeader receiptHeader = new ReceiptHeader();
        receiptHeader.setVoucherMode(VoucherMode.BANK);
        receiptHeader.setAmount(receiptAmount);
        receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);
        Student student = new Student();
        student.setId(studentId);
        receiptHeader.setStudent(student);
        BilledUserType receiptFor = new BilledUserType();
        receiptFor.setId(1l);
        receiptFor.setBilledUserType("STUDENT");
        receiptHeader.setReceiptFor(receiptFor);
        receiptHeader.setTransactionDate(new Date());
        receiptHeader.setReceiptType(ReceiptType.REGULAR);
        // The stored value plus one becomes this receipt's number: 41 gives 42. A null here would
        // fail on unboxing at the increment.
        Integer uniqueReceiptNumber = findReceiptUniqueNumber();
        receiptHeader.setReceiptUniqueNumber(++uniqueReceiptNumber);
        AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
        receiptHeader.setAcademyLocation(academyLocation);
        receiptHeader.setCurrency(currecny);
        Long defaultOrganizationUnitId = 0l;
        // The default organization unit is looked up only when the location was found. 0 means no
        // default.
        if(receiptHeader.getAcademyLocation() != null)
            defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(academyLocationId);
        // The Iau is not set earlier in this method, so only a positive default id attaches a
        // unit.
        if(receiptHeader.getIau() == null && defaultOrganizationUnitId > 0) {
            OrganizationUnit organizationUnit = new OrganizationUnit();
            organizationUnit.setId(defaultOrganizationUnitId);
            receiptHeader.setIau(organizationUnit);
        }
        ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
        instrument.setInstrumentNo(txnId); //received payment gateway txnId
        instrument.setInstrumentDate(new Date());
        instrument.setAmount(receiptAmount);
        FeePaymentMode feePaymentMode = new FeePaymentMode();
        feePaymentMode.setId(5l);
        instrument.setPaymentMode(feePaymentMode);
        // The back-reference to the header is set so the instrument is linked when the header is
        // created with its instrument set.
        instrument.setReceiptHeader(receiptHeader);
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<ReceiptPaymentInstrument>();
        receiptPaymentInstruments.add(instrument);
        receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);
        receiptId = receiptHeaderDAO.create(receiptHeader);
        // The DAO signals missing exchange rates with -3. This throws before the online payment
        // master is touched. The exception is unchecked (no throws clause), so the REQUIRED
        // transaction rolls back the receipt insert.
        if(receiptId == -3l){
            throw new AcademiaApplicationException("Exchange rates not defined", ErrorCodeEnum.CURRENCY_EXCHANGE_NOT_DEFINED);
        }
        // The master is updated only after a receipt id that is not -3 is known.
        OnlinePaymentMaster onlinePaymentMaster = onlinePaymentMasterService.findById(onlinePaymentmasterId);
        onlinePaymentMaster.setReceiptAmount(receiptAmount);
        onlinePaymentMaster.setReceiptId(receiptId);
        onlinePaymentMaster.setTxnid(txnId);
        onlinePaymentMaster.setStatus(txnStatus);
        onlinePaymentMasterService.update(onlinePaymentMaster);
        return receiptId;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String findReceiptNumberById(Long id) {
        WSNameValue findReceiptNumberById = receiptHeaderDAO.findReceiptNumberById(id) ;
        if(findReceiptNumberById != null)
            return findReceiptNumberById.getValue();
        return "";
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<HashMap<String, Object>> getReceiptDataByDate(Date transactionDate) {
        return receiptHeaderDAO.getReceiptDataByDate(transactionDate);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, StudentModel> fetchReceiptForStudentFinanceHold(List<Long> studentIds){
        return receiptHeaderDAO.fetchReceiptForStudentFinanceHold(studentIds);
    }

    /**
     * Raw receipt rows from the DAO are post-processed in place: bill numbers are split into a
     * list and receipt dates are formatted.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SageReceiptsDataModel> findReceiptsDataForSage200(
            Long academyLocationId,
            String studentCode,
            String applicationCode,
            String sponsor,
            Date receiptFromDate,
            Date receiptToDate,
            Date creationFromDate,
            Date creationToDate,
            Date lastUpdatedFromDate,
            Date lastUpdatedToDate) {

        List<SageReceiptsDataModel> model = receiptHeaderDAO.findReceiptsDataForSage200(academyLocationId, studentCode, applicationCode, sponsor, receiptFromDate, receiptToDate, creationFromDate, creationToDate, lastUpdatedFromDate, lastUpdatedToDate);

        // Bill numbers come as one comma-joined string. " B1 , B2," becomes ["B1", "B2"], since
        // split drops trailing empty parts. A null or blank string gives an empty list.
        model.forEach(receipt -> {
            String temp = receipt.getBillNoTemp();
            List<String> billList = temp != null && !temp.trim().isEmpty()
                    ? Arrays.stream(temp.split(","))
                    .map(String::trim)
                    .collect(Collectors.toList())
                    : Collections.emptyList();
            receipt.setBillNo(billList);
            if(receipt.getReceiptDateTemp() != null){
                // A new formatter per receipt, because SimpleDateFormat is not thread-safe. It
                // uses the JVM default time zone. A null receipt date leaves the formatted date
                // unset.
                String formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(receipt.getReceiptDateTemp());
                receipt.setReceiptDate(formattedDate);
            }
        });
        return model;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SageCancelledReceiptsDataModel> findCancelledReceiptsDataForSage200(
            Long academyLocationId,
            String studentCode,
            Date cancellationFromDate,
            Date cancellationToDate,
            Date creationFromDate,
            Date creationToDate,
            Date lastUpdatedFromDate,
            Date lastUpdatedToDate) {

        return receiptHeaderDAO.findCancelledReceiptsDataForSage200(academyLocationId, studentCode, cancellationFromDate, cancellationToDate, creationFromDate, creationToDate, lastUpdatedFromDate, lastUpdatedToDate);
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public List<Map> findByCriteriaForApplicantExportAll(ReceiptHeaderParameters receiptHeaderParameters) {

        List<Map> list = receiptHeaderDAO.findByCriteriaForApplicantExportAll(receiptHeaderParameters);
        return list;
    }

    /**
     * Builds an ad hoc template config from the stored template for tempCode, with the receipt PDF
     * attached. It then creates an immediate, approved message event for that receipt and returns
     * the event id.
     */
    @Override
    @Transactional(readOnly = false, propagation=Propagation.REQUIRED)
    public Long sendAdhocMessageToStudent(Long receiptId, String relativeFilePath, String receiptFileName, Long alId, String tempCode) {

        // Category, recipient type and message type of this config are copied into both objects
        // below.
        MsgTemplateConfig msgTemplateConfig = msgTemplateConfigService.findByMsgTemplateCode(tempCode);
        WSAdhocMsgEventConfig wsAdhocMsgEventConfig = new WSAdhocMsgEventConfig();
        WSMsgEventRecipientConfig wSMsgEventRecipientConfig = new WSMsgEventRecipientConfig();
        List<WSMsgEventRecipientConfig> wSMsgEventRecipientConfigList = new ArrayList<>();

        // The current user is named as author of the event and the template, and as creator of the
        // attached document.
        WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();

        wsAdhocMsgEventConfig.setAcademyLocationId(alId);
        wsAdhocMsgEventConfig.setApprovalRequired(Boolean.FALSE);
        wsAdhocMsgEventConfig.setAuthorId(wsUser.getId());
        wsAdhocMsgEventConfig.setAuthorName(wsUser.getFirstName() + " " + wsUser.getLastName());
        wsAdhocMsgEventConfig.setDisplayCode("Receipt");
        wsAdhocMsgEventConfig.setMsgSubCategoryId(msgTemplateConfig.getMsgCategory().getId());
        wsAdhocMsgEventConfig.setMsgCategoryId(3L);
        wsAdhocMsgEventConfig.setReviewStatusCode("APPROVED");
        wsAdhocMsgEventConfig.setSendingPriority("IMMEDIATE");
        wsAdhocMsgEventConfig.setMsgDueDate(new Date());

        wSMsgEventRecipientConfig.setMsgRecipientTypeId(msgTemplateConfig.getMsgRecipientType().getId());
        // The selective recipient is the receipt id, not a student id.
        wSMsgEventRecipientConfig.setSelectiveRecipientIds(Arrays.asList(receiptId));

        // The same recipient config object gets its template config id later, before the event is
        // created.
        wSMsgEventRecipientConfigList.add(wSMsgEventRecipientConfig);
        wsAdhocMsgEventConfig.setWsMsgEventRecipientConfigs(wSMsgEventRecipientConfigList);


        WSMsgTemplateConfig wsMsgTemplateConfig = new WSMsgTemplateConfig();
        wsMsgTemplateConfig.setAcademyLocationId(alId);
        wsMsgTemplateConfig.setApprovalRequired(Boolean.FALSE);
        wsMsgTemplateConfig.setAuthorId(wsUser.getId());
        wsMsgTemplateConfig.setAuthorName(wsUser.getFirstName() + " " + wsUser.getLastName());
        wsMsgTemplateConfig.setAvailableForAdhocMsg(Boolean.TRUE);
        wsMsgTemplateConfig.setMsgMessageTypeId(msgTemplateConfig.getMsgMessageType().getId());
        wsMsgTemplateConfig.setMsgSubCategoryId(msgTemplateConfig.getMsgCategory().getId());
        wsMsgTemplateConfig.setRecipientTypeId(msgTemplateConfig.getMsgRecipientType().getId());
        wsMsgTemplateConfig.setStatus("APPROVED");
        wsMsgTemplateConfig.setWhetherStaticMsg(Boolean.FALSE);

        List<WSMsgTemplate> messageTemplates = new ArrayList<>();
        Set<MsgTemplate> hwmsgTemplate = msgTemplateConfig.getMsgTemplates();
        // One message template per stored delivery mode. An empty set sends the config with no
        // message templates.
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
        List<WSDocument> staticDocuments = new ArrayList<>();
        WSDocument staticDocument = new WSDocument();
        // Fully qualified because the common WSNameValue is also imported.
        in.oblaro.messaging.wsentity.WSNameValue createdBy = new in.oblaro.messaging.wsentity.WSNameValue();
        staticDocument.setName(receiptFileName+".pdf");
        staticDocument.setSubmissionDate(new Date());
        // The path joins folder and file with the platform separator: "receipts" and "R42" give
        // "receipts/R42.pdf" on Unix.
        staticDocument.setPath(relativeFilePath + File.separator + receiptFileName+".pdf");
        createdBy.setId(wsUser.getId());
        createdBy.setCode(wsUser.getCode());
        createdBy.setValue(wsUser.getFirstName() + " " + wsUser.getLastName());
        staticDocument.setCreatedBy(createdBy);
        staticDocuments.add(staticDocument);
        wsMsgTemplateConfig.setStaticDocuments(staticDocuments);
        wsMsgTemplateConfig.setMessageTemplates(messageTemplates);
        // The template config must be created first. Its id goes onto the recipient config that
        // the ad hoc event below carries.
        Long msgTemplateId = msgTemplateConfigResource.createTemplateConfigForAdhoc(wsMsgTemplateConfig);
        wSMsgEventRecipientConfig.setMsgTemplateConfigId(msgTemplateId);
        Long id = adhocMsgEventConfigResource.create(wsAdhocMsgEventConfig);
        return id;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findAllCollectionForStudentCount(FeeReportModel feeReportModel) {
        return receiptHeaderDAO.findAllCollectionForStudentCount(feeReportModel);
    }
}
