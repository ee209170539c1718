/*
 * Maps a dashlet's display code, category, UI component type and dashboard type to the dashlets
 * table as four plain string columns, with Envers history kept in dashlets_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A dashboard widget that portals and roles can be given.
 */
@Audited
@AuditTable(value = "dashlets_history")
@Entity
@Table(name = "dashlets")
@SequenceGenerator(name = "generator", sequenceName = "dashlets_seq")
public class Dashlets extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * The display code is stored as free text with no uniqueness declared here, so two dashlets
     * can share one.
     */
    private String displayCode;
    private String category;
    private String xtype;
    private String dashboardType;

    @Column(name = "displayCode")
    public String getDisplayCode() {
        return displayCode;
    }

    public void setDisplayCode(String displayCode) {
        this.displayCode = displayCode;
    }

    @Column(name = "category")
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /** The UI component that renders the dashlet, passed through unchanged. */
    @Column(name = "xtype")
    public String getXtype() {
        return xtype;
    }

    public void setXtype(String xtype) {
        this.xtype = xtype;
    }

    /**
     * This is a free string rather than an enum, so any value is accepted and matching on it is by
     * exact text.
     */
    @Column(name = "dashboardType")
    public String getDashboardType() {
        return dashboardType;
    }

    public void setDashboardType(String dashboardType) {
        this.dashboardType = dashboardType;
    }
}
