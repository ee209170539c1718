/*
 * Builds the data for the plan-level marksheet template and writes it into one shared result
 * model. academicHierarchyIteration pairs each of the student's courses with the matching
 * evaluation plan objects. It flattens every type and sub-type pair into one row, and puts the row
 * in a promotional or non-promotional list. generalSetup copies header fields, then adds an
 * approved specialisation from the enrollment service and a per-period history. Both methods
 * replace fields and lists on completeReturn rather than appending, so calling either again
 * overwrites what an earlier call wrote.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class IIHMRPlanLevelMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

	@Lazy
	@Autowired
	private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;
	
	/**
	 * The match is exact and case-sensitive. Calling equals on the literal means a null template
	 * code simply returns false.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return "IIHMR_PLAN_LEVEL_MARKSHEET".equals(templateCode);
	}

	/**
	 * Every course is checked against every object, so the cost grows as courses times objects,
	 * and objects that are not CourseMarksheetModel are ignored. If a course matches several
	 * objects, it contributes rows from each of them.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap,
			Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap,
			Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Set<Object> notAvailableLevelInMarksheet) {
		// Holds rows for courses flagged for promotion. nonPromotionalCourseModelList takes every
		// other row, and both lists keep the order courses, then objects, then types, then
		// sub-types.
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<MarksheetStudentLevelThreeModel>();
		List<MarksheetStudentLevelThreeModel> nonPromotionalCourseModelList = new ArrayList<MarksheetStudentLevelThreeModel>();
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {

					// Any exception abandons only the current object. Rows already added from it
					// stay in the lists, so one object can contribute only part of its rows. A
					// null course variant, or a non-numeric max or min value, does not end up
					// here.
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;

						// Plan ids must both be non-null and equal, but variant ids go through
						// Objects.equals, so two null variants match. Plan 7 with variants null
						// and null matches, while plan 7 with variants 3 and null does not.
						if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null
								&& courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
								&& Objects.equals(courseMarksheetData.getCourseVariantId(), evaluationPlanMarksheetData.getCourseVariantId())) {
							// Rows come only from sub-types. A type whose nested list is empty
							// therefore adds no row, and its type-level marks never reach the
							// output.
							for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
									// Course-level and type-level values are copied into each
									// sub-type row. A type with three sub-types repeats its type
									// marks and course grade on three rows.
									MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
									
									marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
									marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
									marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
									marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
									marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
									marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
									marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
									marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
									marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
									marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
									// A null absent status at the plan, type or sub-type level is
									// stored as "PRESENT", so none of the three fields is left
									// null. Any non-null status is copied as it is.
									if (courseMarksheetData.getAbsentDashStatus() == null) {
										marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
									} else {
										marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
									}
									if (evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
										marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
									} else {
										marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());
									}
									if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
										marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
									} else {
										marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
									}
									// Sorting uses the plan-two name, while display uses the
									// level-two print name, so the two fields can differ.
									marksheetStudentLevelThreeModel.setSubTypeNameForSorting(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());
									marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
									marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
									marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
									// The maximum is held as text and is used only when it parses
									// as a number, for example "50" becomes 50.0. A grade such as
									// "A", or a null value, leaves the total unset.
									if (isNumeric(evaluationSubTypeMarksheetData.getMaxMarksOrGrade())) {
										marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
									}
									marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
									marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
									marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
									marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
									// Both credits and obtainedCredits take the obtained-credits
									// value; only creditsOffered carries the offered figure.
									marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
									marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
									marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
									marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
									// Course-level minimum and maximum are copied as raw text,
									// unlike the type and sub-type values, which are parsed to
									// numbers.
									marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
									marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
									marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
									marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
									// The display name falls back to the plan-one name when no
									// print name exists. The sort name always uses the plan-one
									// name.
									marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null ? 
											evaluationTypeMarksheetData.getLevelOnePrintName() : evaluationTypeMarksheetData.getEvaluationPlanOneName());
									marksheetStudentLevelThreeModel.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());
									marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
									// Only the type level gets a parsed minimum; sub-type rows get
									// a total but no minimum. A text such as "40" is stored as
									// 40.0, and a grade text leaves the field unset.
									if (isNumeric(evaluationTypeMarksheetData.getMaxMarksOrGrade())) {
										marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
									}
									if (isNumeric(evaluationTypeMarksheetData.getMinMarksOrGrade())) {
										marksheetStudentLevelThreeModel.setTypeMinMarks(Double.parseDouble(evaluationTypeMarksheetData.getMinMarksOrGrade()));
									}
									
									// Boolean.TRUE.equals counts a null flag as false, so a course
									// with no promotion flag lands in the non-promotional list.
									if(Boolean.TRUE.equals(courseMarksheetData.getConsiderForPromotion())) {
										sortPlanList.add(marksheetStudentLevelThreeModel);
									}else {
										nonPromotionalCourseModelList.add(marksheetStudentLevelThreeModel);
									}
								}
							}
						}
					} catch (Exception e) {
						// entries that cannot be mapped are skipped
					}
				}
			}

		});
		// Both lists are set even when nothing matched, so they are empty rather than null. Any
		// lists already on completeReturn are replaced.
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
		completeReturn.setMarksheetStudentNonPromotionalCourseModels(nonPromotionalCourseModelList);
	}

	/**
	 * Accepts exactly what Double.parseDouble accepts, so "1e2" is true and parses to 100.0, and
	 * "A" is false. The callers check with this first so their own parseDouble calls cannot throw.
	 */
	private static boolean isNumeric(String value) {
		if (value == null) {
			return false;
		}
		try {
			Double.parseDouble(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * The student's period name fills both the admission first period name and the semester. The
	 * specialisation and period history are added last, through the helpers below.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setAdmissionFirstPeriodName(studentMarksheetModel.getPeriodName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setFirstName(studentMarksheetModel.getFirstName());
		completeReturn.setLastName(studentMarksheetModel.getLastName());
		completeReturn.setAdmissionDate(studentMarksheetModel.getAdmissionDate());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setAadharNumber(studentMarksheetModel.getNationalID());
		completeReturn.setInstitute(studentMarksheetModel.getAcademyLocationName());
		completeReturn.setProgramRemark(studentMarksheetModel.getProgramRemark());
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		completeReturn.setThirdAdditionalParameterList(studentMarksheetModel.getThirdAdditionalParameterList());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
		completeReturn.setExamination(studentMarksheetModel.getSession());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getMode());
		completeReturn.setCGPA(studentMarksheetModel.getCGPA());
		completeReturn.setSGPA(studentMarksheetModel.getSGPA());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setMotherName(studentMarksheetModel.getMothersName());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
		setSpecilization(completeReturn, studentMarksheetModel);
		setPastPeriodData(completeReturn, studentMarksheetModel);
	}

	/**
	 * A null past-period list leaves periodOneData untouched instead of setting an empty list.
	 */
	private void setPastPeriodData(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
		if(studentMarksheetModel.getPastPeriodData() != null) {
			List<MarksheetStudentLevelThreeModel> periodDataList= new ArrayList<>();
			studentMarksheetModel.getPastPeriodData().stream().forEach(pastPeriodData -> {	
				// Keeps periods up to the current sequence. With a current sequence of 3 and past
				// sequences 1, 2, 3 and 4, rows are built for 1, 2 and 3 only, in the list's
				// order.
				if(pastPeriodData.getProgramPeriodSeq().intValue()<=studentMarksheetModel.getProgramPeriodSeq().intValue()) {
					MarksheetStudentLevelThreeModel periodData=new MarksheetStudentLevelThreeModel();
					periodData.setPeriodMarksObtainedFrom(pastPeriodData.getMarksObtainedFrom());
					periodData.setPeriodMarksObtained(pastPeriodData.getObtainedMarks());
					periodData.setSgpa(pastPeriodData.getSgpa());
					periodData.setAccumulatedCGPA(pastPeriodData.getAccumulatedCGPA());
					periodData.setPeriodStatus(pastPeriodData.getStatus());
					periodData.setProgramPeriodSeq(pastPeriodData.getProgramPeriodSeq());
					periodDataList.add(periodData);
				}
				// The period start comes from the entry whose sequence equals the current one. If
				// several match, the last one wins; if none match, the start stays unset.
				if(pastPeriodData.getProgramPeriodSeq().equals(studentMarksheetModel.getProgramPeriodSeq())) {
					completeReturn.setProgramPeriodStart(pastPeriodData.getProgramPeriodStart());
				}
			});
			// Set whenever a past-period list exists, even if every entry was filtered out.
			completeReturn.setPeriodOneData(periodDataList);
		}
	}

	/**
	 * Looks up specialisations only when both the admission id and the student id are present,
	 * leaving the other filters null. Without both ids, the specialisation is not touched.
	 */
	private void setSpecilization(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
		if(studentMarksheetModel.getAdmissionId() != null && studentMarksheetModel.getStudentId() != null) {
			List<WSStudentSpecializationEnrollment> studentList =  studentSpecializationEnrollmentService.findAllSpecializedStudent(null, studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getStudentId(), null, null, null);
			// Each approved entry, compared ignoring case, overwrites the previous one, so the
			// last approved entry in the returned order decides the specialisation. With no
			// approved entry, the field stays unset.
			for(WSStudentSpecializationEnrollment studentSpecialisation : studentList) {
				if(studentSpecialisation.getStatus() != null && studentSpecialisation.getStatus().equalsIgnoreCase("Approved")) {
					completeReturn.setSpecialisation(studentSpecialisation.getSpecializationName());
				}
			}
		}
	}


}
