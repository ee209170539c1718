/*
 * Declares lookups for FeaturePrivilege records on top of the generic Long-keyed DAO, so one bean
 * offers both the inherited operations and these queries. Results come back in three shapes: the
 * FeaturePrivilege entity, the server-side FeaturePrivilegeModel, or the web-service types
 * ControlPanelModel and WSFeaturePrivilegeModel.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.ControlPanelModel;
import in.oblaro.academia.common.wsentity.WSFeaturePrivilegeModel;
import in.oblaro.academia.server.entity.FeaturePrivilege;
import in.oblaro.academia.server.model.FeaturePrivilegeModel;

import java.util.List;
import java.util.Set;

public interface FeaturePrivilegeDAO extends GenericDAO<FeaturePrivilege, Long> {
    List<FeaturePrivilege> findFeaturePrivilegeByPortalId(Set<Long> portalIds);

    List<FeaturePrivilege> findFeaturePrivilegeByPortalIdsAndFeaturePrivilegeIds(Set<Long> portalIds);

    /**
     * This is the one query here keyed by two strings, and it returns a single FeaturePrivilege
     * rather than a list.
     */
    FeaturePrivilege findByFeatureAndPrivilegeName(String  moduleName,String privilegeName);

    List<FeaturePrivilege> findByIds(Set<Long> featurePrivilegeIds);

    FeaturePrivilege findByfeaturePrivilegeId(Long featurePrivilegeIds);

    List<FeaturePrivilegeModel> findAllForSysadminLogin();

    List<ControlPanelModel> findFeaturePrivilegeByPortalIds(List<Long> portalIds);

    List<ControlPanelModel> findFeaturePrivilegeByFeatureIds(List<Long> featureIds);

    List<WSFeaturePrivilegeModel> findAllFeaturePrivilegesByfeatureIds(List<Long> portalIds);
}
