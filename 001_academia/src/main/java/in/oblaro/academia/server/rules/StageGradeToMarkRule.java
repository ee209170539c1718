package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.entity.ApplicationProgramStageMark;

import java.util.List;

/**
 * Returns nothing, so conversion results exist only on the elements of the passed list. An empty
 * list gives the caller nothing back.
 */
public interface StageGradeToMarkRule {
	
	/**
	 * Converts the provided grade into marks for each {@link ApplicationProgramStageMark} in the list.
	 *
	 * @param applicationProgramStageMarkList list of application program stage marks to which the grade should be converted
	 * @param grade the grade string to be evaluated (e.g., "A", "B+", "C", etc.)
	 */
	void convertGradeToMark(List<ApplicationProgramStageMark> applicationProgramStageMarkList ,String grade);
	
}
