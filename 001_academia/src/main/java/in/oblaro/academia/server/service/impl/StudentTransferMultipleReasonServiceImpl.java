/*
 * Looks up the reasons stored against one student transfer request detail, on top of the
 * ID-generating generic service base. The single query goes straight to the injected DAO in a
 * read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.StudentTransferMultipleReasonDAO;
import in.oblaro.academia.server.entity.StudentTransferMultipleReason;
import in.oblaro.academia.server.service.StudentTransferMultipleReasonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring MVC Service for the JPA entity StudentTransferMultipleReason.
 * 
 */
@Service("studentTransferMultipleReasonService")
public class StudentTransferMultipleReasonServiceImpl extends GenericIDGenServiceImpl<StudentTransferMultipleReason>
        implements StudentTransferMultipleReasonService {

    @Autowired
    @Qualifier("studentTransferMultipleReasonDAO")
    private StudentTransferMultipleReasonDAO studentTransferMultipleReasonDAO;

    StudentTransferMultipleReasonServiceImpl() {
        super();
    }

    @Override
    public GenericIDGenDAO<StudentTransferMultipleReason, Long> getBaseDAO() {
        return studentTransferMultipleReasonDAO;
    }
    
    /**
     * REQUIRED joins the caller's transaction or opens a read-only one, and the list comes back
     * exactly as the DAO returns it.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentTransferMultipleReason> findByStudentTransferRequestDetailId(Long studentTransferDetailId) {
        return studentTransferMultipleReasonDAO.findByStudentTransferRequestDetailId(studentTransferDetailId);
    }    
    
}
