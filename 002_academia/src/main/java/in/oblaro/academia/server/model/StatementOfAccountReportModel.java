package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StatementOfAccountReportModel {

	private Date statementFrom;
	private Date statementTo;
	private Double balanceAmount;
	private String mobile;
	private String address;
	private Boolean whetherDisplayTotal;
	private Long admissioId;
	private String credit;
	private Long currencyId;
	private Double debit;
	private String email;
	private Long id;
}
