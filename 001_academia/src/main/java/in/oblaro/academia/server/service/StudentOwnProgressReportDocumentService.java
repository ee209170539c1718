/*
 * Service contract for StudentOwnProgressReportDocument: it inherits GenericService for that type
 * and adds one list lookup that takes a report id and DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentOwnProgressReportDocument;

import java.util.List;

public interface StudentOwnProgressReportDocumentService extends GenericService<StudentOwnProgressReportDocument> {

    List<StudentOwnProgressReportDocument> findDocumentByStudentOwnProgressReportId(Long sopReportId, DataListCriteria dataListCriteria);

}
