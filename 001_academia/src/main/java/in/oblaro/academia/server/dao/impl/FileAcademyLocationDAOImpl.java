/*
 * Reads the rows that link file records to academy locations, filtered by the id of the linked
 * file. One method returns the link entities themselves. The other reduces each link to the
 * location's id and name as name-value pairs. Both build a Hibernate Criteria through the
 * inherited helpers and add no filter when the id is null, so a null id returns rows for every
 * file.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.FileAcademyLocationDAO;
import in.oblaro.academia.server.entity.FileAcademyLocation;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("fileAcademyLocationDAO")
public class FileAcademyLocationDAOImpl extends GenericDAOImpl<FileAcademyLocation, Long> implements FileAcademyLocationDAO {

    public FileAcademyLocationDAOImpl() {
        super(FileAcademyLocation.class);
    }

    /**
     * Returns the link entities for one file. With a null id no restriction is added, so every
     * link row is returned.
     */
    @Override
    public List<FileAcademyLocation> findByFileInfoId(Long id) {

        Criteria criteria = getCriteria(FileAcademyLocation.class);
        // The left outer join keeps link rows that have no file attached, but such rows can only
        // match when id is null, because the equality test on fileInfo.id fails for them.
        criteria.createAlias("fileInfo", "fileInfo", JoinType.LEFT_OUTER_JOIN);
        if (id != null)
            criteria.add(Restrictions.eq("fileInfo.id", id));

        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findALNameByFileInfoId(Long id) {

        // Joins both ends of the link so that the file id can be filtered and the location's id
        // and name can be projected.
        Criteria criteria = getCriteria(FileAcademyLocation.class);
        criteria.createAlias("fileInfo", "fileInfo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        if (id != null)
            criteria.add(Restrictions.eq("fileInfo.id", id));

        // The map pairs each location property path with its result name, id or value. It is
        // passed to DAOUtil with the grouping list and NameValueModel as the target type.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("academyLocation.id", "id");
        projections.put("academyLocation.academyLocationName", "value");

        proList.add(Projections.groupProperty("id")); // Distinct Grouping

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }
}
