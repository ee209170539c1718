/*
 * Records an access token against an AlumniUser as a row of alumni_user_login_history, with an
 * optional logout timestamp; Envers copies each change into its own history table.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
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
	private Date logoutTime;

	@Column(name = "accessToken")
	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * Many rows can reference one AlumniUser through alumniUserId. The user is fetched lazily, so
	 * initializing it outside an open session fails.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "alumniUserId")
	public AlumniUser getAlumniUser() {
		return alumniUser;
	}

	public void setAlumniUser(AlumniUser alumniUser) {
		this.alumniUser = alumniUser;
	}

	/**
	 * A full timestamp, so the time of day is kept; it stays null until a caller sets it.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "logoutTime")
	public Date getLogoutTime() {
		return logoutTime;
	}

	public void setLogoutTime(Date logoutTime) {
		this.logoutTime = logoutTime;
	}
}
