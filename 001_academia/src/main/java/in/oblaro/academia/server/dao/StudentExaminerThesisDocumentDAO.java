/*
 * Persistence contract for StudentExaminerThesisDocument with Long keys, adding nothing beyond
 * GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentExaminerThesisDocument;

public interface StudentExaminerThesisDocumentDAO extends GenericDAO<StudentExaminerThesisDocument, Long> {

}
