/*
 * Spring service for FeaturePrivilege records that wires its FeaturePrivilegeDAO into
 * GenericServiceImpl and exposes read-only queries over it. Some queries pass the DAO's entity
 * lists through unchanged. The others take flat ControlPanelModel or WSFeaturePrivilegeModel rows
 * from the DAO and reshape them in memory, either into one WSRolePrivilege per row or into maps
 * keyed by feature id. Every query method joins the caller's transaction or opens a read-only one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.ControlPanelModel;
import in.oblaro.academia.common.wsentity.WSFeaturePrivilegeModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSRolePrivilege;
import in.oblaro.academia.server.dao.FeaturePrivilegeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FeaturePrivilege;
import in.oblaro.academia.server.service.FeaturePrivilegeService;

import java.util.ArrayList;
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

@Service("featurePrivilegeService")
public class FeaturePrivilegeServiceImpl extends GenericServiceImpl<FeaturePrivilege> implements FeaturePrivilegeService {

	@Autowired
	@Qualifier("featurePrivilegeDAO")
	private FeaturePrivilegeDAO featurePrivilegeDAO;

	FeaturePrivilegeServiceImpl() {
	}

	@Override
	public GenericDAO<FeaturePrivilege, Long> getBaseDAO() {
		return featurePrivilegeDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeaturePrivilege> findFeaturePrivilegeByPortalId(Set<Long> portalId) {
		return this.featurePrivilegeDAO.findFeaturePrivilegeByPortalId(portalId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeaturePrivilege> findFeaturePrivilegeByPortalIdsAndFeaturePrivilegeIds(Set<Long> portalId) {
		return this.featurePrivilegeDAO.findFeaturePrivilegeByPortalIdsAndFeaturePrivilegeIds(portalId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeaturePrivilege> findAll() {
		return featurePrivilegeDAO.findAll();
	}

	/**
	 * Builds one WSRolePrivilege per DAO row, in the DAO's order, each holding four id/name pairs
	 * (portal, module, sub-module and feature) copied from that row; an empty result gives an
	 * empty list. Rows are never merged, so duplicate rows give duplicate entries.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSRolePrivilege> findFeaturePrivilegeByPortalIds(List<Long> portalId) {
		List<ControlPanelModel> list = featurePrivilegeDAO.findFeaturePrivilegeByPortalIds(portalId);
		List<WSRolePrivilege> wsRolePrivileges = new ArrayList<WSRolePrivilege>();
		// Adding to the outer list from forEach relies on the stream being sequential, which
		// list.stream() is.
		list.stream().forEach(data -> {
			WSRolePrivilege wsRolePrivilege = new WSRolePrivilege();
			WSNameValue portal = new WSNameValue();
			portal.setId(data.getPortalId());
			portal.setValue(data.getPortalName());
			wsRolePrivilege.setPortal(portal);

			WSNameValue module = new WSNameValue();
			module.setId(data.getModuleId());
			module.setValue(data.getModuleName());
			wsRolePrivilege.setModule(module);

			WSNameValue subModule = new WSNameValue();
			subModule.setId(data.getSubModuleId());
			subModule.setValue(data.getSubModuleName());
			wsRolePrivilege.setSubModule(subModule);

			WSNameValue feature = new WSNameValue();
			feature.setId(data.getFeatureId());
			feature.setValue(data.getFeatureName());
			wsRolePrivilege.setFeature(feature);

			wsRolePrivileges.add(wsRolePrivilege);
		});

		return wsRolePrivileges;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<ControlPanelModel>> findFeaturePrivilegeByFeatureIds(List<Long> featureIds) {
		List<ControlPanelModel> controlPanelModels = featurePrivilegeDAO.findFeaturePrivilegeByFeatureIds(featureIds);
		// Rows missing a feature id or a feature-privilege id are dropped before grouping, since
		// groupingBy throws on a null key. For example, rows with feature ids 5, 5, null and 7
		// give {5=[first, second], 7=[fourth]}.
		return controlPanelModels.stream()
				.filter(data -> data.getFeatureId() != null && data.getFeaturePrivilegeId() != null)
				.collect(Collectors.groupingBy(ControlPanelModel::getFeatureId));
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<WSFeaturePrivilegeModel>> findAllFeaturePrivilegesByfeatureIds(List<Long> featureIds) {
		List<WSFeaturePrivilegeModel> list = featurePrivilegeDAO.findAllFeaturePrivilegesByfeatureIds(featureIds);
		Map<Long, List<WSFeaturePrivilegeModel>> map = new HashMap<>();
		// A null or empty DAO result yields an empty HashMap instead of streaming over null.
		// Otherwise rows are grouped by feature id, and each list keeps the rows in the order the
		// DAO returned them.
		if (list != null && !list.isEmpty())
			map = list.stream().collect(Collectors.groupingBy(WSFeaturePrivilegeModel::getFeatureId));
		return map;
	}

}
