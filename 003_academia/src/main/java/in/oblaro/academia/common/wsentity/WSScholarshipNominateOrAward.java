/*
 * Records a scholarship nomination or award for a student or applicant, with year, program, batch,
 * amount and status. Lombok generates the accessors, toString, equals and hashCode, and callSuper
 * = false makes equality ignore every inherited field.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;
import in.oblaro.academia.common.enumeration.UserTypeDashBoard;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@XmlRootElement
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class WSScholarshipNominateOrAward extends WSBaseEntity {
	
	private WSNameValue scholarship;
	private WSNameValue student;
	private WSNameValue applicant;
	private UserTypeDashBoard applicableFor;
	private WSNameValue accountingYear;
	private WSNameValue program;
	private WSNameValue batch;
	private Double amount;
	private ScholarshipNominateOrAwardStatus status;
	
}
