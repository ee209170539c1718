/*
 * Gives read access to system menu entries by delegating each query to the systemMenuDAO bean.
 * Every query runs in a read-only transaction that joins any caller's transaction. getBaseDAO
 * hands the same DAO to GenericServiceImpl, which supplies the inherited operations for SystemMenu
 * entities.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSFeaturePrivilegeModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SystemMenuDAO;
import in.oblaro.academia.server.entity.SystemMenu;
import in.oblaro.academia.server.service.SystemMenuService;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("systemMenuService")
public class SystemMenuServiceImpl extends GenericServiceImpl<SystemMenu> implements SystemMenuService {

	@Autowired
	@Qualifier("systemMenuDAO")
	private SystemMenuDAO systemMenuDAO;

	/**
	 * Default constructor
	 */
	SystemMenuServiceImpl() {
	}

	/**
	 * @see in.oblaro.academia.server.service.impl.GenericServiceImpl#getBaseDAO()
	 */
	@Override
	public GenericDAO<SystemMenu, Long> getBaseDAO() {
		// Inherited GenericServiceImpl operations for SystemMenu go through this DAO.
		return systemMenuDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SystemMenu> findByPortalAndFeaturePrivileges(Long portalId, Set<Long> featurePrivileges) {
		// The DAO does the filtering by portal and privilege set; the service adds only the
		// read-only transaction.
		return systemMenuDAO.findByPortalAndFeaturePrivileges(portalId, featurePrivileges);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SystemMenu> findByPortalId(Long portalId) {
		return systemMenuDAO.findByPortalId(portalId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SystemMenu> findMenuTreeByPortalId(Long portalId) {
		// The menu tree comes from the DAO as is, with no filtering or sorting added here.
		return systemMenuDAO.findMenuTreeByPortalId(portalId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SystemMenu> findMenuTreeByPortalIdAndFeaturePrivilageId(Long portalId, List<Long> featurePrivilageId) {
		// The privilege id list goes to the DAO unchanged, together with the portal id.
		return systemMenuDAO.findMenuTreeByPortalIdAndFeaturePrivilageId(portalId, featurePrivilageId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSFeaturePrivilegeModel> findAllFeaturePrivilegesForReportModule(Long portalId, Long userId,String menuCode) {
		// Returns web-service feature privilege models rather than menu entities. Portal, user and
		// menu code go to the DAO as given.
		return systemMenuDAO.findAllFeaturePrivilegesForReportModule(portalId, userId,menuCode);
	}

}
