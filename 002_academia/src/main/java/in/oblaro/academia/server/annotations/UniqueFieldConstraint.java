package in.oblaro.academia.server.annotations;

import in.oblaro.academia.server.validators.UnqiueFieldConstraintValidator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Annotation to be put in entity classes to ensure that the combination of
 * given fields are unique.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = UnqiueFieldConstraintValidator.class)
public @interface UniqueFieldConstraint
{
    /**
     * The braces make Bean Validation look this text up under the key in the message bundle
     * instead of showing it literally.
     */
    String message() default "{message.unique}";

    /**
     * With no groups given, the constraint belongs to the Default validation group.
     */
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    /**
     * @return The properties that together will ensure a unique value.
     */
    String[] properties();

    /**
     * Defines several {@code @UniqueFieldConstraint} annotations on the same
     * element
     * 
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface List
    {

        /**
         * This container lets one type carry several constraints. Each constraint checks its own
         * combination of properties.
         */
        UniqueFieldConstraint[] value();
    }
}
