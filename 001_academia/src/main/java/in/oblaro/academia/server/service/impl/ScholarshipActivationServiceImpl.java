/*
 * Turns a list of scholarship awardee requests into activated awards, each backed by one or more
 * credit-note bill headers. The public method cuts the input into chunks of 200 and passes each
 * chunk to processBatch. processBatch preloads the chunk's entities and validates each request
 * through isValidationSatisfiedOptimized. It builds unsaved bill headers and fee-stage rows, and
 * collects changes to cost centres, awardee lists, nominations, accounting balances and
 * scholarship awardee counters in lists instead of writing them per request. Only after all
 * requests of a chunk are handled are headers inserted, the collected entities updated and the
 * awarded events fired, in that order. Results go into one response list shared by all chunks.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ScholarshipAwardeeStatusEnum;
import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;
import in.oblaro.academia.common.wsentity.ScholarshipAwardeedListModel;
import in.oblaro.academia.common.wsentity.WSScholarshipAccountingCostCentrePoetDetails;
import in.oblaro.academia.common.wsentity.WsCostCenterAndPoetDetail;
import in.oblaro.academia.common.wsentity.WsScholarshipAwardeeListSetup;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.CostCenterAndPoetDetailDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ScholarshipAccountingSetupDAO;
import in.oblaro.academia.server.dao.ScholarshipAwardeeListSetupDAO;
import in.oblaro.academia.server.dao.ScholarshipDAO;
import in.oblaro.academia.server.dao.ScholarshipNominateOrAwardDAO;
import in.oblaro.academia.server.dao.ScholarshipRaiseRequestDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.CostCenterAndPoetDetail;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipAccountingSetup;
import in.oblaro.academia.server.entity.ScholarshipAwardeeListSetup;
import in.oblaro.academia.server.entity.ScholarshipNominateOrAward;
import in.oblaro.academia.server.entity.ScholarshipRaiseRequest;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ScholarshipActivationService;
import in.oblaro.academia.server.service.ScholarshipNominateOrAwardService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Activates awarded scholarships and generates their credit notes (bill headers),
 * processing the requests in chunks of 200.
 */
@Service("scholarshipActivationService")
public class ScholarshipActivationServiceImpl implements ScholarshipActivationService {

    /**
     * Chunk length for activeScholarshipGenerateCreditNoteOptimized. Each chunk gets its own
     * preload queries, its own write phase and its own round of events, so a chunk's writes finish
     * before the next chunk is validated.
     */
    private static final int DEFAULT_BATCH_SIZE = 200; // Process 200 requests at a time

    /**
     * Serves the cost-centre rows of a departmental request, the preload of raise requests by id,
     * and the exclusivity check's list of the student's existing raise requests.
     */
    @Autowired
    private ScholarshipRaiseRequestDAO scholarshipRaiseRequestDAO;
    /**
     * Loads each cost-centre row so a new bill header can be attached to it, and answers whether a
     * row already carries a bill. The collected rows are written once per chunk with updateAll.
     */
    @Autowired
    private CostCenterAndPoetDetailDAO costCenterAndPoetDetailDAO;

    @Autowired
    private ScholarshipAwardeeListSetupDAO scholarshipAwardeeListSetupDAO;

    @Autowired
    private ScholarshipNominateOrAwardDAO scholarshipNominateOrAwardDAO;

    @Autowired
    private ScholarshipAccountingSetupDAO scholarshipAccountingSetupDAO;

    @Autowired
    private ScholarshipDAO scholarshipDAO;

    @Autowired
    private ProgramService programService;

    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

    @Autowired
    private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

    /**
     * Only the validation uses it, to ask whether the student belongs to the requested program and
     * batch.
     */
    @Autowired
    private AdmissionDAO admissionDao;

    @Autowired
    private ScholarshipNominateOrAwardService scholarshipNominateOrAwardService;

    /**
     * Receives one SCHOLARSHIP_AWARDED event per collected awardee id, after all writes of a chunk
     * are done.
     */
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    /**
     * Only the fallback path of bulkInsertBillHeadersAndStages uses it, taking the session bound
     * to the running transaction.
     */
    @Autowired
    private SessionFactory sessionFactory;

    // Number of saves between session flush/clear in the fallback insert
    private final int BATCH_SIZE = 200;


