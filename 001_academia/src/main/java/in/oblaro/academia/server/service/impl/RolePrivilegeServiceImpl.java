/*
 * Serves a role's privilege grid and role-privilege lookups, mostly by passing calls through to
 * RolePrivilegeDAO inside read-only transactions. findRolePrivilegesByRoleIdAndPortalIds merges
 * the role's saved privileges with the feature privileges of the given portals. For any user whose
 * id is not 1, that list is narrowed to control-panel features, and each feature privilege appears
 * once, with its saved row or a blank one. update writes edited rows back against a role known
 * only by id. getFeatureByReportCode folds a menu's flat feature-privilege rows into VIEW entries
 * that carry the feature's other privileges as sublinks.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSFeaturePrivilegeModel;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.ControlPanelDao;
import in.oblaro.academia.server.dao.FeaturePrivilegeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.RoleDAO;
import in.oblaro.academia.server.dao.RolePrivilegeDAO;
import in.oblaro.academia.server.entity.FeaturePrivilege;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.RolePrivilege;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ControlPanelFeaturePrivilegeService;
import in.oblaro.academia.server.service.ControlPanelService;
import in.oblaro.academia.server.service.RolePrivilegeService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of {@link RolePrivilegeService}
 * 
 */
@Service("rolePrivilegeService")
public class RolePrivilegeServiceImpl extends GenericServiceImpl<RolePrivilege> implements RolePrivilegeService {

	@Autowired
	@Qualifier("rolePrivilegeDAO")
	private RolePrivilegeDAO rolePrivilegeDAO;

	@Autowired
	private FeaturePrivilegeDAO featurePrivilegeDAO;

	@Autowired
	private RoleDAO roleDAO;

	@Autowired
	ControlPanelFeaturePrivilegeService controlPanelFeaturePrivilegeService;
	
	/**
	 * Supplies the feature ids enabled in the control panel, used to narrow the privilege grid.
	 */
	@Autowired
	ControlPanelDao controlPanelDao;
	
