/*
 * Puts finance holds on students whose outstanding fees meet a hold's criteria; the other methods
 * pass hold queries straight to StudentFinanceHoldDAO. putFinanceHoldOnStudents runs the steps in
 * order. It loads holds, fetches students for the seat and period configurations those holds
 * cover, and fills each StudentModel's billable and pending totals. It then maps seat-period pairs
 * to criteria, loads the keys already blocked or manually unblocked, and tests each student
 * against each criterion for its pair. New records are collected in one list and saved together.
 * Public helpers expose the same steps so a caller can run them one by one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentFinanceHoldMappingGrid;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FinanceHoldDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.StudentFinanceHoldDAO;
import in.oblaro.academia.server.entity.FinanceHold;
import in.oblaro.academia.server.entity.FinanceHoldCriteria;
import in.oblaro.academia.server.entity.FinanceHoldProgBatchSeatConfig;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentFinanceHold;
import in.oblaro.academia.server.model.StudentFinanceHoldModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.service.StudentFinanceHoldService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentFinanceHoldService")
public class StudentFinanceHoldServiceImpl extends GenericServiceImpl<StudentFinanceHold> implements StudentFinanceHoldService {

    /**
     * Main DAO: it is handed to the generic base class and serves every pass-through query and the
     * blocked and unblocked key lookups.
     */
    @Autowired
    @Qualifier("studentFinanceHoldDAO")
    private StudentFinanceHoldDAO studentFinanceHoldDAO;

    @Autowired
    private FinanceHoldDAO financeHoldDAO;

    @Autowired
    private AdmissionDAO admissionDAO;

    /**
     * billHeaderDAO, receiptHeaderDAO and paymentHeaderDAO are read only by the two fee-info
     * methods, which fill each student's billable and pending totals.
     */
    @Autowired
    private BillHeaderDAO billHeaderDAO;

    @Autowired
    private ReceiptHeaderDAO receiptHeaderDAO;

    @Autowired
    private PaymentHeaderDAO paymentHeaderDAO;

    StudentFinanceHoldServiceImpl() {
        super();
    }

    /**
     * Supplies GenericServiceImpl with the DAO for StudentFinanceHold entities keyed by Long.
     */
    @Override
    public GenericDAO<StudentFinanceHold, Long> getBaseDAO() {
        return studentFinanceHoldDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSStudentFinanceHoldMappingGrid> gridData(DataListCriteria dataListCriteria, WSStudentFinanceHoldMappingGrid modelParameter) {
        return studentFinanceHoldDAO.gridData(dataListCriteria, modelParameter);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentFinanceHold> findActiveByFinanceHoldPBST(Long financeHoldPbstId) {
        return studentFinanceHoldDAO.findActiveByFinanceHoldPBST(financeHoldPbstId);
    }
    
    /**
     * Returns raw Map rows whose keys are set by the DAO query, not here.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findStudentFinanceHoldCountById(List<Long> financeHoldIds) {
        return studentFinanceHoldDAO.findStudentFinanceHoldCountById(financeHoldIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentFinanceHold> findByStudentFinanceHoldByFinanceId(Long id) {
        return studentFinanceHoldDAO.findByStudentFinanceHoldByFinanceId(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void putFinanceHoldOnStudents() {
        List<FinanceHold> activeFinanceHolds = financeHoldDAO.cutOffDatePassed();
        List<StudentModel> activeStudents = getAllStudentsForFinanceHolds(activeFinanceHolds);
        // Totals must be on each StudentModel before applyFinanceHold, because
        // whetherConditionSatisfied reads them. Passing FALSE selects the pending-bill branch
        // rather than the settlement netting.
        setFeeRelatedInfo(activeStudents, Boolean.FALSE);
        Map<String, Set<FinanceHoldCriteria>> mapOfSeatPeriodToFinanceHoldCondition = mapOfSeatPeriodToFinanceHoldConditions(activeFinanceHolds);
        // Both key maps are built before evaluation so that holds already present, or lifted by
        // hand, are skipped rather than created again.
        Map<String, StudentModel> currentlyBlockedMap = blockedCurrently();
        Map<String, StudentModel> unblockedManuallyMap = unblockedManually();
        applyFinanceHold(activeStudents, mapOfSeatPeriodToFinanceHoldCondition, currentlyBlockedMap, unblockedManuallyMap);
    }

    /**
     * Flattens every seat and period configuration in the holds' mappings into two separate ID
     * lists, keeping duplicates when mappings share a seat or period. The seat-period pairing is
     * not sent to the DAO, so applyFinanceHold later re-checks each student's exact pair against
     * the seat-period map.
     */
    private List<StudentModel> getAllStudentsForFinanceHolds(List<FinanceHold> financeHolds) {

        List<ProgramBatchSeatConfiguration> seats = new ArrayList<>(0);
        List<ProgramBatchPeriodConfiguration> periods = new ArrayList<>(0);

        for (FinanceHold financeHold : financeHolds) {
            Set<FinanceHoldProgBatchSeatConfig> financeHoldMappings = financeHold.getFinanceHoldProgBatchSeatConfigs();
            for (FinanceHoldProgBatchSeatConfig mapping : financeHoldMappings) {
                seats.add(mapping.getProgBatchSeatConfig());
                periods.add(mapping.getProgBatchPeriodConfig());
            }
        }

        List<Long> seatIds = new ArrayList<>(0);
        List<Long> periodIds = new ArrayList<>(0);
        for (ProgramBatchSeatConfiguration seat : seats) {
            seatIds.add(seat.getId());
        }
        for (ProgramBatchPeriodConfiguration period : periods) {
            periodIds.add(period.getId());
        }
        List<StudentModel> activeStudents = new ArrayList<>(0);
        // With no holds, or no mappings, the DAO is not called and an empty list is returned.
        if (!seatIds.isEmpty() && !periodIds.isEmpty()) {
            activeStudents = admissionDAO.findActiveByPeriodsAndSeats(seatIds, periodIds);
        }

        return activeStudents;
    }

    /**
     * Changes each StudentModel in place by setting totalBillableAmount and totalPendingAmount; an
     * empty list returns without any query. When isWithoutSettlement is TRUE, four per-student
     * sums from separate DAOs are netted. When it is null or FALSE, the bill DAO's pending-bill
     * rows are copied instead.
     */
    private void setFeeRelatedInfo(List<StudentModel> studentModels, Boolean isWithoutSettlement) {

        if (!studentModels.isEmpty()) {
            List<Long> studentIds = studentModels.stream().map(student -> student.getStudentId()).collect(Collectors.toList());
            if (isWithoutSettlement != null && isWithoutSettlement.equals(Boolean.TRUE)) {
                Map<Long, Double> invoiceList = billHeaderDAO.fetchInvoiceForStudentFinanceHold(studentIds, Boolean.FALSE);
                Map<Long, Double> billListPayable = billHeaderDAO.fetchCreditNoteForStudentFinanceHold(studentIds, Boolean.FALSE);
                Map<Long, Double> receiptList = receiptHeaderDAO.fetchReceiptForStudentFinanceHold(studentIds, Boolean.FALSE);
                Map<Long, Double> paymentList = paymentHeaderDAO.fetchPaymentAmountForStudentFinanceHold(studentIds, Boolean.FALSE);
                for (StudentModel student : studentModels) {
                    // Net = invoices + payments − credit notes − receipts. For example, invoice
                    // 1200, payment 0, credit note 200 and receipt 700 give 300, stored as both
                    // billable and pending. A student missing from a map adds 0 for it, and a null
                    // value counts as 0.
                    Double amount = 0.0;
                    if (invoiceList.containsKey(student.getStudentId())) {
                        amount += Optional.ofNullable(invoiceList.get(student.getStudentId())).orElse(0.0);
                    }
                    if (paymentList.containsKey(student.getStudentId())) {
                        amount += Optional.ofNullable(paymentList.get(student.getStudentId())).orElse(0.0);
                    }
                    if (billListPayable.containsKey(student.getStudentId())) {
                        amount -= Optional.ofNullable(billListPayable.get(student.getStudentId())).orElse(0.0);
                    }
                    if (receiptList.containsKey(student.getStudentId())) {
                        amount -= Optional.ofNullable(receiptList.get(student.getStudentId())).orElse(0.0);
                    }
                    // A net of zero or below is clamped to 0 for both totals, so
                    // whetherConditionSatisfied then returns false for this student.
                    if (amount <= 0) {
                        student.setTotalBillableAmount(0.0);
                        student.setTotalPendingAmount(0.0);
                    } else {
                        student.setTotalBillableAmount(amount);
                        student.setTotalPendingAmount(amount);
                    }
                }
            } else {
                // Indexes the DAO rows by student ID, and a later row with the same ID replaces an
                // earlier one. Students with no row get both totals set to 0.
                List<StudentModel> studentFeeInfo = billHeaderDAO.findPendingBillForStudents(studentIds);
                Map<Long, StudentModel> studentToFeeMap = new HashMap<>();
                for (StudentModel model : studentFeeInfo) {
                    studentToFeeMap.put(model.getStudentId(), model);
                }
                for (StudentModel student : studentModels) {
                    if (studentToFeeMap.get(student.getStudentId()) != null) {
                        student.setTotalBillableAmount(studentToFeeMap.get(student.getStudentId()).getTotalBillableAmount());
                        student.setTotalPendingAmount(studentToFeeMap.get(student.getStudentId()).getTotalPendingAmount());
                    } else {
                        student.setTotalBillableAmount(0.0);
                        student.setTotalPendingAmount(0.0);
                    }
                }
            }
        }

    }

    /**
     * Builds a lookup keyed codeName-studentId-seatId-periodId from the DAO's manually unblocked
     * rows. This key format must match the one built in whetherAlreadyMappedOrUnblocked, or those
     * students will no longer be skipped. Rows sharing a key collapse to the last one, which
     * changes nothing since only presence is checked.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Map<String, StudentModel> unblockedManually() {
        List<StudentModel> unblockedStudents = studentFinanceHoldDAO.unblockedManually();
        Map<String, StudentModel> manualUnblockMap = new HashMap<>();
        for (StudentModel model : unblockedStudents) {
            String key = model.getFinanceHoldType().getCodeName() + "-" + model.getStudentId() + "-" + model.getSeatId() + "-" + model.getPeriodId();
            manualUnblockMap.put(key, model);
        }
        return manualUnblockMap;
    }

    /**
     * Uses the same key scheme as unblockedManually, over the DAO's currently blocked rows. For
     * example, code name C, student 42, seat 7 and period 3 give the key C-42-7-3.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Map<String, StudentModel> blockedCurrently() {

        List<StudentModel> blockedStudents = studentFinanceHoldDAO.blockedCurrently();
        Map<String, StudentModel> currentlyBlockedMap = new HashMap<>();
        for (StudentModel model : blockedStudents) {
            String key = model.getFinanceHoldType().getCodeName() + "-" + model.getStudentId() + "-" + model.getSeatId() + "-" + model.getPeriodId();
            currentlyBlockedMap.put(key, model);
        }
        return currentlyBlockedMap;
    }

    /**
     * Maps each seatId-periodId pair covered by a hold to that hold's whole criteria set, so seat
     * 7 with period 3 gives the key 7-3. If two holds map the same pair, the hold iterated later
     * replaces the earlier hold's set rather than merging with it.
     */
    private Map<String, Set<FinanceHoldCriteria>> mapOfSeatPeriodToFinanceHoldConditions(List<FinanceHold> financeHolds) {

        Map<String, Set<FinanceHoldCriteria>> mapOfSeatToFinanceHoldConditions = new HashMap<>();

        for (FinanceHold financeHold : financeHolds) {

            Set<FinanceHoldProgBatchSeatConfig> financeHoldMappings = financeHold.getFinanceHoldProgBatchSeatConfigs();

            for (FinanceHoldProgBatchSeatConfig financeHoldMapping : financeHoldMappings) {
                mapOfSeatToFinanceHoldConditions.put(financeHoldMapping.getProgBatchSeatConfig().getId() + "-" + financeHoldMapping.getProgBatchPeriodConfig().getId(), financeHold.getFinanceHoldCriterias());
            }
        }
        return mapOfSeatToFinanceHoldConditions;
    }

    /**
     * Tests each student against every criterion of the hold for its exact seat-period pair, and
     * ignores students whose pair is not in the map. Keys found in either lookup map are skipped,
     * and each satisfied criterion yields one new record. All records in a run share one timestamp
     * and are saved with a single createAll after the loop.
     */
    private void applyFinanceHold(List<StudentModel> activeStudents, Map<String, Set<FinanceHoldCriteria>> seatPeriodToFinanceHoldConditionMap, Map<String, StudentModel> currentlyBlockedMap, Map<String, StudentModel> unblockedManuallyMap) {

        Date createdDate = new Date();
        List<StudentFinanceHold> studentFinanceHoldToPersist = new ArrayList<>(0);

        for (StudentModel student : activeStudents) {

            if (seatPeriodToFinanceHoldConditionMap.get(student.getSeatId() + "-" + student.getPeriodId()) != null) {

                Set<FinanceHoldCriteria> financeHoldConditions = seatPeriodToFinanceHoldConditionMap.get(student.getSeatId() + "-" + student.getPeriodId());

                for (FinanceHoldCriteria financeHoldCondition : financeHoldConditions) {

                    // If already applied or unblocked, do not apply ..
                    if (whetherAlreadyMappedOrUnblocked(student, financeHoldCondition, currentlyBlockedMap, unblockedManuallyMap)) {
                        continue;
                    }

                    if (whetherConditionSatisfied(student, financeHoldCondition)) {
                        createFinanceHold(student, financeHoldCondition, studentFinanceHoldToPersist, createdDate);
                    }

                }

            }

        }

        // persist
        createAll(studentFinanceHoldToPersist);
    }

    /**
     * Returns TRUE when the criterion's hold type, with the student's ID, seat and period, is
     * already in the blocked or the manually unblocked map. The student is then neither blocked
     * twice nor blocked again after a manual release for the same type and seat-period.
     */
    private Boolean whetherAlreadyMappedOrUnblocked(StudentModel student, FinanceHoldCriteria financeHoldCondition, Map<String, StudentModel> currentlyBlockedMap, Map<String, StudentModel> unblockedManuallyMap) {
        FinanceHoldType financeHoldType = financeHoldCondition.getFinanceHoldType();
        String key = financeHoldType.getCodeName() + "-" + student.getStudentId() + "-" + student.getSeatId() + "-" + student.getPeriodId();
        if (currentlyBlockedMap.get(key) != null || unblockedManuallyMap.get(key) != null) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * A pending amount of zero never triggers a hold. A percentage criterion takes precedence,
     * giving the threshold billable × percent / 100 rounded to a whole number; otherwise the
     * minimum due amount is rounded. The hold applies when pending ≥ threshold.
     */
    private Boolean whetherConditionSatisfied(StudentModel student, FinanceHoldCriteria financeHoldCondition) {

        if (student.getTotalPendingAmount() == 0) {
            return Boolean.FALSE;
        }

        double billableAmount = student.getTotalBillableAmount();
        double pendingAmount = student.getTotalPendingAmount();

        Double pendingFeePercent = financeHoldCondition.getPendingFeePercent();
        Double pendingFeeAmount = financeHoldCondition.getMinimumDueAmount();

        double percentage = 0.0;
        double conditionAmount = 0.0;

        // For example, billable 10000 at 25% gives a threshold of 2500, so pending 3000 qualifies
        // and 2400 does not. With a minimum due of 500, pending 499.6 fails because the threshold
        // rounds to 500.
        if (pendingFeePercent != null) {
            percentage = pendingFeePercent;
            conditionAmount = Math.round(((billableAmount * percentage) / 100));
        } else {
            conditionAmount = Math.round(pendingFeeAmount);
        }

        if (pendingAmount >= conditionAmount) {
            return Boolean.TRUE;
        }

        return Boolean.FALSE;
    }

    /**
     * Appends one ACTIVE record to the caller's list without saving it; the student, seat and
     * period are new objects carrying only their IDs. The condition amount is recomputed as in
     * whetherConditionSatisfied, except that a minimum due amount is stored unrounded. It stays 0
     * when neither a percent nor a minimum is set.
     */
    private void createFinanceHold(StudentModel studentModel, FinanceHoldCriteria financeHoldCondition, List<StudentFinanceHold> studentFinanceHoldToPersist, Date createdDate) {

        double billableAmount = studentModel.getTotalBillableAmount();
        double pendingAmount = studentModel.getTotalPendingAmount();

        double percentage = 0.0;
        double conditionAmount = 0.0;
        double amount = 0.0;

        if (financeHoldCondition.getPendingFeePercent() != null) {
            percentage = financeHoldCondition.getPendingFeePercent();
            conditionAmount = Math.round(((billableAmount * percentage) / 100));
        } else if (financeHoldCondition.getMinimumDueAmount() != null) {
            amount = financeHoldCondition.getMinimumDueAmount();
            conditionAmount = amount;
        }

        Student student = new Student();
        student.setId(studentModel.getStudentId());
        ProgramBatchSeatConfiguration seat = new ProgramBatchSeatConfiguration();
        seat.setId(studentModel.getSeatId());
        ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
        period.setId(studentModel.getPeriodId());
        FinanceHoldCriteria financeHoldCriteria = new FinanceHoldCriteria();
        financeHoldCriteria.setId(financeHoldCondition.getId());

        StudentFinanceHold studentFinanceHold = new StudentFinanceHold();
        studentFinanceHold.setBillableAmount(billableAmount);
        studentFinanceHold.setConditionAmount(conditionAmount);
        studentFinanceHold.setCreatedDate(createdDate);
        studentFinanceHold.setFinanceHoldCriteria(financeHoldCondition);
        studentFinanceHold.setFinanceHoldStatus(FinanceHoldStatus.ACTIVE);
        studentFinanceHold.setPendingAmount(pendingAmount);
        // The criterion's percent is copied as is, so it is null for amount-based criteria.
        studentFinanceHold.setPercentage(financeHoldCondition.getPendingFeePercent());
        studentFinanceHold.setProgBatchPeriodConfig(period);
        studentFinanceHold.setProgBatchSeatConfig(seat);
        studentFinanceHold.setStudent(student);

        studentFinanceHoldToPersist.add(studentFinanceHold);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentFinanceHold> findStudentFinanceHoldByFinanceHoldCriteria(Long id) {
        return studentFinanceHoldDAO.findStudentFinanceHoldByFinanceHoldCriteria(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> checkStudentCourseEnrollmentByFinanceHold(Set<Long> admissionIds) {
        return studentFinanceHoldDAO.checkStudentCourseEnrollmentByFinanceHold(admissionIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public FinanceHoldStatus checkFinacenHoldStatusByAdmissionId(Long admissionId) {
        return studentFinanceHoldDAO.checkFinacenHoldStatusByAdmissionId(admissionId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findBlockedStudentByCodeAndFinanceHoldId(String studentNameOrCode, Long financeHoldId) {
        return studentFinanceHoldDAO.findBlockedStudentByCodeAndFinanceHoldId(studentNameOrCode, financeHoldId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> checkPromotionByFinanceHold(Long admissionId, FinanceHoldType financeHoldType) {
        return studentFinanceHoldDAO.checkPromotionByFinanceHold(admissionId, financeHoldType);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findAllStudentOfFinanceHold(FinanceHoldType financeHoldType) {
        return studentFinanceHoldDAO.findAllStudentOfFinanceHold(financeHoldType);
    }

    /**
     * Public entry to getAllStudentsForFinanceHolds for callers that run the hold steps
     * themselves.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentModel> fetchStudentsForFinanceHolds(List<FinanceHold> financeHolds) {
        return getAllStudentsForFinanceHolds(financeHolds);
    }

    /**
     * Writes the totals to the given models in memory, not to the database.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public void putFeeRelatedInfo(List<StudentModel> studentModels, Boolean isWithoutSettlement) {
        setFeeRelatedInfo(studentModels, isWithoutSettlement);
    }
    
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, Set<FinanceHoldCriteria>> getMapOfSeatPeriodToFinanceHoldConditions(List<FinanceHold> financeHolds) {
        return mapOfSeatPeriodToFinanceHoldConditions(financeHolds);
    }
    
    /**
     * Runs the applyFinanceHold loop for a single student, with the same pair lookup, skip check
     * and threshold test. Records go into the caller's list and nothing is saved here, so the
     * caller must persist the list. Fee totals must already be set on the student, and the maps
     * are expected from the public helpers.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public void createFinanceHoldForStudent(StudentModel student, Map<String, Set<FinanceHoldCriteria>> seatPeriodToFinanceHoldConditionMap, Map<String, StudentModel> currentlyBlockedMap, Map<String, StudentModel> unblockedManuallyMap, List<StudentFinanceHold> studentFinanceHoldToPersist, Date createdDate) {

        if (seatPeriodToFinanceHoldConditionMap.get(student.getSeatId() + "-" + student.getPeriodId()) != null) {

            Set<FinanceHoldCriteria> financeHoldConditions = seatPeriodToFinanceHoldConditionMap.get(student.getSeatId() + "-" + student.getPeriodId());

            for (FinanceHoldCriteria financeHoldCondition : financeHoldConditions) {

                // If already applied or unblocked, do not apply ..
                if (whetherAlreadyMappedOrUnblocked(student, financeHoldCondition, currentlyBlockedMap, unblockedManuallyMap)) {
                    continue;
                }

                if (whetherConditionSatisfied(student, financeHoldCondition)) {
                    createFinanceHold(student, financeHoldCondition, studentFinanceHoldToPersist, createdDate);
                }

            }

        }

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findAllStudentOfPeriodFinanceHold(FinanceHoldType financeHoldType, Long periodId, Long batchId) {
        return studentFinanceHoldDAO.findAllStudentOfPeriodFinanceHold(financeHoldType, periodId, batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findAllStudentOfStudentPeriodFinanceHold(List<FinanceHoldType> financeHoldType, Long studentId) {
        return studentFinanceHoldDAO.findAllStudentOfStudentPeriodFinanceHold(financeHoldType, studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findAllStudentWisePeriodFinanceHold(FinanceHoldType financeHoldType, Long studentId, Long periodId) {
        return studentFinanceHoldDAO.findAllStudentWisePeriodFinanceHold(financeHoldType, studentId, periodId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findAllAdmissionWisePeriodFinanceHold(FinanceHoldType financeHoldType, Long admissionId) {
        return studentFinanceHoldDAO.findAllAdmissionWisePeriodFinanceHold(financeHoldType, admissionId);
    }

    /**
     * Same as putFeeRelatedInfo but goes through the base-currency variant.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public void putFeeRelatedInfoForBaseCurrency(List<StudentModel> studentModels, Boolean isWithoutSettlement) {
        setFeeRelatedInfoForBaseCurrency(studentModels, isWithoutSettlement);
    }

    /**
     * Mirrors setFeeRelatedInfo step for step, with two differences. The four settlement queries
     * receive TRUE instead of FALSE, and the other branch reads
     * findPendingBillForStudentsForBaseCurrency. Null map values are skipped rather than counted
     * as 0, which yields the same sum.
     */
    private void setFeeRelatedInfoForBaseCurrency(List<StudentModel> studentModels, Boolean isWithoutSettlement) {

        if (!studentModels.isEmpty()) {
            List<Long> studentIds = studentModels.stream().map(student -> student.getStudentId()).collect(Collectors.toList());
            if (isWithoutSettlement != null && isWithoutSettlement.equals(Boolean.TRUE)) {
                Map<Long, Double> invoiceList = billHeaderDAO.fetchInvoiceForStudentFinanceHold(studentIds, Boolean.TRUE);
                Map<Long, Double> billListPayable = billHeaderDAO.fetchCreditNoteForStudentFinanceHold(studentIds, Boolean.TRUE);
                Map<Long, Double> receiptList = receiptHeaderDAO.fetchReceiptForStudentFinanceHold(studentIds, Boolean.TRUE);
                Map<Long, Double> paymentList = paymentHeaderDAO.fetchPaymentAmountForStudentFinanceHold(studentIds, Boolean.TRUE);
                for (StudentModel student : studentModels) {
                    Double amount = 0.0;
                    if (invoiceList.containsKey(student.getStudentId()) && invoiceList.get(student.getStudentId()) != null && invoiceList.get(student.getStudentId()) != null) {
                        amount += invoiceList.get(student.getStudentId());
                    }
                    if (paymentList.containsKey(student.getStudentId()) && paymentList.get(student.getStudentId()) != null && paymentList.get(student.getStudentId()) != null) {
                        amount += paymentList.get(student.getStudentId());
                    }
                    if (billListPayable.containsKey(student.getStudentId()) && billListPayable.get(student.getStudentId()) != null) {
                        amount -= billListPayable.get(student.getStudentId());
                    }
                    if (receiptList.containsKey(student.getStudentId()) && receiptList.get(student.getStudentId()) != null) {
                        amount -= receiptList.get(student.getStudentId());
                    }
                    if (amount <= 0) {
                        student.setTotalBillableAmount(0.0);
                        student.setTotalPendingAmount(0.0);
                    } else {
                        student.setTotalBillableAmount(amount);
                        student.setTotalPendingAmount(amount);
                    }
                }
            } else {
                // Students without a row get zero totals, as in the other variant.
                List<StudentModel> studentFeeInfo = billHeaderDAO.findPendingBillForStudentsForBaseCurrency(studentIds);
                Map<Long, StudentModel> studentToFeeMap = new HashMap<>();
                for (StudentModel model : studentFeeInfo) {
                    studentToFeeMap.put(model.getStudentId(), model);
                }
                for (StudentModel student : studentModels) {
                    if (studentToFeeMap.get(student.getStudentId()) != null) {
                        student.setTotalBillableAmount(studentToFeeMap.get(student.getStudentId()).getTotalBillableAmount());
                        student.setTotalPendingAmount(studentToFeeMap.get(student.getStudentId()).getTotalPendingAmount());
                    } else {
                        student.setTotalBillableAmount(0.0);
                        student.setTotalPendingAmount(0.0);
                    }
                }
            }
        }

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSStudentFinanceHoldMappingGrid> findHoldsByStudentId(DataListCriteria dataListCriteria, Long studentId, FinanceHoldType financeHoldType) {
        return studentFinanceHoldDAO.findHoldsByStudentId(dataListCriteria, studentId, financeHoldType);

    }

    @Override
    public List<Map> findAllStudentOfPeriodFinanceHoldForExam(List<FinanceHoldType> financeHoldType, Long periodId, Long batchId) {
        return studentFinanceHoldDAO.findAllStudentOfPeriodFinanceHoldForExam(financeHoldType, periodId, batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findAllStudentOfStudentPeriodFinanceHoldForDashlet(List<FinanceHoldType> financeHoldType, Long studentId) {
        return studentFinanceHoldDAO.findAllStudentOfStudentPeriodFinanceHoldForDashlet(financeHoldType,studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findAllStudentWiseExamHoldForGradeBookPublishButton(List<FinanceHoldType> financeHoldList, Set<Long> admissionIdsList, Set<Long> periodIdsList) {
        return studentFinanceHoldDAO.findAllStudentWiseExamHoldForGradeBookPublishButton(financeHoldList, admissionIdsList, periodIdsList);
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public FinanceHoldStatus checkFinacenHoldStatusByAdmissionIdAndPeriodId(Long admissionId,Long periodId,Long academicTermId) {
        return studentFinanceHoldDAO.checkFinacenHoldStatusByAdmissionIdAndPeriodId(admissionId,periodId,academicTermId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentFinanceHoldModel> findBlockedStudentsForAllFinanceHoldsOptimized() {
        return studentFinanceHoldDAO.findBlockedStudentsForAllFinanceHoldsOptimized();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findAllStudentOfFinanceHoldByAdmissionId(FinanceHoldType financeHoldType, List<Long> admissionIds) {
        return studentFinanceHoldDAO.findAllStudentOfFinanceHoldByAdmissionId(financeHoldType, admissionIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long getIsFinanaceHoldAppliedOnServiceRequest(Long studentId) {
    	return studentFinanceHoldDAO.getIsFinanaceHoldAppliedOnServiceRequest(studentId);
	}

}
