/*
 * Service contract for StudentOwnProgressReport: it inherits GenericService for that type and adds
 * one list query that takes a student id and DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentOwnProgressReport;

import java.util.List;

public interface StudentOwnProgressReportService extends GenericService<StudentOwnProgressReport> {

    List<StudentOwnProgressReport> findStudentOwnProgressReportDetails(Long studentId, DataListCriteria dataListCriteria);

}
