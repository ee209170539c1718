/*
 * Wraps every method of any class whose name ends in DAO under the server package, turning
 * failures into AcademiaApplicationException after logging them through
 * CreateAndThrowCustomException. ValidationException and AcademiaApplicationException are rethrown
 * as they are, so they pass through unwrapped and unlogged here. All Spring data-access failures
 * share one user-facing message, and other exceptions get the exception_generic_error key. Details
 * go to DAOErrorDetailLogger, except for non-Exception throwables, which go to
 * ResourceErrorDetailLogger.
 */
package in.oblaro.academia.server.aspects;

import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.QueryTimeoutException;
import org.springframework.jdbc.CannotGetJdbcConnectionException;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class DaoExceptionAspect extends BaseExceptionAspect {
	
	
	@Override
	@Around("execution(* in.oblaro.academia.server..*DAO.*(..))")
	public Object logAround(ProceedingJoinPoint joinPoint) throws Throwable {
		Object returnObject = null;
		
		try {
			returnObject = joinPoint.proceed();
		} catch (ValidationException validationException) {
			throw validationException;
		} catch (AcademiaApplicationException academiaApplicationException) {
			throw academiaApplicationException;
		} catch (CannotGetJdbcConnectionException jdbcConEx) {
			CreateAndThrowCustomException(joinPoint, jdbcConEx, 
					"Error : Please try again or contact your support team", "DAOErrorDetailLogger");
		} catch (DataIntegrityViolationException dataIntegrityEx) {
			CreateAndThrowCustomException(joinPoint, dataIntegrityEx, 
					"Error : Please try again or contact your support team", "DAOErrorDetailLogger");
		} catch (QueryTimeoutException timeoutEx) {
			CreateAndThrowCustomException(joinPoint, timeoutEx, 
					"Error : Please try again or contact your support team", "DAOErrorDetailLogger");
		} catch (DataAccessResourceFailureException dataResFailEx) {
			CreateAndThrowCustomException(joinPoint, dataResFailEx, 
					"Error : Please try again or contact your support team", "DAOErrorDetailLogger");
		} catch (DataAccessException dataAccess) {
			CreateAndThrowCustomException(joinPoint, dataAccess, 
					"Error : Please try again or contact your support team", "DAOErrorDetailLogger");
		} catch (Exception error) {
			CreateAndThrowCustomException(joinPoint, error, "exception_generic_error", "DAOErrorDetailLogger");
		} catch (Throwable e) {
			CreateAndThrowCustomException(joinPoint, e, "exception_generic_error", "ResourceErrorDetailLogger");
		}
		
		// Reached only after a successful proceed, because CreateAndThrowCustomException always
		// throws.
		return returnObject;
	}
}
