/*
 * Builds the marksheet view for the document template id "JIT_MARKSHEET_TEMPLATE" by copying
 * values from a StudentMarksheetModel and from DAO lookups into a
 * MarksheetForOtherAndAcademicBothListModel. generalSetup fills the identity block: student and
 * parent names, gender, codes, semester, program and publish date. academicHierarchyIteration
 * first sets the hall ticket and group fields, then the period totals, then builds one course row
 * for each pairing of a student course with a CourseMarksheetModel found in the supplied objects.
 * Course rows get credits from program-batch course parameters and remarks from stored evaluation
 * remarks.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseComponentDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.impl.EvaluationStudentRemarkDAOImpl;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.EvaluationStudentRemark;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.CourseService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring service whose collaborators are all injected lazily; apart from those references it keeps
 * no state, so the methods work only on their arguments.
 */
@Service
public class JITMarksheetTemplateModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

	@Autowired
	@Lazy
	private CourseService courseService;

	@Autowired
	@Lazy
	private StudentDAO studentDAO;

	@Autowired
	@Lazy
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	@Lazy
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	@Autowired
	@Lazy
	private EvaluationStudentRemarkDAOImpl evaluationStudentRemarkDAOImpl;

	@Lazy
	@Autowired
	private CourseComponentDAO courseComponentDao;

	/**
	 * Package-private no-argument constructor; Spring still creates the bean through reflection.
	 */
	JITMarksheetTemplateModelImpl() {
	}

	@Override
	public Boolean isResponsibleFor(String Document_Template_ID) {
		// The constant is placed first, so a null template id gives false instead of throwing.
		return "JIT_MARKSHEET_TEMPLATE".equals(Document_Template_ID);
	}
	
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		completeReturn.setName(studentMarksheetModel.getStudentName());
		// Each parent whose relationship is not MOTHER is written as the father, so when several
		// such entries come back, the last one in the list wins.
		List<ParentDetailModel> findStudentMother = this.studentDAO
				.findStudentMotherFather(studentMarksheetModel.getStudentId());
		if (findStudentMother != null && !findStudentMother.isEmpty()) {
			for (ParentDetailModel parentModel : findStudentMother) {
				// Names are joined from their non-empty parts with single spaces; an empty first
				// name leaves a leading space, e.g. middle "K" and last "Rao" give " K Rao".
				StringBuffer fullName = new StringBuffer();
				if (StringUtils.isNotEmpty(parentModel.getFirstName())) {
					fullName.append(parentModel.getFirstName());
				}
				if (StringUtils.isNotEmpty(parentModel.getMiddleName())) {
					fullName.append(" " + parentModel.getMiddleName());
				}
				if (StringUtils.isNotEmpty(parentModel.getLastName())) {
					fullName.append(" " + parentModel.getLastName());
				}
				if (Relationship.MOTHER.equals(parentModel.getRelationShip())) {
					completeReturn.setMotherName(fullName.toString());
				} else {
					completeReturn.setFatherName(fullName.toString());
				}
			}
		}
		// The admission, its student and its person are dereferenced without checks. Gender
		// prefers the enum value, falls back to the CSM value, and is null when both are missing.
		Admission admission = this.admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		completeReturn.setGender(admission.getStudent().getPerson().getGender() != null
				? admission.getStudent().getPerson().getGender().toValue()
				: admission.getStudent().getPerson().getGenderCSM() != null
						? admission.getStudent().getPerson().getGenderCSM().getValue()
						: null);
		// The enrollment number printed on the marksheet is the admission code.
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
	}


	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Set<Object> notAvailableLevelInMarksheet) {
		if (studentMarksheetModel.getPastPeriodData() != null) {
			for (StudentMarksheetModel.PastPeriodData data : studentMarksheetModel.getPastPeriodData()) {
			}

		}

		// Header fields come first: hall ticket and group, then the current period's totals;
		// course rows are built afterwards.
		this.getHallTicketAndGroupName(completeReturn, whetherEquivalentEventInCourseMap, studentMarksheetModel);
		this.setPeriodLevelData(completeReturn, studentMarksheetModel);
		List<MarksheetStudentLevelThreeModel> planList = new ArrayList();
		// Every course is compared with every entry in objects, and entries of other types are
		// ignored. A course that matches several plan entries yields several rows, and rows keep
		// the order of the student's course list.
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						// A pair matches only when both evaluation plan ids are non-null and equal
						// and the course variant ids are equal. A null course variant id on the
						// course side throws here and is logged below.
						if (courseMarksheetData.getEvaluationPlanId() == null
								|| evaluationPlanMarksheetData.getEvaluationPlanId() == null
								|| !courseMarksheetData.getEvaluationPlanId()
										.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
								|| !courseMarksheetData.getCourseVariantId()
										.equals(evaluationPlanMarksheetData.getCourseVariantId())) {
							continue;
						}
							MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
							// Any exception in this block, such as an unknown course or missing
							// parameters, is caught below and drops only this row.
							Course course = this.courseService.findById(courseMarksheetData.getCourseId());
							marksheetStudentLevelThreeModel
									.setWhetherConsiderInPromotion(courseMarksheetData.getConsiderForPromotion());
							marksheetStudentLevelThreeModel.setPaperCodePrintName(course.getCourseCodeToBePrinted());
							// The subject type comes from the first component returned; with no
							// components it stays unset.
							List<CourseComponent> courseComponents = this.courseComponentDao
									.findAllComponentByCourseId(courseMarksheetData.getCourseId(), null);
							if (courseComponents != null && !courseComponents.isEmpty()) {
								marksheetStudentLevelThreeModel.setSubjectType(
										courseComponents.get(0).getComponentType().getComponentType());
							}
							marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
							// The parameter row is looked up by course variant and period, and the
							// same course credits fill both credits and credits offered. If no row
							// is found, the dereference throws and the row is logged and skipped.
							ProgramBatchCourseParam programBatchCourseParam = this.programBatchCourseParamameterDAO
									.findAllDetailsByCourseVariantIdAndPeriodId(courseMarksheetData.getCourseVariantId(),
											courseMarksheetData.getPeriodId());
							marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
							marksheetStudentLevelThreeModel.setCredits(programBatchCourseParam.getCourseCredits());
							marksheetStudentLevelThreeModel.setCreditsOffered(programBatchCourseParam.getCourseCredits());
							marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
							marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
							marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());

							EvaluationStudentRemark evaluationStudentRemark = this.evaluationStudentRemarkDAOImpl.
									findStudentRemarkByAdmissionAndCV(completeReturn.getAdmissionId(), courseMarksheetData.getSectionId(),
											courseMarksheetData.getCourseVariantId(), courseMarksheetData.getPeriodId());
							// A missing remark record and a record with a null remark both print
							// as an empty string.
							if (evaluationStudentRemark != null) {
								marksheetStudentLevelThreeModel.setRemarks(evaluationStudentRemark.getRemark() != null
										? evaluationStudentRemark.getRemark()
										: "");
							} else {
								marksheetStudentLevelThreeModel.setRemarks("");
							}
							// A null absent/dash status is shown as "PRESENT"; any other value is
							// copied unchanged.
							if (courseMarksheetData.getAbsentDashStatus() == null) {
								marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
							} else {
								marksheetStudentLevelThreeModel
										.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
							}
							planList.add(marksheetStudentLevelThreeModel);

					} catch (Exception e) {
						// a course whose details cannot be resolved is left out of the marksheet
						JOB_LOGGER.error("Course row left out of marksheet for course id "
								+ courseMarksheetData.getCourseId(), e);
					}
				}
			}

		});
		// The row list is always replaced, even when no course matched and it is empty.
		completeReturn.setMarksheetStudentLevelThreeModels(planList);
	}

	private void getHallTicketAndGroupName(MarksheetForOtherAndAcademicBothListModel completeReturn,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, StudentMarksheetModel studentMarksheetModel) {
		// The DAO takes lists, so the single admission and period are wrapped in one-element
		// lists.
		List<Long> admissionIds = new ArrayList();
		List<Long> periodIds = new ArrayList();
		admissionIds.add(studentMarksheetModel.getAdmissionId());
		periodIds.add(studentMarksheetModel.getPeriodId());
		List<NameValueModel> hallTickets;
		// Only the presence of the admission id, as a string key, is checked and the Boolean value
		// is not read. When the key is present, the lookup is limited to results with status EX.
		if (whetherEquivalentEventInCourseMap.containsKey(studentMarksheetModel.getAdmissionId().toString())) {
			hallTickets = this.examinationResultDAO.findHallTicketNoByCriteria(null, null,
					null, periodIds, StudentResultStatusEnum.EX, admissionIds, null, null);
		} else {
			hallTickets = this.examinationResultDAO.findHallTicketNoByCriteria(null, null,
					null, periodIds, null, admissionIds, null, null);
		}

		// Only the first hall ticket is used: its value becomes the examination and its second
		// value the assignment name. With no tickets both fields stay as they were.
		if (!hallTickets.isEmpty()) {
			completeReturn.setExamination(hallTickets.get(0).getValue());
			completeReturn.setAssignmentName(hallTickets.get(0).getSecondValue());
		}

	}

	private void setPeriodLevelData(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// The period totals come from the past-period entry whose programPeriodSeq equals the
		// student's current one. If the current sequence is null nothing is set, and if several
		// entries match, the last one overwrites the others.
		if (studentMarksheetModel.getPastPeriodData() != null) {
			for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
				if (studentMarksheetModel.getProgramPeriodSeq() != null
						&& studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData.getProgramPeriodSeq())) {
					completeReturn.setAccumulatedCGPA(pastPeriodData.getAccumulatedCGPA());
					// A matched entry with a null SGPA throws here, because toString is called
					// without a check.
					completeReturn.setSGPA(pastPeriodData.getSgpa().toString());
					completeReturn.setTotalCredits(pastPeriodData.getCreditSum());
					completeReturn.setTotalEarnedCredits(pastPeriodData.getObtainedCreditSum());
					completeReturn.setTotalGradePointObtained(pastPeriodData.getCreditGradePointSum());
					completeReturn.setStatus(pastPeriodData.getStatus());
					// The accumulated obtained-credit sum and the accumulated credit-grade-point
					// sum are stored in the period-credit and program-marks fields.
					completeReturn.setPeriodCreditSum(pastPeriodData.getAccumulatedPeriodObtainedCreditSum());
					completeReturn.setProgramMarksObtained(pastPeriodData.getAccumulatedCreditGradePointSum());
				}
			}
		}

	}


}
