/*
 * Carries a subject's code, display value, ordering number, text in another language and a
 * mandatory flag as a web-service model; the id goes to the WSBaseEntity constructor, and
 * @ApiModel exposes the fields in Swagger documentation.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.enumeration.YesNoEnum;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Name Value Model")
public class WSSubjectNameValue extends WSBaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value = "Value")
	private String value;
	@ApiModelProperty(value = "Code")
	private String code;
	@ApiModelProperty(value = "Sequence")
	private Integer sequence ;	
	@ApiModelProperty(value = "Display Other Language")
	private String displayOtherLanguage;
	private YesNoEnum isMandatory;
	
/**
 * JAXB and Jackson need this no-argument constructor to build instances when reading a request;
 * the fields declared here all start as null.
 */
public WSSubjectNameValue(){
	
}
public WSSubjectNameValue(Long id){
	super(id);
}

public WSSubjectNameValue(Long id,String value){
	super(id);
	this.value=value;
}
/**
 * displayOtherLanguage and isMandatory stay null after this constructor, and callers set them
 * separately.
 */
public WSSubjectNameValue(Long id,String code,String value,Integer sequence){
	super(id);
	this.code=code;
	this.value=value;
	this.sequence=sequence;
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

public Integer getSequence() {
	return sequence;
}

public void setSequence(Integer sequence) {
	this.sequence = sequence;
}

public String getDisplayOtherLanguage() {
	return displayOtherLanguage;
}

public void setDisplayOtherLanguage(String displayOtherLanguage) {
	this.displayOtherLanguage = displayOtherLanguage;
}
public YesNoEnum getIsMandatory() {
	return isMandatory;
}
public void setIsMandatory(YesNoEnum isMandatory) {
	this.isMandatory = isMandatory;
}

	

}
