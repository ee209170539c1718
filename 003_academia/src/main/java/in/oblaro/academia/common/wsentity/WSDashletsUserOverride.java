/*
 * Records whether one user is granted one dashlet in one portal. The dashlet and the portal are
 * nested WSDashlets and WSPortal objects, while the user is a bare Long id. Swagger annotations
 * describe each field for API documentation.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@ApiModel(description="Dashlets User Override")
@XmlRootElement
public class WSDashletsUserOverride extends WSBaseEntity {

	/**
	 * A boxed Boolean, so besides true and false it is null until set, and callers that unbox it
	 * must check for null first.
	 */
	@ApiModelProperty(value="Whether Access Granted")
	private Boolean whetherAccessGranted;
	@ApiModelProperty(value="User Id")
	private Long	userId;
	@ApiModelProperty(value="Portal")
	private WSPortal portal;
	@ApiModelProperty(value="Dashlet")
	private WSDashlets dashlet;

	public Boolean getWhetherAccessGranted() {
		return whetherAccessGranted;
	}

	public void setWhetherAccessGranted(Boolean whereAccessGranted) {
		this.whetherAccessGranted = whereAccessGranted;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public WSPortal getPortal() {
		return portal;
	}

	public void setPortal(WSPortal wSPortal) {
		this.portal = wSPortal;
	}

	public WSDashlets getDashlet() {
		return dashlet;
	}

	public void setDashlet(WSDashlets dashlet) {
		this.dashlet = dashlet;
	}
	
}
