/*
 * Manages an applicant's records in the stages of a program selection process: lookups, status
 * changes, promotion to the next stage, marks breakdowns and an Excel stage report. Most read
 * methods pass straight through to ApplicationProgramStageDAO inside read-only transactions.
 * promoteToNextStage loads each stage record, optionally attaches a condition, and hands the list
 * to promoteApplicantFromStage. That method promotes each applicant through
 * CloseSelectionStageJob, ranks by marks against the empty seats from StageClosureListJob when the
 * stage asks for it, and saves any condition together with its log entry. changeStatus writes a
 * stage status history row and passes withdrawals and rejections on to ApplicationProgramService.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.beans.ProgramSelectionStageStatisticBean;
import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SearchApplicantRequest;
import in.oblaro.academia.common.model.SearchReplaceApplicantRequest;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSApplicantStageFeeDetail;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStageDetails;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStatusReason;
import in.oblaro.academia.common.wsentity.WSBulkSelectionStageStatusUpdateModel;
import in.oblaro.academia.common.wsentity.WSPromoteApplicantModel;
import in.oblaro.academia.server.dao.ApplicationConditionLogDAO;
import in.oblaro.academia.server.dao.ApplicationProgramStageDAO;
import in.oblaro.academia.server.dao.ApplicationProgramStageStatusDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcessStageDAO;
import in.oblaro.academia.server.dao.SelectionProcessStageEvaluationParamDAO;
import in.oblaro.academia.server.dao.SelectionStagePreviousWeightageDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.ApplicationCondition;
import in.oblaro.academia.server.entity.ApplicationConditionDocLog;
import in.oblaro.academia.server.entity.ApplicationConditionLog;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationProgramStageStatus;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.SelectionProcessStageEvaluationParam;
import in.oblaro.academia.server.entity.SelectionStagePreviousWeightage;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.ReplacementCandidate;
import in.oblaro.academia.server.model.SelectionStageModel;
import in.oblaro.academia.server.model.SelectionStageReportModel;
import in.oblaro.academia.server.model.StageFeeFeePlanModel;
import in.oblaro.academia.server.schedular.CloseSelectionStageJob;
import in.oblaro.academia.server.schedular.StageClosureListJob;
import in.oblaro.academia.server.service.ApplicationConditionService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.MultiMap;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean for ApplicationProgramStage, built on GenericServiceImpl. Its inherited
 * generic operations run against the DAO returned by getBaseDAO. Writes happen only in the methods
 * marked readOnly = false, and the private helpers take part in their caller's transaction.
 */
@Service("applicationProgramStageService")
public class ApplicationProgramStageServiceImpl extends GenericServiceImpl<ApplicationProgramStage> implements ApplicationProgramStageService {

    /**
     * Key looked up in ExportDocumentData.getReportParams() to find the program batch seat
     * configuration id that the Excel stage report is filtered by.
     */
    private static final String PROG_BATCH_SEAT_CONF_ID = "progBatchSeatConfId";
    @Autowired
    @Qualifier("applicationProgramStageDAO")
    @Lazy
    private ApplicationProgramStageDAO applicationProgramStageDAO;

    /**
     * Used only to insert stage status history rows, in changeStatus and updateAllStatuses.
     */
    @Autowired
    private ApplicationProgramStageStatusDAO applicationProgramStageStatusDAO;

    /**
     * Handles application-level withdrawal and rejection, and reloads application programs by id.
     */
    @Autowired
    private ApplicationProgramService applicationProgramService;

    /**
     * Carries out the actual promotion of an application program out of a stage;
     * promoteApplicantFromStage calls it once per applicant.
     */
    @Autowired
    private CloseSelectionStageJob closeSelectionStageJob;

    /**
     * Creates the ApplicationCondition row in persistApplicationCondition and returns its
     * generated id.
     */
    @Autowired
    private ApplicationConditionService applicationConditionService;

    /**
     * Reloads required documents by id and saves their link to a newly created condition.
     */
    @Autowired
    private ApplicationRequiredDocumentsService appReqDocService;

    /**
     * Dozer mapper that copies a promote request onto an ApplicationCondition, and a condition
     * onto its ApplicationConditionLog.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Inserts the condition log row; the document log entries are attached to it before the
     * insert.
     */
    @Autowired
    private ApplicationConditionLogDAO applicationConditionLogDAO;

    /**
     * Renders the Excel bytes from the ordered rows built in generateSelectionStageExcelReport.
     */
    @Autowired
    private ReportTemplateServiceImpl reportTemplateService;

    /**
     * Resolves the evaluation parameter of a selection process stage, whose id keys the
     * previous-stage weightages in getEffectiveMarksInfo.
     */
    @Autowired
    private SelectionProcessStageEvaluationParamDAO selectionProcessStageEvaluationParamDAO;

    /**
     * Reloads the current stage and looks up earlier stages of the same selection process when
     * splitting effective marks.
     */
    @Autowired
    ProgramSelectionProcessStageDAO programSelectionProcessStageDAO;

    /**
     * Supplies the weightage that each previous stage contributes to the current stage's effective
     * marks.
     */
    @Autowired
    SelectionStagePreviousWeightageDAO selectionStagePreviousWeightageDAO;
    /**
     * Finds the selection process that belongs to a program batch seat configuration.
     */
    @Autowired
    private ProgramSelectionProcessService programSelectionProcessService;

    @Autowired
    ProgramSelectionProcesAdmissionConfigurationService programSelectionProcesAdmissionConfigurationService;

