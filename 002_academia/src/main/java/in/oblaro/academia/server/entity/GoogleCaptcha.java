/*
 * Maps a google_captcha row holding a single site key string, with Envers copying each change into
 * google_captcha_history. Nothing here limits the table to one row or requires the key to be set.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The Google reCAPTCHA site key the portals show.
 */
@Audited
@AuditTable(value = "google_captcha_history")
@Entity
@Table(name = "google_captcha")
@SequenceGenerator(name = "generator", sequenceName = "google_captcha_seq")
public class GoogleCaptcha extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String siteKey;

    @Column(name = "siteKey")
    public String getSiteKey() {
        return siteKey;
    }

    public void setSiteKey(String siteKey) {
        this.siteKey = siteKey;
    }
}
