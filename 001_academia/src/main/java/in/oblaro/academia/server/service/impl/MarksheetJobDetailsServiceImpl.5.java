package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Service for marksheet job details. It builds transcript models from admission, period
 * configuration and physical-characteristics data.
 */
public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

    @Autowired
	private AdmissionDAO admissionDAO;

    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
	private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;

    /**
     * Builds the consolidated marksheet transcript for a student at course level.
     */
    private MarksheetForOtherAndAcademicBothListModel courseLevelConsolidateTranscript(StudentMarksheetModel studentMarksheetModel, List<Object> objects) {
		// Returns one consolidated transcript: student details, one row per evaluation method
		// across all matching courses, up to eleven period slots and the accumulated CGPA. Only
		// CourseMarksheetModel entries in objects are used; other types are ignored.
		MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		String height = null;
		String weight = null;
		// TreeMap keeps period sequences in ascending order, which the slot filling below relies
		// on.
		TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord = new TreeMap<>();
		Admission admission = this.admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        // Height and weight stay null unless the admission, student, person and latest physical
        // characteristics are all present.
        if (admission != null) {
			if (admission.getStudent() != null && admission.getStudent().getPerson() != null) {
                PhysicalCharacteristics pCData = this.physicalCharacteristicsDAO
                        .findLatestPhysicalCharacteristics(admission.getStudent().getPerson().getId());
                if (pCData != null) {
					height = pCData.getHeight();
					weight = pCData.getWeight();
				}
			}
		}
		ProgramBatchPeriodConfiguration periodConfiguration = this.programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
		// Keyed by program period sequence. If two past-period entries share a sequence, the later
		// one wins.
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();
		for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(),pastPeriodData);
		}
		// Program period bounds and batch dates are left unset when no configuration is found for
		// the period id.
		if (periodConfiguration != null) {
			completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
			completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());
			completeReturn.setProgramStartDate(periodConfiguration.getBatch().getStartDate());
			completeReturn.setProgramEndDate(periodConfiguration.getBatch().getTillDate());
		}

        if (admission.getStudent().getPerson() != null
                && admission.getStudent().getPerson().getBirthDate() != null) {
			completeReturn.setAge(DAOUtil.ageCalculator(admission.getStudent().getPerson().getBirthDate(), null));
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}
		String gender = "";
        gender = admission.getStudent().getPerson() == null || admission.getStudent().getPerson().getGender() == null
                ? admission.getStudent().getPerson().getGenderCSM().getValue()
                : admission.getStudent().getPerson().getGender().toValue();

		completeReturn.setGender(gender);
		completeReturn.setEnrollmentNo(admission.getStudent().getCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		// Son/daughter-of, specialization and marksheet number are always left null on this
		// transcript.
		completeReturn.setSD_WO(null);
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setExamination(studentMarksheetModel.getSession());
		completeReturn.setSpecialization(null);
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
		completeReturn.setMarksheetNo(null);
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getMode());
		completeReturn.setCGPA(studentMarksheetModel.getCGPA());
		completeReturn.setHeight(height);
		completeReturn.setWeight(weight);
		completeReturn.setSection(studentMarksheetModel.getSectionName());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setMotherName(studentMarksheetModel.getMothersName());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
		completeReturn.setTotalCredits(studentMarksheetModel.getProgramCreditSum());
		completeReturn.setWhetherRevisedGrade(studentMarksheetModel.getWhetherRevisedGrade());
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
					// A course entry matches a plan entry only when both evaluation plan ids are
					// non-null and equal and the course variant ids are equal. Null plan ids never
					// match. The course entry's variant id is dereferenced here, so it must be
					// non-null whenever the plan ids match.
					if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
						// Sorting happens before iteration, so the row order follows the sorted
						// type, subtype and method lists. The sorts act on the entries held in
						// objects, so the same lists are re-sorted for every matching course
						// entry.
						this.sortTypeLevelListByName(evaluationPlanMarksheetData);
						for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
							this.sortSubTypeListByPrintName(evaluationTypeMarksheetData);
							for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
								this.sortMethodListByPrintName(evaluationSubTypeMarksheetData);
								for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
									// One row is produced per level-three method. Course, type and
									// subtype values are copied onto every row beneath them. A
									// type or subtype with no methods contributes no rows at all.
									MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
									marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
									marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
									// The period id and name first come from the course entry.
									// They are replaced when past-period data exists for the
									// course's program period sequence. Only that case sets
									// programPeriodSeq, which decides whether the row reaches a
									// period slot below.
									StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());

									if (periodData != null) {
										marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
										marksheetStudentLevelThreeModel.setProgramPeriodSeq(periodData.getProgramPeriodSeq());
										marksheetStudentLevelThreeModel.setProgramPeriodStart(periodData.getProgramPeriodStart());
										marksheetStudentLevelThreeModel.setProgramPeriodEnd(periodData.getProgramPeriodEnd());
										marksheetStudentLevelThreeModel.setPeriodSectionRank(periodData.getSectionRank());
										marksheetStudentLevelThreeModel.setPeriodRank(periodData.getPeriodRank());
										marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
										marksheetStudentLevelThreeModel.setPeriodCreditSum(periodData.getCreditSum());
										marksheetStudentLevelThreeModel.setPeriodCreditGradePointSum(periodData.getCreditGradePointSum());
										marksheetStudentLevelThreeModel.setPeriodMarksObtained(periodData.getObtainedMarks());

										marksheetStudentLevelThreeModel.setPeriodStatus(periodData.getStatus());
										marksheetStudentLevelThreeModel.setPeriodStage(periodData.getStage());
										marksheetStudentLevelThreeModel.setPeriodMarksObtainedFrom(periodData.getMarksObtainedFrom());
										marksheetStudentLevelThreeModel.setPeriodName(periodData.getPeriodName());
										marksheetStudentLevelThreeModel.setPeriodCourseCreditSum(periodData.getCourseCreditSum());
										marksheetStudentLevelThreeModel.setPeriodCourseCreditGradePointSum(periodData.getCourseCreditGradePointSum());
										marksheetStudentLevelThreeModel.setPeriodAbsentDashStatus(periodData.getAbsentDashStatus());
										marksheetStudentLevelThreeModel.setPeriodObtainedGradePointSum(periodData.getObtainedGradePointSum());
										marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());
										marksheetStudentLevelThreeModel.setAccumulatedCreditSum(periodData.getAccumulatedCreditSum());
										marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
									}
									marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
									marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
									marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());

									marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
									// The header comes from the first type that produces a row,
									// after sorting. An empty string counts as unset, so a later
									// type can still fill it.
									if (completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
										completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
									}
									marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
									marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
									marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
									marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());
									// A null status at any level is shown as "PRESENT". The type,
									// subtype and method checks below apply the same default.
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
									if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
										marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
									} else {
										marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
									}

									marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
									marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
									marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
									marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
									// Credits and obtained credits are both filled from the
									// course's obtained credits; creditsOffered carries the
									// offered value.
									marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());

									marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
									marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
									marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
									marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
									marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
									marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
									marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null ? evaluationTypeMarksheetData.getLevelOnePrintName() : evaluationTypeMarksheetData.getEvaluationPlanOneName());
									// At type level, marks are filled only when no absent or dash
									// status is present. An absent type in MARK mode therefore
									// shows neither marks nor total. The subtype and method MARK
									// branches below do not check the status.
									if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") && evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
										marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
										if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
											// The maximum is parsed as a number in MARK mode, so a
											// non-numeric value throws NumberFormatException and
											// aborts the whole transcript.
											marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
										}
									} else if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
										marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
										marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
										// Grade display rule: DASH shows "-", ABSENT shows "ABS",
										// and any other non-empty status shows nothing. With no
										// status, the max marks-or-grade string itself becomes the
										// displayed grade.
										if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
											if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
												marksheetStudentLevelThreeModel.setTypeGrade("-");
											} else if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
												marksheetStudentLevelThreeModel.setTypeGrade("ABS");
											}
										} else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null || evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
											marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
										}
									}
									marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
									// Subtype grade and grade point are copied whatever the mode,
									// unlike type level, which copies them only in GRADE mode.
									marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
									if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
										marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
										if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
											marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
										}
									} else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
										if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
											if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
												marksheetStudentLevelThreeModel.setSubTypeGrade("-");
											} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
												marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
											}
										} else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
											marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
										}
									}
									marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
									if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
										marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
										if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
											marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
										}
									} else if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
										marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
										marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
										// In GRADE mode a method also carries its effective marks
										// when they are present.
										if (evaluationMethodMarksheetData.getEffectiveMarks() != null) {
											marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
										}
										if (evaluationMethodMarksheetData.getAbsentDashStatus() != null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
											if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
												marksheetStudentLevelThreeModel.setMethodGrade("-");
											} else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
												marksheetStudentLevelThreeModel.setMethodGrade("ABS");
											}
										} else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
											marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
										}
									}
									sortPlanList.add(marksheetStudentLevelThreeModel);
								}
							}
						}
					}
				}
			}
		}
		List<MarksheetStudentLevelThreeModel> list = null;
		for (MarksheetStudentLevelThreeModel model : sortPlanList) {

			// Rows without a program period sequence are skipped here. They stay in the full row
			// list but appear in no period slot.
			if (model.getProgramPeriodSeq() != null) {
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
		// The full row list, including rows with no period sequence, is stored alongside the
		// per-period slots.
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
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
		boolean status11 = true;
		// Fill the period slots in ascending period sequence order, one slot per period
		for (Integer periodKey : periodWiseRecord.keySet()) {
			// Only eleven slots exist, so a twelfth or later period sequence gets no slot. Slots
			// are filled by position, not by sequence number. For example, sequences 1, 2 and 4
			// land in slots one, two and three, and slot four stays empty.
			if (status1) {
				completeReturn.setPeriodOneData(periodWiseRecord.get(periodKey));
				status1 = false;
			} else if (status2) {
				completeReturn.setPeriodTwoData(periodWiseRecord.get(periodKey));
				status2 = false;
			} else if (status3) {
				completeReturn.setPeriodThreeData(periodWiseRecord.get(periodKey));
				status3 = false;
			} else if (status4) {
				completeReturn.setPeriodFourData(periodWiseRecord.get(periodKey));
				status4 = false;
			} else if (status5) {
				completeReturn.setPeriodFiveData(periodWiseRecord.get(periodKey));
				status5 = false;
			} else if (status6) {
				completeReturn.setPeriodSixData(periodWiseRecord.get(periodKey));
				status6 = false;
			} else if (status7) {
				completeReturn.setPeriodSevenData(periodWiseRecord.get(periodKey));
				status7 = false;
			} else if (status8) {
				completeReturn.setPeriodEightData(periodWiseRecord.get(periodKey));
				status8 = false;
			} else if (status9) {
				completeReturn.setPeriodNineData(periodWiseRecord.get(periodKey));
				status9 = false;
			} else if (status10) {
				completeReturn.setPeriodTenData(periodWiseRecord.get(periodKey));
				status10 = false;
			} else if (status11) {
				completeReturn.setPeriodElevenData(periodWiseRecord.get(periodKey));
				status11 = false;
			}
		}
		// The block runs only when past-period data was supplied. Otherwise the accumulated CGPA
		// stays unset.
		if (periodSet != null && !periodSet.isEmpty()) {
			Map<String, String> additionalMap = null;
			if(studentMarksheetModel.getSecondAdditionalParameterList() != null && !studentMarksheetModel.getSecondAdditionalParameterList().isEmpty()) {
			    // Only the first entry of the second additional-parameter list is read, and it is
			    // treated as a string-to-string map.
			    additionalMap = (Map) studentMarksheetModel.getSecondAdditionalParameterList().get(0);
            }
            int max = 0;
			// A "PeriodSequence" entry in the first additional-parameter map picks the period
			// whose accumulated CGPA is reported. Without it, the highest sequence is used: keys
			// {1, 2, 3} give 3. A value that does not parse leaves max at 0, so the lookup uses
			// sequence 0 and sets nothing unless such a period exists.
			if (additionalMap != null && !additionalMap.isEmpty() && additionalMap.containsKey("PeriodSequence")) {
                try {
                    max = Integer.parseInt(additionalMap.get("PeriodSequence"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
			} else {
                max = periodSet.keySet().stream().mapToInt(v -> v).max().orElse(0);
            }
			StudentMarksheetModel.PastPeriodData maxData = periodSet.get(max);
			if (maxData != null) {
			    completeReturn.setAccumulatedCGPA(maxData.getAccumulatedCGPA());
			}
		}
		// This clears the period id on the caller's model, so it stays null after this method
		// returns. addStudentAcademicTopics receives it already cleared.
		studentMarksheetModel.setPeriodId(null);
		this.addStudentAcademicTopics(completeReturn, studentMarksheetModel, null);
		completeReturn.setBeneficiaryName(studentMarksheetModel.getAdditionalParameter());
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		completeReturn.setSecondAdditionalParameterList(studentMarksheetModel.getSecondAdditionalParameterList());
		// Null entries are removed in place from the list stored above.
		if (completeReturn.getMarksheetStudentLevelThreeModels() != null && !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
		    completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
        }
		return completeReturn;
	}

}
