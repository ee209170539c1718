/*
 * Declares lookups over FeaturePrivilege records on top of the GenericService contract. Each
 * lookup takes a set or list of Long ids. Two methods group their results into maps from a Long
 * key to lists of web-service models instead of returning entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.ControlPanelModel;
import in.oblaro.academia.common.wsentity.WSFeaturePrivilegeModel;
import in.oblaro.academia.common.wsentity.WSRolePrivilege;
import in.oblaro.academia.server.entity.FeaturePrivilege;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FeaturePrivilegeService extends GenericService<FeaturePrivilege> {
     List<FeaturePrivilege> findFeaturePrivilegeByPortalId(Set<Long> portalId);
    List<FeaturePrivilege> findFeaturePrivilegeByPortalIdsAndFeaturePrivilegeIds(Set<Long> ids);
    /**
     * Takes a List, not the Set used by the two methods above, and returns WSRolePrivilege models
     * rather than FeaturePrivilege entities.
     */
    List<WSRolePrivilege> findFeaturePrivilegeByPortalIds(List<Long> portals);
    Map<Long,List<ControlPanelModel>> findFeaturePrivilegeByFeatureIds(List<Long> id);
     Map<Long,List<WSFeaturePrivilegeModel>> findAllFeaturePrivilegesByfeatureIds(List<Long> id);

}
