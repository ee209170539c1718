package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import in.oblaro.academia.server.model.FeeRequestDetailsModel;
import in.oblaro.academia.server.model.StudentBillDetails;
import in.oblaro.academia.server.model.StudentPendingPaymentHeadWiseDetails;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Queries on bill lines, each tying a bill header to one fee stage head configuration. All joins
 * are left outer joins, so a missing head, plan, stage or currency leaves the projected field null
 * instead of dropping the line.
 */
@Repository(value = "billFeePlanRuleStageDAO")
public class BillFeePlanRuleStageDAOImpl extends GenericDAOImpl<BillFeePlanRuleStage, Long> implements BillFeePlanRuleStageDAO {
	
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentBillDetails> findAllStudentPendingBillFeePlanDetails(Long billId, DataListCriteria dataListCriteria) {
		final Criteria criteria = this.getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "ruleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ruleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ruleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("billHeader.id", billId));
		// Lines come back in fee head sequence order. Lines without a head configuration have a
		// null sequence, and where those sort depends on the database.
		criteria.addOrder(Order.asc("feeStageHeadConfiguration.feeHeadSequence"));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feePlan.feePlanName", "feePlan");
		projections.put("feeHead.feeHeadName", "feeHead");
		projections.put("feePlanRule.feeRuleDesc", "feeRuleDesc");
		projections.put("feeAmount", "feeAmount");
		projections.put("billHeader.dueDate", "dueDate");
		projections.put("discountAmount", "discount");
		projections.put("billableAmount", "amountPending");
		projections.put("billHeader.currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("concessionAmount", "concessionAmount");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("billHeader.cancellationNarration", "cancellationNarration");
		projections.put("billHeader.billStatus", "billStatus");
		projections.put("billHeader.id", "billId");
		projections.put("feePlanRule.id", "feePlanRuleId");
		projections.put("feeStageHeadConfiguration.feeHeadSequence", "feeHeadSequence");
		projections.put("feeStageHeadConfiguration.whetherGroupingFeeHead", "whetherGroupingFeeHead");
		projections.put("groupingFeeHead.id", "groupingFeeHeadId");
		projections.put("groupingFeeHead.feeHeadName", "groupingFeeHeadName");
		projections.put("feeStageHeadConfiguration.groupingFeeHeadSequence", "groupingFeeHeadSequence");
		projections.put("feeStageHeadConfiguration.discountType", "discountType");
        projections.put("adjustedAmount", "adjustedAmount");
		
		// Grouping by the line id sits beside the bean projections, so each line of the bill
		// yields one StudentBillDetails.
		final ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentBillDetails.class, proList);
		// Pagination is applied only when criteria are given. Otherwise every line of the bill is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return this.executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<FacultyProfileDetails> findFacultyBillPendingPayments(Long id) {
		final Criteria criteria = this.getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.serviceId", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("billHeader.id", id));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("service.serviceName", "serviceName");
		projections.put("balanceAmount", "balanceAmount");
		projections.put("adjustedAmount", "adjustedAmount");
		projections.put("feeAmount", "feeAmount");
		projections.put("billableAmount", "billableAmount");
        projections.put("feeHead.feeHeadName", "feeHead");
        projections.put("feePlan.feePlanName", "feePlan");
        projections.put("discountAmount", "discountAmount");
		
		// No grouping is applied here, so each joined row becomes one FacultyProfileDetails.
		DAOUtil.transformResultListToBeanClass(criteria, projections, FacultyProfileDetails.class);
		return this.executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<BillFeePlanRuleStage> findBillFeePlanRuleStageDetailsByBillHeaderId(Long billHeaderId) {
		final Criteria criteria = this.getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		// billHeader.id resolves to the line's own foreign key column, so no join to the bill
		// header is needed for this filter.
		criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
		return this.executeCriteria(criteria);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentPendingPaymentHeadWiseDetails> studentPendingPaymentHeadWiseDetails(Long billHeaderId) {
		final Criteria criteria = this.getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("billHeader.id", billHeaderId));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("balanceAmount", "balanceAmount");
		projections.put("adjustedAmount", "adjustedAmount");
		projections.put("feeAmount", "feeAmount");
		projections.put("billableAmount", "billableAmount");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("discountAmount", "discountAmount");
		projections.put("feePlanStage.stageName", "stageName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentPendingPaymentHeadWiseDetails.class);

		return this.executeCriteria(criteria);
	}

    @SuppressWarnings("unchecked")
	@Override
	public List<FeeRequestDetailsModel> findByCriteriaForFeerequestDeatils(DataListCriteria dataListCriteria,Long id, String billedUserType, List<BillStatus> billStatus) {
		final Criteria criteria = this.getCriteria();
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "stage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRelatedRequestDetails", "feeRelatedRequestDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("feeStageHeadConfiguration.feeHeadSequence"));
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRelatedRequestDetails.serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		
		// The owner filter is chosen by a case-insensitive match on billedUserType, and "THIRD
		// PARTY" contains a space. If the type is null or matches none of the five values, no
		// owner restriction is added and id is ignored, so lines of every owner that pass the
		// later filters are returned.
		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			criteria.createAlias("billHeader.student", "student",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", id));
			criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		}

		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("sponsor.id", id));
			criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsorshipAwardedItems.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		}
		
		if (billedUserType != null && billedUserType.equalsIgnoreCase("THIRD PARTY")) {
			criteria.createAlias("billHeader.feeThirdParties", "feeThirdParties",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeThirdParties.id", id));
		}

		if (billedUserType != null && billedUserType.equalsIgnoreCase("USER")) {
			criteria.createAlias("billHeader.user", "user",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("user.id", id));
		}

		if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
			criteria.createAlias("billHeader.applicant", "applicant",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicant.id", id));
		}

		// Only lines with a positive outstanding balance are listed. Fully settled lines and lines
		// at zero or below are dropped.
		criteria.add(Restrictions.gt("balanceAmount", 0d));
		// A line matches only when its bill's status is one of billStatus.
		criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
		// Only receivable bills are listed.
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory",RaiseBillCategory.BILL_RECEIVABLE));
		// Only top-level heads are listed. Heads that have a parent fee head are left out.
		criteria.add(Restrictions.isNull("feeStageHeadConfiguration.parentFeeHead"));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "billFeePlanRuleStageId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
		projections.put("billHeader.id", "billHeaderId");
		projections.put("billHeader.billNo", "billNo");
		projections.put("billHeader.raiseBillType", "billType");
		projections.put("billHeader.dueDate", "dueDate");
		projections.put("feeHead.feeHeadName","feeHeadName");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("billableAmount", "totalAmount");
		projections.put("discountAmount", "discountAmount");
		projections.put("adjustedAmount", "totalAdjustedAmount");
		projections.put("balanceAmount", "totalBalanceAmount");
		projections.put("feeRelatedRequestDetails.serviceRequest.id", "serviceRequestId");
		projections.put("feeRelatedRequestDetails.waiverAmountRequested", "waiverAmountRequested");
		projections.put("currency.id", "currencyId");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projections.put("feePlanSubmissionSchedule.id", "id");
		projections.put("serviceRequest.requestId", "requestId");
		projections.put("serviceRequest.serviceRequestStage", "serviceRequestStage");
		projections.put("serviceRequest.remarks", "remarks");

		// Owner name, code and admission columns are projected only for STUDENT, USER and SPONSOR.
		// For THIRD PARTY and APPLICANT those bean fields are left unset.
		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			projections.put("student.printName", "printName");
			projections.put("student.code", "code");
			projections.put("admissions.code", "admissionId");
			projections.put("feePlan.feePlanName", "feePlanName");
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("USER")) {
			projections.put("user.printName", "printName");
			projections.put("user.code", "code");
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			projections.put("sponsor.sponsorName", "printName");
			projections.put("sponsor.sponsorshipCode", "code");
			projections.put("admission.code", "admissionId");
		}
		
		// If any joined association is a collection, such as the admissions or awarded items
		// joined above, a line repeats once per joined row. The id grouping is passed along with
		// the projections.
		final ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeeRequestDetailsModel.class);
		return this.executeCriteria(criteria);
	}


	@SuppressWarnings("unchecked")
	@Override
	public List<FeeRequestDetailsModel> findTotalCountForFeerequestDeatils(Long id, String billedUserType,List<BillStatus> billStatus) {
		final Criteria criteria = this.getCriteria();
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "stage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRelatedRequestDetails", "feeRelatedRequestDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("feeStageHeadConfiguration.feeHeadSequence"));
		
		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			criteria.createAlias("billHeader.student", "student",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", id));
			criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		}

		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("sponsor.id", id));
			criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsorshipAwardedItems.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		}
		
		if (billedUserType != null && billedUserType.equalsIgnoreCase("THIRD PARTY")) {
			criteria.createAlias("billHeader.feeThirdParties", "feeThirdParties",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeThirdParties.id", id));
		}

		if (billedUserType != null && billedUserType.equalsIgnoreCase("USER")) {
			criteria.createAlias("billHeader.user", "user",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("user.id", id));
		}

		if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
			criteria.createAlias("billHeader.applicant", "applicant",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicant.id", id));
		}

		criteria.add(Restrictions.gt("balanceAmount", 0d));
		criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory",RaiseBillCategory.BILL_RECEIVABLE));
		
		final ProjectionList proList = Projections.projectionList();
		// No result transformer is set, so each row comes back as an Object[] holding the row
		// count and the line id. There is one row per line id, so the list size is the number of
		// matching lines.
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"), "billFeePlanRuleStageId");
		criteria.setProjection(proList);
		return this.executeCriteria(criteria);
	}
	
	
	@Override
    public Long countBillFeePlanRuleStageByBillHeaderId(Long billHeaderId) {
        Criteria crt = this.getCriteria();
        crt.add(Restrictions.eq("billHeader.id", billHeaderId));
        crt.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        // Only lines whose head has no parent fee head are counted. Lines with no head
        // configuration also pass, since the left join leaves the parent null.
        crt.add(Restrictions.isNull("feeStageHeadConfiguration.parentFeeHead"));
        // rowCount is read through Number so that any numeric count type converts to Long.
        Long count = ((Number) crt.setProjection(Projections.rowCount()).uniqueResult()).longValue();
        return count;
    }

	@Override
	public List<BillFeePlanRuleStage> billIsGeneratedOrNotForperticularFeeStageHead(Long id,List<BillStatus> billStatus) {
		final Criteria criteria = this.getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		// feeStageHeadConfiguration.id is read from the line's foreign key column, so this filter
		// needs no alias.
		criteria.add(Restrictions.eq("feeStageHeadConfiguration.id",id));
		criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
		// At most one matching line is loaded. Callers can only tell whether a bill exists with
		// one of the given statuses, not how many.
		criteria.setMaxResults(1);
		return this.executeCriteria(criteria);
	}
	
	@Override
	public boolean isBillGeneratedForFeeStageHead(Long feeStageHeadConfigId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "stage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("stage.id", feeStageHeadConfigId));
		// The row count covers every matching line whatever its bill status. setMaxResults(1)
		// limits only the single count row, not what is counted.
		criteria.setProjection(Projections.rowCount());
		criteria.setMaxResults(1);
		// A rowCount query always returns exactly one row, so a count is present even when nothing
		// matches.
		Long count = (Long)criteria.uniqueResult();
		if(count>0l) {
			return true;
		}
		return false;
	}

	@Override
	public BillFeePlanRuleStage findBillFeePlanRuleStageByFeestageHeadConfig(Long feeStageHeadConfigId, Long billId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "stage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "stageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("stage.id", feeStageHeadConfigId));
		criteria.add(Restrictions.eq("billHeader.id", billId));
		// Returns null when nothing matches. Duplicate root rows from the joins are the same
		// entity instance, which uniqueResult tolerates. Two distinct lines for the same head
		// configuration and bill raise a NonUniqueResultException.
		return (BillFeePlanRuleStage) criteria.uniqueResult();
	}
}
