package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.wsentity.ReceiptHeaderParameters;
import in.oblaro.academia.server.dao.ApplicantPortalSetupDAO;
import in.oblaro.academia.server.dao.CompetitiveExamDetailDAO;
import in.oblaro.academia.server.dao.DataRequirementSetupDao;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.ApplicantPortalSetup;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.DataRequirementSetup;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.BillGenerationModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.GenerateBillSUApplicantModel;
import in.oblaro.academia.server.rules.SHLFeeRule;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {

	@Autowired
	@Qualifier(value = "receiptHeaderDAO")
	private ReceiptHeaderDAO receiptHeaderDAO;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private DataRequirementSetupDao dataRequirementSetupDAO;

	@Autowired
	private ApplicantPortalSetupDAO applicantPortalSetupDAO;

	@Autowired
	private FeePlanDAO feePlanDAO;

	@Autowired
	private CompetitiveExamDetailDAO competitiveExamDetailDAO;

	@Autowired
	private SHLFeeRule shlFeeRule;

	@Autowired
	private FeePlanRuleStageDAO feePlanRuleStageDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean createBillsForApplicantSUOnlinePayment(final Long appId, final Long feeStageMasterId) {

		final Application application = this.applicationService.findApplicationWithProgramDetails(appId);

		// The portal setup comes from the first application program's seat configuration, so the
		// application must have at least one program.
		ApplicantPortalSetup portalSetup = this.applicantPortalSetupDAO
				.findActiveByPBSTId(application.getApplicationPrograms().get(0).getProgramBatchSeatConfiguration().getId());

		// This one model object is reused for every bill raised in this call. Each block sets
		// every field again before generating, so nothing from an earlier bill carries over. Any
		// new field must also be set in every block.
		final GenerateBillSUApplicantModel generateBillSUApplicant = new GenerateBillSUApplicantModel();

		DataRequirementSetup feeSetup = null;

		/**
		 * Exam details tell whether the applicant applied through the SHL scheme; they
		 * are used when calculating the fee based on the SHL scheme
		 **/
		final List<CompetitiveExamDetail> ced = this.competitiveExamDetailDAO
				.findExistingExamDetailsForSUOnlinePayment(null, application.getPerson().getId(), null);

		if (portalSetup != null) {
			feeSetup = this.dataRequirementSetupDAO.findModuleRelatedConfiguration(portalSetup.getId(), 10L);
		}

		final List<Long> billIds = new ArrayList<>(0);

		// With no active portal setup or no matching fee configuration, no bill is raised and the
		// method still returns true.
		if (feeSetup != null) {
			// With a one-time fee, only one form sale bill and one submission bill are raised
			// across all programs, each from the program with the highest positive total. For
			// example, sale totals of 500 for A and 800 for B bill only B's heads.
			if (Boolean.TRUE.equals(feeSetup.getIsOneTimeFee())) {
				final List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
				final Map<Long, List<BillGenerationModel>> programToFormSaleFeesMap = new HashMap<>(0);
				final Map<Long, List<BillGenerationModel>> programToFormSubmissionFeeMap = new HashMap<>(0);

				Double maxFormSaleFee = 0.0;
				Long maxFormSaleFeeApplicationProgramId = null;

				Double maxFormSubmissionFee = 0.0;
				Long maxFormSubmissionFeeApplicationProgramId = null;

				for (final ApplicationProgram program : applicationPrograms) {
					final Long applicationId = application.getId();
					final Long pbstId = program.getProgramBatchSeatConfiguration().getId();
					final List<BillGenerationModel> formSaleFeeHeads = this.feePlanDAO.findBillGenerationModel(
							"Application form sale", "Application", applicationId, pbstId,
							null);

					if (formSaleFeeHeads != null && !formSaleFeeHeads.isEmpty()) {
						Double currentProgramFormSaleFee = 0.0;

						for (final BillGenerationModel model : formSaleFeeHeads) {
							// Heads with no amount are left out of the sale total.
							if (null != model.getFeeHeadAmount()) {
								currentProgramFormSaleFee = currentProgramFormSaleFee + model.getFeeHeadAmount();
							}
						}

						// The comparison is strict, so on equal totals the earlier program in the
						// list wins. A program whose total is zero is never chosen, though its
						// heads are still stored in the map.
						if (currentProgramFormSaleFee > 0.0 && currentProgramFormSaleFee > maxFormSaleFee) {
							maxFormSaleFee = currentProgramFormSaleFee;
							maxFormSaleFeeApplicationProgramId = program.getId();
						}
						// The heads are kept per program so that, after the loop, only the winning
						// program's heads are billed.
						programToFormSaleFeesMap.put(program.getId(), formSaleFeeHeads);
					}

					// code to get the fee Rule Stage to check whether applicant is eligible for
					// fee under certain category

					List<Long> feeplanRuleStageIds = new ArrayList<>(0);
					// Rule stages for the submission stage decide which submission fee heads apply
					// to this applicant.
					final List<FeePlanRule> feePlanRules = this.feePlanRuleStageDAO.findFeePlanRuleStages(
							"Application submission", "Application", applicationId, pbstId);

					// The SHL rule runs only when there is more than one rule stage and the
					// applicant has exam details. Only the first exam detail's examination code is
					// used.
					if (feePlanRules.size() > 1 && ced != null && !ced.isEmpty()) {

						this.shlFeeRule.executeRule(ced.get(0).getExaminationName().getCode(), feePlanRules);

					} else if (feePlanRules.size() > 1 && ced == null) {
						feePlanRules.forEach(feeRules -> {
							if (feeRules.getRule() == null) {
								feeRules.setIsRuleApplicable(true);
							}
						});
					} else {
						feePlanRules.forEach(feeRules -> {
							if (feeRules.getRule() == null) {
								feeRules.setIsRuleApplicable(true);
							}
						});
					}

					// Only stages flagged applicable contribute ids to the submission fee lookup.
					feePlanRules.forEach(feeRules -> {
						if (feeRules.getIsRuleApplicable()) {
							feeplanRuleStageIds.add(feeRules.getId());
						}
					});

					List<BillGenerationModel> formSubmissionFeeHeads = new ArrayList<>();

					// When no rule stage is applicable, the submission lookup is skipped and the
					// program gets no submission entry.
					if (!feeplanRuleStageIds.isEmpty() && feeplanRuleStageIds != null) {
						formSubmissionFeeHeads = this.feePlanDAO.findBillGenerationModel("Application submission",
								"Application", applicationId, pbstId, feeplanRuleStageIds);
					}

					if (formSubmissionFeeHeads != null && !formSubmissionFeeHeads.isEmpty()) {
						Double currentProgramFormSubmissionFee = 0.0;

						for (final BillGenerationModel model : formSubmissionFeeHeads) {
							currentProgramFormSubmissionFee = currentProgramFormSubmissionFee + model.getFeeHeadAmount();
						}

						if (currentProgramFormSubmissionFee > 0.0 && currentProgramFormSubmissionFee > maxFormSubmissionFee) {
							maxFormSubmissionFee = currentProgramFormSubmissionFee;
							maxFormSubmissionFeeApplicationProgramId = program.getId();
						}

						programToFormSubmissionFeeMap.put(program.getId(), formSubmissionFeeHeads);
					}

				}
				if (maxFormSaleFeeApplicationProgramId != null) {
					// The map always holds this id, because an id is only chosen in the same block
					// that stores its heads.
					final List<BillGenerationModel> formSaleFeeHeadsForBill = programToFormSaleFeesMap.get(maxFormSaleFeeApplicationProgramId);
					final List<Long> feeStageHeadConfigIds = new ArrayList<>(0);
					RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
					Long feePlanRuleStageId = null;
					String feePlanType = null;
					String stageName = null;
					Long feePlanId = null;
					Long pbstId = null;

					// Config ids are de-duplicated with their first-seen order kept. Plan type,
					// stage name and seat configuration id end up as those of the last head in the
					// list.
					for (final BillGenerationModel head : formSaleFeeHeadsForBill) {
						if (!feeStageHeadConfigIds.contains(head.getFeeStageHeadConfigId())) {
							feeStageHeadConfigIds.add(head.getFeeStageHeadConfigId());
						}

						feePlanType = head.getFeePlanType();
						stageName = head.getStageName();
						pbstId = head.getProgramBatchSeatConfigId();
					}

					// These values are the same for every bill this method raises.
					final Long billForId = 2L;
					final Long id = appId;
					final RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
					final String billFor = "APPLICANT";

					// A fresh parameter object is made for each bill; it carries only the seat
					// configuration id.
					final AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();

					autoBillingParameterUtils.setProgramBatchSeatTypeId(pbstId);

					// The fee plan id and rule stage id are always null on bills raised here.
					generateBillSUApplicant.setFeePlanId(feePlanId);

					generateBillSUApplicant.setFeePlanRuleStageId(feePlanRuleStageId);
					generateBillSUApplicant.setStageName(stageName);
					generateBillSUApplicant.setRaiseBillType(raiseBillType);
					generateBillSUApplicant.setId(id);
					generateBillSUApplicant.setBillFor(billFor);
					generateBillSUApplicant.setFeePlanType(feePlanType);

					generateBillSUApplicant.setRaiseBillCategory(raiseBillCategory);
					generateBillSUApplicant.setBillForId(billForId);
					generateBillSUApplicant.setFeeStageHeadConfigIds(feeStageHeadConfigIds);

					generateBillSUApplicant.setAppId(appId);

					final Long billId = this.billHeaderService.generateBillsForSUApplicant(generateBillSUApplicant, autoBillingParameterUtils,
							feeStageMasterId);
					// Only positive ids returned by bill generation are recorded.
					if (billId > 0) {
						billIds.add(billId);
					}
				}

				if (maxFormSubmissionFeeApplicationProgramId != null) {
					final List<BillGenerationModel> formSubmissionFeeHeadsForBill = programToFormSubmissionFeeMap.get(
							maxFormSubmissionFeeApplicationProgramId);
					final List<Long> feeStageHeadConfigIds = new ArrayList<>(0);
					RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
					Long feePlanRuleStageId = null;
					String feePlanType = null;
					String stageName = null;
					Long feePlanId = null;
					Long pbstId = null;

					for (final BillGenerationModel head : formSubmissionFeeHeadsForBill) {
						if (!feeStageHeadConfigIds.contains(head.getFeeStageHeadConfigId())) {
							feeStageHeadConfigIds.add(head.getFeeStageHeadConfigId());
						}

						feePlanType = head.getFeePlanType();
						stageName = head.getStageName();
						pbstId = head.getProgramBatchSeatConfigId();
					}

					final Long billForId = 2L;
					final Long id = appId;
					final RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
					final String billFor = "APPLICANT";

					final AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();

					autoBillingParameterUtils.setProgramBatchSeatTypeId(pbstId);
					generateBillSUApplicant.setFeePlanId(feePlanId);

					generateBillSUApplicant.setFeePlanRuleStageId(feePlanRuleStageId);
					generateBillSUApplicant.setStageName(stageName);
					generateBillSUApplicant.setRaiseBillType(raiseBillType);
					generateBillSUApplicant.setId(id);
					generateBillSUApplicant.setBillFor(billFor);
					generateBillSUApplicant.setFeePlanType(feePlanType);

					generateBillSUApplicant.setRaiseBillCategory(raiseBillCategory);
					generateBillSUApplicant.setBillForId(billForId);
					generateBillSUApplicant.setFeeStageHeadConfigIds(feeStageHeadConfigIds);

					generateBillSUApplicant.setAppId(appId);

					final Long billId = this.billHeaderService.generateBillsForSUApplicant(generateBillSUApplicant, autoBillingParameterUtils,
							feeStageMasterId);
					if (billId > 0) {
						billIds.add(billId);
					}
				}

			} else {
				// Without a one-time fee, each program gets its own form sale bill and its own
				// submission bill whenever heads exist for it.
				final List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
				for (final ApplicationProgram program : applicationPrograms) {
					final Long applicationId = application.getId();
					Long pbstId = program.getProgramBatchSeatConfiguration().getId();
					final List<BillGenerationModel> formSaleFeeHeads = this.feePlanDAO.findBillGenerationModel(
							"Application form sale", "Application", applicationId, pbstId,
							null);

					if (formSaleFeeHeads != null && !formSaleFeeHeads.isEmpty()) {
						final List<Long> feeStageHeadConfigIds = new ArrayList<>(0);
						RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
						Long feePlanRuleStageId = null;
						String feePlanType = null;
						String stageName = null;
						Long feePlanId = null;

						for (final BillGenerationModel head : formSaleFeeHeads) {
							if (!feeStageHeadConfigIds.contains(head.getFeeStageHeadConfigId())) {
								feeStageHeadConfigIds.add(head.getFeeStageHeadConfigId());
							}

							feePlanType = head.getFeePlanType();
							stageName = head.getStageName();
							// This reassigns pbstId to the last sale head's seat configuration id.
							// The rule-stage and submission lookups below then use that value
							// instead of the program's own id whenever the program has form sale
							// heads.
							pbstId = head.getProgramBatchSeatConfigId();
						}

						final Long billForId = 2L;
						final Long id = appId;
						final RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
						final String billFor = "APPLICANT";

						final AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();

						autoBillingParameterUtils.setProgramBatchSeatTypeId(pbstId);
						generateBillSUApplicant.setFeePlanId(feePlanId);

						generateBillSUApplicant.setFeePlanRuleStageId(feePlanRuleStageId);

						generateBillSUApplicant.setStageName(stageName);
						generateBillSUApplicant.setRaiseBillType(raiseBillType);
						generateBillSUApplicant.setId(id);
						generateBillSUApplicant.setBillFor(billFor);
						generateBillSUApplicant.setFeePlanType(feePlanType);

						generateBillSUApplicant.setRaiseBillCategory(raiseBillCategory);
						generateBillSUApplicant.setBillForId(billForId);
						generateBillSUApplicant.setFeeStageHeadConfigIds(feeStageHeadConfigIds);

						generateBillSUApplicant.setAppId(appId);

						final Long billId = this.billHeaderService.generateBillsForSUApplicant(generateBillSUApplicant, autoBillingParameterUtils,
								feeStageMasterId);
						if (billId > 0) {
							billIds.add(billId);
						}
					}

					final List<Long> feeplanRuleStageIds = new ArrayList<>(0);

					// The seat configuration id passed here may already have been replaced by the
					// form sale loop above.
					final List<FeePlanRule> feePlanRules = this.feePlanRuleStageDAO.findFeePlanRuleStages(
							"Application submission", "Application", applicationId, pbstId);

					if (feePlanRules.size() > 1 && ced != null && !ced.isEmpty()) {

						/** Invoke the SHL fee rules **/

						this.shlFeeRule.executeRule(ced.get(0).getExaminationName().getCode(), feePlanRules);
					} else if (feePlanRules.size() > 1 && ced == null) {
						feePlanRules.forEach(feeRules -> {
							if (feeRules.getRule() == null) {
								feeRules.setIsRuleApplicable(true);
							}
						});
					} else {
						feePlanRules.forEach(feeRules -> {
							if (feeRules.getRule() == null) {
								feeRules.setIsRuleApplicable(true);
							}
						});
					}

					feePlanRules.forEach(feeRules -> {
						if (feeRules.getIsRuleApplicable()) {
							feeplanRuleStageIds.add(feeRules.getId());
						}
					});

					// Unlike the one-time branch, this lookup runs even when no rule stage was
					// flagged applicable, passing an empty id list.
					final List<BillGenerationModel> formSubmissionFeeHeads = this.feePlanDAO.findBillGenerationModel(
							"Application submission", "Application", applicationId, pbstId,
							feeplanRuleStageIds);

					if (formSubmissionFeeHeads != null && !formSubmissionFeeHeads.isEmpty()) {
						final List<Long> feeStageHeadConfigIds = new ArrayList<>(0);
						RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
						Long feePlanRuleStageId = null;
						String feePlanType = null;
						String stageName = null;
						Long feePlanId = null;

						for (final BillGenerationModel head : formSubmissionFeeHeads) {
							if (!feeStageHeadConfigIds.contains(head.getFeeStageHeadConfigId())) {
								feeStageHeadConfigIds.add(head.getFeeStageHeadConfigId());
							}

							feePlanType = head.getFeePlanType();
							stageName = head.getStageName();
							pbstId = head.getProgramBatchSeatConfigId();
						}

						final Long billForId = 2L;
						final Long id = appId;
						final RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
						final String billFor = "APPLICANT";

						final AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();

						autoBillingParameterUtils.setProgramBatchSeatTypeId(pbstId);
						generateBillSUApplicant.setFeePlanId(feePlanId);

						generateBillSUApplicant.setFeePlanRuleStageId(feePlanRuleStageId);
						generateBillSUApplicant.setStageName(stageName);
						generateBillSUApplicant.setRaiseBillType(raiseBillType);
						generateBillSUApplicant.setId(id);
						generateBillSUApplicant.setBillFor(billFor);
						generateBillSUApplicant.setFeePlanType(feePlanType);

						generateBillSUApplicant.setRaiseBillCategory(raiseBillCategory);
						generateBillSUApplicant.setBillForId(billForId);
						generateBillSUApplicant.setFeeStageHeadConfigIds(feeStageHeadConfigIds);

						generateBillSUApplicant.setAppId(appId);

						final Long billId = this.billHeaderService.generateBillsForSUApplicant(generateBillSUApplicant, autoBillingParameterUtils,
								feeStageMasterId);
						if (billId > 0) {
							billIds.add(billId);
						}
					}
				}

			}
		}
		return true;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findUnSettledReceiptAmount(final FeeReportModel feeReportModel, final Long studentId) {
		return this.receiptHeaderDAO.findUnSettledReceipt(feeReportModel, studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getReceiptHeaderTotalCount(ReceiptHeaderParameters receiptHeaderParameters) {
		return this.receiptHeaderDAO.getReceiptHeaderTotalCount(receiptHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getReceiptHeaderTotalCountForApplicant(ReceiptHeaderParameters receiptHeaderParameters) {
		return this.receiptHeaderDAO.getReceiptHeaderTotalCountForApplicant(receiptHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getReceiptHeaderTotalCountForUser(ReceiptHeaderParameters receiptHeaderParameters) {
		return this.receiptHeaderDAO.getReceiptHeaderTotalCountForUser(receiptHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getReceiptHeaderTotalCountForSponsor(ReceiptHeaderParameters receiptHeaderParameters) {
		return this.receiptHeaderDAO.getReceiptHeaderTotalCountForSponsor(receiptHeaderParameters);
	}

}
