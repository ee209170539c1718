/*
 * Saves a batch of revaluation markings and groups their marks by student revaluation. For each
 * revaluation it runs the configured revaluation rule to compute a resulting mark. If that mark
 * differs from the previous mark, it is rounded using the result's sequence settings, written to
 * the examination result, and saved through the result service, and the revaluation is set to
 * "Changed". Otherwise the previous mark is kept and the status is set to "No Change". Grouping
 * assumes that markings of the same revaluation arrive next to each other.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ExamStudentRevalMarkingDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationStudentRevaluationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationStudentRevalMarking;
import in.oblaro.academia.server.entity.ExaminationStudentRevaluation;
import in.oblaro.academia.server.entity.RevaluationRuleModel;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.rules.ExamRevaluationCalculationRule;
import in.oblaro.academia.server.service.ExamStudentRevalMarkingService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * {@link Service} for {@link ExaminationStudentRevalMarking}
 *
 */
@Service("examStudentRevalMarkingService")
public class ExamStudentRevalMarkingServiceImpl extends GenericServiceImpl<ExaminationStudentRevalMarking> implements ExamStudentRevalMarkingService {

	@Autowired
	@Qualifier("examStudentRevalMarkingDAO")
	private ExamStudentRevalMarkingDAO examStudentRevalMarkingDAO;
	
	@Autowired
	private ExaminationStudentRevaluationDAO examinationStudentRevaluationDAO;
	
	@Autowired
	private ExamRevaluationCalculationRule examRevaluationCalculationRule;
	
	@Autowired
	private ExaminationResultDAO examinationResultDAO;
	
	@Autowired
	private ExaminationResultService examinationResultService; 
	ExamStudentRevalMarkingServiceImpl() {
	}

	@Override
	public GenericDAO<ExaminationStudentRevalMarking, Long> getBaseDAO() {
		return this.examStudentRevalMarkingDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void calculateMarkentry(List<ExaminationStudentRevalMarking> revalMarkings) throws ValidationException {

		// Tracks the revaluation whose run of markings is being collected, and resets whenever the
		// revaluation id changes from one marking to the next.
		Long examRevalStudentId = null;
		Map<Long, List<Double>> marksGivenkeyVal = new HashMap<>();
		Double maxMarks = null;
		List<Long> examRevalStdIds = new ArrayList<>();
		List<Double> marksGiven = new ArrayList<>();
		
		// Group consecutive markings by their student revaluation
		for(ExaminationStudentRevalMarking revalMarking : revalMarkings) {
			// Every marking is saved before grouping, whether or not its group later changes any
			// result.
			this.examStudentRevalMarkingDAO.saveOrUpdateEntity(revalMarking);
			
			// A new revaluation id closes the previous run. If the same revaluation appears in two
			// separate runs, its id is listed twice and the later run's marks replace the earlier
			// ones in the map.
			if(examRevalStudentId == null || !examRevalStudentId.equals(revalMarking.getExaminationStudentRevaluation().getId())) {
				if(examRevalStudentId != null && marksGiven != null && !marksGiven.isEmpty()) {
					examRevalStdIds.add(examRevalStudentId);
					marksGivenkeyVal.put(examRevalStudentId , marksGiven);
					marksGiven = new ArrayList<>();
				}
				examRevalStudentId = revalMarking.getExaminationStudentRevaluation().getId();
			}
			if(examRevalStudentId.equals(revalMarking.getExaminationStudentRevaluation().getId()))
				marksGiven.add(revalMarking.getRevaluationMarks());
		}
		
		// Flushes the last run, which the loop never closes itself; an empty input leaves both
		// collections empty.
		if(examRevalStudentId != null && marksGiven != null && !marksGiven.isEmpty()) {
			examRevalStdIds.add(examRevalStudentId);
			marksGivenkeyVal.put(examRevalStudentId , marksGiven);
		}
			
		List<ExaminationStudentRevaluation> studentRevaluations = this.examinationStudentRevaluationDAO.findAllById(examRevalStdIds);
		for(ExaminationStudentRevaluation studentRevaluation : studentRevaluations) {
			List<Double> marksList = marksGivenkeyVal.get(studentRevaluation.getId());
			maxMarks = null;
			// A maximum mark is passed only when the sequence is marked "MARK" (case-insensitive);
			// grade-based sequences give the rule null.
			if(studentRevaluation.getExaminationResult().getEvaluationSequenceDetail().getMarksOrGrade().equalsIgnoreCase("MARK"))
				maxMarks = Double.parseDouble(studentRevaluation.getExaminationResult().getEvaluationSequenceDetail().getMaxMarks().toString());
			RevaluationRuleModel revaluationRule = new RevaluationRuleModel();
			revaluationRule.setRevaluerMarks(marksList);
			revaluationRule.setMaxMarksAward(maxMarks);
			revaluationRule.setPreviousMarks(studentRevaluation.getPreviousMarks());
			// The revaluation's rule mapping names the applicable rule, and executing it fills
			// calculatedMarks from the revaluer marks, maximum and previous marks.
			this.examRevaluationCalculationRule.executeRule(studentRevaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules().getRuleApplicable() , revaluationRule);
			// Double.equals compares the unrounded calculated mark exactly; for example, 45.0
			// against a previous 45.0 means "No Change", while 45.2 goes on to be rounded.
			if(!revaluationRule.getCalculatedMarks().equals(studentRevaluation.getPreviousMarks())) {
				// The result is reloaded by id so that its rounding settings and the updated marks
				// come from a freshly fetched entity.
				ExaminationResult result = this.examinationResultDAO.findByExamResultId(studentRevaluation.getExaminationResult().getId());
				revaluationRule.setCalculatedMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(result.getEvaluationSequenceDetail().getRoundingCount(), 
					revaluationRule.getCalculatedMarks(), result.getEvaluationSequenceDetail().getRoundingMode())));
				studentRevaluation.setRevaluerMarks(revaluationRule.getCalculatedMarks());
				// Effective, final and total-given marks all receive the same rounded value, and
				// the status is reset to "RESULT_ENTERED".
				result.setEffectiveMarks(revaluationRule.getCalculatedMarks());
				result.setFinalMarks(revaluationRule.getCalculatedMarks());
				result.setTotalMarksGiven(revaluationRule.getCalculatedMarks());
				result.setExamResultStatus("RESULT_ENTERED");
				List<ExaminationResult> results = new ArrayList<>();
				results.add(result);
				this.examinationResultService.saveMarkentryMapping(results,false, false, null);
				studentRevaluation.setRevaluationResultStatus("Changed");
			} else {
				studentRevaluation.setRevaluerMarks(studentRevaluation.getPreviousMarks());
				studentRevaluation.setRevaluationResultStatus("No Change");
			}
			// The revaluation is updated in both branches, so revaluer marks and status are always
			// stored for each one found.
			this.examinationStudentRevaluationDAO.update(studentRevaluation);
		}
	}

	
}
