/*
 * Records that a user of a given user type is assigned to a library branch. It holds both the
 * branch and the academy-location branch link as separate lazy many-to-one references. Rows go to
 * koha_user_library_mapping, and Envers keeps revisions in koha_user_library_mapping_history.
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
@AuditTable("koha_user_library_mapping_history")
@Entity
@Table(name = "koha_user_library_mapping")
@PrimaryKeyJoinColumn(name = "id")
@SequenceGenerator(name = "generator", sequenceName = "id_seq")
public class KohaUserLibraryMapping extends BaseEntity{
	private UserTypeEnum userType;
	/**
	 * Each reference is set on its own through its setter, so callers that store both the link and
	 * the branch must keep them pointing at matching records themselves.
	 */
	private AcademyLocationKohaBranch academyLocationKohaBranch;
	private KohaBranch branch;
	private User user;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocKohaBranchId")
	public AcademyLocationKohaBranch getAcademyLocationKohaBranch() {
		return academyLocationKohaBranch;
	}
	
	public void setAcademyLocationKohaBranch(AcademyLocationKohaBranch academyLocationKohaBranch) {
		this.academyLocationKohaBranch = academyLocationKohaBranch;
	}
	
	
	/**
	 * Persisted as the enum constant's name in the userType column.
	 */
	@Column(name="userType")
	@Enumerated(EnumType.STRING)
	public UserTypeEnum getUserType() {
		return userType;
	}
	public void setUserType(UserTypeEnum userType) {
		this.userType = userType;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name ="branchId")
	public KohaBranch getBranch() {
		return branch;
	}
	public void setBranch(KohaBranch branch) {
		this.branch = branch;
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
