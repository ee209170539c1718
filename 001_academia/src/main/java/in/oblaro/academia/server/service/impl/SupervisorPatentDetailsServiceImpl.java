/*
 * Supervisor patent-details service exposing one read-only query that returns thesis details for
 * an employee code, taken directly from its injected DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.aim.AIMThesisDetailsModel;
import in.oblaro.academia.server.dao.SupervisorPatentDetailsDAO;
import in.oblaro.academia.server.entity.SupervisorPatentDetails;
import in.oblaro.academia.server.service.SupervisorPatentDetailsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("supervisorPatentDetailsService")
public class SupervisorPatentDetailsServiceImpl extends GenericServiceImpl<SupervisorPatentDetails>
        implements SupervisorPatentDetailsService {

    @Autowired
    SupervisorPatentDetailsDAO supervisorPatentDetailsDAO;

    SupervisorPatentDetailsServiceImpl() {

    }

    /**
     * Joins the caller's transaction or starts a read-only one; the employee code reaches the DAO
     * unchanged and its list is returned as is.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AIMThesisDetailsModel> getThesisDetails(String empCode) {

        return supervisorPatentDetailsDAO.getThesisDetails(empCode);
    }

}
