package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.PaymentTermSettingsStatus;
import in.oblaro.academia.server.dao.ParentPaymentTermsDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.ParentPaymentTermSettings;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.ParentFeePlanSelectionModel;
import in.oblaro.academia.server.model.ParentPaymentChoiceModel;
import in.oblaro.academia.server.model.ParentPaymentSettingsModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.ParentPaymentTermsService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service that stores the fee plan and fee rule a parent picks for a student's next seat
 * configuration, and keeps the student's persons-covered record and bills in line with that rule.
 */
@Service("parentPaymentTermsService")
public class ParentPaymentTermsServiceImpl extends GenericServiceImpl<ParentPaymentTermSettings> implements ParentPaymentTermsService {
	@Autowired
	@Qualifier("parentPaymentTermsDAO")
	private ParentPaymentTermsDAO parentPaymentTermsDAO;
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	@Autowired
	private StudentService studentService;
	@Autowired
	private BillHeaderService billHeaderService;
	@Autowired
	private FeePlanRuleService feePlanRuleService;
	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;
	@Autowired
	private FeePlanService feePlanService;
	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonCoveredService;

	/**
	 * Runs in one transaction, so a runtime failure in either pass rolls back every created row,
	 * deleted coverage and cancelled bill. Always returns true; failures surface only as
	 * exceptions.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean updateSpecificFeePlanSettingsForCurrentGrade(List<ParentPaymentSettingsModel> parentPaymentTermsSettingsModel) {
		List<ParentPaymentTermSettings> parentPaymentTermsSettings = new ArrayList<ParentPaymentTermSettings>();
		// Shared by every entry in the second pass. A join date read for one entry can be reused
		// by a later entry whose new rule has no coverage record yet.
		Date joinDate = null;
		for (ParentPaymentSettingsModel localModel : parentPaymentTermsSettingsModel) {
			// Entries without a fee rule id are skipped entirely and produce no settings change.
			if (localModel.getFeeRuleId() != null) {
				FeePlan feePlan = feePlanService.findById(localModel.getFeePlanId());
				FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService.findById(localModel.getFeeRuleId());
				Student student = studentService.findById(localModel.getStudentId());
				ProgramBatchSeatConfiguration pbsc = programBatchSeatConfigurationService.findById(localModel.getNextPBSId());

				// Set fee rule so that it will be used further, so that associated bills are
				// cancelled
				ParentPaymentTermSettings parentPaymentTermSettings = new ParentPaymentTermSettings();
				// At most one settings row is expected per student, fee plan and next seat
				// configuration; only the first one found is used below.
				List<ParentPaymentTermSettings> list = parentPaymentTermsDAO
						.findByStudentFeePlanAndPbstId(localModel.getStudentId(), localModel.getFeePlanId(), localModel.getNextPBSId());
				if (list == null || list.isEmpty()) {
					// No stored row yet, so one is created from the current-year choice for the
					// same fee plan. If that choice has no matching fee plan, nothing is created
					// and list.get(0) below throws.
					ParentPaymentChoiceModel existingchoiceModel = findPaymentTermSettingsForCurrentYear(localModel.getStudentId(),
							localModel.getNextPBSId());
					List<ParentFeePlanSelectionModel> parentFeePlanSelectionModel = existingchoiceModel.getParentFeePlanSelectionModels();
					for (ParentFeePlanSelectionModel model : parentFeePlanSelectionModel) {
						if ((model.getFeePlanId()).equals(localModel.getFeePlanId())) {
							ParentPaymentTermSettings newModel = new ParentPaymentTermSettings();
							// A fee rule id of 0 means the parent chose no rule, so the row is
							// stored without one.
							if (localModel.getFeeRuleId() == 0) {
								newModel.setFeePlanId(feePlan);
								newModel.setFeeRuleId(null);
								newModel.setNextPBSId(pbsc);
								newModel.setWhetherStudentContinueInNAY(localModel.getWhetherStudentContinueInNAY());
								newModel.setStudentId(student);
								newModel.setCurrentYearBursary(Boolean.FALSE);
								newModel.setForNextYearHaveSibiling(Boolean.FALSE);
								newModel.setNextYearBursary(Boolean.FALSE);
								newModel.setWhetherAdvtechStaffChild(Boolean.FALSE);
								newModel.setWhetherMedical(Boolean.FALSE);
								newModel.setWhetherRead(Boolean.FALSE);
								newModel.setWhetherStudentContinueInNAY(Boolean.TRUE);
								newModel.setWhetherFeePayerDetailReviewed(Boolean.FALSE);
								newModel.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
								newModel.setApplicableForCurrentYear(Boolean.TRUE);
								newModel.setWhetherAllowedPhotoForYearBookAndNewsletter(Boolean.TRUE);
								newModel.setWhetherAllowedPhotoForSocialMedia(Boolean.TRUE);
								newModel.setRegisteredBy(getLoggedInUser());
								newModel.setReRegistrationDateAndTime(new Date());

								parentPaymentTermsDAO.create(newModel);

								// Re-read so the generated id of the row just created is available
								// to list.get(0).
								list = parentPaymentTermsDAO.findByStudentFeePlanAndPbstId(localModel.getStudentId(), localModel.getFeePlanId(),
										localModel.getNextPBSId());
							} else {
								newModel.setFeePlanId(feePlan);
								// Seeds the new row with the first rule listed in the current-year
								// selection, not the requested one. The second pass then moves it
								// to the requested rule and cancels bills as needed.
								FeePlanRuleStage ruleStageExisting = feePlanRuleStageService.findById(model.getFeePlanRules().get(0).getFeePlanRuleId());
								newModel.setFeeRuleId(ruleStageExisting);
								newModel.setNextPBSId(pbsc);
								newModel.setWhetherStudentContinueInNAY(localModel.getWhetherStudentContinueInNAY());
								newModel.setStudentId(student);
								newModel.setCurrentYearBursary(Boolean.FALSE);
								newModel.setForNextYearHaveSibiling(Boolean.FALSE);
								newModel.setNextYearBursary(Boolean.FALSE);
								newModel.setWhetherAdvtechStaffChild(Boolean.FALSE);
								newModel.setWhetherMedical(Boolean.FALSE);
								newModel.setWhetherRead(Boolean.FALSE);
								newModel.setWhetherStudentContinueInNAY(Boolean.TRUE);
								newModel.setWhetherFeePayerDetailReviewed(Boolean.FALSE);
								newModel.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
								newModel.setApplicableForCurrentYear(Boolean.TRUE);
								newModel.setWhetherAllowedPhotoForYearBookAndNewsletter(Boolean.TRUE);
								newModel.setWhetherAllowedPhotoForSocialMedia(Boolean.TRUE);
								newModel.setRegisteredBy(getLoggedInUser());
								newModel.setReRegistrationDateAndTime(new Date());

								parentPaymentTermsDAO.create(newModel);
								list = parentPaymentTermsDAO.findByStudentFeePlanAndPbstId(localModel.getStudentId(), localModel.getFeePlanId(),
										localModel.getNextPBSId());
							}
						}
					}
				} else {
					ParentPaymentTermSettings newModel = new ParentPaymentTermSettings();

					for (ParentPaymentTermSettings model : list) {
						if ((model.getFeePlanId().getId()).equals(localModel.getFeePlanId())) {
							if (localModel.getFeeRuleId() == 0) {
								newModel.setFeeRuleId(null);
							} else {
								newModel.setFeeRuleId(feePlanRuleStage);
							}
							newModel.setFeePlanId(feePlan);
							newModel.setId(model.getId());
							newModel.setNextPBSId(pbsc);
							newModel.setWhetherStudentContinueInNAY(localModel.getWhetherStudentContinueInNAY());
							newModel.setStudentId(student);
							newModel.setCurrentYearBursary(Boolean.FALSE);
							newModel.setForNextYearHaveSibiling(Boolean.FALSE);
							newModel.setNextYearBursary(Boolean.FALSE);
							newModel.setWhetherAdvtechStaffChild(Boolean.FALSE);
							newModel.setWhetherMedical(Boolean.FALSE);
							newModel.setWhetherRead(Boolean.FALSE);
							newModel.setWhetherStudentContinueInNAY(Boolean.TRUE);
							newModel.setWhetherFeePayerDetailReviewed(Boolean.FALSE);
							newModel.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
							newModel.setRegisteredBy(getLoggedInUser());
							newModel.setWhetherAllowedPhotoForYearBookAndNewsletter(Boolean.TRUE);
							newModel.setWhetherAllowedPhotoForSocialMedia(Boolean.TRUE);
							newModel.setApplicableForCurrentYear(Boolean.TRUE);
						}
					}
					// Re-read so list.get(0) below always sees the stored row.
					list = parentPaymentTermsDAO.findByStudentFeePlanAndPbstId(localModel.getStudentId(), localModel.getFeePlanId(),
							localModel.getNextPBSId());
				}
				// Detached holder carrying the stored row's id and the requested rule stage. The
				// second pass compares it with the persisted row.
				parentPaymentTermSettings.setId(list.get(0).getId());
				parentPaymentTermSettings.setFeePlanId(feePlan);
				parentPaymentTermSettings.setFeeRuleId(feePlanRuleStage);
				parentPaymentTermSettings.setNextPBSId(pbsc);
				parentPaymentTermSettings.setWhetherStudentContinueInNAY(localModel.getWhetherStudentContinueInNAY());
				parentPaymentTermSettings.setStudentId(student);

				parentPaymentTermsSettings.add(parentPaymentTermSettings);

			}
		}
		// Second pass: each holder is compared with its persisted row to decide whether coverage
		// and bills must change.
		for (ParentPaymentTermSettings settings : parentPaymentTermsSettings) {
			Long paymentSettingsId = settings.getId();
			ParentPaymentTermSettings parentPaymentTermSettingsExisting = parentPaymentTermsDAO.findById(paymentSettingsId);
			// The requested rule is empty, so any rule held before must be released.
			if (settings.getFeeRuleId() == null) {
				if (parentPaymentTermSettingsExisting.getFeeRuleId() == null) {
					parentPaymentTermSettingsExisting.setFeeRuleId(null);
					parentPaymentTermSettingsExisting.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
					parentPaymentTermsDAO.update(parentPaymentTermSettingsExisting);

				} else {
					// The student's coverage under the old rule is removed before its bills are
					// cancelled, and only then is the rule cleared on the settings row.
					FeePlanPersonsCovered feePlanPersonsCovered = feePlanPersonCoveredService
							.findAllByFeePlanRuleStageAndStudentId(parentPaymentTermSettingsExisting.getFeeRuleId().getId(),
									settings.getStudentId().getId());
					feePlanPersonCoveredService.delete(feePlanPersonsCovered);

					// Fetching bills to be deleted and then calling the method..
					List<BillHeader> billHeaders = billHeaderService.findStudentBillsByStudentIdAndFeePlanRuleId(settings.getStudentId().getId(),
							parentPaymentTermSettingsExisting.getFeeRuleId().getId());
					for (BillHeader billToBeDeleted : billHeaders) {
						billHeaderService.deleteFeeAdjustmentDetailsNewMethod(billToBeDeleted.getId(), billToBeDeleted.getRaiseBillCategory(),
								"Bill is Cancelled as Parent has Changed fee Plan Rule");
					}
					parentPaymentTermSettingsExisting.setFeeRuleId(null);
					parentPaymentTermSettingsExisting.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
					parentPaymentTermsDAO.update(parentPaymentTermSettingsExisting);
				}
			} else {
				Long feePlanRuleIdNew = settings.getFeeRuleId().getId();
				FeePlanRule feePlanRuleNew = feePlanRuleService.findById(feePlanRuleIdNew);
				// A rule was already set. Nothing changes when the requested rule is the same one.
				if (parentPaymentTermSettingsExisting.getFeeRuleId() != null) {
					FeePlanPersonsCovered feePlanPersonsCovered = feePlanPersonCoveredService.findAllByFeePlanRuleStageAndStudentId(
							parentPaymentTermSettingsExisting.getFeeRuleId().getId(), settings.getStudentId().getId());
					if (null != feePlanPersonsCovered) {
						// Kept so a later entry without existing coverage can reuse this join
						// date.
						joinDate = feePlanPersonsCovered.getJoinDate();
					}
					if (!feePlanRuleIdNew.equals(parentPaymentTermSettingsExisting.getFeeRuleId().getId())) {
						FeePlanPersonsCovered personsCoveredNew = new FeePlanPersonsCovered();
						if (null != feePlanPersonsCovered) {
							joinDate = feePlanPersonsCovered.getJoinDate();
							// The new coverage records the old rule and join date, so the change
							// of rule can be traced.
							personsCoveredNew.setPreviousJoinDate(feePlanPersonsCovered.getJoinDate());
							personsCoveredNew.setPreviousFeePlanRule(feePlanPersonsCovered.getFeePlanRule());
							feePlanPersonCoveredService.delete(feePlanPersonsCovered);
						}

						// Fetching bills to be deleted and then calling the method..
						List<BillHeader> billHeaders = billHeaderService.findStudentBillsByStudentIdAndFeePlanRuleId(settings.getStudentId().getId(),
								parentPaymentTermSettingsExisting.getFeeRuleId().getId());
						for (BillHeader billToBeDeleted : billHeaders) {
							billHeaderService.deleteFeeAdjustmentDetailsNewMethod(billToBeDeleted.getId(), billToBeDeleted.getRaiseBillCategory(),
									"Bill is Cancelled as Parent has Changed fee Plan Rule");
						}
						personsCoveredNew.setStudent(settings.getStudentId());
						personsCoveredNew.setFeePlanRule(feePlanRuleNew);
						personsCoveredNew.setWhetherInstallmentPosted(Boolean.FALSE);
						personsCoveredNew.setFeePersonIdType(FeePersonIdType.STUDENT);
						// Keeps the original join date across a rule change. Today is used only
						// when no old coverage existed.
						personsCoveredNew.setJoinDate(null != feePlanPersonsCovered ? feePlanPersonsCovered.getJoinDate() : new Date());
						personsCoveredNew.setUser(settings.getStudentId());
						personsCoveredNew.setJoinSequence(0l);

						feePlanPersonCoveredService.create(personsCoveredNew);

						// The settings row stores the stage found for the new rule id, not the
						// holder's object.
						parentPaymentTermSettingsExisting.setFeeRuleId(feePlanRuleStageService.findByFeePlanRuleId(feePlanRuleIdNew));
						parentPaymentTermSettingsExisting.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
						parentPaymentTermsDAO.update(parentPaymentTermSettingsExisting);
					}
				} else {
					// No rule was set before, so coverage is only added. No bills are cancelled
					// here.
					if (feePlanRuleNew != null) {
						FeePlanPersonsCovered feePlanPersonsCovered = feePlanPersonCoveredService.findAllByFeePlanRuleStageAndStudentId(feePlanRuleNew.getId(),
								settings.getStudentId().getId());
						FeePlanPersonsCovered personsCoveredNew = new FeePlanPersonsCovered();
						personsCoveredNew.setPreviousJoinDate(null);
						personsCoveredNew.setPreviousFeePlanRule(null);
						personsCoveredNew.setStudent(settings.getStudentId());
						personsCoveredNew.setFeePlanRule(feePlanRuleNew);
						personsCoveredNew.setWhetherInstallmentPosted(Boolean.FALSE);
						personsCoveredNew.setFeePersonIdType(FeePersonIdType.STUDENT);
						// Join date order: existing coverage under the new rule, then a date
						// carried from an earlier entry, then today.
						if (feePlanPersonsCovered != null) {
							personsCoveredNew.setJoinDate(feePlanPersonsCovered.getJoinDate());
						} else {
							if (joinDate != null) {
								personsCoveredNew.setJoinDate(joinDate);
							} else {
								personsCoveredNew.setJoinDate(new Date());
							}

						}
						personsCoveredNew.setUser(settings.getStudentId());
						personsCoveredNew.setJoinSequence(0l);

						feePlanPersonCoveredService.create(personsCoveredNew);

						parentPaymentTermSettingsExisting.setFeeRuleId(feePlanRuleStageService.findByFeePlanRuleId(feePlanRuleIdNew));
						parentPaymentTermSettingsExisting.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
						parentPaymentTermsDAO.update(parentPaymentTermSettingsExisting);
					}
				}
			}
		}

		return true;
	}
}
