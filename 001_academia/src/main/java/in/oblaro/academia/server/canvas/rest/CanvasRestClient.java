/*
 * Defines the outbound calls to the Canvas API that create and update users, courses, sections and
 * enrollments, remove enrollments, and change a student's active state. Every method takes the
 * Canvas base URL, access token and account id separately from the payload, so one implementation
 * can serve several Canvas accounts. Most return an int, and deenrollment returns a Boolean.
 */
package in.oblaro.academia.server.canvas.rest;

import in.oblaro.academia.server.canvas.model.CanvasActiveInactiveUserModel;
import in.oblaro.academia.server.canvas.model.CanvasCourseModel;
import in.oblaro.academia.server.canvas.model.CanvasCourseSectionEnrollmentMappingModel;
import in.oblaro.academia.server.canvas.model.CanvasCourseSectionModel;
import in.oblaro.academia.server.canvas.model.CanvasCourseUpdateModel;
import in.oblaro.academia.server.canvas.model.CanvasUpdateUserModel;
import in.oblaro.academia.server.canvas.model.CanvasUserModel;

public interface CanvasRestClient {

    public int createUserInCanvas(CanvasUserModel variantModel,String canvasUrl,String accessToken,String accountId);

    public int updateUserCanvas(CanvasUpdateUserModel variantModel,String canvasUrl,String accessToken,String accountId,Long canvasUserId);

    public int createCourseInCanvas(CanvasCourseModel courseModel ,String canvasUrl,String accessToken,String accountId);

    public int createCourseSectionInCanvas(CanvasCourseSectionModel sectionModel ,String canvasUrl,String accessToken,String accountId);

    public int updateCourseCanvas(CanvasCourseUpdateModel courseUpdateModel ,String canvasUrl,String accessToken,String accountId);

    public int createCourseSectionEnrollmentInCanvas(CanvasCourseSectionEnrollmentMappingModel enrollmentModel ,String canvasUrl,String accessToken,String accountId);

    /**
     * sectionId is a primitive long while the other ids are Long, so a caller passing a null Long
     * here fails with NullPointerException on unboxing before the call is made.
     */
    public Boolean deenrollFormCourseSectionCanvas(Long canvasCourseId,long sectionId,String canvasUrl,String accessToken,String accountId,Long canvasUserId);

    /**
     * The target user is given by the separate canvasUserId argument, not read from the model.
     */
    public int studentActiveInactiveTrasCanvas(CanvasActiveInactiveUserModel canvasActiveInactiveUserModel,String canvasUrl,String accessToken,String accountId,Long canvasUserId);
}
