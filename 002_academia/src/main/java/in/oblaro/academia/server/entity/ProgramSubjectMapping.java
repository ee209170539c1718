/*
 * Links one subject to a program, a batch and an academy location, along with its subject type, as
 * one row of program_subject_mapping. Envers keeps the revisions in
 * program_subject_mapping_history. All five links are required lazy many-to-one joins, so each
 * subject, program, batch or location may appear in many mappings.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("program_subject_mapping_history")
@Entity
@Table(name = "program_subject_mapping")
@SequenceGenerator(name ="generator", sequenceName = "program_subject_mapping_seq")
public class ProgramSubjectMapping extends BaseEntity {

    /**
     * Despite the Id suffix, each of these fields and getters holds the related entity itself, not
     * a numeric key.
     */
    private Subject subjectId;
    private AcademyLocation academyLocationId;
    private Program programId;
    private Batch batchId;
    private SubjectType subjectType;



    /**
     * Every join here has nullable = false, so a mapping must have all five references set before
     * it is inserted.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "subjectId", nullable = false)
    public Subject getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Subject subjectId) {
        this.subjectId = subjectId;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId", nullable = false)
    public AcademyLocation getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(AcademyLocation academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId", nullable = false)
    public Program getProgramId() {
        return programId;
    }

    public void setProgramId(Program programId) {
        this.programId = programId;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId", nullable = false)
    public Batch getBatchId() {
        return batchId;
    }

    public void setBatchId(Batch batchId) {
        this.batchId = batchId;
    }
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "subjectType", nullable = false)
    public SubjectType getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(SubjectType subjectType) {
        this.subjectType = subjectType;
    }
}
