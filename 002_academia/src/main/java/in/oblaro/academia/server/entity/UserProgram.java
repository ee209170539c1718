/*
 * Audited JPA entity pairing an academy location with a program, with two integer markers named
 * allPrograms and allCourses and a set of course rows. Each relation is lazy. The course set is
 * the inverse side, so its rows are written through their own userProgram field.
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * User Programs for corresponding academy location
 *
 */


@Audited
@AuditTable("user_programs_history")
@Entity
@Table(name = "user_programs")
@SequenceGenerator(name = "generator", sequenceName = "user_programs_seq")
public class UserProgram extends BaseEntity {
    private AcademyLocation academyLocation;
    private Program program;
    private Integer allPrograms;
    private Integer allCourses;

    private Set<UserCourse> userCourses = new HashSet<UserCourse>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    /**
     * Integer rather than Boolean, so any value, including null, is stored; this class gives no
     * meaning to particular numbers.
     */
    @Column(name = "allPrograms")
    public Integer getAllPrograms() {
        return allPrograms;
    }

    public void setAllPrograms(Integer allPrograms) {
        this.allPrograms = allPrograms;
    }

    @Column(name = "allCourses")
    public Integer getAllCourses() {
        return allCourses;
    }

    public void setAllCourses(Integer allCourses) {
        this.allCourses = allCourses;
    }

    /**
     * No cascade: user courses are neither saved nor deleted with this entity, and removing one
     * from the set alone changes nothing in the database.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "userProgram")
    public Set<UserCourse> getUserCourses() {
        return userCourses;
    }

    public void setUserCourses(Set<UserCourse> userCourses) {
        this.userCourses = userCourses;
    }
}
