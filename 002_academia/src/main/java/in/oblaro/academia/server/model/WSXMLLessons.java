/*
 * Root element "lessons" with no access type set, so JAXB's default applies and the list binds
 * through the public getLesson and setLesson pair.
 */
package in.oblaro.academia.server.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "lessons")
public class WSXMLLessons implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private List<XMLLessonModel> lesson;

	public List<XMLLessonModel> getLesson() {
		return lesson;
	}

	public void setLesson(List<XMLLessonModel> lesson) {
		this.lesson = lesson;
	}

}
