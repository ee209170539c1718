/*
 * Maps the audited per-academy credentials for one social login provider: a client id, a client
 * secret and a redirect URL. Each points to a SocialLoginIntegration row through the required
 * socialId join column. The redirect URL carries unique-value validation in the create and update
 * groups.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "social_login_academia_integration_history")
@Entity
@Table(name = "social_login_academia_integration")
@SequenceGenerator(name = "generator", sequenceName = "social_login_academia_integration_seq")
@UniqueFieldConstraint.List(@UniqueFieldConstraint(properties = "socialRedirectUrl", message = "SOCIAL_REDIRECT_URL_NOTUNIQUE",
        groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class))
public class SocialLoginAcademiaIntegration extends BaseEntity {

    private SocialLoginIntegration socialId;
    private String socailClientId;
    private String socialClientSecret;
    private String socialRedirectUrl;

    // nullable=false means a row cannot be saved without its provider reference.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "socialId", nullable = false)
    public SocialLoginIntegration getSocialId() {
        return socialId;
    }

    public void setSocialId(SocialLoginIntegration socialId) {
        this.socialId = socialId;
    }

    // The property and column are spelled socailClientId. Renaming either one breaks the mapping
    // to the existing column.
    @Column(name = "socailClientId", nullable = false, length = 65535)
    public String getSocailClientId() {
        return socailClientId;
    }

    public void setSocailClientId(String socailClientId) {
        this.socailClientId = socailClientId;
    }

    // Stored in column socialClientSecret exactly as set. Because the class is @Audited, each
    // change is also copied to the history table.
    @Column(name = "socialClientSecret", nullable = false, length = 65535)
    public String getSocialClientSecret() {
        return socialClientSecret;
    }

    public void setSocialClientSecret(String socialClientSecret) {
        this.socialClientSecret = socialClientSecret;
    }

    // All three strings are required and declared with length 65535.
    @Column(name = "socialRedirectUrl", nullable = false, length = 65535)
    public String getSocialRedirectUrl() {
        return socialRedirectUrl;
    }

    public void setSocialRedirectUrl(String socialRedirectUrl) {
        this.socialRedirectUrl = socialRedirectUrl;
    }
}
