package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.ReceiptHeader;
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
 * DAO layer for {@link ReceiptHeader}.
 */
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	/**
	 * Builds one print row per fee adjustment detail whose adjusted amount is above zero, for the
	 * given receipt ids, and fills it with receipt, student or applicant, bill, fee head and
	 * payment data. When currentOnly is true, only rows for the student's current period and
	 * section are kept; a null currentOnly would fail on unboxing.
	 */
	@Override
	public List<ReceiptPrintingDetailsModel> findAllReceiptDetailsByReceiptIds(Boolean currentOnly, List<Long> receiptHeaderIds) {
		// The query starts from the adjustment details, not from ReceiptHeader, so one receipt
		// gives several rows. The to-many joins below (admissions, location purposes, batch
		// students, third parties, payment instruments) multiply those rows again.
		Criteria criteria = this.getCriteria(FeeAdjustmentDetails.class);
		// Every join is a left outer join, so missing links leave their columns null instead of
		// dropping the row. For example, an applicant receipt with no student still returns, with
		// empty student fields. The alias names are what the restrictions and projection keys
		// refer to, so renaming one means updating those too.
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academy.organization", "organization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academyLocationPurposes", "academyLocationPurposes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurposes.academyYear", "academyYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.departmentByProgramDepartmentId", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		// The receipt's currency uses the alias "currency", while the bill's currency gets
		// "billCurrency" at the billHeader join. Both are needed because the two are projected
		// separately.
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		// The alias "applicantPerson" keeps the applicant's person apart from the student's
		// "person" alias.
		criteria.createAlias("applicant.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "billCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.collectedBy", "collectedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.installmentDetail", "installmentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("installmentDetail.feeRelatedRequestDetail", "feeRelatedRequestDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRelatedRequestDetail.feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);
		// The filter is on the joined receipt header's id, so details whose adjustment master has
		// no receipt header never match. This makes that chain behave like an inner join.
		criteria.add(Restrictions.in("receiptHeader.id", receiptHeaderIds));
		// The comparison is strict, so zero and negative adjustments are left out.
		criteria.add(Restrictions.gt("adjustedAmount", 0D));
		if (currentOnly.equals(Boolean.TRUE)) {
		}
		// restrict to the student's current period and section
		if (currentOnly) {
			// These conditions apply to a left-joined alias in the WHERE clause. Rows with no
			// programBatchStudents match, such as applicant-only receipts, are therefore dropped
			// whenever currentOnly is true.
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		}
		// Each entry maps a joined property path to a property name on
		// ReceiptPrintingDetailsModel. Every path's prefix must be one of the aliases created
		// above, or the query fails.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("receiptHeader.id", "receiptHeaderId");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("receiptHeader.transactionDate", "receiptDate");
		projections.put("receiptHeader.externalReceiptNo", "externalReceiptNo");
		projections.put("receiptHeader.amount", "receiptAmount");
		projections.put("receiptHeader.voucherMode", "mode");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feeHead.priorityToPrint", "priorityCheckIndusReceiptSettlement");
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
		projections.put("billHeader.raiseBillType", "raiseBillType");
		projections.put("feePlanRule.isHostelFee", "isHostelFeeRulecheck");
		projections.put("applicant.applicationCreatedOn", "applicationCreatedOn");
		projections.put("billHeaderForDiscountBill.totalAmount", "scholarshipDiscount");
		projections.put("billHeader.id", "billId");
		projections.put("course.courseName", "courseName");
		projections.put("feePlanType.id", "feePlanTypeId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		// Sorting by receipt number first keeps each receipt's rows together, and fee head name
		// orders them within the receipt. Rows that tie on both, such as the same head on several
		// bills, have no fixed order.
		criteria.addOrder(Order.asc("receiptHeader.receiptNo"));
		criteria.addOrder(Order.asc("feeHead.feeHeadName"));
		// This attaches the projections and the bean result transformer to the criteria, so it has
		// to run before executeCriteria. The aliases must match the model's property names for
		// values to be set.
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ReceiptPrintingDetailsModel.class);
		return executeCriteria(criteria);
	}

}
