/*
 * Response payload that returns one document from Academia as a display name, file name and base64
 * content; without a no-args constructor, instances come from the builder or the all-args
 * constructor.
 */
package in.oblaro.academia.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder @AllArgsConstructor
public class AcademiaStudentDocumentResponse {

    @ApiModelProperty(position = 1, example = "Attached Document Name", value = "Document name from Academia after response")
    private String documentName;
    /**
     * The example shows a data URI prefix in front of the encoded content.
     */
    @ApiModelProperty(position = 2, example = "data:application/pdf;base64,JVBERi0xLjcNCiW1tbW1DQ", value = "Document in base 64 from Academia after response")
    private String documentBase64String;
    @ApiModelProperty(position = 3, example = "File Name", value = "Document file name from Academia after response")
    private String documentFileName;
}
