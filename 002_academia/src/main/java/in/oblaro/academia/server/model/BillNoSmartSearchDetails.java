/*
 * Pairs a bill's Long id with its bill number string, as a two-field bean that adds only these
 * accessors to BaseEntity.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class BillNoSmartSearchDetails extends BaseEntity {

	private Long billId;
	private String billNO;

	public Long getBillId() {
		return billId;
	}

	public void setBillId(Long billId) {
		this.billId = billId;
	}

	public String getBillNO() {
		return billNO;
	}

	public void setBillNO(String billNO) {
		this.billNO = billNO;
	}
}
