/*
 * Queries scholarship awardee records through Hibernate Criteria for counts, paged lists, single
 * lookups and three receipt-style reports. Each public method starts from a fresh criteria from
 * the generic base and adds joins by alias. It then adds filters only for the arguments that are
 * set, and ends with entity results, a list size, a SQL row count, or rows projected into a model
 * bean through DAOUtil. Past and current awardees are told apart by comparing validUpto with the
 * current time and by the student's status flag, in both the count methods and the list filters.
 * The report methods come in list and count pairs with near-identical joins, and the class keeps
 * no state between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.StatusHistoryTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ScholarshipRecieptsSearchCriteria;
import in.oblaro.academia.server.dao.ScholarshipAwardeeDAO;
import in.oblaro.academia.server.entity.ScholarshipAwardee;
import in.oblaro.academia.server.entity.ScholarshipAwardeeListSetup;
import in.oblaro.academia.server.model.ScholarshipAwardeeModel;
import in.oblaro.academia.server.model.ScholarshipReceiptDetailModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "scholarshipAwardeeDAO")
public class ScholarshipAwardeeDAOImpl extends GenericDAOImpl<ScholarshipAwardee, Long> implements ScholarshipAwardeeDAO {

    /**
     * Hands ScholarshipAwardee.class to the generic base, so the no-argument getCriteria() calls
     * below return awardee rows, which the cast in findById relies on.
     */
    public ScholarshipAwardeeDAOImpl() {
        super(ScholarshipAwardee.class);
    }

    /**
     * Counts one scholarship's awardees that have ended, either because validUpto is before now or
     * because the student's status is false. The count is the size of the fully loaded entity
     * list, so every match is fetched. Example: validUpto yesterday with an active student counts;
     * validUpto next month with status false also counts; validUpto next month with status true
     * does not.
     */
    @Override
    public Integer pastAwardeesCount(Long scholarshipId) {
        Criteria criteria = getCriteria();
        createAwardeeCountRestrictions(criteria, scholarshipId);
        // The left outer join keeps awardees without a student, so one with an expired validUpto
        // is still counted even though its null status cannot equal false.
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.or(Restrictions.lt("validUpto", new Date()),
                Restrictions.eq("student.status", false)));
        List<ScholarshipAwardee> pastAwaredees = criteria.list();
        return pastAwaredees.size();
    }

    /**
     * Both conditions must hold here: validUpto at or after now and student status true. An
     * awardee whose validUpto equals the current instant counts as current, not past. Because
     * status must be true, awardees without a student never count. An awardee with a null
     * validUpto satisfies no comparison and appears in neither count.
     */
    @Override
    public Integer currentAwardeesCount(Long scholarshipId) {
        Criteria criteria = getCriteria();
        createAwardeeCountRestrictions(criteria, scholarshipId);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        // Now is read once from the JVM clock when the criteria is built and compared with the
        // stored value.
        criteria.add(Restrictions.ge("validUpto", new Date()));
        criteria.add(Restrictions.eq("student.status", true));
        List<ScholarshipAwardee> currentAwaredees = criteria.list();
        return currentAwaredees.size();
    }

    /**
     * Shared by both count methods: inner-joins scholarship under the alias "scholarship" and pins
     * it to the given id. The callers add only the student alias themselves, so the two aliases
     * never collide.
     */
    private void createAwardeeCountRestrictions(Criteria criteria, Long scholarshipId) {
        criteria.createAlias("scholarship", "scholarship");
        criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
    }

    /**
     * A null searchText skips the name filter. Otherwise it is a case-insensitive prefix match on
     * the student's firstName or lastName. An empty string becomes "%", which still drops rows
     * where both names are null. A status other than the PAST or CURRENT code names, including
     * null, adds no status filter.
     */
    @Override
    public List<ScholarshipAwardee> findAll(String searchText, DataListCriteria dataListCriteria, Long scholarshipId,
            String status) {
        // Paged list paired with findAllCount, which applies the same name and status filters.
        Criteria criteria = getCriteria();
        // All joins are left outer, so awardees lacking a program, admission, course variant,
        // student or person still appear; person is reached through student.
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
        // The transformer collapses repeated root rows into distinct entities in memory after the
        // SQL runs. If the joins ever duplicate an awardee, a page can hold fewer distinct entries
        // than its size.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        if (searchText != null) {
            criteria.add(
                    Restrictions.or(Restrictions.ilike("student.firstName", searchText + "%"),
                            Restrictions.ilike("student.lastName", searchText + "%")));
        }
        // Calling equals on the enum's code name rather than on status lets a null status fall
        // through to the no-filter case.
        if (StatusHistoryTypeEnum.PAST.getCodeName().equals(status)) {
            // PAST uses the same rule as pastAwardeesCount: validUpto is before now or the student
            // is inactive.
            criteria.add(Restrictions.or(Restrictions.lt("validUpto", new Date()),
                    Restrictions.eq("student.status", false)));
        } else if (StatusHistoryTypeEnum.CURRENT.getCodeName().equals(status)) {
            // CURRENT requires validUpto at or after now together with the condition on
            // student.status below.
            criteria.add(Restrictions.ge("validUpto", new Date()));
            criteria.add(Restrictions.ge("student.status", true));
        }
        // DAOUtil applies dataListCriteria only after every filter is in place.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return executeCriteria(criteria);
    }

    /**
     * Count companion to findAll, with the same name and status filters but no pagination and
     * without the program and person joins, which none of those filters use. Example: three
     * awardees whose first or last name starts with "an" give 3.
     */
    @Override
    public Long findAllCount(String searchText, Long scholarshipId, String status) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        if (searchText != null) {
            criteria.add(
                    Restrictions.or(Restrictions.ilike("student.firstName", searchText + "%"),
                            Restrictions.ilike("student.lastName", searchText + "%")));
        }
        if (StatusHistoryTypeEnum.PAST.getCodeName().equals(status)) {
            criteria.add(Restrictions.or(Restrictions.lt("validUpto", new Date()),
                    Restrictions.eq("student.status", false)));
        } else if (StatusHistoryTypeEnum.CURRENT.getCodeName().equals(status)) {
            criteria.add(Restrictions.ge("validUpto", new Date()));
            criteria.add(Restrictions.ge("student.status", true));
        }
        // A raw list is used instead of a SQL row count, so the distinct-root transformer, which
        // only acts on listed results, decides the number; every matching awardee is loaded to get
        // it.
        List list = criteria.list();
        return (long) list.size();
    }

    /**
     * Loads one awardee by primary key, with program, admission, scholarship and student
     * left-joined in the same query. uniqueResult returns null when no awardee has the id. The
     * distinct-root transformer folds repeated rows for that id into one entity before uniqueness
     * is checked.
     */
    @Override
    public ScholarshipAwardee findById(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.idEq(id));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return (ScholarshipAwardee) criteria.uniqueResult();
    }

    /**
     * createAlias without a join type is an inner join, so only awardees with a student, an
     * admission and an admission academy location are returned. A null scholarship id skips the
     * scholarship filter and returns such awardees across all scholarships.
     */
    @Override
    public List<ScholarshipAwardee> findByScholarship(Long schoalrshipId, List<Long> academyLocationIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("scholarship", "scholarship");
        criteria.createAlias("student", "student");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.academyLocation", "academyLocation");
        if (schoalrshipId != null) {
            criteria.add(Restrictions.eq("scholarship.id", schoalrshipId));
        }
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    /**
     * Lists a student's awardee records. "student.id" needs no student alias because Hibernate
     * reads an association's id from the root's own foreign key. The inner join to scholarship
     * drops records that have no scholarship.
     */
    @Override
    public List<ScholarshipAwardee> findAllScholorShipByStudentId(Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("scholarship", "scholarship");
        criteria.add(Restrictions.eq("student.id", studentId));
        return executeCriteria(criteria);
    }

    /**
     * Queries ScholarshipAwardeeListSetup rather than the awardee entity and returns
     * ScholarshipAwardeeModel beans holding the student's id, code and name and both amounts.
     * Every argument except isInactive is optional: a null or blank one adds no filter. Some
     * activity filter is always applied. Joining the collection student.admissions means a student
     * with several qualifying admissions yields one row per admission.
     */
    @Override
    public List<ScholarshipAwardeeModel> findStudentDetailsForScholarship(String studentNameOrCode, Long scholarshipId, Long scholarshipStudentId, List<Long> academyLocationIds, Boolean isInactive) {
        Criteria criteria = getCriteria(ScholarshipAwardeeListSetup.class);
        criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // Substring match on code or printName using like, whose case handling depends on the
        // database. The one-item conjunction and disjunction each act as their single condition,
        // so the net test is code LIKE %text% OR printName LIKE %text%. Example: "12" matches code
        // "ST120" or any name containing "12".
        if (StringUtils.isNotBlank(studentNameOrCode)) {
            criteria.add(
                    Restrictions.or(
                            Restrictions.conjunction().add(Restrictions.like("student.code", "%" + studentNameOrCode + "%")),
                            Restrictions.disjunction().add(Restrictions.like("student.printName", "%" + studentNameOrCode + "%"))
                    ));
        }
        if (scholarshipId != null) {
            criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
        }
        if (scholarshipStudentId != null) {
            criteria.add(Restrictions.eq("student.id", scholarshipStudentId));
        }
        // Tested per joined admission row: a row passes only if that admission's location is
        // listed and the same admission also meets the activity test below.
        if (academyLocationIds != null) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        // The null check comes first so isInactive is unboxed only when present. True selects
        // inactive admissions of inactive students; null or false selects active admissions of
        // active students.
        if (isInactive != null && isInactive) {
            criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.FALSE));
            criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
        } else {
            criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
            criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
        }
        // Map keys are entity paths and values are bean property names; DAOUtil builds the
        // projections and the row-to-bean mapping from them. adhocStudentAmount is null when no
        // nominate-or-award row joins, since that join is outer.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "id");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("scholarship.amount", "scholarShipAmount");
        projections.put("scholarshipNominateOrAward.amount", "adhocStudentAmount");
        DAOUtil.createProjection(criteria, projections);
        DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipAwardeeModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Report of receipts recorded against the awardee's scholarship. The path is awardee →
     * admission → student → receipt headers → payment instruments → bank, plus organization,
     * person, academy location and currency. Each row is one receipt header paired with one of its
     * instruments, so a receipt paid with two instruments appears twice. Null or blank search
     * fields are skipped.
     */
    @Override
    public List<ScholarshipReceiptDetailModel> scholarShipReceiptOfChequeDetails(ScholarshipRecieptsSearchCriteria parameters, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria();
        criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.receiptHeaders", "receiptHeaders", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("scholarship.scholarshipOrganization", "scholarshipOrganization", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeaders.receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeaders.currency", "currency", JoinType.LEFT_OUTER_JOIN);


        // Requiring a receipt id makes the outer join act as an inner one. eqProperty keeps only
        // receipts whose own scholarship is the awardee's, so the student's receipts for other
        // scholarships are excluded.
        criteria.add(Restrictions.conjunction()
                .add(Restrictions.isNotNull("receiptHeaders.id"))
                .add(Restrictions.eqProperty("scholarship.id", "receiptHeaders.scholarship.id")));

        // The value from getScholarshipId() is compared with scholarship.scholarshipCode, the code
        // string, not the numeric id.
        if (StringUtils.isNotBlank(parameters.getScholarshipId())) {
            criteria.add(Restrictions.eq("scholarship.scholarshipCode", parameters.getScholarshipId()));
        }
        if (StringUtils.isNotBlank(parameters.getStudentCode())) {
            criteria.add(Restrictions.eq("student.code", parameters.getStudentCode()));
        }
        if (StringUtils.isNotBlank(parameters.getStudentName())) {
            criteria.add(Restrictions.eq("person.printName", parameters.getStudentName()));
        }
        // Both date bounds are inclusive, and either may be given alone for an open-ended range.
        if (parameters.getTransactionFromDate() != null) {
            criteria.add(Restrictions.ge("receiptHeaders.transactionDate", parameters.getTransactionFromDate()));
        }
        if (parameters.getTransactionToDate() != null) {
            criteria.add(Restrictions.le("receiptHeaders.transactionDate", parameters.getTransactionToDate()));
        }
        // Academy and location are matched by plain equality against whatever getAcademyIds and
        // getLocationIds return.
        if (parameters.getAcademyIds() != null) {
            criteria.add(Restrictions.eq("academyLocation.academy.id", parameters.getAcademyIds()));
        }
        if (parameters.getLocationIds() != null) {
            criteria.add(Restrictions.eq("academyLocation.id", parameters.getLocationIds()));
        }
        // Drops cancelled receipts. SQL inequality is not true for null, so receipts with a null
        // status are dropped too.
        criteria.add(Restrictions.ne("receiptHeaders.status", ReceiptStatus.CANCELLED));

        // receiptNo fills voucherReferenceNumber and the bank name fills instrumentDrawnOn. All
        // three reports fill the same bean class, so their columns line up.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("scholarship.scholarshipCode", "scholarshipCode");
        projections.put("scholarship.id", "scholarshipId");
        projections.put("student.code", "studentCode");
        projections.put("person.printName", "studentName");
        projections.put("scholarshipOrganization.organizationName", "organizationName");
        projections.put("academyLocation.academyName", "academyName");
        projections.put("academyLocation.locationName", "locationName");
        projections.put("receiptHeaders.transactionDate", "transactionDate");
        projections.put("receiptHeaders.amount", "transactionAmount");
        projections.put("currency.id", "currencyId");
        projections.put("receiptHeaders.transactionType", "transactionType");
        projections.put("receiptHeaders.receiptNo", "voucherReferenceNumber");
        projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNumber");
        projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
        projections.put("instrumentBank.bankName", "instrumentDrawnOn");
        projections.put("student.id", "userId");
        projections.put("receiptHeaders.id", "receiptHeaderId");
        
        // The empty ProjectionList is handed to DAOUtil with the map, and DAOUtil sets up the
        // projections and bean mapping on the criteria.
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ScholarshipReceiptDetailModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Row count for the receipt report, one per receipt and instrument pair rather than per
     * awardee. Its filters match the student code against admission.code, can filter on
     * organization name, and carry no transaction-date or cancelled-status condition. The currency
     * join is not created.
     */
    @Override
    public Long scholarShipReceiptOfChequeDetailsCount(ScholarshipRecieptsSearchCriteria parameters) {
        Criteria criteria = getCriteria();
        criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.receiptHeaders", "receiptHeaders", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("scholarship.scholarshipOrganization", "scholarshipOrganization", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeaders.receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.conjunction()
                .add(Restrictions.isNotNull("receiptHeaders.id"))
                .add(Restrictions.eqProperty("scholarship.id", "receiptHeaders.scholarship.id")));

        if (StringUtils.isNotBlank(parameters.getScholarshipId())) {
            criteria.add(Restrictions.eq("scholarship.scholarshipCode", parameters.getScholarshipId()));
        }
        if (StringUtils.isNotBlank(parameters.getStudentCode())) {
            criteria.add(Restrictions.eq("admission.code", parameters.getStudentCode()));
        }
        if (StringUtils.isNotBlank(parameters.getStudentName())) {
            criteria.add(Restrictions.eq("person.printName", parameters.getStudentName()));
        }
        if (StringUtils.isNotBlank(parameters.getOrganizationName())) {
            criteria.add(Restrictions.eq("scholarshipOrganization.organizationName", parameters.getOrganizationName()));
        }
        if (parameters.getAcademyIds() != null) {
            criteria.add(Restrictions.eq("academyLocation.academy.id", parameters.getAcademyIds()));
        }
        if (parameters.getLocationIds() != null) {
            criteria.add(Restrictions.eq("academyLocation.id", parameters.getLocationIds()));
        }
        // The rowCount projection makes the database do the counting. Casting to Number accepts
        // whatever numeric type comes back before converting it to long.
        return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
    }

    /**
     * Report of payments issued under the scholarship: awardee → admission → student → bill
     * headers → fee adjustment details → adjustment master → payment header → instruments → bank.
     * Currency is taken from the payment header. A row is produced for each combination of bill,
     * adjustment detail, instrument and student receipt header that the joins reach.
     */
    @Override
    public List<ScholarshipReceiptDetailModel> scholarshipReceiptIssueOfChequesDetails(ScholarshipRecieptsSearchCriteria parameters, DataListCriteria dataListCriteria
    ) {
        Criteria criteria = getCriteria();
        criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        // This join feeds only the transactionType column and carries no condition of its own.
        criteria.createAlias("student.receiptHeaders", "receiptHeaders", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("scholarship.scholarshipOrganization", "scholarshipOrganization", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaders.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMaster.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentHeader.receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

        // Keeps rows where a payment header was reached and the bill header belongs to the
        // awardee's scholarship; the payment header itself is not compared with the scholarship.
        criteria.add(Restrictions.conjunction()
                .add(Restrictions.isNotNull("paymentHeader.id"))
                .add(Restrictions.eqProperty("scholarship.id", "billHeaders.scholarship.id")));

        if (StringUtils.isNotBlank(parameters.getScholarshipId())) {
            criteria.add(Restrictions.eq("scholarship.scholarshipCode", parameters.getScholarshipId()));
        }
        if (StringUtils.isNotBlank(parameters.getStudentCode())) {
            criteria.add(Restrictions.eq("student.code", parameters.getStudentCode()));
        }
        if (StringUtils.isNotBlank(parameters.getStudentName())) {
            criteria.add(Restrictions.eq("person.printName", parameters.getStudentName()));
        }
        if (StringUtils.isNotBlank(parameters.getOrganizationName())) {
            criteria.add(Restrictions.eq("scholarshipOrganization.organizationName", parameters.getOrganizationName()));
        }
        // The date range applies to the payment header's transaction date and is inclusive on both
        // ends.
        if (parameters.getTransactionFromDate() != null) {
            criteria.add(Restrictions.ge("paymentHeader.transactionDate", parameters.getTransactionFromDate()));
        }
        if (parameters.getTransactionToDate() != null) {
            criteria.add(Restrictions.le("paymentHeader.transactionDate", parameters.getTransactionToDate()));
        }

        if (parameters.getAcademyIds() != null) {
            criteria.add(Restrictions.eq("academyLocation.academy.id", parameters.getAcademyIds()));
        }
        if (parameters.getLocationIds() != null) {
            criteria.add(Restrictions.eq("academyLocation.id", parameters.getLocationIds()));
        }
        // Cancelled payments, and payments with a null status, are dropped.
        criteria.add(Restrictions.ne("paymentHeader.paymentStatus", PaymentStatus.CANCELLED));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("scholarship.scholarshipCode", "scholarshipCode");
        projections.put("scholarship.id", "scholarshipId");
        projections.put("student.code", "studentCode");
        projections.put("person.printName", "studentName");
        projections.put("scholarshipOrganization.organizationName", "organizationName");
        projections.put("academyLocation.academyName", "academyName");
        projections.put("academyLocation.locationName", "locationName");
        projections.put("paymentHeader.transactionDate", "transactionDate");
        projections.put("paymentHeader.amount", "transactionAmount");
        projections.put("receiptHeaders.transactionType", "transactionType");
        // paymentVoucherNo fills voucherReferenceNumber, and paymentHeaderId is set where the
        // receipt report sets receiptHeaderId.
        projections.put("paymentHeader.paymentVoucherNo", "voucherReferenceNumber");
        projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNumber");
        projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
        projections.put("instrumentBank.bankName", "instrumentDrawnOn");
        projections.put("student.id", "userId");
        projections.put("paymentHeader.id", "paymentHeaderId");
        projections.put("currency.id", "currencyId");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ScholarshipReceiptDetailModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Row count over the payment join path, without the receipt header and currency joins. It
     * matches the student code against admission.code and has no date or payment status condition.
     */
    @Override
    public Long scholarshipReceiptIssueOfChequesDetailsCount(ScholarshipRecieptsSearchCriteria parameters) {
        Criteria criteria = getCriteria();
        criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("scholarship.scholarshipOrganization", "scholarshipOrganization", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaders.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMaster.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentHeader.receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.conjunction()
                .add(Restrictions.isNotNull("paymentHeader.id"))
                .add(Restrictions.eqProperty("scholarship.id", "billHeaders.scholarship.id")));

        if (StringUtils.isNotBlank(parameters.getScholarshipId())) {
            criteria.add(Restrictions.eq("scholarship.scholarshipCode", parameters.getScholarshipId()));
        }
        if (StringUtils.isNotBlank(parameters.getStudentCode())) {
            criteria.add(Restrictions.eq("admission.code", parameters.getStudentCode()));
        }
        if (StringUtils.isNotBlank(parameters.getStudentName())) {
            criteria.add(Restrictions.eq("person.printName", parameters.getStudentName()));
        }
        if (StringUtils.isNotBlank(parameters.getOrganizationName())) {
            criteria.add(Restrictions.eq("scholarshipOrganization.organizationName", parameters.getOrganizationName()));
        }
        if (parameters.getAcademyIds() != null) {
            criteria.add(Restrictions.eq("academyLocation.academy.id", parameters.getAcademyIds()));
        }
        if (parameters.getLocationIds() != null) {
            criteria.add(Restrictions.eq("academyLocation.id", parameters.getLocationIds()));
        }
        return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
    }

    /**
     * Report of scholarship bills settled by fee adjustment against another bill, the adjustment
     * master's billHeader, aliased feeAdjustmentMasterbillHeader. The date filter and cancel check
     * apply to the student's scholarship bill, while the date, amount and number shown come from
     * the adjusting bill. Example: a scholarship bill dated in range and adjusted by a bill dated
     * outside it still appears, showing the adjusting bill's date.
     */
    @Override
    public List<ScholarshipReceiptDetailModel> scholarshipReceiptAmountAdjustedDetails(ScholarshipRecieptsSearchCriteria parameters, DataListCriteria dataListCriteria
    ) {
        Criteria criteria = getCriteria();
        criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("scholarship.scholarshipOrganization", "scholarshipOrganization", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaders.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMaster.billHeader", "feeAdjustmentMasterbillHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaders.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        // Requires the adjusting bill to exist and the student's bill to carry the awardee's
        // scholarship.
        criteria.add(Restrictions.conjunction()
                .add(Restrictions.isNotNull("feeAdjustmentMasterbillHeader.id"))
                .add(Restrictions.eqProperty("scholarship.id", "billHeaders.scholarship.id")));

        if (StringUtils.isNotBlank(parameters.getScholarshipId())) {
            criteria.add(Restrictions.eq("scholarship.scholarshipCode", parameters.getScholarshipId()));
        }
        if (StringUtils.isNotBlank(parameters.getStudentCode())) {
            criteria.add(Restrictions.eq("student.code", parameters.getStudentCode()));
        }
        if (StringUtils.isNotBlank(parameters.getStudentName())) {
            criteria.add(Restrictions.eq("person.printName", parameters.getStudentName()));
        }
        if (StringUtils.isNotBlank(parameters.getOrganizationName())) {
            criteria.add(Restrictions.eq("scholarshipOrganization.organizationName", parameters.getOrganizationName()));
        }

        if (parameters.getTransactionFromDate() != null) {
            criteria.add(Restrictions.ge("billHeaders.billingDate", parameters.getTransactionFromDate()));
        }
        if (parameters.getTransactionToDate() != null) {
            criteria.add(Restrictions.le("billHeaders.billingDate", parameters.getTransactionToDate()));
        }
        if (parameters.getAcademyIds() != null) {
            criteria.add(Restrictions.eq("academyLocation.academy.id", parameters.getAcademyIds()));
        }
        if (parameters.getLocationIds() != null) {
            criteria.add(Restrictions.eq("academyLocation.id", parameters.getLocationIds()));
        }
        // Excludes cancelled scholarship bills and those with a null billStatus; the adjusting
        // bill's status is not checked.
        criteria.add(Restrictions.ne("billHeaders.billStatus", BillStatus.CANCELLED));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("scholarship.scholarshipCode", "scholarshipCode");
        projections.put("scholarship.id", "scholarshipId");
        projections.put("student.code", "studentCode");
        projections.put("person.printName", "studentName");
        projections.put("scholarshipOrganization.organizationName", "organizationName");
        projections.put("academyLocation.academyName", "academyName");
        projections.put("academyLocation.locationName", "locationName");
        projections.put("feeAdjustmentMasterbillHeader.billingDate", "transactionDate");
        projections.put("feeAdjustmentMasterbillHeader.totalAmount", "transactionAmount");
        projections.put("feeAdjustmentMasterbillHeader.billNo", "voucherReferenceNumber");
        projections.put("student.id", "userId");
        // invoiceId is the student's scholarship bill, while voucherReferenceNumber is the
        // adjusting bill's number.
        projections.put("billHeaders.id", "invoiceId");
        projections.put("currency.id", "currencyId");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ScholarshipReceiptDetailModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Row count over the adjustment join path, without the currency join. It matches the student
     * code against admission.code and has no billing-date or bill-status condition.
     */
    @Override
    public Long scholarshipReceiptAmountAdjustedDetailsCount(ScholarshipRecieptsSearchCriteria parameters) {
        Criteria criteria = getCriteria();
        criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("scholarship.scholarshipOrganization", "scholarshipOrganization", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaders.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMaster.billHeader", "feeAdjustmentMasterbillHeader", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.conjunction()
                .add(Restrictions.isNotNull("feeAdjustmentMasterbillHeader.id"))
                .add(Restrictions.eqProperty("scholarship.id", "billHeaders.scholarship.id")));

        if (StringUtils.isNotBlank(parameters.getScholarshipId())) {
            criteria.add(Restrictions.eq("scholarship.scholarshipCode", parameters.getScholarshipId()));
        }
        if (StringUtils.isNotBlank(parameters.getStudentCode())) {
            criteria.add(Restrictions.eq("admission.code", parameters.getStudentCode()));
        }
        if (StringUtils.isNotBlank(parameters.getStudentName())) {
            criteria.add(Restrictions.eq("person.printName", parameters.getStudentName()));
        }
        if (StringUtils.isNotBlank(parameters.getOrganizationName())) {
            criteria.add(Restrictions.eq("scholarshipOrganization.organizationName", parameters.getOrganizationName()));
        }
        if (parameters.getAcademyIds() != null) {
            criteria.add(Restrictions.eq("academyLocation.academy.id", parameters.getAcademyIds()));
        }
        if (parameters.getLocationIds() != null) {
            criteria.add(Restrictions.eq("academyLocation.id", parameters.getLocationIds()));
        }
        return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
    }

    /**
     * Counts this scholarship's awardees whose awardedOn falls in the current calendar year. The
     * year comes from Calendar in the JVM's default time zone. Example: in year Y, awards made in
     * Y count and those from Y-1 do not. The result is narrowed to int.
     */
    @Override
    public Integer checkMaxAwardees(Long scholarshipId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
        Calendar calendar = Calendar.getInstance();
        // A raw SQL fragment that names the awardedOn column directly, bypassing Hibernate's
        // property mapping. It needs a database that provides a YEAR function. The year is an int
        // from Calendar, so the concatenated text is always a plain number.
        criteria.add(Restrictions.sqlRestriction("YEAR(awardedOn) = " + calendar.get(Calendar.YEAR)));
        return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
    }
}
