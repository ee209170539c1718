/*
 * Maps a privilege's name and code to the privilege table. It also exposes the FeaturePrivilege
 * rows that refer to it as a lazily loaded inverse set, with Envers history in privilege_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("privilege_history")
@Entity
@Table(name = "privilege")
@SequenceGenerator(name = "generator", sequenceName = "privilege_seq")
public class Privilege extends BaseEntity {

	private String privilegeName;
	private String code;
	/**
	 * Starts empty, so callers can iterate it on a new instance without a null check.
	 */
	private Set<FeaturePrivilege> featurePrivileges = new HashSet<>(0);

	@Column(name = "privilegeName")
	public String getPrivilegeName() {
		return privilegeName;
	}

	public void setPrivilegeName(String privilegeName) {
		this.privilegeName = privilegeName;
	}

	@Column(name = "code")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * FeaturePrivilege holds the key through its privilege field. Linking a feature means setting
	 * that field, because adding to this set alone stores nothing.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "privilege")
	public Set<FeaturePrivilege> getFeaturePrivileges() {
		return featurePrivileges;
	}

	public void setFeaturePrivileges(Set<FeaturePrivilege> featurePrivileges) {
		this.featurePrivileges = featurePrivileges;
	}
}
