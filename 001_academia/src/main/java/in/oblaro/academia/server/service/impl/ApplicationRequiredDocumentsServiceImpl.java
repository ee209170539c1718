/*
 * Manages each application's required-document records. It reads them through the DAO and changes
 * their status when a document is submitted, re-statused or deleted. It also turns them into
 * WSApplicantDocument rows for grids and pending counts. A status change in submitDocument can
 * mark a selection stage's documents as submitted and, for an inspected document, build one ad hoc
 * message per recipient template with a copy of the file attached. The grid and pending-count
 * paths share one pipeline: fetch records, sort by status, collapse duplicates through a TreeSet,
 * map each record, then drop applicant-based documents whose JSON applicability rule does not
 * fully match the applicant's profile. The grid then appends post-school and requested documents
 * and pages the combined list in memory.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.DocumentGroupMasterDocumentStatusEnum;
import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.SearchDocumentRequest;
import in.oblaro.academia.common.wsentity.WSApplicantDocument;
import in.oblaro.academia.common.wsentity.WSApplicantOtherDocument;
import in.oblaro.academia.common.wsentity.WSApplicatinDocumentSearchCriteria;
import in.oblaro.academia.common.wsentity.WSDocumentMasterFileType;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.WsApplicantDocumentStatus;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ApplicationProgramStageDAO;
import in.oblaro.academia.server.dao.ApplicationRequiredDocumentsDAO;
import in.oblaro.academia.server.dao.DocumentStatusDAO;
import in.oblaro.academia.server.dao.DocumentTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonRequiredDocGroupMasterDAO;
import in.oblaro.academia.server.dao.PostSchoolStudiesSectionDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcessStageDAO;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.CurrentActivity;
import in.oblaro.academia.server.entity.DocumentMasterFileType;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.DocumentStatusService;
import in.oblaro.academia.server.service.ProgramSelectionProcessStageService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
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
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.minidev.json.JSONObject;
import net.minidev.json.parser.JSONParser;
import net.minidev.json.parser.ParseException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The base DAO handed to GenericServiceImpl is the same applicationRequiredDocumentsDAO that the
 * methods below use directly, so generic and specific operations act on one store.
 */
@Service("applicationRequiredDocumentsService")
public class ApplicationRequiredDocumentsServiceImpl extends GenericServiceImpl<ApplicationRequiredDocuments> implements ApplicationRequiredDocumentsService {
    ApplicationRequiredDocumentsServiceImpl() {}

    private static final Logger logger = LogManager.getLogger();
    @Autowired
    @Qualifier("applicationRequiredDocumentsDAO")
    private ApplicationRequiredDocumentsDAO applicationRequiredDocumentsDAO;
    @Autowired
    private ApplicationProgramStageDAO applicationProgramStageDAO;
    @Autowired
    private DocumentTypeDAO documentTypeDAO;
    @Autowired
    private DocumentStatusService documentStatusService;
    /**
     * Root directory under which sendApplicantDocMsgToUsers creates a messaging/<name> folder and
     * writes the copy of a document attached to a message; the path handed to the messaging side
     * is relative to this root.
     */
    @Value("${document.constant.temp.dir}")
    private String applicantDoc;
    @Autowired
    private AdhocMsgEventConfigResource adhocMsgEventConfigResource;
    @Autowired
    private MsgTemplateConfigResource msgTemplateConfigResource;
    @Autowired
    private MsgTemplateConfigService msgTemplateConfigService;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private FileHandler fileHandler;
    @Autowired
    private ApplicationService applicationService;
    /**
     * Root put in front of an ExtendedDocument's stored path when the original file is read for
     * attaching to a message.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private ProgramSelectionProcessStageDAO programSelectionProcessStageDAO;
    @Autowired
    private ApplicationDAO applicationDAO;
    @Autowired
    private PostSchoolStudiesSectionDAO postSchoolStudiesSectionDAO;
    @Autowired
    private PersonRequiredDocGroupMasterDAO personRequiredDocGroupMasterDAO;
    @Autowired
    private DocumentStatusDAO documentStatusDAO;
    @Autowired
    private ProgramSelectionProcessStageService programSelectionProcessStageService;

    @Autowired
    private StandardMasterService standardMasterService;

    @Override
    public GenericDAO<ApplicationRequiredDocuments, Long> getBaseDAO() {
        return applicationRequiredDocumentsDAO;
    }

    /**
     * One shared generator supplies the four-digit suffix of attachment folder and file names for
     * every call.
     */
    private Random random = new Random();

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationRequiredDocuments> findAll(SearchDocumentRequest searchDocumentRequest) {
        return applicationRequiredDocumentsDAO.findAll(searchDocumentRequest);
    }

