/*
 * Declares StudentMOUDocument persistence with Long keys and lists documents for one StudentMOU
 * id, shaped by DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentMOUDocument;

import java.util.List;

public interface StudentMOUDocumentDao extends GenericDAO<StudentMOUDocument, Long> {

	List<StudentMOUDocument> findDocumentByStudentMOUDetails(Long studentMOUId, DataListCriteria criteria);

}
