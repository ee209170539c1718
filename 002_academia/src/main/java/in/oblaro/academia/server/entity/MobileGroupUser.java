/*
 * Maps a membership row in mobile_group_user that joins one MobileGroup to one MobileUser, with
 * revisions kept in mobile_group_user_history. Both lazy many-to-one join columns are declared
 * non-null. MobileGroup cascades all operations to these rows through its mobileGroupUsers set,
 * which maps the mobileGroup property here.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "mobile_group_user_history")
@Entity
@Table(name = "mobile_group_user")
@SequenceGenerator(name = "generator", sequenceName = "mobile_group_user_seq")
public class MobileGroupUser extends BaseEntity {

	private MobileGroup mobileGroup;

	private MobileUser mobileUser;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "mobileGroupId", nullable = false)
	public MobileGroup getMobileGroup() {
		return mobileGroup;
	}
	
	public void setMobileGroup(MobileGroup mobileGroup) {
		this.mobileGroup = mobileGroup;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "mobileUserId", nullable = false)
	public MobileUser getMobileUser() {
		return mobileUser;
	}

	public void setMobileUser(MobileUser mobileUser) {
		this.mobileUser = mobileUser;
	}
}
