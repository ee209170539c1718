/*
 * Holds four values, two Long ids, a company code and a companyIp string, each read and written
 * through a plain accessor with no checks; all start null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class TallyConfigModel extends BaseEntity {

	private Long iauId;
	private String companyCode;
	/**
	 * companyIp is kept as a raw String, so no address format is checked when it is set.
	 */
	private String companyIp;
	private Long iauAccountingId;

	public Long getIauId() {
		return iauId;
	}

	public void setIauId(Long iauId) {
		this.iauId = iauId;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCompanyIp() {
		return companyIp;
	}

	public void setCompanyIp(String companyIp) {
		this.companyIp = companyIp;
	}

	public Long getIauAccountingId() {
		return iauAccountingId;
	}

	public void setIauAccountingId(Long iauAccountingId) {
		this.iauAccountingId = iauAccountingId;
	}
}
