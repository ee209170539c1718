/*
 * Maps control_panel_fp, a link row between one ControlPanelSystemModule and one FeaturePrivilege,
 * audited into control_panel_fp_history; its sequence is named control_panel_feature_privilege_seq
 * rather than after the table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "control_panel_fp_history")
@Entity
@Table(name = "control_panel_fp")
@SequenceGenerator(name = "generator", sequenceName = "control_panel_feature_privilege_seq")
public class ControlPanelFeaturePrivilege extends BaseEntity {

    /**
     * The property name controlPanelSytemModule, spelled as it is, is the mappedBy value used in
     * ControlPanelSystemModule, so renaming this getter and setter pair breaks that collection
     * mapping.
     */
    private ControlPanelSystemModule controlPanelSytemModule;
    private FeaturePrivilege featurePrivilege;


    /**
     * No fetch type is given, so the JPA default of eager fetch for many-to-one applies to both
     * references in this class.
     */
    @ManyToOne
    @JoinColumn(name = "controlPanelSysModId")
    public ControlPanelSystemModule getControlPanelSytemModule() {
        return controlPanelSytemModule;
    }

    public void setControlPanelSytemModule(ControlPanelSystemModule controlPanelSytemModule) {
        this.controlPanelSytemModule = controlPanelSytemModule;
    }

    @ManyToOne
    @JoinColumn(name = "featurePrivilegeId")
    public FeaturePrivilege getFeaturePrivilege() {
        return featurePrivilege;
    }

    public void setFeaturePrivilege(FeaturePrivilege featurePrivilege) {
        this.featurePrivilege = featurePrivilege;
    }
}