    /**
     * Activates the given scholarship awardees and generates credit notes.
     * ────────────────────────────────────────────────────────────────────────────
     * HOW IT WORKS:
     * 1. Split all input into batches of 200
     * 2. Process each batch, collecting the bills and updates
     * 3. Write the collected bills and updates of the batch together
     */

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<ScholarshipAwardeedListModel> activeScholarshipGenerateCreditNoteOptimized(List < WsScholarshipAwardeeListSetup > wsScholarshipAwardeeListSetup) {
        // This list is shared by all chunks, and processBatch appends in iteration order, so
        // response entries follow the input order across chunk boundaries.
        List<ScholarshipAwardeedListModel> response = new ArrayList<>();
        // Null or empty input returns an empty list without touching the database.
        if (CollectionUtils.isEmpty(wsScholarshipAwardeeListSetup)) {
            return response;
        }
        // CHUNK PROCESSING: Split all requests into batches of 200
        for (int i = 0; i < wsScholarshipAwardeeListSetup.size(); i += DEFAULT_BATCH_SIZE) {
            // Worked example: 450 requests give chunks [0,200), [200,400) and [400,450). Math.min
            // keeps the last end at 450 instead of 600, which would make subList throw.
            int end = Math.min(i + DEFAULT_BATCH_SIZE, wsScholarshipAwardeeListSetup.size());
            // subList returns a view over the caller's list, so that list must not be structurally
            // changed while the chunks are processed.
            List<WsScholarshipAwardeeListSetup> batch = wsScholarshipAwardeeListSetup.subList(i, end);
            // Process this batch of 200 records
            processBatch(batch, response);
        }

        return response;
    }

