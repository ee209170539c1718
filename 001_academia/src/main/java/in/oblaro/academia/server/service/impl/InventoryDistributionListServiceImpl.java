/*
 * Serves distribution lists through the distribution-list DAO, which getBaseDAO also hands to the
 * generic base class, and uses the course DAO for course lookups. Every method runs in a Spring
 * transaction with REQUIRED propagation, so it joins one the caller already has.
 * getDistributionList maps entities to web-service objects with Dozer and adds each list's course
 * reading variant ids. getCourseReadingMaterial is a two-step lookup: first the course ids for the
 * filters, then the grid rows for those ids.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ManageDistributionGrid;
import in.oblaro.academia.common.wsentity.WSInvtDistributionList;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.InventoryDistributionListDAO;
import in.oblaro.academia.server.entity.InvtDistributionItemList;
import in.oblaro.academia.server.entity.InvtDistributionList;
import in.oblaro.academia.server.service.InventoryDistributionListService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("inventoryDistributionListService")
public class InventoryDistributionListServiceImpl extends GenericServiceImpl<InvtDistributionList> implements InventoryDistributionListService {
	@Autowired
    @Qualifier("inventoryDistributionListDAO")
    private InventoryDistributionListDAO inventoryDistributionListDAO;

    @Autowired
    private CourseDAO courseDAO;

    @Autowired
    private DozerBeanMapper mapper;

    InventoryDistributionListServiceImpl() {
    }

    @Override
    public GenericDAO<InvtDistributionList, Long> getBaseDAO() {
        return inventoryDistributionListDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSInvtDistributionList> getDistributionList(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId, Long sectionId, Long distributionId, List<Long> academyLocationIds) {
        // The DAO applies the criteria and filters; the loop then reads each entity's item set
        // while this read-only transaction is still open.
        List<InvtDistributionList> invtDistributionList = inventoryDistributionListDAO.getDistributionList(dataListCriteria, programId, batchId, periodId, sectionId, distributionId, academyLocationIds);
        List<WSInvtDistributionList> wsInvtDistributionLists = new ArrayList<>();
        for (InvtDistributionList invtDistributionLists : invtDistributionList) {
            WSInvtDistributionList wsInvtDistributionList = mapper.map(invtDistributionLists, WSInvtDistributionList.class);
            // A set keeps each variant once: items pointing at variants 4, 4 and 9 yield {4, 9},
            // and items without a variant are skipped.
            Set<Long> courseReadingVariantIds = new HashSet<>();
            Set<InvtDistributionItemList> distributionItemLists = invtDistributionLists.getInvtDistributionItemLists();
            for (InvtDistributionItemList invtDistributionItemList : distributionItemLists) {
                if (invtDistributionItemList.getCourseReadingVariant() != null) {
                    courseReadingVariantIds.add(invtDistributionItemList.getCourseReadingVariant().getId());
                }
            }
            // Set after mapping, so this value replaces anything Dozer put in the field.
            wsInvtDistributionList.setCourseReadingVariantsIds(courseReadingVariantIds);

            wsInvtDistributionLists.add(wsInvtDistributionList);
        }
        return wsInvtDistributionLists;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ManageDistributionGrid> getCourseReadingMaterial(Long programId, Long batchId, Long periodId, Long sectionId) {

        // Each row is a raw Map whose "courseId" entry is cast to Long; duplicate ids are kept as
        // returned.
        List<Map> returnList = courseDAO.findAllCoursesAndCourseVarient(programId, batchId, periodId, sectionId);
        List<Long> courseIds = new ArrayList<>(returnList.size());
        for (Map map : returnList) {
            courseIds.add((Long) map.get("courseId"));
        }
        // With no matching courses the second query is never run and a new empty list is returned.
        if (courseIds.isEmpty()) {
            return new ArrayList<ManageDistributionGrid>();
        }
        return courseDAO.findAllCoursesIdsByList(courseIds);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String save(List<InvtDistributionList> distributionLists) {
        // Creates the lists one by one in a single transaction; under Spring's default rules a
        // runtime exception from any create rolls all of them back. An empty list writes nothing
        // and still returns "SUCCESS".
        for (InvtDistributionList idl : distributionLists) {
            inventoryDistributionListDAO.create(idl);
        }
        return "SUCCESS";
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public InvtDistributionList update(InvtDistributionList distributionLists) {
        // Returns the same instance it was given, not an object re-read from the DAO.
        inventoryDistributionListDAO.update(distributionLists);
        return distributionLists;
    }



	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public InvtDistributionList findById(Long id) {
		// Goes through the DAO's findDistributionListById, a separate query from the
		// findDistributionById used below.
		return inventoryDistributionListDAO.findDistributionListById(id);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<InvtDistributionItemList> findAllDistributionItemListByDistributionId(Long distributionId) {
		return inventoryDistributionListDAO.findAllDistributionItemListByDistributionId(distributionId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<InvtDistributionItemList> findByReadingMaterialId(Long id) {
		return inventoryDistributionListDAO.findByReadingMaterialId(id);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public InvtDistributionList findDistributionById(Long id) {
		 
			return inventoryDistributionListDAO.findDistributionById(id);
	}
    
    
}
