/*
 * Holds the StudentHero integration settings, each filled by Spring from a studenthero.* property
 * when the studentHeroConfig bean is created. All five values stay raw strings, so any caller that
 * tests the active switch or builds a request from them must compare or parse the text itself.
 */
package in.oblaro.academia.server.studenthero.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("studentHeroConfig")
public class StudentHeroConfig {

    /**
     * Kept as text, not a boolean; the listener condition reads the same property key on its own
     * and treats only the exact value yes as on.
     */
    @Value("${studenthero.isactive}")
    private String isActive;

    @Value("${studenthero.lead_source}")
    private String leadSource;

    @Value("${studenthero.consent_credit_check}")
    private String consentCreditCheck;

    @Value("${studenthero.url}")
    private String url;

    @Value("${studenthero.event.queue}")
    private String queue;

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getLeadSource() {
        return leadSource;
    }

    public void setLeadSource(String leadSource) {
        this.leadSource = leadSource;
    }

    public String getConsentCreditCheck() {
        return consentCreditCheck;
    }

    public void setConsentCreditCheck(String consentCreditCheck) {
        this.consentCreditCheck = consentCreditCheck;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQueue() {
        return queue;
    }

    public void setQueue(String queue) {
        this.queue = queue;
    }
}
