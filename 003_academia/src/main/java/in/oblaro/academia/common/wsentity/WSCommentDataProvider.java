/*
 * Carries comment text tied to a user id and an admission id, with a boxed isUpdated flag that may
 * be null as well as true or false. It extends WSBaseEntity but, unlike its siblings, has no JAXB
 * root annotation.
 */
package in.oblaro.academia.common.wsentity;

public class WSCommentDataProvider extends WSBaseEntity {

	private Long userId;

	private Long admissionId;
	
	private String comment;
	
	private Boolean isUpdated;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Boolean getIsUpdated() {
		return isUpdated;
	}

	public void setIsUpdated(Boolean isUpdated) {
		this.isUpdated = isUpdated;
	}
}