    /**
     * Applies a new document status, given as a DocumentStatusCSM id in applicantDocumentStatus,
     * to every record matching the application, document type and current status, and links each
     * record to the ExtendedDocument whose id is in the request. The CSM code picks the
     * DocumentStatus enum value; an unknown code keeps the record's enum status and only switches
     * its CSM reference. After each update, a selection-stage record can close its stage, and the
     * first element of list can trigger inspection messages; list and docStatusMap take part only
     * in that last step.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void submitDocument(WsApplicantDocumentStatus applicantDocumentStatus, List<ApplicationRequiredDocuments> list, String generalDocType, Map<String, Boolean> docStatusMap) {
        List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationRequiredDocumentsDAO.findApplicationRequiredDocumentByApplicationAndDocumentType(applicantDocumentStatus.getApplicationId(), applicantDocumentStatus.getDocumentTypeId(), applicantDocumentStatus.getCurrentDocumentStatus());
        // The CSM row is loaded once, for its code only; each record gets just its id, through a
        // fresh DocumentStatusCSM per record so no two records share one instance.
        DocumentStatusCSM documentCSM = documentStatusService.findById(applicantDocumentStatus.getDocumentStatusCSM().getId());
        for (ApplicationRequiredDocuments applicationRequiredDocument : applicationRequiredDocuments) {
            DocumentStatusCSM documentStatusCSM = new DocumentStatusCSM();

            if (null != applicantDocumentStatus.getDocumentStatusCSM()) {
                // Each code from SUBMITTED to VERIFIED maps one-to-one onto the DocumentStatus
                // constant of the same name; the comparisons are case-sensitive, so a code of
                // "submitted" falls through to the final else branch.
                if (documentCSM.getCode().equals("SUBMITTED")) {
                    applicationRequiredDocument.setStatus(DocumentStatus.SUBMITTED);
                    documentStatusCSM.setId(applicantDocumentStatus.getDocumentStatusCSM().getId());
                    applicationRequiredDocument.setDocumentStatusCSM(documentStatusCSM);
                } else if (documentCSM.getCode().equals("INCORRECT")) {
                    applicationRequiredDocument.setStatus(DocumentStatus.INCORRECT);
                    documentStatusCSM.setId(applicantDocumentStatus.getDocumentStatusCSM().getId());
                    applicationRequiredDocument.setDocumentStatusCSM(documentStatusCSM);
                } else if (documentCSM.getCode().equals("INSPECTED_PENDING")) {
                    applicationRequiredDocument.setStatus(DocumentStatus.INSPECTED_PENDING);
                    documentStatusCSM.setId(applicantDocumentStatus.getDocumentStatusCSM().getId());
                    applicationRequiredDocument.setDocumentStatusCSM(documentStatusCSM);
                } else if (documentCSM.getCode().equals("RETURNED")) {
                    applicationRequiredDocument.setStatus(DocumentStatus.RETURNED);
                    documentStatusCSM.setId(applicantDocumentStatus.getDocumentStatusCSM().getId());
                    applicationRequiredDocument.setDocumentStatusCSM(documentStatusCSM);
                } else if (documentCSM.getCode().equals("INSPECTED")) {
                    applicationRequiredDocument.setStatus(DocumentStatus.INSPECTED);
                    documentStatusCSM.setId(applicantDocumentStatus.getDocumentStatusCSM().getId());
                    applicationRequiredDocument.setDocumentStatusCSM(documentStatusCSM);
                } else if (documentCSM.getCode().equals("VERIFIED")) {
                    applicationRequiredDocument.setStatus(DocumentStatus.VERIFIED);
                    documentStatusCSM.setId(applicantDocumentStatus.getDocumentStatusCSM().getId());
                    applicationRequiredDocument.setDocumentStatusCSM(documentStatusCSM);
                } else if (documentCSM.getCode().equals("PENDING")) {
                    Set<ProgramSelectionProcessDocument> programSelectionProcessDocumentSet = new HashSet<>();
                    if (applicationRequiredDocument.getProgramSelectionProcessId() != null && applicationRequiredDocument.getProgramSelectionProcessId().getProgramSelectionProcessDocument() != null) {
                        programSelectionProcessDocumentSet = applicationRequiredDocument.getProgramSelectionProcessId().getProgramSelectionProcessDocument();
                        String applicability = null;
                        for (ProgramSelectionProcessDocument programSelectionProcessDocument : programSelectionProcessDocumentSet) {
                            if (programSelectionProcessDocument.getDocumentType().getId().equals(applicationRequiredDocument.getDocumentType().getId())) {
                                applicability = programSelectionProcessDocument.getApplicability();
                                break;
                            }
                        }
                        // Calling equalsIgnoreCase on the literal tolerates a null applicability;
                        // "optional" in any case gives PENDING_OPTIONAL, while null and every
                        // other value give PENDING.
                        if ("OPTIONAL".equalsIgnoreCase(applicability)) {
                            applicationRequiredDocument.setStatus(DocumentStatus.PENDING_OPTIONAL);
                        } else {
                            applicationRequiredDocument.setStatus(DocumentStatus.PENDING);
                        }
                    } else {
                        applicationRequiredDocument.setStatus(DocumentStatus.PENDING);
                    }
                    documentStatusCSM.setId(applicantDocumentStatus.getDocumentStatusCSM().getId());
                    applicationRequiredDocument.setDocumentStatusCSM(documentStatusCSM);
                } else {
                    // An unrecognised code leaves getStatus() as it was; only the CSM reference,
                    // assigned just below, changes.
                    documentStatusCSM.setId(applicantDocumentStatus.getDocumentStatusCSM().getId());
                }
            }
            // This runs for every record. It repeats the assignment done in the recognised
            // branches and is the only CSM assignment on the unrecognised-code path.
            applicationRequiredDocument.setDocumentStatusCSM(documentStatusCSM);
            // A new ExtendedDocument carrying only the id serves as a reference to the stored
            // document, and the record points at it even when the status code was unrecognised.
            ExtendedDocument extendedDocument = new ExtendedDocument();
            extendedDocument.setId(applicantDocumentStatus.getDocumentId());
            applicationRequiredDocument.setExtendedDocument(extendedDocument);
            // A null generalDocType keeps the record's existing value instead of clearing it.
            if (generalDocType != null) {
                applicationRequiredDocument.setGeneralDocType(generalDocType);
            }
            applicationRequiredDocumentsDAO.update(applicationRequiredDocument);
            // For a selection-stage record the whole stage is checked. If the criteria search for
            // this application, stage and selection process with status PENDING returns nothing,
            // the matching ApplicationProgramStage gets document status SUBMITTED. The check runs
            // once per matching record, so the stage may be written more than once in one call.
            if (ApplicableAt.SELECTIONSTAGE.equals(applicationRequiredDocument.getApplicableAt())) {
                Long progSelectionProcessId = applicationRequiredDocument.getProgramSelectionProcessId().getId();
                Long selectionProcessStageId = applicationRequiredDocument.getSelectionProcessStageId().getId();
                Long applicationId = applicantDocumentStatus.getApplicationId();
                WSApplicatinDocumentSearchCriteria criteria = new WSApplicatinDocumentSearchCriteria();
                criteria.setApplicableAt(ApplicableAt.SELECTIONSTAGE);
                criteria.setApplicationId(applicationId);
                criteria.setSelectionProcessStageId(selectionProcessStageId);
                criteria.setStatus(DocumentStatus.PENDING);
                criteria.setProgramSelectionProcessId(progSelectionProcessId);
                // The criteria carry a limit of -1, and only whether the result is empty is used
                // below.
                criteria.setLimit(-1);
                List<ApplicationRequiredDocuments> requiredDocList = applicationRequiredDocumentsDAO.findByProgramGroupCriteria(criteria);
                if (CollectionUtils.isEmpty(requiredDocList)) {
                    ApplicationProgramStage applicationProgramStage = applicationProgramStageDAO.findByProcessStageAndApplicationId(progSelectionProcessId, selectionProcessStageId, applicationId);
                    applicationProgramStage.setDocumentStatus(DocumentStatus.SUBMITTED);
                    applicationProgramStageDAO.update(applicationProgramStage);
                }
            }
            // A message is built only for the record whose id equals that of list's first element.
            // It also needs the request to mark inspection as required (TRUE, not null) and
            // docStatusMap to be non-null. The message is built from list.get(0) rather than from
            // the record just updated, so its attachment comes from that element's
            // ExtendedDocument.
            if (CollectionUtils.isNotEmpty(list) && applicationRequiredDocument.getId().equals(list.get(0).getId())) {
                if (Boolean.TRUE.equals(applicantDocumentStatus.getIsInspectionRequiredYes()) && docStatusMap != null) {
                    sendApplicantDocMsgToUsers(list.get(0));
                }
            }
        }
    }

    /**
     * From here most methods pass straight to the DAO and differ only in transaction attributes;
     * this lookup and the count below are opened read-write, the rest read-only.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<ApplicationRequiredDocuments> findApplicationRequiredDocuments(Long applicationId, List<Long> programSelectionProcessId, ApplicableAt applicableAt) {
        return applicationRequiredDocumentsDAO.findApplicationRequiredDocuments(applicationId, programSelectionProcessId, applicableAt);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public long findApplicationRequiredDocumentsCount(Long applicationId, List<Long> programSelectionProcessId, ApplicableAt applicableAt, DocumentStatus documentStatus) {
        return applicationRequiredDocumentsDAO.findApplicationRequiredDocumentsCount(applicationId, programSelectionProcessId, applicableAt, documentStatus);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findTotalApplicationRequiredDocumentsCount(SearchDocumentRequest searchDocumentRequest) {
        return applicationRequiredDocumentsDAO.findTotalApplicationRequiredDocumentsCount(searchDocumentRequest);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationRequiredDocuments> findByProgramGroupCriteria(WSApplicatinDocumentSearchCriteria applicatinDocumentSearchCriteria) {
        return applicationRequiredDocumentsDAO.findByProgramGroupCriteria(applicatinDocumentSearchCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findTotalApplicationRequiredDocumentsCount(WSApplicatinDocumentSearchCriteria applicatinDocumentSearchCriteria) {
        return applicationRequiredDocumentsDAO.findTotalApplicationRequiredDocumentsCount(applicatinDocumentSearchCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationRequiredDocuments> findListOfRequiredDocumentByApplicationId(Long applicationId) {
        return applicationRequiredDocumentsDAO.findListOfRequiredDocumentByApplicationId(applicationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public String findDocmentApplicableType(Long docTypeId, Long programSelectionProcessId) {

        return applicationRequiredDocumentsDAO.findDocmentApplicableType(docTypeId, programSelectionProcessId);
    }

    /**
     * Returns an empty map without a DAO call when either id list is null or empty. Otherwise it
     * returns the DAO's map, whose keys mapToWSApplicantDocument reads in the form
     * "documentTypeId#programSelectionProcessId".
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, String> findDocmentApplicableTypeMap(List<Long> documentTypeIdList, List<Long> programSelectionProcessIdList) {
        if (CollectionUtils.isNotEmpty(documentTypeIdList) && CollectionUtils.isNotEmpty(programSelectionProcessIdList)) {
            return applicationRequiredDocumentsDAO.findDocmentApplicableTypeMap(documentTypeIdList, programSelectionProcessIdList);
        }
        return new HashMap<String, String>();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ApplicationRequiredDocuments findByApplicationIdAndDocumentId(Long applicationId, Long documentTypeId) {

        return applicationRequiredDocumentsDAO.findByApplicationIdAndDocumentId(applicationId, documentTypeId);
    }

    /**
     * Reports whether the application has no outstanding required documents. Pending records come
     * from the DAO, which gets the id of the TRANSACTION_RECEIPT document type, or null when that
     * type does not exist. They then pass through the same applicant-attribute filter as the grid,
     * so an applicant-based document whose rule does not fully match the applicant is not counted.
     * The result is true only when nothing survives that filter.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean findPendingDocument(Long applicationId) {
        Boolean isSubmitDocs = false;
        DocumentType documentType = documentTypeDAO.findDocumentTypeByCode("TRANSACTION_RECEIPT");
        List<ApplicationRequiredDocuments> pendingDocs;
        if (documentType != null) {
            pendingDocs = applicationRequiredDocumentsDAO.findPendingDocument(applicationId, documentType.getId());
        } else {
            pendingDocs = applicationRequiredDocumentsDAO.findPendingDocument(applicationId, null);
        }
        SearchDocumentRequest searchDocumentRequest = new SearchDocumentRequest();
        searchDocumentRequest.setStatus(DocumentStatus.PENDING);
        searchDocumentRequest.setApplicationId(applicationId);
        Long docSize = 0l;
        // The applicant's person details feed the rule matching. Passing true makes each mapped
        // row also carry the count from findApplicationRequiredDocumentsCountForAllPrograms.
        Application application = applicationService.findApplicantPersonDetails(applicationId);
        boolean isPBSTCallNeeded = true;
        List<WSApplicantDocument> wsApplicationRequiredDocuments = getAllWSApplicantDocumentExceptAttributeMandatory(application, pendingDocs, isPBSTCallNeeded);
        if (!wsApplicationRequiredDocuments.isEmpty()) {
            docSize = Long.valueOf(wsApplicationRequiredDocuments.size());
        }

        // Worked case: three pending records, one of them applicant-based with an unmatched rule,
        // leave two rows, so docSize is 2 and the result is false; zero surviving rows give true.
        if (docSize == 0l) {
            isSubmitDocs = true;
        } else {
            isSubmitDocs = false;
        }
        return isSubmitDocs;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationRequiredDocuments> conditionalOfferLetterPendingDoc(Long applicationId) {
        return applicationRequiredDocumentsDAO.conditionalOfferLetterPendingDoc(applicationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationRequiredDocuments> conditionalDocOfPromotion(Long applicationId) {
        return applicationRequiredDocumentsDAO.conditionalDocOfPromotion(applicationId);
    }

    /**
     * Counts records across all of the application's programs with this stage, status, type and
     * applicability; mapToWSApplicantDocument calls it once per record when its flag is set.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public long findApplicationRequiredDocumentsCountForAllPrograms(Long applicationId, ApplicableAt applicableAt, DocumentStatus documentStatus, Long documentTypeId, String documentApplicablity) {
        return applicationRequiredDocumentsDAO.findApplicationRequiredDocumentsCountForAllPrograms(applicationId, applicableAt, documentStatus, documentTypeId, documentApplicablity);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramBatchSeatModel> findProgramBatchSeatTypeForDocument(Long applicationId, Long documentTypeId, String documentApplicablity) {
        return applicationRequiredDocumentsDAO.findProgramBatchSeatTypeForDocument(applicationId, documentTypeId, documentApplicablity);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationRequiredDocuments> findByProgramSelectionProcessId(Long programSelectionProcessId, Long applicationId) {
        return applicationRequiredDocumentsDAO.findByProgramSelectionProcessId(programSelectionProcessId, applicationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, ApplicationRequiredDocuments> findPendingDocumentMap(Long applicationId, Long documentTypeId, Long programSelectionProcessId) {
        return applicationRequiredDocumentsDAO.findPendingDocumentMap(applicationId, documentTypeId, programSelectionProcessId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationRequiredDocuments> findPendingDocuments(Long applicationId, Long documentTypeId, Long programSelectionProcessId) {
        return applicationRequiredDocumentsDAO.findPendingDocuments(applicationId, documentTypeId, programSelectionProcessId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationRequiredDocuments> findRequiredDocumentsBasedOnApplicability(Long applicationId, List<Long> programSelectionProcessId, ApplicableAt applicableAt, DocumentStatus documentStatus) {
        return applicationRequiredDocumentsDAO.findRequiredDocumentsBasedOnApplicability(applicationId, programSelectionProcessId, applicableAt, documentStatus);
    }

    /**
     * Builds and sends one ad hoc message for each of four recipient kinds that has an active
     * template: applicant, fee payer, father and mother. Each message targets the single
     * required-document record by id and reuses the template's per-delivery-mode content. When the
     * record has a stored file, each message also attaches its own fresh copy of it. A kind
     * without an active template is skipped silently.
     */
    private void sendApplicantDocMsgToUsers(ApplicationRequiredDocuments model) {
        List<Long> ardIds = new ArrayList<>();
        ardIds.add(model.getId());
        List<String> msgType = new ArrayList<>();
        msgType.add("APPLICANT_DOC");
        msgType.add("APP_FEEPAYER");
        msgType.add("APP_PARENT_FATHER");
        msgType.add("APP_PARENT_MOTHER");


        for (String obj : msgType) {
            MsgTemplateConfig msgTemplateConfig = null;
            // For the applicant, an Afrikaans template is tried first when the person's
            // correspondence language code is AFRIKAANS in any case. If that lookup finds nothing,
            // or the language differs or is unset, the default applicant template is used.
            if ("APPLICANT_DOC".equals(obj)) {
                if (model.getApplicationId() != null && model.getApplicationId().getPerson() != null &&
                        model.getApplicationId().getPerson().getCorrespondenceLanguage() != null &&
                        "AFRIKAANS".equalsIgnoreCase(model.getApplicationId().getPerson().getCorrespondenceLanguage().getCode())) {
                    msgTemplateConfig = msgTemplateConfigService.findActiveTemplateByCode("Inspection Document For Applicant Afr");
                }
                if (msgTemplateConfig == null) {
                    msgTemplateConfig = msgTemplateConfigService.findActiveTemplateByCode("Inspection Document For Applicant");
                }
            } else if ("APP_FEEPAYER".equals(obj)) {
                msgTemplateConfig = msgTemplateConfigService.findActiveTemplateByCode("Inspection Document For Fee Payer");
            } else if ("APP_PARENT_FATHER".equals(obj)) {
                msgTemplateConfig = msgTemplateConfigService.findActiveTemplateByCode("Inspection Document For Father");
            } else {
                // Any entry not matched above reaches this branch; with the fixed four-entry list
                // that is only APP_PARENT_MOTHER.
                msgTemplateConfig = msgTemplateConfigService.findActiveTemplateByCode("Inspection Document For Mother");
            }
            if (msgTemplateConfig != null) {
                //created adhocmsgeventconfig
                WSAdhocMsgEventConfig wsAdhocMsgEventConfig = new WSAdhocMsgEventConfig();
                WSMsgEventRecipientConfig wSMsgEventRecipientConfig = new WSMsgEventRecipientConfig();

                List<WSMsgEventRecipientConfig> wSMsgEventRecipientConfigList = new ArrayList<WSMsgEventRecipientConfig>();


                // Location and author come from the logged-in user in the security context, so
                // this relies on a user being present there; both configs below are stamped with
                // the same values.
                Long alId = academiaHelper.getLoggedInAcademyLocationId();
                WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();

                wsAdhocMsgEventConfig.setAcademyLocationId(alId);
                wsAdhocMsgEventConfig.setApprovalRequired(Boolean.FALSE);
                wsAdhocMsgEventConfig.setAuthorId(wsUser.getId());
                wsAdhocMsgEventConfig.setAuthorName(wsUser.getFirstName() + " " + wsUser.getLastName());
                wsAdhocMsgEventConfig.setDisplayCode("Applicant Document Verification");
                wsAdhocMsgEventConfig.setMsgSubCategoryId(64l);
                wsAdhocMsgEventConfig.setMsgCategoryId(57l);
                wsAdhocMsgEventConfig.setReviewStatusCode("APPROVED");
                wsAdhocMsgEventConfig.setSendingPriority("IMMEDIATE");
                wsAdhocMsgEventConfig.setMsgDueDate(new Date());
                // The recipient type is taken from the found template, and the selective recipient
                // ids hold only this record's id, so each message is addressed through this one
                // document record.
                wSMsgEventRecipientConfig.setMsgRecipientTypeId(msgTemplateConfig.getMsgRecipientType().getId());
                wSMsgEventRecipientConfig.setSelectiveRecipientIds(ardIds);
                wSMsgEventRecipientConfigList.add(wSMsgEventRecipientConfig);

                wsAdhocMsgEventConfig.setWsMsgEventRecipientConfigs(wSMsgEventRecipientConfigList);

                //created msgtemplateconfig
                WSMsgTemplateConfig wsMsgTemplateConfig = new WSMsgTemplateConfig();
                wsMsgTemplateConfig.setAcademyLocationId(alId);
                wsMsgTemplateConfig.setApprovalRequired(Boolean.FALSE);
                wsMsgTemplateConfig.setAuthorId(wsUser.getId());
                wsMsgTemplateConfig.setAuthorName(wsUser.getFirstName() + " " + wsUser.getLastName());
                wsMsgTemplateConfig.setAvailableForAdhocMsg(Boolean.TRUE);
                wsMsgTemplateConfig.setMsgMessageTypeId(msgTemplateConfig.getMsgMessageType().getId());
                wsMsgTemplateConfig.setMsgSubCategoryId(64l);
                wsMsgTemplateConfig.setRecipientTypeId(msgTemplateConfig.getMsgRecipientType().getId());
                wsMsgTemplateConfig.setStatus("APPROVED");
                wsMsgTemplateConfig.setWhetherStaticMsg(Boolean.FALSE);
                // Each template's per-delivery-mode entries are copied into new WS objects with
                // content, subject and mode details; the set's iteration order decides their order
                // in the list.
                List<WSMsgTemplate> messageTemplates = new ArrayList<WSMsgTemplate>();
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
                // A random number from 0 to 9999 is padded to four digits, so 42 becomes "0042".
                // Together with the formatted current date-time it forms a name like
                // Applicant_0042_<datetime>, used for both the folder and the file.
                String ranId = String.format("%04d", random.nextInt(10000));
                String applicantDocName = "Applicant" + "_" + ranId + "_" + DateUtil.formatConcateDateTime(new Date());
                String relativeFilePath = "messaging" + File.separatorChar + applicantDocName;
                // destinationDir sits under the temp root, while relativeFilePath is kept
                // separately for the path handed to the messaging side.
                String destinationDir = applicantDoc + File.separatorChar + relativeFilePath;

                // No attachment is made when the record has no ExtendedDocument or its path is
                // null; the message is still created below.
                if (model.getExtendedDocument() != null) {
                    String docPath = model.getExtendedDocument().getPath();
                    if (docPath != null) {
                        File destDir = new File(destinationDir);
                        if (!fileHandler.isFileExists(destDir)) {
                            destDir.mkdir();
                        }
                        // The extension is whatever follows the last dot, so
                        // "applicant/7/idcopy.pdf" gives "pdf"; a path with no dot splits into a
                        // single element, which is then the whole path.
                        String fileExtensionsArray[] = docPath.split("\\.");
                        String fileExtension = fileExtensionsArray[fileExtensionsArray.length - 1];
                        String filePath = applicantDocName + "." + fileExtension;
                        String genBillInvoiceFilePath = destDir + File.separator + filePath;
                        try {
                            // The source is read from baseDir plus the stored relative path and
                            // written under the new folder as <name>.<extension>.
                            byte[] file = fileHandler.read(baseDir + File.separatorChar + docPath);
                            FileUtils.writeByteArrayToFile(new File(genBillInvoiceFilePath), file);

                            //created staticDocuments
                            List<WSDocument> staticDocuments = new ArrayList<>();
                            WSDocument staticDocument = new WSDocument();
                            WSNameValue createdBy = new WSNameValue();
                            staticDocument.setName(applicantDocName);
                            staticDocument.setSubmissionDate(new Date());
                            // The stored path is relative to the temp root,
                            // messaging/<name>/<name>.<ext>, matching where the copy was just
                            // written.
                            staticDocument.setPath(relativeFilePath + File.separator + applicantDocName + "." + fileExtension);
                            createdBy.setId(wsUser.getId());
                            createdBy.setCode(wsUser.getCode());
                            createdBy.setValue(wsUser.getFirstName() + " " + wsUser.getLastName());
                            staticDocument.setCreatedBy(createdBy);
                            staticDocuments.add(staticDocument);

                            wsMsgTemplateConfig.setStaticDocuments(staticDocuments);

                        } catch (IOException e) {
                            // A read or write failure is only logged; the static documents stay
                            // unset and the message is still created without an attachment.
                            logger.log(Level.WARN, "Unable to send Applicant Doc Msg To Users", e);
                        }
                    }
                }

                wsMsgTemplateConfig.setMessageTemplates(messageTemplates);
                // Order matters here. The template config is created first because its returned id
                // goes onto the recipient config. That recipient config object is already in the
                // list held by the event config, so setting the id now still reaches the event
                // config created next.
                Long msgTemplateId = msgTemplateConfigResource.createTemplateConfigForAdhoc(wsMsgTemplateConfig);
                wSMsgEventRecipientConfig.setMsgTemplateConfigId(msgTemplateId);
                adhocMsgEventConfigResource.create(wsAdhocMsgEventConfig);
            }
        }
    }


