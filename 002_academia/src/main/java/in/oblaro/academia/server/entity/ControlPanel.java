/*
 * Maps control_panel, a row linking a Portal to a Feature with a visibility flag;
 * ControlPanelSystemModule rows reference it through controlPanelId, and Envers audits changes
 * into control_panel_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "control_panel_history")
@Entity
@Table(name = "control_panel")
@SequenceGenerator(name = "generator", sequenceName = "control_panel_seq")
public class ControlPanel extends BaseEntity {

    private Portal portal;
    private Feature feature;
    private Boolean visibilty;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "portalId")
    public Portal getPortal() {
        return portal;
    }

    public void setPortal(Portal portal) {
        this.portal = portal;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "featureId")
    public Feature getFeature() {
        return feature;
    }

    public void setFeature(Feature feature) {
        this.feature = feature;
    }

    public void setVisibilty(Boolean visibilty) {
        this.visibilty = visibilty;
    }

    @Column(name = "visibilty")
    public Boolean getVisibilty() {
        return visibilty;
    }
}
