/*
 * Audited JPA entity that links a user's academy-location assignment to one program and is the
 * parent of the courses chosen within that program. The owner's program set lists these rows,
 * while the userAcademyLocation field here writes the foreign key, so both sides should be set
 * together.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("user_acad_loc_programs_history")
@Entity
@Table(name = "user_acad_loc_programs")
@SequenceGenerator(name = "generator", sequenceName = "user_acad_loc_programs_seq")
public class UserAcademyLocationProgram extends BaseEntity {

    private UserAcademyLocation userAcademyLocation;
    private Program program;

    private Set<UserAcademyLocationProgramCourse> userAcademyLocationProgramCourses = new HashSet<UserAcademyLocationProgramCourse>();

    /**
     * Owning side of the owner's userAcademyLocationPrograms; adding to that set without setting
     * this field leaves userAcademyLocationsId empty in the cascaded insert.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userAcademyLocationsId")
    public UserAcademyLocation getUserAcademyLocation() {
        return userAcademyLocation;
    }

    public void setUserAcademyLocation(UserAcademyLocation userAcademyLocation) {
        this.userAcademyLocation = userAcademyLocation;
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
     * Cascade with orphan removal: removing one of three courses from this set deletes that course
     * row on flush and leaves two.
     */
    @OneToMany(mappedBy = "userAcademyLocationProgram", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<UserAcademyLocationProgramCourse> getUserAcademyLocationProgramCourses() {
        return userAcademyLocationProgramCourses;
    }

    public void setUserAcademyLocationProgramCourses(Set<UserAcademyLocationProgramCourse> userAcademyLocationProgramCourses) {
        this.userAcademyLocationProgramCourses = userAcademyLocationProgramCourses;
    }
}
