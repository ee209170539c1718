/*
 * Declares ControlPanel queries on GenericDAO with Long keys. Several of them return feature or
 * privilege ids as plain Long lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ControlPanel;

import java.util.List;

public interface ControlPanelDao extends GenericDAO<ControlPanel, Long> {
    List<ControlPanel> findControlPanelByFeatureIds(List<Long> featurePrivilageIds);
    /**
     * Takes no arguments and returns a boxed Boolean.
     */
    Boolean validate();

    List<Long> findFeatureIds();

    List<Long> findAllFeatureIds();

    List<String> findPermitModule(List<Long> fesaturePrivilageIds);

    List<Long> findFeaturePrivilageIds();
}
