/*
 * Holds Blackboard role names and REST path suffixes. Each path starts with a slash, so it can be
 * appended directly to a base URL, the way postRequest joins baseUrl with its uri argument.
 */
package in.oblaro.academia.server.flatfile;

public class BlackboardAPIConstant {

	/**
	 * Role values keep the capitalization written here, for example Instructor versus guest, and
	 * nothing in this class changes their case.
	 */
	public static final String ROLE_INSTRUCTOR = "Instructor";
	public static final String ROLE_TEACHING_ASSISTANT = "teaching_assistant";
	public static final String ROLE_COURSE_BUILDER = "course_builder";
	public static final String ROLE_GRADER = "Grader";
	public static final String ROLE_STUDENT = "Student";
	public static final String ROLE_GUEST = "guest";
	public static final String ROLE_NONE = "none";
	
	//Organization
	public static final String ORGANIZATION_STORE = "/organization/store";
	/**
	 * Each entity kind has store, refresh and delete paths that share one prefix, and only the
	 * last segment changes.
	 */
	public static final String ORGANIZATION_REFRESH = "/organization/refresh";
	public static final String ORGANIZATION_DELETE = "/organization/delete";
	
	//Person
	public static final String PERSON_STORE = "/person/store";
	public static final String PERSON_REFRESH = "/person/refresh";
	public static final String PERSON_DELETE = "/person/delete";
	
	//Course
	public static final String COURSE_STORE = "/course/store";
	public static final String COURSE_REFRESH = "/course/refresh";
	public static final String COURSE_DELETE = "/course/delete";
	
	//Organization Membership
	public static final String ORGANIZATIONMEMBERSHIP_STORE = "/organizationmembership/store";
	public static final String ORGANIZATIONMEMBERSHIP_REFRESH = "/organizationmembership/refresh";
	public static final String ORGANIZATIONMEMBERSHIP_DELETE = "/organizationmembership/delete";
	
	//Course Membership
	public static final String COURSEMEMBERSHIP_STORE = "/membership/store";
	public static final String COURSEMEMBERSHIP_REFRESH = "/membership/refresh";
	public static final String COURSEMEMBERSHIP_DELETE = "/membership/delete";
	
}
