/*
 * Spring service for approval-reason records: it supplies applicationProgramApprovalReasonsDAO to
 * the generic base class through getBaseDAO and overrides findAll to run read-only.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicationProgramApprovalReasonsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicationProgramApprovalReasons;
import in.oblaro.academia.server.service.ApplicationProgramApprovalReasonsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationProgramApprovalReasonsService")
public class ApplicationProgramApprovalReasonsServiceImpl extends GenericServiceImpl<ApplicationProgramApprovalReasons>
        implements ApplicationProgramApprovalReasonsService {

    @Autowired
    @Qualifier("applicationProgramApprovalReasonsDAO")
    private ApplicationProgramApprovalReasonsDAO applicationProgramApprovalReasonsDAO;

    /**
     * Package-private no-argument constructor, so code outside this package cannot call new on the
     * class directly.
     */
    ApplicationProgramApprovalReasonsServiceImpl() {
    }

    @Override
    public GenericDAO<ApplicationProgramApprovalReasons, Long> getBaseDAO() {
        return this.applicationProgramApprovalReasonsDAO;
    }
    
    /**
     * Overrides findAll only to add a read-only transaction that joins any caller transaction or
     * starts one; the result is the DAO's list unchanged.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicationProgramApprovalReasons> findAll() {
        return this.applicationProgramApprovalReasonsDAO.findAll();
    }
}