    /**
     * Process a batch of requests (up to 200 records)
     * Pre-loads data, accumulates creates and updates and writes them at once
     */
    private void processBatch(List<WsScholarshipAwardeeListSetup> batch,
                              List<ScholarshipAwardeedListModel> responseList) {
        // ─────────────────────────────────────────────────────────────
        // STEP 1: PRE-LOAD DATA INTO MEMORY (single queries per batch)
        // ─────────────────────────────────────────────────────────────

        // Extract unique IDs
        Set<Long> programIds = batch.stream()
                .map(WsScholarshipAwardeeListSetup::getProgramId)
                .filter(Objects::nonNull)
                .collect(java.util.stream.Collectors.toSet());

        // Nulls are dropped from each id set so the bulk lookups get only real ids. Using a Set
        // collapses requests that share an id into one lookup key.
        Set<Long> scholarshipIds = batch.stream()
                .map(WsScholarshipAwardeeListSetup::getScholarshipId)
                .filter(Objects::nonNull)
                .collect(java.util.stream.Collectors.toSet());

        Set<Long> nominationIds = batch.stream()
                .map(WsScholarshipAwardeeListSetup::getNominationId)
                .filter(Objects::nonNull)
                .collect(java.util.stream.Collectors.toSet());

        // Ids of all requests in the chunk are collected, although only departmental requests read
        // the raise-request preload.
        Set<Long> raiseReqIds = batch.stream()
                .map(WsScholarshipAwardeeListSetup::getScholarshipRaiseReqId)
                .filter(Objects::nonNull)
                .collect(java.util.stream.Collectors.toSet());

        // PRE-LOAD: Programs
        Map<Long, Program> programCache = programIds.isEmpty() ?
                Collections.emptyMap() :
                programService.findProgramsByIds(programIds).stream()
                        .collect(java.util.stream.Collectors.toMap(Program::getId, p -> p));

        // PRE-LOAD: Scholarships
        Map<Long, Scholarship> scholarshipCache = scholarshipIds.isEmpty() ?
                Collections.emptyMap() :
                scholarshipDAO.findByIds(new ArrayList<>(scholarshipIds)).stream()
                        .collect(java.util.stream.Collectors.toMap(Scholarship::getId, s -> s));

        // PRE-LOAD: Nominations
        Map<Long, ScholarshipNominateOrAward> nominationCache = nominationIds.isEmpty() ?
                Collections.emptyMap() :
                scholarshipNominateOrAwardDAO.findByIds(new ArrayList<>(nominationIds)).stream()
                        .collect(java.util.stream.Collectors.toMap(ScholarshipNominateOrAward::getId, n -> n));

        // PRE-LOAD: ScholarshipRaiseRequests
        Map<Long, ScholarshipRaiseRequest> raiseReqCache = raiseReqIds.isEmpty() ?
                Collections.emptyMap() :
                scholarshipRaiseRequestDAO.findByIds(new ArrayList<>(raiseReqIds)).stream()
                        .collect(java.util.stream.Collectors.toMap(ScholarshipRaiseRequest::getId, r -> r));

        // PRE-LOAD: All accounting setups for the batch
        Map<Long, ScholarshipAccountingSetup> accountingSetupCache = scholarshipAccountingSetupDAO
                .findByScholarshipIds(new ArrayList<>(scholarshipIds))
                .stream()
                .collect(java.util.stream.Collectors.toMap(ScholarshipAccountingSetup::getId, a -> a));


        // ─────────────────────────────────────────────────────────────
        // STEP 2: ACCUMULATORS FOR BATCH PROCESSING
        // ─────────────────────────────────────────────────────────────

        List<BillHeader> billHeadersToInsert = new ArrayList<>();
        // A fee-stage row is added right after each header, so position i in this list belongs to
        // position i in billHeadersToInsert.
        List<BillFeePlanRuleStage> bfprsToInsert = new ArrayList<>();

        List<CostCenterAndPoetDetail> costCentreUpdates = new ArrayList<>();
        // The same awardee entity can appear more than once, because a departmental request adds
        // its awardee once per cost-centre row.
        List<ScholarshipAwardeeListSetup> awardeeListUpdates = new ArrayList<>();
        List<ScholarshipNominateOrAward> nominationUpdates = new ArrayList<>();
        // Accounting setups can also repeat, one entry per generated bill.
        List<ScholarshipAccountingSetup> accountingSetupUpdates = new ArrayList<>();

        // Maps scholarship id to the change in maxNoAwardees. Each generated bill merges -1, so a
        // scholarship with three bills in the chunk gets -3, applied after the loop.
        Map<Long, Integer> scholarshipCounterDelta = new HashMap<>();
        // Each entry is a one-element argument array holding an awardee list id, passed unchanged
        // to processEvent.
        List<Object[]> eventsToFire = new ArrayList<>();

        // Track per-CC existence to avoid redundant DB hits (cache within batch)
        Map<Long, Boolean> costCentreBillExistCache = new HashMap<>();

        // ─────────────────────────────────────────────────────────────
        // STEP 3: ITERATE & VALIDATE (NO DB WRITES YET)
        // ─────────────────────────────────────────────────────────────

        for (WsScholarshipAwardeeListSetup model : batch) {

            // VALIDATION PHASE
            ScholarshipAwardeedListModel validationResult =
                    isValidationSatisfiedOptimized(model, accountingSetupCache, scholarshipCache);

            // A flagged validation result goes into the response as it is, and the request
            // produces no bills, updates or events.
            if (Boolean.TRUE.equals(validationResult.getIsValidationFound())) {
                responseList.add(validationResult);
                continue;
            }

            // Failures inside this block become a flagged response entry instead of aborting the
            // chunk, so the remaining requests still run.
            try {

                // ─────────────────────────────────────────────────────
                // LOOK UP CACHED DATA
                // ─────────────────────────────────────────────────────

                Program program = programCache.get(model.getProgramId());
                // A program missing from the preload, which includes a null program id, falls back
                // to a single full lookup by id.
                if (program == null) {
                    program = programService.findFullProgramById(model.getProgramId());
                }

                long creditNoteId = 0;

                // BRANCH: DEPARTMENTAL vs OTHER
                if (model.getScholarshipCategory().equals(ScholarshipCategoryEnum.DEPARTMENTAL)) {

                    // Get cost centres and the raise request
                    List<WsCostCenterAndPoetDetail> ccList =
                            scholarshipRaiseRequestDAO.getCostcenterDetail(model.getScholarshipRaiseReqId());

                    // Taken from the preload. If the id was not found this is null, and
                    // createBillHeaderStub has no nomination on this branch either, so it throws
                    // and the request is reported as PROCESSING_ERROR.
                    ScholarshipRaiseRequest scholarshipRaiseReq =
                            raiseReqCache.get(model.getScholarshipRaiseReqId());

                    // Process each cost center
                    for (WsCostCenterAndPoetDetail wscc : ccList) {
                        // Each row returned for the raise request becomes one bill, using that
                        // row's amount and fee-stage head configuration.
                        Long ccId = wscc.getId();

                        // Check if bill already exists (cached within batch)
                        Boolean exists = costCentreBillExistCache.computeIfAbsent(ccId,
                                costCentreId -> checkBillIdExistInCostCentrePoetDetail(costCentreId));

                        // The existence answer is memoised per cost-centre id within the chunk, so
                        // each row is queried at most once. Because headers are only written in
                        // step 4, the memo reflects the database as it was before this chunk. The
                        // thrown message is mapped to SCHOLARSHIP_ACTIVATION_IN_PROGRESS by the
                        // catch below.
                        if (Boolean.TRUE.equals(exists)) {
                            throw new AcademiaApplicationException(
                                    "Scholarship Already Activated",
                                    ErrorCodeEnum.VALIDATION_EXCEPTION);
                        }

                        // BILL HEADER CREATION
                        BillHeader bh = createBillHeaderStub(program, wscc.getAmountCostCen(),
                                model, scholarshipRaiseReq, null, null);
                        // The header has no id until the insert in step 4.
                        billHeadersToInsert.add(bh); // Accumulate for batch insert

                        // BFPRS CREATION
                        BillFeePlanRuleStage stage = createBFPRSStub(
                                null, // bh.getId() not available yet
                                wscc.getFeeStageHeadConfigId(),
                                wscc.getAmountCostCen()
                        );
                        // The stage carries no header link because the header has no id yet.
                        bfprsToInsert.add(stage);

                        // PREPARE FOR UPDATES (attach bill header to update object)
                        CostCenterAndPoetDetail ccp = costCenterAndPoetDetailDAO.findById(ccId);
                        // The unsaved header is attached to the cost-centre row here and becomes
                        // persistent only through the insert in step 4.
                        ccp.setBillHeader(bh);
                        costCentreUpdates.add(ccp);

                        // UPDATE AWARDEE LIST: find by raise request id
                        ScholarshipAwardeeListSetup awardee =
                                scholarshipAwardeeListSetupDAO.findAwardeeListByRaiseRequestId(model.getScholarshipRaiseReqId());
                        // createMinimalUser(null) returns null, so actionBy is set to null.
                        awardee.setActionBy(createMinimalUser(null));
                        awardee.setStatus(ScholarshipAwardeeStatusEnum.SCHOLARSHIP_ACTIVATED);
                        // This lookup runs again for every cost-centre row and returns the raise
                        // request's awardee each time.
                        awardeeListUpdates.add(awardee);

                        // UPDATE NOMINATION
                        if (awardee.getScholarshipNominateOrAward() != null) {
                            // The nomination is reloaded by id here instead of being taken from
                            // the preload.
                            ScholarshipNominateOrAward nom = scholarshipNominateOrAwardDAO.findById(
                                    awardee.getScholarshipNominateOrAward().getId());
                            nom.setStatus(ScholarshipNominateOrAwardStatus.SCHOLARSHIP_ACTIVATED);
                            nominationUpdates.add(nom);
                        }

                        // PREPARE EVENT
                        if (awardee.getId() != null) {
                            // A departmental request yields one event per cost-centre row for the
                            // same awardee id, so two rows fire two events.
                            eventsToFire.add(new Object[]{awardee.getId()});
                        }

                        // UPDATE ACCOUNTING
                        ScholarshipAccountingSetup accSetup =
                                scholarshipAccountingSetupDAO.findAccountingSetupByScholarshipIdAndAccountingYearId(
                                        model.getScholarshipId(), model.getFinancialYearId());
                        // The full request amount is subtracted from the setup loaded for this
                        // row, once per cost-centre row.
                        if (accSetup != null) {
                            accSetup.setScholarshipBalanceAmount(
                                    accSetup.getScholarshipBalanceAmount() - model.getAmount());
                            accountingSetupUpdates.add(accSetup);
                        }

                        // TRACK COUNTER DELTA
                        scholarshipCounterDelta.merge(model.getScholarshipId(), -1, Integer::sum);
                    }

                } else { // NON-DEPARTMENTAL

                    // Non-departmental requests are guarded per nomination. An existing bill
                    // header for the nomination raises the same "Scholarship Already Activated"
                    // error as the departmental guard.
                    if (checkBillIdExistForNomination(model.getNominationId())) {
                        throw new AcademiaApplicationException(
                                "Scholarship Already Activated",
                                ErrorCodeEnum.VALIDATION_EXCEPTION);
                    }

                    // Taken from the preload. A missing nomination makes the next lookup throw,
                    // and the catch reports the request as PROCESSING_ERROR.
                    ScholarshipNominateOrAward nomination =
                            nominationCache.get(model.getNominationId());

                    // Looked up by the nomination's own scholarship id and the request's financial
                    // year, not by the request's scholarship id.
                    ScholarshipAccountingSetup accountingSetup =
                            scholarshipAccountingSetupDAO.findAccountingSetupByScholarshipIdAndAccountingYearId(
                                    nomination.getScholarship().getId(), model.getFinancialYearId());

                    // One header is generated per accounting cost-centre detail of that setup. If
                    // there are no details, no bills are made, yet the request still reports
                    // success.
                    List<WSScholarshipAccountingCostCentrePoetDetails> details =
                            scholarshipAccountingSetupDAO.getScholarshipAccountingCostcenterDetail(
                                    accountingSetup.getId());

                    for (WSScholarshipAccountingCostCentrePoetDetails detail : details) {

                        // BILL HEADER CREATION
                        BillHeader bh = createBillHeaderStub(program, nomination.getAmount(),
                                model, null, detail, nomination);
                        // Every header on this branch carries the nomination amount, not the
                        // request amount.
                        billHeadersToInsert.add(bh);

                        // BFPRS CREATION
                        BillFeePlanRuleStage stage = createBFPRSStub(
                                null, // bh.getId() not available yet
                                detail.getFeeStageHeadConfigId(),
                                nomination.getAmount()
                        );
                        bfprsToInsert.add(stage);

                        // UPDATE AWARDEE LIST & NOMINATION: find by nomination id
                        ScholarshipAwardeeListSetup awardeeList =
                                scholarshipAwardeeListSetupDAO.findAwardeeListByNominationId(nomination.getId());
                        // Unlike the departmental branch, the header is attached to the awardee
                        // list row and not to a cost-centre row.
                        awardeeList.setBillHeader(bh);
                        awardeeList.setActionBy(createMinimalUser(null));
                        awardeeList.setStatus(ScholarshipAwardeeStatusEnum.SCHOLARSHIP_ACTIVATED);
                        awardeeListUpdates.add(awardeeList);

                        // UPDATE NOMINATION
                        if (awardeeList.getScholarshipNominateOrAward() != null) {
                            ScholarshipNominateOrAward nom = scholarshipNominateOrAwardDAO.findById(
                                    awardeeList.getScholarshipNominateOrAward().getId());
                            nom.setStatus(ScholarshipNominateOrAwardStatus.SCHOLARSHIP_ACTIVATED);
                            nominationUpdates.add(nom);
                        }

                        // PREPARE EVENT
                        if (awardeeList.getId() != null) {
                            // Fires once per detail row for the same awardee id.
                            eventsToFire.add(new Object[]{awardeeList.getId()});
                        }

                        // UPDATE ACCOUNTING
                        if (accountingSetup != null) {
                            // The balance drops by the request amount, while the header above
                            // carries the nomination amount.
                            accountingSetup.setScholarshipBalanceAmount(
                                    accountingSetup.getScholarshipBalanceAmount() - model.getAmount());
                            accountingSetupUpdates.add(accountingSetup);
                        }

                        // TRACK COUNTER DELTA
                        scholarshipCounterDelta.merge(model.getScholarshipId(), -1, Integer::sum);
                    }
                }

                // SUCCESS
                ScholarshipAwardeedListModel success = new ScholarshipAwardeedListModel();
                // Reached only when every cost-centre row or detail was processed without an
                // exception.
                success.setIsValidationFound(Boolean.FALSE);
                success.setStudentCode(model.getStudentCode());
                success.setStudentName(model.getStudentName());
                success.setScholarshipCode(model.getScholarshipCode());
                success.setScholarshipName(model.getScholarshipName());
                responseList.add(success);

            } catch (Exception ex) {
                // Any exception from the lookups, stub building or duplicate guards ends up here.
                // Only this request is reported as failed, and the loop moves on to the next one.
                ScholarshipAwardeedListModel errorModel = new ScholarshipAwardeedListModel();
                errorModel.setIsValidationFound(true);
                errorModel.setStudentCode(model.getStudentCode());
                errorModel.setStudentName(model.getStudentName());
                errorModel.setScholarshipCode(model.getScholarshipCode());
                errorModel.setScholarshipName(model.getScholarshipName());

                // Extract specific error message
                String msg = ex.getMessage();
                // contains is case-sensitive. The guard message "Scholarship Already Activated"
                // does not contain lowercase "already", so the third test is what matches it. A
                // null message falls through to PROCESSING_ERROR.
                if (msg != null && (msg.contains("already") ||
                        msg.contains("duplicate") ||
                        msg.contains("Scholarship Already Activated"))) {
                    // The insufficient-amount message field is reused to carry this status code.
                    errorModel.setMessageForinsuffientAmount("SCHOLARSHIP_ACTIVATION_IN_PROGRESS");
                } else {
                    errorModel.setMessageForinsuffientAmount("PROCESSING_ERROR");
                }

                // The error entry keeps the student and scholarship identifiers so the caller can
                // tell which request failed.
                responseList.add(errorModel);
            }
        }

        // ─────────────────────────────────────────────────────────────
        // STEP 4: FLUSH BATCH INSERTS & UPDATES (ONE TRANSACTION)
        // ─────────────────────────────────────────────────────────────

        if (!billHeadersToInsert.isEmpty()) {
            // Bulk insert all bills created in this batch
            bulkInsertBillHeadersAndStages(billHeadersToInsert, bfprsToInsert);
        }

        // Writes happen once per chunk, after the loop. A chunk of 200 valid requests leads to one
        // bulk insert and at most one updateAll per entity type, not 200 separate saves.
        if (!costCentreUpdates.isEmpty()) {
            // Batch update cost centers with bill IDs
            costCenterAndPoetDetailDAO.updateAll(costCentreUpdates);
        }

        if (!awardeeListUpdates.isEmpty()) {
            // Repeated awardee entries are passed through as collected.
            scholarshipAwardeeListSetupDAO.updateAll(awardeeListUpdates);
        }

        if (!nominationUpdates.isEmpty()) {
            scholarshipNominateOrAwardDAO.updateAll(nominationUpdates);
        }

        if (!accountingSetupUpdates.isEmpty()) {
            scholarshipAccountingSetupDAO.updateAll(accountingSetupUpdates);
        }

        // Counter changes are applied by reloading each scholarship. For example, a delta of -3 on
        // a maxNoAwardees of 10 leaves 7. Scholarships whose limit is null are skipped and keep no
        // limit.
        if (!scholarshipCounterDelta.isEmpty()) {
            // Batch counter decrements
            List<Scholarship> scholarshipsToSave = new ArrayList<>();
            for (Map.Entry<Long, Integer> e : scholarshipCounterDelta.entrySet()) {
                Scholarship s = scholarshipDAO.findById(e.getKey());
                if (s != null && s.getMaxNoAwardees() != null) {
                    s.setMaxNoAwardees(s.getMaxNoAwardees() + e.getValue());
                    scholarshipsToSave.add(s);
                }
            }
            if (!scholarshipsToSave.isEmpty()) {
                // Only scholarships whose counter actually changed are written.
                scholarshipDAO.updateAll(scholarshipsToSave);
            }
        }

        // ─────────────────────────────────────────────────────────────
        // STEP 5: FIRE EVENTS (AFTER THE BATCH WRITES)
        // ─────────────────────────────────────────────────────────────

        for (Object[] ctx : eventsToFire) {
            // Events run after this chunk's writes and before the next chunk is validated. The
            // first argument is the fixed event name.
            userTriggeredEventProcessorService.processEvent("SCHOLARSHIP_AWARDED", ctx);
        }
    }

