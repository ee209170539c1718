package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentExaminerThesisDocument;

/**
 * <p>
 *     StudentExaminerThesisDocumentService interface is used to provide services related to Student Examiner Thesis Document Entity
 * </p>
 *
 * @category Service
 * @see {@link StudentExaminerThesisDocument} class
 */
public interface StudentExaminerThesisDocumentService extends GenericService<StudentExaminerThesisDocument> {
}