    /**
     * REQUIRES_NEW suspends any caller transaction and runs this read in a transaction of its own.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = true)
    public List<ApplicationRequiredDocuments> findApplicationRequiredDocumentByApplicantReqDocId(Long applicationId, Long documentTypeId, String currentDocumentStatus, Long applicantReqDocID) {
        return applicationRequiredDocumentsDAO.findApplicationRequiredDocumentByApplicantReqDocId(applicationId, documentTypeId, currentDocumentStatus, applicantReqDocID);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findApplicationIdByDocumentStatusCSM(String documentStatusCSMIds) {
        return applicationRequiredDocumentsDAO.findApplicationIdByDocumentStatusCSM(documentStatusCSMIds);
    }

    /**
     * Exclude ATTRIBUTE based Mandatory Document by checking student's attribute.
     */

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSApplicantDocument> getAllWSApplicantDocumentExceptAttributeMandatory(Application application,
                                                                                       List<ApplicationRequiredDocuments> applicationRequiredDocuments, boolean isPBSTCallNeeded) {
        // Delegates to the private filter. The transaction attribute on this method applies only
        // when it is reached through the Spring proxy.
        return getAllApplicantDocumentExceptAttributeMandatory(application, applicationRequiredDocuments, isPBSTCallNeeded);
    }

