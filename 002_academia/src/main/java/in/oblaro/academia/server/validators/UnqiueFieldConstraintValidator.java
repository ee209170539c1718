/*
 * Checks, during Bean Validation, that no other stored row shares the annotated object's values
 * for the configured properties. It builds an HQL COUNT query over the entity, or over Student or
 * Staff for their subtypes, matching all properties together and comparing strings
 * case-insensitively. It then binds the values read through the getters. The query runs on the
 * current session of the sessionFactory bean, so a session must be bound to the calling thread. A
 * nonzero count fails validation with the annotation's message.
 */
package in.oblaro.academia.server.validators;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.FlushMode;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.metadata.ClassMetadata;

public class UnqiueFieldConstraintValidator implements ConstraintValidator<UniqueFieldConstraint, Object> {

	/**
	 * Property names from the annotation. Each needs a public no-argument getter named get plus
	 * the capitalised name, and must also be a mapped property usable in HQL.
	 */
	private String[] fields;
	private String message;
	private final static Logger logger = LogManager.getLogger();

	@Override
	public void initialize(UniqueFieldConstraint annotation) {
		this.fields = annotation.properties();
		message=annotation.message();
	}

	/**
	 * Checked exceptions from the query or from reflection are rethrown wrapped in a
	 * RuntimeException.
	 */
	@Override
	public boolean isValid(Object value, ConstraintValidatorContext context) {
		try {
			return countRows(value, context);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private boolean countRows(Object value, ConstraintValidatorContext context) throws Exception {
		SessionFactory sessionFactory = (SessionFactory) ServerApplicationContextUtil.getBeanById("sessionFactory");
		Session currentSession = sessionFactory.getCurrentSession();
		ClassMetadata meta = sessionFactory.getClassMetadata(value.getClass());

		// Subtypes of Student and Staff are checked against their base entity
		if (value instanceof Student) {
			meta = sessionFactory.getClassMetadata(Student.class);
		}else if(value instanceof Staff) {
			meta = sessionFactory.getClassMetadata(Staff.class);
		}

		StringBuilder buffer = new StringBuilder();
		if (value instanceof Student) {
			buffer.append("SELECT COUNT(id) FROM " + Student.class.getName());
		}else if(value instanceof Staff) {
			buffer.append("SELECT COUNT(id) FROM " + Staff.class.getName());
		}else {
			buffer.append("SELECT COUNT(id) FROM " + value.getClass().getName());
		}
		List<String> clauseItems = new ArrayList<String>();
		// A saved object has an identifier, so its own row is excluded and saving it again
		// unchanged does not count itself. An unsaved object's null identifier adds no exclusion.
		String identifier = meta.getIdentifierPropertyName();
		Serializable identifierValue = meta.getIdentifier(value, (SessionImplementor) currentSession);
		if (identifierValue != null) {
			clauseItems.add(identifier + "<>:identifierValue");
		}
		
		Object[] propertyValues = new Object[fields.length];
		for (int i = 0; i < fields.length; i++) {
			String field = fields[i];
			Object propertyValue = propertyValues[i] = getFieldValue(value, field);
			// Strings are matched on the uppercased column against the trimmed, uppercased value.
			// For example, stored "abc" and input " Abc " give UPPER(column)="ABC" and parameter
			// "ABC", a count of 1, and a failed check.
			if (propertyValue instanceof String) {
				clauseItems.add("UPPER(" + field + ")=:uniqueFieldValue" + i + " ");
			}else {
				clauseItems.add(field + "=:uniqueFieldValue" + i + " ");
			}
		}
		// This is always true, because a field clause is always added.
		if (clauseItems.size() > 0) {
			// Clauses are joined with AND, so the combination of properties must be unique, not
			// each one alone.
			buffer.append(" WHERE " + StringUtils.join(clauseItems, " AND "));
		}

		Query query = currentSession.createQuery(buffer.toString());
		if (identifierValue != null) {
			query.setParameter("identifierValue", identifierValue);
		}
		for (int i = 0; i < fields.length; i++) {
			Object propertyValue = propertyValues[i];
			if (propertyValue instanceof String) {
				query.setParameter("uniqueFieldValue" + i, propertyValue.toString().trim().toUpperCase());
			}else {
				query.setParameter("uniqueFieldValue" + i, propertyValue);
			}
		}

		// Prevents the count query from flushing pending changes first. The previous flush mode
		// is restored after the query.
		FlushMode previousFlushMode = currentSession.getFlushMode();
		currentSession.setFlushMode(FlushMode.COMMIT);
		int itemCount;
		try {
			itemCount = ((Number) query.uniqueResult()).intValue();
		} finally {
			currentSession.setFlushMode(previousFlushMode);
		}

		if (itemCount > 0) {
			// The default violation is replaced by one with the annotation's message, attached to
			// the object itself rather than to a property.
			context.disableDefaultConstraintViolation();
			context.buildConstraintViolationWithTemplate(message).addBeanNode().addConstraintViolation();
			return false;
		}

		return true;
	}


	public static Object getFieldValue(Object object, String fieldName) {
		if ((object != null) && (fieldName != null)) {
			// Builds the getter name, so "rollNumber" becomes "getRollNumber"; getters named with
			// an is prefix are not found.
			fieldName = fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1, fieldName.length());
			String getterName = "get" + fieldName;
			try {
				Method method = object.getClass().getMethod(getterName);
				return method.invoke(object, (Object[]) null);
			} catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
					| InvocationTargetException e) {
				logger.log(Level.WARN,"Unable to get value ",e);
				// A value that cannot be read is logged and returned as null, which the query then
				// binds as a null parameter.
				return null;
			}
		}
		return null;
	}

}
