/*
 * Data holder with Lombok accessors and no logic; every field is boxed, so any value not set reads
 * as null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ManageDiscountLoaderModel {

	private Date applicableFrom;
	private String appliedByCode;
	private Long appliedById;
	private String appliedByPrintName;
	private Date appliedDate;
	private String batchName;
	/**
	 * Amount and percentage are independent Doubles; no code here computes one from the other or
	 * requires that only one be set.
	 */
	private Double discountAmount;
	private Double discountPercentage;
	private Long id;
	private String programName;
	private String seatType;
	private String studentCode;
	private Long studentId;
	private String studentPrintName;
	private Date validTill;
	private Long discountId;
	private String discountType;
	private Long programId;
	private Long batchId;
	private Long seatId;
}
