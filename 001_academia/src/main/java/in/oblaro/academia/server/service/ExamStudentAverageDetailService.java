/*
 * Declares the contract for ExamStudentAverageDetail records on top of GenericService. It adds one
 * lookup that returns ExamStudentAverageModel values keyed by String for the given student and
 * plan id sets.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExamStudentAverageDetail;
import in.oblaro.academia.server.model.ExamStudentAverageModel;

import java.util.Map;
import java.util.Set;

public interface ExamStudentAverageDetailService extends GenericService<ExamStudentAverageDetail> {

	public Map<String, ExamStudentAverageModel> findAverageByCriteria(Set<Long> allStudentIds, Set<Long> allPlanIds);

}
