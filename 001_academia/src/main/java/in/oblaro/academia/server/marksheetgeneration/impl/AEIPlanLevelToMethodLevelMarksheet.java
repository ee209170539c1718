/*
 * Builds the data for two school report card templates by filling one
 * MarksheetForOtherAndAcademicBothListModel per student. generalSetup loads the student's
 * admission once and passes it to helpers that copy identity, section, period, physical, medical,
 * address and custom-field details. addClassTeacherRemark attaches the remark list and picks out
 * the class teacher remark. academicHierarchyIteration pairs the student's courses with matching
 * course objects and flattens each evaluation plan's type, sub-type and method levels into one row
 * per method, then loads the grade scale and writes one shared sub-type total onto every row.
 * otherHierarchyIteration builds the same kind of rows for other evaluation plans matched by plan
 * and section. Both iterations sort nested plan lists in place and log and skip any pair that
 * throws.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.AssignRemarkUserTypeEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.MedicalDetailsDAO;
import in.oblaro.academia.server.dao.MedicalHistoryDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StudentOtherInformationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MedicalDetails;
import in.oblaro.academia.server.entity.MedicalHistory;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentOtherInformation;
import in.oblaro.academia.server.entity.customfields.StudentOtherInformationCustomData;
import in.oblaro.academia.server.marksheetgeneration.SchoolMarkSheetJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.GradeMasterModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring service that implements the report-card hooks of SchoolMarkSheetJobDetailsAbstractModel
 * for the template codes accepted by isResponsibleFor. It keeps no per-student state in fields, so
 * each call works only on the models passed in.
 */
@Service
public class AEIPlanLevelToMethodLevelMarksheet extends SchoolMarkSheetJobDetailsAbstractModel {

	/**
	 * Named log4j logger shared by the print job. This class writes two things to it: the section
	 * fallback notice and each skipped course or plan pair.
	 */
	public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

	@Autowired
	@Qualifier("marksheetJobDetailsDAO")
	@Lazy
	private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	@Autowired
	@Lazy
	private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

	@Value("${document.constant.marksheet.location}")
	private String pdfLocation;

	@Autowired
	@Lazy
	private GradeDAO gradeDAO;

	/**
	 * Dozer mapper used only to copy each Grade entity into a GradeMasterModel in
	 * getGradeMasterByType.
	 */
	@Autowired
	@Lazy
	private DozerBeanMapper mapper;

	@Autowired
	@Lazy
	private StudentOtherInformationDAO studentOtherInformationDAO;

	@Autowired
	@Lazy
	private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;

	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	@Qualifier("medicalHistoryDAO")
	@Lazy
	private MedicalHistoryDAO medicalHistoryDAO;

	@Autowired
	@Lazy
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	@Lazy
	private SectionDAO sectionDAO;

	@Autowired
	@Qualifier("medicalDetailsDAO")
	@Lazy
	private MedicalDetailsDAO medicalDetailsDAO;

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// Matching ignores case, so a lowercase template code also selects this class. A null code
		// returns false, because equalsIgnoreCase called on a literal accepts null.
		return ("AEI_SCHOOL_REPORT_CARD_I_TO_VIII".equalsIgnoreCase(templateCode)
				|| "AEI_SCHOOL_REPORT_CARD_IX_TO_XII".equalsIgnoreCase(templateCode));
	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// The admission is fetched once and handed to each helper below. setBasicDetails reads the
		// academy location from it, and the other two walk its student and person graph, so every
		// helper depends on this lookup returning a record.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());

		setBasicDetails(completeReturn, studentMarksheetModel, admission);

		setPersonDetails(completeReturn, admission);
		
		// Additional parameters are passed straight through from the input model, between the
		// person step and the custom-field step.
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
				
