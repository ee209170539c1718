/*
 * Stores a comment against a user and an admission, both held as plain Long ids rather than entity
 * associations. No join or foreign key is declared, and nothing here checks the ids against other
 * tables. The class is not audited and has no @Column annotations, so its columns take default
 * names.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "comment_dydt_provider")
@SequenceGenerator(name = "generator", sequenceName = "comment_dydt_provider_seq")
public class CommentDataProvider extends BaseEntity {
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
