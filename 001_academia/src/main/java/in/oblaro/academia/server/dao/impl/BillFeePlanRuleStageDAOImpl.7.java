package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.model.FeeRequestDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Criteria queries over BillFeePlanRuleStage rows, each joined to its billHeader. Every join is a
 * left outer join, so restrictions on a joined alias decide which rows survive, not the join type.
 */
@Repository("billFeePlanRuleStageDAO")
public class BillFeePlanRuleStageDAOImpl extends GenericDAOImpl<BillFeePlanRuleStage, Long>
		implements BillFeePlanRuleStageDAO {

	@Override
	public List<FeeRequestDetailsModel> getAdmissionCommitmentFee(Long applicationId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		
		// The argument is matched against the applicant's id, not against any application entity.
		criteria.add(Restrictions.eq("applicant.id",applicationId));
		// The stage is matched by its exact name, so renaming the stage in the data stops this
		// query from finding any rows.
		criteria.add(Restrictions.eq("feePlanStage.stageName","Admission commitment"));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));

		// Leaves out cancelled bills. In SQL, a bill whose status is null is also left out,
		// because the negated equality is not true for null.
		criteria.add(Restrictions.not(Restrictions.eq("billHeader.billStatus", BillStatus.CANCELLED)));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Each key is a path through the aliases made above, and each value is the name it is
		// given in the result. A key only resolves if its alias was created first.
		projections.put("id", "billFeePlanRuleStageId");
		projections.put("billHeader.id", "billHeaderId");
		projections.put("billHeader.billNo", "billNo");
		projections.put("applicant.code", "code");
		projections.put("applicantPerson.emailId", "emailId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("billHeader.raiseBillType", "billType");
		projections.put("billHeader.dueDate", "dueDate");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("billableAmount", "totalAmount");
		projections.put("discountAmount", "discountAmount");
		projections.put("adjustedAmount", "totalAdjustedAmount");
		projections.put("balanceAmount", "totalBalanceAmount");
		projections.put("applicantPerson.printName", "printName");
		projections.put("applicantPerson.mobileNumber", "mobileNumber");
		projections.put("applicantPerson.mobileCountryCode", "mobileCountryCode");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeeRequestDetailsModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<BillFeePlanRuleStage> findSponsorsBills() {
		// This list includes SETTLED, unlike the settlement queries below, so fully paid
		// receivables are returned as well.
		List<BillStatus> billStatus = new ArrayList<>(0);
		billStatus.add(BillStatus.FULLY_PENDING);
		billStatus.add(BillStatus.PARTLY_SETTLED);
		billStatus.add(BillStatus.SETTLED);
		Criteria criteria = this.getCriteria(BillFeePlanRuleStage.class);
		
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// Combined with the left joins, these two checks keep only rows tied to both a student and
		// a submission schedule.
		criteria.add(Restrictions.isNotNull("student.id"));
		criteria.add(Restrictions.isNotNull("feePlanSubmissionSchedule.id"));
		criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		criteria.addOrder(Order.asc("billHeader.billingDate"));
		// The joins can repeat a root row. Duplicates are removed in memory after the query runs,
		// so the earliest-billing-date order is kept.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		return this.executeCriteria(criteria);

	}

	@Override
	public List<BillFeePlanRuleStage> findPayableForSponsorSettlement() {
		
		List<BillStatus> billStatus = new ArrayList<>(0);
		billStatus.add(BillStatus.FULLY_PENDING);
		billStatus.add(BillStatus.PARTLY_SETTLED);
		
		Criteria criteria = this.getCriteria(BillFeePlanRuleStage.class);
		
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.studentDiscountMaster", "studentDiscountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStageForDiscount", "billFeePlanRuleStageForDiscount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);

		// These two aliases walk the same conversion associations from the main bill instead of
		// the discount bill. They need their own names because criteria aliases must be unique.
		criteria.createAlias("billHeaderForDiscountBill.acadLocCurrencyConvertion", "acadLocCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaderForDiscountBill.orgCurrencyConvertion", "orgCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);

		// Only payable discount bills qualify here: ones with a discount master, a main bill, a
		// discount stage row, a sponsor and a student.
		criteria.add(Restrictions.isNotNull("studentDiscountMaster.id"));
		criteria.add(Restrictions.isNotNull("billHeaderForDiscountBill.id"));
		criteria.add(Restrictions.isNotNull("billFeePlanRuleStageForDiscount.id"));
		criteria.add(Restrictions.isNotNull("sponsor.id"));
		criteria.add(Restrictions.isNotNull("student.id"));
		criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
		// Rows with nothing left to pay are excluded, even when the bill header is still pending
		// or partly settled.
		criteria.add(Restrictions.gt("balanceAmount", 0.00));
		criteria.addOrder(Order.asc("billHeader.billingDate"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		return this.executeCriteria(criteria);
		
	}

	@Override
	public List<BillFeePlanRuleStage> findReceivableForSponsorSettlement(List<Long> feeStageHeadConfigIds) {
		
		List<BillStatus> billStatus = new ArrayList<>(0);
		billStatus.add(BillStatus.FULLY_PENDING);
		billStatus.add(BillStatus.PARTLY_SETTLED);
		
		Criteria criteria = this.getCriteria(BillFeePlanRuleStage.class);
		
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeaderForDiscountBill.acadLocCurrencyConvertion", "acadLocCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaderForDiscountBill.orgCurrencyConvertion", "orgCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNotNull("sponsor.id"));
		criteria.add(Restrictions.isNotNull("student.id"));
		criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		// Criteria applies restrictions and ordering whatever order they are added in, so adding
		// one after the transformer is fine.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		// An empty list means no filter on fee head configuration. A null list throws here, so
		// callers must pass a list.
		if(!feeStageHeadConfigIds.isEmpty())
			criteria.add(Restrictions.in("feeStageHeadConfiguration.id", feeStageHeadConfigIds));

		criteria.addOrder(Order.asc("billHeader.billingDate"));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<Currency> findStudentBillCurrenciesByStudentId(Long studentId) {
		Criteria criteria = this.getCriteria();
		
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);

		// When studentId is null, bills of every student are included.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// Both inequalities must hold, so cancelled and settled bills drop out. Bills with a null
		// status also drop out in SQL.
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.SETTLED));
		criteria.add(Restrictions.isNotEmpty("billHeader.billFeePlanRuleStages"));
		criteria.add(Restrictions.isNotNull("billHeader.totalAmount"));
		// Grouping is on the root row's id, so one currency entry is produced per matching row,
		// and the same currency can appear several times.
		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("currency.id"), "id")
				.add(Projections.property("currency.name"), "name")
				.add(Projections.groupProperty("id")))
		.setResultTransformer(Transformers.aliasToBean(Currency.class));


		return this.executeCriteria(criteria);
	}

	@Override
	public List<Admission> findAdmissionsByStudentId(Long studentId) {
		Criteria criteria = this.getCriteria(Admission.class);
		// When studentId is null, every admission is returned.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllBalanceAmountInALBaseCurrency(Long admissionId, List<Long> admissionIds, Long programId, Long batchId, Long periodId, StudentResultStatusEnum studentType, Long studentId) {
		Criteria criteria = this.getCriteria(BillFeePlanRuleStage.class);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admissions.id", "id");
		projections.put("currency.currencyCode", "code");
		ProjectionList proList = Projections.projectionList();

		// EX selects students who have an exit date. Any other value, including null, selects
		// students in their current period and section who have not completed it and have no exit
		// date.
		if(studentType != null && studentType.equals(StudentResultStatusEnum.EX)) {
			criteria.add(Restrictions.isNotNull("programBatchStudents.exitDate"));
		} else {
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection",true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		}
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
		// With a null studentType, no result-status filter is applied, only the current-period
		// checks above.
		if (studentType != null) {
			criteria.add(Restrictions.eq("programBatchStudents.studentResultStatus", studentType));
		}
		if(programId!=null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId!=null)
			criteria.add(Restrictions.eq("programBatchStudents.programBatchPeriodConfiguration.id",periodId));

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admissions.id", admissionId));
		}
		
		// This is ANDed with the single admissionId filter when both are given. A null or empty
		// list adds no filter.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admissions.id", admissionIds));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.isNotNull("billHeader.totalAmount"));

		// Each row sums the converted balance over one student's matching stage rows. For example,
		// balances of 100 and 50 for a student give 150.
		proList.add(Projections.distinct(Projections.sum("acadLocCurrCovertedbalanceAmount")), "amountInALBaseCurrency");
		proList.add(Projections.groupProperty("student.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<Currency> findAllAcademyLocationCurrenciesByIds(Set<Long> academyLocationIds) {
		Criteria criteria = this.getCriteria(AcademyLocation.class);

		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);

		// A null or empty set returns currencies for every academy location.
		if(academyLocationIds!=null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("id", academyLocationIds));
		}
		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("currency.id"), "id")
				.add(Projections.property("currency.name"), "name")
				.add(Projections.groupProperty("id")))
		.setResultTransformer(Transformers.aliasToBean(Currency.class));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<Currency> findAllBillCurrencyByAcademyLocationIds(Long studentId, Set<Long> academyLocationIds) {
		Criteria criteria = this.getCriteria();

		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.SETTLED));
		criteria.add(Restrictions.isNotEmpty("billHeader.billFeePlanRuleStages"));
		criteria.add(Restrictions.isNotNull("billHeader.totalAmount"));
		criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("currency.id"), "id")
				.add(Projections.property("currency.name"), "name")
				.add(Projections.groupProperty("id")))
		.setResultTransformer(Transformers.aliasToBean(Currency.class));


		return this.executeCriteria(criteria);
	}

	@Override
	public List<Long> findHeadsCreatedInBillByBillDependantDetails(List<Long> billDependantDetailsIds, Long billId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		return new ArrayList<>();
	}

	@Override
	public List<BillFeePlanRuleStage> findAdjacentFeeHeadsByBillAndBillFeePlanRuleStage(Long billId, Long groupFeeHeadId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);

		// Returns the rows of one bill that share the given grouping fee head, in fee-head
		// sequence order.
		criteria.add(Restrictions.eq("billHeader.id", billId));
		criteria.add(Restrictions.eq("groupingFeeHead.id", groupFeeHeadId));
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.SETTLED));
		criteria.add(Restrictions.isNotEmpty("billHeader.billFeePlanRuleStages"));
		criteria.add(Restrictions.isNotNull("billHeader.totalAmount"));
		criteria.addOrder(Order.asc("feeStageHeadConfiguration.feeHeadSequence"));

		return this.executeCriteria(criteria);
	}

	@Override
	public BillFeePlanRuleStage findByBillFeePlanRuleStageId(Long id) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));
		// uniqueResult returns null when no row matches and throws when more than one row matches.
		return (BillFeePlanRuleStage) criteria.uniqueResult();
	}


	@Override
	public List<BillFeePlanRuleStage> findDependantHeadsOfBillingHead(Long billId, Long feeHeadId) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("billHeader.id", billId));
		// Only rows whose direct parent fee head is feeHeadId are returned. Deeper descendants are
		// not followed.
		criteria.add(Restrictions.eq("parentFeeHead.id", feeHeadId));
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.SETTLED));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

}
