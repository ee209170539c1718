/*
 * Holds one biometric punch record as a plain mutable bean: each private field is read and written
 * only through its own getter and setter, with no validation, default values or derived fields, so
 * every field starts as null. It has no superclass and no XML annotation. Identifiers use three
 * different types (Integer, BigInteger and String), so callers copying values between fields must
 * convert them explicitly.
 */
package in.oblaro.academia.common.wsentity;

import java.math.BigInteger;
import java.sql.Timestamp;

public class WSBiometricPunchDetail {

	private Integer bpunchid;
	private Integer punchLogId;
	/**
	 * BigInteger rather than Long, so ids held here have no fixed upper bound and need converting
	 * wherever a Long or Integer id is expected.
	 */
	private BigInteger attendanceMachineId;
	private String machineUserId;
	private BigInteger academiaUserId;
	/**
	 * Kept as free text: no parsing or format check happens here, so any string set is returned
	 * unchanged.
	 */
	private String punchTime;
	private String status;
	/**
	 * A BigInteger, not a Boolean, so any number, or null, is accepted and returned unchanged.
	 */
	private BigInteger isProcessed;
	private Integer clientBiometricInformationId;
	private BigInteger lastUpdatedById;
	private Timestamp lastUpdate;
	private BigInteger mapedAcademiaUserId;
	private BigInteger machineuId;
	/**
	 * Boxed Boolean that may be null; unboxing it into a boolean without a null check throws
	 * NullPointerException.
	 */
	private Boolean isInTimeOutTimeRequired;

	public Integer getBpunchid() {
		return bpunchid;
	}

	public void setBpunchid(Integer bpunchid) {
		this.bpunchid = bpunchid;
	}

	public Integer getPunchLogId() {
		return punchLogId;
	}

	public void setPunchLogId(Integer punchLogId) {
		this.punchLogId = punchLogId;
	}

	public BigInteger getAttendanceMachineId() {
		return attendanceMachineId;
	}

	public void setAttendanceMachineId(BigInteger attendanceMachineId) {
		this.attendanceMachineId = attendanceMachineId;
	}

	public String getMachineUserId() {
		return machineUserId;
	}

	public void setMachineUserId(String machineUserId) {
		this.machineUserId = machineUserId;
	}

	public BigInteger getAcademiaUserId() {
		return academiaUserId;
	}

	public void setAcademiaUserId(BigInteger academiaUserId) {
		this.academiaUserId = academiaUserId;
	}

	public String getPunchTime() {
		return punchTime;
	}

	public void setPunchTime(String punchTime) {
		this.punchTime = punchTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public BigInteger getIsProcessed() {
		return isProcessed;
	}

	public void setIsProcessed(BigInteger isProcessed) {
		this.isProcessed = isProcessed;
	}

	public Integer getClientBiometricInformationId() {
		return clientBiometricInformationId;
	}

	public void setClientBiometricInformationId(Integer clientBiometricInformationId) {
		this.clientBiometricInformationId = clientBiometricInformationId;
	}

	public BigInteger getLastUpdatedById() {
		return lastUpdatedById;
	}

	public void setLastUpdatedById(BigInteger lastUpdatedById) {
		this.lastUpdatedById = lastUpdatedById;
	}

	public Timestamp getLastUpdate() {
		return lastUpdate;
	}

	/**
	 * Stores the caller's Timestamp reference itself, and Timestamp is mutable, so later changes
	 * made by the caller show through getLastUpdate.
	 */
	public void setLastUpdate(Timestamp lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public BigInteger getMapedAcademiaUserId() {
		return mapedAcademiaUserId;
	}

	public void setMapedAcademiaUserId(BigInteger mapedAcademiaUserId) {
		this.mapedAcademiaUserId = mapedAcademiaUserId;
	}

	public BigInteger getMachineuId() {
		return machineuId;
	}

	public void setMachineuId(BigInteger machineuId) {
		this.machineuId = machineuId;
	}

	public Boolean getIsInTimeOutTimeRequired() {
		return isInTimeOutTimeRequired;
	}

	public void setIsInTimeOutTimeRequired(Boolean isInTimeOutTimeRequired) {
		this.isInTimeOutTimeRequired = isInTimeOutTimeRequired;
	}
}
