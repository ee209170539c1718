/*
 * Holds template code strings whose values equal their field names; the private constructor keeps
 * the class from being instantiated.
 */
package in.oblaro.academia.common.constants;

public class ExamTemplateCodeConstants {
	
	public static final String MARKSHEET_LEVEL_TWO_SUB_TYPE = "MARKSHEET_LEVEL_TWO_SUB_TYPE";
	public static final String BOTHO_OFFICIAL_TRANSCRIPT = "BOTHO_OFFICIAL_TRANSCRIPT";
	public static final String BOTHO_UNOFFICIAL_TRANSCRIPT = "BOTHO_UNOFFICIAL_TRANSCRIPT";
	public static final String VJIM_MARKSHEET = "VJIM_MARKSHEET";


	private ExamTemplateCodeConstants() {
	}
}
