/*
 * Contract for D2L calls: refreshing an access token, fetching org-unit details by code, and
 * fetching grades for a course.
 */
package in.oblaro.academia.server.d2l.rest.service;

//@formatter:off
public interface D2LRestService {

	String[] getAccessTokenByRefreshToken(String refreshToken);

	String[] getD2LDetailsByCode(String d2lCode, String accessToken);

	String[] getD2LGradesByD2LCourseVarId(String d2lCourseVarId, String accessToken);

}
