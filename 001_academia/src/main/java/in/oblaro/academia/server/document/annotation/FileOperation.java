/*
 * Marks a method with the FileOperationType it performs; runtime retention lets code read that
 * value through reflection while the program runs.
 */
package in.oblaro.academia.server.document.annotation;

import in.oblaro.academia.common.enumeration.FileOperationType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FileOperation {

	public FileOperationType value();
}
