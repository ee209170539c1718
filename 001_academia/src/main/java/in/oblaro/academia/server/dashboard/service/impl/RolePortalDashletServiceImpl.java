package in.oblaro.academia.server.dashboard.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dashboard.dao.RolePortalDashletDAO;
import in.oblaro.academia.server.dashboard.service.DashletsPortalsService;
import in.oblaro.academia.server.dashboard.service.RolePortalDashletService;
import in.oblaro.academia.server.entity.DashletsPortals;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.RolePortalDashlets;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 	This is an implementation class for {@link RolePortalDashletService}
 */

@Service("rolePortalDashletService")
public class RolePortalDashletServiceImpl extends GenericServiceImpl<RolePortalDashlets>
		implements RolePortalDashletService {

	@Autowired
	@Qualifier("rolePortalDashletDAO")
	private RolePortalDashletDAO rolePortalDashletDAO;

	@Autowired
	private DashletsPortalsService dashletsPortalsService;

	RolePortalDashletServiceImpl() {
		super();
	}

	public RolePortalDashletServiceImpl(final GenericDAO<RolePortalDashlets, Long> genericDao) {
		super(genericDao);
	}

	@Override
	public GenericDAO<RolePortalDashlets, Long> getBaseDAO() {
		return rolePortalDashletDAO;
	}

	/**
	 * 
	 * 
	 * This method is used to fetch dashlet based on role id and portal id
	 * 
	 * @param roleIds
	 * @param portalId
	 * @param dashboardType
	 * @return information about dashlet
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<RolePortalDashlets> findDashletsByRoleIdPortalId(List<Long> roleIds, Long portalId,
			String dashboardType) {
		return rolePortalDashletDAO.findDashletsByRoleIdPortalId(roleIds, portalId, dashboardType);
	}

	/**
	 * 
	 * This method is used to find dashlet with portal id and role id
	 * 
	 * @param portalId
	 * @param roleId
	 * @return matching {@link RolePortalDashlets} records
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<RolePortalDashlets> findDashletsByPortalIdRoleId(Long portalId, Long roleId) {
		return rolePortalDashletDAO.findDashletsByPortalIdRoleId(portalId, roleId);
	}

	/**
	 * 
	 * This method is used to save Roleportal dashlet details
	 * 
	 * @param rolePortalDashlets
	 * @param roleId
	 * @param portalId
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void saveRecords(List<RolePortalDashlets> rolePortalDashlets, Long roleId, Long portalId) {
		// A non-empty list describes itself. Old rows are removed for every role and portal pair
		// it holds, and the roleId and portalId arguments are ignored.
		if ((rolePortalDashlets != null) && (rolePortalDashlets.size() > 0)) {
			deleteRecordsByRoleAndPortalId(rolePortalDashlets);
		} else {
			// With no new rows, the arguments name the pair to clear, so saving an empty list
			// removes that pair's assignments.
			if ((roleId != null) && (portalId != null)) {
				rolePortalDashletDAO.deleteRecords(roleId, portalId);
			}
		}
		// This runs after the deletes, so the saved list replaces the stored rows for each pair
		// rather than adding to them.
		super.createAll(rolePortalDashlets);
	}

	/**
	 * 
	 * This method is used to delete existing records, once for each distinct
	 * role and portal id pair in the given list
	 * 
	 * @param rolePortalDashlets
	 */
	private void deleteRecordsByRoleAndPortalId(List<RolePortalDashlets> rolePortalDashlets) {
		Set<String> recordDeleted = new HashSet<>(1);
		for (RolePortalDashlets rolePortalDashlet : rolePortalDashlets) {
			// Every entry needs a role and a portal, or this throws before later pairs are
			// cleared.
			Long roleId = rolePortalDashlet.getRole().getId();
			Long portalId = rolePortalDashlet.getPortal().getId();
			// This is the key for one pair, e.g. role 3 and portal 12 give "3_12". Each pair is
			// deleted once, however many entries share it.
			String matchString = roleId + "_" + portalId;
			if (!recordDeleted.contains(matchString)) {
				recordDeleted.add(matchString);
				rolePortalDashletDAO.deleteRecords(roleId, portalId);
			}

		}
	}

	/**
	 * 
	 * This method is used to save role details
	 * 
	 * @param role
	 * @param portalIds
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void saveRoleDetails(Role role, Set<Long> portalIds) {
		// get dashlets details based on portals id
		List<DashletsPortals> dashletsPortals = dashletsPortalsService.findDashletByPortalIds(portalIds);

		// build role portal dashlet details
		List<RolePortalDashlets> roleDetails = new ArrayList<>();

		// This makes one row per dashlet linked to the given portals, all tied to the same role.
		// Existing rows for the role are not removed first.
		for (DashletsPortals dashletsPortal : dashletsPortals) {
			RolePortalDashlets rolePortalDashlets = new RolePortalDashlets();

			rolePortalDashlets.setPortal(dashletsPortal.getPortal());
			rolePortalDashlets.setDashlet(dashletsPortal.getDashlet());

			rolePortalDashlets.setRole(role);

			roleDetails.add(rolePortalDashlets);

		}

		super.createAll(roleDetails);

	}

	/**
	 * 
	 * This method is used to findWeatherShowInExpandedMode
	 * 
	 * @param userRoleIds
	 * @param portalId
	 * @return {@link Boolean} value
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findWeatherShowInExpandedMode(List<Long> userRoleIds, Long portalId) {

		List<RolePortalDashlets> rolePortalDashletList = rolePortalDashletDAO
				.findWeatherShowInExpandedMode(userRoleIds, portalId);

		// The result is true when the DAO returns at least one row. The DAO result must not be
		// null.
		if (!rolePortalDashletList.isEmpty()) {
			return true;
		}

		return false;
	}

}
