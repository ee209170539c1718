/*
 * Maps a scholarship program row that ties one Program to one ScholarshipAcademyLocation and holds
 * the batches and courses offered under it. The two references are owning many-to-one sides and
 * hold the foreign keys programId and scholarshipAcademyLocationId. The two sets are inverse sides
 * whose foreign keys live on ScholarshipBatch and ScholarshipCourse through their
 * scholarshipProgram property. Envers records revisions in scholarship_programs_history.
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "scholarship_programs_history")
@Entity
@Table(name = "scholarship_programs")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_programs_seq")
public class ScholarshipProgram extends BaseEntity{
  
    private Program program;
    private ScholarshipAcademyLocation scholarshipAcademyLocation;
    private Set<ScholarshipBatch> scholarshipBatches = new HashSet<ScholarshipBatch>();
    private Set<ScholarshipCourse> scholarshipCourses = new HashSet<ScholarshipCourse>();

    /**
     * Loaded lazily, so reading this reference after the persistence context has closed can fail.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name= "scholarshipAcademyLocationId")
    public ScholarshipAcademyLocation getScholarshipAcademyLocation() {
        return this.scholarshipAcademyLocation;
    }

    public void setScholarshipAcademyLocation(ScholarshipAcademyLocation scholarshipAcademyLocation) {
        this.scholarshipAcademyLocation = scholarshipAcademyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name= "programId")
    public Program getProgram() {
        return this.program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    /**
     * Deleting this program also deletes its batches, and a batch dropped from this set is deleted
     * on flush. Change the contents of the managed set rather than replacing it, so the provider
     * can track removals.
     */
    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, orphanRemoval = true, mappedBy = "scholarshipProgram")
    public Set<ScholarshipBatch> getScholarshipBatches() {
        return this.scholarshipBatches;
    }

    public void setScholarshipBatches(Set<ScholarshipBatch> scholarshipBatches) {
        this.scholarshipBatches = scholarshipBatches;
    }
    
    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, orphanRemoval = true, mappedBy = "scholarshipProgram")
    public Set<ScholarshipCourse> getScholarshipCourses() {
        return this.scholarshipCourses;
    }

    public void setScholarshipCourses(Set<ScholarshipCourse> scholarshipCourses) {
        this.scholarshipCourses = scholarshipCourses;
    }
    
    
    
}
