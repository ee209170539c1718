/*
 * Holds one subject line of an exam: a subject name of up to 30 characters and a marks-or-grade
 * string of up to 10. It lives in student_exam_subject, with history in
 * student_exam_subject_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@SuppressWarnings("ALL")
@Audited
@AuditTable("student_exam_subject_history")
@Entity
@Table(name = "student_exam_subject")
@SequenceGenerator(name = "generator", sequenceName = "student_exam_subject_seq")
public class StudentExamSubject extends BaseEntity {

    private StudentExam studentExam;
    private Student student;
    private String subjectsName;
    private String marksGrades;

    /**
     * This is the owning side of StudentExam's studentExamSubjects set, so this studentExamId key
     * decides which exam lists the row.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studentExamId")
    public StudentExam getStudentExam() {
        return this.studentExam;
    }

    public void setStudentExam(StudentExam studentExam) {
        this.studentExam = studentExam;
    }

    /**
     * A separate studentId key; nothing in this mapping ties it to the exam's own links.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studentId")
    public Student getStudent() {
        return this.student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    @Column(name = "subjectsName", length = 30)

    public String getSubjectsName() {
        return this.subjectsName;
    }

    public void setSubjectsName(String subjectsName) {
        this.subjectsName = subjectsName;
    }

    /**
     * Kept as text, so marks and grades compare as strings, not numbers.
     */
    @Column(name = "marksGrades", length = 10)

    public String getMarksGrades() {
        return this.marksGrades;
    }

    public void setMarksGrades(String marksGrades) {
        this.marksGrades = marksGrades;
    }

}
