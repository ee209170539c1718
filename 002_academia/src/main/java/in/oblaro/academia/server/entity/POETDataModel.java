/*
 * Carries one POET billing row as plain data. Lombok generates a getter and setter for every
 * field, and since the class has no persistence annotations it maps to no table.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.BillStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class POETDataModel {

	private String billNumber;
	private BillStatus billStatus;
	private Date cancellationDate;
	private String contractName;
	private String contractNumber;
	private String creationDateTime;
	private String expOrganization;
	private String expType;
	private String fundingSourceName;
	private String fundingSourceNumber;
	private String projectId;
	private String projectName;
	private String projectNumber;
	private String scholarshipCode;
	private String studentPrintName;
	private String suNumber;
	private String taskId;
	private String taskName;
	private String taskNumber;
	/**
	 * Held as text, like creationDateTime, so any sum or date ordering needs parsing by the
	 * caller.
	 */
	private String totalAmount;
	private Long scholarshipId;
	private Long contractId;
}