    /**
     * Validates one awardee request (balance, limits, program batch, exclusivity)
     */
    private ScholarshipAwardeedListModel isValidationSatisfiedOptimized(
            WsScholarshipAwardeeListSetup model,
            Map<Long, ScholarshipAccountingSetup> accountingSetupCache,
            Map<Long, Scholarship> scholarshipCache) {

        // The result starts unflagged. Each failing check sets the flag, fills only the fields
        // that go with its message and returns at once, so the first failing check decides the
        // message.
        ScholarshipAwardeedListModel result = new ScholarshipAwardeedListModel();
        result.setIsValidationFound(Boolean.FALSE);

        // A null element in the input list is reported as invalid input instead of causing an
        // exception.
        if (model == null) {
            result.setIsValidationFound(true);
            result.setMessageForinsuffientAmount("Invalid Input Data");
            return result;
        }

        // Check if already activated
        if (model.getId() != null) {
            // Checks the stored awardee row. Either an attached bill header or the activated
            // status, compared by code name, counts as already activated.
            ScholarshipAwardeeListSetup sals = scholarshipAwardeeListSetupDAO.findById(model.getId());
            if (sals != null && (sals.getBillHeader() != null ||
                    sals.getStatus().toCodeName().equals(ScholarshipAwardeeStatusEnum.SCHOLARSHIP_ACTIVATED.toCodeName()))) {
                result.setId(model.getId());
                result.setStudentCode(model.getStudentCode());
                result.setStudentName(model.getStudentName());
                result.setIsValidationFound(true);
                result.setMessageForScholarshipInProcess("SCHOLARSHIP_ALREADY_ACTIVATED");
                return result;
            }
        }

        // Get accounting setup
        ScholarshipAccountingSetup accountingSetup =
                scholarshipAccountingSetupDAO.findAccountingSetupByScholarshipIdAndAccountingYearId(
                        model.getScholarshipId(), model.getFinancialYearId());

        // Uses the chunk preload and falls back to a single lookup.
        Scholarship scholarship = scholarshipCache.get(model.getScholarshipId());
        if (scholarship == null) {
            scholarship = scholarshipDAO.findById(model.getScholarshipId());
        }

        // Queried before any check runs, so it is fetched even when an earlier check fails.
        Boolean isStudentAvailableInProgramBatch =
                admissionDao.isStudentAvailableInProgramBatch(
                        model.getStudentId(), model.getProgramId(), model.getBatchId());

        // Check accounting balance
        if (accountingSetup == null || accountingSetup.getScholarshipBalanceAmount() == null ||
                accountingSetup.getScholarshipBalanceAmount() <= 0 ||
                accountingSetup.getScholarshipBalanceAmount() < model.getAmount()) {
            // Example: a balance of 5000 with an amount of 6000 fails here. A zero, negative or
            // missing balance fails for any amount, and so does a missing setup.
            result.setScholarshipCode(model.getScholarshipCode());
            result.setScholarshipName(model.getScholarshipName());
            result.setMessageForinsuffientAmount("IN_SUFFICIENT_AMOUNT_FOR_SCHOLARSHIP");
            result.setIsValidationFound(true);
            return result;
        }

        // Check max per student
        if (scholarship != null && scholarship.getMaxAmountPerStudent() != null &&
                model.getAmount() > scholarship.getMaxAmountPerStudent()) {
            // Applies only when the scholarship defines a per-student maximum. An amount equal to
            // the maximum passes.
            result.setStudentCode(model.getStudentCode());
            result.setStudentName(model.getStudentName());
            result.setMessageForMaxperStudentAmount("AMOUNT_EXCEEDS_MAX_PER_STUDENT");
            result.setIsValidationFound(true);
            return result;
        }

        // Check no of awardees
        if (scholarship != null && scholarship.getMaxNoAwardees() != null &&
                scholarship.getMaxNoAwardees() == 0) {
            // Only a limit of exactly zero blocks the request. A null limit is not checked.
            result.setScholarshipCode(model.getScholarshipCode());
            result.setScholarshipName(model.getScholarshipName());
            result.setMessageForNoOFAwardees("NO_OF_AWARDEES_LIMIT_EXCEEDED");
            result.setIsValidationFound(true);
            return result;
        }

        // Check student in program batch
        if (Boolean.FALSE.equals(isStudentAvailableInProgramBatch)) {
            // A null answer from the DAO does not count as a failure; only an explicit false does.
            result.setStudentCode(model.getStudentCode());
            result.setStudentName(model.getStudentName());
            result.setMessageForProgramBatch("NOT_AVAILABLE_IN_PROGRAM_BATCH");
            result.setIsValidationFound(true);
            return result;
        }

        // Check exclusive scholarship
        List<ScholarshipNominateOrAward> awardedList =
                scholarshipNominateOrAwardDAO.findAllScholarshipDetailsById(
                        model.getStudentId(), null, model.getScholarshipId(), model.getFinancialYearId());
        // Both queries pass null as the second argument and fetch the student's existing awards
        // and raise requests for this scholarship and financial year.
        List<ScholarshipRaiseRequest> raiseList =
                scholarshipRaiseRequestDAO.findAllScholarshipDetailsById(
                        model.getStudentId(), null, model.getScholarshipId(), model.getFinancialYearId());

        // Exclusivity is tested only when such records exist; a student with none passes straight
        // through.
        if ((CollectionUtils.isNotEmpty(awardedList) || CollectionUtils.isNotEmpty(raiseList))) {
            boolean isExclusive;
            try {
                // The service reports a conflict by throwing. Any exception it raises is treated
                // as an exclusivity conflict.
                scholarshipNominateOrAwardService.validateWithAccountingYearSetup(
                        model.getScholarshipId(), awardedList, raiseList);
                isExclusive = false;
            } catch (Exception e) {
                isExclusive = true;
            }
            if (isExclusive) {
                result.setScholarshipCode(model.getScholarshipCode());
                result.setScholarshipName(model.getScholarshipName());
                result.setStudentCode(model.getStudentCode());
                result.setStudentName(model.getStudentName());
                result.setMessageForExclusiveScholarship("SELECTED_SCHOLARSHIP_IS_EXCLUSIVE_AND_CANNOT_BE_PROCESSED");
                result.setIsValidationFound(true);
                return result;
            }
        }

        // Reaching here means every check passed and the flag is still false.
        return result;
    }

