/*
 * Plain mutable holder for BigInteger ids, string codes and a hold value, reached only through
 * hand-written getters and setters; unlike the entities beside it, it carries no JPA annotations,
 * so no table is mapped to it.
 */
package in.oblaro.academia.server.entity;

import java.math.BigInteger;

public class WSBlackBoardUserHoldModel {

	private BigInteger blackboardPId;
	private String blackboardId;
	private BigInteger academiaUserId;
	/**
	 * Stored exactly as given, since the setter does no checking and accepts null.
	 */
	private String hold;
	private String studentCode;

	public BigInteger getBlackboardPId() {
		return blackboardPId;
	}

	public void setBlackboardPId(BigInteger blackboardPId) {
		this.blackboardPId = blackboardPId;
	}

	public String getBlackboardId() {
		return blackboardId;
	}

	public void setBlackboardId(String blackboardId) {
		this.blackboardId = blackboardId;
	}

	public BigInteger getAcademiaUserId() {
		return academiaUserId;
	}

	public void setAcademiaUserId(BigInteger academiaUserId) {
		this.academiaUserId = academiaUserId;
	}

	public String getHold() {
		return hold;
	}

	public void setHold(String hold) {
		this.hold = hold;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

}
