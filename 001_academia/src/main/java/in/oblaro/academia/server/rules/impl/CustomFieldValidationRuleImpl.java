/*
 * Validates a custom-data entity against field validation definitions by running rules over them.
 * One model is built per definition, holding the field name, the field's stored value, the entity
 * id and the agenda group to run. Each model is focused, inserted and fired in turn in one reused
 * stateful session. All message codes the rules leave on the models are then gathered into a
 * single validation exception, and if there are none the call returns normally.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.customfield.CustomFieldValidationDef;
import in.oblaro.academia.customfield.CustomFieldValidationModel;
import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ErrorMessageModel;
import in.oblaro.academia.server.rules.CustomFieldValidationRule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.drools.runtime.rule.Agenda;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("customFieldValidationRule")
public class CustomFieldValidationRuleImpl extends BaseRuleEngine implements CustomFieldValidationRule {

	/**
	 * A fresh stateful session is created from this knowledge base on every call, so working
	 * memory never carries over between calls.
	 */
	@Autowired
	private KnowledgeBase customFieldValidatonKBase;

	CustomFieldValidationRuleImpl() {

	}

	/**
	 * Lets a caller pass the knowledge base in directly instead of relying on field injection.
	 */
	public CustomFieldValidationRuleImpl(KnowledgeBase customFieldValidatonKBase) {
		this.customFieldValidatonKBase = customFieldValidatonKBase;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public void executeCustomFieldValidationRule(ICustomDataEntity iCustomDataEntity,
			List<CustomFieldValidationDef> customFieldValidationDefs) {

		// find object of type 'CustomFieldValidationModel' from
		// 'customFieldValidationDefs'
		List<CustomFieldValidationModel> customFieldValidationModels = findCustomFieldValidationModels(iCustomDataEntity,
				customFieldValidationDefs);

		// Declared outside the try so that the finally block can dispose of whatever session was
		// created, including when a rule or the error check throws.
		StatefulKnowledgeSession ksession = null;
		try {
			ksession = customFieldValidatonKBase.newStatefulKnowledgeSession();

			// Rules can reach the value of getSession() under the global name hibernateSession,
			// and it has to be bound before any rule fires.
			ksession.setGlobal("hibernateSession", getSession());

			Agenda agenda = ksession.getAgenda();

			// process each model present in 'customFieldValidationModels'
			for (CustomFieldValidationModel customFieldValidationModel : customFieldValidationModels) {

				// Setting focus per model makes that model's agenda group the active one for the
				// next fireAllRules. Models inserted in earlier iterations stay in working memory
				// because the session is reused.
				agenda.getAgendaGroup(customFieldValidationModel.getAgendaGroupName()).setFocus();

				ksession.insert(customFieldValidationModel);

				ksession.fireAllRules();

			}

			// Runs only after every model has been fired, so errors for all fields are reported
			// together rather than stopping at the first failing field.
			checkForValidationErrors(customFieldValidationModels);

		} finally {
			if (ksession != null) {
				ksession.dispose();
			}
		}
		
	}
	
	private void checkForValidationErrors(List<CustomFieldValidationModel> customFieldValidationModels) {
		
		List<ErrorMessageModel> errorList = new ArrayList<ErrorMessageModel>();
		for (CustomFieldValidationModel customFieldValidationModel : customFieldValidationModels) {

			// For example, a model with codes A and B and another with no codes yield two
			// ErrorMessageModel entries, both tied to the first model's field name, and one
			// exception carrying both.
			if(customFieldValidationModel.getValidationMessageCode().size() > 0){
				
				List<String> validationErrorMessageCodes = customFieldValidationModel.getValidationMessageCode();
				
				for (String validationMessageCode : validationErrorMessageCodes) {
					errorList.add(new ErrorMessageModel(validationMessageCode, customFieldValidationModel.getEntityFieldName()));
				}	
			}
		}
		
		if(errorList.size() > 0){
			throw new AcademiaApplicationException(errorList, ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

	}

	private List<CustomFieldValidationModel> findCustomFieldValidationModels(ICustomDataEntity iCustomDataEntity,
			List<CustomFieldValidationDef> customFieldValidationDefs) {

		// Only one record is consulted, so every definition reads its value from the same custom
		// data row.
		BaseCustomData baseCustomData = getCustomDataRecord(iCustomDataEntity);

		List<CustomFieldValidationModel> customFieldValidationModels = new ArrayList<CustomFieldValidationModel>();

		for (CustomFieldValidationDef customFieldValidationDef : customFieldValidationDefs) {

			CustomFieldValidationModel customFieldValidationModel = new CustomFieldValidationModel();
			customFieldValidationModel.setEntityFieldName(customFieldValidationDef.getEntityFieldName());

			// When the entity has no custom data, the value stays unset and the rules see only the
			// field name, entity id and agenda group.
			if (baseCustomData != null) {
				customFieldValidationModel.setEntityFieldValue(
						baseCustomData.findFieldValue(customFieldValidationDef.getEntityDBColumnName()));
			}

			if (iCustomDataEntity != null) {
				customFieldValidationModel.setEntityId(((BaseEntity) iCustomDataEntity).getId());
			}

			customFieldValidationModel.setAgendaGroupName(customFieldValidationDef.getDroolAgenda());

			customFieldValidationModels.add(customFieldValidationModel);
		}

		return customFieldValidationModels;
	}

	private BaseCustomData getCustomDataRecord(ICustomDataEntity iCustomDataEntity) {

		Set<BaseCustomData> baseCustomDatas = iCustomDataEntity.loadCustomData();

		BaseCustomData baseCustomData = null;

		// Keeps whichever element the set's iterator yields first and stops; an empty set leaves
		// the result null.
		for (Iterator iterator = baseCustomDatas.iterator(); iterator.hasNext();) {
			BaseCustomData customData = (BaseCustomData) iterator.next();
			baseCustomData = customData;

			break;
		}

		return baseCustomData;
	}

}
