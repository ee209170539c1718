package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AutoBillGenerationEnum;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.SponsorshipInstallmentDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.SponsorshipInstallment;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.ProjectedDiscountModel;
import in.oblaro.academia.server.model.ProjectedSponsoredModel;
import in.oblaro.academia.server.model.SponsorshipAwardedItemDetails;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.SponsorshipAwardedItemService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.AutoBillModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feePlanService")
public class FeePlanServiceImpl extends GenericIDGenServiceImpl<FeePlan> implements FeePlanService {

	@Autowired
	@Qualifier("feePlanDAO")
	private FeePlanDAO feePlanDAO;

	@Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

	@Autowired
	private SponsorshipAwardedItemService sponsorshipAwardedItemService;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;


	@Autowired
	private SponsorshipInstallmentDAO sponsorshipInstallmentDAO;

	@Autowired
	private StudentService studentService;


	/**
	 * Builds the projected discount rows from four DAO queries and passes the combined list to
	 * ProjectedDiscountReportCalculation. Only the adhoc-specific and installment rows are
	 * filtered against fee plan person-covered records; the adhoc fixed-time and one-time rows are
	 * added after that filter.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProjectedDiscountModel> fetchTheProjectedDiscountReport(DataListCriteria dataListCriteria,
																		List<Long> academyLocationdIds, Long programGroupId, Long programId, Long batchId,
																		Long studentId, Long intakeYear, Date billFrom, Date billTo) {

		// Only the installment query receives dataListCriteria; the other three queries are passed
		// null.
		List<ProjectedDiscountModel> projectedDisountAdhocSpecific = feePlanDAO.fetchTheProjectedDiscountReportAdhocSpecific(null,
				academyLocationdIds, programGroupId, programId, batchId, studentId, intakeYear, billFrom, billTo);

		List<ProjectedDiscountModel> projectedDiscountAdhocInstallments = feePlanDAO.fetchTheProjectedDiscountReportInstallments(dataListCriteria,
				academyLocationdIds, programGroupId, programId, batchId, studentId, intakeYear, billFrom, billTo);
		// The list returned by the DAO is later extended and cleared, so it must be mutable.
		projectedDisountAdhocSpecific.addAll(projectedDiscountAdhocInstallments);


		// Groups every row under its student id; get returns a collection of all rows stored under
		// that key.
		MultiValueMap map = new MultiValueMap();
		List<Long> studentList = new ArrayList<>();
		// The HashSet removes duplicate student ids so each student is queried once; their order
		// is not kept.
		Set<Long> studentTemp = new HashSet<Long>();
		for (ProjectedDiscountModel projectedDiscountModel : projectedDisountAdhocSpecific) {
			studentTemp.add(projectedDiscountModel.getStudentId());
			map.put(projectedDiscountModel.getStudentId(), projectedDiscountModel);
		}
		studentList.addAll(studentTemp);

		List<ProjectedDiscountModel> feePlanPersonCovered = new ArrayList<>();
		// With no rows, the person-covered query is skipped and the result comes only from the
		// fixed-time and one-time queries.
		if (studentList != null && !studentList.isEmpty()) {
			feePlanPersonCovered = feePlanDAO.fetchThefeePlanPersonCovered(studentList);

		}


		// The list is reused for the filtered output. The rows are still reachable through map,
		// which was filled before this clear.
		projectedDisountAdhocSpecific.clear();

		// A row is added once for each covered record with the same fee rule. Duplicate
		// student/rule pairs in feePlanPersonCovered therefore add the row more than once.
		// feeRuleId on the grouped rows must be non-null.
		for (ProjectedDiscountModel list2 : feePlanPersonCovered) {

			List<ProjectedDiscountModel> studentModel = (List<ProjectedDiscountModel>) map.get(list2.getStudentId());


			for (ProjectedDiscountModel studentModel1 : studentModel) {
				if (studentModel1.getFeeRuleId().equals(list2.getFeeRuleId())) {
					projectedDisountAdhocSpecific.add(studentModel1);
				}
			}
		}

		// Collects students whose kept rows have fee plan type id 2. A student appears once per
		// such row, and feePlanTypeId must be non-null.
		List<Long> studentIds = new ArrayList<>();
		for (ProjectedDiscountModel projectedDiscountModel : projectedDisountAdhocSpecific) {
			if (projectedDiscountModel.getFeePlanTypeId().longValue() == 2l) {
				studentIds.add(projectedDiscountModel.getStudentId());
			}
		}


		List<ProjectedDiscountModel> projectedDiscountNormalAdhocFixedTime = feePlanDAO.fetchTheProjectedDiscountReportAdhoc(null,
				academyLocationdIds, programGroupId, programId, batchId, studentId, intakeYear, billFrom, billTo, studentIds);
		List<ProjectedDiscountModel> projectedDiscountNormalOneTime = feePlanDAO.fetchTheProjectedDiscountReportOneTime(null,
				academyLocationdIds, programGroupId, programId, batchId, studentId, intakeYear, billFrom, billTo, studentIds);


		projectedDisountAdhocSpecific.addAll(projectedDiscountNormalAdhocFixedTime);
		projectedDisountAdhocSpecific.addAll(projectedDiscountNormalOneTime);

		List<ProjectedDiscountModel> projectedDiscountModels = ProjectedDiscountReportCalculation(projectedDisountAdhocSpecific);
		return projectedDiscountModels;

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProjectedSponsoredModel> fetchTheProjectedSponsorReport(DataListCriteria dataListCriteria, List<Long> academyLocIds,
																		Long programGroupId, Long programId, Long batchId, Long sponsorId, Long intakeYear, Date billFrom, Date billTo) {

		return feePlanDAO.fetchTheProjectedSponsorReport(dataListCriteria, academyLocIds, programGroupId, programId, batchId, sponsorId, intakeYear, billFrom, billTo);

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProjectedSponsoredModel> StudentProjectedSponsor(DataListCriteria dataListCriteria,
																 List<Long> academyLocIds, String sponsorCode, String billingDate, Long currencyId) {
		return feePlanDAO.studentSpecificProjectedSponsor(dataListCriteria, academyLocIds, sponsorCode, billingDate, currencyId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllRefundableProgramFeePlansByProgBatchSeatType(List<Long> programBatchSeatConfigurationIds) {
		return feePlanDAO.findAllRefundableProgramFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllRefundableServiceFeePlansByProgBatchSeatType(List<Long> programBatchSeatConfigurationIds) {
		return feePlanDAO.findAllRefundableServiceFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds);
	}


	/**
	 * Builds AutoBillModels in memory and flags the matching sponsorship installments as billed.
	 * No BillHeader is created here, so BILLHEADERS and BILLHEADERIDS are always returned as empty
	 * lists.
	 */
	@Override
	@Transactional(readOnly = false)
	public Map<AutoBillGenerationEnum, Object> autoGenerateBillsForSponsorsOptimized(Date billingDate, Long feePlanId1) {
		List<AutoBillModel> autoBillModels = new ArrayList<AutoBillModel>(0);
		Map<AutoBillGenerationEnum, Object> map = new HashMap<>(0);
		List<BillHeader> billsToBeGenerated = new ArrayList<>(0);
		List<Long> sponsorInstallmentIds = new ArrayList<Long>(0);
		List<Long> billHeaderIdsForMessaging = new ArrayList<Long>(0);

		List<SponsorshipAwardedItemDetails> sponsorshipAwardedItemDetails = sponsorshipAwardedItemService
				.sponsorShipAwardedItemBillingForBillingDate(billingDate, feePlanId1);

		List<Long> sponsorStudentIds = new ArrayList<>();
		List<Long> feeStageHeadConfigIds = new ArrayList<>();


		RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		String billFor = null;

		Long billForId = null;
		Long sponsorId = null;
		Long sponsorStudentId = null;

		// Both maps are keyed by student id and filled together. Every key in one therefore also
		// exists in the other, which the lookup in the second pass relies on.
		MultiMap sponsorStudentFeeHeadMap = new MultiValueMap();
		MultiMap sponsorStudentFeeRuleStageMap = new MultiValueMap();


		String pattern = "yyyy-MM-dd";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

		// Each item yields up to two models: the sponsor's share when sponsorId is set, and the
		// student's share when the student id is set. Only the sponsor model carries the
		// sponsorship installment id and the student id.
		for (SponsorshipAwardedItemDetails details : sponsorshipAwardedItemDetails) {

			Double sponsoredAmount = details.getBillableAmountForSponsor();
			Double studentAmount = details.getBillableAmountForStudent();
			sponsorId = details.getSponsorId();
			sponsorStudentId = details.getStudentId();
			Long feePlanRuleStageId = details.getFeePlanRuleStageId();
			// The stage and the student are dereferenced when building the reason text, so an id
			// that finds nothing throws there.
			FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService.findById(feePlanRuleStageId);

			sponsorStudentFeeHeadMap.put(sponsorStudentId, details.getFeeStageHeadConfigId());
			sponsorStudentFeeRuleStageMap.put(sponsorStudentId, details.getFeePlanRuleStageId());

			Student student = studentService.findById(sponsorStudentId);


			if (sponsorId != null) {
				billFor = "Sponsor";
				billForId = 3l;

				AutoBillModel autoBillModel = createAutoBillModel(details.getFeePlanId(), feePlanRuleStageId, details.getFeeHeadId(), null, raiseBillType, sponsorId,
						billFor, sponsoredAmount, details.getFeePlanType(), raiseBillCategory, null,
						null, billForId, billingDate, null, null, sponsorStudentId, details.getSponsorshipInstallmentId(),
						null, true, null);
				autoBillModel.setReasonForManualBill("The " + feePlanRuleStage.getFeePlanStage().getStageName()
						+ " invoice for " + sponsorStudentId + "/" + student.getFirstName() + " dated "
						+ simpleDateFormat.format(billingDate) + " under " + feePlanRuleStage.getFeePlanRule().getFeeRuleDesc());
				autoBillModels.add(autoBillModel);

			}
			if (sponsorStudentId != null) {
				billFor = "Student";
				billForId = 1l;
				AutoBillModel autoBillModel = createAutoBillModel(details.getFeePlanId(), feePlanRuleStageId, details.getFeeHeadId(), null, raiseBillType,
						sponsorStudentId, billFor, studentAmount, details.getFeePlanType(), raiseBillCategory,
						null, null, billForId, billingDate, null, null, null, null,
						null, true, null);
				autoBillModel.setReasonForManualBill("The " + feePlanRuleStage.getFeePlanStage().getStageName() + " invoice dated "
						+ simpleDateFormat.format(billingDate) + " under " + feePlanRuleStage.getFeePlanRule().getFeeRuleDesc());
				autoBillModels.add(autoBillModel);
			}

			sponsorInstallmentIds.add(details.getSponsorshipInstallmentId());

		}

		// Second pass: for each sponsored student, fee heads of the stage that no sponsored item
		// covered are billed to the student alone.
		Set<Long> allSponsorStudent = sponsorStudentFeeRuleStageMap.keySet();
		for (Long id : allSponsorStudent) {
			List<Long> sponsorStudentFeePlanRuleStages = (List<Long>) sponsorStudentFeeRuleStageMap.get(id);
			List<FeeStageHeadConfiguration> allFeeStageHeadConfigs = new ArrayList<>();

			for (Long feePlanRuleStageId : sponsorStudentFeePlanRuleStages) {
				allFeeStageHeadConfigs = feeStageHeadConfigurationService
						.findAllExistingFeeHeads(feePlanRuleStageId, false);
			}

			for (FeeStageHeadConfiguration feeStageHeadConfiguration: allFeeStageHeadConfigs) {
				// The value is non-null because both maps received this key in the same loop
				// iteration.
				List<Long> s = (List<Long>) sponsorStudentFeeHeadMap.get(id);
				if (!s.contains(feeStageHeadConfiguration.getId())) {
					// grabbing the fee stage head configuration
					FeeStageHeadConfiguration configuration = feeStageHeadConfigurationDAO.findById(feeStageHeadConfiguration.getId());
					Long feePlanId = feeStageHeadConfigurationDAO.findFeePlanIdByFeeStageHeadConfigId(feeStageHeadConfiguration.getId());
					billFor = "Student";
					billForId = 1l;
					// Only heads without a parent fee head get a bill; child heads get none of
					// their own.
					if (configuration.getParentFeeHead() == null) {
						// No amount is passed, and the plan type is fixed to "Program" rather than
						// taken from an item.
						AutoBillModel autoBillModel = createAutoBillModel(feePlanId,
								feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId().getId(),
								configuration.getFeeHead().getId(), null, raiseBillType,
								id, billFor, null, "Program", raiseBillCategory,
								null, null, billForId, billingDate, null
								, null, null, null, null, true, null);
						FeePlanRuleStage feePlanRuleStage = feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId();
						autoBillModel.setReasonForManualBill("The " + feePlanRuleStage.getFeePlanStage().getStageName()
								+ " invoice dated " + simpleDateFormat.format(billingDate) + " under " + feePlanRuleStage.getFeePlanRule().getFeeRuleDesc());
						autoBillModels.add(autoBillModel);
					}
				}
			}
		}


		// Installments are loaded only when ids were collected, so SPONSORSHIPINSTALLMENTIDS is
		// absent from the map when none were.
		List<SponsorshipInstallment> sponsorshipInstallments = new ArrayList<>(0);
		if (!sponsorInstallmentIds.isEmpty()) {
			sponsorshipInstallments = sponsorshipInstallmentDAO.findAll(sponsorInstallmentIds);
			map.put(AutoBillGenerationEnum.SPONSORSHIPINSTALLMENTIDS, sponsorInstallmentIds);
		}

		if (!sponsorshipInstallments.isEmpty()) {
			for (SponsorshipInstallment s : sponsorshipInstallments) {
				// Sets the flag on the loaded entities and returns them under
				// SPONSORSHIPINSTALLMENT.
				s.setWhetherBillingDone(Boolean.TRUE);
			}
			map.put(AutoBillGenerationEnum.SPONSORSHIPINSTALLMENT, sponsorshipInstallments);
		}


		// A separate query for the same date and fee plan. It supplies the head config ids and
		// student ids handed back to the caller; items without a student id add only their head
		// config id.
		List<SponsorshipAwardedItemDetails> sponAwardedItemDetails = sponsorshipAwardedItemService
				.sponsorshipAwardedItemsForBillingDate(billingDate, feePlanId1);

		for (SponsorshipAwardedItemDetails details : sponAwardedItemDetails) {
			feeStageHeadConfigIds.add(details.getFeeStageHeadConfigId());
			sponsorStudentId = details.getStudentId();

			if (sponsorStudentId != null) {
				sponsorStudentIds.add(sponsorStudentId);
			}
		}
		// These entries are always present, even when empty.
		map.put(AutoBillGenerationEnum.FEESTAGEHEADCONFIGS, feeStageHeadConfigIds);
		map.put(AutoBillGenerationEnum.SPONSORSTUDENTIDS, sponsorStudentIds);
		map.put(AutoBillGenerationEnum.BILLHEADERIDS, billHeaderIdsForMessaging);
		map.put(AutoBillGenerationEnum.BILLHEADERS, billsToBeGenerated);
		map.put(AutoBillGenerationEnum.AUTOBILLMODELS, autoBillModels);

		return map;
	}


}
