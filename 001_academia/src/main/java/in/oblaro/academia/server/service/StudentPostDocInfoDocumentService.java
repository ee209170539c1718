/*
 * Service contract for StudentPostDocInfoDocument: it inherits GenericService and adds one list
 * lookup by post-doc info id and DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentPostDocInfoDocument;

import java.util.List;

public interface StudentPostDocInfoDocumentService extends GenericService<StudentPostDocInfoDocument> {

    List<StudentPostDocInfoDocument> findDocumentByStudentPostDocInfoId(Long studentPostDocId, DataListCriteria dataListCriteria);

}
