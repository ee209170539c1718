/*
 * Wraps executeInternal of every class in the scheduler job package, logging failures and
 * rethrowing them as AcademiaApplicationException through CreateAndThrowCustomException. The
 * docgen ValidationException and DynamicDocumentException pass through unchanged. Each kind of
 * Spring data-access failure gets its own message key, with connection and resource failures
 * sharing exception_database_connection. Any other Exception gets exception_generic_error, and all
 * details go to DAOErrorDetailLogger.
 */
package in.oblaro.academia.server.aspects;

import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.exception.ValidationException;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.QueryTimeoutException;
import org.springframework.jdbc.CannotGetJdbcConnectionException;
import org.springframework.stereotype.Component;

/**
 * This class implements Around Advice for scheduled job methods
 * logging their exceptions
 * 
 *
 */
@Aspect
@Component("genericLoggerForJobAspect")
public class GenericLoggerForJobAspect  extends BaseExceptionAspect {

	@Override
	@Around("execution(* in.oblaro.academia.server.schedular.job.*.executeInternal(..))")
	public Object logAround(ProceedingJoinPoint joinPoint) throws Throwable {
		Object returnObject = null;
		
		try {
			returnObject = joinPoint.proceed();
		} catch (ValidationException validationException) {
			throw validationException;
		} catch (DynamicDocumentException dynamicDocumentException) {
			throw dynamicDocumentException;
		} catch (CannotGetJdbcConnectionException jdbcConEx) {
			CreateAndThrowCustomException(joinPoint, jdbcConEx, 
					"exception_database_connection", "DAOErrorDetailLogger");
		} catch (DataIntegrityViolationException dataIntegrityEx) {
			CreateAndThrowCustomException(joinPoint, dataIntegrityEx,
					"exception_database_dataintegrity", "DAOErrorDetailLogger");
		} catch (QueryTimeoutException timeoutEx) {
			CreateAndThrowCustomException(joinPoint, timeoutEx, 
					"exception_database_querytimeout", "DAOErrorDetailLogger");
		} catch (DataAccessResourceFailureException dataResFailEx) {
			CreateAndThrowCustomException(joinPoint, dataResFailEx, 
					"exception_database_connection", "DAOErrorDetailLogger");
		} catch (DataAccessException dataAccess) {
			CreateAndThrowCustomException(joinPoint, dataAccess,
					"exception_database_genericdataaccess", "DAOErrorDetailLogger");
		} catch (Exception error) {
			CreateAndThrowCustomException(joinPoint, error, 
					"exception_generic_error", "DAOErrorDetailLogger");
		}
		
		// Reached only on success, since every catch above either rethrows or calls a method that
		// always throws.
		return returnObject;
	}

}
