/*
 * Describes a dashlet by display code, category and xtype, as a JAXB root element. Swagger
 * @ApiModelProperty annotations supply the field descriptions for generated API documentation. It
 * holds only fields and their accessors.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@ApiModel(description="Dashlets")
@XmlRootElement
public class WSDashlets extends WSBaseEntity {

	@ApiModelProperty(value="Display Code")
	private String		displayCode;
	@ApiModelProperty(value="Category")
	private String		category;
	/**
	 * An opaque string in this class; according to its annotation, the UI uses it to pick a view.
	 */
	@ApiModelProperty(value="xtype(Used for UI View)")
	private String		xtype;

	public String getDisplayCode() {
		return displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getXtype() {
		return xtype;
	}

	public void setXtype(String xtype) {
		this.xtype = xtype;
	}
	
}
