/*
 * GradeGroup is a named grouping of grades with its own percentage bounds, stored in grade_group
 * and audited to grade_group_history. Its members are reached through GradesGroup link rows, not a
 * direct many-to-many. This entity is the inverse side: each GradesGroup holds the gradeGroupId
 * key.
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

@Audited
@AuditTable("grade_group_history")
@Entity
@Table(name = "grade_group")
@SequenceGenerator(name = "generator", sequenceName = "grade_group_seq")
public class GradeGroup extends BaseEntity {

    /**
     * Limited to 20 characters by the column definition.
     */
    private String groupName;
    private Set<GradesGroup> gradesGroups = new HashSet<>(0);
    private Integer maxPercent;
    private Integer minPercent;

    public GradeGroup() {

    }

    @Column(name = "groupName", length = 20)
    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Maps onto the gradeGroup property of GradesGroup, with no cascade. Deleting a group leaves
     * its links in place, while deleting a Grade removes them through Grade's cascade.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "gradeGroup")
    public Set<GradesGroup> getGradesGroups() {
        return this.gradesGroups;
    }

    public void setGradesGroups(Set<GradesGroup> gradesGroups) {
        this.gradesGroups = gradesGroups;
    }

    /**
     * These bounds have the same names as Grade's maxPercent and minPercent but are separate
     * columns, and nothing here ties the two together.
     */
    @Column(name = "maxPercent")
    public Integer getMaxPercent() {
        return this.maxPercent;
    }

    public void setMaxPercent(Integer maxPercent) {
        this.maxPercent = maxPercent;
    }

    @Column(name = "minPercent")
    public Integer getMinPercent() {
        return this.minPercent;
    }

    public void setMinPercent(Integer minPercent) {
        this.minPercent = minPercent;
    }

}
