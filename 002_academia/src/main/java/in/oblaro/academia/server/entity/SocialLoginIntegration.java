/*
 * Maps an audited social login provider record. It holds the provider label and two email-handling
 * switches, and SocialLoginAcademiaIntegration rows reference it.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "social_login_integration_history")
@Entity
@Table(name = "social_login_integration")
@SequenceGenerator(name = "generator", sequenceName = "social_login_integration_seq")
public class SocialLoginIntegration extends BaseEntity{

    private String socialLogin;
    /**
     * This column is non-null and has no initializer, so it must be set before persisting or the
     * insert is rejected.
     */
    private Boolean whetherPrimaryEmailSave;
    /**
     * Defaults to true on new instances. Unlike the other switch, its column has no not-null rule.
     */
    private Boolean autoUpdateEmail = true;

    @Column(name = "socialLogin", nullable = false)
    public String getSocialLogin() {
        return socialLogin;
    }

    public void setSocialLogin(String socialLogin) {
        this.socialLogin = socialLogin;
    }

    @Column(name = "whetherPrimaryEmailSave", nullable = false)
    public Boolean getWhetherPrimaryEmailSave() {
        return whetherPrimaryEmailSave;
    }

    public void setWhetherPrimaryEmailSave(Boolean whetherPrimaryEmailSave) {
        this.whetherPrimaryEmailSave = whetherPrimaryEmailSave;
    }

    @Column(name = "autoUpdateEmail")
    public Boolean getAutoUpdateEmail() {
        return autoUpdateEmail;
    }

    public void setAutoUpdateEmail(Boolean autoUpdateEmail) {
        this.autoUpdateEmail = autoUpdateEmail;
    }
}
