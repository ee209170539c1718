/*
 * Holds one flat row of finance hold data: identifying text, a cutoff date, three Long counts, an
 * id, three enum classifications and a currency id. Every field is reached only through a plain
 * getter and setter pair. These store and return values unchanged, with no validation, defaults or
 * derived values, so each field stays null until its setter is called. Because the class extends
 * BaseEntity, whatever state that class declares is carried by each instance as well.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.FinanceApplicableOn;
import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class FinanceHoldGridModel extends BaseEntity {

	private String code;
	private String name;
	private Date cutoffDate;
	/**
	 * The three counts are Long wrappers rather than primitive long, so a row can carry null where
	 * no count was supplied. Arithmetic or comparisons that auto-unbox them throw a
	 * NullPointerException in that case.
	 */
	private Long financeHoldCount;
	private Long mappedProgramCount;
	private Long blockedStudentCount;
	/**
	 * financeHoldId is its own field, separate from anything inherited from BaseEntity, and no
	 * code here copies one into the other.
	 */
	private Long financeHoldId;
	private FinanceHoldStatus financeHoldStatus;
	private FinanceHoldType financeHoldType;
	private FinanceApplicableOn financeApplicableOn;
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
