/*
 * Declares StudentPassportDetailUrlDocument persistence with Long keys and lists those records for
 * one passport id, shaped by DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentPassportDetailUrlDocument;

import java.util.List;

public interface StudentPassportDetailUrlDocumentDao extends GenericDAO<StudentPassportDetailUrlDocument, Long>{

	List<StudentPassportDetailUrlDocument> findUrlDocumentByStudentPassportDetails(Long passportId,
			DataListCriteria criteria);

}
