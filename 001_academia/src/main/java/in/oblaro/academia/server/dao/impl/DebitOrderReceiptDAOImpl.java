/*
 * Reads debit order receipts through Hibernate criteria for receipt generation and reporting.
 * Several queries share one filter: the receipt has no receipt header yet, its status is
 * PROCESSED, and the student's primary fee payer has a bank set. findRecordsToGenerateReceipt
 * returns those receipts as entities, findDebitOrderReceipts returns them as flat job models, and
 * findInstrumentDetails returns receipt-to-bank pairs for chosen ids. Other methods return all
 * receipts, receipts in a payment date range, or the highest instrument number counter. Each
 * method builds a fresh criteria from the inherited getCriteria, so no query state carries over
 * between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.DebitOrderReceiptJobModel;
import in.oblaro.academia.server.dao.DebitOrderReceiptDAO;
import in.oblaro.academia.server.entity.DebitOrderReceipt;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("debitOrderReceiptDAO")
public class DebitOrderReceiptDAOImpl extends GenericDAOImpl<DebitOrderReceipt, Long>
		implements DebitOrderReceiptDAO {

	public DebitOrderReceiptDAOImpl() {
		super(DebitOrderReceipt.class);
	}

	@Override
	public List<DebitOrderReceipt> findRecordsToGenerateReceipt() {
		Criteria criteria = getCriteria(DebitOrderReceipt.class);
		// The inner joins drop any receipt whose enrollment, student, person, fee payer detail,
		// admission, schedule or currency is missing. Only the cost centre is an outer join, so
		// receipts without one still come back.
		criteria.createAlias("studentPaymentPlanEnrollment", "studentPaymentPlanEnrollment", JoinType.INNER_JOIN);
		criteria.createAlias("studentPaymentPlanEnrollment.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.feePayerDetail", "feePayerDetail", JoinType.INNER_JOIN);
		criteria.createAlias("studentPaymentPlanEnrollment.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("paymentPlanSchedule", "paymentPlanSchedule", JoinType.INNER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.INNER_JOIN);
		
		// Together these four conditions pick receipts still waiting for a receipt: no header
		// linked, status exactly PROCESSED, and a primary fee payer who has a bank. A receipt
		// whose primary payer has no bank is left out.
		criteria.add(Restrictions.isNull("receiptHeader.id"));
		criteria.add(Restrictions.isNotNull("feePayerDetail.bank.id"));
		criteria.add(Restrictions.eq("feePayerDetail.isPrimaryFeePayer", Boolean.TRUE));
		criteria.add(Restrictions.eq("debitOrderStatus", "PROCESSED"));
		return executeCriteria(criteria);
	}
	
	@Override
	public Long findMaximumCounterToGenerateInstumentNo() {
		Criteria criteria = getCriteria(DebitOrderReceipt.class);
		// MAX over the counter column returns null when there are no rows, so callers get null
		// rather than zero. Example: counters 3, 7 and 5 give 7. The cast assumes the column maps
		// to Long.
		return (Long) criteria.setProjection(Projections.max("instrumentNoCounter")).uniqueResult();
		
	}
	
	@Override
	public List<DebitOrderReceipt> findAllDebitOrderReceipt() {
		Criteria criteria = getCriteria(DebitOrderReceipt.class);
		// The outer join keeps receipts that have no receipt header yet alongside those that do.
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		return executeCriteria(criteria);
	}
	@Override
	public List<DebitOrderReceiptJobModel> findDebitOrderReceipts() {
		Criteria criteria = getCriteria(DebitOrderReceipt.class);
		// Uses the same joins and filters as findRecordsToGenerateReceipt, so both methods select
		// the same receipts; this one returns them as flat job models.
		criteria.createAlias("studentPaymentPlanEnrollment", "studentPaymentPlanEnrollment", JoinType.INNER_JOIN);
		criteria.createAlias("studentPaymentPlanEnrollment.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.feePayerDetail", "feePayerDetail", JoinType.INNER_JOIN);
		criteria.createAlias("studentPaymentPlanEnrollment.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("paymentPlanSchedule", "paymentPlanSchedule", JoinType.INNER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.INNER_JOIN);
		
		criteria.add(Restrictions.isNull("receiptHeader.id"));
		criteria.add(Restrictions.isNotNull("feePayerDetail.bank.id"));
		criteria.add(Restrictions.eq("feePayerDetail.isPrimaryFeePayer", Boolean.TRUE));
		criteria.add(Restrictions.eq("debitOrderStatus", "PROCESSED"));
		
		// Each entry pairs a property path, reached through the aliases above, with the
		// DebitOrderReceiptJobModel field it fills. The bank id comes from the primary fee payer
		// and the location id comes from the admission.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "debitOrderReceiptId");
		projections.put("currency.id", "currencyId");
		projections.put("costCentre.id", "costCentreId");
		projections.put("student.id", "studentId");
		projections.put("admission.academyLocation.id", "academyLocationId");
		projections.put("feePayerDetail.bank.id", "bankId");
		projections.put("paymentPlanSchedule.paymentDate", "paymentDate");
		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, DebitOrderReceiptJobModel.class);
		
		return executeCriteria(criteria);
	}
	
	@Override
	public List<DebitOrderReceipt> findAllDebitOrderReceiptForJob(){
		// Looser than findRecordsToGenerateReceipt: there are no joins and no fee payer or bank
		// condition, only an unlinked header and PROCESSED status.
		Criteria criteria = getCriteria(DebitOrderReceipt.class);
		criteria.add(Restrictions.isNull("receiptHeader.id"));
		criteria.add(Restrictions.eq("debitOrderStatus", "PROCESSED"));
		return executeCriteria(criteria);
		
	}
	
		
	@Override
	public List<NameValueModel> findInstrumentDetails(List<Long> DORIds){
		Criteria criteria = getCriteria(DebitOrderReceipt.class);
		criteria.createAlias("studentPaymentPlanEnrollment", "studentPaymentPlanEnrollment", JoinType.INNER_JOIN);
		criteria.createAlias("studentPaymentPlanEnrollment.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.feePayerDetail", "feePayerDetail", JoinType.INNER_JOIN);
		// Joined here so the bank id can be projected. Because it is an inner join, it also
		// excludes payers without a bank.
		criteria.createAlias("feePayerDetail.bank", "bank", JoinType.INNER_JOIN);
		criteria.add(Restrictions.isNull("receiptHeader.id"));
		criteria.add(Restrictions.isNotNull("feePayerDetail.bank.id"));
		criteria.add(Restrictions.eq("feePayerDetail.isPrimaryFeePayer", Boolean.TRUE));
		criteria.add(Restrictions.eq("debitOrderStatus", "PROCESSED"));
		// Narrows the pending-receipt filter to the given receipt ids; ids that fail that filter
		// are simply absent from the result.
		criteria.add(Restrictions.in("id", DORIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Each result pair carries the receipt id as id and the fee payer's bank id as secondId.
		projections.put("id", "id");
		projections.put("bank.id", "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
		
	}

	@Override
	public List<DebitOrderReceipt> findAllDebitOrderReceiptForPaymentDate(Date paymentFromDate, Date PaymentToDate) {
		Criteria criteria = getCriteria(DebitOrderReceipt.class);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentPaymentPlanEnrollment","studentPaymentPlanEnrollment",JoinType.INNER_JOIN);
		criteria.createAlias("studentPaymentPlanEnrollment.paymentPlan","paymentPlan",JoinType.INNER_JOIN);
		criteria.createAlias("paymentPlanSchedule","paymentPlanSchedule",JoinType.INNER_JOIN);
		// SQL BETWEEN includes both ends, so a schedule dated exactly on either bound is returned.
		// Receipts come back whether or not they already have a receipt header, but the inner
		// joins require an enrollment with a payment plan and a schedule.
		criteria.add(Restrictions.between("paymentPlanSchedule.paymentDate", paymentFromDate, PaymentToDate));
		return executeCriteria(criteria);
	}

}
