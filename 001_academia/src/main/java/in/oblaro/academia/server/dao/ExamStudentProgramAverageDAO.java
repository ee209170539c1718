/*
 * Declares the data-access contract for ExamStudentProgramAverage entities keyed by Long, with two
 * queries that each take a program id, a batch id and a list of admission ids and return
 * NameValueModel rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExamStudentProgramAverage;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ExamStudentProgramAverageDAO extends GenericDAO<ExamStudentProgramAverage, Long>{
	
	 List<NameValueModel> getexamStudentProgramAverageDAOImpl(Long progId, Long batchId, List<Long> admissionIds);

	 List<NameValueModel> getexamStudentProgramYearlyAverage(Long progId, Long batchId, List<Long> admissionIds);
}
