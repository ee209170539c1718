/*
 * Serves course-to-program-outcome mapping data. Most methods are read-only pass-throughs to the
 * mapping DAO, and getBaseDAO gives the same DAO to the generic base class for its shared
 * operations. findAllMappingDetails is the one method that combines several sources. It pairs
 * every filtered mapping row with every course outcome of the selected courses and copies each
 * pair into a new model. It then adds to every row the correlation ids and names from the
 * correlation service, plus the program outcome codes and descriptions loaded once for the batch
 * and outcome.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MapCourseAndProgramOutComesDAO;
import in.oblaro.academia.server.entity.MapCourseAndProgramOutComes;
import in.oblaro.academia.server.exam.obe.dao.ManageProgramOutcomeDAO;
import in.oblaro.academia.server.exam.obe.service.MapCourseAndProgramOutComesService;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.WSManageCourseAndProgramOutcomeModel;
import in.oblaro.academia.server.model.WSManageCourseOutcomeModel;
import in.oblaro.academia.server.model.WSManageProgramOutcomeModel;
import in.oblaro.academia.server.service.MapCourseProgramOutComesService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under this bean name, which other beans can use to pick this implementation.
 */
@Service("mapcourseandprogramoutcomesservice")
public class MapCourseAndProgramOutComesServiceImpl  extends GenericServiceImpl<MapCourseAndProgramOutComes> implements MapCourseAndProgramOutComesService {
	/**
	 * DAO behind every pass-through finder and behind the generic base operations.
	 */
	@Autowired
	private MapCourseAndProgramOutComesDAO courseAndProgramOutComesDAO;
	/**
	 * Used only by findAllMappingDetails, to load the program outcome code and description lists.
	 */
	@Autowired
	private ManageProgramOutcomeDAO manageProgramOutComeDAO;
	/**
	 * Supplies the correlation ids and names attached to each row in findAllMappingDetails.
	 */
	@Autowired
	private MapCourseProgramOutComesService mapCourseProgramOutComesService;
	/**
	 * Dozer mapper that copies a mapping row into a fresh model, so the setters in
	 * findAllMappingDetails never touch the DAO's own row objects.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	/**
	 * Package-private no-arg constructor. Spring creates the bean first and injects the fields
	 * afterwards, so every injected field is still null at this point.
	 */
	MapCourseAndProgramOutComesServiceImpl () {
		super();
	}
	@Override
	public GenericDAO<MapCourseAndProgramOutComes, Long> getBaseDAO() {
		return courseAndProgramOutComesDAO;
	}
	/**
	 * Each finder from here to findAllCoursesMappedInCourseOutcomes runs in a read-only
	 * transaction, joining the caller's transaction when one is open, and returns the DAO result
	 * unchanged. The List<Long> variants accept several batch ids in one call instead of one call
	 * per batch.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findMapping(Long id) {
		return courseAndProgramOutComesDAO.findMapping(id);
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer findMappingData(Long programOutComeId) {
		return courseAndProgramOutComesDAO.findMappingData(programOutComeId);
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer findCourseMappingData(Long courseOutComeId) {
		return courseAndProgramOutComesDAO.findCourseMappingData(courseOutComeId);
	}

	/**
	 * Takes a primitive long, so a caller passing a null Long fails with NullPointerException
	 * during unboxing, before the DAO is reached.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer findPeriodMappingData(long batchId) {
		return courseAndProgramOutComesDAO.findPeriodMappingData(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSManageCourseAndProgramOutcomeModel> findProgramPeriodMappingData(Long batchId) {
		return courseAndProgramOutComesDAO.findProgramPeriodMappingData(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSManageCourseAndProgramOutcomeModel> findAllProgramPeriodMappingData(List<Long> batchIds) {
		return courseAndProgramOutComesDAO.findAllProgramPeriodMappingData(batchIds);
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSManageCourseAndProgramOutcomeModel> findCourseBatchMappingData(Long batchId) {
		return courseAndProgramOutComesDAO.findCourseBatchMappingData(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSManageCourseAndProgramOutcomeModel> findAllCourseBatchMappingData(List<Long> batchIds) {
		return courseAndProgramOutComesDAO.findAllCourseBatchMappingData(batchIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public long findCourseMappingCount(long batchId) {
		return courseAndProgramOutComesDAO.findCourseMappingCount(batchId);
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSManageCourseAndProgramOutcomeModel> findCourseOutcomeMappingData(Long batchId) {
		return courseAndProgramOutComesDAO.findCourseOutcomeMappingData(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSManageCourseAndProgramOutcomeModel> findAllCourseOutcomeMappingData(List<Long> batchIds) {
		return courseAndProgramOutComesDAO.findAllCourseOutcomeMappingData(batchIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public long findCourseOutcomeMappingCount(long batchId) {
		return courseAndProgramOutComesDAO.findCourseOutcomeMappingCount(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSManageProgramOutcomeModel> findProgramOutComeDescription(Long batchId) {
		return courseAndProgramOutComesDAO.findProgramOutComeDescription(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSManageProgramOutcomeModel> findAllProgramOutComeDescription(List<Long> batchIds) {
		return courseAndProgramOutComesDAO.findAllProgramOutComeDescription(batchIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MapCourseAndProgramOutComes> findDataByBatchId(Long batchId) {
		return courseAndProgramOutComesDAO.findDataByBatchId(batchId);
	}

	/**
	 * These filtered mapping rows are the row source that findAllMappingDetails pairs with course
	 * outcomes.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSManageCourseAndProgramOutcomeModel> findAllMappingData(Long batchId, List<Long> periodIds,
																		 Long outcomeId, List<Long> courseIds) {
		return courseAndProgramOutComesDAO.findAllMappingData(batchId, periodIds, outcomeId, courseIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSManageCourseAndProgramOutcomeModel> findMappingforBulkImport(Long manageCourseOutcomeId,List<Long> courseIds,
																			   Long outcomeType,Long manageProgramOutcomeId) {
		return courseAndProgramOutComesDAO.findMappingforBulkImport(manageCourseOutcomeId, courseIds,outcomeType, manageProgramOutcomeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public MapCourseAndProgramOutComes findMappingDetails(Long periodId, Long programOutcomeId, Long batchId, Long courseId, Long courseOutcomeId) {
		return courseAndProgramOutComesDAO.findMappingDetails(periodId,programOutcomeId,batchId,courseId,courseOutcomeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AttendanceCourseVariantModel> findCoursesFromMapping(Long batchId, List<Long> periodIds,
																	 Long outcomeId) {
		return courseAndProgramOutComesDAO.findCoursesFromMapping(batchId, periodIds, outcomeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSManageCourseAndProgramOutcomeModel> findAllCourseOutcomesData(List<Long> courseIdsList) {
		return courseAndProgramOutComesDAO.findAllCourseOutcomesData(courseIdsList);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSManageCourseOutcomeModel> findAllCoursesMappedInCourseOutcomes() {
		return courseAndProgramOutComesDAO.findAllCoursesMappedInCourseOutcomes();
	}

	/**
	 * Builds one row per pair of mapping row and course outcome, then adds correlations and
	 * program outcome lists to each row.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSManageCourseAndProgramOutcomeModel> findAllMappingDetails(Long batchId, List<Long> periodIdsList,
																			Long outcomeId, List<Long> courseIdsList) {
		// Program outcome codes and descriptions depend only on batch and outcome. They are loaded
		// once, and the same list objects are attached to every result row.
		List<String> programOutcomeCode = manageProgramOutComeDAO.findprogramOutcomeName(batchId, outcomeId);
		List<String> programOutcomeDescription = manageProgramOutComeDAO.findprogramOutcomeDescription(batchId, outcomeId);

		// finalList1 holds the course outcomes of the selected courses, and finalList holds the
		// filtered mapping rows; the loops below cross the two lists.
		List<WSManageCourseAndProgramOutcomeModel> finalList1=courseAndProgramOutComesDAO.findAllCourseOutcomesData(courseIdsList);
		List<WSManageCourseAndProgramOutcomeModel> finalList = courseAndProgramOutComesDAO.findAllMappingData(batchId, periodIdsList, outcomeId, courseIdsList);

		// one row per combination of mapping row and course outcome
        List<WSManageCourseAndProgramOutcomeModel> returnList = new ArrayList<>();
		// Cross product: 3 mapping rows and 4 course outcomes give 12 rows, and an empty list on
		// either side gives none.
		for (WSManageCourseAndProgramOutcomeModel model1 : finalList) {
			for (WSManageCourseAndProgramOutcomeModel model2 : finalList1) {
				WSManageCourseAndProgramOutcomeModel returnModel=new WSManageCourseAndProgramOutcomeModel();
				// Dozer builds a new model from model1's fields, and only course-outcome fields
				// are then overwritten; the course outcome's own id becomes courseOutcomeId.
				returnModel = mapper.map(model1, WSManageCourseAndProgramOutcomeModel.class);
				returnModel.setCourseOutcomeId(model2.getId());
				returnModel.setCourseId(model2.getCourseId());
				returnModel.setCourseCode(model2.getCourseCode());
				returnModel.setCourseOutcomeCode(model2.getCourseOutcomeCode());
				returnList.add(returnModel);

			}
		}
		// Returns early when there are no pairs, which skips the correlation lookups.
		if (returnList.size() == 0) {
			return returnList;
		}
		List<WSManageCourseAndProgramOutcomeModel> list = new ArrayList<>(returnList.size());
		// Rows are changed in place and copied to list in the same order. Each row costs two
		// correlation-service calls, so 12 rows make 24 calls.
		for (WSManageCourseAndProgramOutcomeModel wsManageCourseAndProgramOutcomeModel : returnList) {
			// Correlations are looked up per course outcome and period, within the requested batch
			// and outcome.
			wsManageCourseAndProgramOutcomeModel.setProgramOutcomeCorrelationListId(mapCourseProgramOutComesService.findAllMapCourseProgramCorrelation(wsManageCourseAndProgramOutcomeModel.getCourseOutcomeId(), wsManageCourseAndProgramOutcomeModel.getPeriodId(), batchId, outcomeId));
			wsManageCourseAndProgramOutcomeModel.setProgramOutcomeCorrelationListName(mapCourseProgramOutComesService.findAllMapCourseProgramCorrelationName(wsManageCourseAndProgramOutcomeModel.getCourseOutcomeId(), wsManageCourseAndProgramOutcomeModel.getPeriodId(), batchId, outcomeId));
			// The course code becomes a compound label: CS101 and CO2 give CS101.CO2. A null part
			// is rendered as the text null by string concatenation.
			wsManageCourseAndProgramOutcomeModel.setCourseCode(wsManageCourseAndProgramOutcomeModel.getCourseCode() + "." + wsManageCourseAndProgramOutcomeModel.getCourseOutcomeCode());
			wsManageCourseAndProgramOutcomeModel.setProgramOutcomeCodeList(programOutcomeCode);
			// The count equals the number of program outcome codes, so 12 codes give 12. A null
			// code list would throw here.
			wsManageCourseAndProgramOutcomeModel.setProgramOutcomeCount((long) programOutcomeCode.size());
			wsManageCourseAndProgramOutcomeModel.setProgramOutcomeDescriptionList(programOutcomeDescription);
			list.add(wsManageCourseAndProgramOutcomeModel);
		}
		return list;
	}

}
