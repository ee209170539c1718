/*
 * Standalone generator that writes Java source stubs for one entity: a service interface, a
 * service implementation, a DAO interface and a DAO implementation, each in its own package. main
 * passes the entity name and four package names to the four generate*Class methods. Each of these
 * builds the source text as a string, resolves the package to a directory under src/main/java
 * relative to the working directory, and writes the file only when that directory exists and the
 * target file does not. Nothing is overwritten, and missing directories are reported on standard
 * output rather than created.
 */
package in.oblaro.academia.server.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Holds no state; every member is static.
 */
public class ServiceAndDaoClassGenerator {

	/**
	 * The src/main/java path is relative, so run this from the module root; the entity name and
	 * packages are fixed here and must be edited before each run.
	 */
	public static void main(String[] args) {
		// Define the entity class name
		String entityClassName = "DigsConnectEventLogger";

		// Define the base package for service and DAO interfaces and implementations
		String serviceBasePackage = "in.oblaro.academia.server.digsconnect.service";
		// Each impl package must be a direct subpackage of its interface package. The generated
		// imports come from stripping the last segment, and the service impl finds the DAO at the
		// grandparent plus .dao, e.g. …digsconnect.service.impl gives …digsconnect.dao, matching
		// daoBasePackage.
		String serviceImplBasePackage = "in.oblaro.academia.server.digsconnect.service.impl";
		String daoBasePackage = "in.oblaro.academia.server.digsconnect.dao";
		String daoImplBasePackage = "in.oblaro.academia.server.digsconnect.dao.impl";

		// Generate and write the service interface
		generateServiceClass(entityClassName, serviceBasePackage);

		// Generate and write the service implementation
		generateServiceImplClass(entityClassName, serviceImplBasePackage);

		// Generate and write the DAO interface
		generateDaoClass(entityClassName, daoBasePackage);

		// Generate and write the DAO implementation
		generateDaoImplClass(entityClassName, daoImplBasePackage);
	}

	/**
	 * All four generators follow the same pattern: build the text first, then write it as
	 * <Entity>Service.java only if the package directory resolves. A null path skips the write,
	 * with only the console message from checkFileOrDirExists.
	 */
	private static void generateServiceClass(String entityClassName, String basePackage) {
		String absolutePath = null;
		String serviceHeader = generateServiceInterface(entityClassName, basePackage);
		absolutePath = getPackageAbsolutePath(basePackage);
		if (null != absolutePath) {
			writeToFile(absolutePath, entityClassName + "Service.java", serviceHeader);
		}
	}

	private static void generateServiceImplClass(String entityClassName, String basePackage) {
		String absolutePath = null;
		String serviceImplHeader = generateServiceImpl(entityClassName, basePackage);
		absolutePath = getPackageAbsolutePath(basePackage);
		if (null != absolutePath) {
			writeToFile(absolutePath, entityClassName + "ServiceImpl.java", serviceImplHeader);
		}
	}

	private static void generateDaoClass(String entityClassName, String basePackage) {
		String absolutePath = null;
		String daoHeader = generateDaoInterface(entityClassName, basePackage);
		absolutePath = getPackageAbsolutePath(basePackage);
		if (null != absolutePath) {
			writeToFile(absolutePath, entityClassName + "DAO.java", daoHeader);
		}
	}

	private static void generateDaoImplClass(String entityClassName, String basePackage) {
		String absolutePath = null;
		String daoImplHeader = generateDaoImpl(entityClassName, basePackage);
		absolutePath = getPackageAbsolutePath(basePackage);
		if (null != absolutePath) {
			writeToFile(absolutePath, entityClassName + "DAOImpl.java", daoImplHeader);
		}
	}

	/**
	 * Maps a dotted package to its directory, e.g. a.b.c to <cwd>/src/main/java/a/b/c, and returns
	 * null when nothing exists at that path.
	 */
	private static String getPackageAbsolutePath(String basePackage) {
		String absolutePath = null;
		Path basePath = Paths.get("src/main/java");
		Path packagePath = basePath.resolve(basePackage.replace('.', '/'));
		packagePath = packagePath.toAbsolutePath();
		if (checkFileOrDirExists(packagePath)) {
			// writeToFile appends the file name straight after this trailing separator, so the
			// separator is the only one between them.
			absolutePath = packagePath.toAbsolutePath().toString()
					.concat(File.separator);
		}
		return absolutePath;
	}

	/**
	 * Emits a package line, an import of the entity from the fixed entity package, and an empty
	 * interface extending GenericService<Entity>. No import is written for GenericService, so it
	 * is resolved from the generated file's own package.
	 */
	private static String generateServiceInterface(String className, String packagePath) {
		StringBuilder stringBuilder = new StringBuilder();
		String entityPackagePath = "in.oblaro.academia.server.entity.";
		stringBuilder.append("package ").append(packagePath).append(";\n").append("import ").append(entityPackagePath)
				.append(className).append(";\n\n").append("public interface ").append(className)
				.append("Service extends GenericService<").append(className).append(">{\n\n").append("}");
		return stringBuilder.toString();
	}

