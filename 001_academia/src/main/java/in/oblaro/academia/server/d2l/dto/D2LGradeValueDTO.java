/*
 * Jackson target for one grade value. Public fields bind to JSON keys with the same capitalised
 * names, and LastModifiedBy stays 0 when absent.
 */
package in.oblaro.academia.server.d2l.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class D2LGradeValueDTO {
	public String DisplayedGrade;
	public String LastModified;
	public int LastModifiedBy;
	public String ReleasedDate;
	public String GradeObjectIdentifier;
	public String GradeObjectName;
}
