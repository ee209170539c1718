/*
 * Carries values for printing student name and address labels: student code and names, parent
 * names and relationship, address, city, pin code, country, region and program.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentNameAddressLabelModel {

	private Integer serialNumber;
	private String address;
	private String city;
	private String country;
	private String countryRegion;
	private String fatherName;
	private Long id;
	private String motherName;
	private String parentName;
	private String pinCode;
	private String program;
	private Integer programSequence;
	private String relationShip;
	private String studentCode;
	private String studentLastName;
	private String studentName;
	/**
	 * The fields ending in 1 repeat most of the columns above, so one instance holds a second,
	 * independent set of label values. Nothing links them to the first set.
	 */
	private Long id1;
	private String studentName1;
	private String address1;
	private String city1;
	private String country1;
	private String program1;
	private String countryRegion1;
	private String studentCode1;
	private String fatherName1;
	private String motherName1;
	private String pinCode1;
}
