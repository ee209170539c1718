/*
 * Flattens one finance hold into a single grid row: its code, name and cutoff date, the hold's
 * applicable scope, status and type, a base currency id and three counts. Unlike WSFinanceHold, it
 * carries no criteria set and no nested objects, only enums, ids and numbers. Every field starts
 * null, counts included, so a row whose counts were never set shows null rather than zero.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FinanceApplicableOn;
import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement()
public class WSFinanceHoldGridModel extends WSBaseEntity{
	
	private String code;
	private String name;
	private Date cutoffDate;
	/**
	 * These counts are Long wrappers, so null means not set and 0 means none were counted; code
	 * that sums or compares them must guard against null.
	 */
	private Long financeHoldCount;
	private Long mappedProgramCount;
	private Long blockedStudentCount;
	/**
	 * Kept apart from any identity inherited from WSBaseEntity, so the row and the hold it
	 * summarizes can be identified separately.
	 */
	private Long financeHoldId;
	
	private FinanceApplicableOn financeApplicableOn;
	private FinanceHoldStatus financeHoldStatus;
	/**
	 * A row holds a single type, while a full hold keeps one type per criterion; the code that
	 * fills the row decides which type ends up here.
	 */
	private FinanceHoldType financeHoldType;
	/**
	 * Only the currency's id is carried, not the currency itself.
	 */
	private Long baseCurrencyId;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Date getCutoffDate() {
		return cutoffDate;
	}
	public void setCutoffDate(Date cutoffDate) {
		this.cutoffDate = cutoffDate;
	}
	public Long getFinanceHoldCount() {
		return financeHoldCount;
	}
	public void setFinanceHoldCount(Long financeHoldCount) {
		this.financeHoldCount = financeHoldCount;
	}
	public Long getMappedProgramCount() {
		return mappedProgramCount;
	}
	public void setMappedProgramCount(Long mappedProgramCount) {
		this.mappedProgramCount = mappedProgramCount;
	}
	public Long getBlockedStudentCount() {
		return blockedStudentCount;
	}
	public void setBlockedStudentCount(Long blockedStudentCount) {
		this.blockedStudentCount = blockedStudentCount;
	}
	
	public Long getFinanceHoldId() {
		return financeHoldId;
	}
	public void setFinanceHoldId(Long financeHoldId) {
		this.financeHoldId = financeHoldId;
	}
	public FinanceHoldStatus getFinanceHoldStatus() {
		return financeHoldStatus;
	}
	public void setFinanceHoldStatus(FinanceHoldStatus financeHoldStatus) {
		this.financeHoldStatus = financeHoldStatus;
	}
	public FinanceHoldType getFinanceHoldType() {
		return financeHoldType;
	}
	public void setFinanceHoldType(FinanceHoldType financeHoldType) {
		this.financeHoldType = financeHoldType;
	}
	public FinanceApplicableOn getFinanceApplicableOn() {
		return financeApplicableOn;
	}
	public void setFinanceApplicableOn(FinanceApplicableOn financeApplicableOn) {
		this.financeApplicableOn = financeApplicableOn;
	}
	public Long getBaseCurrencyId() {
		return baseCurrencyId;
	}
	public void setBaseCurrencyId(Long baseCurrencyId) {
		this.baseCurrencyId = baseCurrencyId;
	}
}
