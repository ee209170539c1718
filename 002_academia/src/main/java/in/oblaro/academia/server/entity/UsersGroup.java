/*
 * Maps a named user group to user_groups, with Envers history in user_groups_history and
 * versioning from VersionableEntity. A group may carry one LibraryCardNoMapping.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "user_groups_history")
@Entity
@Table(name = "user_groups")
@SequenceGenerator(name = "generator", sequenceName = "user_groups_seq")
public class UsersGroup extends VersionableEntity {

	private String userGroupName;
	private LibraryCardNoMapping cardNoMapping;

	/**
	 * The name is required, and the column allows at most 50 characters.
	 */
	@Column(name = "userGroupName", nullable = false, length = 50)
	public String getUserGroupName() {
		return userGroupName;
	}

	public void setUserGroupName(String groupName) {
		this.userGroupName = groupName;
	}

	/**
	 * mappedBy "group" makes LibraryCardNoMapping the owning side holding the foreign key.
	 * CascadeType.ALL carries persist, merge and remove from the group to its mapping.
	 */
	@OneToOne(mappedBy = "group",cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	public LibraryCardNoMapping getCardNoMapping() {
		return cardNoMapping;
	}

	@Transient
	public void setCardNoMapping(LibraryCardNoMapping cardNoMapping) {
		this.cardNoMapping = cardNoMapping;
	}
}
