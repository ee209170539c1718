/*
 * Builds the marksheet data model for the STRING_THEORY_QUARTER_REPORT_TEMPLATE code by filling a
 * MarksheetForOtherAndAcademicBothListModel from a StudentMarksheetModel and the evaluation-plan
 * objects passed in. generalSetup copies the student's identity fields. It loads the admission to
 * get the completion year, correspondence address, bank beneficiary names and birth date, and it
 * resolves the academy location address and the logo path. academicHierarchyIteration matches each
 * student course to its evaluation plan and walks the plan's type, subtype and method levels
 * through courseLevelParsing, building one row per match. It then passes the collected
 * subtype-to-method map to methodLevelAverageData and sorts the rows by paper name. The maps
 * created in academicHierarchyIteration are shared by both helpers, so courseLevelParsing must
 * fill methodDataMap before methodLevelAverageData reads it.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AcademyLocationAddressDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CalculateAverageLevelWiseDAO;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * This class is responsible for generating the Marksheet Data Model for
 * the STRING_THEORY_QUARTER_REPORT_TEMPLATE template.
 */
//@formatter:off
@Service
public class StringTheoryPlanLevelMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

	/**
	 * The bean named "admissionDAO" is injected lazily, so it is resolved on first use rather than
	 * when this service is created.
	 */
	@Autowired
	@Qualifier("admissionDAO")
	@Lazy
	private AdmissionDAO admissionDAO;
	
	@Lazy
	@Autowired
	protected AcademyLocationService academyLocationService;
	
	@Lazy
	@Autowired
	protected AcademyLocationAddressDAO academyLocationAddressDAO;
	
	@Lazy
	@Autowired
	private CalculateAverageLevelWiseDAO calculateAverageLevelWiseDAO;
	
	@Lazy
	@Autowired
	private FileHandler fileHandler;

	private static final String ACADEMIA_LOGO = "AcademiaLogo.png";

	/**
	 * Default logo path, built with the platform separator under ContextListener.RESOURCE_PATH;
	 * getLogo falls back to it through getAcademiaLogo when a location logo cannot be found
	 * locally.
	 */
	protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images"
			+ File.separatorChar + "jasperImages" + File.separatorChar + ACADEMIA_LOGO;

	/**
	 * This method verifies the responsibility of class for a particular template code.
	 * 
	 * @param templateCode
	 * @return true if this class handles the given template code
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// The match is exact and case-sensitive, and a null template code yields false because the
		// literal is the receiver of equals.
		return "STRING_THEORY_QUARTER_REPORT_TEMPLATE".equals(templateCode);
	}

	/**
	 * This method sets the generic details which are common across all the marks
	 * sheets
	 * 
	 * 
	 * @param completeReturn         DataModel to hold final data
	 * @param studentMarksheetModel  DataModel holding the marksheet data
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// Program, name, code and dates are copied straight from the student model before any
		// lookup is made.
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setAdmissionDate(studentMarksheetModel.getAdmissionDate());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        // The admission is loaded by admission id; its batch's till date becomes the year of
        // completion, and its student person supplies the address, bank and birth details below.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        completeReturn.setYearOfCompletion(admission.getBatch().getTillDate());
        studentCorrespondenceAddress(completeReturn,admission);
        // The location address comes from the student model's academy location id, not from the
        // admission.
        String address = getAcademicLocationAddress(studentMarksheetModel);
        completeReturn.setAlAddress(address);
        // Beneficiary names are copied only when the whole student, person and bank detail chain
        // is present; otherwise they stay unset.
        if (admission != null && admission.getStudent() != null && 
        		admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBankDetail() != null) {
            completeReturn.setBeneficiaryName(admission.getStudent().getPerson().getBankDetail().getBeneficiaryName());
            completeReturn.setBeneficiaryNameOtherLanguage(admission.getStudent().getPerson().
            		getBankDetail().getBeneficiaryNameOtherLanguage());
        }
        completeReturn.setProgramSortName(studentMarksheetModel.getProgramShortName());
        // The birth date is set only when present, so the model's field is left untouched
        // otherwise.
        if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
        	completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }
        
        // The resolved logo path for the student's academy location is stored through setHeight;
        // it is either a local file that exists or the default logo path.
        completeReturn.setHeight(getLogo(studentMarksheetModel.getAcademyLocationId()));
	}
	
	/**
	 * Builds the correspondence address from the student's person addresses whose type code is
	 * "CRSPDNC" in any case. Parts are joined with ", " in the order text, country, region, city,
	 * pincode, and each part is skipped when null. Example: text "12 Hill Rd", country "C", city
	 * "T" and pincode "411001" with no region give "12 Hill Rd, C, T, 411001". When several
	 * addresses match, each overwrites the previous one, so the last in iteration order wins; with
	 * none, the student address stays unset.
	 */
	public void studentCorrespondenceAddress(MarksheetForOtherAndAcademicBothListModel completeReturn,
			Admission admission) {
		for (PersonAddress personAdd: admission.getStudent().getPerson().getPersonAddresses()) {
            if (personAdd.getAddress() != null && personAdd.getAddress().getAddressType() != null && 
            		personAdd.getAddress().getAddressType().getCode() != null && 
            		personAdd.getAddress().getAddressType().getCode().equalsIgnoreCase("CRSPDNC")) {
            	StringBuffer addressBuffer = new StringBuffer();
            	if (personAdd.getAddress().getAddressText() != null) {
            		addressBuffer.append(personAdd.getAddress().getAddressText());
                }
            	if (personAdd.getAddress().getCity() != null && personAdd.getAddress().getCity().getCountry() != null && 
            			personAdd.getAddress().getCity().getCountry().getCountryName() != null) {
            		addressBuffer.append(", ").append(personAdd.getAddress().getCity().getCountry().getCountryName());
                }
            	if (personAdd.getAddress().getCity() != null && personAdd.getAddress().getCity().getCountryRegion() != null && 
            			personAdd.getAddress().getCity().getCountryRegion().getCountryRegionName() != null) {
                	addressBuffer.append(", ").
                		append(personAdd.getAddress().getCity().getCountryRegion().getCountryRegionName());
                }
        		if (personAdd.getAddress().getCity() != null 
            			&& personAdd.getAddress().getCity().getCityName() != null) {
        			addressBuffer.append(", ").append(personAdd.getAddress().getCity().getCityName());
        		}
        		if(personAdd.getAddress().getPincode() != null) {
        			addressBuffer.append(", ").append(personAdd.getAddress().getPincode());
                }
        		completeReturn.setStudentAddress(addressBuffer.toString());
            }
		}
	}
	
	/**
	 * Joins the parts of every "CRNT" address of the academy location into one string: text,
	 * country of the parent region, region name, city, pincode and primary email. Each part is
	 * prefixed by ", " and skipped when null or empty. Several CRNT addresses are appended one
	 * after another into the same buffer, and a null or empty lookup result yields an empty
	 * string.
	 */
	public String getAcademicLocationAddress(StudentMarksheetModel studentMarksheetModel) {
		
		StringBuffer academicAddressBuffer = new StringBuffer();
		List<AcademyLocationAddress> academyLocationAddress = academyLocationAddressDAO.findAllAddressByAcademyLocationId(
				studentMarksheetModel.getAcademyLocationId(),null);
		
		if (academyLocationAddress != null && !academyLocationAddress.isEmpty()) {
			for (AcademyLocationAddress addresses : academyLocationAddress) {
				if (addresses.getAddress() != null) {
					String code = addresses.getAddress().getAddressType().getCode();
					if ("CRNT".equalsIgnoreCase(code)) {
						String addressText = addresses.getAddress().getAddressText();
						if (addressText != null && !addressText.isEmpty()) {
							academicAddressBuffer.append(addressText);
						}
						if (addresses.getAddress().getCountryRegionByParentRegionId() != null
								&& addresses.getAddress().getCountryRegionByParentRegionId().getCountry() != null
								&& addresses.getAddress().getCountryRegionByParentRegionId().getCountry()
										.getCountryName() != null) {

							academicAddressBuffer.append(", ").append(addresses.getAddress()
									.getCountryRegionByParentRegionId().getCountry().getCountryName());
						}
						if (addresses.getAddress().getCountryRegionByParentRegionId() != null && addresses.getAddress()
								.getCountryRegionByParentRegionId().getCountryRegionName() != null) {
							academicAddressBuffer.append(", ").append(
									addresses.getAddress().getCountryRegionByParentRegionId().getCountryRegionName());
						}
						if (addresses.getAddress().getCity() != null && addresses.getAddress().getCity().getCityName() != null) {
							academicAddressBuffer.append(", ").append(addresses.getAddress().getCity().getCityName());
						}

						String pincode = addresses.getAddress().getPincode();
						if (pincode != null && !pincode.isEmpty()) {
							academicAddressBuffer.append(", ").append(pincode);
						}
						String primaryEmailId = addresses.getAddress().getPrimaryeEmailId();
						if (primaryEmailId != null && !primaryEmailId.isEmpty()) {
							academicAddressBuffer.append(", ").append(primaryEmailId);
						}

					}
				}
			}

		}
		String finalAddress = academicAddressBuffer.toString();
	    // Drops a trailing ", " so the returned string does not end in a separator.
	    if (finalAddress.endsWith(", ")) {
	        finalAddress = finalAddress.substring(0, finalAddress.length() - 2);
	    }
	    return finalAddress;
	}
	
	protected String getAcademiaLogo() {
		return ACADEMIA_DEFAULT_LOGO;
	}
	
	/**
	 * Asks the location service for the location's logo reference and has the file handler sync it
	 * to a local path. That path is returned only when it is non-null and the file exists there;
	 * otherwise getAcademiaLogo() supplies the default, and subclasses can override it to change
	 * that default.
	 */
	protected String getLogo(Long alId) {
		String logo = academyLocationService.getLogoByAcademyLocation(alId);
		String ACADEMIA_LOGO = getAcademiaLogo();
		String localPath = fileHandler.syncImageAzureToLocal(logo);
		return localPath != null && new File(localPath).exists() ? localPath : ACADEMIA_LOGO;
	}
	
	/**
	 * This method populates the academic details of the marks sheet.
	 * 
	 * @param completeReturn                DataModel to hold final data
	 * @param marksheetJobDetailsModel      DataModel holding the marksheet data
	 *                                      which are common
	 *                                      across all Marks
	 *                                      Sheets
	 * @param revisedGradeData
	 * @param studentMarksheetModel
	 * @param objects
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
		// Past period data keyed by program period sequence so each course can find its period; a
		// later entry with the same sequence replaces an earlier one.
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();
		// Maps subtype name to its distinct method names. It is a TreeMap, so
		// methodLevelAverageData visits subtypes in ascending name order, and that order decides
		// which period slot each subtype fills.
		Map<String, Set<NameValueModel>> methodDataMap = new TreeMap<>();
		// Maps period year to the names of the periods counted for that year; courseLevelParsing
		// fills it in first-seen year order.
		Map<String, Set<String>> periodYearCountMap = new LinkedHashMap<>();

		for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
		}
        
		// Method-level averages for this admission; they are matched to methods later by each
		// average's second value.
		List<NameValueModel> methodLevelAverageList = calculateAverageLevelWiseDAO
				.getMethodLevelDataForStringTheory(studentMarksheetModel.getAdmissionId());        
		// Collects one row per matched course plan; the list is attached to completeReturn and
		// then sorted.
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
        
		// Periods having a "Developing" or "Insufficient Evidence" grade
		Set<String> removedPeriod = studentMarksheetModel.getCourseMarksheetModels().stream()
			    .filter(model -> "Developing".equalsIgnoreCase(model.getGrade()) 
			    	|| "Insufficient Evidence".equalsIgnoreCase(model.getGrade()))
			    .map(model -> model.getPeriodName()) 
			    .distinct()
			    .collect(Collectors.toSet());
		
		
		// For each student course, only CourseMarksheetModel objects with the same evaluation plan
		// id and course variant id are used. removedPeriod is passed down so that periods holding
		// a Developing or Insufficient Evidence grade, in any case, add no name to the per-year
		// count. A course that matches several objects produces several rows.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					// Any exception while matching or parsing one object abandons that object's
					// row, and the loop continues with the next object.
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;

						if (courseMarksheetData.getEvaluationPlanId() != null 
								&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
								&& courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
								&& courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
							
							// One row per matched plan. Every method under the plan is parsed into
							// this same row, so the course and period fields repeat, and the
							// subtype and method names end as those of the last method visited.
							// Example: subtype "A" with methods m1 and m2, then "B" with m3,
							// leaves the row showing B and m3, while methodDataMap records A→{m1,
							// m2} and B→{m3}.
							MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

							for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData 
									: evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
								
								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData 
										: evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
									
									for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData 
											: evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
										
										courseLevelParsing(periodSet, methodDataMap, courseMarksheetData,
												marksheetStudentLevelThreeModel, evaluationSubTypeMarksheetData,
												evaluationMethodMarksheetData, periodYearCountMap, removedPeriod);
									}
								}
							}	
							// The row is added even when the plan has no methods, in which case it
							// carries no course data.
							sortPlanList.add(marksheetStudentLevelThreeModel);
						}
					} catch (Exception e) {
					}
				}
			}
		}
		
		methodLevelAverageData(completeReturn, methodDataMap, methodLevelAverageList);			
		// The rows are sorted only after they are handed to completeReturn.
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
		//Sort by Paper Name
		sortListByCourseName(sortPlanList);
	}	

	
	/**
	 * This method is responsible for grouping method, subtype and Course data together.
	 * 
	 * @param periodSet
	 * @param methodDataMap
	 * @param courseMarksheetData
	 * @param marksheetStudentLevelThreeModel
	 * @param evaluationSubTypeMarksheetData
	 * @param evaluationMethodMarksheetData
	 * @param periodYearCountMap
	 * @param removedPeriod
	 */
	public void courseLevelParsing(Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet,
			Map<String, Set<NameValueModel>> methodDataMap, CourseMarksheetModel courseMarksheetData,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
			EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, 
			Map<String, Set<String>> periodYearCountMap, Set<String> removedPeriod) {
		
		// The raw plan names key methodDataMap and are stored as the evaluation names; the print
		// names set below are the displayed subtype and method names.
		String subTypeName = evaluationSubTypeMarksheetData.getEvaluationPlanTwoName();
        String methodName = evaluationMethodMarksheetData.getEvaluationPlanThreeName();
        
        // The period id comes from the course first and is replaced by the past period's id when a
        // past period with the course's program period sequence exists.
        marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
        StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
		if(periodData != null) {
			marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
			marksheetStudentLevelThreeModel.setPeriodYear(periodData.getPeriodYear());
			String key = periodData.getPeriodYear();			
			// A period name is added under its year only when the course grade is exactly
			// "Exceeds" or "Mastery" (case-sensitive) and the period is not in removedPeriod.
			// Every other case still creates an empty set for the year, so each year seen has a
			// key. Example: year "2023" with period "Q1" graded Mastery and no Developing grade in
			// Q1 gives {"2023": ["Q1"]}; a later course in a removed period "Q2" of the same year
			// leaves that entry unchanged.
			if (!removedPeriod.contains(courseMarksheetData.getPeriodName())) {
				if ("Exceeds".equals(courseMarksheetData.getGrade()) 
					|| "Mastery".equals(courseMarksheetData.getGrade())) {				
					if (periodYearCountMap.containsKey(key)) {
						Set<String> periodNameSet = periodYearCountMap.get(key);
						periodNameSet.add(courseMarksheetData.getPeriodName());
						periodYearCountMap.put(periodData.getPeriodYear(), periodNameSet);
					} else {
						Set<String> periodNameSet = new LinkedHashSet<>();
						periodNameSet.add(courseMarksheetData.getPeriodName());
						periodYearCountMap.put(key, periodNameSet);
					}
				} else {
					if (!periodYearCountMap.containsKey(key)) {
						Set<String> periodNameSet = new LinkedHashSet<>();
						periodYearCountMap.put(key, periodNameSet);
					}			
				}
			} else {				
				if (!periodYearCountMap.containsKey(key)) {
					Set<String> periodNameSet = new LinkedHashSet<>();
					periodYearCountMap.put(key, periodNameSet);
				}				
			}
			// The program period sequence and the accumulated obtained credit sum come only from
			// the past period, so they stay unset when none matched.
			marksheetStudentLevelThreeModel.setProgramPeriodSeq(periodData.getProgramPeriodSeq());
			marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedCreditSum(periodData.getObtainedCreditSum());				
		}
		// Course-level fields are copied on every method call and overwrite the same values each
		// time.
		marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
		marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getObtainedMarks());
		marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());
		marksheetStudentLevelThreeModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade());
		
		marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
		marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
		marksheetStudentLevelThreeModel.setEvaluationSequenceName(methodName);
		marksheetStudentLevelThreeModel.setEvaluationPlanTwoName(subTypeName);
		
		// Adds the method under its subtype only if no model in the set already has that value, so
		// each subtype lists a method name once.
		Set<NameValueModel> methodModels = methodDataMap.computeIfAbsent(subTypeName, k -> new HashSet<>());
		if (methodModels.stream().noneMatch(model -> model.getValue().equals(methodName))) {
			NameValueModel methodModel = new NameValueModel();
			methodModel.setValue(methodName);
			methodModels.add(methodModel);
		}
		
		// A null absent/dash status is shown as "PRESENT"; any other status is copied as is.
		if (courseMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
		}
	}
	

	/**
	 * This method is responsible for extracting method averages from NameValueModels.
	 * 
	 * @param completeReturn
	 * @param methodDataMap
	 * @param methodLevelAverageList
	 */
	public void methodLevelAverageData(MarksheetForOtherAndAcademicBothListModel completeReturn,
			Map<String, Set<NameValueModel>> methodDataMap, List<NameValueModel> methodLevelAverageList) {
		// Indexes the averages by their second value, which is the key the method names are looked
		// up by below. For duplicate keys, Collectors.toMap passes the value already in the map as
		// the merge lambda's first argument, and the lambda returns it, so the first entry in the
		// list is kept.
		Map<String, NameValueModel> methodAvgMap = methodLevelAverageList.stream()
				.collect(Collectors.toMap(model1 -> model1.getSecondValue(), model1 -> model1, (newValue, oldValue) -> newValue));
		
		// Subtypes take period slots by position in methodDataMap's ascending order: the first
		// goes to periodOneData, the second to periodTwoData, and so on up to the ninth. The rows
		// of any tenth or later subtype fall to the default branch and are not stored. Example:
		// subtypes "Listening" and "Reading" put Listening rows in periodOne and Reading rows in
		// periodTwo.
		int entryIndex = 1;
		for (Map.Entry<String, Set<NameValueModel>> entry : methodDataMap.entrySet()) {
			String key = entry.getKey();
			Set<NameValueModel> methodModels = entry.getValue();
			
			List<MarksheetStudentLevelThreeModel> subTypeList = new ArrayList<>();
			// Only methods that have an average produce a row, so a subtype without any still gets
			// an empty list in its slot. Rows follow the HashSet's iteration order, which is not
			// sorted.
			for (NameValueModel model : methodModels) {
				if (methodAvgMap.containsKey(model.getValue())) {
					MarksheetStudentLevelThreeModel marksheetModel = new MarksheetStudentLevelThreeModel();
					NameValueModel avgModel = methodAvgMap.get(model.getValue());
					float floatValue = avgModel.getFloatValue();
					marksheetModel.setAcademicTermGpa(floatValue);
					marksheetModel.setMethodConName(avgModel.getSecondValue());
					marksheetModel.setSubTypeConName(key);
					subTypeList.add(marksheetModel);
				}
			}
			
			switch (entryIndex) {
			case 1:
				completeReturn.setPeriodOneData(subTypeList);
				break;
			case 2:
				completeReturn.setPeriodTwoData(subTypeList);
				break;
			case 3:
				completeReturn.setPeriodThreeData(subTypeList);
				break;
			case 4:
				completeReturn.setPeriodFourData(subTypeList);
				break;
			case 5:
				completeReturn.setPeriodFiveData(subTypeList);
				break;
			case 6:
				completeReturn.setPeriodSixData(subTypeList);
				break;
			case 7:
				completeReturn.setPeriodSevenData(subTypeList);
				break;
			case 8:
				completeReturn.setPeriodEightData(subTypeList);
				break;
			case 9:
				completeReturn.setPeriodNineData(subTypeList);
				break;
			default:
				break;
			}
			entryIndex++;
		}
	}
	
	/**
	 * This method is used to sort the list by paper name
	 * for alphabetical order.
	 * 
	 * @param sortPlanList
	 */
	private void sortListByCourseName(List<MarksheetStudentLevelThreeModel> sortPlanList) {
		// Orders rows by paper name with String.compareTo, so the ordering is case-sensitive and
		// uppercase letters sort before lowercase. Rows without a paper name go last, and because
		// List.sort is stable, rows with equal or null names keep their relative order.
		sortPlanList.sort((object1, object2) -> {
			if (object1.getPaperName() != null && object2.getPaperName() == null) {
				return -1;
			} else if (object1.getPaperName() == null && object2.getPaperName() != null) {
				return 1;
			} else if (object1.getPaperName() != null && object2.getPaperName() != null) {
				return object1.getPaperName().compareTo(object2.getPaperName());
			}
	        return 0;
		});
	}

}
//@formatter:on
