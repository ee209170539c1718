/*
 * Holds one faculty workload row for a spreadsheet report. It carries faculty identity and type,
 * term and location, course, session and student counts, hours and slot times. There are also
 * nineteen cf fields, each with a matching column-name field. Lombok generates the accessors.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import in.oblaro.academia.common.enumeration.EmployeeType;
import in.oblaro.academia.common.enumeration.FacultyType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FacultyWorkloadExcelReportModel {

	/**
	 * The active flag is text here, while status below is a Boolean.
	 */
	private String isActive;
	private EmployeeType employeeType;
	private String hours;
	private Integer noOfCourses;
	private Long noOfStudent;
	private Float courseCredits;
	/**
	 * Holds nested rows of the same type, so one instance can carry the report's row list. The
	 * list starts null.
	 */
	private List<FacultyWorkloadExcelReportModel> excelReportModels;
	/**
	 * Column headings, one for each cf field below: cf1ColumnName labels cf1 and so on. They are
	 * matched by number only, since no code links them.
	 */
	private String cf1ColumnName;
	private String cf2ColumnName;
	private String cf3ColumnName;
	private String cf4ColumnName;
	private String cf5ColumnName;
	private String cf6ColumnName;
	private String cf7ColumnName;
	private String cf8ColumnName;
	private String cf9ColumnName;
	private String cf10ColumnName;
	private String cf11ColumnName;
	private String cf12ColumnName;
	private String cf13ColumnName;
	private String cf14ColumnName;
	private String cf15ColumnName;
	private String cf16ColumnName;
	private String cf17ColumnName;
	private String cf18ColumnName;
	private String cf19ColumnName;
	private String academicTerm;
	private Long courseVariantId;
	private Long facultyId;
	private FacultyType facultyType;
	private Integer noOfSessions;
	private Date slotFrom;
	private Date slotTo;
	private Boolean status;
	private String facultyName;
	private String academyLocation;
	private String academicYear;
	private String departmentName;
	private String designation;
	private String facultyIdCode;
	private String cf1;
	private String cf2;
	private String cf3;
	private String cf4;
	private String cf5;
	private String cf6;
	private String cf7;
	private String cf8;
	private String cf9;
	private String cf10;
	/**
	 * The cf slots differ in type. cf1 to cf10, cf18 and cf19 are String; cf11 to cf13 are Long;
	 * cf14 and cf15 are Date; cf16 and cf17 are Boolean. A value must match its slot's type.
	 */
	private Long cf11;
	private Long cf12;
	private Long cf13;
	private Date cf14;
	private Date cf15;
	private Boolean cf16;
	private Boolean cf17;
	private String cf18;
	private String cf19;
}
