/*
 * Maps a mobile_time_table entry holding a string mobile-side id and a lazily loaded link to a
 * MobileGroup through the groupId column. Envers records revisions in mobile_time_table_history.
 * Hibernate writes only non-null columns on insert and only changed columns on update.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("mobile_time_table_history")
@Entity
@Table(name = "mobile_time_table")
@SequenceGenerator(name = "generator", sequenceName = "mobile_time_table_seq")
@DynamicInsert
@DynamicUpdate
public class MobileTimeTable extends MobileBaseEntity {

	private String mobileTimeTableId;
	/**
	 * Lazy, so a loaded time table holds a proxy here; reading the group's fields after the
	 * Hibernate session closes throws LazyInitializationException.
	 */
	private MobileGroup group;

	@Column(name = "mobileTimeTableId")
	public String getMobileTimeTableId() {
		return mobileTimeTableId;
	}

	public void setMobileTimeTableId(String mobileTimeTableId) {
		this.mobileTimeTableId = mobileTimeTableId;
	}

	/**
	 * @return the group
	 */
	@JoinColumn(name = "groupId")
	@ManyToOne(fetch = FetchType.LAZY)
	public MobileGroup getGroup() {
		return group;
	}

	/**
	 * @param group the group to set
	 */
	public void setGroup(MobileGroup group) {
		this.group = group;
	}
	
	
}
