/*
 * Flat carrier for one exam event's ids, marks range, grade range, weightings and name; Lombok's
 * @Data generates its getters, setters, equals, hashCode and toString.
 */
package in.oblaro.academia.server.model;

import lombok.Data;

@Data
public class ExamEventDynamicModel {
    private Long eventId;
    private Long periodId;
    private Long courseVariantId;
    private Long sectionId;
    private Long evaluationTypeCourseId;
    private Double weightage;
    private Double minMarks;
    private Double maxMarks;
    private Double userDefinedWeighting;
    private String minGrade;
    private String maxGrade;
    private String eventName;
}
