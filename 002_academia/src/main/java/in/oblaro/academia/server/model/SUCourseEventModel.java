/*
 * Holds one course event as flat strings, with Lombok getters and setters. It covers event id,
 * type, source, time and trigger, then course codes, names, print names, short names and
 * descriptions in three language-suffixed variants, department, category, coordinator and three
 * meta-course code and value pairs.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SUCourseEventModel {

	private String eventID;
	private String eventType;
	private String eventUserSource;
	/**
	 * eventTime is a String, so no date parsing or format check happens here.
	 */
	private String eventTime;
	private String eventTrigger;
	private String courseCode;
	private String courseSubjectCode;
	private String courseNameEng;
	private String courseNameAfr;
	private String courseNameXho;
	private String coursePrintNameEng;
	private String coursePrintNameAfr;
	private String coursePrintNameXho;
	private String courseShortNameEng;
	private String courseShortNameAfr;
	private String courseShortNameXho;
	private String courseTypeCode;
	private String courseTypeValue;
	/**
	 * courseCredits is the only numeric field, a Float. All other fields are Strings.
	 */
	private Float courseCredits;
	private String courseShortDescEng;
	private String courseShortDescAfr;
	private String courseShortDescXho;
	private String courseDepartmentCode;
	private String courseDepartmentName;
	private String courseCESMCode;
	private String courseCESMValue;
	private String courseNQFLevel;
	private String courseCategoryCode;
	private String courseCategoryValue;
	private String courseCoordinatorPrintName;
	private String metaCourse1Code;
	private String metaCourse1Value;
	private String metaCourse2Code;
	private String metaCourse2Value;
	private String metaCourse3Code;
	private String metaCourse3Value;
}
