/*
 * Carries a control account record between the web layer and its callers as a plain bean: two
 * name-value references, a key string and two flags, each exposed by a getter and setter pair with
 * no checks or derived values.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSControlAccount extends WSBaseEntity{
	
	private WSNameValue accountConfig;
	private WSNameValue organizationUnit;
	private String controlAccountKey;
	/**
	 * Both flags are boxed Booleans that start as null, so callers must tell unset apart from
	 * false before unboxing.
	 */
	private Boolean whetherDefaultControlAccount;
	private Boolean whetherControlAccount;
	
	public WSNameValue getAccountConfig() {
		return accountConfig;
	}
	public void setAccountConfig(WSNameValue accountConfig) {
		this.accountConfig = accountConfig;
	}
	public WSNameValue getOrganizationUnit() {
		return organizationUnit;
	}
	public void setOrganizationUnit(WSNameValue organizationUnit) {
		this.organizationUnit = organizationUnit;
	}
	public String getControlAccountKey() {
		return controlAccountKey;
	}
	public void setControlAccountKey(String controlAccountKey) {
		this.controlAccountKey = controlAccountKey;
	}
	public Boolean getWhetherDefaultControlAccount() {
		return whetherDefaultControlAccount;
	}
	public void setWhetherDefaultControlAccount(Boolean whetherDefaultControlAccount) {
		this.whetherDefaultControlAccount = whetherDefaultControlAccount;
	}
	public Boolean getWhetherControlAccount() {
		return whetherControlAccount;
	}
	public void setWhetherControlAccount(Boolean whetherControlAccount) {
		this.whetherControlAccount = whetherControlAccount;
	}
	
}
