/*
 * Builds type-level mark entry reports and applies a fail-propagation rule across a student's type
 * and sub-type results. typeLevelMarkEntryReport fetches level-one rank entities that match its
 * filters. It flattens each one, with its admission, student, program, course variant and period
 * batch, into an ExamReportModel whose nullable numbers are rendered as strings.
 * uwcRuleConditionUpdate loads one student's type-level and sub-type-level rows for a course
 * variant, period and section. When any type-level row has FAIL status and no sub-type row does,
 * it marks every sub-type row FAIL and saves them through the level-two DAO. findDataForLoader
 * hands a moderation query straight to the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSMarkModerationModel;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.service.EvaluationPlanLevelOneRankService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationPlanLevelOneRankService")
public class EvaluationPlanLevelOneRankServiceImpl extends GenericServiceImpl<EvaluationPlanLevelOneRank> implements EvaluationPlanLevelOneRankService {

	/**
	 * Status compared case-insensitively with stored rank statuses, and written to sub-type rows
	 * when the fail rule fires.
	 */
	public static final String FAIL = "FAIL";
	@Autowired
	@Qualifier("evaluationPlanLevelOneRankDAO")
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;
	
	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	EvaluationPlanLevelOneRankServiceImpl() {
	};

	@Override
	public GenericDAO<EvaluationPlanLevelOneRank, Long> getBaseDAO() {
		return evaluationPlanLevelOneRankDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExamReportModel> typeLevelMarkEntryReport(List<Long> admissionIds, Long programId, Long batchId, Long periodId,
			List<Long> sectionIdss, Long courseId, Long courseVariantId, Long evaluationPlanId,
			Long evaluationPlanLevelOneId, Long intakeYearId, Long academicTermId, DataListCriteria dataListCriteria, Boolean studentStatus) {
		List<EvaluationPlanLevelOneRank> evaluationPlanLevelOneRanks = evaluationPlanLevelOneRankDAO.typeLevelMarkEntryReport(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, evaluationPlanLevelOneId, intakeYearId, academicTermId,dataListCriteria, studentStatus);
		// Presized to the query result, giving one report model per rank entity, in DAO order.
		List<ExamReportModel> returnList = new ArrayList<>(evaluationPlanLevelOneRanks.size());
		ExamReportModel model;
		for (EvaluationPlanLevelOneRank evaluationPlanLevelOneRank : evaluationPlanLevelOneRanks) {
			model = new ExamReportModel();
			model.setAdmissionId(evaluationPlanLevelOneRank.getAdmission().getId());
			model.setAdmissionCode(evaluationPlanLevelOneRank.getAdmission().getCode());
			// Course fields are filled only when a course variant is present, and the course name
			// only when that variant has a course; otherwise they stay unset on the model.
			if (evaluationPlanLevelOneRank.getCourseVariant() != null) {
				if (evaluationPlanLevelOneRank.getCourseVariant().getCourse() != null)
					model.setCourseName(evaluationPlanLevelOneRank.getCourseVariant().getCourse().getCourseCodeName());
				model.setCourseVariantName(evaluationPlanLevelOneRank.getCourseVariant().getCourseVariantCode());
			}
			
			model.setEvaluationTypeName(evaluationPlanLevelOneRank.getEvaluationPlanLevelOne().getLevelName());
			// Each nullable value becomes its string form when present and an empty string when
			// null, never the text "null"; the same pattern is used for marks, grades and grade
			// point.
			model.setOutOfMarks(""+(evaluationPlanLevelOneRank.getMarksObtainedFrom() != null ? evaluationPlanLevelOneRank.getMarksObtainedFrom(): ""));
			model.setObtainedMarks(""+(evaluationPlanLevelOneRank.getObtainedMarks() != null ? evaluationPlanLevelOneRank.getObtainedMarks(): ""));
			model.setGradeObtainedFrom(""+(evaluationPlanLevelOneRank.getGradeObtainedFrom() != null ? evaluationPlanLevelOneRank.getGradeObtainedFrom(): ""));
			model.setGrade(""+(evaluationPlanLevelOneRank.getGrade() != null ? evaluationPlanLevelOneRank.getGrade(): ""));
			model.setEvaluationPlanName(evaluationPlanLevelOneRank.getEvaluationPlanLevelOne().getEvaluationPlan().getEvaluationPlanNumber());
			model.setEffectiveMarks(""+(evaluationPlanLevelOneRank.getEffectiveMarks() != null ? evaluationPlanLevelOneRank.getEffectiveMarks(): ""));
			// Ranks and status are copied in their stored types, without string conversion.
			model.setCourseRank(evaluationPlanLevelOneRank.getCourseRank());
			model.setSectionRank(evaluationPlanLevelOneRank.getSectionRank());
			model.setGradePoint(""+(evaluationPlanLevelOneRank.getGradePoint() != null ? evaluationPlanLevelOneRank.getGradePoint(): ""));
			model.setExamResultStatus(evaluationPlanLevelOneRank.getStatus());
			model.setStudentName(evaluationPlanLevelOneRank.getAdmission().getStudent().getPrintName());
			model.setStudentCode(evaluationPlanLevelOneRank.getAdmission().getStudent().getCode());
			model.setFirstName(evaluationPlanLevelOneRank.getAdmission().getStudent().getFirstName());
			model.setMiddleName(evaluationPlanLevelOneRank.getAdmission().getStudent().getMiddleName());
			model.setLastName(evaluationPlanLevelOneRank.getAdmission().getStudent().getLastName());
			model.setProgramName(evaluationPlanLevelOneRank.getAdmission().getProgram().getProgramName());
			// The batch name comes from the rank's period, while the program name comes from the
			// admission.
			model.setBatchName(evaluationPlanLevelOneRank.getPeriod().getBatch().getBatchName());
			model.setSectionName(evaluationPlanLevelOneRank.getSectionName());
			returnList.add(model);
		}
		return returnList;
	}
	
	@Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<MarkModerationModel> findDataForLoader(WSMarkModerationModel model) {
        return evaluationPlanLevelOneRankDAO.findDataForLoader(model);
    }

    @Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void uwcRuleConditionUpdate(Long admissionId, Long courseVariantId, Long periodId, Long sectionId) {
		// Both lists are scoped to one admission, course variant, period and section.
		List<EvaluationPlanLevelOneRank> typeLevelList = evaluationPlanLevelOneRankDAO.findAllTypeLevelDataByStudent(admissionId, courseVariantId, periodId, sectionId);
		List<EvaluationPlanLevelTwoRank> subTypeLevelList = evaluationPlanLevelOneRankDAO.findAllSubTypeLevelDataByStudent(admissionId, courseVariantId, periodId, sectionId);
		// Nothing changes unless both levels have rows; a student with type results but no
		// sub-type rows is left as is.
		if(typeLevelList == null || typeLevelList.isEmpty()) {
			return;
		}
		if (subTypeLevelList == null || subTypeLevelList.isEmpty()) {
			return;
		}
		boolean typeLevelFail = false;
		boolean subTypeLevelFail = false;
		// Scans every row rather than stopping at the first FAIL; the flag ends true if any status
		// matches FAIL in any letter case.
		for (EvaluationPlanLevelOneRank model : typeLevelList) {
			if (FAIL.equalsIgnoreCase(model.getStatus()))
				typeLevelFail = true;
		}
		for (EvaluationPlanLevelTwoRank model : subTypeLevelList) {
			if (FAIL.equalsIgnoreCase(model.getStatus()))
				subTypeLevelFail = true;
		}
		// The rule only pushes failure downward. For example, type statuses [PASS, FAIL] with
		// sub-type statuses [PASS, PASS] turn both sub-type rows to FAIL. If any sub-type row
		// already fails, nothing is rewritten.
		if (Boolean.TRUE.equals(typeLevelFail) && Boolean.FALSE.equals(subTypeLevelFail)) {
			subTypeLevelList.stream().forEach(model -> model.setStatus(FAIL));
			// Saves the whole sub-type list within the surrounding write transaction.
			evaluationPlanLevelTwoRankDAO.updateAll(subTypeLevelList);
		}
		
	}
}
