/*
 * Fills a MarksheetForOtherAndAcademicBothListModel for the string theory school of design
 * transcript template, and is chosen when isResponsibleFor matches its template code. generalSetup
 * copies the student identity fields and adds the student's correspondence address, the academy
 * location's current address and a logo path resolved through the file handler.
 * academicHierarchyIteration pairs each course row with the evaluation-plan objects of the same
 * plan and course variant, walks their type, sub-type and method levels through
 * courseLevelParsing, and fills three shared maps along the way. Those maps then feed
 * methodLevelAverageData, which spreads method averages over up to nine numbered slots, and
 * generateDeanListOutput, which writes a per-year quarter summary.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel.PastPeriodData;
import in.oblaro.academia.server.dao.AcademyLocationAddressDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CalculateAverageLevelWiseDAO;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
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
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class StringTheoryPlanToMethodLevelTranscriptModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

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
	 * Fallback logo path, built from the context resource root plus images/jasperImages; getLogo
	 * returns it whenever no downloaded logo file exists locally.
	 */
	protected static final String ACADEMIA_DEFAULT_LOGO = (ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + ACADEMIA_LOGO);
	
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// The constant-first equals returns false for a null template code instead of throwing.
		return "TRANSCRIPT_STRING_THEORY_SCHOOL_OF_DESIGN".equals(templateCode);
	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {

		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setAdmissionDate(studentMarksheetModel.getAdmissionDate());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		// The admission is loaded once here and reused by the address, bank-detail and birth-date
		// steps below; its batch till date becomes the year of completion.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		completeReturn.setYearOfCompletion(admission.getBatch().getTillDate());
		studentCorrespondenceAddress(completeReturn, admission);
		
		// The academy location address is looked up by the location id on the marksheet model, not
		// through the admission.
		String address = getAcademicLocationAddress(studentMarksheetModel);
		completeReturn.setAlAddress(address);
		// Beneficiary names are copied only when the whole admission, student, person and
		// bank-detail chain is present; otherwise both fields keep whatever completeReturn already
		// held.
		if(admission!=null && admission.getStudent()!=null && admission.getStudent().getPerson()!=null &&
				admission.getStudent().getPerson().getBankDetail()!=null) {
			completeReturn.setBeneficiaryName(admission.getStudent().getPerson().getBankDetail().getBeneficiaryName());
			completeReturn.setBeneficiaryNameOtherLanguage(admission.getStudent().getPerson().getBankDetail().getBeneficiaryNameOtherLanguage());
		}
		
		completeReturn.setProgramSortName(studentMarksheetModel.getProgramShortName());
		
		if(admission.getStudent().getPerson()!=null && admission.getStudent().getPerson().getBirthDate()!=null) {
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}
		// The resolved logo path, either a locally synced file or the default, is stored through
		// setHeight.
		completeReturn.setHeight(getLogo(studentMarksheetModel.getAcademyLocationId()));

	}
	
		
	/**
	 * Scans every person address and, for each one whose type code equals CRSPDNC ignoring case,
	 * builds text in the order address text, country, region, city, pincode, with each later part
	 * prefixed by a comma and space. Each match overwrites the student address, so the last
	 * correspondence address in iteration order wins, and with none the student address is not
	 * set. Example: text "12 Hill Rd", country "India", no region, city "Pune" and pincode
	 * "411001" give "12 Hill Rd, India, Pune, 411001".
	 */
	public void studentCorrespondenceAddress(MarksheetForOtherAndAcademicBothListModel completeReturn, Admission admission) {
		String code;
		for (PersonAddress personAdd : admission.getStudent().getPerson().getPersonAddresses()) {
			if (personAdd.getAddress() != null && personAdd.getAddress().getAddressType() != null && personAdd.getAddress().getAddressType().getCode() != null) {
				code = personAdd.getAddress().getAddressType().getCode();
				if(code.equalsIgnoreCase("CRSPDNC")) {
					
					StringBuffer addressBuffer = new StringBuffer();

					// A missing address text leaves the buffer empty, so the result then starts
					// with ", ".
					if (personAdd.getAddress().getAddressText() != null) {
						addressBuffer.append(personAdd.getAddress().getAddressText());
					}
					if (personAdd.getAddress().getCity() != null && personAdd.getAddress().getCity().getCountry()!=null
							&& personAdd.getAddress().getCity().getCountry().getCountryName() != null ) {
						addressBuffer.append(", ").append(personAdd.getAddress().getCity().getCountry().getCountryName());
					}
					if (personAdd.getAddress().getCity() != null && personAdd.getAddress().getCity().getCountryRegion()!=null
							&& personAdd.getAddress().getCity().getCountryRegion().getCountryRegionName() != null ) {
						addressBuffer.append(", ").append(personAdd.getAddress().getCity().getCountryRegion().getCountryRegionName());
					}
					if (personAdd.getAddress().getCity() != null && personAdd.getAddress().getCity().getCityName() != null ) {
						addressBuffer.append(", ").append(personAdd.getAddress().getCity().getCityName());
					}
					if (personAdd.getAddress().getPincode() != null) {
						addressBuffer.append(", ").append(personAdd.getAddress().getPincode());
					}
				
					completeReturn.setStudentAddress(addressBuffer.toString());
				}
			}
		}
	}
		
		/**
		 * Joins every address of type CRNT for the academy location: text, country of the parent
		 * region, parent region name, city, pincode and primary email, separated by a comma and
		 * space. Empty text, pincode and email are skipped, but country, region and city are
		 * checked only for null. Several CRNT addresses go into the same buffer with no separator
		 * between them. A null or empty list gives an empty string.
		 */
		public String getAcademicLocationAddress(StudentMarksheetModel studentMarksheetModel) {
				
		            StringBuffer academicAddressBuffer = new StringBuffer();
		            List<AcademyLocationAddress> academyLocationAddress = academyLocationAddressDAO.findAllAddressByAcademyLocationId(studentMarksheetModel.getAcademyLocationId(),null);

		            if (academyLocationAddress != null && !academyLocationAddress.isEmpty()) {
		            	for(AcademyLocationAddress addresses : academyLocationAddress) {
		            		if(addresses.getAddress() != null) {
		            			String code =  addresses.getAddress().getAddressType().getCode();
		            			if("CRNT".equalsIgnoreCase(code)) {
		            				
		            				String addressText = addresses.getAddress().getAddressText();
					                if (addressText != null && !addressText.isEmpty()) {
					                	academicAddressBuffer.append(addressText);
					                }

					                if (addresses.getAddress().getCountryRegionByParentRegionId() != null && addresses.getAddress().getCountryRegionByParentRegionId().getCountry()!=null
											&& addresses.getAddress().getCountryRegionByParentRegionId().getCountry().getCountryName() != null ) {
										academicAddressBuffer.append(", ").append(addresses.getAddress().getCountryRegionByParentRegionId().getCountry().getCountryName());
									}
					                if (addresses.getAddress().getCountryRegionByParentRegionId() != null && addresses.getAddress().getCountryRegionByParentRegionId().getCountryRegionName() != null ) {
					                	academicAddressBuffer.append(", ").append(addresses.getAddress().getCountryRegionByParentRegionId().getCountryRegionName());
									}
					              
					                if (addresses.getAddress().getCity() != null && addresses.getAddress().getCity().getCityName() != null ) {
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
		            // Strips one trailing separator, which is left when the last appended part is
		            // an empty country, region or city name.
		            if (finalAddress.endsWith(", ")) {
		                finalAddress = finalAddress.substring(0, finalAddress.length() - 2); 
		            }
		            return finalAddress;
		}
		
		/**
		 * Protected hook for the fallback logo path; getLogo calls it instead of reading the
		 * constant, so a subclass can substitute its own default.
		 */
		protected String getAcademiaLogo() {
			return ACADEMIA_DEFAULT_LOGO;
		}
		
		/**
		 * Asks the location service for the logo reference of the academy location and has the
		 * file handler copy it to a local path. It returns that path only if the file now exists
		 * there, and otherwise returns the default from getAcademiaLogo.
		 */
		protected String getLogo(Long alId) {
	    	String logo = academyLocationService.getLogoByAcademyLocation(alId);
	    	// This local variable shadows the class constant of the same name and holds
	    	// getAcademiaLogo's result.
	    	String ACADEMIA_LOGO = getAcademiaLogo();
	    	String localPath = fileHandler.syncImageAzureToLocal(logo);
	    	return (localPath != null && new File(localPath).exists())?localPath:ACADEMIA_LOGO;
	   }

		/**
		 * Reads the course rows and past-period data from studentMarksheetModel and the
		 * evaluation-plan trees from objects. It writes into completeReturn one level-three model
		 * per matching course/plan pair, the method averages per sub-type and the dean's list
		 * text.
		 */
		@Override
		public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
				MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
				Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
				Map<String, ExamStudentAverageModel> examCourseAverageMap,Map<Long, NameValueModel> succedingPrograms,
				Map<String,Boolean> whetherEquivalentEventInCourseMap,Map<String,Boolean> whetherCourseRepetition,
				StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
						
					// Past-period data keyed by program period sequence; when two entries share a
					// sequence, the later one replaces the earlier.
					Map<Integer, PastPeriodData> periodSet = new HashMap<>();
					// Maps each sub-type name to its distinct method names. The TreeMap keeps
					// sub-types in ascending name order, and that order decides which numbered
					// period slot each sub-type lands in.
					Map<String, Set<NameValueModel>> methodDataMap = new TreeMap<>();
					// Maps each period year to the period names that qualify for the dean's list.
					// Insertion order fixes the Y1, Y2 numbering, so years are numbered by their
					// first appearance among the course rows.
					Map<String, Set<String>> periodYearCountMap = new LinkedHashMap<>();
					
					for(PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
						periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
					}
					
					// Method-level averages for the admission, matched to method names later by
					// their second value.
					List<NameValueModel> methodLevelAverageList = calculateAverageLevelWiseDAO.getMethodLevelDataForStringTheory(studentMarksheetModel.getAdmissionId());
					
					
					List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
					
					// Periods with a "Developing" or "Insufficient Evidence" grade are excluded from the dean's list
					Set<String> removedPeriod = studentMarksheetModel.getCourseMarksheetModels()
			                .stream()
			                .filter(model -> "Developing".equalsIgnoreCase(model.getGrade()) || "Insufficient Evidence".equalsIgnoreCase(model.getGrade()))
			                .map(model -> model.getPeriodName())
			                .distinct() // Remove duplicates
			                .collect(Collectors.toSet());
					
					// Every course row is compared with every object. A pair matches only when
					// both evaluation plan ids are non-null and equal and the course variant ids
					// are equal.
					for(CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
						for(Object object : objects)
						{
							if(object instanceof CourseMarksheetModel)
							{
								// An exception while matching or parsing one pair leaves that
								// pair's model out of sortPlanList, and the loop moves on to the
								// next object.
								try {
									CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
									if(courseMarksheetData.getEvaluationPlanId() != null && (evaluationPlanMarksheetData.getEvaluationPlanId() != null 
										&& courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())) && (courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId()))) {
										
										// One model is built per matching pair. courseLevelParsing
										// writes into this same model for every method under every
										// sub-type and type, so its method and sub-type fields end
										// up holding the last method visited, while the shared
										// maps collect all of them.
										MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
										
										for(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
											for(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
												for(EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
													courseLevelParsing(periodSet, methodDataMap, courseMarksheetData, marksheetStudentLevelThreeModel,
															evaluationSubTypeMarksheetData, evaluationMethodMarksheetData, periodYearCountMap,removedPeriod);
												}
											}
										}
										
										sortPlanList.add(marksheetStudentLevelThreeModel);
									}
									
								}catch (Exception e) {
								}
								
							}
						}
						
						
					}
					// The maps are read only here, after every pair has been parsed and the maps
					// are complete.
					methodLevelAverageData(completeReturn, methodDataMap, methodLevelAverageList);
					
					generateDeanListOutput(completeReturn, periodYearCountMap);
					
					completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
					sortListByCourseName(sortPlanList);
			}

		/**
		 * Fills the level-three model from one course row and one method node, and updates both
		 * shared maps. The period id starts from the course row and is replaced by the past-period
		 * entry found through the row's program period sequence. Without such an entry, the period
		 * year, sequence, CGPA and accumulated credits stay unset and the dean's list map is left
		 * untouched.
		 */
		public void courseLevelParsing(Map<Integer, PastPeriodData> periodSet, Map<String, Set<NameValueModel>> methodDataMap,
				CourseMarksheetModel courseMarksheetData, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
				EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
				EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, Map<String, Set<String>> periodYearCountMap, Set<String> removedPeriod) {
			String subTypeName = evaluationSubTypeMarksheetData.getEvaluationPlanTwoName();
			String methodName = evaluationMethodMarksheetData.getEvaluationPlanThreeName();
			
			marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
			PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
			if(periodData!=null) {
				marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
				marksheetStudentLevelThreeModel.setPeriodYear(periodData.getPeriodYear());
				
				// Every year seen gets a map entry, even an empty one, so generateDeanListOutput
				// numbers it. A period name is added only when its period is not in removedPeriod
				// and the grade is exactly Exceeds or Mastery; this check is case-sensitive, while
				// the removal filter ignores case. Example: in 2021, Quarter 1 graded Mastery and
				// Quarter 2 graded Developing yield 2021 -> {Quarter 1}.
				String key = periodData.getPeriodYear();
				if(!removedPeriod.contains(courseMarksheetData.getPeriodName())) {
					if("Exceeds".equals(courseMarksheetData.getGrade()) || "Mastery".equals(courseMarksheetData.getGrade())) {
						
						if(periodYearCountMap.containsKey(key)) {
							Set<String> periodNameSet = periodYearCountMap.get(key);
							periodNameSet.add(courseMarksheetData.getPeriodName());
							periodYearCountMap.put(periodData.getPeriodYear(),periodNameSet);
						}
						else {
							// A LinkedHashSet stores a period once even when it has several rows,
							// and keeps periods in first-seen order.
							Set<String> periodNameSet = new LinkedHashSet<>();
							periodNameSet.add(courseMarksheetData.getPeriodName());
							
							periodYearCountMap.put(key, periodNameSet);
						}
					}
					else {
						if(!periodYearCountMap.containsKey(key)) {		
							Set<String> periodNameSet = new LinkedHashSet<>();
							periodYearCountMap.put(key, periodNameSet);
						}		
					}
					
				}
				else {
					
					if(!periodYearCountMap.containsKey(key)) {		
						Set<String> periodNameSet = new LinkedHashSet<>();
						periodYearCountMap.put(key, periodNameSet);
					}		
				}
				
				
				marksheetStudentLevelThreeModel.setProgramPeriodSeq(periodData.getProgramPeriodSeq());
				marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
				marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedCreditSum(periodData.getAccumulatedPeriodObtainedCreditSum());
				
			}
			
			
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
			// Method names are deduplicated by comparing their value strings. The order of methods
			// within a sub-type follows HashSet iteration.
			Set<NameValueModel> methodModels = methodDataMap.computeIfAbsent(subTypeName, k -> new HashSet<>());
			if (methodModels.stream().noneMatch(model -> model.getValue().equals(methodName))) {
			    NameValueModel methodModel = new NameValueModel();
			    methodModel.setValue(methodName);
			    methodModels.add(methodModel);
			}
			
			
		    // A null absent/dash status is reported as PRESENT.
		    if(courseMarksheetData.getAbsentDashStatus() ==null) {
		    	marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		    }
		    else {
		    	marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
		    }
		}

		/**
		 * Indexes the averages by second value; on duplicate keys, the merge function's first
		 * argument is the value already in the map, so the first occurrence is kept. For each
		 * sub-type in ascending name order, it builds one model per method name that has an
		 * average, carrying the float average as academic term GPA. The list goes into slot 1 to 9
		 * by position: Critique and Studio fill period one and period two, and a tenth sub-type is
		 * dropped. A sub-type with no averaged method still fills its slot with an empty list.
		 */
		public void methodLevelAverageData(MarksheetForOtherAndAcademicBothListModel completeReturn,
				Map<String, Set<NameValueModel>> methodDataMap, List<NameValueModel> methodLevelAverageList) {
			Map<String, NameValueModel> methodAvgMap = methodLevelAverageList.stream()
				    .collect(Collectors.toMap(NameValueModel::getSecondValue, Function.identity(), (newValue, oldValue) -> newValue));
			
		
			int entryIndex = 1;
			for (Map.Entry<String, Set<NameValueModel>> entry : methodDataMap.entrySet()) {
				String key = entry.getKey();
				Set<NameValueModel> methodModels = entry.getValue();
			
				List<MarksheetStudentLevelThreeModel> subTypeList = new ArrayList<>();
				
				for(NameValueModel model : methodModels) {
					if(methodAvgMap.containsKey(model.getValue())) {
						MarksheetStudentLevelThreeModel marksheetModel = new MarksheetStudentLevelThreeModel();
						NameValueModel avgModel = methodAvgMap.get(model.getValue());
						float floatValue = avgModel.getFloatValue(); 
						marksheetModel.setAcademicTermGpa(floatValue);
						marksheetModel.setMethodConName(avgModel.getSecondValue());
						marksheetModel.setSubTypeConName(key);
						subTypeList.add(marksheetModel);
					}
				}

				switch(entryIndex) {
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
				}
				entryIndex++;
				
			}
		}
		
		/**
		 * Writes one "Y<n> - " group per year that has qualifying periods, where n is the year's
		 * position in map order, followed by each period name reduced to its digits and prefixed
		 * by Q, comma-separated. Years with empty sets print nothing but still use up their
		 * number. Example: {2021: {Quarter 1, Quarter 3}, 2022: {}, 2023: {Quarter 2}} gives "Y1 -
		 * Q1,Q3; Y3 - Q2". The text is stored through setAadharNumber, and a null or empty map
		 * stores an empty string.
		 */
		public void generateDeanListOutput(MarksheetForOtherAndAcademicBothListModel completeReturn, Map<String, Set<String>> periodYearCountMap) {
			  StringBuilder deanListOutput = new StringBuilder();
			  
			  int index = 1;
			  
			  int size = periodYearCountMap != null ? periodYearCountMap.size() : 0;
				if (size > 0) {
					for(Map.Entry<String, Set<String>> entry : periodYearCountMap.entrySet()) {
						Set<String> periods =  entry.getValue();
						if(periods != null && !periods.isEmpty()) {
							int periodSize = periods.size();
							int periodIndex = 1;
							deanListOutput.append("Y").append(index).append(" - ");
							for(String period : periods) {
								if(period != null){
									// All non-digits are removed, so "Quarter 12" becomes Q12 and
									// a name with no digits becomes just Q.
									String quarterLabel = "Q" + period.replaceAll("[^0-9]", "");
							        deanListOutput.append(quarterLabel);
							        if (periodIndex != periodSize) {
							            deanListOutput.append(",");
							        }
							        periodIndex++;
								}
							}
							// The separator depends on position, not on whether a later year
							// prints anything.
							if(index != size) {
								deanListOutput.append("; ");
							}
						}
						index++;
					}
					// A trailing "; " is left when the last years are empty and is stripped here:
					// {2021: {Quarter 1}, 2022: {}} builds "Y1 - Q1; " and ends as "Y1 - Q1".
					if (deanListOutput.toString().endsWith("; ")) {
						deanListOutput.setLength(deanListOutput.length() - 2);
					}
					
				}
				
				completeReturn.setAadharNumber(deanListOutput.toString());
		}
		
		/**
		 * Sorts by course name in natural String order, which is case-sensitive. Models without a
		 * name go after all named ones and keep their relative order, because List.sort is stable.
		 */
		private void sortListByCourseName(List<MarksheetStudentLevelThreeModel> sortPlanList) {
			sortPlanList.sort((object1, object2) -> {
	            if (object1.getPaperName() != null && object2.getPaperName() == null) {
	                return -1; 
	            } else if (object1.getPaperName() == null && object2.getPaperName() != null) {
	                return 1;  
	            } else if (object1.getPaperName() != null && object2.getPaperName() != null) {
	                return object1.getPaperName().compareTo(object2.getPaperName()); 
	            } else {
	                return 0; 
	            }
	        });	
		}

		/**
		 * Does nothing for this template, so the period-wise records are not copied into
		 * completeReturn.
		 */
		@Override
		public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
				MarksheetForOtherAndAcademicBothListModel completeReturn) {
			
		}
		
}
