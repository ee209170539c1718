/*
 * Maps a placement status record for a student, tying the student to a placement campus, a program
 * batch seat configuration and an admission. The status itself is held as free text. All links are
 * lazy, and Envers keeps each revision in placement_manage_job_application_status_history.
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
@AuditTable("placement_manage_job_application_status_history")
@Entity
@Table(name = "placement_manage_job_application_status")
@SequenceGenerator(name = "generator", sequenceName = "placement_manage_job_application_status_seq")
public class PlacementManageJobApplicationStatus extends BaseEntity {

    private Student student;
    private PlacementCampus placementCampus;
    private ProgramBatchSeatConfiguration progBatchSeatConfig;
    private String status;
    private Admission admission;

    @JoinColumn(name = "studentId")
    @ManyToOne(fetch = FetchType.LAZY)
    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "campusId")
    public PlacementCampus getPlacementCampus() {
        return this.placementCampus;
    }

    public void setPlacementCampus(PlacementCampus placementCampus) {
        this.placementCampus = placementCampus;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progBatchSeatConfigId")
    public ProgramBatchSeatConfiguration getProgBatchSeatConfig() {
        return this.progBatchSeatConfig;
    }

    public void setProgBatchSeatConfig(ProgramBatchSeatConfiguration progBatchSeatConfig) {
        this.progBatchSeatConfig = progBatchSeatConfig;
    }

    /**
     * Unannotated, so it maps to a default column named status with the provider's default length,
     * and any string is accepted.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    
    /**
     * Set independently of the student link through its own admissionId column.
     */
    @JoinColumn(name = "admissionId")
    @ManyToOne(fetch = FetchType.LAZY)
    public Admission getAdmission() {
        return admission;
    }

    public void setAdmission(Admission admission) {
        this.admission = admission;
    }
}
