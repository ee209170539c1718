/*
 * Reads fee installments and projects selected columns into InstallmentDetailsModel beans instead
 * of loading entities. findAllInstallmentDetails and findByStudentId list approved installments
 * whose bill flag is false: the first for one due date across students, the second for one student
 * on any date. findNextInstallmentNo and findTotalInstallmentNo give a student's next remaining
 * installment and their installment count. findApproverFeeRequestInstallmentDetails lists one fee
 * request's installments with their currency. Each projection map pairs a property path, written
 * through the aliases created above it, with the model field it fills.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ApprovalStatus;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.InstallmentDetail;
import in.oblaro.academia.server.model.InstallmentDetailsModel;
import in.oblaro.academia.server.servicerequest.dao.InstallmentDetailDAO;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("installmentDetailDAO")
public class InstallmentDetailDAOImpl extends GenericDAOImpl<InstallmentDetail, Long> implements InstallmentDetailDAO {

	public InstallmentDetailDAOImpl() {
		super(InstallmentDetail.class);
	}

	@Override
	public List<InstallmentDetailsModel> findAllInstallmentDetails(Date currentDate) {
		Criteria criteria = getCriteria();

		// The chain of left outer joins runs from the fee request down to the fee plan rule. An
		// installment missing any link still matches, and the fields projected from that link come
		// back null.
		criteria.createAlias("feeRelatedRequestDetail", "feeRelatedRequestDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRelatedRequestDetail.feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRelatedRequestDetail.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		// Matches the due date by exact equality, so currentDate must equal the stored value,
		// including any time part the column holds.
		criteria.add(Restrictions.eq("installmentDueDate", currentDate));
		criteria.add(Restrictions.eq("status", ApprovalStatus.APPROVED));
		criteria.add(Restrictions.eq("whetherBillGenerated", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		// student.id is the id of an association on feeRelatedRequestDetail, so it is read without
		// a student alias.
		projections.put("feeRelatedRequestDetail.student.id", "studentId");
		projections.put("installmentDueDate", "installmentDueDate");
		projections.put("feePlanSubmissionSchedule.id", "feePlanSubmissionScheduleId");
		projections.put("feePlanSubmissionSchedule.dueDays", "dueDays");
		projections.put("feePlanSubmissionSchedule.dueDate", "dueDate");
		projections.put("amount", "amount");
		projections.put("feeRelatedRequestDetail.sponsor.id", "sponsorId");
		projections.put("feeRelatedRequestDetail.user.id", "userId");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projections.put("feePlanRule.id", "feePlanRuleId");

		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, InstallmentDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<InstallmentDetailsModel> findNextInstallmentNo(List<Long> installmentIds, Long studentId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("feeRelatedRequestDetail", "feeRelatedRequestDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRelatedRequestDetail.feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feeRelatedRequestDetail.student.id", studentId));
		// Skips the installments the caller passes in. With ids ascending and one row kept, the
		// result is the lowest-id installment left. For example, if the student has installments
		// 10, 11 and 12 and installmentIds is [10, 11], the list holds one model with installment
		// 12's schedule sequence, amount and due date. The list is empty when none remain.
		criteria.add(Restrictions.not(Restrictions.in("id", installmentIds)));
		criteria.addOrder(Order.asc("id"));
		criteria.setMaxResults(1);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanSubmissionSchedule.sequence", "nextInstallmentNo");
		projections.put("amount", "nextInstallmentAmount");
		projections.put("installmentDueDate", "nextInstallmentDate");

		DAOUtil.transformResultListToBeanClass(criteria, projections, InstallmentDetailsModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public Long findTotalInstallmentNo(Long studentId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("feeRelatedRequestDetail", "feeRelatedRequestDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRelatedRequestDetail.feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feeRelatedRequestDetail.student.id", studentId));
		
		// Counts every installment of the student, whatever its status or bill flag. The row count
		// comes back as a Number, so it is narrowed with longValue.
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	@Override
	public List<InstallmentDetailsModel> findApproverFeeRequestInstallmentDetails(Long feeRelatedRequestId) {
		
		// Lists every installment of one fee request, with no status filter, and takes the
		// currency from the bill header of the request's bill fee plan rule stage. currencyId is
		// null when that chain of links is incomplete.
		Criteria criteria = getCriteria();

		criteria.createAlias("feeRelatedRequestDetail", "feeRelatedRequestDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRelatedRequestDetail.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feeRelatedRequestDetail.id", feeRelatedRequestId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("installmentDueDate", "installmentDueDate");
		projections.put("amount", "amount");
		projections.put("currency.id", "currencyId");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, InstallmentDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<InstallmentDetailsModel> findByStudentId(Long studentId) {

		// Uses the same status and bill-flag filters as findAllInstallmentDetails, but for one
		// student and without a due-date restriction. It leaves out the due days, schedule due
		// date and fee plan rule fields.
		Criteria criteria = getCriteria();

		criteria.createAlias("feeRelatedRequestDetail", "feeRelatedRequestDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("status", ApprovalStatus.APPROVED));
		criteria.add(Restrictions.eq("whetherBillGenerated", false));
		criteria.add(Restrictions.eq("feeRelatedRequestDetail.student.id", studentId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeRelatedRequestDetail.student.id", "studentId");
		projections.put("installmentDueDate", "installmentDueDate");
		// The schedule and stage-head ids are read as ids of feeRelatedRequestDetail's
		// associations, so the single alias is enough.
		projections.put("feeRelatedRequestDetail.feePlanSubmissionSchedule.id", "feePlanSubmissionScheduleId");
		projections.put("amount", "amount");
		projections.put("feeRelatedRequestDetail.sponsor.id", "sponsorId");
		projections.put("feeRelatedRequestDetail.user.id", "userId");
		projections.put("feeRelatedRequestDetail.feeStageHeadConfiguration.id", "feeStageHeadConfigId");

		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, InstallmentDetailsModel.class);
		return executeCriteria(criteria);
	}

}
