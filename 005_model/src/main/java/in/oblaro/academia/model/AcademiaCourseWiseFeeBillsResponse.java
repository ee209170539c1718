/*
 * Swagger-documented response row that pairs a module with one fee head's configured amount, its
 * currency and the module's credit hours; Lombok supplies accessors, equals and hashCode, both
 * constructors and a builder.
 */
package in.oblaro.academia.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
@Builder
public class AcademiaCourseWiseFeeBillsResponse {

    @ApiModelProperty(required = true, position = 1, example = "CS101", value = "Module Code In Academia")
    private String moduleCode;

    @ApiModelProperty(required = true, position = 2, example = "Introduction to Computer Science", value = "Module Name in Academia")
    private String moduleName;

    @ApiModelProperty(required = true, position = 3, example = "Tuition Fee", value = "Fee Heads Name in Academia")
    private String feeHeadName;

    /**
     * Boxed Double, so it can hold null; required = true only documents the field and is not
     * enforced by these annotations.
     */
    @ApiModelProperty(required = true, position = 4, example = "25000", value = "Fee Amount Configured against The Fee Head")
    private Double amount;

    @ApiModelProperty(required = true, position = 4, example = "SGD", value = "Currency with which the FeePlan is mapped with")
    private String currencyCode;

    /**
     * Float, so fractional credit values are representable even though the example is a whole
     * number.
     */
    @ApiModelProperty(required = true, position = 4, example = "8", value = "Course Credits Mapped to the course")
    private Float courseCredits;

}
