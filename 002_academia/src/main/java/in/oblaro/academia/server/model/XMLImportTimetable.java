package in.oblaro.academia.server.model;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

/**
 * The root of an imported timetable XML file: one element for each of its sections.
 */
@Getter
@Setter
@XmlRootElement(name = "timetable")
public class XMLImportTimetable {

	private WSXMLCards cards;
	private WSXMLClassrooms classrooms;
	private WSXMLDaysdefs daysdefs;
	private WSXMLGroups groups;
	private WSXMLLessons lessons;
	private WSXMLPeriods periods;
	private WSXMLSubjects subjects;
	private WSXMLTeachers teachers;
}
