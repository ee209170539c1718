/*
 * Lists ModuleInformation rows, optionally narrowed to one portal, using a criteria query on the
 * generic base DAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ModuleInformationDAO;
import in.oblaro.academia.server.entity.ModuleInformation;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * DAO Impl class for {@link ModuleInformation}
 *
 */
@Repository("moduleInformationDAO")
public class ModuleInformationDAOImpl extends GenericDAOImpl<ModuleInformation, Long> implements ModuleInformationDAO {
    public ModuleInformationDAOImpl() {
		super(ModuleInformation.class);
	}

	@Override
	public List<ModuleInformation> moduleInformationByPortalId(Long portalId) {
		Criteria crit = getCriteria();
        crit.createAlias("portal", "portal", JoinType.LEFT_OUTER_JOIN);
        // With a null portalId no filter is added and every module is returned; the left outer
        // join keeps modules that have no portal in that case.
        if (portalId != null){
            crit.add(Restrictions.eq("portal.id", portalId));
        }
		return crit.list();
	}
}