	/**
	 * Source of the current user, whose id decides whether the control-panel filter applies.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ControlPanelService controlPanelService;

	RolePrivilegeServiceImpl() {
	}

	/**
	 * Exposes rolePrivilegeDAO to the generic base class as its base DAO.
	 */
	@Override
	public GenericDAO<RolePrivilege, Long> getBaseDAO() {
		return rolePrivilegeDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<RolePrivilege> findRolePrivilegesByRoleIdAndPortalIds(Long roleId, Set<Long> portalIds) {
		List<RolePrivilege> rolePrivileges = this.rolePrivilegeDAO.findRolePrivilegesByRoleId(roleId);
		// Indexes the role's saved privileges by feature privilege id so the merge finds each one
		// directly; if two rows share a feature privilege, the later row wins.
		Map<Long, RolePrivilege> featurePrivilegeToRolePrivilegeMap = new HashMap<Long, RolePrivilege>();
		for (RolePrivilege rolePrivilege : rolePrivileges) {

			featurePrivilegeToRolePrivilegeMap.put(rolePrivilege.getFeaturePrivilege().getId(), rolePrivilege);
		}
			// Feature privileges of the requested portals; these, not the saved rows, decide which
			// entries the result holds, so a saved row whose feature privilege is absent here is
			// left out.
			List<FeaturePrivilege> featurePrivileges = this.featurePrivilegeDAO.findFeaturePrivilegeByPortalIdsAndFeaturePrivilegeIds(portalIds);

			Role role = this.roleDAO.findById(roleId);
			// The id of this user chooses between the filtered and the unfiltered list below.
			WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
			// every user except the one with id 1 only sees the features enabled in the control panel
			if(wsUser.getId()!= 1L) {
				List<Long> featureIds = this.controlPanelDao.findFeatureIds();
				// Keeps only feature privileges whose feature id is among the enabled ids; e.g.
				// with enabled ids [3] and privileges on features 3 and 5, only the feature 3 ones
				// remain. contains on a List scans it, so the cost grows with privileges times
				// enabled ids.
				List<FeaturePrivilege> finalFeaturePrivileges =  featurePrivileges.stream()
				.filter(data -> featureIds.contains(data.getFeature().getId()))
				.collect(Collectors.toList());
				return this.buildRolePrivilegesWithFeaturePrivileges(featurePrivilegeToRolePrivilegeMap,
					finalFeaturePrivileges, role);
			}
			return this.buildRolePrivilegesWithFeaturePrivileges(featurePrivilegeToRolePrivilegeMap,
				featurePrivileges, role);
	}

	/**
	 * Yields one RolePrivilege per feature privilege, in list order: the saved row if the map
	 * holds one, otherwise a new unsaved RolePrivilege. Both kinds get the feature privilege and
	 * role set. Saved rows are the map's own objects, so they are changed in place rather than
	 * copied.
	 */
	private List<RolePrivilege> buildRolePrivilegesWithFeaturePrivileges(
			Map<Long, RolePrivilege> featurePrivilegeToRolePrivilegeMap, List<FeaturePrivilege> featurePrivileges,
			Role role) {
		List<RolePrivilege> rolePrivileges = new ArrayList<RolePrivilege>();
		for (FeaturePrivilege featurePrivilege : featurePrivileges) {
			RolePrivilege rolePrivilege = null;
			rolePrivilege = featurePrivilegeToRolePrivilegeMap.get(featurePrivilege.getId());
			if (rolePrivilege == null) {
				rolePrivilege = new RolePrivilege();
			}
			rolePrivilege.setFeaturePrivilege(featurePrivilege);
			rolePrivilege.setRole(role);
			rolePrivileges.add(rolePrivilege);
		}
		return rolePrivileges;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void update(Long roleId, Set<RolePrivilege> rolePrivileges) {
		// A Role carrying only the id is enough to link each row to its role, and no role is
		// loaded; an empty set makes no DAO calls.
		Role role = new Role();
		role.setId(roleId);
		for (RolePrivilege rolePrivilege : rolePrivileges) {
			rolePrivilege.setRole(role);
			this.rolePrivilegeDAO.update(rolePrivilege);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<RolePrivilege> findRolePrivilegesByRoleIds(List<Long> roleIds) {

		return this.rolePrivilegeDAO.findRolePrivilegesByRoleIds(roleIds);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<RolePrivilege> findRolePrivilegesByRoleId(Long roleId) {

		return this.rolePrivilegeDAO.findRolePrivilegesByRoleId(roleId);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<RolePrivilege> findRolePrivilegesByModuleId(Long moduleId, Long featureId, List<Long> privilegeIds,
			Long academyLocationId) {

		return this.rolePrivilegeDAO.findRolePrivilegesByModuleId(moduleId, featureId, privilegeIds, academyLocationId);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer getRoleCount(Long featurePrivilegeId) {
		return this.rolePrivilegeDAO.getRoleCount(featurePrivilegeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer getUserCount(Long featurePrivilegeId) {
		return null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Staff> findAllStaffByFeaturePrivilegeId(Long featurePrivilegeId) {
		return this.rolePrivilegeDAO.findAllStaffByFeaturePrivilegeId(featurePrivilegeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkPermission(Long featurePriviligeId) {
		return this.rolePrivilegeDAO.checkPermission(featurePriviligeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findFeaturePrivilegeIdsForMobileApp(Long roleId, Long portalIds) {
		return this.rolePrivilegeDAO.findFeaturePrivilegeIdsForMobileApp(roleId, portalIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findFeatureByPortalIds(List<Long> portalIds, Long roleId) {
		return this.rolePrivilegeDAO.findFeatureByPortalIds(portalIds, roleId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkIsrolePriviegeIsExist(Long roleId, Long featureId, Long featurePrivilegeId, Long privilegeId) {
		return this.rolePrivilegeDAO.checkIsrolePriviegeIsExist(roleId, featureId, featurePrivilegeId, privilegeId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RolePrivilege getRolePrivilegeForBulkRoleAccessRight(Long roleId,Long featurePrivilegeId) {
		return this.rolePrivilegeDAO.getRolePrivilegeForBulkRoleAccessRight(roleId,featurePrivilegeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSFeaturePrivilegeModel> getFeatureByReportCode(String menuCode,List<Long> roleIds) {
		List<WSFeaturePrivilegeModel> unSortedList = this.rolePrivilegeDAO.getFeatureByReportCode(menuCode,roleIds);
		// Orders rows by feature code and then privilege code, so each feature's sublinks keep
		// that order too.
		List<WSFeaturePrivilegeModel> list = unSortedList.stream().sorted(Comparator.comparing(WSFeaturePrivilegeModel::getFeatureCode)
				.thenComparing(WSFeaturePrivilegeModel::getPrivilegeCode)).collect(Collectors.toList());
		List<WSFeaturePrivilegeModel> listOfFeaturePrivilegeModel = new ArrayList<>(); 
		Map<Long, List<WSFeaturePrivilegeModel>> map = new HashMap<>();
		if(null != list && !list.isEmpty()) {  
			// Groups the non-VIEW rows by feature id; a feature with only a VIEW row gets no map
			// entry.
			map = list.stream().filter(model1 -> !model1.getPrivilegeCode().equals("VIEW")).collect(Collectors.groupingBy(WSFeaturePrivilegeModel::getFeatureId));
		} 
		// Only VIEW rows whose feature has other privileges are returned, each carrying them as
		// sublinks with their count. E.g. feature 4 with VIEW, ADD and EDIT yields one VIEW entry
		// with sublinks [ADD, EDIT] and count 2, while a feature with only VIEW is dropped.
		for(WSFeaturePrivilegeModel model: list) {
			if(model.getPrivilegeCode().equals("VIEW") && map.containsKey(model.getFeatureId())) {
				model.setSubLink(map.get(model.getFeatureId()));
				model.setSubMenuCount(map.get(model.getFeatureId()).size());
				listOfFeaturePrivilegeModel.add(model); 
			}
		}
		return listOfFeaturePrivilegeModel;
	}

}
