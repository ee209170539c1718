package in.oblaro.academia.server.rules;

import in.oblaro.academia.customfield.CustomFieldValidationDef;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;

import java.util.List;

/**
 * Rule interface for validating custom fields in an entity.
 */
public interface CustomFieldValidationRule {
    /**
     * Executes the custom validation rule.
     *
     * @param customDataEntity        the entity containing the custom fields
     * @param customFieldDefinitions  the custom field definitions to validate
     */
    void executeCustomFieldValidationRule(ICustomDataEntity customDataEntity,List<CustomFieldValidationDef> customFieldDefinitions);
}
