package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.model.StudentBillDetails;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("billFeePlanRuleStageDAO")
public class BillFeePlanRuleStageDAOImpl extends GenericDAOImpl<BillFeePlanRuleStage, Long> implements BillFeePlanRuleStageDAO {

	@Override
	public List<BillFeePlanRuleStage> findByCriteriaForBillToBillAdjustment(DataListCriteria dataListCriteria, Long id,
			RaiseBillCategory raiseBillCategory, String billedUserType, String feePlanType, RaiseBillType raiseBillType, Long currencyId, List<Long> invoiceCurrencyIds) {

		String subQuery = "";
		String condition = "";
		String feePlanCondition = "";
		String raiseBillTypeCondition = "";
		String currencyCondition = "";

		// billedUserType is matched without case, against five separate values. A value matching
		// none leaves subQuery and condition empty and id unbound.
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {
			subQuery = " LEFT JOIN billheader.student student";
			condition = " student.id = :studentId";
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SPONSOR")) {
			subQuery = " LEFT JOIN billheader.sponsor sponsor";
			condition = " sponsor.id = :sponsorId";
		}

		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {
			subQuery = " LEFT JOIN billheader.applicant applicant";
			condition = " applicant.id = :applicantId";
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("THIRD PARTY")) {
			subQuery = " LEFT JOIN billheader.feeThirdParties feeThirdParties";
			condition = " feeThirdParties.id = :feeThirdPartiesId";
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("USER")) {
			subQuery = " LEFT JOIN billheader.user user";
			condition = " user.id = :userId";
		}

		// Only "Exam" narrows by fee plan type. Any other value, including blank, applies no fee
		// plan filter.
		if (StringUtils.isNotBlank(feePlanType) && feePlanType.equalsIgnoreCase("Exam")) {
			feePlanCondition = " AND feeplantype.feePlanType = :feePlanType";
		}

		if (raiseBillType != null) {
			raiseBillTypeCondition = " billheader.raiseBillType = :raiseBillType AND ";
		}
		
		// A non-empty invoiceCurrencyIds wins over currencyId. It also keeps only bills that have
		// both the location and the organisation conversion.
		if(invoiceCurrencyIds!=null && !invoiceCurrencyIds.isEmpty()) {
			currencyCondition = " billheader.currency.id in (:invoiceCurrencyIds) AND acadLocCurrencyConvertion.id is NOT NULL AND orgCurrencyConvertion.id is NOT NULL AND ";
		}else if (currencyId!=null) {
			currencyCondition = " billheader.currency.id = :currencyId AND ";
		}

		String queryString = "";

		// Each fragment is spliced where its joining AND already sits: condition opens the WHERE,
		// raiseBillTypeCondition and currencyCondition end in " AND " to sit before the
		// billableAmount test, and feePlanCondition starts with " AND". Dropping or moving one of
		// those ANDs breaks the HQL.
		queryString = " SELECT feeplanrule.feePlanSequence,feeplan.feePlanName,feeplan.feePlanId,feeplanstage.stageName,feehead.feeHeadName,billheader.id,fad.id,billheader.billNo,billheader.billingDate,bfrs.billableAmount,bfrs.id,(SELECT SUM(feeadjustmentmaster.adjustedAmount) FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.billFeePlanRuleStage.id = bfrs.id) as adjustedAmount1,(SELECT MIN(feeadjustmentmaster.balanceAmount) FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.billFeePlanRuleStage.id = bfrs.id) as balanceAmount1,SUM(fad.adjustedAmount) as adjustedAmount2,MIN(fad.balanceAmount) as balanceAmount2,fshc.id,bfrs.balanceAmount,billheader.currency.id,acadLocCurrencyConvertion.id,orgCurrencyConvertion.id,bfrs.acadLocCurrCovertedbalanceAmount,acadLocCurrencyConvertion.exchangeRate,orgCurrencyConvertion.exchangeRate FROM BillFeePlanRuleStage bfrs LEFT JOIN bfrs.feeAdjustmentDetails fad LEFT JOIN bfrs.billHeader billheader LEFT JOIN bfrs.feeStageHeadConfiguration fshc LEFT JOIN fshc.feeHead feehead LEFT JOIN fshc.feePlanRuleStageByFeePlanRuleStageId fprs LEFT JOIN fprs.feePlanStage feeplanstage LEFT JOIN fprs.feePlanRule feeplanrule LEFT JOIN feeplanrule.feePlan feeplan LEFT JOIN feeplan.feePlanType feeplantype LEFT JOIN billheader.acadLocCurrencyConvertion acadLocCurrencyConvertion LEFT JOIN billheader.orgCurrencyConvertion orgCurrencyConvertion"+subQuery+" WHERE"+condition+" AND billheader.raiseBillCategory = :raiseBillCategory AND "+raiseBillTypeCondition+currencyCondition+"bfrs.billableAmount > :billableAmount"+feePlanCondition+" AND bfrs.billableAmount is not null AND billheader.billStatus in ('PARTLY_SETTLED','FULLY_PENDING') AND fshc.parentFeeHead is null GROUP BY bfrs.id ORDER BY billheader.dueDate ASC, fshc.feeHeadSequence ASC,bfrs.id DESC";

		Query query = getQueryObject(queryString);
		// Each guard here must match the guard that built the fragment. Hibernate rejects a
		// parameter name that isn't in the query and fails when a name in the query is left
		// unbound.
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {
			query.setParameter("studentId", id);
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SPONSOR")) {
			query.setParameter("sponsorId", id);
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {
			query.setParameter("applicantId", id);
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("THIRD PARTY")) {
			query.setParameter("feeThirdPartiesId", id);
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("USER")) {
			query.setParameter("userId", id);
		}

		if (raiseBillType != null) {
			query.setParameter("raiseBillType", raiseBillType);
		}
		// the currency id parameter is only part of the query when no invoice currencies are given
		if (currencyId != null && (invoiceCurrencyIds == null || invoiceCurrencyIds.isEmpty())) {
			query.setParameter("currencyId", currencyId);
		}

		query.setParameter("raiseBillCategory", raiseBillCategory);
		// Bound to 0.0 so only stages with a strictly positive billable amount are kept.
		query.setParameter("billableAmount", 0.0);
		
		if(invoiceCurrencyIds!=null && !invoiceCurrencyIds.isEmpty()) {
			query.setParameterList("invoiceCurrencyIds", invoiceCurrencyIds);
		}

		if (StringUtils.isNotBlank(feePlanType) && feePlanType.equalsIgnoreCase("Exam")) {
			query.setParameter("feePlanType", feePlanType);
		}

		return query.list();

	}
	

	@Override
	public List<BillFeePlanRuleStage> findByCriteriaForBillToBillAdjustment(Long id,
			RaiseBillCategory raiseBillCategory, String billedUserType, String feePlanType) {
		Criteria criteria = getCriteria();

		// All joins are left outer so that stages missing a head, plan or adjustment still match.
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "stage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", id));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("sponsor.id", id));
		}

		if (billedUserType != null && billedUserType.equalsIgnoreCase("THIRD PARTY")) {
			criteria.createAlias("billHeader.feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeThirdParties.id", id));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("USER")) {
			criteria.createAlias("billHeader.user", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("user.id", id));
		}

		if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
			criteria.createAlias("billHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicant.id", id));
		}

		if (StringUtils.isNotBlank(feePlanType) && feePlanType.equalsIgnoreCase("Exam")) {
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		}
		// Unlike the HQL overload, the category filter here is optional: null matches every
		// category.
		if (raiseBillCategory != null) {
			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", raiseBillCategory));
		}

		criteria.add(Restrictions.gt("billableAmount", 0.0));
		criteria.add(Restrictions.isNotNull("billableAmount"));

		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.rowCount());
		// Rows are Object[] {count, stage id}. Because of the left join to adjustment details, the
		// count is the number of joined detail rows for the stage, and at least 1.
		proList.add(Projections.groupProperty("id"), "billFeePlanRuleStageId");

		criteria.setProjection(proList);

		return executeCriteria(criteria);
	}

	@Override
	public List<StudentBillDetails> findAllStudentPendingBills(DataListCriteria dataListCriteria, Long id,
			String billedUserType, List<BillStatus> billStatus, RaiseBillCategory raiseBillCategory,
			List<Long> applicantIds, RaiseBillType raiseBillType, String fromDate, String toDate) {
		// One row per bill: stage amounts are summed and grouped by bill id.
		Criteria criteria = getCriteria(BillHeader.class);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("raiseBillFor", "raiseBillFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseEnrollments","studentCourseEnrollments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseEnrollments.courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course","course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course","feeCourse",JoinType.LEFT_OUTER_JOIN);

		criteria.addOrder(Order.desc("billDate"));
		// Both date bounds are inclusive, and a null bound is not applied.
		if (fromDate != null) {
			criteria.add(Restrictions.ge("billingDate", DAOUtil.stringToDateConvertion(fromDate)));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("billingDate", DAOUtil.stringToDateConvertion(toDate)));
		}
		
		// Only "Student" restricts by id. For any other billedUserType, bills of every billed
		// party that pass the other filters come back.
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Student")) {
			criteria.add(Restrictions.eq("student.id", id));
		}
		if (raiseBillCategory != null) {
			criteria.add(Restrictions.eq("raiseBillCategory", raiseBillCategory));
		}
		// billStatus is always applied, so it must hold the statuses wanted.
		criteria.add(Restrictions.in("billStatus", billStatus));
		// Bills with a total of zero or less are left out.
		criteria.add(Restrictions.gt("totalAmount",0.0));
		// RaiseBillType.ALL and null both mean no type filter.
		if (raiseBillType != null && !raiseBillType.equals(RaiseBillType.ALL)) {
			criteria.add(Restrictions.eq("raiseBillType", raiseBillType));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "billId");
		projections.put("billNo", "billNo");
		projections.put("raiseBillType", "raiseBillType");
		projections.put("dueDate", "dueDate");
		projections.put("billGenerationType", "billGenerationType");
		projections.put("billingDate", "billDate");
		projections.put("currency.name", "currencyName");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("raiseBillFor.billedUserType", "billView");
		projections.put("billHeader.billStatus", "billStatus");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("acadLocCurrencyConvertion.exchangeRate", "exchangeRate");
		projections.put("acadLocCurrConvertedAmount", "currconvertedAmount");
		projections.put("course.courseName", "courseName");
		projections.put("feeCourse.courseName", "courseCodeName");

		ProjectionList proList = Projections.projectionList();	
		proList.add(Projections.sum("billFeePlanRuleStages.feeAmount"), "feeAmount");
		proList.add(Projections.sum("billFeePlanRuleStages.discountAmount"), "discount");
		proList.add(Projections.sum("billFeePlanRuleStages.balanceAmount"), "balanceAmount");
		proList.add(Projections.sum("billFeePlanRuleStages.adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("billFeePlanRuleStages.concessionAmount"), "concessionAmount");
		proList.add(Projections.sum("billFeePlanRuleStages.billableAmount"), "billableAmount");
		proList.add(Projections.sum("billFeePlanRuleStages.acadLocCurrCovertedbalanceAmount"), "convertedBalanceAmount");
		proList.add(Projections.groupProperty("id"));

		criteria.setProjection(proList);

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentBillDetails.class);

		// Without criteria, all matching bills are returned unpaged.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);
	}

	/**
	 * These filters must stay the same as in findAllStudentPendingBills, or the total will not
	 * match the pages it counts.
	 */
	@Override
	public Long findAllStudentPendingBillsTotalCount(Long id, String billedUserType, List<BillStatus> billStatus,
			RaiseBillCategory raiseBillCategory, List<Long> applicantIds, RaiseBillType raiseBillType, String fromDate,
			String toDate) {
		Criteria criteria = getCriteria(BillHeader.class);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("raiseBillFor", "raiseBillFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseEnrollments","studentCourseEnrollments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseEnrollments.courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course","course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course","feeCourse",JoinType.LEFT_OUTER_JOIN);

		criteria.addOrder(Order.desc("billDate"));
		if (fromDate != null) {
			criteria.add(Restrictions.ge("billingDate", DAOUtil.stringToDateConvertion(fromDate)));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("billingDate", DAOUtil.stringToDateConvertion(toDate)));
		}
		
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Student")) {
			criteria.add(Restrictions.eq("student.id", id));
		}
		if (raiseBillCategory != null) {
			criteria.add(Restrictions.eq("raiseBillCategory", raiseBillCategory));
		}
		criteria.add(Restrictions.in("billStatus", billStatus));
		criteria.add(Restrictions.gt("totalAmount",0.0));
		if (raiseBillType != null && !raiseBillType.equals(RaiseBillType.ALL)) {
			criteria.add(Restrictions.eq("raiseBillType", raiseBillType));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "billId");

		ProjectionList proList = Projections.projectionList();	
		proList.add(Projections.sum("billFeePlanRuleStages.feeAmount"), "feeAmount");
		proList.add(Projections.groupProperty("id"));

		criteria.setProjection(proList);

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentBillDetails.class);
		List<StudentBillDetails> totalCount = executeCriteria(criteria);

		// The total is the number of grouped rows, one per bill, got by loading every matching
		// bill id.
		return (long) totalCount.size();
	}

	/**
	 * Rows are Object[] {count, bill id}, one per bill, despite the declared element type.
	 */
	@Override
	public List<BillHeader> findTotalCountStudentPendingBills(Long id, String billedUserType,
			List<BillStatus> billStatus, RaiseBillCategory raiseBillCategory, List<Long> applicantIds) {
		Criteria criteria = getCriteria(BillHeader.class);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		
		// For a student, bills raised to the student or to any of applicantIds are counted.
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Student")) {
			criteria.add(Restrictions.disjunction().add(Restrictions.eq("student.id", id)).add(Restrictions.in("applicant.id", applicantIds)));
		}
		if (raiseBillCategory != null) {
			criteria.add(Restrictions.eq("raiseBillCategory", raiseBillCategory));
		}
		// No totalAmount or date filter is applied here, so zero-amount bills are counted too.
		criteria.add(Restrictions.in("billStatus", billStatus));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.rowCount());
		projectionList.add(Projections.groupProperty("id"));
		criteria.setProjection(projectionList);

		return executeCriteria(criteria);
	}
}
