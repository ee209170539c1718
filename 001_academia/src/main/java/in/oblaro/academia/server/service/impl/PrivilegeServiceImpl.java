/*
 * Lists the privileges of one feature through the privilege DAO in a read-only transaction, and
 * hands that DAO to the generic base class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PrivilegeDAO;
import in.oblaro.academia.server.entity.Privilege;
import in.oblaro.academia.server.service.PrivilegeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "privilegeService")
public class PrivilegeServiceImpl extends GenericServiceImpl<Privilege> implements PrivilegeService {

    PrivilegeServiceImpl() {
        super();
    }

    @Autowired
    @Qualifier(value = "privilegeDAO")
    private PrivilegeDAO privilegeDAO;

    @Override
    public GenericDAO<Privilege, Long> getBaseDAO() {
        return privilegeDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Privilege> findByFeatureId(final Long featureId) {
        // The feature id goes to the DAO unchanged, and the DAO query decides which privileges
        // belong to the feature.
        return privilegeDAO.findByFeatureId(featureId);
    }

}
