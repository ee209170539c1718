/*
 * Holds one course's code, name and credits, with a Lombok builder, accessors, equality and both
 * constructors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder @Data @AllArgsConstructor @NoArgsConstructor
public class CourseGroupCoursesDetail {
    private String courseCode;
    private String courseName;
    /**
     * A boxed Float, so the credits can be null.
     */
    private Float courseCredits;
}
