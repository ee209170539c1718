/*
 * Lists the document URLs stored against a student visa under the given list criteria. The query
 * runs through the injected DAO in a read-only transaction, and the result is returned unchanged.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentVisaDocumentUrlDAO;
import in.oblaro.academia.server.entity.StudentVisaDocumentUrl;
import in.oblaro.academia.server.service.StudentVisaDocumentUrlService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring MVC Service for the JPA entity StudentVisaDocumentUrl.
 * 
 */
@Service("studentVisaDocumentUrlService")
public class StudentVisaDocumentUrlServiceImpl extends GenericServiceImpl<StudentVisaDocumentUrl>
        implements StudentVisaDocumentUrlService {

    /**
     * The qualifier picks this DAO by bean name, and getBaseDAO also returns it.
     */
    @Autowired
    @Qualifier("studentVisaDocumentUrlDAO")
    private StudentVisaDocumentUrlDAO studentVisaDocumentUrlDAO;

    StudentVisaDocumentUrlServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<StudentVisaDocumentUrl, Long> getBaseDAO() {
        return studentVisaDocumentUrlDAO;
    }

    /**
     * Both the visa id and the criteria are passed on to the DAO unchanged.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentVisaDocumentUrl> findStudentVisaDocumentUrlByVisaId(Long visaId,
            DataListCriteria dataListCriteria) {
        return studentVisaDocumentUrlDAO.findStudentVisaDocumentUrlByVisaId(visaId, dataListCriteria);
    }

}
