/*
 * Manages roles: creating, copying, changing the portals of and soft-deleting them, plus lookups
 * delegated to RoleDAO and RolePortalDAO. create, update and copyAndCreateRole all pass through
 * getRoleForCreateAndUpdate, which links each RolePortal to the role. It also replaces the role's
 * privileges with one fresh RolePrivilege per feature privilege of the given portals. When
 * copying, the source role's granted and override flags carry over by feature privilege id.
 * Removing portals deletes the matching role privilege rows before the role itself is updated.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.aim.AIMRoleModel;
import in.oblaro.academia.common.wsentity.aim.RoleModelForBulkAccessRight;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.FeaturePrivilegeDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.RoleDAO;
import in.oblaro.academia.server.dao.RolePortalDAO;
import in.oblaro.academia.server.dao.RolePrivilegeDAO;
import in.oblaro.academia.server.entity.FeaturePrivilege;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.RolePortal;
import in.oblaro.academia.server.entity.RolePrivilege;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.RoleService;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of {@link RoleService}
 * 
 *
 */
@Service("roleService")
public class RoleServiceImpl extends GenericIDGenServiceImpl<Role> implements RoleService {

	@Autowired
	@Qualifier("roleDAO")
	private RoleDAO roleDAO;

	@Autowired
	private FeaturePrivilegeDAO featurePrivilegeDAO;

	@Autowired
	private RolePrivilegeDAO rolePrivilegeDAO;
	
	@Autowired
	private RolePortalDAO rolePortalDAO;

	/**
	 * Default constructor.
	 */
	RoleServiceImpl() {
	}

