/*
 * Maps a code-value identity type, stored in identity_type and audited into identity_type_history,
 * with two extra columns describing whether and how its values are masked.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This Entity is used to store the Identity Types in the system
 */

@Audited
@AuditTable(value = "identity_type_history")
@Entity
@Table(name = "identity_type")
@SequenceGenerator(name = "generator", sequenceName = "identity_type_seq")
public class IdentityType extends CodeValueBaseEntity {
    /**
     * Starts as false for new instances, unlike maskingPattern, which stays null until set.
     */
    private Boolean isMaskingNeeded = false;
    private String maskingPattern;

	@Column(name = "isMaskingNeeded")
	public Boolean getIsMaskingNeeded() {
		return isMaskingNeeded;
	}

	public void setIsMaskingNeeded(Boolean isMaskingNeeded) {
		this.isMaskingNeeded = isMaskingNeeded;
	}

	@Column(name = "maskingPattern")
	public String getMaskingPattern() {
		return maskingPattern;
	}

	public void setMaskingPattern(String maskingPattern) {
		this.maskingPattern = maskingPattern;
	}
    
}
