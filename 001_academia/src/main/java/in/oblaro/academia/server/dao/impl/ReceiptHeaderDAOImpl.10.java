package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.DisbursementDetailsModel;
import in.oblaro.academia.server.model.ReceiptPrintingDetailsModel;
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
 * Receipt queries here run against the fee adjustment details rather than against ReceiptHeader,
 * so each result row is one adjusted fee line.
 */
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	/*
	 * 
	 * This method will find by receipt details
	 * This method is for Inactive Student change 
	 */
	@Override
	public List<ReceiptPrintingDetailsModel> findAllReceiptDetailsByReceiptIdsForInActiveStudent(Boolean isInActiveStudent,List<Long> receiptHeaderIds) {
		// Every join is a left outer join, so an adjustment line still comes back when its receipt
		// has no student, applicant, sponsor, instrument or installment; those columns are then
		// null. The collection joins (admissions, enrolments, location purposes, third parties,
		// payment instruments) can return several rows for one adjustment line.
		Criteria criteria = this.getCriteria(FeeAdjustmentDetails.class); 
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMasters",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.receiptHeader", "receiptHeader",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor", "receiptFor",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academy.organization", "organization",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academyLocationPurposes", "academyLocationPurposes",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurposes.academyYear", "academyYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.departmentByProgramDepartmentId", "department",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.user", "user",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.applicant", "applicant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "applicantPerson",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.sponsor", "sponsor",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.feeThirdParties", "feeThirdParties",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "billCurrency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.lastUpdatedBy", "lastUpdatedBy",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.collectedBy", "collectedBy",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.installmentDetail", "installmentDetail",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("installmentDetail.feeRelatedRequestDetail", "feeRelatedRequestDetail",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRelatedRequestDetail.feePlanSubmissionSchedule", "feePlanSubmissionSchedule",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptPaymentInstruments", "receiptPaymentInstruments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.depositedBank", "depositedBank",JoinType.LEFT_OUTER_JOIN);
		// Rows are limited to adjustments made on the given receipts.
		criteria.add(Restrictions.in("receiptHeader.id", receiptHeaderIds));
		// Only adjustment lines that actually applied money are printed; zero and negative amounts
		// are dropped.
		criteria.add(Restrictions.gt("adjustedAmount", 0.0));
		// isInActiveStudent is unboxed here, so it must not be null. When true, only enrolment
		// rows that are no longer the current period and no longer the current section are kept.
		// When false, every enrolment row of the student joins in.
		if(isInActiveStudent) {
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", false));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", false));
		}
		// Each key is a property path and each value is the bean property it fills. Because this
		// is a Map, one path carries one alias: a later put for the same path replaces the earlier
		// alias.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("receiptHeader.id", "receiptHeaderId");
		projections.put("receiptHeader.receiptNo", "receiptNo");  
		projections.put("receiptHeader.transactionDate", "receiptDate");
		projections.put("receiptHeader.externalReceiptNo", "externalReceiptNo");
		projections.put("receiptHeader.amount", "receiptAmount");
		projections.put("receiptHeader.voucherMode", "mode");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("billHeader.billNo", "billNo");
		projections.put("billFeePlanRuleStage.billableAmount", "feeHeadAmount");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("adjustedAmount", "adjustedAmount"); 
		projections.put("user.firstName", "userName");
		projections.put("user.code", "userCode");
		projections.put("user.id", "userId");
		projections.put("sponsor.sponsorName", "sponsorName");
		projections.put("sponsor.sponsorshipCode", "sponsorshipCode");
		projections.put("applicant.id", "applicantId");
		projections.put("applicant.code", "applicantCode");
		projections.put("applicantPerson.printName", "applicantName");
		projections.put("applicantPerson.mobileNumber", "mobileNumber");
		projections.put("applicantPerson.mobileCountryCode", "mobileCountryCode");
		projections.put("feeThirdParties.code", "thirdPartyCode");
		projections.put("feeThirdParties.printName", "thirdPartyName");
		projections.put("person.printName", "studentName");
		projections.put("admissions.code", "admissionId");
		projections.put("admissions.admissionDate", "admissionDate");
		projections.put("batch.batchName", "studentBatch");
		projections.put("program.programName", "studentProgram");
		projections.put("program.programShortName", "programShortName");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("period.programPeriodName", "studentPeriod");
		projections.put("academicTerm.value", "academicTerm"); 
		projections.put("currency.name", "currencyName");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("receiptFor.billedUserType", "billedUserType");
		projections.put("feePlanSubmissionSchedule.sequence", "installmentNo");
		projections.put("installmentDetail.amount", "installmentAmount");
		projections.put("installmentDetail.id", "installmentId");
		projections.put("feeRelatedRequestDetail.id", "requestId");
		projections.put("student.id", "studentId");
		projections.put("lastUpdatedBy.printName", "receiptProcessedBy");
		projections.put("collectedBy.printName", "receiptCollectedBy");
		projections.put("batch.startDate", "batchStartDate");
		projections.put("batch.tillDate", "batchTillDate");
		projections.put("receiptHeader.narration", "narration");
		projections.put("feePlanRuleStage.id", "feePlanRuleStageId");
		projections.put("receiptHeader.status", "receiptStatus");
		projections.put("paymentMode.paymentModeName", "paymentMode");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("receiptPaymentInstruments.instrumentNo", "chequeNumber");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("seatType.seatName", "seatName");
		projections.put("person.id", "studentPersonId");
		projections.put("castCategory.value", "studentCategory");
		projections.put("applicantPerson.id", "applicantPersonId");
		projections.put("person.mobileNumber", "studentMobileNumber");
		projections.put("person.alternateMobileNo", "studentAlternateMobileNumber");
		projections.put("person.mobileCountryCode", "studentMobileCountryCode");
		projections.put("instrumentBank.bankName", "bankName");
		projections.put("organization.orgName", "orgName");
		projections.put("billCurrency.currencyCode", "adjustedCurrency");
		projections.put("intakeYear.value", "intakeYear");  
		projections.put("person.nationalID", "nationalId");
		projections.put("receiptHeader.receiptType", "receiptType");
		projections.put("program.remark", "programRemark");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("depositedBank.bankName", "ourBankAccount");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("organization.id", "organizationId");
		projections.put("academyYear.yearName", "academyYear");
		projections.put("receiptHeader.creationDateTime", "creationDateTime");
		projections.put("genderCSM.value", "gender");
		projections.put("billFeePlanRuleStage.discountAmount", "discountAmount");
		projections.put("department.deptName", "deptName");
		projections.put("section.sectionCode", "section");
		projections.put("billFeePlanRuleStage.id", "billFeePlanRuleStageId");
		projections.put("billHeader.id", "billId");
		projections.put("course.courseName", "courseName");
		projections.put("feePlanType.id", "feePlanTypeId");
		projections.put("feePlanRule.isHostelFee", "isHostelFeeRulecheck");
		
		ProjectionList projectionList = Projections.projectionList();
		// The adjustment detail id is the only group property given here; everything else comes
		// from the projection map.
		projectionList.add(Projections.groupProperty("id"));

		// Receipt number first keeps all lines of one receipt together, with fee heads in
		// alphabetical order inside each receipt.
		criteria.addOrder(Order.asc("receiptHeader.receiptNo"));
		criteria.addOrder(Order.asc("feeHead.feeHeadName"));
		// Projections and the bean transformer must be set before executeCriteria, or whole
		// entities would be returned instead of ReceiptPrintingDetailsModel rows.
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ReceiptPrintingDetailsModel.class);
		return executeCriteria(criteria);
	}
	
	/*
	 *  @see ReceiptHeaderDAO#findAmountAdjustedForDisbursement(billHeaderId)
	 */
	@Override
	public List<DisbursementDetailsModel> findAmountAdjustedForDisbursement(Long billHeaderId){
		 // "billHeader.id" is the adjustment detail's own bill, while the grouped column is the
		 // master's bill.
		 Criteria criteria = this.getCriteria(FeeAdjustmentDetails.class);
		 criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster",JoinType.LEFT_OUTER_JOIN);
		 criteria.add(Restrictions.conjunction().add(Restrictions.eq("billHeader.id", billHeaderId))
				 			.add(Restrictions.isNotNull("feeAdjustmentMaster.billHeader.id")));
		 Map<String,String> projections = DAOUtil.getProjectionInstance(); 
		 projections.put("feeAdjustmentMaster.billHeader.id", "billHeaderId");
		 ProjectionList projectionList = Projections.projectionList();
		 // The master's amount is summed, not the detail's. For example, masters of 500 and 300
		 // against bill 10 give adjustedAmount 800.
		 projectionList.add(Projections.sum("feeAdjustmentMaster.adjustedAmount"),"adjustedAmount");
		 DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, DisbursementDetailsModel.class);
		 
		 return this.executeCriteria(criteria);
	}
	
	/*
	 *  @see ReceiptHeaderDAO#findAmountDisbursement(billHeaderId)
	 */
	@Override
	public List<DisbursementDetailsModel> findAmountDisbursement(Long billHeaderId){
		 Criteria criteria = this.getCriteria(FeeAdjustmentDetails.class);
		 criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster",JoinType.LEFT_OUTER_JOIN);
		 criteria.add(Restrictions.conjunction().add(Restrictions.eq("billHeader.id", billHeaderId))
				 			.add(Restrictions.isNotNull("feeAdjustmentMaster.paymentHeader.id")));
		 Map<String,String> projections = DAOUtil.getProjectionInstance(); 
		 projections.put("feeAdjustmentMaster.billHeader.id", "billHeaderId");
		 ProjectionList projectionList = Projections.projectionList();
		 projectionList.add(Projections.sum("feeAdjustmentMaster.adjustedAmount"),"amountDisbursed");
		 
		 DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, DisbursementDetailsModel.class);
		 
		 return this.executeCriteria(criteria);
	}
	
	/*
	 *  @see ReceiptHeaderDAO#totalPendingDisbursements(studentId, scholarshipId, billStatus)
	 */
	@Override
	public Integer totalPendingDisbursements(Long studentId, Long scholarshipId,List<BillStatus> billStatus) {
		Criteria criteria = this.getCriteria(BillHeader.class);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		// Which statuses count as pending is decided entirely by the caller's list.
		criteria.add(Restrictions.in("billStatus", billStatus));
		// A row count with no grouping always returns exactly one row, so uniqueResult is never
		// null. The Long count is narrowed to int.
		return ( (Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
	}
}
