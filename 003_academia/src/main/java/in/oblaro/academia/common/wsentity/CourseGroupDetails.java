/*
 * Describes a course group by code, name and type, plus its list of courses, with Lombok builder
 * and accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder @Data @AllArgsConstructor @NoArgsConstructor
public class CourseGroupDetails implements Serializable{
    private String courseGroupCode;
    private String courseGroupName;
    private String courseGroupType;
    /**
     * Lombok names its accessors getCourseGroupCoursesDetails and setCourseGroupCoursesDetails,
     * and the list is null unless it is set.
     */
    private List<CourseGroupCoursesDetail> CourseGroupCoursesDetails;
}
