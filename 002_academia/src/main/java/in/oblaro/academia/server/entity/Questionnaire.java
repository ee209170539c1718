/*
 * Maps a questionnaire, identified by a code and a name and carrying a display order, that owns a
 * set of question sections. It is not audited, so no history rows are kept for it.
 */
package in.oblaro.academia.server.entity;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "questionnaire")
@SequenceGenerator(name = "generator", sequenceName = "questionnaire_seq")
public class Questionnaire extends BaseEntity {

    private String questionnaireCode;
    private String questionnaireName;
    private Long displayOrder;
    private Set<QuestionSection> sections;

    /**
     * The name column holds at most 50 characters.
     */
    @Column(name = "questionnaireName", length = 50)
    public String getQuestionnaireName() {
        return questionnaireName;
    }

    public void setQuestionnaireName(String questionnaireName) {
        this.questionnaireName = questionnaireName;
    }

    public Long getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Long displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getQuestionnaireCode() {
        return questionnaireCode;
    }

    public void setQuestionnaireCode(String questionnaireCode) {
        this.questionnaireCode = questionnaireCode;
    }

    /**
     * Each section holds the foreign key through its questionnaire property. Cascade ALL means
     * that saving, merging or deleting a questionnaire does the same to its sections. The set is
     * null until it is assigned or loaded.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "questionnaire", cascade = CascadeType.ALL)
    public Set<QuestionSection> getSections() {
        return sections;
    }

    public void setSections(Set<QuestionSection> sections) {
        this.sections = sections;
    }

}
