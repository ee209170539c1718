package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;

public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

	@Autowired
	private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private ProgramDAO programDAO;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;


	/**
	 * Builds the printable marksheet for one student. Only the
	 * EvaluationPlanLevelWiseMarksheetModel entries in objects are used, and anything else in the
	 * list is skipped. isSectionNull and isRDPS are unboxed in if tests, so both must be non-null.
	 */
	private MarksheetForOtherAndAcademicBothListModel parseMarksheetTypeToMethodDRSModel(StudentMarksheetModel studentMarksheetModel,
																							   List<Object> objects,
																							   Boolean isSectionNull,
																							   Boolean isRDPS) {

		// sortList holds promotional course rows, nonPromotionalCourseModels holds rows whose
		// course is excluded from promotion plus remark-only rows, and otherEPSortList holds rows
		// from other evaluation plans.
		MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
		List<MarksheetStudentLevelThreeModel> sortList = new ArrayList<>();
		List<MarksheetStudentLevelThreeModel> nonPromotionalCourseModels = new ArrayList<>();
		List<MarksheetStudentLevelThreeModel> otherEPSortList = new ArrayList<>();

		String height = null;
		String weight = null;

		/*
		 * Add data for Admission details of the student.
		 * This block also sets the latest physical characteristics details, which include student's height and weight.
		 * Student's Date of birth and current address are also set from this block.
		 * */
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		// Height, weight, birth date and address are filled only when the whole admission, student
		// and person chain is present. Height and weight stay null when no physical record exists.
		if (admission != null &&
				admission.getStudent() != null &&
				admission.getStudent().getPerson() != null) {
			PhysicalCharacteristics pCData =
					physicalCharacteristicsDAO.findLatestPhysicalCharacteristics(admission.getStudent().getPerson().getId());

			if(pCData != null) {
				height = pCData.getHeight();
				weight = pCData.getWeight();
			}
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
			// Every address typed exactly "Current" (case-sensitive) overwrites the previous one,
			// so the last matching address in iteration order is the one printed.
			for (PersonAddress personAdd : admission.getStudent().getPerson().getPersonAddresses()) {
				if (personAdd.getAddress() != null &&
						personAdd.getAddress().getAddressType().getAddressTypeName().equals("Current")) {
					completeReturn.setStudentAddress(personAdd.getAddress().getAddressText());
				}
			}
		}

		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
		// The intake year is set only when the batch carries one. getBatch() is dereferenced here,
		// so a found configuration must have a batch.
		if(periodConfiguration != null && periodConfiguration.getBatch().getIntakeYear() != null){
			completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
		}
		if (periodConfiguration != null) {
			completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
			completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());
		}
		setClassTeacherName(studentMarksheetModel, completeReturn);
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

		// The program must exist, because its print and short names are read unconditionally below
		// and for every row.
		Program program = programDAO.findById(studentMarksheetModel.getProgramId());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setSD_WO(null);
		completeReturn.setProgram(program.getProgramNameToBePrint());
		completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
		completeReturn.setProgramSortName(program.getProgramShortName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setExamination(studentMarksheetModel.getSession());
		completeReturn.setSpecialization(null);
		// This dereferences admission and its academy location unguarded, so the admission lookup
		// must return a record even when the student details are absent.
		completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
		completeReturn.setMarksheetNo(null);
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getMode());

		completeReturn.setCGPA(studentMarksheetModel.getCGPA());
		completeReturn.setSGPA(studentMarksheetModel.getSGPA());
		completeReturn.setHeight(height);
		completeReturn.setWeight(weight);
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setMotherName(studentMarksheetModel.getMothersName());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
		completeReturn.setVersion("1.0");
		completeReturn.setProgramMarksObtained(studentMarksheetModel.getProgramMarksObtained());
		completeReturn.setProgramMarksObtainedFrom(studentMarksheetModel.getProgramMarksObtainedFrom());
		completeReturn.setProgramRank(studentMarksheetModel.getRank());
		completeReturn.setPeriodResultStatus(studentMarksheetModel.getStatus());

		// Sums the grade points of every matched evaluation type across all courses, for example
		// 8.0 + 7.5 = 15.5. It is written to completeReturn only when at least one grade point is
		// non-null, so otherwise the total stays unset.
		Double totalGradePoint = 0.0;

		/*
		 * This loop adds the <CourseMarksheetModel> data to <completeReturn>.
		 * int counter is responsible for the serialNumber, that display in the marksheet.
		 * Courses are sorted by short name first if <boolean isSectionNull> is true.
		 *
		 * This loop also calculates total grade point, which is set as totalGradePointObtained in <completeReturn>
		 * */
		int counter = 1;
		// The course list is sorted before the loop, so serial numbers follow short-name order
		// when the section is null.
		if (isSectionNull) {
			sortCourseListByCourseShortName(studentMarksheetModel);
		}

		// These are grand totals over all courses. They are only used as a fallback when no
		// program marks are supplied.
		Double allCourseMarksObtained = 0.0;
		Double allCourseTotalMarks = 0.0;

		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			// These are reset per course and accumulate over every object matched to it. Rows copy
			// the running value at the moment they are built, so rows from an earlier matching
			// object carry the partial sum up to that point.
			Double typeCourseMarksObtainedTotal = 0.0;
			Double typeCourseTotalMarks = 0.0;

			// The full objects list is scanned for every course, so the work grows with courses
			// times objects.
			for (Object object : objects) {
				if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData =
							(EvaluationPlanLevelWiseMarksheetModel) object;
					// A match needs equal non-null evaluation plan ids and equal course variant
					// ids. The course's variant id is dereferenced, so it must be non-null once
					// the plan id matches.
					if (courseMarksheetData.getEvaluationPlanId() != null &&
							evaluationTypeMarksheetData.getEvaluationPlanId() !=null &&
							courseMarksheetData.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId()) &&
							courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId())) {

						// Faculty names are looked up once per matched pair and shared by every
						// row built from it.
						String facultyName = findFacultiesForMarksheetByCourseVariantId(courseMarksheetData.getCourseVariantId(),
																						courseMarksheetData.getPeriodId(),
																						courseMarksheetData.getSectionId());

						// A null grade point is skipped rather than counted as zero.
						if (evaluationTypeMarksheetData.getGradePoint() != null) {
							totalGradePoint = totalGradePoint + evaluationTypeMarksheetData.getGradePoint();
							completeReturn.setTotalGradePointObtained(totalGradePoint);
						}

						List<MarksheetStudentLevelThreeModel> returnList = new ArrayList<>();
						MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModelForOnlyRemark = null;

						// Effective marks always count toward the obtained total. Max marks are
						// added only for MARK plans, so 45 obtained against "50" gives 45/50,
						// while a GRADE plan adds 45 to obtained and nothing to total.
						// marksOrGrade must be non-null whenever effective marks are present.
						if (evaluationTypeMarksheetData.getEffectiveMarks() != null) {
							typeCourseMarksObtainedTotal = typeCourseMarksObtainedTotal + evaluationTypeMarksheetData.getEffectiveMarks();
							if (evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
								typeCourseTotalMarks = typeCourseTotalMarks + Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade());
							}
						} else {
							completeReturn.setProgramMarksObtained(studentMarksheetModel.getProgramMarksObtained());
							completeReturn.setProgramMarksObtainedFrom(studentMarksheetModel.getProgramMarksObtainedFrom());
						}

						/*
						 * Check if <List<EvaluationPlanLevelWiseMarksheetModel> evaluationSubTypeMarksheetData> which
						 * contains all <EvaluationPlanLevelWiseMarksheetModel> of each student's <evaluationTypeMarksheetData>
						 * is empty or not.
						 * If empty then create marksheetStudentLevelThreeModelForOnlyRemark
						 * */
						if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
							sortSubTypeListByPrintName(evaluationTypeMarksheetData);
						} else {
							// With no sub types, a single remark-only row stands in for the type
							// and always goes to the non-promotional list. The loop below still
							// iterates the sub-type list, so it must be empty rather than null.
							marksheetStudentLevelThreeModelForOnlyRemark = new MarksheetStudentLevelThreeModel();
							marksheetStudentLevelThreeModelForOnlyRemark.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
							marksheetStudentLevelThreeModelForOnlyRemark.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
							marksheetStudentLevelThreeModelForOnlyRemark.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
							marksheetStudentLevelThreeModelForOnlyRemark.setMethodName(evaluationTypeMarksheetData.getLevelOnePrintName());
							marksheetStudentLevelThreeModelForOnlyRemark.setSubTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
							marksheetStudentLevelThreeModelForOnlyRemark.setProgram(program.getProgramNameToBePrint());
							marksheetStudentLevelThreeModelForOnlyRemark.setCourseId(courseMarksheetData.getCourseId());
							marksheetStudentLevelThreeModelForOnlyRemark.setPaperCode(courseMarksheetData.getCourseCode());
							marksheetStudentLevelThreeModelForOnlyRemark.setPaperName(courseMarksheetData.getCourseName());
							marksheetStudentLevelThreeModelForOnlyRemark.setTypeRemark(evaluationTypeMarksheetData.getRemark());
							marksheetStudentLevelThreeModelForOnlyRemark.setGenericRemark(evaluationTypeMarksheetData.getGenericRemark());
							marksheetStudentLevelThreeModelForOnlyRemark.setFacultyName(facultyName);
						}

						/*
						 * This loop runs and create each object of MarksheetStudentLevelThreeModel.
						 */
						for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData :
								evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {

							// Methods of each sub type are sorted in place before their rows are
							// built.
							sortMethodListByPrintName(evaluationSubTypeMarksheetData);

							for(EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData :
									evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
								MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
								marksheetStudentLevelThreeModel.setFacultyName(facultyName);
								marksheetStudentLevelThreeModel.setProgram(program.getProgramNameToBePrint());
								marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
								marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
								marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
								marksheetStudentLevelThreeModel.setCounter(counter);
								marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
								// completeReturn carries one level value for the whole marksheet.
								// Each row rewrites it, so the last row processed decides it
								// unless one of the overrides below applies.
								completeReturn.setLevelValue(evaluationTypeMarksheetData.getLevelOnePrintName());
								// This runs before the header is set, so the first row replaces
								// the level value with the plan-one name. Later rows find the
								// header filled and keep the level-one print name.
								if(completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
									completeReturn.setLevelValue(evaluationTypeMarksheetData.getEvaluationPlanOneName());
								}
								/*If MARKSHEET_HEADER is null, then display EP1NAME instead of LEVEL1PRINTNAME*/
								if(completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
									completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getEvaluationPlanOneName());
									// The program name is matched after trimming and lowercasing,
									// as a substring. "cie" is tested before "igcse", so a name
									// containing both gets "CIE".
									if(program.getProgramName()!=null && program.getProgramName().trim().toLowerCase().contains("cie")){
										completeReturn.setMarksheetHeader("CIE");
										completeReturn.setLevelValue(evaluationTypeMarksheetData.getEvaluationPlanOneName());
									}else if(program.getProgramName()!=null && program.getProgramName().trim().toLowerCase().contains("igcse")){
										completeReturn.setMarksheetHeader("IGCSE");
										completeReturn.setLevelValue(evaluationTypeMarksheetData.getEvaluationPlanOneName());
									}
								}
								// In RDPS mode the plan-one name always wins over the level-one
								// print name.
								if (isRDPS) {
									completeReturn.setLevelValue(evaluationTypeMarksheetData.getEvaluationPlanOneName());
								}

								/*For TypeLevel Attendance Method*/
								completeReturn.setTypePrintNameForAttendance(evaluationTypeMarksheetData.getLevelOnePrintName());

								marksheetStudentLevelThreeModel.setRemarks(courseMarksheetData.getRemark());
								marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
								marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
								marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
								marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());

								// A missing absent or dash status is printed as "PRESENT" at every
								// level of the academic rows.
								if(courseMarksheetData.getAbsentDashStatus() == null){
									marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
								}else {
									marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
								}

								if (evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
									marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
								} else {
									marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
								}

								if(evaluationSubTypeMarksheetData.getAbsentDashStatus() == null){
									marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
								}else {
									marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
								}

								if(evaluationMethodMarksheetData.getAbsentDashStatus() == null){
									marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
								}else {
									marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
								}

								marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
								marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
								marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
								marksheetStudentLevelThreeModel.setPlanNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanName());
								marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
								marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
								marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
								marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
								marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
								marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
								marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());


								marksheetStudentLevelThreeModel.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());
								marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
								// Marks and totals are shown only when the type has no absent or
								// dash status. MaxMarksOrGrade must parse as a number for MARK
								// types.
								if (evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
									marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
									if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null &&
											evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
										marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
										marksheetStudentLevelThreeModel.setTypeCourseMarksObtainedTotal(typeCourseMarksObtainedTotal);
										marksheetStudentLevelThreeModel.setTypeCourseTotalMarks(typeCourseTotalMarks);
									}
								}
								// For GRADE types, DASH prints "-" and ABSENT prints "ABS". Any
								// other non-empty status leaves the grade text unset, and with no
								// status the max-marks-or-grade string itself is shown as the
								// grade.
								if (evaluationTypeMarksheetData.getMarksOrGrade() != null &&
										evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
									marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
									if (evaluationTypeMarksheetData.getAbsentDashStatus() != null &&
											!evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
										if(evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
											marksheetStudentLevelThreeModel.setTypeGrade("-");
										}else if(evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
											marksheetStudentLevelThreeModel.setTypeGrade("ABS");
										}
									} else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null ||
											evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) &&
											evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
										marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
									}
								}

								marksheetStudentLevelThreeModel.setSubTypeNameForSorting(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());
								marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
								marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
								if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null &&
										evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
									marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
								}
								if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null &&
										evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
									marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
									if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null &&
											!evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
										if(evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
											marksheetStudentLevelThreeModel.setSubTypeGrade("-");
										}else if(evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
											marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
										}
									} else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null ||
											evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) &&
											evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
										marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
									}
								}

								marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
								marksheetStudentLevelThreeModel.setMethodNameForSorting(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
								marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
								if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
									marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
									if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null &&
											evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
										marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
									}
								}
								if (evaluationMethodMarksheetData.getMarksOrGrade() != null &&
										evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
									marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
									if (evaluationMethodMarksheetData.getAbsentDashStatus() != null &&
											!evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
										if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
											marksheetStudentLevelThreeModel.setMethodGrade("-");
										}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
											marksheetStudentLevelThreeModel.setMethodGrade("ABS");
										}
									} else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null ||
											evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) &&
											evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
										marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
									}
								}

								marksheetStudentLevelThreeModel.setGenericRemark(evaluationTypeMarksheetData.getGenericRemark());

								// Only an explicit false excludes a course from promotion. Null
								// and true both keep its rows in the main list.
								if(courseMarksheetData.getConsiderForPromotion() != null && !courseMarksheetData.getConsiderForPromotion()){
									nonPromotionalCourseModels.add(marksheetStudentLevelThreeModel);
								} else {
									returnList.add(marksheetStudentLevelThreeModel);
								}
							}
						}

						if(marksheetStudentLevelThreeModelForOnlyRemark != null) {
							nonPromotionalCourseModels.add(marksheetStudentLevelThreeModelForOnlyRemark);
						}

						// Rows for a pair are appended only after all its methods are built,
						// preserving sub-type then method order.
						sortList.addAll(returnList);
						counter++;
					}
				}
			}
			// Per-course totals are folded in after the whole objects scan for that course.
			allCourseTotalMarks = allCourseTotalMarks + typeCourseTotalMarks;
			allCourseMarksObtained = allCourseMarksObtained + typeCourseMarksObtainedTotal;
		}


		/*
		 * Add data for other plans which we have added for the student including Marks or Grades.
		 * These rows are collected in <otherEPSortList>.
		 * */
		for (EvaluationPlanLevelWiseMarksheetModel otherPlan :
				studentMarksheetModel.getOtherPlanMarksheetModels()) {
			// Counts the matched evaluation types of this other plan across all matching objects.
			// completeReturn only receives the value when a method row is built, so it holds the
			// last count written.
			Integer typeCounter = 0;
			List<MarksheetStudentLevelThreeModel> typeSortList = new ArrayList<>();
			for (Object object : objects) {
				if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					EvaluationPlanLevelWiseMarksheetModel otherObject =
							(EvaluationPlanLevelWiseMarksheetModel) object;
					// Other plans match only objects flagged as other evaluation plans in the same
					// section. otherObject's section id is dereferenced, so it must be non-null
					// for flagged matches.
					if(otherPlan.getEvaluationPlanId() != null &&
							otherObject.getEvaluationPlanId() != null &&
							otherPlan.getEvaluationPlanId().equals(otherObject.getEvaluationPlanId()) &&
							otherObject.getWetherOtherEvalPlan() != null &&
							otherObject.getWetherOtherEvalPlan() &&
							otherObject.getSectionId().equals(otherPlan.getSectionId())) {
						for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData :
								otherPlan.getEvaluationPlanLevelWiseMarksheetModels()) {
							// Only the types of this plan whose plan-one id equals the object's
							// are expanded.
							if (evaluationTypeMarksheetData.getEvaluationPlanOneId().equals(otherObject.getEvaluationPlanOneId())){
								typeCounter++;
								List<MarksheetStudentLevelThreeModel> subTypeSortList = new ArrayList<>();

								MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModelForOnlyRemark = null;

								// As with courses, the sub-type list below is iterated even when
								// empty, so it must not be null.
								if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null &&
										!evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
									sortSubTypeListByPrintName(evaluationTypeMarksheetData);
								} else {
									completeReturn.setLevelValue(evaluationTypeMarksheetData.getLevelOnePrintName());
									marksheetStudentLevelThreeModelForOnlyRemark = new MarksheetStudentLevelThreeModel();
									marksheetStudentLevelThreeModelForOnlyRemark.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
									marksheetStudentLevelThreeModelForOnlyRemark.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
									marksheetStudentLevelThreeModelForOnlyRemark.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
									marksheetStudentLevelThreeModelForOnlyRemark.setMethodName(evaluationTypeMarksheetData.getLevelOnePrintName());
									marksheetStudentLevelThreeModelForOnlyRemark.setSubTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
									marksheetStudentLevelThreeModelForOnlyRemark.setProgram(program.getProgramNameToBePrint());
									marksheetStudentLevelThreeModelForOnlyRemark.setPaperCode(evaluationTypeMarksheetData.getPlanPrintName());
									marksheetStudentLevelThreeModelForOnlyRemark.setPaperName(evaluationTypeMarksheetData.getPlanPrintName());
									marksheetStudentLevelThreeModelForOnlyRemark.setTypeRemark(evaluationTypeMarksheetData.getRemark());
									marksheetStudentLevelThreeModelForOnlyRemark.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());
								}

								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData :
										evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {

									// A sub type without methods replaces any earlier remark-only
									// row. At most one remark-only row per type is added, at the
									// end.
									if(evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() == null ||
											evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()){
										completeReturn.setLevelValue(evaluationTypeMarksheetData.getLevelOnePrintName());
										marksheetStudentLevelThreeModelForOnlyRemark = new MarksheetStudentLevelThreeModel();
										marksheetStudentLevelThreeModelForOnlyRemark.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
										marksheetStudentLevelThreeModelForOnlyRemark.setPlanName(evaluationSubTypeMarksheetData.getPlanPrintName());
										marksheetStudentLevelThreeModelForOnlyRemark.setTypeName(evaluationSubTypeMarksheetData.getLevelOnePrintName());
										marksheetStudentLevelThreeModelForOnlyRemark.setMethodName(evaluationSubTypeMarksheetData.getLevelThreePrintName());
										marksheetStudentLevelThreeModelForOnlyRemark.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
										marksheetStudentLevelThreeModelForOnlyRemark.setProgram(program.getProgramNameToBePrint());
										marksheetStudentLevelThreeModelForOnlyRemark.setPaperCode(evaluationSubTypeMarksheetData.getPlanPrintName());
										marksheetStudentLevelThreeModelForOnlyRemark.setPaperName(evaluationSubTypeMarksheetData.getPlanPrintName());
										marksheetStudentLevelThreeModelForOnlyRemark.setTypeRemark(evaluationSubTypeMarksheetData.getRemark());
										marksheetStudentLevelThreeModelForOnlyRemark.setSubTypeRemark(evaluationTypeMarksheetData.getRemark());
										marksheetStudentLevelThreeModelForOnlyRemark.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());
									}

									List<MarksheetStudentLevelThreeModel> methodSortList = new ArrayList<>();

									for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData :
											evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {

										completeReturn.setLevelValue(evaluationTypeMarksheetData.getLevelOnePrintName());
										// Other plans set the header only if academic courses left
										// it empty, using the level-one print name rather than the
										// plan-one name.
										if(completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
											completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
										}
										MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
										completeReturn.setTypeCounter(typeCounter);
										marksheetStudentLevelThreeModel.setEvalutionPlanId(otherPlan.getEvaluationPlanId());
										marksheetStudentLevelThreeModel.setProgram(studentMarksheetModel.getProgramName());
										marksheetStudentLevelThreeModel.setRemarks(otherPlan.getRemark());
										marksheetStudentLevelThreeModel.setPlanRemark(otherPlan.getRemark());
										marksheetStudentLevelThreeModel.setPaperCode(evaluationTypeMarksheetData.getPlanPrintName());
										marksheetStudentLevelThreeModel.setPaperName(evaluationTypeMarksheetData.getPlanPrintName());
										marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
										marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
										marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());

										// Plan and type statuses are copied as they are here, so
										// they can be null, unlike the "PRESENT" default applied
										// to sub types and methods.
										marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(otherPlan.getAbsentDashStatus());
										marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());

										if(evaluationSubTypeMarksheetData.getAbsentDashStatus() == null){
											marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
										}else {
											marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
										}

										if(evaluationMethodMarksheetData.getAbsentDashStatus() == null){
											marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
										}else {
											marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
										}

										marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
										marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
										marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
										marksheetStudentLevelThreeModel.setPlanNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanName());
										marksheetStudentLevelThreeModel.setMarkOrGrade(otherPlan.getMarksOrGrade());
										marksheetStudentLevelThreeModel.setGrade(otherPlan.getGrade());
										marksheetStudentLevelThreeModel.setGradePointObtained(otherPlan.getGradePoint());
										marksheetStudentLevelThreeModel.setEffectiveMarks(otherPlan.getEffectiveMarks());


										marksheetStudentLevelThreeModel.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());
										marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
										// Here type marks are set regardless of absent status.
										// MARK totals still require no status and a parseable max
										// value.
										marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
										if (evaluationTypeMarksheetData.getMarksOrGrade() != null &&
												evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") &&
												evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
											if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
											}
										} else if (evaluationTypeMarksheetData.getMarksOrGrade() != null &&
												evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
											marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
											marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
											if (evaluationTypeMarksheetData.getAbsentDashStatus() != null &&
													!evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												if(evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
													marksheetStudentLevelThreeModel.setTypeGrade("-");
												}else if(evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
													marksheetStudentLevelThreeModel.setTypeGrade("ABS");
												}
											} else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null ||
													evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) &&
													evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
											}
										}

										marksheetStudentLevelThreeModel.setSubTypeNameForSorting(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());
										marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
										marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
										if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null &&
												evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
											if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
											}
										} else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null &&
												evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
											marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
											marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
											if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null &&
													!evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												if(evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
													marksheetStudentLevelThreeModel.setSubTypeGrade("-");
												}else if(evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
													marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
												}
											} else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null ||
													evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) &&
													evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
											}
										}

										marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
										marksheetStudentLevelThreeModel.setMethodNameForSorting(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
										marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
										marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
										if (evaluationMethodMarksheetData.getMarksOrGrade() != null &&
												evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
											if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
											}
										} else if (evaluationMethodMarksheetData.getMarksOrGrade() != null &&
												evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
											marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
											marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
											if (evaluationMethodMarksheetData.getAbsentDashStatus() != null &&
													!evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
													marksheetStudentLevelThreeModel.setMethodGrade("-");
												}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
													marksheetStudentLevelThreeModel.setMethodGrade("ABS");
												}
											} else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null ||
													evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) &&
													evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
											}
										}

										// In RDPS mode rows go straight into otherEPSortList in
										// build order, without sorting. Otherwise methods are
										// sorted within each sub type, sub types within each type,
										// and types within each plan.
										if (isRDPS == false) {
											methodSortList.add(marksheetStudentLevelThreeModel);
										} else {
											otherEPSortList.add(marksheetStudentLevelThreeModel);
										}
									}

									if (isRDPS == false) {
										if (methodSortList != null && !methodSortList.isEmpty()) {
											sortListByMethodNameForSorting(methodSortList);
											subTypeSortList.addAll(methodSortList);
										}
									}
								}

								if (isRDPS == false) {
									if (subTypeSortList != null && !subTypeSortList.isEmpty()) {
										sortListBySubTypeNameForSorting(subTypeSortList);
										typeSortList.addAll(subTypeSortList);
									}
								}

								// Remark-only rows follow the sorted rows of their type. In RDPS
								// mode typeSortList holds only these rows and is never merged at
								// the end of the plan, so they do not reach otherEPSortList.
								if(marksheetStudentLevelThreeModelForOnlyRemark != null) {
									typeSortList.add(marksheetStudentLevelThreeModelForOnlyRemark);
								}
							}
						}
					}
				}
			}

			if (isRDPS == false) {
				if (typeSortList != null && !typeSortList.isEmpty()) {
					sortListByTypeNameForSorting(typeSortList);
					otherEPSortList.addAll(typeSortList);
				}
			}
		}

		// Set complete marksheet lists
		completeReturn.setMarksheetStudentLevelThreeModels(sortList);
		completeReturn.setMarksheetStudentNonPromotionalCourseModels(nonPromotionalCourseModels);

		// Add program marks obtained and obtained from the course totals, if program marks obtained is not set
		if (completeReturn.getProgramMarksObtained() == null) {
			completeReturn.setProgramMarksObtained(allCourseMarksObtained);
			completeReturn.setProgramMarksObtainedFrom(allCourseTotalMarks);
		}
		completeReturn.setOtherEvalPlanModels(addStudentAcademicTopicsInOtherPlan(otherEPSortList, studentMarksheetModel));
		// This receives the unsorted RDPS or sorted non-RDPS list built above, after the
		// other-plan models are already set.
		splitOtherPlanListForRDPS(isRDPS, completeReturn, otherEPSortList);

		// Remove null entries from the level three and other plan lists
		if (completeReturn.getMarksheetStudentLevelThreeModels() != null &&
				!completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
			// Removes every null element, not just the first.
			completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
		}
		if (completeReturn.getOtherEvalPlanModels() != null &&
				!completeReturn.getOtherEvalPlanModels().isEmpty()) {
			completeReturn.getOtherEvalPlanModels().removeAll(Collections.singleton(null));
		}

		// This uses the same flag that chose the short-name sort above, so the remark variant
		// matches the course ordering.
		if (isSectionNull) {
			/*Add class teacher remarks*/
			addClassTeacherRemarkValueWithSectionNull(completeReturn, studentMarksheetModel);
		} else {
			/*Add class teacher remarks*/
			addClassTeacherRemarkValue(completeReturn, studentMarksheetModel);
		}

		/*Set attendance records for the marksheet*/
		setAttendanceRecordsForTypeLevelMarksheet(studentMarksheetModel, isSectionNull, completeReturn, periodConfiguration, isRDPS);

		/*set Student's Academic Topics*/
		addStudentAcademicTopics(completeReturn, studentMarksheetModel, false);

		return completeReturn;
	}

}
