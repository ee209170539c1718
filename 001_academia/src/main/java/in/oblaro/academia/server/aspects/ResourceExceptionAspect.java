/*
 * Wraps every method of types under the server package ending in Resource, and of Resource types
 * in the cb resource package. Exceptions are turned into message keys and handed to
 * CreateAndThrowCustomException from BaseExceptionAspect, with logger name
 * ResourceErrorDetailLogger. AcademiaApplicationException is logged and rethrown unchanged.
 * CriteriaBuilderException uses its own message as the key.
 */
package in.oblaro.academia.server.aspects;

import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.cb.exception.CriteriaBuilderException;

import java.lang.reflect.InvocationTargetException;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class ResourceExceptionAspect extends BaseExceptionAspect{

	private static final Logger logger = LogManager.getLogger();
	
	@Override
	@Around(value = "execution(* in.oblaro.academia.server..*Resource.*(..)) || execution(* in.oblaro.cb.resource.*Resource.*(..))")
	public Object logAround(ProceedingJoinPoint joinPoint) throws Throwable {
		Object returnObject = null;
		try {
			returnObject = joinPoint.proceed();
		} catch (NullPointerException | BeanCreationException error) {
			CreateAndThrowCustomException(joinPoint, error, "exception_generic_error", "ResourceErrorDetailLogger");
		}catch(InvocationTargetException invocationTargetException) {
			CreateAndThrowCustomException(joinPoint, invocationTargetException, "exception_target_invocation_error", "ResourceErrorDetailLogger");
		}catch (AcademiaApplicationException  exception) {
			// Application exceptions pass through unchanged so the caller sees their own message.
			// They are only logged at WARN with fixed text.
			logger.log(Level.WARN, "Unable to get value ", exception);
			throw exception;
		}catch (CriteriaBuilderException exception) {
			// Unlike the other branches, the exception's message is used directly as the message
			// key.
			CreateAndThrowCustomException(joinPoint, exception,exception.getMessage(), "ResourceErrorDetailLogger");
		}
		
		catch(Exception e) {
			CreateAndThrowCustomException(joinPoint, e, "exception_generic_error", "ResourceErrorDetailLogger");
		}
		catch(Throwable e) {
			// Catches Errors and other non-Exception throwables that the Exception branch lets
			// through.
			CreateAndThrowCustomException(joinPoint, e, "exception_generic_error", "ResourceErrorDetailLogger");
		}
		return returnObject;
	}
}
