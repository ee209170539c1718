package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.EvaluationStudentRemark;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.rules.ExamDeclarationCalculationRule;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationRuleService")
public class EvaluationRuleServiceImpl extends GenericServiceImpl<EvaluationRule> implements EvaluationRuleService {

    @Autowired
    private GradeDAO gradeDAO;

    @Autowired
    private AdmissionDAO admissionDAO;

    @Autowired
    private ExamDeclarationCalculationRule examDeclarationCalculationRule;

    @Autowired
    private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;

    @Autowired
    private DozerBeanMapper mapper;

    @Override
    @Transactional(readOnly = true , propagation = Propagation.REQUIRED)
    public Map<String, String> findAllRemarksByPlanId(Long evaluationPlanId) {

        Map<String, String> returnValue = new HashMap<>();

        List<EvaluationStudentRemark> remarks = evaluationStudentRemarkDAO.findAllRemarksByPlanId(evaluationPlanId);
        for (EvaluationStudentRemark studentRemark : remarks) {
            String level = null;
            long id = 0;
            // The first level found wins, in the order one, two, sequence. A remark with none of
            // them gets id 0 and a null level.
            if (studentRemark.getEvaluationPlanLevelOne() != null) {
                level = EvaluationLevelEnum.EVALUATION_TYPE.toValue();
                id = studentRemark.getEvaluationPlanLevelOne().getId();
            } else if (studentRemark.getEvaluationPlanLevelTwo() != null) {
                level = EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue();
                id = studentRemark.getEvaluationPlanLevelTwo().getId();
            } else if (studentRemark.getEvaluationSequence() != null) {
                level = EvaluationLevelEnum.EVALUATION_METHOD.toValue();
                id = studentRemark.getEvaluationSequence().getId();
            }
            Long cv = studentRemark.getCourseVariant() != null ? studentRemark.getCourseVariant().getId() : null;
            if (studentRemark.getAdmission() != null && studentRemark.getSection() != null) {
                // The key is admission-section-courseVariant-levelId-level, for example 12-3-7-45
                // followed by the level value. A missing course variant appears as "null". Remarks
                // with the same key overwrite earlier ones.
                returnValue.put(studentRemark.getAdmission().getId() + "-" + studentRemark.getSection().getId() + "-" + cv + "-" + id + "-" + level, studentRemark.getRemark());
            }
        }
        return returnValue;
    }

