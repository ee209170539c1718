package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentHostelRequirement;

import java.util.List;

/**
 * The interface Student hostel requirement service.
 */
public interface StudentHostelRequirementService extends GenericService<StudentHostelRequirement> {


    /**
     * The criteria parameter is named build and narrows the person's records.
     */
    List<StudentHostelRequirement> findByPersonId(Long personId, DataListCriteria build);

    /**
     * Returns a Long rather than the saved entity.
     */
    Long create(StudentHostelRequirement studentHostelRequirement);

    StudentHostelRequirement findById(Long studentHostelRequirementId);


    /**
     * Remove all student hostel details.
     *
     * @param studentHostelRequirementId the student hostel requirement id
     */
    void removeAllStudentHostelDetails(Long studentHostelRequirementId);

}
