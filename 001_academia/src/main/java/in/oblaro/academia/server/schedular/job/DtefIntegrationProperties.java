/*
 * Holds the settings for an outside integration: a user name, a password, a base URL, a token URL,
 * several endpoint URLs and an active flag. Spring fills each field from its property key when it
 * builds the bean. Getters and setters then expose every value to the code that uses the bean.
 */
package in.oblaro.academia.server.schedular.job;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * The explicit bean name lets callers fetch this object by id as well as by type. Because the bean
 * is a singleton, every holder shares one instance.
 */
@Service("dtefIntegrationProperties")
public class DtefIntegrationProperties {

	
	/**
	 * No placeholder here has a default. With Spring's default placeholder handling, a key missing
	 * from the environment stops the context from starting. A null is not injected in its place.
	 */
	@Value("${dtef.username}")
	private String dtefUserName;
	
	@Value("${dtef.password}")
	private String dtefPassword;

	@Value("${dtef.base.url}")
	private String dtefBaseUrl;
	
	@Value("${dtef.tokenUrl}")
	private String dtefTokenUrl;
	
	
	@Value("${dtef.post.studentadmissionsUrl}")
	private String postDtefStudentAdmissionsUrl;
	
	

	@Value("${dtef.patch.studentadmissionsUrl}")
	private String patchDtefStudentAdmissionsUrl;
	
	@Value("${dtef.module_registration}")
	private String moduleRegistration;
	
	@Value("${dtef.module_update}")
	private String moduleUpdate;
	
	/**
	 * The value is kept as text, not as a boolean. Any caller checking whether the integration is
	 * on must compare the string itself.
	 */
	@Value("${dtef.isActive}")
	private String active;
	
	@Value("${dtef.studentInvoiceUrl}")
	private String dtefStudentInvoiceUrl;
	
	@Value("${dtef.postmodule.result}")
	private String postModuleResult;
	
	@Value("${dtef.updatemodule.result}")
	private String updateModuleResult;
	
	public String getDtefUserName() {
		return dtefUserName;
	}

	public String getDtefPassword() {
		return dtefPassword;
	}

	public String getDtefBaseUrl() {
		return dtefBaseUrl;
	}

	public String getDtefTokenUrl() {
		return dtefTokenUrl;
	}

	public String getActive() {
		return active;
	}

	/**
	 * Setters replace the injected values at runtime. Since the bean is shared, the new value is
	 * seen by every component holding it.
	 */
	public void setDtefUserName(String dtefUserName) {
		this.dtefUserName = dtefUserName;
	}

	public void setDtefPassword(String dtefPassword) {
		this.dtefPassword = dtefPassword;
	}

	public void setDtefBaseUrl(String dtefBaseUrl) {
		this.dtefBaseUrl = dtefBaseUrl;
	}

	public void setDtefTokenUrl(String dtefTokenUrl) {
		this.dtefTokenUrl = dtefTokenUrl;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public String getModuleRegistration() {
		return moduleRegistration;
	}

	public void setModuleRegistration(String moduleRegistration) {
		this.moduleRegistration = moduleRegistration;
	}

	public String getModuleUpdate() {
		return moduleUpdate;
	}

	public void setModuleUpdate(String moduleUpdate) {
		this.moduleUpdate = moduleUpdate;
	}

	public String getDtefStudentInvoiceUrl() {
		return dtefStudentInvoiceUrl;
	}

	public void setDtefStudentInvoiceUrl(String dtefStudentInvoiceUrl) {
		this.dtefStudentInvoiceUrl = dtefStudentInvoiceUrl;
	}

	public String getPostModuleResult() {
		return postModuleResult;
	}

	public void setPostModuleResult(String postModuleResult) {
		this.postModuleResult = postModuleResult;
	}

	public String getUpdateModuleResult() {
		return updateModuleResult;
	}

	public void setUpdateModuleResult(String updateModuleResult) {
		this.updateModuleResult = updateModuleResult;
	}

	public String getPostDtefStudentAdmissionsUrl() {
		return postDtefStudentAdmissionsUrl;
	}

	public void setPostDtefStudentAdmissionsUrl(String postDtefStudentAdmissionsUrl) {
		this.postDtefStudentAdmissionsUrl = postDtefStudentAdmissionsUrl;
	}

	public String getPatchDtefStudentAdmissionsUrl() {
		return patchDtefStudentAdmissionsUrl;
	}

	public void setPatchDtefStudentAdmissionsUrl(String patchDtefStudentAdmissionsUrl) {
		this.patchDtefStudentAdmissionsUrl = patchDtefStudentAdmissionsUrl;
	}
	
	
	
	
}
