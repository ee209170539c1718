/*
 * Spring bean holding the settings for two Canvas LMS connections, lms1 and lms2, plus settings
 * shared by both. Each field is filled from a property key by @Value when the bean is created. All
 * values are kept as strings, including the active flags and the multiple-instance switch. Plain
 * getters and setters expose them to whatever reads this bean.
 */
package in.oblaro.academia.server.schedular.job;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * The explicit bean name is the id that a by-name lookup such as
 * ServerApplicationContextUtil.getBeanById would use.
 */
@Service(value = "canvasIntegrationProperties")
public class CanvasIntegrationProperties {
	/**
	 * Keys under Canvas.lms1 configure the first connection: base URL, token, location id, active
	 * flag and account id.
	 */
	@Value("${Canvas.lms1.baseUrl}")
	private String canvas1BaseUrl;
	
	@Value("${Canvas.lms1.token}")
	private String canvas1Token;
	
	@Value("${Canvas.lms1.locationId}")
	private String canvas1LocationId;
	
	@Value("${Canvas.lms1.active}")
	private String canvas1Active;
	
	@Value("${Canvas.lms1.accountId}")
	private String canvas1AccountId;
	
	/**
	 * Keys under Canvas.lms2 mirror the first group for the second connection; its account id sits
	 * below the shared flag.
	 */
	@Value("${Canvas.lms2.baseUrl}")
	private String canvas2BaseUrl;
	
	@Value("${Canvas.lms2.token}")
	private String canvas2Token;
	
	@Value("${Canvas.lms2.locationId}")
	private String canvas2LocationId;
	
	@Value("${Canvas.lms2.active}")
	private String canvas2Active;
	
	/**
	 * Canvas.lms keys belong to neither connection: this overall active flag, isForMultipleAl, the
	 * client and the time zone.
	 */
	@Value("${Canvas.lms.active}")
	private String canvasActive;
	
	@Value("${Canvas.lms2.accountId}")
	private String canvas2AccountId;
	
	@Value("${Canvas.lms.isForMultipleAl}")
	private String isForMultipleAl;
	
	@Value("${Canvas.lms.client}")
	private String canvasClient;
	
	@Value("${Canvas.lms.timeZone}")
	private String canvasTimeZone;
	
	
	
	
	/**
	 * A setter replaces the injected value on this single bean, so every later reader of the bean
	 * sees the change.
	 */
	public String getCanvasTimeZone() {
		return canvasTimeZone;
	}

	public void setCanvasTimeZone(String canvasTimeZone) {
		this.canvasTimeZone = canvasTimeZone;
	}

	public String getCanvasClient() {
		return canvasClient;
	}

	public void setCanvasClient(String canvasClient) {
		this.canvasClient = canvasClient;
	}

	public String getIsForMultipleAl() {
		return isForMultipleAl;
	}

	public void setIsForMultipleAl(String isForMultipleAl) {
		this.isForMultipleAl = isForMultipleAl;
	}

	public String getCanvas1BaseUrl() {
		return canvas1BaseUrl;
	}

	

	public String getCanvas1Token() {
		return canvas1Token;
	}

	public String getCanvas1LocationId() {
		return canvas1LocationId;
	}

	public String getCanvas1Active() {
		return canvas1Active;
	}

	

	public String getCanvas2BaseUrl() {
		return canvas2BaseUrl;
	}

	public String getCanvas2Token() {
		return canvas2Token;
	}

	public String getCanvas2LocationId() {
		return canvas2LocationId;
	}

	public String getCanvas2Active() {
		return canvas2Active;
	}
	
	public void setCanvas1BaseUrl(String canvas1BaseUrl) {
		this.canvas1BaseUrl = canvas1BaseUrl;
	}

	public void setCanvas1Token(String canvas1Token) {
		this.canvas1Token = canvas1Token;
	}

	public void setCanvas1LocationId(String canvas1LocationId) {
		this.canvas1LocationId = canvas1LocationId;
	}

	public void setCanvas1Active(String canvas1Active) {
		this.canvas1Active = canvas1Active;
	}

	public void setCanvas2BaseUrl(String canvas2BaseUrl) {
		this.canvas2BaseUrl = canvas2BaseUrl;
	}

	public void setCanvas2Token(String canvas2Token) {
		this.canvas2Token = canvas2Token;
	}

	public void setCanvas2LocationId(String canvas2LocationId) {
		this.canvas2LocationId = canvas2LocationId;
	}

	public void setCanvas2Active(String canvas2Active) {
		this.canvas2Active = canvas2Active;
	}

	public String getCanvasActive() {
		return canvasActive;
	}

	public void setCanvasActive(String canvasActive) {
		this.canvasActive = canvasActive;
	}
	
	

	public String getCanvas1AccountId() {
		return canvas1AccountId;
	}

	public String getCanvas2AccountId() {
		return canvas2AccountId;
	}

	public void setCanvas1AccountId(String canvas1AccountId) {
		this.canvas1AccountId = canvas1AccountId;
	}

	public void setCanvas2AccountId(String canvas2AccountId) {
		this.canvas2AccountId = canvas2AccountId;
	}
	
	
	
	
	
	
	
	
	
}
