/*
 * Static factories that build new ApplicationTimeline entries, not persisted here, for an
 * application or an application program. The overloads differ in three ways: whether a program is
 * linked, whether the status is passed in or taken as the code name of the application's current
 * status, and whether the update time is supplied, set to the time of the call, or left unset.
 */
package in.oblaro.academia.server.helper;

import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationTimeline;

import java.util.Date;

public class ApplicationTimelineHelper {

/**
 * Links both application and program, and uses the caller's status and timestamp as given.
 */
public static ApplicationTimeline getApplicantTimeline(Application application, ApplicationProgram applicationProgram, String status, String description,Date statusUpdatedOn) {
	ApplicationTimeline applicationTimeline = new ApplicationTimeline();
	applicationTimeline.setApplication(application);
	applicationTimeline.setApplicationProgram(applicationProgram);
	applicationTimeline.setStatus(status);
	applicationTimeline.setDescription(description);
	applicationTimeline.setStatusUpdatedOn(statusUpdatedOn);
	return applicationTimeline;
}

/**
 * Same as above without a program; the program link stays unset.
 */
public static ApplicationTimeline getApplicantTimeline(Application application, String status, String description,Date statusUpdatedOn) {
	ApplicationTimeline applicationTimeline = new ApplicationTimeline();
	applicationTimeline.setApplication(application);
	applicationTimeline.setStatus(status);
	applicationTimeline.setDescription(description);
	applicationTimeline.setStatusUpdatedOn(statusUpdatedOn);
	return applicationTimeline;
}

/**
 * The only overload that sets no statusUpdatedOn at all.
 */
public static ApplicationTimeline getApplicantTimeline(Application application, ApplicationProgram applicationProgram, String status, String description) {
	ApplicationTimeline applicationTimeline = new ApplicationTimeline();
	applicationTimeline.setApplication(application);
	applicationTimeline.setApplicationProgram(applicationProgram);
	applicationTimeline.setStatus(status);
	applicationTimeline.setDescription(description);
	return applicationTimeline;
}

/**
 * Status comes from the application's current status, so getCurrentStatus must not be null here;
 * the time is now.
 */
public static ApplicationTimeline getApplicantTimeline(Application application,  String description) {
	ApplicationTimeline applicationTimeline = new ApplicationTimeline();
	applicationTimeline.setApplication(application);
	applicationTimeline.setStatus(application.getCurrentStatus().toCodeName());
	applicationTimeline.setDescription(description);
	applicationTimeline.setStatusUpdatedOn(new Date());
	return applicationTimeline;
}
/**
 * The application is read from the program, which must carry one, and its current status supplies
 * the status code name.
 */
public static ApplicationTimeline getApplicantTimeline(ApplicationProgram applicationProgram, String description) {
	ApplicationTimeline applicationTimeline = new ApplicationTimeline();
	Application application=applicationProgram.getApplication();
	applicationTimeline.setApplicationProgram(applicationProgram);
	applicationTimeline.setApplication(application);
	applicationTimeline.setStatus(application.getCurrentStatus().toCodeName());
	applicationTimeline.setDescription(description);
	applicationTimeline.setStatusUpdatedOn(new Date());
	return applicationTimeline;
}
/**
 * Like the overload above, but with the caller's status instead of the application's current one.
 */
public static ApplicationTimeline getApplicantTimeline(ApplicationProgram applicationProgram, String status, String description) {
	ApplicationTimeline applicationTimeline = new ApplicationTimeline();
	Application application=applicationProgram.getApplication();
	applicationTimeline.setApplicationProgram(applicationProgram);
	applicationTimeline.setApplication(application);
	applicationTimeline.setStatus(status);
	applicationTimeline.setDescription(description);
	applicationTimeline.setStatusUpdatedOn(new Date());
	return applicationTimeline;
}
/**
 * Caller's status on the application alone, stamped with the current time.
 */
public static ApplicationTimeline getApplicantTimeline(Application application, String status, String description) {
	ApplicationTimeline applicationTimeline = new ApplicationTimeline();
	applicationTimeline.setApplication(application);
	applicationTimeline.setStatus(status);
	applicationTimeline.setDescription(description);
	applicationTimeline.setStatusUpdatedOn(new Date());
	return applicationTimeline;
}
}
