/*
 * Decides the ATKT outcome for one student and course by following a chain of equivalent sequence
 * events. Starting from the repeat event, it walks each event's equivalent link through the
 * supplied event list, keeps the two lowest event ids found, and asks the results DAO for the
 * absent status over those events. It runs at all four levels.
 */
package in.oblaro.academia.server.drools.service.impl;

import in.oblaro.academia.server.dao.ExaminationResultExtendedDAO;
import in.oblaro.academia.server.drools.service.ExamAtktDroolService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class BlockAtktAutoMapDroolAtktServiceImpl implements ExamAtktDroolService {

	@Autowired
	@Lazy
	private ExaminationResultExtendedDAO examinationResultExtendedDAO;
	
	private static final Set<String> SUPPORTED_LEVELS = new HashSet<>(Arrays.asList(
	    TYPE_LEVEL, SUBTYPE_LEVEL, METHOD_LEVEL, EVENT_LEVEL
	));	


	@Override
	public boolean executeDrool(EvaluationPlanLevelOne type, EvaluationPlan plan, EvaluationPlanLevelTwo subType, 
			EvaluationPlanLevelTwoRank rank, EvaluationSequenceDetail repeatEvent, CourseVariant courseVariant, 
			ProgramBatchPeriodConfiguration period, Section section, Admission admission, Map<String, Boolean> statusMap, 
			Map<String, Boolean> subminimumStatusMap, List<EvaluationSequenceDetail> evaluationSequenceDetailList) {
	    // Missing inputs give false without a query; an empty event list counts as missing.
	    if (CollectionUtils.isEmpty(evaluationSequenceDetailList) || admission == null || courseVariant == null 
	            || section == null || period == null
	             ) {
	        return false;
	    }
	    // A repeat event not marked as having an equivalent needs no lookup and returns true.
	    if(!repeatEvent.getWhetherDetailSeqEquivalent()) {
	    	return true;
	    }	    

	    // Indexes the events by id so links can be followed; null entries are dropped and for
	    // duplicate ids the first one wins.
	    Map<Long, EvaluationSequenceDetail> eventMap = evaluationSequenceDetailList.stream()
	            .filter(Objects::nonNull)
	            .collect(Collectors.toMap(BaseEntity::getId, e -> e, (a, b) -> a));
	    // A set, so an id reached twice is not added again; the repeat event's own id is always
	    // included.
	    Set<Long> collectedEventIds = new LinkedHashSet<>();
	    collectedEventIds.add(repeatEvent.getId());

	    Long currentId = repeatEvent.getEvalDetailSeqEquivalent() != null
	            ? repeatEvent.getEvalDetailSeqEquivalent().getId() : null;

	    // Stops when a linked id is not in the supplied list, when an event has no link, or when
	    // its flag is explicitly false; a null flag still follows the link.
	    while (currentId != null) {
	        EvaluationSequenceDetail parent = eventMap.get(currentId);
	        if (parent == null) break;

	        collectedEventIds.add(parent.getId());

	        if (parent.getEvalDetailSeqEquivalent() == null || Boolean.FALSE.equals(parent.getWhetherDetailSeqEquivalent())) {
	            break;
	        }

	        currentId = parent.getEvalDetailSeqEquivalent().getId();
	    }

	    // Sorts ids ascending and keeps the first two, e.g. a chain 30 to 12 to 5 gives {5, 12}; a
	    // lone repeat event gives just its own id.
	    Set<Long> finalEventIds = collectedEventIds.stream()
	            .sorted()
	            .limit(2)
	            .collect(Collectors.toCollection(LinkedHashSet::new));

	    return examinationResultExtendedDAO.findAbsentStatusForAtktDrool(finalEventIds, admission.getId(), 
	            courseVariant.getId(), section.getId(), period.getId());
	}







	@Override
	public boolean isResponsibleFor(String templateCode) {
		return "BLOCK_ATKT_ATKT_AUTOMAP".equalsIgnoreCase(templateCode);
	}
	
	@Override
	public boolean supportsLevel(String level) {
		return SUPPORTED_LEVELS.contains(level);			
	}

}
