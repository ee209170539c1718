/*
 * Writes a chunk of imported evaluation rows, choosing what to do with each row by its template
 * type. Group detail rows are copied by Dozer into an EvaluationGroup. That group is linked to
 * program, batch, seat configurations and exam centers through objects that carry only an id,
 * given fixed default flags, and saved together with the original row. Event covered rows are
 * repackaged into a WSEvaluationGroupSequence with a single seat type, center and time slot, then
 * mapped to an entity and saved. Rows with any other template type are passed over without being
 * written.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSAvailableBatchesModel;
import in.oblaro.academia.common.wsentity.WSEvaluationGroup;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupSequence;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationGroupCenterMaster;
import in.oblaro.academia.server.entity.EvaluationGroupSeatType;
import in.oblaro.academia.server.entity.EvaluationGroupSequence;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.service.EvaluationGroupSequenceService;
import in.oblaro.academia.server.service.EvaluationGroupService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class GroupCreationWriter implements ItemWriter<WSEvaluationGroup>{
	
	@Autowired private EvaluationGroupService evaluationGroupService;
	@Autowired private EvaluationGroupSequenceService evaluationGroupSequenceService;
	/**
	 * Shared Dozer mapper that copies properties with matching names from web-service rows into
	 * entities in both branches.
	 */
	@Autowired private DozerBeanMapper mapper;
	/**
	 * Template names compared with each row's template type; String.equals makes the match exact
	 * and case-sensitive, and that match picks the branch.
	 */
	private static final String IMPORT_ASSESSMENT_GROUP_DETAIL_TEMPLATE  = "ImportAssessmentGroupDetailTemplate";
	private static final String IMPORT_ASSESSMENT_EVENT_COVERED_TEMPLATE = "ImportAssessmentEventCoveredTemplate";

	@Override
	public void write(List<? extends WSEvaluationGroup> evaluationGroups) throws Exception {
		for(WSEvaluationGroup  wsEvaluationGroup: evaluationGroups ) {
			if(wsEvaluationGroup.getTemplateType().equals(IMPORT_ASSESSMENT_GROUP_DETAIL_TEMPLATE)) {
			EvaluationGroup evaluationGroup=mapper.map(wsEvaluationGroup, EvaluationGroup.class);
			
			// Program and Batch are new instances carrying only the row's ids, and nothing else of
			// them is filled in here, so the group points to them by key alone.
			Program program  = new Program(); 
			program.setId(wsEvaluationGroup.getProgramId());
			
			Batch batch=new Batch();
			batch.setId(wsEvaluationGroup.getBatchId());
			
			evaluationGroup.setProgram(program);
			evaluationGroup.setBatch(batch);
			
			List<WSNameValue> seatTypes = wsEvaluationGroup.getSeatTypes();
			// Each seat type id becomes a link that holds both this new group and a
			// ProgramBatchSeatConfiguration carrying that id. For example, seat ids 3 and 7 give
			// two links back to this group, and an empty list leaves the group with an empty set.
			Set<EvaluationGroupSeatType> evaluationGroupSeatTypeset = new  HashSet<EvaluationGroupSeatType>(0);
			for(WSNameValue templateDet : seatTypes) {
				EvaluationGroupSeatType evaluationGroupSeatType = new EvaluationGroupSeatType();
				ProgramBatchSeatConfiguration programBatchSeatConfiguration =new ProgramBatchSeatConfiguration();
				programBatchSeatConfiguration.setId(templateDet.getId());
				evaluationGroupSeatType.setEvaluationGroup(evaluationGroup);
				evaluationGroupSeatType.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
				evaluationGroupSeatTypeset.add(evaluationGroupSeatType);
			}
			evaluationGroup.setEvaluationGroupSeatTypes(evaluationGroupSeatTypeset);
			
			List<WSNameValue> selectedCenters = wsEvaluationGroup.getSelectedCenters();
			// Centers follow the same pattern: one EvaluationGroupCenterMaster per selected center
			// id, each pointing back to this group and to an ExamCenter holding that id.
			Set<EvaluationGroupCenterMaster> evaluationGroupCenterMasters = new  HashSet<EvaluationGroupCenterMaster>(0);
			for(WSNameValue templateDet : selectedCenters) {
				EvaluationGroupCenterMaster evaluationGroupCenterMaster = new EvaluationGroupCenterMaster();
				ExamCenter examCenter = new ExamCenter();
				examCenter.setId(templateDet.getId());
				evaluationGroupCenterMaster.setEvaluationGroup(evaluationGroup);
				evaluationGroupCenterMaster.setExamCenter(examCenter);
				evaluationGroupCenterMasters.add(evaluationGroupCenterMaster);
			}
			evaluationGroup.setEvaluationGroupCenterMasters(evaluationGroupCenterMasters);
			// These values are set after mapping, so they override whatever Dozer copied. Every
			// imported group is multi-batch, has no online submission or student rescheduling, is
			// in the COURSE_EXECUTION stage, has results approved and is PENDING.
			evaluationGroup.setWhetherMultipleBatches(true);
			evaluationGroup.setWhetherOnlineSubmission(false);
			evaluationGroup.setWhetherStudentReschedule(false);
			evaluationGroup.setEvaluationStage("COURSE_EXECUTION");
			evaluationGroup.setWhetherResultsApproved(true);
			evaluationGroup.setEvaluationGroupStatus("PENDING");
			// The original row is passed along with the entity, so the service receives both the
			// mapped group and the raw import data.
			evaluationGroupService.create(evaluationGroup,wsEvaluationGroup);
			}
			else if(wsEvaluationGroup.getTemplateType().equals(IMPORT_ASSESSMENT_EVENT_COVERED_TEMPLATE)) {
				// The sequence is first built field by field as a web-service object and is only
				// mapped to an entity at the end.
				WSEvaluationGroupSequence wsEvaluationGroupSequence = new WSEvaluationGroupSequence();
				wsEvaluationGroupSequence.setEvaluationGroupId(wsEvaluationGroup.getEvalGroupId());
				wsEvaluationGroupSequence.setEvaluationPlanId(wsEvaluationGroup.getEvalPlanId());
				wsEvaluationGroupSequence.setCourseId(wsEvaluationGroup.getCourseId());
				wsEvaluationGroupSequence.setCourseVariantId(wsEvaluationGroup.getCourseVarientId());
				// The single course variant id also fills the plural ids field in its string form,
				// so 42 becomes "42".
				wsEvaluationGroupSequence.setCourseVariantIds(wsEvaluationGroup.getCourseVarientId().toString());
				wsEvaluationGroupSequence.setEvaluationSequenceDetailId(wsEvaluationGroup.getEventId());
				wsEvaluationGroupSequence.setWhetherDateTimeApplicable(wsEvaluationGroup.getWhetherDateTimeApplicable());
				
				// Seat type and center each become a one-element list built from the row's id and
				// display value.
				WSNameValue stype = new  WSNameValue();
				List<WSNameValue> stypews = new ArrayList<WSNameValue>();
				stype.setId(wsEvaluationGroup.getSeatTypeId());
				stype.setValue(wsEvaluationGroup.getSeatType());
				stypews.add(stype);
				wsEvaluationGroupSequence.setSeatTypes(stypews);
				
				 WSNameValue ctype = new WSNameValue();
				 List<WSNameValue> centerWs = new ArrayList<WSNameValue>();
				 ctype.setId(wsEvaluationGroup.getCenterId());
				 ctype.setValue(wsEvaluationGroup.getCenterName());
				 centerWs.add(ctype);
				 wsEvaluationGroupSequence.setSelectedCenters(centerWs);
				 
				 List<WSAvailableBatchesModel> availableBatchesModelList = new ArrayList<WSAvailableBatchesModel>();
				 WSAvailableBatchesModel av = new WSAvailableBatchesModel();
				 // Boolean.TRUE.equals treats a null flag like false. Without date/time, one batch
				 // model is still added, but its name and times are null.
				 if (Boolean.TRUE.equals(wsEvaluationGroup.getWhetherDateTimeApplicable())) {
					av.setBatchName(wsEvaluationGroup.getTimeSlot());
					av.setTimeFrom(wsEvaluationGroup.getTimeFrom());
					av.setTimeto(wsEvaluationGroup.getTimeto());
				} else {
					av.setBatchName(null);
					av.setTimeFrom(null);
					av.setTimeto(null);
				}
			availableBatchesModelList.add(av);
			wsEvaluationGroupSequence.setAvailableBatchesModels(availableBatchesModelList);
			List<String> scdates = new ArrayList<String>();
			// When the flag is TRUE, schedule dates are a one-element list holding the row's date;
			// otherwise the field is set to null rather than to an empty list.
			if (Boolean.TRUE.equals(wsEvaluationGroup.getWhetherDateTimeApplicable())) {
				scdates.add(wsEvaluationGroup.getSdate());
				wsEvaluationGroupSequence.setScheduleDates(scdates);
			} else {
				wsEvaluationGroupSequence.setScheduleDates(null);
			}
			EvaluationGroupSequence evaluationGroupSequence =mapper.map(wsEvaluationGroupSequence, EvaluationGroupSequence.class);
			evaluationGroupSequenceService.create(evaluationGroupSequence);
		}
	}
}
}
