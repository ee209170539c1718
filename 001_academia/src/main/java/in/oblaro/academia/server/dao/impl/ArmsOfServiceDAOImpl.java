/*
 * Returns ArmsOfService rows through the inherited criteria helpers.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ArmsOfServiceDAO;
import in.oblaro.academia.server.entity.ArmsOfService;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("armsOfServiceDAO")
public class ArmsOfServiceDAOImpl extends GenericDAOImpl<ArmsOfService, Long> implements ArmsOfServiceDAO {

    public ArmsOfServiceDAOImpl() {
        super(ArmsOfService.class);
    }

    @Override
    public List<ArmsOfService> findAll() {
        Criteria cr = getCriteria(ArmsOfService.class);
        return executeCriteria(cr);
    }
}
