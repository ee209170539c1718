/*
 * GradesGroup is a link entity between Grade and GradeGroup, with its own id from
 * grades_group_seq. It owns both foreign keys, gradeId and gradeGroupId. Its rows are created,
 * merged and deleted along with their Grade through that entity's cascade. DeficitCredit can point
 * at a specific link through its gradesGroup property.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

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
@AuditTable("grades_group_history")
@Entity
@Table(name = "grades_group")
@SequenceGenerator(name = "generator", sequenceName = "grades_group_seq")
public class GradesGroup extends BaseEntity {

    /**
     * Both references are lazy; setting them here is what writes the keys, since both parent
     * collections are inverse.
     */
    private GradeGroup gradeGroup;
    private Grade grade;

    private Set<DeficitCredit> deficitCredits = new HashSet<>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "gradeGroupId")
    public GradeGroup getGradeGroup() {
        return this.gradeGroup;
    }

    public void setGradeGroup(GradeGroup gradeGroup) {
        this.gradeGroup = gradeGroup;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "gradeId")
    public Grade getGrade() {
        return this.grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    /**
     * Inverse side, read from DeficitCredit.gradesGroup, with no cascade, so the deficit credits
     * are neither saved nor removed with this link.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "gradesGroup")
    public Set<DeficitCredit> getDeficitCredits() {
        return this.deficitCredits;
    }

    public void setDeficitCredits(Set<DeficitCredit> deficitCredits) {
        this.deficitCredits = deficitCredits;
    }

}
