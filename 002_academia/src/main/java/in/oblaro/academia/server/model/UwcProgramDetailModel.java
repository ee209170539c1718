/*
 * Holds one program, batch and period row; Lombok @Data generates accessors, equals, hashCode and
 * toString from all twelve fields.
 */
package in.oblaro.academia.server.model;

import java.sql.Date;

import lombok.Data;

/** 
 * <h2>Description  : Model class for program details</h2>
 */
@Data
public class UwcProgramDetailModel {
	
	private Long programId;
	private Long batchId;
	private Long periodId;
	private String programCode;
	private String batchName;
	private String periodName;
	private String nqfLevel;
	private String saqaId;
	private Float minProgramCredits;
	/**
	 * These dates are java.sql.Date, unlike the java.util.Date used by the other models.
	 */
	private Date batchStartDate;
	private Date periodEndDate;
	private Date exitDate;
	
}
