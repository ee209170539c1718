package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.customfield.CustomFieldValidationDef;
import in.oblaro.academia.server.customfield.service.CustomTableConfigService;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.Incident;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.WorkExperience;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ExceptionFactory;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.rules.CustomFieldValidationRule;
import in.oblaro.academia.server.service.ValidationService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 
 * This class is responsible for performing the validation for given objects.
 * 
 *
 */
@Service("validationService")
public class ValidationServiceImpl implements ValidationService {

	/**
	 * Logger object
	 */
	private static final Logger	LOG	= LogManager.getLogger(ValidationServiceImpl.class);

	/**
	 * The validator to be employed to do the validation.
	 */
	private	Validator		validator;

	/**
	 * The validatorFactory which helps in creating the actual validator.
	 */
	@Autowired
	private	ValidatorFactory	validatorFactory;

	@Autowired
	@Lazy
	private CustomTableConfigService customTableConfigService;

	@Autowired
	@Lazy
	private CustomFieldValidationRule customFieldValidationRule;

	ValidationServiceImpl() {

	}

	/**
	 * Standard bean validation runs first and throws on any violation, so custom-field rules run
	 * only for objects that already pass their constraints.
	 */
	@Override
	public void validate(Object toBeValidated, final Class<?>... validationGroups) throws ValidationException,
			AcademiaApplicationException {
		isValid(getValidator().validate(toBeValidated, validationGroups), toBeValidated);
		if(toBeValidated instanceof ICustomDataEntity) {
			String customEntityTableName = ((ICustomDataEntity)toBeValidated).getCustomFieldEntityEnum().getEntityTableName();
			String displayNameUpdated = null;
				// For an Incident the incident type selects the validation definitions; every
				// other entity passes null.
				if(toBeValidated instanceof Incident){
					displayNameUpdated =  ((Incident) toBeValidated).getIncidentType();
				}
			// Person and WorkExperience never get custom-field rules here, even though they are
			// custom data entities.
			if(!(toBeValidated instanceof Person) && !(toBeValidated instanceof WorkExperience)) {
				List<CustomFieldValidationDef> customFieldValidationDefs = customTableConfigService.findValidationForCustomTableConfigByTableName(customEntityTableName, displayNameUpdated);
				// The rule is invoked only when at least one definition exists for the table.
				if (customFieldValidationDefs.size() > 0) {
					customFieldValidationRule.executeCustomFieldValidationRule( (ICustomDataEntity) toBeValidated, customFieldValidationDefs  );
				}
			}
		}
	}

	/**
	 * Sets the validator factory.
	 * @param validatorFactory The validator factory to be set
	 */
	public void setValidatorFactory(ValidatorFactory validatorFactory) {
		this.validatorFactory = validatorFactory;
	}


	/**
	 * Checks if there are any violations. If there are, they are sorted by
	 * message, logged and raised as a ValidationException.
	 * @param set The violations set
	 * @param toBeValidated The object having the violation
	 * @throws ValidationException If the violation exists
	 */
	private void isValid(Set<? extends ConstraintViolation<?>> set, Object toBeValidated)
			throws ValidationException {
		// A null or empty set means valid; the method returns without logging or throwing.
		if ((set != null) && set.size() > 0) {
			List<ConstraintViolation<?>> listViolations = new ArrayList<>(set);
			// Sorting by message, ignoring case, gives the exception a fixed order independent of
			// the set's iteration order; equal messages keep that order.
			Collections.sort(listViolations, new Comparator<ConstraintViolation<?>>() {
				@Override
				public int compare(ConstraintViolation<?> v1, ConstraintViolation<?> v2) {
					return v1.getMessage().toString().compareToIgnoreCase(v2.getMessage().toString());
				}
			});
			LOG.info("Number of violations:" + listViolations.size());
			for (ConstraintViolation<?> violation : listViolations) {
				LOG.info("Violation:" + violation.getPropertyPath() + " -> " + violation.getMessage());
			}
			// The sorted list and the validated object travel with the exception to the caller.
			ValidationException validationException = ExceptionFactory.createException(ValidationException.class);
			validationException.setViolationConstraints(listViolations);
			validationException.setSource(toBeValidated);
			throw validationException;
		}
	}

	/**
	 * Returns the validator.
	 * @return The validator
	 */
	private Validator getValidator() {
		// Created on first use; validatorFactory must be set by then, either by injection or
		// through setValidatorFactory.
		if (this.validator == null) {
			this.validator = this.validatorFactory.getValidator();
		}
		return this.validator;
	}
}
