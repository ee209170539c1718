/*
 * Runtime-retained method marker holding an array of event codes, defaulting to the single code
 * "all", readable by reflection at run time.
 */
package in.oblaro.academia.server.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Messaging {
	String[] eventCode() default "all";
}
