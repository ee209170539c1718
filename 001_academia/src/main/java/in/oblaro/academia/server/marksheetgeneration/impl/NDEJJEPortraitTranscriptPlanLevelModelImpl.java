/*
 * Builds the data for the portrait transcript template that isResponsibleFor selects. generalSetup
 * writes the student's identity, specialisation and degree remark into completeReturn.
 * academicHierarchyIteration turns each course's evaluation sub-levels into rows, adds suffixes to
 * grades, then pairs rows by course variant and period to work out an attendance status.
 * transcriptSetup groups the kept rows by program period sequence and places them in up to ten
 * period slots. All three steps write into the shared completeReturn, so generalSetup must run
 * first, because its admission id forms the pairing keys, and transcriptSetup must run after
 * academicHierarchyIteration, because it reads the rows that method stores.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AssignRemarkUserTypeEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.DegreeClassificationBatchMappingDAO;
import in.oblaro.academia.server.dao.ThesisManagementDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.DegreeClassificationModel;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class NDEJJEPortraitTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {
	
    
    /**
     * The level names and attendance markers are compared with each row's level-two print name and
     * its sub-type absent/dash status. E_CA and E_EX are only ever written, as the plan-level
     * status of an emitted row.
     */
    private static final String ABSENT = "ABSENT";
    private static final String E_CA = "E(CA)";
    private static final String COURSE_WORK = "Course Work";
    private static final String E_EX = "E(EX)";
    private static final String EXAM_WORK = "Exam Work";
    
    @Autowired
    @Lazy
	private AdmissionDAO admissionDAO;
    
    @Autowired
    @Lazy
	private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;
    
    @Autowired
    @Lazy
    private DegreeClassificationBatchMappingDAO degreeClassificationBatchMappingDAO;
    
    @Autowired
    @Lazy
	private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;
    
    @Autowired
    @Lazy
    private ThesisManagementDAO thesisManagementDAO;

    @Autowired
    @Lazy
    private CourseVariantDAO courseVariantDAO;
    
    @Autowired
    @Lazy
    private ExaminationResultService examinationResultService;
    
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// Putting the constant first in equals means a null template code returns false instead of
		// throwing.
		return "NDEJJE_PORTRAIT_TRANSCRIPT_TEMPLATES".equals(templateCode);
	}

	@Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
    		StudentMarksheetModel studentMarksheetModel) {
		// Birth date, gender and nationality come from the admission's person; every other field
		// is copied straight from the marksheet model.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getSetupAdmissionId());
        completeReturn.setAdmissionId(admission.getId());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setAdmissionFirstPeriodName(studentMarksheetModel.getAdmissionCode());
        if(admission.getStudent().getPerson() != null &&  admission.getStudent().getPerson().getBirthDate() !=null) {
        	completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }
        completeReturn.setGender(getGender(admission));
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setProgramCategory(studentMarksheetModel.getCastCategory());
        completeReturn.setDepartmentName(studentMarksheetModel.getProgramDeptmentName());
        completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());
        if(admission.getStudent().getPerson() !=null && admission.getStudent().getPerson().getNationality()!= null) {
        	completeReturn.setNationality(admission.getStudent().getPerson().getNationality().getValue());
        }
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
        // Specialisation is looked up only when both ids are known. Each Approved enrollment
        // overwrites the previous one, so the last Approved in the returned order wins. If none is
        // Approved, the field stays as it was.
        if(studentMarksheetModel.getAdmissionId()!=null && studentMarksheetModel.getStudentId()!=null) {
        	List<WSStudentSpecializationEnrollment> studentList = studentSpecializationEnrollmentService.findAllSpecializedStudent(null,studentMarksheetModel.getAdmissionId(),studentMarksheetModel.getStudentId(),null, null, null);
    		for(WSStudentSpecializationEnrollment studentSpecialisation:studentList) {
    			if (studentSpecialisation.getStatus() != null && studentSpecialisation.getStatus().equalsIgnoreCase("Approved")) {
    				completeReturn.setSpecialisation(studentSpecialisation.getSpecializationName());
    			}
    		}
        }
        // The degree remark is taken from the classification bands mapped to the student's batch.
        List<DegreeClassificationModel> degreeClassificationMappingModelList = degreeClassificationBatchMappingDAO.findByBatchId(studentMarksheetModel.getBatchId());

        for(DegreeClassificationModel model : degreeClassificationMappingModelList)
        {
            // A missing accumulated CGPA counts as 0, so it picks whichever band contains 0.
            double accumulatedCGPA =0;
            if(studentMarksheetModel.getAccumulatedCGPA() != null) {
                accumulatedCGPA=studentMarksheetModel.getAccumulatedCGPA();
            }
            double rangeFrom = model.getCGPAOrPercentageRangeFrom();
            double rangeTo = model.getCGPAOrPercentageRangeTo();
            // Both bounds are inclusive, and the break keeps the first matching band in DAO order.
            // For example, with bands 3.6–4.4 and 4.4–5.0, a CGPA of 4.4 takes the first band's
            // remark.
            if(accumulatedCGPA>=rangeFrom &&  accumulatedCGPA<=rangeTo)
            {
            	completeReturn.setProgramRemark(model.getRemarks());
                break;
            }
        }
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
		// Keyed by program period sequence. If two past periods share a sequence, the later one
		// replaces the earlier.
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>(0);

		for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
		}
        List<Long> courseVariantIds = studentMarksheetModel.getCourseMarksheetModels().stream()
				.map(CourseMarksheetModel::getCourseVariantId).collect(Collectors.toList());
        // Transfer credit and ATKT details are fetched once for all of the student's course
        // variants, so courseLevelParsing needs no per-row query for either.
        List<Long> transferCreditCVIds = courseVariantDAO.findCourseVariantIdForTransferCredit(courseVariantIds);
        List<NameValueModel> atktList = examinationResultService.findAllATKTDetails(courseVariantIds, 
    			studentMarksheetModel.getStudentId());
		// Groups by each record's second id, which courseLevelParsing looks up with a course
		// variant id. The size of a group decides the grade suffix.
		Map<Long, List<NameValueModel>> atktMap = atktList.stream()
				.collect(Collectors.groupingBy(NameValueModel::getSecondId));
		// Each course is matched with every evaluation-plan object that has the same plan and
		// course variant, and one row is built per sub-level of each level. Two sub-levels printed
		// as Course Work and Exam Work therefore give two rows for the same course.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				// Objects of any other type are ignored.
				if (object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
					if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
						for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                            	courseLevelParsing(sortPlanList, periodSet, courseMarksheetData,
                            			whetherEquivalentEventInCourseMap, completeReturn, studentMarksheetModel,
                            			evaluationSubTypeMarksheetData, transferCreditCVIds, atktMap);
                        	}
                    	}
                	}
            	}
        	}
    	}
			// uniqueMap remembers the first row seen for each admission, course variant and
			// period. Only rows that arrive later with the same key are compared against it and
			// may be emitted.
			Map<String, List<MarksheetStudentLevelThreeModel>> uniqueMap = new HashMap<>();
	        List<MarksheetStudentLevelThreeModel> returnList = new ArrayList<>();
	        Long admissionId = completeReturn.getAdmissionId();
			// Rows arrive in the order courseLevelParsing appended them, which decides which row
			// of a pair is stored and which is compared.
			for (MarksheetStudentLevelThreeModel model : sortPlanList) {
				// Transfer-credit rows are kept as they are and skip the special-grade and pairing
				// rules, whatever their level or attendance.
				if (Boolean.TRUE.equals(model.getWhetherTransferCreditCourse())) {
					returnList.add(model);
					continue;
				}
	            // A special-grade row is emitted once per key, and later special-grade rows with
	            // that key are dropped. Because it also claims the key, later ordinary rows with
	            // the same key are judged against it.
	            if (Boolean.TRUE.equals(model.getWhetherSpecialGrade())) {
	                String key = admissionId + "-" + model.getCourseVariantId() + "-" + model.getPeriodId();
	                if (!uniqueMap.containsKey(key)) {
	                	returnList.add(model);
	                    uniqueMap.put(key, Collections.singletonList(model));
	                }
	                continue;
	            }
	            // For an ordinary row, the first one with a key is stored but not emitted. A later
	            // one is emitted only if a branch below matches, carrying a plan status taken from
	            // both rows. Example: a PRESENT Course Work row for variant 7 in period 3 is
	            // stored; the ABSENT Exam Work row with the same key then hits the first branch,
	            // gets E(EX), and is the only row printed for that course.
	            String key = admissionId + "-" + model.getCourseVariantId() + "-" + model.getPeriodId();
	            if (uniqueMap.containsKey(key)) {
	            	List<MarksheetStudentLevelThreeModel> list = uniqueMap.get(key);
	                // This is always the first row of the key, since the stored singleton list is
	                // never replaced; a third row is compared with the first, not the second.
	                MarksheetStudentLevelThreeModel levelThreeModel = list.get(0);
					// The new Exam Work row is absent while the stored Course Work row is present
					// or unmarked.
					if (model.getLevelName().equalsIgnoreCase(EXAM_WORK)
							&& model.getSubTypeAbsentDashStatus() != null
							&& model.getSubTypeAbsentDashStatus().equalsIgnoreCase(ABSENT)
							&& levelThreeModel.getLevelName().equalsIgnoreCase(COURSE_WORK)
							&& (levelThreeModel.getSubTypeAbsentDashStatus() == null
									|| levelThreeModel.getSubTypeAbsentDashStatus().equals("PRESENT"))) {
						model.setPlanAbsentDashStatus(E_EX);
						returnList.add(model);
					} else if (model.getLevelName().equalsIgnoreCase(COURSE_WORK)
							&& model.getSubTypeAbsentDashStatus() != null
							&& model.getSubTypeAbsentDashStatus().equalsIgnoreCase(ABSENT)
							&& levelThreeModel.getLevelName().equalsIgnoreCase(EXAM_WORK)
							&& (levelThreeModel.getSubTypeAbsentDashStatus() == null
									|| levelThreeModel.getSubTypeAbsentDashStatus().equals("PRESENT"))) {
						// The mirror case: the new Course Work row is absent while the stored Exam
						// Work row is present or unmarked, so the Course Work row is marked E(CA).
						model.setPlanAbsentDashStatus(E_CA);
						returnList.add(model);
					} else if (model.getLevelName().equalsIgnoreCase(EXAM_WORK)
							&& (model.getSubTypeAbsentDashStatus() == null
									|| model.getSubTypeAbsentDashStatus().equalsIgnoreCase("PRESENT"))
							&& levelThreeModel.getLevelName().equalsIgnoreCase(COURSE_WORK)
							&& levelThreeModel.getSubTypeAbsentDashStatus() != null
							&& levelThreeModel.getSubTypeAbsentDashStatus().equals(ABSENT)) {
						// The new Exam Work row is present or unmarked while the stored Course
						// Work row is absent, so this row is also marked E(CA).
						model.setPlanAbsentDashStatus(E_CA);
						returnList.add(model);
					} else if (StringUtils.equalsIgnoreCase(model.getSubTypeAbsentDashStatus(), ABSENT)
							&& StringUtils.equalsIgnoreCase(levelThreeModel.getSubTypeAbsentDashStatus(), ABSENT)) {
						// Both rows are absent, whatever their levels; StringUtils handles a null
						// status here without throwing.
						model.setPlanAbsentDashStatus(ABSENT);
						returnList.add(model);
					} else if (model.getLevelName().equalsIgnoreCase(COURSE_WORK)
							&& (model.getSubTypeAbsentDashStatus() == null
									|| model.getSubTypeAbsentDashStatus().equalsIgnoreCase("PRESENT"))
							&& levelThreeModel.getLevelName().equalsIgnoreCase(EXAM_WORK)
							&& (levelThreeModel.getSubTypeAbsentDashStatus() == null
									|| levelThreeModel.getSubTypeAbsentDashStatus().equalsIgnoreCase("PRESENT")
									|| levelThreeModel.getSubTypeAbsentDashStatus().equalsIgnoreCase("DASH"))) {
						// The Course Work row is present or unmarked and the stored Exam Work row
						// is present, unmarked or DASH, so the row is emitted with no plan status.
						returnList.add(model);
					} else if (model.getLevelName().equalsIgnoreCase(EXAM_WORK)
							&& (model.getSubTypeAbsentDashStatus() == null
									|| model.getSubTypeAbsentDashStatus().equalsIgnoreCase("PRESENT"))
							&& levelThreeModel.getLevelName().equalsIgnoreCase(COURSE_WORK)
							&& (levelThreeModel.getSubTypeAbsentDashStatus() == null
									|| levelThreeModel.getSubTypeAbsentDashStatus().equalsIgnoreCase("PRESENT")
									|| levelThreeModel.getSubTypeAbsentDashStatus().equalsIgnoreCase("DASH"))) {
						// The mirror of the previous case. A pairing that matches no branch, such
						// as two PRESENT Course Work rows, emits nothing for that key.
						returnList.add(model);
					}
	            } else {
	                // A key seen only once never reaches returnList. A course with a single row
	                // that is neither special-grade nor transfer credit is therefore left out.
	                uniqueMap.put(key,Collections.singletonList(model));
	            }
	        }
			for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
				// The transcript year comes from the period with sequence 1. If several periods
				// have that sequence the last one wins; if none does, the year is left unchanged.
				if (pastPeriodData.getProgramPeriodSeq() == 1) {
					completeReturn.setPeriodYear(pastPeriodData.getPeriodYear());
				}
			}

			// transcriptSetup later reads this list to fill the period slots.
			completeReturn.setMarksheetStudentLevelThreeModels(returnList);
	}

	private boolean objectDataCheck(CourseMarksheetModel courseMarksheetData, CourseMarksheetModel evaluationPlanMarksheetData) {
		return courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null
				&& courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
				&& courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
	}

	/**
	 * Builds one row from a course and one evaluation sub-level and appends it to sortPlanList.
	 * Only the level name and the attendance status come from the sub-level; marks, credits, grade
	 * and period figures come from the course.
	 */
	private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData, Map<String, Boolean> whetherEquivalentEventInCourseMap, MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel, EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData, List<Long> transferCreditCVIds, Map<Long, List<NameValueModel>> atktMap) {
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
		// If no past period has this sequence, the SGPA, CGPA, credit sums, period year and stage
		// are left unset.
		StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
		if (periodData != null) {
			marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
			marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
			marksheetStudentLevelThreeModel.setPeriodYear(periodData.getPeriodYear());
			marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());
			marksheetStudentLevelThreeModel.setPeriodObtainedGradePointSum(periodData.getObtainedGradePointSum());
			marksheetStudentLevelThreeModel.setAccumulatedCreditSum(periodData.getAccumulatedCreditSum());
			marksheetStudentLevelThreeModel.setPeriodStage(courseMarksheetData.getProgramPeriodName());
		}
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getObtainedMarks());
		marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
		marksheetStudentLevelThreeModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade());
		// When the course has a parent course, the parent's printed code and name are used instead
		// of the course's own.
		if (courseMarksheetData.getParentCourseCodePrintName() != null) {
			marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getParentCourseCodePrintName());
		} else {
			marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
		}

		if (courseMarksheetData.getParentCourseName() != null) {
			marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
		} else {
			marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		}

		// Every row from a last-period course rewrites the program end date, so the last such row
		// processed sets it.
		if (courseMarksheetData.getIsLastPeriodOfProgram()) {
			completeReturn.setProgramPeriodEnd(courseMarksheetData.getPeriodEndDate());
		}

		// Obtained credits are multiplied by the grade point; for example, grade point 4.0 with 3
		// credits gives 12.0. If either value is missing, the result is 0.0.
		if (courseMarksheetData.getGradePoint() != null && courseMarksheetData.getObtainedCredits() != null) {
			marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint() * courseMarksheetData.getObtainedCredits().floatValue());
		} else {
			marksheetStudentLevelThreeModel.setGradePointObtained(0.0);
		}
		marksheetStudentLevelThreeModel.setLevelName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
		marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
		marksheetStudentLevelThreeModel.setCourseVariantId(courseMarksheetData.getCourseVariantId());
		marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
		
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		// The ATKT map is looked up by course variant id. A PASS course gets (RT) only if it has
		// ATKT records. Otherwise, one record adds (CTR1), two or more add (FAIL), and none adds
		// (CTR2). The plain grade set above survives only for a PASS course with no records.
		Long key = courseMarksheetData.getCourseVariantId();
		if ("PASS".equalsIgnoreCase(courseMarksheetData.getStatus())) {
			if (atktMap.containsKey(key)) {
				marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade() + "(RT)");
			}
		} else {
			if (atktMap.containsKey(key)) {
				if (atktMap.get(key).size() == 1) {
					marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade() + "(CTR1)");
				} else {
					marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade() + "(FAIL)");
				}
			} else {
				marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade() + "(CTR2)");
			}
		}
		// The shared model's period is overwritten for each row so that getTeacherLevelRemarks
		// queries this course's period. It must be set before that call, and afterwards the model
		// keeps the last row's period.
		studentMarksheetModel.setPeriodId(courseMarksheetData.getPeriodId());
		List<String> teacherLevelRemark = this.getTeacherLevelRemarks(studentMarksheetModel, completeReturn, null);
		marksheetStudentLevelThreeModel.setStudentLevelRemark(teacherLevelRemark);
		// A null transfer-credit list is treated as no transfer credit.
		if (transferCreditCVIds != null && transferCreditCVIds.contains(courseMarksheetData.getCourseVariantId())) {
			marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(true);
		} else {
			marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(false);
		}
		sortPlanList.add(marksheetStudentLevelThreeModel);

	}

	/**
	 * The gender enum is used when present; otherwise the genderCSM value is returned.
	 */
	private String getGender(Admission admission) {
		return admission.getStudent().getPerson().getGender() != null ? admission.getStudent().getPerson().getGender()
				.toValue() : admission.getStudent().getPerson().getGenderCSM().getValue();
	}

	@Override
	public void transcriptSetup(
			TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		List<MarksheetStudentLevelThreeModel> list = null;
		
		// Rows without a program period sequence are left out of every period slot.
		for (MarksheetStudentLevelThreeModel model :completeReturn.getMarksheetStudentLevelThreeModels()) {
			if (model.getProgramPeriodSeq() == null) {
				continue;
			}
			else {
				// Rows are appended to any lists already in periodWiseRecord, so entries the
				// caller put there earlier are kept.
				if (periodWiseRecord.get(model.getProgramPeriodSeq()) == null) {
					list = new ArrayList<>();
					list.add(model);
					periodWiseRecord.put(model.getProgramPeriodSeq(),list);
				} else {
					List<MarksheetStudentLevelThreeModel> oldList = periodWiseRecord.get(model.getProgramPeriodSeq());
					oldList.add(model);
				}
			}
		}
		// Slot assignment depends on the sorted key order that the TreeMap provides.
		setPeriodRecordsForTranscript(periodWiseRecord,completeReturn);

	}
	
	/**
	 * Returns the values of every remark whose second value equals the class-teacher code name, in
	 * DAO order. Both branches add the value, so the code field does not change the result. The
	 * list is empty if there are no remarks. The period used is the one courseLevelParsing set
	 * just before the call.
	 */
	public List<String> getTeacherLevelRemarks(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn, Set<String> typeNameSet){
		 List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findAllRemarksByIds(studentMarksheetModel.getAdmissionId(), 
				 studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId());
		 List<String> teacherLevelRemarkList = new ArrayList<>();
		 if(!remarkModels.isEmpty()) {
			 for(NameValueModel nameValueModel : remarkModels) {
				 if(AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(nameValueModel.getSecondValue())) {
					 if ("Exam".equalsIgnoreCase(nameValueModel.getCode())) {
						 teacherLevelRemarkList.add(nameValueModel.getValue());
					 } else {
						 teacherLevelRemarkList.add(nameValueModel.getValue());
					 }
				 } 
			 }
		 }
		return teacherLevelRemarkList;
	}
	
	/**
	 * Passes the admission and period straight to the thesis DAO and returns its remark.
	 */
	public NameValueModel getThesisRemark(Long addmissionId, Long periodId) {
		return thesisManagementDAO.findRemarkByAdmissionIdAndPeriodId(addmissionId,periodId);
	}

	/**
	 * Fills the period slots in ascending sequence order, because a TreeMap iterates its keys
	 * sorted. Each entry takes the next free slot, so gaps close up: sequences 1, 2 and 4 land in
	 * slots one, two and three. Entries after the tenth are not placed.
	 */
	private void setPeriodRecordsForTranscript(
			TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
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

		// Each flag marks its slot as still free; the first flag that is still true in the chain
		// takes the current entry's list.
		for (Map.Entry<Integer,List<MarksheetStudentLevelThreeModel>> periodKey : periodWiseRecord.entrySet()) {
			if (status1 == true) {
				completeReturn.setPeriodOneData(periodWiseRecord.get(periodKey.getKey()));
				status1 = false;
			} else if (status2) {
				completeReturn.setPeriodTwoData(periodWiseRecord.get(periodKey.getKey()));
				status2 = false;
			} else if (status3) {
				completeReturn.setPeriodThreeData(periodWiseRecord.get(periodKey.getKey()));
				status3 = false;
			} else if (status4) {
				completeReturn.setPeriodFourData(periodWiseRecord.get(periodKey.getKey()));
				status4 = false;
			} else if (status5) {
				completeReturn.setPeriodFiveData(periodWiseRecord.get(periodKey.getKey()));
				status5 = false;
			} else if (status6) {
				completeReturn.setPeriodSixData(periodWiseRecord.get(periodKey.getKey()));
				status6 = false;
			} else if (status7) {
				completeReturn.setPeriodSevenData(periodWiseRecord.get(periodKey.getKey()));
				status7 = false;
			} else if (status8) {
				completeReturn.setPeriodEightData(periodWiseRecord.get(periodKey.getKey()));
				status8 = false;
			} else if (status9) {
				completeReturn.setPeriodNineData(periodWiseRecord.get(periodKey.getKey()));
				status9 = false;
			} else if (status10) {
				completeReturn.setPeriodTenData(periodWiseRecord.get(periodKey.getKey()));
				status10 = false;
			}
		}

	}

}
