/*
 * Loads average marks for a set of admissions and periods and indexes them by a composite string
 * key. Each key is admission id, period id, an evaluation level and that level's id, joined by
 * "-". The level is chosen from the first non-null of the plan id, level-one id, level-two id and
 * sequence id. Rows with none of these are left out. If two rows produce the same key, the later
 * one replaces the earlier.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.server.dao.ExamStudentAverageDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamStudentAverageDetail;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.service.ExamStudentAverageDetailService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/*
 * {@link Service} for {@link ExamStudentAverageDetail}
 *
 */
@Service("examStudentAverageDetailService")
public class ExamStudentAverageDetailServiceImpl extends GenericServiceImpl<ExamStudentAverageDetail> implements ExamStudentAverageDetailService {

	/**
	 * Sole DAO of this service; it serves as the base DAO and supplies the averages query.
	 */
	@Autowired
	@Qualifier("examStudentAverageDetailDAO")
	private ExamStudentAverageDetailDAO examStudentAverageDetailDAO;

	ExamStudentAverageDetailServiceImpl() {
	}

	@Override
	public GenericDAO<ExamStudentAverageDetail, Long> getBaseDAO() {
		return this.examStudentAverageDetailDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, ExamStudentAverageModel> findAverageByCriteria(Set<Long> admissionIds, Set<Long> periodIds) {
		List<ExamStudentAverageModel> studentAverages = this.examStudentAverageDetailDAO.findAverageByCriteria(admissionIds, periodIds);
		// A HashMap is used, so the map keeps no order from the DAO's result.
		Map<String, ExamStudentAverageModel> averageMarksMap = new HashMap<String, ExamStudentAverageModel>();
		for (ExamStudentAverageModel averageMarks : studentAverages) {
			if (averageMarks.getEvaluationPlanId() != null) {
				// For admission 5, period 3 and plan 9, the key is "5-3-", then the string form of
				// EVALUATION_PLAN, then "-9".
				averageMarksMap.put(averageMarks.getAdmissionId() + "-" + averageMarks.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_PLAN + "-" + averageMarks.getEvaluationPlanId(),
						averageMarks);
			} else if (averageMarks.getEvaluationPlanLevelOneId() != null) {
				// This level is reached only when the plan id is null, so a row carrying both a
				// plan id and a level-one id is keyed under the plan.
				averageMarksMap.put(averageMarks.getAdmissionId() + "-" + averageMarks.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_TYPE + "-"
						+ averageMarks.getEvaluationPlanLevelOneId(), averageMarks);
			} else if (averageMarks.getEvaluationPlanLevelTwoId() != null) {
				averageMarksMap.put(averageMarks.getAdmissionId() + "-" + averageMarks.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_SUB_TYPE + "-"
						+ averageMarks.getEvaluationPlanLevelTwoId(), averageMarks);
			} else if (averageMarks.getEvaluationSequenceId() != null) {
				// The sequence id is the last choice, used only when all three plan-level ids are
				// null.
				averageMarksMap.put(averageMarks.getAdmissionId() + "-" + averageMarks.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_METHOD + "-"
						+ averageMarks.getEvaluationSequenceId(), averageMarks);
			}
		}
		return averageMarksMap;
	}

}
