/*
 * Persists, per client code, the settings for reaching an external database: a table name,
 * database type and name, host address, port and credentials. Beside them sits a second set made
 * of a JDBC URL with its own username and password, plus flags that mark employee and student
 * attendance jobs for processing and the client as active for biometrics. Hibernate Envers writes
 * every change to the client_biometric_information_audit table. Mapping annotations sit on the
 * getters, so each getter and setter pair forms one persistent property and the fields only hold
 * the values.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("client_biometric_information_audit")
@Entity
@SequenceGenerator(name = "generator", sequenceName = "client_biometric_information_seq")
@Table(name = "client_biometric_information")
public class ClientBiometricInformation extends BaseEntity {

	String clientCode;
	String tableName;
	String dbType;
	String dbName;
	String systemIp;
	Integer port;
	String userName;
	String password;
	Date punchOutTime;
	Boolean isEmployeeAttendanceJobToBeProcessed;
	Boolean isStudentAttendanceJobToBeProcessed;
	Boolean isProcessedForSaral = false;
	Boolean isActiveForBiometric;

	/**
	 * A second set of connection settings kept beside dbType, systemIp, port and the related
	 * fields above. Nothing in this class links the two sets or checks that they agree.
	 */
	private String jdbcUrl;
	private String jdbcUsername;
	private String jdbcPassword;


	@Column(name = "clientCode")
	public String getClientCode() {
		return clientCode;
	}

	@Column(name = "tableName")
	public String getTableName() {
		return tableName;
	}

	@Column(name = "dbType")
	public String getDbType() {
		return dbType;
	}

	@Column(name = "dbName")
	public String getDbName() {
		return dbName;
	}

	@Column(name = "systemIp")
	public String getSystemIp() {
		return systemIp;
	}

	/**
	 * Integer rather than int, so a port that was never set is read back as null, and unboxing
	 * that null into an int throws NullPointerException.
	 */
	@Column(name = "port")
	public Integer getPort() {
		return port;
	}

	@Column(name = "userName")
	public String getUserName() {
		return userName;
	}

	@Column(name = "password")
	public String getPassword() {
		return password;
	}

	@Column(name = "punchOutTime")
	public Date getPunchOutTime() {
		return punchOutTime;
	}

	/**
	 * Boolean wrappers, so a stored null is distinct from false, and callers testing these flags
	 * must handle null before unboxing.
	 */
	@Column(name = "isEmployeeAttendanceJobToBeProcessed")
	public Boolean getIsEmployeeAttendanceJobToBeProcessed() {
		return isEmployeeAttendanceJobToBeProcessed;
	}

	@Column(name = "isStudentAttendanceJobToBeProcessed")
	public Boolean getIsStudentAttendanceJobToBeProcessed() {
		return isStudentAttendanceJobToBeProcessed;
	}

	@Column(name = "isActiveForBiometric")
	public Boolean getIsActiveForBiometric() {
		return isActiveForBiometric;
	}

	public void setClientCode(String clientCode) {
		this.clientCode = clientCode;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public void setSystemIp(String systemIp) {
		this.systemIp = systemIp;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPunchOutTime(Date punchOutTime) {
		this.punchOutTime = punchOutTime;
	}

	public void setIsEmployeeAttendanceJobToBeProcessed(Boolean isEmployeeAttendanceJobToBeProcessed) {
		this.isEmployeeAttendanceJobToBeProcessed = isEmployeeAttendanceJobToBeProcessed;
	}

	public void setIsStudentAttendanceJobToBeProcessed(Boolean isStudentAttendanceJobToBeProcessed) {
		this.isStudentAttendanceJobToBeProcessed = isStudentAttendanceJobToBeProcessed;
	}

	public void setIsActiveForBiometric(Boolean isActiveForBiometric) {
		this.isActiveForBiometric = isActiveForBiometric;
	}

	public Boolean getIsProcessedForSaral() {
		return isProcessedForSaral;
	}

	public void setIsProcessedForSaral(Boolean isProcessedForSaral) {
		this.isProcessedForSaral = isProcessedForSaral;
	}

	@Column(name = "jdbcUrl")
	public String getJdbcUrl() {
		return jdbcUrl;
	}

	public void setJdbcUrl(String jdbcUrl) {
		this.jdbcUrl = jdbcUrl;
	}

	@Column(name = "jdbcUsername")
	public String getJdbcUsername() {
		return jdbcUsername;
	}

	public void setJdbcUsername(String jdbcUsername) {
		this.jdbcUsername = jdbcUsername;
	}

	@Column(name = "jdbcPassword")
	public String getJdbcPassword() {
		return jdbcPassword;
	}

	public void setJdbcPassword(String jdbcPassword) {
		this.jdbcPassword = jdbcPassword;
	}
}
