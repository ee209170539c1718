/*
 * Pairs an optional flag with a list of program-batch-course parameter entries. Unlike most
 * neighbouring models it extends no base class.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSBatchCoursesAndParameterizationModel {

	/**
	 * Boxed Boolean and null until set; the list below is also null until set.
	 */
	private Boolean whetherOptional;
	
	private List<WSProgramBatchCourseParam> wsProgramBatchCourseParams;

	public Boolean getWhetherOptional() {
		return whetherOptional;
	}

	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}

	public List<WSProgramBatchCourseParam> getWsProgramBatchCourseParams() {
		return wsProgramBatchCourseParams;
	}

	public void setWsProgramBatchCourseParams(
			List<WSProgramBatchCourseParam> wsProgramBatchCourseParams) {
		this.wsProgramBatchCourseParams = wsProgramBatchCourseParams;
	}

	

	

}
