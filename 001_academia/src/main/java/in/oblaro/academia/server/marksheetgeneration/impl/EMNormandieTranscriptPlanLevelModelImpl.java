/*
 * Prepares the data for the EM_NORMANDIE_TRANSCRIPT template by filling a shared
 * MarksheetForOtherAndAcademicBothListModel that the caller passes to each hook. generalSetup
 * writes the header fields: student and program identity, the institute logo path, the admission
 * date taken from the earliest batch period, and a Graduated or Non-Graduated status based on CGPA
 * and earned credits. academicHierarchyIteration builds one row per course that matches an
 * evaluation-plan object and adds per-period SGPA, CGPA and credits to it. It then splits the rows
 * into a regular course list and a transfer-credit list. transcriptSetup adds nothing, so all row
 * data comes from academicHierarchyIteration.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class EMNormandieTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	@Lazy
	@Autowired
	private FileHandler fileHandler;
	
	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	
	@Lazy
	@Autowired
	protected AcademyLocationService academyLocationService;
	
	@Autowired
	@Lazy
	private CourseVariantDAO courseVariantDAO;
	
	@Autowired
    @Qualifier("categoryInfoDAO")
    private CategoryInfoDAO categoryInfoDAO;
	
	@Lazy
	@Autowired
	AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;
	
	private static final String ACADEMIA_LOGO = "AcademiaLogo.png";
	/**
	 * Built from the resource path as images/jasperImages/AcademiaLogo.png; getLogo falls back to
	 * it whenever the location logo cannot be found locally.
	 */
	protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images"+ File.separatorChar + "jasperImages"+ File.separatorChar + ACADEMIA_LOGO;
	
	/**
	 * Program group values are compared to these ignoring case, so "PostGraduate" also selects the
	 * 3.0 threshold.
	 */
	private final static String UNDERGRADUATE = "undergraduate";
	private final static String POSTGRADUATE = "postgraduate";
	
	
	@Override
	public Boolean isResponsibleFor(String templateCode) {		
		// The template code must match exactly, including case.
		return "EM_NORMANDIE_TRANSCRIPT".equals(templateCode);
	}

	protected String getAcademiaLogo() {
		return ACADEMIA_DEFAULT_LOGO;
	}
	
	/**
	 * Resolves the academy location's logo, copies it to a local path through fileHandler and
	 * returns that path only when the file exists; a null path or a missing file gives the default
	 * logo.
	 */
	protected String getLogo(Long alId) {
		String logo = academyLocationService.getLogoByAcademyLocation(alId);
		String ACADEMIA_LOGO = getAcademiaLogo();
		String localPath = fileHandler.syncImageAzureToLocal(logo);
		return (localPath != null && new File(localPath).exists()) ? localPath : ACADEMIA_LOGO;
	}
	
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getSetupAdmissionId());
		// Loaded only so that its batch's intake year can be copied at the end of generalSetup.
		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(admission.getProgramBatchPeriodConfiguration().getId());
		
		completeReturn.setInstitute(admission.getAcademyLocation().getAcademyName());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setProgramCode(studentMarksheetModel.getProgramCode());
		
		String programGroup = studentMarksheetModel.getProgramGroup();
		completeReturn.setProgramGroup(programGroup);
		completeReturn.setDepartmentName(studentMarksheetModel.getExamCenter());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		
		// With no batch on the admission the minimum credit requirement becomes 0, so only the
		// CGPA decides the status.
		Float minProgramCredits = Optional.ofNullable(admission.getBatch())
														.map(Batch::getMinProgramCredits)
														.orElse(0f);
		
		Float totalEarnedCredits = studentMarksheetModel.getAccumulatedPeriodObtainedCreditSum();
		Double accumulatedCGPA = studentMarksheetModel.getMainCGPA();
		
		// A positive batch-level CGPA requirement overrides the program-group default
		Batch batch = admission.getBatch();
		// The override needs advance config set to TRUE and a cgpaRequired above zero, e.g. 2.5
		// with advance config gives minCGPA 2.5, while 0 or null falls back to the program-group
		// value.
		Float batchLevelMinCGPA = Boolean.TRUE.equals(batch.getIsAdvanceConfig()) && batch.getCgpaRequired() != null && batch.getCgpaRequired().floatValue() > 0f ? batch.getCgpaRequired() : null;	
		Double minCGPA = batchLevelMinCGPA != null ? batchLevelMinCGPA.floatValue() : getProgramGroupWiseMinCGPA(programGroup);
		
		// No status is written when either value is null; the CGPA is still copied below even if
		// it is null.
		if (totalEarnedCredits != null && accumulatedCGPA != null) {
			// Both limits are inclusive: a postgraduate with CGPA 3.0 and 120 credits against a
			// 120-credit minimum is Graduated, while CGPA 2.99 gives Non-Graduated.
			if (accumulatedCGPA >= minCGPA && totalEarnedCredits >= minProgramCredits) {
				completeReturn.setStatus("Graduated");
			} else {
				completeReturn.setStatus("Non-Graduated");
			}
		} else {
			JOB_LOGGER.info("Graduated and Non-Graduated Condition Failed either totalEarnedCredits or accumulatedCGPA null found");
		}
		completeReturn.setAccumulatedCGPA(accumulatedCGPA);
		// The resolved logo file path is stored through setHeight.
		completeReturn.setHeight(getLogo(studentMarksheetModel.getAcademyLocationId()));
		
		List<ProgramBatchPeriodConfiguration> periodData =programBatchPeriodConfigurationDAO.findPeriodByBatcheId(studentMarksheetModel.getSetupBatchId(), null);
		
		// The period with the lowest programPeriodSeq is treated as the first one; with an empty
		// list the admission date is left unset.
		Optional<ProgramBatchPeriodConfiguration> firstPeriodOptional = periodData.stream()
                .min(Comparator.comparing(ProgramBatchPeriodConfiguration::getProgramPeriodSeq));
		
				ProgramBatchPeriodConfiguration period = firstPeriodOptional.orElse(null);

		if (period != null) {
			completeReturn.setAdmissionDate(period.getProgramPeriodStart());
		}
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		
		// The intake year is copied only when the batch has one.
		if(periodConfiguration.getBatch().getIntakeYear()!=null) completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
	}

	/**
	 * Returns 3.0 for postgraduate and 2.0 for undergraduate; a null or unrecognised group gives
	 * 0.0, so any non-null CGPA meets the CGPA condition.
	 */
	private double getProgramGroupWiseMinCGPA(String programGroup) {
		
		double minCGPA = 0.0;
		
		if(programGroup != null) {
			if(programGroup.equalsIgnoreCase(POSTGRADUATE)) {
				minCGPA = 3.0;
			}else if(programGroup.equalsIgnoreCase(UNDERGRADUATE)) {
				minCGPA = 2.0;
			}else {
				JOB_LOGGER.info("program group is Not Valid : {}",programGroup);
			}
		}else {
			JOB_LOGGER.info("program group is Null");
		}
		return minCGPA;
	}

	
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Set<Object> notAvailableLevelInMarksheet) {
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		List<MarksheetStudentLevelThreeModel> transferCourseList = new ArrayList<>();
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();
		// Distinct course variant ids go to the DAO, which returns the subset flagged as transfer
		// credit; courseLevelParsing routes rows on membership in that subset.
		List<Long> courseVariantIds = studentMarksheetModel.getCourseMarksheetModels().stream().map(c -> c.getCourseVariantId()).distinct().collect(Collectors.toList());
		List<Long> transferCreditCVIds = courseVariantDAO.findCourseVariantIdForTransferCredit(courseVariantIds);
		Map<String, String> periodsCreditTypeMap = new HashMap<>();
		// Maps "periodId_courseVariantId" (e.g. "12_345") to the campus of the transfer credit; if
		// two records share a key, the later one wins.
		List<AcademicProgramIntegrationModel> periodsCreditType = addTransferCreditDetailsDAO.getCreditTypeByStudentId(studentMarksheetModel.getStudentId());
		periodsCreditType.forEach(periodCreditType -> {
			String s = periodsCreditTypeMap.put(periodCreditType.getPeriodId()+"_"+periodCreditType.getCourseVariantId(), periodCreditType.getCampus());
		});
		// Sorted ascending by period sequence, so the header setters below end up with the values
		// of the highest-sequence period.
		List<StudentMarksheetModel.PastPeriodData> sortedList = studentMarksheetModel.getPastPeriodData().stream()
		        .sorted(Comparator.comparing(StudentMarksheetModel.PastPeriodData::getProgramPeriodSeq))
		        .collect(Collectors.toList());
		sortedList.forEach(pastPeriodData -> {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
			// Overwritten on every pass, so after the loop the attendance field holds the last
			// period's accumulated obtained credit sum and total earned credits holds its
			// accumulated credit sum.
			completeReturn.setAttendancePercentage(pastPeriodData.getAccumulatedPeriodObtainedCreditSum());
			completeReturn.setTotalEarnedCredits(pastPeriodData.getAccumulatedPeriodCreditSum());
		});
		// Every course row is compared with every object, so a row matching several objects is
		// added once per match.
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			objects.forEach(object -> {
				if (object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
					if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
						courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, transferCreditCVIds,
								transferCourseList, periodsCreditTypeMap);
					}
				}
			});
		});
		// The student model is left without a period id after this hook runs.
		studentMarksheetModel.setPeriodId(null);
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
		completeReturn.setMarksheetStudentNonPromotionalCourseModels(transferCourseList);
		
	}

	/**
	 * Copies one course's marks into a level-three row, adds data from the matching past period,
	 * and appends the row to either the transfer-credit list or the regular list.
	 */
	private static void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
			Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData, List<Long> transferCreditCVIds, List<MarksheetStudentLevelThreeModel> transferCourseList,
			Map<String, String> periodsCreditTypeMap) {
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
		// This course-level CGPA stays only when no past period matches the course's sequence;
		// otherwise the period's main CGPA replaces it.
		marksheetStudentLevelThreeModel.setAccumulatedCGPA(courseMarksheetData.getCGPA());
		marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
		marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
		if (courseMarksheetData.getEffectiveMarks() != null) {
			// Grace marks are one fifth of the effective marks, e.g. 80 gives 16.0; with null
			// effective marks the field is not set.
			marksheetStudentLevelThreeModel.setCourseGraceMarks(courseMarksheetData.getEffectiveMarks() / 5d);
		}
		marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
		marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setGradePoint(courseMarksheetData.getGradePoint());
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		marksheetStudentLevelThreeModel.setCourseShortName(courseMarksheetData.getCourseShortName());
		marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
		marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
		
		
		// Looked up by program period sequence; a course whose sequence has no past period data
		// gets no SGPA, period name or period credit sums.
		StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
		if (periodData != null) {
			marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
			marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getMainCGPA());
			
			if (periodData.getAcademicTerm() != null) {
				// Prefixes the academic term, e.g. term "Fall" and period "Semester 1" give
				// "Fall-Semester 1".
				marksheetStudentLevelThreeModel.setPeriodName(periodData.getAcademicTerm() +"-"+ courseMarksheetData.getPeriodName() );	
			} else {				
				marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
			}
			marksheetStudentLevelThreeModel.setPeriodCreditSum(periodData.getCreditSum());
			marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getAccumulatedPeriodObtainedCreditSum());			 
		}
		
		// A null absent status is reported as PRESENT.
		if(courseMarksheetData.getAbsentDashStatus()==null) {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		}else {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());			
		}

		if(transferCreditCVIds != null && transferCreditCVIds.contains(courseMarksheetData.getCourseVariantId())) {
			marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(true);
			// Uses the same key format as periodsCreditTypeMap, and the period stage is set only
			// when that key is present.
			String key = courseMarksheetData.getPeriodId()+"_"+courseMarksheetData.getCourseVariantId();
			if(periodsCreditTypeMap.containsKey(key))
			marksheetStudentLevelThreeModel.setPeriodStage(periodsCreditTypeMap.get(key));
			transferCourseList.add(marksheetStudentLevelThreeModel);
		}else {
			marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(false);
			sortPlanList.add(marksheetStudentLevelThreeModel);
		}
	}

	/**
	 * Matches when both evaluation plan ids are non-null and equal and the course variant ids are
	 * equal; the first argument's course variant id must be non-null for the equals call.
	 */
	private static boolean objectDataCheck(CourseMarksheetModel courseMarksheetData,
			CourseMarksheetModel evaluationPlanMarksheetData) {
		return courseMarksheetData.getEvaluationPlanId() != null
				&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
				&& courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
				&& courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
	}

	/**
	 * Period-wise records are not used for this template; the rows are already set in
	 * academicHierarchyIteration.
	 */
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
				
	}
	

	
}
