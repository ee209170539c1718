/*
 * Maps a stored result that ties one evaluation-plan student to one question paper, with
 * per-question detail rows attached to it. Hibernate Envers writes each change to
 * question_response_result_history, but only for the two many-to-one links, because the detail
 * collection is excluded from auditing. The links and the collection all load lazily, so read them
 * while the persistence session is still open.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable(value = "question_response_result_history")
@Entity
@Table(name = "question_response_result")
@SequenceGenerator(name = "generator", sequenceName = "question_response_result_seq")
public class QuestionResponseResult extends BaseEntity {

    /**
     * Owning side of the link: its id is written to the evalPlanStudentId column.
     */
    private EvaluationPlanStudent evaluationPlanStudent;
    private QuestionPaper questionPaper;
    private Set<QuestionRespectiveResultDetail> questionRespectiveResultDetails = new HashSet<>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "evalPlanStudentId")
    public EvaluationPlanStudent getEvaluationPlanStudent() {
        return evaluationPlanStudent;
    }

    public void setEvaluationPlanStudent(EvaluationPlanStudent evaluationPlanStudent) {
        this.evaluationPlanStudent = evaluationPlanStudent;
    }

    @Audited
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "questionPaperId")
    public QuestionPaper getQuestionPaper() {
        return questionPaper;
    }

    public void setQuestionPaper(QuestionPaper questionPaper) {
        this.questionPaper = questionPaper;
    }

    /**
     * Inverse side: the foreign key sits in each detail's questionResponseResult property, so
     * adding a detail here without setting that property stores no link. There is no cascade, so
     * each detail must be saved on its own.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "questionResponseResult")
    @NotAudited
    public Set<QuestionRespectiveResultDetail> getQuestionRespectiveResultDetails() {
        return questionRespectiveResultDetails;
    }

    public void setQuestionRespectiveResultDetails(Set<QuestionRespectiveResultDetail> questionRespectiveResultDetails) {
        this.questionRespectiveResultDetails = questionRespectiveResultDetails;
    }
}
