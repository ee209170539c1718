/*
 * Serializable key for an academy location a user can reach, plus primary and OTP flags. Equality
 * and hashing use only academyLocationId when it is set and non-zero; a null or zero id falls back
 * to object identity, so such instances stay distinct in sets and map keys.
 */
package in.oblaro.academia.common.security.model;

import java.io.Serializable;

public class AccessibleAcademyLocation implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private Long academyLocationId;
	private Boolean whetherPrimary;
	private Boolean whetherOTPRequired;

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Boolean getWhetherPrimary() {
		return whetherPrimary;
	}

	public void setWhetherPrimary(Boolean whetherPrimary) {
		this.whetherPrimary = whetherPrimary;
	}

	public Boolean getWhetherOTPRequired() {
		return whetherOTPRequired;
	}

	public void setWhetherOTPRequired(Boolean whetherOTPRequired) {
		this.whetherOTPRequired = whetherOTPRequired;
	}

	/**
	 * Ids 5 and 5 are equal whatever the flags; null/null or 0/0 pass the id check but then return
	 * Object.equals, which is true only for the same instance.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AccessibleAcademyLocation other = (AccessibleAcademyLocation) obj;
		if(academyLocationId == null) {
			if(other.academyLocationId != null) {
				return false;
			}
		}else {
			if(!academyLocationId.equals(other.academyLocationId)) {
				return false;
			}
		}
		if(academyLocationId != null && !academyLocationId.equals(0l)) {
			return true;
		}else {
			return super.equals(obj);
		}
	}

	/**
	 * Mirrors equals: id 5 gives 31 * 1 + 5 = 36, while a null or 0 id uses the identity hash;
	 * declared final, so subclasses keep this pairing.
	 */
	@Override
	public final int hashCode() {
		if(academyLocationId == null || academyLocationId.equals(0l)) {
			return super.hashCode();
		}
		final int prime = 31;
		int result = 1;
		result = prime * result + ((academyLocationId == null) ? 0 : academyLocationId.hashCode());
		return result;
	}

	

}
