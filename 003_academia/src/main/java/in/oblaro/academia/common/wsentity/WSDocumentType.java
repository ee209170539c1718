/*
 * Describes a document type: a value and code, a code in another language, three Booleans for
 * employee, student and parent use, and the list of allowed master file types. The two Swagger
 * annotations give descriptions only to value and code in the generated API model. The list starts
 * out empty, so a newly built instance never returns null from its getter.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel
public class WSDocumentType extends WSBaseEntity {

    @ApiModelProperty(value = "Value")
    private String value;

    @ApiModelProperty(value = "Code")
    private String code;
    /**
     * Each applicability flag is a separate nullable Boolean. Any combination of the three,
     * including all null, can be stored.
     */
    private Boolean isApplicableForEmployee;
    private Boolean isApplicableForStudent;
    private Boolean isApplicableForParent;
    private String codeInOtherLanguage;
    /**
     * Starts as an empty ArrayList, so callers can add to it right after construction. The getter
     * hands out this same list, so changes a caller makes show up in this object. The setter
     * replaces the list and accepts null.
     */
    private List<WSDocumentMasterFileType> documentMasterFileType = new ArrayList<>();

    public WSDocumentType() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Boolean getIsApplicableForEmployee() {
        return isApplicableForEmployee;
    }

    public void setIsApplicableForEmployee(Boolean isApplicableForEmployee) {
        this.isApplicableForEmployee = isApplicableForEmployee;
    }

    public Boolean getIsApplicableForStudent() {
        return isApplicableForStudent;
    }

    public void setIsApplicableForStudent(Boolean isApplicableForStudent) {
        this.isApplicableForStudent = isApplicableForStudent;
    }

    public Boolean getIsApplicableForParent() {
        return isApplicableForParent;
    }

    public void setIsApplicableForParent(Boolean isApplicableForParent) {
        this.isApplicableForParent = isApplicableForParent;
    }

    public List<WSDocumentMasterFileType> getDocumentMasterFileType() {
        return documentMasterFileType;
    }

    public void setDocumentMasterFileType(List<WSDocumentMasterFileType> documentMasterFileType) {
        this.documentMasterFileType = documentMasterFileType;
    }

    public String getCodeInOtherLanguage() {
        return codeInOtherLanguage;
    }

    public void setCodeInOtherLanguage(String codeInOtherLanguage) {
        this.codeInOtherLanguage = codeInOtherLanguage;
    }
}