    /**
     * Builds an unsaved scholarship BillHeader for the student of the raise request or nomination
     */
    private BillHeader createBillHeaderStub(Program program, Double amount,
                                            WsScholarshipAwardeeListSetup model,
                                            ScholarshipRaiseRequest scholarshipRaiseReq,
                                            WSScholarshipAccountingCostCentrePoetDetails detail,
                                            ScholarshipNominateOrAward nomination) {
        // The student is taken from the raise request when one is given, otherwise from the
        // nomination. The admission id on the next line is chosen the same way.
        Long userId = (scholarshipRaiseReq != null && scholarshipRaiseReq.getStudent() != null)
                ? scholarshipRaiseReq.getStudent().getId()
                : (nomination != null && nomination.getStudent() != null)
                ? nomination.getStudent().getId() : null;

        Long admissionId = (scholarshipRaiseReq != null && scholarshipRaiseReq.getAdmission() != null) ? scholarshipRaiseReq.getAdmission().getId() : (nomination != null && nomination.getAdmission() != null) ? nomination.getAdmission().getId() : null;

        // With no student from either source this throws. The caller's catch reports
        // PROCESSING_ERROR for that request, because the message contains neither "already" nor
        // "duplicate".
        if (userId == null) {
            throw new RuntimeException("UserId not found for Scholarship Credit Note generation.");
        }

        // The seat configuration id found for the user is set on a new reference object that
        // carries only that id.
        Long pbstId = programBatchSeatConfigurationDAO.findCurrentPBSCId(userId);

        BillHeader billHeader = new BillHeader();
        // Like the other references built here, this object holds just an id.
        ProgramBatchSeatConfiguration pbsc = new ProgramBatchSeatConfiguration();
        pbsc.setId(pbstId);
        billHeader.setProgramBatchSeatConfig(pbsc);

        BilledUserType billedUserType = new BilledUserType();
        // The billed-user type is a fixed id, not derived from the request.
        billedUserType.setId(1L);
        billHeader.setRaiseBillFor(billedUserType);
        billHeader.setRaiseBillType(RaiseBillType.SCHOLARSHIP);
        billHeader.setRaiseBillCategory(RaiseBillCategory.BILL_PAYABLE);
        // Billing and due dates both take the current time.
        billHeader.setBillingDate(new Date());
        billHeader.setDueDate(new Date());

        // New scholarship headers start as fully pending.
        billHeader.setBillStatus(BillStatus.FULLY_PENDING);

        Student student = new Student();
        student.setId(userId);
        billHeader.setStudent(student);
        // Uses the amount given by the caller: the cost-centre amount on the departmental path,
        // the nomination amount otherwise.
        billHeader.setTotalAmount(amount);

        if (model.getScholarshipId() != null) {
            // The scholarship is loaded in full, unlike the other references, which are id-only
            // objects.
            Scholarship sch = scholarshipDAO.findById(model.getScholarshipId());
            if (sch != null) billHeader.setScholarship(sch);
        }

        // Admission is linked only when one of the two sources had an admission.
        if (admissionId != null) {
            Admission ad = new Admission();
            ad.setId(admissionId);
            billHeader.setAdmission(ad);
        }

        // Only the nomination path has a batch period configuration, so departmental headers leave
        // it unset.
        if (nomination != null && nomination.getProgBatchPeriodConfig() != null) {
            ProgramBatchPeriodConfiguration pbpc = new ProgramBatchPeriodConfiguration();
            pbpc.setId(nomination.getProgBatchPeriodConfig().getId());
            billHeader.setProgramBatchPeriodConfig(pbpc);
        }

        // The location comes from the resolved program; without a program id or a program
        // location, it stays unset.
        if (model.getProgramId() != null && program != null &&
                program.getAcademyLocation() != null) {
            AcademyLocation al = new AcademyLocation();
            al.setId(program.getAcademyLocation().getId());
            billHeader.setAcademyLocation(al);
        }

        billHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);

