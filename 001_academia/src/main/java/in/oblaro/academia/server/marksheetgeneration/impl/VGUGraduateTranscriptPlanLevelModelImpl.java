/*
 * Fills the transcript model for the "VGU_VIETNAMESE_TRANSCRIPT" template. generalSetup copies
 * personal, program and summary fields. academicHierarchyIteration builds one row per course with
 * Vietnamese and German grades and an academic-term name, and transcriptSetup spreads those rows
 * over up to ten period slots ordered by program period sequence. For each course, the course
 * grade is matched by name in the Vietnam grade list, and the Vietnam grade with the same mark
 * range is mapped to a German grade; both results go into per-call maps keyed by course variant
 * id, which the row builder then reads and which also feed a credit-weighted German average. The
 * transfer-credit variant set and the template code are instance fields, so their values persist
 * between calls on this service.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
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
 * Impl class to set the data for VGU Graduate Transcript.
 */
@Service
public class VGUGraduateTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	
	/**
	 * Dependencies are injected lazily, so each one is resolved on first use rather than when this
	 * service is created.
	 */
	@Autowired
	@Qualifier("evaluationPlanRankDAO")
	@Lazy
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	
	@Autowired
	@Qualifier("admissionDAO")
	@Lazy
	private AdmissionDAO admissionDAO;
	
	@Autowired
	@Lazy
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired
	@Lazy
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	@Lazy
	private GradeDAO gradeDAO;

	/**
	 * Course variant ids that carry transfer credit for the admission being processed. It is
	 * refilled inside the course loop of academicHierarchyIteration and read by
	 * courseLevelParsing, so it must be loaded before any row is built. As an instance field, it
	 * keeps the last admission's set between calls.
	 */
	Set<Long> transferCreditVariantSet;
	VGUGraduateTranscriptPlanLevelModelImpl() {
		// declared default constructor.
	}
	/**
	 * Last value passed to isResponsibleFor; it is updated on every call, whatever the result.
	 */
	String templateCode=null;
	
	@Autowired
	@Lazy
	private ExaminationResultService examinationResultService;
	
	
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
		// Person, program and batch details come from the admission record, while student code,
		// publish date, credit sum and both CGPA values are copied unchanged from the marksheet
		// model.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		completeReturn.setName(admission.getStudent().getPerson().getPrintNameOtherLanguage());
		completeReturn.setGender(admission.getStudent().getPerson().getGenderCSM().getItemValueOtherLanguage());
		completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		completeReturn.setPlaceOfBirth(admission.getStudent().getPerson().getBirthPlaceOtherLanguage());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setProgram(admission.getProgram().getProgramNameToBePrintLanguageOne());
		completeReturn.setBatch(admission.getBatch().getPrintName());
		completeReturn.setProgramGroup(admission.getProgram().getProgramGroup().getProgramGroupNOLang());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setProgramObtainedCreditSum(studentMarksheetModel.getProgramObtainedCreditSum());
		completeReturn.setCGPA(studentMarksheetModel.getCGPA());
		completeReturn.setAccumulatedCGPA(studentMarksheetModel.getAccumulatedCGPA());

	}

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// The template code is recorded even when this implementation is not the one selected.
		this.templateCode=templateCode;
		return "VGU_VIETNAMESE_TRANSCRIPT".equals(templateCode);
	}
	
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
		StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

		// Rows for the transcript; at the end this list becomes completeReturn's row list,
		// replacing whatever the loop had set there.
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();	
		// Per-call maps keyed by course variant id. They grow across the course loop, so the
		// German average computed in each pass covers every course processed so far.
		Map<Long, NameValueModel> germanCGPAMap = new HashMap<>();
		Map<Long, NameValueModel> vietnamCGPAMap = new HashMap<>();
		List<Grade> gradesForGerman = gradeDAO.findGradesForGermen();
		List<Grade> gradesForVietnam = gradeDAO.findGradesForVietnam();
		Set<Long> periodIds = new HashSet<>();
		// Past period data indexed by program period sequence; a later entry with the same
		// sequence replaces an earlier one.
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();
		for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
		}	
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		Set<Long> courseVarientIds = new HashSet<>();
		studentMarksheetModel.getCourseMarksheetModels().stream().forEach(courseMarksheet -> {
			courseVarientIds.add(courseMarksheet.getCourseVariantId());
		});
		// Term rows are split by their check flag: flagged rows go to the ATKT map and the rest to
		// the normal map. Both are keyed "longValue_secondId", so that courseLevelParsing can look
		// them up as admissionId_courseVariantId.
		List<NameValueModel>groupTermData= examinationResultService.getAllExamAssessmentGroupAcademicTerms(admission.getId(), courseVarientIds);
		Map<String, NameValueModel>termDataMap= new HashMap<>();
		Map<String, NameValueModel>termDataMapATKT= new HashMap<>();
		groupTermData.stream().forEach(model->{
			if(model.getCheck()) {
				termDataMapATKT.put(model.getLongValue()+"_"+model.getSecondId(), model);
			}else {
				termDataMap.put(model.getLongValue()+"_"+model.getSecondId(), model);
			}
		});
		
		
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {

			// Sorts plan-level entries by trimmed plan name with null names first; e.g. [null, "
			// B", "A"] becomes [null, "A", " B"].
			courseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
				if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null) {
					return 1;
				}
				if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null) {
					return -1;
				}
				if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() == null) {
					return 0;
				}
				return object1.getEvaluationPlanOneName().trim().compareTo(object2.getEvaluationPlanOneName().trim());
			});
			// Collected so that, after the loop, current-period rows are added only for a period
			// not already covered by a course.
			periodIds.add(courseMarksheetData.getPeriodId());

		
			// Reloaded on every course pass; courseLevelParsing reads it for the transfer-credit
			// flag.
			transferCreditVariantSet = studentCourseEnrollmentService.findTransferCreditStudents(studentMarksheetModel.getAdmissionId());
			// Each of these keeps only entries whose course exam status matches PASS, ignoring
			// case; null or empty lists pass through unchanged.
			completeReturn.setMarksheetStudentLevelThreeModels(onlyPassedCourseForTranscript(completeReturn.getMarksheetStudentLevelThreeModels()));	
			completeReturn.setPeriodOneData(onlyPassedCourseForTranscript(completeReturn.getPeriodOneData()));	
			completeReturn.setPeriodTwoData(onlyPassedCourseForTranscript(completeReturn.getPeriodTwoData()));	
			// Order matters here. Both grade conversions must fill their maps before
			// courseLevelParsing reads them, and calculateCgpaInGermanGrading runs after
			// calculateRankForVietnam, so its level value overwrites the one chosen from the
			// Vietnamese grades.
			calculateRankForVietnam(completeReturn,gradesForVietnam);	
			convertVietnamGradeToVietnamGradePoint(courseMarksheetData, vietnamCGPAMap, gradesForVietnam);
			convertGermenGradeToVietnamGrade(courseMarksheetData, germanCGPAMap,gradesForGerman,gradesForVietnam);
			courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, germanCGPAMap, vietnamCGPAMap,admission.getId(),termDataMap,termDataMapATKT);
			calculateCgpaInGermanGrading(completeReturn,germanCGPAMap,gradesForGerman);

		}	
		// Only the first current-period row's period id is checked; if that id is new, all
		// current-period rows are appended as they are.
		List<MarksheetStudentLevelThreeModel> currentPeriodList= studentCourseEnrollmentDAO.findAllStudentDataForCurrentPeriod(studentMarksheetModel.getStudentId());
		if(!currentPeriodList.isEmpty() && !periodIds.contains(currentPeriodList.get(0).getPeriodId())) {
			sortPlanList.addAll(currentPeriodList);
		}
		studentMarksheetModel.setPeriodId(null);
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
	}

	
	/**
	 * Builds one transcript row per course. Course name, code and the transfer-credit flag are
	 * filled only when past period data exists for the course's program period sequence, and in
	 * that case the period id becomes the past period's id. Because the row is added only with a
	 * non-null paper code, courses without such data, or marked not to be considered for
	 * promotion, produce no row.
	 */
	private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData, Map<Long, NameValueModel> germanCGPAMap, Map<Long, NameValueModel> vietnamCGPAMap, Long admissionId, Map<String, NameValueModel> groupTermDataMap,Map<String, NameValueModel> groupTermDataMapATKT) {
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
		marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());
		StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
		if (periodData != null) {
			marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
			marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
			marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
			marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
			marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
			marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(transferCreditVariantSet.contains(courseMarksheetData.getCourseVariantId()));
		}
		String key=admissionId+"_"+courseMarksheetData.getCourseVariantId();
		// The period name is set only when the normal term map holds the key, but getAcademicTerm
		// takes the text from the ATKT entry when one exists for the same key.
		if(groupTermDataMap.containsKey(key)) {
			String academicTerm = getAcademicTerm(groupTermDataMap, groupTermDataMapATKT, key,true);
			marksheetStudentLevelThreeModel.setPeriodName(academicTerm);
		}else if(groupTermDataMap.containsKey(key) && !groupTermDataMapATKT.containsKey(key)) {
			String academicTerm = getAcademicTerm(groupTermDataMap, groupTermDataMapATKT, key,false);
			marksheetStudentLevelThreeModel.setPeriodName(academicTerm);
		}
		marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
		// Grade values stay null when the map has no entry for this course variant, e.g. when the
		// course grade matched no Vietnam grade.
		if (!germanCGPAMap.isEmpty()) {
			NameValueModel nameValueModel = germanCGPAMap.get(courseMarksheetData.getCourseVariantId());
			marksheetStudentLevelThreeModel.setGermenGradePointObtained(nameValueModel!=null?nameValueModel.getDoubleValue():null);
			marksheetStudentLevelThreeModel.setGermenGrade(nameValueModel!=null?nameValueModel.getSecondValue():null);
			
		}
		if (!vietnamCGPAMap.isEmpty()) {
			NameValueModel nameValueModel = vietnamCGPAMap.get(courseMarksheetData.getCourseVariantId());
			marksheetStudentLevelThreeModel.setVietnamGrade(nameValueModel!=null?nameValueModel.getSecondValue():null);
		}
		// A null absent/dash status is shown as "PRESENT".
		if (courseMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
		}
		marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
		// These credit values are written for every course, repeating the ones set in the
		// past-period branch.
		marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
		marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
		// A null considerForPromotion counts as true.
		if ((courseMarksheetData.getConsiderForPromotion() == null || courseMarksheetData.getConsiderForPromotion()) && marksheetStudentLevelThreeModel.getPaperCode() != null)
			sortPlanList.add(marksheetStudentLevelThreeModel);
		
	}
	
	/**
	 * Groups rows by program period sequence into the caller's TreeMap, skipping rows without a
	 * sequence, and appends to any list already in the map. It then hands the groups, in ascending
	 * order, to the period slots.
	 */
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		List<MarksheetStudentLevelThreeModel> list = null;
		for(MarksheetStudentLevelThreeModel model:completeReturn.getMarksheetStudentLevelThreeModels()) {
			if(model.getProgramPeriodSeq()!=null) {
				if(periodWiseRecord.get(model.getProgramPeriodSeq())==null) {
					list= new ArrayList<>();
					list.add(model);
					periodWiseRecord.put(model.getProgramPeriodSeq(), list);
				}else {
					 List<MarksheetStudentLevelThreeModel> oldList=periodWiseRecord.get(model.getProgramPeriodSeq());
					 oldList.add(model);
				}
			}
		}
		setPeriodRecordsForTranscript(periodWiseRecord, completeReturn);
		
	}

	/**
	 * Assigns the groups in ascending sequence order to slots one to ten, closing gaps: sequences
	 * 1, 2 and 4 fill slots one, two and three. Any group past the tenth is dropped, and slots
	 * with no group keep their previous values.
	 */
	private void setPeriodRecordsForTranscript(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		boolean status1=true,status2=true,status3=true,status4=true,status5=true,status6=true,status7=true,status8=true,status9=true,status10=true;
		for(Map.Entry<Integer, List<MarksheetStudentLevelThreeModel>> periodKey:periodWiseRecord.entrySet()) {
			if(status1) {
				completeReturn.setPeriodOneData(periodWiseRecord.get(periodKey.getKey()));
				status1=false;
				continue;
			}
			if(status2) {
				completeReturn.setPeriodTwoData(periodWiseRecord.get(periodKey.getKey()));
				status2=false;
				continue;
			}
			if(status3) {
				completeReturn.setPeriodThreeData(periodWiseRecord.get(periodKey.getKey()));
				status3=false;
				continue;
			}
			if(status4) {
				completeReturn.setPeriodFourData(periodWiseRecord.get(periodKey.getKey()));
				status4=false;
				continue;
			}
			if(status5) {
				completeReturn.setPeriodFiveData(periodWiseRecord.get(periodKey.getKey()));
				status5=false;
				continue;
			}
			if(status6) {
				completeReturn.setPeriodSixData(periodWiseRecord.get(periodKey.getKey()));
				status6=false;
				continue;
			}
			if(status7) {
				completeReturn.setPeriodSevenData(periodWiseRecord.get(periodKey.getKey()));
				status7=false;
				continue;
			}
			if(status8) {
				completeReturn.setPeriodEightData(periodWiseRecord.get(periodKey.getKey()));
				status8=false;
				continue;
			}
			if(status9) {
				completeReturn.setPeriodNineData(periodWiseRecord.get(periodKey.getKey()));
				status9=false;
				continue;
			}
			if(status10) {
				completeReturn.setPeriodTenData(periodWiseRecord.get(periodKey.getKey()));
				status10=false;
				continue;
			}
		}
	}

	
	/**
	 * Returns the term text before the first "(", without trimming, so "Term A (R)" becomes "Term
	 * A ". The ATKT map wins over the normal map, and a missing key or a null value gives "".
	 */
	private String getAcademicTerm( Map<String, NameValueModel> termDataMap, Map<String, NameValueModel> termDataMapATKT, String key,boolean isATKT) {
		String academicTerm = "";
		String startParanthesis="(";
		if (termDataMapATKT.containsKey(key)) {
			academicTerm = termDataMapATKT.get(key).getValue()!=null?termDataMapATKT.get(key).getValue():"";
			if (academicTerm.contains(startParanthesis)) {
				int endIndex = academicTerm.indexOf(startParanthesis);
				academicTerm=academicTerm.substring(0, endIndex);
			}
		} else if (termDataMap.containsKey(key)) {
			academicTerm = termDataMap.get(key).getValue()!=null?termDataMap.get(key).getValue():"";
			if (academicTerm.contains(startParanthesis)) {
				int endIndex = academicTerm.indexOf(startParanthesis);
				academicTerm=academicTerm.substring(0, endIndex);
			}

		}
		return academicTerm;
	}
	
	/**
	 * Finds German grades whose inclusive range contains the effective marks, compared as float,
	 * and fills one entry for the course variant: grade point, grade name, offered credits, and
	 * the grade name read as a number times offered credits. A non-numeric name stores 0.0 and
	 * logs the error. With overlapping ranges the last match wins, since the same model is
	 * overwritten. Null marks store nothing, and results come only through the map; the returned
	 * value stays 0.0.
	 */
	private Double convertMarksToGermenGradePoint(CourseMarksheetModel courseMarksheetModel, Map<Long, NameValueModel> germanCGPAMap, List<Grade> gradesForGermen) {
		NameValueModel nameValueModel = new NameValueModel();
		Double effectiveMarks = courseMarksheetModel.getEffectiveMarks();
		Double gradePoint=0.0;
		gradesForGermen.stream().forEach(grade -> {
			if(effectiveMarks != null && grade.getGradeRangeFrom() <= effectiveMarks.floatValue()
					&& grade.getGradeRangeTo() >= effectiveMarks.floatValue()) {
				nameValueModel.setId(courseMarksheetModel.getCourseVariantId());
				nameValueModel.setValue(courseMarksheetModel.getStatus());
				nameValueModel.setDoubleValue(grade.getGradePoint());
				nameValueModel.setFloatValue(courseMarksheetModel.getCreditsOffered());
				nameValueModel.setSecondValue(grade.getGradeName());
				try {
					nameValueModel.setSecondDoubleValue(Double.parseDouble(grade.getGradeName()) * courseMarksheetModel.getCreditsOffered().floatValue());
				} catch (NumberFormatException e) {
					nameValueModel.setSecondDoubleValue(0.0);
					JOB_LOGGER.error("[VGU_VIETNAMESE_TRANSCRIPT] : Error : ",e);
				}
				germanCGPAMap.put(courseMarksheetModel.getCourseVariantId(), nameValueModel);
				
			}
		});	
		return gradePoint;
	}
	/**
	 * Same range lookup against the Vietnam grades, but the weighted value is obtained credits
	 * times grade point; e.g. 3 credits at point 3.5 give 10.5.
	 */
	private Double convertMarksToVietnamGradePoint(CourseMarksheetModel courseMarksheetModel, Map<Long, NameValueModel> vietnamCGPAMap,List<Grade> gradesForVietnam) {
		NameValueModel nameValueModel = new NameValueModel();
		Double effectiveMarks = courseMarksheetModel.getEffectiveMarks();
		Double gradePoint=0.0;
		gradesForVietnam.stream().forEach(grade -> {
			if(effectiveMarks != null && grade.getGradeRangeFrom() <= effectiveMarks.floatValue()
					&& grade.getGradeRangeTo() >= effectiveMarks.floatValue()) {
				nameValueModel.setId(courseMarksheetModel.getCourseVariantId());
				nameValueModel.setValue(courseMarksheetModel.getStatus());
				nameValueModel.setDoubleValue(grade.getGradePoint());
				nameValueModel.setFloatValue(courseMarksheetModel.getCreditsOffered());
				nameValueModel.setSecondDoubleValue(courseMarksheetModel.getObtainedCredits().floatValue()*grade.getGradePoint());
				nameValueModel.setSecondValue(grade.getGradeName());
				 vietnamCGPAMap.put(courseMarksheetModel.getCourseVariantId(), nameValueModel);				
			}
		});	
		return gradePoint;
	}
	/**
	 * The accumulated CGPA is the sum of (numeric German grade name × offered credits) divided by
	 * the sum of offered credits, rounded by MathUtil with criteria 1 and HALF_DOWN. For example,
	 * 3 credits at 1.3 and 2 credits at 2.0 give 7.9 / 5 = 1.58 before rounding. The value is left
	 * unchanged when the map is empty.
	 */
	private void calculateCgpaInGermanGrading(MarksheetForOtherAndAcademicBothListModel completeReturn, Map<Long, NameValueModel> germanCGPAMap, List<Grade> gradesForGerman) {
		if (!germanCGPAMap.isEmpty()) {
			List<NameValueModel> nameValueModels = new ArrayList<>(germanCGPAMap.values());
			// summingDouble unboxes each value, so every entry must carry a non-null offered
			// credit and weighted value.
			Double offeredCreditSum = nameValueModels.stream().collect(Collectors.summingDouble(NameValueModel::getFloatValue));
			Double creditGradePointSum = nameValueModels.stream().collect(Collectors.summingDouble(NameValueModel::getSecondDoubleValue));	
			completeReturn.setAccumulatedCGPA(Double.parseDouble(MathUtil.getRoundModeByCriteria(1,creditGradePointSum / offeredCreditSum, RoundingModeEnum.HALF_DOWN)));
		}
		
		// Sorting reorders the shared German grade list in place, and later passes reuse it in
		// that order. The loop then stops after its first grade, so when the list is non-empty the
		// level value is the description of the German grade with the highest grade point.
		gradesForGerman.sort(Comparator.comparingDouble(Grade::getGradePoint).reversed());
		for (Grade grade : gradesForGerman) {
			if (Double.valueOf(grade.getGradeName()).equals(completeReturn.getAccumulatedCGPA())) {
				completeReturn.setLevelValue(grade.getGradeDescription());
			} else {
				completeReturn.setLevelValue(grade.getGradeDescription());
			}
			break;
		}
	}	
	private List<MarksheetStudentLevelThreeModel> onlyPassedCourseForTranscript(List<MarksheetStudentLevelThreeModel> periodList) {
		if (periodList != null && !periodList.isEmpty()) {
			
			return periodList.stream().filter(m -> ExamResultStatusEnum.PASS.toValue().equalsIgnoreCase(m.getCourseExamStatus())).collect(Collectors.toList());
		
		}
		return periodList;
	}
	
	/**
	 * Walks the Vietnam grades in the order the DAO returned them and takes the description of the
	 * first grade whose point is at or above the CGPA string read as a number; a null CGPA counts
	 * as 0.00. For example, CGPA 3.2 against points 2.0, 3.0, 3.5 picks the 3.5 grade. If no grade
	 * qualifies, the level value is left as it was.
	 */
	private void calculateRankForVietnam(MarksheetForOtherAndAcademicBothListModel completeReturn, List<Grade> gradesForVietnam) {
		
		for (Grade grade : gradesForVietnam) {
			if (Double.valueOf(completeReturn.getCGPA() != null ?completeReturn.getCGPA() :  "0.00") == grade.getGradePoint().doubleValue()) {
				completeReturn.setLevelValue(grade.getGradeDescription());
				break;
			} else if (Double.valueOf(completeReturn.getCGPA() != null ?completeReturn.getCGPA() :  "0.00") < grade.getGradePoint().doubleValue()) {
				completeReturn.setLevelValue(grade.getGradeDescription());
				break;
			}
		}
	}
	/**
	 * Finds the Vietnam grade whose name equals the course grade (last match wins), then the
	 * German grade with the same range; with several such German grades, the last one wins. Bounds
	 * are compared as their string forms joined by "_", so both lists must hold them in the same
	 * numeric form. The stored entry carries the German grade point and name, offered credits, and
	 * the numeric German name times offered credits, or 0.0 with a logged error if the name is not
	 * numeric.
	 */
	private void convertGermenGradeToVietnamGrade(CourseMarksheetModel courseMarksheetModel, Map<Long, NameValueModel> germanCGPAMap, List<Grade> gradesForGermen, List<Grade> gradesForVietnam) {
		NameValueModel nameValueModel = new NameValueModel();
		String obtainedGrade = courseMarksheetModel.getGrade();
		Grade vietnamGradeObtained = new Grade();
		for (Grade vietnamGrade : gradesForVietnam) {
			if (vietnamGrade.getGradeName().equals(obtainedGrade)) {
				vietnamGradeObtained = vietnamGrade;	
			}
		}
		for (Grade germenGrade : gradesForGermen) {
			if ((germenGrade.getGradeRangeFrom()+"_"+germenGrade.getGradeRangeTo()).equals(vietnamGradeObtained.getGradeRangeFrom()+"_"+vietnamGradeObtained.getGradeRangeTo())) {
				nameValueModel.setId(courseMarksheetModel.getCourseVariantId());
				nameValueModel.setValue(courseMarksheetModel.getStatus());
				nameValueModel.setDoubleValue(germenGrade.getGradePoint());
				nameValueModel.setFloatValue(courseMarksheetModel.getCreditsOffered());
				nameValueModel.setSecondValue(germenGrade.getGradeName());
				try {
					nameValueModel.setSecondDoubleValue(Double.parseDouble(germenGrade.getGradeName()) * courseMarksheetModel.getCreditsOffered().floatValue());
				} catch (NumberFormatException e) {
					nameValueModel.setSecondDoubleValue(0.0);
					JOB_LOGGER.error("[VGU_VIETNAMESE_TRANSCRIPT] : Error : ",e);
				}
				germanCGPAMap.put(courseMarksheetModel.getCourseVariantId(), nameValueModel);
			}
		}
	}
	/**
	 * Matches the course grade by exact name against the Vietnam grades and stores grade point,
	 * name, offered credits and obtained credits × grade point under the course variant id; a null
	 * course grade matches nothing.
	 */
	private void convertVietnamGradeToVietnamGradePoint(CourseMarksheetModel courseMarksheetModel, Map<Long, NameValueModel> vietnamCGPAMap, List<Grade> gradesForVietnam) {
		NameValueModel nameValueModel = new NameValueModel();
		String obtainedGrade = courseMarksheetModel.getGrade();
		for (Grade vietnamGrade : gradesForVietnam) {
			if (vietnamGrade.getGradeName().equals(obtainedGrade)) {
				nameValueModel.setId(courseMarksheetModel.getCourseVariantId());
				nameValueModel.setValue(courseMarksheetModel.getStatus());
				nameValueModel.setDoubleValue(vietnamGrade.getGradePoint());
				nameValueModel.setFloatValue(courseMarksheetModel.getCreditsOffered());
				nameValueModel.setSecondDoubleValue(courseMarksheetModel.getObtainedCredits().floatValue()*vietnamGrade.getGradePoint());
				nameValueModel.setSecondValue(vietnamGrade.getGradeName());
				 vietnamCGPAMap.put(courseMarksheetModel.getCourseVariantId(), nameValueModel);
			}
		}
	}




}
