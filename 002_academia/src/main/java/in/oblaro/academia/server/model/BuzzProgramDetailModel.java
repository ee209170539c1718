/*
 * Holds one row of program, batch, period and admission details; Lombok @Data generates its
 * accessors, equals, hashCode and toString.
 */
package in.oblaro.academia.server.model;

import java.sql.Date;

import lombok.Data;

@Data
public class BuzzProgramDetailModel {

	private Long programId;
	private Long batchId;
	private Long periodId;
	private Long admissionId;	
	private String programCode;
	private String batchName;
	private String periodName;
	private String admissionCode;
	private String nqfLevel;
	private String saqaId;
	private Float minProgramCredits;
	/**
	 * These dates use java.sql.Date, not java.util.Date.
	 */
	private Date batchStartDate;
	private Date periodEndDate;
	private Date exitDate;

}