        return billHeader;
    }

    /**
     * BFPRS stub creation
     */
    private BillFeePlanRuleStage createBFPRSStub(Long billHeaderId, Long feeStageHeadConfigId, Double amount) {
        // Builds one unsaved fee-stage row for a header.
        BillFeePlanRuleStage bfprs = new BillFeePlanRuleStage();

        // Both callers in this class pass null, so no header link is set here.
        if (billHeaderId != null) {
            BillHeader bh = new BillHeader();
            bh.setId(billHeaderId);
            bfprs.setBillHeader(bh);
        }

        FeeStageHeadConfiguration feeStageHeadConfig = new FeeStageHeadConfiguration();
        // The fee-stage head configuration is an id-only reference.
        feeStageHeadConfig.setId(feeStageHeadConfigId);
        bfprs.setFeeStageHeadConfiguration(feeStageHeadConfig);

        // Fee, billable and balance amounts all start at the same value.
        bfprs.setFeeAmount(amount);
        bfprs.setBillableAmount(amount);
        bfprs.setBalanceAmount(amount);

        return bfprs;
    }

    /**
     * Create minimal User entity for audit trail
     */
    private User createMinimalUser(Long id) {
        // A null id yields null, not a user object with an empty id.
        if (id == null) return null;
        User u = new User();
        u.setId(id);
        return u;
    }

    /**
     * Check if bill already exists for cost centre (DB hit, cached within batch)
     */
    private boolean checkBillIdExistInCostCentrePoetDetail(Long id) {
        // The caller memoises this per id within one chunk.
        return costCenterAndPoetDetailDAO.existsBillHeaderForId(id);
    }

    /**
     * Check if bill already exists for nomination (DB hit)
     */
    private boolean checkBillIdExistForNomination(Long nominationId) {
        // Not memoised; it is called once for each non-departmental request that passed
        // validation.
        return scholarshipAwardeeListSetupDAO.existsBillHeaderForNomination(nominationId);
    }

    /**
     * BATCH INSERT OF BillHeaders AND BillFeePlanRuleStages
     * ────────────────────────────────────────────────────────
     * On failure (other than a deadlock) falls back to saving through the
     * Hibernate session, flushing and clearing it every 200 records
     */
    private void bulkInsertBillHeadersAndStages(List<BillHeader> billHeaders,
                                                List<BillFeePlanRuleStage> stages) {
        // Headers are inserted before stages, in two separate calls.
        try {
            billHeaderService.createBatch(billHeaders);
            // Insert stages along with their header references
            billFeePlanRuleStageDAO.createBatchForBillHeaders(stages);
        } catch (Exception ex) {
            // Handle deadlock exceptions specially
            String msg = ex.getMessage();
            // Deadlocks are detected by message text. Such failures are rethrown as
            // SCHOLARSHIP_ACTIVATION_IN_PROGRESS, leave processBatch and the public method, and
            // later chunks are not processed.
            if (msg != null && (msg.contains("Deadlock") ||
                    msg.contains("LockAcquisitionException") ||
                    msg.contains("try restarting transaction"))) {
                throw new AcademiaApplicationException(
                        "SCHOLARSHIP_ACTIVATION_IN_PROGRESS",
                        ErrorCodeEnum.VALIDATION_EXCEPTION
                );
            }

            // FALLBACK: Manual insert with flush/clear every BATCH_SIZE records
            Session session = sessionFactory.getCurrentSession();
            // Any other failure saves the same headers and stages through the current session.
            int count = 0;

            // Insert bills with manual flush/clear every BATCH_SIZE records
            for (BillHeader bh : billHeaders) {
                session.save(bh);
                count++;
                // Example: with 450 headers, the session is flushed and cleared after saves 200
                // and 400, and the flush after the loop writes the last 50.
                if (count % BATCH_SIZE == 0) {
                    session.flush(); // Flush to DB
                    // clear detaches every entity held by the session, not only the headers just
                    // saved.
                    session.clear(); // Clear cache to free memory
                }
            }
            // Makes sure a count that is not a multiple of 200 still reaches the database before
            // the stages are saved.
            session.flush();
            session.clear();

            // Insert stages with manual flush/clear every BATCH_SIZE records
            count = 0;
            // The counter is reset so stage flushes are spaced by the stage count alone.
            for (BillFeePlanRuleStage s : stages) {
                session.save(s);
                count++;
                if (count % BATCH_SIZE == 0) {
                    session.flush();
                    session.clear();
                }
            }
            // Writes the remaining stages that did not fill a complete group of 200.
            session.flush();
            session.clear();
        }
    }
}
