/*
 * Summarises one course fee definition: its course, program, batch and period names, its fee type,
 * its active and default flags, its sub-head count and its total amount.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.CourseFeeType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CourseFeeDefinationModel {

	private Long id;
	private String courseCode;
	private String courseName;
	private String courseDefinationName;
	/**
	 * Holds a CourseFeeType enum constant rather than text, despite the Name suffix.
	 */
	private CourseFeeType courseFeeTypeName;
	private Boolean isActive;
	private String parentFeeHeadName;
	/**
	 * Both default flags are separate Boolean wrappers; nothing in this class ties one to the
	 * other.
	 */
	private Boolean isDefaultFeeDefinition;
	private Boolean defaultFeeDefinitionStatus;
	private String programeName;
	private String batchName;
	private String period;
	private Long subHeadCount;
	private Double totalAmount;
}
