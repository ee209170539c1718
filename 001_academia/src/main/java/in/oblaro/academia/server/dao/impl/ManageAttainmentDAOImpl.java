/*
 * Gives ManageAttainment a repository bean that adds no queries of its own and relies only on what
 * it inherits from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ManageAttainmentDAO;
import in.oblaro.academia.server.entity.ManageAttainment;

import org.springframework.stereotype.Repository;

@Repository("manageAttainmentDAO")
public class ManageAttainmentDAOImpl extends GenericDAOImpl<ManageAttainment, Long>implements ManageAttainmentDAO {

    public ManageAttainmentDAOImpl() {
        super(ManageAttainment.class);
    }

}
