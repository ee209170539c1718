/*
 * Extra data for an exam leave request type: the exam date and centre the student currently holds.
 * It is a joined subclass of ExamRequestTypeDetail on examRequestTypeDetailId, audited into
 * exam_leave_req_types_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.ExamCenter;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "exam_leave_req_types_history")
@Entity
@Table(name = "exam_leave_req_types")
@SequenceGenerator(name = "generator", sequenceName = "exam_leave_req_types_seq")
@PrimaryKeyJoinColumn(name = "examRequestTypeDetailId")
public class ExamLeaveRequestType extends ExamRequestTypeDetail {

    private Date currentExamDate;
    private ExamCenter currentExamCentre;

    /**
     * Many leave rows may share one centre. There is no cascade, so the centre must already exist,
     * and it loads lazily.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "currentExamCentreId")
    public ExamCenter getCurrentExamCentre() {
        return currentExamCentre;
    }

    public void setCurrentExamCentre(ExamCenter currentExamCentre) {
        this.currentExamCentre = currentExamCentre;
    }

    public Date getCurrentExamDate() {
        return currentExamDate;
    }

    public void setCurrentExamDate(Date currentExamDate) {
        this.currentExamDate = currentExamDate;
    }
}
