package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {


    /**
     * This method creates Criteria for fetching receipt report details
     *
     * @param criteria
     * @param feeReportModel
     * @return
     */
    public static Criteria createCriteria(Criteria criteria, FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
        // The root entity of the passed criteria must have receiptHeader, instrumentBank,
        // paymentMode, instrumentNo, instrumentDate, acadLocCurrencyConversion and
        // orgCurrencyConversion properties, since these are used without a prefix. All joins are
        // left outer, so receipts with no adjustment, bill, applicant or student still match.
        // Joins over collections (adjustment masters and details, admissions, program batch
        // students, application programs) repeat a row once per child, so callers must aggregate
        // or de-duplicate.
        criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.program", "appprogram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
        //to fetch the currency conversion of a current academy-location
        criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);

        /** Restriction of academy location */
        criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));

        //students
        if (feeReportModel.getStudentId() != null) {
            // When a student is given, the program batch row reached through the bill's seat
            // configuration must belong to that student's own admission. Without this, one bill
            // fans out to every student placed in the same seat configuration, and their batches
            // and intake years leak into the filters.
            criteria.add(Restrictions.eqProperty("programBatchStudents.admission.id", "admissions.id"));
        }
        // Applies only to the InstrumentDetailsReport screen. Any non-empty value other than
        // "TRUE" (case-insensitive) selects inactive students.
        if (feeReportModel.getScreenName() != null && feeReportModel.getScreenName().equalsIgnoreCase("InstrumentDetailsReport") && feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
            if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
                criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
            } else {
                criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
            }

        }
        // Both this date pair and the instrument date pair below restrict instrumentDate. When
        // both are set, they combine with AND, so the narrower bound wins.
        if (feeReportModel.getFromdate() != null) {
            criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getFromdate()));
        }
        if (feeReportModel.getIntakeYear() != null) {
            criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
        }
        if (feeReportModel.getTodate() != null) {
            criteria.add(Restrictions.le("instrumentDate", feeReportModel.getTodate()));
        }

        // Receipt Status
        if (feeReportModel.getStatus() != null) {
            criteria.add(Restrictions.eq("receiptHeader.status", feeReportModel.getStatus()));
        } else {
            // With no status given, only these three statuses are reported, so CANCELLED and any
            // other status are left out.
            criteria.add(Restrictions.disjunction()
                    .add(Restrictions.eq("receiptHeader.status", ReceiptStatus.PARTLY_SETTLED))
                    .add(Restrictions.eq("receiptHeader.status", ReceiptStatus.SETTLED))
                    .add(Restrictions.eq("receiptHeader.status", ReceiptStatus.FULLY_PENDING)));
        }

        if (feeReportModel.getPaymentModeId() != null) {
            criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
        }
        if (feeReportModel.getInstrumentNo() != null) {
            criteria.add(Restrictions.eq("instrumentNo", feeReportModel.getInstrumentNo()));
        }

        if (feeReportModel.getRecieptFromDate() != null) {
            criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getRecieptFromDate()));
        }
        if (feeReportModel.getRecieptToDate() != null) {
            criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getRecieptToDate()));
        }
        if (feeReportModel.getInstrumentFromDate() != null) {
            criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getInstrumentFromDate()));
        }
        if (feeReportModel.getInstrumentToDate() != null) {
            criteria.add(Restrictions.le("instrumentDate", feeReportModel.getInstrumentToDate()));
        }

        if (feeReportModel.getUserId() != null) {
            criteria.add(Restrictions.eq("user.id", feeReportModel.getUserId()));
        }

        if (feeReportModel.getApplicantId() != null) {
            criteria.add(Restrictions.eq("applicant.id", feeReportModel.getApplicantId()));
        }
        if (feeReportModel.getStudentId() != null) {
            criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
        }
        if (feeReportModel.getBilledUserType() != null) {
            criteria.add(Restrictions.eq("receiptFor.billedUserType", feeReportModel.getBilledUserType()));
        }
        if (feeReportModel.getSettlementFromDate() != null) {
            criteria.add(Restrictions.ge("feeAdjustmentMasters.adjustmentDate", feeReportModel.getSettlementFromDate()));
        }

        if (feeReportModel.getSettlementToDate() != null) {
            criteria.add(Restrictions.le("feeAdjustmentMasters.adjustmentDate", feeReportModel.getSettlementToDate()));
        }
        return criteria;
    }


    @Override
    public List<WSNameValue> findReceiptByReceiptNumber(String receiptNo) {
        Criteria criteria = getCriteria();
        // A null receipt number applies no filter, so every non-cancelled receipt is returned.
        if (receiptNo != null) {
            criteria.add(Restrictions.eq("receiptNo", receiptNo));
        }
        criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));
        Map<String, String> projections = new HashMap<String, String>();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        // The id is mapped to WSNameValue.id and the receipt number to WSNameValue.value.
        projections.put("receiptNo", "value");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

        return executeCriteria(criteria);
    }

    /**
     * Find settled or partly settled receipts that have no fee adjustment
     */
    @Override
    public List<ReceiptHeader> findPartiallySettledReceipts() {
        Criteria criteria = getCriteria();
        // The left join plus the null check on the adjustment id keeps only receipts that have no
        // adjustment master at all.
        criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>(0);
        receiptStatus.add(ReceiptStatus.SETTLED);
        receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
        criteria.add(Restrictions.in("status", receiptStatus));
        criteria.add(Restrictions.isNull("feeAdjustmentMasters.id"));
        return criteria.list();
    }

    /**
     * This method is used to find receipt by offer issue date and applicant person id
     *
     * @param offerIssueDate
     * @param applicantPersonId
     * @return - List of receipt ids
     */
    @Override
    public List<WSNameValue> findReceiptByOfferIssueDateandApplicantPersonId(Date offerIssueDate, Long applicantPersonId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
        // Inclusive, so receipts created at the same instant as the offer issue are included.
        criteria.add(Restrictions.ge("creationDateTime", offerIssueDate));
        criteria.add(Restrictions.eq("person.id", applicantPersonId));
        Map<String, String> projections = new HashMap<String, String>();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");


        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

        return executeCriteria(criteria);

    }

    /**
     * This method is used to find receipt number by receipt Id
     *
     * @param id
     * @return
     */
    @Override
    public WSNameValue findReceiptNumberById(Long id) {
        Criteria criteria = getCriteria();
        // A null id returns an empty WSNameValue instead of querying. An unknown id makes
        // uniqueResult return null.
        if (id != null) {
            criteria.add(Restrictions.eq("id", id));
            Map<String, String> projections = new HashMap<String, String>();
            ProjectionList proList = Projections.projectionList();

            projections.put("receiptNo", "value");
            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

            return (WSNameValue) criteria.uniqueResult();
        } else {
            return new WSNameValue();
        }

    }


    /**
     * This API is used to get student list which has receipt transaction.
     *
     * @param statementFromDate from date
     * @param statementToDate   to date
     * @return {@link List} of {@link StatementEmailTabFilterModel}
     */
    @Override
    public List<StatementEmailTabFilterModel> fetchAllTransectionForReceipt(Date statementFromDate, Date statementToDate, List<Long> studentsIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));
        // A null or empty list applies no student filter, so receipts of all students are summed.
        if (studentsIds != null && !studentsIds.isEmpty()) {
            criteria.add(Restrictions.in("student.id", studentsIds));
        }
        if (statementFromDate != null) {
            criteria.add(Restrictions.ge("transactionDate", statementFromDate));
        }
        if (statementToDate != null) {
            criteria.add(Restrictions.le("transactionDate", statementToDate));
        }


        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("transactionDate", "receiptDate");
        projections.put("student.id", "studentId");

        ProjectionList proList = Projections.projectionList();
        // Amount is summed per student id across the date range.
        proList.add(Projections.groupProperty("student.id"));
        proList.add(Projections.sum("amount"), "amount");

        DAOUtil.transformResultListToBeanClass(criteria, projections, StatementEmailTabFilterModel.class, proList);

        return executeCriteria(criteria);
    }

    @Override
    public List<HashMap<String, Object>> getReceiptDataByDate(Date transactionDate) {
        Criteria criteria = getCriteria();

        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.paymentInstrumentBank", "paymentInstrumentBank", JoinType.LEFT_OUTER_JOIN);


        // The group on id is there to keep one row per receipt. The joins through admissions,
        // batches and payment instruments can otherwise repeat a receipt.
        criteria.setProjection(Projections.projectionList()
                .add(Projections.groupProperty("id"), "id")
                .add(Projections.property("amount"), "amount")
                .add(Projections.property("currency.currencyCode"), "currencyCode")
                .add(Projections.property("acadLocCurrencyConversion.exchangeRate"), "exchangeRate")
                .add(Projections.property("studentPerson.printName"), "studentPrintName")
                .add(Projections.property("applicantPerson.printName"), "applicantPrintName")
                .add(Projections.property("student.code"), "studentCode")
                .add(Projections.property("applicant.code"), "applicantCode")
                .add(Projections.property("program.programNameLanguageTwo"), "programNameLanguageTwo")
                .add(Projections.property("program.programNameLanguageOne"), "programNameLanguageOne")
                .add(Projections.property("paymentInstrumentBank.bankCode"), "bankCode")
                .add(Projections.property("voucherType"), "catagory")
                .add(Projections.property("status"), "receiptBillStatus")
                .add(Projections.property("transactionDate"), "transactionDate"));
        // Exact equality, so the date passed must match the stored transactionDate value exactly,
        // time part included.
        criteria.add(Restrictions.eq("transactionDate", transactionDate));
        criteria.add(Restrictions.eq("voucherType", VoucherType.RECEIPT));

        // The second transformer replaces the first, so rows come back as maps keyed by the
        // projection aliases.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

        return criteria.list();
    }

    /**
     * This method fetch sum of student id wise transaction (Receipt) for student finance hold
     *
     * @param studentIds {@link List} of student unique id.
     * @return {@link Map} of student unique id and its related receipt amount.
     */
    @Override
    public Map<Long, Double> fetchReceiptForStudentFinanceHold(List<Long> studentIds, Boolean isConvertedAmountRequired) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));
        // Receipts linked to a scholarship are excluded from the hold totals.
        criteria.add(Restrictions.isNull("scholarship"));
        // Strictly before midnight today, so receipts dated today are excluded from the hold
        // total.
        criteria.add(Restrictions.lt("transactionDate", DateUtil.getDateWithOutTime(new Date())));
        criteria.add(Restrictions.in("student.id", studentIds));
        ProjectionList projectionList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("student.id", "studentId");
        // A null flag falls back to summing the raw amount rather than the academy-location
        // converted amount.
        if (isConvertedAmountRequired != null && isConvertedAmountRequired.equals(Boolean.TRUE)) {
            projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "billAmount");
        } else {
            projectionList.add(Projections.sum("amount"), "billAmount");
        }
        projectionList.add(Projections.groupProperty("student.id"));
        DAOUtil.createProjection(criteria, projections, projectionList);
        List<Map> listOfMap = executeCriteria(criteria);
        Map<Long, Double> receiptAmountByStudentId = new HashMap<Long, Double>(0);
        for (Map map : listOfMap) {
            // Students with no matching receipts get no entry rather than 0. The casts rely on the
            // summed amount being returned as Double and the id as Long.
            receiptAmountByStudentId.put((Long) map.get("studentId"), (Double) map.get("billAmount"));
        }
        return receiptAmountByStudentId;
    }

    /**
     * This method is responsible to receipt pending amount and its equivalent amount.
     *
     * @param studentIds {@link List} of student unique id.
     * @return {@link Map} of student unique id and its student model.
     */
    @Override
    public Map<Long, StudentModel> fetchReceiptForStudentFinanceHold(List<Long> studentIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));
        criteria.add(Restrictions.isNull("scholarship"));
        // Less-or-equal against today's midnight, so a receipt stored exactly at today's midnight
        // is included, unlike the overload above that uses a strict comparison.
        criteria.add(Restrictions.le("transactionDate", DateUtil.getDateWithOutTime(new Date())));
        criteria.add(Restrictions.in("student.id", studentIds));
        ProjectionList projectionList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("student.id", "studentId");
        // Both sums run over the same rows. For receipts of 100 and 50 with converted amounts 120
        // and 60, the result is 150 in receipt currency and 180 in base currency.
        projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "totalPendingAmountInBaseCurrency");
        projectionList.add(Projections.sum("amount"), "totalPendingAmount");
        projectionList.add(Projections.groupProperty("student.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentModel.class);
        List<StudentModel> listOfMap = executeCriteria(criteria);

        Map<Long, StudentModel> receiptAmountByStudentId = new HashMap<Long, StudentModel>(0);
        for (StudentModel studentModel : listOfMap) {
            // Keyed by student id, with one model per student because of the group by student.id.
            // Students without receipts are absent.
            receiptAmountByStudentId.put(studentModel.getStudentId(), studentModel);
        }
        return receiptAmountByStudentId;
    }

    @Override
    public List<ReceiptHeader> findByStudentIdAndDateRange(Long studentId, Date paymentPlanStartDate, Boolean isIncludeCancelledTransaction) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        // Strictly before the plan start, so receipts dated on the start itself are left out.
        // Receipts without an amount are skipped.
        criteria.add(Restrictions.lt("transactionDate", paymentPlanStartDate));
        criteria.add(Restrictions.eq("student.id", studentId));
        criteria.add(Restrictions.isNotNull("amount"));
        List<ReceiptStatus> status = new ArrayList<ReceiptStatus>(0);
        status.add(ReceiptStatus.FULLY_PENDING);
        status.add(ReceiptStatus.PARTLY_SETTLED);
        status.add(ReceiptStatus.SETTLED);
        // Unboxing means a null flag throws NullPointerException, so callers must pass TRUE or
        // FALSE.
        if (isIncludeCancelledTransaction) {
            status.add(ReceiptStatus.CANCELLED);
        }
        criteria.add(Restrictions.in("status", status));
        // Removes repeated root entities in memory before the list is returned.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<ReceiptHeader> findByStudentIdAndPlanStartAndCutoffDate(Long studentId, Date planStart, Date cutoffDate, Boolean isIncludeCancelledTransaction) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
        criteria.add(Restrictions.isNotNull("amount"));

        Criterion receiptDateInRange = Restrictions.between("transactionDate", planStart, cutoffDate);
        Criterion notCancelled = Restrictions.isNull("cancellationDate");
        Criterion cancelledAfterCutoff = Restrictions.gt("cancellationDate", cutoffDate);
        // A receipt counts only if it is dated within planStart..cutoffDate (both ends inclusive)
        // and was still live at the cutoff, meaning never cancelled or cancelled strictly after
        // it. For a window of day 1 to day 90, a receipt from day 10 cancelled on day 95 is
        // included, and one cancelled on day 80 is excluded.
        criteria.add(Restrictions.and(receiptDateInRange, Restrictions.or(notCancelled, cancelledAfterCutoff)));

        List<ReceiptStatus> status = new ArrayList<ReceiptStatus>(0);
        status.add(ReceiptStatus.FULLY_PENDING);
        status.add(ReceiptStatus.PARTLY_SETTLED);
        status.add(ReceiptStatus.SETTLED);
        // Even with CANCELLED allowed here, a cancelled receipt still has to pass the
        // cancellation-date check above. So only receipts cancelled after the cutoff come back.
        if (isIncludeCancelledTransaction) {
            status.add(ReceiptStatus.CANCELLED);
        }
        criteria.add(Restrictions.in("status", status));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);

    }

    @Override
    public List<ReceiptHeader> findCancelledReceiptByStudentIdAndPlanStartAndCutoffDate(Long studentId, Date fromDate, Date cutoffDate) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
        // Picks receipts raised before the window that were cancelled inside it, with both
        // cancellation bounds inclusive. For a window of day 30 to day 60, a receipt from day 5
        // cancelled on day 45 is returned, and one cancelled on day 70 is not.
        criteria.add(Restrictions.lt("transactionDate", fromDate));
        criteria.add(Restrictions.isNotNull("amount"));
        criteria.add(Restrictions.between("cancellationDate", fromDate, cutoffDate));
        List<ReceiptStatus> status = new ArrayList<ReceiptStatus>(0);
        status.add(ReceiptStatus.CANCELLED);
        criteria.add(Restrictions.in("status", status));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);

    }

    @Override
    public List<ReceiptHeader> findCancelledReceiptsBeforePaymentPlanStartDate(Long studentId, Date planStart, Date fromDate, Date cutoffDate) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
        // Same rule as the method above, but the receipt must predate planStart, while the
        // cancellation window is fromDate..cutoffDate.
        criteria.add(Restrictions.lt("transactionDate", planStart));
        criteria.add(Restrictions.isNotNull("amount"));
        criteria.add(Restrictions.between("cancellationDate", fromDate, cutoffDate));
        List<ReceiptStatus> status = new ArrayList<ReceiptStatus>(0);
        status.add(ReceiptStatus.CANCELLED);
        criteria.add(Restrictions.in("status", status));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }


}
