/*
 * Maps a bill entry for the mobile side to mobile_bill, holding numeric bill and bill stage ids, a
 * head name, a string mobile bill id and the owning group. Changes are audited into
 * mobile_bill_history. Dynamic insert and update keep the generated SQL to non-null or changed
 * columns.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "mobile_bill_history")
@Entity
@Table(name = "mobile_bill")
@SequenceGenerator(name = "generator", sequenceName = "mobile_bill_seq")
@DynamicInsert
@DynamicUpdate
public class MobileBill extends MobileBaseEntity {

	private Long billId;

	private Long billStageId;

	private String headName;

	private String mobileBillId;

	private MobileGroup group;

	@Column(name = "billId")
	public Long getBillId() {
		return this.billId;
	}

	public void setBillId(Long billId) {
		this.billId = billId;
	}

	@Column(name = "mobileBillId")
	public String getMobileBillId() {
		return this.mobileBillId;
	}

	public void setMobileBillId(String mobileBillId) {
		this.mobileBillId = mobileBillId;
	}

	/**
	 * This is a lazily loaded many-to-one whose key goes to groupId. setGroup takes the group
	 * entity itself, even though its parameter is named groupId.
	 */
	@JoinColumn(name = "groupId")
	@ManyToOne(fetch = FetchType.LAZY)
	public MobileGroup getGroup() {
		return this.group;
	}

	public void setGroup(MobileGroup groupId) {
		this.group = groupId;
	}

	@Column(name = "headName")
	public String getHeadName() {
		return this.headName;
	}

	public void setHeadName(String headName) {
		this.headName = headName;
	}

	@Column(name = "billStageId")
	public Long getBillStageId() {
		return this.billStageId;
	}

	public void setBillStageId(Long billStageId) {
		this.billStageId = billStageId;
	}

}
