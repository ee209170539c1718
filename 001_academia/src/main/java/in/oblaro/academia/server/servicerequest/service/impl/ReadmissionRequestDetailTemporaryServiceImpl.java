/*
 * Spring service for temporary readmission request details. Each method passes its work to the
 * injected DAO inside a read-write transaction. getBaseDAO hands that same DAO to the generic
 * base, so the inherited create used by createForTemporaryReadmission writes to the same store.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ReadmissionRequestDetailTemporaryDao;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.entity.ReadmissionRequestDetailTemporary;
import in.oblaro.academia.server.servicerequest.service.ReadmissionRequestDetailTemporaryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("readmissionRequestDetailTemporaryService")
public class ReadmissionRequestDetailTemporaryServiceImpl extends GenericServiceImpl<ReadmissionRequestDetailTemporary> implements ReadmissionRequestDetailTemporaryService {

    /**
     * Injected by type. The explicit methods and the inherited generic operations both reach
     * storage only through this DAO.
     */
    @Autowired
    private ReadmissionRequestDetailTemporaryDao readmissionRequestDetailTemporaryDao;

    /**
     * Package-private no-argument constructor, which Spring uses to build the bean.
     */
    ReadmissionRequestDetailTemporaryServiceImpl() {
    }

    @Override
    public GenericDAO<ReadmissionRequestDetailTemporary, Long> getBaseDAO() {
        return readmissionRequestDetailTemporaryDao;
    }

    /**
     * Joins the caller's transaction or starts one. The detail's admission must be set, because
     * getAdmissionId().getId() is read before anything is saved, and a null admission throws
     * NullPointerException at that point.
     */
    @Transactional(propagation = Propagation.REQUIRED , readOnly = false)
    @Override
    public Long createForTemporaryReadmission(ReadmissionRequestDetailTemporary readmissionRequestDetailTemporary) {
        this.readmissionRequestDetailTemporaryDao.findByReadmissionRequestDetailTemporaryId(readmissionRequestDetailTemporary.getAdmissionId().getId());
        // Saves through the inherited create, which reaches the DAO via getBaseDAO. The returned
        // Long is whatever that create reports.
        return super.create(readmissionRequestDetailTemporary);
    }

    @Transactional(propagation = Propagation.REQUIRED , readOnly = false)
    @Override
    public ReadmissionRequestDetailTemporary findByReadmissionRequestDetailTemporaryId(Long admissionId) {
        // The admission id is passed unchanged to the DAO lookup. The DAO decides what comes back
        // when nothing matches.
        return this.readmissionRequestDetailTemporaryDao.findByReadmissionRequestDetailTemporaryId(admissionId);
    }

    @Transactional(propagation = Propagation.REQUIRED , readOnly = false)
    @Override
    public void deleteTemporaryDataByStudentId(Long studentId) {
        // Removes the student's temporary rows in one DAO call. It runs inside the transaction, so
        // a rollback of an enclosing transaction also undoes the delete.
        this.readmissionRequestDetailTemporaryDao.deleteTemporaryDataByStudentId(studentId);
    }

    @Transactional(propagation = Propagation.REQUIRED , readOnly = false)
    @Override
    public Boolean findIsDraftedByAdmissionId(Long admissionId) {
       ReadmissionRequestDetailTemporary readmissionDetailTemp =  this.readmissionRequestDetailTemporaryDao.findIsDraftedByAdmissionId(admissionId);
       // If the DAO returns null for an unknown admission, this line throws NullPointerException.
       // A null drafted flag on a found record is returned as-is.
       return readmissionDetailTemp.getIsDrafted();
    }


}
