/*
 * Spring bean "analyticsPowerBiProperties" that holds Power BI connection settings read from the
 * powerbi.* properties and exposes them through getters.
 */
package in.oblaro.academia.server.schedular.job;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("analyticsPowerBiProperties")
public class AnalyticsPowerBiProperties {
	
	@Value("${powerbi.nativeClientId}")
	private String nativeClientId;
	@Value("${powerbi.tenant}")
	private String tenant;
	@Value("${powerbi.userName}")
	private String userName;
	@Value("${powerbi.password}")
	private String password;
	@Value("${powerbi.authority}")
	private String authority;
	public String getAuthority() {
		return authority;
	}
	public String getNativeClientId() {
		return nativeClientId;
	}
	public String getTenant() {
		return tenant;
	}
	public String getUserName() {
		return userName;
	}
	public String getPassword() {
		return password;
	}
	/**
	 * The setters replace the injected values for anyone using this bean afterwards. Authority has
	 * no setter, so it changes only through injection.
	 */
	public void setNativeClientId(String nativeClientId) {
		this.nativeClientId = nativeClientId;
	}
	public void setTenant(String tenant) {
		this.tenant = tenant;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
