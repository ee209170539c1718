/*
 * Holds the extra data for an exam date change: the batch and date a student is booked into now
 * and the ones requested. It is a joined subclass of ExamRequestTypeDetail keyed by
 * examRequestTypeDetailId, and changes are audited into exam_date_change_req_types_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.Batch;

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
@AuditTable(value = "exam_date_change_req_types_history")
@Entity
@Table(name = "exam_date_change_req_types")
@SequenceGenerator(name = "generator", sequenceName = "exam_date_change_req_types_seq")
@PrimaryKeyJoinColumn(name = "examRequestTypeDetailId")
public class ExamDateChangeRequestType extends ExamRequestTypeDetail {

    private Batch currentExamBatch;
    private Batch expectedExamBatch;
    private Date currentExamDate;
    private Date expectedExamDate;

    /**
     * Many rows may point at one batch. With no cascade, the batch must already be persistent
     * before this row is flushed, and lazy loading means it can only be read inside an open
     * session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "currentExamBatchId")
    public Batch getCurrentExamBatch() {
        return currentExamBatch;
    }

    public void setCurrentExamBatch(Batch currentExamBatch) {
        this.currentExamBatch = currentExamBatch;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "expectedExamBatchId")
    public Batch getExpectedExamBatch() {
        return expectedExamBatch;
    }

    public void setExpectedExamBatch(Batch expectedExamBatch) {
        this.expectedExamBatch = expectedExamBatch;
    }

    public Date getCurrentExamDate() {
        return currentExamDate;
    }

    public void setCurrentExamDate(Date currentExamDate) {
        this.currentExamDate = currentExamDate;
    }

    public Date getExpectedExamDate() {
        return expectedExamDate;
    }

    public void setExpectedExamDate(Date expectedExamDate) {
        this.expectedExamDate = expectedExamDate;
    }
}
