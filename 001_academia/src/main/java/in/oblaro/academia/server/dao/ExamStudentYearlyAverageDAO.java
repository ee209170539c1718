/*
 * Declares the data-access contract for ExamStudentYearlyAverage entities keyed by Long, with one
 * query that takes program, batch and admission ids and returns NameValueModel rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExamStudentYearlyAverage;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ExamStudentYearlyAverageDAO extends GenericDAO<ExamStudentYearlyAverage, Long>{

	 List<NameValueModel> getexamStudentYearlyAverage(Long progId, Long batchId, List<Long> admissionIds);
}