	private static String generateServiceImpl(String className, String packagePath) {
		StringBuilder stringBuilder = new StringBuilder();
		String entityPackagePath = "in.oblaro.academia.server.entity.";
		// For …service.impl this yields …service., the package of the service interface being
		// imported.
		String servicePackagePath = parentPackage(packagePath) + ".";
		// Goes two levels up and appends .dao., e.g. …digsconnect.service.impl becomes
		// …digsconnect.dao., where the generated DAO interface lives.
		String implementationPackagePath = parentPackage(parentPackage(packagePath)) + ".dao.";
		// Bean names come from toLower: DigsConnectEventLogger gives the service bean
		// digsConnectEventLoggerService, and the injected DAO is qualified as
		// digsConnectEventLoggerDAO. That is the same name generateDaoImpl puts on @Repository, so
		// the two must stay in step.
		stringBuilder.append("package ").append(packagePath).append(";\n").append("import ").append(servicePackagePath)
				.append(className).append("Service;").append("\n").append("import ")
				.append("in.oblaro.academia.server.dao.GenericDAO;").append("\n").append("import ")
				.append(implementationPackagePath).append(className).append("DAO;").append("\n").append("import ")
				.append(entityPackagePath).append(className).append(";\n")
				.append("import org.springframework.transaction.annotation.Propagation;").append("\n")
				.append("import org.springframework.beans.factory.annotation.Autowired;").append("\n")
				.append("import org.springframework.beans.factory.annotation.Qualifier;").append("\n")
				.append("import org.springframework.stereotype.Service;").append("\n\n").append("@Service(")
				.append("\"").append(toLower(className)).append("Service\")").append("\n").append("public class ")
				.append(className).append("ServiceImpl").append(" extends GenericServiceImpl<").append(className)
				.append("> ").append("implements ").append(className).append("Service {\n\n").append(className)
				.append("ServiceImpl()").append(" {\n\t\t").append("super();").append("\n}\n\n")
				.append("@Autowired").append("\n").append("@Qualifier(\"").append(toLower(className))
				.append("DAO\")\n").append("\tprivate ").append(className).append("DAO ")
				.append(toLower(className)).append("DAO;\n\n").append("@Override").append("\n")
				.append("public GenericDAO<").append(className).append(", Long> getBaseDAO() {").append("\n")
				.append("\t\t").append("return ").append(toLower(className)).append("DAO").append("; \n } \n")
				.append("}");
		return stringBuilder.toString();
	}

	/**
	 * Like the service interface, this references GenericDAO<Entity, Long> without an import, so
	 * GenericDAO resolves from the DAO package itself.
	 */
	private static String generateDaoInterface(String className, String packagePath) {
		StringBuilder stringBuilder = new StringBuilder();
		String entityPackagePath = "in.oblaro.academia.server.entity.";
		stringBuilder.append("package ").append(packagePath).append(";\n").append("import ").append(entityPackagePath)
				.append(className).append(";").append("\n\n").append("public interface ").append(className)
				.append("DAO extends GenericDAO<").append(className).append(", Long> ").append("{\n\n").append("}");
		return stringBuilder.toString();
	}

	private static String generateDaoImpl(String className, String packagePath) {
		StringBuilder stringBuilder = new StringBuilder();
		String entityPackagePath = "in.oblaro.academia.server.entity.";
		// The DAO interface is imported from the parent of the impl package, e.g. …dao.impl
		// becomes …dao.
		String daoPackagePath = parentPackage(packagePath) + ".";
		String genericImplementationPackagePath = "in.oblaro.academia.server.dao.impl.GenericDAOImpl";
		// The generated constructor passes Entity.class to the GenericDAOImpl super constructor.
		// The @Repository name is the qualifier that the service impl injects.
		stringBuilder.append("package ").append(packagePath).append(";\n").append("import ")
				.append("org.springframework.stereotype.Repository;").append("\n").append("import ")
				.append(genericImplementationPackagePath).append(";").append("\n").append("import ")
				.append(daoPackagePath).append(className).append("DAO").append(";").append("\n").append("import ")
				.append(entityPackagePath).append(className).append(";").append("\n\n").append("@Repository(")
				.append("\"").append(toLower(className)).append("DAO\")").append("\n").append("public class ")
				.append(className).append("DAOImpl").append(" extends GenericDAOImpl<").append(className)
				.append(", Long> ").append(" implements ").append(className).append("DAO ").append("{ \n\n")
				.append("public ").append(className).append("DAOImpl()").append(" {").append("\n\t\t").append("super(")
				.append(className).append(".class);").append("\n }").append("\n").append("}");
		return stringBuilder.toString();
	}

	/**
	 * An existing file is left untouched, so a rerun never overwrites edited sources. FileWriter
	 * writes the content in the platform default charset.
	 */
	private static void writeToFile(String packagePath, String fileName, String content) {
		String fullPath = packagePath + fileName;
		Path path = Paths.get(fullPath);
		if (!checkFileOrDirExists(path)) {
			try (BufferedWriter writer = new BufferedWriter(new FileWriter(fullPath))) {
				writer.write(content);
			} catch (IOException e) {
				System.out.println("Exception Path: " + packagePath + " does not exist!");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true for any existing path, directory or regular file, and prints which kind it
	 * found. Callers use it both to require a directory and to refuse an existing file.
	 */
	public static boolean checkFileOrDirExists(Path path) {
		if (Files.exists(path)) {
			if (Files.isDirectory(path)) {
				System.out.println("Path " + path + " exists..");
			} else if (Files.isRegularFile(path)) {
				System.out.println("File " + path + " already exists!");
			}
			return true;
		}
		System.out.println("Path not found :" + path.toString());
		return false;
	}

	/**
	 * Lowercases only the first character, e.g. DigsConnectEventLogger becomes
	 * digsConnectEventLogger; null and empty input come back unchanged.
	 */
	public static final String toLower(String text) {
		if (text != null && text.length() != 0) {
			return text.substring(0, 1).toLowerCase() + text.substring(1);
		} else {
			return text;
		}
	}

	/**
	 * Drops the last dotted segment, e.g. a.b.c becomes a.b; a name with no dot gives the empty
	 * string.
	 */
	private static String parentPackage(String packageName) {
		int index = packageName.lastIndexOf('.');
		return index < 0 ? "" : packageName.substring(0, index);
	}

}
