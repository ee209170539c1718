/*
 * Holds a scholarship fee head with both an amount and a percentage, each nullable.
 */
package in.oblaro.academia.server.model;

import lombok.Data;

@Data
public class WSScholarshipModel {

	private String scholarshipFeeHead;
	private Double scholarshipFeeAmount;
	private Double scholarshipPercent;

}
