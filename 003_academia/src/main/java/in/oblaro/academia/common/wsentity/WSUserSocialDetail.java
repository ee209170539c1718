/*
 * Links a user to a social login account as a JAXB root element on the inherited base entity. The
 * user and the integration are held as name-value references, alongside the social id, login id,
 * email and a token string. All fields are stored as given, with no checks.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * WSUserSocialDetail.java<br>
 */
@XmlRootElement
public class WSUserSocialDetail extends WSBaseEntity {

    /**
     * A name-value reference rather than a full user entity; socialLoginIntegration below is held
     * the same way.
     */
    private WSNameValue user;
    private String socialId;
    private String socialLoginId;
    private String socialEmail;
    private String secretToken;
    private WSNameValue socialLoginIntegration;

    public WSNameValue getUser() {
        return user;
    }

    public void setUser(WSNameValue user) {
        this.user = user;
    }

    public String getSocialId() {
        return socialId;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public String getSocialLoginId() {
        return socialLoginId;
    }

    public void setSocialLoginId(String socialLoginId) {
        this.socialLoginId = socialLoginId;
    }

    public String getSocialEmail() {
        return socialEmail;
    }

    public void setSocialEmail(String socialEmail) {
        this.socialEmail = socialEmail;
    }

    public String getSecretToken() {
        return secretToken;
    }

    public void setSecretToken(String secretToken) {
        this.secretToken = secretToken;
    }

    public WSNameValue getSocialLoginIntegration() {
        return socialLoginIntegration;
    }

    public void setSocialLoginIntegration(WSNameValue socialLoginIntegration) {
        this.socialLoginIntegration = socialLoginIntegration;
    }
}
