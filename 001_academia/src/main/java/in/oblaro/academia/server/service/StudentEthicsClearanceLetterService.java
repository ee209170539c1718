package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentEthicsClearanceLetter;

import java.util.List;

/**
 * <p>
 *     StudentEthicsClearanceLetterService interface is used to provide services related to Student Ethics Clearance Letter Entity
 * </p>
 *
 * @category Service
 * @see {@link StudentEthicsClearanceLetter} class
 */
public interface StudentEthicsClearanceLetterService extends GenericService<StudentEthicsClearanceLetter> {

    /**
     * Lists clearance letters for one student id.
     */
    List<StudentEthicsClearanceLetter> findStudentEthicsClearanceLetterDetails(Long studentId, DataListCriteria dataListCriteria);
}
