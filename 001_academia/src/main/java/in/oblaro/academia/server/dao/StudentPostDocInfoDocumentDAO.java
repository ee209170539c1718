/*
 * Declares StudentPostDocInfoDocument persistence with Long keys and lists documents for one
 * post-doc info id, shaped by DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentPostDocInfoDocument;

import java.util.List;

public interface StudentPostDocInfoDocumentDAO extends GenericDAO<StudentPostDocInfoDocument, Long>{

	List<StudentPostDocInfoDocument> findDocumentByStudentPostDocInfoId(Long postDocInfoId,
			DataListCriteria criteria);

}