	/**
	 * Copies one method-level result into evalSeqRank. Along the way it changes methodRankData and
	 * basicDetail and may save a new grade.
	 */
	private void convertEvalSeqRank(EvaluationSequenceRank evalSeqRank, EvaluationRule eRule, EvaluationRuleGrid methodRankData, EvaluationRuleGrid basicDetail, List<Grade> grades) {
		methodRankData.setMarksOrGrade(eRule.getRuleAppliedForLevelThree().getMarksOrGrade());
		methodRankData.setMinMarksOrGrade(eRule.getRuleAppliedForLevelThree().getMinMarksOrGrade());
		methodRankData.setMaxMarksOrGrade(eRule.getRuleAppliedForLevelThree().getMaxMarksOrGrade());

		Double detainGradePoint=null;
		String detainGrade = null;
		// Detention grade and point are captured before any calculation because everything below
		// may overwrite them; they are restored at the end. A null detention flag fails on
		// unboxing here.
		if (methodRankData.getWhetherDetention() == true) {
			if (methodRankData.getGradePoint() != null && methodRankData.getGrade() != null) {
				detainGradePoint = methodRankData.getGradePoint().doubleValue();
				detainGrade = methodRankData.getGrade();
			}
		}
		Section section = getSection(basicDetail);
		CourseVariant cv = getCourseVariant(basicDetail);
		ProgramBatchPeriodConfiguration period = getPeriod(basicDetail);
		Admission admission = getAdmission(basicDetail);

		// These entities carry only ids taken from basicDetail; they are not loaded.
		evalSeqRank.setAdmission(admission);
		evalSeqRank.setPeriod(period);
		evalSeqRank.setSection(section);
		evalSeqRank.setCourseVariant(cv);
		evalSeqRank.setBatchName(basicDetail.getBatchName());
		evalSeqRank.setPeriodName(basicDetail.getPeriodName());
		evalSeqRank.setSectionName(basicDetail.getSectionName());
		if (methodRankData.getSumMaxMarks() != null) {
			methodRankData.setDoubleSumMaxMarks(methodRankData.getSumMaxMarks());
		}
		Float maxGrade = null;
		boolean droolIntegration = false;
		Double maxMarks = null;
		Double finalMarks = null;
		if (methodRankData.getFinalMarks() != null) {
			finalMarks = methodRankData.getFinalMarks().doubleValue();
		}
		if (methodMarkTypeCheck(eRule)) {
			if (methodRankData.getWhetherDetention() == false) {
				if (finalMarks != null) {
					maxMarks = Double.parseDouble(eRule.getRuleAppliedForLevelThree().getMaxMarksOrGrade());
					marksToMarksQuantify(maxMarks, finalMarks, methodRankData, basicDetail);
					// A zero sum of max marks stays zero; only a non-zero sum is replaced with the
					// rule's max marks.
					if (methodRankData.getDoubleSumMaxMarks().doubleValue() != 0) {
						methodRankData.setDoubleSumMaxMarks(maxMarks);
					}
					// Pass or fail is judged on the unrounded final marks; rounding is applied
					// only afterwards.
					setStudentPassFailStatus(EvalMarksGradesDesc.MARK.toValue(), eRule.getRuleAppliedForLevelThree().getMinMarksOrGrade(), methodRankData.getFinalMarks(), null, methodRankData, eRule.getRuleAppliedForLevelThree().getFailMarksGradeToBeAwarded(), basicDetail, EvaluationLevelEnum.EVALUATION_METHOD);
					methodRankData.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), methodRankData.getFinalMarks(), basicDetail.getRoundingMode())));
					methodRankData.setObtainedMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), finalMarks, basicDetail.getRoundingMode())));
				} 				
			}

		}

		if (methodGradeTypeCheck(eRule)) {
			// This branch is taken only when grades is non-empty and the grade point obtained from
			// is exactly zero, so the last-index lookups below cannot hit an empty list.
			if (checkLowestGradeFromGradePoint(methodRankData, grades)) {
				basicDetail.setGradePointObtainedFrom(0.0);
				boolean zeroGradeNotAvil = true;
				if (grades.get(grades.size() - 1).getGradePoint().doubleValue() != 0.0) {
					for (Grade grade : grades) {
						if (grade.getGradePoint().doubleValue() == 0.0) {
							evalSeqRank.setGradeObtainedFrom(grade.getGradeName());
							zeroGradeNotAvil = false;
							break;
						}
					}
					// No zero-point grade exists: create an absent grade from a copy of the lowest one
					if (zeroGradeNotAvil) {
						// The absent grade is a copy of the lowest grade with its range and point
						// zeroed. Its id is cleared so it is stored as a new row, and it is
						// appended to the caller's list, which must be mutable.
						Grade newAbsent = mapper.map(grades.get(grades.size() - 1), Grade.class);
						if (newAbsent != null) {
							newAbsent.setDeficitCredits(null);
							newAbsent.setGradeDescription("For Absent");
							newAbsent.setGradeDistributionDetails(null);
							newAbsent.setGradeName("ABSENT");
							newAbsent.setGradePoint(0.0);
							newAbsent.setGradeRangeFrom(0.0f);
							newAbsent.setGradeRangeTo(0.0f);
							newAbsent.setGradesGroups(null);
							newAbsent.setId(null);
							gradeDAO.create(newAbsent);
							grades.add(newAbsent);
							evalSeqRank.setGradeObtainedFrom(newAbsent.getGradeName());
						}
					}
				} else {
					evalSeqRank.setGradeObtainedFrom(grades.get(grades.size() - 1).getGradeName());
				}
				maxGrade = 0f;
				if (methodRankData.getDoubleSumMaxMarks() == null) {
					methodRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
				}

			} else {
				// The code treats the first grade as the highest and the last as the lowest, so
				// the grade list order matters. The first grade's upper range is the fallback when
				// the rule's max grade name is not in the list.
				Float maxMarksOfGrade = (grades != null && !grades.isEmpty()) ? grades.get(0).getGradeRangeTo().floatValue() : 0.0f;
				String maxMarksOrGrade = eRule.getRuleAppliedForLevelThree().getMaxMarksOrGrade();
				Grade methodLevelMaxGrade = getMaxGrade(grades, maxMarksOrGrade);
				evalSeqRank.setGradeObtainedFrom(maxMarksOrGrade);
				basicDetail.setGradePointObtainedFrom((methodLevelMaxGrade != null) ? methodLevelMaxGrade.getGradePoint().doubleValue() : 0.0);
				maxGrade = (methodLevelMaxGrade != null) ? methodLevelMaxGrade.getGradeRangeTo() : maxMarksOfGrade;
				if (methodRankData.getDoubleSumMaxMarks() == null) {
					methodRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
				}
			}
			// A blank rule still reloads the admission and profile data, but runs no rule and also
			// skips the mark-to-grade conversion below.
			if (eRule.getRuleAppliedForLevelThree().getMethodDroolRule() != null) {
				// The reloaded admission only feeds gender and age; evalSeqRank keeps the id-only
				// reference set above.
				admission = admissionDAO.findById(basicDetail.getAdmissionId());
				if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getGender() != null) {
					methodRankData.setGender(admission.getStudent().getPerson().getGender());
				}

				if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
					methodRankData.setAge(DAOUtil.ageCalculator(admission.getStudent().getPerson().getBirthDate(), null));
				}
				if (StringUtils.isNotBlank(eRule.getRuleAppliedForLevelThree().getMethodDroolRule())) {
					examDeclarationCalculationRule.executeRule(eRule.getRuleAppliedForLevelThree().getMethodDroolRule(), methodRankData);
					droolIntegration = true;
				}
				if (finalMarks != null) {
					methodRankData.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), methodRankData.getFinalMarks(), basicDetail.getRoundingMode())));
				}
			} else if (finalMarks != null) {
				setQuantifyValueMarkToGrade(maxGrade, methodRankData, basicDetail);
				marksToGradeConversion(methodRankData.getFinalMarks(), grades, methodRankData, basicDetail);

				methodRankData.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), methodRankData.getFinalMarks(), basicDetail.getRoundingMode())));
				methodRankData.setObtainedMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), finalMarks, basicDetail.getRoundingMode())));
			} else if (methodRankData.getGradePointObtainedFrom() != null) {
				setQuantifyValueGradeToGrade(basicDetail.getGradePointObtainedFrom(), methodRankData, basicDetail, grades);
			}
			setStudentPassFailStatus(EvalMarksGradesDesc.GRADE.toValue(), eRule.getRuleAppliedForLevelThree().getMinMarksOrGrade(), methodRankData.getGradePoint(), grades, methodRankData, eRule.getRuleAppliedForLevelThree().getFailMarksGradeToBeAwarded(), basicDetail, EvaluationLevelEnum.EVALUATION_METHOD);
		}
		// Detention zeroes every mark field and restores the captured grade and point. Both are
		// null if either was missing before.
		if (methodRankData.getWhetherDetention() == true) {
			methodRankData.setObtainedMarks(0.0);
			methodRankData.setGrade(detainGrade);
			methodRankData.setGradePoint(detainGradePoint);
			methodRankData.setEffectiveMarks(0.0);
			methodRankData.setFinalMarks(0.0);
		}
		// Runs after the pass/fail calculation, so an absent, dash or detain marker replaces the
		// PASS or FAIL status.
		setAbsentDashStatus(methodRankData, basicDetail, EvaluationLevelEnum.EVALUATION_METHOD);
		evalSeqRank.setStatus(methodRankData.getStatus());
		evalSeqRank.setEvaluationSequence(eRule.getRuleAppliedForLevelThree());
		evalSeqRank.setObtainedMarks(methodRankData.getObtainedMarks());
		evalSeqRank.setGrade(methodRankData.getGrade());
		evalSeqRank.setGradePoint(methodRankData.getGradePoint());
		evalSeqRank.setEffectiveMarks(methodRankData.getEffectiveMarks());
		// Falls back to the final marks when no effective marks were computed.
		if (methodRankData.getFinalMarks() != null && methodRankData.getEffectiveMarks() == null) {
			evalSeqRank.setEffectiveMarks(methodRankData.getFinalMarks());
		}
		evalSeqRank.setHallticket(methodRankData.getHallticket());
		evalSeqRank.setAbsentDashStatus(methodRankData.getAbsentDashStatus());
		// When a rule was executed, the sum max marks it produced is kept instead of being
		// overwritten with maxGrade.
		if (maxGrade != null && !droolIntegration) {
			methodRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
		}
		evalSeqRank.setMarksObtainedFrom(methodRankData.getDoubleSumMaxMarks());
		evalSeqRank.setIsCarryforward(methodRankData.getIsCarryforward());
	}

	private Admission getAdmission(EvaluationRuleGrid basicDetail) {
		Admission admission = new Admission();
		admission.setId(basicDetail.getAdmissionId());
		return admission;
	}

	private ProgramBatchPeriodConfiguration getPeriod(EvaluationRuleGrid basicDetail) {
		ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		period.setId(basicDetail.getPeriodId());
		return period;
	}

	private CourseVariant getCourseVariant(EvaluationRuleGrid basicDetail) {
		CourseVariant cv = null;
		if (basicDetail.getCourseVariantId() != null) {
			cv = new CourseVariant();
			cv.setId(basicDetail.getCourseVariantId());
		}
		return cv;
	}

	private Section getSection(EvaluationRuleGrid basicDetail) {
		Section section = new Section();
		section.setId(basicDetail.getSectionId());
		return section;
	}

	private boolean checkLowestGradeFromGradePoint(EvaluationRuleGrid methodRankData, List<Grade> grades) {
		return (grades != null && !grades.isEmpty() && methodRankData.getGradePointObtainedFrom() != null && methodRankData.getGradePointObtainedFrom().doubleValue() == 0.0);
	}

	private boolean methodGradeTypeCheck(EvaluationRule eRule) {
		return StringUtils.equalsIgnoreCase(eRule.getRuleAppliedForLevelThree().getMarksOrGrade(), EvalMarksGradesDesc.GRADE.toValue());
	}

	private boolean methodMarkTypeCheck(EvaluationRule eRule) {
		return StringUtils.equalsIgnoreCase(eRule.getRuleAppliedForLevelThree().getMarksOrGrade(), EvalMarksGradesDesc.MARK.toValue());
	}

	private void setAbsentDashStatus(EvaluationRuleGrid evaluationRuleGrid, EvaluationRuleGrid basicDetail, EvaluationLevelEnum levelEnum) {
		if (evaluationRuleGrid.getAbsentDashStatus() != null) {
			if (StringUtils.equalsIgnoreCase(evaluationRuleGrid.getAbsentDashStatus(), AbsentDashStatusEnum.ABSENT.toValue())) {
				// The configured absent status applies only at plan level; at other levels an
				// absent result always gets the ABSENT status.
				if (basicDetail.getWhetherConsiderAbsentAsFail() && basicDetail.getStatus() != null && levelEnum == EvaluationLevelEnum.EVALUATION_PLAN ) {
					evaluationRuleGrid.setStatus(basicDetail.getStatus());
				} else {
					evaluationRuleGrid.setStatus(AbsentDashStatusEnum.ABSENT.toValue());
				}

			} else if (StringUtils.equalsIgnoreCase(evaluationRuleGrid.getAbsentDashStatus(), AbsentDashStatusEnum.DASH.toValue())) {
				evaluationRuleGrid.setStatus("-");
			} else if (StringUtils.equalsIgnoreCase(evaluationRuleGrid.getAbsentDashStatus(), AbsentDashStatusEnum.DETAIN.toValue())) {
				evaluationRuleGrid.setStatus(AbsentDashStatusEnum.DETAIN.toValue());
			}
		}

	}

	private void marksToGradeConversion(Double marks, List<Grade> grades, EvaluationRuleGrid rankData, EvaluationRuleGrid basicDetail) {
		for (Grade grade : grades) {
			// Both range ends are inclusive and compared as floats. The first matching grade wins,
			// and marks outside every range leave the grade unchanged.
			if (marks != null && grade.getGradeRangeFrom() <= marks.floatValue() && grade.getGradeRangeTo() >= marks.floatValue()) {
				rankData.setGrade(grade.getGradeName());
				rankData.setGradePoint(grade.getGradePoint());

				rankData.setFinalMarks(marks);
				break;
			} else if (marks == null && rankData.getGradePoint() != null && grade.getGradePoint() <= Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), rankData.getGradePoint(), basicDetail.getRoundingMode()))) {
				rankData.setGrade(grade.getGradeName());
				break;
			}
		}
	}

	private void setStudentPassFailStatus(String markingType, String minMarksOrGrade, Double obtainedMarksGradePoint, List<Grade> grades, EvaluationRuleGrid rankData, String failMarksGradeToBeAwarded, EvaluationRuleGrid basicDetails, EvaluationLevelEnum evaluationLevelEnum) {
		String status = ExamResultStatusEnum.PASS.toValue();
		Double minGradePoint = 0.0;
		rankData.setMarksOrGrade(markingType);
		if (obtainedMarksGradePoint != null && markingType.equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
			if (minMarksOrGrade == null) {
				minMarksOrGrade = "0";
			}
			// For example, a minimum of "40" and 39.5 obtained gives FAIL. A missing minimum
			// counts as 0.
			if (Double.parseDouble(minMarksOrGrade) > obtainedMarksGradePoint) {

				status = ExamResultStatusEnum.FAIL.toValue();
			}
		} else if (obtainedMarksGradePoint != null && markingType.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
			for (Grade grade : grades) {
				// If the minimum grade name is not found, the minimum stays 0.0, so any
				// non-negative grade point passes.
				if (grade.getGradeName().equalsIgnoreCase(minMarksOrGrade)) {
					minGradePoint = grade.getGradePoint();
					break;
				}
			}
			if (rankData.getGrade() == null) {
				for (Grade grade : grades) {
					// Picks the first grade whose point does not exceed the obtained point. For
					// example, with points 10, 8, 6 and 7.5 obtained, the 6-point grade is chosen.
					if (obtainedMarksGradePoint >= grade.getGradePoint()) {
						rankData.setGrade(grade.getGradeName());
						break;
					}
				}
			}
			if (minGradePoint > obtainedMarksGradePoint) {
				status = ExamResultStatusEnum.FAIL.toValue();

			}
		}
		// The fail flag overrides the computed status. For grades, the awarded fail grade replaces
		// the grade and point. For marks, the configured value is parsed as a number into all
		// three mark fields.
		if (rankData.getWhetherStudentFail() != null && rankData.getWhetherStudentFail()) {
			status = ExamResultStatusEnum.FAIL.toValue();
			if (failMarksGradeToBeAwarded != null && markingType.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
				for (Grade grade : grades) {
					if (grade.getGradeName().equalsIgnoreCase(failMarksGradeToBeAwarded)) {
						rankData.setGrade(grade.getGradeName());
						rankData.setGradePoint(grade.getGradePoint());
						rankData.setCourseCredits(0f);
					}
				}
			} else if (failMarksGradeToBeAwarded != null && markingType.equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
				rankData.setObtainedMarks(Double.parseDouble(failMarksGradeToBeAwarded));
				rankData.setEffectiveMarks(Double.parseDouble(failMarksGradeToBeAwarded));
				rankData.setFinalMarks(Double.parseDouble(failMarksGradeToBeAwarded));
			}
			if (rankData.getCourseCredits() != null) {
				rankData.setCourseCredits(0f);
			}
		}

		// Both branches copy basicDetails' status, so a status already set there always replaces
		// the computed pass/fail result, whatever the level.
		if (basicDetails != null && Boolean.TRUE.equals(basicDetails.getWhetherConsiderAbsentAsFail()) && basicDetails.getStatus() != null && EvaluationLevelEnum.EVALUATION_PLAN.equals(evaluationLevelEnum) ) {
			rankData.setStatus(basicDetails.getStatus());

		} else if (basicDetails.getStatus() != null) {
			rankData.setStatus(basicDetails.getStatus());
		} else {
			rankData.setStatus(status);
		}
	}

}
