/*
 * Fills generated identifier values into entities around persistence calls and checks them after
 * updates. The around advice on GenericIDGenDAO.create and AdmissionDAO.generateAdmissionCode
 * resolves the IdDefinition for the entity's table. It sets the id column before the call
 * proceeds, and for an IDDynamicCBSeriesGenerator it writes a second id after the call, once the
 * record id exists. The after advice on GenericIDGenService.update resolves the definition the
 * same way and runs a uniqueness check. idDefinitionService, idSeriesGeneratorFactory and the
 * generate and check helpers come from EntitySequenceGenerator.
 */
package in.oblaro.academia.server.aspects;

import in.oblaro.academia.common.enumeration.IdFormatType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Ceremony;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.IdFormatCounterMapping;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.service.IDSeriesGenerator;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.impl.IDDynamicCBSeriesGenerator;
import in.oblaro.academia.server.util.IDSeriesGeneratorFactory;
import in.oblaro.academia.server.util.ReflectionUtil;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class IdGeneratorAspect extends EntitySequenceGenerator {

	
	/**
	 * Used only by logAfterUpdate, to count the admission records of a student before the
	 * uniqueness check.
	 */
	@Autowired
	private StudentService studentService;
	IdGeneratorAspect() {
	}
	
	/**
	 * Hands both services to EntitySequenceGenerator, whose fields are read unqualified throughout
	 * this class.
	 */
	public IdGeneratorAspect(IdDefinitionService idDefinitionService, IDSeriesGeneratorFactory idSeriesGeneratorFactory) {
		super(idDefinitionService, idSeriesGeneratorFactory);
	}

	@Around("execution(* in.oblaro.academia.server.dao.GenericIDGenDAO.create(..)) || execution(* in.oblaro.academia.server.dao.AdmissionDAO.generateAdmissionCode(..))")
	public Object logAround(ProceedingJoinPoint joinPoint) throws Throwable {
		Object returnObject = null;

		// The first argument of either intercepted call is treated as the entity. The locals below
		// carry the table, column and chosen generator from the pre-save phase to the post-save
		// phase.
		Object[] args = joinPoint.getArgs();
		Object entity = args[0];
		
		String tableName = null;
		String idGenerationTable = null;
		String idColumn = null;
		IDSeriesGenerator idSeriesGenerator = null;
		// Starts true and is cleared only for examination results whose evaluation is not
		// anonymous, which also rules out the post-save step for them.
		Boolean isForUpdate = true;
		// Counter mappings are excluded, and arguments that are not BaseEntity go straight to
		// proceed with their fields untouched.
		if (!(entity instanceof IdFormatCounterMapping) && entity instanceof BaseEntity) {

			tableName = ReflectionUtil.getTableName(entity.getClass());
			LogManager.getLogger(getClass()).debug("Table Name:=" + tableName);
			if (tableName != null) {
				IdDefinition idDefinition = null;
				// Bill headers share one table but use two definitions. They are chosen by
				// comparing category code values: receivable uses one config code, and every other
				// category uses the payable one.
				if (tableName.equalsIgnoreCase("bill_header")) {
					BillHeader billHeader = (BillHeader) entity;
					if (billHeader.getRaiseBillCategory().getCodeValue().equals(RaiseBillCategory.BILL_RECEIVABLE.getCodeValue())) {
						idDefinition = idDefinitionService.findByConfigCode("IDG_BILLHEADERCONFIGCODE5");
					} else {
						idDefinition = idDefinitionService.findByConfigCode("IDG_BILLHEADERPAYABLECONFIGCODE5");
					}

				} else {
					idDefinition = idDefinitionService.findByTableName(tableName);
				}
				// For example, a result whose evaluation sequence is not anonymous ends with a
				// null definition, so no id is generated before or after save.
				if (tableName.equalsIgnoreCase("examination_result")) {
					ExaminationResult result = (ExaminationResult) entity;
					if (!result.getEvaluationSequenceDetail().getWhetherEvalAnonymous()) {
						idDefinition = null;
						isForUpdate = false;
					}
				}
				if(tableName.equalsIgnoreCase("ceremony"))
				{
					Ceremony ceremony = (Ceremony) entity;
					idDefinition = idDefinitionService.findByTableName(tableName);
				}
				LogManager.getLogger(getClass()).debug("IdDefinition :=" + idDefinition);
				// DROOL-format definitions take the else branch through
				// generateUniqueIdBeforeSaveDrool. Every other format goes through the
				// entity-setting path.
				if (idDefinition != null && !idDefinition.getIdFormatType().equals(IdFormatType.DROOL)) {
					idColumn = idDefinition.getIdColumn();
					idGenerationTable = idDefinition.getIdEntitySetting().getIdGenerationTable();
					LogManager.getLogger(getClass()).debug("IdGenerationTable Name:=" + idGenerationTable);
					LogManager.getLogger(getClass()).debug("idColumn :=" + idColumn);
					LogManager.getLogger(getClass()).debug("Id generation mode :=" + idDefinition.getWhetherManualId());
					// Only fully configurable settings are handled here. Otherwise the entity
					// proceeds with whatever id value it already holds.
					if (idDefinition.getIdEntitySetting().getWhetherFullyConfigurable()) {
						if (!idDefinition.getWhetherManualId()) {
							// Automatic ids get a generator chosen by format type. Manual ids are
							// instead checked for uniqueness against the generation table using
							// the value already on the entity.
							idSeriesGenerator = idSeriesGeneratorFactory.getIDSeriesGenerator(idDefinition.getIdFormatType());
							// If the factory has no generator for the format, the id stays unset
							// and idSeriesGenerator stays null, so the post-save step is skipped
							// as well.
							if (idSeriesGenerator != null && tableName != null) {
								String genId = generateUniqueIdBeforeSave(idSeriesGenerator, tableName, entity);
								LogManager.getLogger(getClass()).debug("Generated id BeforeSave :=" + genId);
								ReflectionUtil.setFieldValue(entity, idColumn, genId);
							}
						} else {
							idDefinitionService.checkUniqueId(idGenerationTable, idColumn, ReflectionUtil.getFieldValue(entity, idColumn).toString());
						}

					}
				} else if (idDefinition != null) {
					idColumn = idDefinition.getIdColumn();
					String genId = generateUniqueIdBeforeSaveDrool(entity);
					LogManager.getLogger(getClass()).debug("Generated id BeforeSave :=" + genId);
					ReflectionUtil.setFieldValue(entity, idColumn, genId);
				}
			}

		}

		// The DAO call runs whichever branch was taken above. If it throws, the exception
		// propagates and nothing after this line runs.
		returnObject = joinPoint.proceed();

		if(isForUpdate ) {
			// Dynamic generators need the database id, so they run after save. The value is set on
			// the entity in memory and written through updateUniqueId, keyed by the "id" column.
			// For example, record 42 gets its id column in the generation table updated to the new
			// value.
			if(idSeriesGenerator instanceof IDDynamicCBSeriesGenerator){
				Long recordId = ((BaseEntity)entity).getId();
				String genId = generateUniqueIdAfterSave(idSeriesGenerator, tableName, recordId, entity);
				LogManager.getLogger(getClass()).debug("Generated id After :=" + genId);
				ReflectionUtil.setFieldValue(entity, idColumn, genId);
				idDefinitionService.updateUniqueId(null, idGenerationTable, "id",  recordId , idColumn, genId );
			}
		}
		return returnObject;
	}
	
	@After("execution(* in.oblaro.academia.server.service.GenericIDGenService.update(..))")
    public void logAfterUpdate(JoinPoint joinPoint) throws Throwable
    {
       
        Object[] args = joinPoint.getArgs();
        Object entity=  args[0];        
        Long stdId = 0l;
        // stdId is a local value set only by Student updates, so other entities use its
        // starting value of 0.
        if(entity instanceof Student) {
		Student s = (Student) entity;
			stdId =s.getId();
		}
        // Counter mappings return here, before any table or definition lookup.
        if (entity instanceof IdFormatCounterMapping) {
               return;
        }
        if (entity instanceof BaseEntity) {
        	
        	String tableName = ReflectionUtil.getTableName(entity.getClass());
			Long id = ((BaseEntity)entity).getId();
            IdDefinition idDefinition = null;
            // Definition selection mirrors logAround: bill headers are chosen by category, and
            // non-anonymous examination results get no definition.
            if (tableName.equalsIgnoreCase("bill_header")) {
                BillHeader billHeader = (BillHeader) entity;
                if (billHeader.getRaiseBillCategory().getCodeValue().equals(RaiseBillCategory.BILL_RECEIVABLE.getCodeValue())) {
                    idDefinition = idDefinitionService.findByConfigCode("IDG_BILLHEADERCONFIGCODE5");
                } else {
                    idDefinition = idDefinitionService.findByConfigCode("IDG_BILLHEADERPAYABLECONFIGCODE5");
                }

            } else {
                idDefinition = idDefinitionService.findByTableName(tableName);
            }
            if (tableName.equalsIgnoreCase("examination_result")) {
                ExaminationResult result = (ExaminationResult) entity;
                if (!result.getEvaluationSequenceDetail().getWhetherEvalAnonymous()) {
                    idDefinition = null;
                }
            }
            if (idDefinition != null) {
                if (idDefinition.getIdEntitySetting().getWhetherFullyConfigurable()) {
                    if (!idDefinition.getWhetherManualId()) {
                        
						String idGenerationTable = idDefinition.getIdEntitySetting().getIdGenerationTable();
						String idColumn = idDefinition.getIdColumn();
						// stdId stays 0 unless the entity is a Student. The check runs when the
						// lookup returns null or at most one admission id. For example, a student
						// with two admission ids gives listSize 2, and no check is made.
						List<Long> admissionIds = studentService.findAdmissionDetailsByStudentId(stdId);
						int listSize = admissionIds == null ? 0 : admissionIds.size();
						if (admissionIds==null || listSize<=1) {
							checkUniqueValue(entity, idGenerationTable, id, idColumn);
						}
				
                    }
                }
            }
          
        }
    }
}
