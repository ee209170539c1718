/*
 * Carries one student's move from one course variant code to another, with name and class number;
 * Lombok supplies accessors, a builder and both constructors.
 */
package in.oblaro.academia.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder @NoArgsConstructor @AllArgsConstructor
public class AcademiaStudentCourseVariantModel {

    /**
     * Swagger marks every field required and orders them 1 to 6 in the API docs; these annotations
     * only document the API and enforce nothing at runtime.
     */
    @ApiModelProperty(required = true, position = 1)
    private String studentId;
    @ApiModelProperty(required = true, position = 2)
    private String firstName;
    @ApiModelProperty(required = true, position = 3)
    private String lastName;
    @ApiModelProperty(required = true, position = 4)
    private String classNumber;
    @ApiModelProperty(required = true, position = 5)
    private String fromCourseVariantCode;
    @ApiModelProperty(required = true, position = 6)
    private String toCourseVariantCode;
}
