/*
 * Runs Hibernate Criteria queries over fee-related service requests and their
 * FeeRelatedRequestDetail rows, returning either the loaded request graph or flat rows copied into
 * model beans. Every method builds a fresh criteria, adds left outer join aliases and
 * restrictions, and then either asks for a unique entity or fills a projection map that DAOUtil
 * turns into bean results before executeCriteria runs the query. Many detail queries narrow by a
 * party chosen from the billFor string: student, sponsor or user, matched ignoring case. The class
 * keeps no state of its own between calls, and the methods need no particular call order.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ApprovalStatus;
import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.FeeRequestAgainst;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.FeeConcessionDetailsModel;
import in.oblaro.academia.server.model.FeeRelatedServiceRequestModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.servicerequest.dao.FeeRelatedServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedServiceRequest;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name feeRelatedServiceRequestDAO and keyed by Long ids through the
 * generic ID-generating base DAO.
 */
@Repository("feeRelatedServiceRequestDAO")
public class FeeRelatedServiceRequestDAOImpl extends GenericIDGenDAOImpl<FeeRelatedServiceRequest, Long>
		implements FeeRelatedServiceRequestDAO {

	public FeeRelatedServiceRequestDAOImpl() {
		// Hands the entity type to the generic base; the no-argument getCriteria() calls below
		// query paths of FeeRelatedServiceRequest such as detail and serviceRequestSetting.
		super(FeeRelatedServiceRequest.class);
	}
	
	@Override
	public FeeRelatedServiceRequest findById(Long id) {
		Criteria criteria = getCriteria();
		// Every join is a left outer join, so a request that lacks a detail, setting, execution
		// detail or any other association is still found; an inner join would drop it and make the
		// method return null.
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.installmentDetails", "installmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSetting", "serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
		// The alias is serviceRequestSettingFeeHead because feeHead is already used by the stage
		// configuration's head above, and aliases must be unique within one criteria.
		criteria.createAlias("serviceRequestSetting.feeHead", "serviceRequestSettingFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSetting.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSetting.feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSetting.feeRelatedRequestType", "feeRelatedRequestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSetting.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSetting.defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSetting.defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		// Joining collections such as followupDetails and approvalDetails gives one SQL row per
		// combination of child rows. For example, 2 follow-ups and 3 approvals give 6 rows for one
		// request.
		criteria.createAlias("followupDetails", "followupDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvalDetails", "approvalDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.handoverMode", "handoverMode", JoinType.LEFT_OUTER_JOIN);
		// Renamed to executionDetailUser because the alias user already names the detail's user.
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.discountCode", "discountCode", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		// Collapses the duplicate rows from the collection joins into one root instance. Without
		// it, uniqueResult would see several results for one id and throw. It returns null when no
		// request has this id.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (FeeRelatedServiceRequest) criteria.uniqueResult();
	}
	
	@Override
	public List<FeeRelatedServiceRequestModel> findAllFeeRelatedServiceRequestDetails(Long serviceRequestId,FeeRequestAgainst feeRequestAgainst,FeeRelatedCategory category) {
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSetting", "serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSetting.feeRelatedRequestType", "feeRelatedRequestType", JoinType.LEFT_OUTER_JOIN);
		if(feeRequestAgainst!=null && feeRequestAgainst == FeeRequestAgainst.PENDING_BILLS) {
			criteria.createAlias("detail.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		}
		// A null feeRequestAgainst also enters this branch, because null differs from
		// PENDING_BILLS. The feeStageHeadConfiguration alias is therefore always defined before
		// the feeHead join uses it.
		if(feeRequestAgainst != FeeRequestAgainst.PENDING_BILLS) {
			criteria.createAlias("detail.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		}
		// The feeStageHeadConfiguration alias comes through the bill stage for PENDING_BILLS, and
		// straight from the detail otherwise. This line and the feeHeadName projection rely on it.
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.discountCode", "discountCode", JoinType.LEFT_OUTER_JOIN);
		// The result list can hold more than one bean for one request id, one per row the left
		// joins produce.
		criteria.add(Restrictions.eq("id", serviceRequestId));

		// Keys are criteria property paths and values are the bean property each column is copied
		// into. The request's own id goes into serviceRequestId, while the model's id takes the
		// detail id.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "serviceRequestId");
		projections.put("detail.id", "id");
		// This guard must match the one above, since billHeader is only aliased for PENDING_BILLS.
		// Projecting it in any other case would name an alias the criteria never created.
		if(feeRequestAgainst!=null && feeRequestAgainst == FeeRequestAgainst.PENDING_BILLS) {
			projections.put("billHeader.billNo", "billNo");
		}
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("detail.waiverAmountRequested", "waiverAmountRequested");
		projections.put("detail.waiverAmountApproved", "waiverAmountApproved");
		projections.put("detail.feeRequestAgainst", "feeRequestAgainst");
		projections.put("detail.category", "category");
		projections.put("discountCode.id", "discountCodeId");
		projections.put("discountCode.discountCode", "discountCode");
		projections.put("detail.discountType", "discountType");
		// Sets the projection and result transformer on the criteria; nothing runs until
		// executeCriteria.
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeRelatedServiceRequestModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<FeeRelatedServiceRequestModel> findFeeRequsetaginstandCategory(Long serviceRequestId){
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", serviceRequestId));
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","serviceRequestId");
		projections.put("detail.feeRequestAgainst","feeRequestAgainst");
		projections.put("detail.category","category");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeRelatedServiceRequestModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<FeeRelatedRequestDetail> findFeeRelatedRequestDetails(Long id,FeeRequestAgainst feeRequestAgainst,FeeRelatedCategory category) {
		Criteria criteria = getCriteria(FeeRelatedRequestDetail.class);
		if(feeRequestAgainst != null && feeRequestAgainst == FeeRequestAgainst.PENDING_BILLS) {
			criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("billFeePlanRuleStage.id", id));
		} 
		if(feeRequestAgainst != null && feeRequestAgainst == FeeRequestAgainst.FUTURE_BILLING) {
			criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", id));
		}
		// Only the id column is selected, not the whole detail.
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}
	
	@Override
	public List<FeeConcessionDetailsModel> feeConcessionDetails(Long feeStageHeadConfigId,Long id, String billFor, Long feePlanSubmissionScheduleId){
		Criteria criteria = getCriteria(FeeRelatedRequestDetail.class);
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")) {
			// student.id is the foreign key column on the detail, so Hibernate can compare it
			// without a join alias.
			criteria.add(Restrictions.eq("student.id", id));
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor")) {
			criteria.add(Restrictions.eq("sponsor.id", id));
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("user")) {
			criteria.add(Restrictions.eq("user.id", id));
		}
		// All conditions must hold together. The detail must be a FUTURE_BILLING fee concession
		// whose approved waiver is present and above zero, for exactly this head configuration and
		// schedule.
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feeRequestAgainst", FeeRequestAgainst.FUTURE_BILLING))
				.add(Restrictions.isNotNull("waiverAmountApproved"))
				.add(Restrictions.gt("waiverAmountApproved", 0d))
				.add(Restrictions.eq("category", FeeRelatedCategory.FEE_CONCESSION))
				.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigId))
				.add(Restrictions.eq("feePlanSubmissionSchedule.id", feePlanSubmissionScheduleId)));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("waiverAmountApproved", "waiverAmountApproved");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeConcessionDetailsModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<FeeConcessionDetailsModel> installmentDetails(Long feeStageHeadConfigId,Long id,String billFor){
		Criteria criteria = getCriteria(FeeRelatedRequestDetail.class);
		criteria.createAlias("installmentDetails", "installmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigId));
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")) {
			criteria.add(Restrictions.eq("student.id", id));
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor")) {
			criteria.add(Restrictions.eq("sponsor.id", id));
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("user")) {
			criteria.add(Restrictions.eq("user.id", id));
		}
		criteria.add(Restrictions.eq("feeRequestAgainst", FeeRequestAgainst.FUTURE_BILLING));
		// These filters on installment columns turn the left join into an inner join in effect,
		// since details without installments cannot match. For example, a detail with installment
		// A approved and unbilled, B approved but billed, and C pending yields only A.
		criteria.add(Restrictions.eq("installmentDetails.status", ApprovalStatus.APPROVED));
		criteria.add(Restrictions.eq("installmentDetails.whetherBillGenerated", false));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("category", "category");
		projections.put("installmentDetails.id", "installmentId");
		projections.put("installmentDetails.installmentDueDate", "installmentDueDate");
		projections.put("installmentDetails.amount", "amount");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeConcessionDetailsModel.class);
		return executeCriteria(criteria);
	}


	@Override
	public List<FeeConcessionDetailsModel> calculateConcessionAmount(Long feeStageHeadConfigId,String billFor,Long id){
		Criteria criteria = getCriteria(FeeRelatedRequestDetail.class);
		criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigId));
		criteria.add(Restrictions.eq("feeRequestAgainst", FeeRequestAgainst.FUTURE_BILLING));
		criteria.add(Restrictions.isNotNull("waiverAmountApproved"));
		criteria.add(Restrictions.gt("waiverAmountApproved", 0d));
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")) {
			criteria.add(Restrictions.eq("student.id", id));
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor")) {
			criteria.add(Restrictions.eq("sponsor.id", id));
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("user")) {
			criteria.add(Restrictions.eq("user.id", id));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("waiverAmountApproved", "waiverAmountApproved");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeConcessionDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> checkingFeePlanSchedulingAlreadyScheduledInInstallment(Long feeStageHeadConfigId ,Long feePlanSubmissionScheduleId,Long id,String billFor){
		Criteria criteria = getCriteria(FeeRelatedRequestDetail.class);
			// Because of this collection join, a detail appears once per approved installment.
			// Three approved installments on one detail give three equal ids.
			criteria.createAlias("installmentDetails", "installmentDetails", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.conjunction()
					.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigId))
					.add(Restrictions.eq("feePlanSubmissionSchedule.id", feePlanSubmissionScheduleId))
					.add(Restrictions.eq("feeRequestAgainst", FeeRequestAgainst.FUTURE_BILLING))
					.add(Restrictions.eq("category", FeeRelatedCategory.INSTALLMENT))
					.add(Restrictions.eq("installmentDetails.status", ApprovalStatus.APPROVED)));
			// An else-if chain that matches the same three party values as the separate ifs
			// elsewhere. Since the comparison ignores case, "Student" behaves like "student".
			if (StringUtils.isNotBlank(billFor)) {
				if (billFor.equalsIgnoreCase("Student")) {
					criteria.add(Restrictions.eq("student.id", id));
				} else if (billFor.equalsIgnoreCase("sponsor")) {
					criteria.add(Restrictions.eq("sponsor.id", id));
				} else if (billFor.equalsIgnoreCase("user")) {
					criteria.add(Restrictions.eq("user.id", id));
				}
			}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<AutoBillGeneratingModel> checkingFeePlanSchedulingAlreadyScheduledInInstallments(List<Long> feeStageHeadConfigIds ,List<Long>feePlanSubmissionScheduleIds,Long id,String billFor){	
		Criteria criteria = getCriteria(FeeRelatedRequestDetail.class);
		criteria.createAlias("installmentDetails", "installmentDetails", JoinType.LEFT_OUTER_JOIN);
		// The head configuration list is always applied. When it is empty, the generated IN clause
		// is left to Hibernate and the database.
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.in("feeStageHeadConfiguration.id", feeStageHeadConfigIds))
				.add(Restrictions.eq("feeRequestAgainst", FeeRequestAgainst.FUTURE_BILLING))
				.add(Restrictions.eq("category", FeeRelatedCategory.INSTALLMENT))
				.add(Restrictions.eq("installmentDetails.status", ApprovalStatus.APPROVED)));
		// A null schedule list drops the schedule filter, so every schedule matches. The two lists
		// are also matched independently, not as pairs: with configurations [1, 2] and schedules
		// [10, 20], a detail with configuration 1 and schedule 20 matches too.
		if(feePlanSubmissionScheduleIds!=null){
			criteria.add(Restrictions.in("feePlanSubmissionSchedule.id", feePlanSubmissionScheduleIds));
		}
		if (StringUtils.isNotBlank(billFor)) {
			if (billFor.equalsIgnoreCase("Student")) {
				criteria.add(Restrictions.eq("student.id", id));
			} else if (billFor.equalsIgnoreCase("sponsor")) {
				criteria.add(Restrictions.eq("sponsor.id", id));
			} else if (billFor.equalsIgnoreCase("user")) {
				criteria.add(Restrictions.eq("user.id", id));
			}
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feePlanSubmissionSchedule.id", "feePlanSubmissionScheduleId");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, AutoBillGeneratingModel.class); 
		return executeCriteria(criteria);
	}
	
	@Override
	public List<FeeConcessionDetailsModel> feeConcessionDetailsForAutoBill(List<Long> feeStageHeadConfigIds,Long id, String billFor,List<Long> feePlanSubmissionScheduleIds){
		Criteria criteria = getCriteria(FeeRelatedRequestDetail.class);
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")) {
			criteria.add(Restrictions.eq("student.id", id));
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor")) {
			criteria.add(Restrictions.eq("sponsor.id", id));
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("user")) {
			criteria.add(Restrictions.eq("user.id", id));
		}
		criteria.add(Restrictions.conjunction()
			.add(Restrictions.eq("feeRequestAgainst", FeeRequestAgainst.FUTURE_BILLING))
			.add(Restrictions.isNotNull("waiverAmountApproved"))
			.add(Restrictions.gt("waiverAmountApproved", 0d))
			.add(Restrictions.eq("category", FeeRelatedCategory.FEE_CONCESSION))
			.add(Restrictions.in("feeStageHeadConfiguration.id", feeStageHeadConfigIds)));
		// Unlike the single form, which always filters by one schedule id, a null list here
		// removes the schedule filter entirely. Concessions from every submission schedule of the
		// listed head configurations are then returned.
		if (feePlanSubmissionScheduleIds != null) {
			criteria.add(Restrictions.in("feePlanSubmissionSchedule.id", feePlanSubmissionScheduleIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("waiverAmountApproved", "waiverAmountApproved");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeConcessionDetailsModel.class);
		return executeCriteria(criteria);
	}
}
