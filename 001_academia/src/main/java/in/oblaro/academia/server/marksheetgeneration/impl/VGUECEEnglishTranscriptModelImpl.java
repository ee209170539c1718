/*
 * Builds the data model for the English electronic-and-computer-engineering transcript template.
 * isResponsibleFor selects this builder by template code, and generalSetup copies the student's
 * personal, program and CGPA details onto the result. academicHierarchyIteration walks each course
 * record: it adds transfer-credit footnote markers, maps the course grade to Vietnamese and German
 * grade entries from the grade tables, recomputes the German accumulated CGPA and builds one
 * transcript row. It then adds current-period rows, church-information rows and external-course
 * equivalence notes. transcriptSetup groups the rows by program period sequence into up to ten
 * period slots. The transfer-credit fields are instance state, set during
 * academicHierarchyIteration and read by courseLevelParsing.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ChurchInformationDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentSpecializationEnrollmentDAO;
import in.oblaro.academia.server.entity.AddTransferCreditDetails;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ChurchInformation;
import in.oblaro.academia.server.entity.ChurchMembershipStatusMapping;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.customfields.ChurchInformationCustomData;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring registers this as a service bean with default singleton scope, so the instance fields
 * below are shared by every call made on it.
 */
@Service
public class VGUECEEnglishTranscriptModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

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
	
	@Autowired
	@Lazy
	private StudentSpecializationEnrollmentDAO studentSpecializationEnrollmentDAO;
	
	@Autowired
	@Lazy
	private ChurchInformationDAO churchInformationDAO;
	
	@Autowired
	@Lazy
	private AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;
	
	@Autowired
	@Lazy
	private ExaminationResultService examinationResultService;
	

	/**
	 * Holds the course variant ids with transfer credit for the admission being processed. It is
	 * reloaded for each course in academicHierarchyIteration and must be set before
	 * courseLevelParsing reads it.
	 */
	Set<Long> transferCreditVariantSet;
	/**
	 * Entries whose long value is compared against course ids to decide which course names get a
	 * footnote marker.
	 */
	List<NameValueModel> transferCreditVariant;

	/**
	 * Package-private no-argument constructor used when the container instantiates the bean.
	 */
	VGUECEEnglishTranscriptModelImpl() {
		super();
	}

	/**
	 * Last template code passed to isResponsibleFor, whether or not it matched.
	 */
	String templateCode = null;

	/**
	 * Setup general data at level one
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// Make call to gather other data
		// General setup of level 1 record
		Admission admission = this.admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		// The admission is loaded with its person, program and batch details, and the header
		// fields are read from that graph.
		completeReturn
				.setName(admission.getStudent().getPerson().getPrintName());
		completeReturn.setGender(admission.getStudent().getPerson().getGenderCSM().getValue());
		completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		completeReturn.setPlaceOfBirth(admission.getStudent().getPerson().getBirthPlace());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setProgram(admission.getProgram().getProgramNameToBePrint());
		completeReturn.setBatch(admission.getBatch().getPrintName());
		completeReturn.setProgramGroup(admission.getProgram().getProgramGroup().getGroupName());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setProgramObtainedCreditSum(studentMarksheetModel.getProgramObtainedCreditSum());
		completeReturn.setCGPA(studentMarksheetModel.getCGPA());
		completeReturn.setAccumulatedCGPA(studentMarksheetModel.getAccumulatedCGPA());
		// The specialization name is looked up by admission id, not by student id.
		completeReturn.setSpecializationName(this.studentSpecializationEnrollmentDAO.findStudentsSpecializationName(admission.getId()));
	}

	/**
	 * Template code for which I am responsible
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// The code is stored before the comparison, so a non-matching code also replaces the
		// field.
		this.templateCode = templateCode;
		return "VGU_ECE_TRANSCRIPT_ENGLISH".equals(templateCode);
	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			final StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Set<Object> notAvailableLevelInMarksheet) {

		// sortPlanList becomes the level-three row list, churchInfoList fills period eleven and
		// externalCoursesList fills period ten.
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		List<MarksheetStudentLevelThreeModel> churchInfoList = new ArrayList<>();
		List<MarksheetStudentLevelThreeModel> externalCoursesList = new ArrayList<>();

		// Both maps are keyed by course variant id and hold the grade point, grade name, credits
		// offered and a credit-weighted value for each course.
		Map<Long,NameValueModel> germanCGPAMap = new HashMap<>();
		Map<Long, NameValueModel> vietnamCGPAMap = new HashMap<>();

		// The grade tables are fetched once per call and shared by all courses. The German list is
		// later sorted in place by calculateCgpaInGermanGrading.
		List<Grade> gradesForGerman = this.gradeDAO.findGradesForGermen();
		List<Grade> gradesForVietnam = this.gradeDAO.findGradesForVietnam();
		// Maps footnote number to course id in insertion order, so the external-course notes are
		// built in numbering order.
		LinkedHashMap<Integer, Long> courseIteration= new LinkedHashMap<>();
		// The counter runs across all courses, so footnote numbers are unique within one
		// transcript: the first matching course gets "(*1)", the next "(*2)".
		int count = 0;
		Set<Long> periodIds = new HashSet<>();
		// Keyed by program period sequence; a later past period with the same sequence replaces
		// the earlier one.
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();
		for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
		}
		
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			// Sorts evaluation plans with null names first and the rest by trimmed name ascending.
			// For example, [null, "B", "A"] becomes [null, "A", "B"].
			courseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1,object2)->{
				if(object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null) {
					return 1;
				}
				else if(object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null) {
					return -1;
				}else if(object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() != null) {
					return object1.getEvaluationPlanOneName().trim().compareTo(object2.getEvaluationPlanOneName().trim());
				}
				return 0;
			});
			// Every course's period is recorded so the current-period rows can be skipped later
			// when their period is already present.
			periodIds.add(courseMarksheetData.getPeriodId());
			// Both transfer-credit lookups run again for each course with the same admission id,
			// and each result overwrites the shared fields.
			this.transferCreditVariantSet= studentCourseEnrollmentService.findTransferCreditStudents(studentMarksheetModel.getAdmissionId());
			this.transferCreditVariant = studentCourseEnrollmentDAO.findTransferCreditStudents(studentMarksheetModel.getAdmissionId());
			// Each matching entry appends a marker and records the mapping. If two entries match
			// one course, its name gets two markers, for example "Math (*1) (*2)".
			for (NameValueModel model : transferCreditVariant) {
				if(model.getLongValue().equals(courseMarksheetData.getCourseId())) {
					courseMarksheetData.setCourseName(courseMarksheetData.getCourseName() + " (*" + ++count + ")");
					courseIteration.put(count, courseMarksheetData.getCourseId());
				}
			}
		
			// Keeps only rows whose course exam status equals PASS, ignoring case. Null or empty
			// lists are returned as they are.
			completeReturn.setMarksheetStudentLevelThreeModels(this.onlyPassedCourseForTranscript(completeReturn.getMarksheetStudentLevelThreeModels()));
			completeReturn.setPeriodOneData(this.onlyPassedCourseForTranscript(completeReturn.getPeriodOneData()));
			completeReturn.setPeriodTwoData(this.onlyPassedCourseForTranscript(completeReturn.getPeriodTwoData()));
			
			// The level value set here can be overwritten by calculateCgpaInGermanGrading later in
			// the same iteration.
			this.calculateRankForVietnam(completeReturn,gradesForVietnam);
			// Both conversions add this course's entry, keyed by course variant id, to maps that
			// grow across iterations.
			this.convertVietnamGradeToVietnamGradePoint(courseMarksheetData,vietnamCGPAMap,gradesForVietnam);		
			this.convertGermenGradeToVietnamGrade(courseMarksheetData, germanCGPAMap,gradesForGerman,gradesForVietnam);
			
			
			Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
			
			// The variant ids come from all of the student's courses, so the term data fetched is
			// the same on every iteration.
			Set<Long> courseVarientIds = new HashSet<>();
			studentMarksheetModel.getCourseMarksheetModels().stream().forEach(courseMarksheet -> {
				courseVarientIds.add(courseMarksheet.getCourseVariantId());
			});
			List<NameValueModel> groupTermData = examinationResultService
					.getAllExamAssessmentGroupAcademicTerms(admission.getId(), courseVarientIds);
			
			Map<String,NameValueModel> termDataMap = new HashMap<String, NameValueModel>();
			Map<String,NameValueModel> termDataMapATKT = new HashMap<String, NameValueModel>();
			// Entries flagged by getCheck go to the ATKT map. Both maps use the key
			// "longValue_secondId", so the lookup in courseLevelParsing only hits when longValue
			// is the admission id and secondId is the course variant id.
			groupTermData.stream().forEach(model -> {
				if (model.getCheck()) {
					termDataMapATKT.put(model.getLongValue()+"_"+model.getSecondId(), model);
				} else {
					termDataMap.put(model.getLongValue()+"_"+model.getSecondId(), model);
				}
			});
			
			// The row is built first. The accumulated CGPA is then recomputed from every German
			// entry gathered so far, so the value left after the last course covers all mapped
			// courses.
			this.courseLevelParsing(sortPlanList, periodSet, courseMarksheetData,germanCGPAMap, vietnamCGPAMap,admission.getId(),termDataMap,termDataMapATKT);
			this.calculateCgpaInGermanGrading(completeReturn, germanCGPAMap, gradesForGerman);
		}
		// These lookups run once, after all course rows are built.
		List<AddTransferCreditDetails> addTransferCreditDetails = this.addTransferCreditDetailsDAO.findByAdmissionId(studentMarksheetModel.getAdmissionId());
		List<ChurchInformation> churchInformation = this.churchInformationDAO.churchInfoById(studentMarksheetModel.getPersonId());
		List<MarksheetStudentLevelThreeModel> currentPeriodList = this.studentCourseEnrollmentDAO.findAllStudentDataForCurrentPeriod(studentMarksheetModel.getStudentId());
		
		// Add current period records when that period is not already covered
		if (!currentPeriodList.isEmpty() && !periodIds.contains(currentPeriodList.get(0).getPeriodId())) {
			// Only the first current-period row's period id is tested, so either all
			// current-period rows are appended or none are.
			sortPlanList.addAll(currentPeriodList);
		}
		studentMarksheetModel.setPeriodId(null);
		// Replaces the level-three list with the rows built here, which transcriptSetup then
		// groups by period.
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
		for (ChurchInformation churchInfo : churchInformation) {
			// Each church record becomes one row that reuses transcript fields: remarks hold the
			// affiliation, paper name the local church, and academy location the membership
			// statuses.
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
			marksheetStudentLevelThreeModel.setRemarks(churchInfo.getChurchAffiliation());
			marksheetStudentLevelThreeModel.setPaperName(churchInfo.getLocalChurchName());
			StringJoiner  joiner= new StringJoiner(",");
			for (ChurchMembershipStatusMapping churchMembershipStatusMapping : churchInfo.getChurchMembershipStatusMappings()) {
				joiner = joiner.add(churchMembershipStatusMapping.getMembershipStatus().getMembershipStatus());
			}
			// The joined text is re-spaced, so statuses "Member" and "Baptized" give "Member,
			// Baptized". Commas inside a status name are spaced as well.
			String membershipStatuses = joiner+"";
			membershipStatuses = membershipStatuses.replaceAll(",", ", ");
			marksheetStudentLevelThreeModel.setAcademyLocationName(membershipStatuses);
			// Each custom-data entry overwrites the same five fields, so only the last entry's
			// values remain.
			for (ChurchInformationCustomData churchInformationCustomData : churchInfo.getChurchInformationCustomData()) {
				marksheetStudentLevelThreeModel.setPaperCodePrintName(churchInformationCustomData.getCf1());
				marksheetStudentLevelThreeModel.setPeriodName(churchInformationCustomData.getCf2());
				marksheetStudentLevelThreeModel.setPlanRemark(churchInformationCustomData.getCf3());
				marksheetStudentLevelThreeModel.setVietnamGrade(churchInformationCustomData.getCf4());
				marksheetStudentLevelThreeModel.setGermenGrade(churchInformationCustomData.getCf5());
			}
			churchInfoList.add(marksheetStudentLevelThreeModel);
		}
		
		// For each footnote number, every transfer-credit detail for that course yields a row
		// carrying the external course code and an equivalence note naming the external course and
		// its institute.
		for (Map.Entry<Integer, Long> map : courseIteration.entrySet()) {
			for (AddTransferCreditDetails addTransferCreditDetail : addTransferCreditDetails) {
				if(addTransferCreditDetail.getCourse().getId().equals(map.getValue())) {
					MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
					marksheetStudentLevelThreeModel.setPaperCode(addTransferCreditDetail.getExternalCourseCode());
					marksheetStudentLevelThreeModel.setPaperCodePrintName(" (*" + map.getKey() + "" + null + ") "+ null+" This module is approved to be equivalent to "+"\"" + addTransferCreditDetail.getExternalCourseName()+ "\" "+"(" + addTransferCreditDetail.getExternalCourseInstitute()+")");
					externalCoursesList.add(marksheetStudentLevelThreeModel);
				}
			}	
		}
		completeReturn.setPeriodElevenData(churchInfoList);
		// Keeps the first row for each paper code and drops later rows with the same code.
		externalCoursesList = externalCoursesList.stream().filter(distinctByKey(p -> p.getPaperCode()))
				.collect(Collectors.toList());
		completeReturn.setPeriodTenData(externalCoursesList);
		
	}

	/**
	 * Returns a stateful predicate that is true only the first time a key is seen, since
	 * putIfAbsent returns null only for a new key. A new map is made per call, so deduplication is
	 * scoped to one stream. A null key makes ConcurrentHashMap throw NullPointerException.
	 */
	private static<T> Predicate<T> distinctByKey(Function<? super T, Object> keyExtractor){
		Map<Object, Boolean> map = new ConcurrentHashMap<>();
		return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
}

	/**
	 * Builds one transcript row for a course. Name, code, term, credits and the transfer flag are
	 * filled only when the course's program period sequence has past-period data. Because the
	 * paper code is set only in that case, courses without period data are never added to
	 * sortPlanList.
	 */
	private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
			Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData,
			Map<Long,NameValueModel> germanCGPAMap,Map<Long, NameValueModel> vietnamCGPAMap,Long admissionId,Map<String, NameValueModel> termDataMap,Map<String, NameValueModel> termDataMapATKT) {
		
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
		marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());
		StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
		if (periodData != null) {
			marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
			marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
			// The key format matches the one used to fill both term maps.
			String key = admissionId+"_"+courseMarksheetData.getCourseVariantId();
			// An ATKT entry takes precedence over a regular term entry for the same course.
			if (termDataMapATKT.containsKey(key)) {
				String academicTerm = this.getAcademicTerm(termDataMap, termDataMapATKT, key, true);
				marksheetStudentLevelThreeModel.setPeriodName(academicTerm);
			}else if (termDataMap.containsKey(key) && !termDataMapATKT.containsKey(key)) {
				String academicTerm = this.getAcademicTerm(termDataMap, termDataMapATKT, key, false);
				marksheetStudentLevelThreeModel.setPeriodName(academicTerm);
			}
			// Credits are set again below whether or not period data exists.
			marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
			marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
			marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
			// Reads the field set in academicHierarchyIteration, so that field must be loaded
			// before this method runs.
			marksheetStudentLevelThreeModel
			.setWhetherTransferCreditCourse(transferCreditVariantSet.contains(courseMarksheetData.getCourseVariantId()));
		}
		marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
		
		// When the map has no entry for this variant, the German grade point and grade are set to
		// null.
		if(!germanCGPAMap.isEmpty()) {
			NameValueModel nameValueModel = germanCGPAMap.get(courseMarksheetData.getCourseVariantId());
			marksheetStudentLevelThreeModel.setGermenGradePointObtained(nameValueModel!=null?nameValueModel.getDoubleValue():null);
			marksheetStudentLevelThreeModel.setGermenGrade(nameValueModel!=null?nameValueModel.getSecondValue():null);
		}
		if(!vietnamCGPAMap.isEmpty()) {
			NameValueModel nameValueModel = vietnamCGPAMap.get(courseMarksheetData.getCourseVariantId());
			marksheetStudentLevelThreeModel.setVietnamGrade(nameValueModel!=null?nameValueModel.getSecondValue():null);
		}
		
		// A null absent or dash status is shown as "PRESENT".
		if(courseMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		}else {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
		}
		marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
		marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
		marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());

		// Only courses with promotion consideration null or true, and with a paper code set, are
		// kept.
		if((courseMarksheetData.getConsiderForPromotion()==null||courseMarksheetData.getConsiderForPromotion()==true)&&marksheetStudentLevelThreeModel.getPaperCode()!=null) {
			sortPlanList.add(marksheetStudentLevelThreeModel);
		}
	}

	/**
	 * Sorting and setting of data
	 */
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		
		// Groups rows by program period sequence in the TreeMap, which orders sequences ascending.
		// Rows with a null sequence fall into no period slot.
		List<MarksheetStudentLevelThreeModel> list=null;
		for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
			if(model.getProgramPeriodSeq()!=null) {
				if(periodWiseRecord.get(model.getProgramPeriodSeq())==null) {
					list = new ArrayList<>();
					list.add(model);
					periodWiseRecord.put(model.getProgramPeriodSeq(), list );
				}else {
					List<MarksheetStudentLevelThreeModel> oldList = periodWiseRecord.get(model.getProgramPeriodSeq());
					oldList.add(model);
				}
			}
		}
		
		this.setPeriodRecordsForTranscript(periodWiseRecord,completeReturn);
	}

	/**
	 * Assigns the grouped lists to slots one to ten in ascending sequence order, so sequences {1,
	 * 3, 4} fill slots one, two and three. Any groups after the tenth are not placed.
	 */
	private void setPeriodRecordsForTranscript(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		
		boolean status1 = true;
		boolean status2 = true;
		boolean status3 = true;
		boolean status4 = true;
		boolean status5 = true;
		boolean status6 = true;
		boolean status7 = true;
		boolean status8 = true;
		boolean status9 = true;
		boolean status10 = true;

		for (Map.Entry<Integer, List<MarksheetStudentLevelThreeModel>> periodKey : periodWiseRecord.entrySet()) {
			if(status1) {
				completeReturn.setPeriodOneData(periodWiseRecord.get(periodKey.getKey()));
				status1=false;
			}else if(status2) {
				completeReturn.setPeriodTwoData(periodWiseRecord.get(periodKey.getKey()));
				status2=false;
			}else if(status3) {
				completeReturn.setPeriodThreeData(periodWiseRecord.get(periodKey.getKey()));
				status3=false;
			}else if(status4) {
				completeReturn.setPeriodFourData(periodWiseRecord.get(periodKey.getKey()));
				status4=false;
			}else if(status5) {
				completeReturn.setPeriodFiveData(periodWiseRecord.get(periodKey.getKey()));
				status5=false;
			}else if(status6) {
				completeReturn.setPeriodSixData(periodWiseRecord.get(periodKey.getKey()));
				status6=false;
			}else if(status7) {
				completeReturn.setPeriodSevenData(periodWiseRecord.get(periodKey.getKey()));
				status7=false;
			}else if(status8) {
				completeReturn.setPeriodEightData(periodWiseRecord.get(periodKey.getKey()));
				status8=false;
			}else if(status9) {
				completeReturn.setPeriodNineData(periodWiseRecord.get(periodKey.getKey()));
				status9=false;
			}else if(status10) {
				completeReturn.setPeriodTenData(periodWiseRecord.get(periodKey.getKey()));
				status10=false;
			}
		}
	}

	/**
	 * Finds grade rows whose inclusive range contains the effective marks, compared as floats. If
	 * several match, the last one wins because the same model object is overwritten and re-put.
	 * Null marks match nothing.
	 */
	private Double convertMarksToGermenGradePoint(CourseMarksheetModel courseMarksheetModel,
			Map<Long, NameValueModel> germanCGPAMap, List<Grade> gradesForGermen) {
		NameValueModel nameValueModel = new NameValueModel();
		Double effectiveMarks = courseMarksheetModel.getEffectiveMarks();
		Double gradePoint = new Double(0);
		gradesForGermen.stream().forEach(grade -> {
			if (effectiveMarks != null && (grade.getGradeRangeFrom() <= effectiveMarks.floatValue()
					&& grade.getGradeRangeTo() >= effectiveMarks.floatValue())) {
				nameValueModel.setId(courseMarksheetModel.getCourseVariantId());
				nameValueModel.setValue(courseMarksheetModel.getStatus());
				nameValueModel.setDoubleValue(grade.getGradePoint());
				nameValueModel.setFloatValue(courseMarksheetModel.getCreditsOffered());
				nameValueModel.setSecondValue(grade.getGradeName());
				try {
					// The weighted value is the numeric grade name times credits offered: "1.3" on
					// 6 credits gives 7.8. A non-numeric name gives 0 and is logged.
					nameValueModel.setSecondDoubleValue(Double.parseDouble(grade.getGradeName())
							* courseMarksheetModel.getCreditsOffered());
				} catch (NumberFormatException e) {
					nameValueModel.setSecondDoubleValue(Double.parseDouble("0"));
					this.JOB_LOGGER.error("[VGU_ECE_TRANSCRIPT_ENGLISH] : Error : ", e);
				}
				germanCGPAMap.put(courseMarksheetModel.getCourseVariantId(), nameValueModel);
			}
		});
		return gradePoint;
	}
	/**
	 * Same range lookup on the Vietnamese table. Here the weighted value is obtained credits times
	 * grade point: 4 credits at 3.5 gives 14.0.
	 */
	private Double convertMarksToVietnamGradePoint(CourseMarksheetModel courseMarksheetModel,
			Map<Long, NameValueModel> vietnamCGPAMap, List<Grade> gradesForVietnam) {
		NameValueModel nameValueModel = new NameValueModel();
		Double effectiveMarks = courseMarksheetModel.getEffectiveMarks();
		Double gradePoint = new Double(0);
		gradesForVietnam.stream().forEach(grade -> {
			if (effectiveMarks != null && (grade.getGradeRangeFrom() <= effectiveMarks.floatValue()
					&& grade.getGradeRangeTo() >= effectiveMarks.floatValue())) {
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
	 * The accumulated CGPA is the sum of grade name times credits over the sum of credits offered,
	 * rounded through MathUtil in HALF_DOWN mode. For example, 1.3 on 6 credits and 2.0 on 4
	 * credits gives (7.8 + 8.0) / 10 = 1.58 before rounding.
	 */
	private void calculateCgpaInGermanGrading(MarksheetForOtherAndAcademicBothListModel completeReturn, Map<Long, NameValueModel> germanCGPAMap, List<Grade> gradesForGermen) {
		if(!germanCGPAMap.isEmpty()) {
			List<NameValueModel> nameValueModels = new ArrayList<>(germanCGPAMap.values());
			Double offeredCreditSum = nameValueModels.stream().collect(Collectors.summingDouble(NameValueModel :: getFloatValue));
			Double creditGradePointSum = nameValueModels.stream().collect(Collectors.summingDouble(NameValueModel :: getSecondDoubleValue));
			completeReturn.setAccumulatedCGPA(Double.parseDouble(MathUtil.getRoundModeByCriteria(1, creditGradePointSum/offeredCreditSum, RoundingModeEnum.HALF_DOWN)));
		}
		// Sorting mutates the shared German grade list, so later courses in
		// convertGermenGradeToVietnamGrade see it in descending grade-point order.
		gradesForGermen.sort(Comparator.comparingDouble(Grade::getGradePoint).reversed());
		// The first grade, in descending grade-point order, whose name parses as a number supplies
		// the level value. Names that fail to parse, including null, are logged and skipped.
		for (Grade grade : gradesForGermen) {
			try {
				if(Double.valueOf(grade.getGradeName()).equals(completeReturn.getAccumulatedCGPA())) {
					completeReturn.setLevelValue(grade.getGradeDescription());
				}else {
					completeReturn.setLevelValue(grade.getGradeDescription());
				}
				break;
			} catch (Exception e) {
				this.JOB_LOGGER.error("[VGU_ECE_TRANSCRIPT_ENGLISH] : Error : ", e);
			}
			
		}
	}

	/**
	 * Filters a period's rows to those whose exam status matches PASS, ignoring case. Null or
	 * empty input is returned unchanged.
	 */
	private List<MarksheetStudentLevelThreeModel> onlyPassedCourseForTranscript(List<MarksheetStudentLevelThreeModel> periodList) {
		if (periodList!=null && !periodList.isEmpty()) {
			return periodList.stream().filter(
					m ->  ExamResultStatusEnum.PASS.toValue().equalsIgnoreCase(m.getCourseExamStatus())
					).collect(Collectors.toList());
		}
		return periodList;
	}

	/**
	 * Walks the grades in the DAO's order and takes the description of the first grade whose point
	 * equals or exceeds the CGPA, with a null CGPA read as 0.00. For example, CGPA 2.5 against
	 * points [2.0, 3.0, 4.0] stops at 3.0.
	 */
	private void calculateRankForVietnam(MarksheetForOtherAndAcademicBothListModel completeReturn,
			List<Grade> gradesForVietnam) {
		for (Grade grade : gradesForVietnam) {
			if(Double.valueOf(completeReturn.getCGPA() != null ?completeReturn.getCGPA() :"0.00").doubleValue() == grade.getGradePoint().floatValue() ) {
				completeReturn.setLevelValue(grade.getGradeDescription());
				break;
			}else if(Double.valueOf(completeReturn.getCGPA()!=null ?completeReturn.getCGPA():"0.00") < grade.getGradePoint().floatValue() ){
				completeReturn.setLevelValue(grade.getGradeDescription());
				break;
			}
		}
		
	}

	/**
	 * Looks up the Vietnamese grade whose name equals the course grade, keeping the last match. It
	 * then stores German grades whose from and to range equals that grade's range. The ranges are
	 * compared as joined strings, so both must print identically. Entries are put in list order,
	 * so the last matching German grade remains.
	 */
	private void convertGermenGradeToVietnamGrade(CourseMarksheetModel courseMarksheetModel, Map<Long, NameValueModel> germanCGPAMap, List<Grade> gradesForGermen, List<Grade> gradesForVietnam) {
		NameValueModel nameValueModel = new NameValueModel();
		String obtainedGrade = courseMarksheetModel.getGrade();
		Grade vietnamGradeObtained = new Grade();
		for (Grade vietnamGrade : gradesForVietnam) {
			if(vietnamGrade.getGradeName().equals(obtainedGrade)) {
				vietnamGradeObtained=vietnamGrade;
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
					nameValueModel.setSecondDoubleValue(Double.parseDouble(germenGrade.getGradeName())
							* courseMarksheetModel.getCreditsOffered());
				} catch (NumberFormatException e) {
					nameValueModel.setSecondDoubleValue(Double.parseDouble("0"));
					this.JOB_LOGGER.error("[VGU_ECE_TRANSCRIPT_ENGLISH] : Error : ", e);
				}
				germanCGPAMap.put(courseMarksheetModel.getCourseVariantId(), nameValueModel);
			}
		}
	}

	/**
	 * Matches the course grade to a Vietnamese grade by exact, case-sensitive name. The stored
	 * weighted value is obtained credits times grade point, and a later match with the same name
	 * replaces the earlier entry.
	 */
	private void convertVietnamGradeToVietnamGradePoint(CourseMarksheetModel courseMarksheetModel,Map<Long, NameValueModel> vietnamCGPAMap, List<Grade> gradesForVietnam) {
		NameValueModel nameValueModel = new NameValueModel();
		String obtainedGrade = courseMarksheetModel.getGrade();
		for (Grade vietnamGrade : gradesForVietnam) {
			if(vietnamGrade.getGradeName().equals(obtainedGrade)) {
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

	/**
	 * Reads the term label from the ATKT map first and from the regular map otherwise. A null
	 * label becomes empty, and a label is cut before its first "(", so "Term A (resit)" becomes
	 * "Term A " with the trailing space kept.
	 */
	private String getAcademicTerm(Map<String, NameValueModel> termDataMap,
			Map<String, NameValueModel> termDataMapATKT, String key, boolean isATKT) {
		String academicTerm = "";
		String startParanthesis = "(";
		if (termDataMapATKT.containsKey(key)) {
			academicTerm = termDataMapATKT.get(key).getValue() != null ? termDataMapATKT.get(key).getValue() : "";
			if (academicTerm.contains(startParanthesis)) {
				int endIndex = academicTerm.indexOf(startParanthesis);
				academicTerm = academicTerm.substring(0, endIndex);
			}
		} else if (termDataMap.containsKey(key)) {
			academicTerm = termDataMap.get(key).getValue() != null ? termDataMap.get(key).getValue() : "";
			if (academicTerm.contains(startParanthesis)) {
				int endIndex = academicTerm.indexOf(startParanthesis);
				academicTerm = academicTerm.substring(0, endIndex);
			}
		}
		return academicTerm;
	}
	
}
