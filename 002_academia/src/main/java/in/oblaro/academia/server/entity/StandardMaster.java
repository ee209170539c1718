/*
 * Describes a configurable master: its database table name, module, filter and display settings,
 * an optional link to another master held as its child, and the list of StandardMasterItem field
 * definitions ordered for display. Envers audits changes into standard_master_history, and new
 * rows take their ids from standard_master_seq.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("standard_master_history")
@Entity
@Table(name = "standard_master")
@SequenceGenerator(name = "generator", sequenceName = "standard_master_seq")
public class StandardMaster extends BaseEntity {

    /**
     * Self-reference stored in the childMaster column. Because it is many-to-one, several masters
     * may name the same child, and nothing here keeps whetherChild or whetherParent consistent
     * with it.
     */
    private StandardMaster childMaster;

    /**
     * tableName, masterName, whetherChild, whetherParent and whetherDropdownCheckbox are NOT NULL
     * columns, while Java Booleans start null. All five must be set before a flush, or the insert
     * fails.
     */
    private String tableName;
    private String masterName;
    private Boolean whetherChild;
    private Boolean whetherParent;
    private String droolsAgenda;

    private String moduleName;
    private String filterCode;
    private String displayValue;
    private Boolean whetherDropdownCheckbox;
    private Set<StandardMasterItem> standardMasterItems = new HashSet<StandardMasterItem>(0);

    /**
     * Lazy proxy, so reading it after the session has closed fails.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "childMaster")
    public StandardMaster getChildMaster() {
        return childMaster;
    }

    public void setChildMaster(StandardMaster standardMaster) {
        this.childMaster = standardMaster;
    }

    @Column(name = "tableName", nullable = false)
    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Column(name = "moduleName")
    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    @Column(name = "masterName", nullable = false)
    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    @Column(name = "whetherChild", nullable = false)
    public Boolean getWhetherChild() {
        return whetherChild;
    }

    public void setWhetherChild(Boolean whetherChild) {
        this.whetherChild = whetherChild;
    }

    @Column(name = "whetherParent", nullable = false)
    public Boolean getWhetherParent() {
        return whetherParent;
    }

    public void setWhetherParent(Boolean whetherParent) {
        this.whetherParent = whetherParent;
    }

    @Column(name = "droolsAgenda")
    public String getDroolsAgenda() {
        return droolsAgenda;
    }

    public void setDroolsAgenda(String droolsAgenda) {
        this.droolsAgenda = droolsAgenda;
    }

    @Column(name = "filterCode")
    public String getFilterCode() {
        return filterCode;
    }

    public void setFilterCode(String filterCode) {
        this.filterCode = filterCode;
    }

    @Column(name = "displayValue")
    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    @Column(name = "whetherDropdownCheckbox", nullable = false)
    public Boolean getWhetherDropdownCheckbox() {
        return whetherDropdownCheckbox;
    }

    public void setWhetherDropdownCheckbox(Boolean whetherDropdownCheckbox) {
        this.whetherDropdownCheckbox = whetherDropdownCheckbox;
    }

    /**
     * Items link back through StandardMasterItem.standardMaster. Ordering is applied by the
     * loading query on the property diaplayOrder, spelled exactly as in StandardMasterItem, so
     * renaming that property breaks this mapping. The HashSet given to a new, unsaved instance
     * keeps no order.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "standardMaster")
    @OrderBy("diaplayOrder")
    public Set<StandardMasterItem> getStandardMasterItems() {
        return standardMasterItems;
    }

    public void setStandardMasterItems(Set<StandardMasterItem> standardMasterItems) {
        this.standardMasterItems = standardMasterItems;
    }
}
