/*
 * Delegates a read-only lookup of StudentEthicsClearanceLetterDocument entities, filtered by an id
 * and a DataListCriteria, to its DAO, and registers that DAO with the base class for generic
 * persistence.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentEthicsClearanceLetterDocumentDao;
import in.oblaro.academia.server.entity.StudentEthicsClearanceLetterDocument;
import in.oblaro.academia.server.service.StudentEthicsClearanceLetterDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentEthicsClearanceLetterDocumentService")
public class StudentEthicsClearanceLetterDocumentServiceImpl extends GenericServiceImpl<StudentEthicsClearanceLetterDocument> implements StudentEthicsClearanceLetterDocumentService {

    @Autowired
    @Qualifier("studentEthicsClearanceLetterDocumentDao")
    private StudentEthicsClearanceLetterDocumentDao studentEthicsClearanceLetterDocumentDao;

    /**
     * Package-private constructor used by Spring; the DAO field is injected afterwards by its
     * qualifier name.
     */
    StudentEthicsClearanceLetterDocumentServiceImpl() {

    }

    @Override
    public GenericDAO<StudentEthicsClearanceLetterDocument, Long> getBaseDAO() {
        return studentEthicsClearanceLetterDocumentDao;
    }

    /**
     * Read-only with REQUIRED propagation: joins a caller's transaction or opens one, passes the
     * id and criteria to the DAO unchanged and returns its list as is.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentEthicsClearanceLetterDocument> findDocumentByStudentEthicsClearanceLetterDetails(Long id, DataListCriteria dataListCriteria) {
        return studentEthicsClearanceLetterDocumentDao.findDocumentByStudentEthicsClearanceLetterDetails(id, dataListCriteria);
    }
}
