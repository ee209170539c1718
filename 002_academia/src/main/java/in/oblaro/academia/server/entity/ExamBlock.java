/*
 * Maps an exam block with a code, a name and a separate codeName, a fromDate to tillDate window,
 * three option flags, a Boolean status and an optional lazy ExamCenter reference. Envers records
 * each revision in exam_block_history. On a new object the three flags start as false while status
 * starts as null, so a block saved without calling setStatus stores null there.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An exam block: a named period (fromDate to tillDate) of examinations, with its settings.
 */
@Audited
@AuditTable(value = "exam_block_history")
@Entity
@Table(name = "exam_block")
@SequenceGenerator(name = "generator", sequenceName = "exam_block_seq")
public class ExamBlock extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    /**
     * codeName is its own column, set separately from code and name. Nothing here builds it from
     * them, so the three can disagree if only one is updated.
     */
    private String codeName;
    private Date fromDate;
    private Date tillDate;
    /**
     * These defaults apply only to objects built with new. A row loaded from the database takes
     * whatever the column holds, which can be null, so test with Boolean.TRUE.equals rather than
     * unboxing.
     */
    private Boolean studentCanSelectCenter = false;
    private Boolean courseWiseFeesApplicable = false;
    private Boolean isAmenitiesApplicable = false;
    private Boolean status;
    private ExamCenter examCenter;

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

    @Column(name = "codeName")
    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    /**
     * Both window bounds are stored as DATE, which drops the time of day; a tillDate set to 5
     * March at 18:00 is read back as 5 March at midnight.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "fromDate")
    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "tillDate")
    public Date getTillDate() {
        return tillDate;
    }

    public void setTillDate(Date tillDate) {
        this.tillDate = tillDate;
    }

    @Column(name = "studentCanSelectCenter")
    public Boolean getStudentCanSelectCenter() {
        return studentCanSelectCenter;
    }

    public void setStudentCanSelectCenter(Boolean studentCanSelectCenter) {
        this.studentCanSelectCenter = studentCanSelectCenter;
    }

    @Column(name = "courseWiseFeesApplicable")
    public Boolean getCourseWiseFeesApplicable() {
        return courseWiseFeesApplicable;
    }

    public void setCourseWiseFeesApplicable(Boolean courseWiseFeesApplicable) {
        this.courseWiseFeesApplicable = courseWiseFeesApplicable;
    }

    @Column(name = "isAmenitiesApplicable")
    public Boolean getIsAmenitiesApplicable() {
        return isAmenitiesApplicable;
    }

    public void setIsAmenitiesApplicable(Boolean isAmenitiesApplicable) {
        this.isAmenitiesApplicable = isAmenitiesApplicable;
    }

    @Column(name = "status")
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "examCenterId")
    public ExamCenter getExamCenter() {
        return examCenter;
    }

    public void setExamCenter(ExamCenter examCenter) {
        this.examCenter = examCenter;
    }
}
