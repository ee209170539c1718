/*
 * Serves EligibilityStatus records and adds no operations of its own; it only binds the generic
 * base service to the DAO bean named eligibilityStatusDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EligibilityStatusDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EligibilityStatus;
import in.oblaro.academia.server.service.EligibilityStatusService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("eligibilityStatusService")
public class EligibilityStatusServiceImpl extends GenericServiceImpl<EligibilityStatus> implements EligibilityStatusService {
    /**
     * Constructor.
     */
    EligibilityStatusServiceImpl() {
    }

    /**
     * The qualifier selects the bean by that name, even if other beans match the type.
     */
    @Autowired
    @Qualifier("eligibilityStatusDAO")
    private EligibilityStatusDAO eligibilityStatusDAO;

    @Override
    public GenericDAO<EligibilityStatus, Long> getBaseDAO() {
        return eligibilityStatusDAO;
    }
}