	/**
	 * Exposes roleDAO to the generic ID-generating base class as its base DAO.
	 */
	@Override
	public GenericIDGenDAO<Role, Long> getBaseDAO() {
		return roleDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalRolesCount(String searchText) {
		return roleDAO.findTotalRolesCount(searchText);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Role> findRoles(String searchText, DataListCriteria dataListCriteria, Long roleId) {
		return roleDAO.findRoles(searchText, dataListCriteria, roleId);

	}

	@Override
	@Messaging(eventCode = "ADD_ROLE")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(Role role, Set<Long> portalIds) throws ValidationException {
		// Builds the portal links and a RolePrivilege for each feature privilege of portalIds
		// before the role is persisted; with no source role, the granted and override flags stay
		// as a new RolePrivilege holds them.
		getRoleForCreateAndUpdate(null, role, portalIds);
		return roleDAO.create(role);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Role findById(Long id) {
		return this.roleDAO.findById(id);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void update(Role role, Set<Long> itemsToRemove, Set<Long> itemsToAdd) throws ValidationException {
		// Added portals rebuild the role's privilege set from their own feature privileges only,
		// with no flags copied, since no source role is passed.
		if (itemsToAdd.size() != 0) {
			getRoleForCreateAndUpdate(null, role, itemsToAdd);
		}
		if (itemsToRemove.size() != 0) {
			// For removed portals, the role privilege ids are found by role id and portal ids and
			// deleted before the role is saved.
			List<Long> rolePrivilegesToDelete = this.rolePrivilegeDAO.findRolePrivilegeIdsByPortalIds(role.getId(), itemsToRemove);
			this.rolePrivilegeDAO.deleteAll(rolePrivilegesToDelete);
		}
		roleDAO.update(role);

	}

	/**
	 * When a role is created, copied or its portals are updated this method
	 * will be called. After that, for each FeaturePrivilege a RolePrivilege is
	 * created and added into the role.
	 **/
	private void getRoleForCreateAndUpdate(Role oldRole, Role newRole, Set<Long> portalIds) {

		// Each RolePortal must point back at newRole; the set is iterated directly, so newRole
		// must already hold a non-null portal set.
		Set<RolePortal> rolePortals = newRole.getRolePortals();

		for (RolePortal rolePortal : rolePortals) {
			rolePortal.setRole(newRole);
		}

		Map<Long, Boolean> featurePrivilegeWhetherGrantedMap = null;
		Map<Long, Boolean> featurePrivilegeWhetherOverrideMap = null;
		// The flag maps exist only when copying and map feature privilege id to the source role's
		// granted and override values.
		if (oldRole != null) {
			Set<RolePrivilege> oldRolePrivileges = oldRole.getRolePrivileges();
			featurePrivilegeWhetherGrantedMap = new HashMap<Long, Boolean>(oldRolePrivileges.size());
			featurePrivilegeWhetherOverrideMap = new HashMap<Long, Boolean>(oldRolePrivileges.size());

			if (oldRolePrivileges.size() > 0) {
				for (RolePrivilege oldRolePrivilege : oldRolePrivileges) {
					featurePrivilegeWhetherGrantedMap.put(oldRolePrivilege.getFeaturePrivilege().getId(),
							oldRolePrivilege.getGranted());
					featurePrivilegeWhetherOverrideMap.put(oldRolePrivilege.getFeaturePrivilege().getId(),
							oldRolePrivilege.getWhetherOverrideAllowed());
				}
			}
		}
		Set<RolePrivilege> rolePrivileges = new HashSet<RolePrivilege>();
		List<FeaturePrivilege> featurePrivileges = this.featurePrivilegeDAO.findFeaturePrivilegeByPortalId(portalIds);
		for (FeaturePrivilege featurePrivilege : featurePrivileges) {
			RolePrivilege rolePrivilege = new RolePrivilege();
			rolePrivilege.setFeaturePrivilege(featurePrivilege);
			rolePrivilege.setRole(newRole);
			// Flags are set only when the source role had privileges; a feature privilege missing
			// from the source gets false. E.g. if the source granted feature privilege 7 and the
			// new portals yield 7 and 9, then 7 is granted and 9 is not.
			if (featurePrivilegeWhetherGrantedMap != null && featurePrivilegeWhetherGrantedMap.size() > 0) {
				Boolean whetherGranted = featurePrivilegeWhetherGrantedMap.get(featurePrivilege.getId());
				rolePrivilege.setGranted(whetherGranted != null ? whetherGranted : false);
			}
			if (featurePrivilegeWhetherOverrideMap != null && featurePrivilegeWhetherOverrideMap.size() > 0) {
				Boolean whetherOverrideAllowed = featurePrivilegeWhetherOverrideMap.get(featurePrivilege.getId());
				rolePrivilege.setWhetherOverrideAllowed(whetherOverrideAllowed != null ? whetherOverrideAllowed : false);
			}
			rolePrivileges.add(rolePrivilege);
		}

		// Replaces, rather than merges with, whatever privilege set newRole held before.
		newRole.setRolePrivileges(rolePrivileges);

	}

	
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long copyAndCreateRole(final Role role, final String roleName) throws ValidationException {

		// The copy takes its name from roleName and its description, restricted IPs and
		// concurrent-login setting from the source; it is created undeleted, stamped with the
		// current time.
		final Role newRole = new Role();
		final Random random = new Random();

		newRole.setRoleName(roleName);
		newRole.setRoleDesc(role.getRoleDesc());
		newRole.setCreatedOn(new Date());
		newRole.setWhetherDeleted(false);

		// defining datatype of our serialNumber as Set<Integer>
		Set<Integer> uniqueRandomNumbers = IntStream.generate(() -> random.nextInt(100001)).distinct().limit(1).boxed()
				.collect(Collectors.toSet());

		// iterating over it with for each to get a random serialNumber
		for (Integer number : uniqueRandomNumbers) {
			// The stream is limited to one value, so this loop runs once and the serial number is
			// a single value from 0 to 100000 inclusive.
			newRole.setSerialNumber(Integer.toString(number));
		}

		newRole.setRestrictedIPs(role.getRestrictedIPs());
		newRole.setIsConcurrentLoginAllow(role.getIsConcurrentLoginAllow());

		// 1stly getting old portal values
		final Set<RolePortal> rolePortals = role.getRolePortals();
		final Set<RolePortal> newRolePortals = new HashSet<>();
		final Set<Long> portalIds = new HashSet<>();
		// New RolePortal objects are made for the copy, so it shares portals but not link rows
		// with the source; their portal ids drive the privilege lookup.
		for (final RolePortal rolePortal : rolePortals) {
			final RolePortal newRolePortal = new RolePortal();
			newRolePortal.setRole(newRole);
			newRolePortal.setPortal(rolePortal.getPortal());
			portalIds.add(rolePortal.getPortal().getId());
			newRolePortals.add(newRolePortal);
		}
		// setting my new portals for new role
		newRole.setRolePortals(newRolePortals);

		// Passing the source role makes the new privileges inherit its granted and override flags.
		getRoleForCreateAndUpdate(role, newRole, portalIds);
		final Long newRoleId = roleDAO.create(newRole);
		if (null != newRole.getRolePrivileges()) {
			final Set<RolePrivilege> roleSet = newRole.getRolePrivileges();
			final List<RolePrivilege> roleList = roleSet.stream().collect(Collectors.toList());
			// The built privileges are saved in one batch after the role itself is created, each
			// still pointing at newRole.
			this.rolePrivilegeDAO.createAll(roleList);
		}
		return newRoleId;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {
		// Soft delete: the role row stays and only its deleted flag is set.
		Role role = roleDAO.findById(id);
		role.setWhetherDeleted(true);
		this.roleDAO.update(role);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findRoleIdByPortal(Long portalId) {
		return this.rolePortalDAO.findRoleIdByPortal(portalId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Role> findAllActive(String roleName) {
		return this.roleDAO.findAllActive(roleName);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllRoleByUserId(Long userId){
		return this.roleDAO.findAllRoleByUserId(userId);
	}
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllExaminationRole(){
		return roleDAO.findAllExaminationRole();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Role findByRoleName(String roleName) {
		return roleDAO.findByRoleName(roleName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllRoleFeaturePrivilegeId(Long featurePrivilegeId,DataListCriteria dataListCriteria) {
		
		return roleDAO.findAllRoleFeaturePrivilegeId(featurePrivilegeId, dataListCriteria);
	}

	 @Override
	    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	    public List<Role> findRolesByIds(final List<Long> roleIds) {
	        return this.roleDAO.findRolesByIds(roleIds);
	    }
	 
	 @Override
	 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findRoleIdBySerialAndRoleName(String serialName, String RoleName) {
		return this.roleDAO.findRoleIdBySerialAndRoleName(serialName,RoleName);
	}
	 
	 @Override
	 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	 public List<Role> findAllActiveRole(String roleName) {
	     return this.roleDAO.findAllActiveRole(roleName);
	 }
	
	 
	 @Override
	 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	 public List<NameValueModel> findAllRoleByUserIdAndLoggedInALId(final Long userId,final Long loggedInAlId){
		 return this.roleDAO.findAllRoleByUserIdAndLoggedInALId(userId,loggedInAlId);
	 }

	 @Override
	 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	 public List<AIMRoleModel> findAllRoleForAIM() {
		 return roleDAO.findAllRoleForAIM();
	 }
	 
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Long> getAllRolesForBulkRoleAccessRight() {
		// Maps role name to role id; if two roles share a name, the later one in the DAO's list
		// wins.
		Map<String, Long> roleNames = new HashMap<String, Long>();
		final List<RoleModelForBulkAccessRight> allRolesForBulkRoleAccessRight = roleDAO.getAllRolesForBulkRoleAccessRight();
		allRolesForBulkRoleAccessRight.forEach(roles -> {
			roleNames.put(roles.getRoleName(), roles.getId());
			});
		return roleNames;
	}
	
	
}
