/*
 * Spring repository for StudentExaminerThesisDocument entities that adds no queries of its own and
 * relies on the generic base class, which is given the entity type and Long key.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentExaminerThesisDocumentDAO;
import in.oblaro.academia.server.entity.StudentExaminerThesisDocument;

import org.springframework.stereotype.Repository;

@Repository("studentExaminerThesisDocumentDAO")
public class StudentExaminerThesisDocumentDAOImpl extends GenericDAOImpl<StudentExaminerThesisDocument, Long> implements StudentExaminerThesisDocumentDAO {

    public StudentExaminerThesisDocumentDAOImpl() {
        super(StudentExaminerThesisDocument.class);
    }
}
