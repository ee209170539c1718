package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("alumni_user_login_history_history")
@Entity
@Table(name = "alumni_user_login_history")
@SequenceGenerator(name = "generator", sequenceName = "alumni_user_login_history_seq")
public class AlumniUserLoginHistory extends BaseEntity {

	private String accessToken;
	private AlumniUser alumniUser;

	@Column(name = "accessToken")
	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "alumniUserId")
	public AlumniUser getAlumniUser() {
		return alumniUser;
	}

	public void setAlumniUser(AlumniUser alumniUser) {
		this.alumniUser = alumniUser;
	}
}
