/*
 * Lombok @Data carrier for a bill-print PDF: string filters and dates, a name/value header list,
 * and a grid whose rows are instances of this same type.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.List;

import lombok.Data;

@Data
public class ManageBillPrintPdfModel {

	
	private List<WSNameValue> header;
	
	private List<ManageBillPrintPdfModel> wsBillHeaderGrid;
	
	private String loggedInAl;
	
	private String allSelectedAL;
	
	private String reportName;
	
	private String billType;
	
	private String billFor;
	
	private String billCategory;
	
	private String fromDate;
	
	private String toDate;
	
	private String loggedUserName;
}
