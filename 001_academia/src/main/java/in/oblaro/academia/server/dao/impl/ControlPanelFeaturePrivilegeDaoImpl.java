/*
 * Repository for ControlPanelFeaturePrivilege that adds no queries of its own and only binds
 * GenericDAOImpl's inherited operations to that entity class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ControlPanelFeaturePrivilegeDao;
import in.oblaro.academia.server.entity.ControlPanelFeaturePrivilege;

import org.springframework.stereotype.Repository;

@Repository
public class ControlPanelFeaturePrivilegeDaoImpl extends GenericDAOImpl<ControlPanelFeaturePrivilege, Long>
		implements ControlPanelFeaturePrivilegeDao {

	public ControlPanelFeaturePrivilegeDaoImpl() {
		super(ControlPanelFeaturePrivilege.class);
	}

}
