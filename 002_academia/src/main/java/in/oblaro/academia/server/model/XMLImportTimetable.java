package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class XMLImportTimetable {

	private String cards;
	private String classrooms;
	private String daysdefs;
	private String groups;
	private String lessons;
	private String periods;
	private String subjects;
	private String teachers;
}
