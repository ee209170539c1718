/*
 * Stores each answer option as flat columns with no JPA relations. questionId and acadSurveyQId
 * are raw numbers, so loading an option never loads a question, and Hibernate checks neither id.
 * Unlike the survey entities around it, this class carries no @Audited, so edits to an option
 * leave no history revision.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * An answer option of a LimeSurvey question, as fetched from LimeSurvey: option id, text and order.
 */
@Entity
@Table(name = "academia_lime_survey_answer_options")
@SequenceGenerator(name = "generator", sequenceName = "academia_lime_survey_answer_options_seq")
public class AcademiaLimeSurveyAnswerOptions extends BaseEntity {

    private Long questionId;
    private Long acadSurveyQId;
    /**
     * optionId is text, not a number, so it compares as a string: "10" sorts before "2".
     */
    private String optionId;
    private String answerText;
    /**
     * An Integer wrapper that may be null, so any sort on it must decide where rows with no order
     * go.
     */
    private Integer displayOrder;

    @Column(name = "questionId")
    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    @Column(name = "acadSurveyQId")
    public Long getAcadSurveyQId() {
        return acadSurveyQId;
    }

    public void setAcadSurveyQId(Long acadSurveyQId) {
        this.acadSurveyQId = acadSurveyQId;
    }

    @Column(name = "optionId")
    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    @Column(name = "answerText")
    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    @Column(name = "displayOrder")
    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }
}
