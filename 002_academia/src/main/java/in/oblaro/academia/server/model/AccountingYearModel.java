/*
 * An accounting year entry with its type, companyCode, companyIp, a current-year flag and the
 * current year label.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AccountingYearModel {

	private String accountingYearType;
	private String companyCode;
	private Long id;
	private String companyIp;
	private Boolean whetherCurrentYear;
	private String currentAccountingYear;
}
