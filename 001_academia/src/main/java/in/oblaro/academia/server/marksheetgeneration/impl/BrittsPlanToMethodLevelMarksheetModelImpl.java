/*
 * Fills the marksheet result model for one student when the template code is
 * "BRITTS_UNIVERSITY_MARKSHEET". generalSetup copies identity, program, period, logo and address
 * fields into the result. academicHierarchyIteration matches each of the student's course records
 * to evaluation plan data among the supplied objects and sorts that plan's three nested levels by
 * name. It then folds every third-level row into one result row per course variant and period.
 * Each row carries period totals, course credits and marks, and three named method marks, each
 * raised by moderation marks looked up per course variant and admission.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AcademyLocationAddressDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.LocationDAO;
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
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring service; isResponsibleFor returns true only for the single template code
 * it checks, and all other codes get false.
 */
@Service
public class BrittsPlanToMethodLevelMarksheetModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

    /**
     * Every dependency is injected lazily, so Spring gives a proxy and the real bean is resolved
     * only on first use.
     */
    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;

    @Lazy
    @Autowired
    protected AcademyLocationService academyLocationService;

    @Lazy
    @Autowired
    private LocationDAO locationDAO;

    @Lazy
    @Autowired
    protected AcademyLocationAddressDAO academyLocationAddressDAO;

    /**
     * Supplies the moderation marks map read in academicHierarchyIteration, keyed as
     * "<levelThreeId>_<courseVariantId>" by courseLevelParsing.
     */
    @Autowired
    @Lazy
    private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

    /**
     * Used by getLogo to turn the academy location's stored logo reference into a local file path.
     */
    @Lazy
    @Autowired
    private FileHandler fileHandler;

    private static final String ACADEMIA_LOGO = "AcademiaLogo.png";

    /**
     * Built with the platform separator under the resource path, so the same code yields a valid
     * path on any OS; getLogo falls back to it.
     */
    protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "AcademiaLogo.png";

    BrittsPlanToMethodLevelMarksheetModelImpl() {
    }

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        // Loaded for the student's addresses and birth date; the remaining fields come straight
        // from the marksheet model.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setEnrollmentNo(studentMarksheetModel.getStudentCode());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        // The resolved logo path, either the local synced file or the default image, is stored in
        // the result's height field.
        completeReturn.setHeight(getLogo(studentMarksheetModel.getAcademyLocationId()));
        // Addresses with no address record are skipped; if several are of type "CURRENT"
        // (case-insensitive), the last one in iteration order wins.
        for (PersonAddress personAdd : admission.getStudent().getPerson().getPersonAddresses()) {
            if (personAdd.getAddress() != null && personAdd.getAddress().getAddressType().getAddressTypeName().equalsIgnoreCase("CURRENT")) {
                completeReturn.setStudentAddress(personAdd.getAddress().getAddressText());
            }
        }
        // Birth date is set only when both person and date exist, so any value already on the
        // result is otherwise left alone.
        if(admission.getStudent().getPerson()!= null && admission.getStudent().getPerson().getBirthDate() != null) {
        	completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }
        
        // The pass-in-all-exams flag is taken directly from the consolidated flag.
        completeReturn.setWhetherPassInAllExams(studentMarksheetModel.getIsConsolidated());
        // Academy location address built from its "CRNT" addresses; see getAddressText.
        String address = getAddressText(studentMarksheetModel);
        completeReturn.setAlAddress(address);
    }

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // Literal placed on the left so a null template code returns false instead of throwing.
        return "BRITTS_UNIVERSITY_MARKSHEET".equals(templateCode);
    }

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                           MarksheetJobDetailsModel marksheetJobDetailsModel,
                                           Map<String, RevisedGradeModel> revisedGradeData,
                                           Map<String, String> genericRemarkMap,
                                           Map<String, ExamStudentAverageModel> studentAverageMap,
                                           Map<String, ExamStudentAverageModel> examCourseAverageMap,
                                           Map<Long, NameValueModel> succedingPrograms,
                                           Map<String, Boolean> whetherEquivalentEventInCourseMap,
                                           Map<String, Boolean> whetherCourseRepetition,
                                           StudentMarksheetModel studentMarksheetModel, List<Object> objects,
                                           Set<Object> notAvailableLevelInMarksheet) {
        // Result list; it is refilled from courseMap once all courses are processed.
        final List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>(0);
        // Past-period data indexed by program period sequence; if two entries share a sequence,
        // the later one replaces the earlier.
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<Integer, StudentMarksheetModel.PastPeriodData>(0);
        for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
            periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
        }
        // One result row per "<courseVariantId>_<periodId>". Because it is a HashMap, the final
        // row order does not follow the input order.
        Map<String, MarksheetStudentLevelThreeModel> courseMap = new HashMap<>();
        // Running obtained-credit totals per program period sequence, updated by addCreditSum.
        Map<Integer, Float> courseCreditSumMap = new HashMap<>();
       // Every course record is compared against every supplied object; non-course objects are
       // skipped.
       for(CourseMarksheetModel courseMarksheetData: studentMarksheetModel.getCourseMarksheetModels()) {
            	for (Object object : objects) {
            		if(object instanceof CourseMarksheetModel) {
            			CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
		                // A match needs both evaluation plan ids present and equal, and the same
		                // course variant id.
		                if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null
		                		&& courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
		                    // The nested lists are sorted in place on the shared object before
		                    // walking them. With several rows of the same method name, the last
		                    // one in sorted order sets the value.
		                    sortTypeLevelListByName(evaluationPlanMarksheetData);
		                    // One DAO call per matching plan; the map it returns is reused for
		                    // every method row beneath that plan.
		                    Map<String, Double> moderationMap = evaluationSequenceRankDAO.findAllMethodLevelModerationMarks(evaluationPlanMarksheetData.getCourseVariantId(), evaluationPlanMarksheetData.getAdmissionId());
		                            // Walks level one (type), level two (sub-type) and level three
		                            // (method), sorting each child list before it is iterated.
		                            for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
		                                sortSubTypeListByPrintName(evaluationTypeMarksheetData);
		                                for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()){
		                                    sortMethodListByPrintName(evaluationSubTypeMarksheetData);
		                                    for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
		                                    	courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, 
		                                        		courseCreditSumMap, evaluationMethodMarksheetData, 
		                                        		courseMap , moderationMap);
		                                    }
		                                }
		                            }
		                        }
            			}
                    }
                }
        // The accumulator's contents are replaced by the merged rows, so each course variant and
        // period appears exactly once.
        sortPlanList.clear();
        sortPlanList.addAll(courseMap.values());
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
        // Additional parameters are passed through unchanged.
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
        }

    /**
     * The first call for a course variant and period creates the row and fills its course- and
     * period-level fields. Every call, including the first, then writes one of three method mark
     * slots. Later calls for the same key only add marks.
     */
    private static void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
			Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData,
			Map<Integer, Float> courseCreditSumMap,
			EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData,
			Map<String, MarksheetStudentLevelThreeModel> courseMap, Map<String, Double> moderationMap) {
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel;
		// Example: course variant 12 in period 3 gives "12_3"; a null id appears as "null" in the
		// key.
		String key = courseMarksheetData.getCourseVariantId() + "_" + courseMarksheetData.getPeriodId();
		if(!courseMap.containsKey(key)) {
			marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
			// Past-period figures are matched by the course's program period sequence; when none
			// match, those setters are skipped.
			StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
			if(periodData != null) {
				marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
				marksheetStudentLevelThreeModel.setProgramPeriodSeq(periodData.getProgramPeriodSeq());
				marksheetStudentLevelThreeModel.setPeriodCreditSum(periodData.getCreditSum());
				marksheetStudentLevelThreeModel.setPeriodMarksObtainedFrom(periodData.getMarksObtainedFrom());
				marksheetStudentLevelThreeModel.setPeriodName(periodData.getPeriodName());
				marksheetStudentLevelThreeModel.setAccumulatedCreditSum(periodData.getAccumulatedCreditSum());
				marksheetStudentLevelThreeModel.setAcademicTerm(periodData.getAcademicTerm());
				marksheetStudentLevelThreeModel.setPeriodMarksObtained(periodData.getObtainedMarks());
			}
			// View setting code
			addCreditSum(courseMarksheetData, courseCreditSumMap);
			// Runs after the period data block, so the course's period name and program period
			// sequence replace the values taken from the period data.
			marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
			marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
			marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
			marksheetStudentLevelThreeModel.setInTakeYear(courseMarksheetData.getInTakeYear());
			marksheetStudentLevelThreeModel.setProgram(courseMarksheetData.getProgramName());
			marksheetStudentLevelThreeModel.setPeriodRank(courseMarksheetData.getProgramSeq());
			marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
			marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
			marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
			marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
			marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
			marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
			// Period average = obtained / from * 100, with the denominator truncated by longValue.
			// Example: 450 from 600 gives 450 / 600 * 100 = 75.0. If either value is null,
			// unboxing throws; the exception is only logged and the average stays unset.
			try {
				Double averageMarks = marksheetStudentLevelThreeModel.getPeriodMarksObtained()
						/ marksheetStudentLevelThreeModel.getPeriodMarksObtainedFrom().longValue() * 100.0;
				marksheetStudentLevelThreeModel.setTypeGradeAverage(averageMarks);
				JOB_LOGGER.info("Average Calculation for sem::{} is::{}", courseMarksheetData.getPeriodId(),
						averageMarks);
			} catch (Exception e) {
				JOB_LOGGER.info("Exception during calculation:: {}", e.getMessage());
			}
			// A missing absent/dash status is shown as "PRESENT".
			if(courseMarksheetData.getAbsentDashStatus()==null) {
				marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
			}
			else {
				marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
			}
			courseMap.put(key, marksheetStudentLevelThreeModel);
		} else {
			marksheetStudentLevelThreeModel = courseMap.get(key);
		}
		// Method level marks and absent status, with moderated marks added
		String key1 = evaluationMethodMarksheetData.getEvaluationPlanThreeId() + "_" + evaluationMethodMarksheetData.getCourseVariantId();
		Double moderationMarks = moderationMap.getOrDefault(key1, 0.0);
		String methodName = evaluationMethodMarksheetData.getLevelThreePrintName();
		// The method print name is matched case-insensitively, and each name fills its own slot.
		// "Assessment Scores" goes to the type fields, "Attendance" to the sub-type fields and
		// "End Term" to the method fields. Any other name leaves the row unchanged. Example:
		// effective 38.0 plus moderation 2.0 stores 40.0.
		if("Assessment Scores".equalsIgnoreCase(methodName)) {
			marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks() + moderationMarks);
			marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
		}else if("Attendance".equalsIgnoreCase(methodName)){
			marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks() + moderationMarks);
			marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
		}else if("End Term".equalsIgnoreCase(methodName)){
			marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks() + moderationMarks);
			marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
		}
	}

	/**
	 * Adds the course's obtained credits to its program period sequence's total. Example: courses
	 * with 4 and 3 credits in sequence 1 leave 7.0 under key 1; the first course for a sequence
	 * just stores its own credits.
	 */
	private static void addCreditSum(CourseMarksheetModel courseMarksheetData,
			Map<Integer, Float> courseCreditSumMap) {
		if(courseCreditSumMap.containsKey(courseMarksheetData.getProgramPeriodSeq())) {
			courseCreditSumMap.put(courseMarksheetData.getProgramPeriodSeq(), 
					courseCreditSumMap.getOrDefault(courseMarksheetData.getProgramPeriodSeq(), 0.0f) + courseMarksheetData.getObtainedCredits());
		}else {
			courseCreditSumMap.put(courseMarksheetData.getProgramPeriodSeq(), courseMarksheetData.getObtainedCredits());
		}
	}

	@Override
    public void transcriptSetup(final TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, final MarksheetForOtherAndAcademicBothListModel completeReturn) {
    }

    /**
     * Sorts level-one rows by trimmed name, with null names first and the rest in case-sensitive
     * String order. A null or empty list is left unchanged.
     */
    private void sortTypeLevelListByName(CourseMarksheetModel evaluationPlanMarksheetData) {
        if (evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
                if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null) {
                    return 1;
                } else if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null) {
                    return -1;
                } else if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() != null) {
                    return object1.getEvaluationPlanOneName().trim().compareTo(object2.getEvaluationPlanOneName().trim());
                } else {
                    return 0;
                }
            });
        }
    }

    /**
     * Same ordering as sortTypeLevelListByName, applied to the level-three name of each method
     * row.
     */
    private void sortMethodListByPrintName(final EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData) {
        if (evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
                if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() == null) {
                    return 1;
                } else if (object1.getEvaluationPlanThreeName() == null && object2.getEvaluationPlanThreeName() != null) {
                    return -1;
                } else if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() != null) {
                    return object1.getEvaluationPlanThreeName().trim().compareTo(object2.getEvaluationPlanThreeName().trim());
                } else {
                    return 0;
                }
            });
        }
    }

    /**
     * Same ordering as sortTypeLevelListByName, applied to the level-two name of each sub-type
     * row.
     */
    private void sortSubTypeListByPrintName(final EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
        if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
                if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() == null) {
                    return 1;
                } else if (object1.getEvaluationPlanTwoName() == null && object2.getEvaluationPlanTwoName() != null) {
                    return -1;
                } else if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() != null) {
                    return object1.getEvaluationPlanTwoName().trim().compareTo(object2.getEvaluationPlanTwoName().trim());
                } else {
                    return 0;
                }
            });
        }
    }

    /**
     * Overridable hook giving the fallback logo path that getLogo uses.
     */
    protected String getAcademiaLogo() {
        return ACADEMIA_DEFAULT_LOGO;
    }
    
	 /**
	  * Looks up the academy location's logo and asks the file handler for a local copy. That path
	  * is returned only when it is non-null and the file exists on disk; otherwise the default
	  * logo path is returned.
	  */
	 protected String getLogo(Long alId) {
			String logo = academyLocationService.getLogoByAcademyLocation(alId);
			String ACADEMIA_LOGO = getAcademiaLogo();
			String localPath = fileHandler.syncImageAzureToLocal(logo);
		if(localPath!=null) {
			if(new File(localPath).exists()) {
				return localPath;
			}
			else {
				return ACADEMIA_LOGO;
			}
		}
		else {
			return ACADEMIA_LOGO;
		}
	}

	/**
	 * Appends the text of every address whose type code is "CRNT" (case-insensitive), skipping
	 * null or empty texts, with no separator between them. Returns an empty string when the lookup
	 * gives null, an empty list or no matching address.
	 */
	public String getAddressText(StudentMarksheetModel studentMarksheetModel) {
		StringBuffer academicAddressBuffer = new StringBuffer();
		List<AcademyLocationAddress> academyLocationAddress = academyLocationAddressDAO.findAllAddressByAcademyLocationId(studentMarksheetModel.getAcademyLocationId(), null);
		if (academyLocationAddress != null && !academyLocationAddress.isEmpty()) {
			for (AcademyLocationAddress addresses : academyLocationAddress) {
				if (addresses.getAddress() != null) {
					String code = addresses.getAddress().getAddressType().getCode();
					if ("CRNT".equalsIgnoreCase(code)) {
						String addressText = addresses.getAddress().getAddressText();
						if(addressText!=null && !addressText.isEmpty()) {
							academicAddressBuffer.append(addressText);	
						}
					}
				}
			}
		}
		return academicAddressBuffer.toString();
	}
}
