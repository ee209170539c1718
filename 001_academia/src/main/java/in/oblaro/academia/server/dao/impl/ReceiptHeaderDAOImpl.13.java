package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.ReceiptPrintingDetailsModel;
import in.oblaro.academia.server.model.ReceiptPrintingReceiptForModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	/**
	 * Sums adjusted amounts per academy location over receipts in the date range, status list and
	 * location list. Both date bounds are inclusive and each is skipped when null.
	 */
	@Override
	public List<FeeDashletModel> findReceiptCountGrid(ProgSlctnProcessSearchCriteria searchCriteria) {

		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (searchCriteria.getStartDate() != null)
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", searchCriteria.getStartDate()));

		if (searchCriteria.getEndDate() != null)
			criteria.add(Restrictions.le("receiptHeader.transactionDate", searchCriteria.getEndDate()));

		// These filters test columns of the outer-joined receipt and location, so detail rows with
		// no receipt or no location never pass.
		criteria.add(Restrictions.in("receiptHeader.status", searchCriteria.getReceiptStatus()));
		criteria.add(Restrictions.in("academyLocation.id", searchCriteria.getAcademyLocationId()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("academyLocation.locationCode", "locationCode");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("adjustedAmount"), "amount");
		// This counts adjustment detail rows, not distinct receipts: one receipt settled against
		// three detail rows adds 3 to billCount and all three adjusted amounts to the sum.
		projectionList.add(Projections.count("receiptHeader.receiptNo"), "billCount");
		projectionList.add(Projections.groupProperty("academyLocation.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public FeeDashletModel findReceiptCountForStudent(ProgSlctnProcessSearchCriteria searchCriteria) {

		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		if (searchCriteria.getStartDate() != null)
			criteria.add(
					Restrictions.between("transactionDate", searchCriteria.getStartDate(), searchCriteria.getEndDate()));

		criteria.add(Restrictions.in("status", searchCriteria.getReceiptStatus()));
		criteria.add(Restrictions.eq("student.id", searchCriteria.getUserId()));

		// Only receipts with no scholarship count toward the student's total.
		criteria.add(Restrictions.isNull("scholarship.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList projectionList = Projections.projectionList();

		// With a base currency, receipts lacking a converted amount are dropped so that the total
		// is summed in one currency.
		if (searchCriteria.getIsALBaseCurrencyDefined()) {
			criteria.add(Restrictions.isNotNull("acadLocCurrConvertedAmount"));
			projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "totalReceiptAmount");
			projectionList.add(Projections.property("currency.name"), "acadLocCurrency");
		} else
			projectionList.add(Projections.sum("amount"), "totalReceiptAmount");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);
		// With no grouping, the sum comes back as a single row. It is null-valued if no receipt
		// matches.
		return (FeeDashletModel) criteria.uniqueResult();

	}

	@Override
	public FeeDashletModel findReceiptCountForApplicant(ProgSlctnProcessSearchCriteria searchCriteria,
			List<Long> receiptHeaderIds) {
		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);

		if (searchCriteria.getStartDate() != null)
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", searchCriteria.getStartDate()));

		if (searchCriteria.getEndDate() != null)
			criteria.add(Restrictions.le("receiptHeader.transactionDate", searchCriteria.getEndDate()));

		criteria.add(Restrictions.in("receiptHeader.status", searchCriteria.getReceiptStatus()));
		criteria.add(Restrictions.in("applicant.id", searchCriteria.getApplicantIds()));
		// The sum is limited to the given receipt ids as well as to the applicants and statuses.
		criteria.add(Restrictions.in("receiptHeader.id", receiptHeaderIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("receiptHeader.amount", "totalReceiptAmount");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("adjustedAmount"), "adjustedAmount");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);
		// uniqueResult throws if the query returns more than one row and returns null when nothing
		// matches.
		return (FeeDashletModel) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ReceiptPrintingDetailsModel> findApplicantProgramInformation(Long applicantId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicant.id", applicantId));

		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("program.programName", "programName");
		proj.put("batch.batchName", "batchName");
		proj.put("applicant.applicationCreatedOn", "applicationCreatedOn");
		proj.put("program.programShortName","programShortName");
		proj.put("seatType.seatName", "seatName");
		proj.put("intakeYear.value", "intakeYear");
		
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by batch gives one row per batch, so several application programs in the same
		// batch collapse into one row.
		projectionList.add(Projections.groupProperty("batch.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, proj, projectionList, ReceiptPrintingDetailsModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ReceiptHeader> findAllReceiptHeaderByApplicantIds(List<Long> applicationIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		// Despite the parameter name, the ids are matched against the applicant id.
		criteria.add(Restrictions.in("applicant.id", applicationIds));
		return executeCriteria(criteria);
	}

	/**
	 * Builds the student fee collection report from adjustment details. Only receivable bills at
	 * the requested locations are included, narrowed by whichever optional filters are set.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<FeeReportModel> findAllStudentCollection(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptPaymentInstrument", "receiptPaymentInstrument",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstrument.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId",
				"feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

		/*
		 * Primary filter
		 */
		criteria.add(Restrictions.eqProperty("admissions.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
		// Only adjustments against receivable bills count as collections.
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));

		/*
		 * Secondary filter
		 */

		if (feeReportModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}
		// A single programId and a programIds list both apply when both are set. Group and
		// category filters apply only when neither is given.
		if (!feeReportModel.getProgramIds().isEmpty()) {
			criteria.add(Restrictions.in("program.id", feeReportModel.getProgramIds()));
		} else if (feeReportModel.getProgramId() == null) {
			if (!feeReportModel.getProgramGroupIds().isEmpty()) {
				criteria.add(Restrictions.in("programGroup.id", feeReportModel.getProgramGroupIds()));
			}
			if (feeReportModel.getProgramCategoryId() != null) {
				criteria.add(Restrictions.eq("programCategory.id", feeReportModel.getProgramCategoryId()));
			}
		}
		if (feeReportModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}
		if (feeReportModel.getStudentId() != null) {
			criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
		}
		if (feeReportModel.getSeatId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
		}
		if (feeReportModel.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", feeReportModel.getVoucherMode()));
		}
		if (feeReportModel.getFeePlanTypeId() != null) {
			criteria.add(Restrictions.eq("feePlanType.id", feeReportModel.getFeePlanTypeId()));
		}
		if (feeReportModel.getFeePlanId() != null) {
			criteria.add(Restrictions.eq("feePlan.id", feeReportModel.getFeePlanId()));
		}
		if (feeReportModel.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		if (feeReportModel.getFromdate() != null) {
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getFromdate()));
		}
		if (feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getTodate()));
		}
		// A payment mode id of 0 selects cash receipts by voucher mode instead of by payment mode;
		// null applies neither filter.
		if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() != 0L) {
			criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
		} else if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() == 0L) {
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", VoucherMode.CASH));
		}

		// Excludes receipts linked to an applicant, leaving student receipts only.
		if (feeReportModel.getOnlyStudent())
			criteria.add(Restrictions.isNull("receiptHeader.applicant.id"));

		// "true" selects active students; any other non-empty value selects inactive ones. Null or
		// empty applies no status filter.
		if (feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
			if (feeReportModel.getStudentStatus().equals("true")) {
				criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
			}
		}
		ProjectionList projectionList = Projections.projectionList();
		// One row per admission, with the adjusted amounts of its matching details summed.
		projectionList.add(Projections.groupProperty("admissions.id"));
		projectionList.add(Projections.sum("adjustedAmount"), "totalCollectionAmount");
		

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("student.printName", "printName");
		projections.put("student.code", "studentID");
		projections.put("seatType.seatName", "seatName");
		projections.put("admissions.id", "admissionId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ReceiptPrintingReceiptForModel> findFatherNameByStudentId(Long studentId,
			Relationship relationship) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		// Filtering on the relationship drops rows from the outer join, so a student without a
		// relative of this relationship yields an empty list. Any relationship can be passed, not
		// only father.
		criteria.add(Restrictions.eq("personRelationships.relationship", relationship));
		criteria.add(Restrictions.eq("id", studentId));

		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("relatedPerson.firstName", "firstName");
		// The middle name is mapped to the bean's "name" property.
		proj.put("relatedPerson.middleName", "name");
		proj.put("relatedPerson.lastName", "lastName");
		DAOUtil.transformResultListToBeanClass(criteria, proj, ReceiptPrintingReceiptForModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ReceiptPrintingReceiptForModel> findFatherNameByApplicantId(Long applicationId,
			Relationship relationship) {

		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		// As in the student lookup, an applicant without a relative of this relationship yields an
		// empty list.
		criteria.add(Restrictions.eq("personRelationships.relationship", relationship));
		criteria.add(Restrictions.eq("id", applicationId));

		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("relatedPerson.firstName", "firstName");
		proj.put("relatedPerson.middleName", "name");
		proj.put("relatedPerson.lastName", "lastName");
		DAOUtil.transformResultListToBeanClass(criteria, proj, ReceiptPrintingReceiptForModel.class);
		return executeCriteria(criteria);
	}

}
