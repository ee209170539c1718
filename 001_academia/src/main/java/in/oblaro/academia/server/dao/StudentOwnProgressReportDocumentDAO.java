/*
 * Declares StudentOwnProgressReportDocument persistence with Long keys and lists documents for one
 * progress report id, shaped by DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentOwnProgressReportDocument;

import java.util.List;

public interface StudentOwnProgressReportDocumentDAO extends GenericDAO<StudentOwnProgressReportDocument, Long>{

	List<StudentOwnProgressReportDocument> findDocumentByStudentOwnProgressReportId(Long progressReportId,
			DataListCriteria criteria);

}
