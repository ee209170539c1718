/*
 * Lists the document URLs stored against a student's health record. Each call passes the health id
 * and paging criteria to the qualified StudentHealthDocumentUrlDAO inside a read-only transaction
 * that joins one if it is already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentHealthDocumentUrlDAO;
import in.oblaro.academia.server.entity.StudentHealthDocumentUrl;
import in.oblaro.academia.server.service.StudentHealthDocumentUrlService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentHealthDocumentUrlService")
public class StudentHealthDocumentUrlServiceImpl extends GenericServiceImpl<StudentHealthDocumentUrl>
        implements StudentHealthDocumentUrlService {

    @Autowired
    @Qualifier("studentHealthDocumentUrlDAO")
    private StudentHealthDocumentUrlDAO studentHealthDocumentUrlDAO;

    /**
     * Constructor
     */
    StudentHealthDocumentUrlServiceImpl() {
    }

    /**
     * Provide the instance of the Generic DAO
     *
     * @return - references to the Generic DAO.
     */
    @Override
    public GenericDAO<StudentHealthDocumentUrl, Long> getBaseDAO() {
        // GenericServiceImpl receives the same qualified URL DAO that the lookup below queries.
        return this.studentHealthDocumentUrlDAO;
    }

    /**
     * findStudentHealthDocumentUrlByHealthId
     *
     * @param healthId
     * @param dataListCriteria
     * @return
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentHealthDocumentUrl> findStudentHealthDocumentUrlByHealthId(Long healthId, DataListCriteria dataListCriteria) {
        // Paging and sorting come entirely from dataListCriteria. The list the DAO builds is
        // returned as it is.
        return this.studentHealthDocumentUrlDAO.findStudentHealthDocumentUrlByHealthId(healthId, dataListCriteria);
    }
}
