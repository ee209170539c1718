/*
 * Pairs a numeric v_Id with a string voucherId in a mutable bean. Both start null, and the
 * accessors store and return them unchanged.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class VoucherNoSmartSearchDetails extends BaseEntity{
		private Long v_Id;
		
		private String voucherId;

		public Long getV_Id() {
			return v_Id;
		}

		public void setV_Id(Long v_Id) {
			this.v_Id = v_Id;
		}

		public String getVoucherId() {
			return voucherId;
		}

		public void setVoucherId(String voucherId) {
			this.voucherId = voucherId;
		}

}
