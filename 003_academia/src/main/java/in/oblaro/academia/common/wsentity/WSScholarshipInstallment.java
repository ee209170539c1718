/*
 * Describes one installment period of a scholarship: the owning scholarship id, a display name, a
 * sequence number, a length in months and an amount. It extends WSVersionableEntity. Nothing here
 * orders periods by periodSequence or checks that duration or amount are positive.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSScholarshipInstallment extends WSVersionableEntity {
	private Long scholarshipId;
	private String periodName;
	private Integer periodSequence;
	private Integer durationInMonth;
	private Double amount;
	
	public Long getScholarshipId() {
		return scholarshipId;
	}
	public void setScholarshipId(Long scholarshipId) {
		this.scholarshipId = scholarshipId;
	}
	public String getPeriodName() {
		return periodName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	public Integer getPeriodSequence() {
		return periodSequence;
	}
	public void setPeriodSequence(Integer periodSequence) {
		this.periodSequence = periodSequence;
	}
	public Integer getDurationInMonth() {
		return durationInMonth;
	}
	public void setDurationInMonth(Integer durationInMonth) {
		this.durationInMonth = durationInMonth;
	}
	public Double getAmount() {
		return amount;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}
}
