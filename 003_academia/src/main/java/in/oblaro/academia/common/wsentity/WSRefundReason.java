/*
 * Holds a refund reason as six free-text strings (type, code, title, status, rule agenda and rule
 * description) in a class that extends WSVersionableEntity and is bindable as a JAXB root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSRefundReason extends WSVersionableEntity{
	private String reasonType;
	private String reasonCode;
	private String reasonTitle;
	/**
	 * Status is an unrestricted String rather than an enum or flag, so any value, null included,
	 * is stored as given.
	 */
	private String reasonStatus;
	private String ruleAgenda;
	private String ruleDescription;
	
	public String getReasonType() {
		return reasonType;
	}
	
	public void setReasonType(String reasonType) {
		this.reasonType = reasonType;
	}
	
	public String getReasonCode() {
		return reasonCode;
	}
	
	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
		
	}
	
	public String getReasonTitle() {
		return reasonTitle;
	}
	
	public void setReasonTitle(String reasonTitle) {
		this.reasonTitle = reasonTitle;
		
	}
	
	public String getReasonStatus() {
		return reasonStatus;
	}
	
	public void setReasonStatus(String reasonStatus) {
		this.reasonStatus = reasonStatus;
		
	}
	
	public String getRuleAgenda() {
		return ruleAgenda;
	}
	
	public void setRuleAgenda(String ruleAgenda) {
		this.ruleAgenda = ruleAgenda;
		
	}
	
	public String getRuleDescription() {
		return ruleDescription;
	}
	
	public void setRuleDescription(String ruleDescription) {
		this.ruleDescription = ruleDescription;
		
	}	
	
}
