/*
 * Maps control_panel_sysmod, which places a ControlPanel under a system module and a sub-module
 * and collects the ControlPanelFeaturePrivilege rows that point back to it. The privileges own
 * that link through their controlPanelSysModId column, and this side only reads them, lazily.
 * Revisions go to control_panel_sysmod_history.
 */
package in.oblaro.academia.server.entity;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "control_panel_sysmod_history")
@Entity
@Table(name = "control_panel_sysmod")
@SequenceGenerator(name = "generator", sequenceName = "control_panel_system_module_seq")
public class ControlPanelSystemModule extends BaseEntity {

    private ControlPanel controlPanel;
    /**
     * module and subModule both reference SystemModule and are told apart only by the moduleId and
     * subModuleId columns; like controlPanel, they take the default eager fetch.
     */
    private SystemModule module;
    private SystemModule subModule;
    /**
     * Not initialised, so it is null on a new instance until it is set, or until Hibernate loads
     * the entity and supplies its own lazy list.
     */
    private List<ControlPanelFeaturePrivilege> controlPanelFeaturePrivilege;

    @ManyToOne
    @JoinColumn(name = "controlPanelId")
    public ControlPanel getControlPanel() {
        return controlPanel;
    }

    public void setControlPanel(ControlPanel controlPanel) {
        this.controlPanel = controlPanel;
    }

    @ManyToOne
    @JoinColumn(name = "moduleId")
    public SystemModule getModule() {
        return module;
    }

    public void setModule(SystemModule module) {
        this.module = module;
    }

    @ManyToOne
    @JoinColumn(name = "subModuleId")
    public SystemModule getSubModule() {
        return subModule;
    }

    public void setSubModule(SystemModule subModule) {
        this.subModule = subModule;
    }

    /**
     * A List with no order column is mapped as a bag, so element order is whatever the query
     * returns and duplicates are not rejected.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "controlPanelSytemModule")
    public List<ControlPanelFeaturePrivilege> getControlPanelFeaturePrivilege() {
        return controlPanelFeaturePrivilege;
    }

    public void setControlPanelFeaturePrivilege(List<ControlPanelFeaturePrivilege> controlPanelFeaturePrivilege) {
        this.controlPanelFeaturePrivilege = controlPanelFeaturePrivilege;
    }
}
