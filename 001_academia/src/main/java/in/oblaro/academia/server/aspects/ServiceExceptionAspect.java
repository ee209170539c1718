/*
 * Wraps every method of types under the server package ending in Service, and of Service types in
 * the cb service package. Database, duplication and generic failures are mapped to message keys
 * and passed to CreateAndThrowCustomException with logger name ServiceErrorDetailLogger.
 * AcademiaApplicationException and BadCredentialsException are rethrown unchanged. Errors are not
 * caught here, since only Exception is handled.
 */
package in.oblaro.academia.server.aspects;

import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.cb.exception.AcademiaDuplicationApplicationException;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.QueryTimeoutException;
import org.springframework.jdbc.CannotGetJdbcConnectionException;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class ServiceExceptionAspect extends BaseExceptionAspect {

	@Override
	@Around(value = "execution(* in.oblaro.academia.server..*Service.*(..))  || execution(*   in.oblaro.cb.service.*Service.*(..))")
	public Object logAround(ProceedingJoinPoint joinPoint) throws Throwable {	
		Object returnObject = null;
		try {
			returnObject = joinPoint.proceed();
		} catch (NullPointerException | BeanCreationException error) {
			CreateAndThrowCustomException(joinPoint, error, "exception_generic_error", "ServiceErrorDetailLogger");
		}catch(CannotGetJdbcConnectionException jdbcConEx) {
			// Connection failures and DataAccessResourceFailureException map to the same key,
			// exception_database_connection.
			CreateAndThrowCustomException(joinPoint, jdbcConEx, "exception_database_connection", "ServiceErrorDetailLogger");
		}catch(AcademiaDuplicationApplicationException jdbcConEx) {
			CreateAndThrowCustomException(joinPoint, jdbcConEx, "duplicate_search_name", "ServiceErrorDetailLogger");
		}catch(DataIntegrityViolationException dataIntegrityEx) {
			CreateAndThrowCustomException(joinPoint, dataIntegrityEx, "exception_database_dataintegrity", "ServiceErrorDetailLogger");
		}catch(QueryTimeoutException timeoutEx) {
			CreateAndThrowCustomException(joinPoint, timeoutEx, "exception_database_querytimeout", "ServiceErrorDetailLogger");
		}catch(DataAccessResourceFailureException dataResFailEx) {
			CreateAndThrowCustomException(joinPoint, dataResFailEx, "exception_database_connection", "ServiceErrorDetailLogger");
		}catch(DataAccessException dataAccess) {
			// DataAccessException must stay after its subclasses. Otherwise Java rejects the more
			// specific catches as unreachable.
			CreateAndThrowCustomException(joinPoint, dataAccess, "exception_database_genericdataaccess", "ServiceErrorDetailLogger");
		}catch(AcademiaApplicationException exception) {
			// Application and credential exceptions pass through untouched, so their own type and
			// message reach the caller.
			throw exception;
		}catch(BadCredentialsException e) {
			throw e;
		}
		catch(Exception e) {
			// Any other Exception falls back to the generic error key.
			CreateAndThrowCustomException(joinPoint, e, "exception_generic_error", "ServiceErrorDetailLogger");
		}
		return returnObject;
	}

}