    /**
     * Maps every record to a WSApplicantDocument, then keeps only those that apply to this
     * applicant. A record whose selection process marks its document type APPLICANTBASED has its
     * JSON rule parsed and scored against twelve checks on the applicant's profile; it stays only
     * when all twelve pass, which sets its applicability to MANDATORY. Records of any other
     * applicability, and records with no selection-process entry for their type, are kept. A rule
     * that fails to parse raises AcademiaApplicationException with code
     * failed_document_applicability.
     */
    private List<WSApplicantDocument> getAllApplicantDocumentExceptAttributeMandatory(Application application, List<ApplicationRequiredDocuments> applicationRequiredDocuments, boolean isPBSTCallNeeded) {
        ApplicantPerson person = null;
        Boolean isAsylumSeeker = null;
        Boolean isPermanentResident = null;
        Boolean isCitizen = null;
        Boolean isBursary = null;
        String nationality = "";
        String personCurrentActivity = null;
        Boolean isRPLApplicant = null;
        Boolean isWheelChairRequired = null;
        String sadcCitizenship = "";
        List<String> disabilityValues = new ArrayList<>();
        List<String> examBoardValues = new ArrayList<>();
        // The applicant attributes start as null, or as empty strings for nationality and
        // secondary citizenship, and stay so when there is no application or person. The Y/N
        // checks then treat a null flag like "N", and an empty nationality counts as not South
        // African.
        List<WSApplicantDocument> wsApplicationRequiredDocuments = new ArrayList<>(applicationRequiredDocuments.size());
        Set<ProgramSelectionProcessDocument> programSelectionProcessDocumentSet = new HashSet<>();


        if (application != null && application.getPerson() != null) {
            person = application.getPerson();
            isAsylumSeeker = person.getIsAsylumSeeker();
            isPermanentResident = person.getIsPermanentResident();
            isCitizen = person.getIsLearnerSACitizen();
            isBursary = person.getIsBursaryRequirements();
            isRPLApplicant = person.getWhetherRPLApplicant();
            isWheelChairRequired = person.getIsWheelChairRequired();
            Nationality nationalityObj = person.getNationality();
            DropDown secondaryCitizenshipObj = person.getSadcCitizenship();
            if (nationalityObj != null) {
                nationality = nationalityObj.getValue();
            }
            if (secondaryCitizenshipObj != null) {
                sadcCitizenship = secondaryCitizenshipObj.getValue();
            }
            if (person.getCurrentActivity() != null) {
                personCurrentActivity = person.getCurrentActivity().getCode();
            }
            // Exam boards are gathered only from education-history entries not flagged deleted
            // that have a board value; the exam-board rule later tests them as an exclusion list.
            Set<ApplicantEducationHistory> educationHistoriesSet = person.getEducationHistories();
            for (ApplicantEducationHistory educationHistoryDetails : educationHistoriesSet) {
                if (!educationHistoryDetails.getIsDeleted()) {
                    ExamBoardMaster dropdown = educationHistoryDetails.getExamBoard();
                    if (dropdown != null && dropdown.getValue() != null) {
                        examBoardValues.add(dropdown.getValue());
                    }
                }
            }
            // Every disability entry contributes its dropdown value, including a value such as
            // "none"; the "not none" rule depends on seeing it.
            Set<ApplicantPersonDisability> applicantPersonDisabilitySet = person.getApplicantPersonDisability();
            for (ApplicantPersonDisability applicantPersonDisability : applicantPersonDisabilitySet) {
                DropDown dropdown = applicantPersonDisability.getHaveDisabilities();
                disabilityValues.add(dropdown.getValue());
            }
        }

        // Type ids and process ids are collected from all records first so that a single DAO call
        // builds the applicability map, rather than one lookup per record. The two lists are
        // filled under separate conditions and may hold duplicates.
        Map<Long, Set<ProgramSelectionProcessDocument>> programSelectionProcessDocumentMap = new HashMap<>();
        List<Long> documentTypeIdList = new ArrayList<>();
        List<Long> programSelectionProcessIdList = new ArrayList<>();
        applicationRequiredDocuments.forEach(applicationRequiredDocument1 -> {
            if (applicationRequiredDocument1.getDocumentType().getId() != null) {
                documentTypeIdList.add(applicationRequiredDocument1.getDocumentType().getId());
            }
            if (applicationRequiredDocument1.getProgramSelectionProcessId() != null && applicationRequiredDocument1.getProgramSelectionProcessId().getId() != null) {
                programSelectionProcessIdList.add(applicationRequiredDocument1.getProgramSelectionProcessId().getId());
            }
        });

        Map<String, String> documentTypeMap = findDocmentApplicableTypeMap(documentTypeIdList, programSelectionProcessIdList);

        for (ApplicationRequiredDocuments applicationRequiredDocument : applicationRequiredDocuments) {
            Long selProcessId = null;
            // The set is reset for each record, so a record with no selection process does not
            // inherit the previous record's entries and runs no rule checks.
            programSelectionProcessDocumentSet = new HashSet<>();
            // Mapping happens before scoring, so documentApplicability first holds the configured
            // value from the map; a full rule match overwrites it with MANDATORY.
            WSApplicantDocument wsApplicantDocument = mapToWSApplicantDocument(applicationRequiredDocument, isPBSTCallNeeded, documentTypeMap);

            wsApplicantDocument.setApplicationProgramId(applicationRequiredDocument.getApplicationProgram() != null ? applicationRequiredDocument.getApplicationProgram().getId() : null);
            if (applicationRequiredDocument.getProgramSelectionProcessId() != null) {
                ProgramSelectionProcess progSelectionProcess = applicationRequiredDocument.getProgramSelectionProcessId();
                selProcessId = progSelectionProcess.getId();
                if (progSelectionProcess.getProgramSelectionProcessDocument() != null) {
                    programSelectionProcessDocumentSet = progSelectionProcess.getProgramSelectionProcessDocument();
                }
            }
            // Only entries for the record's own document type are examined; if several entries
            // share that type, each is processed and the last one sets the temp marker.
            for (ProgramSelectionProcessDocument programSelectionProcessDocument : programSelectionProcessDocumentSet) {
                if (programSelectionProcessDocument.getDocumentType().getId().equals(applicationRequiredDocument.getDocumentType().getId())) {
                    if (programSelectionProcessDocument.getApplicability().equals("APPLICANTBASED")) {
                        String applicabilityRule = programSelectionProcessDocument.getApplicabilityRule();
                        int isCharacteristicsMatched = 0;
                        String ruleNationality = null;
                        String ruleIsAsylumSeeker = null;
                        String ruleIsPermanentResident = null;
                        String ruleIsCitizen = null;
                        String ruleDisability = null;
                        String ruleBursary = null;
                        String currentActivity = null;
                        String examBoard = null;
                        Boolean isNotExamBoard = Boolean.FALSE;
                        String ruleIsRPLApplicant = null;
                        String ruleIsWheelChairRequired = null;
                        String ruleSadcCitizenship = null;

                        // A missing rule is given to the parser as an empty string instead of
                        // null.
                        if (applicabilityRule == null) {
                            applicabilityRule = "";
                        }
                        try {
                            JSONObject object = new JSONObject();
                            JSONParser parser = new JSONParser(448);
                            object = (JSONObject) parser.parse(applicabilityRule);
                            if (object.get("Nationality") != null) {
                                ruleNationality = object.get("Nationality").toString();
                            }
                            if (object.get("AreYouAsylumSeeker") != null) {
                                ruleIsAsylumSeeker = object.get("AreYouAsylumSeeker").toString();
                            }
                            if (object.get("AreYouPermanentResident") != null) {
                                ruleIsPermanentResident = object.get("AreYouPermanentResident").toString();
                            }
                            if (object.get("AreYouCitizen") != null) {
                                ruleIsCitizen = object.get("AreYouCitizen").toString();
                            }
                            if (object.get("Disabilities") != null) {
                                ruleDisability = object.get("Disabilities").toString();
                            }
                            if (object.get("Bursary") != null) {
                                ruleBursary = object.get("Bursary").toString();
                            }
                            if (object.get("CurrentActivity") != null) {
                                currentActivity = object.get("CurrentActivity").toString();
                            }
                            if (object.get("ExamBoard") != null) {
                                examBoard = object.get("ExamBoard").toString();
                                examBoard = examBoard.replace("!", "");
                            }
                            if (object.get("RPLApplicant") != null) {
                                ruleIsRPLApplicant = object.get("RPLApplicant").toString();
                            }
                            if (object.get("WheelChairRequired") != null) {
                                ruleIsWheelChairRequired = object.get("WheelChairRequired").toString();
                            }
                            if (object.get("SecondaryCitizenshipInAfrica") != null) {
                                ruleSadcCitizenship = object.get("SecondaryCitizenshipInAfrica").toString();
                            }
                            // Check 1, nationality: it passes with no rule, or when the rule
                            // equals the nationality ignoring case. A differing rule passes only
                            // if it is Not_SA and the applicant is not South African. For example,
                            // rule Not_SA with nationality Kenyan passes, while Not_SA with South
                            // African fails.
                            if (ruleNationality != null && !(nationality.equalsIgnoreCase(ruleNationality))) {
                                if (ruleNationality.equalsIgnoreCase("Not_SA") && !nationality.equalsIgnoreCase("South African")) {
                                    isCharacteristicsMatched++;
                                }
                            } else {
                                isCharacteristicsMatched++;
                            }
                            // Checks 2 to 5 (asylum seeker, permanent resident, citizen, bursary)
                            // share one Y/N pattern. No rule passes, "N" matches a false or unset
                            // flag, and "Y" matches only a true flag. For example, AreYouCitizen
                            // "Y" with isCitizen null fails, and "N" with it passes. Any other
                            // rule text fails.
                            if ((ruleIsAsylumSeeker == null) || (isAsylumSeeker == null && ruleIsAsylumSeeker.equalsIgnoreCase("N")) ||
                                    (Boolean.FALSE.equals(isAsylumSeeker) && ruleIsAsylumSeeker.equalsIgnoreCase("N"))
                                    || (Boolean.TRUE.equals(isAsylumSeeker) && ruleIsAsylumSeeker.equalsIgnoreCase("Y"))) {
                                isCharacteristicsMatched++;
                            }
                            if ((ruleIsPermanentResident == null) ||
                                    (isPermanentResident == null && ruleIsPermanentResident.equalsIgnoreCase("N")) ||
                                    (Boolean.FALSE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("N"))
                                    || (Boolean.TRUE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("Y"))) {
                                isCharacteristicsMatched++;
                            }
                            if ((ruleIsCitizen == null) || (isCitizen == null && ruleIsCitizen.equalsIgnoreCase("N"))
                                    ||
                                    (Boolean.FALSE.equals(isCitizen) && ruleIsCitizen.equalsIgnoreCase("N"))
                                    || (Boolean.TRUE.equals(isCitizen) && ruleIsCitizen.equalsIgnoreCase("Y"))) {
                                isCharacteristicsMatched++;
                            }
                            if ((ruleBursary == null) || (isBursary == null && ruleBursary.equalsIgnoreCase("N"))
                                    ||
                                    (Boolean.FALSE.equals(isBursary) && ruleBursary.equalsIgnoreCase("N"))
                                    || (Boolean.TRUE.equals(isBursary) && ruleBursary.equalsIgnoreCase("Y"))) {
                                isCharacteristicsMatched++;
                            }
                            // Check 6: a disability rule passes when one of the applicant's
                            // disability values equals it, or when the rule is "not none" and some
                            // value is not "none". An applicant with no disability entries fails
                            // any disability rule.
                            if (ruleDisability != null) {
                                for (String disability : disabilityValues) {
                                    if (disability.equalsIgnoreCase(ruleDisability)) {
                                        isCharacteristicsMatched++;
                                        break;
                                    } else if (ruleDisability.equalsIgnoreCase("not none")) {
                                        if (!disability.equalsIgnoreCase("none")) {
                                            isCharacteristicsMatched++;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                isCharacteristicsMatched++;
                            }
                            // Check 7: a current-activity rule needs a known activity code. It
                            // passes on an exact match, or, for the rule "not1", on any code other
                            // than "1".
                            if (currentActivity == null) {
                                isCharacteristicsMatched++;
                            } else if (personCurrentActivity != null) {
                                if (currentActivity.equalsIgnoreCase(personCurrentActivity)) {
                                    isCharacteristicsMatched++;
                                } else if (currentActivity.equalsIgnoreCase("not1")) {
                                    if (!personCurrentActivity.equalsIgnoreCase("1")) {
                                        isCharacteristicsMatched++;
                                    }
                                }
                            }
                            // Check 8, exam board: the rule has every "!" removed and is split on
                            // commas, so "!A, B" becomes ["A", " B"], with entries trimmed when
                            // compared. A blank rule passes. Otherwise the check passes only when
                            // the applicant has recorded boards and none of them is in the rule
                            // list; an applicant with no boards fails a non-blank rule.
                            String[] ruleExamBoard = null;
                            if (StringUtils.isNotBlank(examBoard)) {
                                ruleExamBoard = examBoard.split(",");
                            }
                            if (StringUtils.isBlank(examBoard)) {
                                isCharacteristicsMatched++;
                            } else if (examBoardValues != null && !examBoardValues.isEmpty()) {
                                for (String exmBoard : ruleExamBoard) {
                                    if (examBoardValues.contains(exmBoard.trim())) {
                                        isNotExamBoard = Boolean.TRUE;
                                        break;
                                    }
                                }
                                if (isNotExamBoard.equals(Boolean.FALSE)) {
                                    isCharacteristicsMatched++;
                                }
                            }
                            // Check 9, RPL applicant, follows the same Y/N pattern as checks 2 to
                            // 5.
                            if ((ruleIsRPLApplicant == null) || (isRPLApplicant == null && ruleIsRPLApplicant.equalsIgnoreCase("N"))
                                    ||
                                    (Boolean.FALSE.equals(isRPLApplicant) && ruleIsRPLApplicant.equalsIgnoreCase("N"))
                                    || (Boolean.TRUE.equals(isRPLApplicant) && ruleIsRPLApplicant.equalsIgnoreCase("Y"))) {
                                isCharacteristicsMatched++;
                            }
                            // Check 10, wheelchair, uses the same pattern but with the words "Yes"
                            // and "No", so a rule written as "Y" never matches here.
                            if ((ruleIsWheelChairRequired == null) || (isWheelChairRequired == null && ruleIsWheelChairRequired.equalsIgnoreCase("No"))
                                    ||
                                    (Boolean.FALSE.equals(isWheelChairRequired) && ruleIsWheelChairRequired.equalsIgnoreCase("No"))
                                    || (Boolean.TRUE.equals(isWheelChairRequired) && ruleIsWheelChairRequired.equalsIgnoreCase("Yes"))) {
                                isCharacteristicsMatched++;
                            }
                            // Check 11 mirrors the nationality check on the secondary citizenship
                            // value. For Not_SA it adds the condition that the person actually has
                            // a secondary citizenship set.
                            if (ruleSadcCitizenship != null && !(sadcCitizenship.equalsIgnoreCase(ruleSadcCitizenship))) {
                                if (ruleSadcCitizenship.equalsIgnoreCase("Not_SA") && !sadcCitizenship.equalsIgnoreCase("South African") && person.getSadcCitizenship() != null) {
                                    isCharacteristicsMatched++;
                                }
                            } else {
                                isCharacteristicsMatched++;
                            }
                            // The twelfth check combines nationality with permanent residence. It
                            // passes outright when there is no differing nationality rule and
                            // either no permanent-resident rule or an "N" rule for an applicant
                            // with no flag. Otherwise it needs a set permanent-resident flag
                            // that matches a Y/N rule, and a nationality rule, when present, must
                            // be "Not_SA" with a nationality other than "South African". An absent
                            // rule leaves its part unconstrained.
                            if ((ruleNationality != null && !(nationality.equalsIgnoreCase(ruleNationality))) || ruleIsPermanentResident != null && (isPermanentResident != null || !ruleIsPermanentResident.equalsIgnoreCase("N"))) {
                                if ((ruleNationality == null || (ruleNationality.equalsIgnoreCase("Not_SA") && (!nationality.equalsIgnoreCase("South African")))) && ((Boolean.FALSE.equals(isPermanentResident) && (ruleIsPermanentResident == null || ruleIsPermanentResident.equalsIgnoreCase("N"))) || Boolean.TRUE.equals(isPermanentResident) && (ruleIsPermanentResident == null || ruleIsPermanentResident.equalsIgnoreCase("Y")))) {
                                    isCharacteristicsMatched++;
                                }
                            } else {
                                isCharacteristicsMatched++;
                            }

                            // All twelve checks must pass. Eleven leaves the map's applicability
                            // in place, and the final filter then drops the row unless that value
                            // already equals MANDATORY.
                            if (isCharacteristicsMatched == 12) {
                                wsApplicantDocument.setDocumentApplicability("MANDATORY");
                            }
                            // The APPLICANTBASED marker is set whether or not the rule matched;
                            // the final filter uses it to tell these rows apart.
                            wsApplicantDocument.setDocumentApplicabilityTemp("APPLICANTBASED");
                        } catch (ParseException e) {
                            throw new AcademiaApplicationException("failed_document_applicability", ErrorCodeEnum.VALIDATION_EXCEPTION);
                        }
                    } else {
                        // An entry of any other applicability marks the row NOT_APPLICANTBASED,
                        // which the final filter keeps.
                        wsApplicantDocument.setDocumentApplicabilityTemp("NOT_APPLICANTBASED");
                    }
                }
            }
            programSelectionProcessDocumentMap.put(selProcessId, programSelectionProcessDocumentSet);
            wsApplicationRequiredDocuments.add(wsApplicantDocument);

        }
        // Final filter: rows marked APPLICANTBASED survive only with applicability MANDATORY, and
        // every other row, including GENERAL and unmarked ones, is kept. The input order is
        // preserved.
        List<WSApplicantDocument> wsApplicationRequiredDocumentsFinal = new ArrayList();
        wsApplicationRequiredDocuments.forEach(wsApplicationRequiredDocument -> {
            if ("APPLICANTBASED".equals(wsApplicationRequiredDocument.getDocumentApplicabilityTemp())) {
                if (wsApplicationRequiredDocument.getDocumentApplicability().equals("MANDATORY")) {
                    wsApplicationRequiredDocumentsFinal.add(wsApplicationRequiredDocument);
                }
            } else {
                wsApplicationRequiredDocumentsFinal.add(wsApplicationRequiredDocument);
            }
        });
        return wsApplicationRequiredDocumentsFinal;
    }

    /**
     * Returns the records ruled out by applicant-based rules, using a narrower six-check set:
     * nationality, asylum seeker, permanent resident, citizen, disability and current activity.
     * Only the first record seen for each selection process id is evaluated. Each APPLICANTBASED
     * entry of that process whose rule scores below six adds that record to the result, so a
     * record can appear more than once.
     */
    private List<ApplicationRequiredDocuments> getAllApplicantBasedPendingDoc(Application application, List<ApplicationRequiredDocuments> applicationRequiredDocuments) {
        ApplicantPerson person = null;
        Boolean isAsylumSeeker = null;
        Boolean isPermanentResident = null;
        Boolean isCitizen = null;
        String nationality = "";
        String personCurrentActivity = null;
        List<String> disabilityValues = new ArrayList<>();
        List<ApplicationRequiredDocuments> notApplicableapplicationRequiredDocs = new ArrayList<>();
        Set<ProgramSelectionProcessDocument> programSelectionProcessDocumentSet = new HashSet<>();


        if (application != null && application.getPerson() != null) {
            person = application.getPerson();
            isAsylumSeeker = person.getIsAsylumSeeker();
            isPermanentResident = person.getIsPermanentResident();
            isCitizen = person.getIsLearnerSACitizen();
            Nationality nationalityObj = person.getNationality();
            CurrentActivity currentActivityObj = person.getCurrentActivity();
            if (nationalityObj != null) {
                nationality = nationalityObj.getValue();
            }
            if (currentActivityObj != null) {
                personCurrentActivity = currentActivityObj.getCode();
            }
            Set<ApplicantPersonDisability> applicantPersonDisabilitySet = person.getApplicantPersonDisability();
            for (ApplicantPersonDisability applicantPersonDisability : applicantPersonDisabilitySet) {
                DropDown dropdown = applicantPersonDisability.getHaveDisabilities();
                disabilityValues.add(dropdown.getValue());
            }
        }

        Map<Long, Set<ProgramSelectionProcessDocument>> programSelectionProcessDocumentMap = new HashMap<>();

        for (ApplicationRequiredDocuments applicationRequiredDocument : applicationRequiredDocuments) {
            Long selProcessId = null;
            if (applicationRequiredDocument.getProgramSelectionProcessId() != null) {
                ProgramSelectionProcess progSelectionProcess = applicationRequiredDocument.getProgramSelectionProcessId();
                selProcessId = progSelectionProcess.getId();
                if (progSelectionProcess.getProgramSelectionProcessDocument() != null) {
                    programSelectionProcessDocumentSet = progSelectionProcess.getProgramSelectionProcessDocument();
                }
            }
            // The map serves as a visited set keyed by selection process id, null included, so
            // later records of an already-seen process are skipped.
            if (!programSelectionProcessDocumentMap.containsKey(selProcessId)) {
                for (ProgramSelectionProcessDocument programSelectionProcessDocument : programSelectionProcessDocumentSet) {
                    // Unlike the public filter, entries are not matched to the record's document
                    // type; every APPLICANTBASED entry of the process is scored against this
                    // record.
                    if (programSelectionProcessDocument.getApplicability().equals("APPLICANTBASED")) {
                        String applicabilityRule = programSelectionProcessDocument.getApplicabilityRule();
                        int isCharacteristicsMatched = 0;
                        String ruleNationality = null;
                        String ruleIsAsylumSeeker = null;
                        String ruleIsPermanentResident = null;
                        String ruleIsCitizen = null;
                        String ruleDisability = null;
                        String currentActivity = null;

                        if (applicabilityRule == null) {
                            applicabilityRule = "";
                        }
                        try {
                            JSONParser parser = new JSONParser(448);
                            JSONObject object = (JSONObject) parser.parse(applicabilityRule);
                            if (object.get("Nationality") != null) {
                                ruleNationality = object.get("Nationality").toString();
                            }
                            if (object.get("AreYouAsylumSeeker") != null) {
                                ruleIsAsylumSeeker = object.get("AreYouAsylumSeeker").toString();
                            }
                            if (object.get("AreYouPermanentResident") != null) {
                                ruleIsPermanentResident = object.get("AreYouPermanentResident").toString();
                            }
                            if (object.get("AreYouCitizen") != null) {
                                ruleIsCitizen = object.get("AreYouCitizen").toString();
                            }
                            if (object.get("Disabilities") != null) {
                                ruleDisability = object.get("Disabilities").toString();
                            }
                            if (object.get("CurrentActivity") != null) {
                                currentActivity = object.get("CurrentActivity").toString();
                            }
                            // Nationality passes with no rule, with Not_SA for a
                            // non-South-African, or with an exact case-insensitive match.
                            if (ruleNationality == null) {
                                isCharacteristicsMatched++;
                            } else if (ruleNationality.equalsIgnoreCase("Not_SA") && !nationality.equalsIgnoreCase("South African")) {
                                isCharacteristicsMatched++;
                            } else if (nationality.equalsIgnoreCase(ruleNationality)) {
                                isCharacteristicsMatched++;
                            }
                            // These Y/N checks use the same meaning as in the public filter: "N"
                            // for a false or unset flag, "Y" for a true flag.
                            if (ruleIsAsylumSeeker == null) {
                                isCharacteristicsMatched++;
                            } else if (isAsylumSeeker == null && ruleIsAsylumSeeker.equalsIgnoreCase("N") || isAsylumSeeker.equals(false) && ruleIsAsylumSeeker.equalsIgnoreCase("N") || isAsylumSeeker.equals(true) && ruleIsAsylumSeeker.equalsIgnoreCase("Y")) {
                                isCharacteristicsMatched++;
                            }
                            if (ruleIsPermanentResident == null) {
                                isCharacteristicsMatched++;
                            } else if (isPermanentResident == null && ruleIsPermanentResident.equalsIgnoreCase("N") || isPermanentResident.equals(false) && ruleIsPermanentResident.equalsIgnoreCase("N") || isPermanentResident.equals(true) && ruleIsPermanentResident.equalsIgnoreCase("Y")) {
                                isCharacteristicsMatched++;
                            }
                            if (ruleIsCitizen == null) {
                                isCharacteristicsMatched++;
                            } else if (isCitizen == null && ruleIsCitizen.equalsIgnoreCase("N") || isCitizen.equals(false) && ruleIsCitizen.equalsIgnoreCase("N") || isCitizen.equals(true) && ruleIsCitizen.equalsIgnoreCase("Y")) {
                                isCharacteristicsMatched++;
                            }
                            if (ruleDisability != null) {
                                for (String disability : disabilityValues) {
                                    if (disability.equalsIgnoreCase(ruleDisability)) {
                                        isCharacteristicsMatched++;
                                        break;
                                    } else if (ruleDisability.equalsIgnoreCase("not none")) {
                                        if (!disability.equalsIgnoreCase("none")) {
                                            isCharacteristicsMatched++;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                isCharacteristicsMatched++;
                            }
                            if (currentActivity == null) {
                                isCharacteristicsMatched++;
                            } else if (personCurrentActivity != null) {
                                if (currentActivity.equalsIgnoreCase(personCurrentActivity)) {
                                    isCharacteristicsMatched++;
                                } else if (currentActivity.equalsIgnoreCase("not1")) {
                                    if (!personCurrentActivity.equalsIgnoreCase("1")) {
                                        isCharacteristicsMatched++;
                                    }
                                }
                            }

                            // Six is the number of checks above, so any single failed check marks
                            // the record as not applicable.
                            if (isCharacteristicsMatched != 6) {
                                notApplicableapplicationRequiredDocs.add(applicationRequiredDocument);
                            }
                        } catch (ParseException e) {
                            throw new AcademiaApplicationException("failed_document_applicability", ErrorCodeEnum.VALIDATION_EXCEPTION);
                        }
                    }
                }
                programSelectionProcessDocumentMap.put(selProcessId, programSelectionProcessDocumentSet);
            }
        }
        return notApplicableapplicationRequiredDocs;
    }

    /**
     * Copies a required-document record into the grid DTO: type, status CSM, accepted file types
     * and stored file details. Records tied to a selection process also get program, batch and
     * seat data plus their configured applicability.
     */
    private WSApplicantDocument mapToWSApplicantDocument(ApplicationRequiredDocuments applicationRequiredDocument, boolean isPBSTCallNeeded, Map<String, String> documentTypeMap) {
        WSApplicantDocument applicantDocument = new WSApplicantDocument();
        in.oblaro.academia.common.wsentity.WSNameValue documentType = new in.oblaro.academia.common.wsentity.WSNameValue();
        in.oblaro.academia.common.wsentity.WSNameValue DocumentStatus = new in.oblaro.academia.common.wsentity.WSNameValue();
        Set<WSDocumentMasterFileType> wsDocumentMasterFileType = new HashSet<WSDocumentMasterFileType>();
        documentType.setCode(applicationRequiredDocument.getDocumentType().getCode());
        documentType.setValue(applicationRequiredDocument.getDocumentType().getValue());
        documentType.setId(applicationRequiredDocument.getDocumentType().getId());

        if (null != applicationRequiredDocument.getDocumentStatusCSM()) {
            DocumentStatus.setValue(applicationRequiredDocument.getDocumentStatusCSM().getValue());
            DocumentStatus.setCode(applicationRequiredDocument.getDocumentStatusCSM().getCode());
            DocumentStatus.setId(applicationRequiredDocument.getDocumentStatusCSM().getId());
        }
        // Accepted file types are attached only when the record's ApplicableAt code value is not
        // GENERAL in any case; each one is converted with the Dozer mapper.
        if (!applicationRequiredDocument.getApplicableAt().getCodeValue().equalsIgnoreCase("GENERAL")) {
            Set<DocumentMasterFileType> documentMasterFile = applicationRequiredDocument.getDocumentType().getDocumentMasterFileType();
            if (documentMasterFile != null && documentMasterFile.size() > 0) {
                documentMasterFile.forEach(
                        action -> wsDocumentMasterFileType.add(mapper.map(action, WSDocumentMasterFileType.class)));
            }
            applicantDocument.setDocumentMasterFileType(wsDocumentMasterFileType);
        }
        if (applicationRequiredDocument.getDocumentStatusCSM() != null) {
            applicantDocument
                    .setWhetherRestrictUpdateDocument(applicationRequiredDocument.getDocumentStatusCSM().getWhetherRestrictUpdateDocument());
        }
        applicantDocument.setDocumentType(documentType);
        applicantDocument.setDocumentStatusCSM(DocumentStatus);
        applicantDocument.setStatus(applicationRequiredDocument.getStatus());
        applicantDocument.setIsElectronic(false);
        // isElectronic defaults to false and stays so when no file is linked. Otherwise the file
        // metadata is copied, and documentId carries the ExtendedDocument id as a string, which
        // the grid later encrypts.
        if (applicationRequiredDocument.getExtendedDocument() != null) {
            applicantDocument.setIsElectronic(applicationRequiredDocument.getExtendedDocument().getIsElectronic());
            applicantDocument.setSubmissionDate(applicationRequiredDocument.getExtendedDocument().getSubmissionDate());
            applicantDocument.setDocumentId(applicationRequiredDocument.getExtendedDocument().getId().toString());
            applicantDocument.setInspectionDate(applicationRequiredDocument.getExtendedDocument().getInspectionDate());
            applicantDocument.setReturnedDate(applicationRequiredDocument.getExtendedDocument().getReturnedDate());
            applicantDocument.setPath(applicationRequiredDocument.getExtendedDocument().getPath());
            applicantDocument.setDocumentNote(applicationRequiredDocument.getExtendedDocument().getDocumentNote());
            applicantDocument
                    .setVisibleNoteOnPortal(applicationRequiredDocument.getExtendedDocument().getVisibleNoteOnPortal());
            applicantDocument.setName(applicationRequiredDocument.getExtendedDocument().getName() != null ? applicationRequiredDocument.getExtendedDocument().getName() : null);
            // The mode of submission goes through DocumentMode.valueOf on its string form, so that
            // string must name a DocumentMode constant exactly.
            if (applicationRequiredDocument.getExtendedDocument().getModeOfSubmission() != null){
                applicantDocument
                        .setModeOfSubmission(DocumentMode.valueOf(applicationRequiredDocument.getExtendedDocument().getModeOfSubmission().toString()).getCodeValue());
            }
        }
        applicantDocument.setApplicationId(applicationRequiredDocument.getApplicationId().getId());
        applicantDocument.setDocumentTypeId(applicationRequiredDocument.getDocumentType().getId());
        applicantDocument.setId(applicationRequiredDocument.getId());
        String documentApplicability = null;
        if (applicationRequiredDocument.getProgramSelectionProcessId() != null) {
            // The key uses the same format as the applicability map, so document type 15 and
            // process 302 give "15#302"; a missing key leaves applicability null.
            String key = applicationRequiredDocument.getDocumentType().getId() + "#" + applicationRequiredDocument.getProgramSelectionProcessId().getId();
            if (documentTypeMap != null && documentTypeMap.containsKey(key)) {
                documentApplicability = documentTypeMap.get(key);
            }
            applicantDocument.setDocumentApplicability(documentApplicability);
            applicantDocument.setSeatType(
                    applicationRequiredDocument.getProgramSelectionProcessId().getProgramBatchSeatConfiguration().getSeatType().getSeatCode());
            applicantDocument.setProgramName(applicationRequiredDocument.getProgramSelectionProcessId()
                    .getProgramBatchSeatConfiguration().getBatch().getProgram().getProgramShortName());
            applicantDocument.setBatchName(
                    applicationRequiredDocument.getProgramSelectionProcessId().getProgramBatchSeatConfiguration().getBatch().getBatchName());
            // With the flag set, the row also carries a count across all of the application's
            // programs for this stage, status, type and applicability, at the cost of one DAO call
            // per record.
            if (isPBSTCallNeeded) {
                applicantDocument.setProgramBatchSeatTypeAssociated(findApplicationRequiredDocumentsCountForAllPrograms(
                        applicationRequiredDocument.getApplicationId().getId(), applicationRequiredDocument.getApplicableAt(),
                        applicationRequiredDocument.getStatus(), applicationRequiredDocument.getDocumentType().getId(),
                        applicantDocument.getDocumentApplicability()));
            }
        } else {
            // Records without a selection process take their applicability from the stored general
            // doc type, and every such record is marked GENERAL in the temp field, which the final
            // filter keeps.
            applicantDocument.setDocumentApplicability(applicationRequiredDocument.getGeneralDocType());
            ApplicableAt applicableAt = applicationRequiredDocument.getApplicableAt();
            if (ApplicableAt.GENERAL != null) {
                applicantDocument.setDocumentApplicabilityTemp("GENERAL");
            }
        }
        return applicantDocument;
    }

    /**
     * No transaction attribute is declared on this method, unlike most lookups here.
     */
    @Override
    public Map<String, ApplicationRequiredDocuments> findAdmissionDocument(Long applicationId) {
        return applicationRequiredDocumentsDAO.findAdmissionDocument(applicationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationRequiredDocuments> findByApplicationProgramId(Long applicationId, Long applicationProgramId) {
        return applicationRequiredDocumentsDAO.findByApplicationProgramId(applicationId, applicationProgramId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public MultiMap findRequiredDocumentsBasedOnApplicabilityByApplicationIds(List<Long> applicationId, List<Long> programSelectionProcessIds, ApplicableAt applicableAt, DocumentStatus documentStatus) {
        return applicationRequiredDocumentsDAO.findRequiredDocumentsBasedOnApplicabilityByApplicationIds(applicationId, programSelectionProcessIds, applicableAt, documentStatus);
    }

    @Override
    public Map<Long, Integer> findApplicationRequiredDocumentsCountByApplicationIds(List<Long> applicationIds, List<Long> programSelectionProcessIds, ApplicableAt applicableAt, DocumentStatus documentStatus) {
        return applicationRequiredDocumentsDAO.findApplicationRequiredDocumentsCountByApplicationIds(applicationIds, programSelectionProcessIds, applicableAt, documentStatus);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findApplicationId(SearchDocumentRequest searchDocumentRequest) {
        return applicationRequiredDocumentsDAO.findApplicationId(searchDocumentRequest);
    }

    @Override
    @Messaging(eventCode = "APPLICANT_DOCUMENT_RESUBMISSION")
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void applicantDocumentResubmission(Long id) {
    }

    /**
     * Builds one page of the applicant's document grid. A given stage id is first translated to
     * its selection-process-stage id for the DAO search. Records are then sorted, collapsed and
     * filtered, their document ids are encrypted, and the applicant's post-school and requested
     * documents are appended before paging.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public GridData<WSApplicantDocument> getApplicantAllDocumentsForGrid(SearchDocumentRequest searchDocumentRequest) {

        Application application = null;
        Long applicantPersonId = null;
        if (searchDocumentRequest.getStageId() != null) {
            // getStageId holds a ProgramSelectionProcessStage id, while the search works on the
            // SelectionProcessStage it points to, so the request is rewritten in place.
            Long selectionProcessStageId = programSelectionProcessStageDAO.findById(searchDocumentRequest.getStageId()).getSelectionProcessStage().getId();
            searchDocumentRequest.setSelectionProcessStageId(selectionProcessStageId);
        }
        if (searchDocumentRequest.getApplicationId() != null) {
            List<Long> applicationIdList = new ArrayList<Long>();
            applicationIdList.add(searchDocumentRequest.getApplicationId());
            // An unknown application leaves application and applicantPersonId null. The rule
            // checks then run on empty attributes, and the post-school and requested documents are
            // not added.
            List<Application> applicationList = applicationDAO.findApplicantPersonDetails(applicationIdList);

            if (CollectionUtils.isNotEmpty(applicationList)) {
                application = applicationList.get(0);
            } else {
                application = null;
            }
            if (application != null && application.getPerson() != null) {
                applicantPersonId = application.getPerson().getId();
            }
        }
        List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationRequiredDocumentsDAO.findAll(searchDocumentRequest);
        // This sort only fixes the order of insertion into the TreeSet below. TreeSet keeps the
        // first of any elements that compare equal, so among duplicates the one with the highest
        // DocumentStatus ordinal survives; the final order comes from the comparator.
        Collections.sort(applicationRequiredDocuments, Comparator.comparing(ApplicationRequiredDocuments::getStatus).reversed());
        Comparator<ApplicationRequiredDocuments> comparator = new Comparator<ApplicationRequiredDocuments>() {
            @Override
            public int compare(ApplicationRequiredDocuments o1, ApplicationRequiredDocuments o2) {
                // Orders by document type code and, for equal codes, by the configured
                // applicability of each record's selection process, with one DAO call per side.
                // Two records with the same code and applicability compare equal, so the TreeSet
                // keeps one: the same document type required by two programs with equal
                // applicability becomes one row. If either applicability is null the result is 1,
                // and both are kept.
                if (o1.getDocumentType().getCode().compareTo(o2.getDocumentType().getCode()) == 0) {
                    String o1Applicablity = applicationRequiredDocumentsDAO.findDocmentApplicableType(o1.getDocumentType().getId(), o1.getProgramSelectionProcessId().getId());
                    String o2Applicablity = applicationRequiredDocumentsDAO.findDocmentApplicableType(o2.getDocumentType().getId(), o2.getProgramSelectionProcessId().getId());
                    if (o1Applicablity != null && o2Applicablity != null) {
                        return o1Applicablity.compareTo(o2Applicablity);
                    } else {
                        return 1;
                    }
                } else {
                    return o1.getDocumentType().getCode().compareTo(o2.getDocumentType().getCode());
                }
            }
        };
        // Collapsing happens here; the original list is then refilled in comparator order, which
        // the mapping step preserves.
        Set<ApplicationRequiredDocuments> set = new TreeSet<>(comparator);
        set.addAll(applicationRequiredDocuments);
        applicationRequiredDocuments.clear();
        applicationRequiredDocuments.addAll(set);
        boolean isPBSTCallNeeded = true;
        List<WSApplicantDocument> wsApplicationRequiredDocuments = getAllApplicantDocumentExceptAttributeMandatory(application, applicationRequiredDocuments, isPBSTCallNeeded);
        for (WSApplicantDocument applicantDocument : wsApplicationRequiredDocuments) {
            // Rows tied to an application program are shown as COMPULSORYFORALL, replacing any
            // applicability set by the filter.
            if (applicantDocument.getApplicationProgramId() != null) {
                applicantDocument.setDocumentApplicability("COMPULSORYFORALL");
            }
            // The raw ExtendedDocument id is replaced by its DAOUtil-encrypted form; rows with no
            // linked file keep an empty id.
            if (StringUtils.isNotEmpty(applicantDocument.getDocumentId())) {
                applicantDocument.setDocumentId(DAOUtil.encryptData(Long.valueOf(applicantDocument.getDocumentId())));
            }
            applicantDocument.setDocumentUploadedFrom("ADM_ADMISSIONSETTINGS_SETTINGS");
        }
        // These extra rows are added after collapsing and filtering, so they are never
        // deduplicated against the required documents.
        if (applicantPersonId != null) {
            List<WSApplicantDocument> wsApplicantDocuments = getPostSchoolAndRequestDocuments(application.getId(), applicantPersonId);
            if (CollectionUtils.isNotEmpty(wsApplicantDocuments)) {
                wsApplicationRequiredDocuments.addAll(wsApplicantDocuments);
            }
        }
        int size = wsApplicationRequiredDocuments.size();
        GridData<WSApplicantDocument> gridData = new GridData<>();
        // Paging is done in memory over the full combined list, and size is the total before
        // paging.
        gridData = gridData.customPagination(Long.valueOf(searchDocumentRequest.getPage()).intValue(), size, wsApplicationRequiredDocuments, searchDocumentRequest.getLimit());

        return gridData;
    }

    /**
     * Collects documents held outside the required-document records: transcript and certificate
     * uploads from the applicant's post-school studies, and documents requested from the
     * applicant. Each becomes a grid row labelled with its origin and marked as submitted online.
     */
    private List<WSApplicantDocument> getPostSchoolAndRequestDocuments(Long applicationId, Long applicantPersonId) {
        List<WSApplicantDocument> wsApplicantDocuments = new ArrayList<>();
        List<WSApplicantOtherDocument> postSchoolStudiesList = postSchoolStudiesSectionDAO.findAllPostSchoolDocumentsForApplicant(applicantPersonId);
        List<WSApplicantOtherDocument> requestDocumentsList = personRequiredDocGroupMasterDAO.findAllRequestedDocForApplicant(applicantPersonId);
        if (CollectionUtils.isNotEmpty(postSchoolStudiesList)) {
            for (WSApplicantOtherDocument postSchoolStudy : postSchoolStudiesList) {
                if (StringUtils.isNotEmpty(postSchoolStudy.getTranscriptDocumentName())) {
                    WSApplicantDocument wsApplicantDoc = new WSApplicantDocument();
                    // The label is the last "/"-separated segment of the stored name, so
                    // "uploads/9/transcript.pdf" becomes "transcript.pdf".
                    String docName[] = postSchoolStudy.getTranscriptDocumentName().split("/");
                    in.oblaro.academia.common.wsentity.WSNameValue documentType = new in.oblaro.academia.common.wsentity.WSNameValue();
                    documentType.setValue(docName[docName.length - 1]);
                    wsApplicantDoc.setDocumentType(documentType);

                    // A status is shown only when the study row carries a status id; otherwise the
                    // row has no status CSM.
                    if (postSchoolStudy.getTranscriptDocumentStatusId() != null) {
                        in.oblaro.academia.common.wsentity.WSNameValue documentStatus = new in.oblaro.academia.common.wsentity.WSNameValue();
                        documentStatus.setId(postSchoolStudy.getTranscriptDocumentStatusId());
                        documentStatus.setCode(postSchoolStudy.getTranscriptDocumentStatusCode());
                        documentStatus.setValue(postSchoolStudy.getTranscriptDocumentStatusValue());
                        wsApplicantDoc.setDocumentStatusCSM(documentStatus);
                    }
                    wsApplicantDoc.setDocumentApplicability("TRANSCRIPT");
                    wsApplicantDoc.setModeOfSubmission(DocumentMode.ONLINE.getCodeName());
                    wsApplicantDoc.setSubmissionDate(postSchoolStudy.getTranscriptSubmissionDate());
                    wsApplicantDoc.setDocumentUploadedFrom("STUDENT_POST_SCHOOL_STUDIES");
                    wsApplicantDocuments.add(wsApplicantDoc);
                }
                // One study can yield two rows, one for the transcript and one for the
                // certificate, each only when its name is non-empty.
                if (StringUtils.isNotEmpty(postSchoolStudy.getCertificateDocumentName())) {
                    WSApplicantDocument wsApplicantDoc = new WSApplicantDocument();
                    String docName[] = postSchoolStudy.getCertificateDocumentName().split("/");
                    in.oblaro.academia.common.wsentity.WSNameValue documentType = new in.oblaro.academia.common.wsentity.WSNameValue();
                    documentType.setValue(docName[docName.length - 1]);
                    wsApplicantDoc.setDocumentType(documentType);

                    if (postSchoolStudy.getCertificateDocumentStatusId() != null) {
                        in.oblaro.academia.common.wsentity.WSNameValue documentStatus = new in.oblaro.academia.common.wsentity.WSNameValue();
                        documentStatus.setId(postSchoolStudy.getCertificateDocumentStatusId());
                        documentStatus.setCode(postSchoolStudy.getCertificateDocumentStatusCode());
                        documentStatus.setValue(postSchoolStudy.getCertificateDocumentStatusValue());
                        wsApplicantDoc.setDocumentStatusCSM(documentStatus);
                    }
                    wsApplicantDoc.setDocumentApplicability("CERTIFICATE");
                    wsApplicantDoc.setModeOfSubmission(DocumentMode.ONLINE.getCodeName());
                    wsApplicantDoc.setSubmissionDate(postSchoolStudy.getCertificateSubmissionDate());
                    wsApplicantDoc.setDocumentUploadedFrom("STUDENT_POST_SCHOOL_STUDIES");
                    wsApplicantDocuments.add(wsApplicantDoc);
                }
            }
        }
        if (CollectionUtils.isNotEmpty(requestDocumentsList)) {
            DocumentGroupMasterDocumentStatusEnum pendingEnum = DocumentGroupMasterDocumentStatusEnum.PENDING;
            DocumentGroupMasterDocumentStatusEnum submittedEnum = DocumentGroupMasterDocumentStatusEnum.SUBMITTED;
            // The PENDING and SUBMITTED status rows are loaded once, and only when there are
            // requested documents.
            DocumentStatusCSM docStatusPending = documentStatusDAO.findDocumentByCode(pendingEnum.getCodeName());
            DocumentStatusCSM docStatusSubmitted = documentStatusDAO.findDocumentByCode(submittedEnum.getCodeName());

            for (WSApplicantOtherDocument requestDocument : requestDocumentsList) {
                WSApplicantDocument wsApplicantDoc = new WSApplicantDocument();
                in.oblaro.academia.common.wsentity.WSNameValue documentType = new in.oblaro.academia.common.wsentity.WSNameValue();
                // The request's own name is preferred, and an empty one falls back to the document
                // name.
                documentType.setValue(StringUtils.isNotEmpty(requestDocument.getRequestDocumentName()) ? requestDocument.getRequestDocumentName() : requestDocument.getDocumentName());
                wsApplicantDoc.setDocumentType(documentType);
                // Only PENDING and SUBMITTED map to a status CSM, and only when that status row
                // exists with an id; any other status leaves the row without one.
                if (requestDocument.getDocumentStatus() != null && requestDocument.getDocumentStatus().equals(pendingEnum) && docStatusPending != null && docStatusPending.getId() != null) {
                    wsApplicantDoc.setDocumentStatusCSM(mapper.map(docStatusPending, in.oblaro.academia.common.wsentity.WSNameValue.class));
                }
                if (requestDocument.getDocumentStatus() != null && requestDocument.getDocumentStatus().equals(submittedEnum) && docStatusSubmitted != null && docStatusSubmitted.getId() != null) {
                    wsApplicantDoc.setDocumentStatusCSM(mapper.map(docStatusSubmitted, in.oblaro.academia.common.wsentity.WSNameValue.class));
                }
                wsApplicantDoc.setSubmissionDate(requestDocument.getSubmissionDate());
                wsApplicantDoc.setDocumentApplicability("REQUEST_DOCUMENTS");
                wsApplicantDoc.setModeOfSubmission(DocumentMode.ONLINE.getCodeName());
                wsApplicantDoc.setDocumentUploadedFrom("REQUEST_DOCUMENTS");
                wsApplicantDocuments.add(wsApplicantDoc);
            }
        }
        return wsApplicantDocuments;
    }

    @Override
    public void deleteApplicationDocumentOnResend(Long applicationProgramId) {
        applicationRequiredDocumentsDAO.deleteApplicationDocumentOnResend(applicationProgramId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationRequiredDocuments> findAllGeneralTypeDocument(Long applicationId) {
        // A null application id returns an empty list without querying.
        if (applicationId == null) {
            return new ArrayList<ApplicationRequiredDocuments>();
        }
        return applicationRequiredDocumentsDAO.findAllGeneralTypeDocument(applicationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public boolean validateGeneralDocType(Long documentTypeId, Long applicationId, String generalDocType) {
        return applicationRequiredDocumentsDAO.validateGeneralDocType(documentTypeId, applicationId, generalDocType);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationRequiredDocuments> findAllDocumentByApplicationId(Long applicationId) {
        return applicationRequiredDocumentsDAO.findAllDocumentByApplicationId(applicationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AdmissionApprovalAutomationJobModel> findPendingDocumentByApplicatonIds(List<Long> applicationIds) {
        return applicationRequiredDocumentsDAO.findPendingDocumentByApplicatonIds(applicationIds);
    }

    /**
     * Counts the pending documents that would appear in the grid for the request. It follows the
     * grid pipeline with two differences: pending GENERAL documents of the application are added
     * to the search result, and the comparator tolerates missing processes. The result is the row
     * count after the applicant-attribute filter and leaves out post-school and requested
     * documents.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public long gePendingDocCount(SearchDocumentRequest searchDocumentRequest) {
        Application application = null;
        // The stage id is translated only when the stage is found; otherwise the search runs
        // without a selection-process-stage id.
        if (searchDocumentRequest.getStageId() != null) {
            ProgramSelectionProcessStage programSelectionProcessStage = programSelectionProcessStageService.findById(searchDocumentRequest.getStageId());
            if (programSelectionProcessStage != null && programSelectionProcessStage.getId() != null) {
                searchDocumentRequest.setSelectionProcessStageId(programSelectionProcessStage.getSelectionProcessStage().getId());
            }
        }
        if (searchDocumentRequest.getApplicationId() != null) {
            application = applicationService.findApplicantPersonDetails(searchDocumentRequest.getApplicationId());
        }
        List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationRequiredDocumentsDAO.findAll(searchDocumentRequest);
        List<ApplicationRequiredDocuments> allGeneralDocList = applicationRequiredDocumentsDAO.findAllGeneralTypeDocument(searchDocumentRequest.getApplicationId());
        // Only GENERAL records with status PENDING are added; a record found by both queries
        // appears twice until the TreeSet collapses equal entries.
        applicationRequiredDocuments.addAll(allGeneralDocList.stream().filter(doc -> doc.getStatus() == DocumentStatus.PENDING).collect(Collectors.toList()));
        Collections.sort(applicationRequiredDocuments, Comparator.comparing(ApplicationRequiredDocuments::getStatus).reversed());
        Comparator<ApplicationRequiredDocuments> comparator = new Comparator<ApplicationRequiredDocuments>() {
            @Override
            public int compare(ApplicationRequiredDocuments o1, ApplicationRequiredDocuments o2) {
                // Records lacking a type or a process skip the applicability lookup and compare by
                // type code alone. A GENERAL record and a process record with the same code
                // therefore compare equal, and only the first inserted remains.
                if (o1.getDocumentType() != null && o2.getDocumentType() != null && o1.getProgramSelectionProcessId() != null && o2.getProgramSelectionProcessId() != null && o1.getDocumentType().getCode().compareTo(o2.getDocumentType().getCode()) == 0) {
                    String o1Applicablity = applicationRequiredDocumentsDAO.findDocmentApplicableType(o1.getDocumentType().getId(), o1.getProgramSelectionProcessId().getId());
                    String o2Applicablity = applicationRequiredDocumentsDAO.findDocmentApplicableType(o2.getDocumentType().getId(), o2.getProgramSelectionProcessId().getId());
                    if (o1Applicablity != null && o2Applicablity != null) {
                        return o1Applicablity.compareTo(o2Applicablity);
                    } else {
                        return 1;
                    }
                } else {
                    return o1.getDocumentType().getCode().compareTo(o2.getDocumentType().getCode());
                }
            }
        };
        Set<ApplicationRequiredDocuments> set = new TreeSet<>(comparator);
        set.addAll(applicationRequiredDocuments);
        applicationRequiredDocuments.clear();
        applicationRequiredDocuments.addAll(set);
        boolean isPBSTCallNeeded = true;
        List<WSApplicantDocument> wsApplicationRequiredDocuments = getAllWSApplicantDocumentExceptAttributeMandatory(application, applicationRequiredDocuments, isPBSTCallNeeded);
        for (WSApplicantDocument applicantDocument : wsApplicationRequiredDocuments) {
            if (applicantDocument.getApplicationProgramId() != null) {
                applicantDocument.setDocumentApplicability("COMPULSORYFORALL");
            }
            if (StringUtils.isNotEmpty(applicantDocument.getDocumentId())) {
                applicantDocument.setDocumentId(DAOUtil.encryptData(Long.valueOf(applicantDocument.getDocumentId())));
            }
        }

        return wsApplicationRequiredDocuments.size();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findApplicationRequiredDocumentCount(Long applicationId) {
        return applicationRequiredDocumentsDAO.findApplicationRequiredDocumentCount(applicationId);
    }

    /**
     * Unlinks a removed stored document from every required-document record that points at it and
     * puts each record back into a pending state. Where the record's selection process configures
     * the same document type, OPTIONAL applicability gives PENDING_OPTIONAL and any other gives
     * PENDING. Records without a process, or with no matching entry, become PENDING. All changed
     * records are saved in one updateAll call.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void documentDelete(Long documentId) {
        List<ApplicationRequiredDocuments> applicationRequiredDocumentList = applicationRequiredDocumentsDAO.findByDocumentId(documentId);
        List<ApplicationRequiredDocuments> objectToUpdate = new ArrayList<>();
        for (ApplicationRequiredDocuments model : applicationRequiredDocumentList) {
            if (model != null && model.getExtendedDocument().getId() != null) {
                // The full status list is reloaded for each record, and getStatusByCode picks the
                // needed entry from it.
                List<DocumentStatusCSM> documentstatuslist = standardMasterService.findAllDocumentStatus();
                if (model.getProgramSelectionProcessId() != null && model.getProgramSelectionProcessId().getProgramSelectionProcessDocument() != null) {
                    Set<ProgramSelectionProcessDocument> documentModel = model.getProgramSelectionProcessId().getProgramSelectionProcessDocument();
                    // A process with an empty document set keeps the record's status and CSM
                    // unchanged, while the file link is still removed below.
                    if (documentModel != null && !documentModel.isEmpty()) {
                        boolean statusSet = false;
                        for (ProgramSelectionProcessDocument obj : documentModel) {
                            if (model.getDocumentType().getId().equals(obj.getDocumentType().getId())) {
                                if ("OPTIONAL".equalsIgnoreCase(obj.getApplicability())) {
                                    model.setStatus(DocumentStatus.PENDING_OPTIONAL);
                                    model.setDocumentStatusCSM(getStatusByCode(documentstatuslist, "PENDING_OPTIONAL"));
                                } else if ("COMPULSORYFORALL".equalsIgnoreCase(obj.getApplicability())) {
                                    model.setStatus(DocumentStatus.PENDING);
                                    model.setDocumentStatusCSM(getStatusByCode(documentstatuslist, "PENDING"));
                                } else {
                                    model.setStatus(DocumentStatus.PENDING);
                                    model.setDocumentStatusCSM(getStatusByCode(documentstatuslist, "PENDING"));
                                }
                                statusSet = true;
                                break;
                            }
                        }
                        // With no configured entry for the record's document type, the record
                        // falls back to PENDING.
                        if (!statusSet) {
                            model.setStatus(DocumentStatus.PENDING);
                            model.setDocumentStatusCSM(getStatusByCode(documentstatuslist, "PENDING"));
                        }
                    }
                    model.setExtendedDocument(null);
                    objectToUpdate.add(model);
                } else {
                    model.setStatus(DocumentStatus.PENDING);
                    model.setExtendedDocument(null);
                    model.setDocumentStatusCSM(getStatusByCode(documentstatuslist, "PENDING"));
                    objectToUpdate.add(model);
                }
            }
        }
        applicationRequiredDocumentsDAO.updateAll(objectToUpdate);
    }

    /**
     * Returns a new DocumentStatusCSM holding the id, code and value of the first entry whose code
     * equals the given one exactly. It returns null when none does, and the caller then sets a
     * null CSM on the record.
     */
    private DocumentStatusCSM getStatusByCode(List<DocumentStatusCSM> statusList, String code) {
        DocumentStatusCSM result = null;
        for (DocumentStatusCSM status : statusList) {
            if (status.getCode().equals(code)) {
                result = new DocumentStatusCSM();
                result.setId(status.getId());
                result.setCode(status.getCode());
                result.setValue(status.getValue());
                break;
            }
        }
        return result;
    }


}
