/*
 * Stores one programme, by code and name, from the study details of an NSFAS application, with a
 * flag for the preferred choice. Rows hang off NSFASApplicationStudentStudyDetail through
 * studyDetailId, so one study detail can list several programmes. The class is not audited, so no
 * history table records changes.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A programme listed in the study details of an NSFAS application; isPreffered marks the
 * preferred one.
 */
@Entity
@Table(name = "nsfas_application_student_study_program")
@SequenceGenerator(name = "generator", sequenceName = "nsfas_application_student_study_program_seq")
public class NSFASApplicationStudentStudyProgram extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private NSFASApplicationStudentStudyDetail nsfasApplicationStudentStudyDetail;
    private String code;
    private String name;
    /**
     * Boxed Boolean, so the flag has three states: true, false, or null when it was never set.
     * Testing it with a plain if unboxes it and throws NullPointerException on null.
     */
    private Boolean isPreffered;

    /**
     * Lazily loaded parent; reading it outside an open session fails.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studyDetailId")
    public NSFASApplicationStudentStudyDetail getNsfasApplicationStudentStudyDetail() {
        return nsfasApplicationStudentStudyDetail;
    }

    public void setNsfasApplicationStudentStudyDetail(NSFASApplicationStudentStudyDetail nsfasApplicationStudentStudyDetail) {
        this.nsfasApplicationStudentStudyDetail = nsfasApplicationStudentStudyDetail;
    }

    @Column(name = "code")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "isPreffered")
    public Boolean getIsPreffered() {
        return isPreffered;
    }

    public void setIsPreffered(Boolean isPreffered) {
        this.isPreffered = isPreffered;
    }
}
