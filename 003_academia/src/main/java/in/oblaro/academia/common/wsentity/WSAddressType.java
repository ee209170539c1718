/*
 * Carries one address type between the web service layer and its callers as a plain bean. JAXB can
 * marshal it as an XML root element, and the Swagger annotations document each of its four
 * properties in the published API model. Every property is read and written only through a
 * matching getter and setter.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "WS Address Type")
public class WSAddressType {
	
	/**
	 * The id is a boxed Long, so it stays null until set and can be told apart from zero.
	 */
	@ApiModelProperty(value = "Id")
    private Long id;
    
    @ApiModelProperty(value = "Code")
    private String code;
    
	@ApiModelProperty(value = "Address Type Name")
    private String addressTypeName;

    @ApiModelProperty(value = "Address Category")
    private String addressCategory;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAddressTypeName() {
		return addressTypeName;
	}

	public void setAddressTypeName(String addressTypeName) {
		this.addressTypeName = addressTypeName;
	}

	public String getAddressCategory() {
		return addressCategory;
	}

	public void setAddressCategory(String addressCategory) {
		this.addressCategory = addressCategory;
	}
	
}