		setOtherStudentDetails(completeReturn, admission);
	}

	private void setBasicDetails(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel, Admission admission) {
		// The period configuration supplies the semester print name, intake year and academic term
		// set at the end of this method.
		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO
				.findById(studentMarksheetModel.getPeriodId());

		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
		// Father and mother names join the parent's first name with the last name taken from the
		// student model, not a parent surname. A null first name yields an empty string; first
		// name A with last name B gives "A B".
		completeReturn.setFatherName(studentMarksheetModel.getFathersFirstName() != null
				? studentMarksheetModel.getFathersFirstName() + " " + studentMarksheetModel.getLastName()
				: "");
		completeReturn.setMotherName(studentMarksheetModel.getMotherFirstName() != null
				? studentMarksheetModel.getMotherFirstName() + " " + studentMarksheetModel.getLastName()
				: "");
		// Guardian name uses the guardian's own last name. First name G with a null last name
		// becomes "G " with a trailing space, and a null first name gives an empty string.
		completeReturn.setGuardianName(studentMarksheetModel.getGuardianFirstName() != null
				? studentMarksheetModel.getGuardianFirstName() + " "
						+ (studentMarksheetModel.getGuardianLastName() != null
								? studentMarksheetModel.getGuardianLastName()
								: "")
				: "");

		// Section comes first from programBatchStudentDAO for this admission and period, with the
		// third argument passed as TRUE. Only when that returns null does the code fall back to
		// the section id on the input model, use that section's alternate name, and log the
		// fallback.
		NameValueModel sectionNameValueModel = programBatchStudentDAO.findSectionByAdmPeriodId(
				studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), Boolean.TRUE);
		if(sectionNameValueModel != null) {
			completeReturn.setSection(sectionNameValueModel.getValue());	
		} else {
			Section section = sectionDAO.findById(studentMarksheetModel.getSectionId());
			completeReturn.setSection(section.getAlternateName());
			
			AEIPlanLevelToMethodLevelMarksheet.JOB_LOGGER.info("Marksheet PBS not found for student: " + studentMarksheetModel.getStudentName() + ", admissionId:" + studentMarksheetModel.getAdmissionId() + ", periodId:" + studentMarksheetModel.getPeriodId()
			+ ", batchId:" + studentMarksheetModel.getBatchId() +", sectionId:"
					+ studentMarksheetModel.getSectionId());
		}
		
		completeReturn.setSemester(periodConfiguration.getPrintName());
		// Academic term is read inside the same check, so when the batch has no intake year
		// neither the year nor the term is set.
		if (periodConfiguration.getBatch().getIntakeYear() != null) {
			completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
			completeReturn.setAcademicTerm(periodConfiguration.getAcademicTerm().getValue());
		}
	}

	private void setPersonDetails(MarksheetForOtherAndAcademicBothListModel completeReturn, Admission admission) {
		// With no person on the student, none of the physical, contact, blood group, address,
		// gender or health fields are set.
		if (admission.getStudent().getPerson() != null) {
			// Only the latest physical characteristics record is used; when none exists, height
			// and weight stay unset.
			PhysicalCharacteristics pCData = physicalCharacteristicsDAO
					.findLatestPhysicalCharacteristics(admission.getStudent().getPerson().getId());
			if (pCData != null) {
				completeReturn.setHeight(pCData.getHeight());
				completeReturn.setWeight(pCData.getWeight());
			}

			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
			completeReturn.setSD_WO(admission.getStudent().getPerson().getMobileNumber());
			completeReturn.setEmailId(admission.getStudent().getPerson().getEmailId());

			if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getId() != null) {
				// Blood group comes from medical details looked up by person id with user type
				// OTHER; a missing record leaves it unset.
				MedicalDetails medicaldetails = medicalDetailsDAO.findByPersonId(
						admission.getStudent().getPerson().getId(), CompetitiveExamDetail.UserType.OTHER);
				
				if (medicaldetails != null) {
					completeReturn.setBloodGroup(medicaldetails.getBloodType());
				}
			}

			if (admission.getStudent().getPerson().getPersonAddresses() != null) {
				// Only addresses whose type name is Current, in any case, are used, and entries
				// with no address are skipped. If several match, each one overwrites the previous,
				// so the last in the collection's iteration order wins.
				admission.getStudent().getPerson().getPersonAddresses().stream().forEach(address -> {
					if (address.getAddress() != null && address.getAddress().getAddressType().getAddressTypeName()
							.equalsIgnoreCase("Current")) {
						// The address line joins address text, country name, region name and city
						// name with single spaces. For text T, country C, region R and city Y it
						// reads "T C R Y"; with no country it reads "T  R Y" with two spaces.
						completeReturn.setStudentAddress(address.getAddress().getAddressText() + " "
								+ ((address.getAddress().getCountryRegionByParentRegionId().getCountry() != null)
										? address.getAddress().getCountryRegionByParentRegionId().getCountry()
												.getCountryName()
										: "")
								+ " " + address.getAddress().getCountryRegionByParentRegionId().getCountryRegionName()
								+ " " + address.getAddress().getCity().getCityName());
						// The pincode is written into the country field. The mobile number here is
						// the person's own and is set only when a current address is found.
						completeReturn.setCountry(address.getAddress().getPincode());
						completeReturn.setStudentMobileNumber(admission.getStudent().getPerson().getMobileNumber());
					}
				});
			}

			if (admission.getStudent() != null && admission.getStudent().getPerson() != null
					&& admission.getStudent().getPerson().getGenderCSM() != null) {
				completeReturn.setGender(admission.getStudent().getPerson().getGenderCSM().getValue());
			}

			// All medical history entries for the person are fetched with a null second argument.
			// Each entry with a condition type overwrites the health status, so the last such
			// entry in list order wins.
			List<MedicalHistory> medicalHistory = medicalHistoryDAO
					.findbyPersonId(admission.getStudent().getPerson().getId(), null);
			medicalHistory.stream().forEach(medical -> {
				if (medical.getConditionType() != null) {
					completeReturn.setHealthStatus(medical.getConditionType().getValue());
				}
			});
		}
	}

	private void setOtherStudentDetails(MarksheetForOtherAndAcademicBothListModel completeReturn, Admission admission) {
		StudentOtherInformation otherInformation = studentOtherInformationDAO
				.findByStudentId(admission.getStudent().getId());
		if (otherInformation != null) {
			Set<StudentOtherInformationCustomData> otherInformationCustomDatas = otherInformation
					.getOtherInformationCustomData();
			// Every custom data entry overwrites both fields with its getCf1 and getCf2 values, so
			// with several entries the result depends on the set's iteration order. When there is
			// no other-information record, both fields stay unset.
			for (StudentOtherInformationCustomData studentOtherInformationCustomData : otherInformationCustomDatas) {
				completeReturn.setAadharNumber(studentOtherInformationCustomData.getCf1());
				completeReturn.setMediumOfInstruction(studentOtherInformationCustomData.getCf2());
			}
		}
	}

	@Override
	public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// Remarks for this admission, batch and period come back as name-value models. The full
		// list is stored on the result whatever their type.
		List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findAllRemarksByIds(
				studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(),
				studentMarksheetModel.getPeriodId());

		remarkModels.stream().forEach(model -> {
			// A remark counts as the class teacher remark when its second value equals the
			// CLASS_TEACHER code name and its code is null. If several match, the last one in list
			// order is kept.
			if (AssignRemarkUserTypeEnum.CLASS_TEACHER.toCodeName().equals(model.getSecondValue())
					&& null == model.getCode()) {
				completeReturn.setClassTeacherRemark(model.getValue());
			}
		});

		completeReturn.setRemarkList(remarkModels);
	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> averageMarksMap,
			Map<String, ExamStudentAverageModel> courseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Set<Object> notAvailableObjectsInMarksheet) {
		// One row is collected per method-level entry across every matched course. counter numbers
		// matched courses from 1, and gradeType keeps the grade type of the last course matched.
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		int counter = 1;
		String gradeType = null;
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			// Every student course is compared with every object, and objects that are not
			// CourseMarksheetModel are ignored, so the work grows with courses times objects.
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						// A pair matches when both evaluation plan ids are non-null and equal and
						// the course variant ids are equal.
						if (courseMarksheetData.getEvaluationPlanId() != null
								&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
								&& courseMarksheetData.getEvaluationPlanId()
										.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
								&& courseMarksheetData.getCourseVariantId()
										.equals(evaluationPlanMarksheetData.getCourseVariantId())) {

							// Type-level entries are sorted by name in place on the object's list
							// before flattening. Rows therefore follow the trimmed level-one
							// names, and the object keeps that order afterwards.
							sortTypeLevelListByName(evaluationPlanMarksheetData);
							// The plan is a three-deep tree of type, then sub-type, then method. A
							// type or sub-type with no children adds no row, and each method adds
							// exactly one row carrying its type and sub-type data.
							for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData
									.getEvaluationPlanLevelWiseMarksheetModels()) {
								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
										.getEvaluationPlanLevelWiseMarksheetModels()) {
									for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
											.getEvaluationPlanLevelWiseMarksheetModels()) {

										MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

										// Type fields are filled first and method fields second.
										// The method step sets the plan name again, so the row
										// keeps the method-level plan print name.
										extractTypeLevelMarksheetModel(completeReturn, counter, courseMarksheetData,
												evaluationTypeMarksheetData, marksheetStudentLevelThreeModel);

										extractMethodLevelMarksheetModel(completeReturn, counter, courseMarksheetData,
												evaluationMethodMarksheetData, marksheetStudentLevelThreeModel,
												evaluationSubTypeMarksheetData);
										sortPlanList.add(marksheetStudentLevelThreeModel);
									}
								}
							}
							// Counter moves on once per matched pair, after all its rows are
							// added. Every row of the first matched course shows 1, the next
							// course 2, and so on. If a pair throws part way, its rows stay but
							// the counter is not advanced.
							counter = counter + 1;
							gradeType = courseMarksheetData.getCourseGradeType();
						}
					} catch (Exception e) {
						// An exception skips only the current course and object pair and is
						// logged. Rows gathered so far stay, and the loop goes on. A null course
						// variant id on the student's course, or a non-numeric max mark passed to
						// Double.parseDouble, is enough to trigger this.
						AEIPlanLevelToMethodLevelMarksheet.JOB_LOGGER.error("Marksheet course row skipped for admissionId:"
								+ studentMarksheetModel.getAdmissionId(), e);
					}
				}
			}
		}
		// The grade scale is loaded once, for the last matched course's grade type; when nothing
		// matched it is not loaded at all.
		if (gradeType != null) {
			getGradeMasterByType(completeReturn, gradeType);
		}

		// Sum of sub-type max marks over distinct papers, set on every row
		sortPlanList.stream()
				.forEach(model -> model.setSubTypeMaxMarksTotal(sortPlanList.stream()
						.filter(distinctByKey(p -> p.getPaperName())).collect(Collectors.toList()).stream()
						.mapToDouble(m -> (m.getSubTypeTotalMarks() != null) ? m.getSubTypeTotalMarks() : 0).sum()));
		// Each row already carries the shared sub-type total computed just above. Take rows for
		// paper A with totals 20 and 30 and for paper B with 40: only the first row per paper name
		// counts, so all three rows get 20 + 40 = 60, and a null total counts as 0. distinctByKey
		// is called inside the per-row lambda, so each row gets a fresh filter; one shared filter
		// would let nothing through after the first row.
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
		if (completeReturn.getMarksheetStudentLevelThreeModels() != null
				&& !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
			completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
		}
	}

	// Stateful filter that lets through only the first element for each key
	private static <T> Predicate<T> distinctByKey(Function<? super T, Object> keyExtractor) {
		// The ConcurrentHashMap remembers keys seen by this predicate instance, and putIfAbsent
		// returns null only the first time a key is seen. ConcurrentHashMap throws on a null key,
		// so rows with a null paper name cannot pass through this filter.
		Map<Object, Boolean> map = new ConcurrentHashMap<>();
		return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
	}

	private void getGradeMasterByType(MarksheetForOtherAndAcademicBothListModel completeReturn, String gradeType) {
		// All grades of the given type are mapped one by one into grade master models, in the
		// order the DAO returns them.
		List<Grade> gradeList = gradeDAO.findAllByGradeType(gradeType);
		List<GradeMasterModel> gradeMasterModels = new ArrayList<>();
		gradeList.stream().forEach(grade -> gradeMasterModels.add(mapper.map(grade, GradeMasterModel.class)));
		completeReturn.setGradeMasterModels(gradeMasterModels);
	}

	private void extractTypeLevelMarksheetModel(MarksheetForOtherAndAcademicBothListModel completeReturn, int counter,
			CourseMarksheetModel courseMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
		marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
		// The row's grade is the course-level grade, not the type entry's own grade.
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		// The display type name prefers the level-one print name and falls back to the internal
		// level-one name. The sorting name always uses the internal one.
		marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null
				? evaluationTypeMarksheetData.getLevelOnePrintName()
				: evaluationTypeMarksheetData.getEvaluationPlanOneName());
		marksheetStudentLevelThreeModel.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());
		// Blank or null remarks leave the type remark unset rather than storing an empty string.
		if (evaluationTypeMarksheetData.getRemark() != null && !evaluationTypeMarksheetData.getRemark().equals("")) {
			marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
		}
		// Type-level mark and grade fields are filled through marksOrGradeSetting, which
		// otherHierarchyIteration also calls.
		marksOrGradeSetting(evaluationTypeMarksheetData, marksheetStudentLevelThreeModel);
		
	}

	private void extractMethodLevelMarksheetModel(MarksheetForOtherAndAcademicBothListModel completeReturn, int counter,
			CourseMarksheetModel courseMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
			EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData) {
		// The counter groups every row of one course under the same number.
		marksheetStudentLevelThreeModel.setCounter(counter);
		marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());

		// MARK methods carry obtained and maximum marks. The maximum arrives as a string and is
		// parsed, so "25" becomes 25.0. A method with neither MARK nor GRADE gets no mark or grade
		// fields.
		if (evaluationMethodMarksheetData.getMarksOrGrade() != null
				&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
			marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
			if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel
						.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
			}
		} else if (evaluationMethodMarksheetData.getMarksOrGrade() != null
				&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {

			// GRADE methods keep the grade, and the marks too when present. The displayed method
			// grade is "-" for the DASH status and "ABS" for ABSENT. It stays unset for any other
			// non-blank status, and with a blank status it falls back to the max marks or grade
			// string.
			marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
			if(evaluationMethodMarksheetData.getEffectiveMarks() != null) {
				marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
			}
			if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
					&& !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
				if (evaluationMethodMarksheetData.getAbsentDashStatus()
						.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
					marksheetStudentLevelThreeModel.setMethodGrade("-");
				} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
						.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
					marksheetStudentLevelThreeModel.setMethodGrade("ABS");
				}
			} else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null
					|| evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
					&& evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
			}
		}

		// Paper fields are taken from the student's course, not from the matched object.
		marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
		marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
		marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
		marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
		// Level value is set once per marksheet, from the level-one name of the first method entry
		// processed while it is still blank; later rows leave it alone.
		if (completeReturn.getLevelValue() == null || completeReturn.getLevelValue().equalsIgnoreCase("")) {
			completeReturn.setLevelValue(evaluationMethodMarksheetData.getEvaluationPlanOneName());
		}
		// Absent status is written twice, course status first and then method status. The second
		// write always replaces the first, so the row ends with the method's status, or PRESENT
		// when that is null.
		if (courseMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
		}
		if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
		}

		marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationMethodMarksheetData.getEvaluationPlanOneId());
		marksheetStudentLevelThreeModel.setPlanName(evaluationMethodMarksheetData.getPlanPrintName());
		marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
		marksheetStudentLevelThreeModel
				.setSubTypeNameForSorting(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());
		// Sub-type MARK entries store the absent status, obtained marks and parsed maximum; that
		// maximum feeds the distinct-paper total in academicHierarchyIteration. GRADE entries only
		// set a display grade, using the same DASH, ABSENT and blank rules as the method level.
		if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null
				&& evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
			marksheetStudentLevelThreeModel
					.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
			marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
			if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel
						.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
			}
		} else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null
				&& evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
			if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null
					&& !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
				if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
						.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
					marksheetStudentLevelThreeModel.setSubTypeGrade("-");
				} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
						.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
					marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
				}
			} else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null
					|| evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
					&& evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
			}
		}
		// The mark-or-grade flag comes from the course, while the remark and rank come from the
		// sub-type.
		marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
		marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
		marksheetStudentLevelThreeModel.setPeriodRank(evaluationSubTypeMarksheetData.getRank());
	}

	private void marksOrGradeSetting(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
		// Type-level marks are filled only for MARK entries with no absent status, so a MARK entry
		// marked absent or dash gets no type marks. Minimum marks are parsed the same way as the
		// maximum, "10" giving 10.0. GRADE entries get grade and grade point whatever their
		// status.
		if (evaluationTypeMarksheetData.getMarksOrGrade() != null
				&& evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")
				&& evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
			if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel
						.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
			}
			if (evaluationTypeMarksheetData.getMinMarksOrGrade() != null) {
				marksheetStudentLevelThreeModel
						.setTypeMinMarks(Double.parseDouble(evaluationTypeMarksheetData.getMinMarksOrGrade()));
			}
		} else if (evaluationTypeMarksheetData.getMarksOrGrade() != null
				&& evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
			marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
			marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
		}
	}

	private void sortTypeLevelListByName(CourseMarksheetModel evaluationPlanMarksheetData) {
		if (evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
				&& !evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
			// Sorts in place by trimmed level-one name, with null names placed before any named
			// entry. For " B", "A" and a null name the order becomes null, "A", " B". String
			// comparison is case-sensitive, so uppercase names sort before lowercase ones.
			evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()
					.sort((object1, object2) -> {
						if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null) {
							return 1;
						}
						if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null) {
							return -1;
						}
						if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() != null) {
							return object1.getEvaluationPlanOneName().trim()
									.compareTo(object2.getEvaluationPlanOneName().trim());
						}
						return 0;
					});
		}
	}

	@Override
	public void otherHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects) {
		// Builds rows for plans outside the academic courses by pairing each of the student's
		// other plans with every EvaluationPlanLevelWiseMarksheetModel in objects.
		List<MarksheetStudentLevelThreeModel> otherEPSortList = new ArrayList<>();
		for (EvaluationPlanLevelWiseMarksheetModel otherPlan : studentMarksheetModel.getOtherPlanMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					try {
						EvaluationPlanLevelWiseMarksheetModel otherPlanLevelObject = (EvaluationPlanLevelWiseMarksheetModel) object;
						// A pair matches when plan ids are non-null and equal, the object's
						// other-evaluation-plan flag is TRUE, and the section ids are equal. The
						// section check calls equals on the object's section id.
						if (otherPlan.getEvaluationPlanId() != null && otherPlanLevelObject.getEvaluationPlanId() != null
								&& otherPlan.getEvaluationPlanId().equals(otherPlanLevelObject.getEvaluationPlanId())
								&& otherPlanLevelObject.getWetherOtherEvalPlan() != null
								&& otherPlanLevelObject.getWetherOtherEvalPlan()
								&& otherPlanLevelObject.getSectionId().equals(otherPlan.getSectionId())) {
							if (otherPlan.getEvaluationPlanLevelWiseMarksheetModels() != null
									&& !otherPlan.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
								// Unlike the academic path, this sorts the student's own plan tree
								// at all three levels, by trimmed level-one, level-two and
								// level-three names in turn. Each level places null names first,
								// as in sortTypeLevelListByName.
								Collections.sort(otherPlan.getEvaluationPlanLevelWiseMarksheetModels(),
										new Comparator<EvaluationPlanLevelWiseMarksheetModel>() {
											@Override
											public int compare(EvaluationPlanLevelWiseMarksheetModel object1,
													EvaluationPlanLevelWiseMarksheetModel object2) {
												if (object1.getEvaluationPlanOneName() != null
														&& object2.getEvaluationPlanOneName() == null) {
													return 1;
												}
												if (object1.getEvaluationPlanOneName() == null
														&& object2.getEvaluationPlanOneName() != null) {
													return -1;
												}
												if (object1.getEvaluationPlanOneName() != null
														&& object2.getEvaluationPlanOneName() != null) {
													return object1.getEvaluationPlanOneName().trim()
															.compareTo(object2.getEvaluationPlanOneName().trim());
												}
												return 0;
											}
										});
							}
							for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : otherPlan
									.getEvaluationPlanLevelWiseMarksheetModels()) {
								if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
										&& !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()
												.isEmpty()) {
									Collections.sort(evaluationTypeMarksheetData
											.getEvaluationPlanLevelWiseMarksheetModels(),
											new Comparator<EvaluationPlanLevelWiseMarksheetModel>() {
												@Override
												public int compare(EvaluationPlanLevelWiseMarksheetModel object1,
														EvaluationPlanLevelWiseMarksheetModel object2) {
													if (object1.getEvaluationPlanTwoName() != null
															&& object2.getEvaluationPlanTwoName() == null) {
														return 1;
													}
													if (object1.getEvaluationPlanTwoName() == null
															&& object2.getEvaluationPlanTwoName() != null) {
														return -1;
													}
													if (object1.getEvaluationPlanTwoName() != null
															&& object2.getEvaluationPlanTwoName() != null) {
														return object1.getEvaluationPlanTwoName().trim()
																.compareTo(object2.getEvaluationPlanTwoName().trim());
													}
													return 0;
												}
											});
								}

								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
										.getEvaluationPlanLevelWiseMarksheetModels()) {
									if (evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
											&& !evaluationSubTypeMarksheetData
													.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
										Collections.sort(evaluationSubTypeMarksheetData
												.getEvaluationPlanLevelWiseMarksheetModels(),
												new Comparator<EvaluationPlanLevelWiseMarksheetModel>() {
													@Override
													public int compare(EvaluationPlanLevelWiseMarksheetModel object1,
															EvaluationPlanLevelWiseMarksheetModel object2) {
														if (object1.getEvaluationPlanThreeName() != null
																&& object2.getEvaluationPlanThreeName() == null) {
															return 1;
														}
														if (object1.getEvaluationPlanThreeName() == null
																&& object2.getEvaluationPlanThreeName() != null) {
															return -1;
														}
														if (object1.getEvaluationPlanThreeName() != null
																&& object2.getEvaluationPlanThreeName() != null) {
															return object1.getEvaluationPlanThreeName().trim()
																	.compareTo(object2.getEvaluationPlanThreeName()
																			.trim());
														}
														return 0;
													}
												});
									}

									for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
											.getEvaluationPlanLevelWiseMarksheetModels()) {
										// The marksheet header is taken from the first row's
										// level-one print name and kept once it is non-blank.
										if (completeReturn.getMarksheetHeader() == null
												|| completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
											completeReturn.setMarksheetHeader(
													evaluationTypeMarksheetData.getLevelOnePrintName());
										}
										MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
										// Paper code and paper name both use the plan print name,
										// since these rows have no course.
										marksheetStudentLevelThreeModel
												.setPaperCode(evaluationTypeMarksheetData.getPlanPrintName());
										marksheetStudentLevelThreeModel
												.setPaperName(evaluationTypeMarksheetData.getPlanPrintName());
										if (evaluationTypeMarksheetData.getRemark() != null
												&& !evaluationTypeMarksheetData.getRemark().equals("")) {
											marksheetStudentLevelThreeModel
													.setTypeRemark(evaluationTypeMarksheetData.getRemark());
										}
										// Plan status is copied as is, and the type status field
										// takes the sub-type's value. Sub-type and method statuses
										// default to PRESENT when null.
										marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(otherPlan.getAbsentDashStatus());
										marksheetStudentLevelThreeModel
												.setTypeAbsentDashStatus(
														evaluationSubTypeMarksheetData.getAbsentDashStatus());
										if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel
													.setSubTypeAbsentDashStatus("PRESENT");
										} else {
											marksheetStudentLevelThreeModel
													.setSubTypeAbsentDashStatus(
															evaluationSubTypeMarksheetData.getAbsentDashStatus());
										}
										if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel
													.setMethodAbsentDashStatus("PRESENT");
										} else {
											marksheetStudentLevelThreeModel
													.setMethodAbsentDashStatus(
															evaluationMethodMarksheetData.getAbsentDashStatus());
										}
										marksheetStudentLevelThreeModel
												.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
										marksheetStudentLevelThreeModel.setPlanNameForSorting(
												evaluationTypeMarksheetData.getEvaluationPlanName());
										marksheetStudentLevelThreeModel.setTypeNameForSorting(
												evaluationTypeMarksheetData.getEvaluationPlanOneName());

										// Plan-level mark-or-grade flag, grade, grade point and
										// effective marks come from the student's own plan and
										// repeat on every row of that plan.
										marksheetStudentLevelThreeModel.setMarkOrGrade(otherPlan.getMarksOrGrade());
										marksheetStudentLevelThreeModel.setGrade(otherPlan.getGrade());
										marksheetStudentLevelThreeModel
												.setGradePointObtained(otherPlan.getGradePoint());
										marksheetStudentLevelThreeModel
												.setEffectiveMarks(otherPlan.getEffectiveMarks());

										marksheetStudentLevelThreeModel
												.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null
														? evaluationTypeMarksheetData.getLevelOnePrintName()
														: evaluationTypeMarksheetData.getEvaluationPlanOneName());

										if (evaluationTypeMarksheetData.getMarksOrGrade() != null
												&& evaluationTypeMarksheetData.getMarksOrGrade()
														.equalsIgnoreCase("MARK")
												&& evaluationTypeMarksheetData.getAbsentDashStatus() == null) {

										}
										// The method id here is the level-three id of the method
										// entry.
										marksheetStudentLevelThreeModel.setEvaluationMethodId(
												evaluationMethodMarksheetData.getEvaluationPlanThreeId());

										marksheetStudentLevelThreeModel
												.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
										// MARK methods set only obtained and parsed maximum marks.
										// The type-level mark and grade fields are filled only on
										// the GRADE branch below, through marksOrGradeSetting.
										if (evaluationMethodMarksheetData.getMarksOrGrade() != null
												&& evaluationMethodMarksheetData.getMarksOrGrade()
														.equalsIgnoreCase("MARK")) {
											marksheetStudentLevelThreeModel.setMethodMarksObtained(
													evaluationMethodMarksheetData.getEffectiveMarks());
											if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel
														.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
											}
										} else if (evaluationMethodMarksheetData.getMarksOrGrade() != null
												&& evaluationMethodMarksheetData.getMarksOrGrade()
														.equalsIgnoreCase("GRADE")) {
											marksheetStudentLevelThreeModel.setMethodGradeObtained(
													evaluationMethodMarksheetData.getGrade());
											marksheetStudentLevelThreeModel.setMethodGradePointObtained(
													evaluationMethodMarksheetData.getGradePoint());
											marksOrGradeSetting(evaluationTypeMarksheetData,
													marksheetStudentLevelThreeModel);
											// Display grade rules match
											// extractMethodLevelMarksheetModel: "-" for DASH,
											// "ABS" for ABSENT, unset for other statuses, and the
											// max marks or grade string when the status is blank.
											if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
													&& !evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase("")) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus()
														.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
													marksheetStudentLevelThreeModel.setMethodGrade("-");
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
														.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
													marksheetStudentLevelThreeModel.setMethodGrade("ABS");
												}
											} else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null
													|| evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(""))
													&& evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel.setMethodGrade(
														evaluationMethodMarksheetData.getMaxMarksOrGrade());
											}
										}
										otherEPSortList.add(marksheetStudentLevelThreeModel);
									}
								}
							}
						}
					} catch (Exception e) {
						// A failing pair, such as one with a null section id on the object or a
						// non-numeric maximum, is logged and skipped. Rows already added for it
						// stay in the list, and the loops continue.
						AEIPlanLevelToMethodLevelMarksheet.JOB_LOGGER.error("Marksheet other plan row skipped for admissionId:"
								+ studentMarksheetModel.getAdmissionId(), e);
					}
				}
			}
		}
		// The list is stored even when no pair matched, in which case it is empty.
		completeReturn.setOtherEvalPlanModels(otherEPSortList);
	}

	@Override
	public void attendanceSettings(StudentMarksheetModel studentMarksheetModel,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
	}
}