    /**
     * Gives the number of empty seats in a stage, which caps how many applicants the marks-ranked
     * promotion selects.
     */
    @Autowired
    private StageClosureListJob stageClosureListJob;

    ApplicationProgramStageServiceImpl() {
        super();
    }

    /**
     * Hands the stage DAO to GenericServiceImpl so that inherited methods such as update work on
     * ApplicationProgramStage rows.
     */
    @Override
    public GenericDAO<ApplicationProgramStage, Long> getBaseDAO() {
        return applicationProgramStageDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ApplicationProgramStage findByApplicationProgramStageId(Long id) {
        return this.applicationProgramStageDAO.findByApplicationProgramStageId(id);

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void updateAll(List<ApplicationProgramStage> applicationProgramStages) {

        applicationProgramStageDAO.updateAll(applicationProgramStages);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationProgramStage> findByProgramSelectionProcessStageId(Long programSelectionProcessStageId, Boolean isMoodle) {

        return this.applicationProgramStageDAO.findByProgramSelectionProcessStageId(programSelectionProcessStageId, isMoodle, null, null);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationProgramStage> findByStatusAndProgramSelectionProcessStageId(Long programSelectionProcessStageId, ApplicationProgramStageStatusEnum status, Boolean whetherSortByQuotaRank) {
        return this.applicationProgramStageDAO.findByStatusAndProgramSelectionProcessStageId(programSelectionProcessStageId, status, whetherSortByQuotaRank);
    }

    /**
     * Updates the stage rows first and then inserts the status history rows, all in one
     * transaction, so a failure in either step rolls back both.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void updateAllStatuses(List<ApplicationProgramStage> APStages,
                                  List<ApplicationProgramStageStatus> applicationProgramStageses) {
        applicationProgramStageDAO.updateAll(APStages);

        applicationProgramStageStatusDAO.createAll(applicationProgramStageses);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ApplicationProgramStage findByProgramSelectionProcessStageAndApplicationProgramId(
            Long programSelectionProcessStageId, Long applicationProgramId) {
        return this.applicationProgramStageDAO.findByProgramSelectionProcessStageAndApplicationProgramId(
                programSelectionProcessStageId, applicationProgramId);
    }

    /**
     * Returns the application program id only when the new status is REJECTED. For any other
     * status the returned list is empty, so callers can gather rejected programs across many
     * calls.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<Long> changeStatus(ApplicationProgramStageStatus applicationProgramStageStatus) {
        List<Long> applicationProgramNotPassed = new ArrayList<Long>(0);
        // Reloads the stage by the id held in the incoming status row, so the update works on the
        // stored entity and not on the request object.
        ApplicationProgramStage applicationProgramStage = this.applicationProgramStageDAO
                .findById(applicationProgramStageStatus.getApplicationProgramStage().getId());

        Long applicationProgramId = applicationProgramStage.getApplicationProgram().getId();

        ApplicationProgramStageStatusEnum applicantStageStatus = applicationProgramStageStatus.getStatus();
        // Withdrawal and rejection also change the whole application program through
        // ApplicationProgramService; other statuses touch only the stage and its history.
        if (applicantStageStatus.equals(ApplicationProgramStageStatusEnum.WITHDRAWN)) {
            WSApplicationProgramStatusReason applicationProgramStatusReason = getWSApplicationProgramStatusReason(
                    applicationProgramId, applicationProgramStageStatus.getRemark());
            applicationProgramStatusReason.setCurrentStatus(ApplicationProgramStatus.WITHDRAWN);
            applicationProgramService.withdrawnApplication(applicationProgramStatusReason);
        } else if (applicantStageStatus.equals(ApplicationProgramStageStatusEnum.REJECTED)) {
            WSApplicationProgramStatusReason applicationProgramStatusReason = getWSApplicationProgramStatusReason(
                    applicationProgramId, applicationProgramStageStatus.getRemark());
            applicationProgramStatusReason.setCurrentStatus(ApplicationProgramStatus.REJECTED);
            // The program id goes into the result only on this branch; a withdrawal is not
            // reported back to the caller.
            applicationProgramService.rejectApplication(applicationProgramStatusReason, Boolean.FALSE);
            applicationProgramNotPassed.add(applicationProgramId);
        }

        // Copies the new status onto the stage. The stage row is written to the database only when
        // the status code name is not WITHDRAWN, compared without regard to case.
        applicationProgramStage.setCurrentStatus(applicationProgramStageStatus.getStatus());
        if (!applicationProgramStage.getCurrentStatus().getCodeName().equalsIgnoreCase("WITHDRAWN"))
            this.applicationProgramStageDAO.update(applicationProgramStage);
        // When the caller sent an approved date, it is replaced with the current server time; a
        // null approved date stays null.
        if (applicationProgramStageStatus != null && applicationProgramStageStatus.getApprovedDate() != null) {
            applicationProgramStageStatus.setApprovedDate(new Date());
        }
        // The history row is inserted for every status, including WITHDRAWN, whose stage row was
        // not updated above.
        applicationProgramStageStatusDAO.create(applicationProgramStageStatus);
        return applicationProgramNotPassed;
    }

    /**
     * Builds the reason object that the application-level withdraw and reject calls expect. It
     * reloads the program to find its parent application id and wraps the one program id in a
     * single-element list.
     */
    private WSApplicationProgramStatusReason getWSApplicationProgramStatusReason(Long applicationProgramId, String remark) {
        ApplicationProgram applicationProgram = applicationProgramService.findById(applicationProgramId);
        WSApplicationProgramStatusReason applicationProgramStatusReason = new WSApplicationProgramStatusReason();
        applicationProgramStatusReason.setApplicationId(applicationProgram.getApplication().getId());
        applicationProgramStatusReason.setRemark(remark);
        List<Long> applicationProgramIds = new ArrayList<Long>(1);
        applicationProgramIds.add(applicationProgramId);
        applicationProgramStatusReason.setApplicationProgramIds(applicationProgramIds);
        return applicationProgramStatusReason;
    }

    /**
     * Inserts each stage with its own create call, in list order, inside one transaction; an empty
     * list writes nothing.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void saveAll(List<ApplicationProgramStage> applicationProgramStages) {
        for (ApplicationProgramStage applicationProgramStage : applicationProgramStages) {
            applicationProgramStageDAO.create(applicationProgramStage);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramSelectionStageStatisticBean> findStageStatistic(Long programSelectionProcessStageId,
                                                                       Long quotaTypeId) {
        return this.applicationProgramStageDAO.findStageStatistic(programSelectionProcessStageId, quotaTypeId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ReplacementCandidate> findCandidates(
            SearchReplaceApplicantRequest searchReplaceApplicantRequest,
            DataListCriteria dataListCriteria) {
        return this.applicationProgramStageDAO.findCandidates(searchReplaceApplicantRequest, dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findCount(SearchReplaceApplicantRequest searchReplaceApplicantRequest) {
        return this.applicationProgramStageDAO.findCount(searchReplaceApplicantRequest);
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Long> findApplicationQuota(List<Long> applicationProgramStageIds, List<Long> quotaIds) {
        return this.applicationProgramStageDAO.findApplicationQuota(applicationProgramStageIds, quotaIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationProgramStage> findStageFeeDetails(SearchApplicantRequest searchApplicantRequest,
                                                             DataListCriteria dataListCriteria) {
        return this.applicationProgramStageDAO.findStageFeeDetails(searchApplicantRequest, dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findStageFeeDetailsCount(SearchApplicantRequest searchApplicantRequest) {
        return this.applicationProgramStageDAO.findStageFeeDetailsCount(searchApplicantRequest);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationProgramStage> findByApplicationProgramId(Long applicationProgramId) {
        return applicationProgramStageDAO.findByApplicationProgramId(applicationProgramId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map<String, Object>> findStageStatistics(AdmissionDashboradCriteria admissionDashboradCriteria) {
        return this.applicationProgramStageDAO.findStageStatistics(admissionDashboradCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findSelectedCount(Long programSelectionProcessStageId) {

        return applicationProgramStageDAO.findSelectedCount(programSelectionProcessStageId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findSelectedCount(Long programSelectionProcessStageId, Long quotaId) {
        return applicationProgramStageDAO.findSelectedCount(programSelectionProcessStageId, quotaId);
    }

    /**
     * Promotes every given stage record and returns, in processing order, the first record
     * returned by CloseSelectionStageJob for each promoted applicant. Null or empty input returns
     * an empty list. The selection stage of the first element decides whether marks ranking
     * applies, so all elements are expected to belong to that stage.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<ApplicationProgramStage> promoteApplicantFromStage(List<ApplicationProgramStage> applicationProgramStagesDetails) {
        List<ApplicationProgramStage> applicationProgramStages = new ArrayList<>();
        List<ApplicationProgramStage> finalProgramStages = new ArrayList<>();

        if (applicationProgramStagesDetails == null || applicationProgramStagesDetails.isEmpty())
            return finalProgramStages;

        ProgramSelectionProcessStage selectionStage =
                applicationProgramStagesDetails.get(0).getProgramSelectionProcessStage();

        // === Marks Validation Case ===
        if (Boolean.TRUE.equals(selectionStage.getMarkEligibilityValidation())) {
            // In the marks branch every applicant is promoted against this one stage id and seat
            // limit, whatever stage the other list elements refer to.
            Long stageId = selectionStage.getId();
            Integer maxSeatCapacity = selectionStage.getMaxSeat();
            int emptySeatCount = stageClosureListJob.getEmptySeatCount(stageId, maxSeatCapacity);

            // Sorts a copy by total marks, highest first, with missing marks last. For example,
            // marks 90, null, 70 and 85 with two empty seats select 90 and 85, and leave 70 and
            // the null applicant waiting.
            List<ApplicationProgramStage> sortedApplicants = applicationProgramStagesDetails.stream()
                    .sorted(Comparator.comparing(ApplicationProgramStage::getTotalMarks,
                            Comparator.nullsLast(Comparator.reverseOrder())))
                    .collect(Collectors.toList());

            int selectedCount = 0;
            for (ApplicationProgramStage applicant : sortedApplicants) {
                if (selectedCount < emptySeatCount) {
                    ApplicationProgram applicationProgram = applicant.getApplicationProgram();
                    // Each applicant is promoted in a separate call with a one-element list, so
                    // the first element of each result belongs to that applicant.
                    List<ApplicationProgram> applicationPrograms = Collections.singletonList(applicationProgram);

                    applicationProgramStages = closeSelectionStageJob.promoteApplicantFromStage(
                            applicationPrograms, stageId
                    );
                    finalProgramStages.add(applicationProgramStages.get(0));

                    applicant.setCurrentStatus(ApplicationProgramStageStatusEnum.SELECTED);
                    selectedCount++;

                    // A condition is saved only for selected applicants; applicants set to waiting
                    // keep any condition object without it being stored.
                    if (applicant.getApplicationCondition() != null)
                        persistApplicationCondition(applicant);
                } else {
                    applicant.setCurrentStatus(ApplicationProgramStageStatusEnum.WAITING);
                }
                // Every applicant is written back, selected or waiting, so the status change made
                // above is stored.
                update(applicant);
            }
        } else {
            // === Normal Promotion (No Marks Validation) ===
            for (ApplicationProgramStage applicationProgramStage : applicationProgramStagesDetails) {
                ApplicationProgram applicationProgram = applicationProgramStage.getApplicationProgram();
                List<ApplicationProgram> applicationPrograms = new ArrayList<>(1);
                applicationPrograms.add(applicationProgram);

                applicationProgramStages = closeSelectionStageJob.promoteApplicantFromStage(
                        applicationPrograms, applicationProgramStage.getProgramSelectionProcessStage().getId()
                );
                finalProgramStages.add(applicationProgramStages.get(0));

                applicationProgramStage.setCurrentStatus(ApplicationProgramStageStatusEnum.SELECTED);
                update(applicationProgramStage);

                if (applicationProgramStage.getApplicationCondition() != null)
                    persistApplicationCondition(applicationProgramStage);
            }
        }

        return finalProgramStages;
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationProgramModel> findApplicantByProgramSelectionStage(Long programId,
                                                                              Long acdemyLocationId, Long batchId, Long seatTypeId, Long progrmSelectionStageId,
                                                                              Boolean whetherFeePlanApplicable, Boolean whetherFeePlanByPass) {
        return this.applicationProgramStageDAO.findApplicantByProgramSelectionStage(programId, acdemyLocationId,
                batchId, seatTypeId, progrmSelectionStageId, whetherFeePlanApplicable, whetherFeePlanByPass);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StageFeeFeePlanModel> findStageFeeApplicants(SearchApplicantRequest searchApplicantRequest,
                                                             DataListCriteria dataListCriteria) {
        return this.applicationProgramStageDAO.findStageFeeApplicants(searchApplicantRequest, dataListCriteria);
    }

    /**
     * Saves the condition attached to a stage record, links its required documents to it and
     * writes a log entry. The condition must be created first, because both the document links and
     * the log need its generated id.
     */
    private void persistApplicationCondition(ApplicationProgramStage applicationProgramStage) {
        List<Long> docIds = new ArrayList<>(0);
        String documentNames = "";
        // Document ids are collected before the condition is saved, so that the documents can be
        // reloaded afterwards and given the new condition reference.
        if (applicationProgramStage.getApplicationCondition().getRequiredDocuments() != null) {
            Set<ApplicationRequiredDocuments> requiredDocuments = applicationProgramStage
                    .getApplicationCondition().getRequiredDocuments();
            for (ApplicationRequiredDocuments document : requiredDocuments) {
                docIds.add(document.getId());
            }
        }
        Long applicationConditionId = applicationConditionService
                .create(applicationProgramStage.getApplicationCondition());
        // An entity holding only the new id is enough to set the foreign key on the documents and
        // the log.
        ApplicationCondition applicationCondition = new ApplicationCondition();
        applicationCondition.setId(applicationConditionId);
        if (!docIds.isEmpty()) {
            List<ApplicationRequiredDocuments> appReqDocuments = appReqDocService.findEntityInstanceByIds(docIds);
            for (ApplicationRequiredDocuments document : appReqDocuments) {
                document.setApplicationCondition(applicationCondition);
                // Builds a comma-separated list of document type values, for example "A" and then
                // "A,B", in the order the service returns the documents.
                if (documentNames.length() == 0) {
                    documentNames = document.getDocumentType().getValue();
                } else {
                    documentNames = documentNames + "," + document.getDocumentType().getValue();
                }
            }
            appReqDocService.updateAll(appReqDocuments);
        }
        // The log starts as a Dozer copy of the condition. Its id is cleared so that create
        // inserts a new log row and does not reuse the condition's id.
        ApplicationConditionLog applicationConditionLog = mapper.map(
                applicationProgramStage.getApplicationCondition(), ApplicationConditionLog.class);
        applicationConditionLog.setApplicationCondition(applicationCondition);
        applicationConditionLog
                .setApplication(applicationProgramStage.getApplicationCondition().getApplication());
        applicationConditionLog.setId(null);
        if (documentNames.length() != 0) {
            applicationConditionLog.setDocumentNames(documentNames);
        }

        // Adds one document log entry for each required document in the original set on the
        // condition, not for the reloaded copies; the set is attached only when it has entries.
        Set<ApplicationConditionDocLog> docLogs = new HashSet<>(0);
        if (applicationProgramStage.getApplicationCondition().getRequiredDocuments() != null) {
            for (ApplicationRequiredDocuments document : applicationProgramStage.getApplicationCondition()
                    .getRequiredDocuments()) {
                ApplicationConditionDocLog docLog = new ApplicationConditionDocLog();
                docLog.setApplicationConditionLog(applicationConditionLog);
                docLog.setDocument(document);
                docLogs.add(docLog);
            }
        }
        if (!docLogs.isEmpty())
            applicationConditionLog.setConditionDocLog(docLogs);

        applicationConditionLogDAO.create(applicationConditionLog);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<SelectionStageReportModel> findSelectionStageReport(Long pbsConfigId, DataListCriteria dataListCriteria) {
        return applicationProgramStageDAO.findSelectionStageReport(pbsConfigId, dataListCriteria);
    }

    /**
     * Builds the Excel stage report: one row per applicant, stage and evaluation parameter. Gaps
     * are filled with placeholder rows, applicants are numbered in order of first appearance, and
     * rows are grouped by that number before rendering.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateSelectionStageExcelReport(ExportDocumentData exportDocumentData) {
        Long programBatchSeatConfigId = null;
        // The configuration id is parsed only when the parameter exists and is not an empty
        // string; otherwise the DAO queries run with a null id. A value that is not a valid long
        // makes Long.parseLong throw NumberFormatException.
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()
                && exportDocumentData.getReportParams().get(PROG_BATCH_SEAT_CONF_ID) != null
                && !exportDocumentData.getReportParams().get(PROG_BATCH_SEAT_CONF_ID).equals("")) {

            programBatchSeatConfigId = Long
                    .parseLong(exportDocumentData.getReportParams().get(PROG_BATCH_SEAT_CONF_ID).toString());
        }
        List<SelectionStageReportModel> reportData = applicationProgramStageDAO
                .findSelectionStageExportReportData(programBatchSeatConfigId);
        List<SelectionStageReportModel> allEvaluationParameter = applicationProgramStageDAO
                .getEvaluationParameter(programBatchSeatConfigId);
        // Keys are built from applicant code, print name and stage name, with the evaluation
        // parameter name added where needed. reportDataMap holds the real parameter rows; dataMap
        // holds the full grid in insertion order.
        Map<String, SelectionStageReportModel> reportDataMap = new LinkedHashMap<String, SelectionStageReportModel>();
        Map<String, SelectionStageReportModel> dataMap = new LinkedHashMap<String, SelectionStageReportModel>();
        Map<String, SelectionStageReportModel> applicantMap = new HashMap<String, SelectionStageReportModel>(0);
        Map<String, ApplicationProgramStageStatusEnum> statusMap = new HashMap<String, ApplicationProgramStageStatusEnum>(
                0);

        // statusMap and applicantMap keep one row for each applicant and stage; when the same key
        // appears more than once, the later row replaces the earlier one.
        for (SelectionStageReportModel model : reportData) {
            if (model.getEvaluationParameterName() != null) {
                reportDataMap.put(
                        model.getApplicantCode() + "-" + model.getPrintName() + "-"
                                + model.getSelectionStageName() + "-" + model.getEvaluationParameterName(),
                        model);
            }
            statusMap.put(
                    model.getApplicantCode() + "-" + model.getPrintName() + "-" + model.getSelectionStageName(),
                    model.getCurrentStatus());
            applicantMap
                    .put(model.getApplicantCode() + "-" + model.getPrintName() + "-"
                            + model.getSelectionStageName(), model);
        }
        // Crosses every applicant key with every known evaluation parameter. With two applicants
        // and three parameters this gives six grid rows; a parameter without a name is keyed as
        // "NA". applicantMap is a HashMap, so the order of applicants here is unspecified.
        for (String applicant : applicantMap.keySet()) {
            for (SelectionStageReportModel model : allEvaluationParameter) {
                SelectionStageReportModel selectionStageReportModel = new SelectionStageReportModel();
                SelectionStageReportModel applicantModel = applicantMap.get(applicant);
                selectionStageReportModel.setApplicantCode(applicantModel.getApplicantCode());
                selectionStageReportModel.setStageTotalMarks(applicantModel.getTotalMarks() + "");
                selectionStageReportModel.setPrintName(applicantModel.getPrintName());
                selectionStageReportModel
                        .setCurrentStatus(statusMap.get(applicantModel.getApplicantCode() + "-"
                                + applicantModel.getPrintName() + "-" + applicantModel.getSelectionStageName()));
                selectionStageReportModel.setSelectionStageName(model.getSelectionStageName());
                if (model.getEvaluationParameterName() != null) {
                    selectionStageReportModel.setEvaluationParameterName(model.getEvaluationParameterName());
                } else {
                    selectionStageReportModel.setEvaluationParameterName("NA");
                }
                selectionStageReportModel.setApplicationProgramStageId(model.getApplicationProgramStageId());
                selectionStageReportModel
                        .setProgramSelectionProcessStageId(model.getProgramSelectionProcessStageId());
                dataMap.put(selectionStageReportModel.getApplicantCode() + "-"
                        + selectionStageReportModel.getPrintName() + "-"
                        + selectionStageReportModel.getSelectionStageName() + "-"
                        + selectionStageReportModel.getEvaluationParameterName(), selectionStageReportModel);
            }
        }
        List<SelectionStageReportModel> stageData = new ArrayList<SelectionStageReportModel>();
        // For each grid cell the real DAO row is used where one exists, and the placeholder is
        // used otherwise, so every applicant gets a row for every parameter.
        for (String key : dataMap.keySet()) {
            SelectionStageReportModel model = null;
            model = reportDataMap.get(key);
            if (model != null) {
                stageData.add(model);
            } else {
                stageData.add(dataMap.get(key));
            }
        }

        // mapData keeps the first row seen for each stage id, and seqNoMap keeps the first row
        // seen for each applicant code.
        Map<Long, SelectionStageReportModel> mapData = new HashMap<Long, SelectionStageReportModel>();
        Map<String, SelectionStageReportModel> finalMapData = new LinkedHashMap<String, SelectionStageReportModel>();
        Map<String, SelectionStageReportModel> seqNoMap = new HashMap<String, SelectionStageReportModel>();
        Long serialNumber = 1l;
        List<SelectionStageReportModel> finalList = new ArrayList<SelectionStageReportModel>();
        List<SelectionStageReportModel> returnList = new ArrayList<SelectionStageReportModel>();
        for (SelectionStageReportModel model : stageData) {
            if (mapData.containsKey(model.getApplicationProgramStageId())) {
                SelectionStageReportModel totalMarks = mapData.get(model.getApplicationProgramStageId());
                if (model.getEvaluationParameterMarks() != null && totalMarks.getStageTotalMarks() != null) {
                    totalMarks.setStageTotalMarks(totalMarks.getStageTotalMarks());
                }
                mapData.put(model.getApplicationProgramStageId(), totalMarks);
            } else {
                if (model.getEvaluationParameterMarks() != null) {
                    model.setStageTotalMarks(model.getStageTotalMarks());
                }
                mapData.put(model.getApplicationProgramStageId(), model);
            }
            // Serial numbers start at 1 and rise by one for each new applicant code. For example,
            // the codes A, A, B, A get numbers 1, 1, 2, 1, and serialNumber ends at 3.
            if (!seqNoMap.containsKey(model.getApplicantCode())) {
                Long l = serialNumber;
                serialNumber = serialNumber + 1;
                model.setSerialNumber(l);
                seqNoMap.put(model.getApplicantCode(), model);
            }
        }
        // Sets each row's stage total text from its totalMarks and copies the serial number its
        // applicant received above, so all rows of one applicant share a number.
        for (SelectionStageReportModel model : stageData) {
            SelectionStageReportModel selectionStageReportModel = mapData
                    .get(model.getApplicationProgramStageId());
            if (selectionStageReportModel.getApplicationProgramStageId()
                    .equals(model.getApplicationProgramStageId())) {
                model.setStageTotalMarks(model.getTotalMarks() + "");
            }
            SelectionStageReportModel seqNo = seqNoMap.get(model.getApplicantCode());
            if (seqNo.getApplicantCode().equals(model.getApplicantCode())) {
                model.setSerialNumber(seqNo.getSerialNumber());
            }
            finalList.add(model);

        }
        // Scans the rows once for each serial number, so the rows come out grouped by applicant in
        // order of first appearance. Rows whose composite key repeats collapse into a single
        // entry, and the last one wins.
        for (long number = 1; number < serialNumber; number++) {
            for (SelectionStageReportModel model : finalList) {
                if (model.getSerialNumber() == number) {
                    finalMapData
                            .put(model.getSerialNumber() + "-" + model.getApplicantCode() + "-" + model.getPrintName() + "-"
                                    + model.getSelectionStageName() + "-" + model.getEvaluationParameterName(), model);
                }
            }
        }

        Set<String> keys = finalMapData.keySet();
        for (String key : keys) {
            returnList.add(finalMapData.get(key));
        }

        return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<SelectionStageModel> getStageMarksInfo(Long applicationProgramStageId) {
        return applicationProgramStageDAO.getStageMarksInfo(applicationProgramStageId);
    }

    /**
     * Splits an applicant's effective stage marks into per-stage contributions. Each row holds the
     * stage's weighted mark, its weightage and mark times weightage over 100. Only an explicit
     * false for includePrevsStagePerformance skips previous stages; null takes the weighted path.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<SelectionStageModel> getEffectiveMarksInfo(Long applicationProgramStageId, Long stageOrder,
                                                           Boolean includePrevsStagePerformance) {
        List<SelectionStageModel> finalList = new ArrayList<>();
        ApplicationProgramStage applicationProgramStage = applicationProgramStageDAO
                .findById(applicationProgramStageId);
        ProgramSelectionProcessStage programSelectionProcessStage = programSelectionProcessStageDAO
                .findById(applicationProgramStage.getProgramSelectionProcessStage().getId());
        if (includePrevsStagePerformance != null && !includePrevsStagePerformance) {
            SelectionStageModel model = new SelectionStageModel();
            // The stored weighted mark is a string; Float.parseFloat throws if it is null or not
            // numeric. With a weightage of 100 the contribution equals the mark, for example 72.5
            // gives 72.5.
            Float stageMarkWithWeightage = Float.parseFloat(applicationProgramStage.getStageMarkWithWeightage());
            model.setMarksContribution(stageMarkWithWeightage);
            model.setMarksContribution(getPercentgeValue(stageMarkWithWeightage, 100f));
            model.setStageEffectiveMarks(Float.parseFloat(applicationProgramStage.getStageMarkWithWeightage()));
            model.setSelectionStageName(programSelectionProcessStage.getSelectionProcessStage().getSelectionStage()
                    .getStageName());
            model.setStageWeightage(100f);
            finalList.add(model);
        } else {
            // The weightages of previous stages are found through the evaluation parameter of the
            // current stage's selection process stage.
            SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParam = selectionProcessStageEvaluationParamDAO
                    .findBySelectionProcessStage(programSelectionProcessStage.getSelectionProcessStage().getId());

            Float previousStageMarksPercentages = 0f;
            List<SelectionStagePreviousWeightage> selectionStagePreviousWeightages = selectionStagePreviousWeightageDAO
                    .findBySelectionProcessStageEvalParamId(selectionProcessStageEvaluationParam.getId());
            for (SelectionStagePreviousWeightage selectionStagePreviousWeightage : selectionStagePreviousWeightages) {
                SelectionStageModel model = new SelectionStageModel();
                // Finds the same applicant's record in each earlier stage of the same selection
                // process, to read the weighted mark that applicant earned there.
                ProgramSelectionProcessStage previousProgramSelectionProcessStage = programSelectionProcessStageDAO
                        .findByProgSlctnProcessAndProgSlctnStage(
                                programSelectionProcessStage.getProgramSelectionProcess().getId(),
                                selectionStagePreviousWeightage.getPreviousSelectionStage().getId());

                ApplicationProgramStage previousApplicationProgramStage = applicationProgramStageDAO
                        .findByProgramSelectionProcessStageAndApplicationProgramId(previousProgramSelectionProcessStage.getId(), applicationProgramStage.getApplicationProgram().getId());

                // The previous weightages are added up so that the current stage takes what is
                // left of 100.
                previousStageMarksPercentages = previousStageMarksPercentages
                        + selectionStagePreviousWeightage.getWeightage();

                Float stageMarkWithWeightagePre = Float
                        .parseFloat(previousApplicationProgramStage.getStageMarkWithWeightage());
                model.setMarksContribution(
                        getPercentgeValue(stageMarkWithWeightagePre, selectionStagePreviousWeightage.getWeightage()));
                model.setStageEffectiveMarks(stageMarkWithWeightagePre);
                model.setSelectionStageName(previousProgramSelectionProcessStage.getSelectionProcessStage()
                        .getSelectionStage().getStageName());
                model.setStageWeightage(selectionStagePreviousWeightage.getWeightage());
                finalList.add(model);
            }
            // The current stage's row comes last. For example, previous weightages of 20 and 30
            // leave 50 for this stage, and a weighted mark of 80 then contributes 40.
            SelectionStageModel model = new SelectionStageModel();
            Float stageMarkWithWeightage = Float.parseFloat(applicationProgramStage.getStageMarkWithWeightage());
            model.setMarksContribution(getPercentgeValue(stageMarkWithWeightage, 100 - previousStageMarksPercentages));
            model.setStageEffectiveMarks(stageMarkWithWeightage);
            model.setSelectionStageName(programSelectionProcessStage.getSelectionProcessStage().getSelectionStage()
                    .getStageName());
            model.setStageWeightage(100 - previousStageMarksPercentages);
            finalList.add(model);
        }

        return finalList;
    }

    /**
     * Returns value times percentage divided by 100, with either null argument counted as 0. For
     * example, 80 and 25 give 20, and null and 25 give 0.
     */
    private Float getPercentgeValue(Float value, Float percentage) {

        if (value == null) {
            value = 0f;
        }
        if (percentage == null) {
            percentage = 0f;
        }
        return (value * percentage) / 100;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationProgramStage> findApplicationsByALId(Long academyLocationId) {
        return applicationProgramStageDAO.findApplicationsByALId(academyLocationId);
    }

    /**
     * Reloads the application program by id to reach its program batch seat configuration, then
     * returns the selection process bound to that configuration.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public ProgramSelectionProcess findSelectionProcessFromProgramStage(ApplicationProgramStage applicationProgramStage) {
        ApplicationProgram applicationProgram = applicationProgramStage.getApplicationProgram();
        List<ApplicationProgram> applicationPrograms = new ArrayList<>(1);
        applicationPrograms.add(applicationProgram);
        ApplicationProgram ap = applicationProgramService.findById(applicationProgram.getId());
        return programSelectionProcessService
                .findByProgramBatchSeatConfiguration(ap.getProgramBatchSeatConfiguration().getId());
    }

    @Override
    public MultiMap findByApplicationProgramIds(List<Long> applicationProgramIds) {
        return applicationProgramStageDAO.findByApplicationProgramIds(applicationProgramIds);
    }

    /**
     * Find ApplicationProgramStage entities by a list of Application Program IDs.
     *
     * @param applicationProgramIds List of Application Program IDs to look up.
     * @return List of ApplicationProgramStage entities.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationProgramStage> findByApplicationProgramIdList(List<Long> applicationProgramIds) {
        return applicationProgramStageDAO.findByApplicationProgramIdList(applicationProgramIds);
    }


    /**
     * Returns only the newest stage record for each application program and selection process
     * pair. Rows without an application id are dropped, and the result order follows the HashMap
     * that Collectors.toMap builds.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSBulkSelectionStageStatusUpdateModel> findApplicantByProgramSelectionStageForLoader(
            Long acdemyLocationId, Long intakeYearId, List<Long> programIds,
            List<Long> batchIds, List<Long> seatTypeIds, List<Long> progrmSelectionStageIds, List<String> stageStatuses, String applicationCode) {

        // Fetch results from the DAO
        List<WSBulkSelectionStageStatusUpdateModel> allResults = applicationProgramStageDAO.findApplicantByProgramSelectionStageForLoader(
                acdemyLocationId, intakeYearId, programIds, batchIds, seatTypeIds,
                progrmSelectionStageIds, stageStatuses, applicationCode
        );

        // Collect latest ApplicationProgramStage per (applicationProgramId + selectionProcessId)
        Map<String, WSBulkSelectionStageStatusUpdateModel> latestStageMap = allResults.stream()
                .filter(model -> model.getApplicationId() != null)
                .collect(Collectors.toMap(
                        model -> model.getApplicationProgramId() + "-" + model.getSelectionProcessId(),
                        model -> model,
                        (existing, incoming) -> incoming.getApplicationProgramStageId() > existing.getApplicationProgramStageId()
                                ? incoming : existing
                ));

        return new ArrayList<>(latestStageMap.values());
    }


    /**
     * Loads the stage record for each request and, when promoteWithCondition is true, attaches a
     * Dozer-mapped condition that promoteApplicantFromStage later saves. All records are promoted
     * in a single call, so the first record's stage decides whether marks ranking applies.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void promoteToNextStage(List<WSPromoteApplicantModel> wsPromoteApplicants) {
        List<Long> applicationIds = new ArrayList<>();
        List<Long> applicationProgramIds = new ArrayList<>();
        List<ApplicationProgramStage> applicationProgramStages = new ArrayList<>();
        for (WSPromoteApplicantModel wsPromoteApplicant : wsPromoteApplicants) {
            wsPromoteApplicant.getProgramSelectionProcessStageId();
            if (Boolean.FALSE.equals(wsPromoteApplicant.getForceToPromote())) {

            }
            // Each request must refer to an existing stage id, because the loaded record is then
            // dereferenced to read its application program.
            ApplicationProgramStage applicationProgramStage = findByApplicationProgramStageId(wsPromoteApplicant.getApplicationProgramStageId());
            if (Boolean.TRUE.equals(wsPromoteApplicant.getPromoteWithCondition())) {
                applicationProgramStage.setApplicationCondition(mapper.map(wsPromoteApplicant, ApplicationCondition.class));
            }
            applicationProgramStages.add(applicationProgramStage);
            applicationIds.add(wsPromoteApplicant.getApplicationId());
            applicationProgramIds.add(applicationProgramStage.getApplicationProgram().getId());
        }
        // Promote the collected applicants from their current stage.
        promoteApplicantFromStage(applicationProgramStages);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, List<WSApplicationProgramStageDetails>> findProgramStageDetailsByApplicationProgramIdList(
            List<Long> applicationProgramIds) {

        // Fetch stage details from the DAO
        List<WSApplicationProgramStageDetails> wsApplicationProgramStageDetailsList =
                applicationProgramStageDAO.findProgramStageDetailsByApplicationProgramIdList(applicationProgramIds);

        // If the DAO returns no data, return empty map
        if (wsApplicationProgramStageDetailsList.isEmpty()) {
            // A new mutable empty map is returned when the DAO finds no rows.
            return new HashMap<>();
        }

        // Group stage details by applicationProgramId
        return wsApplicationProgramStageDetailsList.stream()
                // Filter out null application program IDs
                .filter(stage -> stage.getApplicationProgramId() != null)
                // Set the stageStatus from enum if present
                .peek(stage -> {
                    // peek changes the DTOs in place, copying the enum's code value into the
                    // display status; rows without a current status keep the stageStatus they
                    // already had.
                    if (stage.getCurrentStatus() != null) {
                        stage.setStageStatus(stage.getCurrentStatus().getCodeValue());
                    }
                })
                // Group by applicationProgramId
                .collect(Collectors.groupingBy(
                        WSApplicationProgramStageDetails::getApplicationProgramId,
                        Collectors.toList() // Collect grouped values as lists
                ));

    }

    /**
     * Adds a round suffix to stage names when a batch has several slots. The DAO list is changed
     * in place and returned, and a null or empty result is returned unchanged.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSApplicantStageFeeDetail> findStageFeeApplicantsOptimized(SearchApplicantRequest searchApplicantRequest,
                                                                           DataListCriteria dataListCriteria) {
        // Get main stage applicants data
        List<WSApplicantStageFeeDetail> stageApplicants =
                this.applicationProgramStageDAO.findStageFeeApplicantsOptimized(searchApplicantRequest, dataListCriteria);

        if (stageApplicants == null || stageApplicants.isEmpty()) {
            return stageApplicants;
        }

        // Add a round suffix to the stage name when the batch has more than one slot
        stageApplicants.parallelStream().forEach(stageFeeDetail -> {
            // A missing slot count or batch slot is treated as 0; a count of 0 or 1 leaves the
            // stage name unchanged.
            int numberOfSlot = stageFeeDetail.getNumberOfSlot() != null ? stageFeeDetail.getNumberOfSlot() : 0;
            int batchSlot = stageFeeDetail.getBatchSlot() != null ? stageFeeDetail.getBatchSlot() : 0;

            if (numberOfSlot > 1) {
                String suffix;
                switch (batchSlot) {
                    case 1:
                        suffix = "-May Round";
                        break;
                    case 2:
                        suffix = "-July Round";
                        break;
                    // Any other slot number is added as is: batch slot 3 turns "Interview" into
                    // "Interview-3", and a missing slot gives "Interview-0".
                    default:
                        suffix = "-" + batchSlot;
                        break;
                }
                String stageName = stageFeeDetail.getStageName();
                // A null stage name is left as null instead of becoming the text "null" followed
                // by the suffix.
                if (stageName != null) {
                    stageFeeDetail.setStageName(stageName + suffix);
                }
            }
        });

        return stageApplicants;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findTotalApplicationSelectionStageFeeCount(SearchApplicantRequest searchApplicantRequest) {
        return this.applicationProgramStageDAO.findTotalApplicationSelectionStageFeeCount(searchApplicantRequest);
    }

}
