/*
 * Declares the data-access contract for Specialization records keyed by Long on top of GenericDAO.
 * It adds lookups by list criteria and by course group ids, and it also returns course groups and
 * specialization groups.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.Specialization;
import in.oblaro.academia.server.entity.SpecializationGroup;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface CourseSpecializationDAO extends GenericDAO<Specialization, Long> {
    public List<Specialization> findByCriteria(DataListCriteria criteria);

    public List<CourseGroup> getCourseGroups();

    public List<CourseGroup> getProgramCourseGroups();

    public List<SpecializationGroup> getCourseSpecilizationGroups(Long courseGroupId);

    /**
     * Returns name/value pairs rather than entities, filtered by free search text.
     */
    public List<NameValueModel> getSpecilizationGroups(String searchText);

    List<Specialization> findByCourseGroupId(List<Long> courseGroupIds);

}
