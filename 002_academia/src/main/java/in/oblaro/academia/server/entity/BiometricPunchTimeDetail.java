/*
 * Audited entity recording one punch read from an attendance machine: the machine's log id and
 * user id, the punch time and status, the matched application user, and the client biometric
 * information it belongs to. All three associations are lazy and load only when their getter is
 * called inside an open session. isProcessed starts false on every new instance and changes only
 * through its setter, so rows still false can be found as unprocessed punches.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@AuditTable("biometric_punch_time_detail_history")
@Table(name = "biometric_punch_time_detail")
@SequenceGenerator(name = "generator", sequenceName = "biometric_punch_time_detail_seq")
public class BiometricPunchTimeDetail extends BaseEntity {

	/**
	 * Identifier of the punch as given by the source log, not generated by this entity's sequence.
	 */
	private Long punchLogId;
	private AttendanceMachine attendanceMachine;
	/**
	 * Raw user id as the machine reports it; academiaUser holds the matched application user and
	 * stays null until a caller sets it.
	 */
	private String machineUserId;
	private User academiaUser;
	private Date punchTime;
	private String status;
	private Boolean isProcessed = false; //before processing punch time is always false
	
	private ClientBiometricInformation clientBiometricInformation;

	@Column(name = "punchLogId")
	public Long getPunchLogId() {
		return punchLogId;
	}

	public void setPunchLogId(Long punchLogId) {
		this.punchLogId = punchLogId;
	}

	@Column(name = "machineUserId")
	public String getMachineUserId() {
		return machineUserId;
	}

	public void setMachineUserId(String machineUserId) {
		this.machineUserId = machineUserId;
	}

	@Column(name = "punchTime")
	public Date getPunchTime() {
		return punchTime;
	}

	public void setPunchTime(Date punchTime) {
		this.punchTime = punchTime;
	}

	@Column(name = "status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Boxed Boolean, so a row whose column is null loads as null rather than false; code that
	 * tests it should allow for that case.
	 */
	@Column(name = "isProcessed")
	public Boolean getIsProcessed() {
		return isProcessed;
	}

	public void setIsProcessed(Boolean isProcessed) {
		this.isProcessed = isProcessed;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "attendanceMachineId")
	public AttendanceMachine getAttendanceMachine() {
		return attendanceMachine;
	}

	public void setAttendanceMachine(AttendanceMachine attendanceMachine) {
		this.attendanceMachine = attendanceMachine;
	}
	
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academiaUserId")
	public User getAcademiaUser() {
		return academiaUser;
	}

	public void setAcademiaUser(User academiaUser) {
		this.academiaUser = academiaUser;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "clientBiometricInformationId")
	public ClientBiometricInformation getClientBiometricInformation() {
		return clientBiometricInformation;
	}

	public void setClientBiometricInformation(ClientBiometricInformation clientBiometricInformation) {
		this.clientBiometricInformation = clientBiometricInformation;
	}

}
