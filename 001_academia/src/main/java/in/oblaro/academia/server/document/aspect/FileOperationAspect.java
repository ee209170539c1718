/*
 * Runs after each method annotated with FileOperation and mirrors that call on disk. When the
 * call's only argument is a Document with a non-null path, the annotation's type decides what
 * happens to the document's file. WRITE writes the document's content to that file and DELETE
 * removes it, in both cases under the configured base directory. The annotated method's return
 * value is passed back unchanged.
 */
package in.oblaro.academia.server.document.aspect;

import in.oblaro.academia.common.enumeration.FileOperationType;
import in.oblaro.academia.server.document.annotation.FileOperation;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.file.handler.FileHandler;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.ReflectionUtils;

@Aspect
@Component
@SuppressWarnings("rawtypes")
public class FileOperationAspect {

	@Autowired
	private FileHandler fileHandler;

	@Value("${document.constant.base.dir}")
	private String baseDir;

	FileOperationAspect() {
	}

	/**
	 * proceed runs first, so the database call completes before any file work, and a failure there
	 * skips the file step. A failure in the file step is thrown only after the call has already
	 * finished.
	 */
	@Around("execution(@in.oblaro.academia.server.document.annotation.FileOperation * *(..))")
	public Object fileOperationAnnotation(ProceedingJoinPoint joinPoint) throws Throwable {
		Object returnObject = joinPoint.proceed();
		FileOperationType operationType = null;
		Object[] objects = joinPoint.getArgs();
		Document document = null;
		// Any other argument list leaves document null, so no file step runs.
		if (objects != null && objects.length == 1 && objects[0] instanceof Document) {
			FileOperation annotation = AnnotationUtils
					.findAnnotation(this.findMethod(joinPoint), FileOperation.class);
			if (annotation != null) {
				operationType = annotation.value();
				document = (Document) objects[0];
			}
		}
		if (null != document) {
			String path = document.getPath();
			if (null != path) {
				switch (operationType) {
					case WRITE:
						this.write(path, document.getContent());
						break;
					case DELETE:
						this.delete(path);
						break;
					default:
						break;
				}
			}
		}
		return returnObject;
	}

	/**
	 * The method is looked up on the target's own class, where the annotation is declared, using
	 * the runtime argument classes. Lookup by those classes needs an exact match, so a Document
	 * subclass argument falls through to the name-only lookup, which accepts any signature.
	 */
	private Method findMethod(JoinPoint joinPoint) {
		String methodName = ((MethodSignature) joinPoint.getSignature()).getMethod().getName();
		Class<?>[] args = this.getArgumentTypes(joinPoint);
		Method method = ReflectionUtils.findMethod(joinPoint.getTarget().getClass(), methodName, args);
		if (method == null) {
			return ReflectionUtils.findMethod(joinPoint.getTarget().getClass(), methodName, (Class[]) null);
		} else {
			return method;
		}
	}

	private Class<?>[] getArgumentTypes(JoinPoint joinPoint) {
		Class<?>[] args = new Class<?>[joinPoint.getArgs().length];
		for (int i = 0; i < joinPoint.getArgs().length; i++) {
			if (joinPoint.getArgs()[i] == null) {
				// A null argument has no class, so an empty array is returned, and that matches
				// only a no-argument method of the same name.
				return new Class<?>[0];
			}
			args[i] = joinPoint.getArgs()[i].getClass();
		}
		return args;
	}

	private void write(String path, byte[] data) throws Exception {
		try {
			this.fileHandler.write(this.resolvePath(path), data);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

	}

	private void delete(String path) throws Exception {
		try {
			this.fileHandler.delete(this.resolvePath(path));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Normalising resolves ".." segments, and startsWith compares whole name elements. With base
	 * /data, the path ../etc/x becomes /etc/x and is rejected, while reports/a.pdf stays under
	 * /data. The returned path is the joined, un-normalised one.
	 */
	private String resolvePath(String path) {
		String fullPath = this.baseDir + File.separatorChar + path;
		Path base = Paths.get(this.baseDir + File.separatorChar).toAbsolutePath().normalize();
		Path target = Paths.get(fullPath).toAbsolutePath().normalize();
		if (!target.startsWith(base)) {
			throw new IllegalArgumentException("Document path is outside the base directory: " + path);
		}
		return fullPath;
	}

}
