/*
 * Records that a user of a given user type belongs to a library category, both directly and
 * through an academy-location category link. Rows go to koha_user_category_mapping, and revisions
 * are audited into koha_user_category_mapping_history. All three associations are many-to-one and
 * lazily loaded, so each is fetched on first access inside an open session.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.UserTypeEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("koha_user_category_mapping_history")
@Entity
@Table(name = "koha_user_category_mapping")
@PrimaryKeyJoinColumn(name = "id")
@SequenceGenerator(name = "generator", sequenceName = "id_seq")
public class KohaUserCategoryMapping extends BaseEntity{
	/**
	 * Stored by enum constant name rather than ordinal, so reordering the constants in
	 * UserTypeEnum keeps existing rows valid, but renaming a constant leaves old rows unreadable.
	 */
	private UserTypeEnum userType;
	private KohaCategories categories;
	private User user;
	private AcademyLocationKohaCategories academyLocationKohaCategories;
	
	/**
	 * No nullable flag is set, so the join column accepts null and a mapping may lack this link.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name ="academyLocKohaCategoryId")
	public AcademyLocationKohaCategories getAcademyLocationKohaCategories() {
		return academyLocationKohaCategories;
	}
	
	public void setAcademyLocationKohaCategories(AcademyLocationKohaCategories academyLocationKohaCategories) {
		this.academyLocationKohaCategories = academyLocationKohaCategories;
	}

	@Column(name="userType")
	@Enumerated(EnumType.STRING)
	public UserTypeEnum getUserType() {
		return userType;
	}

	public void setUserType(UserTypeEnum userType) {
		this.userType = userType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name ="categoryId")
	public KohaCategories getCategories() {
		return categories;
	}

	public void setCategories(KohaCategories categories) {
		this.categories = categories;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name ="userId")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
