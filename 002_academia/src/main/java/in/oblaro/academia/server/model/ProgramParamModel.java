/*
 * Parameter bundle made with Lombok's builder. @Data adds accessors, equals, hashCode and
 * toString, and the all-args constructor is package-private, so outside code must use builder().
 */
package in.oblaro.academia.server.model;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

import java.util.List;

@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class ProgramParamModel {

    private String programName;
    private Long studentId;
    private List<Long> academyLocationIds;
    private Long academicTermId;
    private Boolean whetherHostFaculty;
}
