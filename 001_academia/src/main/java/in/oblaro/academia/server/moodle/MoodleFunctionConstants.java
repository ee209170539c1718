/*
 * Holds Moodle web-service function names as string constants; each value is the exact function
 * identifier the Moodle API expects.
 */
package in.oblaro.academia.server.moodle;

public class MoodleFunctionConstants {

	public static final String CORE_USER_CREATE_USERS = "core_user_create_users";

	public static final String CORE_USER_DELETE_USERS = "core_user_delete_users";

	public static final String CORE_USER_GET_USERS = "core_user_get_users";

	public static final String CORE_USER_UPDATE_USERS = "core_user_update_users";

	public static final String CORE_USER_VIEW_USER_LIST = "core_user_view_user_list";

	public static final String CORE_USER_GET_USERS_BY_FIELD = "core_user_get_users_by_field";

	public static final String CORE_COURSE_CREATE_COURSES = "core_course_create_courses";

	public static final String CORE_COURSE_CREATE_CATEGORIES = "core_course_create_categories";

	public static final String CORE_COURSE_UPDATE_CATEGORIES = "core_course_update_categories";

	public static final String CORE_COURSE_UPDATE_COURSES = "core_course_update_courses";

	public static final String ENROL_MANUAL_ENROL_USERS = "enrol_manual_enrol_users";

	/**
	 * Named for best quiz grades; the value is the mod_quiz function returning a user's best
	 * grade.
	 */
	public static final String QUIZ_USER_BEST_GRADES = "mod_quiz_get_user_best_grade";

	/**
	 * Despite the quiz name, this is Moodle's general course-contents function, which returns a
	 * course's sections and modules.
	 */
	public static final String CORE_COURSE_GET_QUIZ = "core_course_get_contents";

	public static final String ENROL_MANUAL_UNENROL_USERS = "enrol_manual_unenrol_users";

	public static final String CORE_COURSE_DUPLICATE_COURSE = "core_course_duplicate_course";

	public static final String GRADEREPORT_USER_GET_GRADE_ITEMS = "gradereport_user_get_grade_items";
}
