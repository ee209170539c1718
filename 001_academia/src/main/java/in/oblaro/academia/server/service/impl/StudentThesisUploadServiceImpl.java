/*
 * Serves student thesis uploads: it lists one person's uploads under the given list criteria, and
 * it totals the size of their thesis documents, cut to two decimals. Both methods pass straight to
 * the injected DAO inside a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentThesisUploadDAO;
import in.oblaro.academia.server.entity.StudentThesisUpload;
import in.oblaro.academia.server.service.StudentThesisUploadService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring MVC Service for the JPA entity StudentThesisUpload.
 * 
 */
@Service("studentThesisUploadService")
public class StudentThesisUploadServiceImpl extends GenericServiceImpl<StudentThesisUpload>
        implements StudentThesisUploadService {

    /**
     * The qualifier picks the bean named studentThesisUploadDAO, and getBaseDAO also returns it.
     */
    @Autowired
    @Qualifier("studentThesisUploadDAO")
    private StudentThesisUploadDAO studentThesisUploadDAO;

    /**
     * The constructor is package-private, but Spring can still build the bean through reflection.
     */
    StudentThesisUploadServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<StudentThesisUpload, Long> getBaseDAO() {
        return studentThesisUploadDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentThesisUpload> findStudentThesisUploadDetails(Long personId, DataListCriteria dataListCriteria) {
        return studentThesisUploadDAO.findStudentThesisUploadDetails(personId, dataListCriteria);
    }
    
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Double findTotalSizeOfStudentThesisDocByPersonId(Long personId) {
    	Double documentSize = studentThesisUploadDAO.findTotalSizeOfStudentThesisDocByPersonId(personId);
        // This truncates to two places rather than rounding: 12.3456 becomes 1234.56, which floors
        // to 1234 and divides back to 12.34.
        return Math.floor(documentSize * 100) / 100;
        }

}
