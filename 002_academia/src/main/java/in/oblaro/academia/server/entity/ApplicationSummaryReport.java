/*
 * Holds one row of the summary report returned by the rpt_Application_Summary stored procedure.
 * The named native query callApplicationSummary calls it with no parameters and maps each row into
 * this class. The class carries no @Entity mapping of its own.
 */
package in.oblaro.academia.server.entity;

import java.io.Serializable;

import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;

@NamedNativeQueries({

	// resultClass tells the provider to build one ApplicationSummaryReport object from each row
	// the procedure returns.
	@NamedNativeQuery(name="callApplicationSummary", query="CALL rpt_Application_Summary()", resultClass=ApplicationSummaryReport.class)
	})
public class ApplicationSummaryReport implements Serializable{
	
	private static final long serialVersionUID = 1L;
	// The fields are package-private, and the int fields default to 0 when a value is never set.
	String Brand_Campus;
	int Brand_Campus_ID;
	int programId;
	String grade;
	int Total_SUCCESSFUL_Admission;
	int Total_UNSuccessful;
	int Total_Enq;
	public String getBrand_Campus() {
		return Brand_Campus;
	}
	public void setBrand_Campus(String brand_Campus) {
		Brand_Campus = brand_Campus;
	}
	public int getBrand_Campus_ID() {
		return Brand_Campus_ID;
	}
	public void setBrand_Campus_ID(int brand_Campus_ID) {
		Brand_Campus_ID = brand_Campus_ID;
	}
	public int getProgramId() {
		return programId;
	}
	public void setProgramId(int programId) {
		this.programId = programId;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public int getTotal_SUCCESSFUL_Admission() {
		return Total_SUCCESSFUL_Admission;
	}
	public void setTotal_SUCCESSFUL_Admission(int total_SUCCESSFUL_Admission) {
		Total_SUCCESSFUL_Admission = total_SUCCESSFUL_Admission;
	}
	public int getTotal_UNSuccessful() {
		return Total_UNSuccessful;
	}
	public void setTotal_UNSuccessful(int total_UNSuccessful) {
		Total_UNSuccessful = total_UNSuccessful;
	}
	public int getTotal_Enq() {
		return Total_Enq;
	}
	public void setTotal_Enq(int total_Enq) {
		Total_Enq = total_Enq;
	}
	
	
	

}
