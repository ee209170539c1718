/*
 * Two nullable Boolean status flags, with accessors, equals, hashCode and toString generated by
 * Lombok's @Data.
 */
package in.oblaro.academia.server.model;

import lombok.Data;

@Data
public class ExamCourseVariantEventModel {
    private Boolean courseVariantEventStatus;
    private Boolean examEventDetailStatus;
}
