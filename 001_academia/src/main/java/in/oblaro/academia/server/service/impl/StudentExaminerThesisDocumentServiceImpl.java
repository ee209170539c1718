/*
 * Supplies StudentExaminerThesisDocumentDAO to the base class and adds no methods of its own, so
 * every operation it offers comes from GenericServiceImpl working through that DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentExaminerThesisDocumentDAO;
import in.oblaro.academia.server.entity.StudentExaminerThesisDocument;
import in.oblaro.academia.server.service.StudentExaminerThesisDocumentService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("studentExaminerThesisDocumentService")
public class StudentExaminerThesisDocumentServiceImpl extends GenericServiceImpl<StudentExaminerThesisDocument> implements StudentExaminerThesisDocumentService {

    @Autowired
    @Qualifier("studentExaminerThesisDocumentDAO")
    private StudentExaminerThesisDocumentDAO studentExaminerThesisDocumentDAO;

    /**
     * Package-private no-argument constructor; Spring builds the bean with it and then injects the
     * DAO by its qualifier name.
     */
    StudentExaminerThesisDocumentServiceImpl() {

    }

    @Override
    public GenericDAO<StudentExaminerThesisDocument, Long> getBaseDAO() {
        return studentExaminerThesisDocumentDAO;
    }

}
