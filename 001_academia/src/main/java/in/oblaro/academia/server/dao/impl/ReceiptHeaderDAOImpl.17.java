package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelBillPaymentReportModel;
import in.oblaro.academia.common.model.HostelFeeSearchModel;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	/**
	 * Builds the hostel receipt report starting from room allotments. It walks from bills to
	 * adjustment details to receipts, and from the room up to the hostel resources. Every filter
	 * in the search model is optional except the location list.
	 */
	@Override
	public List<HostelBillPaymentReportModel> findHostelReceiptReport(DataListCriteria dataListCriteria,
			HostelFeeSearchModel feeSearchModel) {
		Criteria criteria = this.getCriteria(HostelRoomAllotment.class);
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeaders.billFeePlanRuleStages", "billFeePlanRuleStages",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.feeAdjustmentMaster", "feeAdjustmentMaster",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptHeader.receiptPaymentInstruments", "receiptPaymentInstruments",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		// These equalities sit on a left-joined alias, so a missing match compares as null and
		// fails. In effect, only allotments whose student has a program batch record flagged both
		// current period and current section are returned.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		// Strips null ids from the caller's own list in place, so they never reach the IN clause.
		// The list must be non-null when this runs; the null check below comes after it.
		feeSearchModel.getAcademyLocationIds().removeAll(Collections.singleton(null));
		List<Long> acadLs = feeSearchModel.getAcademyLocationIds();
		if (acadLs != null && !acadLs.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", acadLs));
		}

		if (feeSearchModel.getOccupantId() != null)
			criteria.add(Restrictions.eq("student.id", feeSearchModel.getOccupantId()));
		if (feeSearchModel.getFromDate() != null || feeSearchModel.getToDate() != null) {
			criteria.add(Restrictions.between("receiptHeader.transactionDate", feeSearchModel.getFromDate(),
					feeSearchModel.getToDate()));
		}
		// A blank or whitespace-only receipt number adds no filter. Any other value is compared
		// exactly as passed, without trimming.
		if (feeSearchModel.getReceiptNo() != null && !feeSearchModel.getReceiptNo().trim().equals(""))
			criteria.add(Restrictions.eq("receiptHeader.receiptNo", feeSearchModel.getReceiptNo()));

		if (feeSearchModel.getFeePlanId() != null)
			criteria.add(Restrictions.eq("feePlan.id", feeSearchModel.getFeePlanId()));

		if (feeSearchModel.getHostelId() != null)
			criteria.add(Restrictions.eq("resource.id", feeSearchModel.getHostelId()));

		if (feeSearchModel.getBuildingId() != null)
			criteria.add(Restrictions.eq("hostelBuildingResource.id", feeSearchModel.getBuildingId()));

		if (feeSearchModel.getFloorId() != null)
			criteria.add(Restrictions.eq("hostelFloorResource.id", feeSearchModel.getFloorId()));

		if (feeSearchModel.getPaymentModeId() != null)
			criteria.add(Restrictions.eq("paymentMode.id", feeSearchModel.getPaymentModeId()));

		// Matching on the service name drops any allotment whose bill chain does not reach a fee
		// plan with service "Hostel". This includes allotments with no bills at all, even though
		// the joins are outer.
		criteria.add(Restrictions.eq("serviceId.serviceName", "Hostel"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "occupantId");
		projections.put("id", "id");
		projections.put("student.printName", "occupantName");
		projections.put("academyLocation.displayName", "academyLocation");
		projections.put("resource.name", "hostelName");
		projections.put("resource.name", "hostelCode");
		projections.put("hostelBuildingResource.name", "buildingName");
		projections.put("hostelBuildingResource.name", "buildingCode");
		projections.put("hostelFloorResource.name", "floorName");
		projections.put("hostelFloorResource.name", "floorCode");
		projections.put("hostelRoom.roomNumber", "roomNo");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("hostelRoomType.roomType", "roomType");
		projections.put("receiptHeader.transactionDate", "receiptDate");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("currency.id", "currencyId");
		projections.put("receiptHeader.amount", "totalAmount");
		projections.put("admissions.code", "admissionCode");

		// Grouping and summing are set up in this list. The map above gives the column-to-field
		// names for the report bean.
		ProjectionList projectionList = Projections.projectionList();
		// Produces one row per allotment id. settledAmount adds up adjustedAmount over every
		// joined row that shares that id.
		projectionList.add(Projections.groupProperty("id"));
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"), "settledAmount");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				HostelBillPaymentReportModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ReceiptHeader> findAllReceiptNoByAcademyLocations(String receiptNo, List<Long> academyLocationIds) {
		Criteria criteria = this.getCriteria(ReceiptHeader.class);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);

		// A null receipt number means no number filter. Otherwise it matches anywhere in the
		// number, so "12" matches both "A120" and "B512".
		if (receiptNo != null) {
			criteria.add(Restrictions.like("receiptNo", receiptNo, MatchMode.ANYWHERE));
		}
		// The list must be non-null. An empty list applies no location filter rather than matching
		// nothing.
		if (!academyLocationIds.isEmpty()) {

			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// Restricted to fee plan type id 3 and the "Hostel" service. Receipts with no adjustment
		// chain fail both equalities.
		criteria.add(Restrictions.eq("feePlanType.id", 3L));
		criteria.add(Restrictions.eq("serviceId.serviceName", "Hostel"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("receiptNo", "receiptNo");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		// The returned ReceiptHeader objects carry only id and receiptNo, one per receipt id.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ReceiptHeader.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findRemainingAmountForPartlySettledReceiptForUserStudentApplicant(Long studentId, Long userId,
			Long applicantId, Long sponsorId) {
		Criteria criteria = this.getCriteria(ReceiptHeader.class);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
		listOfReceiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
		criteria.add(Restrictions.in("status", listOfReceiptStatus));
		// Same precedence as the fully pending query: student, then user, then applicant, then
		// sponsor. If all are null, every partly settled receipt is returned.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));

		} else if (userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
		} else if (applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));

		} else if (sponsorId != null) {
			criteria.add(Restrictions.eq("sponsor.id", sponsorId));

		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");

		ProjectionList projectionList = Projections.projectionList();
		// Per receipt, the smallest balance among its adjustment masters is reported. This is a
		// minimum, not a sum, so two masters with balances 40 and 25 yield 25.
		projectionList.add(Projections.min("feeAdjustmentMasters.balanceAmount"), "totalBalanceAmount");
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, projectionList);

		return executeCriteria(criteria);

	}

	@Override
	public List<Map> findRemainingAmountForFullyPendingReceiptForUserStudentApplicant(Long studentId, Long userId,
			Long applicantId, Long sponsorId) {
		Criteria criteria = this.getCriteria(ReceiptHeader.class);
		ProjectionList projectionList = Projections.projectionList();

		List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
		listOfReceiptStatus.add(ReceiptStatus.FULLY_PENDING);
		criteria.add(Restrictions.in("status", listOfReceiptStatus));
		// Only the first non-null owner id is used, in the order student, user, applicant,
		// sponsor. Grouping by that owner collapses all of that owner's fully pending receipts
		// into one summed row. If every id is null, no owner filter or grouping is added, and the
		// sum covers every fully pending receipt.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
			projectionList.add(Projections.groupProperty("student.id"));

			// Receipts linked to a scholarship are left out for student, user and applicant
			// owners. The sponsor branch does not add this restriction.
			criteria.add(Restrictions.isNull("scholarship.id"));
		} else if (userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
			projectionList.add(Projections.groupProperty("user.id"));
			criteria.add(Restrictions.isNull("scholarship.id"));
		} else if (applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));
			projectionList.add(Projections.groupProperty("applicant.id"));
			criteria.add(Restrictions.isNull("scholarship.id"));
		} else if (sponsorId != null) {
			projectionList.add(Projections.groupProperty("sponsor.id"));
			criteria.add(Restrictions.eq("sponsor.id", sponsorId));

		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		// The sum of amounts in one row is the total still pending for the selected owner.
		projectionList.add(Projections.sum("amount"), "totalBalanceAmount");
		DAOUtil.createProjection(criteria, projections, projectionList);

		return executeCriteria(criteria);

	}

	/**
	 * Sums collections on applicant receipts per batch, starting from adjustment detail rows. Only
	 * receivable bills are included, within the given academy locations.
	 */
	@Override
	public List<FeeReportModel> findAllProgramWiseCollectionForApplicant(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria(FeeAdjustmentDetails.class);
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId",
				"feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		// Keeps only rows where the applicant's application program points at the same seat
		// configuration as the bill. Because of this condition, rows with no applicant or no
		// application program drop out despite the outer joins.
		criteria.add(Restrictions.eqProperty("applicationPrograms.programBatchSeatConfiguration.id",
				"programBatchSeatConfig.id"));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		// getAcademyLocationIds is used directly, unlike the optional filters below.
		criteria.add(Restrictions.in("program.academyLocation.id", feeReportModel.getAcademyLocationIds()));
		// A null student on the receipt limits the report to receipts not yet tied to a student.
		criteria.add(Restrictions.isNull("receiptHeader.student.id"));

		if (feeReportModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}
		if (feeReportModel.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		if (feeReportModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}
		if (feeReportModel.getProgramGroupId() != null) {
			criteria.add(Restrictions.eq("programGroup.id", feeReportModel.getProgramGroupId()));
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
		// Each date bound applies on its own and is inclusive. With only a from date, the range is
		// open-ended toward later dates.
		if (feeReportModel.getFromdate() != null) {
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getFromdate()));
		}

		if (feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getTodate()));
		}

		ProjectionList projectionList = Projections.projectionList();
		// Grouped by batch. The three sums report the same adjusted amounts in the transaction
		// currency, the academy location base currency and the organisation currency.
		projectionList.add(Projections.groupProperty("batch.id"));
		projectionList.add(Projections.sum("adjustedAmount"), "totalCollectionAmount");
		projectionList.add(Projections.sum("adjustedAmountInALBaseCurrency"),
				"totalCollectionAmountInALBaseCurrency");
		projectionList.add(Projections.sum("adjustedAmountInOrgCurrency"), "totalCollectionAmountInOrgCurrency");

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("programGroup.groupName", "programGroup");
		projections.put("batch.id", "batchId");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);
		return executeCriteria(criteria);
	}
}
