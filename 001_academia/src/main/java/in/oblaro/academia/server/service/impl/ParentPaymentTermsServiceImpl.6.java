package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.ParentPaymentTermsDAO;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.ParentPaymentTermSettings;
import in.oblaro.academia.server.model.StudentFeeRegJasperReportModel;
import in.oblaro.academia.server.model.StudentFeeRegistrationReportModel;
import in.oblaro.academia.server.service.ParentPaymentTermsService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for parent payment term settings. It builds the student fee registration report from DAO
 * rows.
 */
@Service("parentPaymentTermsService")
public class ParentPaymentTermsServiceImpl extends GenericServiceImpl<ParentPaymentTermSettings> implements ParentPaymentTermsService {

	@Autowired
	@Qualifier("parentPaymentTermsDAO")
	private ParentPaymentTermsDAO parentPaymentTermsDAO;
	
	/**
	 * Builds one report row per student and next PBST id pair from the filtered fee registration
	 * rows. Program rows fill the tuition fee columns and service rows fill up to four service
	 * columns. Runs in a read-only transaction, joining one that is already open.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentFeeRegJasperReportModel> generateStudentFeeRegistrationExcelReport(ExportDocumentData exportDocumentData) {
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		StudentFeeRegistrationReportModel studentFeeRegistrationReportModel = new StudentFeeRegistrationReportModel();
		// Each filter is applied only when the parameter is present and not an empty string.
		// String.valueOf lets both numeric and string parameter values be parsed to Long.
		if (paramsMap.get("studentId") != null && !exportDocumentData.getReportParams().get("studentId").equals("")) {
			studentFeeRegistrationReportModel.setStudentId(Long.valueOf(String.valueOf(paramsMap.get("studentId"))));
		}
		if (paramsMap.get("programId") != null && !exportDocumentData.getReportParams().get("programId").equals("")) {
			studentFeeRegistrationReportModel.setProgramId(Long.valueOf(String.valueOf(paramsMap.get("programId"))));
		}
		if (paramsMap.get("batchId") != null && !exportDocumentData.getReportParams().get("batchId").equals("")) {
			studentFeeRegistrationReportModel.setBatchId(Long.valueOf(String.valueOf(paramsMap.get("batchId"))));
		}
		if (paramsMap.get("programGroupId") != null && !exportDocumentData.getReportParams().get("programGroupId").equals("")) {
			studentFeeRegistrationReportModel.setProgramGroupId(Long.valueOf(String.valueOf(paramsMap.get("programGroupId"))));
		}
		if (paramsMap.get("programCategoryId") != null && !exportDocumentData.getReportParams().get("programCategoryId").equals("")) {
			// Program category can hold several ids, so it is turned into a list rather than one
			// Long.
			studentFeeRegistrationReportModel.setProgramCategoryIds(DAOUtil.StringConvertToListValues(String.valueOf(paramsMap.get("programCategoryId"))));
		}
		if (paramsMap.get("intakeYear") != null && !exportDocumentData.getReportParams().get("intakeYear").equals("")) {
			studentFeeRegistrationReportModel.setIntakeYear(Long.valueOf(String.valueOf(paramsMap.get("intakeYear"))));
		}
		if (exportDocumentData.getReportParams().get("academyLocationIds") != null && !exportDocumentData.getReportParams().get("academyLocationIds").equals("")) {
			List<Long> academyLocationIds = new ArrayList<>(0);
			try {

				// The ids arrive either as a comma-separated string such as "3,7", which gives [3,
				// 7], or as a single Integer. The cast fails for the Integer form, and the catch
				// below handles that case. Each part of the string must be a plain number with no
				// spaces, or parsing throws.
				String academyLocationIdsString = (String) exportDocumentData.getReportParams().get("academyLocationIds");
				String[] academyLocationIdsStringArray = academyLocationIdsString.split(",");
				for (int i = 0; i < academyLocationIdsStringArray.length; i++) {
					Long academyLocationId = Long.parseLong(academyLocationIdsStringArray[i]);
					academyLocationIds.add(academyLocationId);
				}
			} catch (ClassCastException cce) {
				// Reached only when the value is not a String. It is then read as one Integer id.
				Integer academyLocationId = (Integer) exportDocumentData.getReportParams().get("academyLocationIds");
				academyLocationIds.add(Long.valueOf(academyLocationId));
			}

			studentFeeRegistrationReportModel.setAcademyLocationIds(academyLocationIds);
		}
		// The export's own location id is always set, separately from the optional
		// academyLocationIds filter above.
		studentFeeRegistrationReportModel.setAcademyLocationId(exportDocumentData.getAcademyLocationId());
		List<StudentFeeRegistrationReportModel> studentFeeRegistrationReportModelsList = parentPaymentTermsDAO.findStudentFeeRegistrationDetailsJasper(studentFeeRegistrationReportModel);
		Map<String, StudentFeeRegJasperReportModel> map = new HashMap<>();
		studentFeeRegistrationReportModelsList.forEach(model -> {
			
			// Rows are grouped by student id plus next PBST id, so each pair yields one report
			// row. The first row for a key builds the entry and copies the personal and consent
			// fields. Later rows for the same key only add program or service fee data to that
			// entry.
			if (map.get(model.getStudentId() + "-" + model.getNextPBSTId()) != null
					&& map.containsKey(model.getStudentId() + "-" + model.getNextPBSTId())) {
				if(model.getFeePlanType() != null && model.getFeePlanType().equalsIgnoreCase("Program")) {
					StudentFeeRegJasperReportModel studentFeeRegJasperReportModel = map.get(model.getStudentId() + "-" + model.getNextPBSTId());
					
					FeePlanRule feePlanRule = null;
					if(model.getFeePlanRuleStage() != null && model.getFeePlanRuleStage().getFeePlanRule() !=null)
						 feePlanRule = model.getFeePlanRuleStage().getFeePlanRule();
					Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;
					if(feePlanRule != null){
						FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
						if(feePlanRuleStage != null)
							feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
						if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty() ) {
							FeeStageHeadConfiguration parentFeeHead = null;
							// The head with no parent fee head carries the yearly total for the
							// stage. If several heads have no parent, the last one the set yields
							// wins, so the choice follows the set's iteration order.
							for(FeeStageHeadConfiguration local : feeStageHeadConfig){
								if(local.getParentFeeHead() == null )
									parentFeeHead = local;
							}
							// The total yearly bill is set before the instalment split, so it is
							// filled even when the amount is not divided.
							studentFeeRegJasperReportModel.setTotalTuitionFeePlanYearlyBill(parentFeeHead.getFeeAmount());
							Double amount = parentFeeHead.getFeeAmount();
							Integer noOfFeePayments = parentFeeHead.getNoOfFeePayment();
							studentFeeRegJasperReportModel.setNumberOfInvoicesForTuitionFeePlan(noOfFeePayments.longValue());
							// The instalment is the yearly amount split evenly, for example
							// 12000.0 over 12 payments gives 1000.0. With one payment the
							// instalment stays unset and only the total and the invoice count are
							// filled.
							if(noOfFeePayments > 1) {
								amount = (amount / noOfFeePayments);
								studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalment(amount );
							}
						}
				}
					// Runs for every program row of an existing key, so the last program rule name
					// seen replaces earlier ones. This holds even when no fee head was found.
					studentFeeRegJasperReportModel.setTuitionFeePlanSelected(model.getFeePlanRuleName());
				}
				
				// Unlike the program branch, a service row with no fee plan rule stage is ignored
				// completely and takes no slot.
				if (model.getFeePlanType() != null
						&& model.getFeePlanType().equalsIgnoreCase("Services")
						&& model.getFeePlanRuleStage() != null) {
					StudentFeeRegJasperReportModel studentFeeRegJasperReportModel = map
							.get(model.getStudentId() + "-"	+ model.getNextPBSTId());
					
					FeePlanRule feePlanRule = null;
					if(model.getFeePlanRuleStage() != null && model.getFeePlanRuleStage().getFeePlanRule() !=null)
						 feePlanRule = model.getFeePlanRuleStage().getFeePlanRule();
					Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;
					
					// Services fill four slots in arrival order: a row lands in the first empty
					// slot. Once all four are set, further service rows for the key are dropped.
					// Each row fills at most one slot.
					if(studentFeeRegJasperReportModel.getFirstServiceSelected() == null) {
						studentFeeRegJasperReportModel.setFirstServiceSelected(model.getFeePlanName());
						studentFeeRegJasperReportModel.setFirstServiceFeePlanName(model.getFeePlanRuleName());
						if(feePlanRule != null) {
							FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
							if(feePlanRuleStage != null)
								feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
							if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty() ) {
								FeeStageHeadConfiguration parentFeeHead = null;
								for(FeeStageHeadConfiguration local : feeStageHeadConfig){
									if(local.getParentFeeHead() == null )
										parentFeeHead = local;
								}
								// Same total, invoice count and instalment rule as for tuition,
								// written to the first service columns.
								studentFeeRegJasperReportModel.setTotalFirstServiceYearlyBill(parentFeeHead.getFeeAmount());
								Double amount = parentFeeHead.getFeeAmount();
								Integer noOfFeePayments = parentFeeHead.getNoOfFeePayment();
								studentFeeRegJasperReportModel.setNumberOfInvoicesForFirstService(noOfFeePayments.longValue());
								if(noOfFeePayments > 1) {
									amount = (amount / noOfFeePayments);
									studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForFirstService(amount );
								}
							}
						}
					}else if(studentFeeRegJasperReportModel.getFirstServiceSelected() != null && studentFeeRegJasperReportModel.getSecondServiceSelected() == null) {
						studentFeeRegJasperReportModel.setSecondServiceSelected(model.getFeePlanName());
						studentFeeRegJasperReportModel.setSecondServiceFeePlanName(model.getFeePlanRuleName());
						if(feePlanRule != null) {
							FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
							if(feePlanRuleStage != null)
								feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
							if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty() ) {
								FeeStageHeadConfiguration parentFeeHead = null;
								for(FeeStageHeadConfiguration local : feeStageHeadConfig){
									if(local.getParentFeeHead() == null )
										parentFeeHead = local;
								}
								// Same rule as the first service, for the second slot.
								studentFeeRegJasperReportModel.setTotalSecondServiceYearlyBill(parentFeeHead.getFeeAmount());
								Double amount = parentFeeHead.getFeeAmount();
								Integer noOfFeePayments = parentFeeHead.getNoOfFeePayment();
								studentFeeRegJasperReportModel.setNumberOfInvoicesForSecondService(noOfFeePayments.longValue());
								if(noOfFeePayments > 1) {
									amount = (amount / noOfFeePayments);
									studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForSecondService(amount );
								}
							}
						}
					}else if(studentFeeRegJasperReportModel.getSecondServiceSelected() != null && studentFeeRegJasperReportModel.getThirdServiceSelected() == null) {
						studentFeeRegJasperReportModel.setThirdServiceSelected(model.getFeePlanName());
						studentFeeRegJasperReportModel.setThirdServiceFeePlanName(model.getFeePlanRuleName());
						if(feePlanRule != null) {
							FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
							if(feePlanRuleStage != null)
								feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
							if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty() ) {
								FeeStageHeadConfiguration parentFeeHead = null;
								for(FeeStageHeadConfiguration local : feeStageHeadConfig){
									if(local.getParentFeeHead() == null )
										parentFeeHead = local;
								}
								// Same rule as the first service, for the third slot.
								studentFeeRegJasperReportModel.setTotalThirdServiceYearlyBill(parentFeeHead.getFeeAmount());
								Double amount = parentFeeHead.getFeeAmount();
								Integer noOfFeePayments = parentFeeHead.getNoOfFeePayment();
								studentFeeRegJasperReportModel.setNumberOfInvoicesForThirdService(noOfFeePayments.longValue());
								if(noOfFeePayments > 1) {
									amount = (amount / noOfFeePayments);
									studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForThirdService(amount );
								}
							}
						}
					}else if(studentFeeRegJasperReportModel.getThirdServiceSelected() != null && studentFeeRegJasperReportModel.getFourthServiceSelected() == null) {
						studentFeeRegJasperReportModel.setFourthServiceSelected(model.getFeePlanName());
						studentFeeRegJasperReportModel.setFourthServiceFeePlanName(model.getFeePlanRuleName());
						if(feePlanRule != null) {
							FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
							if(feePlanRuleStage != null)
								feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
							if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty() ) {
								FeeStageHeadConfiguration parentFeeHead = null;
								for(FeeStageHeadConfiguration local : feeStageHeadConfig){
									if(local.getParentFeeHead() == null )
										parentFeeHead = local;
								}
								// Same rule as the first service, for the fourth slot.
								studentFeeRegJasperReportModel.setTotalFourthServiceYearlyBill(parentFeeHead.getFeeAmount());
								Double amount = parentFeeHead.getFeeAmount();
								Integer noOfFeePayments = parentFeeHead.getNoOfFeePayment();
								
								studentFeeRegJasperReportModel.setNumberOfInvoicesForFourthService(noOfFeePayments.longValue());
								if(noOfFeePayments > 1) {
									amount = (amount / noOfFeePayments);
									studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForFourthService(amount);
								}
							}
						}
					}
					
				}
				
			} else {
				StudentFeeRegJasperReportModel studentFeeRegJasperReportModel = new StudentFeeRegJasperReportModel();
				
				// Same tuition fee logic as for an existing entry. Here it fills a fresh entry
				// before the personal fields are copied.
				if(model.getFeePlanType() != null && model.getFeePlanType().equalsIgnoreCase("Program")) {
					
					FeePlanRule feePlanRule = null;
					if(model.getFeePlanRuleStage() != null && model.getFeePlanRuleStage().getFeePlanRule() !=null)
						 feePlanRule = model.getFeePlanRuleStage().getFeePlanRule();
					
					Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;
					if(feePlanRule != null){
						FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
						if(feePlanRuleStage != null)
							feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
						if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty() ) {
							FeeStageHeadConfiguration parentFeeHead = null;
							for(FeeStageHeadConfiguration local : feeStageHeadConfig){
								if(local.getParentFeeHead() == null )
									parentFeeHead = local;
							}
							studentFeeRegJasperReportModel.setTotalTuitionFeePlanYearlyBill(parentFeeHead.getFeeAmount());
							Double amount = parentFeeHead.getFeeAmount();
							Integer noOfFeePayments = parentFeeHead.getNoOfFeePayment();
							studentFeeRegJasperReportModel.setNumberOfInvoicesForTuitionFeePlan(noOfFeePayments.longValue());
							if(noOfFeePayments > 1) {
								amount = (amount / noOfFeePayments);
								studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalment(amount );
							}
						}
					}
					
					studentFeeRegJasperReportModel.setTuitionFeePlanSelected(model.getFeePlanRuleName());
				}
				
				// A new entry can receive only one service, from this row. Further services for
				// the same key are added by the branch above.
				if(model.getFeePlanType() != null && model.getFeePlanType().equalsIgnoreCase("Services") && model.getFeePlanRuleStage() != null) {
					
					FeePlanRule feePlanRule = null;
					if(model.getFeePlanRuleStage() != null && model.getFeePlanRuleStage().getFeePlanRule() !=null)
						 feePlanRule = model.getFeePlanRuleStage().getFeePlanRule();
					Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;
					
					// This entry was just created, so its first slot is always empty. A service
					// row arriving before any other row for its key therefore always lands in the
					// first slot.
					if(studentFeeRegJasperReportModel.getFirstServiceSelected() == null) {
						studentFeeRegJasperReportModel.setFirstServiceSelected(model.getFeePlanName());
						studentFeeRegJasperReportModel.setFirstServiceFeePlanName(model.getFeePlanRuleName());
						if(feePlanRule != null) {
						FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
						if(feePlanRuleStage != null)
							feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
						if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty() ) {
							FeeStageHeadConfiguration parentFeeHead = null;
							for(FeeStageHeadConfiguration local : feeStageHeadConfig){
								if(local.getParentFeeHead() == null )
									parentFeeHead = local;
							}
								studentFeeRegJasperReportModel.setTotalFirstServiceYearlyBill(parentFeeHead.getFeeAmount());
								Double amount = parentFeeHead.getFeeAmount();
								Integer noOfFeePayments = parentFeeHead.getNoOfFeePayment();
								studentFeeRegJasperReportModel.setNumberOfInvoicesForFirstService(noOfFeePayments.longValue());
								if(noOfFeePayments > 1) {
									amount = (amount / noOfFeePayments);
									studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForFirstService(amount );
								}
							}
						}
					}else if(studentFeeRegJasperReportModel.getFirstServiceSelected() != null && studentFeeRegJasperReportModel.getSecondServiceSelected() == null) {
						studentFeeRegJasperReportModel.setSecondServiceSelected(model.getFeePlanName());
						studentFeeRegJasperReportModel.setSecondServiceFeePlanName(model.getFeePlanRuleName());
						if(feePlanRule != null) {
						FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
						if(feePlanRuleStage != null)
							feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
						if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty() ) {
							FeeStageHeadConfiguration parentFeeHead = null;
							for(FeeStageHeadConfiguration local : feeStageHeadConfig){
								if(local.getParentFeeHead() == null )
									parentFeeHead = local;
							}
								studentFeeRegJasperReportModel.setTotalSecondServiceYearlyBill(parentFeeHead.getFeeAmount());
								Double amount = parentFeeHead.getFeeAmount();
								Integer noOfFeePayments = parentFeeHead.getNoOfFeePayment();
								studentFeeRegJasperReportModel.setNumberOfInvoicesForSecondService(noOfFeePayments.longValue());
								if(noOfFeePayments > 1) {
									amount = (amount / noOfFeePayments);
									studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForSecondService(amount );
								}
							}
						}
					}else if(studentFeeRegJasperReportModel.getSecondServiceSelected() != null && studentFeeRegJasperReportModel.getThirdServiceSelected() == null) {
						studentFeeRegJasperReportModel.setThirdServiceSelected(model.getFeePlanName());
						studentFeeRegJasperReportModel.setThirdServiceFeePlanName(model.getFeePlanRuleName());
						if(feePlanRule != null) {
						FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
						if(feePlanRuleStage != null)
							feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
						if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty() ) {
							FeeStageHeadConfiguration parentFeeHead = null;
							for(FeeStageHeadConfiguration local : feeStageHeadConfig){
								if(local.getParentFeeHead() == null )
									parentFeeHead = local;
							}
								studentFeeRegJasperReportModel.setTotalThirdServiceYearlyBill(parentFeeHead.getFeeAmount());
								Double amount = parentFeeHead.getFeeAmount();
								Integer noOfFeePayments = parentFeeHead.getNoOfFeePayment();
								studentFeeRegJasperReportModel.setNumberOfInvoicesForThirdService(noOfFeePayments.longValue());
								if(noOfFeePayments > 1) {
									amount = (amount / noOfFeePayments);
									studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForThirdService(amount );
								}
							}
						}
					}else if(studentFeeRegJasperReportModel.getThirdServiceSelected() != null && studentFeeRegJasperReportModel.getFourthServiceSelected() == null) {
						studentFeeRegJasperReportModel.setFourthServiceSelected(model.getFeePlanName());
						studentFeeRegJasperReportModel.setFourthServiceFeePlanName(model.getFeePlanRuleName());
						if(feePlanRule != null) {
						FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
						if(feePlanRuleStage != null)
							feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
						if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty() ) {
							FeeStageHeadConfiguration parentFeeHead = null;
							for(FeeStageHeadConfiguration local : feeStageHeadConfig){
								if(local.getParentFeeHead() == null )
									parentFeeHead = local;
							}
								studentFeeRegJasperReportModel.setTotalFourthServiceYearlyBill(parentFeeHead.getFeeAmount());
								Double amount = parentFeeHead.getFeeAmount();
								Integer noOfFeePayments = parentFeeHead.getNoOfFeePayment();
								studentFeeRegJasperReportModel.setNumberOfInvoicesForFourthService(noOfFeePayments.longValue());
								if(noOfFeePayments > 1) {
									amount = (amount / noOfFeePayments);
									studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForFourthService(amount );
								}
							}
						}
					}
				}
				
				// Personal and submission fields come from the first row seen for the key only.
				// Later rows never change them.
				studentFeeRegJasperReportModel.setApplicableForCurrentYear(model.getApplicableForCurrentYear());
				
				studentFeeRegJasperReportModel.setPayerType(model.getPayerType());
				studentFeeRegJasperReportModel.setEmailHome(model.getEmailHome());
				studentFeeRegJasperReportModel.setEmailWork(model.getEmailWork());
				studentFeeRegJasperReportModel.setMobileNumber(model.getMobileNumber());
				studentFeeRegJasperReportModel.setParentCode(model.getParentCode());
				studentFeeRegJasperReportModel.setDateOfSubmission(model.getDateOfSubmission());
				studentFeeRegJasperReportModel.setStudentCode(model.getStudentCode());
				studentFeeRegJasperReportModel.setStudentName(model.getStudentName());
				studentFeeRegJasperReportModel.setAcademyLocationName(model.getAcademyLocationName());
				studentFeeRegJasperReportModel.setProgram(model.getProgramName());
				studentFeeRegJasperReportModel.setReturningInNextYear(model.getReturningInNextYear());
				studentFeeRegJasperReportModel.setTransferringSchool(model.getTransferringSchool());
				// The payer name is built only when both the first and last names are present. The
				// middle name is added between them when present, and otherwise no payer name is
				// set.
				if(model.getFeePayerName() != null && model.getFeePayerLastName() != null) {
					if(model.getFeePayerMiddleName() != null) {
						studentFeeRegJasperReportModel.setFeePayerName(model.getFeePayerName() + " " + model.getFeePayerMiddleName() + " " + model.getFeePayerLastName());
					}else {
						studentFeeRegJasperReportModel.setFeePayerName(model.getFeePayerName() + " " + model.getFeePayerLastName());
					}
				}
				studentFeeRegJasperReportModel.setFeePayerIDNumber(model.getFeePayerId());
				studentFeeRegJasperReportModel.setParentFeedback(model.getParentFeedback());
				// Sibling, bursary and staff-child details are copied only for a student who is
				// returning next year and has no transferring school set.
				if(model.getTransferringSchool() == null && model.getReturningInNextYear()) {
					studentFeeRegJasperReportModel.setHasSiblingInNextYear(model.getHasSiblingInNextYear()); 
					studentFeeRegJasperReportModel.setNextYearBursary(model.getNextYearBursary()); 
					studentFeeRegJasperReportModel.setCurrentYearBursary(model.getCurrentYearBursary());
					studentFeeRegJasperReportModel.setWhetherAdvtechStaffChild(model.getWhetherAdvtechStaffChild()); 
				}
				// The payment method is left unset when the row has no payment mode.
				if(model.getPaymentMode() != null) {
					studentFeeRegJasperReportModel.setPaymentMethod(model.getPaymentMode().getCodeValue());
				}
				// These acceptance columns are always written as null, whatever the source row
				// holds.
				studentFeeRegJasperReportModel.setRulesAndConditionsOfEnrolmentAccepted(null);
				studentFeeRegJasperReportModel.setParentGuardianCodeOfConductAccepted(null);
				studentFeeRegJasperReportModel.setStudentCodeOfConduct(null);
				studentFeeRegJasperReportModel.setDebtorsPolicy(null);
				studentFeeRegJasperReportModel.setNextYearFeeSchedule(null);
				studentFeeRegJasperReportModel.setWhetherMedicalDetailsAccepted(model.getWhetherMedical());
				studentFeeRegJasperReportModel.setWhetherFeePayerDetailsAccepted(model.getWhetherFeePayerDetailReviewed());
				studentFeeRegJasperReportModel.setWhetherAllowedPhotoForSocialMedia(model.getWhetherAllowedPhotoForSocialMedia());
				studentFeeRegJasperReportModel.setWhetherAllowedPhotoForYearBookAndNewsletter(model.getWhetherAllowedPhotoForYearBookAndNewsletter());
				// For a student not returning next year, the photo consents and the current-year
				// flag are cleared even though they were copied above.
				if(!model.getReturningInNextYear()) {
					studentFeeRegJasperReportModel.setWhetherAllowedPhotoForSocialMedia(null);
					studentFeeRegJasperReportModel.setWhetherAllowedPhotoForYearBookAndNewsletter(null);
					studentFeeRegJasperReportModel.setApplicableForCurrentYear(null);
				}
				// Only new entries are put. Entries that already exist are changed in place
				// through the reference taken from the map.
				map.put(model.getStudentId() + "-" + model.getNextPBSTId(), studentFeeRegJasperReportModel);
			}
		});

		// Rows come out in HashMap order, not in the order the DAO returned them.
		List<StudentFeeRegJasperReportModel> jasperModels = new ArrayList<StudentFeeRegJasperReportModel>(
				map.values());
		return jasperModels;
	}

}
