/*
 * Shared base for the around-advice aspects. Each subclass binds logAround to its own pointcut
 * and, on failure, calls CreateAndThrowCustomException. That method logs the signed-in user, the
 * target class and method and the full stack trace, then replaces the error with an
 * AcademiaApplicationException that carries a message key.
 */
package in.oblaro.academia.server.aspects;

import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseExceptionAspect {
	
	/**
	 * Logger instance to log exception
	 */
	private static final Logger ERRORLOGGER = LogManager.getLogger("RestApiErrorLogger");
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	public abstract Object logAround(ProceedingJoinPoint joinPoint) throws Throwable;
	
	/**
	 * This method will throw the "AcademiaApplicationException" with the log message.
	 * 
	 * @param joinPoint
	 * @param error
	 * @param exceptionMsgKey
	 * @param loggerName
	 */
	protected void CreateAndThrowCustomException(final JoinPoint joinPoint, 
			Throwable error, String exceptionMsgKey, String loggerName) {
		// This method always ends by throwing, so a caller's code after the call runs only on the
		// non-error path; the original error is passed to the new exception's constructor along
		// with the message key.
		error.printStackTrace();
		Logger errorDetailLogger = LogManager.getLogger(loggerName);
		AcademiaApplicationException exception = new AcademiaApplicationException(exceptionMsgKey, null, error);
		// Builds a prefix from the target object's simple class name and the method name, for
		// example "CourseDAO:findChildCourses ".
		StringBuilder logPath = new StringBuilder(
				joinPoint.getTarget().getClass().getSimpleName() + ":" + joinPoint.getSignature().getName() + " ");
		// The user is read from the security context for each of the three fields, giving a user
		// line in the shared error log before the detail line.
		ERRORLOGGER.error("Logged in User Id: "+academiaHelper.getUserFromTheSecurityContext().getId()
				+ " - From Applicant Portal: "+academiaHelper.getUserFromTheSecurityContext().getWhetherApplicantPortalUser()
				+ " - WhetherSystemUser: "+academiaHelper.getUserFromTheSecurityContext().getWhetherSystemUser()
				);
		ERRORLOGGER.error(logPath.toString() + exception.toString() + ExceptionUtils.getStackTrace(error));
		ERRORLOGGER.error("----------------------------------------------------------------------------------");
		// The same detail goes both to the shared RestApiErrorLogger and to the logger the caller
		// names, so each subclass can route details to its own log.
		errorDetailLogger.error(logPath.toString() + exception.toString() + ExceptionUtils.getStackTrace(error));
		throw exception;
	}		
}
