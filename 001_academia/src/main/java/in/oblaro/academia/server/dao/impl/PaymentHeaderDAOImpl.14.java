package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.PostDisbursementDetailModel;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.entity.ApplicantBankDetail;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.model.StudentFeeRefundDetailsModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("paymentHeaderDAO")
public class PaymentHeaderDAOImpl extends GenericIDGenDAOImpl<PaymentHeader, Long>
		implements PaymentHeaderDAO {

	/**
	 * @param studentIds
	 * @return List<PaymentHeader>
	 */
	@Override
	public List<PaymentHeader> findByStudentIds(Set<Long> studentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student","student",JoinType.LEFT_OUTER_JOIN);
		// A null or empty set applies no student filter, so matching headers for every student are
		// returned.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		// CANCELLED is left out, so only the three listed states are returned.
		List<PaymentStatus> status = new ArrayList<PaymentStatus>(0);
		status.add(PaymentStatus.FULLY_PENDING);
		status.add(PaymentStatus.PARTLY_SETTLED);
		status.add(PaymentStatus.SETTLED);
		criteria.add(Restrictions.in("paymentStatus", status));
		return executeCriteria(criteria);
	}
	
	/**
	 * @param map
	 * @return List<PostDisbursementDetailModel>
	 */
	@Override
	public List<PostDisbursementDetailModel> findPaymentDetailsForPostDisbursment(Map<String, Date>map) {
		Criteria criteria = getCriteria();
		// The inner joins drop headers without a student or person. The left joins keep rows whose
		// bank detail or account type is missing, with those fields left null.
		criteria.createAlias("student","student",JoinType.INNER_JOIN);
		criteria.createAlias("student.person","person",JoinType.INNER_JOIN);
		criteria.createAlias("person.bankDetail","bankDetail",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail.accountTypeId","accountTypeId",JoinType.LEFT_OUTER_JOIN);
		// receiptPaymentInstruments is a collection, so each header yields one row per instrument.
		// A header with no instrument still yields one row, with a null payment mode name.
		criteria.createAlias("receiptPaymentInstruments","receiptPaymentInstrument",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstrument.paymentMode","paymentMode",JoinType.LEFT_OUTER_JOIN);
		// The map itself must not be null. A missing jobStartDate means no lower bound on
		// lastUpdate.
		if(map.get("jobStartDate") != null) {
			criteria.add(Restrictions.ge("lastUpdate", map.get("jobStartDate")));
		}
		List<PaymentStatus> status = new ArrayList<PaymentStatus>(0);
		status.add(PaymentStatus.CANCELLED);
		criteria.add(Restrictions.not( Restrictions.in( "paymentStatus", status) ));
		// Only student payments with no applicant attached are returned. Applicant payments are
		// read by findPaymentDetailsForPostDisbursmentApplicant.
		criteria.add(Restrictions.isNull("applicant"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Each key is a property path through the aliases above, and each value is the bean
		// property it fills. Values such as invoicDate must match the bean's names exactly.
		projections.put("person.printName", "partyName");
		projections.put("person.externalSysRefOne", "partyOriginalSystem");
		projections.put("student.code", "locationOriginalSystem");
		projections.put("person.emailId", "payeeEmail");
		projections.put("bankDetail.accountNumber", "accountNumber");
		projections.put("accountTypeId.value", "accountTypeCode");
		projections.put("bankDetail.bankName", "bankName");
		projections.put("bankDetail.branchName", "bankBranchName");
		projections.put("bankDetail.IFSCode", "bankBranchNumber");
		projections.put("paymentVoucherNo", "invoiceNumber");
		projections.put("transactionDate", "invoicDate");
		projections.put("narration", "description");
		projections.put("amount", "amount");
		projections.put("paymentOn", "paymentOn");
		projections.put("student.id", "userId");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, PostDisbursementDetailModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * @param adjustmentFor
	 * @param paymentHeaderId
	 * @return Long
	 */
	@Override
	public Long findBillUerTypeIdByAdjustmentForAndPaymentHeaderId(String adjustmentFor, Long paymentHeaderId) {
		Criteria criteria = getCriteria();
		// The result stays 0 when adjustmentFor is null or matches none of the five names, which
		// are compared case-insensitively. It is null when the header id is not found or the
		// chosen association is empty.
		Long billUserTypeId = 0L;
		criteria.add(Restrictions.eq("id", paymentHeaderId));
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("STUDENT")) {
			criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("student.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("APPLICANT")) {
			criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("applicant.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("USER")) {
			criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("user.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("SPONSOR")) {
			criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("sponsor.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("THIRD PARTY")) {
			// feeThirdParties is joined as a collection. A header with more than one third party
			// yields several rows, and uniqueResult then throws.
			criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("feeThirdParties.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		return billUserTypeId;
	}
	
	@Override
	public List<PostDisbursementDetailModel> findPaymentDetailsForPostDisbursmentApplicant(Map<String, Date>map) {
		Criteria criteria = getCriteria();
		// Unlike the student variant, there is no check that the student is empty. A header with
		// both an applicant and a student appears here.
		criteria.createAlias("applicant","applicant",JoinType.INNER_JOIN);
		criteria.createAlias("applicant.person","person",JoinType.INNER_JOIN);
		criteria.createAlias("person.bankDetail","bankDetail",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail.accountTypeId","accountTypeId",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments","receiptPaymentInstrument",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstrument.paymentMode","paymentMode",JoinType.LEFT_OUTER_JOIN);
		if(map.get("jobStartDate") != null) {
			criteria.add(Restrictions.ge("lastUpdate", map.get("jobStartDate")));
		}
		List<PaymentStatus> status = new ArrayList<PaymentStatus>(0);
		status.add(PaymentStatus.CANCELLED);
		criteria.add(Restrictions.not( Restrictions.in( "paymentStatus", status) ));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.printName", "partyName");
		projections.put("person.externalSysRefOne", "partyOriginalSystem");
		projections.put("applicant.code", "locationOriginalSystem");
		projections.put("person.emailId", "payeeEmail");
		projections.put("bankDetail.accountNumber", "accountNumber");
		projections.put("accountTypeId.value", "accountTypeCode");
		projections.put("bankDetail.bankName", "bankName");
		projections.put("bankDetail.branchName", "bankBranchName");
		projections.put("bankDetail.IFSCode", "bankBranchNumber");
		projections.put("paymentVoucherNo", "invoiceNumber");
		projections.put("transactionDate", "invoicDate");
		projections.put("narration", "description");
		projections.put("amount", "amount");
		projections.put("paymentOn", "paymentOn");
		projections.put("applicant.id", "userId");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, PostDisbursementDetailModel.class);
		return executeCriteria(criteria);
	}

	
	/**
	 * @param paymentOn
	 * @param accountNumber
	 * @return Boolean
	 */
	@Override
	public Boolean checkBeneficiaryNameAndAccountNoExist(String paymentOn, String accountNumber) {

		Criteria criteria = getCriteria(ApplicantBankDetail.class);
		
		// MatchMode.EXACT passes the value through as the LIKE pattern. Any % or _ in the input
		// still acts as a wildcard.
		criteria.add(Restrictions.like("beneficiaryName", paymentOn, MatchMode.EXACT));
		criteria.add(Restrictions.like("accountNumber", accountNumber, MatchMode.EXACT));
		criteria.setProjection(Projections.rowCount());
		Long count = (Long) criteria.uniqueResult();

		// rowCount is never null, so count is at least 0 here.
		if (count > 0) {
			return true;
		} 
        return false;
	}
	
	/**
	 * Cancelled is not given, so will be matching all rest status
	 * @param statementFromDate
	 * @param statementToDate
	 * @param studentsIds
	 * @return
	 */
	@Override
	public List<StatementEmailTabFilterModel> fetchAllTransectionForPayment(Date statementFromDate, Date statementToDate, List<Long> studentsIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		// Any status other than CANCELLED matches. Null dates leave that side of the range open,
		// and set bounds are inclusive.
		criteria.add(Restrictions.ne("paymentStatus", PaymentStatus.CANCELLED));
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
		projections.put("transactionDate", "paymentDate");
		projections.put("student.id", "studentId");
		ProjectionList proList = Projections.projectionList();	        
		// One row is produced per student, with amount holding the sum over that student's
		// matching headers.
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.sum("amount"), "amount");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StatementEmailTabFilterModel.class,proList);
		return executeCriteria(criteria);
	}
	
	@Override
	public Map<Long,Double> fetchPaymentAmountForStudentFinanceHold(List<Long> studentIds,Boolean isConvertedAmountRequired){
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.ne("paymentStatus", PaymentStatus.CANCELLED));
		// The comparison is strictly before today's midnight, so payments dated today are also
		// left out.
		criteria.add(Restrictions.lt("transactionDate", DateUtil.getDateWithOutTime(new Date()))); // Exclude upcoming payments
		// The student filter is always applied, unlike in findByStudentIds. Students with no
		// qualifying payment get no entry in the returned map.
		criteria.add(Restrictions.in("student.id", studentIds));
		ProjectionList projectionList = Projections.projectionList();

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");		
		// A null flag is treated like false, which sums the transaction-currency amount.
		if(isConvertedAmountRequired != null && isConvertedAmountRequired.equals(Boolean.TRUE)){		
			projectionList.add(Projections.sum("acadLocCurrencyAmount"), "amount");
		}else{
			projectionList.add(Projections.sum("amount"), "amount");  
		}
		projectionList.add(Projections.groupProperty("student.id"));		
		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> listOfMap = executeCriteria(criteria);
		Map<Long,Double> receiptAmountByStudentId = new HashMap<>(0);
		for(Map map:listOfMap){
			receiptAmountByStudentId.put((Long)map.get("studentId"), ((Double)map.get("amount"))); 
		}
		return receiptAmountByStudentId;
	}
	
	@Override
	public Map<Long,StudentModel> fetchPaymentAmountForStudentFinanceHold(Long studentId,Date createdDate){
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.ne("paymentStatus", PaymentStatus.CANCELLED));
		// The bound is strict, so a payment dated exactly at createdDate is excluded. Grouping by
		// the single student gives at most one map entry.
		criteria.add(Restrictions.lt("transactionDate", createdDate)); 
		criteria.add(Restrictions.eq("student.id", studentId));
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");		
		projectionList.add(Projections.sum("acadLocCurrencyAmount"), "totalPendingAmountInBaseCurrency");
		projectionList.add(Projections.sum("amount"), "totalPendingAmount");
		projectionList.add(Projections.groupProperty("student.id"));		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,StudentModel.class);
		List<StudentModel> listOfMap = executeCriteria(criteria);
		Map<Long,StudentModel> receiptAmountByStudentId = new HashMap<>(0);
		for(StudentModel studentModel:listOfMap){
			receiptAmountByStudentId.put(studentModel.getStudentId(), studentModel); 
		}
		return receiptAmountByStudentId;
	}

	@Override
	public List<PaymentHeader> findByStudentIdAndDateRange(Long studentId, Date paymentPlanStartDate,Boolean isIncludeCancelledTransaction) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		// The bound is strict, so payments dated on the plan start itself are excluded.
		criteria.add(Restrictions.lt("transactionDate", paymentPlanStartDate));
		criteria.add(Restrictions.isNotNull("amount"));
		criteria.add(Restrictions.eq("student.id", studentId));
		List<PaymentStatus> status = new ArrayList<PaymentStatus>(0);
		status.add(PaymentStatus.FULLY_PENDING);
		status.add(PaymentStatus.PARTLY_SETTLED);
		status.add(PaymentStatus.SETTLED);
		// The flag is unboxed, so it must not be null.
		if(isIncludeCancelledTransaction) {
			status.add(PaymentStatus.CANCELLED);
		}
		criteria.add(Restrictions.in("paymentStatus", status));  // CANCELLED transactions only when requested
		return executeCriteria(criteria);
	}
	
	@Override
	public List<PaymentHeader> findByStudentIdAndPlanStartAndCutoffDate(Long studentId, Date planStart, Date cutoffDate,Boolean isIncludeCancelledTransaction) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.isNotNull("amount"));
		
		Criterion paymentDateInRange = Restrictions.between("transactionDate", planStart, cutoffDate);
		
		
		Criterion notCancelled = Restrictions.isNull("cancellationDate");
	    Criterion cancelledAfterCutoff = Restrictions.gt("cancellationDate", cutoffDate);
	    
		// A header passes only if its date lies in [planStart, cutoffDate], both ends inclusive,
		// and it was not cancelled by the cutoff. For example, with a cutoff of the 31st, a
		// payment cancelled on the 5th of the next month still counts. One cancelled on the 20th
		// does not count, even when cancelled transactions are requested.
		criteria.add(Restrictions.and(paymentDateInRange, Restrictions.or(notCancelled, cancelledAfterCutoff)));
		
		List<PaymentStatus> status = new ArrayList<PaymentStatus>(0);
		status.add(PaymentStatus.FULLY_PENDING);
		status.add(PaymentStatus.PARTLY_SETTLED);
		status.add(PaymentStatus.SETTLED);
		// Adding CANCELLED only widens the status filter. Cancelled headers must still pass the
		// cancellation-date rule above. Unboxing a null flag throws a NullPointerException.
		if(isIncludeCancelledTransaction) {
			status.add(PaymentStatus.CANCELLED);
		}
		criteria.add(Restrictions.in("paymentStatus", status));  
		return executeCriteria(criteria);
	}
	
	 @Override
     public List<PaymentHeader> findCancelledPaymentByStudentIdAndPlanStartAndCutoffDate(Long studentId, Date fromDate,
                     Date cutoffDate) {
             Criteria criteria = getCriteria();
             criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
             criteria.add(Restrictions.eq("student.id", studentId));
             criteria.add(Restrictions.isNotNull("amount"));
             // This selects payments made before the window that were cancelled inside it. Both
             // ends of the cancellation window are inclusive.
             criteria.add(Restrictions.lt("transactionDate", fromDate));
             criteria.add(Restrictions.between("cancellationDate", fromDate,cutoffDate));
             List<PaymentStatus> status = new ArrayList<PaymentStatus>(0);
             status.add(PaymentStatus.CANCELLED);
             criteria.add(Restrictions.in("paymentStatus", status));  
             return executeCriteria(criteria);
     }

	@Override
	public List<StudentFeeRefundDetailsModel> findStudentRefundDetailsStatus(DataListCriteria dataListCriteria,
			Long studentId,List<Long> applicantIds, List<PaymentStatus> paymentStatus, String fromDate, String toDate) {
		Criteria criteria=getCriteria();			
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		// feeAdjustmentMasters is a collection joined left. A header with several adjustment
		// masters yields one row per master.
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN); 
	    criteria.createAlias("acadLocCurrency","acadLocCurrency", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("academyLocation.currency","baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion","acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.fromCurrency","fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.toCurrency","toCurrency", JoinType.LEFT_OUTER_JOIN);
		// The id path on the student association is usable without an alias.
		criteria.add(Restrictions.eq("student.id", studentId));	
		criteria.addOrder(Order.desc("transactionDate"));
		
		if(paymentStatus != null && paymentStatus.isEmpty() == false){
			criteria.add(Restrictions.in("paymentStatus", paymentStatus));
		}
		
		// The date strings are converted by DAOUtil, and a null string leaves that bound open.
		if(fromDate != null){
			criteria.add(Restrictions.ge("transactionDate", DAOUtil.stringToDateConvertion(fromDate) ));
		}
		if(toDate != null){
			criteria.add(Restrictions.le("transactionDate", DAOUtil.stringToDateConvertion(toDate) ));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "paymentHeaderId");
		projections.put("paymentVoucherNo", "paymentVoucherNo");
		projections.put("voucherMode", "voucherMode");
		projections.put("amount", "amount");
		projections.put("currency.id", "currencyId");
		projections.put("transactionDate", "paymentDate");
		projections.put("paymentType", "paymentType");
		projections.put("paymentFor.billedUserType", "paymentView");
		projections.put("acadLocCurrencyAmount", "currConvertedAmount");
		projections.put("acadLocCurrency.currencyCode", "baseCurrencyCode");
		projections.put("currency.name", "currencyName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("acadLocCurrencyConvertion.exchangeRate", "exchangeRate");
		projections.put("paymentStatus","paymentStatus");
		DAOUtil.transformResultListToBeanClass(criteria, projections,StudentFeeRefundDetailsModel.class);
		

		// Paging applies only when criteria are given. Otherwise every row is returned, newest
		// transaction first.
		if(dataListCriteria != null){
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public Long totalCountOfStudentFeeRefundDetailsStatus(Long studentId, List<Long> applicantIds, String PaymentStatus,
			String fromDate, String toDate) {
		Criteria criteria=getCriteria();
		
		criteria.add(Restrictions.disjunction()
			    .add(Restrictions.eq("student.id", studentId) )
			    .add(Restrictions.in("applicant.id", applicantIds))
			);
		// Reading the count through Number accepts either an Integer or a Long result.
		Long totalCount=((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	
		return totalCount;
	}

	@Override
	public List<PaymentHeader> findCancelledPaymentsBeforePaymentPlanStartDate(Long studentId,Date planStart,Date fromDate, Date cutoffDate) {
		Criteria criteria = getCriteria();
	    criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
	    criteria.add(Restrictions.eq("student.id", studentId));
	    criteria.add(Restrictions.isNotNull("amount"));
	    // Payments dated on or after planStart are excluded. The cancellation window [fromDate,
	    // cutoffDate] is inclusive at both ends.
	    criteria.add(Restrictions.lt("transactionDate",planStart));
	    criteria.add(Restrictions.between("cancellationDate", fromDate, cutoffDate));
		List<PaymentStatus> status = new ArrayList<PaymentStatus>(0);
	    status.add(PaymentStatus.CANCELLED);
	    criteria.add(Restrictions.in("paymentStatus", status));
	    return executeCriteria(criteria);
	}

}
