/*
 * Maintains per-feature visibility rows for the control panel. update takes models that say
 * whether a system administrator granted each feature, loads the existing ControlPanel rows for
 * those features, and rewrites their visibility in one batch. updateControlPanelForLegacyData
 * fills gaps by creating visible rows for features reachable from a fixed set of portals that have
 * no row yet. The other methods read through ControlPanelDao, and all methods run in writable
 * transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.ControlPanelModel;
import in.oblaro.academia.server.dao.ControlPanelDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.RolePrivilegeDAO;
import in.oblaro.academia.server.entity.ControlPanel;
import in.oblaro.academia.server.entity.Feature;
import in.oblaro.academia.server.service.ControlPanelService;
import in.oblaro.academia.server.service.FeaturePrivilegeService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ControlPanelServiceImpl extends GenericServiceImpl<ControlPanel> implements ControlPanelService {

    ControlPanelServiceImpl() {
    }

    @Autowired
    ControlPanelDao controlPanelDao;

    @Autowired
    FeaturePrivilegeService featurePrivilegeService;

    @Autowired
    RolePrivilegeDAO rolePrivilegeDAO;
    
    @Override
    public GenericDAO<ControlPanel, Long> getBaseDAO() {
        return controlPanelDao;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void update(List<ControlPanelModel> controlPanelModels) {
        // Splits the models by grant flag into lists of feature ids, so
        // (5,true),(9,false),(5,false) gives TRUE=[5] and FALSE=[9,5]. groupingBy throws a
        // NullPointerException if any model's grant flag is null.
        Map<Boolean, List<Long>> classifiedFeatures = controlPanelModels.stream().collect(Collectors
                .groupingBy(ControlPanelModel::getGrantedBySysAdmin, Collectors.mapping(ControlPanelModel::getFeatureId, Collectors.toList())));
        // getOrDefault covers input where every model falls on one side, because groupingBy
        // creates no entry for a key that never occurs.
        List<Long> grantedList = classifiedFeatures.getOrDefault(Boolean.TRUE, Collections.emptyList());
        List<Long> nonGrantedList = classifiedFeatures.getOrDefault(Boolean.FALSE, Collections.emptyList());
        List<Long> allFeatureIds = new ArrayList<>();
        allFeatureIds.addAll(grantedList);
        allFeatureIds.addAll(nonGrantedList);
        // Empty input skips both the lookup and the batch update.
        if (!allFeatureIds.isEmpty()) {
            List<ControlPanel> controlPanels = controlPanelDao.findControlPanelByFeatureIds(allFeatureIds);
            Map<Long, Boolean> featureVisibilityMap = new HashMap<>();
            grantedList.forEach(featureId -> featureVisibilityMap.put(featureId, Boolean.TRUE));
            // FALSE entries are written after TRUE ones, so a feature listed both ways ends up
            // hidden; in the example above, feature 5 maps to FALSE.
            nonGrantedList.forEach(featureId -> featureVisibilityMap.put(featureId, Boolean.FALSE));
            controlPanels.forEach(panel -> {
                Boolean visibility = featureVisibilityMap.get(panel.getFeature().getId());
                // A loaded panel whose feature id is missing from the map keeps its current
                // visibility.
                if (visibility != null) {
                    panel.setVisibilty(visibility);
                }
            });
            // Every loaded panel is saved in one call, whether or not its visibility changed.
            controlPanelDao.updateAll(controlPanels);
        }
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateControlPanelForLegacyData() {
        // This code will work for only those feature which is new in control-panel
        List<Long> portalIds = Arrays.asList(1l, 2l, 3l, 6l, 7l, 8l, 9l);
        // The HashSet drops feature ids shared by several portals. Features that already have a
        // control-panel row are then removed, so portal features {10,11,12} minus mapped {10}
        // leave {11,12}.
        Set<Long> featureIds = new HashSet<>(rolePrivilegeDAO.findFeatureByPortalIds(portalIds, null));
        List<Long> mappedFeatureIds = controlPanelDao.findAllFeatureIds();
        featureIds.removeAll(mappedFeatureIds);
        if (!featureIds.isEmpty()) {
            // Each new row points at a Feature that carries only its id and starts visible; rows
            // that already exist are never changed by this method.
            List<ControlPanel> grantedList = featureIds.stream().map(id -> {
                ControlPanel controlPanel = new ControlPanel();
                Feature feature = new Feature();
                feature.setId(id);
                controlPanel.setFeature(feature);
                controlPanel.setVisibilty(Boolean.TRUE);
                return controlPanel;
            }).collect(Collectors.toList());
            if (!grantedList.isEmpty()) {
                controlPanelDao.createAll(grantedList);
            }
        }
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<Long> findFeatureIds() {
        return controlPanelDao.findFeatureIds();
    }

     @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Set<String> findPermitModule(List<Long> portalIds) {
	// Copying into a HashSet drops duplicate module names and does not keep their order.
	List<String> names = controlPanelDao.findPermitModule(portalIds);

	return new HashSet<>(names);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<Long> findFeaturePrivilageIds() {
  
	return controlPanelDao.findFeaturePrivilageIds();
    }

}
