/*
 * Builds the header and course rows of a plan-level marksheet for one student, in two steps on a
 * shared result object. generalSetup fills specialisation, program details and student identity
 * fields from the period configuration, the specialisation enrollments and the student model.
 * academicHierarchyIteration then overwrites some of those totals from the matching past-period
 * record and adds one row for each course whose evaluation plan and course variant match an entry
 * in the supplied objects list. Because academicHierarchyIteration overwrites status and program
 * marks set by generalSetup, running generalSetup first keeps the past-period values.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.customfields.ProgramCustomData;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring bean that isResponsibleFor ties to two sub-plan-level template codes.
 */
@Service
public class SUBPlanLevelMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

	private static final Logger LOGGER = Logger.getLogger(SUBPlanLevelMarksheetModelImpl.class.getName());

	@Autowired
	@Lazy
	private ExaminationResultService examinationResultService;
	
	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	
	@Autowired
	@Lazy
	private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;
	
	/**
	 * Package-private no-argument constructor; Spring can still instantiate the bean through
	 * reflection.
	 */
	SUBPlanLevelMarksheetModelImpl() {}
	
	/**
	 * Copies header data into completeReturn; it reads from studentMarksheetModel and two lookups
	 * and never reads completeReturn back.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		
		// The lookup may return null, so every later use of periodConfiguration is guarded by a
		// null check.
		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
		
		// Only the admission id and student id are given; the other filters are passed as null.
		List<WSStudentSpecializationEnrollment> studentList = studentSpecializationEnrollmentService.findAllSpecializedStudent(null,studentMarksheetModel.getAdmissionId(),studentMarksheetModel.getStudentId(),null,null,null);
	
		// An empty set stands in when there is no period configuration, so the fallbacks below
		// then write nothing.
		Set<ProgramCustomData> programCustomDatas = periodConfiguration != null
				? periodConfiguration.getBatch().getProgram().getProgramCustomData()
				: Collections.<ProgramCustomData>emptySet();
		
		// Each enrollment overwrites the specialisation in list order, so the last enrollment
		// decides it. For example, [Approved "FIN", Pending] ends with the program's cf1 value,
		// not "FIN". When several custom-data rows exist, the last one the set yields wins.
		if(!studentList.isEmpty()) {
			studentList.forEach(studentSpecialisation -> {
				if("Approved".equalsIgnoreCase(studentSpecialisation.getStatus()))
					completeReturn.setSpecialisation(studentSpecialisation.getSpecializationCode());
				else
					programCustomDatas.forEach(programCustomData -> completeReturn.setSpecialisation(programCustomData.getCf1()));
			});
		} else { 
			programCustomDatas.forEach(programCustomData -> completeReturn.setSpecialisation(programCustomData.getCf1()));
		} 
		
		// The category name, short name and period start and end are set only when the program has
		// a category; otherwise those four fields keep their earlier values.
		if (periodConfiguration != null && periodConfiguration.getBatch().getProgram().getProgramCategory() != null) {
			completeReturn.setProgramCategory(periodConfiguration.getBatch().getProgram().getProgramCategory().getCategoryName());
			completeReturn.setProgramGroup(periodConfiguration.getBatch().getProgram().getProgramShortName());
			completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
			completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());
		}
		
		completeReturn.setInstitute(studentMarksheetModel.getAcademyLocationName());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		// Status and program marks obtained set here are replaced in academicHierarchyIteration
		// when a past-period record matches the current period sequence.
		completeReturn.setStatus(studentMarksheetModel.getStatus());
		completeReturn.setSection(studentMarksheetModel.getSectionName());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setMotherName(studentMarksheetModel.getMothersName());
		completeReturn.setProgramMarksObtained(studentMarksheetModel.getProgramMarksObtained());
		completeReturn.setProgramMarksObtainedFrom(studentMarksheetModel.getProgramMarksObtainedFrom());
		completeReturn.setProgramSortName(studentMarksheetModel.getProgramShortName());
		completeReturn.setFathersMobileNumber(studentMarksheetModel.getFathersMobileNumber());
		completeReturn.setStudentMobileNumber(studentMarksheetModel.getStudentMobileNumber());
		completeReturn.setSalutationFatherName(studentMarksheetModel.getSalutationFatherName());
		completeReturn.setSalutationMotherName(studentMarksheetModel.getSalutationMotherName());
		completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());
		completeReturn.setLevelValue(studentMarksheetModel.getMarksheetJobSubLevelName());
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		completeReturn.setThirdAdditionalParameterList(studentMarksheetModel.getThirdAdditionalParameterList());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
	}

	/**
	 * Fills the period totals and the course rows. Of the many parameters, only
	 * whetherEquivalentEventInCourseMap, studentMarksheetModel and objects are read here, together
	 * with the absence set fetched below.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
		
		// Holds "admissionId-courseVariantId" keys, the same form tested when each row's
		// attendance flag is set.
		Set<String> whetherAbsentInPassingCriticalEventSet = examinationResultService.whetherAbsentInPassingCriticalEvent(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());
		
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<MarksheetStudentLevelThreeModel>();
        List<MarksheetStudentLevelThreeModel> nonPromotionalLevelThreeModelList = new ArrayList<MarksheetStudentLevelThreeModel>();

        // Each past-period entry whose sequence equals the current one overwrites the CGPA, SGPA,
        // totals and status. If several match, the last one wins.
        if(studentMarksheetModel.getPastPeriodData() != null) {
        	studentMarksheetModel.getPastPeriodData().forEach(pastPeriodData -> {
        		if(studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData.getProgramPeriodSeq())) {
        			completeReturn.setAccumulatedCGPA(pastPeriodData.getAccumulatedCGPA());
        			completeReturn.setSGPA(pastPeriodData.getSgpa().toString());
        			completeReturn.setTotalGradePointObtained(pastPeriodData.getAccumulatedCreditGradePointSum());
        			completeReturn.setStatus(pastPeriodData.getStatus());
        			completeReturn.setTotalCredits(pastPeriodData.getAccumulatedCreditSum());
        			completeReturn.setProgramMarksObtained(pastPeriodData.getCreditGradePointSum());
        			completeReturn.setPeriodCreditSum(pastPeriodData.getObtainedCreditSum());
        		}
        	});
        }
        
		// Nested loops compare every course with every object, so a course matching two objects
		// yields two rows, and objects that are not CourseMarksheetModel are passed over.
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
   			
			for (Object object : objects) {
        		if (object instanceof CourseMarksheetModel) {
        			try {
        				CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
        				 
        				// A match needs both evaluation plan ids to be non-null and equal, and the
        				// course variant ids to be equal.
        				if ((courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null)
        						&& courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
        						&& courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {

            				MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
        					
            				marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
        					marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
        					marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
            				marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
            				marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
            				marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
            				marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
            				marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
            				
            				// A null absent/dash status is shown as "PRESENT".
            				if(courseMarksheetData.getAbsentDashStatus() == null)
                				marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
            				else
                				marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
            				
            				marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
            				// Credits and obtained credits both come from the obtained-credits
            				// value; creditsOffered is kept separately.
            				marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
            				marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
            				marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
            				marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
            				marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
            				marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
            				
            				if(courseMarksheetData.getParentCourseId() != null)
            				marksheetStudentLevelThreeModel.setParentCourseId(courseMarksheetData.getParentCourseId());
	            		  	
	            			// Each parent-course value takes precedence over the course's own
	            			// value, field by field. A row can therefore combine a parent grade
	            			// with the course's own paper code when only some parent fields are
	            			// set.
	            			if(courseMarksheetData.getParentCourseEffectiveMarks() != null)
	            				marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getParentCourseEffectiveMarks());
	            			else
	            				marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
	            			
	            			if(courseMarksheetData.getParentCourseGrade() != null)
	            				marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getParentCourseGrade());
	            			else
	            				marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
	            			
	            			if(courseMarksheetData.getParentCourseCodePrintName() != null)
	            				marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getParentCourseCodePrintName());
	            			else
	            				marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
	            			
	            			if(courseMarksheetData.getParentCourseName() != null)
	            				marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
	            			else
	            				marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
	            			
	            			marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
	            			
	            			// The key joins admission id and course variant id, for example
	            			// admission 42 and variant 7 give "42-7".
	            			Boolean isEnrolledInATKT = whetherEquivalentEventInCourseMap.get(studentMarksheetModel.getAdmissionId()+"-"+courseMarksheetData.getCourseVariantId());
	            			
	            			// The per-course resit flag is set only when the map also holds the
	            			// bare admission id as a key. A missing composite entry then means
	            			// FALSE; without the bare key, the flag is left unset.
	            			if(whetherEquivalentEventInCourseMap.containsKey(studentMarksheetModel.getAdmissionId().toString()))
	                			marksheetStudentLevelThreeModel.setWhetherResitInCourse((isEnrolledInATKT != null) ? isEnrolledInATKT : Boolean.FALSE);
	                		
	            			// Revaluation is always reported as false by this template.
	            			marksheetStudentLevelThreeModel.setWhetherRevaluation(false);
        					// This is true exactly when the composite key is not in the set returned
        					// by whetherAbsentInPassingCriticalEvent.
        					marksheetStudentLevelThreeModel.setWhetherExamAttended(!whetherAbsentInPassingCriticalEventSet.contains(studentMarksheetModel.getAdmissionId()+"-"+courseMarksheetData.getCourseVariantId()));
        					
        					// Row order follows the course order first, then the order of objects.
        					sortPlanList.add(marksheetStudentLevelThreeModel);
            			}
        			} catch (Exception e) {
        				// Any exception while matching or copying one entry, for example a null
        				// course variant id, skips that entry and is logged. It also skips the list
        				// assignment below for that pass.
        				LOGGER.log(Level.WARNING, "Could not build marksheet course row for admission " + studentMarksheetModel.getAdmissionId(), e);
        				continue;
        			}
            		
        		} 
            		
        		// Both lists are assigned on every pass of the inner loop, so completeReturn holds
        		// the same list references that keep growing. If objects is empty, neither list is
        		// ever assigned.
        		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
    			completeReturn.setMarksheetStudentNonPromotionalCourseModels(nonPromotionalLevelThreeModelList);
			}
		});
	}

	/**
	 * Returns true only for these two exact, case-sensitive codes; a null code gives false.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return "SUB_PLAN_LEVEL_MARKSHEET".equals(templateCode) || "SUB_YEARLY_PLAN_LEVEL_MARKSHEET".equals(templateCode);
	}
}
