/*
 * Repository for ControlPanelSystemModule that relies entirely on GenericDAOImpl's inherited
 * operations, bound to that entity class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ControlPanelSystemModuleDao;
import in.oblaro.academia.server.entity.ControlPanelSystemModule;

import org.springframework.stereotype.Repository;

@Repository
public class ControlPanelSystemModuleDaoImpl extends GenericDAOImpl<ControlPanelSystemModule, Long>
		implements ControlPanelSystemModuleDao {

	public ControlPanelSystemModuleDaoImpl() {
		super(ControlPanelSystemModule.class);
	}

}
