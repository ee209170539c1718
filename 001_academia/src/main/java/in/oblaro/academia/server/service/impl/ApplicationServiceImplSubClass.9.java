package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.ApplicationModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAdmissionApplicationListingDetails;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.ApplicantDiscountModel;
import in.oblaro.academia.server.model.CheckDuplicateApplicationModel;
import in.oblaro.academia.server.model.EducationHistoryDetailModel;
import in.oblaro.academia.server.model.SubjectMarkInfoModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.util.StringUtility;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class ApplicationServiceImplSubClass extends ApplicationServiceImpl implements ApplicationServiceSubInterface {

    @Autowired
    @Qualifier("studentDiscountMasterService")
    private StudentDiscountMasterService studentDiscountMasterService;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    @Qualifier("feePlanDAO")
    private FeePlanDAO feePlanDAO;

    /**
     * Returns null, not an empty list, when the filtered query finds no applications. Otherwise
     * the result has one entry per listed applicant, in query order.
     */
    @Override
    @Transactional(readOnly= true,propagation= Propagation.REQUIRED)
    public List<WSAdmissionApplicationListingDetails> manageFormsConsolidated(AdmissionApplicationListingDetails searchFilter, DataListCriteria dataListCriteria) {

        MultiMap feeDetailsMap;
        MultiMap discountFormSaleMap;
        MultiMap discountFormSubmissionMap;
        Map<Long, FeePlan> feePlallnMap = null;
        List<WSAdmissionApplicationListingDetails> finalList;
        List<in.oblaro.academia.common.enumeration.ApplicationStatus> applicationStatusList = new ArrayList<>();
        applicationStatusList.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
        applicationStatusList.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
        applicationStatusList.add(ApplicationStatus.SOLD);
        // Replaces any status list the caller set, so only these three token and sale statuses are
        // listed.
        searchFilter.setApplicationStatusList(applicationStatusList);
        List<AdmissionApplicationListingDetails> applicantList = applicationDAO.manageForms(searchFilter, dataListCriteria);
        // This is set after the query, so it only affects how fee rows are picked in
        // fillApplicationDetails, not which applicants are listed.
        if (searchFilter.getFeePlanType().equalsIgnoreCase("2")) searchFilter.setApplicationIdNull(true);

        Currency academyCurrency = academyLocationService.findAcademyLocationBaseCurrency(searchFilter.getAcademyLocationId());
        List<Long> applicationIds = applicantList.stream().map(m -> m.getApplicationId()).collect(Collectors.toList());

        if(CollectionUtils.isNotEmpty(applicationIds)) {
            List<String> applicationFeePlanStages = new ArrayList<>(Arrays.asList("Application form sale", "Application submission"));
            List<Long> feePlanIds = new ArrayList<>();
            // feePlanIds starts empty and is checked afterwards, so fee plans are loaded only if
            // this call adds ids to it.
            feeDetailsMap = feePlanService.findAllAdmissionApplicationDetailsConsolidated(applicationFeePlanStages, "Application", applicationIds, feePlanIds);
            discountFormSaleMap = studentDiscountMasterService.findDiscountAmountForFormSaleStageByApplicationIds(applicationIds);
            discountFormSubmissionMap = studentDiscountMasterService.findDiscountAmountForFormSubmissionStageByApplicationIds(applicationIds);
            if(CollectionUtils.isNotEmpty(feePlanIds)){
                feePlallnMap = feePlanDAO.findByIds(feePlanIds);
            }
            finalList = new ArrayList<>(applicantList.size());
            for(AdmissionApplicationListingDetails details: applicantList){
                // Applicants without a program get no fee details, so their fee stage stays unset
                // and fillDiscountDetails applies no discount to them.
                if(details.getApplicationProgramId() != null) {
                    fillApplicationDetails(searchFilter, feeDetailsMap, details);
                }
                finalList.add(fillDiscountDetails(details, feePlallnMap, academyCurrency, discountFormSaleMap, discountFormSubmissionMap));
            }
            return finalList;
        }

        return null;
    }

    /**
     * The fee map key is stage name + "_Application_" + application id, e.g. "Application
     * submission_Application_42". When searchFilter's applicationIdNull flag is set, only
     * form-sale-token applicants get a lookup. Otherwise form-sale-token applicants use the
     * form-sale stage and all others use the submission stage.
     */
    private void fillApplicationDetails(AdmissionApplicationListingDetails searchFilter, MultiMap map, AdmissionApplicationListingDetails applicant) {
        List<AdmissionApplicationListingDetails> feeDetails = new ArrayList<>();
        if(MapUtils.isNotEmpty(map)) {
            if (searchFilter.getApplicationIdNull() &&
                    applicant.getCurrentStatus() != ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED &&
                    applicant.getCurrentStatus() != ApplicationStatus.SOLD) {
                if (applicant.getCurrentStatus() == ApplicationStatus.FORM_SALE_TOKEN_GENERATED) {
                    feeDetails = (List) map.get("Application form sale" + "_Application_" + applicant.getApplicationId().toString());
                }
            } else {
                if (applicant.getCurrentStatus() == ApplicationStatus.FORM_SALE_TOKEN_GENERATED) {
                    feeDetails = (List) map.get("Application form sale" + "_Application_" + applicant.getApplicationId().toString());
                } else {
                    feeDetails = (List) map.get("Application submission" + "_Application_" + applicant.getApplicationId().toString());
                }
            }
        }
        if(CollectionUtils.isNotEmpty(feeDetails)) {
            applicationFeesDetails(applicant, feeDetails);
        }
    }

    /**
     * A row is copied only if both application id and program id match. If several rows match, the
     * last one wins. A zero fee amount falls back to the total fee.
     */
    private void applicationFeesDetails(AdmissionApplicationListingDetails applicant, List<AdmissionApplicationListingDetails> feeDetails){
        for (AdmissionApplicationListingDetails fees: feeDetails) {
            if (applicant.getApplicationId().equals(fees.getApplicationId()) && applicant.getApplicationProgramId().equals(fees.getApplicationProgramId())) {
                applicant.setReceiptNo(fees.getReceiptNo());
                applicant.setFeePlanName(fees.getFeePlanName());
                applicant.setFeeStage(fees.getStageName());
                applicant.setFeeId(fees.getFeeId());
                if(fees.getFeeAmount().doubleValue() == 0) {
                    applicant.setFeeAmount(fees.getTotalFee());
                }
                else {
                    applicant.setFeeAmount(fees.getFeeAmount());
                }
                applicant.setTotalFee(fees.getTotalFee());
            }
        }
    }

    /**
     * The discount map is chosen by the fee stage set earlier. A row with no stage, or another
     * stage, keeps its fee unchanged. Each submission-stage row also makes its own bill-generated
     * lookup.
     */
    private WSAdmissionApplicationListingDetails fillDiscountDetails(AdmissionApplicationListingDetails details, Map<Long, FeePlan> map, Currency academyCurrency, MultiMap discountFormSaleMap, MultiMap discountFormSubmissionMap) {
        List<ApplicantDiscountModel> list = null;
        if (details != null && details.getFeeStage() != null && details.getFeeStage().equals("Application form sale")) {
            list = (List) discountFormSaleMap.get(details.getApplicationId());
        }
        if (details != null && details.getFeeStage() != null && details.getFeeStage().equals("Application submission")) {
            list = (List) discountFormSubmissionMap.get(details.getApplicationId());
            details.setIsSubmissionBillGenerated(billheaderService.isBillGeneratedAtSubmissionStage(details.getApplicationId()));
        }
        if (CollectionUtils.isNotEmpty(list)) {
            double discountAmount = fillDiscountModel(details, list);
            details.setDiscountAmount(discountAmount);
            // Example: fee 1000 with a 10% discount and a fixed 50 gives a discount of 150 and a
            // fee of 850. The percentage uses the fee before any discount.
            details.setFeeAmount(details.getFeeAmount() - discountAmount);
        }
        WSAdmissionApplicationListingDetails appDetails = mapper.map(details, WSAdmissionApplicationListingDetails.class);
        currencyDetails(details, map, academyCurrency, appDetails);
        return appDetails;
    }

    /**
     * Discounts add up and are never capped. The discount type left on the row is that of the last
     * model in the list.
     */
    private double fillDiscountModel(AdmissionApplicationListingDetails details, List<ApplicantDiscountModel> list) {
        double discountAmount = 0.0;
        for(ApplicantDiscountModel model : list) {
            if (model.isWhetherFixedDiscount()) {
                discountAmount += model.getDiscountAmount();
                details.setDiscountType("FIXED");
            } else if (model.isWhetherPercentageDiscount()) {
                double percentage = model.getDiscountPercentage();
                discountAmount += (details.getFeeAmount() * percentage) / 100;
                details.setDiscountType("PERCENTAGE");
            } else {
                discountAmount += model.getDiscountAmount();
                details.setDiscountType("ADHOC");
            }
        }
        return discountAmount;
    }

    /**
     * The currency comes from the fee plan found by the row's fee id, not from the academy
     * currency. The academy currency only needs to be non-null for the lookup to run.
     */
    private void currencyDetails(AdmissionApplicationListingDetails details, Map<Long, FeePlan> map, Currency academyCurrency, WSAdmissionApplicationListingDetails appDetails) {
        if (academyCurrency != null && map != null) {
            FeePlan feePlan = map.get(details.getFeeId());
            if (feePlan != null && feePlan.getCurrency() != null) {
                appDetails.setCurrencyId(feePlan.getCurrency().getId());
                appDetails.setCurrencyName(feePlan.getCurrency().getName());
            }
        }
    }

    /**
     * Keyed by application id. If the same id appears twice, the later entity replaces the earlier
     * one.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, Application> findApplicationByIds(List<Long> applicationIds) {
        Map<Long, Application> map = new HashMap<>();
        List<Application> list = applicationDAO.findByApplicationIds(applicationIds);
        for (Application application : list) {
            map.put(application.getId(), application);
        }
        return map;
    }

    /**
     * The aggregate is computed only for exam boards accepted by isExamBoardMatched.
     */
    private void calculateAPSScoreAggregateForSU(ApplicantEducationHistory educationHistory) {
        if (isExamBoardMatched(educationHistory.getExamBoard())) {
            findAggregateSubjectWise(educationHistory);
        }
    }

    /**
     * Picks the best subject whose type code is "1". It then fills up to six subjects in total
     * from the remaining type "1" and type "2" subjects, highest marks first. Subjects of other
     * types are ignored.
     */
    private void findAggregateSubjectWise(ApplicantEducationHistory applicantEducationHistory) {
        List<ApplicantSubjectMarkInfo> courceType1 = new ArrayList<>();
        List<ApplicantSubjectMarkInfo> courceType2 = new ArrayList<>();
        List<ApplicantSubjectMarkInfo> finalList = new ArrayList<>();

        String percentage = "PERCENTAGE";

        applicantEducationHistory.getSubjectMarkInfo().stream().forEach(subject -> {
            if (subject.getSubject()!=null && subject.getSubject().getSubjectType()!=null && subject.getSubject().getSubjectType().getCode().equalsIgnoreCase("1")) {
                courceType1.add(subject);
            } else if (subject.getSubject()!=null && subject.getSubject().getSubjectType()!=null && subject.getSubject().getSubjectType().getCode().equalsIgnoreCase("2")) {
                courceType2.add(subject);
            }
        });

        // Sorting parses marks with Double.valueOf, so every type "1" or "2" subject needs numeric
        // marks here.
        courceType1.sort((o1, o2) -> Double.valueOf(o2.getMarks()).compareTo(Double.valueOf(o1.getMarks())));
        courceType2.sort((o1, o2) -> Double.valueOf(o2.getMarks()).compareTo(Double.valueOf(o1.getMarks())));

        if (!courceType1.isEmpty()) {
            finalList.add(courceType1.get(0));
            if (courceType1.contains(finalList.get(0))) {
                courceType1.remove(finalList.get(0));
            }
        }

        courceType2.addAll(courceType1);
        courceType2.sort((o1, o2) -> Double.valueOf(o2.getMarks()).compareTo(Double.valueOf(o1.getMarks())));

        courceType2.forEach(action -> {
            if (finalList.size() < 6) {
                finalList.add(action);
            }
        });
        Map<String, Float> percentageMap = new HashMap<>();
        percentageMap.put(percentage, 0.0f);
        // An average is stored only when exactly six subjects were picked. Otherwise the
        // percentage is left as it was. Example: marks 80, 75, 70, 65, 60, 50 sum to 400, and 400
        // / 6 is stored as the float text "66.666664".
        if (!finalList.isEmpty() && finalList.size() > 5) {
            finalList.forEach(action -> { Float f = percentageMap.put("PERCENTAGE", percentageMap.get(percentage) +   Float.parseFloat( StringUtility.isAlphaNumericReturnZero(action.getMarks()))); });
            applicantEducationHistory.setPercentage((percentageMap.get(percentage) /  6) + "");
        }
    }

    /**
     * A null board never matches. Codes are compared ignoring case.
     */
    private boolean isExamBoardMatched(ExamBoardMaster examBoard) {
        boolean isMatched = false;
        if (examBoard != null && (examBoard.getCode().equalsIgnoreCase("1") || examBoard.getCode().equalsIgnoreCase("3") || examBoard.getCode().equalsIgnoreCase("4") || examBoard.getCode().equalsIgnoreCase("10"))) {
            isMatched = true;
        }
        return isMatched;
    }

    /**
     * Returns null without querying when the model is null or has no program batch seat type ids.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ApplicationModel checkDuplicateApplicationCoreErp(CheckDuplicateApplicationModel model) {
        if(model != null && CollectionUtils.isNotEmpty(model.getProgramBatchSeatTypeIdList())) {
            return applicationDAO.checkDuplicateApplicationCoreErp(model);
        }
        return null;
    }

    /**
     * Entries with no value are skipped. Values are joined as "A, B", and an empty list gives an
     * empty string.
     */
    public String findHaveDisability(List<ApplicantPersonDisability> applicantPersonDisabilityList){
        List<String> haveDisabilities = new ArrayList<>();
        for(ApplicantPersonDisability applicantPersonDisability : applicantPersonDisabilityList){
            if(applicantPersonDisability.getHaveDisabilities() != null && applicantPersonDisability.getHaveDisabilities().getValue() !=null){
            	haveDisabilities.add(applicantPersonDisability.getHaveDisabilities().getValue());
            }
        }
        if(haveDisabilities != null){
        	return String.join(", ", haveDisabilities);
        }else {
        	return null;
        }        	
    }
    
    
  /**
   * One model is built per education history row, in the order the service returns them. An exam
   * passed value is needed on every row.
   */
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<EducationHistoryDetailModel> getEducationHistoryDetails(Long applicantPersonId) {
	EducationHistoryDetailModel educationHistoryModel = null;
    List<EducationHistoryDetailModel> educationHistoryModelList = new ArrayList<>();
    List<ApplicantEducationHistory> educationHistory = applicantEducationHistoryService.findEducationHistoryDetailsByPersonId(applicantPersonId);	
    for(ApplicantEducationHistory history : educationHistory){	
			educationHistoryModel = new EducationHistoryDetailModel();
			educationHistoryModel.setEnrollmentNumber(history.getEnrollmentNumber());
			
			educationHistoryModel.setInstituteName(history.getInstituteName());
			if(history.getExamBoard()!=null)
				educationHistoryModel.setBoardOrUniversity(history.getExamBoard().getValue());
			
			if(history.getMonthOfExamination()!=null)
				educationHistoryModel.setMonthOfExamination(history.getMonthOfExamination().toString());
			
			if(history.getYearOfExamination()!=null)
				educationHistoryModel.setYearOfExamination(history.getYearOfExamination());
			
			educationHistoryModel.setMarksOrGradeObtained(history.getMarksOrGradeObtained());
			educationHistoryModel.setExamPassedName(history.getExamPassed().getValue());
				
			List<SubjectMarkInfoModel> subMarkInfoModelList = new ArrayList<>();
			for(ApplicantSubjectMarkInfo subMarkInfo : history.getSubjectMarkInfo()){
				// A subject with null or empty marks still adds an entry, with null subject and
				// marks. This keeps one entry per stored subject row.
				if(subMarkInfo.getMarks()!= null && !subMarkInfo.getMarks().equalsIgnoreCase("")) {
					SubjectMarkInfoModel subMarkModel = new SubjectMarkInfoModel();
					// Text in the other subject field takes priority over the linked subject's
					// value.
					if(StringUtils.isEmpty(subMarkInfo.getOtherSubject())) {
						subMarkModel.setSubject(subMarkInfo.getSubject().getValue());
					}
					else {
						subMarkModel.setSubject(subMarkInfo.getOtherSubject());
					}
					subMarkModel.setMarks(subMarkInfo.getMarks());
					subMarkInfoModelList.add(subMarkModel);
				}
				else {
					SubjectMarkInfoModel subMarkModel = new SubjectMarkInfoModel();
					subMarkModel.setSubject(null);
					subMarkModel.setMarks(null);
					subMarkInfoModelList.add(subMarkModel);
				}
			}
			educationHistoryModel.setSubjectMarkInfo(subMarkInfoModelList);
		    educationHistoryModelList.add(educationHistoryModel);
	}
    return educationHistoryModelList;	
  }


}
