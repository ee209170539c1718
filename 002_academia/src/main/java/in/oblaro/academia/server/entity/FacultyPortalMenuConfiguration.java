/*
 * Maps a faculty_portal_menu_configuration row with a module code and name, a visibility flag and
 * a sort value. It also holds the inverse side of a one-to-many link to its
 * FacultyPortalSubMenuConfiguration rows. Envers records each change in the matching history
 * table. The sub-menu link is owned by the child side, so the foreign key is written from the
 * sub-menu rows, not from this set.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A menu of the faculty portal: whether it is shown, in which order, and its sub-menus.
 */
@Audited
@AuditTable(value = "faculty_portal_menu_configuration_history")
@Entity
@Table(name = "faculty_portal_menu_configuration")
@SequenceGenerator(name = "generator", sequenceName = "faculty_portal_menu_configuration_seq")
public class FacultyPortalMenuConfiguration extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String moduleCode;
    private String moduleName;
    /**
     * The Boolean wrapper allows null, so a stored row can be visible, hidden or unset, and
     * callers must handle null before unboxing.
     */
    private Boolean isVisiable;
    private Integer sequence;
    /**
     * Starts as an empty set rather than null, so a new instance can be iterated at once. The
     * setter replaces the whole reference.
     */
    private Set<FacultyPortalSubMenuConfiguration> facultyPortalSubMenuConfiguration = new HashSet<FacultyPortalSubMenuConfiguration>(0);

    @Column(name = "moduleCode")
    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    @Column(name = "moduleName")
    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    @Column(name = "isVisiable")
    public Boolean getIsVisiable() {
        return isVisiable;
    }

    public void setIsVisiable(Boolean isVisiable) {
        this.isVisiable = isVisiable;
    }

    @Column(name = "sequence")
    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    /**
     * mappedBy names the property on FacultyPortalSubMenuConfiguration that owns the link. Adding
     * a sub-menu to this set alone does not persist the relation; the sub-menu's own property must
     * be set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "facultyPortalMenuConfigurationId")
    public Set<FacultyPortalSubMenuConfiguration> getFacultyPortalSubMenuConfiguration() {
        return facultyPortalSubMenuConfiguration;
    }

    public void setFacultyPortalSubMenuConfiguration(Set<FacultyPortalSubMenuConfiguration> facultyPortalSubMenuConfiguration) {
        this.facultyPortalSubMenuConfiguration = facultyPortalSubMenuConfiguration;
    }
}
