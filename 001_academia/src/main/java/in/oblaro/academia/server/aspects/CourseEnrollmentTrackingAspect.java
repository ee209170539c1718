/*
 * Logs enrollment traffic around two StudentCourseEnrollmentResource methods to the EnrollLogger,
 * tagged with the signed-in user's id and the admission id. The argument count chooses the branch.
 * A single argument is treated as the de-enroll list, and both the request and the response are
 * logged. Any other count is treated as a bid, which logs one line for each requested but
 * unapproved course before proceeding. The wrapped method's result is returned unchanged, and its
 * exceptions propagate without logging here.
 */
package in.oblaro.academia.server.aspects;

import in.oblaro.academia.common.wsentity.WSCourseForCourseRegistration;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.helper.AcademiaHelper;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This class implements Around Advice for methods
 * logging student,request,responses to the EnrollLogger logger
 * 
 *
 */
@Aspect
@Component
public class CourseEnrollmentTrackingAspect extends BaseExceptionAspect {

	/**
	 * Logger instance to log enrollment requests and responses
	 */
	private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");
	
	/**
	 * Helper object to get the User object from Spring Security Context.
	 */
	@Autowired
	AcademiaHelper academiaHelper;
	
	
	@Override
	@Around("execution(* in.oblaro.academia.server.rs.StudentCourseEnrollmentResource.bidForCourses(..)) || "
    		+ "execution(* in.oblaro.academia.server.rs.StudentCourseEnrollmentResource.deEnrollStudentCourseRegistration(..)) ")
	@SuppressWarnings("unchecked")
	public Object logAround(ProceedingJoinPoint joinPoint) throws Throwable {		
		Object[] args = joinPoint.getArgs();
		Long requestUserId = academiaHelper.getUserFromTheSecurityContext().getId();
		String admissionId=null;
		Object returnObject =null;
		StringBuilder stringBuilder = new StringBuilder();
		// One argument means a list of WSStudentCourseEnrollments; variant ids are appended with
		// no separator, so variants 7 and 8 log as [78].
		if(args.length ==1) {
			List<WSStudentCourseEnrollments> wsStudentCourseEnrollments=(List<WSStudentCourseEnrollments>) args[0]; 
			// The admission id comes from the first entry; an empty list logs no admission id.
			admissionId =wsStudentCourseEnrollments.isEmpty() ? null : wsStudentCourseEnrollments.get(0).getAdmissionId().toString();
			stringBuilder.append("DEENROLL-REQUEST, USERID "+requestUserId+", ADMISSIONID "+admissionId+", VARAINT [" );
			for(WSStudentCourseEnrollments courseList: wsStudentCourseEnrollments) {
				stringBuilder.append(courseList.getCourseVariantId());
			}
			stringBuilder.append("]");
			ENROLLLOGGER.info(stringBuilder.toString());
			stringBuilder=null;
			returnObject = joinPoint.proceed();
			ENROLLLOGGER.info("DEENROLL-RESPONSE, USERID "+requestUserId+", ADMISSIONID "+admissionId+", "+returnObject.toString());
		}else {
			// The bid branch reads the admission id from the fourth argument and the selections
			// from the first, so it depends on that parameter order.
			admissionId =args[3].toString();
			List<WSCourseForCourseRegistration> userSelectionList=(List<WSCourseForCourseRegistration>) args[0];
			boolean courseRequest=false;
			boolean courseApproved=false;
			for(WSCourseForCourseRegistration courseList: userSelectionList) {
				// Only the first variant of each course is inspected; a course counts as a new
				// request when it is requested and not yet approved.
				courseRequest= courseList.getVariantList().get(0).getWhetherRequested();
				courseApproved = courseList.getVariantList().get(0).getWhetherApproved();
				if(courseRequest && !courseApproved) {
					ENROLLLOGGER.info("ENROLL-REQUEST, USERID "+requestUserId+", ADMISSIONID "+admissionId+", VARAINT "+
					""+(courseList.getVariantList().get(0).getVariantId())+" "+(courseList.getVariantList().get(0).getVariantCode()));
				}
			}
			// Unlike the de-enroll branch, this branch logs no response line.
			returnObject = joinPoint.proceed();
		}
		admissionId=null;
		requestUserId=null;
		return returnObject;
	}

}
