/*
 * Serves documents attached to a student post-doc info record. It hands its DAO to the generic
 * base through getBaseDAO and forwards a read-only lookup by the parent record's id together with
 * list criteria.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentPostDocInfoDocumentDAO;
import in.oblaro.academia.server.entity.StudentPostDocInfoDocument;
import in.oblaro.academia.server.service.StudentPostDocInfoDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentPostDocInfoDocumentService")
public class StudentPostDocInfoDocumentServiceImpl extends GenericServiceImpl<StudentPostDocInfoDocument> implements StudentPostDocInfoDocumentService {

    /**
     * Injected by the bean name studentPostDocInfoDocumentDAO; the same instance backs both
     * getBaseDAO and the lookup.
     */
    @Autowired
    @Qualifier("studentPostDocInfoDocumentDAO")
    private StudentPostDocInfoDocumentDAO studentPostDocInfoDocumentDAO;

    StudentPostDocInfoDocumentServiceImpl() {
    }

    @Override
    public GenericDAO<StudentPostDocInfoDocument, Long> getBaseDAO() {
        return this.studentPostDocInfoDocumentDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentPostDocInfoDocument> findDocumentByStudentPostDocInfoId(Long id,  DataListCriteria dataListCriteria) {
        return this.studentPostDocInfoDocumentDAO.findDocumentByStudentPostDocInfoId(id, dataListCriteria);
    }
	
}
