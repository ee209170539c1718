/*
 * Declares StudentOwnProgressReport persistence with Long keys and lists one student's progress
 * reports under DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentOwnProgressReport;

import java.util.List;

public interface StudentOwnProgressReportDAO extends GenericDAO<StudentOwnProgressReport, Long> {

	List<StudentOwnProgressReport> findStudentOwnProgressReportDetails(Long studentId, DataListCriteria criteria);

}
